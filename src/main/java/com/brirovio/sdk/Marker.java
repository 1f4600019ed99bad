package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.MarkerProtos;

public class Marker {

	private MarkerProtos.Marker.Builder markerBuilder;

	/**
	 * New markers default to MEDIUM width and height.
	 */
	public Marker( Fields.StrokeField.MarkerType markerType ) {
		markerBuilder = MarkerProtos.Marker.newBuilder();
		markerBuilder.setType( markerType );
		markerBuilder.setWidth( Fields.StrokeField.Size.MEDIUM );
		markerBuilder.setHeight( Fields.StrokeField.Size.MEDIUM );
	}
	
	/**
	 * Shares the builder, so edits here reach the stroke holding it.
	 */
	protected Marker( MarkerProtos.Marker.Builder marker ){
		markerBuilder = marker;
	}
	
	/**
	 * This method sets a particular type of icon as the end marker for the Connector or Line or Arc.
	 * 
	 * @param markerType	the 	type of marker, for the other shape options, see {@link Fields.StrokeField.MarkerType}
	 */
	public void setType( Fields.StrokeField.MarkerType markerType ) {
		markerBuilder.setType( markerType );
	}
	
	public Fields.StrokeField.MarkerType getType( ) {
		return markerBuilder.getType();
	}
	
	/**
	 * [marker width] The width value controls how wide the marker image appears for a given
	 * [line width].
	 *
	 * @param markerSize take values from {@link Fields.StrokeField.Size}	 
	 */
	public void setMarkerWidth( Fields.StrokeField.Size markerSize ) {
		markerBuilder.setWidth( markerSize );
	}
	
	public Fields.StrokeField.Size getMarkerWidth( ) {
		return markerBuilder.getWidth();
	}
	
	/**
	 * [marker height] The height value controls how 'tall' the marker image appears for a given value of [line width].
	 *
	 * @param markerSize take values from {@link Fields.StrokeField.Size}	 
	 */
	
	public void setMarkerHeight( Fields.StrokeField.Size markerSize ) {
		markerBuilder.setHeight( markerSize );
	}
	
	public Fields.StrokeField.Size getMarkerHeight( ) {
		return markerBuilder.getHeight();
	}
	
	
	/**
	 * Line adds this builder into its stroke with setHeadend and setTailend, so later edits to
	 * this marker may not reach a line it was already set on.
	 */
	protected MarkerProtos.Marker.Builder getMarkerBuilder() {
		return markerBuilder;
	}
	
}
