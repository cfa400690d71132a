/*
 * Stand-in for the ad SDK's banner sizes (not served, not rebuilt): a the standard banner,
 * e the large banner, g the tablet banner.
 */
package com.google.android.gms.ads;

public class e_2 {
	public static final e_2 a = new e_2(320, 50);
	public static final e_2 e = new e_2(320, 100);
	public static final e_2 g = new e_2(728, 90);

	final int width;
	final int height;

	private e_2(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
