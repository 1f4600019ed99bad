/*
 * Builds and edits one picture shape held as a protobuf picture builder, which every method reads
 * and writes in place. Constructors that take a file, bytes or a stream give the shape a random
 * drawing id and a random picture id, and register the image stream in the shared static imageMap
 * under that picture id. The URL constructor stores only the address. The builder constructor
 * wraps an existing message. Setters copy a sub-message with toBuilder, change it and set it back,
 * so other fields in that sub-message survive. addAnimation keeps the anim and animData lists
 * aligned by position and records two AnimationList entries per call in arrayListMap.
 */
package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.AnimationDataProtos;
import com.zoho.shapes.AnimationProtos;
import com.zoho.shapes.AnimationTriggerProtos;
import com.zoho.shapes.DimensionProtos;
import com.zoho.shapes.DisplayAnimationProtos;
import com.zoho.shapes.NonVisualDrawingPropsProtos;
import com.zoho.shapes.NonVisualPicturePropsProtos;
import com.zoho.shapes.NonVisualPropsProtos;
import com.zoho.shapes.OffsetProtos;
import com.zoho.shapes.PicturePropertiesProtos;
import com.zoho.shapes.PictureProtos;
import com.zoho.shapes.PictureValueProtos;
import com.zoho.shapes.PlaceHolderProtos;
import com.zoho.shapes.PositionProtos;
import com.zoho.shapes.PresetProtos;
import com.zoho.shapes.PropertiesProtos;
import com.zoho.shapes.ShapeGeometryProtos;
import com.zoho.shapes.StyleAnimationProtos;
import com.zoho.shapes.TransformProtos;
import com.zoho.show.AnimationListProtos;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Picture is to insert image in slide.
 */
public class Picture extends Element{
	
	/**
	 * The live builder for the whole picture; getPicture hands out this same reference, so edits
	 * made by a caller through it show up here too.
	 */
	public PictureProtos.Picture.Builder pictureBuilder;
	/**
	 * Stays null until setParent is called; addAnimation applies its master-slide check only when
	 * a parent is set.
	 */
	private Slide parent = null;
	/**
	 * Starts at -1 and is only stored and read back through setIndex and getIndex.
	 */
	private int index = -1;

	/**
	 * Collects the AnimationList entries that addAnimation creates, two per call; updateAnimation
	 * and removeAnimation pass it to removeAnimationEntries along with an animation data id.
	 */
	protected List<AnimationListProtos.AnimationList.Builder> arrayListMap = new ArrayList<>();

	/**
	 * A plain flag that starts false; it is set by fitPlaceHolder and read by isFitPlaceHolder,
	 * and nothing else here uses it.
	 */
	private boolean fitplaceHolder= false;

	/**
	 * Picture is to insert image in slide from an image file.
	 * @param imageFile,File of image.
	 * @throws IOException,throws Exception if there is any issue in reading image.
	 */
	public Picture(File imageFile) throws IOException {
		
		// The whole file is read into memory, so the stream later kept in imageMap holds its own
		// bytes and no open file handle.
		byte[] imageFileArray = new byte[(int) imageFile.length()];
	    FileInputStream fis = new FileInputStream(imageFile);
	    fis.read(imageFileArray);
	    fis.close();
	    
	    ByteArrayInputStream imageInputStream = new ByteArrayInputStream(imageFileArray);
		pictureBuilder = PictureProtos.Picture.newBuilder();	
		// Each call yields a new random drawing id, so every Picture built this way gets its own
		// shape id, and addAnimation writes that id into both of its AnimationList entries.
		NonVisualPicturePropsProtos.NonVisualPictureProps.Builder nvOProps = getNVPictureProps();
		pictureBuilder.setNvOProps(nvOProps);

		PictureValueProtos.PictureValue.Builder picVal = PictureValueProtos.PictureValue.newBuilder();
		// The random picture id is both the value id in the proto and the key for the image stream
		// in the shared imageMap. Both must use the same string for the image to be found.
		String picId = UUID.randomUUID().toString();
		picVal.setId(picId);		
		// USERDEFINED marks an image whose bytes sit in imageMap under this id, as opposed to
		// EXTERNAL, which carries a URL instead.
		picVal.setType(PictureValueProtos.PictureValue.PictureType.USERDEFINED);

		pictureBuilder.setValue(picVal);
		ZohoShow.imageMap.put(picId,imageInputStream);

		// Default properties are an empty transform plus preset RECT geometry; size, position,
		// rotation and flip are added later by the setters.
		PropertiesProtos.Properties.Builder properties = PropertiesProtos.Properties.newBuilder();		
		TransformProtos.Transform.Builder transform = TransformProtos.Transform.newBuilder();
		properties.setTransform(transform);
		ShapeGeometryProtos.ShapeGeometry.Builder shapeGeo = ShapeGeometryProtos.ShapeGeometry.newBuilder();
		shapeGeo.setType(Fields.GeometryField.ShapeGeometryType.PRESET);
		PresetProtos.Preset.Builder preset = PresetProtos.Preset.newBuilder();
		preset.setType(Fields.GeometryField.PresetShapeGeometry.RECT);
		shapeGeo.setPreset(preset);
		properties.setGeom(shapeGeo);
		pictureBuilder.setProps(properties);

		arrayListMap = new ArrayList<>();
	}

