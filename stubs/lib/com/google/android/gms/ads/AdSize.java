// Stand-in for the Google Mobile Ads SDK's AdSize, which can't be had here; only the three
// sizes the app names under their obfuscated names (a banner, e medium rectangle, g smart banner).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize a = new AdSize();
    public static final AdSize e = new AdSize();
    public static final AdSize g = new AdSize();

    private AdSize() {}
}
