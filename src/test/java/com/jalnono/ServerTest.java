package com.jalnono;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.api.ProfileDao;
import com.jalnono.stub.ApiServer;
import com.jalnono.util.AppUtils;
import com.jalnono.util.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import static org.robolectric.Shadows.shadowOf;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs each test against a fresh API server stand-in on 127.0.0.1, as device "device-a". */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ApiServer server;

    /** Test-only stand-in for the system's media provider, which the framework asks to scan a camera intent's file:// output; it keeps the file. */
    public static class MediaProvider extends ContentProvider {
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }


    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty(HttpClient.API_URL_PROPERTY, server.url());
        useDevice("device-a");
    }

    @After
    public void stopServer() {
        System.clearProperty(HttpClient.API_URL_PROPERTY);
        server.stop();
    }

    /** Calls the stand-in directly, as another device would. */
    protected void get(String query) throws Exception {
        new URL(server.url() + "/api/" + query).openStream().readAllBytes();
    }

    /** Makes the following calls come from another device, that is another user. */
    protected static void useDevice(String deviceId) {
        AppUtils.putPreference("device_id", deviceId);
    }

    /** A real JPEG file of one colour, as the camera or gallery would give. */
    protected static File jpeg(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(MyApplication.getAppContext().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** Waits for the alert the app shows once its background work is done (not a progress dialog) and returns it. */
    protected static AlertDialog dialog() throws Exception {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static File jpeg(String name) throws Exception {
        return jpeg(name, Color.RED);
    }

    /** Runs the main looper, its clock in step with real time, until done holds (at most 10 s). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    /** The texts a view and its visible children show. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** All texts the list's rows show, one a line. */
    protected static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            for (String text : texts(list.getAdapter().getView(i, null, list))) sb.append(text).append('\n');
        }
        return sb.toString();
    }

    /** The message of the latest alert, "" before any. */
    protected static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** Fetches the profile as the app does at start (prefs user_id, user_role, can_group) and returns the user id. */
    protected static String me() {
        new ProfileDao().getProfile();
        return AppUtils.getPreference("user_id");
    }
}
