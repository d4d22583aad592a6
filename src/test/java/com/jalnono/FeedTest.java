/*
 * Robolectric tests drive MainFragmentActivity, PostsFragmentActivity and PostDetailActivity
 * against a server that the tests seed with get requests and inspect through server.calls. Each
 * test seeds posts, builds a screen, polls with await until the list shows the expected rows, then
 * clicks rows, tabs, menu items or dialog buttons. It then checks the started intents, the
 * preferences and the parameters of the last recorded request. The row helpers build rows from the
 * adapter on demand, so they read adapter data rather than laid-out children. Calls to last come
 * after an await, because last only sees requests that have already been recorded.
 */
package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.api.NewPostDao;
import com.jalnono.model.SortableItem;
import com.jalnono.util.AppUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The feed (PostsFragment) in the main screen's first tab and in PostsFragmentActivity, and its rows' buttons. */
public class FeedTest extends ServerTest {
    /**
     * getNextStartedActivity on this application's shadow hands out started intents one at a time,
     * so started() consumes one intent per call.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Posts text to a region as device-<device>, straight to the stand-in. */
    private void post(String device, String text, int region) throws Exception {
        get("post?device_id=device-" + device + "&message=" + text.replace(' ', '+') + "&region_id=" + region);
    }

    /** The texts the list's rows show (post text, header title or info card), top to bottom. */
    private static String shown(ListView list) {
        // The text is built by asking the adapter for each row and taking the first of the three
        // ids that row contains. For example, two posts give "New one|Old one|", and a missing or
        // empty adapter gives "".
        StringBuilder sb = new StringBuilder();
        // The adapter is checked on every pass so the method can be polled before the fragment has
        // set one.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            for (int id : new int[] {R.id.txtFeedText, R.id.txtTitle, R.id.txtMessage}) {
                if (row.findViewById(id) != null) {
                    sb.append(text(row.findViewById(id))).append('|');
                    // Only the first matching id counts, so a row holding both feed text and a
                    // title contributes its feed text alone.
                    break;
                }
            }
        }
        return sb.toString();
    }

    private static View row(ListView list, int position) {
        // Passing a null convertView inflates a fresh row on each call, so a row fetched before a
        // click does not show the change; tests fetch the row again after clicking.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String votes(ListView list, int position) {
        // A freshly built row is read, so the count reflects the adapter's state after a vote
        // click.
        return text(row(list, position).findViewById(R.id.txtFeedVoteCount));
    }

    private static MainFragmentActivity main() {
        // setup() runs the activity through create, start and resume, so the first feed load has
        // already been started when this returns.
        return Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
    }

    private static ListView detail(String postId) {
        // The post id travels in the "rid" extra.
        return Robolectric.buildActivity(PostDetailActivity.class, new Intent().putExtra("rid", postId)).setup().get()
                .findViewById(R.id.lstFeedComment);
    }

    private static PostsFragment feed(FragmentActivity a) {
        // Returns the first PostsFragment the activity's fragment manager holds, or null when
        // there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof PostsFragment) return (PostsFragment) f;
        return null;
    }

    private static ListView list(android.app.Activity a) {
        // The main screen and PostsFragmentActivity both host their feed list under lstNearBy, so
        // one lookup serves both.
        return a.findViewById(R.id.lstNearBy);
    }

    private ActivityController<PostsFragmentActivity> open(String functionName, String regionId) {
        // The controller is returned, with setup already run, so tests can pause, resume or
        // recreate the screen.
        return Robolectric.buildActivity(PostsFragmentActivity.class,
                new Intent().putExtra("function_name", functionName).putExtra("region_id", regionId)).setup();
    }

    private Intent started() {
        // Returns null when no activity has been started since the last call.
        return shadowOf(app).getNextStartedActivity();
    }

    private String last(String path, String key) {
        // Throws when nothing has been recorded for the path, which is why tests await the call
        // before reading it.
        List<Map<String, String>> calls = server.calls(path);
        return calls.get(calls.size() - 1).get(key);
    }

    @Test
    public void feedLoadsRefreshesAndSwitchesTabs() throws Exception {
        // Post 1 ("Old one") gets the single up-vote, which gives the tabs that rank by votes
        // something to reorder.
        post("b", "Old one", 2);
        post("b", "New one", 2);
        get("vote_post?device_id=device-c&post_id=1&vote=1");
        // The label is stored before the activity is built, so the third tab reads it at creation.
        AppUtils.putPreference("nearby_third_tab", "Most commented");
        MainFragmentActivity main = main();
        ListView list = list(main);
        await(() -> shown(list).equals("New one|Old one|"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnNewPost).getVisibility());
        assertEquals("Most commented", text(main.findViewById(R.id.btnThird)));
        main.findViewById(R.id.btnSecond).performClick();
        await(() -> shown(list).equals("Old one|New one|"));
        // The second tab requests with top=1 and puts the voted post first.
        assertEquals("1", last("home_posts", "top"));
        main.findViewById(R.id.btnThird).performClick();
        // Three home_posts calls are expected: the first load, the second tab and this third tab.
        await(() -> server.calls("home_posts").size() == 3);
        assertEquals("2", last("home_posts", "top"));
        post("b", "Newest", 2);
        // onRefresh is called directly in place of a swipe.
        feed(main).onRefresh();
        await(() -> shown(list).equals("Old one|Newest|New one|"));
        // The refresh repeats the selected tab's top=2 rather than falling back to the first tab.
        assertEquals("2", last("home_posts", "top"));
    }

    @Test
    public void bottomBarSlidesAwayOnScrollDownAndBackOnScrollUp() throws Exception {
        // Twelve posts make the list long enough to scroll.
        for (int i = 0; i < 12; i++) post("b", "Post " + i, 2);
        MainFragmentActivity main = main();
        ListView list = list(main);
        await(() -> list.getCount() == 12);
        View bar = main.findViewById(R.id.viewBottomButtons), newPost = main.findViewById(R.id.btnNewPost);
        // Each position pairs with the visibility it should cause: jumping down to row 8 hides the
        // bar, and going back up to row 0 shows it again.
        int[] positions = {8, 0};
        int[] visibility = {View.INVISIBLE, View.VISIBLE};
        for (int i = 0; i < 2; i++) {
            list.setSelection(positions[i]);
            // The looper is idled so the new selection is laid out before the scroll callback
            // reads positions.
            shadowOf(Looper.getMainLooper()).idle();
            // A state of 0 is AbsListView's SCROLL_STATE_IDLE, the point at which the fragment
            // compares positions.
            feed(main).onScrollStateChanged(list, 0);
            assertEquals(visibility[i], bar.getVisibility());
            assertEquals(visibility[i], newPost.getVisibility());
            // An animation is attached in both directions, so the bar slides rather than
            // switching.
            assertNotNull(bar.getAnimation());
        }
    }

    @Test
    public void newPostButtonOpensRulesPageWithRegionAndPhotoFlag() throws Exception {
        PostsFragmentActivity sports = open("campus_posts", "8").get();
        View button = sports.findViewById(R.id.btnNewPost);
        // The button only becomes visible after the feed loads.
        await(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        Intent next = started();
        assertEquals(ManifestoNewFeed.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("region_id"));
        // This screen passes photo_enable "0"; the prompt in the resume test passes "1".
        assertEquals("0", next.getStringExtra("photo_enable"));
    }

    @Test
    public void karmaItemShowsTheStoredKarmaAndExplainsIt() throws Exception {
        AppUtils.putPreference("karma", "42");
        MainFragmentActivity main = main();
        RoboMenu menu = new RoboMenu(main);
        // The fragment fills a RoboMenu directly, so the item's visibility and title can be read
        // without a real action bar.
        feed(main).onCreateOptionsMenu(menu, main.getMenuInflater());
        assertTrue(menu.findItem(R.id.karma).isVisible());
        assertEquals("42", menu.findItem(R.id.karma).getTitle().toString());
        shadowOf(main).clickMenuItem(R.id.karma);
        assertEquals("Karma", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void groupFeedInvitesReportsAndLeaves() throws Exception {
        get("create_group?device_id=device-a&title=Study+group");
        post("a", "Welcome", 100);
        PostsFragmentActivity group = open("campus_posts", "100").get();
        // The group item shows on a load that ends after the options menu is built: once both are done, load again.
        await(() -> shadowOf(group).getOptionsMenu() != null && shown(list(group)).equals("Study group|Welcome|"));
        // After the load that follows the menu, one more refresh makes the group item appear.
        feed(group).onRefresh();
        SwipeRefreshLayout pull = group.findViewById(R.id.container);
        // The refresh indicator stops once the load has finished.
        await(() -> !pull.isRefreshing());
        assertTrue(shadowOf(group).getOptionsMenu().findItem(R.id.groupMemu).isVisible());
        assertEquals("Study group|Welcome|", shown(list(group)));
        assertFalse(shadowOf(group).getOptionsMenu().findItem(R.id.karma).isVisible());
        // Group feeds hide the third tab.
        assertEquals(View.GONE, group.findViewById(R.id.btnThird).getVisibility());
        group.findViewById(R.id.btnSecond).performClick();
        assertEquals("Best", group.getActionBar().getTitle());
        // Three campus_posts calls are expected: the first load, the refresh and the second tab.
        await(() -> server.calls("campus_posts").size() == 3);
        assertEquals("1", last("campus_posts", "top"));

        shadowOf(group).clickMenuItem(R.id.groupMemu);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnInvite).performClick();
        // The invite view appears only after the code request returns, so the test waits for the
        // latest dialog to contain it.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtInviteCode) != null);
        Dialog invite = ShadowDialog.getLatestDialog();
        String code = text(invite.findViewById(R.id.txtInviteCode));
        assertTrue(code.matches("[A-Z0-9]{6}"));
        assertTrue(text(invite.findViewById(R.id.txtMessage))
                .matches("Invite friends to Study group with this code. It is valid until \\d{4}-\\d\\d-\\d\\d .*"));
        invite.findViewById(R.id.btnShare).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text must carry the code.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(code));

        shadowOf(group).clickMenuItem(R.id.groupMemu);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReport).performClick();
        // The looper is idled so the report dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals("Study group", text(report.findViewById(R.id.txtMessage)));
        // btn3 sends reason "3", as the request check below confirms.
        report.findViewById(R.id.btn3).performClick();
        await(() -> alert().equals("Thank you, the group is reported"));
        assertEquals("3", last("report_group", "reason"));

        shadowOf(group).clickMenuItem(R.id.groupMemu);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeaveGroup).performClick();
        // The negative button is the one that confirms leaving.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(group::isFinishing);
        // The group id sent is the region the feed was opened with.
        assertEquals("100", last("leave_group", "group_id"));
    }

    @Test
    public void tappingRowsOpensPostLinkOrStoreAndCountsSponsoredClicks() throws Exception {
        post("b", "Plain", 2);
        post("b", "Offer", 2);
        post("b", "Game", 2);
        // Posts 2 and 3 are promoted with a web link and a package name respectively, and both are
        // shown as sponsored.
        server.promote(2, "3", "http://shop.example/offer");
        server.promote(3, "4", "com.example.game");
        MainFragmentActivity main = main();
        ListView list = list(main);
        await(() -> shown(list).equals("Game|Offer|Plain|"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txtSponsored).getVisibility());
        // Row 0 (the package) opens a market details URI built from the package name, and row 1
        // opens its web link as given.
        String[] opened = {"market://details?id=com.example.game", "http://shop.example/offer"};
        for (int i = 0; i < 2; i++) {
            // The click is made with a null view, and the same number serves as both position and
            // id.
            list.performItemClick(null, i, i);
            assertEquals(opened[i], started().getDataString());
        }
        list.performItemClick(null, 2, 2);
        Intent detail = started();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", ((SortableItem) detail.getSerializableExtra("feed")).code);
        // The plain post opens its detail page and passes its list position.
        assertEquals(2, detail.getIntExtra("position", -1));
        // Only the two sponsored rows record a click_post.
        await(() -> server.calls("click_post").size() == 2);
    }

    @Test
    public void moderationQueueApprovesAndRejectsPendingPosts() throws Exception {
        post("b", "First news", 9);
        post("b", "Second news", 9);
        open("campus_posts", "999888");
        // Opening this region without a role shows an alert instead of the queue.
        await(() -> alert().equals("Only admins can see pending posts"));
        server.setRole("device-a", "1");
        // After setRole gives device-a role "1", a fresh screen shows a header row followed by the
        // pending posts, newest first.
        ListView list = list(open("campus_posts", "999888").get());
        await(() -> shown(list).equals("Pending posts|Second news|First news|"));
        String[] paths = {"approve_post", "reject_post"};
        String[] left = {"Pending posts|First news|", "Pending posts|"};
        for (int i = 0; i < 2; i++) {
            // Row 1 is always the top pending post because the header holds row 0. The first round
            // approves Second news (id 2), and the second rejects First news (id 1).
            list.performItemClick(null, 1, 1);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Moderator", shadowOf(dialog).getTitle().toString());
            dialog.getButton(i == 0 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            // The expected text is copied into a local that does not change, so the lambda can
            // capture it.
            String expected = left[i];
            await(() -> shown(list).equals(expected));
            // 2 - i gives post ids 2 and then 1, matching the posts acted on.
            assertEquals(String.valueOf(2 - i), last(paths[i], "post_id"));
        }
    }

    @Test
    public void resumeRestoresHomeListFromCacheAndPromptsFirstPostOnSeventhResume() throws Exception {
        post("b", "Match talk", 8);
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        ListView list = list(main.get());
        await(() -> shown(list).equals("Match talk|"));
        // Tapping the region label starts a PostsFragmentActivity, which is built from the intent
        // it started.
        row(list, 0).findViewById(R.id.txtRegion).performClick();
        main.pause();
        ListView board = list(Robolectric.buildActivity(PostsFragmentActivity.class, started()).setup().get());
        await(() -> shown(board).equals("SPORTS|Match talk|"));
        // On return the list comes back unchanged without a second home_posts request, and the
        // change flag is empty.
        main.resume();
        assertEquals("", AppUtils.getPreference("static_top_post_changed"));
        assertEquals("Match talk|", shown(list));
        assertEquals(1, server.calls("home_posts").size());
        // No prompt has appeared yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The setup resume and the one above count as two, so these five bring the total to seven,
        // and the first-post prompt appears on the seventh.
        for (int i = 0; i < 5; i++) main.pause().resume();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Nobody has written here yet. Be the first!", alert());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so the click's start of the new-post screen has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = started();
        assertEquals(ManifestoNewFeed.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("photo_enable"));
    }

    @Test
    public void refreshBroadcastReloadsOnlyWhileFeedTabIsSelected() throws Exception {
        MainFragmentActivity main = main();
        ListView list = list(main);
        // The test waits for the first load so the broadcast reloads a feed that is already in
        // place.
        await(() -> list.getAdapter() != null);
        post("b", "Fresh", 2);
        app.sendBroadcast(new Intent("com.jalnono.broadcast.refresh"));
        await(() -> shown(list).equals("Fresh|"));
        // Selecting item 1 moves away from the feed tab, so the next broadcast must not reload.
        main.getActionBar().setSelectedNavigationItem(1);
        app.sendBroadcast(new Intent("com.jalnono.broadcast.refresh"));
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep gives any background load time to record a request; two calls means only the
        // first load and the first broadcast.
        Thread.sleep(300);
        assertEquals(2, server.calls("home_posts").size());
    }

    @Test
    public void votesMoveTheCountByOneAndTheStandInKeepsThem() throws Exception {
        post("b", "Up me", 2);
        post("b", "Down me", 2);
        MainFragmentActivity main = main();
        ListView list = list(main);
        await(() -> shown(list).equals("Down me|Up me|"));
        // Row 1 is voted up, row 0 voted down, then row 1 clicked up again. That repeat leaves its
        // count at 1 and sends no third vote_post.
        row(list, 1).findViewById(R.id.btnFeedVote).performClick();
        row(list, 0).findViewById(R.id.btnFeedUnVote).performClick();
        row(list, 1).findViewById(R.id.btnFeedVote).performClick();
        assertEquals("1", votes(list, 1));
        assertEquals("-1", votes(list, 0));
        // After voting, the feed stores scroll_to_top "no" and need_to_refresh_tmp "yes".
        await(() -> server.calls("vote_post").size() == 2 && AppUtils.getPreference("scroll_to_top").equals("no"));
        assertEquals("yes", AppUtils.getPreference("need_to_refresh_tmp"));
        feed(main).onRefresh();
        await(() -> server.calls("home_posts").size() == 2);
        // After the reload, the counts the server kept match the ones shown before.
        await(() -> votes(list, 1).equals("1"));
        assertEquals("-1", votes(list, 0));
    }

    @Test
    public void commentVoteMovesItsCountByOne() throws Exception {
        post("b", "Question", 2);
        get("comment?device_id=device-b&post_id=1&message=Answer");
        ListView list = detail("1");
        // The detail list holds the post row at 0 and the comment row at 1.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        row(list, 1).findViewById(R.id.btnFeedVote).performClick();
        assertEquals("1", votes(list, 1));
        await(() -> server.calls("vote_comment").size() == 1);
        assertEquals("1", last("vote_comment", "comment_id"));
        assertEquals("1", last("vote_comment", "vote"));
    }

    @Test
    public void rowShareRegionAndPhotoOpenTheirScreens() throws Exception {
        // The photo post is made as device-b through NewPostDao and the feed is viewed as
        // device-a; the last argument "6" is the region the region tap later opens.
        useDevice("device-b");
        new NewPostDao().post(jpeg("p.jpg"), "Sunset", "Ann", "0", "6");
        useDevice("device-a");
        MainFragmentActivity main = main();
        ListView list = list(main);
        await(() -> shown(list).equals("Sunset|"));
        View row = row(list, 0);
        row.findViewById(R.id.btnShared).performClick();
        Intent share = started();
        assertEquals(ScreenCaptureActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Sunset", ((SortableItem) share.getSerializableExtra("feed")).message);
        row.findViewById(R.id.txtRegion).performClick();
        Intent region = started();
        assertEquals("campus_posts", region.getStringExtra("function_name"));
        assertEquals("6", region.getStringExtra("region_id"));
        row.findViewById(R.id.imgPhoto).performClick();
        Intent photo = started();
        assertEquals(ImageViewActivity.class.getName(), photo.getComponent().getClassName());
        // The image extra is the server's media URL for post 1.
        assertEquals(server.url() + "/media/1.jpg", photo.getStringExtra("img"));
        assertEquals("Sunset", photo.getStringExtra("message"));
        assertEquals("Ann", photo.getStringExtra("nick_name"));
        assertEquals("MOVIES", photo.getStringExtra("region_title"));
        // Of the three taps, only the share logs an in-app action.
        await(() -> server.calls("log_inapp_actions").size() == 1);
        assertEquals("share_post", last("log_inapp_actions", "type"));
        assertEquals("1", last("log_inapp_actions", "id"));
    }

    @Test
    public void dismissedInfoCardStaysOutOfLaterFeeds() throws Exception {
        post("b", "Welcome to the app", 2);
        // Promoting post 1 with an empty link turns it into a dismissible card.
        server.promote(1, "99", "");
        MainFragmentActivity main = main();
        ListView list = list(main);
        await(() -> shown(list).equals("Welcome to the app|"));
        row(list, 0).findViewById(R.id.btnCancel).performClick();
        await(() -> shown(list).isEmpty());
        // Dismissing the card records a click_post for it.
        assertEquals("1", last("click_post", "post_id"));
        post("b", "Later", 2);
        feed(main).onRefresh();
        // The reload shows only the new post, so the dismissed card does not return.
        await(() -> shown(list).equals("Later|"));
    }

    @Test
    public void postRowMutesThenDeletesItsNotifications() throws Exception {
        // Device a writes the post, so the detail row offers its notification button.
        post("a", "Mine", 2);
        ListView list = detail("1");
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        String[] labels = {"Turn off notifications for this", "Turn on notifications for this"};
        for (int i = 0; i < 2; i++) {
            row(list, 0).findViewById(R.id.btnNotification).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(labels[i], text(dialog.findViewById(R.id.btnUnmute)));
            // The first round mutes and the second deletes the post's notifications.
            if (i == 0) dialog.findViewById(R.id.btnUnmute).performClick();
            else dialog.findViewById(R.id.btnDeleteNotification).performClick();
            await(() -> !dialog.isShowing());
        }
        assertEquals("1", last("mute_notification", "post_id"));
        assertEquals("1", last("delete_notification", "post_id"));
        // After deletion the button is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btnNotification).getVisibility());
    }

    @Test
    public void postListsShowTheirTitle() throws Exception {
        // Each pair maps a function_name to the action bar title its screen shows.
        String[][] lists = {{"my_posts", "My posts"}, {"my_replys", "My replies"}, {"my_ups", "My ups"}, {"campus_posts", "Explore"}};
        for (String[] l : lists) assertEquals(l[1], open(l[0], "5").get().getActionBar().getTitle());
    }

    @Test
    public void overlappingRefreshesShowTheGroupHeaderOnce() throws Exception {
        post("b", "Hello", 5);
        PostsFragmentActivity board = open("campus_posts", "5").get();
        await(() -> shown(list(board)).endsWith("Hello|"));
        String once = shown(list(board));
        // Threads that exist before the two refreshes are recorded, so those started by the
        // refreshes can be told apart.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        feed(board).onRefresh();
        feed(board).onRefresh();
        // New threads with the default Thread- name are joined so both loads finish before the
        // looper runs their results.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows after two overlapping refreshes must match the rows after one.
        assertEquals(once, shown(list(board)));
    }

    @Test
    public void recreatedListScreenKeepsOneFeedAndResumesWithALaterAdInterval() {
        // The ad interval is empty when the screen is created and set to "5" before it resumes.
        AppUtils.putPreference("adinterval", "");
        ActivityController<PostsFragmentActivity> board = open("campus_posts", "5");
        AppUtils.putPreference("adinterval", "5");
        board.pause().resume();
        board.recreate();
        long feeds = board.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PostsFragment).count();
        // After recreation the fragment manager holds a single PostsFragment.
        assertEquals(1, feeds);
    }
}
