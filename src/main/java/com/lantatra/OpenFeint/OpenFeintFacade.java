/*
 * Gives a caller plain static methods for OpenFeint: initialization, score and achievement
 * submission, logout, cloud save and load, and reading the current user's score. Submissions
 * return at once and only log their callbacks when debug is set. Save, Load and getUserScore
 * instead block the calling thread. Each one clears the shared handle_done flag and starts an
 * asynchronous request whose callback stores its outcome in a static field and sets the flag. It
 * then polls with waitSleep until the flag is set or the time runs out, and returns whatever the
 * static field holds at that moment.
 */
package com.lantatra.OpenFeint;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.CloudStorage;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.internal.OpenFeintInternal;

public class OpenFeintFacade {

	/**
	 * OpenFeintの初期化。<br>
	 * UIスレッドでOpenFeint.initialize()を呼び出す。
	 */
	public static void Init(final Activity currentActivity,
			final OpenFeintSettings settings, final boolean debug) {

		if (debug) {
			Log.d("OpenFeintFacade", "Init() called");
		}

		// UIスレッドで初期化する
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// initialize runs on the UI thread and gets an empty anonymous OpenFeintDelegate,
				// so no delegate callbacks are overridden.
				OpenFeint.initialize(currentActivity, settings,
						new OpenFeintDelegate() {
						});
			}
		});
	}

	public static void SubmitScore(final String leaderboard, final int score,
			final boolean debug) {
		if (debug) {
			Log.d("OpenFeintFacade", "SubmitScore(" + score + ") on "
					+ leaderboard);
		}

		Score s = new Score(score);
		Leaderboard l = new Leaderboard(leaderboard);

		s.submitTo(l, new Score.SubmitToCB() {

			@Override
			public void onBlobUploadFailure(String exceptionMessage) {
				if (debug) {
					Log.d("OpenFeintFacade",
							"SubmitScore onBlobUploadFailure. exceptionMessage"
									+ " = " + exceptionMessage);
				}
			}

			@Override
			public void onBlobUploadSuccess() {
				if (debug) {
					Log.d("OpenFeintFacade",
							"SubmitScore onBlobUploadSuccess.");
				}
			}

			@Override
			public void onFailure(String exceptionMessage) {
				if (debug) {
					Log.d("OpenFeintFacade",
							"SubmitScore Failure! exceptionMessage" + " = "
									+ exceptionMessage);
				}
			}

			@Override
			public void onSuccess(boolean newHighScore) {
				if (debug) {
					Log.d("OpenFeintFacade", "SubmitScore Success!"
							+ " newHighScore = " + newHighScore);
				}
			}

		});
	}

	public static void SubmitScoreWithoutCB(final String leaderboard,
			final int score, final boolean debug) {
		if (debug) {
			Log.d("OpenFeintFacade", "SubmitScore(" + score + ") on "
					+ leaderboard);
		}

		Score s = new Score(score);
		Leaderboard l = new Leaderboard(leaderboard);

		// No callback is passed, so the outcome of the submission is never observed.
		s.submitTo(l, null);
	}

	public static void SubmitAchievement(final String achievementID,
			final boolean debug) {

		Achievement a = new Achievement(achievementID);

		a.unlock(new Achievement.UnlockCB() {

			@Override
			public void onFailure(String exceptionMessage) {
				if (debug) {
					Log.d("OpenFeintFacade",
							"SubmitAchievement Failure. exceptionMessage"
									+ " = " + exceptionMessage);
				}
			}

			@Override
			public void onSuccess(boolean newUnlock) {
				if (debug) {
					Log.d("OpenFeintFacade", "SubmitAchievement Success!"
							+ " newUnlock = " + newUnlock);
				}
			}

		});

	}

	public static void SubmitAchievementWithoutCB(final String achievementID) {
		new Achievement(achievementID).unlock(null);
	}

	// ログアウト
	public static void Logout() {
		OpenFeintInternal.getInstance().logoutUser(null);
	}

	/** 保存時タイムアウト時間 */
	static final int SAVE_TIMEOUT = 50;
	/** ロード時タイムアウト時間 */
	static final int LOAD_TIMEOUT = 50;
	/** 保存結果 */
	static boolean result = false;
	/** ロードデータ */
	static String result_data = "";
	/** 完了フラグ */
	static volatile boolean handle_done;

	/** ユーザースコア */
	static long user_score;

	/** ゲームデータ保存 */
	public static boolean Save(int version, final String data,
			final boolean debug) {
		// The key is built from the version: version 3 saves under "GameData3". Load(int) builds
		// its key the same way, so the two pair up.
		return Save("GameData" + version, data, debug);
	}

	/** ゲームデータ保存.key指定 */
	public static boolean Save(final String key, final String data,
			final boolean debug) {

		handle_done = false;
		// result starts as false, so a wait that runs out before any callback arrives makes Save
		// return false.
		result = false;

		if (debug) {
			Log.d("OpenFeintFacade",
					"Save Start time=" + System.currentTimeMillis()
							+ ",length="
							+ (data != null ? data.getBytes().length : "n/a")
							+ ",data=" + data);
		}

		// data must be non-null here, because its bytes are taken with the platform default
		// charset.
		CloudStorage.save(key, data.getBytes(), new CloudStorage.SaveCB() {

			@Override
			public void onFailure(String reason) {
				if (debug) {
					Log.d("OpenFeintFacade", "Save Failure. key=" + key
							+ ",reason=" + reason);
				}
				result = false;

				handle_done = true;
			}

			@Override
			public void onSuccess() {
				if (debug) {
					Log.d("OpenFeintFacade", "Save Successful. key=" + key);
				}

				result = true;

				handle_done = true;
			}
		});

		// Blocks for at most SAVE_TIMEOUT polls of 200 ms, which is 50 × 200 ms = 10 s, and
		// returns early once a callback sets handle_done.
		waitSleep(SAVE_TIMEOUT, debug);

		if (debug) {
			Log.d("OpenFeintFacade", "Save End time=" + System.currentTimeMillis());
		}

		return result;
	}

	public static String Load(final int version, final boolean debug) {
		return Load("GameData" + version, debug);
	}

	public static String Load(final String key, final boolean debug) {

		handle_done = false;
		// Load returns "" on failure, on a null payload (result_data keeps this reset value) and
		// on timeout, so a caller cannot tell these cases from empty saved data.
		result_data = "";

		if (debug) {
			Log.d("OpenFeintFacade", "Load Start time="
					+ System.currentTimeMillis());
		}

		CloudStorage.load(key, new CloudStorage.LoadCB() {

			@Override
			public void onFailure(String reason) {
				if (debug) {
					Log.d("OpenFeintFacade", "Load Failure. key=" + key
							+ ",reason=" + reason);
				}

				result_data = "";

				handle_done = true;
			}

			@Override
			public void onSuccess(byte[] data) {
				if (data != null) {
					if (debug) {
						Log.d("OpenFeintFacade", "Load Successful. key="
								+ key + ",length=" + data.length + ",data="
								+ new String(data));
					}
					// The bytes are decoded with the platform default charset, the same charset
					// Save uses to encode.
					result_data = new String(data);
				} else {
					if (debug) {
						Log.d("OpenFeintFacade", "Load Successful. key="
								+ key + ",data=null");
					}
				}

				handle_done = true;
			}
		});

		waitSleep(LOAD_TIMEOUT, debug);

		if (debug) {
			Log.d("OpenFeintFacade", "Load End time=" + System.currentTimeMillis());
		}

		return result_data;
	}

	/** 自分のスコア取得 */
	public static long getUserScore(String leaderboardID, final boolean debug) {
		handle_done = false;

		// user_score stays 0 when the callback reports failure or a null score, or does not arrive
		// in time, so 0 is also the fallback result.
		user_score = 0;

		Leaderboard.GetUserScoreCB cb = new Leaderboard.GetUserScoreCB() {
			@Override
			public void onSuccess(Score userScore) {
				if (userScore != null) {
					if (debug) {
						Log.d("OpenFeintFacade", "getUserScores Successful. score="
								+ userScore.score);
					}
					user_score = userScore.score;
				} else {
					if (debug) {
						Log.d("OpenFeintFacade", "getUserScores Successful. score=null");
					}
				}

				handle_done = true;

			}

			@Override
			public void onFailure(String exceptionMessage) {
				if (debug) {
					Log.d("OpenFeintFacade", "getUserScores Failure. reason="
							+ exceptionMessage);
				}
				handle_done = true;
			}
		};

		if (debug) {
			Log.d("OpenFeintFacade", "getUserScore Start time="
					+ System.currentTimeMillis());
		}

		Leaderboard leaderboard = new Leaderboard(leaderboardID);

		// Asks for the score of OpenFeint's current user. The wait below uses LOAD_TIMEOUT, so it
		// also gives up after about 10 s.
		leaderboard.getUserScore(OpenFeint.getCurrentUser(), cb);

		waitSleep(LOAD_TIMEOUT, debug);

		if (debug) {
			Log.d("OpenFeintFacade", "getUserScore End time="
					+ System.currentTimeMillis());
		}
		return user_score;
	}

	/** Handler待ち */
	static void waitHandler(int count, final boolean debug) {

		// Only a looper prepared here is quit; the caller's own looper keeps running.
		boolean prepared = Looper.myLooper() == null;
		try {
			if (prepared)
				Looper.prepare();

			// new Handler() binds to the current thread's looper, which is why one is prepared
			// above when the thread has none.
			Handler handler = new Handler();
			for (int time = 0; handle_done == false && time < count; time++) {
				if (debug) {
					Log.d("OpenFeintFacade", "waitHandler pause time=" + time);
				}
				// The loop posts up to count runnables, each due 200 ms later, and moves on
				// without pausing between posts; the runnables only log.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (debug) {
							Log.d("OpenFeintFacade", "waitHandler Runnable run");
						}
					}
				}, 200); // 0.2 sec.
			}
		} catch (Exception e) {
			if (debug) {
				Log.e("OpenFeintFacade", "waitHandler exception=" + e.toString());
			}
		} finally {
			if (prepared)
				Looper.myLooper().quit();
		}
	}

	/** Sleep待ち */
	static void waitSleep(int count, final boolean debug) {

		// Only a looper prepared here is quit; the caller's own looper keeps running.
		boolean prepared = Looper.myLooper() == null;
		try {
			if (prepared)
				Looper.prepare();

			// Each pass sleeps 200 ms, so a count of 50 limits the wait to about 10 s. Because
			// handle_done is volatile, a write from a callback thread ends the loop at the next
			// check.
			for (int time = 0; handle_done == false && time < count; time++) {
				if (debug) {
					Log.d("OpenFeintFacade", "waitHandler sleep time=" + time);
				}

				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					if (debug) {
						Log.e("OpenFeintFacade", "waitHandler exception1="
								+ e.toString());
					}
				}

			}
		} catch (Exception e) {
			if (debug) {
				Log.e("OpenFeintFacade", "waitHandler exception2=" + e.toString());
			}
		} finally {
			if (prepared)
				Looper.myLooper().quit();
		}
	}

}
