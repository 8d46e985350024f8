// Plain stand-in for the Audience Network InterstitialAdListener, with no network, used so the app's code runs.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);

}
