package com.brirovio.sdk;

/**
 * this interface is used to set stroke for an object.
 */
public interface Strokeable {
	/**
	 * To set Stroke object
	 */
	public void setStroke(Stroke stroke);
	
	/**
	 * To get Stroke Object
	 */
	public Stroke getStroke();
}
