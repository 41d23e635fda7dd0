/*
 * Bridges the Cocos2d-x platform plugin interface (IQdSDKAbstract) to the SFPlatform SDK. Calls
 * into the SDK are posted to the UI thread with runOnUiThread. Results go back to the engine
 * through PlatformHelper callbacks, posted to the GL thread via the hosting TjxsmMainActivity. The
 * event handler registered in doInitSdk is where login results, payment results, account switches
 * and restarts arrive, and it turns SDK event codes into those callbacks. Role name and level
 * cached from the "sdk.submitExt" setting are reused later by the exit dialog.
 */
package com.vellalio.tjxsm.cgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import net.sifuba.sdk.api.IEventHandler;
import net.sifuba.sdk.api.IExitGameListener;
import net.sifuba.sdk.api.PayParams;
import net.sifuba.sdk.api.SDKConfig;
import net.sifuba.sdk.api.SFPlatform;
import net.sifuba.sdk.api.UserInfo;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.IQdSDKAbstract;
import org.cocos2dx.lib.IQdSDKQueryExitCallback;
import org.cocos2dx.lib.PlatformHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class CgamePlatformSDK implements IQdSDKAbstract {
	private static final String TAG = CgamePlatformSDK.class.getName();
	
	private Activity mContext = null;

	private String mErrorMsg = "";
	

	/**
	 * Only states 0 and -1 let _QdinitSDK start a new init, so a second call while initializing
	 * (2) or after success (1) does nothing.
	 */
	private int mSdkInitState = 0;		// 0:not init, 1:init success, -1:init fail, 2:initializing
	/**
	 * 0 means idle or logged out, 2 means the login dialog is open, 1 means success and -1 means
	 * failure; the value is passed as the status of PlatformHelper.loginCallback.
	 */
	private int mLoginState = 0;
	private boolean mIsShowFloatButton = false;
	/**
	 * Role name and level hold the last values parsed from "sdk.submitExt"; with the default level
	 * 0 the exit bundle carries no role data.
	 */
	private String mRoleName = "";
	private int mRoleLev = 0;

	
	/**
	 * Calling _Qdinit here runs SFPlatform.onCreate as soon as the plugin object is built.
	 */
	public CgamePlatformSDK(Activity ctx) {
		_Qdinit(ctx);
	}

	@Override
	public void _Qdinit(Activity ctx) {
		mContext = ctx;
		SFPlatform.onCreate();
	}

	@Override
	public void _Qdexit() {
		SFPlatform.onDestroy();
	}

	/**
	 * Returns false and never calls qecb; exiting goes through _QdInvoke("sdk.closeAsync")
	 * instead, which _QdgetPlatformSetting reports as "true".
	 */
	@Override
	public boolean _QdqueryExit(IQdSDKQueryExitCallback qecb) {
		return false;
	}

	/**
	 * Only "sdk.closeAsync" has an effect; any other funcname just returns "".
	 */
	@Override
	public String _QdInvoke(String funcname, String strReserved) {
		if (funcname.equals("sdk.closeAsync")) {
			mContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Bundle bd = new Bundle();
					// Role data is attached only after a submitExt with a level above 0, for
					// example level 12 adds roleName and roleLevel 12.
					if(mRoleLev > 0) {
						bd.putString("roleName", mRoleName);
						bd.putInt("roleLevel", mRoleLev);
					}
					SFPlatform.exit(mContext, bd, new IExitGameListener() {
						@Override
						public void onExit(int rspCode) {
							// only state 2 shuts the game down
							if (rspCode != 2) {
								return;
							}
							// The SDK is released first, then the GL view shutdown is posted so
							// that it runs on the engine's own thread.
							SFPlatform.release();
							((TjxsmMainActivity)mContext).runOnGLThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView.shutdown();
								}
							});
						}
					});
				}
			});
			
		}

		return "";
	}

	@Override
	public void _QdinitSDK() {
		mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The state becomes 2 before doInitSdk runs, which blocks a re-entry while the SDK
				// is initializing.
				if (mSdkInitState == 0 || mSdkInitState == -1) {
					mSdkInitState = 2;
					doInitSdk();
				}
			}
		});
	}
	/**
	 * SFPlatform.init is called synchronously with the handler below. Its boolean return sets the
	 * init state, and that state is then reported to the engine.
	 */
	private void doInitSdk() {
		
		//initialize sdk config
		SDKConfig config = new SDKConfig();
		//set appId and app key
		config.setAppId(CgameSDKConfig.appId);
		config.setAppKey(CgameSDKConfig.appKey);
		//set sdk orientation
		config.setOrientation(0);
		boolean init_ret = SFPlatform.init(mContext, config, new IEventHandler() {
			@Override
			public void handleEvent(int eventCode, Bundle data) {
				// Codes 1 and 2 finish a login, 3 and 4 finish a payment, 5 only logs, and 6 and 7
				// reset the login and report a logout.
				switch (eventCode) {
					case 1: // 登录成功
						Log.d("[CgameSDK]", "onLogin: success");
						// The logged-in user comes from the "key_user" entry of the event bundle.
						UserInfo ui = (UserInfo) data.getSerializable("key_user");
						mLoginState = 1;
						String userNameLogin = ui.getUserName(); //用户名称
						String userIdLogin = ui.getUserId(); //用户userId
						String tokenLogin = "token";
						loginResultSuccess(userNameLogin, userIdLogin, tokenLogin);
						break;
					case 2://登录失败
						Log.d("[CgameSDK]", "onLogin: fail");
						mLoginState = -1;
						loginResultFail();
						break;
					case 3:
						Log.d("[CgameSDK]", "onPayResult:sucess");
						((TjxsmMainActivity)mContext).runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								// Payment success reports payState 1 with JSON {"payState":1}; if
								// building the JSON fails, jsonArgs stays "".
								int payState=1;
								String jsonArgs = "";
								try {
									JSONObject jsonObj = new JSONObject();
									jsonObj.put("payState", payState);
									jsonArgs = jsonObj.toString();
								}
								catch (JSONException e) {
								}
								
								PlatformHelper.payCallback(payState, jsonArgs);
							}
						});
						break;
					case 4:
						Log.d("[CgameSDK]", "onPayResult:fail");
						((TjxsmMainActivity)mContext).runOnGLThread(new Runnable() {
							
							@Override
							public void run() {
								// Payment failure reports payState -1, built the same way as the
								// success case.
								int payState=-1;
								String jsonArgs = "";
								try {
									JSONObject jsonObj = new JSONObject();
									jsonObj.put("payState", payState);
									jsonArgs = jsonObj.toString();
								}
								catch (JSONException e) {
								}
								
								PlatformHelper.payCallback(payState, jsonArgs);
							}
						});
						break;
					case 5: // 返回游戏主界面
						Log.d("[CgameSDK]", "\u8fd4\u56de\u6e38\u620f\u4e3b\u754c\u9762");
						break;
					case 6: // 账号切换
						Log.d("[CgameSDK]", "\u8d26\u53f7\u5207\u6362");
						mLoginState = 0;
						// An account switch reports logout code 1, a restart reports 2 and a
						// manual _Qdlogout reports 0.
						onLogout(1);
						break;
					case 7: // 重启游戏
						Log.d("[CgameSDK]", "\u91cd\u542f\u6e38\u620f");
						mLoginState = 0;
						onLogout(2);
						break;
				}
			}
		});
		
		// Handler events may arrive after this line, so the init state and the login state are
		// updated separately.
		mSdkInitState  = init_ret ? 1 : -1;

		((TjxsmMainActivity)mContext).runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				// mSdkInitState is read when the GL runnable runs, not when it is posted.
				PlatformHelper.initSDKCallback(mSdkInitState);
			}
		});
	}


	@Override
	public int _QdgetSDKInitState() {
		return mSdkInitState;
	}

	@Override
	public String _QdgetPlatformId() {
		return "cgame";
	}

	@Override
	public String _QdgetPlatformSetting(String key) {
		
		// Unknown keys return "", and a null key throws before any branch.
		if (key.equals("sdk.isDebug")) {
			return (CgameSDKConfig.debugMode ? "true" : "false");
		}
		else if (key.equals("sdk.needInit") || key.equals("sdk.needSubmitExt")) {
			return "true";
		}
		else if (key.equals("sdk.closeAsync")) {
			return "true";
		}
		else {
			return "";
		}
	}

	@Override
	public void _QdsetPlatformSetting(final String key, final String value) {
		mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (key.equals("game.showFloatButton")) {
					// Only the exact string "true" turns the flag on.
					mIsShowFloatButton = value.equals("true");
				}
				else if (key.equals("sdk.submitExt")) {
					Log.d("[CgameSDK]", "set sdk.submitExt ="+ value);
					try {
						// Keys that are missing fall back to opt defaults (0, "" or false).
						// Invalid JSON is logged and leaves the cached role unchanged. Of the
						// parsed fields, only roleName, roleLev and serverId reach the SDK, as
						// game event 1.
						JSONObject jsonObj = new JSONObject(value);
						boolean isNewRole = jsonObj.optBoolean("isNewRole");
						String roleId = jsonObj.optString("roleId");   
						String roleName = jsonObj.optString("roleName");  
						int roleLev = jsonObj.optInt("roleLev"); 
						int serverId = jsonObj.optInt("serverId"); 
						String serverDispId = jsonObj.optString("serverDispId");
						String serverName = jsonObj.optString("serverName");
						mRoleName = roleName;
						mRoleLev  = roleLev;
						Bundle bd = new Bundle();
						bd.putString("roleName", roleName);
						bd.putInt("roleLevel", roleLev);
						bd.putInt("serverId", serverId);
						SFPlatform.onGameEvent(1, bd);
						
					} catch(Exception e) {
						Log.e("[CgameSDK]", "set sdk.submitExt exception:" + e.toString());
					}
				}
			}
		});
	}

	@Override
	public String _QdgetError(String key) {
		return mErrorMsg;
	}

	@Override
	public void _QdsetUserInfo(String strReserved) {
	}

	@Override
	public void _QdopenLogin(String strReserved) {
		// The state is reset on the caller's thread and then set to 2 on the UI thread just before
		// the SDK login opens; the handler later sets it to 1 or -1.
		mLoginState = 0;
		mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mLoginState = 2;
				SFPlatform.login(mContext);
			}
		});
	}

	@Override
	public void _Qdlogin(String strReserved) {
	}

	@Override
	public int _QdgetLoginState(String strReserved) {
		return mLoginState;
	}

	/**
	 * Builds {"userName","userId","token"} JSON and passes it together with mLoginState, read at
	 * run time on the GL thread.
	 */
	private void loginResultSuccess(final String userName,final String userId,final String token) {
		
		((TjxsmMainActivity)mContext).runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d("[CgameSDK]", "loginResultSuccess :"+userName+","+userId+","+token);
				String jsonArgs = "";
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("userName", userName);
					jsonObj.put("userId", userId);
					jsonObj.put("token", token);
					jsonArgs = jsonObj.toString();
				}
				catch (JSONException e) {
				}
				PlatformHelper.loginCallback(mLoginState, userName,userId,token,jsonArgs);
			}
		});
	}

	private void loginResultFail() {
		((TjxsmMainActivity)mContext).runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				// A failed login reports empty strings for every field.
				PlatformHelper.loginCallback(mLoginState, "", "", "", "");
			}
		});
	}
	

	@Override
	public void _Qdlogout(String strReserved) {
		mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mLoginState = 0;
				// A manual logout clears the login state and reports code 0.
				onLogout(0);
			}
		});

	}

	//------------------ login ------------------------//
	
	public void onLogout(final int ret) {
		// Posts ret to the engine's logout callback on the GL thread.
		Log.d("[CgameSDK]", "onLogout "+ret);
		((TjxsmMainActivity)mContext).runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				PlatformHelper.logoutCallback(ret);
			}
		});
	}

	
	@Override
	public void _QdopenPay(final String jsonArgs) {
		Log.d("[CgameSDK]", "_QdopenPay: "+jsonArgs);
		mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Missing numeric fields become 0. A parse error is only printed, so no pay
					// call and no pay callback follow.
					JSONObject jsonObj = new JSONObject(jsonArgs);
					String cpOrderId = jsonObj.optString("cpOrderId");   
					String cpUserInfo = jsonObj.optString("cpUserInfo");  
					int totalPrice = jsonObj.optInt("totalPrice"); 
					String goodsBid = jsonObj.optString("goodsBid"); 
					String productName = jsonObj.optString("productName");
					String productDesc = jsonObj.optString("productDesc");
					int goodsCount = jsonObj.optInt("goodsCount");   
					String callbackUrl = jsonObj.optString("callbackUrl"); 
					String gameUserRoleId = jsonObj.optString("gameUserRoleId"); 
					String gameUserRoleName = jsonObj.optString("gameUserRoleName");
					int gameUserRoleLev = jsonObj.optInt("gameUserRoleLev");
					String gameUserServerId = jsonObj.optString("gameUserServerId");
					
					//initialize payment params
					PayParams payParams = new PayParams();
					payParams.setPrice(totalPrice);
					payParams.setOrderId(cpOrderId);
					payParams.setProductName(productName);
					payParams.setProductId(goodsBid);
					payParams.setBuyNum(goodsCount);
					payParams.setServerId(gameUserServerId);
					payParams.setRoleId(gameUserRoleId);
					payParams.setRoleName(gameUserRoleName);
					payParams.setRoleLevel(gameUserRoleLev);
					// ext1 repeats the order id, and ext2 joins role id and server id with "|",
					// for example role "1001" on server "5" gives "1001|5".
					payParams.setExt1(cpOrderId);
					payParams.setExt2(gameUserRoleId + "|" + gameUserServerId);
					SFPlatform.pay(mContext, payParams);
					
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * These remaining interface hooks have no behaviour for this platform.
	 */
	@Override
	public void _QdopenUserPanel() {

	}

	@Override
	public void _QdSendStatistic(String jsonArgs) {

	}

	@Override
	public void _QdSendExtendInfo(String type, String jsonArgs) {

	}

	@Override
	public void _QdonActivityResult(int requestCode, int resultCode, Intent intent) {

	}

	@Override
	public void _QdonResume() {
	}

	@Override
	public void _QdonPause() {
	}

	@Override
	public void _QdplayAnimation() {

	}

	

}
