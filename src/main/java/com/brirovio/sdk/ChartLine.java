/*
 * Wraps a chart line protobuf builder, starting it at the STD line type and letting callers change
 * the type or attach custom stroke or fill properties before package code reads the builder.
 */
package com.brirovio.sdk;

import com.zoho.chart.ChartLineProtos;
import com.zoho.shapes.PropertiesProtos;

public class ChartLine {

	private ChartLineProtos.ChartLine.Builder chartLine;

	/**
	 * used to set the line type for the chart series
	 *
	 */

	public ChartLine()
	{
		chartLine = ChartLineProtos.ChartLine.newBuilder();
		this.setType(ChartLineProtos.ChartLine.ChartLinePropsType.STD);
	}

	public void setType(ChartLineProtos.ChartLine.ChartLinePropsType type){
		chartLine.setType(type);
	}

	/**
	 * Each setCustom call builds fresh properties, so a stroke replaces an earlier fill and vice
	 * versa.
	 */
	public void setCustom(Stroke stroke){
		PropertiesProtos.Properties.Builder props = PropertiesProtos.Properties.newBuilder();
		props.setStroke(stroke.getStroke());
		chartLine.setCustom(props);
	}

	public void setCustom(Fill fill){
		PropertiesProtos.Properties.Builder props = PropertiesProtos.Properties.newBuilder();
		props.setFill(fill.getFill());
		chartLine.setCustom(props);
	}


	protected  ChartLineProtos.ChartLine.Builder getChartLine(){
		return chartLine;
	}

}
