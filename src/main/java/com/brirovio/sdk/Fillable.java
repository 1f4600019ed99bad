package com.brirovio.sdk;

/**
 * Fillable interface that contains two methods - setFill and getFill.
 * Implementation of this interface is recommended for classes who wants to set 
 * Fill to the presentation object.
 */
public interface Fillable {
	/** set Fill for the object
     * @param fill Fill instance
     */
	public void setFill(Fill fill);
	/** Return Fill attached to the object
	 * @return Fill instance
	 */
	public Fill getFill();
}
