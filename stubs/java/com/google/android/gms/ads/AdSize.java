/*
 * Stand-in for the ad SDK's banner sizes (not served, not rebuilt): BANNER the standard banner,
 * LARGE_BANNER the large banner, LEADERBOARD the tablet banner.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize LARGE_BANNER = new AdSize(320, 100);
	public static final AdSize LEADERBOARD = new AdSize(728, 90);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
