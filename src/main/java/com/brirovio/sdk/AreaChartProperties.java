/*
 * Holds the drop-lines flag of an area chart on a protobuf builder that getAreaChartProperties
 * hands back to package code.
 */
package com.brirovio.sdk;

import com.zoho.chart.AreaChartDetailsProtos;
import com.zoho.chart.AreaChartProtos;

public class AreaChartProperties {
    private AreaChartProtos.AreaChart.Builder areaChart;

    /**
     * Areachart Properties Constructor
     */
    public AreaChartProperties() {
        // The public constructor attaches empty details so the flag accessors always have a
        // details message to copy.
        areaChart = AreaChartProtos.AreaChart.newBuilder();
        AreaChartDetailsProtos.AreaChartDetails.Builder areaChartDetails = AreaChartDetailsProtos.AreaChartDetails.newBuilder();
        areaChart.setDetails(areaChartDetails);
    }

    protected AreaChartProperties(AreaChartProtos.AreaChart.Builder areaChart) {
        this.areaChart = areaChart;
    }

    /**
     * Details is copied to a builder, changed and set back because getDetails returns an immutable
     * message.
     */
    public void showDropLines(boolean visible) {
        AreaChartDetailsProtos.AreaChartDetails.Builder areaChartDetails = areaChart.getDetails().toBuilder();
        areaChartDetails.setShowDropLines(visible);
        areaChart.setDetails(areaChartDetails);

    }

    public boolean isShowDropLines() {
        AreaChartDetailsProtos.AreaChartDetails.Builder areaChartDetails = areaChart.getDetails().toBuilder();
        return areaChartDetails.getShowDropLines();
    }

    protected AreaChartProtos.AreaChart.Builder getAreaChartProperties() {

        return areaChart;
    }
}
