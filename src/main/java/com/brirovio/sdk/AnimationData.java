package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.AnimationDataProtos;
import com.zoho.shapes.AnimationDetailProtos;
import com.zoho.shapes.AnimationTriggerProtos;
import com.zoho.shapes.DisplayAnimationProtos;
import com.zoho.shapes.StyleAnimationProtos;

import java.util.UUID;

/**
 * Wraps an animation data builder; every setter writes straight into that builder.
 */
public class AnimationData
{
	private AnimationDataProtos.AnimationData.Builder animationData;

	/**
	 * Constructor to create a new instance
	 * @param variant Type of animation
	 */
	public AnimationData(AnimationDataProtos.AnimationData.AnimationVariant variant)
	{
		// Each new instance gets a random UUID as its id, so two animations built with the same
		// variant still differ.
		animationData=AnimationDataProtos.AnimationData.newBuilder();
		animationData.setId(UUID.randomUUID().toString());
		animationData.setVariant(variant);

		// Entry and exit variants get a BOUNCE display animation; any other variant gets a GROW
		// emphasis animation instead.
		DisplayAnimationProtos.DisplayAnimation.Builder displayAnim = DisplayAnimationProtos.DisplayAnimation.newBuilder();
		displayAnim.setType(Fields.AnimationField.TransitionType.BOUNCE);
		if(variant == AnimationDataProtos.AnimationData.AnimationVariant.ENTRY)
		{
			animationData.setEntry(displayAnim);
		}
		else if(variant == AnimationDataProtos.AnimationData.AnimationVariant.EXIT)
		{
			animationData.setExit(displayAnim);
		}
		else
		{
			StyleAnimationProtos.StyleAnimation.Builder styleAnim = StyleAnimationProtos.StyleAnimation.newBuilder();
			styleAnim.setType(StyleAnimationProtos.StyleAnimation.StyleAnimationType.GROW);
			animationData.setEmphasis(styleAnim);
		}

		// Defaults are a click trigger, a duration of 1 second and no delay.
		AnimationTriggerProtos.AnimationTrigger.Builder trigger = AnimationTriggerProtos.AnimationTrigger.newBuilder();
		trigger.setStart(Fields.AnimationField.AnimationStart.CLICK);
		animationData.setTrigger(trigger);

		AnimationDetailProtos.AnimationDetail.Builder animationDetails = AnimationDetailProtos.AnimationDetail.newBuilder();
		animationDetails.setDuration(1);
		animationDetails.setDelay(0);
		animationData.setDetail(animationDetails);

	}

	/**
	 * Keeps the given builder itself, so changes here show up in the caller's builder and the
	 * reverse.
	 */
	public AnimationData(AnimationDataProtos.AnimationData.Builder animationData)
	{
		this.animationData=animationData;
	}

	/**
	 * To set the type of the animation
	 * @param variant Type of animation
	 */
	public void setType(AnimationDataProtos.AnimationData.AnimationVariant variant)
	{
		// Only the variant changes; an entry, exit or emphasis part set earlier stays as it was.
		animationData.setVariant(variant);
	}

	/**
	 * To get the type of the animation
	 * @return Type of animation
	 */
	public AnimationDataProtos.AnimationData.AnimationVariant getType()
	{
		return animationData.getVariant();
	}

	/**
	 * To set the duration of the animation in seconds
	 * @param duration Duration of animation
	 */
	public void setDuration(float duration)
	{
		// The detail is copied out, edited and set back, so the delay kept in the same detail is
		// preserved.
		AnimationDetailProtos.AnimationDetail.Builder animationDetails = animationData.getDetail().toBuilder();
		animationDetails.setDuration(duration);
		animationData.setDetail(animationDetails);
	}

	/**
	 * To get the duration of the animation in seconds
	 * @return Duration of the animation
	 */
	public float getDuration()
	{
		return animationData.getDetail().getDuration();
	}

	/**
	 * To set the delay before the animation
	 * @param delay Delay before the animation
	 */
	public void setDelay(float delay)
	{
		// Copies the detail out and back so the duration is not lost.
		AnimationDetailProtos.AnimationDetail.Builder animationDetails = animationData.getDetail().toBuilder();
		animationDetails.setDelay(delay);
		animationData.setDetail(animationDetails);
	}

	/**
	 * To get the delay
	 * @return Delay of the animation
	 */
	public float getDelay()
	{
		return animationData.getDetail().getDelay();
	}

	/**
	 * To set the trigger of the animation
	 * @param animationStart Trigger of the animation
	 */
	public void setTrigger(Fields.AnimationField.AnimationStart animationStart)
	{
		// Only the start field is replaced; other trigger fields are carried over.
		AnimationTriggerProtos.AnimationTrigger.Builder trigger = animationData.getTrigger().toBuilder();
		trigger.setStart(animationStart);
		animationData.setTrigger(trigger);
	}

	/**
	 * To get the trigger
	 * @return Trigger of the animation
	 */
	public Fields.AnimationField.AnimationStart getTrigger()
	{
		return animationData.getTrigger().getStart();
	}

	/**
	 * To set the entry animation
	 * @param entryAnimation The entry animation
	 */
	public void setEntryAnimation(EntryAnimation entryAnimation)
	{
		animationData.setEntry(entryAnimation.getEntryAnimationBuilder());
	}

	/**
	 * To set the exit animation
	 * @param exitAnimation The exit animation
	 */
	public void setExitAnimation(ExitAnimation exitAnimation)
	{
		animationData.setExit(exitAnimation.getExitAnimationBuilder());
	}

	/**
	 * To set the emphasis animation
	 * @param emphasisAnimation The emphasis animation
	 */
	public void setEmphasisAnimation(EmphasisAnimation emphasisAnimation)
	{
		animationData.setEmphasis(emphasisAnimation.getEmphasisAnimationBuilder());
	}

	/**
	 * To get the entry animation
	 * @return EntryAnimation The entry animation
	 */
	public EntryAnimation getEntryAnimation()
	{
		// Returns a copy; edits to the result do not reach this animation until it is passed back
		// through setEntryAnimation.
		return new EntryAnimation(animationData.getEntry().toBuilder());
	}

	/**
	 * To get the exit animation
	 * @return ExitAnimation The exit animation
	 */
	public ExitAnimation getExitAnimation()
	{
		// Returns a copy; call setExitAnimation to store any changes.
		return new ExitAnimation(animationData.getExit().toBuilder());
	}

	/**
	 * To get the emphasis animation
	 * @return EmphasisAnimation The emphasis animation
	 */
	public EmphasisAnimation getEmphasisAnimation()
	{
		// Returns a copy; call setEmphasisAnimation to store any changes.
		return new EmphasisAnimation(animationData.getEmphasis().toBuilder());
	}

	/**
	 * To get the actual animation data
	 * @return Animation Data
	 */
	public AnimationDataProtos.AnimationData.Builder getAnimationData()
	{
		return animationData;
	}
}
