package com.vellalio.tjxsm.cgame;

public class CgameSDKConfig {
	public static boolean debugMode = false ;
	/**
	 * appId and appKey go into SDKConfig at init. debugMode answers "sdk.isDebug".
	 */
	public static int appId = 0; // placeholder, set your game's app id
	public static String appKey = "YOUR_APP_KEY";
	public static String payKey = "YOUR_PAY_KEY"; 
}
