// Stand-in for the licence library: the callback the licence checker answers through.
package net.fet.android.licensing;

public interface LicenseCheckerCallback {

	enum DontAllowReason {
		NO_LICENSE, MISSING_MARKET_CLIENT
	}

	void allow();

	void dontAllow(DontAllowReason reason, AcquireLicenseHelper helper);
}
