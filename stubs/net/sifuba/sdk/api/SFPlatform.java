// Stand-in for the publisher's login and pay SDK: no screens and no network. It keeps what it is
// handed and notes each call. Sign-in fails, payment stays unpaid and the player leaves at exit,
// unless a test's own call sets signedInUser, paid or exitAnswer.
package net.sifuba.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class SFPlatform {
	public static boolean initFails = false;
	public static UserInfo signedInUser = null;
	public static boolean paid = false;
	public static int exitAnswer = 2;

	public static SDKConfig config;
	public static IEventHandler eventHandler;
	public static PayParams payParams;
	public static Bundle gameEvent;
	public static Bundle exitData;
	public static final List<String> calls = new ArrayList<String>();

	public static boolean init(Activity activity, SDKConfig sdkConfig, IEventHandler handler) {
		calls.add("init");
		config = sdkConfig;
		eventHandler = handler;
		return !initFails;
	}

	public static void login(Activity activity) {
		calls.add("login");
		Bundle data = new Bundle();
		if (signedInUser == null) {
			eventHandler.handleEvent(2, data);
			return;
		}
		data.putSerializable("key_user", signedInUser);
		eventHandler.handleEvent(1, data);
	}

	public static void pay(Activity activity, PayParams params) {
		calls.add("pay");
		payParams = params;
		eventHandler.handleEvent(paid ? 3 : 4, new Bundle());
	}

	public static void exit(Activity activity, Bundle data, IExitGameListener listener) {
		calls.add("exit");
		exitData = data;
		listener.onExit(exitAnswer);
	}

	public static void onGameEvent(int event, Bundle data) {
		calls.add("onGameEvent(" + event + ")");
		gameEvent = data;
	}

	public static void release() {
		calls.add("release");
	}

	public static void onCreate() {
		calls.add("onCreate");
	}

	public static void onDestroy() {
		calls.add("onDestroy");
	}

	public static void onStart() {
		calls.add("onStart");
	}

	public static void onPause() {
		calls.add("onPause");
	}

	public static void onResume() {
		calls.add("onResume");
	}

	public static void onRestart() {
		calls.add("onRestart");
	}

	public static void onBackPressed() {
		calls.add("onBackPressed");
	}

	public static void onNewIntent(Intent intent) {
		calls.add("onNewIntent");
	}

	public static void onStop() {
		calls.add("onStop");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
		calls.add("onActivityResult");
	}
}
