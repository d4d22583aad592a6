// Stand-in for Google Analytics' Tracker, which can't be had here; only what the app calls, its
// obfuscated names kept: a(String) sets the screen name, send(Map) and its alias a(Map) record a
// hit, b(boolean) is a setting the app switches off. Hits are kept in a list; no network.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private String screenName;
    private boolean flagB = true;

    Tracker(String trackingId) { this.trackingId = trackingId; }

    public void a(String screenName) { this.screenName = screenName; }

    public void b(boolean enabled) { this.flagB = enabled; }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        if (screenName != null) hit.put("&cd", screenName);
        if (trackingId != null) hit.put("&tid", trackingId);
        hits.add(hit);
    }

    public void a(Map<String, String> params) { send(params); }
}
