/*
 * Serializable result holder pairing a value and text with a success flag.
 */
package com.jalnono.model;

import java.io.Serializable;

public class StatusInfo implements Serializable{
	public String value = "";
	public String text = "";
	public boolean success = false;
}
