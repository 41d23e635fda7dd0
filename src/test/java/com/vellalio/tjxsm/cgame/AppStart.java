package com.vellalio.tjxsm.cgame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a device does: Robolectric makes QDApplication, then the game screen goes
 * through create, start and resume. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(TjxsmMainActivity.class).create().start().resume();
	}
}
