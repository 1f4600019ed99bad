package com.brirovio.sdk;

import com.zoho.shapes.ConnectorProtos;
import com.zoho.shapes.PropertiesProtos;
import com.zoho.shapes.StrokeProtos;

/**
 * Builds a connector of type LINE; marker changes go into that connector's stroke properties.
 */
public class Line {

	private ConnectorProtos.Connector.Builder line;

	/**
	 * startPoint and endPoint are accepted but not used; the connector is created only from its
	 * type.
	 */
	public Line( int startPoint, int endPoint ) throws Exception {

		Connector connector = new Connector( ConnectorType.LINE );
		line = connector.getConnector();

	}

	/**
	 * This method sets the marker to be drawn at the start point of the line.
	 * 
	 * @param	marker	 This is the Marker object to be set as the start point for the line.
	 */
	public void setHeadEnd( Marker marker ) {
		// Properties are copied, edited and written back, because the message from getProps is
		// read-only.
		PropertiesProtos.Properties.Builder properties 	= line.getProps().toBuilder();
		StrokeProtos.Stroke.Builder     	st 			= StrokeProtos.Stroke.newBuilder();

		// Starting from the existing stroke keeps its width, fill and tail end; a new stroke would
		// wipe them.
		if( properties.hasStroke() ) {
			st = properties.getStroke().toBuilder();
		}
		st.setHeadend( marker.getMarkerBuilder() );
		properties.setStroke( st );
		line.setProps( properties );
	}
	
	/**
	 * This method sets the marker to be drawn at the end point of the line.
	 * @param	marker	 This is the Marker object to be set as the end point for the line.
	 */
	public void setTailEnd( Marker marker ) {
		PropertiesProtos.Properties.Builder properties 	= line.getProps().toBuilder();
		StrokeProtos.Stroke.Builder 		st			= StrokeProtos.Stroke.newBuilder();

		// Same copy-and-merge step as setHeadEnd, so the head end set earlier survives.
		if( properties.hasStroke() ) {
			st = properties.getStroke().toBuilder();
		}
		st.setTailend( marker.getMarkerBuilder() );
		properties.setStroke( st );
		line.setProps( properties );
	}

}
