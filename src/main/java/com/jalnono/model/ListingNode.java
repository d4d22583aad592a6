package com.jalnono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ListingNode implements Serializable{
	public String code = "0";
	public String title = "0";
	public String subtitle = "0";
	public String price = "0";
	public String description = "";
	public String imageUrl = "";
	public String quantity = "0";
	public String note = "";
	public String unit = "";
	public String count = "1";
	public String extra = "";
	public String discount = "0";
	public String tax = "0";
	public String total = "0";
	public String parentId = null;
	public ArrayList<ListingNode> children = new ArrayList<ListingNode>();
	public String tag = "";
}
