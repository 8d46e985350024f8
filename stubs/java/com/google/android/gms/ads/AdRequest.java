// Plain stand-in for the Google Mobile Ads AdRequest, with no network, used so the app's code runs.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public Builder() {
		}

		public Builder addTestDevice(String testDevice) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}

	}

}
