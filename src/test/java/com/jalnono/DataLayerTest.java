package com.jalnono;

import static org.junit.Assert.*;

import com.jalnono.api.*;
import com.jalnono.model.*;
import com.jalnono.util.AppUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;

/** The DAOs against the API server stand-in: each call comes back with state the stand-in stored. */
public class DataLayerTest extends ServerTest {

    private static SortableItem onlyPost(String feed, String region) {
        ArrayList<SortableItem> posts = new PostsDao().getPosts(feed, region, "0").subItems;
        assertEquals(1, posts.size());
        return posts.get(0);
    }

    @Test
    public void newDeviceGetsItsOwnProfile() {
        assertTrue(new ProfileDao().getProfile().selected);
        String first = AppUtils.getPreference("user_id");
        useDevice("device-b");
        new ProfileDao().getProfile();
        assertFalse(first.isEmpty());
        assertNotEquals(first, AppUtils.getPreference("user_id"));
    }

    @Test
    public void postWithPhotoIsListedAndItsPhotoServed() throws Exception {
        assertTrue(new NewPostDao().post2(jpeg("p.jpg"), "Hello board", "", "0", "5").selected);
        SortableItem post = onlyPost("campus_posts", "5");
        assertEquals("Hello board", post.name);
        InputStream photo = new URL(post.color).openStream();
        assertEquals(0xFF, photo.read());
        assertEquals(0xD8, photo.read());
        photo.close();
    }

    @Test
    public void commentIsListedAndACommentOnAMissingPostFails() throws Exception {
        new NewPostDao().post2(null, "Question", "", "0", "5");
        SortableItem post = onlyPost("campus_posts", "5");
        assertTrue(new SendCommentDao().sendComment2("Answer", post.code).selected);
        ArrayList<SortableItem> comments = new CommentsDao().getComments(post, "0");
        assertEquals("Answer", comments.get(0).name);

        StatusInfo missing = new SendCommentDao().sendComment2("Lost", "999");
        assertFalse(missing.selected);
        assertFalse(missing.text.isEmpty());
    }

    @Test
    public void aVoteMovesTheCountOnceOnly() {
        new NewPostDao().post2(null, "Vote me", "", "0", "5");
        String id = onlyPost("campus_posts", "5").code;
        useDevice("device-b");
        assertTrue(new PostVoteService().vote(id, "1").selected);
        SortableItem post = onlyPost("campus_posts", "5");
        assertEquals("1", post.order);
        assertEquals("1", post.weight);
        assertFalse(new PostVoteService().vote(id, "0").selected);
        assertEquals("1", onlyPost("my_ups", "0").order);
    }

    @Test
    public void chatRequestMakesAChatBothSidesSeeAndUnknownChatsFail() throws Exception {
        new NewPostDao().post2(null, "Anyone?", "", "0", "5");
        SortableItem post = onlyPost("campus_posts", "5");
        useDevice("device-b");
        new SendCommentDao().sendComment2("Me", post.code);
        useDevice("device-a");
        String commentId = new CommentsDao().getComments(post, "0").get(0).code;
        assertTrue(new ChatDao().requestChat("Let's talk", commentId).selected);

        ListingNode chat = new ChatDao().getChats().children.get(0);
        useDevice("device-b");
        ArrayList<ListingNode> theirs = new ChatDao().getChats().children;
        assertEquals(chat.title, theirs.get(0).title);
        assertTrue(new ChatDao().postMessage(jpeg("m.jpg"), "", chat.title).selected);
        ArrayList<ListingNode> messages = new ChatDao().getMessages(theirs.get(0), "0").children;
        assertTrue(messages.get(messages.size() - 1).note.startsWith(server.url()));

        assertFalse(new ChatDao().getChatDetail("999").tag.isEmpty());
    }

    @Test
    public void groupIsCreatedThenJoinedWithItsInviteCode() {
        BoardDao owner = new BoardDao();
        assertTrue(owner.createBoard("Study group").selected);
        MenuNode group = owner.loadRegions("1").children.get(0);
        assertEquals("Study group", group.name);
        StatusDetail invite = owner.createInvite(group.code);
        assertTrue(invite.checked);
        assertFalse(invite.hint.isEmpty());

        useDevice("device-b");
        StatusInfo wrong = new BoardDao().joinGroup("NOCODE");
        assertFalse(wrong.selected);
        assertFalse(wrong.text.isEmpty());
        assertTrue(new BoardDao().joinGroup(invite.value).selected);
        assertEquals("Study group", new BoardDao().loadRegions("1").children.get(0).name);
    }

    @Test
    public void removingAFavoriteRemovesEveryCopy() {
        BoardDao boards = new BoardDao();
        MenuNode music = new MenuNode();
        music.code = "7";
        music.name = "MUSIC";
        MenuNode news = new MenuNode();
        news.code = "9";
        news.name = "NEWS";
        boards.addFavorite(music);
        boards.addFavorite(music);
        boards.addFavorite(news);
        boards.removeFavorite(music);
        ArrayList<MenuNode> left = boards.loadFavorites();
        assertEquals(1, left.size());
        assertEquals("9", left.get(0).code);
    }
}
