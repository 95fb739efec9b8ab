// Stand-in for the Android ad SDK (com.google.ads): an empty banner that never loads an ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {

	public AdView(Context context, AttributeSet attrs) {
		// Ad settings such as the ad unit go unread here, whereas the SDK's view reads them from
		// the layout attributes.
		super(context, attrs);
	}

	public boolean isReady() {
		return false;
	}

	public void loadAd(AdRequest request) {
	}
}
