/*
 * Keeps one analytics Tracker per process, built from the ga_tracking_id string and returned to
 * every caller.
 */
package com.veldetro.ejazza_travels;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
	private Tracker mTracker;

	/**
	 * Gets the default Tracker for this Application, made on the first call.
	 */
	synchronized public Tracker getDefaultTracker() {
		// The method's lock stops two first calls from each building a tracker.
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker(getString(R.string.ga_tracking_id));
		}
		return mTracker;
	}
}
