package com.jalnono.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuItem2 implements Serializable{

	public String code = "0";
	public String price = "0";
	public String name = "";
	public String type = "9";
	public String count = "0";
	public String note = "";
	public String rating = "0";
	public ArrayList<MenuItem2> children = new ArrayList<MenuItem2>();
	public String text = "";
	public String key;
}
