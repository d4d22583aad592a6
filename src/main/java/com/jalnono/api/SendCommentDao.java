/*
 * Posts a comment on a post through a GET carrying the message text and the post id. Each call
 * returns a new StatusInfo: success is true only on result "1", and otherwise holds the server's
 * err_msg. Exceptions are only logged, with text left unset.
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

public class SendCommentDao {
	
	private StatusInfo retValue = new StatusInfo();

	private HttpClient httpClient = new HttpClient();
	
	public SendCommentDao() {

	}
	
	public StatusInfo sendComment(String message, String postId) {
		
		retValue = new StatusInfo();
		try {
			
			List<RequestParam> data = new ArrayList<RequestParam>();
			data.add(new RequestParam("message", message));
			data.add(new RequestParam("post_id", postId));
			
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/comment", "GET", data);

			String result = JsonHelper.getString(json, "result");

			if(result.equals("1")) {
				retValue.success = true;
			} else {
				// success is set false explicitly here rather than left at StatusInfo's default.
				retValue.success = false;
				retValue.text = JsonHelper.getString(json, "err_msg");
			}
		
		} catch (Exception e) { 
			Log.e(MyApplication.logTag, "SendCommentDao - sendComment() - e : " + e.toString());
		}
		
		return retValue;
	}
	
}
