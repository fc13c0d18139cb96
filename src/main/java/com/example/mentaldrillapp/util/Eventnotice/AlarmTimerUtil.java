/*
 * Schedules and cancels alarms that start one of this app's services. setAlarmTimer builds an
 * Intent for the given action, limits it to this package and adds the map's entries as extras. It
 * wraps the Intent in a service PendingIntent keyed by the request code and schedules it with the
 * most exact AlarmManager call the API level offers. cancelAlarmTimer rebuilds the same action,
 * package and request code so that its PendingIntent matches the scheduled one, then cancels it.
 */
package com.example.mentaldrillapp.util.Eventnotice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AlarmTimerUtil {
    /**
     * 设置定时器
     * context 上下文
     * millis 定时器触发时间 毫秒
     * action 启动服务的Intent动作
     * map 放入Intent的附加数据
     * requestCode 请求码：每个定时器的code都应该不同
     */
    public static void setAlarmTimer(Context context, int requestCode, long millis,
                                     String action, Map<String, Serializable> map) {
        Intent intent =  new Intent();
        intent.setAction(action);
        intent.setPackage(context.getPackageName());
        // A null map schedules the intent with no extras.
        if(map!=null){
            Set<String> keys=map.keySet();
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()){
                String key = (String) iterator.next();
                intent.putExtra(key,map.get(key));
            }
        }
        Log.i("sss", "789789789");
        // Extras are ignored when PendingIntents are matched, so a pending one for the same action
        // and request code is reused; FLAG_UPDATE_CURRENT gives it this call's extras.
        PendingIntent pi = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

//判断sdk版本
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, pi);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and 22 an alarm clock is exact and wakes the device, and pi also serves as
            // its show intent.
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(millis, pi), pi);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // From API 19 a plain set may be deferred, so setExact keeps the requested time.
            am.setExact(AlarmManager.RTC_WAKEUP, millis, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, millis, pi);
        }
    }

    public static void cancelAlarmTimer(Context context, String action, int requestCode) {
        Intent intent =  new Intent();
        intent.setAction(action);
        intent.setPackage(context.getPackageName());
//PendingIntent的flag要和设置时一样才能取消
        PendingIntent pi = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Only an alarm whose PendingIntent matches on action, package and request code is
        // removed.
        am.cancel(pi);
    }

}
