/*
 * Simulates push delivery: a receive broadcast goes out, then GcmIntentService is run on the
 * intent the receiver started. The tests check the notification text, that a push for another user
 * shows nothing, how tapping a notification routes through MainFragmentActivity by type, and that
 * a push reloads an open post or chat.
 */
package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PushTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a push as the cloud-messaging host would: the receive broadcast, then the service the receiver starts. */
    private void push(String msg, String type, String rid, String uid) {
        // msg is the notification text, type picks the route, rid is the target id and uid is the
        // intended user.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("msg", msg).putExtra("type", type).putExtra("rid", rid).putExtra("uid", uid));
        // Idling lets the receiver run and start the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The started service is not run automatically, so the test builds it and handles the
        // intent itself.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushShowsNotificationWithItsText() {
        push("New comment on your post", "0", "7", me());
        assertEquals(1, notifications().size());
        assertEquals("New comment on your post", shadowOf(notifications().get(0)).getContentText());
    }

    @Test
    public void pushForAnotherUserShowsNothing() {
        // The current user's id plus one is another user, so no notification may appear.
        push("Not for you", "0", "7", String.valueOf(Integer.parseInt(me()) + 1));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void tappingNotificationRoutesByType() {
        // uid is empty in these three pushes; the loop checks each notification that was posted.
        push("post", "0", "7", "");
        push("region", "1", "3", "");
        push("chat", "2", "4", "");
        ActivityController<MainFragmentActivity> main = null;
        for (Notification n : notifications()) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            // The first tap creates the main screen and later taps arrive as new intents to it, so
            // both entry paths are covered.
            if (main == null) main = Robolectric.buildActivity(MainFragmentActivity.class, tap).setup();
            else main.newIntent(tap);
            Intent next = shadowOf(app).getNextStartedActivity();
            String type = tap.getStringExtra("type");
            // Type "0" opens the post, "1" opens campus_posts with rid as region_id, and "2" opens
            // the chat; types "0" and "2" pass rid on unchanged.
            if (type.equals("0")) assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
            if (type.equals("1")) {
                assertEquals(PostsFragmentActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("campus_posts", next.getStringExtra("function_name"));
                assertEquals("3", next.getStringExtra("region_id"));
            }
            if (type.equals("2")) assertEquals(MessagesActivity.class.getName(), next.getComponent().getClassName());
            if (!type.equals("1")) assertEquals(tap.getStringExtra("rid"), next.getStringExtra("rid"));
        }
    }

    @Test
    public void pushReloadsCommentsOfOpenPost() throws Exception {
        get("post?device_id=device-b&message=My+post&region_id=5");
        ListView list = Robolectric.buildActivity(PostDetailActivity.class, new Intent().putExtra("rid", "1"))
                .setup().get().findViewById(R.id.lstFeedComment);
        await(() -> rows(list).contains("My post"));
        // The push arrives while the app is visible, and the open post's list reloads to show the
        // comment added just before it.
        assertTrue(MyApplication.isVisible());
        get("comment?device_id=device-b&post_id=1&message=Fresh+comment");
        push("New comment on your post", "0", "1", me());
        await(() -> rows(list).contains("Fresh comment"));
    }

    @Test
    public void pushReloadsMessagesOfOpenChat() throws Exception {
        get("post?device_id=device-b&message=My+post&region_id=5");
        get("comment?device_id=device-a&post_id=1&message=Nice");
        get("chat_request?device_id=device-b&comment_id=1&message=Hello");
        get("message?device_id=device-a&chat_id=1&message=Hi+back");
        ListView list = Robolectric.buildActivity(MessagesActivity.class, new Intent().putExtra("rid", "1"))
                .setup().get().findViewById(R.id.listMessages);
        await(() -> rows(list).contains("Hi back"));
        get("message?device_id=device-b&chat_id=1&message=Fresh+message");
        // Type "2" with rid "1" targets chat 1, which is open, so its messages reload.
        push("New message", "2", "1", me());
        await(() -> rows(list).contains("Fresh message"));
    }
}
