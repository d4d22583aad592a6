/*
 * Checks three screens that draw a card and hand it on: the share card of a post, the full-screen
 * image viewer and the rank card. Posts are created through NewPostDao against the ApiServer and
 * read back with PostsDao, so the screens show data that went through the server. sharedImage
 * advances the main looper clock, takes the chooser the application started, unwraps its
 * ACTION_SEND intent and checks that the file in EXTRA_STREAM decodes as a bitmap. tap sends a
 * down and up event through the root view at a view's centre, so the touch reaches the view by
 * hit-testing as on a device.
 */
package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalnono.api.NewPostDao;
import com.jalnono.api.PostsDao;
import com.jalnono.model.SortableItem;
import com.jalnono.util.AppUtils;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The share card of a post, the full-screen image and the rank card. */
public class ShareAndImageTest extends ServerTest {
    /**
     * Started activities are read from the application's shadow, because the chooser is started
     * there rather than on one activity's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the timed work and returns the image file the share chooser was handed. */
    private File sharedImage(int delayMs) {
        // Only tasks due within delayMs run. If no chooser has been started by then,
        // getNextStartedActivity returns null and the next line fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMs));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra must be a Uri whose path names a file on disk; the decode below fails
        // for anything that is not an image.
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
        return file;
    }

    @Test
    public void shareCardRendersThePostWithAndWithoutPhotoAndHandsOverAnImage() throws Exception {
        // Two posts by Deniz: one carries the 64x48 red JPEG from ServerTest.jpeg, and the other
        // has no photo.
        new NewPostDao().post(jpeg("p.jpg"), "Sunset over campus", "Deniz", "0", "5");
        new NewPostDao().post(null, "Library open late", "Deniz", "0", "5");
        for (SortableItem post : new PostsDao().getPosts("campus_posts", "5", "0").subItems) {
            Activity card = Robolectric.buildActivity(ScreenCaptureActivity.class, new Intent().putExtra("feed", post)).setup().get();
            View shared = card.findViewById(R.id.layoutShared);
            // With a photo the message, nick and board are the first three texts; without one an
            // extra text comes first, so the window shifts from 0..3 to 1..4.
            assertEquals(List.of(post.message, "@Deniz", "\"CONFESSIONS\""), texts(shared).subList(post.image.isEmpty() ? 1 : 0, post.image.isEmpty() ? 4 : 3));
            if (!post.image.isEmpty()) {
                ImageView photo = card.findViewById(R.id.imgPhoto);
                // The photo loads asynchronously; a width of 64 matches the uploaded JPEG, so any
                // other bitmap shown in its place does not end the wait.
                await(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64);
            }
            Bitmap image = BitmapFactory.decodeFile(sharedImage(100).getPath());
            // The shared image must be exactly as wide as the card's layout width, for example the
            // same pixel count on both sides.
            assertEquals(shared.getLayoutParams().width, image.getWidth());
            // The card closes itself once it has handed over the image.
            assertTrue(card.isFinishing());
        }
    }

    /** A finger tap at the middle of where the view was laid out, through the window as on a screen. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The window location plus half the view's size gives its centre in window coordinates,
        // the space the root view's dispatch works in.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Runs the work the touch posted, so the overlay's alpha has its final value when the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fullImageShowsThePhotoAndItsOverlay() throws Exception {
        new NewPostDao().post(jpeg("p.jpg"), "Sunset", "Deniz", "0", "5");
        // The image URL comes from the server's listing rather than from the local file, as the
        // feed would pass it.
        String url = new PostsDao().getPosts("campus_posts", "5", "0").subItems.get(0).image;
        Activity viewer = Robolectric.buildActivity(ImageViewActivity.class, new Intent().putExtra("img", url)
                .putExtra("message", "Sunset").putExtra("nick_name", "Deniz").putExtra("region_title", "CONFESSIONS")).setup().get();
        ImageView photo = viewer.findViewById(R.id.imgPhoto);
        await(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64);
        View overlay = viewer.findViewById(R.id.postArea);
        assertEquals(List.of("Sunset", "Deniz", "CONFESSIONS"), texts(overlay));
        tap(overlay);
        // A zero delta demands exactly 0 and then exactly 1, so any change the tap starts must be
        // complete by the end of tap's idle.
        assertEquals(0f, overlay.getAlpha(), 0f);
        tap(overlay); // the same spot brings the overlay back
        assertEquals(1f, overlay.getAlpha(), 0f);
        assertFalse(viewer.isFinishing());
        // Clicking the photo closes the viewer, while tapping the overlay only toggles it.
        photo.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void rankCardWritesItsImageAndOpensTheChooser() {
        // rank_region 12 is shown beside the region name and rank_kampus 3 under the overall
        // label, as the text list below checks.
        AppUtils.putPreference("rank_kampus", "3");
        AppUtils.putPreference("rank_region", "12");
        AppUtils.putPreference("region_name", "North Campus");
        AppUtils.putPreference("nick", "Deniz");
        // Storage is reported as mounted so the card can write its PNG under external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.chat";
        target.activityInfo.name = "com.example.chat.Share";
        // Registers one activity for ACTION_SEND with image/png, so the package manager finds a
        // share target for the card.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), target);

        Activity rank = Robolectric.buildActivity(ShareRankActivity.class).setup().get();
        assertEquals(List.of("Kendi Kampüsümdeki Sıram - North Campus", "12.", "My overall rank", "3.", "@Deniz"),
                texts(rank.findViewById(R.id.layoutShared)));
        File file = sharedImage(10);
        // The image is written to a fixed path under external storage, so each share replaces the
        // previous file.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "kampus/kampusScreenShot.png"), file);
        assertTrue(rank.isFinishing());
    }

    @Test
    public void rankCardWithoutStorageClosesWithoutSharing() {
        // With storage unmounted, the card must close after 10 ms of clock time without starting
        // any chooser.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity rank = Robolectric.buildActivity(ShareRankActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(rank.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
