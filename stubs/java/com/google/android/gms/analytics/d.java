// Plain stand-in for the Google Analytics HitBuilders holder, with no network, used so the app's code runs.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class d {

	// Screen-view hit builder
	public static class c {

		public c() {
		}

		public Map<String, String> a() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "screenview");
			return hit;
		}

	}

}
