/*
 * Exercises the OpenFeint facade against the in-memory stub server with one local player, signed
 * in fresh before each case. Scores, achievements and cloud saves written through the facade are
 * read back through it, and after Logout the same calls find no player. Each case uses its own
 * leaderboard and save keys, so a value it reads can only come from its own writes.
 */
package com.lantatra.OpenFeint;

import com.lantatra.Main.UnityPlayerProxyActivityEX;
import com.openfeint.api.OpenFeintSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Save, Load and getUserScore run on a worker thread, as the engine calls them, unless a case says. */
@RunWith(RobolectricTestRunner.class)
public class OpenFeintFacadeTest {

	@Before
	public void init() {
		UnityPlayerProxyActivityEX game = Robolectric
				.buildActivity(UnityPlayerProxyActivityEX.class).setup().get();
		// Idle after Init so anything Init posted to the main looper has run before a case starts.
		OpenFeintFacade.Init(game, new OpenFeintSettings("Test game", "1"), false);
		shadowOf(game.getMainLooper()).idle();
	}

	@Test
	public void submittedScoresComeBackAsTheUserScore() throws Exception {
		OpenFeintFacade.SubmitScore("scores", 500, false);
		// The cast unboxes the Long the job returns so assertEquals compares two longs.
		assertEquals(500L, (long) onEngineThread(() -> OpenFeintFacade.getUserScore("scores", false)));

		OpenFeintFacade.SubmitScoreWithoutCB("scoresWithoutCB", 300, false);
		assertEquals(300L,
				(long) onEngineThread(() -> OpenFeintFacade.getUserScore("scoresWithoutCB", false)));
	}

	@Test
	public void achievementsUnlock() {
		OpenFeintFacade.SubmitAchievement("firstKill", true);
		// The first unlock of an achievement reports newUnlock true.
		assertTrue(logged("SubmitAchievement Success! newUnlock = true"));

		OpenFeintFacade.SubmitAchievementWithoutCB("headshot");
		// headshot was already unlocked through the no-callback call, so the stub's set add fails
		// and this unlock reports newUnlock false.
		OpenFeintFacade.SubmitAchievement("headshot", true);
		assertTrue(logged("SubmitAchievement Success! newUnlock = false"));
	}

	@Test
	public void savedDataLoadsBackByVersionAndByKey() throws Exception {
		assertTrue(onEngineThread(() -> OpenFeintFacade.Save(7, "level=7", false)));
		assertEquals("level=7", onEngineThread(() -> OpenFeintFacade.Load(7, false)));

		assertTrue(onEngineThread(() -> OpenFeintFacade.Save("options", "sound=off", false)));
		assertEquals("sound=off", onEngineThread(() -> OpenFeintFacade.Load("options", false)));

		// A load of a never-saved key fails in the stub and comes back from the facade as an empty
		// string.
		assertEquals("", onEngineThread(() -> OpenFeintFacade.Load("never saved", false)));

		// On a thread that runs a looper, here the UI thread, the caller's looper is left running.
		assertTrue(OpenFeintFacade.Save("ui", "score=1", false));
		assertEquals("score=1", OpenFeintFacade.Load("ui", false));
	}

	@Test
	public void afterLogoutNothingReachesThePlayer() throws Exception {
		OpenFeintFacade.SubmitScore("logout", 900, false);
		OpenFeintFacade.Logout();

		// With no player signed in the score reads 0 rather than the 900 submitted before, and
		// Save reports false.
		assertEquals(0L, (long) onEngineThread(() -> OpenFeintFacade.getUserScore("logout", false)));
		assertFalse(onEngineThread(() -> OpenFeintFacade.Save("logout", "data", false)));
	}

	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OpenFeintFacade")) {
			if (item.msg.equals(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs the job on a new thread named engine and blocks in get() until it ends, rethrowing its
	 * failure wrapped in ExecutionException.
	 */
	private static <T> T onEngineThread(Callable<T> job) throws Exception {
		FutureTask<T> task = new FutureTask<T>(job);
		new Thread(task, "engine").start();
		return task.get();
	}
}
