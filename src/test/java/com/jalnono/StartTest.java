/*
 * Starts the app from a seeded state and checks its first screen: stale preferences gone, build
 * version and server user id stored, the tabbed action bar shown and the seeded post at the top of
 * the feed.
 */
package com.jalnono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.provider.Settings;
import android.widget.ListView;

import com.jalnono.util.AppUtils;

import org.junit.Test;

public class StartTest extends ServerTest {

    @Test
    public void splashWipesOldPrefsSyncsAndOpensMainScreenWithFeed() throws Exception {
        get("post?device_id=device-b&region_id=5&message=Hello+campus");
        AppUtils.putPreference("ranks_help_showed", "yes");
        Settings.Secure.putString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");

        MainFragmentActivity main = (MainFragmentActivity) StartApp.launch();

        assertEquals("", AppUtils.getPreference("ranks_help_showed"));
        assertEquals("1", AppUtils.getPreference("current_build_version"));
        // The stub server numbers each new device from 1001 in order of first request, so
        // device-b's earlier post takes 1001 and leaves device-a with 1002.
        assertEquals("1002", AppUtils.getPreference("user_id"));
        ActionBar bar = main.getActionBar();
        assertEquals("Kampus", bar.getTitle());
        assertEquals(5, bar.getTabCount());
        ListView feed = (ListView) main.findViewById(R.id.lstNearBy);
        await(() -> feed.getChildCount() > 0);
        assertTrue(texts(feed.getChildAt(0)).contains("Hello campus"));
    }
}
