// Stand-in for Google Cloud Messaging's GoogleCloudMessaging, which can't be had here; only what
// GcmIntentService calls. getMessageType reads the push intent's "message_type" extra (as the
// service sets it for "send_error" / "deleted_messages") and gives "gcm" for a normal message.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
    private GoogleCloudMessaging() {}

    public static GoogleCloudMessaging getInstance(Context context) { return new GoogleCloudMessaging(); }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
