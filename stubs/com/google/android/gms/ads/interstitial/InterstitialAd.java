package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ad SDK's interstitial (the ad service is not rebuilt). There is no ad network,
 * so a load fails, unless a test's own call to setFill(true) has made the next loads deliver one.
 */
public class InterstitialAd {
	private static boolean fill;
	private int shown;

	/** For tests only: whether loads deliver an ad. */
	public static void setFill(boolean fill) {
		InterstitialAd.fill = fill;
	}

	/**
	 * Calls back at once with no network request, unlike the SDK, whose load answers later.
	 */
	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
		if (fill) {
			callback.onAdLoaded(new InterstitialAd());
		} else {
			callback.onAdFailedToLoad(new LoadAdError(3, "No ad network"));
		}
	}

	public void show(Activity activity) {
		shown++;
	}

	/** How many times it was shown. */
	public int getShownCount() {
		return shown;
	}
}
