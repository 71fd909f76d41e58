// Stand-in for AppBrain's ad service: no remote settings or ads reach this machine, so settings
// give their defaults and each ad shows as a plain dialog on the activity, titled for what it is.
package com.appbrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class AppBrain {
	private static final Settings SETTINGS = new Settings();
	private static final Ads ADS = new Ads();

	public static void init(Context context) {
		Log.i("AppBrain", "initialised for " + context.getPackageName());
	}

	public static Settings getSettings() {
		return SETTINGS;
	}

	public static Ads getAds() {
		return ADS;
	}

	public static class Settings {
		public String get(String key, String defaultValue) {
			return defaultValue;
		}
	}

	public static class Ads {
		private AlertDialog interstitial;

		public void maybeShowInterstitial(Activity activity) {
			if (interstitial == null || !interstitial.isShowing()) {
				showInterstitial(activity);
			}
		}

		public void showInterstitial(Activity activity) {
			interstitial = show(activity, "Interstitial ad");
		}

		public void showOfferWall(Activity activity) {
			show(activity, "Offer wall");
		}

		private static AlertDialog show(Activity activity, String title) {
			return new AlertDialog.Builder(activity).setTitle(title)
					.setPositiveButton("Close", null).show();
		}
	}
}
