// Plain stand-in for the Audience Network AdListener, with no network, used so the app's code runs.
package com.facebook.ads;

public interface AdListener {

	void onAdLoaded(Ad ad);

	void onError(Ad ad, AdError error);

	void onAdClicked(Ad ad);

}
