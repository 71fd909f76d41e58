// Stand-in for the OpenFeint SDK and its game server, which no longer exists: the server's part
// is kept in memory for the process, and initialize signs in one local player.
package com.openfeint.api;

import android.content.Context;
import android.util.Log;

import com.openfeint.api.resource.User;
import com.openfeint.internal.OpenFeintInternal;

public class OpenFeint {
	private static final User LOCAL_PLAYER = new User();

	public static void initialize(Context context, OpenFeintSettings settings,
			OpenFeintDelegate delegate) {
		Log.i("OpenFeint", "signed in to " + settings.name + " (" + settings.id + ")");
		OpenFeintInternal.getInstance().currentUser = LOCAL_PLAYER;
	}

	public static User getCurrentUser() {
		return OpenFeintInternal.getInstance().currentUser;
	}
}
