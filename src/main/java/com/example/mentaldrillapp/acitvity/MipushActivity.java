/*
 * Handles push notification taps delivered to UmengNotifyClickActivity by reading the message body
 * as JSON. If MainActivity is already the base of a running task, the activity just closes.
 * Otherwise it starts StratSpActivity with tag 1 and the message's extra data, then closes. It
 * finishes in both branches once a non-empty body arrives, so its layout shows only briefly.
 */
package com.example.mentaldrillapp.acitvity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.start_logoing.StratSpActivity;
import com.example.mentaldrillapp.base.PushBase;
import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Iterator;
import java.util.List;

public class MipushActivity extends UmengNotifyClickActivity{

    private static String TAG = MipushActivity.class.getName();

    private TextView mipushTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body  = intent.getStringExtra("body");
        Log.i(TAG,String.valueOf(body));
        // A missing or empty body skips the task check and leaves this activity open.
        if(!TextUtils.isEmpty(body)){
            // Gson maps the body onto PushBase; the extra bean passes to StratSpActivity under the
            // key bean, so ExtraBean has to be a type that putExtra accepts.
            PushBase pushBase = new Gson().fromJson(body, PushBase.class);
            PushBase.ExtraBean extraBean = pushBase.getExtra();
            if(isExistMainActivity(MainActivity.class)){
                finish();
            }else{
                Intent dialogIntent = new Intent(this,StratSpActivity.class);
                dialogIntent.putExtra("tag", 1);
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialogIntent.putExtra("bean", extraBean);
                startActivity(dialogIntent);
                finish();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private boolean isExistMainActivity(Class<?> clss){
        Intent intent = new Intent(this, clss);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            ActivityManager.RunningTaskInfo runningTaskInfo = taskInfoList.get(0);
            int childCount = taskInfoList.get(0).numActivities;
            Iterator<ActivityManager.RunningTaskInfo> iterator = taskInfoList.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo taskInfo = iterator.next();
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;  //说明系统中存在这个activity
                }
            }
        }
        return flag;
    }
}
