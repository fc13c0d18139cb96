/*
 * For each NotifyObject in the map, schedules an alarm through AlarmTimerUtil at obj.firstTime.
 * The alarm is keyed by obj.type and carries the object under KEY_NOTIFY for AlarmNotifyService.
 */
package com.example.mentaldrillapp.util.Eventnotice;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Schedules each NotifyObject with AlarmTimerUtil; at its time the alarm starts AlarmNotifyService.
 */
public class NotificationUtil {
    public static final String ACTION = "com.example.mentaldrillapp.NOTIFY_ALARM";
    public static final String KEY_NOTIFY = "notify_object";

    public static void notifyByAlarm(Context context, Map<Integer, NotifyObject> notifyMap) {
        for (NotifyObject obj : notifyMap.values()) {
            // A fresh extras map for each object, so every alarm carries only its own object.
            Map<String, Serializable> extras = new HashMap<>();
            extras.put(KEY_NOTIFY, obj);
            AlarmTimerUtil.setAlarmTimer(context, obj.type, obj.firstTime, ACTION, extras);
        }
    }
}
