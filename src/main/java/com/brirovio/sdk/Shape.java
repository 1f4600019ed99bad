/*
 * Builds and edits one shape held entirely in a protobuf shape builder, which every method reads
 * from or writes back to; most setters copy the stored props or text body with toBuilder, change
 * one part and store the whole copy again. The first two constructors build a solid-filled,
 * solid-stroked preset shape with a default transform and one empty paragraph; the placeholder
 * constructor sets only the placeholder, editor flag and an empty text body; the message
 * constructor wraps an existing shape. Text methods mostly act on the first portion of the first
 * paragraph. Adding animations writes the animation and its data into props and each paragraph,
 * and queues animation-list entries in a public list, stamped with the shape's random drawing id;
 * paragraphs and text boxes handed in move their queued entries into that same list.
 */
package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.AnimationDataProtos;
import com.zoho.shapes.AnimationProtos;
import com.zoho.shapes.AnimationTriggerProtos;
import com.zoho.shapes.DimensionProtos;
import com.zoho.shapes.DisplayAnimationProtos;
import com.zoho.shapes.EditorCompatibleProtos;
import com.zoho.shapes.EffectsProtos;
import com.zoho.shapes.NonVisualDrawingPropsProtos;
import com.zoho.shapes.NonVisualPropsProtos;
import com.zoho.shapes.NonVisualShapeDrawingPropsProtos;
import com.zoho.shapes.NonVisualShapePropsProtos;
import com.zoho.shapes.ParaStyleProtos;
import com.zoho.shapes.ParagraphProtos;
import com.zoho.shapes.PlaceHolderProtos;
import com.zoho.shapes.PortionProtos;
import com.zoho.shapes.PositionProtos;
import com.zoho.shapes.PresetProtos;
import com.zoho.shapes.PropertiesProtos;
import com.zoho.shapes.ShapeGeometryProtos;
import com.zoho.shapes.ShapeProtos;
import com.zoho.shapes.StrokeProtos;
import com.zoho.shapes.StyleAnimationProtos;
import com.zoho.shapes.TextBodyProtos;
import com.zoho.shapes.TransformProtos;
import com.zoho.show.AnimationListProtos;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Shape extends Element{

	/**
	 * All state of the shape lives here; setShapeBuilder swaps it out wholesale, and
	 * getShapeBuilder hands out this live builder.
	 */
	private ShapeProtos.Shape.Builder shapeBuilder;
	/**
	 * Only addAnimation reads this, to refuse master slides; while it is null that check is
	 * skipped.
	 */
	private Slide parent = null;
	/**
	 * Stays -1 until setIndex is called; nothing in this class reads it apart from getIndex.
	 */
	private int index = -1;
	/**
	 * Queued animation-list entries whose shape id is this shape's drawing id; each addAnimation
	 * call adds two entries plus one per paragraph, and addParagraph, updateParagraph and
	 * setTextBox move entries in from their argument.
	 */
	public List<AnimationListProtos.AnimationList.Builder> arrayListMap = new ArrayList<>();

	/**
	 * 
	 * creating rectangle shape
	 * 
	 * @throws Exception
	 */
	public Shape() throws Exception {
		// The props are assembled in a local builder and stored at the setProps call below;
		// setDimension and setPosition must run after that store, since they edit the stored props
		// and a later setProps of the local builder would replace their result.
		shapeBuilder = ShapeProtos.Shape.newBuilder();
		NonVisualShapePropsProtos.NonVisualShapeProps.Builder nvSpProps = getNVShapeProps();
		// The drawing id made here is a fresh random UUID, and it becomes the shape id in every
		// animation-list entry this shape queues.
		shapeBuilder.setNvOProps(nvSpProps);

		PropertiesProtos.Properties.Builder properties = PropertiesProtos.Properties.newBuilder();
		TransformProtos.Transform.Builder transform = TransformProtos.Transform.newBuilder();
		properties.setTransform(transform);

		// Default fill is a solid colour taken from the ACCENT1 theme reference.
		Fill fill = new Fill(Fields.FillField.FillType.SOLID);
		Color color = new Color(ColorReference.ACCENT1);
		fill.setSolidColor(color);
		properties.setFill(fill.getFill());

		Stroke stroke = new Stroke(Fields.StrokeField.StrokeType.SOLID);
		StrokeProtos.Stroke.Builder strokeBuilder = stroke.getStroke();
		properties.setStroke(strokeBuilder);

		ShapeGeometryProtos.ShapeGeometry.Builder shapeGeo = getShapeGeometry(Fields.GeometryField.PresetShapeGeometry.RECT);
		properties.setGeom(shapeGeo);
		shapeBuilder.setProps(properties);

		// Defaults give a 500 by 100 shape at left 230, top 214 and z-index 1; the int arguments
		// widen to the float parameters.
		setDimension(500, 100);
		setPosition(230f, 214f, 1);

		EditorCompatibleProtos.EditorCompatible.Builder editComp = EditorCompatibleProtos.EditorCompatible.newBuilder();
		// Both content-building constructors and the placeholder constructor set this editor flag
		// to true.
		editComp.setHtmlbox(true);
		shapeBuilder.setEdit(editComp);

		// One paragraph with one portion that holds no text; addParagraph detects exactly this
		// shape and clears it before appending.
		TextBodyProtos.TextBody.Builder textBody = TextBodyProtos.TextBody.newBuilder();
		ParagraphProtos.Paragraph.Builder para = ParagraphProtos.Paragraph.newBuilder();
		PortionProtos.Portion.Builder portion = PortionProtos.Portion.newBuilder();
		para.addPortions(portion);
		textBody.addParas(para);

		shapeBuilder.setTextBody(textBody);

		arrayListMap = new ArrayList<>();
	}

	/**
	 * 
	 * For PresetShape ex);oval, rect etc
	 * 
	 * @param presetType
	 * 
	 *            preset geometry of the shape.
	 * 
	 * @throws Exception
	 * 
	 */
	public Shape(Fields.GeometryField.PresetShapeGeometry presetType) throws Exception {
		// Same steps as the no-argument constructor except that the geometry preset comes from the
		// argument, so a change to the defaults must be made in both.
		shapeBuilder = ShapeProtos.Shape.newBuilder();
		NonVisualShapePropsProtos.NonVisualShapeProps.Builder nvSpProps = getNVShapeProps();
		shapeBuilder.setNvOProps(nvSpProps);

		PropertiesProtos.Properties.Builder properties = PropertiesProtos.Properties.newBuilder();
		TransformProtos.Transform.Builder transform = TransformProtos.Transform.newBuilder();
		properties.setTransform(transform);

		Fill fill = new Fill(Fields.FillField.FillType.SOLID);
		Color color = new Color(ColorReference.ACCENT1);
		fill.setSolidColor(color);
		properties.setFill(fill.getFill());

		Stroke stroke = new Stroke(Fields.StrokeField.StrokeType.SOLID);
		StrokeProtos.Stroke.Builder strokeBuilder = stroke.getStroke();
		properties.setStroke(strokeBuilder);

		ShapeGeometryProtos.ShapeGeometry.Builder shapeGeo = getShapeGeometry(presetType);
		properties.setGeom(shapeGeo);
		shapeBuilder.setProps(properties);

		setDimension(500, 100);
		setPosition(230f, 214f, 1);
		EditorCompatibleProtos.EditorCompatible.Builder editComp = EditorCompatibleProtos.EditorCompatible.newBuilder();
		editComp.setHtmlbox(true);
		shapeBuilder.setEdit(editComp);
		TextBodyProtos.TextBody.Builder textBody = TextBodyProtos.TextBody.newBuilder();
		ParagraphProtos.Paragraph.Builder para = ParagraphProtos.Paragraph.newBuilder();
		PortionProtos.Portion.Builder portion = PortionProtos.Portion.newBuilder();
		para.addPortions(portion);
		textBody.addParas(para);
		shapeBuilder.setTextBody(textBody);
		arrayListMap = new ArrayList<>();
	}

	/**
	 * The builder is stored as given, so later edits made here also change the caller's builder
	 * object.
	 */
	protected void setShapeBuilder(ShapeProtos.Shape.Builder sBuilder) {
		this.shapeBuilder = sBuilder;
	}

	/**
	 * Changes made through the returned builder show up in this shape at once, since no copy is
	 * taken.
	 */
	public ShapeProtos.Shape.Builder getShapeBuilder() {
		return shapeBuilder;
	}

	/**
	 * 
	 * @return
	 * 
	 *         NonVisualShapeProps object
	 * 
	 */
	private NonVisualShapePropsProtos.NonVisualShapeProps.Builder getNVShapeProps() {
		// Each call makes a new random id, so two shapes built by the constructors get different
		// drawing ids; the non-visual props are left without a placeholder, which makes
		// isPlaceHolder false.
		NonVisualShapePropsProtos.NonVisualShapeProps.Builder nvSpProps = NonVisualShapePropsProtos.NonVisualShapeProps.newBuilder();

		NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDrawPr = NonVisualDrawingPropsProtos.NonVisualDrawingProps.newBuilder();
		String uniqueID = UUID.randomUUID().toString();
		nvDrawPr.setId(uniqueID);
		nvSpProps.setNvDProps(nvDrawPr);

		NonVisualPropsProtos.NonVisualProps.Builder nvProps = NonVisualPropsProtos.NonVisualProps.newBuilder();
		nvSpProps.setNvProps(nvProps);

		return nvSpProps;

	}

	/**
	 * 
	 * @param presetType
	 *            preset geometry
	 * 
	 * @return ShapeGeometry object
	 * 
	 */
	private ShapeGeometryProtos.ShapeGeometry.Builder getShapeGeometry(Fields.GeometryField.PresetShapeGeometry presetType) {
		// The geometry type is marked PRESET and the preset type comes from the argument;
		// setGeometry repeats these two steps on existing geometry.
		ShapeGeometryProtos.ShapeGeometry.Builder shapeGeo = ShapeGeometryProtos.ShapeGeometry.newBuilder();
		shapeGeo.setType(Fields.GeometryField.ShapeGeometryType.PRESET);
		PresetProtos.Preset.Builder preset = PresetProtos.Preset.newBuilder();
		preset.setType(presetType);
		shapeGeo.setPreset(preset);

		return shapeGeo;
	}

	/**
	 * 
	 * Get the ShapeProperties
	 * 
	 * @return Properties.Builder object
	 * 
	 */
	@Override
	PropertiesProtos.Properties.Builder getPropsBuilder() {
		// Unlike the setters, this hands out the nested builder of the stored props, so edits
		// through it go straight into shapeBuilder.
		return shapeBuilder.getPropsBuilder();
	}

	/**
	 * 
	 * @return ShapeNodeType's Shape Type
	 * 
	 */
	@Override
	ShapeNodeType getType() {
		// Fixed to SHAPE for every instance, whichever constructor made it.
		return ShapeNodeType.SHAPE;
	}

	/**
	 *
	 * This method helps to set the dimension of the shapes.
	 * 
	 * @param width
	 *            Shape's Width
	 * 
	 * @param height
	 *            Shape's Height
	 * 
	 */
	public void setDimension(float width, float height) {
		// The transform and dimension are nested builders of the copied props, so position,
		// rotation and flip stay as they were and only height and width change.
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransformBuilder();
		DimensionProtos.Dimension.Builder dimension = transform.getDimBuilder();
		dimension.setHeight(height);
		dimension.setWidth(width);
		transform.setDim(dimension);

		properties.setTransform(transform);
		shapeBuilder.setProps(properties);
	}

	/**
	 *
	 * This method helps to set the position of the shapes.
	 *
	 * @param left
	 *            X coordinate of Shape
	 * 
	 * @param top
	 *            Y coordinate of Shape
	 * 
	 * @param zindex
	 *            Shape's depth order
	 * 
	 */
	public void setPosition(float left, float top, int zindex) {
		// The position is built fresh rather than copied, so fields of the stored position other
		// than left, top and z-index are not kept.
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
		PositionProtos.Position.Builder position = PositionProtos.Position.newBuilder();
		position.setLeft(left);
		position.setTop(top);
		position.setZindex(zindex);
		transform.setPos(position);

		properties.setTransform(transform);
		shapeBuilder.setProps(properties);
	}

	/**
	 * 
	 * @param rotation
	 *            rotation of Shape
	 * 
	 */
	public void setRotation(int rotation) {
		// Only the rotation changes; dimension, position and flip come along in the copied
		// transform.
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
		transform.setRotate(rotation);
		properties.setTransform(transform);
		shapeBuilder.setProps(properties);
	}

	/**
	 * 
	 * To Flip the Shape around the Orientations.
	 * 
	 * @param horizantal
	 *            axis
	 * 
	 * @param vertical
	 *            axis
	 * 
	 */
	public void setFlip(boolean horizantal, boolean vertical) {
		// Both flags are written on each call, so passing false removes a flip set earlier.
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
		transform.setFliph(horizantal);
		transform.setFlipv(vertical);
		properties.setTransform(transform);
		shapeBuilder.setProps(properties);
	}

	/**
	 * 
	 * To Create PlaceHolder Shape.
	 * 
	 * @param placeHolderType
	 * 
	 */
	public Shape(Fields.ShapeField.PlaceHolderType placeHolderType) {
		// No props are set here, so transform, fill, stroke and geometry stay at proto defaults
		// until a setter runs; the text body has no paragraphs, so getText and getPortionProps
		// throw IndexOutOfBoundsException until text or a paragraph is added.
		shapeBuilder = ShapeProtos.Shape.newBuilder();
		NonVisualShapePropsProtos.NonVisualShapeProps.Builder nvSpProps = getNVShapeProps(placeHolderType);
		shapeBuilder.setNvOProps(nvSpProps);

		EditorCompatibleProtos.EditorCompatible.Builder editComp = EditorCompatibleProtos.EditorCompatible.newBuilder();
		editComp.setHtmlbox(true);
		shapeBuilder.setEdit(editComp);

		TextBodyProtos.TextBody.Builder textBody = TextBodyProtos.TextBody.newBuilder();
		shapeBuilder.setTextBody(textBody);
	}

	/**
	 * 
	 * @param phType
	 * 
	 * @return NonVisualShapeProps object
	 * 
	 */
	private NonVisualShapePropsProtos.NonVisualShapeProps.Builder getNVShapeProps(Fields.ShapeField.PlaceHolderType phType) {
		// Same random drawing id as the other variant, plus a placeholder of the given type that
		// isPlaceHolder and getPlaceHolderType read back.
		NonVisualShapePropsProtos.NonVisualShapeProps.Builder nvSpProps = NonVisualShapePropsProtos.NonVisualShapeProps.newBuilder();
		NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDrawPr = NonVisualDrawingPropsProtos.NonVisualDrawingProps.newBuilder();

		String uniqueID = UUID.randomUUID().toString();
		nvDrawPr.setId(uniqueID);
		nvSpProps.setNvDProps(nvDrawPr);

		NonVisualPropsProtos.NonVisualProps.Builder nvProps = NonVisualPropsProtos.NonVisualProps.newBuilder();
		PlaceHolderProtos.PlaceHolder.Builder ph = PlaceHolderProtos.PlaceHolder.newBuilder();
		ph.setType(phType);
		nvProps.setPlaceHolder(ph);
		nvSpProps.setNvProps(nvProps);

		return nvSpProps;
	}

	/**
	 * 
	 * @param paragraph
	 * 
	 */
	public void addParagraph(Paragraph paragraph) {
		// A shape without a text body, such as one wrapped from a message, gets a new empty body
		// here.
		TextBodyProtos.TextBody.Builder textBody = shapeBuilder.hasTextBody() ? shapeBuilder.getTextBody().toBuilder() : TextBodyProtos.TextBody.newBuilder();
		// A single paragraph with no portion, or whose first portion has no text, is the empty
		// placeholder made by the constructors. It is cleared so the first added paragraph becomes
		// paragraph 0 rather than paragraph 1.
		if (textBody.getParasList().size() == 1) {
			if (textBody.getParas(0).getPortionsCount() == 0 || !textBody.getParas(0).getPortions(0).hasT()) {
				textBody.clearParas();
			}
		}
		// The paragraph's own entry builders are restamped in place and shared with this list, so
		// the paragraph's copies carry this shape's id too.
		if (paragraph.arrayListMap.size() != 0) {
			for (int i = 0; i < paragraph.arrayListMap.size(); i++) {
				AnimationListProtos.AnimationList.Builder animList = paragraph.arrayListMap.get(i);
				animList.setShapeId(shapeBuilder.getNvOProps().getNvDProps().getId());
				arrayListMap.add(animList);
			}
		}
		// Appended at the end; the paragraph's own index is not used. Example: after a
		// content-building constructor the empty paragraph is cleared, so the first add leaves one
		// paragraph at index 0.
		textBody.addParas(paragraph.getParagraph());
		shapeBuilder.setTextBody(textBody);
	}

	/**
	 * 
	 * @param paragraph
	 * 
	 *            object
	 * 
	 */
	public void updateParagraph(Paragraph paragraph) {
		// Entries are moved before the write below, so they stay queued even if the index then
		// proves out of range.
		if (paragraph.arrayListMap.size() != 0) {
			for (int i = 0; i < paragraph.arrayListMap.size(); i++) {
				AnimationListProtos.AnimationList.Builder animList = paragraph.arrayListMap.get(i);
				animList.setShapeId(shapeBuilder.getNvOProps().getNvDProps().getId());
				arrayListMap.add(animList);
			}
		}
		TextBodyProtos.TextBody.Builder textBody = shapeBuilder.getTextBody().toBuilder();
		
		textBody.getParasList();
		// The index must name an existing paragraph, as the ones from getParagraphs do; otherwise
		// the repeated-field set throws IndexOutOfBoundsException.
		textBody.setParas(paragraph.getIndex(), paragraph.getParagraph());
		shapeBuilder.setTextBody(textBody);
	}

	/**
	 * 
	 * @return Paragraph's
	 * 
	 */
	public List<Paragraph> getParagraphs() {
		// Each wrapper records its position and this shape as parent, which updateParagraph later
		// uses to write back; positions go stale once addParagraph or setText changes the list.
		TextBodyProtos.TextBody.Builder textBody = shapeBuilder.getTextBody().toBuilder();
		List<ParagraphProtos.Paragraph> paragraphList = textBody.getParasList();
		List<Paragraph> paragraphObjList = new ArrayList<Paragraph>();
		for (int i = 0; i < paragraphList.size(); i++) {
			ParagraphProtos.Paragraph para = paragraphList.get(i);
			Paragraph paragraphObj = new Paragraph(para);
			paragraphObj.setIndex(i);
			paragraphObj.setParent(this);
			paragraphObjList.add(paragraphObj);
		}
		return paragraphObjList;
	}

	/**
	 * 
	 * To change shape to Textbox.
	 * 
	 * @param textbox
	 * 
	 */
	public void setTextBox(TextBox textbox) {
		// Same restamping and moving of entries as in addParagraph.
		if (textbox.arrayListMap.size() != 0) {
			for (int i = 0; i < textbox.arrayListMap.size(); i++) {
				AnimationListProtos.AnimationList.Builder animList = textbox.arrayListMap.get(i);
				animList.setShapeId(shapeBuilder.getNvOProps().getNvDProps().getId());
				arrayListMap.add(animList);
			}
		}
		// A new non-visual shape drawing props object replaces any stored one, so only its textbox
		// flag survives; then the whole text body is replaced with the text box's.
		NonVisualShapePropsProtos.NonVisualShapeProps.Builder nvSpProps = shapeBuilder.getNvOProps().toBuilder();
		NonVisualShapeDrawingPropsProtos.NonVisualShapeDrawingProps.Builder nvODProps = NonVisualShapeDrawingPropsProtos.NonVisualShapeDrawingProps.newBuilder();
		nvODProps.setTextbox(true);
		nvSpProps.setNvODProps(nvODProps);
		shapeBuilder.setNvOProps(nvSpProps);
		shapeBuilder.setTextBody(textbox.getTextBody());
	}

	/**
	 * 
	 * @return TxtBox
	 * 
	 */
	public TextBox getTextBox() {
		// Shapes from any constructor here have a text body, so null only comes from a wrapped
		// message or builder that lacks one.
		if (!shapeBuilder.hasTextBody()) {
			return null;
		}
		// The TextBox gets the stored message, so changes to it only reach the shape through
		// setTextBox.
		return new TextBox(shapeBuilder.getTextBody());
	}

	/**
	 * 
	 * @param text
	 * 
	 */
	public void setText(String text) {
		// All paragraphs are replaced by one paragraph with one portion; list styles are kept, but
		// paragraph styles and any other portions are dropped. Example: paragraphs "A" and "B"
		// followed by setText("C") leave one paragraph "C".
		TextBodyProtos.TextBody.Builder textBody = shapeBuilder.getTextBody().toBuilder();
		ParagraphProtos.Paragraph.Builder paragraph = ParagraphProtos.Paragraph.newBuilder();
		PortionProtos.Portion.Builder portionBuilder = PortionProtos.Portion.newBuilder();

		portionBuilder.setT(text);

		// The portion props of the current first portion are carried over, so replacing the text
		// keeps its formatting. A text body with no paragraph or portion has none to carry.
		if (textBody.getParasCount() > 0 && textBody.getParas(0).getPortionsCount() > 0) {
			// getPortionProps reads shapeBuilder, which still holds the old text because the new
			// body is stored only at the end of this method.
			portionBuilder.setProps(getPortionProps().getPortionProperties());
		}

		paragraph.addPortions(portionBuilder);

		textBody.clearParas();
		textBody.addParas(paragraph);

		shapeBuilder.setTextBody(textBody);
	}

	/**
	 * 
	 * @return Text
	 * 
	 * @throws IndexOutOfBoundsException
	 * 
	 */
	public String getText() {
		return shapeBuilder.getTextBody().getParas(0).getPortions(0).getT();
	}

	/**
	 * 
	 * @param props
	 * 
	 */
	public void setPortionProps(PortionProperties props) {

		// Only the first portion of the first paragraph is changed; an existing first paragraph
		// must hold a portion, or getPortions(0) throws IndexOutOfBoundsException.
		TextBodyProtos.TextBody.Builder textBody = shapeBuilder.hasTextBody() ? shapeBuilder.getTextBody().toBuilder() : TextBodyProtos.TextBody.newBuilder();

		List<ParagraphProtos.Paragraph> parasList = textBody.getParasList();
		// When there are no paragraphs, a new paragraph is built with the portion at index 0 that
		// the lookup below reads.
		ParagraphProtos.Paragraph.Builder paragraph = parasList.isEmpty() ? ParagraphProtos.Paragraph.newBuilder().addPortions(PortionProtos.Portion.newBuilder()) : textBody.getParas(0).toBuilder();

		paragraph.getPortionsList();
		PortionProtos.Portion.Builder portionBuilder = paragraph.getPortions(0).toBuilder();
		portionBuilder.setProps(props.getPortionProperties());

		paragraph.setPortions(0, portionBuilder);
		if (!parasList.isEmpty()) {
			textBody.setParas(0, paragraph);
		} else {
			textBody.addParas(paragraph);
		}
		shapeBuilder.setTextBody(textBody);
	}

	/**
	 * 
	 * @return PortionProperties
	 * 
	 */
	public PortionProperties getPortionProps() {
		// Throws IndexOutOfBoundsException when there is no first paragraph or first portion; the
		// returned props come from a copy, so edits reach the shape only through setPortionProps.
		TextBodyProtos.TextBody.Builder textBody = shapeBuilder.getTextBody().toBuilder();
		textBody.getParasList();
		ParagraphProtos.Paragraph.Builder paragraph = textBody.getParas(0).toBuilder();

		paragraph.getPortionsList();
		PortionProtos.Portion.Builder portionBuilder = paragraph.getPortions(0).toBuilder();

		return new PortionProperties(portionBuilder.getProps());
	}

	/**
	 * 
	 * To set the Paragraph style for the particular paragraph
	 * 
	 * @param parastyle
	 * 
	 */
	public void setParaStyle(ParagraphStyle parastyle) {
		// The style goes on the first paragraph only; with no paragraph a new one is added without
		// any portion, after which getText and getPortionProps throw.
		TextBodyProtos.TextBody.Builder textBody = shapeBuilder.hasTextBody() ? shapeBuilder.getTextBody().toBuilder() : TextBodyProtos.TextBody.newBuilder();

		List<ParagraphProtos.Paragraph> parasList = textBody.getParasList();
		ParagraphProtos.Paragraph.Builder paragraph = parasList.isEmpty() ? ParagraphProtos.Paragraph.newBuilder() : textBody.getParas(0).toBuilder();

		paragraph.setStyle(parastyle.getParagraphStyle());
		if (!parasList.isEmpty()) {
			textBody.setParas(0, paragraph);
		} else {
			textBody.addParas(paragraph);
		}
		shapeBuilder.setTextBody(textBody);
	}

	/**
	 * 
	 * To get the Paragraph style for the particular paragraph
	 * 
	 * @return ParagraphStyle
	 * 
	 */
	public ParagraphStyle getParaStyle() {
		// A missing text body or paragraph yields the default paragraph style instead of an error.
		TextBodyProtos.TextBody.Builder textBody = shapeBuilder.getTextBody().toBuilder();
		List<ParagraphProtos.Paragraph> parasList = textBody.getParasList();
		ParagraphProtos.Paragraph.Builder paragraph = parasList.isEmpty() ? ParagraphProtos.Paragraph.newBuilder() : textBody.getParas(0).toBuilder();
		return new ParagraphStyle(paragraph.getStyle());
	}

	/**
	 * 
	 * To set the ParagraphStyle for the particular	Level
	 * 
	 * @param parastyle
	 * 
	 * @param level
	 * 
	 */
	public void setParaStyleForLevel(ParagraphStyle parastyle, int level) {
		// Example: with no list styles and level 2, the loop adds three empty styles at 0, 1 and
		// 2, and the set replaces the one at 2.
		TextBodyProtos.TextBody.Builder textBody = shapeBuilder.getTextBody().toBuilder();
		// Overwrites the list style at that level; levels not yet in the list are added empty
		// first.
		while (textBody.getListStylesCount() <= level) {
			textBody.addListStyles(ParaStyleProtos.ParaStyle.newBuilder());
		}
		textBody.setListStyles(level, parastyle.getParagraphStyle());
		shapeBuilder.setTextBody(textBody);
	}

	/**
	 * 
	 * To get the Paragraph style for particular Level
	 * 
	 * @param level
	 * 
	 * @return ParagraphStyle
	 * 
	 */
	public ParagraphStyle getParaStyleForLevel(int level) {
		// There is no padding here, so a level outside 0 to count-1 throws
		// IndexOutOfBoundsException.
		List<ParaStyleProtos.ParaStyle> paraStyleList = shapeBuilder.getTextBody().getListStylesList();
		return new ParagraphStyle(paraStyleList.get(level));

	}

	/**
	 * 
	 * To Create the shape object from the ShapeBuilder.
	 * 
	 * @param shape
	 * 
	 */
	public Shape(ShapeProtos.Shape shape) {
		// The builder is made from the message, so later edits leave the passed message as it was;
		// parent stays null, index -1 and the entry list empty.
		this.shapeBuilder = shape.toBuilder();

	}

	/**
	 * 
	 * To set Fill for Shape
	 * 
	 * @param fill
	 * 
	 */
	public void setFill(Fill fill) {
		// The whole fill is replaced; stroke, geometry, transform and the rest of the props are
		// kept.
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		properties.setFill(fill.getFill());
		shapeBuilder.setProps(properties);
	}

	/**
	 * 
	 * To get the Fill Properties of Shape
	 * 
	 * @return Fill
	 *
	 */
	public Fill getFill() {
		// The Fill wraps the stored fill; changes to it apply only after setFill.
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		return new Fill(properties.getFill());
	}

	/**
	 * 
	 * To set Stroke for Shape
	 * 
	 * @param stroke
	 * 
	 *
	 */
	public void setStroke(Stroke stroke) {
		// The whole stroke is replaced; the other props are kept.
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		properties.setStroke(stroke.getStroke());
		shapeBuilder.setProps(properties);
	}

	/**
	 * 
	 * To get the Stroke for Shape
	 * 
	 * @return Stroke
	 * 
	 */
	public Stroke getStroke() {
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		// As with getFill, the returned Stroke reaches the shape only through setStroke.
		return new Stroke(properties.getStroke());
	}

	/**
	 * 
	 * To set Shape Geometry Type.
	 * 
	 * @param presetType
	 *
	 */
	public void setGeometry(Fields.GeometryField.PresetShapeGeometry presetType) {
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		// The existing geometry and preset are copied, so only the type and the preset type change
		// and their other fields stay.
		ShapeGeometryProtos.ShapeGeometry.Builder shapeGeo = shapeBuilder.getProps().getGeom().toBuilder();
		shapeGeo.setType(Fields.GeometryField.ShapeGeometryType.PRESET);
		PresetProtos.Preset.Builder preset = shapeGeo.getPreset().toBuilder();
		preset.setType(presetType);
		shapeGeo.setPreset(preset);
		properties.setGeom(shapeGeo);
		shapeBuilder.setProps(properties);
	}

	/**
	 * 
	 * To set Shadow to Shape
	 * 
	 * @param shadow
	 *
	 */
	public void setShadow(Shadow shadow) {
		// Only the shadow inside effects is replaced, so a reflection set earlier is kept.
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		EffectsProtos.Effects.Builder effects = properties.getEffects().toBuilder();
		effects.setShadow(shadow.getShadow());

		properties.setEffects(effects);
		shapeBuilder.setProps(properties);
	}

	/**
	 * 
	 * To get Shadow of Shape
	 * 
	 * @return Shadow
	 * 
	 */
	public Shadow getShadow() {
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		EffectsProtos.Effects.Builder effects = properties.getEffects().toBuilder();
		// Read from a copy; changes apply only through setShadow.
		return new Shadow(effects.getShadow());
	}

	/**
	 * 
	 * To set Reflection to the shape
	 * 
	 * @param reflection
	 * 
	 *
	 */
	public void setReflection(Reflection reflection) {
		// Only the reflection inside effects is replaced, so the shadow is kept.
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		EffectsProtos.Effects.Builder effects = properties.getEffects().toBuilder();
		effects.setReflection(reflection.getReflection());
		properties.setEffects(effects);
		shapeBuilder.setProps(properties);
	}

	/**
	 * 
	 * To get Reflection of Shape
	 * 
	 * @return Reflection 
	 * 
	 */
	public Reflection getReflection() {
		PropertiesProtos.Properties.Builder properties = shapeBuilder.getProps().toBuilder();
		EffectsProtos.Effects.Builder effects = properties.getEffects().toBuilder();
		// The wrapper gets a new builder, so edits to it do not reach the shape without
		// setReflection.
		return new Reflection(effects.getReflection().toBuilder());
	}

	/**
	 * 
	 * returns the bool value
	 * 
	 * @return Shape is PlaceHolderType or not 
	 * 
	 */
	public boolean isPlaceHolder() {
		// True only when non-visual props exist and hold a placeholder; the content-building
		// constructors set non-visual props without one, so their shapes give false.
		boolean isPlaceHolder = false;
		NonVisualShapePropsProtos.NonVisualShapeProps nvSpProps = shapeBuilder.getNvOProps();
		if (nvSpProps.hasNvProps()) {
			NonVisualPropsProtos.NonVisualProps nvProps = nvSpProps.getNvProps();
			if (nvProps.hasPlaceHolder()) {
				isPlaceHolder = true;
			}
		}
		return isPlaceHolder;
	}

	/**
	 * 
	 * @return 
	 *            PlaceHolderType value for the corresponding shape
	 *
	 */
	public Fields.ShapeField.PlaceHolderType getPlaceHolderType() {
		// Returns null rather than a default type for shapes that are not placeholders, including
		// those where isPlaceHolder is false.
		NonVisualShapePropsProtos.NonVisualShapeProps nvSpProps = shapeBuilder.getNvOProps();
		if (nvSpProps.hasNvProps()) {
			NonVisualPropsProtos.NonVisualProps nvProps = nvSpProps.getNvProps();
			if (nvProps.hasPlaceHolder()) {
				PlaceHolderProtos.PlaceHolder placeHolder = nvProps.getPlaceHolder();
				return placeHolder.getType();
			}
		}
		return null;
	}

	/**
	 * 
	 * This method helps to add animation to the shapes. 
	 * 
	 * @param shapeAnimation
	 * 
	 * @throws Exception
	 * 
	 * @return Animation ID
	 * 
	 */
	public String addAnimation(ShapeAnimation shapeAnimation) throws Exception {
		// With no parent set, the master check does not run and the animation is added.
		Slide slide = getParent();
		if (slide != null && slide.isMaster()) {
			throw new Exception("Sorry.Can't add animation to shape for the master");
		}
		PropertiesProtos.Properties.Builder props = shapeBuilder.getProps().toBuilder();
		// Index -1 appends; any other index replaces the animation at that position, as
		// ShapeAnimation objects from getAnimations carry. anim and animData are kept parallel by
		// using the same index for both.
		if (shapeAnimation.getIndex() == -1) {
			props.addAnim(shapeAnimation.getShapeAnimation());
		} else {
			props.setAnim(shapeAnimation.getIndex(), shapeAnimation.getShapeAnimation());
		}
		// The data built here is the background part, with a fresh random id and the animation's
		// own id as parent.
		AnimationDataProtos.AnimationData.Builder animData = getAnimData(shapeAnimation.getAnimationData());
		if (shapeAnimation.getIndex() == -1) {
			props.addAnimData(animData);
		} else {
			props.setAnimData(shapeAnimation.getIndex(), animData);
		}
		shapeBuilder.setProps(props);
		// Three kinds of entries are queued: the main one with the animation's id, a BG one for
		// the background data, and one PARA entry per paragraph. Example: two paragraphs give four
		// entries per call.
		AnimationListProtos.AnimationList.Builder animlist = AnimationListProtos.AnimationList.newBuilder();
		animlist.setShapeId(shapeBuilder.getNvOProps().getNvDProps().getId());
		animlist.setAnimId(shapeAnimation.getAnimationData().getAnimationData().getId());
		arrayListMap.add(animlist);

		AnimationListProtos.AnimationList.Builder bgAnimList = AnimationListProtos.AnimationList.newBuilder();
		bgAnimList.setShapeId(shapeBuilder.getNvOProps().getNvDProps().getId());
		bgAnimList.setAnimId(animData.getId());
		bgAnimList.setParentId(shapeAnimation.getAnimationData().getAnimationData().getId());
		AnimationListProtos.AnimationList.AnimationTarget.Builder target = AnimationListProtos.AnimationList.AnimationTarget.newBuilder();
		target.setNode(AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.BG);
		bgAnimList.setTarget(target);
		arrayListMap.add(bgAnimList);

		// Each paragraph gets its own data from a separate getAnimData call, so each has a
		// distinct random id.
		TextBodyProtos.TextBody.Builder textBody = shapeBuilder.getTextBody().toBuilder();
		List<ParagraphProtos.Paragraph> parasList = textBody.getParasList();
		for (int i = 0; i < parasList.size(); i++) {
			ParagraphProtos.Paragraph.Builder para = parasList.get(i).toBuilder();
			AnimationDataProtos.AnimationData.Builder animDatas = getAnimData(shapeAnimation.getAnimationData());

			AnimationListProtos.AnimationList.Builder animList = AnimationListProtos.AnimationList.newBuilder();	
			animList.setShapeId(shapeBuilder.getNvOProps().getNvDProps().getId());
			animList.setAnimId(animDatas.getId());
			animList.setParentId(shapeAnimation.getAnimationData().getAnimationData().getId());
			AnimationListProtos.AnimationList.AnimationTarget.Builder animtarget = AnimationListProtos.AnimationList.AnimationTarget.newBuilder();
			animtarget.setNode(AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.PARA);
			animList.setTarget(animtarget);
			// When updating, the animation data at the animation's index inside each paragraph is
			// replaced, by the same index rule as props.
			if (shapeAnimation.getIndex() == -1) {
				para.addAnimationDatas(animDatas);
			} else {
				// Replacing needs each paragraph to already hold data at that index; a paragraph
				// added after the animation holds none, and the set then throws
				// IndexOutOfBoundsException.
				para.setAnimationDatas(shapeAnimation.getIndex(), animDatas);
			}
			textBody.setParas(i, para);
			shapeBuilder.setTextBody(textBody);
			arrayListMap.add(animList);
		}
		// The id returned is the animation's own data id, not one of the random ids made for
		// background or paragraph data.
		return shapeAnimation.getAnimationData().getAnimationData().getId();
	}

	/**
	 * The variant builder is taken from the matching wrapper: ENTRY and EXIT pick their display
	 * animation, and any other type is treated as emphasis. A source without a trigger gets a
	 * WITHEFFECT start.
	 */
	private AnimationDataProtos.AnimationData.Builder getAnimData(AnimationData animationData) {
		AnimationDataProtos.AnimationData.Builder animData = AnimationDataProtos.AnimationData.newBuilder();
		animData.setId(UUID.randomUUID().toString());
		animData.setParentId(animationData.getAnimationData().getId());
		if (animationData.getType() == AnimationDataProtos.AnimationData.AnimationVariant.ENTRY) {
			DisplayAnimationProtos.DisplayAnimation.Builder displayAnim = animationData.getEntryAnimation().getEntryAnimationBuilder();
			animData.setEntry(displayAnim);
		} else if (animationData.getType() == AnimationDataProtos.AnimationData.AnimationVariant.EXIT) {
			DisplayAnimationProtos.DisplayAnimation.Builder displayAnim = animationData.getExitAnimation().getExitAnimationBuilder();
			animData.setExit(displayAnim);
		} else {
			StyleAnimationProtos.StyleAnimation.Builder displayAnim = animationData.getEmphasisAnimation().getEmphasisAnimationBuilder();
			animData.setEmphasis(displayAnim);
		}
		animData.setVariant(animationData.getType());
		AnimationTriggerProtos.AnimationTrigger.Builder animTrigger =null;
		if (!animationData.getAnimationData().hasTrigger()) {
			animTrigger = AnimationTriggerProtos.AnimationTrigger.newBuilder();
			animTrigger.setStart(Fields.AnimationField.AnimationStart.WITHEFFECT);
		} else {
			animTrigger = animationData.getAnimationData().getTrigger().toBuilder();
		}
		animData.setTrigger(animTrigger);
		return animData;
	}

	/**
	 * @return the Animation List of the shape;
	 */
	public List<ShapeAnimation> getAnimations() {
		// Each wrapper carries its list position, which makes addAnimation replace that position
		// instead of appending.
		List<AnimationProtos.Animation> animList = shapeBuilder.getProps().getAnimList();
		List<ShapeAnimation> animObjList = new ArrayList<ShapeAnimation>();
		for (int i = 0; i < animList.size(); i++) {
			AnimationProtos.Animation anim = animList.get(i);
			ShapeAnimation shapeAnimation = new ShapeAnimation(anim.toBuilder());
			shapeAnimation.setIndex(i);
			animObjList.add(shapeAnimation);
		}
		return animObjList;
	}
		
	/**
	 * This method helps to update the animation from the list of animation in the shape.
	 * 
	 * @param shapeAnim animation to update
	 * @throws Exception
	 */
	public void updateAnimation(ShapeAnimation shapeAnim) throws Exception{
		// The pending entries of this animation are dropped before re-adding; those of the other
		// animations stay queued.
		removeAnimationEntries(arrayListMap, shapeAnim.getShapeAnimation().getData().getId());
		// An animation from getAnimations keeps its index, so this re-add replaces the old entry
		// in place; with index -1 a second copy would be appended instead.
		addAnimation(shapeAnim);
	}
	
	/**
	 * To remove the animation from the list of animation in the shape.
	 * 
	 * @param shapeAnimation 
	 *            (to be delete).
	 */
	public void removeAnimation(ShapeAnimation shapeAnimation){
		// Matching is by data id; the animation and its parallel animData at the same index are
		// removed together so the two lists stay aligned.
		PropertiesProtos.Properties.Builder props = shapeBuilder.getProps().toBuilder();
		for(int i=0;i<props.getAnimList().size();i++){
			if(shapeAnimation.getShapeAnimation().getData().getId().equals(props.getAnim(i).getData().getId())){
				props.removeAnim(i);
				props.removeAnimData(i);
				// Stored before the paragraph pass because that pass edits shapeBuilder's text
				// body builder directly and must see the current state.
				shapeBuilder.setProps(props); 
				// Each paragraph drops the data that addAnimation put at the same index.
				for (int p = 0; p < shapeBuilder.getTextBody().getParasCount(); p++) {
					if (i < shapeBuilder.getTextBody().getParas(p).getAnimationDatasCount()) {
						shapeBuilder.getTextBodyBuilder().getParasBuilder(p).removeAnimationDatas(i);
					}
				}
			}
		}
		// Background and paragraph entries carry their own random ids and are found by their
		// parent id, the removed animation's id.
		removeAnimationEntries(arrayListMap, shapeAnimation.getShapeAnimation().getData().getId());
	}
	
	/**
	 * To set index of the shape.
	 * 
	 * @param index
	 *            of shape.
	 */	
	public void setIndex(int index){
		// Stored without any range check.
		this.index=index;
	}
	
	/**
	 * @return index of the shape.
	 */
	protected int getIndex(){
		return index;
	}

	/**
	 * To set parent of the shape.
	 * 
	 * @param slide
	 */
	public void setParent(Slide slide){
		// Only addAnimation reads this, to reject master slides; it is not checked or cleared
		// elsewhere.
		parent=slide;
	}
	
	/**
	 * @return parent slide of the shape.
	 */
	protected Slide getParent(){
		return parent;
	}
}
