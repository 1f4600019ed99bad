package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.AnimationDataProtos;
import com.zoho.shapes.AnimationProtos;
import com.zoho.shapes.AnimationTriggerProtos;
import com.zoho.shapes.ConnectorProtos;
import com.zoho.shapes.DimensionProtos;
import com.zoho.shapes.DisplayAnimationProtos;
import com.zoho.shapes.NonVisualConnectorPropsProtos;
import com.zoho.shapes.NonVisualDrawingPropsProtos;
import com.zoho.shapes.PositionProtos;
import com.zoho.shapes.PresetProtos;
import com.zoho.shapes.PropertiesProtos;
import com.zoho.shapes.ReferenceProtos;
import com.zoho.shapes.ShapeGeometryProtos;
import com.zoho.shapes.StrokeProtos;
import com.zoho.shapes.StyleAnimationProtos;
import com.zoho.shapes.ThemeReferenceProtos;
import com.zoho.shapes.TransformProtos;
import com.zoho.show.AnimationListProtos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Represents a Connector object.
 */
public class Connector extends Element 
{
    /** Connector Element. */
    public ConnectorProtos.Connector.Builder connectorBuilder;

    /** Stores Above Element New Inserted or Position in Slide  */
    private int index = -1;

    /** Stores Above Element New Parent Slide */
    private Slide parent = null;

    /** stores temporaraly animaiton list */
    protected List<AnimationListProtos.AnimationList.Builder> arrayListMap = new ArrayList<AnimationListProtos.AnimationList.Builder>();

    /**
     * Used to create the default connector.
     */
    public Connector(ConnectorType connectorType) throws Exception 
    {
        // Starts from an empty builder, so every field the connector needs is filled in below; the
        // order matters only in that props must exist before the dimension, position and marker
        // setters copy and rewrite them.
        this.connectorBuilder = ConnectorProtos.Connector.newBuilder();
        NonVisualConnectorPropsProtos.NonVisualConnectorProps.Builder nvCProps = getNVConnectorProps();
        connectorBuilder.setNvOProps(nvCProps); // setting Non-Visual Properties
        
        // setting Properties
        PropertiesProtos.Properties.Builder properties = PropertiesProtos.Properties.newBuilder();
        Fill fill = new Fill(Fields.FillField.FillType.SOLID);
        Color color =  new Color(ColorReference.ACCENT1);
        fill.setSolidColor(color);
        properties.setFill(fill.getFill()); // setting fill
        
        // The type is looked up in the static map; the three values of ConnectorType each have an
        // entry, so a null type is the only input that yields a null preset here.
        ShapeGeometryProtos.ShapeGeometry.Builder shapeGeo = getShapeGeometry(connectorTypeMap.get(connectorType));
        properties.setGeom(shapeGeo); // setting Geometry

        // The dimension, position and marker setters that follow each read props back from
        // connectorBuilder, so props have to be stored before those calls run.
        this.connectorBuilder.setProps(properties); // setting properties

        // setting default dimension and position
        setDimension(120f, 120f);
        // Default placement: 390 from the left, 70 from the top, z-index 1, with the 120 by 120
        // box set just above.
        setPosition(390f, 70f, 1);

        // One Marker object is used for both ends, so head and tail start out with the same
        // classic arrow.
        Marker marker = new Marker(Fields.StrokeField.MarkerType.CLASSIC);
        setHeadEnd(marker); // setting the default marker to head end
        setTailEnd(marker); // setting the default marker to tail end
        
        ThemeReferenceProtos.ThemeReference.Builder themeRef = ThemeReferenceProtos.ThemeReference.newBuilder();
        ReferenceProtos.Reference.Builder refBuilder = ReferenceProtos.Reference.newBuilder();
        refBuilder.setRef(ReferenceProtos.Reference.Ref.THEME);
        Color refColor = new Color(ColorReference.ACCENT1);
        refBuilder.setColor(refColor.getColor());
        themeRef.setFillRef(refBuilder);
        // The same reference builder serves as both the fill and the stroke theme reference, so
        // both point at the ACCENT1 theme colour.
        themeRef.setStrokeRef(refBuilder);
        this.connectorBuilder.setThemeRef(themeRef);

    }

