package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Stand-in for the ad SDK's interstitial load callback (the ad service is not rebuilt). */
public abstract class InterstitialAdLoadCallback {
	public abstract void onAdLoaded(InterstitialAd ad);

	public abstract void onAdFailedToLoad(LoadAdError error);
}
