package com.brirovio.sdk;

import com.zoho.shapes.FillProtos;
import com.zoho.shapes.PropertiesProtos;
import com.zoho.shapes.StrokeProtos;

/**
 *  Contains Stroke and Fill of the grid lines of the content object.
 */
public class GridLines {

	private PropertiesProtos.Properties.Builder properties;

	/**
	 * To set the grid lines.
	 */
	public GridLines() {
		properties = PropertiesProtos.Properties.newBuilder();
	}

	/**
	 * @param props
	 *            is a properties.
	 */
	protected GridLines(PropertiesProtos.Properties.Builder props) {
		// The properties builder is shared with the caller, so setters here change that caller's
		// properties directly.
		properties = props;
	}

	/**
	 * Sets the stroke for the grid lines in content object.
	 * 
	 * @param stroke
	 *             is a Stroke.
	 */
	public void setStroke(Stroke stroke) {
        properties.setStroke(stroke.getStroke());
    }

	/**
	 * Sets the fill for the grid lines of content object.
	 * 
	 * @param fill
	 *             is a fill.
	 */
	public void setFill(Fill fill) {
        properties.setFill(fill.getFill());
    }

	/**
	 * Returns the fill for the grid lines of content object.
	 * 
	 * @return Fill
	 */
	public Fill getFill() {
		// An unset fill returns the default instance, so the Fill returned is empty rather than
		// null.
		FillProtos.Fill fillBuild = properties.getFill();
		return new Fill(fillBuild);
	}

	/**
	 * Returns the stroke for the grid lines in content object.
	 * 
	 * @return Stroke
	 */
	public Stroke getStroke() {
		StrokeProtos.Stroke strokeBuild = properties.getStroke();
		return new Stroke(strokeBuild);
	}

	/**
	 * Returns the grid line.
	 * 
	 * @return PropertiesProtos.Properties.Builder
	 */
	protected PropertiesProtos.Properties.Builder getGridLines() {
		return properties;
	}

}
