// Plain stand-in for the Google Analytics GoogleAnalytics, with no network, used so the app's code runs.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}

	public Tracker newTracker(int configResId) {
		return new Tracker();
	}

}
