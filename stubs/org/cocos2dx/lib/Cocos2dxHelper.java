// Stand-in for the cocos2d-x engine's helper: the native call only keeps its flag.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static boolean sSurfaceInit = false;

	public static void nativeSetSurfaceInit(boolean surfaceInit) {
		sSurfaceInit = surfaceInit;
	}
}
