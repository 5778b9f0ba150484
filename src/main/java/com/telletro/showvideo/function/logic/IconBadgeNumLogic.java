/*
 * Posts a notification that carries a count, through setNumber, for the app icon badge. On Android
 * O and later it first registers a badge-enabled channel and posts on it. Because the notification
 * id is fixed, each call replaces the previous notification instead of adding another.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class IconBadgeNumLogic {

    private Activity mActivity;
    
    public IconBadgeNumLogic(Activity cxt){
        mActivity = cxt;
    }

    /**
     * 发送通知
     *
     * @param num 需要显示的桌面图标通知数量
     */
    public void sendIconNumNotification(int num) {
        // If the system returns no NotificationManager, nothing is posted.
        NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Stays null below Android O, where channels do not exist and the builder ignores the id.
        String channel_id = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = createNotificationChannel();
            // Creating a channel whose id already exists does not make a second channel.
            notificationManager.createNotificationChannel(notificationChannel);
            channel_id = notificationChannel.getId();
        }
        NotificationCompat.Builder builder = null;
        try {
            // Any failure while building or posting is caught and only printed.
            builder = new NotificationCompat.Builder(mActivity,channel_id)
                    .setSmallIcon(mActivity.getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("消息")
                    .setContentText("消息数量: " + num)
                    .setTicker("ticker")
                    .setAutoCancel(true)
                    .setNumber(num);
            Notification notification = builder.build();
            // Reusing the same id replaces the earlier notification.
            notificationManager.notify(32154, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default-importance channel with lights and badges enabled.
     */
    private NotificationChannel createNotificationChannel() {
        // 通知渠道的id
        String id = "test";
        // 用户可以看到的通知渠道的名字.
        CharSequence name = "Channel1";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
        // 设置通知出现时的闪灯
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setShowBadge(true);
        return notificationChannel;
    }
}
