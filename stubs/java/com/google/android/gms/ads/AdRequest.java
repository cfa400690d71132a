/*
 * Stand-in for the ad SDK's ad request (not served, not rebuilt): Builder.build() makes the request.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
