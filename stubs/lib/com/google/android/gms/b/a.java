// Stand-in for Google Play services' cloud-messaging registration client (obfuscated here as
// com.google.android.gms.b.a), which can't be had here; only what SplashScreenActivity calls:
// a(Context) gets the client, a(senderId) registers and returns the push id. No network: the id
// is stable, derived from the sender id and the package name.
package com.google.android.gms.b;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.UUID;

public class a {
    private final String packageName;

    private a(String packageName) { this.packageName = packageName; }

    public static a a(Context context) { return new a(context.getPackageName()); }

    public String a(String senderId) {
        byte[] seed = (senderId + ":" + packageName).getBytes(Charset.forName("UTF-8"));
        return "push-" + UUID.nameUUIDFromBytes(seed);
    }
}
