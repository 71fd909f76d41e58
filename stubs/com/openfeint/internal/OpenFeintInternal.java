// Stand-in for the OpenFeint SDK's internals: who is signed in.
package com.openfeint.internal;

import com.openfeint.api.resource.User;

public class OpenFeintInternal {
	private static final OpenFeintInternal INSTANCE = new OpenFeintInternal();

	/** The signed-in player, or null; set by OpenFeint.initialize. */
	public volatile User currentUser;

	public static OpenFeintInternal getInstance() {
		return INSTANCE;
	}

	public void logoutUser(Runnable onDone) {
		currentUser = null;
		if (onDone != null) {
			onDone.run();
		}
	}
}
