/*
 * Stand-in for the ad SDK's listener base class (not served, not rebuilt): onAdLoaded(),
 * onAdFailedToLoad(int) with an error code, b() c() d() the other banner events.
 */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}
}
