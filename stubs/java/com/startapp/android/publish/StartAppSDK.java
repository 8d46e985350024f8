// Plain stand-in for the StartApp StartAppSDK, with no network, used so the app's code runs.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

	public static boolean initialized;

	public static void init(Activity activity, String appId, boolean returnAds) {
		initialized = true;
	}

}
