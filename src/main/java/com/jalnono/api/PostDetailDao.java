/*
 * Loads one post by id with a GET and copies the fields of data.post into a SortableItem kept by
 * the instance. It also saves the post's "ad" value in preferences. On result "0" the server's
 * err_msg goes into error, and on an exception the app's generic error string does. Any other
 * result leaves the item untouched.
 */
package com.jalnono.api;

import android.annotation.SuppressLint;
import android.util.Log;

import com.jalnono.MyApplication;
import com.jalnono.R;
import com.jalnono.model.SortableItem;
import com.jalnono.util.HttpClient;
import com.jalnono.util.JsonHelper;
import com.jalnono.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PostDetailDao {
	
	private HttpClient httpClient = new HttpClient();
	
	/**
	 * Created once and filled in place, so a second call on the same instance overwrites fields of
	 * the same item rather than returning a new one.
	 */
	private SortableItem retValue = new SortableItem();
	
	public PostDetailDao() {

	}
	
	@SuppressLint("SimpleDateFormat")
	public SortableItem getPostDetails(String post_id) {
	
		try {
			
			List<RequestParam> data = new ArrayList<RequestParam>();
			data.add(new RequestParam("post_id", post_id));
			
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/post_details", "GET", data);
			
			String result = JsonHelper.getString(json, "result");

			if(result.equals("1")) {
			
				JSONObject json2 = JsonHelper.getJsonObject(json, "data");
				JSONObject jsonItem = JsonHelper.getJsonObject(json2, "post");
				
				Log.e(MyApplication.logTag, "getFeedFromServer json : " + jsonItem);
				
				retValue.code = JsonHelper.getString(jsonItem, "id");
				retValue.userId = JsonHelper.getString(jsonItem, "uid");
				retValue.message = JsonHelper.getString(jsonItem, "msg");
				retValue.nick = JsonHelper.getString(jsonItem, "nick");
				retValue.voteCount = JsonHelper.getString(jsonItem, "vtcnt");
				retValue.commentCount = JsonHelper.getString(jsonItem, "cmntcnt");
				retValue.voted = JsonHelper.getString(jsonItem, "vtd");
				retValue.date = JsonHelper.getString(jsonItem, "dt");
				retValue.enabled = JsonHelper.getString(jsonItem, "enbl");
				retValue.type = JsonHelper.getString(jsonItem, "type");
				retValue.notificationState = JsonHelper.getString(jsonItem, "ns");
				retValue.regionId = JsonHelper.getString(jsonItem, "rid");
				retValue.regionTitle = JsonHelper.getString(jsonItem, "rttl");
				retValue.image = JsonHelper.getString(jsonItem, "img");
				
				// The ad value is not put in the returned item; it is written to preferences under
				// "post_detail_ad" as a side effect.
				AppUtils.putPreference("post_detail_ad", JsonHelper.getString(jsonItem, "ad"));
			
			} else if (result.equals("0")) {
				retValue.error = JsonHelper.getString(json, "err_msg");
			}
			
		} catch(Exception e) { 
			// error is set before logging, so callers get a message even when the request or
			// parsing throws.
			retValue.error = MyApplication.getAppContext().getResources().getString(R.string.error);
			Log.e(MyApplication.logTag, "NearByFeedsDao - getFeedsListFromServer() - error : " + e.toString());
		}

		return retValue;
		
	}
	
}
