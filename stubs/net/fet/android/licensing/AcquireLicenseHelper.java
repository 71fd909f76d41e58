// Stand-in for the licence library's helper that leads the player to the store to acquire a
// licence. No store is on this machine: it logs that and returns, and never sends the action.
package net.fet.android.licensing;

import android.app.Activity;
import android.util.Log;

public class AcquireLicenseHelper {

	public void helpAcquire(Activity activity, String action) {
		Log.i("AcquireLicenseHelper", "no store to acquire a licence from; action=" + action);
	}
}
