package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.StyleAnimationProtos;

/**
 * EmphasisAnimation.
 */
public class EmphasisAnimation  {

	private StyleAnimationProtos.StyleAnimation.Builder emphasisAnimation;

	/**
	 * Constructor of EmphasisAnimation class.
	 * 
	 * @param animationType
	 *            is a type of Animation.
	 */
	public EmphasisAnimation(StyleAnimationProtos.StyleAnimation.StyleAnimationType animationType) {
		emphasisAnimation = StyleAnimationProtos.StyleAnimation.newBuilder();
		emphasisAnimation.setType(animationType);

	}

	/**
	 * Sets the value of Emphasis type.
	 * 
	 * @param animationType
	 *            is a type of Animation.
	 */
	public void setType(StyleAnimationProtos.StyleAnimation.StyleAnimationType animationType) {
		emphasisAnimation.setType(animationType);
	}

	/**
	 * Gets the value of Emphasis type.
	 * 
	 * @return StyleAnimationType is returned.
	 */
	public StyleAnimationProtos.StyleAnimation.StyleAnimationType getType() {
		return emphasisAnimation.getType();
	}

	/**
	 * Constructors of EmphasisAnimation class.
	 * 
	 * @param emphasis
	 *            is a EmphasisAnimation.
	 */
	protected EmphasisAnimation(StyleAnimationProtos.StyleAnimation.Builder emphasis) {
		// The given builder is shared rather than copied, so edits through this object change the
		// caller's builder as well.
		emphasisAnimation = emphasis;
	}

	/**
	 * Gets a EmphasisAnimation .
	 * @return EmphasisAnimation.Builder.
	 */
	public StyleAnimationProtos.StyleAnimation.Builder getEmphasisAnimationBuilder() {
		return emphasisAnimation;
	}

	/**
	 * Sets the FillType value of emphasis animation .
	 * @param fill
	 *             is a type of fill.        
	 */
	public void setFill(Fill fill) throws Exception {
		// Emphasis animations accept only SOLID fills; any other fill type throws, and the builder
		// stays unchanged.
		if (fill.getFill().getType() == Fields.FillField.FillType.SOLID) {
			emphasisAnimation.setFill(fill.getFill());
		} else {
			throw new Exception("Please keep fill type as SOLID");
		}

	}

	/**
	 * Gets a FillType value of emphasis animation .
	 * 
	 *  @return Fill
	 */
	public Fill getFill() {
		// The Fill wraps a copy of the stored fill, so changing it has no effect here until
		// setFill is called again.
		return new Fill(emphasisAnimation.getFill());
	}

	/**
	 * Sets the Stroke value of emphasis animation type.
	 * 
	 * @param stroke
	 */
	public void setStroke(Stroke stroke) {
		// The stroke builder passed in is stored on this animation's builder; later changes to
		// that Stroke are not carried over.
		emphasisAnimation.setStroke(stroke.getStroke());
	}

	/**
	 * Gets a Stroke value  of emphasis animation type.
	 *
	 * @return Stroke
	 */
	public Stroke getStroke() {
		return new Stroke(emphasisAnimation.getStroke());
	}

	/**
	 * Sets the boolean value for ReturnToStart.
	 * @param start
	 */
	public void returnToStart(boolean start) {
		emphasisAnimation.setReturnToStart(start);
	}

	/**
	 * Gets a boolean value for ReturnToStart.
	 * 
	 * @return boolean
	 */
	public boolean isReturnToStart() {
		return emphasisAnimation.getReturnToStart();
	}

	

}
