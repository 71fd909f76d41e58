// Stand-in for the AdMob SDK's banner view: no ad service is reachable from this machine, so the
// banner shows as one solid box of its size, and loadAd logs what reached the request.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		float density = activity.getResources().getDisplayMetrics().density;
		setMinimumWidth(Math.round(adSize.width * density));
		setMinimumHeight(Math.round(adSize.height * density));
		setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd unit=" + adUnitId + " keywords=" + request.keywords);
	}

	public void destroy() {
		Log.i("AdView", "destroy unit=" + adUnitId);
	}
}
