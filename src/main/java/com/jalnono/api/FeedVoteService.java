/*
 * Records one up or down vote on a comment: vote sends comment_id and vote as a GET through
 * HttpClient and turns the JSON reply into a StatusInfo.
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

public class FeedVoteService {

	private HttpClient httpClient = new HttpClient();

	/** vote is "1" for up and "0" for down. */
	public StatusInfo vote(String id, String vote) {

		StatusInfo retValue = new StatusInfo();

		try {

			List<RequestParam> data = new ArrayList<RequestParam>();
			data.add(new RequestParam("comment_id", id));
			data.add(new RequestParam("vote", vote));

			JSONObject json = httpClient.makeHttpRequest("https://api.chatboard.example/api/vote_comment", "GET", data);

			// A null reply reads as "" through JsonHelper, so a failed request lands in the else
			// branch with an empty err_msg as its text.
			if (JsonHelper.getString(json, "result").equals("1")) {
				retValue.success = true;
			} else {
				retValue.text = JsonHelper.getString(json, "err_msg");
			}

		} catch (Exception e) {
			Log.e(MyApplication.logTag, "FeedVoteService - vote() - e : " + e.toString());
		}

		return retValue;
	}
}
