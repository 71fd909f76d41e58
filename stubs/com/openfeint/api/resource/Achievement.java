// Stand-in for the OpenFeint SDK: an achievement, unlocked once for the signed-in player.
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class Achievement {
	final String resourceID;

	public Achievement(String resourceID) {
		this.resourceID = resourceID;
	}

	public interface UnlockCB {
		void onSuccess(boolean newUnlock);

		void onFailure(String exceptionMessage);
	}

	public void unlock(UnlockCB cb) {
		User user = OpenFeint.getCurrentUser();
		if (user == null) {
			if (cb != null) {
				cb.onFailure("no player signed in");
			}
			return;
		}
		boolean newUnlock = user.achievements.add(resourceID);
		if (cb != null) {
			cb.onSuccess(newUnlock);
		}
	}
}
