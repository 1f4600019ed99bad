package com.brirovio.sdk;

import com.zoho.shapes.DimensionProtos;
import com.zoho.shapes.PositionProtos;
import com.zoho.shapes.PropertiesProtos;
import com.zoho.shapes.TransformProtos;
import com.zoho.show.AnimationListProtos;
import java.util.List;

/**
 * Base for shapes whose size and position are stored in the transform of the properties builder
 * each subclass returns.
 */
public abstract class Element {
	
	private PropertiesProtos.Properties.Builder propsBuilder;

	abstract PropertiesProtos.Properties.Builder getPropsBuilder();
	abstract ShapeNodeType getType();
	
	/**
	 * Set the dimension of the shapes
	 * 
	 * @param width
	 *            width of shape
	 * @param height
	 *            height of shape
	 */
	void setDimension(float width, float height) {
		// The builder is cached here; the getters below ask the subclass for it afresh.
		propsBuilder = getPropsBuilder();
		// The nested builders edit the properties in place, so no setter needs to be called back.
		TransformProtos.Transform.Builder transform = propsBuilder.getTransformBuilder();
		DimensionProtos.Dimension.Builder dimension = transform.getDimBuilder();
		dimension.setHeight(height);
		dimension.setWidth(width);
	}

	/**
	 * Set the position of the shape
	 * 
	 * @param left  : left offset value
	 * @param top   : top offset value
	 * @param zindex   : z order value
	 */
	protected void setPosition(float left, float top, int zindex) {
		propsBuilder = getPropsBuilder();
		TransformProtos.Transform.Builder transform = propsBuilder.getTransformBuilder();
		PositionProtos.Position.Builder position = transform.getPosBuilder();
		position.setLeft(left);
		position.setTop(top);
		position.setZindex(zindex);
	}

	/**
	 * Drops the animation-list entries of an animation: its own, by anim id, and those of the
	 * background, paragraph, series or category parts made for it, which carry generated anim ids
	 * and name it as their parent.
	 */
	static void removeAnimationEntries(List<AnimationListProtos.AnimationList.Builder> entries, String animId) {
		entries.removeIf(entry -> entry.getAnimId().equals(animId) || entry.getParentId().equals(animId));
	}

	/**
	 * @return the width of the shape
	 */
	protected float getWidth() {
		return getPropsBuilder().getTransformBuilder().getDimBuilder().getWidth();
	}

	/**
	 * @return the height of the shape
	 */
	protected float getHeight() {
		return getPropsBuilder().getTransformBuilder().getDimBuilder().getHeight();
	}

	/**
	 * @return the left offset value of the shape
	 */
	protected float getLeft() {
		return getPropsBuilder().getTransformBuilder().getPosBuilder().getLeft();
	}

	/**
	 * @return the top offset of the shape
	 */
	protected float getTop() {
		return getPropsBuilder().getTransformBuilder().getPosBuilder().getTop();
	}

	/**
	 * @return the Z order of the shape
	 */
	protected float getZIndex() {
		// The z index is stored as an int and widened to float on return.
		return getPropsBuilder().getTransformBuilder().getPosBuilder().getZindex();
	}
	
	
}
