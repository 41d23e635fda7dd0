// Stand-in for the cocos2d-x engine's platform helper: it keeps the plug-in, hands the engine's
// calls on to it, and logs what each callback tells the engine instead of calling native code.
package org.cocos2dx.lib;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PlatformHelper {
	public static IQdSDKAbstract sPlugin;
	// What the engine was told, such as "initSDKCallback(1)".
	public static final List<String> sCallbacks = new ArrayList<String>();

	public static void init(IQdSDKAbstract plugin) {
		sPlugin = plugin;
	}

	public static void initSDK() {
		sPlugin._QdinitSDK();
	}

	public static void exit() {
		sPlugin._Qdexit();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
		sPlugin._QdonActivityResult(requestCode, resultCode, intent);
	}

	public static void initSDKCallback(int state) {
		tellEngine("initSDKCallback", state);
	}

	public static void loginCallback(int state, String userName, String userId, String token, String jsonArgs) {
		tellEngine("loginCallback", state, userName, userId, token, jsonArgs);
	}

	public static void logoutCallback(int ret) {
		tellEngine("logoutCallback", ret);
	}

	public static void payCallback(int payState, String jsonArgs) {
		tellEngine("payCallback", payState, jsonArgs);
	}

	private static void tellEngine(String callback, Object... args) {
		String call = callback + "(" + TextUtils.join(", ", args) + ")";
		Log.i("PlatformHelper", call);
		sCallbacks.add(call);
	}
}
