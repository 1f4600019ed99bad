package com.brirovio.sdk;

import com.zoho.chart.ScatterChartDetailsProtos;
import com.zoho.chart.ScatterChartProtos;

/**
 * Class to handle properties of ScatterChart
 */
public class ScatterChartProperties {
    /**
     * Instance of the protobuf which contains both Properties and Details
     */
    private ScatterChartProtos.ScatterChart.Builder scatterChart;

    /**
     * This constructor constructs an instance of ScatterChartProperties.
     */
    public ScatterChartProperties() {
        // Details are attached up front so a fresh properties object always carries a details
        // message, even before anything else is set.
        scatterChart= ScatterChartProtos.ScatterChart.newBuilder();
        ScatterChartDetailsProtos.ScatterChartDetails.Builder scatterChartDetails=ScatterChartDetailsProtos.ScatterChartDetails.newBuilder();
        scatterChart.setDetails(scatterChartDetails);
    }

    /**
     * Constructs an instance of ScatterChartProperties with specified ScatterChart.Builder .
     */
    protected ScatterChartProperties(ScatterChartProtos.ScatterChart.Builder scatterChart) {
        // The given builder is kept, not copied, so changes made here show up in the caller's
        // builder and the reverse.
        this.scatterChart = scatterChart;
    }

    /**
     * Used to set type for the series of the ScatterChartProperties.
     * @param scatterType - {@link ScatterChartProtos.ScatterChart.ScatterType}
     */
    public void setType(ScatterChartProtos.ScatterChart.ScatterType scatterType) {
        scatterChart.setType(scatterType);
    }

    /**
     * Used to get type of the series in ScatterChartProperties.
     * @return ScatterType of the series in the ScatterChartProperties
     */
    public ScatterChartProtos.ScatterChart.ScatterType getType() {
        return scatterChart.getType();
    }

    /**
     * Get  ScatterChartProperties.
     * @return ScatterChart.Builder
     */
    protected ScatterChartProtos.ScatterChart.Builder getScatterChartProperties() {
        // Returns the live builder; edits to it change this properties object directly.
        return scatterChart;
    }
}
