/*
 * Builds a slide group element as a protobuf group-shape builder that holds other elements
 * (shapes, pictures, connectors and nested groups) together with the group's own properties and
 * animations. The constructor gives the group a random UUID drawing id and passes the elements to
 * getPropertiesForGroupShape. That method turns each element into a ShapeObject child and widens
 * the bounds held in minLeft, minTop, maxLeft and maxTop, then writes those bounds back as the
 * group's transform. The bounds fields outlive each call, so addElement only grows the box until
 * setElements resets them. addAnimation stores an animation and a derived animation data entry at
 * the same index and records two entries in arrayListMap, and each setter copies the group
 * properties, changes one field and writes them back.
 */
package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.AnimationDataProtos;
import com.zoho.shapes.AnimationProtos;
import com.zoho.shapes.AnimationTriggerProtos;
import com.zoho.shapes.ConnectorProtos;
import com.zoho.shapes.DimensionProtos;
import com.zoho.shapes.DisplayAnimationProtos;
import com.zoho.shapes.EffectsProtos;
import com.zoho.shapes.NonVisualDrawingPropsProtos;
import com.zoho.shapes.NonVisualGroupShapePropsProtos;
import com.zoho.shapes.PictureProtos;
import com.zoho.shapes.PositionProtos;
import com.zoho.shapes.PropertiesProtos;
import com.zoho.shapes.ShapeNodeTypeProtos;
import com.zoho.shapes.ShapeObjectProtos;
import com.zoho.shapes.ShapeProtos;
import com.zoho.shapes.StyleAnimationProtos;
import com.zoho.shapes.TransformProtos;
import com.zoho.show.AnimationListProtos;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
* This class can be used to create a new group from the other elements in the show document for better UI or easy manipulation.
*/
public class GroupShape extends Element 
{
	/**
	 * Holds the child ShapeObjects and the group's properties; getElements, the animation methods
	 * and every setter read or rewrite it, and getGroupShape hands out this same builder.
	 */
	public ShapeObjectProtos.ShapeObject.GroupShape.Builder groupShapeBuilder;
	/**
	 * Collects AnimationList entries, two for each addAnimation call; updateAnimation and
	 * removeAnimation drop the entries recorded for an animation id.
	 */
	protected List<AnimationListProtos.AnimationList.Builder> arrayListMap = new ArrayList<>();
    /**
     * Stays -1 until setIndex is called.
     */
    private int index = -1;
    private Slide parent = null;
	/**
	 * Running box in slide units: the smallest left and top and the largest right and bottom edges
	 * of every element measured since construction or the last setElements.
	 */
	private float minLeft = 0, minTop = 0, maxLeft = 0, maxTop = 0;
	/**
	 * zindex is only ever 1 and is written into the group position; boundsSeeded works as a flag
	 * that is 0 until the first element has been measured.
	 */
	private int zindex = 1,boundsSeeded = 0;

	/**
	* Constructs a GroupShape element object from the given elements.
	*
	* @param elements elements to set as children of the group element.<br/>
	*/
	public GroupShape(Element[] elements) throws Exception 
	{
		groupShapeBuilder = ShapeObjectProtos.ShapeObject.GroupShape.newBuilder();
		NonVisualGroupShapePropsProtos.NonVisualGroupShapeProps.Builder nvGroupShapeProps = NonVisualGroupShapePropsProtos.NonVisualGroupShapeProps.newBuilder();
		NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDrawPr = NonVisualDrawingPropsProtos.NonVisualDrawingProps.newBuilder();
		// The random id becomes the group's drawing id, and addAnimation uses it as the shapeId of
		// each animation list entry.
		String uniqueID = UUID.randomUUID().toString();
		nvDrawPr.setId(uniqueID);
		nvGroupShapeProps.setNvDProps(nvDrawPr);
		groupShapeBuilder.setNvOProps(nvGroupShapeProps);
		// Bounds start from the first element only because boundsSeeded is still 0 here.
		getPropertiesForGroupShape(elements);
	}

