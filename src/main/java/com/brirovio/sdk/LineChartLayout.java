/*
 * Stores the layout id taken from a line chart layout type at construction and returns it
 * unchanged.
 */
package com.brirovio.sdk;

public class LineChartLayout extends ChartLayout{

	private String layoutid = null;
	
	protected LineChartLayout( ChartLayoutType.LineChartLayoutType lineChartLayoutType ) {
		layoutid = lineChartLayoutType.returnLayoutId();
	}

	@Override
	public String getLayoutId() {
		return layoutid;
	}
}
