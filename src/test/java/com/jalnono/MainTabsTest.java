package com.jalnono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.jalnono.api.ProfileDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The first load of each main-screen tab after the feed (which StartTest covers). */
public class MainTabsTest extends ServerTest {

    private Activity main;

    /** Opens the main screen, taps tab number index and returns the texts its list shows once loaded. */
    private List<String> openTab(int index, int listId) throws Exception {
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.getActionBar().getTabAt(index).select();
        ListView list = (ListView) main.findViewById(listId);
        StartApp.waitFor(() -> list.getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) rows.addAll(StartApp.texts(list.getAdapter().getView(i, null, list)));
        return rows;
    }

    private void call(String path) throws Exception {
        StartApp.get(server, path);
    }

    @Test
    public void boardsTabListsTheBoards() throws Exception {
        List<String> rows = openTab(1, R.id.lstCampuses);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("CONFESSIONS", "MOVIES", "MUSIC", "NEWS", "SPORTS")));
    }

    @Test
    public void notificationsTabListsANotification() throws Exception {
        call("post?device_id=device-a&message=Exam+tomorrow");
        call("comment?device_id=device-b&post_id=1&message=Good+luck");
        List<String> rows = openTab(2, R.id.lstNotification);
        assertTrue(rows.toString(), rows.contains("New comment on your post: Good luck"));
    }

    @Test
    public void chatsTabListsAChat() throws Exception {
        call("post?device_id=device-a&message=Exam+tomorrow");
        call("comment?device_id=device-b&post_id=1&message=Good+luck");
        call("chat_request?device_id=device-a&comment_id=1&message=Thanks%21");
        List<String> rows = openTab(3, R.id.listChat);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Anonymous 1", "Thanks!")));
    }

    @Test
    public void meTabShowsTheProfileRanks() throws Exception {
        call("update_region?device_id=device-a&region_id=2");
        call("post?device_id=device-a&message=Exam+tomorrow");
        call("vote_post?device_id=device-b&post_id=1&vote=1");
        new ProfileDao().getProfile();
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.getActionBar().getTabAt(4).select();
        StartApp.waitFor(() -> true);
        assertEquals("North Campus", text(R.id.rank_region_title));
        assertEquals("Turkey", text(R.id.rank_country_title));
        assertEquals("1 1 1", text(R.id.rank_region) + " " + text(R.id.rank_kampus) + " " + text(R.id.upCount));
    }

    private String text(int id) {
        return StartApp.texts(main.findViewById(id)).get(0);
    }
}
