package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.FillProtos;
import com.zoho.shapes.SolidFillProtos;

/**
 * This class is about the object's background appearance color,gradient fill
 * and other fills.
 */
public class Fill {
	private FillProtos.Fill.Builder fillBuilder = FillProtos.Fill.newBuilder();

	/**
	 * Constructor to initialize Fill.
	 * 
	 * @param fillType
	 *            is a type of Fill.
	 * 
	 * @throws Exception
	 */
	public Fill(Fields.FillField.FillType fillType) throws Exception {
		// The type is set first because setGradientFill checks it and throws if it is not
		// GRADIENT.
		setType(fillType);
		if (Fields.FillField.FillType.SOLID == fillType) {
			Color color = new Color(ColorReference.ACCENT4);
			setSolidColor(color);
		}

		if (Fields.FillField.FillType.GRADIENT == fillType) {
			Color color = new Color(ColorReference.ACCENT4);

			// The default gradient has two stops, ACCENT4 and ACCENT1, both at position 1, with
			// angular type.
			GradientStop stop1 = new GradientStop(color, 1f);

			color = new Color(ColorReference.ACCENT1);
			GradientStop stop2 = new GradientStop(color, 1f);
			GradientStop stops[] = { stop1, stop2 };

			GradientFill gradientFill = new GradientFill(Fields.FillField.GradientFillType.ANGULAR, stops);
			setGradientFill(gradientFill);
		}
	}

	/**
	 * Constructor to create Fill Object by passing Builder argument.
	 * 
	 * @param fill
	 *            Fill.Builder argument
	 * 
	 */
	public Fill(FillProtos.Fill fill) {
		// The fill is copied into a new builder, so edits here do not change the message passed
		// in.
		fillBuilder = fill.toBuilder();
	}

	/**
	 * Returns the fill of Fill class.
	 * 
	 * @return Fill.Builder
	 */
	public FillProtos.Fill.Builder getFill() {
		return fillBuilder;
	}

	/**
	 * Sets the type of the fill.
	 * 
	 * @param fillType
	 *            Type of the fill.
	 */
	public void setType(Fields.FillField.FillType fillType) {
		fillBuilder.setType(fillType);
	}

	/**
	 * Sets solid color to the Fill.
	 * 
	 * @param color
	 *            Color to be set as solid fill
	 */
	public void setSolidColor(Color color) {
		// An existing solid fill is kept and only its color is replaced, so its other fields
		// survive.
		SolidFillProtos.SolidFill.Builder solidFill = fillBuilder.hasSolid() ? fillBuilder.getSolid().toBuilder() : SolidFillProtos.SolidFill.newBuilder();
		solidFill.setColor(color.getColor());
		fillBuilder.setSolid(solidFill);
	}

	/**
	 * Returns the type of the Fill.
	 * 
	 * @return Fields.FillField.FillType
	 */
	public Fields.FillField.FillType getType() {
		return fillBuilder.getType();
	}

	/**
	 * Sets gradient to the fill.
	 * 
	 * @param gradientFill
	 *            Gradient Fill object to set to Fill.
	 * @throws Exception
	 */
	public void setGradientFill(GradientFill gradientFill) throws Exception {
		// setType(GRADIENT) must come first; otherwise this throws and the gradient is not stored.
		if (fillBuilder.getType().equals(Fields.FillField.FillType.GRADIENT)) {
			fillBuilder.setGradient(gradientFill.getGradientFill().toBuilder());
		} else {
			throw new Exception("Sorry you should set the filltype as GRADIENT");
		}
	}

	/**
	 * Returns the gradient fill object.
	 * 
	 * @return GradientFill
	 */
	public GradientFill getGradientFill() {
		return new GradientFill(fillBuilder.getGradient());
	}

	/**
	 * Returns the solid color of the Fill.
	 * 
	 * @return A Color object.
	 * @throws Exception
	 */
	public Color getSolidColor() throws Exception {
		if (fillBuilder.getType().equals(Fields.FillField.FillType.SOLID)) {
			SolidFillProtos.SolidFill.Builder solidFill = fillBuilder.getSolid().toBuilder();
			return new Color(solidFill.getColor().toBuilder());
		} else {
			throw new Exception("Sorry you should set the filltype as SOLID");
		}
	}

	/**
	 * Sets the PictureFill to the fill.
	 * 
	 * @param pictureFill
	 *            PictureFill to set.
	 * @throws Exception
	 */
	public void setPictureFill(PictureFill pictureFill) throws Exception {
		// setType(PICT) must come first; otherwise this throws and the picture fill is not stored.
		if (fillBuilder.getType().equals(Fields.FillField.FillType.PICT)) {
			fillBuilder.setPict(pictureFill.getPictureFill());
		} else {
			throw new Exception("Sorry you should set the filltype as PICT");
		}
	}

	/**
	 * Returns PictureFill object.
	 * 
	 * @return PictureFill built from the picture fill of this fill.
	 */
	public PictureFill getPictureFill() {
		return new PictureFill(fillBuilder.getPict().toBuilder());
	}

}
