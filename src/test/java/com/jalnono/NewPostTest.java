/*
 * Drives the posting rules page and the new-post screen with Robolectric. The rules page forwards
 * its region and photo extras to the new-post screen. That screen enables sending by text length,
 * attaches a photo from the camera or the gallery, and sends posts that then show in the main
 * feed. Helpers build the screen with its extras, walk the photo dialog, and read back which image
 * the photo button shows. Finishing a send sets preferences that the feed acts on when it resumes.
 */
package com.jalnono;

import static org.junit.Assert.*;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.util.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The posting rules page (ManifestoNewFeed) and the new-post screen (NewPostActivity). */
public class NewPostTest extends ServerTest {

    /**
     * Both extras are strings; compose always passes "1" for photo_enable.
     */
    private static Intent extras(String regionId, String photoEnable) {
        return new Intent().putExtra("region_id", regionId).putExtra("photo_enable", photoEnable);
    }

    private static NewPostActivity compose(String regionId) {
        return Robolectric.buildActivity(NewPostActivity.class, extras(regionId, "1")).setup().get();
    }

    /** Taps the photo button, picks the dialog's button and returns what the camera or gallery would be asked for. */
    private static ShadowActivity.IntentForResult pick(Activity a, int button) {
        // With no photo attached, the tap opens a dialog whose positive button picks from the
        // gallery (request code 2) and whose negative button uses the camera (request code 1).
        a.findViewById(R.id.btnTakePhoto).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs the click's posted work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static void attachFromGallery(Activity a, File photo) {
        ShadowActivity.IntentForResult request = pick(a, AlertDialog.BUTTON_POSITIVE);
        // The result carries the picked file as a file URI in its data.
        assertEquals(2, request.requestCode);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static void send(Activity a, String text) {
        ((TextView) a.findViewById(R.id.txtMessage)).setText(text);
        a.findViewById(R.id.btnSendPost).performClick();
    }

    /** The photo button's image: the photo's bitmap, or the take_photo placeholder. */
    private static Object thumbnail(NewPostActivity a) {
        Drawable shown = ((ImageButton) a.findViewById(R.id.btnTakePhoto)).getDrawable();
        // The placeholder is recognised by the resource it was created from; any other drawable is
        // cast to BitmapDrawable, so a non-bitmap image would throw ClassCastException.
        if (shadowOf(shown).getCreatedFromResId() == R.drawable.take_photo) return R.drawable.take_photo;
        return ((BitmapDrawable) shown).getBitmap();
    }

    @Test
    public void rulesPageIsAcceptedOnceAndForwardsToNewPost() {
        Intent in = extras("5", "1");
        ManifestoNewFeed rules = Robolectric.buildActivity(ManifestoNewFeed.class, in).setup().get();
        assertEquals("http://www.app.example/kurallar?lang=en",
                shadowOf((WebView) rules.findViewById(R.id.webManifesto)).getLastLoadedUrl());
        RoboMenu menu = new RoboMenu(rules);
        rules.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.manifestoOk).isVisible());
        // Accepting through the menu finishes the page.
        shadowOf(rules).clickMenuItem(R.id.manifestoOk);
        assertTrue(rules.isFinishing());
        // A second page built from the same intent finishes at once, so the acceptance is
        // remembered between instances.
        ManifestoNewFeed again = Robolectric.buildActivity(ManifestoNewFeed.class, in).setup().get();
        assertTrue(again.isFinishing());
        // Both pages must have started NewPostActivity with the same region_id and photo_enable,
        // the second one without any click.
        for (Activity a : new Activity[] {again, rules}) {
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(NewPostActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("5", next.getStringExtra("region_id"));
            assertEquals("1", next.getStringExtra("photo_enable"));
        }
    }

    @Test
    public void sendEnablesAtThreeCharactersAndCounterCountsDown() {
        NewPostActivity a = compose("5");
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        // The sendFeed item stays hidden; sending goes through btnSendPost.
        assertFalse(menu.findItem(R.id.sendFeed).isVisible());
        TextView text = a.findViewById(R.id.txtMessage);
        View send = a.findViewById(R.id.btnSendPost);
        assertFalse(send.isEnabled());
        // Two characters keep send disabled and the counter shows 198, that is 200 minus the
        // length; three characters enable it and show 197.
        text.setText("hi");
        assertFalse(send.isEnabled());
        assertEquals("198", menu.findItem(R.id.leftCharacter).getTitle().toString());
        text.setText("hey");
        assertTrue(send.isEnabled());
        assertEquals("197", menu.findItem(R.id.leftCharacter).getTitle().toString());
    }

