// Stand-in for the Branch SDK's BranchUniversalObject, which can't be had here; only what the app
// calls: the canonical identifier, title, description, image URL and indexing mode setters,
// addContentMetadata and getMetadata, and generateShortUrl. No network: the link is
// "https://app.example/" + canonical identifier + "?" + the control params, handed back later on
// the main thread, as after a network round.
package io.branch.indexing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

import java.util.HashMap;

public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC }

    private String canonicalIdentifier = "";
    private String title, description, imageUrl;
    private CONTENT_INDEX_MODE indexMode;
    private final HashMap<String, String> metadata = new HashMap<String, String>();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) { this.canonicalIdentifier = canonicalIdentifier; return this; }

    public BranchUniversalObject setTitle(String title) { this.title = title; return this; }

    public BranchUniversalObject setContentDescription(String description) { this.description = description; return this; }

    public BranchUniversalObject setContentImageUrl(String imageUrl) { this.imageUrl = imageUrl; return this; }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) { this.indexMode = indexMode; return this; }

    public BranchUniversalObject addContentMetadata(String key, String value) { metadata.put(key, value); return this; }

    public HashMap<String, String> getMetadata() { return metadata; }

    public void generateShortUrl(Context context, LinkProperties properties, final Branch.BranchLinkCreateListener callback) {
        String query = properties == null ? "" : properties.toString();
        final String url = "https://app.example/" + canonicalIdentifier + (query.isEmpty() ? "" : "?" + query);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { if (callback != null) callback.onLinkCreate(url, null); }
        });
    }
}
