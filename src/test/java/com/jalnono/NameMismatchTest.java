package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Values the app stores under one name and reads under another, and the three-day mute. */
public class NameMismatchTest extends ServerTest {

    @Test
    public void commentRowLoadsTheCommentersBadge() throws Exception {
        get("post?device_id=device-b&message=hi&region_id=5");
        get("comment?device_id=device-c&post_id=1&message=nice");
        ListView list = Robolectric.buildActivity(PostDetailActivity.class, new Intent().putExtra("rid", "1"))
                .setup().get().findViewById(R.id.lstFeedComment);
        await(() -> list.getChildCount() == 2);
        View badge = list.getChildAt(1).findViewById(R.id.imgBadge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(((String) badge.getTag()).startsWith(server.url() + "/media/"));
    }

    @Test
    public void notificationRowShowsItsText() throws Exception {
        get("post?device_id=device-a&message=hi&region_id=5");
        get("comment?device_id=device-b&post_id=1&message=nice");
        Activity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.getActionBar().setSelectedNavigationItem(2);
        ListView list = main.findViewById(R.id.lstNotification);
        await(() -> list.getChildCount() == 1);
        assertEquals("New comment on your post: nice",
                ((TextView) list.getChildAt(0).findViewById(R.id.txtFeedMessage)).getText().toString());
    }

    @Test
    public void secondChatLoadAddsOnlyNewMessages() throws Exception {
        get("post?device_id=device-a&message=hi&region_id=5");
        get("comment?device_id=device-b&post_id=1&message=nice");
        get("chat_request?device_id=device-a&comment_id=1&message=hello");
        get("message?device_id=device-b&chat_id=1&message=hey");
        ActivityController<MessagesActivity> chat =
                Robolectric.buildActivity(MessagesActivity.class, new Intent().putExtra("rid", "1")).setup();
        ListView list = chat.get().findViewById(R.id.listMessages);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        get("message?device_id=device-b&chat_id=1&message=again");
        chat.get().onRefresh();
        await(() -> server.calls("messages").size() == 2 && list.getAdapter().getCount() >= 3);
        assertEquals(3, list.getAdapter().getCount());
        chat.pause().stop().destroy();
        await(() -> server.calls("update_chat_last_message").size() == 1);
        assertEquals("3", server.calls("update_chat_last_message").get(0).get("message_id"));
    }

    @Test
    public void threeDayMuteEndsInThreeDays() throws Exception {
        Activity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.getActionBar().setSelectedNavigationItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        TextView settings = main.findViewById(R.id.btnNotificationSettings);
        settings.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnMute3Day).performClick();
        await(() -> !dialog.isShowing());
        assertEquals("72", server.calls("mute_notifications").get(0).get("hour"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long end = format.parse(AppUtils.getPreference("mute_end_date")).getTime();
        assertEquals(System.currentTimeMillis() + 72 * 3600_000L, end, 60_000);
        assertTrue(settings.getText().toString().matches("Notifications are off \\([23]d left\\)"));
    }
}
