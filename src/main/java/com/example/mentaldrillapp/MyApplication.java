/*
 * Starts the app's services in onCreate: the WeChat API, the XiaoEWeb web core, Umeng analytics
 * and push, and the vendor offline push channels. The instance and the WeChat API are exposed
 * through static getters. It also keeps a list of live activities that BaseActivity adds to and
 * removes from, so that removeAllActivity can finish them all together. A notification click
 * handler either resumes the running app or starts StratSpActivity, based on whether a running
 * task has MainActivity at its base. isBackground reads this process's importance to tell
 * foreground from background.
 */
package com.example.mentaldrillapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.example.mentaldrillapp.acitvity.start_logoing.StratSpActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.xiaoe.shop.webcore.core.XiaoEWeb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class MyApplication  extends MultiDexApplication {
    /**
     * Holds each activity at most once, because addActivity checks contains first; it is not
     * synchronized, and its callers in BaseActivity run in lifecycle callbacks on the main thread.
     */
    private List<Activity> mList = new ArrayList<>();
    private int mActivityCount = 0;

    /**
     * Created in regToWx during onCreate; getapi returns null before that.
     */
    private static IWXAPI api ;
    public static MyApplication instance;
    public static final String VERSIONTYPE = "1";
    public static final String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works for everything called later, such as isBackground
        // and BaseActivity.setScreenBrightness.
        instance = this;

        regToWx();

        //初始化
        XiaoEWeb.init(instance,"YOUR_XIAOE_APP_ID", "YOUR_XIAOE_CLIENT_ID",
        XiaoEWeb.WebViewType.X5);
        //调试日志
        XiaoEWeb.isOpenLog(true);

        /**
         初始化组件化基础库
         @param appkey   友盟应用的appkey
         @param channel  渠道号
         @param PUSH_TYPE    推送组件的实现平台，传 UMConfigure.DEVICE_TYPE_PHONE
         @param messageSecret 消息加密密钥
         */
        UMConfigure.init(this,
                "YOUR_UMENG_APPKEY",
                "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");


        // Registration completes asynchronously; the callback only logs the device token on
        // success, or the two error strings on failure, and the token is not stored.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("umeng","注册成功："+"deviceToken：-------->  " + s);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("umeng","注册失败："+"-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        mPushAgent.setNotificationClickHandler(notificationClickHandler);


        /**
         * 注册多厂商离线推送通道
         */
        //小米通道
        MiPushRegistar.register(this,"YOUR_MIPUSH_APP_ID","YOUR_MIPUSH_APP_KEY");
        //华为通道
        HuaWeiRegister.register(this);
        //OPPO通道
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //vivo通道
        VivoRegister.register(this);
        mPushAgent.onAppStart();

        // AUTO mode lets the analytics library record page views from the activity lifecycle,
        // without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
        @Override
        public void openActivity(Context context, UMessage uMessage) {
            Log.i("click","22222");
        }

        @Override
        public void launchApp(Context context, UMessage message) {
            Log.i("click","11111");
            // If MainActivity is the base of a running task, the default launchApp brings the
            // existing app forward; otherwise the app starts fresh at StratSpActivity with tag 1.
            if(isExistMainActivity(MainActivity.class)){
                super.launchApp(context, message);
            }else{
                Intent dialogIntent = new Intent(context,StratSpActivity.class);
                dialogIntent.putExtra("tag", 1);
                // NEW_TASK lets the start succeed even when the given context is not an activity.
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dialogIntent);

            }
        }

        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            Log.i("click","33333");
        }
        @Override
        public void openUrl(Context context, UMessage msg) {
        }
    };


    /**
     * Returns a two-slot array holding the device id and the MAC; a slot stays null when context
     * is null or when a lookup throws, because the exception is swallowed.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] devInfo = new String[2];
        if (context != null) {
            try {
                String device_id = DeviceConfig.getDeviceIdForGeneral(context);
                devInfo[0] = device_id;
                String mac = DeviceConfig.getMac(context);
                devInfo[1] = mac;
            } catch (Exception e) {

            }
        }
        return devInfo;
    }

    private void regToWx(){
       // The same id goes to both createWXAPI and registerApp; the third argument, true, asks the
       // SDK to check the app signature.
       api =  WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
       api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static IWXAPI getapi(){
        return api;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /* 向集合里添加Activity */
    public void addActivity(Activity activity) {
        // 判断当前集合中不存在该Activity
        if (!mList.contains(activity)) {
            mList.add(activity);// 把当前Activity添加到集合中
        }
    }

    public void removeActivity(Activity activity) {
        // 判断当前集合中存在该Activity
        if (mList.contains(activity)) {
            mList.remove(activity);// 从集合中移除
        }
    }

    /* 销毁所有的Activity */
    public void removeAllActivity() {
        // finish only requests destruction, and the list is not cleared here; each activity later
        // removes itself in BaseActivity.onDestroy, after this loop has returned.
        for (Activity activity : mList) {// 遍历
            activity.finish();// 销毁每一个Activity
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private boolean isExistMainActivity(Class<?> clss){
        Intent intent = new Intent(this, clss);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at no more than 10 tasks; since Android 5.0, getRunningTasks reports mainly
            // the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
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

    /**
     * Finds this app's process among the running processes and returns true unless its importance
     * is IMPORTANCE_FOREGROUND; it returns false when the process is not listed.
     */
    public static boolean isBackground() {
        ActivityManager activityManager = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(MyApplication.getInstance().getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    System.out.print("Background App:"+appProcess.processName);
                    return true;
                }else{
                    System.out.print(String.format("Foreground App:", appProcess.processName));
                    return false;
                }
            }
        }
        return false;
    }

}