    /**
     * Used to generate connector object.
     */
    public Connector(ConnectorProtos.Connector cBuilder) 
    {
        // Works on a builder copy, so later edits do not change the message that was passed in.
        this.connectorBuilder = cBuilder.toBuilder();
    }

    /**
     * Maps each public connector type to the preset geometry drawn for it; the constructor depends
     * on every ConnectorType having an entry.
     */
    private static Map<ConnectorType , Fields.GeometryField.PresetShapeGeometry> connectorTypeMap = new HashMap<ConnectorType, Fields.GeometryField.PresetShapeGeometry>();
    static {
        connectorTypeMap.put(ConnectorType.LINE, Fields.GeometryField.PresetShapeGeometry.LINE);
        connectorTypeMap.put(ConnectorType.ELBOW, Fields.GeometryField.PresetShapeGeometry.ELBOW_CONNECTOR2);
        connectorTypeMap.put(ConnectorType.CURVED, Fields.GeometryField.PresetShapeGeometry.CURVED_CONNECTOR2);
    }

    /**
     * Used to get default non-visual connector props.
     * @return NonVisualConnectorProps builder.
     */
    private NonVisualConnectorPropsProtos.NonVisualConnectorProps.Builder getNVConnectorProps() 
    {
        NonVisualConnectorPropsProtos.NonVisualConnectorProps.Builder nvCProps = NonVisualConnectorPropsProtos.NonVisualConnectorProps.newBuilder();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDrawPr = NonVisualDrawingPropsProtos.NonVisualDrawingProps.newBuilder();
        // A random UUID gives each new connector its own id, which addAnimation later records as
        // the shape id in the animation list.
        String uniqueID = UUID.randomUUID().toString();
        nvDrawPr.setId(uniqueID);
        nvCProps.setNvDProps(nvDrawPr);
        return nvCProps;
    }

    /**
     * To add animation to the connector.
     * 
     * @param shapeAnimation the animation object to be added.
     * @return animationID of the animation added.
     * @throws Exception if the parent slide is a master slide.
     */
    public String addAnimation(ShapeAnimation shapeAnimation) throws Exception 
    {
        // Only a master parent is refused; with no parent set the animation is still added.
        Slide slide = this.getParent();
        if (slide!=null) {
            if(slide.isMaster()){
                throw new Exception("Sorry.Can't add animation to shape for the master");
            }
        }
        // to set properties
        PropertiesProtos.Properties.Builder props = this.connectorBuilder.getProps().toBuilder();
        // An index of -1 marks a new animation and appends it; any other index overwrites that
        // slot, so it has to be within the current list size.
        if(shapeAnimation.getIndex() == -1) {
            props.addAnim(shapeAnimation.getShapeAnimation());
        } else {
            props.setAnim(shapeAnimation.getIndex(), shapeAnimation.getShapeAnimation());
        }
        
        // The anim list and the animData list are kept in step by position: entry i of one belongs
        // with entry i of the other, which removeAnimation relies on.
        AnimationDataProtos.AnimationData.Builder animData = getAnimData(shapeAnimation.getAnimationData());
        if(shapeAnimation.getIndex() == -1){
            props.addAnimData(animData);
        } else{
            props.setAnimData(shapeAnimation.getIndex(), animData);
        }

        // Props were edited on a copy, so they must be written back or the new animation is lost.
        this.connectorBuilder.setProps(props); // to set props back to shape 

        // animation list for the animation id and target id
        AnimationListProtos.AnimationList.Builder animlist = AnimationListProtos.AnimationList.newBuilder();
        animlist.setShapeId(this.connectorBuilder.getNvOProps().getNvDProps().getId());
        animlist.setAnimId(shapeAnimation.getAnimationData().getAnimationData().getId());

        // Two list entries are recorded for each animation: one for the animation itself and one
        // for the generated child data targeting the BG node.
        this.arrayListMap.add(animlist);

        // animation list for child animation id and child target id
        AnimationListProtos.AnimationList.Builder bgAnimList= AnimationListProtos.AnimationList.newBuilder();
        bgAnimList.setShapeId(this.connectorBuilder.getNvOProps().getNvDProps().getId());
        bgAnimList.setAnimId(animData.getId());
        // The child entry links back to the animation through its parent id, so the pair stays
        // tied together.
        bgAnimList.setParentId(shapeAnimation.getAnimationData().getAnimationData().getId());
        AnimationListProtos.AnimationList.AnimationTarget.Builder target = AnimationListProtos.AnimationList.AnimationTarget.newBuilder();
        target.setNode(AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.BG);
        bgAnimList.setTarget(target);
        this.arrayListMap.add(bgAnimList);
        
        return shapeAnimation.getAnimationData().getAnimationData().getId();
    }

