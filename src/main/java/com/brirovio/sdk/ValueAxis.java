/*
 * Wraps a chart's value-axis builder and reads or writes its axis details, tick spacing, display
 * unit and scale bounds. Setters of nested messages copy the current sub-message, change one field
 * and store it back, which keeps sibling fields set earlier. Getters of nested parts return
 * copies. Changing an AxisDetails or TitleElement they return has no effect until it is passed
 * back to the matching setter.
 */
package com.brirovio.sdk;

import com.zoho.chart.ChartAxisProtos;

public class ValueAxis {
    private ChartAxisProtos.ChartAxis.ValueAxis.Builder valueAxis;

    protected ValueAxis(ChartAxisProtos.ChartAxis.ValueAxis.Builder value) {
        valueAxis = value;
    }

    protected ChartAxisProtos.ChartAxis.ValueAxis.Builder getValueAxis() {
        return valueAxis;
    }

    public void setAxisDetails(AxisDetails axisDetails) {
        valueAxis.setDetails(axisDetails.getAxisDetails());
    }

    public AxisDetails getAxisDetails() {
        return new AxisDetails(valueAxis.getDetails().toBuilder());
    }

    /**
     * Stored as given with no range check, so zero or negative values pass through.
     */
    public void setMajorTickDistance(float distance) {
        valueAxis.setMajor(distance);
    }

    public float getMajorTickDistance() {
        return valueAxis.getMajor();
    }

    public void setMinorTickDistance(float distance) {
        valueAxis.setMinor(distance);
    }

    public float getMinorTickDistance() {
        return valueAxis.getMinor();
    }

    public void setDisplayUnitType(ChartAxisProtos.ChartAxis.ValueAxis.DisplayUnit.DisplayUnitType type) {
        // Copies an existing display unit so a label set earlier is kept when only the type
        // changes.
        ChartAxisProtos.ChartAxis.ValueAxis.DisplayUnit.Builder displayUnit = valueAxis.hasDisplayUnit() ? valueAxis.getDisplayUnit().toBuilder() : ChartAxisProtos.ChartAxis.ValueAxis.DisplayUnit.newBuilder();
        displayUnit.setType(type);
        valueAxis.setDisplayUnit(displayUnit);
    }

    /**
     * Reads, not sets, the display-unit type; with no display unit set it yields the enum's
     * default value.
     */
    public ChartAxisProtos.ChartAxis.ValueAxis.DisplayUnit.DisplayUnitType setDisplayUnitType() {
        ChartAxisProtos.ChartAxis.ValueAxis.DisplayUnit.Builder displayUnit = valueAxis.getDisplayUnit().toBuilder();
        return displayUnit.getType();
    }

    public void setDisplayUnitLabel(TitleElement label) {
        // Keeps an existing type when only the label changes; the label is built in now, so later
        // edits to the TitleElement are not seen.
        ChartAxisProtos.ChartAxis.ValueAxis.DisplayUnit.Builder displayUnit = valueAxis.hasDisplayUnit() ? valueAxis.getDisplayUnit().toBuilder() : ChartAxisProtos.ChartAxis.ValueAxis.DisplayUnit.newBuilder();
        displayUnit.setLabel(label.getTitleElement());
        valueAxis.setDisplayUnit(displayUnit);
    }

    public TitleElement getDisplayUnitLabel(){
        ChartAxisProtos.ChartAxis.ValueAxis.DisplayUnit.Builder displayUnit = valueAxis.getDisplayUnit().toBuilder();
        return new TitleElement(displayUnit.getLabel().toBuilder());
    }

    /**
     * Example: after setMaxScaleValue(100) then setMinScaleValue(0), scaling holds min 0 and max
     * 100, because the existing scaling is copied before min is set.
     */
    public void setMinScaleValue(float value){
        ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails = valueAxis.getDetails().toBuilder();
        ChartAxisProtos.ChartAxis.AxisDetails.Scaling.Builder scaling = axisDetails.hasScaling()?axisDetails.getScaling().toBuilder():ChartAxisProtos.ChartAxis.AxisDetails.Scaling.newBuilder();
        scaling.setMin(value);
        axisDetails.setScaling(scaling);
        valueAxis.setDetails(axisDetails);
    }

    /**
     * With no scaling or min set this returns the field's default, which cannot be told apart from
     * an explicit value equal to it.
     */
    public float getMinScaleValue(){
        ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails = valueAxis.getDetails().toBuilder();
        ChartAxisProtos.ChartAxis.AxisDetails.Scaling.Builder scaling = axisDetails.getScaling().toBuilder();
        return scaling.getMin();
    }

    public void setMaxScaleValue(float value){
        ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails = valueAxis.getDetails().toBuilder();
        ChartAxisProtos.ChartAxis.AxisDetails.Scaling.Builder scaling = axisDetails.hasScaling()?axisDetails.getScaling().toBuilder():ChartAxisProtos.ChartAxis.AxisDetails.Scaling.newBuilder();
        scaling.setMax(value);
        axisDetails.setScaling(scaling);
        valueAxis.setDetails(axisDetails);
    }

    /**
     * Like getMinScaleValue, an unset max reads as the field's default.
     */
    public float getMaxScaleValue(){
        ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails = valueAxis.getDetails().toBuilder();
        ChartAxisProtos.ChartAxis.AxisDetails.Scaling.Builder scaling = axisDetails.getScaling().toBuilder();
        return scaling.getMax();
    }
}