	// Adds the elements as children and sets the bounding transform of the group shape
	private void getPropertiesForGroupShape(Element[] elements) throws Exception
	{
		// An empty array adds no children but still rewrites the transform from the current
		// bounds, so an empty constructor call gives a 0 by 0 group at (0, 0).
		for (Element element : elements) 
		{
			ShapeNodeType shapeType = element.getType();
			// Elements earlier in the array have already been added to the builder and have
			// widened the bounds by the time this throws, but the group transform is not
			// rewritten.
			if (shapeType.equals(ShapeNodeType.CHART) || shapeType.equals(ShapeNodeType.TABLE)) 
			{
				throw new Exception("cant group graphic frame"); 
			}
			
			PropertiesProtos.Properties props = null;
			ShapeObjectProtos.ShapeObject.Builder shapeObj = ShapeObjectProtos.ShapeObject.newBuilder();
			// Each branch puts the element's proto into shapeObj and sets props, whose transform
			// feeds the bounds below.
			if (shapeType.equals(ShapeNodeType.SHAPE)) 
			{
				ShapeProtos.Shape.Builder shapeBuilder = ((Shape)element).getShapeBuilder();
				shapeObj.setShape(shapeBuilder);
				shapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.SHAPE);
				props = shapeBuilder.getProps();
			}
			else if (shapeType.equals(ShapeNodeType.PICTURE)) 
			{
				PictureProtos.Picture.Builder picture = ((Picture)element).getPicture();
				PropertiesProtos.Properties.Builder pictureProps = picture.getProps().toBuilder();
				TransformProtos.Transform.Builder transform = pictureProps.getTransform().toBuilder();
				// Only a picture that was never given a size gets the default 300 x 300 at (100, 200).
				if (!transform.hasDim()) {
					DimensionProtos.Dimension.Builder dimension = DimensionProtos.Dimension.newBuilder();				
					dimension.setWidth(300);
					dimension.setHeight(300);
					transform.setDim(dimension);
					PositionProtos.Position.Builder position = PositionProtos.Position.newBuilder();
					position.setLeft(100);
					position.setTop(200);
					position.setZindex(1);
					transform.setPos(position);
					pictureProps.setTransform(transform);
					picture.setProps(pictureProps);
				}
				shapeObj.setPicture(picture);				
				shapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.PICTURE);			
				// props is built from pictureProps, so the default 300 x 300 box also counts
				// toward the group bounds.
				props = pictureProps.build();
			}
			else if (shapeType.equals(ShapeNodeType.CONNECTOR)) 
			{
				ConnectorProtos.Connector.Builder connector = ((Connector)element).getConnector();
				props = connector.getProps();
				shapeObj.setConnector(connector);
				shapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.CONNECTOR);
			}
			else
			{
				// Any type other than the three above is cast to GroupShape, and a nested group is
				// measured by its own stored transform.
				ShapeObjectProtos.ShapeObject.GroupShape.Builder grpshape = ((GroupShape)element).getGroupShape();
				props = grpshape.getProps();
				shapeObj.setGroupshape(grpshape);
				shapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.GROUPSHAPE);
			}
			
			// An unset position or dimension reads as zeros under protobuf defaults, so such an
			// element counts as a point at (0, 0).
			TransformProtos.Transform transform = props.getTransform();
			PositionProtos.Position position = transform.getPos();
			DimensionProtos.Dimension dimension = transform.getDim();
			
			float shapeLeftPos_ = position.getLeft();					
			float shapeTopPos_ = position.getTop();					
			float shapeWidth_ = dimension.getWidth();
			float shapeHeight_ = dimension.getHeight();

			// Right and bottom edges; a shape at left 100 with width 300 gives maxX 400.
			float maxX = shapeLeftPos_ + shapeWidth_;
			float maxY = shapeTopPos_ + shapeHeight_;
			// The first element ever measured seeds all four bounds, so negative or far-off
			// positions are handled without a sentinel. After that, boundsSeeded stays 1 until setElements
			// resets it.
			if (boundsSeeded == 0) 
			{
				minLeft = shapeLeftPos_;
				minTop = shapeTopPos_;
				maxLeft = shapeLeftPos_ + shapeWidth_;
				maxTop = shapeTopPos_ + shapeHeight_;
				boundsSeeded++;
			}

			// Example with two elements: A at (100, 200) sized 300 x 300 seeds the box to 100,
			// 200, 400, 500; B at (50, 250) sized 100 x 400 lowers minLeft to 50 and raises maxTop
			// to 650, giving a 350 x 450 box at (50, 200).
			if (shapeLeftPos_ < minLeft) 
			{
				minLeft = shapeLeftPos_;
			}
			if (shapeTopPos_ < minTop) 
			{
				minTop = shapeTopPos_;
			}
			if (maxX > maxLeft) 
			{
				maxLeft = maxX;
			}
			if (maxY > maxTop) 
			{
				maxTop = maxY;
			}
			groupShapeBuilder.addShapes(shapeObj);
		}		
		// Only the bounds are rewritten; the group's fill, effects, animations and rotation stay.
		PropertiesProtos.Properties.Builder properties = groupShapeBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
		DimensionProtos.Dimension.Builder dimension = DimensionProtos.Dimension.newBuilder();
		// Width and height are the span of the box, so they are never negative once the box is
		// seeded.
		float width = maxLeft - minLeft;
		float height = maxTop - minTop;
		dimension.setWidth(width);
		dimension.setHeight(height);
		transform.setDim(dimension);
		// The child dimension and position get the same values as the outer ones, so the child
		// space matches the group's own box.
		transform.setChDim(dimension);
		PositionProtos.Position.Builder position = PositionProtos.Position.newBuilder();
		position.setLeft(minLeft);
		position.setTop(minTop);
		position.setZindex(zindex);
		transform.setPos(position);
		transform.setChPos(position);
		properties.setTransform(transform);
		groupShapeBuilder.setProps(properties);		
	}

	/**
	* Adds a child element to the group shape.
	*/
	public void addElement(Element element) throws Exception 
	{
		// Because boundsSeeded stays 1 after construction, the new element only widens the
		// existing box; on a group built from a protobuf it is still 0, so the box is seeded from
		// this element alone.
		Element[] elements = {element};
		getPropertiesForGroupShape(elements);
	}

	/**
	* Sets all the child elements of the group shape.
	*/
	public void setElements(Element[] elements) throws Exception{
		// Children and every bounds field go back to their starting values, so the first element
		// passed next seeds a fresh box.
		groupShapeBuilder.clearShapes();
		minLeft = 0; minTop = 0;
		maxLeft = 0; 
		maxTop = 0;
		zindex = 1;
		boundsSeeded = 0;
		getPropertiesForGroupShape(elements);
	}
	

	/**
	 * A group built this way has no stored bounds, and boundsSeeded is 0, so a later addElement measures only
	 * the added element.
	 */
	public GroupShape(ShapeObjectProtos.ShapeObject.GroupShape gSBuilder)
	{
		// The bounds fields keep their defaults here, so they do not reflect the stored transform.
		this.groupShapeBuilder = gSBuilder.toBuilder();
	}

	public ShapeObjectProtos.ShapeObject.GroupShape.Builder getGroupShape()
	{
		// Hands out the live builder, so changes made through it alter this group directly.
		return this.groupShapeBuilder;
	}

	/**
	* Returns the child elements as list.
	*/
	public List<Element> getElements()
	{		
		// Each call builds new wrapper objects from the stored children; their index and parent
		// are not set, and a child of any type other than the four handled is left out.
		List<ShapeObjectProtos.ShapeObject> shapeObjList = groupShapeBuilder.getShapesList();
		List<Element> shapeObjects = new ArrayList<>(shapeObjList.size());
		for (ShapeObjectProtos.ShapeObject shapeObj : shapeObjList) 
		{
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
			if (shapeType == ShapeNodeTypeProtos.ShapeNodeType.SHAPE)
			{
				ShapeProtos.Shape _shape = shapeObj.getShape();
				Shape shape = new Shape(_shape);
				shapeObjects.add(shape);				
			}
			else if (shapeType == ShapeNodeTypeProtos.ShapeNodeType.PICTURE)
			{
				PictureProtos.Picture _picture = shapeObj.getPicture();
				Picture picture = new Picture(_picture.toBuilder());
				shapeObjects.add(picture);
			}
			else if (shapeType == ShapeNodeTypeProtos.ShapeNodeType.CONNECTOR)
			{
				ConnectorProtos.Connector _connector = shapeObj.getConnector();
				Connector connector = new Connector(_connector);
				shapeObjects.add(connector);
			}
			else if (shapeType == ShapeNodeTypeProtos.ShapeNodeType.GROUPSHAPE)
			{
				ShapeObjectProtos.ShapeObject.GroupShape _groupshape = shapeObj.getGroupshape();
				GroupShape groupShape = new GroupShape(_groupshape);
				shapeObjects.add(groupShape);
			}
		}
		return shapeObjects;
	}

	/**
	* Adds new animation to element and returns the unique id string of the added animatio.
	*/
	public String addAnimation(ShapeAnimation shapeAnimation) throws Exception
	{		
		// A group with no parent slide is allowed; only a master slide is rejected.
		Slide slide = getParent();
		if (slide != null && slide.isMaster()) 
		{
			throw new Exception("Sorry.Can't add animation to shape for the master");
		}
		PropertiesProtos.Properties.Builder props = groupShapeBuilder.getProps().toBuilder();
		// Index -1 appends; any other index, such as one set by getAnimations, replaces the entry
		// in place, and the animation and animation data lists are written at the same position so
		// they stay aligned.
		if (shapeAnimation.getIndex() == -1)
		{
			props.addAnim(shapeAnimation.getShapeAnimation());			
		}
		else
		{
			props.setAnim(shapeAnimation.getIndex(), shapeAnimation.getShapeAnimation());
		}
		
		// getAnimData makes a fresh UUID on each call, so re-adding an animation gives its data
		// entry a new id.
		AnimationDataProtos.AnimationData.Builder animData = getAnimData(shapeAnimation.getAnimationData());
		if (shapeAnimation.getIndex() == -1 ) 
		{
			props.addAnimData(animData);
		}
		else
		{
			props.setAnimData(shapeAnimation.getIndex(), animData);
		}

		groupShapeBuilder.setProps(props);
		
		// First list entry links the group id to the animation's id.
		AnimationListProtos.AnimationList.Builder animlist = AnimationListProtos.AnimationList.newBuilder();
		animlist.setShapeId(groupShapeBuilder.getNvOProps().getNvDProps().getId());
		animlist.setAnimId(shapeAnimation.getAnimationData().getAnimationData().getId());
		arrayListMap.add(animlist);

		// Second entry targets the background node, uses the generated data id and points to the
		// animation's id as its parent.
		AnimationListProtos.AnimationList.Builder bgAnimList = AnimationListProtos.AnimationList.newBuilder();
		bgAnimList.setShapeId(groupShapeBuilder.getNvOProps().getNvDProps().getId());
		bgAnimList.setAnimId(animData.getId());
		bgAnimList.setParentId(shapeAnimation.getAnimationData().getAnimationData().getId());
		AnimationListProtos.AnimationList.AnimationTarget.Builder target = AnimationListProtos.AnimationList.AnimationTarget.newBuilder();
		target.setNode(AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.BG);
		bgAnimList.setTarget(target);

		arrayListMap.add(bgAnimList);
		
		// Returns the id of the animation data passed in, not the generated data id.
		return shapeAnimation.getAnimationData().getAnimationData().getId();
	}

	/**
	* Returns the list of animation data of the element by retrieving them from animation list.
	*/
	public List<ShapeAnimation> getAnimations()
	{
		// Each ShapeAnimation gets its list position as index, which lets addAnimation later
		// overwrite that slot.
		List<AnimationProtos.Animation> animList = groupShapeBuilder.getProps().getAnimList();
		List<ShapeAnimation> animObjList = new ArrayList<>();
		for (int i = 0; i < animList.size(); i++) 
		{
			AnimationProtos.Animation anim = animList.get(i);			
			ShapeAnimation shapeAnimation = new ShapeAnimation(anim.toBuilder());
			shapeAnimation.setIndex(i);
			animObjList.add(shapeAnimation);
		}
		return animObjList;
	}

	/**
	* Updates new animatio data to existing AnimationList.
	*/
	public void updateAnimation(ShapeAnimation shapeAnim) throws Exception{
		// The updated animation's recorded list entries are discarded first; those of the other
		// animations stay.
		removeAnimationEntries(arrayListMap, shapeAnim.getShapeAnimation().getData().getId());
		// With an index from getAnimations this overwrites the slot in place; with index -1 it
		// appends a new entry.
		addAnimation(shapeAnim);
	}

	/**
	* Removes an animation of the element.
	*/
	public void removeAnimation(ShapeAnimation shapeAnimation)
	{
		PropertiesProtos.Properties.Builder props = groupShapeBuilder.getProps().toBuilder();
		// The condition reads the size from props on each pass, so it tracks the removals made
		// inside the loop.
		for (int i = 0; i < props.getAnimList().size(); i++) 
		{
			if (shapeAnimation.getShapeAnimation().getData().getId().equals(props.getAnim(i).getData().getId())) 
			{
				// The animation and its data are removed at the same index to keep the two lists
				// aligned.
				props.removeAnim(i);
				props.removeAnimData(i);
				groupShapeBuilder.setProps(props);
			}
		}
		removeAnimationEntries(arrayListMap, shapeAnimation.getShapeAnimation().getData().getId());
	}



	private AnimationDataProtos.AnimationData.Builder getAnimData(AnimationData animationData )
	{
		// The data entry gets its own random id and takes the animation's id as its parent.
		AnimationDataProtos.AnimationData.Builder animData = AnimationDataProtos.AnimationData.newBuilder();
		animData.setId(UUID.randomUUID().toString());
		animData.setParentId(animationData.getAnimationData().getId());
		
		// ENTRY and EXIT pick the display animation; every other variant is handled as an emphasis
		// animation.
		if (animationData.getType() == AnimationDataProtos.AnimationData.AnimationVariant.ENTRY) 
		{
			DisplayAnimationProtos.DisplayAnimation.Builder displayAnim = animationData.getEntryAnimation().getEntryAnimationBuilder();
			animData.setEntry(displayAnim);			
		}
		else if (animationData.getType() == AnimationDataProtos.AnimationData.AnimationVariant.EXIT) 
		{
			DisplayAnimationProtos.DisplayAnimation.Builder displayAnim = animationData.getExitAnimation().getExitAnimationBuilder();
			animData.setExit(displayAnim);
		}
		else
		{
			StyleAnimationProtos.StyleAnimation.Builder displayAnim = animationData.getEmphasisAnimation().getEmphasisAnimationBuilder();
			animData.setEmphasis(displayAnim);
		}
		animData.setVariant(animationData.getType());		
		AnimationTriggerProtos.AnimationTrigger.Builder animTrigger = null;
		// With no trigger on the source, the data starts with the previous effect (WITHEFFECT); an
		// existing trigger is carried over.
		if (!animationData.getAnimationData().hasTrigger()) 
		{
			animTrigger = AnimationTriggerProtos.AnimationTrigger.newBuilder();
			animTrigger.setStart(Fields.AnimationField.AnimationStart.WITHEFFECT);
		}
		else
		{
			animTrigger = animationData.getAnimationData().getTrigger().toBuilder();
		}
		animData.setTrigger(animTrigger);
		return animData;
	}
	
	/**
	* Sets fill to the Group shape.
	*/
	public void setFill(Fill fill)
	{
		// Like the other setters, this edits a copy of the properties and writes it back, leaving
		// the other fields as they were.
		PropertiesProtos.Properties.Builder properties = groupShapeBuilder.getProps().toBuilder();
		properties.setFill(fill.getFill());
		groupShapeBuilder.setProps(properties);
	}

	/**
  	* Gets the current fill appliend to the group shape.
  	*/
	public Fill getFill()
	{
		// An unset fill comes back as the protobuf default rather than null.
		PropertiesProtos.Properties.Builder properties = groupShapeBuilder.getProps().toBuilder();
		return new Fill(properties.getFill());
	}

	/**
	* Sets stroke for the Group shape.
	*/
	public void setStroke(Stroke stroke)
	{
		PropertiesProtos.Properties.Builder properties = groupShapeBuilder.getProps().toBuilder();
		properties.setStroke(stroke.getStroke());
		groupShapeBuilder.setProps(properties);
	}
 	
 	@Override
  	PropertiesProtos.Properties.Builder getPropsBuilder()
  	{
  	  // Unlike the setters, this returns the nested builder itself, so edits made through it land
  	  // directly in the group.
  	  return groupShapeBuilder.getPropsBuilder();
  	}
	
	@Override
	ShapeNodeType getType()
	{
		return ShapeNodeType.GROUPSHAPE;
	}

	/**
	* Sets dimension to the group shape
	*/
	@Override
	public void setDimension(float width, float height) 
	{
		// Only the outer dimension changes; the child dimension and the children keep their
		// values.
		PropertiesProtos.Properties.Builder properties = groupShapeBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
		DimensionProtos.Dimension.Builder dimension = DimensionProtos.Dimension.newBuilder();
		dimension.setWidth(width);
		dimension.setHeight(height);
		transform.setDim(dimension);
		properties.setTransform(transform);
		groupShapeBuilder.setProps(properties);
	}

	/**
	* Sets position to the group shape
	*/
	@Override
	public void setPosition(float left, float top, int zindex) 
	{
		// The bounds fields are left unchanged, so a later addElement writes the position from the
		// children's box again and replaces this one.
		PropertiesProtos.Properties.Builder properties = groupShapeBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
		PositionProtos.Position.Builder position = PositionProtos.Position.newBuilder();
		position.setLeft(left);
		position.setTop(top);
		position.setZindex(zindex);
		transform.setPos(position);
		properties.setTransform(transform);
		groupShapeBuilder.setProps(properties);
	}

	/**
	* Sets rotation to the group shape
	*/
	public void setRotation(int rotation)
	{
		PropertiesProtos.Properties.Builder properties = groupShapeBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
		transform.setRotate(rotation);
		properties.setTransform(transform);
		groupShapeBuilder.setProps(properties);
	}

	/**
	* Flips the shape horizantally or vertically
	*/
	public void setFlip(boolean horizantal, boolean vertical)
	{
		PropertiesProtos.Properties.Builder properties = groupShapeBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
		transform.setFliph(horizantal);
		transform.setFlipv(vertical);
		properties.setTransform(transform);
		groupShapeBuilder.setProps(properties);
	}

	/**
	* Sets shadow properties to Group shape.
	*/
	public void setShadow(Shadow shadow)
	{
		PropertiesProtos.Properties.Builder properties = groupShapeBuilder.getProps().toBuilder();
		// Effects already present, such as reflection, are kept; only the shadow is replaced.
		EffectsProtos.Effects.Builder effects = properties.getEffects().toBuilder();
		effects.setShadow(shadow.getShadow());
		properties.setEffects(effects);
		groupShapeBuilder.setProps(properties);
	}  

	/**
	* Returns the shadow properties from the properties of group shape.
	*/
	public Shadow getShadow()
	{
		// An unset shadow yields a Shadow wrapping the protobuf default.
		PropertiesProtos.Properties.Builder properties = groupShapeBuilder.getProps().toBuilder();
		EffectsProtos.Effects.Builder effects = properties.getEffects().toBuilder();
		return new Shadow(effects.getShadow());
	}
	
	/**
	* Sets reflection property to the group shape.
	*/
	public void setReflection(Reflection reflection)
	{
		PropertiesProtos.Properties.Builder properties = groupShapeBuilder.getProps().toBuilder();
		EffectsProtos.Effects.Builder effects = properties.getEffects().toBuilder();
		effects.setReflection(reflection.getReflection());
		properties.setEffects(effects);
		groupShapeBuilder.setProps(properties);
	}

	/**
	* Returns the reflection property from the element's properties.
	*/
	public Reflection getReflection()
	{
		PropertiesProtos.Properties.Builder properties = groupShapeBuilder.getProps().toBuilder();
		EffectsProtos.Effects.Builder effects = properties.getEffects().toBuilder();
		return new Reflection(effects.getReflection().toBuilder());
	}

	// sets index number to be used in slides object retrieval
  public void setIndex(int index)
  {
    this.index = index;
  }

 	protected int getIndex()
  {
    return this.index;
  }
  
  public void setParent(Slide slide)
  {
    // addAnimation reads this slide to reject master slides.
    this.parent = slide;
  }
  protected Slide getParent()
  {
    return this.parent;
  }
}
