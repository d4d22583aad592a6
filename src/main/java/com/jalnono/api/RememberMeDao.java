/*
 * Sends account requests keyed by email: a password reset through GET, and a credentials
 * submission through POST to an endpoint the caller names. Both start from a new StatusInfo. On
 * result "1" they copy data.msg into value and set success; otherwise text takes err_msg.
 * Exceptions are only logged.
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

public class RememberMeDao {
	
	private StatusInfo retValue = new StatusInfo();

	private HttpClient httpClient = new HttpClient();

	public RememberMeDao() {

	}

	public StatusInfo forgetPassword(String email) {
		
		retValue = new StatusInfo();
		try {
			
			List<RequestParam> data = new ArrayList<RequestParam>();
			data.add(new RequestParam("email", email));
			
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/forget_password", "GET", data);
			
			// Logs the whole response, not just its result code.
			Log.e(MyApplication.logTag, "RememberMeDao - forgetPassword() - json : " + json);
			
			String result = JsonHelper.getString(json, "result");
			
			if(result.equals("1")) {
				
				JSONObject json2 = JsonHelper.getJsonObject(json, "data");
				
				retValue.value = JsonHelper.getString(json2, "msg");
				retValue.success = true;
			
			} else {
				retValue.text = JsonHelper.getString(json, "err_msg");
			}
			
		} catch (Exception e) { 
			Log.e(MyApplication.logTag, "RememberMeDao - forgetPassword() - e : " + e.toString());
		}
		
		return retValue;
	}
	
	/**
	 * request names the endpoint appended to the base path, so one method serves any endpoint that
	 * takes an email and a password.
	 */
	public StatusInfo submitCredentials(String email, String password, String request) {
		
		retValue = new StatusInfo();
		try {
			
			List<RequestParam> data = new ArrayList<RequestParam>();
			data.add(new RequestParam("email", email));
			data.add(new RequestParam("password", password));
	
			// Sent as POST, unlike forgetPassword's GET; only the response is logged below, not
			// the password.
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/" + request, "POST", data);
			
			Log.e(MyApplication.logTag, "RememberMeDao - " + request + " - json : " + json);
			
			String result = JsonHelper.getString(json, "result");
			
			if(result.equals("1")) {
				
				JSONObject json2 = JsonHelper.getJsonObject(json, "data");
				
				retValue.value = JsonHelper.getString(json2, "msg");
				retValue.success = true;
			
			} else {
				retValue.text = JsonHelper.getString(json, "err_msg");
			}
			
		} catch (Exception e) { 
			Log.e(MyApplication.logTag, "RememberMeDao - " + request + " - e : " + e.toString());
		}
		
		return retValue;
	}

}
