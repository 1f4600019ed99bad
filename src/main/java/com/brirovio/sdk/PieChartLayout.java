package com.brirovio.sdk;

public class PieChartLayout extends ChartLayout 
{	
	/**
	 * The field is static, so building any PieChartLayout changes the id that every instance
	 * returns.
	 */
	private static String layoutid=null;
	
	protected PieChartLayout(ChartLayoutType.PieChartLayoutType pieChartLayoutType) 
	{
		layoutid=pieChartLayoutType.returnLayoutId();
	}
	
	@Override
	public String getLayoutId()
	{
		return PieChartLayout.layoutid;
	}
}
