/*
 * Checks two screens against the stub server. Each button on OthersActivity should start
 * WebViewActivity with the matching title and page. The VIP screen should show the server's
 * message, then report a click carrying the same day and device before it closes.
 */
package com.jalnono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebAndVipTest extends ServerTest {

    @Test
    public void manifestoAndTermsOpenTheirPages() {
        Activity others = Robolectric.buildActivity(OthersActivity.class).setup().get();
        String[][] pages = {{"Rules", "http://www.app.example/manifesto?lang=en"},
                {"Terms of use", "http://www.app.example/kullanim_kosullari?lang=en"}};
        int[] buttons = {R.id.btnKampusManifesto, R.id.btnKampusTerms};
        // Buttons and pages pair up by index, so both arrays must keep the same length and order.
        for (int i = 0; i < 2; i++) {
            others.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
            assertEquals(pages[i][0], web.getActionBar().getTitle());
            assertEquals(pages[i][1], shadowOf((WebView) web.findViewById(R.id.webManifesto)).getLastLoadedUrl());
        }
    }

    @Test
    public void vipScreenShowsServerMessageAndRecordsClick() throws Exception {
        Activity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView message = vip.findViewById(R.id.txtVipMessage);
        // This phrase comes from the stub server's vip_mesaj_al reply, so it shows only after that
        // request has returned.
        await(() -> message.getText().toString().contains("chat request(s) left today"));
        vip.findViewById(R.id.btnVipClick).performClick();
        await(() -> server.calls("vip_mesaj_click").size() == 1);
        Map<String, String> click = server.calls("vip_mesaj_click").get(0);
        // The click must send the day that the message request used. The stub server records both
        // requests but never compares them, so this check is the only one.
        assertEquals(server.calls("vip_mesaj_al").get(0).get("day"), click.get("day"));
        assertEquals("device-a", click.get("device_id"));
        assertTrue(vip.isFinishing());
    }
}