	/**
	 * Same construction as the File constructor, but the ByteArrayInputStream wraps the caller's
	 * array directly.
	 */
	public Picture(byte[] imageFileArray){
		ByteArrayInputStream imageInputStream = new ByteArrayInputStream(imageFileArray);
		pictureBuilder = PictureProtos.Picture.newBuilder();
		NonVisualPicturePropsProtos.NonVisualPictureProps.Builder nvOProps = getNVPictureProps();
		pictureBuilder.setNvOProps(nvOProps);

		PictureValueProtos.PictureValue.Builder picVal = PictureValueProtos.PictureValue.newBuilder();
		String picId = UUID.randomUUID().toString();
		picVal.setId(picId);
		picVal.setType(PictureValueProtos.PictureValue.PictureType.USERDEFINED);

		pictureBuilder.setValue(picVal);
		ZohoShow.imageMap.put(picId,imageInputStream);

		PropertiesProtos.Properties.Builder properties = PropertiesProtos.Properties.newBuilder();
		TransformProtos.Transform.Builder transform = TransformProtos.Transform.newBuilder();
		properties.setTransform(transform);
		ShapeGeometryProtos.ShapeGeometry.Builder shapeGeo = ShapeGeometryProtos.ShapeGeometry.newBuilder();
		shapeGeo.setType(Fields.GeometryField.ShapeGeometryType.PRESET);
		PresetProtos.Preset.Builder preset = PresetProtos.Preset.newBuilder();
		preset.setType(Fields.GeometryField.PresetShapeGeometry.RECT);
		shapeGeo.setPreset(preset);
		properties.setGeom(shapeGeo);
		pictureBuilder.setProps(properties);

		PictureProtos.Picture.Builder _pictureBuilder = pictureBuilder;
		pictureBuilder = pictureBuilder;
	}

	/**
	 * Picture is to insert image in slide from an external image url.
	 * @param url,String of image url.
	 */
	public Picture(String url) {
		
		// No imageMap entry is made here; the image is referenced only through the URL on an
		// EXTERNAL value.
		pictureBuilder = PictureProtos.Picture.newBuilder();
		NonVisualPicturePropsProtos.NonVisualPictureProps.Builder nvOProps = getNVPictureProps();
		pictureBuilder.setNvOProps(nvOProps);

		PictureValueProtos.PictureValue.Builder picVal = PictureValueProtos.PictureValue.newBuilder();
		String picId = UUID.randomUUID().toString();
		picVal.setId(picId);		
		picVal.setType(PictureValueProtos.PictureValue.PictureType.EXTERNAL);
		picVal.setUrl(url);

		pictureBuilder.setValue(picVal);

		PropertiesProtos.Properties.Builder properties = PropertiesProtos.Properties.newBuilder();		
		TransformProtos.Transform.Builder transform = TransformProtos.Transform.newBuilder();
		properties.setTransform(transform);
		ShapeGeometryProtos.ShapeGeometry.Builder shapeGeo = ShapeGeometryProtos.ShapeGeometry.newBuilder();
		shapeGeo.setType(Fields.GeometryField.ShapeGeometryType.PRESET);
		PresetProtos.Preset.Builder preset = PresetProtos.Preset.newBuilder();
		preset.setType(Fields.GeometryField.PresetShapeGeometry.RECT);
		shapeGeo.setPreset(preset);
		properties.setGeom(shapeGeo);
		pictureBuilder.setProps(properties);
	}


