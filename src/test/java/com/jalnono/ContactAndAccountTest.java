/*
 * Fills the contact form and the account screen, then checks the validation alerts, the requests
 * the test server records and the final dialog that closes each screen. The account screen is
 * RememberMeActivity, with its mode taken from the function_name extra. Sign-up, recovery on a
 * second device and forgot password run in that order within one test, since recovery needs the
 * account signed up first. A last test rebuilds the contact screen from saved state and leaves it
 * before the reply arrives.
 */
package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.jalnono.api.ProfileDao;
import com.jalnono.util.AppUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Contact form and the account screen (sign up, recover, forgot password). */
public class ContactAndAccountTest extends ServerTest {
    /**
     * Screen under test; fill and done act on whichever screen was assigned last.
     */
    private Activity screen;

    private void fill(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Confirms the app's final dialog with OK and checks that it closes the screen; returns its message. */
    private String done() throws Exception {
        AlertDialog dialog = dialog();
        // The message is read before OK is pressed, and the screen must then finish.
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(screen::isFinishing);
        return message;
    }

    @Test
    public void contactMessageWithOptionalAddressReachesTheServer() throws Exception {
        screen = Robolectric.buildActivity(ContactActivity.class).setup().get();
        fill(R.id.edtContactMessage, "Hi");
        // Send stays disabled for the two-letter message and enables for the longer one.
        assertFalse(shadowOf(screen).getOptionsMenu().findItem(R.id.contactSend).isEnabled());
        fill(R.id.edtContactMessage, "Love the app");
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(R.id.contactSend).isEnabled());
        fill(R.id.edtContactMail, "not-an-address");
        // An address that fails the check gives the invalid_email alert. Contact call 0 later
        // holds the valid address, so this attempt sent nothing.
        shadowOf(screen).clickMenuItem(R.id.contactSend);
        assertEquals(screen.getString(R.string.invalid_email), alert());
        fill(R.id.edtContactMail, "me@example.com");
        shadowOf(screen).clickMenuItem(R.id.contactSend);
        assertEquals(screen.getString(R.string.contact_send_successfully), done());
        Map<String, String> sent = server.calls("contact").get(0);
        assertEquals("me@example.com", sent.get("mail"));
        assertEquals("Love the app", sent.get("message"));
    }

    private void account(String mode, String email, String password) {
        screen = Robolectric.buildActivity(RememberMeActivity.class, new Intent().putExtra("function_name", mode)).setup().get();
        fill(R.id.txtEmail, email);
        fill(R.id.txtPassword, password);
    }

    @Test
    public void signUpThenRecoverTheAccountOnAnotherDeviceAndForgotPassword() throws Exception {
        // Validation runs in order: the invalid email first, then the five-character password with
        // password_hint, then secret1 saves.
        account("signup", "a@b", "secret1");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(screen.getString(R.string.invalid_email), alert());
        fill(R.id.txtEmail, "ada@example.com");
        fill(R.id.txtPassword, "abc12");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(screen.getString(R.string.password_hint), alert());
        fill(R.id.txtPassword, "secret1");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Your account is saved", done());
        // The profile fetch leaves user_id in preferences; it is kept to compare with the id after
        // recovery.
        new ProfileDao().getProfile();
        String me = AppUtils.getPreference("user_id");

        useDevice("device-b");
        // On device-b, a wrong password gets the server's error before the right one is tried.
        account("recover_user", "ada@example.com", "wrong12");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Wrong email or password", shadowOf(dialog()).getMessage());
        fill(R.id.txtPassword, "secret1");
        assertEquals(screen.getString(R.string.recover_old_info), screen.getActionBar().getTitle());
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Welcome back! Your account is restored", done());
        new ProfileDao().getProfile();
        // The recovered account has the same user_id as the one signed up on device-a.
        assertEquals(me, AppUtils.getPreference("user_id"));

        // Forgot password needs only the email, so the password field is left empty.
        account("recover_user", "ada@example.com", "");
        screen.findViewById(R.id.btnForgetPassword).performClick();
        assertEquals("A password reset request for ada@example.com is recorded.", done());
    }

    @Test
    public void contactScreenRecreatedWithAMessageKeepsSendAndShowsNoResultAfterItIsGone() throws Exception {
        ActivityController<ContactActivity> first = Robolectric.buildActivity(ContactActivity.class).setup();
        screen = first.get();
        fill(R.id.edtContactMessage, "Love the app");
        Bundle state = new Bundle();
        // State is saved while the message is filled, and the rebuilt screen restores it, so Send
        // is enabled.
        first.saveInstanceState(state).pause().stop().destroy();
        ActivityController<ContactActivity> rotated = Robolectric.buildActivity(ContactActivity.class).setup(state);
        screen = rotated.get();
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(R.id.contactSend).isEnabled());
        shadowOf(screen).clickMenuItem(R.id.contactSend);
        // The rebuilt screen is destroyed right after Send, before the reply arrives.
        rotated.pause().stop().destroy();
        await(() -> server.calls("contact").size() == 1);
        // Once the server has the request, the sleep and idle let the reply be handled. The newest
        // alert is still the progress dialog, so no result dialog was shown.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }
}
