/*
 * Picks an ad network for each ad slot from the default SharedPreferences, then places banners and
 * interstitials from AdMob, Facebook Audience Network or StartApp for one Activity. The
 * constructor reads the network names once and preloads only the interstitial SDKs that some slot
 * needs, and later show calls rely on that preload. showBanner builds a banner view and attaches
 * it to a LinearLayout the caller names. showInterstitial shows whatever ad the exit network has
 * ready and arranges the next load. Both do nothing while MainActivity.adsDisabled is set.
 */
package com.garralix.mcpecenter.modmaker.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.garralix.mcpecenter.modmaker.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class AdManager {

	private Activity activity;
	/**
	 * Each slot holds "admob", "facebook" or "startapp" as the code compares them. In showBanner
	 * and showInterstitial, any other value falls through to AdMob.
	 */
	private String exitAdNetwork;
	private String bannerAdNetwork;
	private String subAdNetwork;
	private String mainAdNetwork;
	private String rateAdNetwork;
	/**
	 * Unlike the AdMob and StartApp banners, which only their layout holds, this banner is kept in
	 * a field.
	 */
	private com.facebook.ads.AdView facebookBanner;

	private StartAppAd startAppAd;
	private com.facebook.ads.InterstitialAd facebookInterstitial;
	private InterstitialAd admobInterstitial;

	@SuppressWarnings("deprecation")
	public AdManager(Activity act) {
		activity = act;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		exitAdNetwork = settings.getString("ad_exit", "admob");
		bannerAdNetwork = settings.getString("ad_banner", "admob");
		subAdNetwork = settings.getString("ad_sub", "admob");
		mainAdNetwork = settings.getString("ad_main", "admob");
		rateAdNetwork = settings.getString("ad_rate", "4");
		// Banners are created on demand, so the banner slot is left out of the AdMob and Facebook
		// preload tests. The StartApp test includes it because StartAppSDK.init here is the only
		// SDK initialisation that runs before addStartAppBanner creates a Banner.
		if (exitAdNetwork.equals("admob") || subAdNetwork.equals("admob") || mainAdNetwork.equals("admob")) {
			loadAdmobInterstitial();
		}
		if (exitAdNetwork.equals("facebook") || subAdNetwork.equals("facebook") || mainAdNetwork.equals("facebook")) {
			loadFacebookInterstitial();
		}
		if (exitAdNetwork.equals("startapp") || bannerAdNetwork.equals("startapp") || subAdNetwork.equals("startapp") || mainAdNetwork.equals("startapp")) {
			StartAppSDK.init(activity, "YOUR_STARTAPP_APP_ID", false);
			loadStartAppAd();
		}
	}

	/**
	 * adContainer must resolve in the activity to a LinearLayout, or the cast fails. Each call
	 * appends a new banner, so two calls with the same id stack two banners.
	 */
	public void showBanner(int adContainer) {
		if (!MainActivity.adsDisabled) {
			if (bannerAdNetwork.equals("facebook")) {
				addFacebookBanner(adContainer);
			}
			else if (bannerAdNetwork.equals("startapp")) {
				addStartAppBanner(adContainer);
			}
			else {
				addAdmobBanner(adContainer);
			}
		}
	}

	/**
	 * Only the exit slot chooses the network here; the sub and main settings only affect which
	 * interstitials the constructor preloads.
	 */
	public void showInterstitial() {
		if (!MainActivity.adsDisabled) {
			if (exitAdNetwork.equals("facebook")) {
				showFacebookInterstitial();
			}
			else if (exitAdNetwork.equals("startapp")) {
				showStartAppAd();
			}
			else {
				showAdmobInterstitial();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void addAdmobBanner(int adContainer) {
		LinearLayout layout = (LinearLayout)activity.findViewById(adContainer);
		AdView adView = new AdView(activity);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
		layout.addView(adView);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		// The request names a test device so that device receives test ads.
		adRequestBuilder.addTestDevice("0AF0DD35571ED14ECE5AB096A5A4C078");
		AdRequest adRequest = adRequestBuilder.build();
		adView.loadAd(adRequest);
	}

	@SuppressWarnings("deprecation")
	private void loadAdmobInterstitial() {
		admobInterstitial = new InterstitialAd(activity);
		admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("0DA397BBDD047FCD6682950851E41999");
		AdRequest adRequest = adRequestBuilder.build();
		admobInterstitial.loadAd(adRequest);
	}

	@SuppressWarnings("deprecation")
	private boolean showAdmobInterstitial() {
		boolean show = false;
		try {
			if (admobInterstitial.isLoaded()) {
				admobInterstitial.show();
				show = true;
			}
			else {
				show = false;
			}
			// Request the next interstitial once this one goes away
			admobInterstitial.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
					adRequestBuilder.addTestDevice("0AF0DD35571ED14ECE5AB096A5A4C078");
					AdRequest adRequest = adRequestBuilder.build();
					admobInterstitial.loadAd(adRequest);
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return show;
	}

	/**
	 * Each call creates a new 50dp-high banner and overwrites facebookBanner, so the field only
	 * reaches the latest one.
	 */
	private void addFacebookBanner(int adContainer) {
		AdSettings.addTestDevice("0DA1F3E80E53BE5C8029B50E7BCDB273");
		facebookBanner = new com.facebook.ads.AdView(activity, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		LinearLayout layout = (LinearLayout)activity.findViewById(adContainer);
		layout.addView(facebookBanner);
		facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
			@Override public void onAdLoaded(Ad ad) {}
			@Override public void onError(Ad ad, AdError error) {}
			@Override public void onAdClicked(Ad ad) {}
		});
		facebookBanner.loadAd();
	}

	/**
	 * Starts the load right after construction; the callbacks set afterwards do nothing.
	 */
	private void loadFacebookInterstitial() {
		AdSettings.addTestDevice("0D309A5C3D7B62A663A031C1A5066462");
		facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
		facebookInterstitial.loadAd();
		facebookInterstitial.setAdListener(new InterstitialAdListener() {
			@Override public void onAdLoaded(Ad ad) {}
			@Override public void onError(Ad ad, AdError error) {}
			@Override public void onAdClicked(Ad ad) {}
			@Override public void onInterstitialDisplayed(Ad ad) {}
			@Override public void onInterstitialDismissed(Ad ad) {}
		});
	}

	/**
	 * Like the admob variant, returns false on any exception. Its listener replaces the empty one
	 * set in loadFacebookInterstitial, and its onInterstitialDismissed callback repeats the call
	 * the loader makes right after construction.
	 */
	private boolean showFacebookInterstitial() {
		boolean show = false;
		try {
			if (facebookInterstitial.isAdLoaded()) {
				facebookInterstitial.show();
				show = true;
			}
			else {
				show = false;
			}
			facebookInterstitial.setAdListener(new InterstitialAdListener() {
				@Override public void onAdLoaded(Ad ad) {}
				@Override public void onError(Ad ad, AdError error) {}
				@Override public void onAdClicked(Ad ad) {}
				@Override public void onInterstitialDisplayed(Ad ad) {}
				@Override public void onInterstitialDismissed(Ad ad) {
					facebookInterstitial.loadAd();
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return show;
	}

	/**
	 * No explicit load call is made for this banner. It is sized to its content and centred
	 * horizontally in the container.
	 */
	private void addStartAppBanner(int adContainer) {
		LinearLayout layout = (LinearLayout)activity.findViewById(adContainer);
		Banner startAppBanner = new Banner(activity);
		LinearLayout.LayoutParams bannerParameters =	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bannerParameters.gravity = Gravity.CENTER_HORIZONTAL;
		layout.addView(startAppBanner, bannerParameters);
	}

	private void loadStartAppAd() {
		startAppAd = new StartAppAd(activity);
		startAppAd.loadAd();
	}

	/**
	 * Unlike the other two show methods, this one requests a new ad right after every attempt,
	 * shown or not, instead of waiting for a close callback.
	 */
	private boolean showStartAppAd() {
		boolean show = false;
		try {
			if (startAppAd.isReady()) {
				startAppAd.showAd();
				show = true;
			}
			else {
				show = false;
			}
			startAppAd.loadAd();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return show;
	}

}
