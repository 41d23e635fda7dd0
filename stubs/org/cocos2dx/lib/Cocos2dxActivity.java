// Stand-in for the cocos2d-x engine's activity: it shows the GL view; there is no native engine
// and no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		setContentView(Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView);
	}

	// With no GL thread, the task runs at once.
	public void runOnGLThread(Runnable task) {
		task.run();
	}

	// The engine calls this when its GL surface has to be made again.
	public void onGLSurfaceReInit() {
	}
}
