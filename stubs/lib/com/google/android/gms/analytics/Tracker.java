// Stand-in for Google Analytics' Tracker, which can't be had here; only what the app calls, its
// obfuscated names kept: a(String) sets the screen name, send(Map) and its alias a(Map) send a
// hit, b(boolean) is a setting the app switches off. Nothing is kept or sent.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {}

    public void a(String screenName) {}

    public void b(boolean enabled) {}

    public void send(Map<String, String> params) {}

    public void a(Map<String, String> params) { send(params); }
}
