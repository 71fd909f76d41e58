// Stand-in for the OpenFeint SDK: a leaderboard, read from the scores the server keeps.
package com.openfeint.api.resource;

public class Leaderboard {
	final String resourceID;

	public Leaderboard(String resourceID) {
		this.resourceID = resourceID;
	}

	public interface GetUserScoreCB {
		/** userScore is null when the player has none on this leaderboard. */
		void onSuccess(Score userScore);

		void onFailure(String exceptionMessage);
	}

	public void getUserScore(User user, GetUserScoreCB cb) {
		if (user == null) {
			cb.onFailure("no player signed in");
			return;
		}
		Long best = user.bestScores.get(resourceID);
		cb.onSuccess(best == null ? null : new Score(best));
	}
}
