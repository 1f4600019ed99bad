package com.brirovio.sdk;

public class ScatterChartLayout extends ChartLayout{
    /**
     * The layout id is static, so every instance shares the id set by the most recently
     * constructed layout.
     */
    private static String layoutid=null;
    protected ScatterChartLayout( ChartLayoutType.ScatterChartLayoutType scatterChartLayoutType){
        layoutid=scatterChartLayoutType.returnLayoutId();
    }

    @Override
    public String getLayoutId(){
        return layoutid;
    }
}
