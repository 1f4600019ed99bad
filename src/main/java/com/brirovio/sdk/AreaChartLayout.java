package com.brirovio.sdk;

/**
 * The layout id is static, so creating any AreaChartLayout changes the id returned by every
 * instance.
 */
public class AreaChartLayout extends ChartLayout {
    private static String layoutid=null;
    protected AreaChartLayout(ChartLayoutType.AreaChartLayoutType areaChartLayoutType)
    {
        //areaChartLayoutType has the type for the layout
        layoutid=areaChartLayoutType.returnLayoutId();

    }
    @Override
    protected String getLayoutId() {return layoutid;}
}
