// Plain stand-in for the Google Analytics Tracker, with no network, used so the app's code runs.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	public boolean advertisingIdCollection;
	public String screenName;
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public void enableAdvertisingIdCollection(boolean enabled) {
		advertisingIdCollection = enabled;
	}

	public void setScreenName(String name) {
		screenName = name;
	}

	// Keeps a copy of the hit with the current screen name under "&cd"
	public void send(Map<String, String> hit) {
		Map<String, String> copy = new HashMap<String, String>(hit);
		if (screenName != null) {
			copy.put("&cd", screenName);
		}
		hits.add(copy);
	}

}
