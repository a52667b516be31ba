package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad listener (no ad service here). */
public abstract class AdListener {
	/**
	 * These are abstract here, whereas the SDK's AdListener callbacks have empty default bodies.
	 */
	public abstract void d();

	public abstract void o();

	public abstract void h();
}
