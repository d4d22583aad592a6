/*
 * Fetches the notification list with a parameterless GET and turns each JSON entry into a
 * MenuItem2, placed under the children of one result object kept by the instance. On result "1"
 * the children are replaced with the new entries. On "0" only the result's text is set to the
 * server's err_msg. Any other result, or an exception, returns the object as it already was.
 */
package com.jalnono.api;

import android.util.Log;

import com.jalnono.MyApplication;
import com.jalnono.model.MenuItem2;
import com.jalnono.util.HttpClient;
import com.jalnono.util.JsonHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearByFeedsDao {
	
	private HttpClient httpClient = new HttpClient();
	/**
	 * Created once and never reset, so values set by earlier calls on the same instance stay in
	 * the object each call returns.
	 */
	private MenuItem2 retValue = new MenuItem2();
	/**
	 * Scratch list rebuilt on each successful fetch, then copied element by element into
	 * retValue.children.
	 */
	private ArrayList<MenuItem2> pushes = new ArrayList<MenuItem2>();
	
	public NearByFeedsDao() {
	}
	
	public MenuItem2 getFeeds() {
		
		try {
			
			ArrayList<RequestParam> data = new ArrayList<RequestParam>();
			
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/notifications", "GET", data);

			String result = JsonHelper.getString(json, "result");
			
			if(result.equals("1")) {
			
				// Emptied first so entries from a previous call are not mixed into this one.
				pushes.clear();
				JSONObject json2 = JsonHelper.getJsonObject(json, "data");
				JSONArray postList = JsonHelper.getJsonArray(json2, "notifications");
				
				for (int i = 0; i < postList.length(); i++) {
					
					JSONObject jsonItem = JsonHelper.getJsonObject(postList, i);
					MenuItem2 pushdata = new MenuItem2();
					
					pushdata.code = JsonHelper.getString(jsonItem, "id");
					pushdata.notificationId = JsonHelper.getString(jsonItem, "nid");
					pushdata.text = JsonHelper.getString(jsonItem, "msg");
					pushdata.date = JsonHelper.getString(jsonItem, "dt");
					pushdata.type = JsonHelper.getString(jsonItem, "type");
					pushdata.muted = JsonHelper.getString(jsonItem, "mute");
					pushdata.adUnitId = JsonHelper.getString(jsonItem, "ad_unit_id");
					pushes.add(pushdata);
					
				}
				
				// Clearing before addAll makes a repeat call replace the children rather than
				// append to them: 5 entries before and 3 now leaves 3.
				retValue.children.clear();
				retValue.children.addAll(pushes);
			
			} else if (result.equals("0")) {
				retValue.text = JsonHelper.getString(json, "err_msg");
			}
			
		} catch(Exception e) { 
			Log.e(MyApplication.logTag, "NearByFeedsDao - getFeedsListFromServer() - error : " + e.toString());
		}
		
		return retValue;
		
	}
	
}
