package com.brirovio.sdk;

import com.zoho.chart.RepresentivePieChartProtos;

public class SplitData {
    private RepresentivePieChartProtos.RepresentivePieChart.SecondPlot.SplitData.Builder splitData;


    /**
     * Constructs an instance of SplitData.
     */
    public SplitData(){
        splitData= RepresentivePieChartProtos.RepresentivePieChart.SecondPlot.SplitData.newBuilder();

    }
    /**
     * Constructs an instance of SplitData with specified RepresentivePieChart.SecondPlot.SplitData.Builder.
     *
     */
    protected SplitData(RepresentivePieChartProtos.RepresentivePieChart.SecondPlot.SplitData.Builder splitData){
        // The given builder is kept, not copied, so changes are shared with the caller.
        this.splitData=splitData;
    }
    /**
     * This is to set type of SplitData
     *
     * @param splitType - {@link RepresentivePieChartProtos.RepresentivePieChart.SecondPlot.SplitData.SplitType}
     */
    public void setType(RepresentivePieChartProtos.RepresentivePieChart.SecondPlot.SplitData.SplitType splitType){
        splitData.setType(splitType);
    }

    /**
     * This is to set the position of SplitData
     *
     * @param pos - pos (customized).
     */
    public void setPos(int pos){
        // The position is stored exactly as given; no range check is made here.
        splitData.setPos(pos);

    }
    /**
     * Get the Details of SplitData
     *
     */
    protected RepresentivePieChartProtos.RepresentivePieChart.SecondPlot.SplitData.Builder getSplitData(){
        return splitData;

    }

}
