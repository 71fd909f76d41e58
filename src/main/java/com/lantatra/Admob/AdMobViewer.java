/*
 * Shows, hides and tears down one AdMob banner inside an activity's content view, and its setup
 * and teardown methods do their view work on the UI thread through runOnUiThread. setupAds finds
 * or creates a full-screen horizontal LinearLayout and an AdView by fixed view IDs, so repeated
 * calls reuse what an earlier call attached. Enabling adds the banner, fades it in and loads a
 * request; disabling empties the layout and destroys the banner. destroyAds and destroyOldAds
 * empty the layout and null the shared layout and adView fields, which setupAds fills again on its
 * next run. logContentView is a separate recursive dump of a view tree.
 */
package com.lantatra.Admob;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class AdMobViewer {
	private String MY_BANNER_UNIT_ID;

	/**
	 * Fixed IDs let findViewById locate the container and banner that an earlier setupAds call
	 * attached, so they must not match other view IDs in the activity.
	 */
	private int layoutID = 123;
	private int adViewID = 124;
	/**
	 * Build.VERSION.SDK holds the API level as a string, so it is parsed once here.
	 */
	private int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

	private Activity mActivity;
	private LinearLayout layout;
	private AdView adView;
	private boolean madViewEnabled;
	private boolean mshowDebug;

	/**
	 * BANNER_ID only chooses which channel line is logged when showDebug is set; the banner itself
	 * is built from the unit ID assigned here.
	 */
	public AdMobViewer(Activity currentActivity, String BANNER_ID,
			boolean showDebug) {
		mActivity = currentActivity;
		MY_BANNER_UNIT_ID = "YOUR_BANNER_UNIT_ID";
		if (showDebug) {
			if (BANNER_ID.equals("YOUR_BANNER_UNIT_ID")) {
				Log.i("AdMobViewer", "Channel=PARTNER_A");
			} else if (BANNER_ID.equals("YOUR_BANNER_UNIT_ID")) {
				Log.i("AdMobViewer", "Channel=PARTNER_B");
			} else if (BANNER_ID.equals("YOUR_BANNER_UNIT_ID")) {
				Log.i("AdMobViewer", "Channel=PARTNER_C");
			} else if (BANNER_ID.equals("YOUR_BANNER_UNIT_ID")) {
				Log.i("AdMobViewer", "Channel=STUDIO_EN");
			} else if (BANNER_ID.equals("YOUR_BANNER_UNIT_ID")) {
				Log.i("AdMobViewer", "Channel=STUDIO_JP");
			} else if (BANNER_ID.equals("YOUR_BANNER_UNIT_ID")) {
				Log.i("AdMobViewer", "Channel=STUDIO_CN");
			} else if (BANNER_ID.equals("YOUR_BANNER_UNIT_ID")) {
				Log.i("AdMobViewer", "Channel=STUDIO_TW");
			} else {
				Log.i("AdMobViewer", "Channel=UNKNOWN");
			}
		}
	}

	/**
	 * Any nonzero adViewEnabled shows the banner and 0 removes it. The flags are stored in fields
	 * before posting, so the runnable reads whatever they hold when it runs on the UI thread.
	 */
	public void setupAds(int adViewEnabled, int alignment, String keywords,
			boolean showDebug) {
		madViewEnabled = adViewEnabled != 0;
		mshowDebug = showDebug;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mshowDebug)
					Log.i("AdMobViewer", "setupAds Begin");
				if (mshowDebug)
					Log.i("AdMobViewer", "setupAds mActivity=" + mActivity);
				if (mshowDebug)
					Log.i("AdMobViewer",
							"setupAds getBaseContext=" + mActivity.getBaseContext());
				if (mshowDebug)
					Log.i("AdMobViewer",
							"setupAds getApplicationContext="
									+ mActivity.getApplicationContext());
				layout = mActivity.findViewById(layoutID);
				if (mshowDebug)
					Log.i("AdMobViewer", "setupAds check layout = " + layout);
				// destroyAds and destroyOldAds only empty this container and leave it attached
				// with layoutID, so a later call finds it again and no second container is added.
				if (layout == null) {
					layout = new LinearLayout(mActivity);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setId(layoutID);

					if (mshowDebug)
						Log.i("AdMobViewer", "setupAds addContentView = "
								+ layout);
					// Filling the parent in both directions lets the gravity below place the
					// banner at any edge or corner.
					mActivity
							.addContentView(layout, new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT));
				}
				// alignment is a Gravity value, e.g. Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
				// puts the banner at the bottom middle; it is applied on every call, so a later
				// call can move an existing banner.
				layout.setGravity(alignment);
				adView = mActivity.findViewById(adViewID);
				if (mshowDebug)
					Log.i("AdMobViewer", "setupAds check adView = " + adView);
				// After removeAllViews the banner is detached, so this lookup returns null and a
				// new AdView is built.
				if (adView == null) {
					if (mshowDebug)
						Log.i("AdMobViewer", "setupAds try new AdView");
					adView = new AdView(mActivity, AdSize.BANNER,
							MY_BANNER_UNIT_ID);

					adView.setId(adViewID);
					// setLayerType exists only from API 11, so this check keeps older devices from
					// calling it.
					if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) { // for Android 3.0+
						adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					}

					if (mshowDebug)
						Log.i("AdMobViewer", "setupAds get AdView = " + adView);
				}
				if (mshowDebug)
					Log.i("AdMobViewer", "setupAds madViewEnabled = "
							+ madViewEnabled);
				if (mshowDebug)
					Log.d("AdMobViewer",
							"layout.indexOfChild(adView)"
									+ layout.indexOfChild(adView));
				if (madViewEnabled) {
					if (mshowDebug)
						Log.i("AdMobViewer", "setupAds show adView");
					// indexOfChild returns -1 for a non-child, so repeated enabling calls never
					// add the same banner twice, which addView would reject because it already has
					// a parent.
					if (layout.indexOfChild(adView) == -1) {
						layout.addView(adView,
								new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT));
					}

					if (mshowDebug)
						Log.i("AdMobViewer", "setupAds add adView");
					// load Ad
					{
						// Fades from 0 to full opacity over 1000 ms; setFillAfter keeps the final
						// opacity once the animation ends.
						AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
						a.setDuration(1000);
						a.setFillAfter(true);
						a.setInterpolator(new AccelerateInterpolator());
						adView.startAnimation(a);
						if (mshowDebug)
							Log.i("AdMobViewer",
									"setupAds set adView Animation");
						AdRequest request = new AdRequest();
						if (keywords != null && !keywords.isEmpty()) {
							// Splits on single spaces, so "puzzle  game" gives "puzzle", "" and
							// "game"; the set drops repeats such as "game game".
							String words[] = keywords.split(" ");
							Set<String> keywordSet = new HashSet<String>();
							for (int i = 0; i < words.length; i++) {
								keywordSet.add(words[i]);
							}
							request.addKeywords(keywordSet);
							if (mshowDebug)
								Log.i("AdMobViewer", "setupAds add kets:"
										+ keywordSet);
						}
						adView.loadAd(request);
						if (mshowDebug)
							Log.i("AdMobViewer", "setupAds loadAd");
					}
				} else {
					if (mshowDebug)
						Log.i("AdMobViewer", "setupAds try to remove adView at " + layout.indexOfChild( adView));
					if(layout!=null){
						// Removes every child of the container, not only the banner, and destroys
						// the AdView while the adView field still refers to it.
						layout.removeAllViews();
						adView.destroy();
						if (mshowDebug)
							Log.i("AdMobViewer",
									"setupAds remove success");
					}
				}
			}
		});
	}

	void destroyAds(boolean showDebug) {
		// These entry logs use the previous mshowDebug value; the new one is stored after them.
		if (mshowDebug)
			Log.i("AdMobViewer", "destoryAds layout=" + layout);
		if (mshowDebug)
			Log.i("AdMobViewer", "destoryAds adView=" + adView);
		mshowDebug = showDebug;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Nulling both fields makes the next setupAds look them up by ID again.
				if (layout != null) {
					layout.removeAllViews();
					adView.destroy();
					adView = null;
					layout = null;
				}
			}
		});
	}

	void destroyOldAds(boolean showDebug) {
		mshowDebug = showDebug;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Looks the container up by ID instead of using the field, so a container attached
				// by another instance on this activity is emptied too; no AdView is destroyed
				// here.
				layout = mActivity.findViewById(layoutID);
				if (mshowDebug)
					Log.i("AdMobViewer", "destroyOldAds check layout=" + layout );
				if (layout != null) {	
					layout.removeAllViews();
					layout = null;
				}
			}
		});
	}

	/**
	 * Visits the tree depth-first and adds one space of indent per level, e.g. a LinearLayout
	 * holding an AdView logs the layout's full class name, then the AdView's indented by one
	 * space.
	 */
	static void logContentView(View view, String indent, boolean showDebug) {
		if (showDebug)
			Log.i("AdMobViewer", indent + view.getClass().getName());
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); ++i) {
				logContentView(g.getChildAt(i), indent + " ", showDebug);
			}
		}
	}
}
