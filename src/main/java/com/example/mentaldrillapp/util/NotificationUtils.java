/*
 * Each instance holds an icon, a title and a text. notifyed posts them on channel "remind" under
 * the fixed id 1, so each call replaces the previous notification. A tap starts the app's launcher
 * intent.
 */
package com.example.mentaldrillapp.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts one notification that brings the app back when tapped; a new one replaces the last.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "remind";
    private static final int NOTIFY_ID = 1;
    private final Context context;
    private final int icon;
    private final String title, content;

    public NotificationUtils(Context context, int icon, String title, String content) {
        this.context = context;
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    public void notifyed() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later, the title is also the channel's visible name in the system
            // settings.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
        }
        // The package manager returns null here when the app has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and refreshes its
        // extras each time. FLAG_IMMUTABLE is required on Android 12 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        nm.notify(NOTIFY_ID, builder.build());
    }
}
