package com.brirovio.sdk;

/**
 * An object that sets the layout of the bar chart.
 */
public class BarchartLayout extends ChartLayout {

	/**
	 * This field is static, so all instances share one value. The most recently constructed layout
	 * decides what every instance returns.
	 */
	private static String layoutid = null;
	
	protected BarchartLayout(ChartLayoutType.BarChartLayoutType barChartLayoutType ){
		layoutid = barChartLayoutType.returnLayoutId();
	}
	
	@Override
	public String getLayoutId(){
		return layoutid;
	}
}
