package com.brirovio.sdk;

import com.zoho.chart.ChartAxisProtos;

public class DateAxis
{
	/**
	 * A new date axis starts from this empty builder; the protected constructor replaces it with
	 * the one passed in.
	 */
	private ChartAxisProtos.ChartAxis.DateAxis.Builder dateAxis = ChartAxisProtos.ChartAxis.DateAxis.newBuilder();
	public DateAxis()
	{
	}
	protected DateAxis(ChartAxisProtos.ChartAxis.DateAxis.Builder dateAxis)
	{
		// The builder is held, not copied, so changes here show up wherever that builder is used.
		this.dateAxis = dateAxis;
	}
    protected ChartAxisProtos.ChartAxis.DateAxis.Builder getDateAxis()
    {
    	return dateAxis;
    }
    /**
     * Used to set AxisDetails.
     * @param axisDetails
     */
    public void setAxisDetails(AxisDetails axisDetails)
	{
        dateAxis.setDetails(axisDetails.getAxisDetails());
	}
    /**
     * Used to get AxisDetails.
     * @return axisDetails.
     */
	public AxisDetails getAxisDetails()
	{
        // Built from a copy, so edits to the returned object only take effect once they are passed
        // back through setAxisDetails.
        return new AxisDetails(dateAxis.getDetails().toBuilder());
	}
    /**
     * Used to set LabelDistance.
     * @param distance
     */
    public void setLabelDistance(float distance)
    {
        dateAxis.setLblOffset(distance);
    }
    /**
     * Used to get LabelDistance.
     * @return LblOffset as distance.
     */
    public float getLabelDistance()
    {
        return dateAxis.getLblOffset();
    }
    /**
     * Used to set MajorTickDistance.
     * @param distance
     */
    public void setMajorTickDistance(float distance)
    {
        dateAxis.setMajor(distance);
    }
    /**
     * Used to get MajorTickDistance.
     * @return major as distance.
     */
    public float getMajorTickDistance()
    {
        return dateAxis.getMajor();
    }
    /**
     * Used to set MinorTickDistance.
     * @param distance
     */
    public void setMinorTickDistance(float distance)
    {
        dateAxis.setMinor(distance);
    }
    /**
     * Used to get MinorTickDistance.
     * @return minor as distance.
     */
    public float getMinorTickDistance()
    {
        return dateAxis.getMinor();
    }
    /**
     * Used to set MinScaleValue.
     * @param value
     */
    public void setMinScaleValue(float value)
    {
        // Other detail fields are kept, and an existing scaling block is reused so the max value
        // stays as it was.
        ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails = dateAxis.getDetails().toBuilder();
        ChartAxisProtos.ChartAxis.AxisDetails.Scaling.Builder scaling = axisDetails.hasScaling() ? axisDetails.getScaling().toBuilder() : ChartAxisProtos.ChartAxis.AxisDetails.Scaling.newBuilder(); 
        scaling.setMin(value);
        axisDetails.setScaling(scaling);
        dateAxis.setDetails(axisDetails);
    }
    /**
     * Used to get MinScaleValue.
     * @return min scale value.
     */
    public float getMinScaleValue(){
        ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails = dateAxis.getDetails().toBuilder();
        // If no scaling has been set, this returns the proto default instead of failing.
        ChartAxisProtos.ChartAxis.AxisDetails.Scaling.Builder scaling = axisDetails.getScaling().toBuilder(); 
        return scaling.getMin();
    }
    /**
     * Used to set MaxScaleValue.
     * @param value
     */
    public void setMaxScaleValue(float value)
    {
        ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails = dateAxis.getDetails().toBuilder();
        // An existing scaling block is reused so the min value stays as it was.
        ChartAxisProtos.ChartAxis.AxisDetails.Scaling.Builder scaling = axisDetails.hasScaling() ? axisDetails.getScaling().toBuilder() : ChartAxisProtos.ChartAxis.AxisDetails.Scaling.newBuilder(); 
        scaling.setMax(value);
        axisDetails.setScaling(scaling);
        dateAxis.setDetails(axisDetails);
    }
    /**
     * Used to get MaxScaleValue.
     * @return max scale value.
     */
    public float getMaxScaleValue(){
        ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails = dateAxis.getDetails().toBuilder();
        ChartAxisProtos.ChartAxis.AxisDetails.Scaling.Builder scaling = axisDetails.getScaling().toBuilder(); 
        return scaling.getMax();
    }
}
