// Stand-in for the cocos2d-x engine's platform plug-in interface, as the plug-in implements it.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;

public interface IQdSDKAbstract {
	void _Qdinit(Activity ctx);
	void _Qdexit();
	boolean _QdqueryExit(IQdSDKQueryExitCallback qecb);
	String _QdInvoke(String funcname, String strReserved);
	void _QdinitSDK();
	int _QdgetSDKInitState();
	String _QdgetPlatformId();
	String _QdgetPlatformSetting(String key);
	void _QdsetPlatformSetting(String key, String value);
	String _QdgetError(String key);
	void _QdsetUserInfo(String strReserved);
	void _QdopenLogin(String strReserved);
	void _Qdlogin(String strReserved);
	int _QdgetLoginState(String strReserved);
	void _Qdlogout(String strReserved);
	void _QdopenPay(String jsonArgs);
	void _QdopenUserPanel();
	void _QdSendStatistic(String jsonArgs);
	void _QdSendExtendInfo(String type, String jsonArgs);
	void _QdonActivityResult(int requestCode, int resultCode, Intent intent);
	void _QdonResume();
	void _QdonPause();
	void _QdplayAnimation();
}
