package com.brirovio.sdk;

import com.zoho.shapes.ParaStyleProtos;

/**
 * Mutable wrapper around a numbered bullet builder; the setters change the builder handed out by
 * getNumberedListType directly.
 */
public class NumberedListType {

	private ParaStyleProtos.ParaStyle.ListStyle.BulletData.NumberedBullet.Builder  numlistbuilder = com.zoho.shapes.ParaStyleProtos.ParaStyle.ListStyle.BulletData.NumberedBullet.newBuilder();

	/**
	 * Creates a NumberedListType object
	 * 
	 * @param numberBulletType
	 */
	public NumberedListType(ParaStyleProtos.ParaStyle.ListStyle.BulletData.NumberedBullet.NumberedBulletType numberBulletType) {
		this.numlistbuilder.setType(numberBulletType);
	}
	
	/**
	 * Creates a NumberedListType object using the given NumberedBullet
	 * 
	 * @param numBullet
	 */
	protected NumberedListType(ParaStyleProtos.ParaStyle.ListStyle.BulletData.NumberedBullet numBullet) {
		// Takes a builder copy, so later edits do not change the NumberedBullet that was passed
		// in.
		this.numlistbuilder = numBullet.toBuilder();
	}
	
	/**
	 * Sets the given prefix to this numbered bullet
	 * 
	 * @param prefix
	 */
	public void setPrefix(String prefix) {
		this.numlistbuilder.setPrefix(prefix);
		 
	}
	
	/**
	 * Sets the given suffix to this numbered bullet
	 * 
	 * @param suffix
	 */
	public void setSuffix(String suffix) {
		this.numlistbuilder.setSuffix(suffix);
		 
	}

	/**
	 * Sets the given value to 'start at' the numbering
	 * 
	 * @param startAt
	 */
	public void startAt(int startAt) {
		this.numlistbuilder.setStartat(startAt);
		
	}
	
	/**
	 * Returns current prefix set on this numbered bullet
	 * 
	 * @return prefix
	 */
	public String getPrefix() {
		return this.numlistbuilder.getPrefix();
	}
	
	/**
	 * Returns current suffix set on this numbered bullet
	 * 
	 * @return suffix
	 */
	public String getSuffix() {
		return this.numlistbuilder.getSuffix();
	}
	
	/**
	 * Returns the index startAt value
	 * 
	 * @return startAt
	 */
	public int getStartAt() {
		return this.numlistbuilder.getStartat();
	}
	
	/**
	 * Returns the NumberedBullet associated with this NumberedListType
	 * 
	 * @return NumberedBullet
	 */
	protected ParaStyleProtos.ParaStyle.ListStyle.BulletData.NumberedBullet.Builder getNumberedListType() {
		return this.numlistbuilder;
	}


}
