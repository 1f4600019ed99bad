/*
 * Holds the properties of a pie chart with a second plot, a gap and series lines in a protobuf
 * builder. The public constructor starts empty details and takes the second plot from a
 * SecondPlot, and the protected one wraps a caller's builder.
 */
package com.brirovio.sdk;

import com.zoho.chart.PieChartDetailsProtos.PieChartDetails;
import com.zoho.chart.RepresentivePieChartProtos.RepresentivePieChart;

@SuppressWarnings({ "javadoc", "rawtypes" })
/**
 * A class to provide access to Reppie chart
 */
public class ReppieChartProperties {
	private RepresentivePieChart.Builder reppieChart;
	public ReppieChartProperties(SecondPlot secondPlot)
	{
		reppieChart = RepresentivePieChart.newBuilder();
		PieChartDetails.Builder pieChartDetails = PieChartDetails.newBuilder();
		reppieChart.setDetails(pieChartDetails);
		reppieChart.setSecond(secondPlot.getSecondPlot());
	}
	protected ReppieChartProperties(RepresentivePieChart.Builder reppieChart)
	{
		this.reppieChart = reppieChart;
	}
	protected RepresentivePieChart.Builder getReppieChartProperties()
	{
		return reppieChart;
	}
	public void setGap(float gap)
	{
		reppieChart.setGap(gap);
	}
	public float getGap()
	{
		return reppieChart.getGap();
	}
	public void setSecondPlot(SecondPlot secondPlot)
	{
		reppieChart.setSecond(secondPlot.getSecondPlot());
	}
	// Each call appends another series line instead of replacing earlier ones.
	public void setChartLine(ChartLine chartLine){
		reppieChart.addSeriesLines(chartLine.getChartLine());
	}
}
