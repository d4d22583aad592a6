/*
 * Sends comment moderation requests, deleting or reporting a comment, as GET calls through
 * HttpClient and returns the outcome as a StatusInfo. Each method replaces response with a new
 * object and logs the raw result value. success is set only for result "1"; any other value copies
 * the server's err_msg into text. An exception is logged and the fresh object is returned
 * untouched.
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

public class CommentOperationsDao {

    /**
     * The object made in the constructor is replaced on every call, so each request gets its own
     * StatusInfo.
     */
    private StatusInfo response;
    private HttpClient httpClient;

    public CommentOperationsDao() {
        response = new StatusInfo();
        httpClient = new HttpClient();
    }

    public StatusInfo deleteComment(String commentId) {
        response = new StatusInfo();
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("comment_id", commentId));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/delete_comment", "GET", params);
            String result = JsonHelper.getString(json, "result");
            Log.e(MyApplication.logTag, "CommentOperationsDao - deleteComment() - result : " + result);
            if (result.equals("1")) {
                response.success = true;
            } else {
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "CommentOperationsDao - deleteComment() - e : " + e.toString());
        }

        return response;
    }

    /**
     * reason is sent exactly as given, alongside the comment id.
     */
    public StatusInfo reportComment(String commentId, String reason) {
        response = new StatusInfo();
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("comment_id", commentId));
            params.add(new RequestParam("reason", reason));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/report_comment", "GET", params);
            String result = JsonHelper.getString(json, "result");
            Log.e(MyApplication.logTag, "CommentOperationsDao - reportComment() - result : " + result);
            if (result.equals("1")) {
                response.success = true;
            } else {
                response.text = JsonHelper.getString(json, "err_msg");
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "CommentOperationsDao - reportComment() - e : " + e.toString());
        }

        return response;
    }
}