	/**
	 * Gives true only when nvProps exists and holds a placeholder. Constructors that build new
	 * non-visual props set empty nvProps, so they give false; only a wrapped builder can give
	 * true.
	 */
	public boolean isPlaceHolder(){
		boolean isPlaceHolder = false;

		NonVisualPicturePropsProtos.NonVisualPictureProps nvSpProps = pictureBuilder.getNvOProps();

		if(nvSpProps.hasNvProps()){
			NonVisualPropsProtos.NonVisualProps nvProps = nvSpProps.getNvProps();
            if(nvProps.hasPlaceHolder()){
				isPlaceHolder = true;
			}
		}
		return isPlaceHolder;
	}

	/**
	 * Returns null when there is no placeholder, so callers must check isPlaceHolder first or
	 * handle null.
	 */
	public Fields.ShapeField.PlaceHolderType getPlaceHolderType(){
		NonVisualPicturePropsProtos.NonVisualPictureProps nvSpProps = pictureBuilder.getNvOProps();

		if(nvSpProps.hasNvProps()){
			NonVisualPropsProtos.NonVisualProps nvProps = nvSpProps.getNvProps();
			if(nvProps.hasPlaceHolder()){
				PlaceHolderProtos.PlaceHolder placeHolder = nvProps.getPlaceHolder();
				return placeHolder.getType();
			}
		}
		return null;
	}
	
	/**
	 * Refuses a parent slide that is a master. An animation index of -1 appends to both anim and
	 * animData; any other index replaces both at that slot, which keeps the two lists aligned by
	 * position. The returned value is the animation's id, taken from its animation data.
	 */
	public String addAnimation(ShapeAnimation shapeAnimation) throws Exception {		
		Slide slide = getParent();

		if (slide != null && slide.isMaster()) {
			throw new Exception("Sorry.Can't add animation to shape for the master");
		}
		
		// The props are edited on a copy, which reaches pictureBuilder only at the setProps call
		// after both lists are updated.
		PropertiesProtos.Properties.Builder props = pictureBuilder.getProps().toBuilder();				
		if(shapeAnimation.getIndex() == -1) {
			props.addAnim(shapeAnimation.getShapeAnimation());
		}else {
			props.setAnim(shapeAnimation.getIndex(),shapeAnimation.getShapeAnimation());
		}
		// getAnimData gives a fresh random id on every call, so adding the same animation twice
		// produces two data entries with different ids.
		AnimationDataProtos.AnimationData.Builder animData = getAnimData(shapeAnimation.getAnimationData());

		if(shapeAnimation.getIndex() == -1) {
			props.addAnimData(animData);
		}else {
			props.setAnimData(shapeAnimation.getIndex(),animData);
		}
		pictureBuilder.setProps(props);

		// The first entry links this shape's drawing id to the animation id.
		AnimationListProtos.AnimationList.Builder animlist = AnimationListProtos.AnimationList.newBuilder();
		animlist.setShapeId(pictureBuilder.getNvOProps().getNvDProps().getId());
		animlist.setAnimId(shapeAnimation.getAnimationData().getAnimationData().getId());

		arrayListMap.add(animlist);

		// The second entry uses the new data id as its own id, takes the animation id as its
		// parent and targets the BG node.
		AnimationListProtos.AnimationList.Builder bgAnimList = AnimationListProtos.AnimationList.newBuilder();
		bgAnimList.setShapeId(pictureBuilder.getNvOProps().getNvDProps().getId());
		bgAnimList.setAnimId(animData.getId());
		bgAnimList.setParentId(shapeAnimation.getAnimationData().getAnimationData().getId());
		AnimationListProtos.AnimationList.AnimationTarget.Builder target = AnimationListProtos.AnimationList.AnimationTarget.newBuilder();
		target.setNode(AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.BG);

		bgAnimList.setTarget(target);
		arrayListMap.add(bgAnimList);	
		
		return shapeAnimation.getAnimationData().getAnimationData().getId();
	}
	
