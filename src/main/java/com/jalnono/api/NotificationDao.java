/*
 * Mutes or deletes a notification on the server by sending its notification, post and user ids.
 * Both methods report the outcome through one StatusInfo shared between them.
 */
package com.jalnono.api;

import android.util.Log;

import com.jalnono.MyApplication;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.HttpClient;
import com.jalnono.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotificationDao {
    /**
     * Made once in the constructor. Each call only resets success to false, so text left by an
     * earlier failure stays on a later successful result.
     */
    private StatusInfo response;
    private HttpClient httpClient;

    public NotificationDao() {
        response = new StatusInfo();
        httpClient = new HttpClient();
    }

    public StatusInfo muteNotification(String notificationId, String postId, String userId) {
        response.success = false;
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("notification_id", notificationId));
            params.add(new RequestParam("post_id", postId));
            params.add(new RequestParam("user_id", userId));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/mute_notification", "GET", params);
            // json.toString() throws if the request returned no JSON object. The exception is
            // caught below and the result stays unsuccessful.
            Log.e(MyApplication.logTag, "muteNotification nid, uid, pid:" +
                    notificationId + "," + userId + "," + postId + " - jsonObj : " + json.toString());
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                response.success = true;
            } else {
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "muteNotification Error : " + e.toString());
        }

        return response;
    }

    /**
     * Same flow as muteNotification but against the delete endpoint. It shares the same response
     * object, so a result still held from a mute call is overwritten here.
     */
    public StatusInfo deleteNotification(String notificationId, String postId, String userId) {
        response.success = false;
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("notification_id", notificationId));
            params.add(new RequestParam("post_id", postId));
            params.add(new RequestParam("user_id", userId));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/delete_notification", "GET", params);
            Log.e(MyApplication.logTag, "deleteNotification jsonObj : " + json.toString());
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                response.success = true;
            } else {
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "deleteNotification Error : " + e.toString());
        }

        return response;
    }
}
