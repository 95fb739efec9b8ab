// Stand-in for the Android ad SDK (com.google.ads), which no registry serves: no ad is ever shown.
package com.google.ads;

public interface Ad {
	boolean isReady();

	void loadAd(AdRequest request);
}
