/*
 * Stand-in for the ad SDK's listener base class (not served, not rebuilt): a() loaded,
 * a(int) failed with an error code, b() c() d() the other banner events.
 */
package com.google.android.gms.ads;

public class a_2 {
	public void a() {
	}

	public void a(int errorCode) {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}
}
