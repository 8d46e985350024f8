/*
 * Checks start-up. The application is AppAnalytics, and the home screen in frame_container holds
 * the guide button. btnStart puts in the fragment tagged TAG_EDITOR_FRAGMENT. Once the config is
 * fetched, the banner layout has a child while the start button still has height.
 */
package com.garralix.mcpecenter.modmaker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garralix.mcpecenter.modmaker.common.AppAnalytics;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void appStartsOnHomeAndStartOpensTheEditor() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(activity.getApplication() instanceof AppAnalytics);
		View frame = activity.findViewById(R.id.frame_container);
		assertNotNull(frame.findViewById(R.id.btnGuide));

		frame.findViewById(R.id.btnStart).performClick();
		// Fragment commits are asynchronous, so pending transactions and main-looper work are run
		// before the fragment and its views are looked up.
		activity.getSupportFragmentManager().executePendingTransactions();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_EDITOR_FRAGMENT"));
		assertNotNull(frame.findViewById(R.id.txtModName));
	}

	@Test
	public void theBannerLeavesRoomForTheHomeScreen() throws Exception {
		Driver app = new Driver();
		app.waitForConfig();
		// The looper is advanced 100 ms past the config fetch before the banner layout and the
		// start button's height are checked.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(((ViewGroup) app.view(R.id.layout_ad_banner)).getChildCount() > 0);
		assertTrue(app.view(R.id.btnStart).getHeight() > 0);
	}
}
