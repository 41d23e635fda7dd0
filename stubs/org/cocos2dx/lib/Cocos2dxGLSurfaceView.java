// Stand-in for the cocos2d-x engine's GL view: nothing is drawn.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	// Ends the game: the activity that holds the view finishes.
	public void shutdown() {
		((Activity) getContext()).finish();
	}
}
