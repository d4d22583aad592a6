// Stand-in for Google Analytics' GoogleAnalytics, which can't be had here; only what
// MyApplication.getTracker() calls: getInstance and newTracker(int) (a tracker from an XML
// config). Nothing goes over the network.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {}

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** Makes a tracker from an XML config (e.g. R.xml.global_tracker). */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
