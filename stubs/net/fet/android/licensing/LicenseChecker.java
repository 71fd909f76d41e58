// Stand-in for the licence library and its server: no licence server is reachable from this
// machine, so every check is refused with NO_LICENSE. No key, setting or date lets it allow.
package net.fet.android.licensing;

import android.content.Context;
import android.util.Log;

public class LicenseChecker {
	private static final String TAG = "LicenseChecker";

	public LicenseChecker(Context context, Obfuscator obfuscator) {
	}

	public void checkAccess(LicenseCheckerCallback callback) {
		Log.i(TAG, "no licence found");
		callback.dontAllow(LicenseCheckerCallback.DontAllowReason.NO_LICENSE,
				new AcquireLicenseHelper());
	}

	public void onDestroy() {
		Log.i(TAG, "destroyed");
	}
}
