/*
 * Serves the sample config, starts MainActivity through Driver, and waits for the config to be
 * loaded. It then prints the action bar title and a depth-first dump of visible text and banner
 * views, followed by the latest dialog if it is still showing. It asserts nothing.
 */
package com.garralix.mcpecenter.modmaker;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): runs MainActivity under Robolectric, its host here, and prints what the
 * start screen shows. Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ConfigServer server = new ConfigServer(ConfigServer.SAMPLE);
		Driver app = new Driver();
		app.waitForConfig();
		MainActivity activity = app.activity;
		// The fetch is already done, so the dump needs no server.
		server.stop();
		System.out.println("== " + activity.getSupportActionBar().getTitle());
		print(activity.findViewById(android.R.id.content));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			print(dialog.getWindow().getDecorView());
	}

	private static void print(View view) {
		// An invisible view cuts off its whole subtree.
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
