package com.brirovio.sdk;

import Show.Fields;

import com.zoho.chart.ChartProtos;
import com.zoho.shapes.FillProtos;
import com.zoho.shapes.PropertiesProtos;

/**
* This class declares methods for creating legend for the charts
*/
public class Legend
{
	private ChartProtos.Chart.ChartObj.Legend.Builder legendBuilder;

	public Legend()
	{
		legendBuilder = ChartProtos.Chart.ChartObj.Legend.newBuilder();
		legendBuilder.setPos(Fields.ChartField.PositionElement.R);
		PropertiesProtos.Properties.Builder prop = PropertiesProtos.Properties.newBuilder();
		legendBuilder.setProps(prop);
	}

	/**
	 * An empty properties message is set so fill and stroke can be read without a null check.
	 */
	public Legend(Fields.ChartField.PositionElement positionElement)
	{
		legendBuilder = ChartProtos.Chart.ChartObj.Legend.newBuilder();
		PropertiesProtos.Properties.Builder prop = PropertiesProtos.Properties.newBuilder();
		legendBuilder.setProps(prop);
		legendBuilder.setPos(positionElement);
	}

	/**
	 * Copies the message into a new builder, so edits do not affect the source legend.
	 */
	protected Legend(ChartProtos.Chart.ChartObj.Legend legend)
	{
		legendBuilder = legend.toBuilder();
	}

	protected ChartProtos.Chart.ChartObj.Legend.Builder getLegend()
	{
		return legendBuilder;
	}

	/**
	* Sets the position of the chart legend
	*/
	public void setPosition(Fields.ChartField.PositionElement positionElement)
	{		
		legendBuilder.setPos(positionElement);			
	}

	/**
	* Gets the position of the chart legend
	*/
	public Fields.ChartField.PositionElement getPosition()
	{
		return legendBuilder.getPos();
	}

	/**
	* Sets fill to the chart legend
	*/
	public void setFill(Fill fill)
	{
		// A legend built without properties gets a new message instead of a missing one.
		PropertiesProtos.Properties.Builder prop = legendBuilder.hasProps() ? legendBuilder.getProps().toBuilder() : PropertiesProtos.Properties.newBuilder();
		prop.setFill(fill.getFill());
		legendBuilder.setProps(prop);
	}

	/**
	* Gets the fill of the chart legend
	*/
	public Fill getFill()
	{
		// With no properties, this returns a Fill holding the protobuf default.
		PropertiesProtos.Properties.Builder prop = legendBuilder.hasProps() ? legendBuilder.getProps().toBuilder() : PropertiesProtos.Properties.newBuilder();
		FillProtos.Fill fill = prop.getFill();
		return new Fill(fill);
	}

	/**
	* Sets stroke to the chart legend
	*/
	public void setStroke(Stroke stroke)
	{
		PropertiesProtos.Properties.Builder prop = legendBuilder.hasProps() ? legendBuilder.getProps().toBuilder() : PropertiesProtos.Properties.newBuilder();
		prop.setStroke(stroke.getStroke());
		legendBuilder.setProps(prop);
	}

	/**
	* Returns the stroke style of the chart legend
	*/
	public Stroke getStroke()
	{
		PropertiesProtos.Properties.Builder prop = legendBuilder.hasProps() ? legendBuilder.getProps().toBuilder() : PropertiesProtos.Properties.newBuilder();
		return new Stroke(prop.getStroke());
	}

	/**
  	* Sets overlay to chart legend 
  	*/
	public void overlay(boolean isOverlay)
	{
		legendBuilder.setOverlay(isOverlay);
	}

	/**
	* Returns the overlay value of the chart legend
	*/
	public boolean isOverlay()
	{
		return legendBuilder.getOverlay();
	}

	/**
	* Returns true if the legend has a position set
	*/
	public boolean isVisible()
	{
		return legendBuilder.hasPos();
	}
}
