package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner (the ad service is not rebuilt): a plain view that shows no ad.
 * It keeps its listener and request until destroy() releases them.
 */
public class AdView extends View {
	private AdListener listener;
	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * This only stores the request, whereas the SDK's AdView starts loading an ad here.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/** Releases the banner. */
	public void destroy() {
		listener = null;
		request = null;
	}
}
