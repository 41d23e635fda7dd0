// Stand-in for the cocos2d-x engine's local notification service.
package org.cocos2dx.lib;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class CocosNotificationService extends Service {
	protected NotificationManager mNotifManager;
	private final IBinder mBinder = new Binder();

	@Override
	public void onCreate() {
		super.onCreate();
		mNotifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public abstract void localPushMessage(String key, String title, String message);
}
