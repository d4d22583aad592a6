/*
 * Sends a parameterless GET to the location update endpoint and records the outcome in one
 * StatusInfo kept by the instance. Result "1" sets success; any other value puts err_msg in text.
 */
package com.jalnono.api;

import android.util.Log;

import com.jalnono.MyApplication;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.HttpClient;
import com.jalnono.util.JsonHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class UpdateLocationDao  {
	
	/**
	 * Created once and never replaced, so values set by earlier calls on the same instance remain
	 * in the returned object.
	 */
	private StatusInfo retValue = new StatusInfo();

	private HttpClient httpClient = new HttpClient();
	
	public UpdateLocationDao() {
	
	}
	
	
	public StatusInfo updateLocation() {
		
		try {
			
			ArrayList<RequestParam> data = new ArrayList<RequestParam>();
			
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/update_location", "GET", data);
			
			String result = JsonHelper.getString(json, "result");

			if(result.equals("1")) {
				Log.e(MyApplication.logTag, "UpdateLocationDao - updateLocation() success");
				retValue.success = true;
			} else {
				retValue.text = JsonHelper.getString(json, "err_msg");
			}

		} catch(Exception e) { 
			Log.e(MyApplication.logTag, "UpdateLocationDao - updateLocation() - e : " + e.toString());
		}
		
		return retValue;
		
	}
	
	
}
