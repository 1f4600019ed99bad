package com.brirovio.sdk;

import com.zoho.shapes.DisplayAnimationProtos;

/**
 * This class is about the ExitAnimation.
 */
public class ExitAnimation {

	private DisplayAnimationProtos.DisplayAnimation.Builder exitDisplayAnimation;

	/**
	 * create a display animation object.
	 * 
	 * @param animObj
	 */
	public ExitAnimation(DisplayAnimation animObj) {
		exitDisplayAnimation = DisplayAnimationProtos.DisplayAnimation.newBuilder();
		// The builder is a fresh copy of the argument's animation, so later changes to animObj are
		// not reflected here.
		exitDisplayAnimation.mergeFrom(animObj.getAnimationObject().build());

	}

	/**
	 * Get a builder exit animation.
	 * 
	 * @param exitAnim
	 */
	protected ExitAnimation(DisplayAnimationProtos.DisplayAnimation.Builder exitAnim) {
		exitDisplayAnimation = exitAnim;
	}

	/**
	 * Returns the exit animation.
	 * 
	 * @return DisplayAnimation.Builder
	 */
	public DisplayAnimationProtos.DisplayAnimation.Builder getExitAnimationBuilder() {
		return exitDisplayAnimation;
	}

	/**
	 * Sets the animation object.
	 * 
	 * @param animObj
	 */
	public void setAnimationObject(DisplayAnimation animObj) {
		// mergeFrom overlays the set fields and appends repeated fields, so values already held
		// but not set in animObj remain.
		exitDisplayAnimation.mergeFrom(animObj.getAnimationObject().build());
	}

	/**
	 * Returns a display animation.
	 * 
	 * @return DisplayAnimation
	 */
	public DisplayAnimation getAnimationObject() {
		return new DisplayAnimation(exitDisplayAnimation);
	}

}
