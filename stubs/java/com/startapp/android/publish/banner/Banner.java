// Plain stand-in for the StartApp Banner, with no network, used so the app's code runs.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

	public Banner(Context context) {
		super(context);
	}

	// Measures as a banner does: the width it is given, 50dp high.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
	}

}
