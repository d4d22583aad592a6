// Stand-in for the Google Mobile Ads SDK's AdRequest, which can't be had here; only the builder
// that FeedsAdapter uses. A request carries nothing: no ad is ever fetched.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
