/*
 * Wraps the AppBrain SDK for one activity: the constructor initializes AppBrain with it, and the
 * other methods forward settings lookups and interstitial or offer-wall requests for that
 * activity.
 */
package com.lantatra.AppBrain;

import android.app.Activity;

import com.appbrain.AppBrain;

public class AppBrainFacade {

	private Activity mActivity;
	private boolean mshowDebug;

	public AppBrainFacade(Activity currentActivity) {
		mActivity = currentActivity;
		// Initialize the Appbrain ads.
		AppBrain.init(mActivity);
	}

	String getSettings(String key_str, String default_value_str) {
		return AppBrain.getSettings().get(key_str, default_value_str);
	}

	void maybeShowInterstitial() {
		AppBrain.getAds().maybeShowInterstitial(mActivity);
	}

	void showInterstitial() {
		AppBrain.getAds().showInterstitial(mActivity);
	}

	void showOfferWall() {
		AppBrain.getAds().showOfferWall(mActivity);
	}
}
