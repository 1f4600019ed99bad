/*
 * Wraps a picture color-mode protobuf builder whose mode decides which extra settings apply: a
 * bilevel threshold only in BILEVEL mode and a pair of duotone colors only in DUOTONE mode.
 * Callers set the mode first, because these setters check it at call time.
 */
package com.brirovio.sdk;

import com.zoho.shapes.PicturePropertiesProtos;

public class ColorMode {

	private PicturePropertiesProtos.PictureProperties.ColorMode.Builder colorMode;
	
	public ColorMode(PicturePropertiesProtos.PictureProperties.ColorMode.Mode mode){
		
		colorMode = PicturePropertiesProtos.PictureProperties.ColorMode.newBuilder();
		colorMode.setMode(mode);
	}
	
	protected ColorMode(PicturePropertiesProtos.PictureProperties.ColorMode.Builder colormode){
				
		colorMode = colormode;			
	}
	/**
	 * Returns the live builder, so changes made through it show up in this object.
	 */
	protected PicturePropertiesProtos.PictureProperties.ColorMode.Builder getColorMode(){
	
		return colorMode;		
	}
	
	public void setMode(PicturePropertiesProtos.PictureProperties.ColorMode.Mode mode){
		
		colorMode.setMode(mode);
	}
	
	public PicturePropertiesProtos.PictureProperties.ColorMode.Mode getMode(){
	
		return colorMode.getMode();	
	}
	
	/**
	 * Does nothing in any other mode, so a later switch to BILEVEL leaves the threshold unset.
	 */
	public void setBiLevel(float bilevel){
		if(colorMode.getMode() == PicturePropertiesProtos.PictureProperties.ColorMode.Mode.BILEVEL)
			colorMode.setBilevel(bilevel);
	}
	
	public float getBiLevel(){
	
		return colorMode.getBilevel();		
	}
	
	public void setDuoTone(Color color1, Color color2){

		// Colors are set only in DUOTONE mode. Calling this again replaces the pair.
		if(colorMode.getMode() == PicturePropertiesProtos.PictureProperties.ColorMode.Mode.DUOTONE){
			colorMode.clearDuotone();
			colorMode.addDuotone(color1.getColor());
			colorMode.addDuotone(color2.getColor());
		}		
	}
	
}
