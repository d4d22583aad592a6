package com.jalnono;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.stub.ApiServer;
import com.jalnono.util.HttpClient;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (mvn -q test -Dtest=StartApp): does the host's part and nothing more. It starts the API
 * server stand-in holding a few posts from other devices, points the app at it, launches the splash
 * screen as the launcher would, starts the screen the splash hands over to and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        try {
            System.setProperty(HttpClient.API_URL_PROPERTY, server.url());
            get(server, "post?device_id=phone-1&nick_name=Deniz&region_id=5&message=Who+else+is+up+for+the+8am+lecture%3F");
            get(server, "post?device_id=phone-2&nick_name=Mia&region_id=6&message=The+new+film+at+the+campus+cinema+is+great");
            get(server, "post?device_id=phone-3&nick_name=Sam&region_id=7&message=Looking+for+a+drummer+for+our+band");
            get(server, "vote_post?device_id=phone-2&post_id=1&vote=1");
            get(server, "vote_post?device_id=phone-3&post_id=1&vote=1");
            Settings.Secure.putString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID, "this-phone");

            Activity main = launch();
            System.out.println("Splash screen handed over to " + main.getClass().getSimpleName());
            ListView feed = (ListView) main.findViewById(R.id.lstNearBy);
            waitFor(() -> feed.getChildCount() > 0);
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
        } finally {
            System.clearProperty(HttpClient.API_URL_PROPERTY);
            server.stop();
        }
    }

    /** Launches the splash screen as the launcher would and starts the screen it hands over to. */
    static Activity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(MyApplication.getAppContext(), SplashScreenActivity.class);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                .setup().get();
    }

    /** Runs the main looper, its clock in step with real time, until the condition holds (at most 10 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    /** The texts a view and its visible children show. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** A call to the stand-in as another device would make it. */
    static void get(ApiServer server, String path) throws Exception {
        new URL(server.url() + "/api/" + path).openStream().close();
    }
}
