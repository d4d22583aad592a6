/*
 * Drives MessagesActivity and ChatsFragment against the test server for one chat between two
 * devices. seed makes device-a write a post, device-b comment on it and device-a send a chat
 * request through raw requests, optionally followed by device-b's answer. open then builds the
 * chat screen as one device and waits for a given row count. Row helpers build adapter views
 * directly, click presses a button of the newest alert and drains the main looper, and next reads
 * activities started from the application. Later tests cover the chats tab, the chat toggle, photo
 * messages and screens left before their loads end.
 */
package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.api.ChatDao;
import com.jalnono.model.ListingNode;
import com.jalnono.util.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The chat thread (J50–J60) and the chats tab (J73–J76). */
public class ChatTest extends ServerTest {
    /**
     * Started activities are read from this application's shadow rather than from a single
     * activity's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Message list of the most recently opened chat screen; row and text read from it.
     */
    private ListView list;

    /** Chat 1: device-a asked device-b (who commented on a's post 1) to chat; b answered when answered. */
    private void seed(boolean answered) throws Exception {
        get("post?device_id=device-a&message=My+post&region_id=5");
        get("comment?device_id=device-b&post_id=1&message=Nice");
        get("chat_request?device_id=device-a&comment_id=1&message=Hello");
        // Without device-b's answer the request is still pending. With it, device-a sees two rows:
        // the request and the answer.
        if (answered) get("message?device_id=device-b&chat_id=1&message=Hi");
    }

    /** Opens chat 1 by id as the device, and waits for its rows. */
    private MessagesActivity open(String device, int rows) throws Exception {
        // The device is switched before the screen is built, so its requests carry that device's
        // id.
        useDevice(device);
        MessagesActivity a = Robolectric.buildActivity(MessagesActivity.class, new Intent().putExtra("rid", "1")).setup().get();
        list = a.findViewById(R.id.listMessages);
        // The adapter is set asynchronously, so it is checked for null before counting its rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return a;
    }

    private View row(int i) {
        // Builds a fresh row view with no view to recycle, independent of which rows the list has
        // laid out.
        return list.getAdapter().getView(i, null, list);
    }

    private String text(int i) {
        return ((TextView) row(i).findViewById(R.id.txtMessage)).getText().toString();
    }

