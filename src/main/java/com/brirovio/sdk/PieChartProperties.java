package com.brirovio.sdk;

import com.zoho.chart.PieChartDetailsProtos.PieChartDetails;
import com.zoho.chart.PieChartDetailsProtos.PieChartDetails.PieChartSeries;
import com.zoho.chart.PieChartProtos;

/** 
 * The PieChartProperties class provides all the properties that are used in the pie chart.
 */

public class PieChartProperties 
{
	private PieChartProtos.PieChart.Builder pieChart;
	/**
	 * Creates a new instance of PieChartProperties Class.
	 */
	public PieChartProperties()
	{
		// A single empty series is created up front so that setExplosion always finds a series at
		// index 0.
		pieChart = PieChartProtos.PieChart.newBuilder();
		PieChartDetails.Builder pieChartDetails = PieChartDetails.newBuilder();
		PieChartSeries.Builder pieChartSeries = PieChartSeries.newBuilder();
		pieChartDetails.addSeries(pieChartSeries);
		pieChart.setDetails(pieChartDetails);
	}

	protected PieChartProperties(PieChartProtos.PieChart.Builder pieChart)
	{
		this.pieChart = pieChart;
	}
	/**
	 * Sets the first slide angle in pie chart.
	 * @param angle - Specifies the angle of the first pie slice in chart.
	 */
	public void setFirstSlideAngle(int angle)
	{
		pieChart.setFirstSlideAngle(angle);
	}
	/**
	 * Gets the first slide angle of pie chart.
	 *
	 * @return angle - angle of the first pie slice in chart
	 *
	 */
	public int  getFirstSlideAngle()
	{
		return  pieChart.getFirstSlideAngle();
	}

	/**
	 * Sets the explosion of the slices of the first series.
	 * @param explosion - The explosion value of the slices.
	 */
	public void setExplosion(float explosion)
	{
		// Only series 0 is changed; any other series keep their own explosion.
		PieChartDetails.Builder pieChartDetails = pieChart.getDetails().toBuilder();
		PieChartDetails.PieChartSeries.Builder pieChartSeries = pieChartDetails.getSeries(0).toBuilder();
		pieChartSeries.setExplosion(explosion);
		pieChartDetails.setSeries(0, pieChartSeries);
		pieChart.setDetails(pieChartDetails);
	}
	/**
	 * Returns the live builder, not a copy.
	 */
	protected PieChartProtos.PieChart.Builder getPieChartProperties()
	{
		return this.pieChart ;
	}

}
