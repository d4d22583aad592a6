/*
 * Tests the post detail screen. Each test seeds posts, comments, groups or roles through server
 * requests, opens PostDetailActivity by post id and waits for its list. It then drives the menu,
 * the row option dialogs and alert buttons. Results are checked on screen, in the calls the server
 * recorded, and through DAO reads, sometimes after switching device. Row 0 of the list holds the
 * post and the comments follow it, newest first.
 */
package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnono.api.BoardDao;
import com.jalnono.api.PostsDao;
import com.jalnono.model.SortableItem;
import com.jalnono.util.AppUtils;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The post detail screen (jobs J39-J47, J49) against the server stand-in; J48 is in PushTest. */
public class PostDetailTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * rid is the post id as a string; posts get ids 1, 2, 3 in the order they are created.
     */
    private static PostDetailActivity open(String rid) {
        return Robolectric.buildActivity(PostDetailActivity.class, new Intent().putExtra("rid", rid)).setup().get();
    }

    /** The action bar menu as the framework builds it, right after the screen is created. */
    private static Menu menu(Activity a) {
        // The menu is built before the post loads; the later visibility checks show the screen
        // updating these same items once data arrives.
        RoboMenu m = new RoboMenu(a);
        a.onCreateOptionsMenu(m);
        return m;
    }

    private static String rows(Activity a) {
        return rows((ListView) a.findViewById(R.id.lstFeedComment));
    }

    private static void tap(Activity a, int row) {
        ListView list = a.findViewById(R.id.lstFeedComment);
        // performItemClick needs a row view, so a fresh one is taken from the adapter, with both
        // position and id set to row.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static Dialog latestDialog() {
        // Idling first lets the dialog opened by the previous click be created before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openPostByIdShowsNickLockedBoxMenuAndErrors() throws Exception {
        get("post?device_id=device-b&message=Hello+campus&nick_name=Ayse&region_id=5");
        server.lockComments(1);
        me();
        PostDetailActivity a = open("1");
        Menu menu = menu(a);
        await(() -> rows(a).contains("Hello campus"));
        assertEquals("Ayse", a.getActionBar().getTitle());
        EditText box = a.findViewById(R.id.edtComment);
        // With comments locked, both the box and the send button are disabled and the hint says
        // so; the post belongs to another device, so report is shown and delete is hidden.
        assertFalse(box.isEnabled() || a.findViewById(R.id.btnSendComment).isEnabled());
        assertEquals(a.getString(R.string.comments_disabled), box.getHint().toString());
        assertTrue(menu.findItem(R.id.reportPost).isVisible());
        assertFalse(menu.findItem(R.id.deletePost).isVisible());
        open("42");
        await(() -> alert().equals("Post not found"));
    }

    @Test
    public void commentsLoadRefreshAndSend() throws Exception {
        get("post?device_id=device-b&message=Hello&region_id=5");
        get("comment?device_id=device-b&post_id=1&message=First");
        PostDetailActivity a = open("1");
        ListView list = a.findViewById(R.id.lstFeedComment);
        await(() -> rows(a).contains("First"));
        View send = a.findViewById(R.id.btnSendComment);
        // Send stays disabled while the box is empty.
        assertFalse(send.isEnabled());
        get("comment?device_id=device-c&post_id=1&message=Second");
        a.onRefresh();
        await(() -> rows(a).contains("Second"));
        assertEquals(3, list.getAdapter().getCount());
        // The refresh's comments call carries comment_id 1, the newest comment already shown, and
        // the list reaches 3 rows: the post plus two comments.
        assertEquals("1", server.calls("comments").get(1).get("comment_id"));
        EditText box = a.findViewById(R.id.edtComment);
        box.setText("Mine");
        assertTrue(send.isEnabled());
        // Sending adds a fourth row, empties the box and disables send again.
        send.performClick();
        await(() -> rows(a).contains("Mine"));
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("", box.getText().toString());
        assertFalse(send.isEnabled());
    }

    @Test
    public void ownerDeletesPostFromMenu() throws Exception {
        get("post?device_id=device-a&message=Mine&region_id=5");
        me();
        PostDetailActivity a = open("1");
        Menu menu = menu(a);
        await(() -> rows(a).contains("Mine"));
        assertTrue(menu.findItem(R.id.deletePost).isVisible());
        shadowOf(a).clickMenuItem(R.id.deletePost);
        // In these dialogs the negative button confirms.
        press(AlertDialog.BUTTON_NEGATIVE);
        await(a::isFinishing);
        assertEquals("yes", AppUtils.getPreference("need_to_refresh"));
        assertEquals("yes", AppUtils.getPreference("scroll_to_top"));
        // After the delete the screen finishes, the feed flags are set and the home feed has no
        // posts.
        assertTrue(new PostsDao().getPosts("home_posts", "0", "0").subItems.isEmpty());
    }

    @Test
    public void postOptionsReportThenBlockAndAdminApproveOrDelete() throws Exception {
        get("post?device_id=device-b&message=Rude&region_id=5");
        // Users get ids in creation order, so device-b's id is one less than the current user's.
        String b = String.valueOf(Integer.parseInt(me()) - 1); // device-b came first
        PostDetailActivity a = open("1");
        await(() -> rows(a).contains("Rude"));
        shadowOf(a).clickMenuItem(R.id.reportPost);
        Dialog options = latestDialog();
        // Delete is hidden for a user who neither owns the post nor has a role.
        assertEquals(View.GONE, options.findViewById(R.id.btnDelete).getVisibility());
        options.findViewById(R.id.btnReport).performClick();
        // btn3 sends report reason "3"; the follow-up alert's negative button then blocks the
        // post's author.
        latestDialog().findViewById(R.id.btn3).performClick();
        await(() -> alert().equals(a.getString(R.string.report_block_alert)));
        assertEquals("3", server.calls("report_post").get(0).get("reason"));
        press(AlertDialog.BUTTON_NEGATIVE);
        await(() -> alert().startsWith("The user is blocked"));
        assertEquals(b, server.calls("block_user").get(0).get("user_id"));

        // Role "1" gives device-a approve and delete buttons in the post options.
        server.setRole("device-a", "1");
        me();
        get("post?device_id=device-c&message=Pending&region_id=9");
        get("post?device_id=device-c&message=Spam&region_id=5");
        for (int id : new int[] {R.id.btnApprove, R.id.btnDelete}) {
            // Post 2 ("Pending", region 9) is approved and post 3 ("Spam") is deleted; each action
            // finishes the screen.
            String rid = id == R.id.btnApprove ? "2" : "3";
            PostDetailActivity admin = open(rid);
            await(() -> rows(admin).contains(rid.equals("2") ? "Pending" : "Spam"));
            shadowOf(admin).clickMenuItem(R.id.reportPost);
            latestDialog().findViewById(id).performClick();
            await(admin::isFinishing);
        }
        useDevice("device-b");
        List<SortableItem> feed = new PostsDao().getPosts("home_posts", "0", "0").subItems;
        // Device-b then sees "Pending" above "Rude", and "Spam" is gone.
        assertEquals(2, feed.size());
        assertEquals("Pending", feed.get(0).message);
    }

    @Test
    public void commentOptionsDeleteOwnReportOthersAndShare() throws Exception {
        get("post?device_id=device-b&message=Hello&region_id=5");
        get("comment?device_id=device-b&post_id=1&message=Theirs");
        get("comment?device_id=device-a&post_id=1&message=Ours");
        me();
        PostDetailActivity a = open("1");
        await(() -> rows(a).contains("Ours"));
        // Comments run newest first, so row 1 is "Ours" (comment 2); report is hidden on one's own
        // comment.
        tap(a, 1);
        Dialog own = latestDialog();
        assertEquals(View.GONE, own.findViewById(R.id.btnReport).getVisibility());
        own.findViewById(R.id.btnDelete).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        // The delete reloads the comments, and "Theirs" (comment 1) moves up to row 1.
        await(() -> server.calls("comments").size() == 2 && !rows(a).contains("Ours"));
        assertEquals("2", server.calls("delete_comment").get(0).get("comment_id"));
        assertTrue(rows(a).contains("Theirs"));
        tap(a, 1);
        latestDialog().findViewById(R.id.btnReport).performClick();
        // btn2 sends report reason "2" for comment 1.
        latestDialog().findViewById(R.id.btn2).performClick();
        await(() -> alert().equals(a.getString(R.string.report_block_alert)));
        assertEquals("2", server.calls("report_comment").get(0).get("reason"));
        assertEquals("1", server.calls("report_comment").get(0).get("comment_id"));
        tap(a, 1);
        // Sharing a comment opens ScreenCaptureActivity and logs share_comment.
        latestDialog().findViewById(R.id.btnShare).performClick();
        assertEquals(ScreenCaptureActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        await(() -> server.calls("log_inapp_actions").size() == 1);
        assertEquals("share_comment", server.calls("log_inapp_actions").get(0).get("type"));
    }

    @Test
    public void ownerRequestsChatWithCommenter() throws Exception {
        get("post?device_id=device-a&message=Mine&region_id=5");
        get("comment?device_id=device-b&post_id=1&message=Hi");
        me();
        PostDetailActivity a = open("1");
        await(() -> rows(a).contains("Hi"));
        // The first pass leaves the message empty; only one chat_request is recorded, so the empty
        // request was not sent.
        for (String text : new String[] {"", "Coffee?"}) {
            tap(a, 1);
            latestDialog().findViewById(R.id.btnChat).performClick();
            ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
            press(AlertDialog.BUTTON_POSITIVE);
        }
        await(() -> alert().equals("Your chat request is sent"));
        assertEquals(1, server.calls("chat_request").size());
        // The negative button on the "sent" alert opens VipActivity.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(VipActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        useDevice("device-b");
        Activity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // On the main screen, navigation item 3 shows the chat list, where device-b sees the
        // request's text.
        main.getActionBar().setSelectedNavigationItem(3);
        ListView chats = main.findViewById(R.id.listChat);
        await(() -> rows(chats).contains("Coffee?"));
    }

    @Test
    public void ownerAddsCommenterToGroup() throws Exception {
        get("post?device_id=device-a&message=Mine&region_id=5");
        get("comment?device_id=device-b&post_id=1&message=Hi");
        get("create_group?device_id=device-a&title=Film+club");
        me();
        PostDetailActivity a = open("1");
        await(() -> rows(a).contains("Hi"));
        tap(a, 1);
        latestDialog().findViewById(R.id.btnGroup).performClick();
        // The spinner appears only once the groups have loaded; it has two items and the created
        // group is item 1.
        await(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof Spinner);
        Spinner spin = (Spinner) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(2, spin.getAdapter().getCount());
        assertEquals("Film club", spin.getAdapter().getItem(1));
        spin.setSelection(1);
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> alert().equals("The user is added to Film club"));
        useDevice("device-b");
        // The group is the first child that loadRegions("1") returns for device-b.
        assertEquals("Film club", new BoardDao().loadRegions("1").children.get(0).name);
    }

    @Test
    public void votesOnDetailShowInFeedRowOnReturn() throws Exception {
        get("post?device_id=device-b&message=Older&region_id=5");
        get("post?device_id=device-b&message=Newer&region_id=5");
        // The feed lists newest first, so row 1 is "Older".
        ActivityController<PostsFragmentActivity> feed = Robolectric.buildActivity(PostsFragmentActivity.class,
                new Intent().putExtra("function_name", "home_posts").putExtra("region_id", "0")).setup();
        ListView list = feed.get().findViewById(R.id.lstNearBy);
        await(() -> rows(list).contains("Older"));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Writing the intent to a parcel and reading it back checks that position survives as an
        // int extra, as it does when a real intent is delivered.
        Parcel parcel = Parcel.obtain();
        shadowOf(app).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent started = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(1, started.getIntExtra("position", -1));
        feed.pause();
        ActivityController<PostDetailActivity> detail = Robolectric.buildActivity(PostDetailActivity.class, started).setup();
        // Voting waits until comments have loaded and the refresh has stopped, so the row being
        // clicked is final.
        await(() -> server.calls("comments").size() == 1 && !((SwipeRefreshLayout) detail.get().findViewById(R.id.container)).isRefreshing());
        ListView comments = detail.get().findViewById(R.id.lstFeedComment);
        // Row 0 is the post, so this button votes on the post itself.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.btnFeedVote).performClick();
        await(() -> server.calls("vote_post").size() == 1);
        detail.pause().stop().destroy();
        feed.resume();
        // After the detail screen closes and the feed resumes, one second of idling lets the feed
        // row at that position show the new count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.txtFeedVoteCount)).getText().toString());
    }

    @Test
    public void ownerDeletesPostFromItsRowOptions() throws Exception {
        get("post?device_id=device-a&message=Mine&region_id=5");
        me();
        PostDetailActivity a = open("1");
        await(() -> rows(a).contains("Mine"));
        // The options on row 0 belong to the post, so their delete removes the post and makes no
        // delete_comment call.
        tap(a, 0);
        latestDialog().findViewById(R.id.btnDelete).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        await(a::isFinishing);
        assertTrue(server.calls("delete_comment").isEmpty());
        assertTrue(new PostsDao().getPosts("home_posts", "0", "0").subItems.isEmpty());
    }
}
