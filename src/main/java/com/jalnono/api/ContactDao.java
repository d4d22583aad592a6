/*
 * Sends a contact-form message with an email address to the contact endpoint and returns the
 * outcome as a StatusInfo. success is set only for result "1"; otherwise err_msg is copied into
 * text.
 */
package com.jalnono.api;

import android.util.Log;

import com.jalnono.MyApplication;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;
import com.jalnono.util.HttpClient;
import com.jalnono.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContactDao {

    private StatusInfo response;
    private HttpClient httpClient;

    public ContactDao() {
        response = new StatusInfo();
        httpClient = new HttpClient();
    }

    /**
     * A new StatusInfo is made for each call, so nothing from an earlier send carries over. An
     * exception, including a null mail throwing at isEmpty, is logged and that fresh object is
     * returned.
     */
    public StatusInfo sendContactMessage(String mail, String message) {
        response = new StatusInfo();
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            if (mail.isEmpty() && AppUtils.isValidEmail(mail)) {
                params.add(new RequestParam("mail", " "));
            } else {
                params.add(new RequestParam("mail", mail));
            }
            params.add(new RequestParam("message", message));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/contact", "GET", params);
            // The whole reply object is logged at error level before it is checked.
            Log.e(MyApplication.logTag, "ContactDao - sendMessage() - json : " + json);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                response.success = true;
            } else {
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "ContactDao - sendMessage() - e : " + e.toString());
        }

        return response;
    }
}
