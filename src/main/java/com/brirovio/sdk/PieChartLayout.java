/*
 * Holds a pie chart layout id, read once from the given layout type at construction.
 */
package com.brirovio.sdk;

public class PieChartLayout extends ChartLayout 
{	
	private String layoutid=null;
	
	protected PieChartLayout(ChartLayoutType.PieChartLayoutType pieChartLayoutType) 
	{
		layoutid=pieChartLayoutType.returnLayoutId();
	}
	
	@Override
	public String getLayoutId()
	{
		return this.layoutid;
	}
}
