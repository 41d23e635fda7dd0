/*
 * A Cocos2d-x host activity. It loads the native library, installs CgamePlatformSDK as
 * PlatformHelper's plugin and starts SDK init, then starts and binds the notification service. It
 * forwards lifecycle events to SFPlatform. When the GL surface must be re-created, it finishes
 * itself, and onDestroy launches a fresh instance.
 */
package com.vellalio.tjxsm.cgame;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import net.sifuba.sdk.api.SFPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.NotificationHelper;
import org.cocos2dx.lib.PlatformHelper;

public class TjxsmMainActivity extends Cocos2dxActivity {

	// cgame
	private static TjxsmMainActivity instance = null;
    private static boolean mIsGLSurfaceReInit = false;
	static {
		// The static block loads "mainclient" once, when the class is first loaded, so the library
		// is present before any native call.
		System.loadLibrary("mainclient");
	}

	// google analytics
	private static final String ga_appid = "YOUR_GA_APP_ID";
	private static final String ga_channelId = "cgame_1";
	private static final String adTracking_appid = "YOUR_ADTRACKING_APP_ID";
	private static final String adTracking_channelId = "cgame_1";

	private ServiceConnection mPushServiceConnection;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// these codes for cgame --------
		instance = this;

		// 初始化平台插件
		PlatformHelper.init(new CgamePlatformSDK(this));
		
		// initSDK runs after the plugin is installed; the plugin reports its result back through
		// PlatformHelper.initSDKCallback.
		PlatformHelper.initSDK();
		
		
		// start push service
		Intent intent = new Intent(this, NotificationService.class);
		// The service is both started and bound, so under standard Android rules it keeps running
		// after this activity unbinds.
		startService(intent);

		mPushServiceConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				NotificationHelper.setNotificationService(name, null);
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// NotificationHelper receives the binder on connect and null on disconnect.
				NotificationHelper.setNotificationService(name, service);
			}
		};

		bindService(intent, mPushServiceConnection, Context.BIND_AUTO_CREATE);

	}

	public static Context getContext() {
		// This relies on onCreate having already set instance.
		return instance.getApplicationContext();
	}
	
    @Override
    public void onGLSurfaceReInit() {
        // The flag is static and set before finish(), so the onDestroy that follows knows to
        // relaunch.
        mIsGLSurfaceReInit = true;
        Cocos2dxHelper.nativeSetSurfaceInit(false);
        
        finish();
    }

	@Override
	protected void onDestroy() {

        // relaunch the activity after a GL surface re-init
        if(mIsGLSurfaceReInit) {
            // The flag is cleared before relaunching so that the new instance does not relaunch
            // again when it is destroyed.
            mIsGLSurfaceReInit = false;
            Intent i = new Intent(this,TjxsmMainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, hence the version check; it needs FLAG_ACTIVITY_NEW_TASK.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
            	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(i);
        }
        
		PlatformHelper.exit();

		NotificationHelper.unbindService();

		// The connection is nulled after unbinding, so the service is unbound only once.
		if (mPushServiceConnection != null) {
			unbindService(mPushServiceConnection);
			mPushServiceConnection = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SFPlatform.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SFPlatform.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		SFPlatform.onResume();

	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		SFPlatform.onRestart();

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SFPlatform.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SFPlatform.onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SFPlatform.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The result goes to the platform plugin first, then to the framework, then to SFPlatform.
		PlatformHelper.onActivityResult(requestCode, resultCode, intent);
		super.onActivityResult(requestCode, resultCode, intent);
		SFPlatform.onActivityResult(requestCode, resultCode, intent);
	}
}
