/*
 * Checks that the AppBrain facade forwards to the stub service on the activity it was given:
 * settings fall back to the caller's default, and each ad call leaves a showing dialog titled for
 * that ad.
 */
package com.lantatra.AppBrain;

import android.app.AlertDialog;

import com.lantatra.Main.UnityPlayerProxyActivityEX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppBrainFacadeTest {
	private AppBrainFacade facade;

	@Before
	public void openGame() {
		facade = new AppBrainFacade(
				Robolectric.buildActivity(UnityPlayerProxyActivityEX.class).setup().get());
	}

	@Test
	public void getSettingsGivesTheDefault() {
		assertEquals("10", facade.getSettings("bonus", "10"));
	}

	@Test
	public void interstitialsAndOfferWallShowOnTheActivity() {
		facade.maybeShowInterstitial();
		// The first dialog is dismissed so only one dialog stays on screen before showInterstitial
		// opens the next.
		assertShowing("Interstitial ad").dismiss();

		facade.showInterstitial();
		assertShowing("Interstitial ad");

		facade.showOfferWall();
		assertShowing("Offer wall");
	}

	/**
	 * Asserts the newest dialog is showing with the given title and returns it.
	 */
	private static AlertDialog assertShowing(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}
}
