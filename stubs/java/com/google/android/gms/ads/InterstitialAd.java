// Plain stand-in for the Google Mobile Ads InterstitialAd, with no network, used so the app's code runs.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public static int shownCount;

	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shownCount++;
		loaded = false;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

}
