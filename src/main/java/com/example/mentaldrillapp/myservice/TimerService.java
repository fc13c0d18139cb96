/*
 * Reports online time on a timer: onCreate starts a scheduled pool that runs mRunnable each
 * minute, and runs 1 to 30 call NetWorks.Addonlinetime, posting Reload(true) whatever the outcome.
 * Run 31 blocks on mRunnable's monitor until onStartCommand sets a new count and notifies it;
 * onDestroy shuts the pool down.
 */
package com.example.mentaldrillapp.myservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.example.mentaldrillapp.base.AddOnlinetimeBase;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.okhttp.network.NetWorks;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class TimerService extends Service {

	private static String TAG = TimerService.class.getName();

	private static ScheduledExecutorService mExecutorService;

	private int count = 0;

	private static final long LOOP_TIME = 60;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "onCreate");
		// Delay and period are both LOOP_TIME seconds, so the first report comes a minute after
		// creation and report 30 about half an hour in.
		mExecutorService = Executors.newScheduledThreadPool(2);
		// 每分钟上报一次在线时长
		mExecutorService.scheduleAtFixedRate(mRunnable, LOOP_TIME, LOOP_TIME, TimeUnit.SECONDS);
	}
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {

			count++;
			// Past 30 the thread waits, and since a fixed-rate task never runs concurrently with
			// itself, no later run starts until the notify in onStartCommand wakes it.
			if (count <= 30){

				NetWorks.Addonlinetime(new Observer<AddOnlinetimeBase>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						EventBus.getDefault().post(new Reload(true));
					}

					@Override
					public void onNext(AddOnlinetimeBase addOnlinetimeBase) {

						EventBus.getDefault().post(new Reload(true));
					}
				});
			}else {
				try {
					synchronized (mRunnable) {
						mRunnable.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			Log.e(TAG,"=== count:" + count );
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(TAG,"onStartCommand");
		if(intent!=null){
			// A start intent without a "count" extra resets the tick count to 0. It also ends the
			// pause that follows tick 30.
			count = intent.getIntExtra("count",0);
			synchronized (mRunnable) {
				mRunnable.notify();
			}

		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		Log.e(TAG,"onBind");
		return null;
	}

	@Override
	public void onDestroy() {
		Log.e(TAG,"onDestroy");
		// shutdownNow interrupts a run parked in wait, which then prints the InterruptedException.
		mExecutorService.shutdownNow();
		super.onDestroy();
	}


}
