package com.jalnono;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (mvn -q test -Dtest=StartApp): does the host's part and nothing more. It starts the API
 * server stand-in holding a few posts from other devices, points the app at it, launches the splash
 * screen as the launcher would, starts the screen the splash hands over to and prints what it shows.
 */
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        get("post?device_id=phone-1&nick_name=Deniz&region_id=5&message=Who+else+is+up+for+the+8am+lecture%3F");
        get("post?device_id=phone-2&nick_name=Mia&region_id=6&message=The+new+film+at+the+campus+cinema+is+great");
        get("post?device_id=phone-3&nick_name=Sam&region_id=7&message=Looking+for+a+drummer+for+our+band");
        get("vote_post?device_id=phone-2&post_id=1&vote=1");
        get("vote_post?device_id=phone-3&post_id=1&vote=1");
        Settings.Secure.putString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID, "this-phone");

        Activity main = launch();
        System.out.println("Splash screen handed over to " + main.getClass().getSimpleName());
        ListView feed = (ListView) main.findViewById(R.id.lstNearBy);
        await(() -> feed.getChildCount() > 0);
        ActionBar bar = main.getActionBar();
        System.out.println("Title: " + bar.getTitle());
        for (int i = 0; i < bar.getTabCount(); i++) {
            ActionBar.Tab tab = bar.getTabAt(i);
            System.out.println("Tab " + (i + 1) + ": icon " + main.getResources().getResourceEntryName(
                    shadowOf(tab.getIcon()).getCreatedFromResId()) + (tab == bar.getSelectedTab() ? " (selected)" : ""));
        }
        System.out.println("Feed rows (votes | board | message | age | comments | share):");
        for (int i = 0; i < feed.getChildCount(); i++) {
            System.out.println("  " + String.join(" | ", texts(feed.getChildAt(i))));
        }
    }

    /** Launches the splash screen as the launcher would and starts the screen it hands over to. */
    static Activity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(MyApplication.getAppContext(), SplashScreenActivity.class);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                .setup().get();
    }
}
