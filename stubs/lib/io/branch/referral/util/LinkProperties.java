// Stand-in for the Branch SDK's LinkProperties, which can't be had here; only
// addControlParameter(key, value), which OthersActivity uses ($desktop_url, $ios_url).
// toString() gives the control params as an encoded query string, which the made link carries.
package io.branch.referral.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkProperties {
    private final Map<String, String> controlParams = new LinkedHashMap<String, String>();

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    @Override public String toString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : controlParams.entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(Uri.encode(e.getKey(), "$+")).append('=').append(Uri.encode(e.getValue()));
        }
        return query.toString();
    }
}
