// Plain stand-in for the Audience Network AdView, with no network, used so the app's code runs.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private String placementId;
	private AdSize adSize;
	private AdListener listener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd() {
	}

	// Measures as a banner does: the width it is given, 50dp high.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
	}

}
