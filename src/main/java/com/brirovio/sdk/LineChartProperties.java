package com.brirovio.sdk;

import com.zoho.chart.LineChartDetailsProtos;
import com.zoho.chart.LineChartProtos;

public class LineChartProperties {

	private LineChartProtos.LineChart.Builder lineChart;
	/**
	 * Creates empty details up front so that showDropLines can copy them and write them back.
	 */
	public LineChartProperties() {
		lineChart = LineChartProtos.LineChart.newBuilder();
		LineChartDetailsProtos.LineChartDetails.Builder lineChartDetails = LineChartDetailsProtos.LineChartDetails.newBuilder();
		lineChart.setDetails(lineChartDetails);
	}

	/**
	 * Shares the given builder, so changes here are seen by its owner.
	 */
	protected LineChartProperties( LineChartProtos.LineChart.Builder lineChart ) {
		this.lineChart = lineChart;
	}

	public LineChartProtos.LineChart.Builder getLineChartProperties(){
		return lineChart;
	}
	
	/**
	 * Set property to allow up down bars
	 * @param upDownBars
	 */
	public void showUpDownBars( boolean upDownBars ){
		lineChart.setShowUpDownBars( upDownBars );
	}
	
	/**
	 * returns true if it support up down bars else false
	 */
	public boolean isShowUpDownBars(){
		return lineChart.getShowUpDownBars();
	}
	
	/**
	 * set property to allow high low lines
	 * @param highLowLines
	 */
	public void showHighLowLines( boolean highLowLines ){
		lineChart.setShowHighLowLines( highLowLines );
	}
	
	/**
	 * return true if it support high low lines else false
	 */
	public boolean isShowHighLowLines(){
		return lineChart.getShowHighLowLines();
	}
	
	/**
	 * set property to show the markers
	 * @param marker
	 */
	public void showMarker( boolean marker ){
		lineChart.setShowMarker( marker );
	}
	
	/**
	 * return true if it marker is shown else false
	 */
	public boolean isShowMarker(){
		return lineChart.getShowMarker();
	}
	
	/**
	 * set property to smooth the lines
	 * @param smooth
	 */
	public void smooth( boolean smooth ){
		lineChart.setSmooth( smooth );
	}
	
	/**
	 * return true if it is smooth else false
	 */
	public boolean isSmooth(){
		return lineChart.getSmooth();
	}
	
	/**
	 * set property whether drop lines are shown
	 * @param droplines
	 */
	public void showDropLines( boolean droplines ){
		// Drop lines are stored in the details message, not on the chart itself, so the details
		// are copied, edited and set again.
		LineChartDetailsProtos.LineChartDetails.Builder lineChartDetails = lineChart.getDetails().toBuilder();
		lineChartDetails.setShowDropLines( droplines );		
		lineChart.setDetails( lineChartDetails );
	}
	
	/**
	 * returns true if it support drop lines else false
	 */
	public boolean showDropLines(){
		// Same name as the setter but takes no argument; this one only reads the flag.
		LineChartDetailsProtos.LineChartDetails.Builder lineChartDetails = lineChart.getDetails().toBuilder();
		return lineChartDetails.getShowDropLines();
	}
}
