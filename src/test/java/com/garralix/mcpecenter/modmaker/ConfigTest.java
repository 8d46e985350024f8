/*
 * Tests the config that AppListLoader fetches from a local ConfigServer. Driver starts the
 * activity, and waitForConfig blocks until the ad manager exists. The tests check the app buttons
 * and the intents they send, the settings stored in default SharedPreferences, the update dialog,
 * which banner view each ad network gets, that offline or failed fetches keep stored settings, and
 * the exit interstitial.
 */
package com.garralix.mcpecenter.modmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garralix.mcpecenter.modmaker.common.AdManager;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	private ConfigServer server;

	@After
	public void stopServer() {
		// The flag is static, so it is reset here to keep later tests on the Play build.
		MainActivity.isAmazonBuild = false;
		if (server != null)
			server.stop();
	}

	/**
	 * The server must be up before Driver starts the activity, because launching triggers the
	 * fetch.
	 */
	private Driver startOnline(String config) throws Exception {
		server = new ConfigServer(config);
		Driver app = new Driver();
		app.waitForConfig();
		return app;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Returns null when the click started nothing.
	 */
	private static Intent clickApp(Driver app, int id) {
		app.click(id);
		return shadowOf(app.activity).getNextStartedActivity();
	}

	@Test
	public void onlineStartBuildsAppButtonsStoresSettingsOffersUpdateAndShowsTheBanner() throws Exception {
		// Cleared so that only this start's banner setup can set the flag.
		StartAppSDK.initialized = false;
		Driver app = startOnline(ConfigServer.SAMPLE);
		LinearLayout buttons = app.view(R.id.layout_app_buttons);
		// Buttons get ids 1, 2, 3 and so on in config order, and the app's own package gets no
		// button.
		assertEquals("own package skipped", 4, buttons.getChildCount());
		assertEquals(1, buttons.getChildAt(0).getId());
		assertEquals("Skin Maker", ((Button) buttons.getChildAt(0)).getText().toString());

		// On the Play build an app button opens its market page. Without the Facebook app, the
		// Facebook link opens as a plain web VIEW.
		assertEquals("market://details?id=com.example.skinmaker", clickApp(app, 1).getDataString());
		Intent facebook = clickApp(app, 2);
		assertEquals("https://www.facebook.com/example.mods", facebook.getDataString());
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		PackageInfo youtubeApp = new PackageInfo();
		youtubeApp.packageName = "com.google.android.youtube";
		shadowOf(app.activity.getPackageManager()).installPackage(youtubeApp);
		assertEquals("in the installed app", "com.google.android.youtube", clickApp(app, 3).getPackage());
		assertEquals("https://mods.example.org/", clickApp(app, 4).getDataString());

		// Config values are stored as strings. A key the config does not set stays absent.
		assertEquals("facebook", prefs().getString("ad_exit", null));
		assertEquals("startapp", prefs().getString("ad_banner", null));
		assertEquals("3", prefs().getString("ad_rate", null));
		assertEquals("2", prefs().getString("version_apk", null));
		assertFalse("unchanged keys are not written", prefs().contains("ad_sub"));

		assertTrue(((LinearLayout) app.view(R.id.layout_ad_banner)).getChildAt(0) instanceof Banner);
		assertTrue(StartAppSDK.initialized);

		// With version 2 in the sample an update dialog appears, and its negative button opens
		// this app's own market page.
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.activity.getString(R.string.home_version_title), shadowOf(update).getTitle().toString());
		update.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		app.idle();
		assertEquals("market://details?id=" + app.activity.getPackageName(),
				shadowOf(app.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void onTheAmazonBuildAppButtonsOpenAmazonPagesOrTheInstalledApp() throws Exception {
		MainActivity.isAmazonBuild = true;
		Driver app = startOnline(ConfigServer.SAMPLE);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button only closes the dialog.
		update.getButton(Dialog.BUTTON_NEUTRAL).performClick();
		app.idle();
		assertFalse("later closes it", update.isShowing());
		assertEquals("amzn://apps/android?p=com.example.skinmaker", clickApp(app, 1).getDataString());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.skinmaker");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.example.skinmaker";
		info.activityInfo.name = "com.example.skinmaker.Start";
		// Once a launcher activity resolves for that package, the button starts the installed app
		// instead of the store page.
		shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(launch, info);
		assertEquals("com.example.skinmaker.Start", clickApp(app, 1).getComponent().getClassName());
	}

	@Test
	public void lastAdAndVersionElementsWinAndANonNumericVersionOffersNoUpdate() throws Exception {
		// In this file the last ad and version elements win. "next" is not a number, so no update
		// is offered, and the Facebook banner slot gives a Facebook AdView.
		Driver app = startOnline("src/test/resources/config-rules.xml");
		assertEquals("startapp", prefs().getString("ad_exit", null));
		assertEquals("facebook", prefs().getString("ad_banner", null));
		assertEquals("next", prefs().getString("version_apk", null));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(((LinearLayout) app.view(R.id.layout_ad_banner)).getChildAt(0) instanceof com.facebook.ads.AdView);
	}

	@Test
	public void offlineStartFetchesNothingAndKeepsTheStoredSettings() throws Exception {
		server = new ConfigServer(ConfigServer.SAMPLE);
		prefs().edit().putString("ad_banner", "facebook").putString("ad_exit", "startapp").commit();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the loader makes no request at all (0 on the server), adds no
		// buttons, and builds the banner from the stored setting.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Driver app = new Driver();
		app.waitForConfig();
		assertEquals(0, server.requests);
		assertEquals(0, ((LinearLayout) app.view(R.id.layout_app_buttons)).getChildCount());
		assertTrue(((LinearLayout) app.view(R.id.layout_ad_banner)).getChildAt(0) instanceof com.facebook.ads.AdView);
		assertEquals("facebook", prefs().getString("ad_banner", null));
		assertEquals("startapp", prefs().getString("ad_exit", null));
	}

	@Test
	public void aFailedFetchKeepsTheStoredSettings() throws Exception {
		// No server is started, so the fetch fails and the stored values stay in place.
		prefs().edit().putString("ad_banner", "facebook").putString("version_apk", "5").commit();
		Driver app = new Driver();
		app.waitForConfig();
		assertEquals("facebook", prefs().getString("ad_banner", null));
		assertEquals("5", prefs().getString("version_apk", null));
		assertTrue(((LinearLayout) app.view(R.id.layout_ad_banner)).getChildAt(0) instanceof com.facebook.ads.AdView);
	}

	@Test
	public void leavingFromHomeShowsTheExitSlotsInterstitial() throws Exception {
		prefs().edit().putString("ad_exit", "startapp").commit();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		StartAppAd.shownCount = 0;
		com.google.android.gms.ads.InterstitialAd.shownCount = 0;
		Driver app = new Driver();
		app.waitForConfig();
		app.click(R.id.btnStart);
		// The first back press leaves the editor, where the back stack is not empty, so no ad
		// shows. The second, at the root, shows the exit slot's StartApp interstitial and not the
		// AdMob one.
		app.activity.onBackPressed();
		app.idle();
		assertEquals("not from the editor", 0, StartAppAd.shownCount);
		app.activity.onBackPressed();
		assertEquals(1, StartAppAd.shownCount);
		assertEquals(0, com.google.android.gms.ads.InterstitialAd.shownCount);
	}

	@Test
	public void bannerSlotPicksTheNetworkViewAndAdsDisabledShowsNone() throws Exception {
		Driver app = new Driver();
		// "unknown" falls back to the AdMob view, just like "admob".
		String[] networks = {"facebook", "startapp", "admob", "unknown"};
		Class<?>[] views = {com.facebook.ads.AdView.class, Banner.class, com.google.android.gms.ads.AdView.class,
				com.google.android.gms.ads.AdView.class};
		LinearLayout banner = app.view(R.id.layout_ad_banner);
		for (int i = 0; i < networks.length; i++) {
			prefs().edit().putString("ad_banner", networks[i]).commit();
			banner.removeAllViews();
			new AdManager(app.activity).showBanner(R.id.layout_ad_banner);
			assertEquals(networks[i], views[i], banner.getChildAt(0).getClass());
		}
		banner.removeAllViews();
		// With adsDisabled set, neither the banner nor the interstitial appears. Driver resets the
		// flag for the next test.
		MainActivity.adsDisabled = true;
		com.google.android.gms.ads.InterstitialAd.shownCount = 0;
		AdManager ads = new AdManager(app.activity);
		ads.showBanner(R.id.layout_ad_banner);
		ads.showInterstitial();
		assertEquals(0, banner.getChildCount());
		assertEquals(0, com.google.android.gms.ads.InterstitialAd.shownCount);
	}
}
