package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.ColorProtos;
import com.zoho.shapes.ColorTweaksProtos;
import com.zoho.shapes.EffectsProtos;

public class Shadow {
	private EffectsProtos.Effects.Shadow.Builder shadowBuilder;
	
	public Shadow(Fields.EffectsField.ShadowType shadowType){
		// Each new shadow starts with a fixed set of defaults: colour reference A1, angle 10,
		// distance 15, blur 2 and transparency 50.
		shadowBuilder=EffectsProtos.Effects.Shadow.newBuilder();
		shadowBuilder.setType(shadowType);
		
		ColorProtos.Color.Builder colorBuilder=ColorProtos.Color.newBuilder();
		colorBuilder.setType(ColorProtos.Color.ColorReference.A1);
		// The colour must be set before setTransparency, which keeps an existing colour and only
		// replaces its tweaks.
		shadowBuilder.setColor(colorBuilder);
		
		// Angle and distance live in the same Distance message, so each setter merges into it
		// instead of replacing it.
		setAngle(10);
		setDistance(15);
		setBlur(2);
		setTransparency(50);
	}
	
	public Shadow(EffectsProtos.Effects.Shadow shadow){
		// Works on a builder copy, so later changes here do not alter the message that was passed
		// in.
		shadowBuilder=shadow.toBuilder();
	}
	
	public EffectsProtos.Effects.Shadow.Builder getShadow(){
		return this.shadowBuilder;
	}

	/**
	 * To set color
	 * @param colorObj : Color object 
	 */
	public void setColor(Color colorObj){
		// Stores the colour's current contents; this also replaces any tweaks, so the alpha set by
		// setTransparency is lost unless the new colour carries its own.
		shadowBuilder.setColor(colorObj.getColor());		
	}

	/**
	 * To get color
	 * @return Color object
	 */	
	public Color getColor(){
		return new Color(shadowBuilder.getColor().toBuilder());
	}

	/**
	 * To set angle
	 * @param angle : angle in float value
	 */
	public void setAngle(float angle){
		EffectsProtos.Effects.Distance.Builder distanceBuilder=EffectsProtos.Effects.Distance.newBuilder();
		if(shadowBuilder.hasDistance()){
			distanceBuilder=shadowBuilder.getDistance().toBuilder();
		}
		distanceBuilder.setAngle(angle);
		shadowBuilder.setDistance(distanceBuilder);
	}

	/**
	 * To get Angle
	 */	
	public float getAngle() {
		EffectsProtos.Effects.Distance.Builder distanceBuilder = shadowBuilder.getDistance().toBuilder();
		return distanceBuilder.getAngle();
	}
	
	/**
	 * To set Distance
	 * @param distance : distance in float value
	 */
	public void setDistance(float distance){
		EffectsProtos.Effects.Distance.Builder distanceBuilder=EffectsProtos.Effects.Distance.newBuilder();
		if(shadowBuilder.hasDistance()){
			distanceBuilder=shadowBuilder.getDistance().toBuilder();
		}
		distanceBuilder.setRadius(distance);
		shadowBuilder.setDistance(distanceBuilder);
	}

	/**
	 * To get Distance
	 */	
	public float getDistance() {
		return shadowBuilder.getDistance().getRadius();
	}
	
	/**
	 * To set Blur
	 * @param blurRadius : blurRadius in float value
	 */
	public void setBlur(float blurRadius){
		EffectsProtos.Effects.ShadowBlur.Builder blurBuilder=EffectsProtos.Effects.ShadowBlur.newBuilder();
		blurBuilder.setRadius(blurRadius);
		// A new blur message is made each time, so any other blur fields set earlier are dropped.
		shadowBuilder.setBlur(blurBuilder);
	}
	
	/**
	 * To get Blur
	 */	
	public float getBlur() {
		return shadowBuilder.getBlur().getRadius();
	}

	/**
	 * To set Transparency
	 * @param percentage : percentage in float value
	 */
	public void setTransparency(float percentage){
		ColorTweaksProtos.ColorTweaks.Builder colorTweaks=ColorTweaksProtos.ColorTweaks.newBuilder();
		// Percentage is scaled to an alpha fraction, for example 50 becomes 0.5. The value is not
		// clamped, so inputs outside 0 to 100 give an alpha outside 0 to 1.
		float alpha=(percentage/100);
		colorTweaks.setAlpha(alpha);
		
		ColorProtos.Color.Builder colorBuilder=ColorProtos.Color.newBuilder();
		if(shadowBuilder.hasColor()){
			colorBuilder=shadowBuilder.getColor().toBuilder();
		}
		// The whole tweaks message is replaced, so any other tweaks already on the colour are
		// dropped.
		colorBuilder.setTweaks(colorTweaks);
		shadowBuilder.setColor(colorBuilder);
	}
	
	/**
	 * To get Transparency
	 */	
	public float getTransparency() {	
		// Returns the stored fraction, not a percentage: setTransparency(50) reads back as 0.5.
		return shadowBuilder.getColor().getTweaks().getAlpha();
	}
}
