/*
 * Serializable menu entry with string flags, nested children and a numeric order. Sorting puts the
 * lower order first and breaks ties by sortName, and its text form is just the name.
 */
package com.jalnono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuNode implements Serializable,Comparable{

	public String code = "0";
	public String name = "";
	public String sortName = "";
	public String featured = "0";
	public String adUrl = "";
	public String postEnable = "0";
	public String favorite = "0";
	public Integer order = 999999;
	public ArrayList<MenuNode> children = new ArrayList<MenuNode>();
	public String imageUrl = "";
	public String entryEnable = "0";
	public String regionType = "0";
	public String adUnitId = "";
	public String adLoaded = "0";
	
	@Override
	public int compareTo(Object item) {
		MenuNode compare = (MenuNode) item;
		Integer a = this.order;
		Integer b = compare.order;

		// Example: orders 2 and 10 compare as numbers, so 2 comes first; equal orders fall back to
		// sortName, and the default 999999 puts nodes with no set order last.
		if (a == b || (a != null && a.equals(b))){
			return this.sortName.compareTo(compare.sortName);
		}else{
			return this.order.compareTo(compare.order);
		}
	}
	
	@Override
    public String toString() {
        return this.name;
    }
	
}
