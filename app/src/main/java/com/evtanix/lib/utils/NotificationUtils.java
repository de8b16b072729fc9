/*
 * Posts and cancels app notifications through the system NotificationManager. Each show method
 * first calls defaultChannel, so on Android 8.0 and later a channel with id "default" exists
 * before the builder uses it. It then builds an auto-cancelling NotificationCompat notification
 * and posts it. Two of the show methods attach a PendingIntent that opens an activity when tapped.
 * The cancel methods go through NotificationManagerCompat bound to the Context from
 * Utils.getApp().
 */
package com.evtanix.lib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * <b>description:</b>Notification utils.
 */
 public class NotificationUtils {

    /**
     * 私有构造
     */
    private NotificationUtils() {throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Returns "default" on every API level; below 8.0 the builder keeps the channel id but nothing
     * uses it.
     */
    private static String defaultChannel(NotificationManager manager) {
        // An existing "default" channel keeps its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel("default") == null) {
            // Only created when absent, so user changes to an existing channel's importance are
            // kept.
            manager.createNotificationChannel(new NotificationChannel("default", "Default", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return "default";
    }

    /**
     * 显示最简单通知
     */
    public static void showNotification(int id, String title, String content) {
        NotificationManager manager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(Utils.getApp(), defaultChannel(manager))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(id)
                .setAutoCancel(true);
        Notification notification = builder.build();
        // The id parameter is used above as the small icon resource, and the post always uses
        // notification id 0, so each call replaces the previous one from this method.
        manager.notify(0,notification);
    }

    public static void showNotificationWithIntent(Context ctx, int id, Intent intent, int smallIconId,
                                                  String title, String content) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT means equal intents share one PendingIntent
        // whose extras are replaced by the latest call; FLAG_IMMUTABLE is added from API 23, since
        // Android 12 and later require a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(Utils.getApp(), 0, intent
                , PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, defaultChannel(manager))
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIconId)
                .setAutoCancel(true);
        Notification notification = builder.build();
        // Posts under the caller's id with a null tag, so reposting the same id updates that
        // notification and cancel(id) removes it.
        manager.notify(id, notification);
    }


    public static void showGroupNotification(Context ctx, int id, String groupName, Intent intent, int smallIconId,
                                             String title, String content) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent = null;
        // A null intent leaves the content intent null, so tapping only dismisses the notification
        // because of auto-cancel.
        if (intent != null) {
            pendingIntent = PendingIntent.getActivity(Utils.getApp(), 0, intent
                    , PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, defaultChannel(manager))
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIconId)
                .setGroup(groupName)
                .setAutoCancel(true);
        Notification notification = builder.build();
        manager.notify(id, notification);
    }

    /**
     * 根据id，标签
     * 取消通知
     */
    public static void cancelWithTag(@Nullable String tag, int id) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(Utils.getApp());
        // Both tag and id must match; a notification posted by this class has a null tag, so
        // cancelWithTag(null, id) acts like cancel(id).
        notificationManager.cancel(tag, id);
    }

    /**
     * 取消通知
     */
    public static void cancel(int id) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(Utils.getApp());
        notificationManager.cancel(id);
    }

    /**
     * 取消所有的通知
     */
    public static void cancelAll() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(Utils.getApp());
        // Removes every notification this app has posted, including any not posted through this
        // class.
        notificationManager.cancelAll();
    }
}
