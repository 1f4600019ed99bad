package com.brirovio.sdk;

import com.zoho.chart.RepresentivePieChartProtos;

public class SecondPlot {
    /**
     * Each SecondPlot owns its own builder, created when the field is initialised before the
     * constructor body runs.
     */
    private RepresentivePieChartProtos.RepresentivePieChart.SecondPlot.Builder secondPlot=RepresentivePieChartProtos.RepresentivePieChart.SecondPlot.newBuilder();

    /**
     * This constructor constructs an instance of SecondPlot.
     */
    public SecondPlot (){
        // PIE is applied as the default type, so a plot whose type is never set still has one.
        secondPlot.setType(RepresentivePieChartProtos.RepresentivePieChart.SecondPlot.RepresentiveType.PIE);
    }

    /**
     * To set second plot  type for RepresentivePieChart.
     * If  not set  then the default value PIE will be applied.
     * @param reppieType-{@link RepresentivePieChartProtos.RepresentivePieChart.SecondPlot.RepresentiveType}.
     */
    public void setType(RepresentivePieChartProtos.RepresentivePieChart.SecondPlot.RepresentiveType reppieType){
        secondPlot.setType(reppieType);
    }
    /**
     * To set  second plot size for RepresentivePieChart.
     * @param size-int
     */
    public void setSize(int size){
        secondPlot.setSize(size);
    }

    /**
     * Set SplitData of RepresentivePieChart.
     * @param splitData- {@link SplitData}.
     */
    public void setSplitData(SplitData splitData){
        // Stores the split data builder's current contents; later edits to that SplitData do not
        // reach this plot unless it is set again.
        secondPlot.setData(splitData.getSplitData());
    }

    /**
     * Used to get splitData of RepresentivePieChart.
     * @return splitData of the second plot.
     */
    public SplitData getSplitData(){
        // Wraps a new builder made from the stored data, so edits to the returned SplitData do not
        // change this plot until passed back through setSplitData.
        return new SplitData(secondPlot.getData().toBuilder());
    }

    /**
     * SecondPlot
     * @return secondPlot
     *
     */
    public RepresentivePieChartProtos.RepresentivePieChart.SecondPlot.Builder getSecondPlot(){
        return secondPlot;
    }
}
