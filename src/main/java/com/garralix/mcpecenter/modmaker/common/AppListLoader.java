/*
 * Fetches a remote XML config in the background and uses it to build buttons that open other apps,
 * to pick ad networks and to offer an update prompt. The constructor starts ConfigLoadTask at
 * once. Its doInBackground only downloads and parses into configDoc. onPostExecute, on the main
 * thread, reads that document to add the buttons, stores the ad and version settings in the
 * default SharedPreferences and checks the installed version. Only then does it build the shared
 * static AdManager, which reads those same preferences, so new ad settings take effect in the same
 * session. Without a network at that point, the config steps are skipped and the stored or default
 * settings apply.
 */
package com.garralix.mcpecenter.modmaker.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garralix.mcpecenter.modmaker.R;
import com.garralix.mcpecenter.modmaker.util.AppUtils;
import com.garralix.mcpecenter.modmaker.util.XmlParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AppListLoader {

	/**
	 * Static and replaced on each loader's post-execute step, so it points to the AdManager from
	 * the most recent load.
	 */
	public static AdManager adManager;
	private XmlParser xmlParser = new XmlParser();
	private Document configDoc;
	private Activity activity;
	private String currentPackage;
	private boolean useAmazonStore;
	private int buttonContainerId;
	private int bannerContainerId;
	private String exitAdNetwork;
	private String bannerAdNetwork;
	private String subAdNetwork;
	private String mainAdNetwork;
	private String rateAdNetwork;
	private String appApkVersion;
	private String appDataVersion;

	/**
	 * Static, so every loader shares it; buildAppButtons clears it before refilling it.
	 */
	private static ArrayList<HashMap<String, String>> apps = new ArrayList<HashMap<String, String>>();

	public AppListLoader(Activity act, String packageName, boolean amazonStore, int appListButtonContainer, int appAdBannerContainer) {
		activity = act;
		currentPackage = packageName;
		useAmazonStore = amazonStore;
		buttonContainerId = appListButtonContainer;
		bannerContainerId = appAdBannerContainer;
		// Must be called on the main thread, as AsyncTask.execute requires. The task reads the
		// fields set above, so it is started last.
		new ConfigLoadTask().execute();
	}

	private class ConfigLoadTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// A failed download or parse is printed and leaves configDoc as it was, null on a
			// first load. The steps in onPostExecute then end in their own catch blocks or null
			// checks.
			if (AppUtils.isNetworkAvailable(activity)) {
				try {
					String xml = xmlParser.getXmlFromUrl("https://config.example/mcpe/mcpemaker/misc/config.xml");
					configDoc = xmlParser.parseXml(xml);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer...progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String s) {
			// parseAdConfig and parseVersionConfig must run before saveConfigToPreferences, which
			// writes the fields they fill. checkForUpdate reads appApkVersion from the same pass.
			if (AppUtils.isNetworkAvailable(activity)) {
				buildAppButtons();
				parseAdConfig();
				parseVersionConfig();
				saveConfigToPreferences();
				checkForUpdate();
			}
			// Runs whether or not the network was up, so a banner is always placed using the
			// stored or default preferences.
			adManager = new AdManager(activity);
			adManager.showBanner(bannerContainerId);
		}

	}

	/**
	 * Turns each <app> element into a name/package map, then adds one button for each entry whose
	 * package differs from currentPackage. One try covers the whole method, so any exception stops
	 * the remaining buttons.
	 */
	private void buildAppButtons() {
		try {
			apps.clear();
			NodeList items = configDoc.getElementsByTagName("app");
			for (int i = 0; i < items.getLength(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				Element app = (Element)items.item(i);
				map.put("name" , xmlParser.getValue(app, "name"));
				map.put("package", xmlParser.getValue(app, "package"));
				apps.add(map);
			}
			LinearLayout layout = (LinearLayout)activity.findViewById(buttonContainerId);
			for (int i = 0; i < apps.size(); i++) {
				HashMap<String, String> map = apps.get(i);
				final String pkg = map.get("package");
				final String name = map.get("name");
				if (!pkg.equals(currentPackage)) {
					Button button = new Button(activity);
					// The id is the list index. With three entries where the second is the current
					// package, the buttons get ids 0 and 2, and the click handler goes on the view
					// found by that id.
					button.setId(i);
					int btnId = button.getId();
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// 15dp and 200dp are converted to pixels for the current density; at a density
					// of 2.0 they become 30 and 400 pixels.
					layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, activity.getResources().getDisplayMetrics());
					button.setLayoutParams(layoutParams);
					button.setText(name);
					button.setBackgroundDrawable(activity.getResources().getDrawable(android.R.drawable.btn_default));
					button.setTextColor(Color.parseColor("#000000"));
					button.setMinWidth((int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, activity.getResources().getDisplayMetrics())));
					layout.addView(button);
					Button appButton = (Button)activity.findViewById(btnId);
					appButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// Entries starting with "http" are links; anything else is an app package
								if(pkg.startsWith("http")) {
									if (pkg.contains("facebook.com")) {
										AppUtils.openFacebook(activity, pkg);
									}
									else if (pkg.contains("youtube.com")) {
										AppUtils.openYouTube(activity, pkg);
									}
									else {
										try {
											Uri uri = Uri.parse(pkg);
											Intent intent = new Intent(Intent.ACTION_VIEW, uri);
											activity.startActivity(intent);
										}
										catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								else {
									// Launch the app if installed, otherwise open its store page
									Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
									if (useAmazonStore) {
										try {
											if (intent == null) {
												intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + pkg));
											}
											activity.startActivity(intent);
										}
										catch (Exception e) {
											e.printStackTrace();
											intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + pkg));
											activity.startActivity(intent);
										}
									}
									else {
										try {
											if (intent == null) {
												intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
											}
											activity.startActivity(intent);
										}
										catch (Exception e) {
											e.printStackTrace();
											intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
											activity.startActivity(intent);
										}
									}
								}
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseAdConfig() {
		try {
			// With several <ad> elements, each overwrites all five fields in turn, so the last
			// element's values are kept.
			NodeList items = configDoc.getElementsByTagName("ad");
			for (int i = 0; i < items.getLength(); i++) {
				Element ad = (Element)items.item(i);
				exitAdNetwork = xmlParser.getValue(ad, "exit");
				bannerAdNetwork = xmlParser.getValue(ad, "banner");
				subAdNetwork = xmlParser.getValue(ad, "sub");
				mainAdNetwork = xmlParser.getValue(ad, "main");
				rateAdNetwork = xmlParser.getValue(ad, "rate");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseVersionConfig() {
		try {
			// As with the ad settings, the last <version> element wins.
			NodeList items = configDoc.getElementsByTagName("version");
			for (int i = 0; i < items.getLength(); i++) {
				Element versions = (Element)items.item(i);
				appApkVersion = xmlParser.getValue(versions, "app_apk");
				appDataVersion = xmlParser.getValue(versions, "app_data");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkForUpdate() {
		try {
			// The installed versionCode is compared with app_apk as an integer: installed 12 and
			// app_apk "13" shows the dialog, while "12" or lower does not. A missing or
			// non-numeric app_apk throws NumberFormatException, which is caught below, so no
			// dialog appears.
			int currentVersion = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionCode;
			int onlineVersion = Integer.valueOf(appApkVersion);
			if (currentVersion < onlineVersion) {
				// The update button opens the listing of currentPackage in the Amazon or Play
				// store, depending on useAmazonStore; the "later" button only cancels.
				new AlertDialog.Builder(activity).setCancelable(true)
					.setTitle(activity.getResources().getString(R.string.home_version_title))
					.setMessage(activity.getResources().getString(R.string.home_version_msg))
					.setNegativeButton(activity.getResources().getString(R.string.home_version_update), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (useAmazonStore) {
								AppUtils.openAmazonStore(activity, currentPackage);
							}
							else {
								AppUtils.openPlayStore(activity, currentPackage);
							}
						}
					})
					.setNeutralButton(activity.getResources().getString(R.string.home_version_later), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes only keys whose value differs from what is stored; a value the config did not give
	 * (null) keeps the stored one. The defaults must match AdManager's ("admob", "4") so that an
	 * absent key and a matching remote value are treated alike. Each commit writes synchronously
	 * on the calling thread, here the main thread.
	 */
	private void saveConfigToPreferences() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		String currentExitAd = settings.getString("ad_exit", "admob");
		String currentBannerAd = settings.getString("ad_banner", "admob");
		String currentSubAd = settings.getString("ad_sub", "admob");
		String currentMainAd = settings.getString("ad_main", "admob");
		String currentRateAd = settings.getString("ad_rate", "4");
		// These defaults decide whether a first remote value counts as a change: with nothing
		// stored, an app_apk of "0" is not written.
		String currentApkVersion = settings.getString("version_apk", "0");
		String currentDataVersion = settings.getString("version_data", "20160420");
		SharedPreferences.Editor editor = settings.edit();
		// Committing after each put means the keys already committed stay saved if a later step
		// fails.
		if (exitAdNetwork != null && !currentExitAd.equals(exitAdNetwork)) {
			editor.putString("ad_exit", exitAdNetwork);
			editor.commit();
		}
		if (bannerAdNetwork != null && !currentBannerAd.equals(bannerAdNetwork)) {
			editor.putString("ad_banner", bannerAdNetwork);
			editor.commit();
		}
		if (subAdNetwork != null && !currentSubAd.equals(subAdNetwork)) {
			editor.putString("ad_sub", subAdNetwork);
			editor.commit();
		}
		if (mainAdNetwork != null && !currentMainAd.equals(mainAdNetwork)) {
			editor.putString("ad_main", mainAdNetwork);
			editor.commit();
		}
		if (rateAdNetwork != null && !currentRateAd.equals(rateAdNetwork)) {
			editor.putString("ad_rate", rateAdNetwork);
			editor.commit();
		}
		if (appApkVersion != null && !currentApkVersion.equals(appApkVersion)) {
			editor.putString("version_apk", appApkVersion);
			editor.commit();
		}
		if (appDataVersion != null && !currentDataVersion.equals(appDataVersion)) {
			editor.putString("version_data", appDataVersion);
			editor.commit();
		}
	}

}
