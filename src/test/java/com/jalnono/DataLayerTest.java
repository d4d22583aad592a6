/*
 * Calls the DAOs directly as the default test device and checks their results. The cases are
 * server error text for unknown ids, favorites saved and loaded through BoardDao, and that a
 * reused DAO reports each call's own outcome.
 */
package com.jalnono;

import static org.junit.Assert.*;

import com.jalnono.api.*;
import com.jalnono.model.*;
import java.util.ArrayList;

import org.junit.Test;

/** The DAOs against the API server stand-in: each call comes back with state the stand-in stored. */
public class DataLayerTest extends ServerTest {

    @Test
    public void aCommentOnAMissingPostAndAnUnknownChatFailWithTheServersMessage() {
        // Post 999 and chat 999 were never created; both failures carry a non-empty message.
        StatusInfo missing = new SendCommentDao().sendComment("Lost", "999");
        assertFalse(missing.success);
        assertFalse(missing.text.isEmpty());
        assertFalse(new ChatDao().getChatDetail("999").error.isEmpty());
    }

    private static MenuNode board(String code, String name) {
        MenuNode node = new MenuNode();
        node.code = code;
        node.name = name;
        return node;
    }

    @Test
    public void removingAFavoriteRemovesEveryCopy() {
        BoardDao boards = new BoardDao();
        MenuNode music = board("7", "MUSIC");
        MenuNode news = board("9", "NEWS");
        boards.addFavorite(music);
        // MUSIC is added twice, so the removal has to drop both copies and leave only NEWS.
        boards.addFavorite(music);
        boards.addFavorite(news);
        boards.removeFavorite(music);
        ArrayList<MenuNode> left = boards.loadFavorites();
        assertEquals(1, left.size());
        assertEquals("9", left.get(0).code);
    }

    @Test
    public void aFailureAfterASuccessOnTheSameDaoIsReportedAsAFailure() throws Exception {
        RememberMeDao account = new RememberMeDao();
        assertTrue(account.submitCredentials("ada@example.com", "secret1", "signup").success);
        assertTrue(account.forgetPassword("ada@example.com").success);
        // After two successes on the same DAO, a wrong password still fails with the server's own
        // text.
        StatusInfo login = account.submitCredentials("ada@example.com", "wrong12", "recover_user");
        assertFalse(login.success);
        assertEquals("Wrong email or password", login.text);
        get("post?device_id=device-b&message=Theirs&region_id=5");
        PostOperationsDao posts = new PostOperationsDao();
        // Post 1 belongs to device-b, so reporting it succeeds but deleting it as the default
        // device fails.
        assertTrue(posts.reportPost("1", "spam").success);
        assertFalse(posts.deletePost("1").success);
        get("comment?device_id=device-b&message=Nice&post_id=1");
        CommentOperationsDao comments = new CommentOperationsDao();
        assertTrue(comments.reportComment("1", "spam").success);
        assertFalse(comments.deleteComment("1").success);
        ContactDao contact = new ContactDao();
        // The same DAO accepts the long message and refuses "Hi", matching the contact screen's
        // rule.
        assertTrue(contact.sendContactMessage("", "Love the app").success);
        assertFalse(contact.sendContactMessage("", "Hi").success);
    }

    @Test
    public void favoritesKeepAnEmptyPostEnableAndShowOnceAfterAnEmptySearch() {
        BoardDao boards = new BoardDao();
        MenuNode music = board("7", "MUSIC");
        // An empty postEnable must survive saving, so both favorites load back.
        music.postEnable = "";
        boards.addFavorite(music);
        boards.addFavorite(board("9", "NEWS"));
        assertEquals(2, boards.loadFavorites().size());
        int rows = boards.loadRegions("0").children.size();
        // A search with no match must not change the row count of the next region load.
        assertTrue(boards.searchBoards("no such board").isEmpty());
        assertEquals(rows, boards.loadRegions("0").children.size());
    }
}
