// Stand-in for the cocos2d-x engine's notification helper: it keeps the service's binder.
package org.cocos2dx.lib;

import android.content.ComponentName;
import android.os.IBinder;

public class NotificationHelper {
	public static IBinder sService;

	public static void setNotificationService(ComponentName name, IBinder service) {
		sService = service;
	}

	public static void unbindService() {
		sService = null;
	}
}
