/*
 * Checks two screens against the server by seeding a post, a comment, a chat and its messages
 * through get requests, then building activities with Robolectric and waiting for their lists to
 * fill. One test checks the image on a comment row; the other checks that refreshing a chat adds
 * only the newer message and that closing the chat reports the last message id.
 */
package com.jalnono;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Values the app stores under one name and reads under another. */
public class NameMismatchTest extends ServerTest {

    /**
     * The post by device-b and the comment by device-c give two rows, the post at 0 and the
     * comment at 1, so the badge is read from child 1.
     */
    @Test
    public void commentRowLoadsTheCommentersBadge() throws Exception {
        get("post?device_id=device-b&message=hi&region_id=5");
        get("comment?device_id=device-c&post_id=1&message=nice");
        ListView list = Robolectric.buildActivity(PostDetailActivity.class, new Intent().putExtra("rid", "1"))
                .setup().get().findViewById(R.id.lstFeedComment);
        await(() -> list.getChildCount() == 2);
        View badge = list.getChildAt(1).findViewById(R.id.imgBadge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The tag holds the image address; only its prefix under the server's media path is
        // checked, so the file name may vary.
        assertTrue(((String) badge.getTag()).startsWith(server.url() + "/media/"));
    }

    @Test
    public void secondChatLoadAddsOnlyNewMessages() throws Exception {
        get("post?device_id=device-a&message=hi&region_id=5");
        get("comment?device_id=device-b&post_id=1&message=nice");
        get("chat_request?device_id=device-a&comment_id=1&message=hello");
        get("message?device_id=device-b&chat_id=1&message=hey");
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        ActivityController<MessagesActivity> chat =
                Robolectric.buildActivity(MessagesActivity.class, new Intent().putExtra("rid", "1")).setup();
        ListView list = chat.get().findViewById(R.id.listMessages);
        // The two messages are the chat request's "hello" and "hey".
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        get("message?device_id=device-b&chat_id=1&message=again");
        chat.get().onRefresh();
        // Waiting for a second messages call makes sure the refresh reached the server; the exact
        // count of 3 then shows the first two were not added again.
        await(() -> server.calls("messages").size() == 2 && list.getAdapter().getCount() >= 3);
        assertEquals(3, list.getAdapter().getCount());
        // Destroying the screen is what sends update_chat_last_message; "3" is the id of the third
        // message, the one posted as "again".
        chat.pause().stop().destroy();
        await(() -> server.calls("update_chat_last_message").size() == 1);
        assertEquals("3", server.calls("update_chat_last_message").get(0).get("message_id"));
    }
}
