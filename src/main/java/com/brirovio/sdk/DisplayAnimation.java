package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.DisplayAnimationProtos;

/**
 * Wraps a builder for one picture's display animation; every setter writes straight into that
 * builder, so a later build sees all changes.
 */
public class DisplayAnimation
{
	private DisplayAnimationProtos.DisplayAnimation.Builder animObjectBuilder;
	
	/**
	 *  Create a constructor for DisplayAnimation Class and takes TransitionType as input
	 *	
	 *	@param transitionType
	 *				SDK provide many default transition type, select any one of them to apply animation for a picture
	 *			
	 */
	public DisplayAnimation(Fields.AnimationField.TransitionType transitionType)
	{
		animObjectBuilder = DisplayAnimationProtos.DisplayAnimation.newBuilder();
		animObjectBuilder.setType(transitionType);
	}
	
	/**
	 *	 Create a constructor for DisplayAnimation Class and takes DisplayAnimationProtos.DisplayAnimation.Builder object as input
	 *	 This is for internal use of SDK, not exposed to users.
	 *	
	 *	 @param animObject
	 *   			DisplayAnimationProtos.DisplayAnimation.Builder object to get the underlying animation details of the picture
	 *			
	 */
	
	protected DisplayAnimation(DisplayAnimationProtos.DisplayAnimation.Builder animObject)
	{
		// The builder is kept as passed, not copied, so changes made here show in the caller's
		// builder and the other way round.
		animObjectBuilder=animObject;
	}
	
	 /**
	  *	 An animation will be applied for a picture, to select the same use this method
	  *	
	  * @param transitionType
	  *  			Animation can be changed by using this method
	  *			
	  */
	public void setType(Fields.AnimationField.TransitionType transitionType)
	{
		animObjectBuilder.setType(transitionType);
	}
	
	 /**
	  *	 Get the type of animation applied for this picture
	  *	
	  * @return transitionType of this picture
	  *			
	  */
	public Fields.AnimationField.TransitionType getType()
	{
		return animObjectBuilder.getType();
	}
	
	/**
	 *	 This method is for internal use of SDK , Not exposed to users.
	 *	
	 * @return animation object of type DisplayAnimationProtos.DisplayAnimation.Builder
	 *			
	 */
	protected DisplayAnimationProtos.DisplayAnimation.Builder getAnimationObject()
	{
		return animObjectBuilder;
	}
	
	
	/**
	 *	 If the transition type is WHEEL , this method used to set no.of.spoken in the wheel
	 *	
	 * @param number
	 *  			Sets number of spokens in the wheel
	 *			
	 */
	public void setNoOfSpokenInWheel(int number)
	{
		animObjectBuilder.setWheel(number);
	}
	
	/**
	 *	 Get number of spokens in the wheel of transition type Wheel
	 *	
	 * @return no.of.spoken in the wheel
	 *			
	 */
	public int getNoOfSpokenInWheel()
	{
		return animObjectBuilder.getWheel();
	}
	
	
	 /**
	  *	 If type of animation supports a direction (FLY, COVER, PUSH, WIPE and others), this method is used to set direction
	  *	 For other types nothing is changed
	  *	
	  * @param direction
	  *  			Sets Direction for the animation
	  *			
	  */
	public void setDirection(Fields.AnimationField.Direction direction)
	{
		// The type is read at call time, so call setType before setDirection; switching type
		// afterwards leaves the direction stored under the old type's field.
		Fields.AnimationField.TransitionType type = getType();
		
		switch(type)
		{
			case FLY			:	animObjectBuilder.setFly(direction);
									break;
			case COVER			:	animObjectBuilder.setCover(direction);
									break;
			case PULL			:	animObjectBuilder.setPull(direction);
									break;
			case PUSH			:	animObjectBuilder.setPush(direction);
									break;
			case STRIPS			:	animObjectBuilder.setStrips(direction);
									break;
			case WIPE			:	animObjectBuilder.setWipe(direction);
									break;
			case REVOLVINGDOOR	:	animObjectBuilder.setRevolvingdoor(direction);
									break;
			case PIVOT			:	animObjectBuilder.setPivot(direction);
									break;
			case SWAP			:	animObjectBuilder.setSwap(direction);
									break;
			case FLIP			:	animObjectBuilder.setFlip(direction);
									break;
			case CUBE			:	animObjectBuilder.setCube(direction);
									break;
			case GALLERY		:	animObjectBuilder.setGallery(direction);
									break;
			case RIPPLE			:	animObjectBuilder.setRipple(direction);
									break;
			case VORTEX			:	animObjectBuilder.setVortex(direction);
									break;
			case PEEK			:	animObjectBuilder.setPeek(direction);
									break;
			case FERRISWHEEL	:	animObjectBuilder.setFerriswheel(direction);
									break;
			case PAN			:	animObjectBuilder.setPan(direction);
									break;
			case CONVEYOR		:	animObjectBuilder.setConveyor(direction);
									break;
			case ROTATE			:	animObjectBuilder.setRotate(direction);
									break;
			case ORBIT			:	animObjectBuilder.setOrbit(direction);
									break;
			case BOX			:	animObjectBuilder.setBox(direction);
									break;
			case METEOR			:	animObjectBuilder.setMeteor(direction);
									break;
			// Types without a direction field are ignored silently, with no error.
			default				:	break;
		}
	}
	
	/**
	 *	 If type of animation supports an axis (BLINDS, CHECKERS, COMB, RANDOMBAR, SWIVEL, WINDOW, DOOR), this method is used to set axis
	 *	
	 * @param axis
	 *  			Sets axis for the animation
	 *			
	 */
	
	public void setAxis(Fields.AnimationField.Axis axis)
	{
		// As with setDirection, the axis goes into the field of the current type, so the type must
		// be set first.
		Fields.AnimationField.TransitionType type = getType();
		
		switch(type)
		{
			case BLINDS			:	animObjectBuilder.setBlinds(axis);
									break;
			// The CHECKERS type writes to the field named checker, not checkers.
			case CHECKERS		:	animObjectBuilder.setChecker(axis);
									break;
			case COMB			:	animObjectBuilder.setComb(axis);
									break;
			case RANDOMBAR		:	animObjectBuilder.setRandombar(axis);
									break;
			case SWIVEL			:	animObjectBuilder.setSwivel(axis);
									break;
			case WINDOW			:	animObjectBuilder.setWindow(axis);
									break;
			case DOOR			:	animObjectBuilder.setDoor(axis);
									break;
			// Types without an axis field leave the builder unchanged.
			default				:	break;
		}
	}
	
}
