/*
 * Robolectric tests cover the notifications and me tabs of MainFragmentActivity, the search screen
 * used to pick a region or country, and fragment lifecycle orders around those tabs. tab(i) builds
 * a fresh main screen, selects navigation item i, idles the looper and stores the screen in main,
 * which text() and settings() then read, so they need tab() or an assignment to main first. Tests
 * seed the server with get requests and then check list rows, dialog labels, preferences and
 * recorded calls. next() consumes started intents one at a time.
 */
package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.api.NearByFeedsDao;
import com.jalnono.api.ProfileDao;
import com.jalnono.model.MenuItem2;
import com.jalnono.model.MenuNode;
import com.jalnono.model.SortableItem;
import com.jalnono.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The notifications tab (J70–J72) and the me tab (J77–J83). */
public class MeTabTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the screen that text() and settings() read; it is set by tab() or directly by a test.
     */
    private MainFragmentActivity main;

    private MainFragmentActivity tab(int i) {
        // Each call builds a new activity, and the older one is dropped from this field.
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.getActionBar().setSelectedNavigationItem(i);
        // The looper is idled so the selected page builds its views and starts its load before the
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notificationsRefreshAndOpenTheirPost() throws Exception {
        get("post?device_id=device-a&message=hi&region_id=5");
        get("comment?device_id=device-b&post_id=1&message=nice");
        ListView list = tab(2).findViewById(R.id.lstNotification);
        // The comment by another device produces one notification; getChildCount counts laid-out
        // rows.
        await(() -> list.getChildCount() == 1);
        get("vote_post?device_id=device-b&post_id=1&vote=1");
        // The refresh broadcast reloads the list, which picks up the vote as a second
        // notification.
        app.sendBroadcast(new Intent("com.jalnono.broadcast.refresh"));
        await(() -> list.getChildCount() == 2);
        // The newest notification comes first.
        assertEquals("Someone voted your post up: hi",
                ((TextView) list.getChildAt(0).findViewById(R.id.txtFeedMessage)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent post = next();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // Clicking a notification opens its post's detail page with the post id in rid.
        assertEquals("1", post.getStringExtra("rid"));
    }

    @Test
    public void notificationIsMutedUnmutedAndDeleted() throws Exception {
        get("post?device_id=device-a&message=hi&region_id=5");
        get("comment?device_id=device-b&post_id=1&message=nice");
        ListView list = tab(2).findViewById(R.id.lstNotification);
        await(() -> list.getChildCount() == 1);
        String[] labels = {main.getString(R.string.dont_want_notifications), main.getString(R.string.enable_notifications)};
        // Three rounds run: mute, unmute, then delete.
        for (int i = 0; i < 3; i++) {
            list.getChildAt(0).findViewById(R.id.btnMute).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            Button unmute = dialog.findViewById(R.id.btnUnmute);
            if (i < 2) assertEquals(labels[i], unmute.getText().toString());
            (i < 2 ? unmute : dialog.findViewById(R.id.btnDeleteNotification)).performClick();
            await(() -> !dialog.isShowing());
            String flag = i == 0 ? "1" : "0";
            // The muted value read back through NearByFeedsDao is joined with the adapter item's
            // value. After the first round both are "1", giving "11", and after the second round
            // they give "00".
            if (i < 2) assertEquals(flag + flag, new NearByFeedsDao().getFeeds().children.get(0).muted
                    + ((MenuItem2) list.getAdapter().getItem(0)).muted);
        }
        // Deleting removes the row from both the list and the fetched children.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, new NearByFeedsDao().getFeeds().children.size());
    }

    @Test
    public void ranksComeFromTheProfile() throws Exception {
        get("update_region?device_id=device-a&region_id=3");
        get("post?device_id=device-a&message=hi&region_id=5");
        get("vote_post?device_id=device-b&post_id=1&vote=1");
        get("update_region?device_id=device-c&region_id=2");
        get("post?device_id=device-c&message=top&region_id=5");
        get("vote_post?device_id=device-a&post_id=2&vote=1");
        get("vote_post?device_id=device-b&post_id=2&vote=1");
        // The profile is fetched before the tab is built.
        new ProfileDao().getProfile();
        tab(4);
        assertEquals("\u00c7\u0131nar Campus", text(R.id.rank_region_title));
        assertEquals("Turkey", text(R.id.rank_country_title));
        assertEquals("2", text(R.id.rank_kampus)); // device-c is ahead overall, in another region
        assertEquals("1", text(R.id.rank_region));
        // Device-a's post has one up-vote.
        assertEquals("1", text(R.id.upCount));
        // The ranks screen shows exactly one alert.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertEquals(main.getString(R.string.ranks_screen_alert), alert());
    }

    @Test
    public void regionAndCountryAreChosenThroughSearch() throws Exception {
        new ProfileDao().getProfile();
        tab(4);
        assertEquals(main.getString(R.string.select_your_region), text(R.id.rank_region_title));
        assertEquals("Turkey", text(R.id.rank_country_title)); // a new user starts in a country
        // A new user is first asked to enable location.
        assertEquals(main.getString(R.string.enable_location_alert),
                shadowOf((AlertDialog) ShadowAlertDialog.getShownDialogs().get(0)).getMessage().toString());
        // Each row holds the search function_name, the name to pick and the preference that stores
        // it.
        String[][] choices = {{"search_region", "Riverside College", "region_name"}, {"search_country", "United Kingdom", "country_name"}};
        int[] titles = {R.id.rank_region_title, R.id.rank_country_title};
        for (int i = 0; i < 2; i++) {
            main.findViewById(titles[i]).performClick();
            Intent search = next();
            assertEquals(choices[i][0], search.getStringExtra("function_name"));
            SearchBoardsActivity screen = Robolectric.buildActivity(SearchBoardsActivity.class, search).setup().get();
            ListView list = screen.findViewById(R.id.lstBoards);
            // Each search lists three results.
            await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
            int row = 0;
            while (!((MenuNode) list.getAdapter().getItem(row)).name.equals(choices[i][1])) row++;
            list.performItemClick(null, row, row);
            // The negative button confirms the choice and closes the search screen.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            await(screen::isFinishing);
            assertEquals(choices[i][1], AppUtils.getPreference(choices[i][2]));
        }
        // Choosing a country afterwards clears the stored region.
        assertEquals("", AppUtils.getPreference("region_name"));
    }

    @Test
    public void myListsOpenWithMyPosts() throws Exception {
        get("post?device_id=device-a&message=Mine&region_id=5");
        get("post?device_id=device-b&message=Theirs&region_id=5");
        get("post?device_id=device-c&message=Liked&region_id=5");
        get("comment?device_id=device-a&post_id=2&message=reply");
        get("vote_post?device_id=device-a&post_id=3&vote=1");
        tab(4);
        // Each list pairs with the message of the post it must show at row 1.
        String[][] lists = {{"my_posts", "Mine"}, {"my_replys", "Theirs"}, {"my_ups", "Liked"}};
        int[] buttons = {R.id.btnMessages, R.id.btnComments, R.id.btnUps};
        for (int i = 0; i < 3; i++) {
            // The flag is cleared before each click, so the check after it shows that this click
            // set it.
            AppUtils.putPreference("static_top_post_changed", "");
            main.findViewById(buttons[i]).performClick();
            Intent open = next();
            assertEquals(lists[i][0], open.getStringExtra("function_name"));
            assertEquals("yes", AppUtils.getPreference("static_top_post_changed"));
            ListView list = Robolectric.buildActivity(PostsFragmentActivity.class, open).setup().get().findViewById(R.id.lstNearBy);
            // Two rows load: the post is at row 1, after the row at 0.
            await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            assertEquals(lists[i][1], ((SortableItem) list.getAdapter().getItem(1)).message);
        }
    }

    private Dialog settings() {
        // Opens the notification settings dialog from main and returns the newest dialog.
        main.findViewById(R.id.btnNotificationSettings).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void muteForHoursShowsTimeLeftAndAnExpiredMuteClears() throws Exception {
        AppUtils.putPreference("mute", "1");
        // A mute whose end time has passed is stored before the tab opens.
        AppUtils.putPreference("mute_end_date", "2020-01-01 00:00:00");
        tab(4);
        String on = main.getString(R.string.notification_on_change);
        assertEquals(on, text(R.id.btnNotificationSettings));
        // Opening the tab clears the expired mute and shows the notifications-on label.
        assertEquals("", AppUtils.getPreference("mute"));
        int[] buttons = {R.id.btnMute4Hours, R.id.btnMute8Hours, R.id.btnMute1Day, R.id.btnMute3Day, R.id.btnUnmute};
        // The hours sent are 4, 8, 24, 72 and 0 (unmute). The time-left patterns allow either
        // rounding: a 4-hour mute may show 3h or 4h, and a day may show 23h or 1d.
        String[] hours = {"4", "8", "24", "72", "0"}, left = {"[34]h", "[78]h", "(23h|1d)", "[23]d"};
        for (int i = 0; i < 5; i++) {
            Dialog dialog = settings();
            assertEquals("Mute for 3 days", ((Button) dialog.findViewById(R.id.btnMute3Day)).getText().toString());
            dialog.findViewById(buttons[i]).performClick();
            await(() -> !dialog.isShowing());
            // Call i is the one made in round i, because each round sends one request.
            assertEquals(hours[i], server.calls("mute_notifications").get(i).get("hour"));
            String shown = text(R.id.btnNotificationSettings);
            assertTrue(shown, i < 4 ? shown.matches("Notifications are off \\(" + left[i] + " left\\)") : shown.equals(on));
            // The mute preference is "1" while muted and empty after unmuting.
            assertEquals(i < 4 ? "1" : "", AppUtils.getPreference("mute"));
        }
    }

    @Test
    public void soundAndVibrationToggle() throws Exception {
        tab(4);
        int[] buttons = {R.id.btnSound, R.id.btnVibrate};
        String[] prefs = {"sound_enable", "vibrate_enable"};
        String[][] labels = {{"Turn sound off", "Turn sound on"}, {"Turn vibration off", "Turn vibration on"}};
        // i % 2 picks sound or vibration, and i / 2 picks the label. The first two rounds turn
        // each off ("no"), and the last two turn them back on ("yes").
        for (int i = 0; i < 4; i++) {
            Dialog dialog = settings();
            Button button = dialog.findViewById(buttons[i % 2]);
            assertEquals(labels[i % 2][i / 2], button.getText().toString());
            button.performClick();
            await(() -> !dialog.isShowing());
            assertEquals(i < 2 ? "no" : "yes", AppUtils.getPreference(prefs[i % 2]));
        }
    }

    @Test
    public void moreItemOpensOthers() {
        tab(4);
        shadowOf(main).clickMenuItem(R.id.other);
        assertEquals(OthersActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void notificationsLoadWhenThePageIsMarkedVisibleBeforeItsViewAndAfterTheViewIsRebuilt() throws Exception {
        get("post?device_id=device-a&message=hi&region_id=5");
        get("comment?device_id=device-b&post_id=1&message=nice");
        FragmentManager fm = tab(0).getSupportFragmentManager();
        // The page is added by tag only, without a container.
        NotificationsFragment page = new NotificationsFragment();
        FragmentTransaction add = fm.beginTransaction().add(page, "page");
        page.setUserVisibleHint(true); // as the pager marks its current page before the transaction runs
        add.commit();
        // The transaction runs at once so the page's view exists for the next line.
        fm.executePendingTransactions();
        ListView first = page.getView().findViewById(R.id.lstNotification);
        await(() -> first.getAdapter() != null && first.getAdapter().getCount() == 1);
        // Detaching and attaching again rebuilds the view, so the new list has to be read
        // afterwards.
        fm.beginTransaction().detach(page).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(page).commit();
        fm.executePendingTransactions();
        ListView list = page.getView().findViewById(R.id.lstNotification);
        // A refresh on the rebuilt view must fill the new list.
        page.onRefresh();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void ranksFillEveryNewViewAndAMuteEndingAfterTheScreenIsGoneShowsNothing() throws Exception {
        AppUtils.putPreference("up_count", "5");
        MeFragment early = new MeFragment();
        early.setUserVisibleHint(true); // as a pager does for its current page before the view exists
        ActivityController<MainFragmentActivity> screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        main = screen.get();
        // The early fragment is added over the screen's content, and its view must show the stored
        // count.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, early).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("5", ((TextView) early.getView().findViewById(R.id.upCount)).getText().toString());
        // The fragment at index 4 is cast to MeFragment as the pager's page.
        MeFragment paged = (MeFragment) main.getSupportFragmentManager().getFragments().get(4);
        main.getActionBar().setSelectedNavigationItem(4);
        // Detach and attach in one transaction rebuild the page's view, which must show the count
        // again.
        main.getSupportFragmentManager().beginTransaction().detach(paged).attach(paged).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("5", ((TextView) paged.getView().findViewById(R.id.upCount)).getText().toString());
        paged.getView().findViewById(R.id.btnNotificationSettings).performClick();
        // A 4-hour mute is started, then the screen is destroyed before the reply is handled.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMute4Hours).performClick();
        screen.pause().stop().destroy();
        await(() -> "1".equals(AppUtils.getPreference("mute")));
        // The sleep and idle let any late callback run after the screen is gone; the test passes
        // if nothing fails.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
