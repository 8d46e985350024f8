// Plain stand-in for the Audience Network InterstitialAdListener, with no network, used so the app's code runs.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

	void c(Ad ad);

	void d(Ad ad);

}
