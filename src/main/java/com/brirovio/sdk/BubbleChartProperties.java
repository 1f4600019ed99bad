/*
 * Holds a protobuf bubble chart builder and exposes the bubble size mode, scale and
 * negative-bubble flag of its details. Each setter copies the details into a builder, changes one
 * field and sets them back; each getter reads the field from the current details.
 */
package com.brirovio.sdk;

import com.zoho.chart.BubbleChartProtos;

public class BubbleChartProperties {
	
	private  BubbleChartProtos.BubbleChart.Builder bubbleChart ;
	
	public  BubbleChartProperties(){
		// Empty details are set up front so setters always have details to copy and replace.
		bubbleChart= BubbleChartProtos.BubbleChart.newBuilder();
		BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails = BubbleChartProtos.BubbleChart.BubbleChartDetails.newBuilder();
		bubbleChart.setDetails(bubbleChartDetails);
		}
	
	protected BubbleChartProperties(BubbleChartProtos.BubbleChart.Builder bubbleChart){
		// The passed builder is kept as is, so changes made here show through the caller's
		// builder.
		this.bubbleChart =bubbleChart;
	}
	
	protected BubbleChartProtos.BubbleChart.Builder getBubbleChartProperties(){
		return bubbleChart;
	}
	
	public void setRepresentSize(BubbleChartProtos.BubbleChart.BubbleChartDetails.RepresentBubbleSize size){
		// getDetails returns an immutable message, so the change must go through a builder copy
		// and be set back.
		BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails =   bubbleChart.getDetails().toBuilder();
		bubbleChartDetails.setRepresentSize(size);
		bubbleChart.setDetails(bubbleChartDetails);
	}
	public BubbleChartProtos.BubbleChart.BubbleChartDetails.RepresentBubbleSize getRepresentSize(){
		BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails =   bubbleChart.getDetails().toBuilder();
		return bubbleChartDetails.getRepresentSize();
	}
	public void setScale(float scale){
		BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails =   bubbleChart.getDetails().toBuilder();
		bubbleChartDetails.setScale(scale);
		bubbleChart.setDetails(bubbleChartDetails);
	}
	public float getScale(){
		BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails =   bubbleChart.getDetails().toBuilder();
		return bubbleChartDetails.getScale();
	}	
	public void showNegative(boolean negative){
		BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails =   bubbleChart.getDetails().toBuilder();
		bubbleChartDetails.setShowNegative(negative);
		bubbleChart.setDetails(bubbleChartDetails);
	}
	public boolean isShowNegative(){
		BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails =   bubbleChart.getDetails().toBuilder();
		return bubbleChartDetails.getShowNegative();
	}
}
