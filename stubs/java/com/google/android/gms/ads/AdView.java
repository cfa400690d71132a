/*
 * Stand-in for the ad SDK's banner view (not served, not rebuilt). It fetches nothing: every load
 * answers "no ad" through the listener's failure callback, posted on the main thread as the real
 * SDK does, so the app's own retry-and-remove path runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	/** The SDK's "no fill" error code. */
	static final int ERROR_CODE_NO_FILL = 3;

	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads an ad for the request: there is none, so the listener hears of the failure. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
			}
		});
	}

	/** Destroys the banner: no callback reaches the listener afterwards. */
	public void destroy() {
		listener = null;
	}
}
