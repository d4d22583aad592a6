// Stand-in for the Google Mobile Ads SDK's AdSize, which can't be had here; only the three
// sizes the app names under their obfuscated names (a banner, e medium rectangle, g smart banner).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize a = new AdSize(320, 50);
    public static final AdSize e = new AdSize(300, 250);
    public static final AdSize g = new AdSize(-1, -2);

    private final int width, height;

    private AdSize(int width, int height) { this.width = width; this.height = height; }

    @Override public String toString() { return width + "x" + height; }
}
