/*
 * An Application subclass that hands out Google Analytics trackers, creating each kind once and
 * caching it by TrackerType in the trackers map.
 */
package com.garralix.mcpecenter.modmaker.common;

import android.app.Application;

import com.garralix.mcpecenter.modmaker.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AppAnalytics extends Application {

	HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();
	public static enum TrackerType { APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER }

	/**
	 * Synchronized so that concurrent first calls share one tracker. appId is read only when an
	 * APP_TRACKER is first created; ECOMMERCE_TRACKER is the fallback branch.
	 */
	synchronized public Tracker getTracker(TrackerType trackerType, String appId) {
		if (!trackers.containsKey(trackerType)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker = null;
			if (trackerType == TrackerType.APP_TRACKER) {
				tracker = analytics.newTracker(appId);
			}
			else if (trackerType == TrackerType.GLOBAL_TRACKER) {
				tracker = analytics.newTracker(R.xml.global_tracker);
			}
			else {
				tracker = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			trackers.put(trackerType, tracker);
		}
		return trackers.get(trackerType);
	}

}
