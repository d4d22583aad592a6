/*
 * Serializable menu or notification entry whose fields are strings with defaults, except date,
 * which starts null; children nests further entries of the same type.
 */
package com.jalnono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuItem2 implements Serializable{

	public String code = "0";
	public String notificationId = "0";
	public String name = "";
	public String type = "9";
	public String muted = "0";
	public String adUnitId = "";
	public String adLoaded = "0";
	public ArrayList<MenuItem2> children = new ArrayList<MenuItem2>();
	public String text = "";
	public String date;
}
