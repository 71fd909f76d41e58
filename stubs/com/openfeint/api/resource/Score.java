// Stand-in for the OpenFeint SDK: a score, which the server keeps as the player's best per
// leaderboard. Callbacks run at once on the caller's thread.
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class Score {
	public long score;

	public Score(long score) {
		this.score = score;
	}

	public interface SubmitToCB {
		void onSuccess(boolean newHighScore);

		void onFailure(String exceptionMessage);

		void onBlobUploadSuccess();

		void onBlobUploadFailure(String exceptionMessage);
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		User user = OpenFeint.getCurrentUser();
		if (user == null) {
			if (cb != null) {
				cb.onFailure("no player signed in");
			}
			return;
		}
		Long best = user.bestScores.get(leaderboard.resourceID);
		boolean newHighScore = best == null || score > best;
		if (newHighScore) {
			user.bestScores.put(leaderboard.resourceID, score);
		}
		if (cb != null) {
			cb.onSuccess(newHighScore);
		}
	}
}
