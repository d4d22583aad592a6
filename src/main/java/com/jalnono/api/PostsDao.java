/*
 * Fetches a list of posts for a region and returns a new SortableItem. Its own fields describe the
 * region, and its subItems hold one SortableItem per post. The caller chooses the endpoint by its
 * last path segment. error and the region flags start as empty strings, so they are set even when
 * the call fails. Any result other than "1" puts the server's err_msg in error; an exception
 * leaves error empty.
 */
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

public class PostsDao {

	/**
	 * Scratch list kept across calls, cleared each time, then copied into the result's subItems.
	 */
	private ArrayList<SortableItem> posts = new ArrayList<SortableItem>();
	private HttpClient httpClient;
	private SortableItem retValue;

	public PostsDao() {
		httpClient = new HttpClient();
		retValue = new SortableItem();
		posts = new ArrayList<SortableItem>();
	}

	/**
	 * request is appended to the base path as the endpoint name, so request "x" targets .../api/x;
	 * region and top are sent as region_id and top.
	 */
	public SortableItem getPosts(String request, String region, String top) {
		
		retValue = new SortableItem();
		try {
			
			retValue.error = "";
			retValue.regionTitle = "";
			retValue.postEnable = "";
			retValue.commentEnable = "";
			retValue.photoEnable = "";
			
			// Clearing the kept list first stops posts from a previous call from being added to
			// this call's result.
			if(posts.size() > 0) {
				posts.clear();
			}
			
			List<RequestParam> data = new ArrayList<RequestParam>();
			data.add(new RequestParam("region_id", region));
			data.add(new RequestParam("top", top));
			
			JSONObject json = httpClient.makeHttpRequest("https://api.example/api/" + request, "GET", data);
			
			String result = JsonHelper.getString(json, "result");

			if (result.equals("1")) {

				JSONObject json2 = JsonHelper.getJsonObject(json, "data");
				JSONArray postList = JsonHelper.getJsonArray(json2, "posts");

				// These region fields come from the "data" object, beside the posts array, not
				// from each post.
				retValue.regionTitle = JsonHelper.getString(json2, "title");
				retValue.postEnable = JsonHelper.getString(json2, "post_enable");
				retValue.commentEnable = JsonHelper.getString(json2, "comment_enable");
				retValue.photoEnable = JsonHelper.getString(json2, "photo_enable");
				retValue.regionType = JsonHelper.getString(json2, "region_type");

				for (int i = 0; i < postList.length(); i++) {

					JSONObject jsonItem = JsonHelper.getJsonObject(postList, i);
					SortableItem postItem = new SortableItem();
					postItem.code = JsonHelper.getString(jsonItem, "id");
					postItem.userId = JsonHelper.getString(jsonItem, "uid");
					postItem.message = JsonHelper.getString(jsonItem, "msg");
					postItem.voteCount = JsonHelper.getString(jsonItem, "vtcnt");
					postItem.commentCount = JsonHelper.getString(jsonItem, "cmntcnt");
					postItem.voted = JsonHelper.getString(jsonItem, "vtd");
					postItem.date = JsonHelper.getString(jsonItem, "dt");
					postItem.enabled = JsonHelper.getString(jsonItem, "enbl");
					postItem.nick = JsonHelper.getString(jsonItem, "nick");
					postItem.type = JsonHelper.getString(jsonItem, "type");
					postItem.url = JsonHelper.getString(jsonItem, "url");
					postItem.image = JsonHelper.getString(jsonItem, "img");
					postItem.regionId = JsonHelper.getString(jsonItem, "rid");
					postItem.regionTitle = JsonHelper.getString(jsonItem, "rttl");
					postItem.adUnitId = JsonHelper.getString(jsonItem, "ad_unit_id");
					posts.add(postItem);

				}

				// subItems ends up holding exactly this response's posts: 4 entries in the array
				// give 4 subItems.
				if (retValue.subItems.size() > 0) {
					retValue.subItems.clear();
				}
				retValue.subItems.addAll(posts);

			} else {
				retValue.error = JsonHelper.getString(json, "err_msg");
			}

		} catch (Exception e) {
			Log.e(MyApplication.logTag, "PostsDao getPostsFromServer() Error : " + e.toString());
		}
		
		return retValue;
		
	}

	
}
