/*
 * Hosts every screen in one frame container, putting HomeFragment there only on a fresh launch,
 * and sets up the process-wide image loader once. Its static lists and script strings live as long
 * as the process rather than the activity, so nothing here resets them; Driver clears them by hand
 * before each test. Permission results are passed on to every registered PermissionHelper, and a
 * back press on the root screen asks AppListLoader's ad manager for an interstitial.
 */
package com.garralix.mcpecenter.modmaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garralix.mcpecenter.modmaker.common.AppListLoader;
import com.garralix.mcpecenter.modmaker.script.PermissionHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The start. Holds the state that the screens share: the saved items, their ids per type and the
 * script pieces that ModScriptBuilder builds.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Static, so it survives activity recreation and is seen by every screen; nothing in this
	 * class ever clears it.
	 */
	public static ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	public static ArrayList<String> blockIds = new ArrayList<String>();
	public static ArrayList<String> weaponIds = new ArrayList<String>();
	public static ArrayList<String> armorIds = new ArrayList<String>();
	public static ArrayList<String> mobIds = new ArrayList<String>();
	// The lucky blocks' ids, which ModScriptBuilder's destroyBlock checks.
	public static ArrayList<String> luckyBlockIds = new ArrayList<String>();

	/**
	 * Start as empty strings so that appending to them never yields the text "null".
	 */
	public static String blockBody = "", blockScript = "", weaponBody = "", weaponScript = "", attackBody = "",
			armorBody = "", armorScript = "", tickBody = "", spawnBody = "", spawnScript = "", useItemBody = "";

	// No purchase removes ads here, and this is the Play build.
	public static boolean adsDisabled = false;
	/**
	 * Passed to AppListLoader, which per the tests picks Amazon store links over Play links when
	 * it is true.
	 */
	public static boolean isAmazonBuild = false;
	public static boolean isModGenerated = false;
	/**
	 * Every helper in this list receives every result and stays registered, since nothing here
	 * removes entries.
	 */
	public static ArrayList<PermissionHelper> permissionRequests = new ArrayList<PermissionHelper>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The loader is a singleton that outlives the activity, so it is set up only the first
		// time.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}

		// On recreation the fragment manager restores the previous screen itself, and replacing it
		// here would throw that screen away.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
		}

		// The object is not kept. Per the tests it fills the button row and the banner and later
		// sets AppListLoader.adManager, which stays null until then.
		new AppListLoader(this, getPackageName(), isAmazonBuild, R.id.layout_app_buttons, R.id.layout_ad_banner);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Each helper must ignore request codes it did not issue, because all of them see every
		// result.
		for (PermissionHelper helper : permissionRequests) {
			helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving from the home screen shows the exit interstitial.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0 && AppListLoader.adManager != null) {
			// Runs only once adManager exists, so a back press before the config has loaded shows
			// no ad.
			AppListLoader.adManager.showInterstitial();
		}
		super.onBackPressed();
	}
}
