package com.brirovio.sdk;

/**
 * Holds only the layout id taken from the chosen doughnut layout type.
 */
public class DoughnutChartLayout extends ChartLayout {
	
	private String layoutid = null;
	
	/**
	* Create a constructor for DoughnutChartLayout Class and takes ChartLayoutType.DoughnutChartLayoutType as input
	* This is internal and for internal use of SDK
	*/
	
	protected DoughnutChartLayout(ChartLayoutType.DoughnutChartLayoutType doughnutChartLayoutType) {
		// The id is fixed at construction and no setter changes it.
		layoutid = doughnutChartLayoutType.returnLayoutId();
	}
	
	@Override
	public String getLayoutId(){
		return layoutid;
	}
}
