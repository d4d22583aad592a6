// Stand-in for Google Analytics' Tracker, which can't be had here; only what the app calls:
// setScreenName(String), send(Map) sends a hit, and b(boolean), under its obfuscated name, a
// setting the app switches off. Nothing is kept or sent.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {}

    public void setScreenName(String screenName) {}

    public void b(boolean enabled) {}

    public void send(Map<String, String> params) {}
}
