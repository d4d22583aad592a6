// Stand-in for the Branch deep-linking SDK's Branch, which can't be had here; only what the app
// calls: getAutoInstance(Context) (from MyApplication.onCreate), getInstance(),
// initSession(listener, data, activity), and BranchLinkCreateListener, through which
// BranchUniversalObject hands back a made link (OthersActivity): onLinkCreate(url, error), error
// null on success. No network: the referring params are the query parameters of the launching
// intent's data Uri, e.g.
// app://open?+clicked_branch_link=true&+is_first_session=true&user_id=5. As with a real session,
// a linked object (with those params as its metadata) is handed over only when
// +clicked_branch_link is "true", and +is_first_session is always present ("false" if the link
// doesn't say). The session listener is called back later on the main thread, as after a network
// round.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.LinkedHashMap;
import java.util.Map;

public class Branch {
    private static Branch instance;
    private final Context context;

    private Branch(Context context) { this.context = context; }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch(context.getApplicationContext());
        return instance;
    }

    public static synchronized Branch getInstance() { return instance; }

    public interface BranchUniversalReferralInitListener {
        void onInitFinished(BranchUniversalObject universalObject, LinkProperties linkProperties, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public void initSession(final BranchUniversalReferralInitListener listener, Uri data, Activity activity) {
        final Map<String, String> params = queryParams(data);
        if (!params.containsKey("+clicked_branch_link")) params.put("+clicked_branch_link", "false");
        if (!params.containsKey("+is_first_session")) params.put("+is_first_session", "false");
        final boolean clicked = "true".equals(params.get("+clicked_branch_link"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (listener == null) return;
                BranchUniversalObject object = null;
                LinkProperties properties = null;
                if (clicked) {
                    object = new BranchUniversalObject();
                    properties = new LinkProperties();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        object.addContentMetadata(e.getKey(), e.getValue());
                        if (e.getKey().startsWith("$")) properties.addControlParameter(e.getKey(), e.getValue());
                    }
                }
                try {
                    listener.onInitFinished(object, properties, null);
                } catch (RuntimeException e) {
                    Log.e("BranchSDK", "Error in session listener: " + e);
                }
            }
        });
    }

    /** Decodes the query by hand: a leading '+' in a key is kept (Uri would read it as a space). */
    private static Map<String, String> queryParams(Uri data) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String query = data == null ? null : data.getEncodedQuery();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(key, eq < 0 ? "" : Uri.decode(pair.substring(eq + 1)));
        }
        return params;
    }
}
