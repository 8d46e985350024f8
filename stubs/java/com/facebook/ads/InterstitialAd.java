// Plain stand-in for the Audience Network InterstitialAd, with no network, used so the app's code runs.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

	public static int shownCount;

	private String placementId;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void loadAd() {
		loaded = true;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		shownCount++;
		loaded = false;
	}

	public void setAdListener(InterstitialAdListener adListener) {
		listener = adListener;
	}

}
