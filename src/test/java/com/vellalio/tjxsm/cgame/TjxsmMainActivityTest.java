/*
 * Drives the game screen under Robolectric and checks what reaches the login and pay SDK and the
 * engine. Before each test the static knobs and logs of SFPlatform and PlatformHelper are reset,
 * the notification service's binder is registered for binding, and the activity is built through
 * its full start. Tests then call the plug-in's _Qd methods, or the event handler the activity
 * gave SFPlatform.init, and read SFPlatform.calls and the newest entry of
 * PlatformHelper.sCallbacks.
 */
package com.vellalio.tjxsm.cgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.bugly.crashreport.CrashReport;

import net.sifuba.sdk.api.SFPlatform;
import net.sifuba.sdk.api.UserInfo;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.IQdSDKAbstract;
import org.cocos2dx.lib.NotificationHelper;
import org.cocos2dx.lib.PlatformHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

/** The game's Android side, through the game screen as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class TjxsmMainActivityTest {
	private Application app;
	private ShadowApplication shadowApp;
	/**
	 * Binder of a NotificationService made outside the activity; the activity's bindService gets
	 * this same object, so tests can check it by identity.
	 */
	private IBinder serviceBinder;
	private ActivityController<TjxsmMainActivity> controller;
	private TjxsmMainActivity activity;
	/**
	 * The plug-in the activity registers with PlatformHelper while it starts.
	 */
	private IQdSDKAbstract sdk;

	@Before
	public void startGame() {
		// These static fields keep their values from earlier tests, so each is set back to
		// SFPlatform's defaults (init succeeds, no user, unpaid, exit answer 2) before setup,
		// because setup already runs init.
		SFPlatform.initFails = false;
		SFPlatform.signedInUser = null;
		SFPlatform.paid = false;
		SFPlatform.exitAnswer = 2;
		// Both logs are emptied so order and "last callback" checks see only this test's calls.
		SFPlatform.calls.clear();
		PlatformHelper.sCallbacks.clear();
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		serviceBinder = Robolectric.setupService(NotificationService.class).onBind(null);
		// This has to be registered before setup, since the activity binds while it starts.
		shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, NotificationService.class), serviceBinder);
		// setup() runs create, start, postCreate, resume and visible in that order.
		controller = Robolectric.buildActivity(TjxsmMainActivity.class).setup();
		activity = controller.get();
		// Read after setup, because PlatformHelper only holds the plug-in once the activity has
		// started.
		sdk = PlatformHelper.sPlugin;
	}

	/**
	 * Newest message sent to the engine; on an empty log, get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	private String lastCallback() {
		List<String> callbacks = PlatformHelper.sCallbacks;
		return callbacks.get(callbacks.size() - 1);
	}

	@Test
	public void appStartSetsInstanceAndCrashReporting() {
		assertSame(app, QDApplication.getInstance());
		assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
	}

	@Test
	public void gameScreenRegistersPluginAndBindsNotificationService() {
		assertTrue(sdk instanceof CgamePlatformSDK);
		// The SDK is initialised between onCreate and onStart.
		assertEquals(Arrays.asList("onCreate", "init", "onStart", "onResume"), SFPlatform.calls);
		Intent service = shadowApp.getNextStartedService();
		assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
		assertSame(serviceBinder, NotificationHelper.sService);
		assertSame(app, TjxsmMainActivity.getContext());

		// Acts as the system dropping the first bound connection; the helper then has to forget
		// the binder.
		shadowApp.getBoundServiceConnections().get(0).onServiceDisconnected(service.getComponent());
		assertNull(NotificationHelper.sService);
	}

	@Test
	public void sdkInitRunsOnceAndTellsEngine() {
		assertEquals(CgameSDKConfig.appId, SFPlatform.config.appId);
		assertEquals(CgameSDKConfig.appKey, SFPlatform.config.appKey);
		// The config handed to SFPlatform.init carries the app id and key from CgameSDKConfig and
		// orientation 0.
		assertEquals(0, SFPlatform.config.orientation);
		assertEquals(1, sdk._QdgetSDKInitState());
		assertEquals(Arrays.asList("initSDKCallback(1)"), PlatformHelper.sCallbacks);

		// Once init has succeeded, a second request from the engine must not reach
		// SFPlatform.init, so "init" is still counted once.
		PlatformHelper.initSDK();
		assertEquals(1, SFPlatform.calls.stream().filter("init"::equals).count());
	}

	@Test
	public void failedSdkInitIsRetried() {
		// A new plug-in keeps the shared one, already set to 1, out of this test. A failed init
		// gives state -1, and a later call tries again.
		CgamePlatformSDK retried = new CgamePlatformSDK(activity);
		SFPlatform.initFails = true;
		retried._QdinitSDK();
		assertEquals(-1, retried._QdgetSDKInitState());
		assertEquals("initSDKCallback(-1)", lastCallback());

		SFPlatform.initFails = false;
		retried._QdinitSDK();
		assertEquals(1, retried._QdgetSDKInitState());
		assertEquals("initSDKCallback(1)", lastCallback());
	}

	@Test
	public void loginTellsEngineTheUser() {
		// With a user set, SFPlatform.login sends event 1 with the user under "key_user". The
		// engine then gets state 1, name, id, the literal token "token" and the same three fields
		// as JSON.
		SFPlatform.signedInUser = new UserInfo("hero", "42");
		sdk._QdopenLogin("");
		assertEquals(1, sdk._QdgetLoginState(""));
		assertEquals("loginCallback(1, hero, 42, token, {\"userName\":\"hero\",\"userId\":\"42\",\"token\":\"token\"})",
				lastCallback());
	}

	@Test
	public void loginWithNoUserFails() {
		// With no user, login sends event 2, and the engine gets state -1 with four empty strings.
		sdk._QdopenLogin("");
		assertEquals(-1, sdk._QdgetLoginState(""));
		assertEquals("loginCallback(-1, , , , )", lastCallback());
	}

	@Test
	public void logoutAccountSwitchAndRestartResetLogin() {
		SFPlatform.signedInUser = new UserInfo("hero", "42");
		sdk._QdopenLogin("");
		sdk._Qdlogout("");
		assertEquals(0, sdk._QdgetLoginState(""));
		assertEquals("logoutCallback(0)", lastCallback());

		sdk._QdopenLogin("");
		// Event 6 from the SDK clears the login and tells the engine 1, event 7 tells it 2, and
		// event 5 adds no callback, so the last entry stays "logoutCallback(2)".
		SFPlatform.eventHandler.handleEvent(6, new Bundle());
		assertEquals(0, sdk._QdgetLoginState(""));
		assertEquals("logoutCallback(1)", lastCallback());

		sdk._QdopenLogin("");
		SFPlatform.eventHandler.handleEvent(7, new Bundle());
		assertEquals(0, sdk._QdgetLoginState(""));
		assertEquals("logoutCallback(2)", lastCallback());

		SFPlatform.eventHandler.handleEvent(5, new Bundle());
		assertEquals("logoutCallback(2)", lastCallback());
	}

	@Test
	public void payFillsOrderAndTellsEngine() {
		SFPlatform.paid = true;
		// Traced: totalPrice 600 goes to price, cpOrderId "o1" to ext1, and role id and server id
		// are joined by "|" to give "r1|7". Because paid is true, SFPlatform sends event 3 and the
		// engine gets state 1.
		sdk._QdopenPay("{\"cpOrderId\":\"o1\",\"totalPrice\":600,\"gameUserRoleId\":\"r1\",\"gameUserServerId\":\"7\"}");
		assertEquals(600, SFPlatform.payParams.price);
		assertEquals("o1", SFPlatform.payParams.ext1);
		assertEquals("r1|7", SFPlatform.payParams.ext2);
		assertEquals("payCallback(1, {\"payState\":1})", lastCallback());
	}

	@Test
	public void payIsUnpaidByDefaultAndBadJsonMakesNoPayCall() {
		// With paid false, SFPlatform sends event 4 and the engine gets -1. Missing order fields
		// do not stop the pay call.
		sdk._QdopenPay("{\"cpOrderId\":\"o1\"}");
		assertEquals("payCallback(-1, {\"payState\":-1})", lastCallback());

		SFPlatform.calls.clear();
		// JSON that cannot be parsed never reaches SFPlatform.pay; the test checks no callback
		// here.
		sdk._QdopenPay("not json");
		assertFalse(SFPlatform.calls.contains("pay"));
	}

	@Test
	public void roleReportSendsGameEvent() {
		// The role JSON's "roleLev" shows up as "roleLevel" in the Bundle sent with game event 1,
		// and serverId 7 stays an int.
		sdk._QdsetPlatformSetting("sdk.submitExt", "{\"roleName\":\"Ann\",\"roleLev\":3,\"serverId\":7}");
		assertTrue(SFPlatform.calls.contains("onGameEvent(1)"));
		assertEquals("Ann", SFPlatform.gameEvent.getString("roleName"));
		assertEquals(3, SFPlatform.gameEvent.getInt("roleLevel"));
		assertEquals(7, SFPlatform.gameEvent.getInt("serverId"));

		SFPlatform.calls.clear();
		// Role JSON that cannot be parsed sends no game event at all.
		sdk._QdsetPlatformSetting("sdk.submitExt", "not json");
		assertTrue(SFPlatform.calls.isEmpty());
	}

	@Test
	public void platformQueriesAnswer() {
		assertEquals("false", sdk._QdgetPlatformSetting("sdk.isDebug"));
		assertEquals("true", sdk._QdgetPlatformSetting("sdk.needInit"));
		assertEquals("true", sdk._QdgetPlatformSetting("sdk.needSubmitExt"));
		assertEquals("true", sdk._QdgetPlatformSetting("sdk.closeAsync"));
		// A key the plug-in does not know gives an empty string, not null.
		assertEquals("", sdk._QdgetPlatformSetting("other"));
		assertEquals("cgame", sdk._QdgetPlatformId());
		assertEquals(1, sdk._QdgetSDKInitState());
		assertEquals(0, sdk._QdgetLoginState(""));
		assertEquals("", sdk._QdgetError(""));
	}

	@Test
	public void exitReleasesSdkAndEndsGame() {
		// At the default exit answer 2, closing returns "" and gets an empty Bundle because no
		// role was reported. It then releases the SDK and finishes the activity.
		assertEquals("", sdk._QdInvoke("sdk.closeAsync", ""));
		assertTrue(SFPlatform.exitData.isEmpty());
		assertTrue(SFPlatform.calls.contains("release"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogGetsReportedRoleAndOtherAnswerKeepsPlaying() {
		sdk._QdsetPlatformSetting("sdk.submitExt", "{\"roleName\":\"Ann\",\"roleLev\":3}");
		// Any other answer, here 1, neither releases nor finishes. The role reported earlier is
		// passed on to the exit dialog.
		SFPlatform.exitAnswer = 1;
		assertEquals("", sdk._QdInvoke("sdk.closeAsync", ""));
		assertEquals("Ann", SFPlatform.exitData.getString("roleName"));
		assertEquals(3, SFPlatform.exitData.getInt("roleLevel"));
		assertFalse(SFPlatform.calls.contains("release"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void lifecycleReachesSdk() {
		SFPlatform.calls.clear();
		// restart() gives onRestart and then onStart. onActivityResult and onBackPressed are
		// called directly, and each must be passed on once, in this order.
		controller.pause().stop().restart().resume().newIntent(new Intent());
		activity.onActivityResult(1, 2, null);
		activity.onBackPressed();
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
				"onActivityResult", "onBackPressed"), SFPlatform.calls);
	}

	@Test
	public void glSurfaceReInitRelaunchesOnce() {
		// The flag starts true so that the test can see onGLSurfaceReInit clear it.
		Cocos2dxHelper.nativeSetSurfaceInit(true);
		activity.onGLSurfaceReInit();
		assertFalse(Cocos2dxHelper.sSurfaceInit);
		assertTrue(activity.isFinishing());
		controller.destroy();
		// The relaunch is only looked for after destroy; it has to open the game screen again with
		// FLAG_ACTIVITY_CLEAR_TASK set.
		Intent relaunch = shadowApp.getNextStartedActivity();
		assertEquals(TjxsmMainActivity.class.getName(), relaunch.getComponent().getClassName());
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

		// A screen closed without a re-init starts nothing, so only one relaunch is ever made.
		Robolectric.buildActivity(TjxsmMainActivity.class).setup().destroy();
		assertNull(shadowApp.getNextStartedActivity());
	}

	@Test
	public void closeDownExitsSdkAndUnbindsOnce() {
		// A second live screen shows that each one unbinds its own connection.
		ActivityController<TjxsmMainActivity> second = Robolectric.buildActivity(TjxsmMainActivity.class).setup();
		controller.destroy();
		assertTrue(SFPlatform.calls.contains("onDestroy"));
		assertNull(NotificationHelper.sService);
		assertEquals(1, shadowApp.getUnboundServiceConnections().size());

		// A repeated onDestroy must not unbind a second time; the count stays 1.
		activity.onDestroy();
		assertEquals(1, shadowApp.getUnboundServiceConnections().size());

		second.destroy();
		assertEquals(2, shadowApp.getUnboundServiceConnections().size());
		assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
	}

	@Test
	public void localNotificationReplacesTheLast() {
		NotificationService service = Robolectric.setupService(NotificationService.class);
		service.localPushMessage("k1", "Title", "Message");
		// Different keys still use notification id 1000, so the second message replaces the first
		// and the manager holds one.
		service.localPushMessage("k2", "Second", "Again");
		ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertEquals(1, manager.size());
		Notification notification = manager.getNotification(1000);
		assertEquals("Second", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Again", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.ic_launcher, notification.icon);
		// Only these two flag bits are checked; other bits set by the builder are ignored.
		assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS,
				notification.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS));
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(TjxsmMainActivity.class.getName(), tap.getComponent().getClassName());
	}
}
