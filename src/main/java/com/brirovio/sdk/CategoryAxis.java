package com.brirovio.sdk;

import com.zoho.chart.ChartAxisProtos;
import com.zoho.shapes.HorizontalAlignTypeProtos;

/**
 * Creates a CategoryAxis.
 */
public class CategoryAxis {
    /**
     * Setters write straight into this builder, which belongs to whoever passed it to the
     * constructor.
     */
    private ChartAxisProtos.ChartAxis.CategoryAxis.Builder categoryAxis;
    protected CategoryAxis(ChartAxisProtos.ChartAxis.CategoryAxis.Builder category)
    {
        categoryAxis = category;
    }
    protected ChartAxisProtos.ChartAxis.CategoryAxis.Builder getCategoryAxis(){
    	return categoryAxis;
    }
    /**
     * Sets the axisDetails
     *
     * @param axisDetails
     *
     * @return void.
     */
    public void setAxisDetails(AxisDetails axisDetails)
    {
    	// Stores a built copy of the details, so later changes to axisDetails are not seen here.
    	categoryAxis.setDetails(axisDetails.getAxisDetails());
    }

    /**
     * Retrieves the axisDetails.
     *
     * @return axisDetails.
     */
    public AxisDetails getAxisDetails()
    {
    	// Returns a wrapper around a fresh copy; changes to it do not reach this axis until
    	// setAxisDetails is called.
    	return new AxisDetails(categoryAxis.getDetails().toBuilder());
    }

    /**
     * Sets the lbl_align
     *
     * @param halign
     *
     * @return void.
     */
    public void setHalignType(HorizontalAlignTypeProtos.HorizontalAlignType halign) {
        // Sets the label alignment field of the protobuf.
        categoryAxis.setLblAlign(halign);
    }

    /**
     * Retrieves the Halign type.
     *
     * @return HorizontalAlignType.
     */
    public HorizontalAlignTypeProtos.HorizontalAlignType getHalignType()
    {
        return categoryAxis.getLblAlign();
    }

    /**
     * Sets the label offset
     *
     * @param distance
     *
     * @return void.
     */
    public void setLabelDistance(float distance) {
       // Sets the label offset field of the protobuf.
       categoryAxis.setLblOffset(distance);
    }

    /**
     * Retrieves the distance.
     *
     * @return float.
     */
    public float getLabelDistance()
    {
        return  categoryAxis.getLblOffset();
    }

    /**
     * Sets the skipTickLabel
     *
     * @param tickLabel
     *
     * @return void.
     */
    public void setSkipTickLabel(int tickLabel) {
        // Sets the skip-tick-label field of the protobuf.
        categoryAxis.setSkipTickLabel(tickLabel);    
    }

    /**
     * Retrieves the skipTickLabel.
     *
     * @return int.
     */
    public int getSkipTickLabel()
    {
        return categoryAxis.getSkipTickLabel();
    }

    /**
     * Sets the skipTickMark.
     *
     * @param tickMark
     *
     * @return void.
     */
    public void setSkipTickMark(int tickMark) {
        // Sets the skip-tick-mark field of the protobuf.
        categoryAxis.setSkipTickMark(tickMark);    }

    /**
     * Retrieves the skipTickMark
     *
     * @return int.
     */
    public int getSkipTickMark()
    {
        return categoryAxis.getSkipTickMark();
    }
}
