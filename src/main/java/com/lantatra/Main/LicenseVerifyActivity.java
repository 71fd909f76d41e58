package com.lantatra.Main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import net.fet.android.licensing.AESObfuscator;
import net.fet.android.licensing.AcquireLicenseHelper;
import net.fet.android.licensing.LicenseChecker;
import net.fet.android.licensing.LicenseCheckerCallback;
import net.fet.android.licensing.Obfuscator;

public class LicenseVerifyActivity extends Activity implements
		LicenseCheckerCallback {
	private static final String TAG = "SClub";
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };
	private LicenseChecker mChecker; // licenseChecker

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ライセンスチェック、端末IDの取得
		String deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// ライセンスチェック初期化
		Obfuscator mObfuscator = new AESObfuscator(SALT, getPackageName(),
				deviceId);
		// mChecker must exist before onResume and onDestroy, which both use it.
		mChecker = new LicenseChecker(this, mObfuscator);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// ライセンスチェックを実行
		try {
			// This runs on every resume, so coming back to this screen repeats the check.
			mChecker.checkAccess(this);
		} catch (Exception e) {
			Log.d(TAG, "LicenseChecker e=" + e.toString());

			// Activity変更
			Intent intent = new Intent(LicenseVerifyActivity.this,
					UnityPlayerProxyActivityEX.class);
			startActivity(intent);
			finish();
		}
	}

	/** ライセンスチェックを通った場合 */
	public void allow() {

		// UIスレッドで実行する
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				Log.d(TAG, "allow");

				// Activity変更
				Intent intent = new Intent(LicenseVerifyActivity.this,
						UnityPlayerProxyActivityEX.class);
				// finish removes this screen from the back stack, so Back from the next activity
				// does not return to it.
				startActivity(intent);
				finish();
			}
		});
	}

	/** ライセンスチェックを通らなかった時 */
	public void dontAllow(LicenseCheckerCallback.DontAllowReason reason,
			AcquireLicenseHelper helper) {

		// UIスレッドで実行する
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.d(TAG, "dontAllow");
				Log.d(TAG, "DontAllowReasion: " + reason);

				Log.d(TAG, "AquireLicenseHelper: " + helper);

				// ライセンス再認証
				try {
					// Only NO_LICENSE and MISSING_MARKET_CLIENT start the acquire helper, both
					// with the same broadcast name; any other reason is only logged and the user
					// stays here.
					switch (reason) {
					case NO_LICENSE:
						helper.helpAcquire(LicenseVerifyActivity.this,
								"licensed_broadcast");
						break;
					case MISSING_MARKET_CLIENT:
						helper.helpAcquire(LicenseVerifyActivity.this,
								"licensed_broadcast");
						break;
					default:
						break;
					}
				} catch (Exception e) {
					// If the helper throws, the user is sent on as if the check had passed.
					Log.d(TAG, "helpAcquire e=" + e.toString());

					// Activityを変更
					Intent intent = new Intent(LicenseVerifyActivity.this,
							UnityPlayerProxyActivityEX.class);
					startActivity(intent);
					finish();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// チェッカーの破棄
		mChecker.onDestroy();
	}
}