	/**
	 * Each wrapped animation gets its list position as its index, so handing it back to
	 * addAnimation or updateAnimation replaces that slot instead of appending. The wrappers use
	 * copies, so editing them changes nothing until they are passed back.
	 */
	public List<ShapeAnimation> getAnimations(){
		
		List<AnimationProtos.Animation> animList = pictureBuilder.getProps().getAnimList();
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
	 * Drops the recorded animation-list entries of this one animation before adding it again, so
	 * those of the other animations stay. The animation's own index decides whether its slot is
	 * replaced or a new one is appended.
	 */
	public void updateAnimation(ShapeAnimation shapeAnim) throws Exception {
		// The id comes from the data message inside the animation, which is the same value
		// addAnimation recorded as the animation id.
		removeAnimationEntries(arrayListMap, shapeAnim.getShapeAnimation().getData().getId());
		addAnimation(shapeAnim);
	}
	
	/**
	 * Removes, at the same position, the animation and the data entry whose animation data id
	 * matches, then drops the animation-list entries with that id or that parent id.
	 */
	public void removeAnimation(ShapeAnimation shapeAnimation)
	{
		PropertiesProtos.Properties.Builder props = pictureBuilder.getProps().toBuilder();
		
		// Matches on each animation's data id and drops the animData at the same position. This
		// relies on the alignment that addAnimation keeps between the two lists.
		for(int i=0; i < props.getAnimList().size(); i++)
		{
			if(shapeAnimation.getShapeAnimation().getData().getId().equals(props.getAnim(i).getData().getId()))
			{
				props.removeAnim(i);
				props.removeAnimData(i);
				
				pictureBuilder.setProps(props);
			}
		}
		
		removeAnimationEntries(arrayListMap, shapeAnimation.getShapeAnimation().getData().getId());
	}
	
	/**
	 * Builds the data record with a new random id and the animation id as parent. The variant
	 * picks the branch: ENTRY copies the entry builder, EXIT copies the exit builder, and any
	 * other variant takes the emphasis builder.
	 */
	private AnimationDataProtos.AnimationData.Builder getAnimData(AnimationData animationData) {
		AnimationDataProtos.AnimationData.Builder animData =
				AnimationDataProtos.AnimationData.newBuilder();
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

		AnimationTriggerProtos.AnimationTrigger.Builder animTrigger = null;

		// For example, an animation with no trigger gets a trigger whose start is WITHEFFECT; an
		// animation that has a trigger gets a copy of it.
		if (!animationData.getAnimationData().hasTrigger()) {
			animTrigger = AnimationTriggerProtos.AnimationTrigger.newBuilder();
			animTrigger.setStart(Fields.AnimationField.AnimationStart.WITHEFFECT);
		} else {
			animTrigger = animationData.getAnimationData().getTrigger().toBuilder();
		}

		animData.setTrigger(animTrigger);
		return animData;
	}

	public void fitPlaceHolder(boolean fit){
		fitplaceHolder = fit;
	}

	public boolean isFitPlaceHolder(){
		return fitplaceHolder;
	}
	
	/**
	 * Returns the live builder, not a copy.
	 */
	public PictureProtos.Picture.Builder getPicture() {
		return pictureBuilder;
	}
	/**
	 * Stores the given stream object itself in imageMap under the new picture id, so whatever
	 * reads it from there shares its read position.
	 */
	public Picture(ByteArrayInputStream imageInputStream) {		
		pictureBuilder = PictureProtos.Picture.newBuilder();
		NonVisualPicturePropsProtos.NonVisualPictureProps.Builder nvOProps = getNVPictureProps();
		pictureBuilder.setNvOProps(nvOProps);

		PictureValueProtos.PictureValue.Builder picVal = PictureValueProtos.PictureValue.newBuilder();
		String picId = UUID.randomUUID().toString();
		picVal.setId(picId);		
		picVal.setType(PictureValueProtos.PictureValue.PictureType.USERDEFINED);

		pictureBuilder.setValue(picVal);
		ZohoShow.imageMap.put(picId,imageInputStream);

		PropertiesProtos.Properties.Builder properties = PropertiesProtos.Properties.newBuilder();		
		TransformProtos.Transform.Builder transform = TransformProtos.Transform.newBuilder();
		properties.setTransform(transform);
		ShapeGeometryProtos.ShapeGeometry.Builder shapeGeo = ShapeGeometryProtos.ShapeGeometry.newBuilder();
		shapeGeo.setType(Fields.GeometryField.ShapeGeometryType.PRESET);
		PresetProtos.Preset.Builder preset = PresetProtos.Preset.newBuilder();
		preset.setType(Fields.GeometryField.PresetShapeGeometry.RECT);
		shapeGeo.setPreset(preset);
		properties.setGeom(shapeGeo);
		pictureBuilder.setProps(properties);
	}
	
	/**
	 * Creates a random drawing id and an empty nvProps. That is why new pictures give hasNvProps
	 * true but have no placeholder.
	 */
	private NonVisualPicturePropsProtos.NonVisualPictureProps.Builder getNVPictureProps(){
		NonVisualPicturePropsProtos.NonVisualPictureProps.Builder nvOProps = NonVisualPicturePropsProtos.NonVisualPictureProps.newBuilder();
		NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDProps = NonVisualDrawingPropsProtos.NonVisualDrawingProps.newBuilder();
		String uniqueID = UUID.randomUUID().toString();
		nvDProps.setId(uniqueID);
		nvOProps.setNvDProps(nvDProps);

		NonVisualPropsProtos.NonVisualProps.Builder nvProps = NonVisualPropsProtos.NonVisualProps.newBuilder();
		nvOProps.setNvProps(nvProps);
		return nvOProps;
	}

	
	/**
	 * Each of the four values must lie strictly between -1 and 1; exactly 1 or -1 is rejected. The
	 * checks run left, top, right, bottom, and the first failure throws before anything is
	 * written. For example, (0.5, 0, 0, 1) fails at bottom and leaves any earlier crop unchanged.
	 */
	public void setCrop(float left, float top, float right, float bottom) throws Exception{
		if(-1 < left && left < 1){
			if(-1 < top && top < 1){
				if(-1 < right && right < 1){
					if(-1 < bottom && bottom < 1){
						OffsetProtos.Offset.Builder offset = pictureBuilder.hasCrop() ?  pictureBuilder.getCrop().toBuilder() : OffsetProtos.Offset.newBuilder();
						offset.setLeft(left);
						offset.setTop(top);
						offset.setRight(right);
						offset.setBottom(bottom);

						pictureBuilder.setCrop(offset);

					}else{
						throw new Exception("-----Please keep value between -1 to 1-----");
					}
				}
				else{
					throw new Exception("-----Please keep value between -1 to 1-----");
				}
			}else{
				throw new Exception("-----Please keep value between -1 to 1-----");
			}
		}else{
			throw new Exception("-----Please keep value between -1 to 1-----");
		}		
	}


	/**
	 * Returns the nested props builder of pictureBuilder, so edits made through it change the
	 * picture's properties in place.
	 */
	@Override
	PropertiesProtos.Properties.Builder getPropsBuilder() {
		return pictureBuilder.getPropsBuilder();
	}
	
	@Override
	ShapeNodeType getType() {
		return ShapeNodeType.PICTURE;
	}
	
	/**
     * Set dimension to the Picture.
     * @param width,set width in float.
     * @param height,set height in float.
     */
	@Override
	public void setDimension(float width , float height) {
		PictureProtos.Picture.Builder pictureBuilder =  this.pictureBuilder;
		PropertiesProtos.Properties.Builder properties = this.pictureBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
		
		DimensionProtos.Dimension.Builder dimension = DimensionProtos.Dimension.newBuilder();
		dimension.setWidth(width);
		dimension.setHeight(height);
		
		transform.setDim(dimension);
		properties.setTransform(transform);
		pictureBuilder.setProps(properties);
		
		this.pictureBuilder = pictureBuilder;
	}

	/**
	 * Set position to the Picture.
	 * @param left,set left in float.
	 * @param top,set top in float.
	 */
	@Override
	public void setPosition(float left,float top,int zindex){
		PictureProtos.Picture.Builder pictureBuilder =  this.pictureBuilder;
		PropertiesProtos.Properties.Builder properties = this.pictureBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
		
		PositionProtos.Position.Builder position = PositionProtos.Position.newBuilder();
		position.setLeft(left);
		position.setTop(top);
		position.setZindex(zindex);
		
		transform.setPos(position);
		properties.setTransform(transform);
		pictureBuilder.setProps(properties);
		
		this.pictureBuilder = pictureBuilder;

	}

	/**
	 * Set rotation to the picture in positive and negative direction in degrees.
	 * @param angle,set angle in degrees.
	 */
	public void setRotation(int angle){
		PictureProtos.Picture.Builder pictureBuilder =  this.pictureBuilder;
		PropertiesProtos.Properties.Builder properties = this.pictureBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
		transform.setRotate(angle);
		properties.setTransform(transform);
		pictureBuilder.setProps(properties);
		
		this.pictureBuilder = pictureBuilder;
	}

	/**
	 * Reads the stored rotation, which is 0 if none was ever set, the protobuf default for an int.
	 */
	public int getRotation(){
		PropertiesProtos.Properties.Builder properties = pictureBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();		
		return  transform.getRotate();
	}
	/**
	 * Used to set the picture to the horizontal and the vertical direction as a boolean value.
	 * @param horizantal,set the flipH boolean.
	 * @param vertical,set the flipV boolean.
	 */
	public void setFlip(boolean horizantal,boolean vertical){
		// Both flags are written on every call, so changing one axis means passing the current
		// value of the other.
		PropertiesProtos.Properties.Builder properties = pictureBuilder.getProps().toBuilder();
		TransformProtos.Transform.Builder transform = properties.getTransform().toBuilder();
		transform.setFliph(horizantal);
		transform.setFlipv(vertical);
		properties.setTransform(transform);
		pictureBuilder.setProps(properties);
	}

	/**
	 * Wraps the given builder as it is. Edits made through this picture change that builder, and
	 * no imageMap entry or new shape id is created.
	 */
	public Picture(PictureProtos.Picture.Builder pict){
		pictureBuilder = pict;
	}


	/**
	 * Used to set the stroke of the shape.
	 * @param stroke,set the type of the stroke 
	 */
	public void setStroke(Stroke stroke){
		// Replaces the whole stroke message with the one held by the given Stroke.
		PropertiesProtos.Properties.Builder properties = pictureBuilder.getProps().toBuilder();
		properties.setStroke(stroke.getStroke());
		pictureBuilder.setProps(properties);
	}

	/**
	 * This method used to get the stroke of the shape.
	 * @return Stroke.
	 */
	public Stroke getStroke(){
		// Wraps the stroke stored in props; when none is set, this is the protobuf default
		// instance.
		PropertiesProtos.Properties.Builder properties = pictureBuilder.getProps().toBuilder();
		return new Stroke(properties.getStroke());		
	}
	
	/**
	 * Takes a percentage and stores a fraction: 40 becomes 0.4. Any existing luminance is copied
	 * first, so a stored contrast is kept.
	 */
	public void setBrightness(float brightness) {
		PicturePropertiesProtos.PictureProperties.Builder picProps = pictureBuilder.hasPictureProps() ? pictureBuilder.getPictureProps().toBuilder() : PicturePropertiesProtos.PictureProperties.newBuilder();
		PicturePropertiesProtos.PictureProperties.Luminance.Builder luminance = PicturePropertiesProtos.PictureProperties.Luminance.newBuilder();
		
		if(pictureBuilder.hasPictureProps()) {
			picProps = pictureBuilder.getPictureProps().toBuilder();
			if(picProps.hasLuminance()) {
				luminance = picProps.getLuminance().toBuilder();
			}			
		}
		
		luminance.setBrightness(brightness / 100.0f);
		picProps.setLuminance(luminance);
		pictureBuilder.setPictureProps(picProps);
		
	}
	
	/**
	 * Reverses the scaling, so 0.4 reads back as 40, give or take float rounding; with nothing
	 * set, the defaults give 0.
	 */
	public float getBrightness() {
		PicturePropertiesProtos.PictureProperties.Builder picProps = pictureBuilder.getPictureProps().toBuilder();
		PicturePropertiesProtos.PictureProperties.Luminance.Builder luminance = picProps.getLuminance().toBuilder();
		return luminance.getBrightness() * 100;	
	}
	
	/**
	 * Same scaling as setBrightness, 50 becoming 0.5, and it keeps any stored brightness by
	 * copying the existing luminance.
	 */
	public void setContrast(float contrast) {
		PicturePropertiesProtos.PictureProperties.Builder picProps = pictureBuilder.hasPictureProps() ? pictureBuilder.getPictureProps().toBuilder() : PicturePropertiesProtos.PictureProperties.newBuilder();
		PicturePropertiesProtos.PictureProperties.Luminance.Builder luminance = PicturePropertiesProtos.PictureProperties.Luminance.newBuilder();
		
		if(pictureBuilder.hasPictureProps()) {
			picProps = pictureBuilder.getPictureProps().toBuilder();
			if(picProps.hasLuminance()) {
				luminance = picProps.getLuminance().toBuilder();
			}			
		}
		
		luminance.setContrast(contrast / 100.0f);
		picProps.setLuminance(luminance);
		pictureBuilder.setPictureProps(picProps);
		
	}
	
	public float getContrast() {
		PicturePropertiesProtos.PictureProperties.Builder picProps = pictureBuilder.getPictureProps().toBuilder();
		PicturePropertiesProtos.PictureProperties.Luminance.Builder luminance = picProps.getLuminance().toBuilder();
		return luminance.getContrast() * 100;	
	}
	
	/**
	 * Copies any existing picture properties, so luminance and alpha survive while the color mode
	 * is replaced.
	 */
	public void setColorMode(ColorMode colorMode) {
		PicturePropertiesProtos.PictureProperties.Builder picProps = pictureBuilder.hasPictureProps() ? pictureBuilder.getPictureProps().toBuilder() : PicturePropertiesProtos.PictureProperties.newBuilder();
		picProps.setColorMode(colorMode.getColorMode());
		pictureBuilder.setPictureProps(picProps);
	}
	
	/**
	 * Stores a percentage as alpha: 25 becomes 0.25. Other picture properties are kept.
	 */
	public void setTransparency(float transparency) {
		PicturePropertiesProtos.PictureProperties.Builder picProps = pictureBuilder.hasPictureProps() ? pictureBuilder.getPictureProps().toBuilder() : PicturePropertiesProtos.PictureProperties.newBuilder();
		picProps.setAlpha(transparency / 100.0f);
		pictureBuilder.setPictureProps(picProps);
	}
	
	/**
	 * Multiplies the alpha back by 100, so 0.25 reads back as 25; when no picture properties are
	 * set it gives 0.
	 */
	public float getTransparency() {
		PicturePropertiesProtos.PictureProperties.Builder picProps = pictureBuilder.getPictureProps().toBuilder();		
		return picProps.getAlpha() * 100.0f;	
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	protected int getIndex() {
		return index;
	}
	
	/**
	 * Must be called before addAnimation for the master-slide check to apply.
	 */
	public void setParent(Slide slide) {
		parent = slide;
	}
	
	protected Slide getParent() {
		return parent;
	}
}
