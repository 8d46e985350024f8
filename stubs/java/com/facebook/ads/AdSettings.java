// Plain stand-in for the Audience Network AdSettings, with no network, used so the app's code runs.
package com.facebook.ads;

public class AdSettings {

	public static void addTestDevice(String testDevice) {
	}

}
