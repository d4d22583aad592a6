/*
 * Launches the splash and main screens under Robolectric with shadowed location and connectivity
 * services, then checks what reaches the ApiServer and the shared preferences. splash stores
 * current_build_version before building the activity and can pass a deep-link URI as the launch
 * intent's data. network replaces the Wi-Fi and mobile network info and broadcasts
 * CONNECTIVITY_ACTION so receivers react. icon maps a tab's drawable back to its resource entry
 * name. The tests cover location upload, referral, the no-internet screen, tabs, back handling,
 * permissions, the deferred refresh and a pause before the splash hands over.
 */
package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.jalnono.api.ProfileDao;
import com.jalnono.util.AppUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The splash screen's location, referral and connectivity work, and the main screen's tabs, back, permissions and refresh. */
public class SplashMainTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity splash(String data) {
        // Stored before building, so the value is already present when the splash starts.
        AppUtils.putPreference("current_build_version", "1");
        // With no link the intent carries null data.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setData(data == null ? null : Uri.parse(data));
        return Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
    }

    @Test
    public void splashFetchesProfileAndSendsTheLastKnownLocation() throws Exception {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(41.02);
        fix.setLongitude(28.97);
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The network provider is enabled with a last known fix at 41.02, 28.97, so a location is
        // available without waiting for updates.
        location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        splash(null);
        await(() -> server.calls("update_location").size() == 1);
        Map<String, String> sent = server.calls("update_location").get(0);
        // The server receives strings; parsing them and comparing with a 1e-9 tolerance accepts
        // any decimal form of the same value.
        assertEquals(41.02, Double.parseDouble(sent.get("latitude")), 1e-9);
        assertEquals(28.97, Double.parseDouble(sent.get("longitude")), 1e-9);
        // The stored preference must be exactly the string "41.02".
        assertEquals("41.02", AppUtils.getPreference("latitude"));
        // These values come from the profile fetch the splash makes: user id 1001 and the labels
        // of the second and third tabs.
        assertEquals("1001", AppUtils.getPreference("user_id"));
        assertEquals("Groups", AppUtils.getPreference("board_second_tab"));
        assertEquals("Most commented", AppUtils.getPreference("nearby_third_tab"));
    }

    @Test
    public void referralLinkAtFirstStartReachesTheServer() throws Exception {
        useDevice("device-b");
        // Fetching a profile as device-b puts a second user on the server before the splash runs
        // as device-a.
        new ProfileDao().getProfile();
        useDevice("device-a");
        // The link's query marks a clicked link in a first session and names user 1001 as the
        // referrer.
        splash("app://open?+clicked_branch_link=true&+is_first_session=true&user_id=1001");
        await(() -> server.calls("set_referrer_user").size() == 1);
        assertEquals("1001", server.calls("set_referrer_user").get(0).get("user_id"));
        // The call must carry both the referrer's id from the link and the id of the device that
        // opened it.
        assertEquals("device-a", server.calls("set_referrer_user").get(0).get("device_id"));
    }

    private void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Both network types get the same state; the arguments are a null detailed state, the
            // type, subtype 0, available, and the chosen state.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast sent just above to the registered receivers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noNetworkOpensTheNoInternetScreenUntilItComesBack() {
        Activity splash = splash(null);
        network(false);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // With both networks down, the splash starts NoInternetActivity.
        assertEquals(NoInternetActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent the splash sent, so it receives whatever extras the splash added.
        Activity blocked = Robolectric.buildActivity(NoInternetActivity.class, next).setup().get();
        blocked.onBackPressed();
        // Back does not close the blocking screen; only a restored connection does.
        assertFalse(blocked.isFinishing());
        network(true);
        assertTrue(blocked.isFinishing());
    }

    private String icon(ActionBar bar, int tab) {
        // getCreatedFromResId gives the id the drawable was loaded from, and the entry name turns
        // it into a comparable name such as "star".
        return app.getResources().getResourceEntryName(shadowOf(bar.getTabAt(tab).getIcon()).getCreatedFromResId());
    }

    @Test
    public void tabsRetitleSwapIconsClearTheBadgeAndBackGoesHomeThenLeaves() {
        AppUtils.putPreference("push_received", "true");
        // A pending push of type 0 shows the badge on the tab at index 2.
        AppUtils.putPreference("push_received_type", "0");
        Activity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ActionBar bar = main.getActionBar();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals("notifications_with_badge", icon(bar, 2));
        bar.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getString(R.string.explore), bar.getTitle());
        // Selecting tab 1 switches tab 0 to its passive icon while tab 2 keeps the badge.
        assertEquals(Arrays.asList("nearby_passive", "star", "notifications_with_badge"), Arrays.asList(icon(bar, 0), icon(bar, 1), icon(bar, 2)));
        pager.setCurrentItem(2);
        // Paging the ViewPager also moves the action bar's selected tab.
        assertEquals(2, bar.getSelectedNavigationIndex());
        assertEquals(main.getString(R.string.notifications), bar.getTitle());
        assertEquals("notifications_active", icon(bar, 2));
        // Opening the notifications tab clears push_received and sends the refresh broadcast
        // checked below.
        assertEquals("", AppUtils.getPreference("push_received"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.jalnono.broadcast.refresh".equals(i.getAction())));
        AppUtils.putPreference("push_received", "true");
        AppUtils.putPreference("push_received_type", "2");
        // A type 2 push then moving to index 3 sets the messages icon active and tab 2 passive,
        // and clears the flag again.
        pager.setCurrentItem(3);
        assertEquals(main.getString(R.string.messages), bar.getTitle());
        assertEquals(Arrays.asList("notifications_passive", "icon_sent_active"), Arrays.asList(icon(bar, 2), icon(bar, 3)));
        assertEquals("", AppUtils.getPreference("push_received"));
        main.onBackPressed();
        // The first back returns to page 0 and the "Kampus" title without finishing; only a back
        // pressed on page 0 finishes.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Kampus", bar.getTitle());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreenAsksForPermissionsAndSendsTheDeferredRefresh() {
        AppUtils.putPreference("need_to_refresh", "yes");
        Activity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Request code 200; containsAll allows more permissions in the same request than the two
        // checked.
        assertEquals(200, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // The flag is cleared during setup, while the refresh broadcast is checked only after 100
        // ms of clock time.
        assertEquals("", AppUtils.getPreference("need_to_refresh"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.jalnono.broadcast.refresh".equals(i.getAction())));
    }

    @Test
    public void splashPausedBeforeItsJumpOpensTheMainScreenOnceAndKeepsNoLocationListener() throws Exception {
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The provider is enabled but has no last known fix, so none can be read from it.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        AppUtils.putPreference("current_build_version", "1");
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // After setup no location listener is registered, and none may be left behind.
        assertEquals(List.of(), location.getLocationUpdateListeners());
        // Pause and resume come before the splash hands over, which must not repeat its startup
        // work.
        splash.pause().resume();
        await(() -> server.calls("profile").size() >= 1);
        Thread.sleep(300);
        // The real-time sleep lets background threads finish; the 2 s idle then runs any delayed
        // hand-over on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Still exactly one profile call, so the resume did not fetch again.
        assertEquals(1, server.calls("profile").size());
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Exactly one MainFragmentActivity was started, so a second getNextStartedActivity returns
        // null.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
