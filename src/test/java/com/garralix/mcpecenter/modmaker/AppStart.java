package com.garralix.mcpecenter.modmaker;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralix.mcpecenter.modmaker.common.AppListLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): runs MainActivity under Robolectric, its host here, and prints what the
 * start screen shows. Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 500 && AppListLoader.adManager == null; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		System.out.println("== " + activity.getSupportActionBar().getTitle());
		print(activity.findViewById(android.R.id.content));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			print(dialog.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		else if (view.getParent() instanceof ViewGroup && ((View) view.getParent()).getId() == R.id.layout_ad_banner)
			System.out.println("[banner] " + view.getClass().getName());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
