// Plain stand-in for the Audience Network AdSize, with no network, used so the app's code runs.
package com.facebook.ads;

public class AdSize {

	public static final AdSize BANNER_HEIGHT_50 = new AdSize();

}
