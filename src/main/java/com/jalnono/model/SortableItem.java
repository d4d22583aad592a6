/*
 * Serializable post or comment item with counts and flags kept as strings and nested subItems; its
 * ordering ranks items by votes and then by comments, both descending.
 */
package com.jalnono.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SortableItem implements Serializable,Comparable{

	public String code = "0";
	public String userId = "0";
	public String message = "";
	public String commentCount = "0";
	public String voteCount = "0";
	public String voted = "0";
	public String enabled = "1";
	public String nick = "";
	public String type = "0";
	public String notificationState = "0";
	public String badge = "";
	public String url = "";
	public String image = "";
	public String adLoaded = "0";
	public String kind = "1";
	public ArrayList<SortableItem> subItems = new ArrayList<SortableItem>();
	public String error = "";
	public String regionId = "0";
	public String regionTitle = "";
	public String postEnable = "0";
	public String regionType = "0";
	public String commentEnable = "0";
	public String photoEnable = "0";
	public String adUnitId = "";
	public String date;
	
	@Override
	public int compareTo(Object item) {
		int result = 0;
		try {
			SortableItem compare = (SortableItem) item;
			if(!TextUtils.equals(compare.kind, "4")){
				if(TextUtils.equals(this.voteCount, compare.voteCount)){
			        // Equal vote strings fall back to the comment count; the argument is compared
			        // against this item, so larger counts sort first, e.g. 12 votes come before 5
			        // votes.
			        return (Integer.valueOf(compare.commentCount)).compareTo((Integer.valueOf(this.commentCount)));
			    }else{
			        return (Integer.valueOf(compare.voteCount)).compareTo((Integer.valueOf(this.voteCount)));
			    }
			}
		} catch (Exception e) {
			return 0;
		}
		return result;
	}
}
