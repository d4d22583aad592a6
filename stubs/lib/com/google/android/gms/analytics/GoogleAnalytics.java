// Stand-in for Google Analytics' GoogleAnalytics, which can't be had here; only what
// MyApplication.getTracker() calls: getInstance and a(int) (the obfuscated "new tracker from an
// XML config"). The tracker only records hits; nothing goes over the network.
package com.google.android.gms.analytics;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;

    private GoogleAnalytics(Context context) { this.context = context; }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics(context.getApplicationContext());
        return instance;
    }

    /** Makes a tracker from an XML config (e.g. R.xml.global_tracker); only ga_trackingId is read. */
    public Tracker a(int configResId) {
        String trackingId = null;
        try {
            XmlPullParser xml = context.getResources().getXml(configResId);
            for (int ev = xml.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xml.next()) {
                if (ev == XmlPullParser.START_TAG && "ga_trackingId".equals(xml.getAttributeValue(null, "name"))) {
                    trackingId = xml.nextText();
                }
            }
        } catch (Exception e) {
            // A missing or odd config leaves the tracking id unset; hits are still recorded.
        }
        return new Tracker(trackingId);
    }
}
