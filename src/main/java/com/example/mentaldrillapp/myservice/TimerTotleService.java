/*
 * Counts foreground minutes of practice: a scheduled task runs each minute, does nothing while
 * MyApplication reports the app in the background, and stores the running total under
 * "totle_play". While "is_eye" is set it also counts eye-care minutes under "totle_play2" and
 * posts a ShowDialogEvent when they reach "eye_time". Totals of 180 and 360 post type-3 dialogs,
 * and at 360 the task blocks until onStartCommand supplies new counts and notifies it.
 */
package com.example.mentaldrillapp.myservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.example.mentaldrillapp.MyApplication;
import com.example.mentaldrillapp.base.ShowDialogEvent;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 计算练习总时长
 */
public class TimerTotleService extends Service {

	private static String TAG = TimerTotleService.class.getName();

	private static ScheduledExecutorService mExecutorService;

	private int count = 0; //总时长
	private int eyeCount= 0; // 护眼计时
	private static final long LOOP_TIME = 60;


	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "onCreate");
		mExecutorService = Executors.newScheduledThreadPool(2);
		// 每分钟累计一次使用时长
		mExecutorService.scheduleAtFixedRate(mRunnable, LOOP_TIME, LOOP_TIME, TimeUnit.SECONDS);
	}
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {

			if (!MyApplication.isBackground()) {
                count++;
                Log.i("is_show", count + "");
                SharedPrefUtil.putInt("totle_play", count);
                boolean is_eye = SharedPrefUtil.getBoolean("is_eye", false);
                if (is_eye) {
                    // The stored value wins over the field, which is only the default: with
                    // "totle_play2" holding 5 after a start intent set count2 to 0, this tick
                    // still reads 5 and writes 6.
                    eyeCount = SharedPrefUtil.getInt("totle_play2", eyeCount);
                    eyeCount++;
                    SharedPrefUtil.putInt("totle_play2", eyeCount);
                    // Equality, not >=, so the eye dialog fires once when the count hits
                    // "eye_time" exactly; with no "eye_time" stored (0) it never fires, as eyeCount
                    // is at least 1 here.
                    if (eyeCount == SharedPrefUtil.getInt("eye_time", 0)) {
                        SharedPrefUtil.putBoolean("is_eye", false);

                        if (SharedPrefUtil.getInt("eye_time", 0) == 180) {
                            EventBus.getDefault().post(new ShowDialogEvent(2, 180));
                            // This return skips the total-time checks below for the current tick,
                            // so a total of 180 reached in the same minute posts no type-3 dialog.
                            return;
                        } else {
                            EventBus.getDefault().post(new ShowDialogEvent(1, SharedPrefUtil.getInt("eye_time", 0)));
                        }

                    }
                }

				// The type-3 dialog goes out at exactly 180 minutes and at 360, where counting pauses
				// until onStartCommand brings new counts.
				if (count == 180) {
					EventBus.getDefault().post(new ShowDialogEvent(3, 180));
				} else if (count >= 360) {
					EventBus.getDefault().post(new ShowDialogEvent(3, 360));
					try {
						synchronized (mRunnable) {
							mRunnable.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(TAG,"onStartCommand");
		// A null intent keeps both counters and leaves a paused task asleep; otherwise missing
		// extras reset both counters to 0 before the task is woken.
		if(intent!=null){
			count = intent.getIntExtra("count",0);
			eyeCount = intent.getIntExtra("count2",0);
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
		mExecutorService.shutdownNow();
		super.onDestroy();
	}


}
