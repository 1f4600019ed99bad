package com.brirovio.sdk;

import com.zoho.shapes.GradientFillProtos;

/**
 * Class representing gradient stop.
 */
public class GradientStop {

	private GradientFillProtos.GradientFill.Stop.Builder stopBuilder = GradientFillProtos.GradientFill.Stop.newBuilder();

	protected GradientStop(GradientFillProtos.GradientFill.Stop.Builder stop) {
		// The given builder is shared rather than copied, so changes through either reference
		// affect both.
		stopBuilder = stop;
	}

	/**
	 * Constructor to create Gradient Stop.
	 * 
	 * @param color
	 *            color of the stop.
	 * @param position
	 *            position of the stop in gradient.
	 */
	public GradientStop(Color color, float position) {
		stopBuilder.setColor(color.getColor());
		// The position is stored exactly as given, with no range check.
		stopBuilder.setPosition(position);
	}

	/**
	 * @return GradientFillProtos.GradientFill.Stop.Builder
	 */
	protected GradientFillProtos.GradientFill.Stop.Builder getGradientStop() {
		return stopBuilder;
	}

}
