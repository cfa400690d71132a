/*
 * Stand-in for the ad SDK's request builder (not served, not rebuilt): a() builds the request.
 */
package com.google.android.gms.ads;

public class d_2 {
	public d_2 a() {
		return this;
	}
}
