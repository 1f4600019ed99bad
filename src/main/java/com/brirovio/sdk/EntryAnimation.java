package com.brirovio.sdk;

import com.zoho.shapes.DisplayAnimationProtos;

/**
 * This class is about the EntryAnimation.
 */
public class EntryAnimation {

	private DisplayAnimationProtos.DisplayAnimation.Builder entryDisplayAnimation;

	/**
	 * create a display animation object.
	 * 
	 * @param animObj
	 */
	public EntryAnimation(DisplayAnimation animObj) {
		entryDisplayAnimation = DisplayAnimationProtos.DisplayAnimation.newBuilder();
		// The builder is a fresh copy of the argument's animation, so later changes to animObj are
		// not reflected here.
		entryDisplayAnimation.mergeFrom(animObj.getAnimationObject().build());

	}

	/**
	 * Get a builder entry animation.
	 * 
	 * @param entryAnim
	 */
	protected EntryAnimation(DisplayAnimationProtos.DisplayAnimation.Builder entryAnim) {
		entryDisplayAnimation = entryAnim;
	}

	/**
	 * Returns the entry animation.
	 * 
	 * @return DisplayAnimation.Builder
	 */
	public DisplayAnimationProtos.DisplayAnimation.Builder getEntryAnimationBuilder() {
		return entryDisplayAnimation;
	}

	/**
	 * Sets the animation object.
	 * 
	 * @param animObj
	 */
	public void setAnimationObject(DisplayAnimation animObj) {
		// mergeFrom overlays the set fields and appends repeated fields, so values already held
		// but not set in animObj remain.
		entryDisplayAnimation.mergeFrom(animObj.getAnimationObject().build());
	}

	/**
	 * Returns a display animation.
	 * 
	 * @return DisplayAnimation
	 */
	public DisplayAnimation getAnimationObject() {
		return new DisplayAnimation(entryDisplayAnimation);
	}

}
