// Stand-in for Google Cloud Messaging's GoogleCloudMessaging, which can't be had here; only what
// the app calls. register(senderIds) (SplashScreenActivity) registers and returns the push id; no
// network: the id is stable, derived from the sender id and the package name. getMessageType
// (GcmIntentService) reads the push intent's "message_type" extra (as the service sets it for
// "send_error" / "deleted_messages") and gives "gcm" for a normal message.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final String packageName;

    private GoogleCloudMessaging(String packageName) { this.packageName = packageName; }

    public static GoogleCloudMessaging getInstance(Context context) { return new GoogleCloudMessaging(context.getPackageName()); }

    public String register(String... senderIds) throws IOException {
        byte[] seed = (senderIds[0] + ":" + packageName).getBytes(Charset.forName("UTF-8"));
        return "push-" + UUID.nameUUIDFromBytes(seed);
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
