package com.brirovio.sdk;

/**
 * An object that sets the layout of the bar chart.
 */
public class BarchartLayout extends ChartLayout {

	private String layoutid = null;
	
	protected BarchartLayout(ChartLayoutType.BarChartLayoutType barChartLayoutType ){
		layoutid = barChartLayoutType.returnLayoutId();
	}
	
	@Override
	public String getLayoutId(){
		return layoutid;
	}
}
