/*
 * Holds a color protobuf builder set either to a theme reference or to custom RGB components. The
 * SDK's own ColorReference values are translated through a static lookup table into protobuf
 * references. The other constructors take the protobuf reference or an existing builder directly.
 * Custom components can be set only once the type is CUSTOM, and getColor hands the builder to
 * other SDK code.
 */
package com.brirovio.sdk;

import com.zoho.shapes.ColorProtos;

import java.util.HashMap;
import java.util.Map;

public class Color {

	private ColorProtos.Color.Builder color = ColorProtos.Color.newBuilder();

	/**
	 * This replaces the builder from the field initializer. The static table is filled when the
	 * class loads, before any constructor runs.
	 */
	public Color(ColorReference refer){

		color = ColorProtos.Color.newBuilder();
		color.setType(colorReference.get(refer));
	}

	public Color(ColorProtos.Color.ColorReference ref){

		ColorProtos.Color.Builder color = ColorProtos.Color.newBuilder();
		color.setType(ref);
		this.color = color;
	}

	/**
	 * Keeps the given builder itself, so changes made through either reference affect the same
	 * color.
	 */
	public Color(ColorProtos.Color.Builder colorBuilder){

		color = colorBuilder;
	}
	private static Map<ColorReference, ColorProtos.Color.ColorReference> colorReference = new HashMap<ColorReference, ColorProtos.Color.ColorReference>();
	static{
		colorReference.put(ColorReference.CUSTOM, ColorProtos.Color.ColorReference.CUSTOM);
		colorReference.put(ColorReference.BACKGROUND1, ColorProtos.Color.ColorReference.BG1);
		colorReference.put(ColorReference.TEXT1, ColorProtos.Color.ColorReference.TX1);
		colorReference.put(ColorReference.ACCENT1, ColorProtos.Color.ColorReference.A1);
		colorReference.put(ColorReference.ACCENT2, ColorProtos.Color.ColorReference.A2);
		colorReference.put(ColorReference.ACCENT3, ColorProtos.Color.ColorReference.A3);
		colorReference.put(ColorReference.ACCENT4, ColorProtos.Color.ColorReference.A4);
		colorReference.put(ColorReference.ACCENT5, ColorProtos.Color.ColorReference.A5);
		colorReference.put(ColorReference.ACCENT6, ColorProtos.Color.ColorReference.A6);
		colorReference.put(ColorReference.HYPERLINK, ColorProtos.Color.ColorReference.HLINK);
		colorReference.put(ColorReference.FOLLOWHYPERLINK, ColorProtos.Color.ColorReference.FOLLOWHLINK);
	}
	public void setColorReference(ColorReference refer){

		color.setType(colorReference.get(refer));
	}
	/**
	 * Throws unless the type is already CUSTOM. For java.awt.Color(255, 128, 0), the rgb list
	 * becomes 255, 128, 0, and alpha is not stored.
	 */
	public void setCustomColor(java.awt.Color colour)throws Exception{

		if(color.getType() == ColorProtos.Color.ColorReference.CUSTOM){
			int r = colour.getRed();
			int g = colour.getGreen();
			int b = colour.getBlue();

			color.setType(ColorProtos.Color.ColorReference.CUSTOM);
			// The components replace any set before.
			color.clearRgb();
			color.addRgb(r);
			color.addRgb(g);
			color.addRgb(b);			
		}
		else
			throw new Exception("Please should ColorReference type as CUSTOM");
	}

	public ColorProtos.Color.Builder getColor(){

		return color;
	}
}
