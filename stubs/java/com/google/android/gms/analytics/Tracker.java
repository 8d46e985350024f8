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

	// Enable advertising id collection
	public void c(boolean enabled) {
		advertisingIdCollection = enabled;
	}

	// Set screen name
	public void a(String name) {
		screenName = name;
	}

	// Send: keeps a copy of the hit with the current screen name under "&cd"
	public void a(Map<String, String> hit) {
		Map<String, String> copy = new HashMap<String, String>(hit);
		if (screenName != null) {
			copy.put("&cd", screenName);
		}
		hits.add(copy);
	}

}
