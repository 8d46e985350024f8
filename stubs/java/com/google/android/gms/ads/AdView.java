// Plain stand-in for the Google Mobile Ads AdView, with no network, used so the app's code runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		adSize = size;
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void loadAd(AdRequest request) {
	}

	// Measures as a banner does: the width it is given, 50dp high.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
	}

}