    /**
     * To list out the list of animation.
     * 
     * @return list of animations added.
     */
    public List<ShapeAnimation> getAnimations() 
    {
        List<AnimationProtos.Animation> animList = this.connectorBuilder.getProps().getAnimList();
        List<ShapeAnimation> animObjList = new ArrayList<ShapeAnimation>();
        for(int i=0;i<animList.size();i++) 
        {   
            AnimationProtos.Animation anim = animList.get(i);
            ShapeAnimation shapeAnimation = new ShapeAnimation(anim.toBuilder());
            // Each wrapper keeps its position so that passing it to updateAnimation overwrites
            // this slot instead of appending.
            shapeAnimation.setIndex(i);
            animObjList.add(shapeAnimation);
        }
        return animObjList;
    }

    /**
     * To update the animations.
     * 
     * @param shapeAnim the animation object to be updated.
     * @throws Exception if the parent slide is a master slide.
     */
    public void updateAnimation(ShapeAnimation shapeAnim) throws Exception 
    {
        // Only the pending entries of the updated animation are dropped before re-adding; those of
        // the other animations stay.
        removeAnimationEntries(this.arrayListMap, shapeAnim.getShapeAnimation().getData().getId());
        addAnimation(shapeAnim); // simply re-add the animation object
    }

    /**
     * To remove an specific animation given in the params.
     * 
     * @param shapeAnimation the animation object to be removed.
     */
    public void removeAnimation(ShapeAnimation shapeAnimation) 
    {
        PropertiesProtos.Properties.Builder props = this.connectorBuilder.getProps().toBuilder();
        for(int i=0;i<props.getAnimList().size();i++) 
        {
            if(shapeAnimation.getShapeAnimation().getData().getId().equals(props.getAnim(i).getData().getId())) 
            {
                // The matching animData entry at the same position is removed as well so the two
                // lists stay aligned.
                props.removeAnim(i);
                props.removeAnimData(i);
                this.connectorBuilder.setProps(props);
            }
        }

        removeAnimationEntries(arrayListMap, shapeAnimation.getShapeAnimation().getData().getId());
    }

