/*
 * Serializable record for a listing or chat entry whose values are all strings with placeholder
 * defaults, except date, which starts null; children holds nested nodes of the same type and
 * starts empty.
 */
package com.jalnono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ListingNode implements Serializable{
	public String code = "0";
	public String chatId = "0";
	public String postId = "0";
	public String userId = "0";
	public String title = "";
	public String message = "";
	public String isRead = "0";
	public String image = "";
	public String chatImage = "";
	public String status = "1";
	public String extra = "";
	public String adLoaded = "0";
	public String tax = "0";
	public String direction = "0";
	public String date = null;
	public ArrayList<ListingNode> children = new ArrayList<ListingNode>();
	public String error = "";
}
