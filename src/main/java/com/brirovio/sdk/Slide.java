/*
 * Builds and edits one slide held as a protobuf Slide builder, which is either created from a
 * theme layout, created bare for a slide type, or wrapped around an existing builder. The theme
 * constructor copies the matching layout's placeholder shapes onto the new slide with fresh
 * drawing ids, keeping each layout shape's id as the placeholder relId. Element wrappers are read
 * out of the shape list by the getters and written back by drawing-id matching in the update and
 * remove methods. The add methods either fill an existing placeholder slot, found by type or by an
 * empty text body, or append to the list. The typed add and update methods append any animation
 * entries an element carries before placing it, and the embed handling reads layouts and masters
 * from documentData, which the theme constructor or setParent must have set first.
 */
package com.brirovio.sdk;

import Show.Fields;

import com.zoho.common.PageSetupProtos;
import com.zoho.shapes.ConnectorProtos;
import com.zoho.shapes.DimensionProtos;
import com.zoho.shapes.FillProtos;
import com.zoho.shapes.GraphicFrameProtos;
import com.zoho.shapes.LocksProtos;
import com.zoho.shapes.NonVisualConnectorPropsProtos;
import com.zoho.shapes.NonVisualDrawingPropsProtos;
import com.zoho.shapes.NonVisualGroupShapePropsProtos;
import com.zoho.shapes.NonVisualPictureDrawingPropsProtos;
import com.zoho.shapes.NonVisualPicturePropsProtos;
import com.zoho.shapes.NonVisualPropsProtos;
import com.zoho.shapes.NonVisualShapeDrawingPropsProtos;
import com.zoho.shapes.NonVisualShapePropsProtos;
import com.zoho.shapes.OffsetProtos;
import com.zoho.shapes.ParaStyleProtos;
import com.zoho.shapes.ParagraphProtos;
import com.zoho.shapes.PictureProtos;
import com.zoho.shapes.PictureValueProtos;
import com.zoho.shapes.PlaceHolderProtos;
import com.zoho.shapes.PortionProtos;
import com.zoho.shapes.PositionProtos;
import com.zoho.shapes.PresetProtos;
import com.zoho.shapes.PropertiesProtos;
import com.zoho.shapes.ShapeGeometryProtos;
import com.zoho.shapes.ShapeNodeTypeProtos;
import com.zoho.shapes.ShapeObjectProtos;
import com.zoho.shapes.ShapeProtos;
import com.zoho.shapes.TextBodyProtos;
import com.zoho.shapes.TransformProtos;
import com.zoho.show.AnimationListProtos;
import com.zoho.show.BackgroundProtos;
import com.zoho.show.SlideDataProtos;
import com.zoho.show.SlideProtos;
import com.zoho.show.SlideTypeProtos;
import com.zoho.show.datahandler.DocumentDataProtos;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class Slide {

    /**
     * Only setEmbedThumbImg logs through it, at SEVERE, when the thumbnail fill for an embed
     * cannot be built; the exception text is passed as the {0} parameter.
     */
    private static Logger logger = Logger.getLogger(PlaceHolder.class.getName());
	/**
	 * The show this slide belongs to; null until setParent is called, and only getParent reads it
	 * here.
	 */
	private ZohoShow parent = null;
	/**
	 * Position of the slide as last given to setIndex; stays -1 when nobody sets it.
	 */
	private int index = -1;
    /**
     * Holds every shape, animation entry, background and the slide data; all edits in this class
     * write into it. The package constructor swaps it for the caller's own builder.
     */
    private SlideProtos.Slide.Builder slideBuilder = SlideProtos.Slide.newBuilder();
    /**
     * Source of theme layouts and masters for getLayoutProps and getMasterProps. The theme
     * constructor fills it with its own copy; the other two constructors leave it null until
     * setParent supplies the show's document.
     */
    private DocumentDataProtos.DocumentData.Builder documentData;
	/**
	 * Staging list read only by setAnimation, which rewrites the slide's animation list from it;
	 * the add and update methods bypass it and append straight to slideBuilder.
	 */
	private  List<AnimationListProtos.AnimationList> animLists = new ArrayList<AnimationListProtos.AnimationList>();

    /**
     * Maps the public layout choice to the layout type stored in theme data. Some names differ,
     * for example TITLE_CONTENT looks up OBJ and PICTURE_WITH_CAPTION looks up PIC_TXT; a key not
     * put here yields null, and then no theme layout matches.
     */
    private static Map<LayoutType, Fields.SlideField.LayoutType> layouts = new HashMap<LayoutType, Fields.SlideField.LayoutType>();


    static {

        layouts.put(LayoutType.TITLE, Fields.SlideField.LayoutType.TITLE);
        layouts.put(LayoutType.TITLE_CONTENT, Fields.SlideField.LayoutType.OBJ);
        layouts.put(LayoutType.SEC_HEADER, Fields.SlideField.LayoutType.SEC_HEADER);
        layouts.put(LayoutType.TWO_CONTENT, Fields.SlideField.LayoutType.TWO_OBJ);
        layouts.put(LayoutType.TWO_OBJ_TWO_TXT, Fields.SlideField.LayoutType.TWO_OBJ_TWO_TXT);
        layouts.put(LayoutType.TITLE_ONLY, Fields.SlideField.LayoutType.TITLE_ONLY);
        layouts.put(LayoutType.BLANK, Fields.SlideField.LayoutType.BLANK);
        layouts.put(LayoutType.CONTENT_WITH_CAPTION, Fields.SlideField.LayoutType.OBJ_TXT);
        layouts.put(LayoutType.PICTURE_WITH_CAPTION, Fields.SlideField.LayoutType.PIC_TXT);
        layouts.put(LayoutType.TITLE_THREE_PICT_TXT, Fields.SlideField.LayoutType.TITLE_THREE_PICT_TXT);
        layouts.put(LayoutType.TITLE_FOUR_PICT, Fields.SlideField.LayoutType.TITLE_FOUR_PICT);
    }

    /**
     * Creates a slide of the given layout from the show's theme. Throws when the theme is missing;
     * the requested layout must exist in that theme, since its id and shapes are read from it.
     */
    public Slide(ZohoShow show,LayoutType layoutType) throws  Exception{
        String themeReference = show.getThemeReference();
        Fields.SlideField.LayoutType layouttype = layouts.get(layoutType);
        // The theme document is looked up by the show's theme reference; null means no such theme
        // and ends construction with an exception.
        DocumentDataProtos.DocumentData themeDocumentData = ShowThemes.getThemeDocumentData(show, themeReference);
        if (themeDocumentData == null)
            throw new Exception("Theme Not Found");
        DocumentDataProtos.DocumentData.Builder docdata = themeDocumentData.toBuilder();
        // documentData keeps its own builder copy of the theme document; later getLayoutProps and
        // getMasterProps calls read layouts and masters from it.
        this.documentData = docdata.clone();

        SlideProtos.Slide layout = null;

        // Each new slide gets a random UUID string as its id.
        String slideId = UUID.randomUUID().toString();

        List<SlideProtos.Slide> layouts = this.documentData.getLayoutsList();
        // There is no break, so when several theme layouts share the requested type, the last one
        // in the list is used.
        for(SlideProtos.Slide _layout : layouts){
            Fields.SlideField.LayoutType _layoutType = _layout.getData().getLayout().getType();
            if(_layoutType == layouttype )
                layout = _layout;
        }
        // Checked only when assertions are enabled; otherwise a missing layout shows up as a
        // NullPointerException when its id is read just below.
        assert (layout!=null);
        // The layout's own id becomes the slide's relId, linking the slide to the layout it was
        // made from.
        String relId = layout.getData().getId();
        SlideDataProtos.SlideData.Builder dataBuilder = SlideDataProtos.SlideData.newBuilder();
        dataBuilder.setRelId(relId);
        dataBuilder.setName("slides");
        dataBuilder.setId(slideId);
        // The type SLIDE makes isLayout and isMaster false for this object, so setEmbedVideo takes
        // layout props rather than master props for it.
        dataBuilder.setType(SlideTypeProtos.SlideType.SLIDE);
        SlideDataProtos.SlideData.Layout.Builder layoutBuilder = SlideDataProtos.SlideData.Layout.newBuilder();
        layoutBuilder.setType(layouttype);
        dataBuilder.setLayout(layoutBuilder);
        this.slideBuilder.setData(dataBuilder);
        // The slide setup starts from the builder's current, still unset setup and takes every set
        // field of the theme document's setup. addPictureShape, addGraphicFrame and addShapeObject
        // later read the slide width and height from here when no placeholder slot is found.
        PageSetupProtos.PageSetup.Builder pageSetup = slideBuilder.getSlideSetup().toBuilder();
        pageSetup.mergeFrom(this.documentData.getDoc().getSlideSetup());
        this.slideBuilder.setSlideSetup(pageSetup);
        if(relId!= null){

            // Only SHAPE nodes that carry a placeholder are copied; pictures, graphic frames,
            // connectors, groups and plain shapes on the layout are not placed on the slide.
            List<ShapeObjectProtos.ShapeObject> shapes = layout.getShapesList();
            for(ShapeObjectProtos.ShapeObject shapeObj: shapes) {
                ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
                if (shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.SHAPE)) {
                    ShapeProtos.Shape shape = shapeObj.getShape();
                    NonVisualShapePropsProtos.NonVisualShapeProps nvOProps = shape.getNvOProps();
                    NonVisualPropsProtos.NonVisualProps nvProps = nvOProps.getNvProps();
                    NonVisualDrawingPropsProtos.NonVisualDrawingProps nvdProps = nvOProps.getNvDProps();

                    if (nvProps != null && nvProps.hasPlaceHolder()) {
                        PlaceHolderProtos.PlaceHolder pH = nvProps.getPlaceHolder();
                        Boolean hidden = nvdProps.getHidden();
                        if(pH == null && hidden == null )
                            continue;

                        // The copy gets a new random drawing id, and its placeholder relId records
                        // the layout shape's id, which getLayoutProps later uses to find the
                        // layout shape again.
                        NonVisualShapePropsProtos.NonVisualShapeProps.Builder newNvOProps = updateNvOProps(nvOProps);
                        assert (pH!=null);
                        Fields.ShapeField.PlaceHolderType pHType = pH.getType();
                        ShapeProtos.Shape.Builder newShape = ShapeProtos.Shape.newBuilder();
                        // Merging the layout shape into an empty builder copies its props and
                        // text; the non-visual props are then swapped for the renumbered ones.
                        newShape.mergeFrom(shape);
                        newShape.setNvOProps(newNvOProps); //Set new nvOProps
                        //Update Shape text
                        if ((pHType != Fields.ShapeField.PlaceHolderType.DATETIME) && (pHType != Fields.ShapeField.PlaceHolderType.FOOTER) && (pHType != Fields.ShapeField.PlaceHolderType.SLIDENUM)) {
                            newShape = updateShapeText(newShape, pHType, false);
                        } else {

                            // Footer, date-time and slide-number placeholders follow the slide's header/footer display settings
                            if (headerFooterStatus(slideBuilder, pHType)) {
                                continue; // Simply don't add this shape
                            }
                            // updateHeaderFooter repeats the same flag test and returns null for a
                            // shape to leave out; after the check above it hands the shape back
                            // unchanged.
                            newShape = updateHeaderFooter(slideBuilder, pHType, newShape);
                            if (newShape == null) {
                                continue;
                            }
                        }
                        ShapeObjectProtos.ShapeObject.Builder newShapeObject = ShapeObjectProtos.ShapeObject.newBuilder();
                        newShapeObject.setType(ShapeNodeTypeProtos.ShapeNodeType.SHAPE);
                        newShapeObject.setShape(newShape);
                        // Copied placeholders are appended in the layout's shape order, which sets
                        // their stacking order on the slide.
                        slideBuilder.addShapes(newShapeObject.build());

                    }
                }
            }
        }

    }

    /**
     * Creates a bare slide of the given type with only a random id: no layout, no page setup and
     * no shapes. documentData stays null, so layout or master lookups need setParent first.
     */
    protected Slide(SlideTypeProtos.SlideType slideType) {

        SlideDataProtos.SlideData.Builder dataBuilder = SlideDataProtos.SlideData.newBuilder();
        String slideId = UUID.randomUUID().toString();
        dataBuilder.setId(slideId);
        dataBuilder.setType(slideType);
        this.slideBuilder.setData(dataBuilder);
    }



	
	/**
	 * Wraps the caller's builder itself, not a copy, so every change made through this slide is
	 * visible to whoever else holds that builder.
	 */
	Slide(SlideProtos.Slide.Builder slideBuilder) {
		this.slideBuilder = slideBuilder;
	}
	
	
	/**
	 * Returns the live builder; changes made to it directly skip the placeholder and animation
	 * handling of the methods here.
	 */
	public SlideProtos.Slide.Builder getSlideBuilder() {
		return this.slideBuilder;
	}

	
	public boolean isLayout() {
        return (this.slideBuilder.getData().getType().equals(SlideTypeProtos.SlideType.LAYOUT));
	}
	
	public boolean isMaster() {
		return (this.slideBuilder.getData().getType().equals(SlideTypeProtos.SlideType.MASTER));
	}
	
	/**
	 * Returns null when the slide data carries no layout, as on slides made by the protected
	 * constructor.
	 */
	public Fields.SlideField.LayoutType getLayoutType() {
		
		if(this.slideBuilder.getData().hasLayout()) {
			return this.slideBuilder.getData().getLayout().getType();
		}
		return null;
	}
	
	/**
	 * Collects top-level SHAPE nodes whose placeholder type equals phType, in slide order, and
	 * returns the one at the zero-based index. Example: with two CONTENT placeholders, index 1
	 * gives the second and index 2 throws. Pictures and graphic frames are never returned, and the
	 * wrapper is given a builder copy, so edits reach the slide through updatePlaceHolder.
	 */
	public PlaceHolder getPlaceHolder(Fields.ShapeField.PlaceHolderType phType, int index) throws Exception {

        ShapeObjectProtos.ShapeObject.Builder phShapeObj = null;
        List<ShapeObjectProtos.ShapeObject> shapeObjList = this.slideBuilder.getShapesList();
        List<ShapeObjectProtos.ShapeObject.Builder> placeHoldersList = new ArrayList<ShapeObjectProtos.ShapeObject.Builder>();
        for(ShapeObjectProtos.ShapeObject shapeObj : shapeObjList) {
            	if(shapeObj.getType() == ShapeNodeTypeProtos.ShapeNodeType.SHAPE) {
            	ShapeProtos.Shape shape = shapeObj.getShape();
            	if(shape.getNvOProps().getNvProps().getPlaceHolder().getType().equals(phType))
            		placeHoldersList.add(shapeObj.toBuilder());
            }
        }

        // No match and an index past the matches throw different messages; a negative index fails
        // inside List.get instead.
        if(placeHoldersList.size() == 0){
            throw new Exception("Sorry this slide didn't contain this placeholder");
        }else if(placeHoldersList.size()<=index){
            throw new Exception("Sorry the index is greater than placeholders with the placeHolderType provided by you.");

        }
        phShapeObj = placeHoldersList.get(index);

        return new PlaceHolder(phShapeObj);
	}
	
	/**
	 * Appends the placeholder's animation entries, then writes its node over every slide entry
	 * whose shape drawing id equals the placeholder's id; there is no break, so all such entries
	 * are replaced.
	 */
	public void updatePlaceHolder(PlaceHolder placeHolder) {

		if(placeHolder.arrayListMap.size()!=0){
			   for(int i=0;i<placeHolder.arrayListMap.size();i++){
				   AnimationListProtos.AnimationList.Builder animlist = placeHolder.arrayListMap.get(i);
				   this.slideBuilder.addAnimList(animlist);
			   }
		   }
        List<ShapeObjectProtos.ShapeObject> shapes = this.slideBuilder.getShapesList();
		ShapeObjectProtos.ShapeObject.Builder placeHolderObj = placeHolder.getPlaceHolder();
        for(int i=0; i< shapes.size(); i++) {
            ShapeObjectProtos.ShapeObject shapeObject =  shapes.get(i);

            // The slide entry's id is always read through its shape field, so the slot replaced is
            // a shape whose id equals the node's. A placeholder wrapped as a picture or graphic
            // frame under that id therefore takes the shape's place, and the entry's node type
            // changes with it.
            if(placeHolderObj.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.PICTURE)&& placeHolderObj.getPicture().getNvOProps().getNvDProps().getId().equals(shapeObject.getShape().getNvOProps().getNvDProps().getId()))
                this.slideBuilder.setShapes(i,placeHolderObj);

            else if(placeHolderObj.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME)&& placeHolderObj.getGraphicframe().getNvOProps().getNvDProps().getId().equals(shapeObject.getShape().getNvOProps().getNvDProps().getId()))
                this.slideBuilder.setShapes(i,placeHolderObj);

            else if(placeHolderObj.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.SHAPE)&& placeHolderObj.getShape().getNvOProps().getNvDProps().getId().equals(shapeObject.getShape().getNvOProps().getNvDProps().getId())) {
				// An embed on a shape placeholder first gets inherited props, when it lacks a
				// transform, and a thumbnail fill before being written back.
				if (placeHolderObj.getShape().getNvOProps().getNvProps().hasEmbed()) {
					setEmbedVideo(placeHolderObj);
				}
                this.slideBuilder.setShapes(i,placeHolderObj);
            }

		}
	}

	private void setEmbedVideo(ShapeObjectProtos.ShapeObject.Builder placeHolderObj) {

		PropertiesProtos.Properties.Builder propsBuilder = PropertiesProtos.Properties.newBuilder();
		// Without its own transform, the embed shape inherits props from its layout shape, or from
		// the first master when the layout shape has none. An embed on a layout inherits from its
		// master shape.
		if (!placeHolderObj.getShapeBuilder().hasProps() || !placeHolderObj.getShapeBuilder().getProps().hasTransform()) {
			// The placeholder relId is the drawing id of the shape it was copied from, as set by
			// updateNvOProps, so it locates that shape on the layout or on the first master.
			String shapeRelId = placeHolderObj.getShape().getNvOProps().getNvProps().getPlaceHolder().getRelId();
			propsBuilder = isLayout() ? getMasterProps(shapeRelId) : getLayoutProps(shapeRelId);
			placeHolderObj.getShapeBuilder().setProps(propsBuilder);

		}

		// The thumbnail is looked up from the embed's address and set as a picture fill on the
		// shape's props, replacing any earlier fill there.
		String domain = getDomain(placeHolderObj.getShape().getNvOProps().getNvProps().getEmbed().getEmbedObject());
		setEmbedThumbImg(domain,placeHolderObj.getShapeBuilder().getPropsBuilder());
	}

	/**
	 * Builds the embed address from the string form of the URL's main domain, lower-cased, with
	 * every underscore turned into a dot, then prefixed with the https scheme and followed by the
	 * stored path unchanged.
	 */
	private String getDomain(NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject embedObject) {
		String _domain = embedObject.getUrl().getDomain().getMain().toString();
		String path = embedObject.getUrl().getPath();
		_domain = _domain.toLowerCase().replace("_", ".");
		_domain = "https://" + _domain + path;
		return _domain;
	}

	private void setEmbedThumbImg(String domain, PropertiesProtos.Properties.Builder propsBuilder) {

		// The thumbnail URL comes from SDKUtil; any exception thrown while building or setting the
		// fill is logged and swallowed, leaving the props without the new fill, so the caller
		// carries on placing the embed.
		String embedImageURL = SDKUtil.getEmbedImageURL(domain);
		try {
			Fill fill = new Fill(Fields.FillField.FillType.PICT);
			PictureFill pictureFill = new PictureFill(embedImageURL);
			fill.setPictureFill(pictureFill);
			propsBuilder.setFill(fill.getFill());
		} catch (Exception e) {
			logger.log(Level.SEVERE,"Exception while setting fill for embed url :: {0}", new String[]{e.toString()});
		}

	}

	/**
	 * Finds, among theme layouts whose type equals this slide's layout type, the shape whose
	 * drawing id equals shapeRelId. Its props are copied when they hold a transform; otherwise the
	 * master shape named by that layout shape's own relId supplies them. No match gives empty
	 * props, and with several matches the last one wins.
	 */
	private PropertiesProtos.Properties.Builder getLayoutProps(String shapeRelId) {
		PropertiesProtos.Properties.Builder propsBuilder = PropertiesProtos.Properties.newBuilder();
		for (SlideProtos.Slide layout : this.documentData.getLayoutsList()) {
			if (layout.getData().getLayout().getType() == this.slideBuilder.getData().getLayout().getType()) {
				for (ShapeObjectProtos.ShapeObject shapeObject : layout.getShapesList()) {

					String shapeId = shapeObject.getShape().getNvOProps().getNvDProps().getId();
					// _relId is the layout shape's own link to its master shape, used only when
					// that layout shape has no transform.
					String _relId = shapeObject.getShape().getNvOProps().getNvProps().getPlaceHolder().getRelId();

					if (shapeId.equals(shapeRelId)) {
						if (shapeObject.getShape().hasProps() && shapeObject.getShape().getProps().hasTransform()) {
							propsBuilder = shapeObject.getShape().getProps().toBuilder();
						} else {
							propsBuilder = getMasterProps(_relId);
						}
					}

				}
			}
		}
		return propsBuilder;
	}

	/**
	 * Copies the props of the shape on the first master whose drawing id equals layoutRelId, with
	 * or without a transform. Only master 0 is searched, so a document without masters makes
	 * getMasters(0) throw. No match returns empty props.
	 */
	private PropertiesProtos.Properties.Builder getMasterProps(String layoutRelId) {
		PropertiesProtos.Properties.Builder propsBuilder = PropertiesProtos.Properties.newBuilder();
		for (ShapeObjectProtos.ShapeObject shapeObject : this.documentData.getMasters(0).getSlide().getShapesList()) {

			String shapeId = shapeObject.getShape().getNvOProps().getNvDProps().getId();

			if (shapeId.equals(layoutRelId)) {
				propsBuilder = shapeObject.getShape().getProps().toBuilder();
			}
		}
		return propsBuilder;
	}

	/**
	 * Wraps every top-level entry by node type: GRAPHICFRAME becomes Chart when its object type is
	 * CHART and Table otherwise, and any type not tested, GROUPSHAPE included, becomes GroupShape.
	 * Unlike the typed getters, no index or parent is set on these wrappers.
	 */
	public List<Element> getElements(){
		
		List<ShapeObjectProtos.ShapeObject> shapeObjList = this.slideBuilder.getShapesList();
		Iterator<ShapeObjectProtos.ShapeObject> iterator = shapeObjList.iterator();
		List<Element> elementArrayList = new ArrayList<Element>();
		while(iterator.hasNext()){
			// Each entry is turned into a fresh builder, so wrappers work on copies; their changes
			// reach the slide through updateElement or the typed update methods.
			ShapeObjectProtos.ShapeObject.Builder shapeObj = iterator.next().toBuilder();
			if(shapeObj.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.SHAPE)){
				elementArrayList.add(new Shape(shapeObj.getShape()));
			}else if(shapeObj.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.PICTURE)){
				elementArrayList.add(new Picture(shapeObj.getPictureBuilder()));
			}else if(shapeObj.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME)){
				if(shapeObj.getGraphicframe().getObj().getType().equals(GraphicFrameProtos.GraphicFrame.GraphicObject.GraphicObjectType.CHART)){
					elementArrayList.add(new Chart(shapeObj.getGraphicframeBuilder()));
				}else{
					elementArrayList.add(new Table(shapeObj.getGraphicframe()));
				}
			}else if(shapeObj.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.CONNECTOR)){
				elementArrayList.add(new Connector(shapeObj.getConnector()));
			}else{
				elementArrayList.add(new GroupShape(shapeObj.getGroupshape()));
			}
		}
		return elementArrayList;
	}

	/**
	 * Each slide shape is compared only with an element of its own kind, by drawing id.
	 */
	public void updateElement(Element element) {
		// The nested builders are edited in place, so a match is written straight into the slide.
		// No animation entries are added here, unlike the typed update methods, and every entry
		// with a matching id is replaced.
		List<ShapeObjectProtos.ShapeObject.Builder> shapeObjList = this.slideBuilder.getShapesBuilderList();
		for(int i=0; i<shapeObjList.size();i++){
			ShapeObjectProtos.ShapeObject.Builder shapeObj = shapeObjList.get(i);

			if(shapeObj.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.SHAPE) && element instanceof Shape){
				Shape shape = (Shape)element;
				if(shape.getShapeBuilder().getNvOProps().getNvDProps().getId().equals(shapeObj.getShape().getNvOProps().getNvDProps().getId())){
					shapeObj.setShape(shape.getShapeBuilder());
				}
			}else if(shapeObj.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.PICTURE) && element instanceof Picture){
				Picture picture = (Picture)element;
				if(picture.getPicture().getNvOProps().getNvDProps().getId().equals(shapeObj.getPicture().getNvOProps().getNvDProps().getId())){
					shapeObj.setPicture(picture.getPicture());
				}
			}else if(shapeObj.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME)){
				// For graphic frames the slide entry's object type decides whether a Chart or a
				// Table element may replace it; a Chart never replaces a table entry, even with
				// the same id.
				if(shapeObj.getGraphicframe().getObj().getType().equals(GraphicFrameProtos.GraphicFrame.GraphicObject.GraphicObjectType.CHART) && element instanceof Chart) {
						Chart chart = (Chart)element;
						if(chart.getGraphicFrame().getNvOProps().getNvDProps().getId().equals(shapeObj.getGraphicframe().getNvOProps().getNvDProps().getId())){
							shapeObj.setGraphicframe(chart.getGraphicFrame());
						}
				}else if(shapeObj.getGraphicframe().getObj().getType().equals(GraphicFrameProtos.GraphicFrame.GraphicObject.GraphicObjectType.TABLE) && element instanceof Table){
					Table table = (Table) element;
					if(table.getGraphicFrame().getNvOProps().getNvDProps().getId().equals(shapeObj.getGraphicframe().getNvOProps().getNvDProps().getId())){
						shapeObj.setGraphicframe(table.getGraphicFrame());
					}
				}
			}else if(shapeObj.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.CONNECTOR) && element instanceof Connector){
				Connector connector = (Connector)element;
				if(connector.getConnector().getNvOProps().getNvDProps().getId().equals(shapeObj.getConnector().getNvOProps().getNvDProps().getId())){
					shapeObj.setConnector(connector.getConnector());
				}
			}else if(shapeObj.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.GROUPSHAPE) && element instanceof GroupShape){
				GroupShape groupShape = (GroupShape) element;
				if(groupShape.getGroupShape().getNvOProps().getNvDProps().getId().equals(shapeObj.getGroupshape().getNvOProps().getNvDProps().getId())){
					shapeObj.setGroupshape(groupShape.getGroupShape());
				}
			}
		}

	}


    /**
     * Wraps every top-level entry, placeholder or not, handing each wrapper the slide's own nested
     * builder at that position instead of a copy.
     */
    public List<PlaceHolder> getPlaceHolders(){
        List<ShapeObjectProtos.ShapeObject> shapeObjList = this.slideBuilder.getShapesList();
        Iterator iter = shapeObjList.iterator();
        int count =0;
        List<PlaceHolder> shapeObjectList = new ArrayList<PlaceHolder>(shapeObjList.size());
        while (iter.hasNext()) {
            // The iterator only counts entries; count gives the position used to fetch the nested
            // builder.
            iter.next();
        	PlaceHolder shapeObject = new PlaceHolder(this.slideBuilder.getShapesBuilder(count));
            shapeObjectList.add(shapeObject);
            count++;
        }
        return shapeObjectList;
}
	
	/**
	 * For each child of the new group it reads the child's drawing id by node type, refuses the
	 * group when that id is already inside an existing group, and otherwise removes top-level
	 * entries with that id. Example: children a and b on a slide [a, c, b] leave [c], and
	 * addGroupShape then appends the group after c.
	 */
	private void removeShapeFromSlide(ShapeObjectProtos.ShapeObject.Builder shapeObj) throws Exception{
		 List<ShapeObjectProtos.ShapeObject> grpShapes = shapeObj.getGroupshape().getShapesList();
	
		for(ShapeObjectProtos.ShapeObject grpShape : grpShapes) {
			ShapeObjectProtos.ShapeObject shapObj = grpShape;
			String grpshapeId;
			if(shapObj.getType() == ShapeNodeTypeProtos.ShapeNodeType.SHAPE ) {
				grpshapeId = shapObj.getShape().getNvOProps().getNvDProps().getId();
			}else if(shapObj.getType() == ShapeNodeTypeProtos.ShapeNodeType.PICTURE ) {
				grpshapeId = shapObj.getPicture().getNvOProps().getNvDProps().getId();
			}else if(shapObj.getType() == ShapeNodeTypeProtos.ShapeNodeType.CONNECTOR ) {
				grpshapeId = shapObj.getConnector().getNvOProps().getNvDProps().getId();
			}else {
				grpshapeId = shapObj.getGroupshape().getNvOProps().getNvDProps().getId();
			}
			// The check for a child runs after earlier children were already removed;
			// addGroupShape restores the slide when it throws.
			checkRepeatedShapeInGroupshape(grpshapeId);
			// The slide's shapes are read afresh on each step, since a removal may copy the list.
			for(int j=0; j<this.slideBuilder.getShapesCount(); j++) {
				ShapeObjectProtos.ShapeObject shapObject = this.slideBuilder.getShapes(j);
				if(shapObject.getType() == ShapeNodeTypeProtos.ShapeNodeType.SHAPE ) {
					String shapeId = shapObject.getShape().getNvOProps().getNvDProps().getId();
					assert grpshapeId != null;
					if(grpshapeId.equals(shapeId))
						this.slideBuilder.removeShapes(j);
				}else if(shapObject.getType() == ShapeNodeTypeProtos.ShapeNodeType.PICTURE ) {
					String shapeId = shapObject.getPicture().getNvOProps().getNvDProps().getId();
					assert grpshapeId != null;
					if(grpshapeId.equals(shapeId))
						this.slideBuilder.removeShapes(j);
				}else if(shapObject.getType() == ShapeNodeTypeProtos.ShapeNodeType.CONNECTOR ) {
					String shapeId = shapObject.getConnector().getNvOProps().getNvDProps().getId();
					assert grpshapeId != null;
					if(grpshapeId.equals(shapeId))
						this.slideBuilder.removeShapes(j);
				}else {
					String shapeId = shapObject.getGroupshape().getNvOProps().getNvDProps().getId();
					assert grpshapeId != null;
					if(grpshapeId.equals(shapeId))
						this.slideBuilder.removeShapes(j);
				}
			}
		}
	}
	
	/**
	 * Looks only at top-level group entries and their direct children, using getShapeIndex on each
	 * child list; groups nested deeper are not searched.
	 */
	private void checkRepeatedShapeInGroupshape(String shapeId) throws Exception {
		List<ShapeObjectProtos.ShapeObject> grpShapes ;
		List<ShapeObjectProtos.ShapeObject> shapes = this.slideBuilder.getShapesList();
		for(ShapeObjectProtos.ShapeObject shape : shapes) {
			ShapeObjectProtos.ShapeObject shapeObject = shape;
			if(shapeObject.getType() == ShapeNodeTypeProtos.ShapeNodeType.GROUPSHAPE) {
				 grpShapes = shapeObject.getGroupshape().getShapesList();
					// Children of every kind are matched by their own drawing id.
					if(getShapeIndex(grpShapes, shapeId) != -1)
						throw new Exception("One or more than shapes for this groupshape founded in existing groupshape."
								+ "So This groupshape won't be added in this slide");
			}
		}
	}

   	/**
   	 * Stores a built copy in animLists only; the slide sees it when setAnimation next runs.
   	 */
   	protected void addanimList(AnimationListProtos.AnimationList.Builder animList) {
   		this.animLists.add(animList.build());
  	}

   	/**
   	 * Rebuilds the slide's animation list from animLists. The first staged entry whose shapeId
   	 * equals the shape's drawing id is replaced by a copy holding only shapeId, animId and target,
   	 * dropping its other fields. Entries appended straight to slideBuilder by the add and update
   	 * methods are cleared and not restored.
   	 */
   	private void setAnimation(ShapeObjectProtos.ShapeObject.Builder phShapeObj) {
		this.slideBuilder.clearAnimList();
		String existingShapeId = phShapeObj.getShape().getNvOProps().getNvDProps().getId();

		if(this.animLists.size()>0) {
			for (int k = 0; k < this.animLists.size(); k++) {
				AnimationListProtos.AnimationList animList = this.animLists.get(k);
				if (animList.getShapeId().equals(existingShapeId)) {

					AnimationListProtos.AnimationList.Builder newAnimList = AnimationListProtos.AnimationList.newBuilder();
					newAnimList.setShapeId(existingShapeId);
					newAnimList.setAnimId(animList.getAnimId());
					if (animList.hasTarget()) {
						newAnimList.setTarget(animList.getTarget());
					}
					// animLists is replaced by a new list holding the rebuilt entry at the same
					// position k, and the loop stops at that first match.
					List newList = new ArrayList<>(this.animLists);
					newList.set(k, newAnimList.build());
					this.animLists = newList;
					break;
				}
			}
		}
		this.slideBuilder.addAllAnimList(this.animLists);

	}
	  
	/**
	 * Appends the shape's animation entries, not merged with those already on the slide, then
	 * replaces each SHAPE entry with the same drawing id.
	 */
	public void updateShape(Shape shape) {
		
		if(shape.arrayListMap.size()!=0) {
			for(int i=0;i<shape.arrayListMap.size();i++) {
				   AnimationListProtos.AnimationList.Builder animlist = shape.arrayListMap.get(i);
				   this.slideBuilder.addAnimList(animlist);
			   }
		   }
		for(int i=0; i<this.slideBuilder.getShapesList().size(); i++) {
			// Each entry is copied, changed and set back at i, so the slide list keeps its length
			// and order.
			ShapeObjectProtos.ShapeObject.Builder shapeObjBuilder = this.slideBuilder.getShapes(i).toBuilder();
			if (shapeObjBuilder.getType() == ShapeNodeTypeProtos.ShapeNodeType.SHAPE ) 
			{
				if(shapeObjBuilder.getShape().getNvOProps().getNvDProps().getId().equals(shape.getShapeBuilder().getNvOProps().getNvDProps().getId())) 
				{
					shapeObjBuilder.setShape(shape.getShapeBuilder());
					this.slideBuilder.setShapes(i, shapeObjBuilder);
				}
			}
		}
	}
	
	/**
	 * Same steps as updateShape for PICTURE entries, matched by the picture's drawing id.
	 */
	public void updatePicture(Picture picture) {
		if(picture.arrayListMap.size()!=0) {
			for(int i=0;i<picture.arrayListMap.size();i++) {
				   AnimationListProtos.AnimationList.Builder animlist = picture.arrayListMap.get(i);
				   this.slideBuilder.addAnimList(animlist);
			   }
		   }
		for(int i=0; i<this.slideBuilder.getShapesList().size(); i++) {
			ShapeObjectProtos.ShapeObject.Builder shapeObjBuilder = this.slideBuilder.getShapes(i).toBuilder();
			if (shapeObjBuilder.getType() == ShapeNodeTypeProtos.ShapeNodeType.PICTURE ) 
			{
				if(shapeObjBuilder.getPicture().getNvOProps().getNvDProps().getId().equals(picture.getPicture().getNvOProps().getNvDProps().getId())) 
				{
					shapeObjBuilder.setPicture(picture.getPicture());
					this.slideBuilder.setShapes(i, shapeObjBuilder);
				}
			}
		}	
		
	}
	
	
	/**
	 * Matches any GRAPHICFRAME entry by drawing id, table or chart alike, and stores the chart's
	 * frame there.
	 */
	public void updateChart(Chart chart) {
		
		if(chart.arrayListMap.size()!=0) {
			for(int i=0;i<chart.arrayListMap.size();i++) {
				   AnimationListProtos.AnimationList.Builder animlist = chart.arrayListMap.get(i);
				   this.slideBuilder.addAnimList(animlist);
			   }
		   }
		for(int i=0; i<this.slideBuilder.getShapesList().size(); i++) {
			ShapeObjectProtos.ShapeObject.Builder shapeObjBuilder = this.slideBuilder.getShapes(i).toBuilder();
			if (shapeObjBuilder.getType() == ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME ) 
			{
				if(shapeObjBuilder.getGraphicframe().getNvOProps().getNvDProps().getId().equals(chart.getGraphicFrame().getNvOProps().getNvDProps().getId())) 
				{
					shapeObjBuilder.setGraphicframe(chart.getGraphicFrame());
					this.slideBuilder.setShapes(i, shapeObjBuilder);
				}
			}
		}
	}
	
	/**
	 * Same matching as updateChart: only the drawing id is compared, not the object type inside
	 * the frame.
	 */
	public void updateTable(Table table) {
		
		if(table.arrayListMap.size()!=0) {
			for(int i=0;i<table.arrayListMap.size();i++) {
				   AnimationListProtos.AnimationList.Builder animlist = table.arrayListMap.get(i);
				   this.slideBuilder.addAnimList(animlist);
			   }
		   }
		for(int i=0; i<this.slideBuilder.getShapesList().size(); i++) {
			ShapeObjectProtos.ShapeObject.Builder shapeObjBuilder = this.slideBuilder.getShapes(i).toBuilder();
			if (shapeObjBuilder.getType() == ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME ) 
			{
				if(shapeObjBuilder.getGraphicframe().getNvOProps().getNvDProps().getId().equals(table.getGraphicFrame().getNvOProps().getNvDProps().getId())) 
				{
					shapeObjBuilder.setGraphicframe(table.getGraphicFrame());
					this.slideBuilder.setShapes(i, shapeObjBuilder);
				}
			}
		}
	}
	
	/**
	 * Replaces CONNECTOR entries carrying the connector's drawing id after appending its animation
	 * entries.
	 */
	public void updateConnector(Connector connector) {
		
		if(connector.arrayListMap.size()!=0) {
			for(int i=0;i<connector.arrayListMap.size();i++) {
				   AnimationListProtos.AnimationList.Builder animlist = connector.arrayListMap.get(i);
				   this.slideBuilder.addAnimList(animlist);
			   }
		   }
		for(int i=0; i<this.slideBuilder.getShapesList().size(); i++) {
			ShapeObjectProtos.ShapeObject.Builder shapeObjBuilder = this.slideBuilder.getShapes(i).toBuilder();
			if (shapeObjBuilder.getType() == ShapeNodeTypeProtos.ShapeNodeType.CONNECTOR ) 
			{
				if(shapeObjBuilder.getConnector().getNvOProps().getNvDProps().getId().equals(connector.getConnector().getNvOProps().getNvDProps().getId())) 
				{
					shapeObjBuilder.setConnector(connector.getConnector());
					this.slideBuilder.setShapes(i, shapeObjBuilder);
				}
			}
		}
	}
	
	/**
	 * Replaces the top-level GROUPSHAPE entry with the same drawing id after appending animation
	 * entries; the group's children are not compared one by one.
	 */
	public void updateGroupshape(GroupShape grpshape) {
		if(grpshape.arrayListMap.size()!=0) {
			for(int i=0;i<grpshape.arrayListMap.size();i++) {
				   AnimationListProtos.AnimationList.Builder animlist = grpshape.arrayListMap.get(i);
				   this.slideBuilder.addAnimList(animlist);
			   }
		   }
		for(int i=0; i<this.slideBuilder.getShapesList().size(); i++) {
			ShapeObjectProtos.ShapeObject.Builder shapeObjBuilder = this.slideBuilder.getShapes(i).toBuilder();
			if (shapeObjBuilder.getType() == ShapeNodeTypeProtos.ShapeNodeType.GROUPSHAPE ) 
			{
				if(shapeObjBuilder.getGroupshape().getNvOProps().getNvDProps().getId().equals(grpshape.getGroupShape().getNvOProps().getNvDProps().getId())) 
				{
					shapeObjBuilder.setGroupshape(grpshape.getGroupShape());
					this.slideBuilder.setShapes(i, shapeObjBuilder);
				}
			}
		}
	}
	
	
	/**
	 * Builds a shape of the given preset, puts the text into a new text box and places it through
	 * addShape, so the same placement rules apply. The returned shape can be changed and then
	 * passed to updateShape, which finds it by its drawing id.
	 */
	public Shape setText(String text,Fields.GeometryField.PresetShapeGeometry presetType) throws Exception{
		
		Shape shape = new Shape(presetType);
		TextBox textBox = new TextBox();
		textBox.updateText(text);
		shape.setTextBox(textBox);
		this.addShape(shape);
		return shape;
	}
		
	
	/**
	 * Removes every top-level SHAPE entry whose drawing id equals the given shape's; shapes inside
	 * groups are not searched, and placeholder shapes are removed outright rather than refilled.
	 */
	public void removeShape(Shape shape) {

		ShapeProtos.Shape.Builder shapeBuilder = shape.getShapeBuilder();

		List<ShapeObjectProtos.ShapeObject> shapeObjectsList = this.slideBuilder.getShapesList();
		List<Shape> shapes = new ArrayList<Shape>();
		for(int i=0; i<shapeObjectsList.size(); i++) {
			ShapeObjectProtos.ShapeObject shapeObj = shapeObjectsList.get(i);
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
			if(shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.SHAPE)) {

				ShapeProtos.Shape shape_ = shapeObj.getShape();
				if(shape_.getNvOProps().getNvDProps().getId().equals(shapeBuilder.getNvOProps().getNvDProps().getId())) {
					this.slideBuilder.removeShapes(i);
				}
			}
		}
	
	}
	
	
	/**
	 * A picture in a placeholder has its slot refilled with an empty placeholder shape of the
	 * picture's placeholder type, so the slide keeps that placeholder; any other picture is removed.
	 */
	public void removePicture(Picture pic) {
		
		PictureProtos.Picture.Builder picBuilder = pic.getPicture();
		List<ShapeObjectProtos.ShapeObject> shapeObjectsList = this.slideBuilder.getShapesList();
		List<Picture> shapes = new ArrayList<Picture>();
		for(int i=0; i<shapeObjectsList.size(); i++) {
			ShapeObjectProtos.ShapeObject shapeObj = shapeObjectsList.get(i);
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
			
			if(shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.PICTURE)) {
				PictureProtos.Picture pic_ = shapeObj.getPicture();

				// Both branches match on drawing id; the placeholder flag is read from the slide's
				// entry, not from the picture passed in.
				if(pic_.getNvOProps().getNvDProps().getId().equals(picBuilder.getNvOProps().getNvDProps().getId())
						&& !pic_.getNvOProps().getNvProps().hasPlaceHolder()) {
					this.slideBuilder.removeShapes(i);
				} else if(pic_.getNvOProps().getNvDProps().getId().equals(picBuilder.getNvOProps().getNvDProps().getId())) {
					
					// The replacement from makeShapeForPlaceHolder has a new random id and no
					// props, so it keeps the placeholder type but neither the picture's position
					// nor any earlier id.
					ShapeObjectProtos.ShapeObject.Builder phShapeObj = ShapeObjectProtos.ShapeObject.newBuilder();
					phShapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.SHAPE);
					phShapeObj.setShape(makeShapeForPlaceHolder(
							this.slideBuilder.getShapes(i).getPicture().getNvOProps().getNvProps().getPlaceHolder().getType()));
					this.slideBuilder.setShapes(i, phShapeObj);
				}
			}
		}
	}
	
	
	/**
	 * Like removePicture, this leaves an empty placeholder shape in the slot of a chart that was in
	 * a placeholder, and removes any other chart.
	 */
	public void removeChart(Chart chart) {
		
		GraphicFrameProtos.GraphicFrame.Builder graphicFrameBuilder = chart.getGraphicFrame();
		List<ShapeObjectProtos.ShapeObject> shapeObjectsList = this.slideBuilder.getShapesList();
		List<Chart> shapes = new ArrayList<Chart>();
		for(int i=0; i<shapeObjectsList.size(); i++) {
			ShapeObjectProtos.ShapeObject shapeObj = shapeObjectsList.get(i);
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
			
			if(shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME)) {
				GraphicFrameProtos.GraphicFrame graphicframe_ = shapeObj.getGraphicframe();

				// Any GRAPHICFRAME with that id matches, whether it holds a chart or a table.
				if(graphicframe_.getNvOProps().getNvDProps().getId().equals(graphicFrameBuilder.getNvOProps().getNvDProps().getId())
						&& !graphicframe_.getNvOProps().getNvProps().hasPlaceHolder()) {
					this.slideBuilder.removeShapes(i);
				} else if(graphicframe_.getNvOProps().getNvDProps().getId().equals(graphicFrameBuilder.getNvOProps().getNvDProps().getId())) {
				
					ShapeObjectProtos.ShapeObject.Builder phShapeObj = ShapeObjectProtos.ShapeObject.newBuilder();
					phShapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.SHAPE);
					phShapeObj.setShape(makeShapeForPlaceHolder(this.slideBuilder.getShapes(i).getGraphicframe().getNvOProps().getNvProps().getPlaceHolder().getType()));
					this.slideBuilder.setShapes(i, phShapeObj);
				}
			}
		}
	}

	/**
	 * Same steps as removeChart: an unplaced frame with the table's drawing id is removed, and a
	 * placeholder frame is swapped for an empty placeholder shape of its type.
	 */
	public void removeTable(Table table) {

		GraphicFrameProtos.GraphicFrame.Builder graphicFrameBuilder = table.getGraphicFrame();
		List<ShapeObjectProtos.ShapeObject> shapeObjectsList = this.slideBuilder.getShapesList();
		List<Table> shapes = new ArrayList<Table>();
		for(int i=0; i<shapeObjectsList.size(); i++) {
			ShapeObjectProtos.ShapeObject shapeObj = shapeObjectsList.get(i);
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();

			if(shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME)) {
				GraphicFrameProtos.GraphicFrame graphicframe_ = shapeObj.getGraphicframe();

				if(graphicframe_.getNvOProps().getNvDProps().getId().equals(graphicFrameBuilder.getNvOProps().getNvDProps().getId())
						&& !graphicframe_.getNvOProps().getNvProps().hasPlaceHolder()) {
					this.slideBuilder.removeShapes(i);
				} else if(graphicframe_.getNvOProps().getNvDProps().getId().equals(graphicFrameBuilder.getNvOProps().getNvDProps().getId())) {

					ShapeObjectProtos.ShapeObject.Builder phShapeObj = ShapeObjectProtos.ShapeObject.newBuilder();
					phShapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.SHAPE);
					phShapeObj.setShape(makeShapeForPlaceHolder(this.slideBuilder.getShapes(i).getGraphicframe().getNvOProps().getNvProps().getPlaceHolder().getType()));
					this.slideBuilder.setShapes(i, phShapeObj);
				}
			}
		}
	}


	/**
	 * Removes top-level CONNECTOR entries with the connector's drawing id; connectors inside
	 * groups are not reached.
	 */
	public void removeConnector(Connector connector) {
		
		ConnectorProtos.Connector.Builder connectorBuilder = connector.getConnector();
		List<ShapeObjectProtos.ShapeObject> shapeObjectsList = this.slideBuilder.getShapesList();
		List<Connector> shapes = new ArrayList<Connector>();
		for(int i=0; i<shapeObjectsList.size(); i++) {
			ShapeObjectProtos.ShapeObject shapeObj = shapeObjectsList.get(i);
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
			if(shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.CONNECTOR)) {

				ConnectorProtos.Connector connector_ = shapeObj.getConnector();
				if(connector_.getNvOProps().getNvDProps().getId().equals(connectorBuilder.getNvOProps().getNvDProps().getId())) {
					this.slideBuilder.removeShapes(i);
				}
			}
		}
	}
	
	
	/**
	 * Removes the top-level group entry with that drawing id, children included; addGroupShape
	 * took them out of the top-level list, so they are not put back.
	 */
	public void removeGroupShape(GroupShape grpShape) {
		
		ShapeObjectProtos.ShapeObject.GroupShape.Builder grpShapeBuilder = grpShape.getGroupShape();
		List<ShapeObjectProtos.ShapeObject> shapeObjectsList = this.slideBuilder.getShapesList();
		List<GroupShape> shapes = new ArrayList<GroupShape>();
		for(int i=0; i<shapeObjectsList.size(); i++) {
			ShapeObjectProtos.ShapeObject shapeObj = shapeObjectsList.get(i);
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
			if(shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.GROUPSHAPE)) {

				ShapeObjectProtos.ShapeObject.GroupShape grpShape_ = shapeObj.getGroupshape();
				if(grpShape_.getNvOProps().getNvDProps().getId().equals(grpShapeBuilder.getNvOProps().getNvDProps().getId())) {
                    this.slideBuilder.removeShapes(i);
				}
			}
		}
	}
	
	
	/**
	 * Removes by position without any type or id check; an index outside the list makes the
	 * builder throw.
	 */
	public void removeShapeObject(int index) {
		
		this.slideBuilder.removeShapes(index);
	}
	
	
	/**
	 * Appends the shape's animation entries, wraps it as a SHAPE node and lets addShapeObject
	 * choose between filling a slot and appending.
	 */
	public void addShape(Shape shape) {
		
		Fields.GeometryField.PresetShapeGeometry shapeType = null;
		  
		   if(shape.arrayListMap.size()!=0) {
			   for(int i=0;i<shape.arrayListMap.size();i++) {
				   AnimationListProtos.AnimationList.Builder animlist = shape.arrayListMap.get(i);
				   this.slideBuilder.addAnimList(animlist);
			   }
		   }
		   ShapeObjectProtos.ShapeObject.Builder shapeObj = ShapeObjectProtos.ShapeObject.newBuilder();
		   shapeObj.setShape(shape.getShapeBuilder());
		   shapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.SHAPE);
			  
		   addShapeObject(this.slideBuilder, shapeObj);
	}
	
	
	/**
	 * On masters and layouts any placeholder chart is refused; on other slides only footer,
	 * slide-number and date-time placeholders are refused. Accepted charts go through
	 * addGraphicFrame, which may put them into an existing placeholder slot.
	 */
	public void addChart(Chart chart) throws Exception{
		
		if((this.slideBuilder.getData().getType() == SlideTypeProtos.SlideType.MASTER) || (this.slideBuilder.getData().getType() == SlideTypeProtos.SlideType.LAYOUT) ) {
			if(chart.isPlaceHolder()) {
				throw new Exception("Sorry can't add Chart in placeholder for master");
			}
		}else {
			if(chart.isPlaceHolder()){
				if(chart.getPlaceHolderType().equals(Fields.ShapeField.PlaceHolderType.FOOTER) || chart.getPlaceHolderType().equals(Fields.ShapeField.PlaceHolderType.SLIDENUM) 
						|| chart.getPlaceHolderType().equals(Fields.ShapeField.PlaceHolderType.DATETIME)) {
				throw new Exception("Sorry can't add Chart in footer or datetime or slidenum placeHolder");
				}
			}
		}
		
		Fields.GeometryField.PresetShapeGeometry shapeType = null;
		   
		   if(chart.arrayListMap.size()!=0) {
			   for(int i=0;i<chart.arrayListMap.size();i++) {
				   AnimationListProtos.AnimationList.Builder animlist = chart.arrayListMap.get(i);
				   this.slideBuilder.addAnimList(animlist);
			   }
		   }
		   ShapeObjectProtos.ShapeObject.Builder shapeObj = ShapeObjectProtos.ShapeObject.newBuilder();
		   shapeObj.setGraphicframe(chart.getGraphicFrame());
		   shapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME);
		   addGraphicFrame(this.slideBuilder, shapeObj);
	}
	
	
	/**
	 * Same rules as addChart, then the table's frame is placed by addGraphicFrame.
	 */
	public void addTable(Table table) throws Exception {
		
		if((this.slideBuilder.getData().getType() == SlideTypeProtos.SlideType.MASTER) || (this.slideBuilder.getData().getType() == SlideTypeProtos.SlideType.LAYOUT) ) {
			if(table.isPlaceHolder()) {
				throw new Exception("Sorry can't add table in placeholder for master");
			}
		}else {
			if(table.isPlaceHolder()){
				if(table.getPlaceHolderType().equals(Fields.ShapeField.PlaceHolderType.FOOTER) || table.getPlaceHolderType().equals(Fields.ShapeField.PlaceHolderType.SLIDENUM) 
						|| table.getPlaceHolderType().equals(Fields.ShapeField.PlaceHolderType.DATETIME)) {
				throw new Exception("Sorry can't add table in footer or datetime or slidenum placeHolder");
				}
			}
		}
		
		Fields.GeometryField.PresetShapeGeometry shapeType = null;
		   
		   if(table.arrayListMap.size()!=0) {
			   for(int i=0;i<table.arrayListMap.size();i++) {
				   AnimationListProtos.AnimationList.Builder animlist = table.arrayListMap.get(i);
				   this.slideBuilder.addAnimList(animlist);
			   }
		   }
		   ShapeObjectProtos.ShapeObject.Builder shapeObj = ShapeObjectProtos.ShapeObject.newBuilder();
		   shapeObj.setGraphicframe(table.getGraphicFrame());
		   shapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME);
		   addGraphicFrame(this.slideBuilder, shapeObj);
	}
	
	
	/**
	 * Same rules as addChart; the picture is then placed by addPictureShape, which crops it into a
	 * slot according to isFitPlaceHolder.
	 */
	public void addPicture(Picture picture) throws Exception{
		
			if((this.slideBuilder.getData().getType() == SlideTypeProtos.SlideType.MASTER) || (this.slideBuilder.getData().getType() == SlideTypeProtos.SlideType.LAYOUT)  ) {
				if(picture.isPlaceHolder()) {
					throw new Exception("Sorry can't add Picture in a master or layout placeholder");
				}
			}else {
				if(picture.isPlaceHolder()){
					if(picture.getPlaceHolderType().equals(Fields.ShapeField.PlaceHolderType.FOOTER) || picture.getPlaceHolderType().equals(Fields.ShapeField.PlaceHolderType.SLIDENUM) 
							|| picture.getPlaceHolderType().equals(Fields.ShapeField.PlaceHolderType.DATETIME)) {
					throw new Exception("Sorry can't add Picture in footer or date time or slide num placeHolder");
					}
				}
			
			}
			
			Fields.GeometryField.PresetShapeGeometry shapeType = null;
			   
			   if(picture.arrayListMap.size()!=0) {
				   for(int i=0;i<picture.arrayListMap.size();i++) {
					   AnimationListProtos.AnimationList.Builder animlist = picture.arrayListMap.get(i);
					   this.slideBuilder.addAnimList(animlist);
				   }
			   }
			   ShapeObjectProtos.ShapeObject.Builder shapeObj = ShapeObjectProtos.ShapeObject.newBuilder();
			   shapeObj.setPicture(picture.getPicture());
			   shapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.PICTURE);
			   addPictureShape(this.slideBuilder, shapeObj, picture.isFitPlaceHolder());

	}

	/**
	 * Puts the embed into the first empty CONTENT placeholder that has no embed; PICT placeholders
	 * are left out by the false flag. With no such slot, a new shape holding the embed and its
	 * thumbnail is placed at 0, 0 and appended directly, without addShapeObject.
	 */
	public void addEmbedObject(EmbedCode embedCode) throws Exception {
		ShapeObjectProtos.ShapeObject.Builder emptyPlaceHolder = getEmptyPictPlaceHolder(this.slideBuilder, false);
		if (emptyPlaceHolder != null) {
			NonVisualPropsProtos.NonVisualProps.EmbedFile.Builder embedFile = embedCode.getEmbedBuilder();
			emptyPlaceHolder.getShapeBuilder().getNvOPropsBuilder().getNvPropsBuilder().setEmbed(embedFile);
			// The placeholder builder is a copy, so it is written back through updatePlaceHolder,
			// which finds the slot by its unchanged drawing id and adds inherited props and a
			// thumbnail.
			updatePlaceHolder(new PlaceHolder(emptyPlaceHolder));
		} else {
			Shape shape = new Shape();
			shape.getShapeBuilder().getNvOPropsBuilder().getNvPropsBuilder().setEmbed(embedCode.getEmbedBuilder());
			String domain = getDomain(shape.getShapeBuilder().getNvOProps().getNvProps().getEmbed().getEmbedObject());
			setEmbedThumbImg(domain, shape.getShapeBuilder().getPropsBuilder());
			shape.setPosition(0.0F, 0.0F, 0);
			ShapeObjectProtos.ShapeObject.Builder shapeObj = ShapeObjectProtos.ShapeObject.newBuilder();
			shapeObj.setShape(shape.getShapeBuilder());
			shapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.SHAPE);
			this.slideBuilder.addShapes(shapeObj);
		}
	}
	
	/**
	 * The group's children are removed from the slide's top-level list before the group is added,
	 * so each one exists only inside the group. A group refused for a child that sits in another
	 * group leaves the slide as it was.
	 */
	public void addGroupShape(GroupShape grpShape) throws Exception{
	
		Fields.GeometryField.PresetShapeGeometry shapeType = null;
		// The snapshot is taken before the animation entries are appended, so a refused group also
		// takes those entries back out.
		SlideProtos.Slide before = this.slideBuilder.build();
	   
	   if(grpShape.arrayListMap.size()!=0) {
		   for(int i=0;i<grpShape.arrayListMap.size();i++) {
			   AnimationListProtos.AnimationList.Builder animlist = grpShape.arrayListMap.get(i);
			   this.slideBuilder.addAnimList(animlist);
		   }
	   }
	   ShapeObjectProtos.ShapeObject.Builder shapeObj = ShapeObjectProtos.ShapeObject.newBuilder();
	   shapeObj.setGroupshape(grpShape.getGroupShape());
	   shapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.GROUPSHAPE);

	   try {
		   removeShapeFromSlide(shapeObj);
	   } catch (Exception e) {
		   this.slideBuilder.clear().mergeFrom(before);
		   throw e;
	   }
	   // The group goes to the end of the list; no placeholder slot is looked up for it.
	   this.slideBuilder.addShapes(shapeObj);
	}
	
	
	/**
	 * Appends the connector at the end of the shape list after its animation entries; no
	 * placeholder slot is looked up.
	 */
	public void addConnector(Connector conn) {
		
			Fields.GeometryField.PresetShapeGeometry shapeType = null;
		   
		   if(conn.arrayListMap.size()!=0) {
			   for(int i=0;i<conn.arrayListMap.size();i++) {
				   AnimationListProtos.AnimationList.Builder animlist = conn.arrayListMap.get(i);
				   this.slideBuilder.addAnimList(animlist);
			   }
		   }
		   ShapeObjectProtos.ShapeObject.Builder shapeObj = ShapeObjectProtos.ShapeObject.newBuilder();
		   shapeObj.setConnector(conn.getConnector());
		   shapeObj.setType(ShapeNodeTypeProtos.ShapeNodeType.CONNECTOR);
		   this.slideBuilder.addShapes(shapeObj);
	}
	
	
	/**
	 * Replaces the whole background with one that holds only this fill.
	 */
	public void setBgFill(Fill fill) {
		
		BackgroundProtos.Background.Builder bg = BackgroundProtos.Background.newBuilder();
		bg.setFill(fill.getFill());
		this.slideBuilder.setBg(bg);
	}
	
	
	/**
	 * Wraps a copy of the background fill; when no background is set the fill is the default
	 * message, and changes to the wrapper need setBgFill to reach the slide.
	 */
	public Fill getBgFill() {
		
		BackgroundProtos.Background.Builder bg = this.slideBuilder.getBg().toBuilder();
		FillProtos.Fill fillBuild = bg.getFill();
		return new Fill(fillBuild);
	}
		
	
	/**
	 * Wraps each SHAPE entry with its parent and its position in the full shape list, not among
	 * shapes only. Example: for [picture, shape, shape] the shapes get indexes 1 and 2. These
	 * indexes go stale once entries are added or removed.
	 */
	public List<Shape> getShapes() {

		List<ShapeObjectProtos.ShapeObject> shapeObjectsList = this.slideBuilder.getShapesList();
		List<Shape> shapeList = new ArrayList<Shape>();
		
		for(int i=0; i<shapeObjectsList.size(); i++) {
			ShapeObjectProtos.ShapeObject shapeObj = shapeObjectsList.get(i);
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
			if(shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.SHAPE)) {
				ShapeProtos.Shape shape_ = shapeObj.getShape();
				Shape shape = new Shape(shape_);
				shape.setIndex(i);
				shapeList.add(shape);
				shape.setParent(this);
				shape.setIndex(i);				
			}
		}
		
		return shapeList;
	}
	
	/**
	 * Returns CHART frames only, each on a builder copy with its position in the full list and
	 * this slide as parent.
	 */
	public List<Chart> getCharts() {
		
		List<ShapeObjectProtos.ShapeObject> shapeObjectsList = this.slideBuilder.getShapesList();
		List<Chart> chartList = new ArrayList<Chart>();
		
		for(int i=0; i<shapeObjectsList.size(); i++) {
			ShapeObjectProtos.ShapeObject shapeObj = shapeObjectsList.get(i);
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
			if(shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME)) {
				GraphicFrameProtos.GraphicFrame graphicframe_ = shapeObj.getGraphicframe();
				GraphicFrameProtos.GraphicFrame.GraphicObject graphicObj = graphicframe_.getObj();
				GraphicFrameProtos.GraphicFrame.GraphicObject.GraphicObjectType graphicObjType = graphicObj.getType();
				if(graphicObjType == GraphicFrameProtos.GraphicFrame.GraphicObject.GraphicObjectType.CHART) {
				
					Chart chart = new Chart(graphicframe_.toBuilder());
					chart.setIndex(i);
					chart.setParent(this);
					chartList.add(chart);
				}
			}
		}
		return chartList;
	}
	
	/**
	 * Returns TABLE frames only; unlike the other typed getters, neither an index nor a parent is
	 * set on these wrappers.
	 */
	public List<Table> getTables() {
		
		List<ShapeObjectProtos.ShapeObject> shapeObjectsList = this.slideBuilder.getShapesList();
		List<Table> tableList = new ArrayList<Table>();
		
		for(int i=0; i<shapeObjectsList.size(); i++) {
			ShapeObjectProtos.ShapeObject shapeObj = shapeObjectsList.get(i);
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
			if(shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME)) {
				
				GraphicFrameProtos.GraphicFrame graphicframe_ = shapeObj.getGraphicframe();
				GraphicFrameProtos.GraphicFrame.GraphicObject graphicObj = graphicframe_.getObj();
				GraphicFrameProtos.GraphicFrame.GraphicObject.GraphicObjectType graphicObjType = graphicObj.getType();
				if(graphicObjType == GraphicFrameProtos.GraphicFrame.GraphicObject.GraphicObjectType.TABLE) 
				{
					Table table = new Table(graphicframe_);
					tableList.add(table);
				}
			}
		}
		
		return tableList;
	}
	
	/**
	 * Returns PICTURE entries on builder copies, each with its list position and this slide as
	 * parent.
	 */
	public List<Picture> getPictures() {
		
		List<ShapeObjectProtos.ShapeObject> shapeObjectsList = this.slideBuilder.getShapesList();
		List<Picture> pictureList = new ArrayList<Picture>();
		
		for(int i=0; i<shapeObjectsList.size(); i++) {
			ShapeObjectProtos.ShapeObject shapeObj = shapeObjectsList.get(i);
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
			if(shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.PICTURE)) {
				PictureProtos.Picture picture_ = shapeObj.getPicture();
				Picture picture = new Picture(picture_.toBuilder());
				picture.setParent(this);
				picture.setIndex(i);
				pictureList.add(picture);
			}
		}
		
		return pictureList;
	}
	
	
	/**
	 * Returns top-level connectors with list position and parent; connectors inside groups are not
	 * included.
	 */
	public List<Connector> getConnectors() {
		
		List<ShapeObjectProtos.ShapeObject> shapeObjectsList = this.slideBuilder.getShapesList();
		List<Connector> connectorList = new ArrayList<Connector>();
		
		for(int i=0; i<shapeObjectsList.size(); i++) {
			ShapeObjectProtos.ShapeObject shapeObj = shapeObjectsList.get(i);
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
			if(shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.CONNECTOR)) {
				Connector connector = new Connector(shapeObj.getConnector());
				connector.setIndex(i);
				connector.setParent(this);
				connectorList.add(connector);
		
			}
		}
		
		return connectorList;
	}
	
	
	/**
	 * Returns top-level group entries with list position and parent.
	 */
	public List<GroupShape> getGroupshapes() {
		
		List<ShapeObjectProtos.ShapeObject> shapeObjectsList = this.slideBuilder.getShapesList();
		List<GroupShape> grpShapeList = new ArrayList<GroupShape>();
		
		for(int i=0; i<shapeObjectsList.size(); i++) {
			ShapeObjectProtos.ShapeObject shapeObj = shapeObjectsList.get(i);
			ShapeNodeTypeProtos.ShapeNodeType shapeType = shapeObj.getType();
			if(shapeType.equals(ShapeNodeTypeProtos.ShapeNodeType.GROUPSHAPE)) {
				GroupShape groupShape = new GroupShape(shapeObj.getGroupshape());
				groupShape.setIndex(i);
				groupShape.setParent(this);
				grpShapeList.add(groupShape);
			}
		}
		
		return grpShapeList;
	}
	
	
	/**
	 * Each wrapper gets a builder copy of its animation entry rather than the slide's own entry.
	 */
	public List<AnimList> getAllAnimation() {
		
		List<AnimationListProtos.AnimationList> animationList = this.slideBuilder.getAnimListList();
		List<AnimList> animList = new ArrayList<AnimList>();
		for(AnimationListProtos.AnimationList anAnimationList : animationList) {
			animList.add(new AnimList(anAnimationList.toBuilder()));
		}
		return animList;
	}
	
	/**
	 * Swaps the entry with animId and the entry at newPosition rather than moving one and shifting
	 * the rest. Example: [a, b, c, d] with a and position 2 becomes [c, b, a, d]. An unknown
	 * animId changes nothing; when a match is found, a position outside the list makes getAnimList
	 * throw.
	 */
	public void reorderAnimation(String animId,int newPosition) {
		List<AnimationListProtos.AnimationList> animationList = this.slideBuilder.getAnimListList();
	
	    	for(int i=0; i<animationList.size(); i++) {
	    		
	    		if(animId.equals(animationList.get(i).getAnimId())) {
	    				   				
					AnimationListProtos.AnimationList newPositionAnimList = this.slideBuilder.getAnimList(newPosition);
	    			// The entry at newPosition was saved first, so the two writes swap the pair
	    			// instead of leaving one entry twice.
	    			slideBuilder.setAnimList(newPosition,this.slideBuilder.getAnimList(i));
					this.slideBuilder.setAnimList(i,newPositionAnimList);
		    		
	    			
	    		}
	    	}
	    
	}
	
	
	/**
	 * Copies the layout shape's non-visual props, sets the placeholder relId to the layout shape's
	 * drawing id and gives the copy a new random drawing id. Example: a layout shape with id L
	 * becomes a slide shape with a fresh id whose placeholder relId is L.
	 */
	private NonVisualShapePropsProtos.NonVisualShapeProps.Builder updateNvOProps(NonVisualShapePropsProtos.NonVisualShapeProps nvOProps) {

        NonVisualPropsProtos.NonVisualProps nvProps = nvOProps.getNvProps();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps nvdProps = nvOProps.getNvDProps();
        PlaceHolderProtos.PlaceHolder pH = nvProps.getPlaceHolder();
        PlaceHolderProtos.PlaceHolder.Builder newPH = PlaceHolderProtos.PlaceHolder.newBuilder(pH);

        String relId = nvdProps.getId();
        newPH.setRelId(relId);
        NonVisualPropsProtos.NonVisualProps.Builder newNvProps = NonVisualPropsProtos.NonVisualProps.newBuilder(nvProps);
        newNvProps.setPlaceHolder(newPH);

        String newId = UUID.randomUUID().toString();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder newNvdProps = NonVisualDrawingPropsProtos.NonVisualDrawingProps.newBuilder(nvdProps);
        newNvdProps.setId(newId);
        NonVisualShapePropsProtos.NonVisualShapeProps.Builder newNvOProps = NonVisualShapePropsProtos.NonVisualShapeProps.newBuilder(nvOProps);
        newNvOProps.setNvProps(newNvProps);
        newNvOProps.setNvDProps(newNvdProps);
        return newNvOProps;
    }
	
	/**
	 * Returns true when the placeholder should be left out. With display flags on the slide, each
	 * of the three types follows its own flag; without them, all three are left out, and other
	 * types are kept. A NullPointerException is printed and counts as keep.
	 */
	private boolean headerFooterStatus(SlideProtos.Slide.Builder slide, Fields.ShapeField.PlaceHolderType pHType) {
        boolean skipShape = false;
        try {
            boolean hasHf = slide.hasHf();
            if (hasHf) {
                SlideProtos.Slide.HeaderFooterDisplay hf = slide.getHf();
                skipShape = checkHeaderFooter(hf, pHType);

            } else if ((pHType == Fields.ShapeField.PlaceHolderType.DATETIME) || (pHType == Fields.ShapeField.PlaceHolderType.FOOTER) || ((pHType == Fields.ShapeField.PlaceHolderType.SLIDENUM))) {
                skipShape = true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return skipShape;
    }

    /**
     * A flag of false means leave out: FOOTER reads footer, DATETIME reads datetime, SLIDENUM
     * reads slidenum; any other type returns false.
     */
    private boolean checkHeaderFooter(SlideProtos.Slide.HeaderFooterDisplay hf, Fields.ShapeField.PlaceHolderType pHType) {
        boolean skipShape = false;
        if (pHType == Fields.ShapeField.PlaceHolderType.FOOTER) {
            skipShape = !hf.getFooter();
        } else if (pHType == Fields.ShapeField.PlaceHolderType.DATETIME) {
            skipShape = !hf.getDatetime();
        } else if (pHType == Fields.ShapeField.PlaceHolderType.SLIDENUM) {
            skipShape = !hf.getSlidenum();
        }
        return skipShape;
    }

    /**
     * Applies the same decision as headerFooterStatus and returns null for a placeholder to leave
     * out, or the shape unchanged.
     */
    private ShapeProtos.Shape.Builder updateHeaderFooter(SlideProtos.Slide.Builder slide, Fields.ShapeField.PlaceHolderType pHType, ShapeProtos.Shape.Builder shape) {
        boolean skipShape = false;
        boolean hasHf = slide.hasHf();
        if (hasHf) {
            SlideProtos.Slide.HeaderFooterDisplay hf = slide.getHf();
            skipShape = checkHeaderFooter(hf, pHType);
        } else if ((pHType == Fields.ShapeField.PlaceHolderType.DATETIME) || (pHType == Fields.ShapeField.PlaceHolderType.FOOTER) || (pHType == Fields.ShapeField.PlaceHolderType.SLIDENUM)) {
            skipShape = true;
        }
        if (skipShape) {
            shape = null;
        }
        return shape;
    }
    
    /**
     * Returns the first SHAPE entry on the given slide whose placeholder has the requested type,
     * skipping entries of other node types and shapes without a placeholder; null when none
     * matches.
     */
    private ShapeObjectProtos.ShapeObject getMasterPlaceHolderByType(SlideProtos.Slide masterSlide, Fields.ShapeField.PlaceHolderType pHType) {
        List<ShapeObjectProtos.ShapeObject> shapes = masterSlide.getShapesList();
        ShapeObjectProtos.ShapeObject newShapeObj = null;
        for (ShapeObjectProtos.ShapeObject shapeObj : shapes) {
            ShapeNodeTypeProtos.ShapeNodeType type = shapeObj.getType();
            if(type != ShapeNodeTypeProtos.ShapeNodeType.SHAPE){
                continue;
            }
            ShapeProtos.Shape shape = shapeObj.getShape();
            PlaceHolderProtos.PlaceHolder ph = getPlaceHolder(shape);
            if(ph == null){
                continue;
            }
            Fields.ShapeField.PlaceHolderType pType = ph.getType();
            if(ph == null || pType != pHType){
                continue;
            }
            newShapeObj = shapeObj;
            break;
        }
        return newShapeObj;
    }
    
    /**
     * For any type but the three header and footer ones, replaces the whole text body, styles
     * included, with one paragraph holding one portion. The portion gets text only when themeDoc
     * is true and the type is TITLE or SUBTITLE; the constructor passes false, so its copies keep
     * the portion text unset.
     */
    private ShapeProtos.Shape.Builder updateShapeText(ShapeProtos.Shape.Builder shape, Fields.ShapeField.PlaceHolderType pHType, boolean themeDoc){
        if( (pHType != Fields.ShapeField.PlaceHolderType.DATETIME) && (pHType != Fields.ShapeField.PlaceHolderType.FOOTER) && (pHType != Fields.ShapeField.PlaceHolderType.SLIDENUM) ) {
            TextBodyProtos.TextBody.Builder textBodyBuilder = TextBodyProtos.TextBody.newBuilder();
            ParagraphProtos.Paragraph.Builder paraBuilder = ParagraphProtos.Paragraph.newBuilder();
            PortionProtos.Portion.Builder portionBuilder = PortionProtos.Portion.newBuilder();
            if (themeDoc) {
                if (pHType == Fields.ShapeField.PlaceHolderType.TITLE || pHType== Fields.ShapeField.PlaceHolderType.SUBTITLE) {
                    String t = pHType == Fields.ShapeField.PlaceHolderType.TITLE ? "Presentation Title" : "Subtitle";
                    portionBuilder.setT(t);
                }
            }
            paraBuilder.addPortions(portionBuilder);
            textBodyBuilder.addParas(paraBuilder);
            shape.setTextBody(textBodyBuilder);
        }
        return shape;
    }
    /**
     * Places a picture into the first SHAPE placeholder of its own type, or else into the first
     * empty CONTENT or PICT placeholder, or else appends it. A picture whose non-visual props hold
     * no nvProps is not added at all.
     */
    private void addPictureShape(SlideProtos.Slide.Builder existingSlideBuilder, ShapeObjectProtos.ShapeObject.Builder shapeObj, boolean fitplaceHolder) throws Exception{
        int index = -1;
        float iheight = 0;
        float iwidth = 0;
        PictureProtos.Picture.Builder picture = shapeObj.getPicture().toBuilder();
        NonVisualPicturePropsProtos.NonVisualPictureProps.Builder nvShapeProps = picture.getNvOProps().toBuilder();
        if(nvShapeProps.hasNvProps()){
            NonVisualPropsProtos.NonVisualProps nvProps = nvShapeProps.getNvProps();
            // Stays null for a picture without a placeholder; getShapeObjectWithType then finds no
            // typed slot and the empty-placeholder search decides.
            Fields.ShapeField.PlaceHolderType phType = null;
            if(nvProps.hasPlaceHolder()){
                PlaceHolderProtos.PlaceHolder ph = nvProps.getPlaceHolder();
                phType = ph.getType();
            }
            ShapeObjectProtos.ShapeObject.Builder phShapeObj = getShapeObjectWithType(existingSlideBuilder, phType);
            // The slot index is taken from the placeholder's drawing id before anything is merged,
            // so the slot is still found after the picture brings its own id.
            index = phShapeObj == null ? -1 : getShapeIndex(existingSlideBuilder, phShapeObj.getShape());
            if(phShapeObj == null){
                phShapeObj = getEmptyPictPlaceHolder(existingSlideBuilder, true);
                index = phShapeObj == null ? -1 : getShapeIndex(existingSlideBuilder, phShapeObj.getShape());
            }
            float _sw = 0;
            float _sh = 0;
            TransformProtos.Transform pHTransform = null;
            if(phShapeObj == null){
                // Without a slot the target area is the whole slide, taken from the slide setup
                // size.
                _sw = this.slideBuilder.getSlideSetup().getSize().getWidth();
                _sh = this.slideBuilder.getSlideSetup().getSize().getHeight();
            } else {
                // A slot's width and height become the target area, and its transform is kept for
                // its position.
                pHTransform = phShapeObj.getShape().getProps().getTransform();
                _sw = pHTransform.getDim().getWidth();
                _sh = pHTransform.getDim().getHeight();
            }
            float _newIw = 0;
            float _newIh = 0;
            // These branches scale the image to fit inside the target while keeping its aspect
            // ratio. iwidth and iheight stay 0 in this method, so the last branch runs and the new
            // size equals the target size.
            if(iwidth > _sw && iheight > _sh){
                if(iwidth > iheight) {
                    _newIw = _sw;
                    _newIh = (_newIw / iwidth) * iheight;
                }
                else {
                    _newIh = _sh;
                    _newIw = (_newIh / iheight) * iwidth;
                }
            } else if(iwidth > _sw ){
                _newIw = _sw;
                _newIh = (_newIw / iwidth) * iheight;
            } else if(iheight > _sh){
                _newIh = _sh;
                _newIw = (_newIh / iheight) * iwidth;
            } else {
                _newIh = _sh;
                _newIw = _sw;
            }
            // Centres the scaled size in the target, plus the placeholder position when present.
            // These values are used only for a picture without a slot; there the size equals the
            // slide size, so the picture sits at 0, 0 and covers the slide.
            float left = (_sw / (float) 2) - (_newIw / (float) 2);
            float top = (_sh / (float) 2) - (_newIh / (float) 2);
            if(pHTransform != null && pHTransform.hasPos()){
                left += pHTransform.getPos().getLeft();
                top += pHTransform.getPos().getTop();
            }

            NonVisualPropsProtos.NonVisualProps.Builder newNvProps = null;
            PropertiesProtos.Properties.Builder props = null;
            NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDProps = null;
            // A slot lends its drawing id, placeholder props and shape props, geometry and
            // transform included; without one, a rectangle at the computed position and size is
            // used.
            if(phShapeObj != null){
                nvDProps = phShapeObj.getShape().getNvOProps().getNvDProps().toBuilder();
                NonVisualShapePropsProtos.NonVisualShapeProps shapeObjNVOProps = phShapeObj.getShape().getNvOProps();
                if(shapeObjNVOProps.hasNvProps())
                    newNvProps = shapeObjNVOProps.getNvProps().toBuilder();
                props = phShapeObj.getShape().getProps().toBuilder();

            } else {
                props = getDefaultPictureProps(left, top, _newIw, _newIh);
            }
            // The base picture gets an aspect lock and a random user-defined value; merging the
            // caller's node over it lets every field the caller set win, including its own drawing
            // id and picture value.
            phShapeObj = createPictureWithDefaultNvOProps(nvDProps, newNvProps, props);
            phShapeObj.mergeFrom(shapeObj.build());
            // The caller's crop is set in full over whatever the merge produced.
            if(picture.getCrop() != null){
            	  PictureProtos.Picture.Builder _picture = phShapeObj.getPicture().toBuilder();
            	_picture.setCrop(picture.getCrop().toBuilder());
            	phShapeObj.setPicture(_picture);
            }
            // Appended pictures keep their crop as given; only a picture placed into a slot is
            // re-cropped by fitPlaceHolder to that slot's size.
            if(index == -1) {
                existingSlideBuilder.addShapes(phShapeObj);
            } else {
            	// The picture's transform after the merge gives the frame size that fitPlaceHolder
            	// crops against.
            	phShapeObj = fitPlaceHolder(fitplaceHolder,phShapeObj);
            	existingSlideBuilder.setShapes(index, phShapeObj);
            }
        }
    }
    /**
     * Computes per-side crop fractions so the image's aspect ratio fits the frame: fit gives zero
     * or negative values, which leave padding and show the whole image, while fill gives zero or
     * positive values, which cut the overflow. Each side gets half of the excess, as a fraction of
     * the scaled image size.
     */
    private ShapeObjectProtos.ShapeObject.Builder fitPlaceHolder(boolean fit,ShapeObjectProtos.ShapeObject.Builder shapeObj)throws Exception{
    	 PictureProtos.Picture.Builder pictureBuilder = shapeObj.getPicture().toBuilder();
    	 float picwidth = 0;
    	 float picheight = 0;
    	 // The pixel size is read from the image bytes stored for a user-defined picture, or
    	 // downloaded from the picture's URL for any other type.
    	 if(pictureBuilder.getValue().getType() == PictureValueProtos.PictureValue.PictureType.USERDEFINED) {
			// Reading consumes the uploaded stream, so the bytes are put back into imageMap as a
			// fresh stream. Without this, later readers of the same picture id would get nothing.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			InputStream imageStream = ZohoShow.imageMap.get(pictureBuilder.getValue().getId());
			byte [] buffer = new byte[imageStream.available()];
			int len;
			while ((len = imageStream.read(buffer)) > -1 ) {
				baos.write(buffer, 0, len);
			}
			baos.flush();
			ByteArrayInputStream imageInputStream = new ByteArrayInputStream(buffer);
			ZohoShow.imageMap.put(pictureBuilder.getValue().getId(),imageInputStream );
			ByteArrayInputStream decodeStream = new ByteArrayInputStream(buffer);
			BufferedImage bimg = ImageIO.read(decodeStream);
			picwidth = bimg.getWidth();
		    picheight = bimg.getHeight();
    	 }else {
    		 // A malformed URL fails in the URL constructor, outside the try, and propagates
    		 // unchanged; a failed download or decode is rethrown with the message below.
    		 String url = pictureBuilder.getValue().getUrl();
    		 URL urlClass = new URL(url);
    		 try {
    			 InputStream is = urlClass.openStream();
    			 BufferedImage bi = ImageIO.read(is);
    			 picwidth = bi.getWidth();
    			 picheight = bi.getHeight();
    		 }catch(Exception ioe) {
    			 throw new Exception("======= Image for this url can't fill or fit in placeholder. ========");
    		 }
    	 }
    	 
    	// The frame size comes from the picture's own transform as it stands after
    	// addPictureShape's merge.
    	float width = shapeObj.getPicture().getProps().getTransform().getDim().getWidth();
    	float height = shapeObj.getPicture().getProps().getTransform().getDim().getHeight();
		float ratio=picwidth/picheight;
		
		float left = 0;
		float top = 0;
		float right = 0;
		float bottom = 0;
		
		// Worked example, frame 400 by 300, image 1000 by 2000, ratio 0.5. Fit: nH is 800, above
		// 300, so nH becomes 300 and nW 150, and left and right get (150 - 400) / 150 * 0.5, about
		// -0.833. Fill: nW 400, nH 800, so top and bottom get (800 - 300) / 800 * 0.5 = 0.3125.
		if(fit) {
			if(picheight>=picwidth) {
				float nH=(width/ratio);
				if((nH-height)>0) {
					nH=height;
					float nW=nH*ratio;
					float cropVal = (float) (((nW-width)/nW)*0.5);
					left = cropVal;
					right = cropVal;
				}else {
			    	float cropVal = (float) (((nH-height)/nH)*0.5);
					top = cropVal;
					bottom = cropVal;
				}
			}else {
				float nH=height;
				float nW=nH*ratio;
				if((nW-width)>0) {
					nW=width;
					nH=nW/ratio;
				    float cropVal = (float) (((nH-height)/nH)*0.5);
					top = cropVal;
					bottom = cropVal;
				}else {
					float cropVal = (float) (((nW-width)/nW)*0.5);
					left = cropVal;
					right = cropVal;
				}
			}
		}else {
			if(picheight>=picwidth) {
				float nW=width;
				float nH=nW/ratio;
				if((nH-height)<0){
					nH=height;
					nW=nH*ratio;
					float cropVal = (float) (((nW-width)/nW)*0.5);
					left = cropVal;
					right = cropVal;
				}else {
				    float cropVal = (float) (((nH-height)/nH)*0.5);
					top = cropVal;
					bottom = cropVal;
				}
			}else {
				float nH=height;
				float nW=nH*ratio;
				if((nW-width)<0) {
					nW=width;
					nH=nW/ratio;
				    float cropVal = (float) (((nH-height)/nH)*0.5);
					top = cropVal;
					bottom = cropVal;
				}else {
					float cropVal = (float) (((nW-width)/nW)*0.5);
					left = cropVal;
					right = cropVal;
				}
			}
		}
		
		// All four sides are set, so the new crop replaces any crop the picture had.
		OffsetProtos.Offset.Builder offset = OffsetProtos.Offset.newBuilder();
		offset.setLeft(left);
		offset.setTop(top);
		offset.setRight(right);
		offset.setBottom(bottom);
		
		pictureBuilder.setCrop(offset);
		
		shapeObj.setPicture(pictureBuilder);
    	 return shapeObj;
    }
    /**
     * Returns a copy of the first top-level SHAPE whose placeholder has the given type, or null.
     * Placeholders already filled by a picture or frame are no longer SHAPE entries and are passed
     * over.
     */
    private ShapeObjectProtos.ShapeObject.Builder getShapeObjectWithType(SlideProtos.Slide.Builder slide, Fields.ShapeField.PlaceHolderType phType) {
        List<ShapeObjectProtos.ShapeObject> shapeObjList = slide.getShapesList();
        int size = shapeObjList.size();
        for(ShapeObjectProtos.ShapeObject shapeObj : shapeObjList){
            if(shapeObj.getType() == ShapeNodeTypeProtos.ShapeNodeType.SHAPE){
                PlaceHolderProtos.PlaceHolder ph = getPlaceHolder(shapeObj);
                if(ph == null)
                    continue;
                if(ph.getType() == phType) {
                    return shapeObj.toBuilder();
                }
            }
        }
        return null;
    }
    /**
     * Reads the placeholder of a shape or picture node; other node kinds give null.
     */
    private PlaceHolderProtos.PlaceHolder getPlaceHolder(ShapeObjectProtos.ShapeObject shapeObj){
        if(shapeObj.hasShape()){
            return getPlaceHolder(shapeObj.getShape());
        } else if(shapeObj.hasPicture()){
            return getPlaceHolder(shapeObj.getPicture());
        }
        return null;
    }
    private PlaceHolderProtos.PlaceHolder getPlaceHolder(ShapeProtos.Shape shape){
        NonVisualShapePropsProtos.NonVisualShapeProps nvShapeProps = shape.getNvOProps();
        if (nvShapeProps.hasNvProps()){
            NonVisualPropsProtos.NonVisualProps nvProps = nvShapeProps.getNvProps();
            return getPlaceHolder(nvProps);
        }
        return null;
    }
    private PlaceHolderProtos.PlaceHolder getPlaceHolder(PictureProtos.Picture pic){
        NonVisualPicturePropsProtos.NonVisualPictureProps nvPicProps = pic.getNvOProps();
        if (nvPicProps.hasNvProps()){
            NonVisualPropsProtos.NonVisualProps nvProps = nvPicProps.getNvProps();
            return getPlaceHolder(nvProps);
        }
        return null;
    }
    /**
     * Returns null when the placeholder field is unset, so callers can tell an absent placeholder
     * from one of default type.
     */
    private PlaceHolderProtos.PlaceHolder getPlaceHolder(NonVisualPropsProtos.NonVisualProps nvProps){
        if(nvProps.hasPlaceHolder()){
            return nvProps.getPlaceHolder();
        }
        return null;
    }

    private int getShapeIndex(SlideProtos.Slide.Builder slide, ShapeProtos.Shape shape){
        NonVisualShapePropsProtos.NonVisualShapeProps nvOProps = shape.getNvOProps();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps nvDProps = nvOProps.getNvDProps();
        String shapeId = nvDProps.getId();
        return getShapeIndex(slide, shapeId);
    }
    private int getShapeIndex(SlideProtos.Slide.Builder slide, String shapeId){
    	
       

        List<ShapeObjectProtos.ShapeObject> shapeObjList = slide.getShapesList();
        return getShapeIndex(shapeObjList, shapeId);        
    }
    /**
     * Returns the first position whose SHAPE, GROUPSHAPE, PICTURE or CONNECTOR entry has the given
     * drawing id, or -1. Graphic frames are never matched, and group children are searched only
     * when the caller passes a group's child list, as checkRepeatedShapeInGroupshape does.
     */
    private int getShapeIndex(List<ShapeObjectProtos.ShapeObject> shapeObjList, String shapeId){
        int size = shapeObjList.size();
        for(int j = 0; j < size; j++) {
            ShapeObjectProtos.ShapeObject shapeObj = shapeObjList.get(j);
            if(shapeObj.getType() == ShapeNodeTypeProtos.ShapeNodeType.SHAPE) {
                ShapeProtos.Shape shape = shapeObj.getShape();
                String id = "";

                if(shape != null) {
                    id = getShapeId(shape);
                    if(id.equals(shapeId))
                        return j;
                }
            } else if(shapeObj.getType() == ShapeNodeTypeProtos.ShapeNodeType.GROUPSHAPE) {
                ShapeObjectProtos.ShapeObject.GroupShape grpShape = shapeObj.getGroupshape();
                String id = "";

                if(grpShape != null) {
                    id = getGroupShapeId(grpShape);
                    if(id.equals(shapeId))
                        return j;
                }
            } else if(shapeObj.getType() == ShapeNodeTypeProtos.ShapeNodeType.PICTURE) {
                PictureProtos.Picture shape = shapeObj.getPicture();
                String id = "";

                if(shape != null) {
                    id = getPictureShapeId(shape);
                    if(id.equals(shapeId))
                        return j;
                }
            } else if(shapeObj.getType() == ShapeNodeTypeProtos.ShapeNodeType.CONNECTOR) {
                ConnectorProtos.Connector shape = shapeObj.getConnector();
                String id = "";

                if(shape != null) {
                    id = getConnectorShapeId(shape);
                    if(id.equals(shapeId))
                        return j;
                }
            }
        }
        return -1;
    }
    
    /**
     * Reads the drawing id through builder copies; the message itself is not changed.
     */
    private String getShapeId(ShapeProtos.Shape shape) {

        NonVisualShapePropsProtos.NonVisualShapeProps.Builder nvShapeProps = shape.getNvOProps().toBuilder();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDrawProps = nvShapeProps.getNvDProps().toBuilder();
        return nvDrawProps.getId();

    }
    private String getGroupShapeId(ShapeObjectProtos.ShapeObject.GroupShape shape) {

        NonVisualGroupShapePropsProtos.NonVisualGroupShapeProps.Builder nvShapeProps = shape.getNvOProps().toBuilder();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDrawProps = nvShapeProps.getNvDProps().toBuilder();
        return nvDrawProps.getId();

    }
    private String getPictureShapeId(PictureProtos.Picture shape) {

        NonVisualPicturePropsProtos.NonVisualPictureProps.Builder nvShapeProps = shape.getNvOProps().toBuilder();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDrawProps = nvShapeProps.getNvDProps().toBuilder();
        return nvDrawProps.getId();

    }
    private String getConnectorShapeId(ConnectorProtos.Connector shape) {

        NonVisualConnectorPropsProtos.NonVisualConnectorProps.Builder nvShapeProps = shape.getNvOProps().toBuilder();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDrawProps = nvShapeProps.getNvDProps().toBuilder();
        return nvDrawProps.getId();

    }
    /**
     * Returns a copy of the first top-level SHAPE without an embed whose type is CONTENT, or PICT
     * when includingPicPH is true, and whose text body has a portion with no text or only
     * whitespace. Example: a CONTENT placeholder with portions "Hi" and " " qualifies, since one
     * portion is blank. A shape without a text body never qualifies.
     */
    private ShapeObjectProtos.ShapeObject.Builder getEmptyPictPlaceHolder(SlideProtos.Slide.Builder slide, boolean includingPicPH) {
        List<ShapeObjectProtos.ShapeObject> shapeObjList = slide.getShapesList();
        Fields.ShapeField.PlaceHolderType phType;
        TextBodyProtos.TextBody txBody;

        for (ShapeObjectProtos.ShapeObject shapeObj : shapeObjList) {
            if (shapeObj.getType() == ShapeNodeTypeProtos.ShapeNodeType.SHAPE) {
                ShapeProtos.Shape shape = shapeObj.getShape();
                if(shape.getNvOProps().getNvProps().hasEmbed())
                	continue;
                phType = shape.getNvOProps().getNvProps().getPlaceHolder().getType();
                if (shape.hasTextBody() && (phType == Fields.ShapeField.PlaceHolderType.CONTENT || (includingPicPH && phType == Fields.ShapeField.PlaceHolderType.PICT)))  {
                    txBody = shape.getTextBody();
                    for (ParagraphProtos.Paragraph para : txBody.getParasList()) {
                        for (PortionProtos.Portion run : para.getPortionsList()) {
                            if (!run.hasT() || run.getT().trim().length() == 0)
                                return shapeObj.toBuilder();
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * Finds a shape by drawing id, reading every entry through its shape field; null when no shape
     * has that id.
     */
    private ShapeProtos.Shape getPlaceHolder(SlideProtos.Slide slide, String relId) {
        List<ShapeObjectProtos.ShapeObject> shapes = slide.getShapesList();
        for (ShapeObjectProtos.ShapeObject shapeObj : shapes) {
            if (shapeObj.getShape().getNvOProps().getNvDProps().getId().equals(relId)) {
                return shapeObj.getShape();
            }
        }
        return null;
    }
    
    /**
     * Default picture props: a preset rectangle with the given position and size, used only when
     * no placeholder slot is found.
     */
    private PropertiesProtos.Properties.Builder getDefaultPictureProps(float left, float top, float width, float height) {
    	PropertiesProtos.Properties.Builder props = com.zoho.shapes.PropertiesProtos.Properties.newBuilder();
    	ShapeGeometryProtos.ShapeGeometry.Builder geom = ShapeGeometryProtos.ShapeGeometry.newBuilder();
    	geom.setType(Fields.GeometryField.ShapeGeometryType.PRESET);
    	PresetProtos.Preset.Builder preset = PresetProtos.Preset.newBuilder();
    	preset.setType(Fields.GeometryField.PresetShapeGeometry.RECT);
    	geom.setPreset(preset);
    	props.setGeom(geom);
    	TransformProtos.Transform.Builder xfrm = TransformProtos.Transform.newBuilder();
    	DimensionProtos.Dimension.Builder dim = DimensionProtos.Dimension.newBuilder();
    	dim.setWidth(width);
    	dim.setHeight(height);
    	xfrm.setDim(dim);
    	PositionProtos.Position.Builder pos = PositionProtos.Position.newBuilder();
    	pos.setLeft(left);
    	pos.setTop(top);
    	xfrm.setPos(pos);
    	props.setTransform(xfrm);
    	return props;
    	}
   
    /**
     * Builds an empty picture node: the given drawing props or a new random id, an aspect-ratio
     * lock, placeholder props only when given, and a user-defined picture value with a random id.
     * addPictureShape merges the caller's picture over it.
     */
    private ShapeObjectProtos.ShapeObject.Builder createPictureWithDefaultNvOProps(NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDProps, NonVisualPropsProtos.NonVisualProps.Builder nvProps, PropertiesProtos.Properties.Builder props) {
    	ShapeObjectProtos.ShapeObject.Builder shObjBuilder = ShapeObjectProtos.ShapeObject.newBuilder();
    	shObjBuilder.setType(ShapeNodeTypeProtos.ShapeNodeType.PICTURE);
    	PictureProtos.Picture.Builder picture = PictureProtos.Picture.newBuilder();
    	NonVisualPicturePropsProtos.NonVisualPictureProps.Builder nvOProps = NonVisualPicturePropsProtos.NonVisualPictureProps.newBuilder();
    	if(nvDProps == null) {
    		nvDProps = NonVisualDrawingPropsProtos.NonVisualDrawingProps.newBuilder();
    		String id = UUID.randomUUID().toString();
    		nvDProps.setId(id);
    	}
    	nvOProps.setNvDProps(nvDProps);
    	NonVisualPictureDrawingPropsProtos.NonVisualPictureDrawingProps.Builder nvODProps = com.zoho.shapes.NonVisualPictureDrawingPropsProtos.NonVisualPictureDrawingProps.newBuilder();
    	LocksProtos.Locks.Builder locks = LocksProtos.Locks.newBuilder();
    	locks.setNoAspectChange(true);
    	nvODProps.setLocks(locks);
    	nvOProps.setNvODProps(nvODProps);
    	if(nvProps!=null)
    		nvOProps.setNvProps(nvProps);
    	picture.setNvOProps(nvOProps);
    	if(props!=null)
    		picture.setProps(props);
    	PictureValueProtos.PictureValue.Builder pictureValue = PictureValueProtos.PictureValue.newBuilder();
    	String imageUID = UUID.randomUUID().toString();
    	pictureValue.setId(imageUID);
    	pictureValue.setType(PictureValueProtos.PictureValue.PictureType.USERDEFINED);
    	picture.setValue(pictureValue);
    	shObjBuilder.setPicture(picture);
    	return shObjBuilder;
    }
    
    /**
     * Default frame props: the given size at left 0, top 0 with zindex 1; addGraphicFrame passes
     * the slide size.
     */
    private GraphicFrameProtos.GraphicFrame.GraphicFrameProps.Builder getDefaultGraphicFrameProps(float width, float height) {
    	GraphicFrameProtos.GraphicFrame.GraphicFrameProps.Builder props = GraphicFrameProtos.GraphicFrame.GraphicFrameProps.newBuilder();		
		TransformProtos.Transform.Builder xfrm = TransformProtos.Transform.newBuilder();		
		DimensionProtos.Dimension.Builder dim = DimensionProtos.Dimension.newBuilder();
		PositionProtos.Position.Builder pos = PositionProtos.Position.newBuilder();		
		dim.setWidth(width);
		dim.setHeight(height);	
		pos.setLeft(0);
		pos.setTop(0);
		pos.setZindex(1);		
		xfrm.setDim(dim);
		xfrm.setPos(pos);		
		props.setTransform(xfrm);	
		return props;
    }
    
    /**
     * Sets the new non-visual props and props on the graphicFrame builder it is given, so that
     * builder is changed in place as well as placed in the returned node. Without nvDProps a
     * random id is made.
     */
    private ShapeObjectProtos.ShapeObject.Builder createGraphicFrameWithDefaultNvOProps(NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDProps, NonVisualPropsProtos.NonVisualProps.Builder nvProps, GraphicFrameProtos.GraphicFrame.Builder graphicFrame, GraphicFrameProtos.GraphicFrame.GraphicFrameProps.Builder props) {
    	ShapeObjectProtos.ShapeObject.Builder shObjBuilder = ShapeObjectProtos.ShapeObject.newBuilder();
    	shObjBuilder.setType(ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME);
    	GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.Builder nvOProps = GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.newBuilder();
    	if(nvDProps == null) {
    		nvDProps = NonVisualDrawingPropsProtos.NonVisualDrawingProps.newBuilder();
    		String id = UUID.randomUUID().toString();
    		nvDProps.setId(id);
    	}
    	nvOProps.setNvDProps(nvDProps);
    	GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.NonVisualGraphicFrameDrawingProps.Builder nvODProps = GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.NonVisualGraphicFrameDrawingProps.newBuilder();
    	LocksProtos.Locks.Builder locks = LocksProtos.Locks.newBuilder();
    	locks.setNoAspectChange(true);
    	nvODProps.setLocks(locks);
    	nvOProps.setNvODProps(nvODProps);
    	if(nvProps!=null)
    		nvOProps.setNvProps(nvProps);
    	graphicFrame.setNvOProps(nvOProps);
    	if(props!=null)
    		graphicFrame.setProps(props);
    	shObjBuilder.setGraphicframe(graphicFrame);
    	return shObjBuilder;
    }
    
    /**
     * Returns a copy of the first top-level SHAPE whose text body has a portion with no text set,
     * of any placeholder type or none. Unlike getEmptyPictPlaceHolder, a portion holding only
     * spaces counts as filled here.
     */
    private ShapeObjectProtos.ShapeObject.Builder getEmptyTxtPlaceHolder(SlideProtos.Slide.Builder slide) {
        List<ShapeObjectProtos.ShapeObject> shapeObjList = slide.getShapesList();
        TextBodyProtos.TextBody txBody;

        for (ShapeObjectProtos.ShapeObject shapeObj : shapeObjList) {
            if (shapeObj.getType() == ShapeNodeTypeProtos.ShapeNodeType.SHAPE) {
                ShapeProtos.Shape shape = shapeObj.getShape();
                if (shape.hasTextBody()) {
                    txBody = shape.getTextBody();
                    for (ParagraphProtos.Paragraph para : txBody.getParasList()) {
                        for (PortionProtos.Portion run : para.getPortionsList()) {
                            if (!run.hasT())
                                return shapeObj.toBuilder();
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * A new text box rectangle with a random id at the given spot and size; it has no placeholder
     * props and no text body until the caller's shape is merged in.
     */
    private ShapeObjectProtos.ShapeObject.Builder createTextShape(float left, float top, float width, float height) {
        ShapeObjectProtos.ShapeObject.Builder shObjBuilder = ShapeObjectProtos.ShapeObject.newBuilder();
        shObjBuilder.setType(ShapeNodeTypeProtos.ShapeNodeType.SHAPE);
        ShapeProtos.Shape.Builder shape = ShapeProtos.Shape.newBuilder();
        NonVisualShapePropsProtos.NonVisualShapeProps.Builder nvOProps = NonVisualShapePropsProtos.NonVisualShapeProps.newBuilder();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDProps = NonVisualDrawingPropsProtos.NonVisualDrawingProps.newBuilder();
        String id = UUID.randomUUID().toString();
        nvDProps.setId(id);
        nvOProps.setNvDProps(nvDProps);
        NonVisualShapeDrawingPropsProtos.NonVisualShapeDrawingProps.Builder nvODProps = NonVisualShapeDrawingPropsProtos.NonVisualShapeDrawingProps.newBuilder();
        nvODProps.setTextbox(true);
        nvOProps.setNvODProps(nvODProps);

        shape.setNvOProps(nvOProps);

        ShapeGeometryProtos.ShapeGeometry.Builder geom = ShapeGeometryProtos.ShapeGeometry.newBuilder();
        geom.setType(Fields.GeometryField.ShapeGeometryType.PRESET);
        PresetProtos.Preset.Builder preset = PresetProtos.Preset.newBuilder();
        preset.setType(Fields.GeometryField.PresetShapeGeometry.RECT);
        geom.setPreset(preset);

        PropertiesProtos.Properties.Builder props = PropertiesProtos.Properties.newBuilder();
        TransformProtos.Transform.Builder xfrm = TransformProtos.Transform.newBuilder();
        DimensionProtos.Dimension.Builder dim = DimensionProtos.Dimension.newBuilder();
        dim.setWidth(width);
        dim.setHeight(height);
        xfrm.setDim(dim);
        PositionProtos.Position.Builder pos = PositionProtos.Position.newBuilder();
        pos.setLeft(left);
        pos.setTop(top);
        xfrm.setPos(pos);
        props.setTransform(xfrm);
        props.setGeom(geom);
        shape.setProps(props);
        shObjBuilder.setShape(shape);
        return shObjBuilder;
    }
    /**
     * Builds one paragraph with a single text portion. level -1 means no level and a null
     * bulletChar means no bullet; the style is set only when one of them is given. Example: ("x",
     * 2, null) yields a style with level 2 and no list style.
     */
    private ParagraphProtos.Paragraph.Builder createParagraphWithStyle(String text, int level, String bulletChar) {
        ParagraphProtos.Paragraph.Builder para = ParagraphProtos.Paragraph.newBuilder();
        PortionProtos.Portion.Builder run = PortionProtos.Portion.newBuilder();
        run.setT(text);
        para.addPortions(run);
        ParaStyleProtos.ParaStyle.Builder paraStyle = null;
        if(level != -1) {
            paraStyle = ParaStyleProtos.ParaStyle.newBuilder();
            paraStyle.setLevel(level);
        }
        if(bulletChar != null) {
            paraStyle = paraStyle == null ? ParaStyleProtos.ParaStyle.newBuilder() : paraStyle;
            ParaStyleProtos.ParaStyle.ListStyle.Builder lstStyle = ParaStyleProtos.ParaStyle.ListStyle.newBuilder();
            lstStyle.setBullet(getCharacterBulletData(bulletChar));
            paraStyle.setListStyle(lstStyle);
        }
        if(paraStyle != null)
            para.setStyle(paraStyle);
        return para;
    }
    /**
     * Character bullet data holding the given string as the bullet.
     */
    private ParaStyleProtos.ParaStyle.ListStyle.BulletData.Builder getCharacterBulletData(String bullet) {
        ParaStyleProtos.ParaStyle.ListStyle.BulletData.Builder buData = ParaStyleProtos.ParaStyle.ListStyle.BulletData.newBuilder();
        buData.setType(ParaStyleProtos.ParaStyle.ListStyle.BulletData.BulletType.CHARACTER);
        ParaStyleProtos.ParaStyle.ListStyle.BulletData.CharacterBullet.Builder chBuilder = ParaStyleProtos.ParaStyle.ListStyle.BulletData.CharacterBullet.newBuilder();
        chBuilder.setCh(bullet);
        buData.setCharacter(chBuilder);
        return buData;
    }
    
    /**
     * Places a chart or table frame: first the SHAPE placeholder of its own type, else the first
     * empty CONTENT placeholder, else appended. Frames whose non-visual props have no nvProps are
     * not added.
     */
    private void addGraphicFrame(SlideProtos.Slide.Builder existingSlideBuilder, ShapeObjectProtos.ShapeObject.Builder shapeObj) {
        int index = -1;
        GraphicFrameProtos.GraphicFrame.Builder graphicFrame = shapeObj.getGraphicframe().toBuilder();
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObj = graphicFrame.getObj().toBuilder();       
        GraphicFrameProtos.GraphicFrame.GraphicFrameProps.Builder propsBuilder = graphicFrame.getProps().toBuilder();
        ShapeObjectProtos.ShapeObject.Builder phShapeObj = null;
        GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps nvShapeProps = graphicFrame.getNvOProps();
        if(nvShapeProps.hasNvProps()){
            NonVisualPropsProtos.NonVisualProps nvProps = nvShapeProps.getNvProps();
            Fields.ShapeField.PlaceHolderType phType = null;
            if(nvProps.hasPlaceHolder()){
                PlaceHolderProtos.PlaceHolder ph = nvProps.getPlaceHolder();
                phType = ph.getType();
            }
            phShapeObj = getShapeObjectWithType(existingSlideBuilder, phType);
            index = phShapeObj == null ? -1 : getShapeIndex(existingSlideBuilder, phShapeObj.getShape());
            if(phShapeObj == null){
                phShapeObj = getEmptyPictPlaceHolder(existingSlideBuilder, false);
                index = phShapeObj == null ? -1 : getShapeIndex(existingSlideBuilder, phShapeObj.getShape());
            }
            float _sw = 0;
            float _sh = 0;
            TransformProtos.Transform pHTransform = null;
            if(phShapeObj == null){
                _sw = this.slideBuilder.getSlideSetup().getSize().getWidth();
                _sh = this.slideBuilder.getSlideSetup().getSize().getHeight();
            } else {
                pHTransform = phShapeObj.getShape().getProps().getTransform();
                _sw = pHTransform.getDim().getWidth();
                _sh = pHTransform.getDim().getHeight();
            }
            NonVisualPropsProtos.NonVisualProps.Builder newNvProps = null;
            GraphicFrameProtos.GraphicFrame.GraphicFrameProps.Builder props = null;
            NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDProps = null;
            if(phShapeObj != null){
                nvDProps = phShapeObj.getShape().getNvOProps().getNvDProps().toBuilder();
                NonVisualShapePropsProtos.NonVisualShapeProps shapeObjNVOProps = phShapeObj.getShape().getNvOProps();
                if(shapeObjNVOProps.hasNvProps())
                    newNvProps = shapeObjNVOProps.getNvProps().toBuilder();
                // From a slot only the transform is taken; the frame's own set props are then
                // merged over it, so a frame with its own position or size keeps them.
                props = GraphicFrameProtos.GraphicFrame.GraphicFrameProps.newBuilder();
                props.setTransform(phShapeObj.getShape().getProps().getTransform().toBuilder());
            } else {
                // Without a slot the frame defaults to the slide size at 0, 0.
                props = getDefaultGraphicFrameProps(_sw, _sh);
            }
            props.mergeFrom(shapeObj.getGraphicframe().getProps());
            phShapeObj = createGraphicFrameWithDefaultNvOProps(nvDProps, newNvProps, graphicFrame, props);
            // createGraphicFrameWithDefaultNvOProps gave the frame the slot's non-visual props, so
            // the frame's own drawing id is put back here; updateChart, updateTable and the remove
            // methods match on that id. The slot's placeholder props stay.
            graphicFrame.getNvOPropsBuilder().getNvDPropsBuilder().setId(shapeObj.getGraphicframe().getNvOProps().getNvDProps().getId());
            phShapeObj.setGraphicframe(graphicFrame);
            // index -1 means no slot, so the frame is appended; otherwise it overwrites the
            // placeholder shape at its position.
            if(index == -1) {
                existingSlideBuilder.addShapes(phShapeObj);
            } else {
                existingSlideBuilder.setShapes(index, phShapeObj);
            }
        }
    }

	
/**
 * Places a shape that carries a placeholder: the SHAPE placeholder of its type, else the first
 * shape with an unset portion text, else a new text box. Shapes with nvProps but no placeholder
 * are appended unchanged; shapes without nvProps are not added.
 */
private void addShapeObject(SlideProtos.Slide.Builder existingSlideBuilder, ShapeObjectProtos.ShapeObject.Builder shapeObj) {
    int index = -1;
    ShapeProtos.Shape.Builder shape = shapeObj.getShape().toBuilder();
    if (shape != null) {
        NonVisualShapePropsProtos.NonVisualShapeProps nvShapeProps = shape.getNvOProps();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps nvDProps = nvShapeProps.getNvDProps();
        String id = nvDProps.getId();
        if (nvShapeProps.hasNvProps()) {
            NonVisualPropsProtos.NonVisualProps nvProps = nvShapeProps.getNvProps();
            if (nvProps.hasPlaceHolder()) {
                PlaceHolderProtos.PlaceHolder ph = nvProps.getPlaceHolder();
                Fields.ShapeField.PlaceHolderType phType = ph.getType();

                ShapeObjectProtos.ShapeObject.Builder phShapeObj = getShapeObjectWithType(existingSlideBuilder, phType);
                if (phShapeObj == null) {
                    phShapeObj = getEmptyTxtPlaceHolder(existingSlideBuilder);
                }
                if (phShapeObj == null) {
                    // The fallback text box is a quarter of the slide in each direction and
                    // centred. Example: on a 960 by 540 slide it is 240 by 135 at left 360, top
                    // 202.5.
                    float _sw = this.slideBuilder.getSlideSetup().getSize().getWidth();
                    float _sh = this.slideBuilder.getSlideSetup().getSize().getHeight();
                    float width = (float) (0.25 * _sw);
                    float height = (float) (0.25 * _sh);
                    float left = (_sw / (float) 2) - (width / (float) 2);
                    float top = (_sh / (float) 2) - (height / (float) 2);
                    phShapeObj = createTextShape(left, top, width, height);
                }
                // The slot is taken by the placeholder's id before the merge gives it the caller's
                // id. A new text box matches no shape and is appended instead.
                index = getShapeIndex(existingSlideBuilder, phShapeObj.getShape());

                // The caller's text body is captured before the merge so it can replace the merged
                // one afterwards.
                TextBodyProtos.TextBody.Builder txBody = shape.getTextBody().toBuilder();
                phShapeObj.mergeFrom(shapeObj.build());
                // The text body is reset after the merge, because a merge appends repeated
                // paragraphs. When the first paragraph has no portion, or its first portion has no
                // text, that paragraph is dropped; a text body with no paragraph is kept as it is.
                if (txBody.getParasCount() == 0
                        || (txBody.getParas(0).getPortionsCount() > 0 && txBody.getParas(0).getPortions(0).hasT())) {
                	ShapeProtos.Shape existingShape = phShapeObj.getShape();
                	ShapeProtos.Shape.Builder shapeBuilder = existingShape.toBuilder();
                	shapeBuilder.setTextBody(txBody);
                	phShapeObj.setShape(shapeBuilder);
                }
                else {
                	txBody.removeParas(0);
                	ShapeProtos.Shape existingShape = phShapeObj.getShape();
                	ShapeProtos.Shape.Builder shapeBuilder = existingShape.toBuilder();
                	shapeBuilder.setTextBody(txBody);
                	phShapeObj.setShape(shapeBuilder);
                }
                // Filling a slot in place keeps the placeholder's position in the list, and so its
                // stacking order.
                if (index != -1) {
                    existingSlideBuilder.setShapes(index, phShapeObj);
                } else {
                    existingSlideBuilder.addShapes(phShapeObj);
                }
            } else {
                existingSlideBuilder.addShapes(shapeObj);
            }
        }
    }
	

}

    /**
     * Builds an empty placeholder shape of the given type: a new random id, one paragraph holding
     * one portion without text, and no props or transform. The unset portion text makes it count
     * as empty for getEmptyTxtPlaceHolder, and for getEmptyPictPlaceHolder when the type is
     * CONTENT or PICT.
     */
    private ShapeProtos.Shape.Builder makeShapeForPlaceHolder(Fields.ShapeField.PlaceHolderType phType) {
        ShapeProtos.Shape.Builder shapeBuilder = ShapeProtos.Shape.newBuilder();
        NonVisualShapePropsProtos.NonVisualShapeProps.Builder nvSpProps = NonVisualShapePropsProtos.NonVisualShapeProps.newBuilder();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDrawPr = NonVisualDrawingPropsProtos.NonVisualDrawingProps.newBuilder();
        String uniqueID = UUID.randomUUID().toString();
        nvDrawPr.setId( uniqueID);
        nvSpProps.setNvDProps(nvDrawPr);
        NonVisualPropsProtos.NonVisualProps.Builder nvProps = NonVisualPropsProtos.NonVisualProps.newBuilder();
        PlaceHolderProtos.PlaceHolder.Builder ph = PlaceHolderProtos.PlaceHolder.newBuilder();
        ph.setType(phType);
        nvProps.setPlaceHolder(ph);
        nvSpProps.setNvProps(nvProps);
        shapeBuilder.setNvOProps(nvSpProps);
        TextBodyProtos.TextBody.Builder textBody = TextBodyProtos.TextBody.newBuilder();
        ParagraphProtos.Paragraph.Builder para = ParagraphProtos.Paragraph.newBuilder();
        PortionProtos.Portion.Builder portion = PortionProtos.Portion.newBuilder();
        para.addPortions(portion);
        textBody.addParas(para);
        shapeBuilder.setTextBody(textBody);
        return shapeBuilder;
    }
	
	
	
	
	
	/**
	 * Stores the slide's position as given by the caller; nothing here keeps it in step with the
	 * show's slide order.
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	
	protected int getIndex() {
		return this.index;
	}
	
	/**
	 * Records the owning show. A documentData already present, such as the theme copy made by the
	 * theme constructor, is kept.
	 */
	public void setParent(ZohoShow show) {
		this.parent = show;
		// A slide read from the show or from its master finds its layouts and masters in the
		// show's document.
		if (this.documentData == null) {
			this.documentData = show.getDocData();
		}
	}
	
	protected ZohoShow getParent() {
		return this.parent;
	}
}
