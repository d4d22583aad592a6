package com.jalnono.model;

import java.io.Serializable;

public class StatusDetail implements Serializable{
	public String value = "";
	public String label = "";
	public String hint = "";
	public boolean checked = false;
}
