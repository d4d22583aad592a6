// Stand-in for the Branch SDK's BranchUniversalObject, which can't be had here; only what the app
// calls, obfuscated names kept: a(String) canonical identifier, b(String) title, c(String)
// description, d(String) image URL, a(a) index mode, a(key, value) add metadata, b() the metadata,
// and a(Context, LinkProperties, d.b) make a short link. No network: the link is
// "https://app.example/" + canonical identifier + "?" + the control params, handed back later on
// the main thread, as after a network round.
package io.branch.indexing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.d;
import io.branch.referral.util.LinkProperties;

import java.util.HashMap;

public class BranchUniversalObject {
    public enum a { PUBLIC }

    private String canonicalIdentifier = "";
    private String title, description, imageUrl;
    private a indexMode;
    private final HashMap<String, String> metadata = new HashMap<String, String>();

    public BranchUniversalObject a(String canonicalIdentifier) { this.canonicalIdentifier = canonicalIdentifier; return this; }

    public BranchUniversalObject b(String title) { this.title = title; return this; }

    public BranchUniversalObject c(String description) { this.description = description; return this; }

    public BranchUniversalObject d(String imageUrl) { this.imageUrl = imageUrl; return this; }

    public BranchUniversalObject a(a indexMode) { this.indexMode = indexMode; return this; }

    public BranchUniversalObject a(String key, String value) { metadata.put(key, value); return this; }

    public HashMap<String, String> b() { return metadata; }

    public void a(Context context, LinkProperties properties, final d.b callback) {
        String query = properties == null ? "" : properties.toString();
        final String url = "https://app.example/" + canonicalIdentifier + (query.isEmpty() ? "" : "?" + query);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { if (callback != null) callback.a(url, null); }
        });
    }
}
