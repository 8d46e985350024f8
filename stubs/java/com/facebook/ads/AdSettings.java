// Plain stand-in for the Audience Network AdSettings, with no network, used so the app's code runs.
package com.facebook.ads;

public class AdSettings {

	// Adds a test device
	public static void a(String testDevice) {
	}

}