    /**
     * Used to get AnimationData.
     * 
     * @param animationData represents AnimationData.
     * @return AnimationData.
     */
    private AnimationDataProtos.AnimationData.Builder getAnimData(AnimationData animationData)
    {
        AnimationDataProtos.AnimationData.Builder animData = AnimationDataProtos.AnimationData.newBuilder();
        // The generated data gets its own fresh id; its parent id is the id of the animation data
        // passed in.
        animData.setId(UUID.randomUUID().toString());
        animData.setParentId(animationData.getAnimationData().getId());


        // Only one of entry, exit or emphasis is set; any type other than ENTRY or EXIT is treated
        // as emphasis.
        if(animationData.getType() == AnimationDataProtos.AnimationData.AnimationVariant.ENTRY) // Entry Animations
        {
            DisplayAnimationProtos.DisplayAnimation.Builder displayAnim = animationData.getEntryAnimation().getEntryAnimationBuilder();
            animData.setEntry(displayAnim);
        } 
        else if(animationData.getType() == AnimationDataProtos.AnimationData.AnimationVariant.EXIT)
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
        // With no trigger given, the animation starts together with the previous effect.
        if(!animationData.getAnimationData().hasTrigger()) // to set default animation trigger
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
     * Used to get Shape Geometry.
     * @param presetType represents preset type of ShapeElement.
     * @return ShapeGeometry builder.
     */
    private ShapeGeometryProtos.ShapeGeometry.Builder getShapeGeometry(Fields.GeometryField.PresetShapeGeometry presetType) 
    {
        ShapeGeometryProtos.ShapeGeometry.Builder shapeGeo = ShapeGeometryProtos.ShapeGeometry.newBuilder();
        shapeGeo.setType(Fields.GeometryField.ShapeGeometryType.PRESET);
        PresetProtos.Preset.Builder preset = PresetProtos.Preset.newBuilder();
        preset.setType(presetType);
        shapeGeo.setPreset(preset);
        return shapeGeo;
    }

    /**
     * To get the connector.
     *
     * @return connector.
     */
    public ConnectorProtos.Connector.Builder getConnector()
    {
        return this.connectorBuilder;
    }
    
    /**
     * Draw line using start and end points.
     * 
     * @param start represents the starting point of the line.
     * @param end represents the ending point of the line.
     */
    public void drawLine(CoordinatePoint start, CoordinatePoint end)
    {
        // Width and height are absolute distances, so the box is the same whichever way the end
        // lies; its top-left is the smaller of the two points on each axis, and the line is
        // flipped on the axis where the end lies above or to the left of the start.
        float width = Math.abs(end.getPointX() - start.getPointX());
        float height = Math.abs(end.getPointY() - start.getPointY());
        float top = Math.min(start.getPointY(), end.getPointY());
        float left = Math.min(start.getPointX(), end.getPointX());
        setFlip(end.getPointX() < start.getPointX(), end.getPointY() < start.getPointY());
        setDimension(width, height);
        setPosition(left, top, 1);
    }

    /**
     * Used to set the end point of the connector.
     *
     * @param end end point of the connector.
     */
    public void setEnd(CoordinatePoint end)
    {
        // Keeps the current top-left corner and resizes only, so the end point is reached through
        // the width and height alone.
        float top = this.connectorBuilder.getProps().getTransform().getPos().getTop();
        float left = this.connectorBuilder.getProps().getTransform().getPos().getLeft();
        float width = Math.abs(end.getPointX() - left);
        float height = Math.abs(end.getPointY() - top);
        setDimension(width, height);
    }

    /**
     * Used to set the head-end marker of the connector.
     * 
     * @param marker that represents the head-end marker of the connector.
     */
    public void setHeadEnd(Marker marker)
    {
        PropertiesProtos.Properties.Builder properties = this.connectorBuilder.getProps().toBuilder();
        StrokeProtos.Stroke.Builder stroke = StrokeProtos.Stroke.newBuilder();
        // An existing stroke is copied so its other settings, including the opposite marker, are
        // kept.
        if(properties.hasStroke())
        {
            stroke = properties.getStroke().toBuilder();
        }
        stroke.setHeadend(marker.getMarkerBuilder());
        properties.setStroke(stroke);
        this.connectorBuilder.setProps(properties);
    }

    /**
     * Used to get the head-end marker of the connector.
     *
     * @return Marker of the connector.
     */
    public Marker getHeadEnd()
    {
        // If no stroke or head marker has been set, this wraps the proto default marker.
        return new Marker(this.connectorBuilder.getProps().getStroke().getHeadend().toBuilder());
    }
    
    /**
     * Used to set the tail marker of the connector.
     * 
     * @param marker that represents the tail marker of the connector.
     */
    public void setTailEnd(Marker marker)
    {
        PropertiesProtos.Properties.Builder properties = this.connectorBuilder.getProps().toBuilder();
        StrokeProtos.Stroke.Builder stroke = StrokeProtos.Stroke.newBuilder();
        // An existing stroke is copied so the head marker and other stroke settings are kept.
        if(properties.hasStroke())
        {
            stroke = properties.getStroke().toBuilder();
        }
        stroke.setTailend(marker.getMarkerBuilder());
        properties.setStroke(stroke);
        this.connectorBuilder.setProps(properties);
    }

    /**
     * Used to get the tail-end marker of the connector.
     *
     * @return Marker of the connector.
     */
    public Marker getTailEnd()
    {
        return new Marker(this.connectorBuilder.getProps().getStroke().getTailend().toBuilder());
    }

    /**
     * Used to get the properties builder of the connector.
     *
     * @return Properties builder.
     */
    @Override
    PropertiesProtos.Properties.Builder getPropsBuilder()
    {
        return this.connectorBuilder.getPropsBuilder();
    }

    /**
     * Used to get the type of the connector.
     *
     * @return ShapeNodeType of the connector.
     */
    @Override
    ShapeNodeType getType()
    {
        return ShapeNodeType.CONNECTOR;
    }

    /**
     * Used to set the dimension of the connector.
     *
     * @param width, height of the connector.
     */
    @Override
    public void setDimension(float width, float height)
    {
        PropertiesProtos.Properties.Builder properties = this.connectorBuilder.getProps().toBuilder();
        TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
        // A new Dimension replaces the old one entirely, while position and the rest of the
        // transform are kept.
        DimensionProtos.Dimension.Builder dimension = DimensionProtos.Dimension.newBuilder();
        dimension.setWidth(width);
        dimension.setHeight(height);
        transform.setDim(dimension);
        properties.setTransform(transform);
        this.connectorBuilder.setProps(properties);
    }
    
    /**
     * Used to set the position of the connector.
     *
     * @param left, top, zindex of the connector.
     */
    @Override
    public void setPosition(float left, float top,  int zindex)
    {
        PropertiesProtos.Properties.Builder properties = this.connectorBuilder.getProps().toBuilder();
        TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
        // A new Position replaces the old one entirely, while the dimension and rotation are kept.
        PositionProtos.Position.Builder position = PositionProtos.Position.newBuilder();
        position.setLeft(left);
        position.setTop(top);
        position.setZindex(zindex);
        transform.setPos(position);
        properties.setTransform(transform);
        this.connectorBuilder.setProps(properties);
    }

    /**
     * Used to set the rotation of the connector.
     *
     * @param rotation value in degrees
     */
    public void setRotation(int rotation)
    {
        PropertiesProtos.Properties.Builder properties = this.connectorBuilder.getProps().toBuilder();
        TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
        transform.setRotate(rotation);
        properties.setTransform(transform);
        this.connectorBuilder.setProps(properties);
    }

    /**
     * Returns the rotation of the connector.
     *
     * @return rotation value in degrees.
     */
    public int getRotation()
    {
        return this.connectorBuilder.getProps().getTransform().getRotate();
    }

    /**
     * Used to set the flip of the connector.
     *
     * @param booleans for horizontal and vertical flip
     */
    public void setFlip(boolean horizantal, boolean vertical)
    {
        PropertiesProtos.Properties.Builder properties = this.connectorBuilder.getProps().toBuilder();
        TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
        transform.setFliph(horizantal);
        transform.setFlipv(vertical);
        properties.setTransform(transform);
        this.connectorBuilder.setProps(properties);
    }

    /**
     * @param index of the Above Element
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     *  Used to get Above Element
     *  @return index value
     */
    protected int getIndex() {
        return this.index;
    }

    /**
     * @param slide parent slide
     */
    public void setParent(Slide slide) {
        this.parent = slide;
    }

    /**
     *  Used to get the parent slide
     *  @return slide Element
     */
    protected Slide getParent() {
        return this.parent;
    }

}
