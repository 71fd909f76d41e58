/*
 * Drives the AdMob banner viewer on a real game activity under Robolectric and checks the views it
 * leaves behind: a container with id 123 hung on the activity's content view, holding at most one
 * AdView with id 124. Each case calls setupAds, destroyAds or destroyOldAds, then drains the main
 * looper with idle() before looking, since the assertions read the view tree after that queued
 * work has run. Keywords are checked through the stub AdView's newest loadAd log line rather than
 * through the view.
 */
package com.lantatra.Admob;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;
import com.lantatra.Main.UnityPlayerProxyActivityEX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdMobViewerTest {
	/**
	 * Gravity flags are OR-ed, so this one value asks for the banner centred along the bottom
	 * edge.
	 */
	private static final int CENTER_BOTTOM = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

	private Activity game;
	private AdMobViewer viewer;

	@Before
	public void openGame() {
		game = Robolectric.buildActivity(UnityPlayerProxyActivityEX.class).setup().get();
		viewer = new AdMobViewer(game, "YOUR_BANNER_UNIT_ID", false);
	}

	@Test
	public void showLaysOneBannerOverTheContentWithTheKeywords() {
		// The expected set {a, "", b} shows the string is cut at each single space: the double
		// space yields an empty keyword and the repeated a collapses into one.
		viewer.setupAds(1, CENTER_BOTTOM, "a  b a", false);
		idle();

		LinearLayout container = container();
		assertSame(game.findViewById(android.R.id.content), container.getParent());
		assertEquals(CENTER_BOTTOM, container.getGravity());
		assertEquals(1, container.getChildCount());
		AdView adView = (AdView) container.getChildAt(0);
		assertEquals(124, adView.getId());
		assertTrue(adView.getAnimation() instanceof AlphaAnimation);
		// Building the expectation as a HashSet of the same words makes its toString order match
		// the stub request's HashSet.
		assertEquals(new HashSet<String>(Arrays.asList("a", "", "b")).toString(), lastKeywords());

		// A negative first argument moves the existing container and keeps the same banner, and
		// null keywords reach the request as an empty set.
		viewer.setupAds(-1, Gravity.TOP | Gravity.LEFT, null, false);
		idle();
		assertEquals(Gravity.TOP | Gravity.LEFT, container.getGravity());
		assertEquals(1, container.getChildCount());
		assertSame(adView, container.getChildAt(0));
		assertEquals("[]", lastKeywords());
		// An empty keyword string also reaches the request as an empty set, not as one empty word.
		viewer.setupAds(2, CENTER_BOTTOM, "", false);
		idle();
		assertEquals("[]", lastKeywords());
	}

	@Test
	public void hideEmptiesTheContainerAndTheNextShowBuildsANewBanner() {
		viewer.setupAds(1, CENTER_BOTTOM, null, false);
		idle();
		View first = game.findViewById(124);

		viewer.setupAds(0, CENTER_BOTTOM, null, false);
		idle();
		assertEquals(0, container().getChildCount());

		viewer.setupAds(1, CENTER_BOTTOM, null, false);
		idle();
		assertEquals(1, container().getChildCount());
		// The banner shown after a hide is a new AdView, not the one that was removed.
		assertNotSame(first, container().getChildAt(0));
	}

	@Test
	public void destroyAdsEmptiesTheContainer() {
		viewer.setupAds(1, CENTER_BOTTOM, null, false);
		// Both calls are queued before one idle(), so the destroy runs after the show and the
		// container ends empty.
		viewer.destroyAds(false);
		idle();

		assertEquals(0, container().getChildCount());
	}

	@Test
	public void destroyOldAdsEmptiesAnEarlierViewersContainer() {
		viewer.setupAds(1, CENTER_BOTTOM, null, false);
		idle();

		// A second viewer on the same activity finds the first one's container by its id and
		// clears it.
		new AdMobViewer(game, "YOUR_BANNER_UNIT_ID", false).destroyOldAds(false);
		idle();

		assertEquals(0, container().getChildCount());
	}

	@Test
	public void logContentViewWalksDepthFirstOnlyWithDebug() {
		LinearLayout root = new LinearLayout(game);
		FrameLayout frame = new FrameLayout(game);
		frame.addView(new TextView(game));
		root.addView(frame);
		root.addView(new View(game));

		ShadowLog.reset();
		// With the debug flag false nothing at all is logged under the tag.
		AdMobViewer.logContentView(root, "", false);
		assertEquals(0, ShadowLog.getLogsForTag("AdMobViewer").size());

		AdMobViewer.logContentView(root, "", true);
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdMobViewer")) {
			lines.add(item.msg);
		}
		// Depth first, one extra leading space per level, each line the view's class name.
		assertEquals(Arrays.asList("android.widget.LinearLayout", " android.widget.FrameLayout",
				"  android.widget.TextView", " android.view.View"), lines);
	}

	private LinearLayout container() {
		return game.findViewById(123);
	}

	private void idle() {
		shadowOf(game.getMainLooper()).idle();
	}

	/**
	 * Returns the text after "keywords=" in the newest AdView log line; if no such line was logged
	 * yet, get(-1) throws.
	 */
	private static String lastKeywords() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdView");
		String msg = logs.get(logs.size() - 1).msg;
		return msg.substring(msg.indexOf("keywords=") + "keywords=".length());
	}
}
