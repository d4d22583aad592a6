/*
 * Drives the board search screen and the new-board entry screen under Robolectric against the
 * ApiServer started by ServerTest. open builds an activity with a "function_name" extra and stores
 * it and its lstBoards list in fields, so each test must call open (or set those fields) before
 * type or names. type notes how many calls the server already has for a path, sets the search
 * text, then waits for exactly one more call and the expected row count. The tests check the
 * keywords sent, row clicks, favoriting, creating a board and text kept across recreation.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Board search and the new-board entry screen; choosing a country or region is in MeTabTest. */
public class SearchAndEntryTest extends ServerTest {
    /**
     * Set only by open; type and names read it and this list, so they fail before open runs.
     */
    private Activity screen;
    private ListView list;

    private Activity open(Class<? extends Activity> type, String mode) {
        // setup() runs the activity through create, start and resume. A null mode still puts the
        // key, with a null value.
        screen = Robolectric.buildActivity(type, new Intent().putExtra("function_name", mode)).setup().get();
        list = screen.findViewById(R.id.lstBoards);
        return screen;
    }

    /** Types the text and waits until the list shows the given number of rows the server sent for it. */
    private List<String> type(String text, String path, int count) throws Exception {
        // The baseline is taken before the text changes, so the wait below needs a call made after
        // it: with one earlier call, it waits for two.
        int calls = server.calls(path).size();
        ((EditText) screen.findViewById(R.id.txtSearch)).setText(text);
        // Both conditions are needed: the call count can rise before the list refreshes, and the
        // row count alone could match rows left from an earlier search.
        await(() -> server.calls(path).size() == calls + 1 && names().size() == count);
        return names();
    }

    private List<String> names() {
        List<String> rows = new ArrayList<>();
        // Uses each row item's toString; with no adapter set the loop does not run and the result
        // is empty.
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) rows.add(list.getItemAtPosition(i).toString());
        return rows;
    }

    @Test
    public void searchBoardsAsYouTypeThenOpenAndFavoriteAResult() throws Exception {
        open(SearchBoardsActivity.class, "search_board");
        assertEquals(screen.getString(R.string.search_title), screen.getActionBar().getTitle());
        // The opening list holds MOVIES but not MUSIC, so a later MUSIC row can only come from the
        // typed search.
        await(() -> names().contains("MOVIES") && !names().contains("MUSIC"));
        assertEquals(List.of("MUSIC"), type("mus", "search_board", 1));
        // Index 1 is the typed search, because index 0 is the listing made on opening; the keyword
        // keeps its lower case.
        assertEquals("mus", server.calls("search_board").get(1).get("keyword"));
        list.performItemClick(null, 0, 0);
        Intent board = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostsFragmentActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("7", board.getStringExtra("region_id"));
        assertEquals("campus_posts", board.getStringExtra("function_name"));
        // Calls the long-click listener directly with a null view, at position 0, which is MUSIC.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(String.format(screen.getString(R.string.added_favorite), "MUSIC"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The exact stored form joins the region id 7, the title MUSIC and a trailing 1 with
        // "col_spr", so changing that format breaks this check.
        assertEquals("7col_sprMUSICcol_spr1", AppUtils.getPreference("boards_favorited_list"));
    }

    @Test
    public void newEntryShowsExistingOnesAndSendsANewBoard() throws Exception {
        open(NewBoardsEntryActivity.class, null);
        Menu menu = shadowOf(screen).getOptionsMenu();
        // The first row is the existing_entries header, so a single match (MOVIES) gives a count
        // of 2.
        assertEquals(List.of(screen.getString(R.string.existing_entries), "MOVIES"), type("mov", "check_entries", 2));
        // Index 0 is the typed check, so opening this screen made no check_entries call; the
        // keyword arrives upper-cased as "MOV", unlike the search screen.
        assertEquals("MOV", server.calls("check_entries").get(0).get("keyword"));
        // Position 1 skips the header row and clicks MOVIES, whose region id is 6.
        list.performItemClick(null, 1, 1);
        assertEquals("6", shadowOf(screen).getNextStartedActivity().getStringExtra("region_id"));
        ((EditText) screen.findViewById(R.id.txtSearch)).setText("ab");
        // Both checks run right after setText, with no wait, so a two-letter text disables sending
        // and empties the list without a server round trip.
        assertFalse(menu.findItem(R.id.contactSend).isEnabled());
        assertEquals(0, list.getCount());
        // "chess" matches no board, so zero rows come back, and only then is sending enabled.
        type("chess", "check_entries", 0);
        assertTrue(menu.findItem(R.id.contactSend).isEnabled());
        shadowOf(screen).clickMenuItem(R.id.contactSend);
        AlertDialog done = dialog();
        // The title is sent upper-cased, and dialog() waits for the result alert rather than a
        // progress dialog.
        assertEquals("CHESS", server.calls("entry").get(0).get("title"));
        assertEquals("The board CHESS is created", shadowOf(done).getMessage());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits because finishing after the button click need not happen within the click call.
        await(screen::isFinishing);
    }

    @Test
    public void textTypedDuringASearchIsSearchedOnceItEnds() throws Exception {
        open(SearchBoardsActivity.class, "search_board");
        await(() -> names().contains("MOVIES"));
        EditText box = screen.findViewById(R.id.txtSearch);
        // "mus" is set while the search for "m" is still running; the list must still end on
        // MUSIC.
        box.setText("m");
        box.setText("mus");
        await(() -> names().equals(List.of("MUSIC")));
        // Index 2 proves the later text was sent on its own call: 0 is the opening listing, 1 is
        // "m" and 2 is "mus".
        assertEquals("mus", server.calls("search_board").get(2).get("keyword"));
    }

    @Test
    public void newEntryTextSurvivesRecreation() {
        // Built with no intent, so there is no function_name extra.
        ActivityController<NewBoardsEntryActivity> entry = Robolectric.buildActivity(NewBoardsEntryActivity.class).setup();
        ((EditText) entry.get().findViewById(R.id.txtSearch)).setText("chess");
        entry.recreate();
        // recreate() destroys and rebuilds the activity; the text comes back upper-cased and the
        // send item stays enabled.
        assertEquals("CHESS", ((EditText) entry.get().findViewById(R.id.txtSearch)).getText().toString());
        assertTrue(shadowOf(entry.get()).getOptionsMenu().findItem(R.id.contactSend).isEnabled());
    }
}
