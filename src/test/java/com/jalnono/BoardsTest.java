/*
 * Exercises the boards tab of the main activity against the test API server. Setup fetches a
 * profile, builds MainFragmentActivity, selects the tab at index 1 and waits for the board list to
 * fill. Helpers read row names, run an action and then wait for exactly one more "regions" request
 * with the swipe spinner stopped, and drive the group dialogs. Two race tests hold the server
 * object's monitor so a board load stays stuck in its HTTP call. While it is stuck, they switch
 * tabs or destroy the activity, then release it.
 */
package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.api.BoardDao;
import com.jalnono.api.ProfileDao;
import com.jalnono.model.MenuNode;
import com.jalnono.stub.ApiServer;
import com.jalnono.util.AppUtils;
import com.jalnono.util.HttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The boards tab: its two bottom tabs, favorites, opening a board, the menu items, groups and the refresh broadcast. */
public class BoardsTest extends ServerTest {
    /**
     * Kept as a controller so the lifecycle race test can pause, stop and destroy the activity
     * while a load is still pending.
     */
    private ActivityController<MainFragmentActivity> screen;
    private Activity main;
    private BoardsFragment boards;
    private ListView list;

    @Before
    public void openBoardsTab() throws Exception {
        // The profile is fetched through ProfileDao before the activity is built, so the screen
        // starts with that request already made to the test server.
        new ProfileDao().getProfile();
        screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        main = screen.get();
        // Index 1 is the boards tab; the fragment at the same index in the support fragment
        // manager is taken as BoardsFragment right after.
        main.getActionBar().getTabAt(1).select();
        boards = (BoardsFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(1);
        list = main.findViewById(R.id.lstCampuses);
        // Every test starts from a list already filled by the first load, so later reloads are
        // counted from that state.
        await(() -> list.getCount() > 0);
    }

    /**
     * Row labels in adapter order; each row is cast to MenuNode, so a row of any other type would
     * throw ClassCastException.
     */
    private List<String> names() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) rows.add(((MenuNode) list.getItemAtPosition(i)).name);
        return rows;
    }

    /** Does the action, then waits until the list has reloaded from the server once more. */
    private void reload(Runnable action) throws Exception {
        // The count before the action is the baseline. Waiting for exactly one more call, with the
        // spinner stopped, shows that the action caused a single reload and that its result
        // reached the list.
        int calls = server.calls("regions").size();
        action.run();
        await(() -> server.calls("regions").size() == calls + 1 && !((SwipeRefreshLayout) view(R.id.container)).isRefreshing());
    }

    private android.view.View view(int id) {
        // Looks ids up inside the fragment's own view, so this throws NullPointerException if the
        // fragment currently has no view.
        return boards.getView().findViewById(id);
    }

    private Menu menu() {
        // The options menu Robolectric holds for the activity; visibility of its items shows which
        // bottom tab is active.
        return shadowOf(main).getOptionsMenu();
    }

    @Test
    public void bothBottomTabsLoadFromTheServerAndRefreshReloads() throws Exception {
        assertEquals("Boards", ((TextView) view(R.id.btnFirst)).getText().toString());
        // First tab layout: row 0 is the Favorites header and row 1 the hint while no favorite
        // exists, followed by the boards from the server.
        assertEquals("Favorites", names().get(0));
        assertEquals(main.getString(R.string.favorites_hint), names().get(1));
        assertTrue(names().containsAll(List.of("MOVIES", "CONFESSIONS", "SPORTS")));
        assertTrue(menu().findItem(R.id.search).isVisible());
        assertTrue(menu().findItem(R.id.newBoardEntry).isVisible());
        // The setup load was regions call 0, so this switch is call 1 and must ask with top=1.
        reload(() -> view(R.id.btnSecond).performClick());
        assertEquals("1", server.calls("regions").get(1).get("top"));
        // This device has no groups yet, so the list is empty and the empty view shows the
        // no-groups text.
        assertEquals(0, list.getCount());
        assertEquals(main.getString(R.string.no_records_groups), ((TextView) view(R.id.empty)).getText().toString());
        // The second tab swaps the menu: the group item appears and search is hidden.
        assertTrue(menu().findItem(R.id.groupMemu).isVisible());
        assertFalse(menu().findItem(R.id.search).isVisible());
        reload(() -> view(R.id.btnFirst).performClick());
        // Returning to the first tab is call 2 and goes back to top=0.
        assertEquals("0", server.calls("regions").get(2).get("top"));
        // The swipe callback and the refresh broadcast each cause exactly one further reload.
        reload(() -> boards.onRefresh());
        reload(() -> main.sendBroadcast(new Intent("com.jalnono.broadcast.refresh")));
    }

    private void longClick(String name) throws Exception {
        // If the name is missing, indexOf gives -1 and the listener receives position -1. The
        // position is also passed as the id, with a null row view.
        int i = names().indexOf(name);
        // Each long click toggles a favorite and reloads the list, hence the wait for one regions
        // call.
        reload(() -> list.getOnItemLongClickListener().onItemLongClick(list, null, i, i));
    }

    @Test
    public void longClickAddsAndRemovesAFavoriteAndATapOpensTheBoard() throws Exception {
        longClick("MUSIC");
        // Adding a favorite shows an alert naming the board.
        assertEquals(String.format(main.getString(R.string.added_favorite), "MUSIC"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The favorite takes row 1 in place of the hint.
        assertEquals("MUSIC", names().get(1));
        assertTrue(AppUtils.getPreference("boards_favorited_list").startsWith("7col_sprMUSIC"));
        // Row 1 is now the MUSIC favorite, so the tap must start the posts screen for board code
        // 7.
        list.performItemClick(null, 1, 1);
        Intent board = shadowOf(main).getNextStartedActivity();
        assertEquals(PostsFragmentActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("campus_posts", board.getStringExtra("function_name"));
        assertEquals("7", board.getStringExtra("region_id"));
        assertEquals("yes", AppUtils.getPreference("static_top_post_changed"));
        // indexOf finds the favorite copy at row 1 first, so this second long click removes the
        // favorite.
        longClick("MUSIC");
        assertEquals("", AppUtils.getPreference("boards_favorited_list"));
        assertEquals(main.getString(R.string.favorites_hint), names().get(1));
        // Equal first and last indexes show MUSIC is listed once after the removal.
        assertEquals(names().lastIndexOf("MUSIC"), names().indexOf("MUSIC"));
    }

    @Test
    public void searchAndNewEntryItemsOpenTheirScreens() {
        // Each menu item starts its own screen; search also passes function_name search_board.
        shadowOf(main).clickMenuItem(R.id.search);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchBoardsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("search_board", search.getStringExtra("function_name"));
        shadowOf(main).clickMenuItem(R.id.newBoardEntry);
        assertEquals(NewBoardsEntryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks a button of the group menu, types into the input alert it opens and confirms it. */
    private void groupDialog(int button, String text) {
        shadowOf(main).clickMenuItem(R.id.groupMemu);
        // The group menu is a plain Dialog holding the create and join buttons.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(button).performClick();
        // Read after the button click, so this is the input alert the button opened and not the
        // menu.
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(text);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void createAGroupThenJoinAnotherUsersGroupByInvite() throws Exception {
        // Device-b creates a group and an invite for the first entry of its top=1 list, giving a
        // real code owned by another user.
        useDevice("device-b");
        BoardDao other = new BoardDao();
        other.createBoard("Chess club");
        String code = other.createInvite(other.loadRegions("1").children.get(0).code).inviteCode;
        // Later requests use device-a; the final assertion checks the join request carried that
        // id.
        useDevice("device-a");
        reload(() -> view(R.id.btnSecond).performClick());
        // Creating a group reloads the list; the confirmation names it and it is the only row.
        reload(() -> groupDialog(R.id.btnCreateGroup, "Study group"));
        assertEquals("The group Study group is created", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(List.of("Study group"), names());
        // A two-character code is refused on the screen, so no join_group request reaches the
        // server.
        groupDialog(R.id.btnJoinGroup, "ab");
        assertTrue(server.calls("join_group").isEmpty());
        // An unknown but well-formed code reaches the server once, and the server's error text is
        // shown.
        groupDialog(R.id.btnJoinGroup, "NOCODE");
        await(() -> server.calls("join_group").size() == 1);
        assertEquals("This invite code is not valid", shadowOf(dialog()).getMessage());
        // The real invite joins the group and reloads the list; join_group call 1 is this one,
        // after the failed attempt at index 0.
        reload(() -> groupDialog(R.id.btnJoinGroup, code));
        assertEquals("You joined Chess club", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(List.of("Chess club", "Study group"), names());
        assertEquals("device-a", server.calls("join_group").get(1).get("device_id"));
    }

    /** The thread of the board load under way once it is talking to the stand-in (its URL chosen), else null. */
    private static Thread sentLoad() {
        // Scans every live thread's stack for a frame of a BoardsFragment inner class together
        // with HttpURLConnection. It returns the first match in map order.
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            String stack = Arrays.toString(t.getValue());
            if (stack.contains(BoardsFragment.class.getName() + "$") && stack.contains("HttpURLConnection")) return t.getKey();
        }
        return null;
    }

    @Test
    public void aFirstTabLoadEndingLastDoesNotReplaceTheSecondTab() throws Exception {
        // Port 0 lets the system pick a free port for a second server, which will answer the
        // second-tab load while the first server is blocked.
        ApiServer other = ApiServer.start(0);
        Thread first;
        // Holding the server object's monitor keeps the first-tab load stuck inside its request
        // until this block ends.
        synchronized (server) {
            view(R.id.btnFirst).performClick();
            await(() -> sentLoad() != null); // the stand-in answers under its lock, held here
            first = sentLoad();
            // Repointing the API URL property sends the second-tab load to the other server, so it
            // can finish while the first is still stuck.
            System.setProperty(HttpClient.API_URL_PROPERTY, other.url());
            view(R.id.btnSecond).performClick();
            // The second tab has loaded: one regions call on the other server and an empty group
            // list.
            await(() -> other.calls("regions").size() == 1 && list.getCount() == 0);
        }
        // After the monitor is released, join lets the first-tab load finish. Idling the main
        // looper runs whatever it posted, and the assertions show it did not replace the second
        // tab's list, menu or spinner state.
        first.join();
        shadowOf(Looper.getMainLooper()).idle();
        other.stop();
        assertEquals(0, list.getCount());
        assertTrue(menu().findItem(R.id.groupMemu).isVisible());
        assertFalse(((SwipeRefreshLayout) view(R.id.container)).isRefreshing());
    }

    @Test
    public void aLoadEndingAfterTheScreenIsLeftIsDropped() throws Exception {
        Thread load;
        synchronized (server) {
            view(R.id.btnSecond).performClick();
            await(() -> sentLoad() != null);
            load = sentLoad();
            // The activity is destroyed while its load is still held inside the request.
            screen.pause().stop().destroy();
        }
        // The load finishes and its posted work runs on a destroyed screen; the test passes if
        // nothing throws.
        load.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