    @Test
    public void photoIsAttachedFromCameraOrGalleryAndRemoved() throws Exception {
        NewPostActivity a = compose("5");
        assertEquals(R.drawable.take_photo, thumbnail(a));
        // A provider must answer for the MediaStore authority before the camera option is used.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ShadowActivity.IntentForResult camera = pick(a, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, camera.requestCode);
        // The camera is expected to write to the file named by EXTRA_OUTPUT; the test writes a
        // JPEG there and returns null data, so the screen has to read the photo from that path.
        File output = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(jpeg("camera.jpg").toPath(), output.toPath(), REPLACE_EXISTING);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertNotNull(a.photoBitmap);
        assertSame(a.photoBitmap, thumbnail(a));
        // With a photo attached, the same button asks to remove it, and the negative button
        // confirms the removal.
        a.findViewById(R.id.btnTakePhoto).performClick();
        assertEquals("Remove this photo?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.take_photo, thumbnail(a));
        // The delete must succeed, which proves the camera file existed at that path.
        assertTrue(output.delete());
        attachFromGallery(a, jpeg("gallery.jpg"));
        assertNotNull(a.photoBitmap);
        assertSame(a.photoBitmap, thumbnail(a));
    }

    @Test
    public void sentPostsAppearInTheFeedWithTheirPhoto() throws Exception {
        // The main screen is built first and paused while each post is composed, so its resume is
        // what brings in the new post.
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        ListView feed = main.get().findViewById(R.id.lstNearBy);
        await(() -> feed.getAdapter() != null);
        String[] texts = {"Look at this", "Just words"};
        for (int i = 0; i < 2; i++) {
            main.pause();
            NewPostActivity a = compose("0");
            if (i == 0) {
                attachFromGallery(a, jpeg("gallery.jpg"));
                // "hi" has two characters, so this send is ignored and no progress dialog opens;
                // the post then goes out with the full text.
                send(a, "hi");
                assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            }
            send(a, texts[i]);
            await(a::isFinishing);
            // Each of these flags is "yes" after a send finishes the screen.
            for (String flag : new String[] {"need_to_refresh", "scroll_to_top", "set_top_posts"}) {
                assertEquals("yes", AppUtils.getPreference(flag));
            }
            main.resume();
            // Idling 100 ms lets delayed work posted on resume run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The lambda needs an effectively final copy of i.
            int count = i + 1;
            await(() -> feed.getChildCount() == count);
            // The newest post is always in row 0.
            assertEquals(texts[i], ((TextView) feed.getChildAt(0).findViewById(R.id.txtFeedText)).getText().toString());
        }
        // Row 0 is "Just words" with no photo; row 1 is the first post, whose photo is media item
        // 1.jpg.
        assertEquals(View.GONE, feed.getChildAt(0).findViewById(R.id.imgPhoto).getVisibility());
        assertEquals(server.url() + "/media/1.jpg", feed.getChildAt(1).findViewById(R.id.imgPhoto).getTag());
    }

    @Test
    public void standInRefusalShowsItsMessageAndPendingNoticeWaitsForOk() throws Exception {
        // Region 999888 is refused with "Board not found"; region 9 takes the post but holds it
        // for approval. Both show an alert and leave the screen open.
        String[] regions = {"999888", "9"};
        String[] messages = {"Board not found", "Your post will be visible once an admin approves it"};
        NewPostActivity a = null;
        for (int i = 0; i < 2; i++) {
            a = compose(regions[i]);
            send(a, "Breaking news");
            String expected = messages[i];
            await(() -> expected.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            assertFalse(a.isFinishing());
        }
        // The approval notice cannot be cancelled, so only its positive button finishes the
        // screen.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void galleryPickThatCannotBeOpenedAttachesNothing() throws Exception {
        NewPostActivity a = compose("5");
        // The file is never created, so the pick cannot be opened; the next tap still offers to
        // add a photo instead of removing one.
        attachFromGallery(a, new File(a.getCacheDir(), "missing.jpg"));
        a.findViewById(R.id.btnTakePhoto).performClick();
        assertEquals(a.getString(R.string.add_photo), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
