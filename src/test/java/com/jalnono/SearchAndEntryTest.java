package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnono.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Board search (boards, countries, regions) and the new-board entry screen. */
public class SearchAndEntryTest extends ServerTest {
    private Activity screen;
    private ListView list;

    private Activity open(Class<? extends Activity> type, String mode) {
        screen = Robolectric.buildActivity(type, new Intent().putExtra("function_name", mode)).setup().get();
        list = screen.findViewById(R.id.lstBoards);
        return screen;
    }

    /** Types the text and waits until the list shows the given number of rows the server sent for it. */
    private List<String> type(String text, String path, int count) throws Exception {
        int calls = server.calls(path).size();
        ((EditText) screen.findViewById(R.id.txtSearch)).setText(text);
        await(() -> server.calls(path).size() == calls + 1 && rows().size() == count);
        return rows();
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) rows.add(list.getItemAtPosition(i).toString());
        return rows;
    }

    @Test
    public void searchBoardsAsYouTypeThenOpenAndFavoriteAResult() throws Exception {
        open(SearchBoardsActivity.class, "search_board");
        assertEquals(screen.getString(R.string.search_title), screen.getActionBar().getTitle());
        await(() -> rows().contains("MOVIES") && !rows().contains("MUSIC"));
        assertEquals(List.of("MUSIC"), type("mus", "search_board", 1));
        assertEquals("mus", server.calls("search_board").get(1).get("keyword"));
        list.performItemClick(null, 0, 0);
        Intent board = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostsFragmentActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("7", board.getStringExtra("region_id"));
        assertEquals("campus_posts", board.getStringExtra("function_name"));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(String.format(screen.getString(R.string.added_favorite), "MUSIC"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("7col_sprMUSICcol_spr1", AppUtils.getPreference("boards_favorited_list"));
    }

    /** Picks the only result for the text and confirms the change with the dialog's "ok". */
    private void pick(String mode, String text, int title) throws Exception {
        open(SearchBoardsActivity.class, mode);
        assertEquals(screen.getString(title), screen.getActionBar().getTitle());
        await(() -> list.getAdapter() != null);
        type(text, mode, 1);
        list.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(screen::isFinishing);
    }

    @Test
    public void setMyCountryThenMyRegion() throws Exception {
        pick("search_country", "germ", R.string.select_your_country);
        assertEquals("2", server.calls("update_country").get(0).get("country_id"));
        assertEquals("Germany", AppUtils.getPreference("country_name"));
        pick("search_region", "riverside", R.string.select_your_region);
        assertEquals("4", server.calls("update_region").get(0).get("region_id"));
        assertEquals("Riverside College", AppUtils.getPreference("region_name"));
        assertEquals("4", AppUtils.getPreference("region_id"));
    }

    @Test
    public void newEntryShowsExistingOnesAndSendsANewBoard() throws Exception {
        open(NewBoardsEntryActivity.class, null);
        Menu menu = shadowOf(screen).getOptionsMenu();
        assertEquals(List.of(screen.getString(R.string.existing_entries), "MOVIES"), type("mov", "check_entries", 2));
        assertEquals("MOV", server.calls("check_entries").get(0).get("keyword"));
        list.performItemClick(null, 1, 1);
        assertEquals("6", shadowOf(screen).getNextStartedActivity().getStringExtra("region_id"));
        ((EditText) screen.findViewById(R.id.txtSearch)).setText("ab");
        assertFalse(menu.findItem(R.id.contactSend).isEnabled());
        assertEquals(0, list.getCount());
        type("chess", "check_entries", 0);
        assertTrue(menu.findItem(R.id.contactSend).isEnabled());
        shadowOf(screen).clickMenuItem(R.id.contactSend);
        AlertDialog done = ServerTest.dialog();
        assertEquals("CHESS", server.calls("entry").get(0).get("title"));
        assertEquals("The board CHESS is created", shadowOf(done).getMessage());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(screen::isFinishing);
    }
}
