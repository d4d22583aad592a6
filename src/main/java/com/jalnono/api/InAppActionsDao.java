/*
 * Reports a user action, given by type and id, to the server and returns the outcome in a
 * StatusInfo.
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

public class InAppActionsDao {

    /**
     * Created once in the constructor and never replaced. Every call returns the same object, so a
     * success or text set by an earlier call stays on it.
     */
    private StatusInfo response;
    private HttpClient httpClient;

    public InAppActionsDao() {
        response = new StatusInfo();
        httpClient = new HttpClient();
    }

    public StatusInfo logInAppAction(String type, String id) {
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("id", id));
            params.add(new RequestParam("type", type));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/log_inapp_actions", "GET", params);
            Log.e(MyApplication.logTag, "logInAppActions - logInAppActions() - json : " + json);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                response.success = true;
            } else {
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "logInAppActions - logInAppActions() - e : " + e.toString());
        }

        return response;
    }
}
