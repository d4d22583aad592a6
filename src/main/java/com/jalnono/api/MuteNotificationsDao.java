/*
 * Asks the server to mute notifications for a number of hours and copies the answer into the mute
 * and mute_end_date preferences.
 */
package com.jalnono.api;

import android.util.Log;

import com.jalnono.MyApplication;
import com.jalnono.util.AppUtils;
import com.jalnono.util.HttpClient;
import com.jalnono.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MuteNotificationsDao {

    private HttpClient httpClient;

    public MuteNotificationsDao() {
        httpClient = new HttpClient();
    }

    /**
     * Returns the server's mute_end_date, or an empty string when the reply gives none. A
     * non-empty date sets mute to "1" and stores the date. An empty date or a result other than
     * "1" clears both preferences. An exception leaves the preferences untouched. Example: hours 3
     * is sent as hour=3.
     */
    public String muteForHours(int hours) {
        String muteEndDate = "";
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("hour", String.valueOf(hours)));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/mute_notifications", "GET", params);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                JSONObject data = JsonHelper.getJsonObject(json, "data");
                muteEndDate = JsonHelper.getString(data, "mute_end_date");
                if (muteEndDate.length() > 0) {
                    AppUtils.putPreference("mute", "1");
                    AppUtils.putPreference("mute_end_date", muteEndDate);
                } else {
                    AppUtils.putPreference("mute", "");
                    AppUtils.putPreference("mute_end_date", "");
                }
            } else {
                AppUtils.putPreference("mute", "");
                AppUtils.putPreference("mute_end_date", "");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "muteNotifications Error : " + e.toString());
        }

        return muteEndDate;
    }
}
