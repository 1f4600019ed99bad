/*
 * Chart layout for scatter charts; its id is copied once from the given scatter layout type at
 * construction.
 */
package com.brirovio.sdk;

public class ScatterChartLayout extends ChartLayout{
    private String layoutid=null;
    protected ScatterChartLayout( ChartLayoutType.ScatterChartLayoutType scatterChartLayoutType){
        layoutid=scatterChartLayoutType.returnLayoutId();
    }

    @Override
    public String getLayoutId(){
        return layoutid;
    }
}
