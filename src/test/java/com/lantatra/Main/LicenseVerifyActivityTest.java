/*
 * Checks the licence gate both as the launcher opens it and by calling its checker callbacks
 * directly. Opened from the launch intent, the stub checker refuses, the gate hands the refusal to
 * the helper and stays open; allow(), or a helper that throws, starts the game's activity and
 * finishes the gate.
 */
package com.lantatra.Main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.fet.android.licensing.AcquireLicenseHelper;
import net.fet.android.licensing.LicenseCheckerCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicenseVerifyActivityTest {

	@Test
	public void launchedGateIsRefusedAndAsksTheHelper() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// Built from the manifest's launch intent, as Android would start it.
		ActivityController<? extends Activity> gate = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
				launch).setup();

		assertTrue(gate.get() instanceof LicenseVerifyActivity);
		// The stub helper's INFO line carries the action it was given, which here contains
		// licensed_broadcast.
		assertTrue(hasLog("AcquireLicenseHelper", "action=licensed_broadcast"));
		assertNull(shadowOf(gate.get()).getNextStartedActivity());
		// Refused, the gate neither starts the game nor finishes itself.
		assertFalse(gate.get().isFinishing());

		gate.destroy();
		// The gate's destroy reaches the checker's onDestroy.
		assertTrue(hasLog("LicenseChecker", "destroyed"));
	}

	@Test
	public void allowOpensTheGame() {
		LicenseVerifyActivity gate = Robolectric.buildActivity(LicenseVerifyActivity.class)
				.setup().get();

		gate.allow();

		assertOpensTheGame(gate);
	}

	@Test
	public void helperThatThrowsOpensTheGame() {
		LicenseVerifyActivity gate = Robolectric.buildActivity(LicenseVerifyActivity.class)
				.setup().get();

		// The helper is replaced by one that throws, to show the gate still opens the game when
		// leading the player to the store fails.
		gate.dontAllow(LicenseCheckerCallback.DontAllowReason.NO_LICENSE,
				new AcquireLicenseHelper() {
					@Override
					public void helpAcquire(Activity activity, String action) {
						throw new IllegalStateException("no store");
					}
				});

		assertOpensTheGame(gate);
	}

	/**
	 * The next started activity must target the game's activity class by name, and the gate must
	 * be finishing.
	 */
	private static void assertOpensTheGame(Activity gate) {
		Intent started = shadowOf(gate).getNextStartedActivity();
		assertEquals(UnityPlayerProxyActivityEX.class.getName(),
				started.getComponent().getClassName());
		assertTrue(gate.isFinishing());
	}

	/**
	 * Only INFO entries count, and the text may appear anywhere in the message.
	 */
	private static boolean hasLog(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.type == Log.INFO && item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
