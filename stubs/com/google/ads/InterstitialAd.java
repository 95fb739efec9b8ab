// Stand-in for the Android ad SDK (com.google.ads): never has an ad ready and calls no listener.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

	/**
	 * The ad unit id is dropped, whereas the SDK's interstitial requests its ads for that id.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isReady() {
		return false;
	}

	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}
