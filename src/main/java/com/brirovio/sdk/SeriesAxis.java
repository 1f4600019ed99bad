package com.brirovio.sdk;

import Show.Fields;

import com.zoho.chart.ChartAxisProtos;

import java.util.UUID;

public class SeriesAxis {
    private ChartAxisProtos.ChartAxis.SeriesAxis.Builder seriesAxis;

    /**
     * This constructor constructs an instance of SeriesAxis.
     */
    public SeriesAxis(Fields.ChartField.ChartType chartType){
        seriesAxis= ChartAxisProtos.ChartAxis.SeriesAxis.newBuilder();
        ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails =ChartAxisProtos.ChartAxis.AxisDetails.newBuilder();
        // The axis id and the cross axis id are two separate random UUIDs; linking this axis to
        // another one needs setCrossAxisId.
        axisDetails.setAxisId(UUID.randomUUID().toString());
        // BAR charts put this axis on the left (L); every other chart type puts it at the bottom
        // (B).
        if(chartType==Fields.ChartField.ChartType.BAR) {
            axisDetails.setAxPos(Fields.ChartField.PositionElement.L);
        }
        else{
            axisDetails.setAxPos(Fields.ChartField.PositionElement.B);
        }
        axisDetails.setCrossAxisId(UUID.randomUUID().toString());
        seriesAxis.setDetails(axisDetails);
    }
    /**
     * Constructs an instance SeriesAxis with specified ChartAxis.SeriesAxis.Builder.
     *
     */
    public SeriesAxis(ChartAxisProtos.ChartAxis.SeriesAxis.Builder seriesAxis){
        // The given builder is kept, not copied, so changes are shared with the caller.
        this.seriesAxis=seriesAxis;
    }
   /**
     * This is used to set position of SeriesAxis.
     *
     * @param positionElement- position to set
     */
    public void position(Fields.ChartField.PositionElement positionElement){
        // Details are copied out, changed and set back because the details come back as an
        // immutable message.
        ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails=seriesAxis.getDetails().toBuilder();
        axisDetails.setAxPos(positionElement);
        seriesAxis.setDetails(axisDetails);
    }
    /**
     * This is used to get axis-Id of SeriesAxis.
     * @return axis-Id of SeriesAxis.
     */
    public String getId(){
        // Copying to a builder just to read the id has no effect; the stored details stay the
        // same.
        ChartAxisProtos.ChartAxis.AxisDetails .Builder axisDetails=seriesAxis.getDetails().toBuilder();
        return axisDetails.getAxisId();
    }
    /**
     * This is used to get cross-axis-Id of SeriesAxis.
     * @return cross-axis-Id of SeriesAxis.
     */
    public String getCrossAxisId(){
        ChartAxisProtos.ChartAxis.AxisDetails .Builder axisDetails=seriesAxis.getDetails().toBuilder();
        return axisDetails.getCrossAxisId();
    }
    /**
     * This is used to set cross-axis-Id to SeriesAxis.
     * @param crossAxisId -id
     */
    public void setCrossAxisId(String crossAxisId){
        ChartAxisProtos.ChartAxis.AxisDetails .Builder axisDetails=seriesAxis.getDetails().toBuilder();
        axisDetails.setCrossAxisId(crossAxisId);
        seriesAxis.setDetails(axisDetails);
    }
}
