/*
 * Plays one session end to end as the hosts would: the launcher's activity from the manifest, the
 * game's activity, then every plug-in call in the order the engine's scripts make them, printing a
 * numbered "===" line after each step. Banner steps drain the main looper before printing, because
 * the viewer's view work is queued there; package-private plug-in methods go through call(), and
 * Save, Load and getUserScore go through offUiThread(). It asserts nothing, so it shows what
 * happens rather than failing.
 */
package com.lantatra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lantatra.Admob.AdMobViewer;
import com.lantatra.AppBrain.AppBrainFacade;
import com.lantatra.Main.UnityPlayerProxyActivityEX;
import com.lantatra.OpenFeint.OpenFeintFacade;
import com.openfeint.api.OpenFeintSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the hosts' part. Android opens the launcher activity (the licence gate), and
 * behind its check the game's activity; the engine's scripts then call each plug-in job once.
 * Run with: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void run() throws Exception {
		// Sends Robolectric's captured Log output to standard output, so the stubs' log lines
		// appear between the printed steps.
		ShadowLog.stream = System.out;

		// Android: the launcher opens the activity that the manifest names.
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// The class named in the launch intent is loaded by name, so the step follows whatever the
		// manifest declares as the launcher.
		Class<? extends Activity> gateClass = Class.forName(
				launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> gate = Robolectric.buildActivity(gateClass, launch)
				.setup();
		// The stub checker refuses every check, so no activity is started here and the refused
		// branch is printed.
		Intent next = shadowOf(gate.get()).getNextStartedActivity();
		print("1. licence gate " + gateClass.getSimpleName() + ": "
				+ (next == null ? "refused, the game is not opened" : "opens " + next));
		// Destroying the gate drives it through its destroy callbacks, where the licence checker
		// logs that it is destroyed.
		gate.destroy();

		// Behind that check, the game's activity as allow() opens it.
		Activity game = Robolectric.buildActivity(UnityPlayerProxyActivityEX.class).setup().get();
		print("3. game activity: " + game.getClass().getName());

		// The engine's scripts: banner ads.
		AdMobViewer ads = new AdMobViewer(game, "YOUR_BANNER_UNIT_ID", true);
		ads.setupAds(1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, "shooter  action shooter", true);
		shadowOf(game.getMainLooper()).idle();
		print("4. banner shown: " + banner(game));
		// logContentView is package-private, so it is reached by name; with debug true it logs the
		// whole decor view tree, one indented class name per line.
		call(AdMobViewer.class, null, "logContentView", game.getWindow().getDecorView(), "", true);
		print("8. view tree logged");
		ads.setupAds(0, Gravity.BOTTOM, null, true);
		shadowOf(game.getMainLooper()).idle();
		print("5. banner hidden: " + banner(game));
		// setupAds and destroyAds are queued before a single idle(), so the destroy runs last and
		// the container is left empty.
		ads.setupAds(1, Gravity.TOP, null, true);
		call(AdMobViewer.class, ads, "destroyAds", true);
		shadowOf(game.getMainLooper()).idle();
		print("6. ads destroyed: " + banner(game));
		ads.setupAds(1, Gravity.TOP, "", true);
		// A fresh viewer's destroyOldAds clears the banner the first viewer just showed, through
		// the shared container id 123.
		call(AdMobViewer.class, new AdMobViewer(game, "YOUR_BANNER_UNIT_ID", true),
				"destroyOldAds", true);
		shadowOf(game.getMainLooper()).idle();
		print("7. old ads destroyed: " + banner(game));

		// AppBrain.
		AppBrainFacade appBrain = new AppBrainFacade(game);
		// The stub settings always return the default given, so this prints 10.
		print("9. AppBrain setting: "
				+ call(AppBrainFacade.class, appBrain, "getSettings", "bonus", "10"));
		call(AppBrainFacade.class, appBrain, "maybeShowInterstitial");
		// latestDialogTitle() reads the most recent dialog, so each line shows what the call just
		// before it opened.
		print("10. maybe interstitial: " + latestDialogTitle());
		call(AppBrainFacade.class, appBrain, "showInterstitial");
		print("10. interstitial: " + latestDialogTitle());
		call(AppBrainFacade.class, appBrain, "showOfferWall");
		print("11. offer wall: " + latestDialogTitle());

		// OpenFeint.
		OpenFeintFacade.Init(game, new OpenFeintSettings("Example game", "1"), true);
		// Idle lets any work Init posted to the main looper run before scores are submitted.
		shadowOf(game.getMainLooper()).idle();
		print("12. OpenFeint started");
		OpenFeintFacade.SubmitScore("leaderboard1", 1200, true);
		OpenFeintFacade.SubmitScoreWithoutCB("leaderboard2", 800, true);
		print("13. scores submitted");
		OpenFeintFacade.SubmitAchievement("achievement1", true);
		OpenFeintFacade.SubmitAchievementWithoutCB("achievement2");
		print("14. achievements unlocked");
		print("15. save by version: " + offUiThread(() -> OpenFeintFacade.Save(1, "level=3", true)));
		print("15. save by key: " + offUiThread(() -> OpenFeintFacade.Save("options", "sound=off", true)));
		print("16. load by version: " + offUiThread(() -> OpenFeintFacade.Load(1, true)));
		print("16. load by key: " + offUiThread(() -> OpenFeintFacade.Load("options", true)));
		// A key never saved loads as an empty string, which the quotes make visible.
		print("16. load of a key never saved: \""
				+ offUiThread(() -> OpenFeintFacade.Load("never saved", true)) + "\"");
		print("17. own score: "
				+ offUiThread(() -> OpenFeintFacade.getUserScore("leaderboard1", true)));
		OpenFeintFacade.Logout();
		// After Logout no player is signed in, so the own score reads 0.
		print("18. logged out; own score now: "
				+ offUiThread(() -> OpenFeintFacade.getUserScore("leaderboard1", true)));
	}

	private static void print(String line) {
		System.out.println("=== " + line);
	}

	private static String banner(Activity game) {
		ViewGroup container = game.findViewById(123);
		// Null means no container was ever added, as distinct from an empty one.
		return container == null ? "no container"
				: "container holds " + container.getChildCount() + " view(s)";
	}

	private static CharSequence latestDialogTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getTitle();
	}

	/** Package-private plug-in methods, reached by name as the engine reaches them through JNI. */
	private static Object call(Class<?> type, Object target, String name, Object... args)
			throws Exception {
		// Matches by name and argument count only, invoking the first such declared method; static
		// methods take a null target, and anything the method throws comes back wrapped in
		// InvocationTargetException.
		for (Method method : type.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				return method.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** The engine calls Save, Load and getUserScore off the UI thread. */
	private static <T> T offUiThread(Callable<T> job) throws Exception {
		FutureTask<T> task = new FutureTask<T>(job);
		Thread thread = new Thread(task, "engine");
		thread.start();
		// get() blocks until the job finishes on the new thread and rethrows its failure wrapped
		// in ExecutionException.
		return task.get();
	}
}
