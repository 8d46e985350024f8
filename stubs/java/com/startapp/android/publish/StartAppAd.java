// Plain stand-in for the StartApp StartAppAd, with no network, used so the app's code runs.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public static int shownCount;

	private boolean ready;

	public StartAppAd(Context context) {
	}

	public void loadAd() {
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	public void showAd() {
		shownCount++;
		ready = false;
	}

}
