/*
 * Shows a local notification when the Cocos notification service asks for one. The notification
 * uses default sound, lights and vibration and cancels itself on tap. Tapping it opens
 * TjxsmMainActivity as single-top. Each notification is posted under the fixed id 1000, so a new
 * message replaces the one still showing.
 */
package com.vellalio.tjxsm.cgame;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lib.CocosNotificationService;

public class NotificationService extends CocosNotificationService {
    /**
     * 显示一个通知
     * @param key 通知key
     * @param title 通知标题
     * @param message 通知消息
     */
    @Override
	public void localPushMessage(String key, String title, String message) {
        Log.w("NotificationService", "overrided localPushMessage");
        Notification notification = new Notification();
        //包括声音、闪光、震动
        notification.defaults = Notification.DEFAULT_ALL;
        notification.icon = R.drawable.ic_launcher;
        notification.when = System.currentTimeMillis();
        // 点击自动消失
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        Intent intent = new Intent(this, TjxsmMainActivity.class);
        // With single-top, an already-top activity receives the intent in onNewIntent instead of a
        // new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notification.setLatestEventInfo(this, title, message, pIntent);

        mNotifManager.notify(1000, notification);
    }
}
