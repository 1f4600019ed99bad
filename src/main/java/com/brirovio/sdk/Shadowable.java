package com.brirovio.sdk;

/**
 * This interface is used to set Shadow for an object.
 */
public interface Shadowable {
	/**
	 * To set Shadow object
	 */
	public void setShadow();
	
	/**
	 * To get Shadow object
	 * @return Shadow object
	 */
	public Shadow getShadow();
}
