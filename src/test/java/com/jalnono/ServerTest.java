package com.jalnono;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.jalnono.stub.ApiServer;
import com.jalnono.util.AppUtils;
import com.jalnono.util.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs each test against a fresh API server stand-in on 127.0.0.1, as device "device-a". */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ApiServer server;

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

    /** Runs the main looper until the app's background work has made done true (up to ~10 s). */
    protected static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
