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
        StatusInfo missing = new SendCommentDao().sendComment2("Lost", "999");
        assertFalse(missing.selected);
        assertFalse(missing.text.isEmpty());
        assertFalse(new ChatDao().getChatDetail("999").tag.isEmpty());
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
