// Plain stand-in for the Google Mobile Ads AdSize, with no network, used so the app's code runs.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

}
