/*
 * Sends one action on a post or user per method, each as a GET with one or two parameters to its
 * own endpoint. Every method replaces retValue with a new StatusInfo before the request, so
 * results from earlier calls do not carry over. success is set only when result is "1"; any other
 * value puts err_msg in text. Exceptions are only logged, leaving the new StatusInfo with its
 * defaults. All methods share one HttpClient and the retValue field.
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

public class PostOperationsDao {
	
	/**
	 * Replaced at the start of every method; each call fills and returns the object it just
	 * created.
	 */
	private StatusInfo retValue = new StatusInfo();

	private HttpClient httpClient = new HttpClient();
	
	public PostOperationsDao() {

	}

	/**
	 * On result "1" text is cleared to an empty string and success set; otherwise text carries the
	 * server error.
	 */
	public StatusInfo deletePost(String postId) {
		
		retValue = new StatusInfo();
		try {
			
			List<RequestParam> data = new ArrayList<RequestParam>();
			data.add(new RequestParam("post_id", postId));
			
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/delete_post", "GET", data);
			
			String result = JsonHelper.getString(json, "result");
			Log.e(MyApplication.logTag, "PostOperationsDao - deletePost() - result : " + result);
			
			if(result.equals("1")) {
				
				retValue.text = "";
				retValue.success = true;
			
			} else {
				retValue.text = JsonHelper.getString(json, "err_msg");
			}
			
		} catch (Exception e) { 
			Log.e(MyApplication.logTag, "PostOperationsDao - deletePost() - e : " + e.toString());
		}
		
		return retValue;
	}
	
	/**
	 * Sends the post id and the reason as given. On success text is left unset, whereas deletePost
	 * clears it.
	 */
	public StatusInfo reportPost(String postId, String reason) {
		
		retValue = new StatusInfo();
		try {
			
			List<RequestParam> data = new ArrayList<RequestParam>();

			data.add(new RequestParam("post_id", postId));
			data.add(new RequestParam("reason", reason));
			
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/report_post", "GET", data);
			
			String result = JsonHelper.getString(json, "result");
			
			Log.e(MyApplication.logTag, "PostOperationsDao - reportPost() - result : " + result);
			
			if(result.equals("1")) {
				retValue.success = true;
			} else {
				retValue.text = JsonHelper.getString(json, "err_msg");
			}
			
		} catch (Exception e) { 
			Log.e(MyApplication.logTag, "PostOperationsDao - reportPost() - e : " + e.toString());
		}
		
		return retValue;
	}
	
	/**
	 * Of the methods here, only this one reads a server message on success, from data.msg into
	 * value.
	 */
	public StatusInfo blockUser(String userId) {
		
		retValue = new StatusInfo();
		try {
			
			List<RequestParam> data = new ArrayList<RequestParam>();
			data.add(new RequestParam("user_id", userId));
			
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/block_user", "GET", data);
			
			String result = JsonHelper.getString(json, "result");
			Log.e(MyApplication.logTag, "PostOperationsDao - blockUser() - result : " + result);
			
			if(result.equals("1")) {
				
				retValue.text = "";
			
				// msg sits inside the nested "data" object, not at the top level.
				JSONObject json2 = JsonHelper.getJsonObject(json, "data");
				retValue.value = JsonHelper.getString(json2, "msg");
				retValue.success = true;
			
			} else {
				retValue.text = JsonHelper.getString(json, "err_msg");
			}
			
		} catch (Exception e) { 
			Log.e(MyApplication.logTag, "PostOperationsDao - deletePost() - e : " + e.toString());
		}
		
		return retValue;
	}
	
	/**
	 * Same flow as deletePost, against the reject endpoint.
	 */
	public StatusInfo rejectPost(String postId) {
		
		retValue = new StatusInfo();
		try {
			
			List<RequestParam> data = new ArrayList<RequestParam>();
			data.add(new RequestParam("post_id", postId));
			
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/reject_post", "GET", data);
			
			String result = JsonHelper.getString(json, "result");
			Log.e(MyApplication.logTag, "PostOperationsDao - deletePost() - result : " + result);
			if(result.equals("1")) {
				
				retValue.text = "";
				retValue.success = true;
			
			} else {
				retValue.text = JsonHelper.getString(json, "err_msg");
			}
			
		} catch (Exception e) { 
			Log.e(MyApplication.logTag, "PostOperationsDao - rejectPost() - e : " + e.toString());
		}
		
		return retValue;
	}
	
	/**
	 * Sends only the post id. On success text is left unset, as in reportPost.
	 */
	public StatusInfo clickPost(String postId) {
		
		retValue = new StatusInfo();
		try {
			List<RequestParam> data = new ArrayList<RequestParam>();
			data.add(new RequestParam("post_id", postId));
			
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/click_post", "GET", data);
			
			String result = JsonHelper.getString(json, "result");
			Log.e(MyApplication.logTag, "PostOperationsDao - clickPost() - result : " + result);
			if(result.equals("1")) {
				retValue.success = true;
			} else {
				retValue.text = JsonHelper.getString(json, "err_msg");
			}
		} catch(Exception e) { 
			Log.e(MyApplication.logTag, "PostOperationsDao - clickPost() - e : " + e.toString());
		}
		
		
		return retValue;
		
	}
	
	/**
	 * Same flow as deletePost, against the approve endpoint.
	 */
	public StatusInfo approvePost(String postId) {
		
		retValue = new StatusInfo();
		try {
			
			List<RequestParam> data = new ArrayList<RequestParam>();
			data.add(new RequestParam("post_id", postId));
			
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/approve_post", "GET", data);
			
			String result = JsonHelper.getString(json, "result");
			Log.e(MyApplication.logTag, "PostOperationsDao - approvePost() - result : " + result);
			if(result.equals("1")) {
				
				retValue.text = "";
				retValue.success = true;			
			
			} else {
				retValue.text = JsonHelper.getString(json, "err_msg");
			}
			
		} catch (Exception e) { 
			Log.e(MyApplication.logTag, "PostOperationsDao - approvePost() - e : " + e.toString());
		}
		
		return retValue;
	}
	
}
