/*
 * Serializable result holder with invite fields, error text and a success flag.
 */
package com.jalnono.model;

import java.io.Serializable;

public class StatusDetail implements Serializable{
	public String inviteCode = "";
	public String error = "";
	public String inviteLeft = "";
	public boolean success = false;
}
