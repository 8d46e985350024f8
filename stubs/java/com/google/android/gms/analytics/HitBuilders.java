// Plain stand-in for the Google Analytics HitBuilders holder, with no network, used so the app's code runs.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class ScreenViewBuilder {

		public ScreenViewBuilder() {
		}

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "screenview");
			return hit;
		}

	}

}
