package com.jalnono.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SortableItem implements Serializable,Comparable{

	public String code = "0";
	public String rank = "0";
	public String name = "";
	public String priority = "0";
	public String order = "0";
	public String weight = "0";
	public String enabled = "1";
	public String label = "";
	public String score = "0";
	public String level = "0";
	public String hint = "";
	public String icon = "";
	public String color = "";
	public String flag = "0";
	public String kind = "1";
	public ArrayList<SortableItem> subItems = new ArrayList<SortableItem>();
	public String extraInfo = "";
	public String category = "0";
	public String summary = "";
	public String min = "0";
	public String max = "0";
	public String step = "0";
	public String limit = "0";
	public String footnote = "";
	public String key;
	
	@Override
	public int compareTo(Object item) {
		int result = 0;
		try {
			SortableItem compare = (SortableItem) item;
			if(!TextUtils.equals(compare.kind, "4")){
				if(TextUtils.equals(this.order, compare.order)){
			        return (Integer.valueOf(compare.priority)).compareTo((Integer.valueOf(this.priority)));
			    }else{
			        return (Integer.valueOf(compare.order)).compareTo((Integer.valueOf(this.order)));
			    }
			}
		} catch (Exception e) {
			return 0;
		}
		return result;
	}
}
