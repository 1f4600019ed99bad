package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.GradientFillProtos;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is about the gradient fill.
 * 
 */
public class GradientFill {

	private GradientFillProtos.GradientFill.Builder gradientFillBuilder = GradientFillProtos.GradientFill.newBuilder();

	/**
	 * Constructor to create GradientFill object.
	 * 
	 * @param fillType
	 *            type of the gradient fill.
	 * @param gradientStops
	 *            GradientStops of the gradient.
	 */
	public GradientFill(Fields.FillField.GradientFillType fillType, GradientStop gradientStops[]) {
		setType(fillType);
		setGradientStops(gradientStops);
	}

	protected GradientFill(GradientFillProtos.GradientFill gradientFill) {
		gradientFillBuilder = gradientFill.toBuilder();
	}

	/**
	 * Sets the type of the GradientFill.
	 * 
	 * @param fillType
	 */
	public void setType(Fields.FillField.GradientFillType fillType) {
		gradientFillBuilder.setType(fillType);
	}

	/**
	 * Returns the type of the GradientFill.
	 * 
	 * @return Fields.FillField.GradientFillType
	 */
	public Fields.FillField.GradientFillType getType() {
		return gradientFillBuilder.getType();
	}

	/**
	 * Returns the gradient fill.
	 * 
	 * @return GradientFillProtos.GradientFill
	 */
	protected GradientFillProtos.GradientFill getGradientFill() {
		// Each call builds an immutable snapshot; edits made to it later do not reach this fill.
		return gradientFillBuilder.build();
	}

	/**
	 * Sets the Gradient stops.
	 * 
	 * @param gradientStops
	 */
	public void setGradientStops(GradientStop gradientStops[]) {
		// Earlier stops are cleared, so this call replaces the stops rather than appending; a null
		// array throws before any stop is added, after the clear.
		gradientFillBuilder.clearStops();
		for (GradientStop gradientStop : gradientStops) {
			gradientFillBuilder.addStops(gradientStop.getGradientStop());
		}
	}

	/**
	 * Returns the list of gradient stops.
	 * 
	 * @return List of GradientStops.
	 */
	public List<GradientStop> getGradientStops() {
		List<GradientStop> stopList = new ArrayList<>();
		List<GradientFillProtos.GradientFill.Stop> gradientStops = gradientFillBuilder.getStopsList();
		Iterator<GradientFillProtos.GradientFill.Stop> iter = gradientStops.iterator();
		while (iter.hasNext()) {
			GradientFillProtos.GradientFill.Stop stop = iter.next();
			// Each wrapper holds a builder copied from the stored stop, so editing the returned
			// stops does not change this gradient.
			GradientStop gradientStop = new GradientStop(stop.toBuilder());
			stopList.add(gradientStop);

		}
		return stopList;
	}

	/**
	 * Sets the Rotate angle of the GradientFill.
	 * 
	 * @param angle
	 *            angle to the gradient fill.
	 */
	public void setRotateAngle(int angle) {
		// The angle is stored without normalization, so values outside 0 to 360 are kept as given.
		gradientFillBuilder.setRotate(angle);
	}

	/**
	 * Returns the Rotate angle of the GradientFill.
	 * 
	 * @return integer value.
	 */
	public int getRotateAngle() {
		return gradientFillBuilder.getRotate();
	}
}
