/*
 * Serializable latitude and longitude pair, both boxed and starting at zero.
 */
package com.jalnono.model;

import java.io.Serializable;

public class GeoPoint implements Serializable{
	public Double latitude = 0.0;
	public Double longitude = 0.0;
}