    private static int background(View row) {
        // The colour of the background's current state; this throws ClassCastException if that
        // drawable is not a ColorDrawable.
        return ((ColorDrawable) row.getBackground().getCurrent()).getColor();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs work posted by the click before the caller's next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void requesterWaitsUntilTheOtherSideAnswers() throws Exception {
        seed(false);
        // Device-a sees only its own request as one row until device-b answers.
        MessagesActivity a = open("device-a", 1);
        EditText box = a.findViewById(R.id.edtComment);
        assertEquals("Anonymous 1", a.getActionBar().getTitle());
        // The requester cannot type while the request is unanswered; the hint says to wait for
        // approval.
        assertFalse(box.isEnabled());
        assertEquals(a.getString(R.string.wait_approval), box.getHint().toString());
        // The options menu is built by hand through RoboMenu so its item visibility can be
        // checked.
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.editChatTitle).isVisible() && menu.findItem(R.id.chatMenuItem).isVisible());
        get("message?device_id=device-b&chat_id=1&message=Hi");
        // After device-b answers, a refresh enables the box and adds the answer as row 1.
        a.onRefresh();
        await(() -> box.isEnabled() && list.getAdapter().getCount() == 2);
        assertEquals("Hi", text(1));
    }

    @Test
    public void recipientApprovesLocallyAndAnswers() throws Exception {
        seed(false);
        // For device-b, row 0 is the accept/reject row and row 1 is the request text.
        MessagesActivity a = open("device-b", 2);
        assertEquals("Hello", text(1));
        SwipeRefreshLayout pull = a.findViewById(R.id.container);
        // rows runs 2 then 1. Accept is pressed only on the first pass, so the second refresh
        // checks the count after approval.
        for (int rows = 2; rows > 0; rows--) { // a pull keeps one accept/reject row, and none after Accept
            a.onRefresh();
            await(() -> !pull.isRefreshing());
            assertEquals(rows, list.getAdapter().getCount());
            if (rows == 2) row(0).findViewById(R.id.btnApprove).performClick();
        }
        ((EditText) a.findViewById(R.id.edtComment)).setText("Hi back");
        // Sending adds the message as row 1 and clears the box.
        a.findViewById(R.id.btnSendMessage).performClick();
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Hi back", text(1));
        assertEquals("", ((EditText) a.findViewById(R.id.edtComment)).getText().toString());
        // Reading the chat as device-a shows the approval was stored at the server, not only shown
        // on the screen.
        useDevice("device-a");
        assertEquals("2", new ChatDao().getChatDetail("1").status);
    }

    @Test
    public void recipientRejectsTheRequest() throws Exception {
        seed(false);
        MessagesActivity a = open("device-b", 2);
        // Reject asks for confirmation; here the negative button carries out the rejection and
        // closes the screen.
        row(0).findViewById(R.id.btnReject).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        await(a::isFinishing);
        // After rejection, device-b has no chats left.
        assertEquals(0, new ChatDao().getChats().children.size());
    }

    @Test
    public void optionsOpenThePostAndEndTheChat() throws Exception {
        seed(true);
        MessagesActivity a = open("device-a", 2);
        shadowOf(a).clickMenuItem(R.id.chatMenuItem);
        // The chat menu dialog's post button opens the post the chat started from, post 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPost).performClick();
        Intent post = next();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("rid"));
        shadowOf(a).clickMenuItem(R.id.chatMenuItem);
        // The same dialog's reject button, confirmed with the negative button, ends the chat for
        // chat_id 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReject).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        await(a::isFinishing);
        assertEquals("1", server.calls("reject_chat").get(0).get("chat_id"));
        assertEquals(0, new ChatDao().getChats().children.size());
    }

    @Test
    public void photosFromGalleryAndCameraAreSentAndOpenFullScreen() throws Exception {
        seed(true);
        MessagesActivity a = open("device-a", 2);
        shadowOf(a).clickMenuItem(R.id.chatMenuItem);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPhoto).performClick();
        // In the photo choice alert, the positive button starts the gallery pick with request code
        // 2.
        click(DialogInterface.BUTTON_POSITIVE);
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2, gallery.requestCode);
        // The gallery result returns a file URI of a test JPEG, and uploading it adds a third row.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("pick.jpg"))));
        await(() -> list.getAdapter().getCount() == 3);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(a).clickMenuItem(R.id.chatMenuItem);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPhoto).performClick();
        // The negative button starts the camera with request code 1.
        click(DialogInterface.BUTTON_NEGATIVE);
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, camera.requestCode);
        // A blue JPEG is copied to the file behind the intent's EXTRA_OUTPUT Uri. RESULT_OK then
        // comes back with a null data intent, so the screen has to take the picture from that
        // file.
        Files.copy(jpeg("shot.jpg", Color.BLUE).toPath(), new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        await(() -> list.getAdapter().getCount() == 4);
        // Rows 2 and 3 are the two photo messages and both show their image view.
        for (int i = 2; i < 4; i++) assertEquals(View.VISIBLE, row(i).findViewById(R.id.imgPhoto).getVisibility());
        row(3).findViewById(R.id.imgPhoto).performClick();
        Intent full = next();
        assertEquals(ImageViewActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen viewer gets an img URL under the server's /media/ path and does not
        // finish right after setup.
        assertTrue(full.getStringExtra("img").startsWith(server.url() + "/media/"));
        assertFalse(Robolectric.buildActivity(ImageViewActivity.class, full).setup().get().isFinishing());
    }

    @Test
    public void renameChangesTheTitleOnScreenAndAtTheStandIn() throws Exception {
        seed(true);
        MessagesActivity a = open("device-a", 2);
        shadowOf(a).clickMenuItem(R.id.editChatTitle);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Movie talk");
        click(DialogInterface.BUTTON_POSITIVE);
        // After OK, the action bar title changes and the chat detail from the server carries the
        // same title.
        await(() -> "Movie talk".equals(a.getActionBar().getTitle()));
        assertEquals("Movie talk", new ChatDao().getChatDetail("1").title);
    }

    @Test
    public void chatsTabListsChatsOpensOneAndReloadsMarkedRead() throws Exception {
        seed(true);
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        // Navigation item 3 is the chats tab.
        main.get().getActionBar().setSelectedNavigationItem(3);
        ListView chats = main.get().findViewById(R.id.listChat);
        await(() -> chats.getChildCount() == 1);
        View row = chats.getChildAt(0);
        assertEquals("Anonymous 1", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Hi", ((TextView) row.findViewById(R.id.txtMessage)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.txtTime)).getText().toString().isEmpty());
        // The seeded chat is unread: isRead is "0" and the row does not have the white background.
        assertEquals("0", ((ListingNode) chats.getAdapter().getItem(0)).isRead);
        assertNotEquals(Color.WHITE, background(row)); // unread: the "something new" look
        chats.performItemClick(row, 0, 0);
        Intent open = next();
        // The tap passes the whole ListingNode as a serializable extra, and its chatId identifies
        // the chat.
        assertEquals("1", ((ListingNode) open.getSerializableExtra("chat")).chatId);
        ActivityController<MessagesActivity> chat = Robolectric.buildActivity(MessagesActivity.class, open).setup();
        list = chat.get().findViewById(R.id.listMessages);
        await(() -> list.getAdapter().getCount() == 2);
        // Leaving the chat screen sends one update_chat_last_message request.
        chat.pause().stop().destroy();
        await(() -> server.calls("update_chat_last_message").size() == 1);
        // Pausing and resuming the main screen loads the chats again as the second chats call, and
        // the row now reads as read.
        main.pause().resume();
        await(() -> server.calls("chats").size() == 2 && "1".equals(((ListingNode) chats.getAdapter().getItem(0)).isRead));
        // A freshly built row view shows the read state with a white background.
        assertEquals(Color.WHITE, background(chats.getAdapter().getView(0, null, chats)));
    }

    @Test
    public void chatMenuTogglesChatAtTheStandInAndOpensVip() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.getActionBar().setSelectedNavigationItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        ChatsFragment tab = (ChatsFragment) main.getSupportFragmentManager().getFragments().get(3);
        RoboMenu menu = new RoboMenu(main);
        // The fragment's menu is built by hand from its own onCreateOptionsMenu so the toggle item
        // can be selected directly.
        tab.onCreateOptionsMenu(menu, main.getMenuInflater());
        MenuItem toggle = menu.findItem(R.id.enableChat);
        // Each selection asks for confirmation. After the positive button the title flips, first
        // to Off and then back to On.
        for (String title : new String[] {"Off", "On"}) {
            tab.onOptionsItemSelected(toggle);
            click(DialogInterface.BUTTON_POSITIVE);
            await(() -> title.equals(toggle.getTitle().toString()));
        }
        // Two toggles end with chat enabled again, and each one reached the server.
        assertEquals("1", AppUtils.getPreference("chat_enable"));
        assertEquals(2, server.calls("enable_chat").size());
        tab.onOptionsItemSelected(menu.findItem(R.id.vip));
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aPhotoMessageSendsItsText() throws Exception {
        seed(true);
        // message call 0 is seed's answer, so index 1 is this photo message and must carry its
        // text.
        assertTrue(new ChatDao().postMessage(jpeg("pick.jpg"), "Look", "1").success);
        assertEquals("Look", server.calls("message").get(1).get("message"));
    }

    @Test
    public void rebuiltChatsTabShowsItsLoadsAndARowWithoutAChatIdOpensNothing() throws Exception {
        seed(true);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.getActionBar().setSelectedNavigationItem(3);
        ChatsFragment tab = (ChatsFragment) main.getSupportFragmentManager().getFragments().get(3);
        // Waits on the fragment's chats field for the first load before the view is rebuilt.
        await(() -> tab.chats.size() == 1);
        // Detaching and attaching the fragment rebuilds its view, so the refresh below has to fill
        // the new list view.
        main.getSupportFragmentManager().beginTransaction().detach(tab).attach(tab).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        ListView chats = tab.getView().findViewById(R.id.listChat);
        tab.onRefresh();
        await(() -> chats.getAdapter() != null && chats.getAdapter().getCount() == 1);
        ListingNode noId = new ListingNode();
        noId.chatId = "";
        // A row with an empty chatId is appended to the backing list as position 1.
        tab.chats.add(noId);
        // Earlier starts are cleared so a null from next shows that this click started nothing.
        shadowOf(app).clearNextStartedActivities();
        chats.performItemClick(null, 1, 1);
        assertNull(next());
    }

    @Test
    public void chatsPageMarkedVisibleBeforeItsViewLoadsOnceItHasOne() throws Exception {
        seed(true);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ChatsFragment page = new ChatsFragment();
        // Visibility is set before the fragment is added to the activity.
        page.setUserVisibleHint(true); // as a pager does for its current page before the view exists
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        // The load still happens once the view is created after the add.
        await(() -> page.chats.size() == 1);
    }

    @Test
    public void chatLeftBeforeItsFetchEndsClosesWithoutAWorkerCrash() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler sees uncaught exceptions from threads that have no handler of their
        // own. finally restores the previous handler so other tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // Chat 9 was never seeded, and the screen is destroyed right after setup while its
            // fetch may still run.
            Robolectric.buildActivity(MessagesActivity.class, new Intent().putExtra("rid", "9")).setup().pause().stop().destroy();
            // The sleep gives the fetch thread time to end, so a crash would be recorded before
            // the check.
            Thread.sleep(300);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
    }
}
