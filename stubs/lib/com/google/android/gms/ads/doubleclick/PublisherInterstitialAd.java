// Stand-in for the Google Mobile Ads SDK's PublisherInterstitialAd, which can't be had here; only
// what PostsFragment calls, obfuscated names kept: a() is "is loaded", b() is "show". No ad ever
// loads, so a() stays false and b() shows nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public final class PublisherInterstitialAd {
    private String adUnitId;

    public PublisherInterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void loadAd(PublisherAdRequest request) {}

    public boolean a() { return false; }

    public void b() {}
}
