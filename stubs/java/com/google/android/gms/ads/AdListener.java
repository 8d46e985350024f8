// Plain stand-in for the Google Mobile Ads AdListener, with no network, used so the app's code runs.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

}
