/*
 * Service that is started with an intent carrying a serialized NotifyObject. It posts that object
 * as a high-importance notification, and a tap on it opens obj.activityClass with obj.param as the
 * "param" extra. The service then stops itself.
 */
package com.example.mentaldrillapp.util.Eventnotice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Started by a NotificationUtil alarm: shows the NotifyObject it carries as a notification.
 */
public class AlarmNotifyService extends Service {
    private static final String CHANNEL_ID = "event";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The object arrives under NotificationUtil.KEY_NOTIFY, the key under which
        // NotificationUtil stores it in the alarm's extras.
        NotifyObject obj = (NotifyObject) intent.getSerializableExtra(NotificationUtil.KEY_NOTIFY);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android 8. Creating the same channel id again is allowed,
            // so this runs on every start.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "赛事提醒", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(this, obj.activityClass).putExtra("param", obj.param).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // obj.type serves as both the notification id and the PendingIntent request code.
        // Different types therefore get separate notifications and tap intents, while a repeat of
        // one type replaces the earlier notification.
        nm.notify(obj.type, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(obj.icon)
                .setContentTitle(obj.title)
                .setContentText(obj.content)
                .setSubText(obj.subText)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, obj.type, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
        // stopSelf(startId) stops the service only if no newer start has arrived, so overlapping
        // alarms are each shown.
        stopSelf(startId);
        // If the system kills the service, it is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
