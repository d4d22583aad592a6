/*
 * Opens OthersActivity before each test and clicks its buttons, reading each intent the click
 * starts from the application's shadow. One test walks the account dialog into sign-up and
 * recovery. The other checks the share, rate, contact and social targets, and that the server
 * logged one in-app action for each of the six clicks.
 */
package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalnono.api.ProfileDao;
import com.jalnono.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The more screen: account dialog, share, rate, contact and social pages, each logged at the server. */
public class OthersTest extends ServerTest {
    /**
     * Started activities are read from the application's shadow, not the activity's.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity others;

    @Before
    public void open() {
        others = Robolectric.buildActivity(OthersActivity.class).setup().get();
    }

    private Intent click(int button) throws Exception {
        others.findViewById(button).performClick();
        await(() -> true);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void accountDialogOpensSignUpAndRecover() throws Exception {
        String[] modes = {"signup", "recover_user"};
        int[] buttons = {R.id.btnSave, R.id.btnRecover};
        for (int i = 0; i < 2; i++) {
            // The dialog is opened again on each pass, because choosing a button dismisses it.
            click(R.id.btnAllCampuses);
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            Intent account = shadowOf(app).getNextStartedActivity();
            assertEquals(RememberMeActivity.class.getName(), account.getComponent().getClassName());
            assertEquals(modes[i], account.getStringExtra("function_name"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void shareRateContactAndSocialPagesAreOpenedAndLogged() throws Exception {
        // Loading the profile first provides the user_id preference that the share text is checked
        // against.
        new ProfileDao().getProfile();
        // The share button starts a chooser, and the ACTION_SEND intent is carried in its
        // EXTRA_INTENT.
        Intent share = click(R.id.btnSharedApp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://app.example/user/" + AppUtils.getPreference("user_id")));

        // With checkActivities on, starting an intent nothing resolves fails, so a browser is
        // registered for the store address before rate is clicked; the check is switched off again
        // so the social links need no resolver.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.jalnono";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        assertEquals(web, click(R.id.btnVoteApp).getDataString());
        shadowOf(app).checkActivities(false);

        assertEquals(ContactActivity.class.getName(), click(R.id.btnContact).getComponent().getClassName());
        assertEquals(others.getString(R.string.facebook_page_url), click(R.id.btnFBVote).getDataString());
        assertEquals(others.getString(R.string.twitter_page_url), click(R.id.btnTWVote).getDataString());
        assertEquals(others.getString(R.string.instagram_page_url), click(R.id.btnInstagram).getDataString());
        // Six clicks give six log calls; the types are compared as a set, so their order does not
        // matter.
        await(() -> server.calls("log_inapp_actions").size() == 6);
        List<String> logged = new ArrayList<>();
        for (java.util.Map<String, String> call : server.calls("log_inapp_actions")) logged.add(call.get("type"));
        assertTrue(logged.containsAll(List.of("share_app", "rate_app", "open_contact", "open_facebook", "open_twitter", "open_instagram")));
    }
}
