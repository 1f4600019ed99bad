/*
 * Wraps the details builder of one chart axis and edits it in place, so changes show up wherever
 * the same builder is held, which package code reaches through getAxisDetails. Enum settings such
 * as position, tick marks, label position and hidden are written straight onto the builder, while
 * titles, strokes and grids pass through TitleElement and Stroke wrappers. Getters build those
 * wrappers from copies, so editing a returned object changes the axis only after it is passed back
 * to the matching setter.
 */
package com.brirovio.sdk;

import Show.Fields;

import com.zoho.chart.ChartAxisProtos;
import com.zoho.shapes.PropertiesProtos;

public class AxisDetails
{
    private ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails;
    protected AxisDetails(ChartAxisProtos.ChartAxis.AxisDetails.Builder axisdetails)
    {
         axisDetails = axisdetails;
    }
    public void setPosition(Fields.ChartField.PositionElement positionElement)
    {
        axisDetails.setAxPos(positionElement);
    }
    public Fields.ChartField.PositionElement getPosition()
    {
        return axisDetails.getAxPos();
    }
    public void setTitle(TitleElement title)
    {
        axisDetails.setTitle(title.getTitleElement());
    }
    public TitleElement getTitle()
    {
        return new TitleElement(axisDetails.getTitle().toBuilder());
    }

    public void setStroke(Stroke stroke)
    {

       // Existing properties are kept when present, so only the stroke is replaced and other
       // property fields survive.
       PropertiesProtos.Properties.Builder properties=axisDetails.hasProps()?axisDetails.getProps().toBuilder():PropertiesProtos.Properties.newBuilder();
       properties.setStroke(stroke.getStroke());
       axisDetails.setProps(properties);
    }

    public Stroke getStroke()
    {
        // With no properties set, the default message yields a default stroke rather than null.
        PropertiesProtos.Properties.Builder properties=axisDetails.getProps().toBuilder();
        return new Stroke(properties.getStroke());
    }

    public void setMajorTick(Fields.ChartField.TickMarkType tickmarkType)
    {
        axisDetails.setMajorTickMark(tickmarkType);
    }

    public Fields.ChartField.TickMarkType getMajorTick()
    {
        return axisDetails.getMajorTickMark();
    }

    public void setMinorTick(Fields.ChartField.TickMarkType tickmarkType)
    {
        axisDetails.setMinorTickMark(tickmarkType);
    }

    public Fields.ChartField.TickMarkType getMinorTick()
    {
        return axisDetails.getMinorTickMark();
    }

    public void setMajorGrid(Stroke stroke)
    {
        // Unlike setStroke, the grid properties are rebuilt from scratch, so any other grid
        // property fields are dropped.
        PropertiesProtos.Properties.Builder properties=PropertiesProtos.Properties.newBuilder();
        properties.setStroke(stroke.getStroke());
        axisDetails.setMajorGrid(properties);
    }

    public Stroke getMajorGrid()
    {
        return new Stroke(axisDetails.getMajorGrid().getStroke());
    }

    public void setMinorGrid(Stroke stroke)
    {
        PropertiesProtos.Properties.Builder properties=PropertiesProtos.Properties.newBuilder();
        properties.setStroke(stroke.getStroke());
        axisDetails.setMinorGrid(properties);
    }

    public Stroke getMinorGrid()
    {
        return new Stroke(axisDetails.getMinorGrid().getStroke());
    }

    public void setLabelPosition(Fields.ChartField.LabelPos labelPos)
    {
        axisDetails.setLabelPos(labelPos);
    }

    public Fields.ChartField.LabelPos getLabelPosition()
    {
        return axisDetails.getLabelPos();
    }
    /**
     * Sets the hidden flag that isHidden reads back.
     */
    public void Hidden(boolean hidden)
    {
        axisDetails.setHidden(hidden);
    }
    public boolean isHidden()
    {
        return axisDetails.getHidden();
    }
    protected ChartAxisProtos.ChartAxis.AxisDetails.Builder getAxisDetails()
    {
        return axisDetails;
    }
    public void setCrossPoint(ChartAxisProtos.ChartAxis.AxisDetails.Cross.CrossType crossType)
    {
        // A new Cross message carrying only the type replaces any existing cross setting.
        ChartAxisProtos.ChartAxis.AxisDetails.Cross.Builder cross = ChartAxisProtos.ChartAxis.AxisDetails.Cross.newBuilder();
        cross.setType(crossType);
        axisDetails.setCross(cross);
    }
    public ChartAxisProtos.ChartAxis.AxisDetails.Cross.CrossType getCrossPoint()
    {
        ChartAxisProtos.ChartAxis.AxisDetails.Cross.Builder cross = axisDetails.getCross().toBuilder();
        return cross.getType();
    }
}
