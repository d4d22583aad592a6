// Stand-in for the Google Mobile Ads SDK's PublisherAdView, which can't be had here; a plain
// FrameLayout (so layouts can hold it) showing a grey "Ad" placeholder. Sizes and unit id are
// taken and dropped; loadAd fetches nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    public PublisherAdView(Context context) { this(context, null); }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdSizes(AdSize... adSizes) {}

    public void setAdUnitId(String adUnitId) {}

    public void loadAd(PublisherAdRequest request) {}
}
