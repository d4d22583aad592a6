package com.jalnono.api;

import android.util.Log;

import com.jalnono.MyApplication;
import com.jalnono.model.SortableItem;
import com.jalnono.util.HttpClient;
import com.jalnono.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentsDao {

    private ArrayList<SortableItem> comments;
    private HttpClient httpClient;

    public CommentsDao() {
        comments = new ArrayList<SortableItem>();
        httpClient = new HttpClient();
    }

    public ArrayList<SortableItem> getComments(SortableItem post, String cursor) {
        try {
            List<RequestParam> params = new ArrayList<RequestParam>();
            params.add(new RequestParam("post_id", post.code)); // used for storing post id
            params.add(new RequestParam("comment_id", cursor));
            JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/comments", "GET", params);
            String result = JsonHelper.getString(json, "result");
            if (result.equals("1")) {
                JSONObject data = JsonHelper.getJsonObject(json, "data");
                JSONArray commentJsonArr = JsonHelper.getJsonArray(data, "comments");
                comments.clear();
                for (int i = 0; i < commentJsonArr.length(); i++) {
                    JSONObject j = JsonHelper.getJsonObject(commentJsonArr, i);
                    SortableItem comment = new SortableItem();
                    comment.code = JsonHelper.getString(j, "id"); // used for storing comment id
                    comment.userId = JsonHelper.getString(j, "uid"); // used for storing user id
                    comment.message = JsonHelper.getString(j, "msg"); // used for storing comment text
                    comment.voteCount = JsonHelper.getString(j, "vtcnt"); // used for storing vote count
                    comment.voted = JsonHelper.getString(j, "vtd"); // used for storing voted status
                    comment.date = JsonHelper.getString(j, "dt"); // used for storing comment created date
                    comment.kind = "3"; // used for storing comment type
                    comment.enabled = post.enabled; // copied from the post
                    comment.badge = JsonHelper.getString(j, "img"); // used for storing comment image url
                    comments.add(comment);
                }
            }
        } catch (Exception e) {
            Log.e(MyApplication.logTag, "CommentsDao - getCommentsFromServer() - error : " + e.toString());
        }

        return comments;
    }
}
