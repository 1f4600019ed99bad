package com.brirovio.sdk;

import Show.Fields;

import com.zoho.chart.BarChartDetailsProtos;
import com.zoho.chart.BarChartProtos;

/**
 * An object that holds the properties of the bar chart: bar type, overlap and gap.
 */
public class BarChartProperties {
	private BarChartProtos.BarChart.Builder barChart; 
	
	/**
	 * Constructor to initialize the BarChartProperties object.
	 */
	public BarChartProperties() {
		// Details are created up front so that setGap and getGap always work on an existing
		// details message.
		barChart = BarChartProtos.BarChart.newBuilder();
		BarChartDetailsProtos.BarChartDetails.Builder details = BarChartDetailsProtos.BarChartDetails.newBuilder();
		barChart.setDetails(details);
	}
	
	protected BarChartProperties(BarChartProtos.BarChart.Builder barChart) {
		this.barChart = barChart;
	}
	
	/**
	 * Method to set the type of bar in the chart. It is of the enum type BarType
	 * @param BarType
	 */
	public void setBarType(Fields.ChartField.BarChartField.BarType type){
		barChart.setType(type);
	}

	/**
	 * Method to set the overlap of categories in the chart. 
	 * @param float
	 */
	public void setOverlap(float overLap){
		barChart.setOverlap(overLap);
	}
	
	/**
	 * Method to set the gap in a clustered bar chart.
	 * @param float
	 */
	public void setGap(float gap){
		// getDetails gives a message, not a live builder. The change only takes effect once it is
		// set back on barChart.
		BarChartDetailsProtos.BarChartDetails.Builder barChartDetails = barChart.getDetails().toBuilder();
		barChartDetails.setGap(gap);
		barChart.setDetails(barChartDetails);
	}

	/**
	 * Method to get the overlap of categories in the chart.
	 * @return float
	 */
	public float getOverlap(){
		return barChart.getOverlap();
	}
	
	/**
	 * Method to get bar type of the chart. 
	 * @return BarType
	 */
	public Fields.ChartField.BarChartField.BarType getBarType(){
		return barChart.getType();
	}

	/**
	 * Method to get the gap in a clustered chart. 
	 * @return float
	 */
	public float getGap(){
		BarChartDetailsProtos.BarChartDetails.Builder barChartDetails = barChart.getDetails().toBuilder();
		return barChartDetails.getGap();
	}
	
	protected BarChartProtos.BarChart.Builder getBarChartProperties(){
		return barChart;
	}
}
