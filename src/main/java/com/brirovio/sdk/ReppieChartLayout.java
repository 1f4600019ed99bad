package com.brirovio.sdk;

/**
 * A class to deal with Reppie Chart Layout
 */
public class ReppieChartLayout extends ChartLayout{
	private String layoutid =null;
	protected ReppieChartLayout(ChartLayoutType.ReppieChartLayoutType reppieChartLayoutType)
	{
		layoutid =reppieChartLayoutType.returnLayoutId();	
	}
	@Override
	/**
	 * @return String id of the layout
	 */
	public String getLayoutId()
	{
		return layoutid;
	}
}
