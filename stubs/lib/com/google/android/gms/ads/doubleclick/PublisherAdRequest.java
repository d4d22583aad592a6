// Stand-in for the Google Mobile Ads SDK's PublisherAdRequest, which can't be had here; only the
// builder the app uses and its build(). A request carries nothing: no ad is ever fetched.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    private PublisherAdRequest() {}

    public static final class Builder {
        public PublisherAdRequest build() { return new PublisherAdRequest(); }
    }
}
