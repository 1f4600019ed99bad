/*
 * Chart layout for area charts whose id is fixed at construction from the given area layout type
 * and returned by getLayoutId.
 */
package com.brirovio.sdk;

public class AreaChartLayout extends ChartLayout {
    private String layoutid=null;
    protected AreaChartLayout(ChartLayoutType.AreaChartLayoutType areaChartLayoutType)
    {
        //areaChartLayoutType has the type for the layout
        layoutid=areaChartLayoutType.returnLayoutId();

    }
    @Override
    protected String getLayoutId() {return layoutid;}
}
