package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.ColorProtos;
import com.zoho.shapes.ColorTweaksProtos;
import com.zoho.shapes.FillProtos;
import com.zoho.shapes.SolidFillProtos;
import com.zoho.shapes.StrokeProtos;

public class Stroke {
	private StrokeProtos.Stroke.Builder strokeBuilder = StrokeProtos.Stroke.newBuilder();
	
	public Stroke(Fields.StrokeField.StrokeType strokeType) throws Exception{
		// Replaces the builder created at the field declaration, so that first one is never used.
		this.strokeBuilder = StrokeProtos.Stroke .newBuilder();
		strokeBuilder.setType(strokeType);
		// Each new stroke defaults to width 1, round joins and a solid fill.
		strokeBuilder.setWidth(1f);
		strokeBuilder.setJointype(Fields.StrokeField.JoinType.ROUND);
		Fill fill = new Fill(Fields.FillField.FillType.SOLID);
		setFill(fill);
	}

	public Stroke(StrokeProtos.Stroke stroke){
		strokeBuilder = stroke.toBuilder();
	}

	public StrokeProtos.Stroke.Builder getStroke(){
		return this.strokeBuilder;
	}

	/**
	 * Set the type of stroke
	 * @param strokeType - type enum of stroke
	 */
	public void setType(Fields.StrokeField.StrokeType strokeType){
		strokeBuilder.setType(strokeType);
	}

	/**
	 * Get the type of stroke
	 * @return StrokeType - type of stroke
	 */
	public Fields.StrokeField.StrokeType getType(){
		return strokeBuilder.getType();
	}

	/**
	 * Set the width of the stroke
	 * @param width
	 */
	public void setWidth(float width){
		 strokeBuilder.setWidth(width);
	}

	/**
	 * Get the width of the stroke
	 * @return float - stroke width
	 */
	public float getWidth(){
		return strokeBuilder.getWidth();
	}

	/**
	 * Set the joining type of the stroke
	 * @param joinType
	 */
	public void setJoinType(Fields.StrokeField.JoinType joinType){
		strokeBuilder.setJointype(joinType);
	}

	/**
	 * Get the joining type of the stroke
	 * @return joinType
	 */
	public Fields.StrokeField.JoinType getJoinType(){
		return strokeBuilder.getJointype();
	}

	/**
	 * Set the capping type of the stroke
	 * @param capType
	 */
	public void setCapType(Fields.StrokeField.CapType capType){
		strokeBuilder.setCaptype(capType);
	}

	/**
	 * Get the capping type of the stroke
	 * @return capType
	 */
	public Fields.StrokeField.CapType getCapType(){
		return strokeBuilder.getCaptype();
	}

	/**
	 * Set the fill
	 * @param fill - Fill object
	 * @throws Exception
	 */
	public void setFill(Fill fill) throws Exception {
		// Only SOLID fills are accepted; any other type throws and leaves the current fill
		// unchanged.
		if(fill.getFill().getType() == Fields.FillField.FillType.SOLID)
			strokeBuilder.setFill(fill.getFill());
		else
			throw new Exception("Please keep fill type as SOLID");
	}

	public Fill getFill(){
		return new Fill(strokeBuilder.getFill());
	}

	public void setTransparency(float transparency){
		FillProtos.Fill.Builder fill = strokeBuilder.hasFill() ? strokeBuilder.getFill().toBuilder() : FillProtos.Fill.newBuilder();
		SolidFillProtos.SolidFill.Builder solidFill = fill.hasSolid() ? fill.getSolid().toBuilder() : SolidFillProtos.SolidFill.newBuilder();
		ColorProtos.Color.Builder color = solidFill.hasColor() ? solidFill.getColor().toBuilder() : ColorProtos.Color.newBuilder();
		ColorTweaksProtos.ColorTweaks.Builder colorTweaks = ColorTweaksProtos.ColorTweaks.newBuilder();
		// Percentage is stored as an alpha fraction, for example 25 becomes 0.25; the value is not
		// clamped.
		colorTweaks.setAlpha(transparency/100);
		// Setting the transparency also forces the colour reference to BG2, replacing whatever
		// colour was there.
		color.setType(ColorProtos.Color.ColorReference.BG2);
		color.setTweaks(colorTweaks);
		solidFill.setColor(color);
		fill.setSolid(solidFill);
		strokeBuilder.setFill(fill);
	}

	public float getTransparency(){
		FillProtos.Fill.Builder fill = strokeBuilder.getFill().toBuilder();
		SolidFillProtos.SolidFill.Builder solidFill = fill.getSolid().toBuilder();
		ColorProtos.Color.Builder color = solidFill.getColor().toBuilder();
		ColorTweaksProtos.ColorTweaks.Builder colorTweaks = color.getTweaks().toBuilder();
		// Returns the stored fraction, not a percentage, and 0 when no tweaks were set.
		return colorTweaks.getAlpha();
	}
}
