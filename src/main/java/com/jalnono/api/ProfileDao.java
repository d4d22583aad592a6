/*
 * Loads the profile with a GET and copies each field of its data object into preferences, where
 * other code reads them by key. Preferences are written only when the id is non-empty, and only
 * then does success become true. setReferrerUser sends a referrer id and reports success once the
 * request returns without throwing, ignoring the response body.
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

public class ProfileDao {
	
	/**
	 * Holds the full response first, then only its "data" object.
	 */
	private JSONObject json;
	
	public StatusInfo getProfile() {
		
		Log.e(MyApplication.logTag, "ProfileDao - getProfileResult() start");
		
		StatusInfo retValue = new StatusInfo();
		
		try {
			
			HttpClient httpClient = new HttpClient();
			List<RequestParam> data = new ArrayList<RequestParam>();
			
			json = httpClient.makeHttpRequest("https://api.example/api/profile", "GET", data);
			// No result code is checked; the fields are read straight from "data", and a response
			// whose data has an empty id stores nothing.
			json = JsonHelper.getJsonObject(json, "data");
			Log.e(MyApplication.logTag, "ProfileDao - Profile() - jsonObject : " + json);
			
	    	String userId = JsonHelper.getString(json, "id");
	    	String role = JsonHelper.getString(json, "role");
	    	String regionId = JsonHelper.getString(json, "region_id");
	    	String regionName = JsonHelper.getString(json, "region_name");
	    	String countryName = JsonHelper.getString(json, "country_name");
	    	String rankKampus = JsonHelper.getString(json, "rank_kampus");
	    	String rankRegion = JsonHelper.getString(json, "rank_region");
	    	String upCount = JsonHelper.getString(json, "up_count");
	    	String shareCount = JsonHelper.getString(json, "share_count");
	    	String karma = JsonHelper.getString(json, "karma");
	    	String reportCount = JsonHelper.getString(json, "report_count");
	    	String email = JsonHelper.getString(json, "email");
	    	String nick = JsonHelper.getString(json, "nick");
	    	String hint = JsonHelper.getString(json, "hint");
	    	String adinterval = JsonHelper.getString(json, "adinterval");
	    	String canGroup = JsonHelper.getString(json, "can_group");
	    	String boardFirstTab = JsonHelper.getString(json, "board_first_tab");
	    	String boardSecondTab = JsonHelper.getString(json, "board_second_tab");
	    	String nearbyFirstTab = JsonHelper.getString(json, "nearby_first_tab");
	    	String nearbySecondTab = JsonHelper.getString(json, "nearby_second_tab");
	    	String nearbyThirdTab = JsonHelper.getString(json, "nearby_third_tab");
	    	
	    	// All or nothing: either all 21 keys below are written or none is.
	    	if(!userId.isEmpty()) {
	    		
		    	AppUtils.putPreference("user_id", userId);
		    	AppUtils.putPreference("user_role", role);
		    	AppUtils.putPreference("region_id", regionId);
		    	AppUtils.putPreference("region_name", regionName);
		    	AppUtils.putPreference("country_name", countryName);
		    	AppUtils.putPreference("rank_kampus", rankKampus);
		    	AppUtils.putPreference("rank_region", rankRegion);
		    	AppUtils.putPreference("up_count", upCount);
		    	AppUtils.putPreference("share_count", shareCount);
		    	AppUtils.putPreference("karma", karma);
		    	AppUtils.putPreference("report_count", reportCount);
		    	AppUtils.putPreference("email", email);
		    	AppUtils.putPreference("nick", nick);
		    	// Stored under "hint_message", and role under "user_role", not under their JSON
		    	// names.
		    	AppUtils.putPreference("hint_message", hint);
		    	AppUtils.putPreference("adinterval", adinterval);
		    	AppUtils.putPreference("can_group", canGroup);
		    	
		    	AppUtils.putPreference("board_first_tab", boardFirstTab);
		    	AppUtils.putPreference("board_second_tab", boardSecondTab);
		    	AppUtils.putPreference("nearby_first_tab", nearbyFirstTab);
		    	AppUtils.putPreference("nearby_second_tab", nearbySecondTab);
		    	AppUtils.putPreference("nearby_third_tab", nearbyThirdTab);
	    	
		    	// success is set only here; every other path returns it at StatusInfo's default.
		    	retValue.success = true;
		    	
	    	}
	    	
		} catch(Exception e) {
			Log.e(MyApplication.logTag, "ProfileDao - Profile() - error : " + e.toString());
		}
		
		return retValue;
		
	}
	
	public StatusInfo setReferrerUser(String referrerUserID) {
		
		StatusInfo retValue = new StatusInfo();
		
		try {

			HttpClient httpClient = new HttpClient();
			
			List<RequestParam> data = new ArrayList<RequestParam>();
			data.add(new RequestParam("user_id", referrerUserID));
			// The response is discarded, so success means only that makeHttpRequest did not throw.
			httpClient.makeHttpRequest("https://api.example/api/set_referrer_user", "GET", data);
			
			retValue.success = true;

		} catch (Exception e) {
			// success is set false explicitly on failure rather than left at its default.
			retValue.success = false;
			Log.e(MyApplication.logTag, "ProfileDao - setReferrerUser() - e : " + e.toString());
		}
		
		return retValue;
		
	}
	
}
