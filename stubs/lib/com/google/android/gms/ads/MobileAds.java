// Stand-in for the Google Mobile Ads SDK's MobileAds entry point, which can't be had here;
// only what SplashScreenActivity calls. Nothing to set up: no ad is ever fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, String applicationId) {}
}
