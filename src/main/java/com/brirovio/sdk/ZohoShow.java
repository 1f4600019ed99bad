package com.brirovio.sdk;

import Show.Fields;

import com.zoho.common.PageSetupProtos;
import com.zoho.common.PageSizeProtos;
import com.zoho.common.RelationshipProtos;
import com.zoho.shapes.PictureValueProtos;
import com.zoho.shapes.ShapeNodeTypeProtos;
import com.zoho.shapes.ShapeObjectProtos;
import com.zoho.shapes.TableProtos;
import com.zoho.show.DocumentProtos;
import com.zoho.show.MasterProtos;
import com.zoho.show.SlideDataProtos;
import com.zoho.show.SlideProtos;
import com.zoho.show.datahandler.DocumentDataProtos;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>Class ZohoShow</h1> This <b>class</b> represents Zoho Show
 * Presentation(document) which has features like <b>add/remove slide</b>,<b>set
 * title of the presentation</b>, <b>save Presentation to Zoho Show</b> and
 * <b>get all slides which are
 * added to the presentation</b>.ZohoShow class will allow the user to <b>get
 * all the slides which are added in presentation at once</b> and manipulate the
 * slide as per user need.
 */
public class ZohoShow {

    /**
     * Id of the theme used by the presentation.
     */
    private String themeId = "";

    private static Logger logger = Logger.getLogger(ZohoShow.class.getName());

    /**
     * DocumentData Builderobject of ZohoShow class.
     */
    private DocumentDataProtos.DocumentData.Builder documentData;

    /**
     * Zoho Show the presentation title.
     */
    private String title = "Untitled Presentation";

    /**
     * It is used to store the show domain name to access the uploads for different domains.(com,eu,au...)
     */
    private static String showDomain = "";

    /**
     * It is used to store the show upload domain name to upload the zip file for conversion for different domains.(com,eu,au...)
     */
    private static String showUploadDomain = "";

    
        /** 
         * Feature Usages: Ability to use different color scheme in ZohoShow object
         */
        private String fontSchemeId = "";
        private String colorSchemeId = "";
    

    // Maps the ( UUID ,Image-File ) of the image.
    // Synchronized, since presentations may be built on several threads at once.
    static Map<String, InputStream> imageMap = Collections.synchronizedMap(new HashMap());

    static {
        SDKUtil.loadConfiguration();
    }

    /**
     *
     * @param showDomain        it is used to specify the domain name(com,eu,au...)
     * @param showUploadDomain  it is used to specify the upload domain name(com,eu,au...)
     * @throws Exception
     */
    public ZohoShow(String showDomain, String showUploadDomain) throws Exception {
        // The three-argument constructor already sets the theme and builds the document data, so
        // the next two lines run the theme load a second time. That second run gives the pictures
        // new ids and stores their streams in imageMap again.
        this(showDomain, showUploadDomain, ThemeName.WHITEPAPER);
        this.themeId =  ThemeName.WHITEPAPER.getThemeId();
        try{
        this.documentData = getDocumentData(this.themeId);
        }catch(Exception ex){
            throw new Exception("Theme not found");
        }
    }
    
        /**
         *
         * @param showDomain it is used to specify the domain name(com,eu,au...)
         * @param showUploadDomain it is used to specify the upload domain name(com,eu,au...)
         * @param theme it is used to specify the DefaultTheme of the presentation
         * @throws Exception
         */
    
        public ZohoShow(String showDomain, String showUploadDomain, ThemeName theme) throws Exception {
            // showDomain and showUploadDomain are static, so every ZohoShow instance shares them.
            // The most recently constructed instance, or the last setter call, decides where all
            // instances authorize and upload.
            ZohoShow.showDomain = showDomain;
            ZohoShow.showUploadDomain = showUploadDomain;
            this.themeId = theme.getThemeId();
            try{
            this.documentData = getDocumentData(themeId);
            }catch(Exception ex){
                throw new Exception("Theme not found");
            }
    
        }
    
        /** Feature Usages: Ability to use different color scheme in ZohoShow object
         * @param showDomain
         * @param showUploadDomain
         * @param theme
         * @param fontSchemeId
         * @param colorSchemeId
         * @throws Exception
         */
        public ZohoShow(String showDomain, String showUploadDomain, ThemeName theme, String fontSchemeId, String colorSchemeId) throws Exception{
    
            // These are the same static fields the other constructors write, set here in the
            // opposite order. The order makes no difference.
            ZohoShow.showUploadDomain = showUploadDomain;
            ZohoShow.showDomain = showDomain;
            this.themeId = theme.getThemeId();
            this.fontSchemeId = fontSchemeId;
            this.colorSchemeId = colorSchemeId;
    
            try{
                this.documentData = getDocumentData(themeId);
            }catch(Exception ex){
                throw new Exception("Theme not found");
            }    
        }
        
        
    public String getThemeReference() {
        return themeId;
    }

    /**
     *
     * @param themeId Get the document data of presentation on based of themes
     * @return DocumentData.Builder
     * @throws Exception
     */
    private DocumentDataProtos.DocumentData.Builder getDocumentData(String themeId) throws Exception {

        // The theme is looked up through this instance. A null result becomes the generic "Theme
        // not found" exception, and the constructors rethrow it under the same message.
        DocumentDataProtos.DocumentData themeDocumentData = ShowThemes.getThemeDocumentData(this, themeId);

        if (themeDocumentData == null) {
            throw new Exception("Theme not found");
        }

        DocumentDataProtos.DocumentData.Builder documentdata = themeDocumentData.toBuilder();

        // Clone the documentdata 
        DocumentDataProtos.DocumentData.Builder documentData = documentdata.clone();

        DocumentProtos.Document.Builder document = documentData.getDoc().toBuilder();
        // Slide relationships from the theme are dropped. Only the master, the layouts and the
        // pictures are carried into a new presentation.
        document.clearSlides();

        // Give every theme picture a new id and keep its stream for upload
        try (ZipFile zipFile = ShowThemes.getThemeZip(ZohoShow.this,themeId)) {
            // count is the position in the document's picture relationships. The k-th non-data zip
            // entry is paired with the k-th picture relationship, so the theme zip must list its
            // images in the same order as the pictures, and there must be no more images than
            // picture relationships. An extra image makes getPicturesBuilder throw an index error.
            int count = 0;

            Enumeration entryFile = zipFile.entries();

            while (entryFile.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entryFile.nextElement();

                // The serialized document itself sits in the same zip. It is skipped so that only
                // image entries use up picture slots.
                String datFile = "documentdata.dat";
                if (zipEntry.getName().equals(datFile)) {
                    continue;
                }

                RelationshipProtos.Relationship.Builder picRel = document.getPicturesBuilder(count);
                String oldId = picRel.getId();
                // Each load gives every picture a new UUID, so two presentations built from the
                // same theme get different ids in the shared imageMap.
                picRel.setId(java.util.UUID.randomUUID().toString());
                picRel.setKey(SDKUtil.generateRandomCode());
                // The masters and layouts still point at the theme's old picture id. This rewrites
                // each matching reference to the new id; without it, backgrounds and picture
                // shapes would point at an id with no relationship.
                changeMasterLayoutPicId(documentData, oldId, picRel.getId());
                // imageMap is static and keyed by the new picture id. It collects theme images
                // from every instance, and both save methods pass the whole map to the zip
                // builder.
                InputStream image = SDKUtil.clone(zipFile.getInputStream(zipEntry));
                // clone gives null when the entry cannot be read; that theme is not loaded.
                if (image == null) {
                    throw new IOException("Theme image " + zipEntry.getName() + " could not be read");
                }
                imageMap.put(picRel.getId(), image);
                count++;
            }
        } catch (IOException e) {
            // A half-read theme is not returned; the constructors report the theme as not found.
            logger.log(Level.SEVERE, "Exception while get document data :: {0}", new String[]{e.toString()});
            throw e;
        }

        /*
         * get master id and set master rel id
         */
        String masterId = java.util.UUID.randomUUID().toString();
        // Only the first master is handled. The theme must have at least one master, or this call
        // throws.
        RelationshipProtos.Relationship.Builder masterRels = document.getMasters(0).toBuilder();
        masterRels.setId(masterId);

        document.setMasters(0, masterRels);

        // Set the slide setup and slide show type
        PageSetupProtos.PageSetup.Builder pageSetUp = this.getPageSetup();
        document.setSlideSetup(pageSetUp);
        DocumentProtos.Document.SlideShow.Builder slideshow = DocumentProtos.Document.SlideShow.newBuilder();
        slideshow.setType(DocumentProtos.Document.SlideShow.SlideShowType.ALL);

        document.setSlideShow(slideshow);

        documentData.setDoc(document);

        /*
         * pick master slide by index
         */
        MasterProtos.Master.Builder master = documentData.getMasters(0).toBuilder();
        SlideProtos.Slide.Builder slide = master.getSlide().toBuilder();
        SlideDataProtos.SlideData.Builder slideData = slide.getData().toBuilder();
        // The master slide's data id is set equal to its relationship id. The layouts below use
        // this value as their relId, which ties each layout to the master.
        slideData.setId(masterId);

        slide.setData(slideData);
        master.setSlide(slide);

        documentData.setMasters(0, master);

        /* SET LAYOUT IDS UNDER THE MASTER */
        DocumentProtos.Document.SlideOrdering.MasterSlide.Builder masterSlide = DocumentProtos.Document.SlideOrdering.MasterSlide.newBuilder();
        // This reads the document after setDoc above, so the picture, master, page-setup and
        // slideshow changes are kept when doc is written back.
        DocumentProtos.Document.Builder doc = documentData.getDoc().toBuilder();
        DocumentProtos.Document.Layouts.Builder layoutKeys = doc.getLayouts(0).toBuilder();

        List<SlideProtos.Slide> layouts = documentData.getLayoutsList();

        // Layout i is paired with layout key i. The layouts list and the first Layouts entry's
        // keys must have the same order, and there must be at least as many keys as layouts.
        for (int i = 0; i < layouts.size(); i++) {
            // Each layout gets a new UUID, and the same id is written both to the layout data and
            // to its key relationship. That keeps the two in step.
            String layoutId = java.util.UUID.randomUUID().toString();
            SlideProtos.Slide.Builder layout = documentData.getLayouts(i).toBuilder();
            SlideDataProtos.SlideData.Builder layoutData = layout.getData().toBuilder();
            layoutData.setId(layoutId);

            masterSlide.addLayoutIds(layoutId);

            // -- set rel id
            layoutData.setRelId(masterId);
            layout.setData(layoutData);
            documentData.setLayouts(i, layout);
            RelationshipProtos.Relationship.Builder layoutRels = layoutKeys.getKeys(i).toBuilder();
            layoutRels.setId(layoutId);
            layoutKeys.setKeys(i, layoutRels);
        }

        // Remove all slides
        documentData.clearSlides();

        doc.setLayouts(0, layoutKeys);
        doc.getSlideOrderBuilder().addMasterSlides(masterSlide);

        documentData.setDoc(doc);

        return documentData;
    }

    /**
     *
     * @param documentData
     * @param oldId replace the old picure Id
     * @param picvalId assign new picture Id
     */
    private void changeMasterLayoutPicId(DocumentDataProtos.DocumentData.Builder documentData, String oldId, String picvalId) {

        // This works on the live builders, so setId below changes documentData in place.
        List<MasterProtos.Master.Builder> masters = documentData.getMastersBuilderList();

        for (MasterProtos.Master.Builder master : masters) {
            // slide background

            if (master.getSlide().hasBg() && master.getSlide().getBg().hasFill()
                    && master.getSlide().getBg().getFill().hasPict()
                    && master.getSlide().getBg().getFill().getPict().getValue().getId().equals(oldId)) {

                // Every place that matches oldId is rewritten, not only the first. A picture used
                // by several masters or layouts stays shared under its new id.
                master.getSlideBuilder().getBgBuilder().getFillBuilder().getPictBuilder().getValueBuilder().setId(picvalId);

            }

            // shapes
            List<ShapeObjectProtos.ShapeObject.Builder> shapes = master.getSlideBuilder().getShapesBuilderList();
            for (ShapeObjectProtos.ShapeObject.Builder shapeObject : shapes) {

                // picture or picture-filled shape
                if (shapeObject.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.PICTURE)
                        && shapeObject.getPicture().getValue().getId().equals(oldId)) {
                    shapeObject.getPictureBuilder().getValueBuilder().setId(picvalId);
                } else if (shapeObject.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.SHAPE) && shapeObject.getShape().getProps().hasFill()
                        && shapeObject.getShape().getProps().getFill().hasPict()
                        && shapeObject.getShape().getProps().getFill().getPict().getValue().getId().equals(oldId)) {

                    shapeObject.getShapeBuilder().getPropsBuilder().getFillBuilder().getPictBuilder().getValueBuilder().setId(picvalId);
                }

            }

        }

        // layouts
        List<SlideProtos.Slide.Builder> layouts = documentData.getLayoutsBuilderList();

        for (SlideProtos.Slide.Builder layout : layouts) {
            // slide background

            if (layout.hasBg() && layout.getBg().hasFill() && layout.getBg().getFill().hasPict()
                    && layout.getBg().getFill().getPict().getValue().getId().equals(oldId)) {
                layout.getBgBuilder().getFillBuilder().getPictBuilder().getValueBuilder().setId(picvalId);
            }

            // shapes
            List<ShapeObjectProtos.ShapeObject.Builder> shapes = layout.getShapesBuilderList();
            for (ShapeObjectProtos.ShapeObject.Builder shapeObject : shapes) {

                // picture or picture-filled shape
                if (shapeObject.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.PICTURE)
                        && shapeObject.getPicture().getValue().getId().equals(oldId)) {
                    shapeObject.getPictureBuilder().getValueBuilder().setId(picvalId);
                } else if (shapeObject.getType().equals(ShapeNodeTypeProtos.ShapeNodeType.SHAPE) && shapeObject.getShape().getProps().hasFill()
                        && shapeObject.getShape().getProps().getFill().hasPict()
                        && shapeObject.getShape().getProps().getFill().getPict().getValue().getId().equals(oldId)) {

                    shapeObject.getShapeBuilder().getPropsBuilder().getFillBuilder().getPictBuilder().getValueBuilder().setId(picvalId);
                }
            }

        }
    }

    /**
     * Constructs a Zoho Show presentation class using presentation data.
     *
     * @param docData documentData value of the presentation.
     */
    protected ZohoShow(DocumentDataProtos.DocumentData.Builder docData) {
        // The caller's builder is used as is, with no copy. Changes made through this object also
        // show up in docData.
        documentData = docData;
    }

    /**
     * Sets the title of the Zoho Show presentation. 
     * @param title title of the presentation.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Gets the title of the Zoho Show presentation. 
     * @return title of the presentation.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Adds a slide to Zoho Show presentation. This enables the user to append a
     * slides to Zoho Show presentation.
     *
     * @param slide a slide to be added to the Zoho Show presentation.
     */
    public void addSlide(Slide slide) {

        // Picture relationships are registered before the slide is added. Each picture or picture
        // fill found whose id the document does not hold yet produces one new relationship.
        addPictureRelationships(slide);

        SlideProtos.Slide.Builder slideBuilder = slide.getSlideBuilder();
        SlideDataProtos.SlideData.Builder slideData = slideBuilder.getData().toBuilder();

        RelationshipProtos.Relationship.Builder slideRel = RelationshipProtos.Relationship.newBuilder();
        // The slide relationship id is the slide's own data id. removeSlide later matches on that
        // value.
        slideRel.setId(slideData.getId());
        // The key is the current time in milliseconds. Two slides added in the same millisecond
        // get the same key.
        slideRel.setKey(String.valueOf(System.currentTimeMillis()));

        DocumentProtos.Document.Builder document = documentData.getDoc().toBuilder();
        document.addSlides(slideRel);
        document.getSlideOrderBuilder().addSlideIds(slideData.getId());
        documentData.setDoc(document);

        List<SlideProtos.Slide> layouts = documentData.getLayoutsList();

        // The slide is linked to the layout whose layout type matches. If several layouts match,
        // the last one wins; if none match, relId keeps whatever the slide already had.
        for (SlideProtos.Slide layout : layouts) {
            Fields.SlideField.LayoutType layoutType = layout.getData().getLayout().getType();
            if (layoutType == slideData.getLayout().getType()) {
                slideData.setRelId(layout.getData().getId());
            }
        }

        // The updated data is written back to the caller's slide builder too, so the Slide object
        // passed in now carries the relId.
        slideBuilder.setData(slideData);

        // The relationship is appended before the slide body. Slide bodies and slide relationships
        // grow in the same order.
        documentData.addSlides(slideBuilder);
    }

    /**
     * Registers the pictures used by the slide as picture relationships of the document.
     *
     * @param slide the slide to be added to the Zoho Show presentation.
     */
    void addPictureRelationships(Slide slide) {
        // Only a background whose fill type is PICT is registered. Other fills, and a slide with
        // no background fill, add nothing.
        if (slide.getSlideBuilder().getBg().hasFill() && slide.getSlideBuilder().getBg().getFill().getType().equals(Fields.FillField.FillType.PICT)) {
            addPictureRelationship(slide.getSlideBuilder().getBg().getFill().getPict().getValue().getId());
        }
        addPictureRelationships(slide.getElements());
    }

    /**
     * Registers one picture relationship for the given picture id, unless the document already
     * holds one, so that a slide stored twice does not upload its images twice.
     */
    private void addPictureRelationship(String pictureId) {
        DocumentProtos.Document.Builder document = documentData.getDoc().toBuilder();
        if (document.getPicturesList().stream().anyMatch(picRel -> picRel.getId().equals(pictureId))) {
            return;
        }
        // The key must parse as a long. A random code that is not all digits, or is too large
        // for a long, makes this throw NumberFormatException.
        long dbKey = Long.parseLong(SDKUtil.generateRandomCode());
        RelationshipProtos.Relationship.Builder picRel = RelationshipProtos.Relationship.newBuilder();
        picRel.setKey(String.valueOf(dbKey));
        picRel.setId(pictureId);
        document.addPictures(picRel);
        documentData.setDoc(document);
    }

    /**
     * Registers the pictures of the given elements, and of the elements of each group shape among
     * them, as picture relationships of the document.
     */
    private void addPictureRelationships(List<Element> elements) {
        for (Element element : elements) {
            if (element.getType().equals(ShapeNodeType.SHAPE)) {
                Shape shape = (Shape) element;
                if (shape.getShapeBuilder().getProps().hasFill()) {
                    if (shape.getShapeBuilder().getProps().getFill().getType().equals(Fields.FillField.FillType.PICT)) {
                        addPictureRelationship(shape.getShapeBuilder().getProps().getFill().getPict().getValue().getId());
                    }
                }
            } else if (element.getType().equals(ShapeNodeType.PICTURE)) {
                Picture picture = (Picture) element;
                // Pictures are registered only when their value type is USERDEFINED. Other picture
                // types add no relationship.
                if (picture.getPicture().getValue().getType().equals(PictureValueProtos.PictureValue.PictureType.USERDEFINED)) {
                    addPictureRelationship(picture.getPicture().getValue().getId());
                }

            } else if (element.getType().equals(ShapeNodeType.GROUPSHAPE)) {
                GroupShape groupShape = (GroupShape) element;
                addPictureRelationships(groupShape.getElements());
                if (groupShape.getGroupShape().getProps().hasFill()) {
                    if (groupShape.getGroupShape().getProps().getFill().getType().equals(Fields.FillField.FillType.PICT)) {
                        addPictureRelationship(groupShape.getGroupShape().getProps().getFill().getPict().getValue().getId());
                    }
                }
            } else if (element.getType().equals(ShapeNodeType.CHART)) {
                Chart chart = (Chart) element;
                // A chart counts only when its legend has a PICT fill. Other picture fills inside
                // the chart are not registered.
                if (chart.getGraphicFrame().getObj().getChart().getObj().hasLegend()
                        && chart.getGraphicFrame().getObj().getChart().getObj().getLegend().getProps().hasFill()
                        && chart.getGraphicFrame().getObj().getChart().getObj().getLegend().getProps().getFill().getType().equals(Fields.FillField.FillType.PICT)) {
                    addPictureRelationship(chart.getGraphicFrame().getObj().getChart().getObj().getLegend().getProps().getFill().getPict().getValue().getId());
                }
            } else if (element.getType().equals(ShapeNodeType.TABLE)) {
                Table table = (Table) element;
                if (table.getGraphicFrame().getObj().getTable().getProps().hasFill()) {
                    if (table.getGraphicFrame().getObj().getTable().getProps().getFill().getType().equals(Fields.FillField.FillType.PICT)) {
                        addPictureRelationship(table.getGraphicFrame().getObj().getTable().getProps().getFill().getPict().getValue().getId());
                    }
                }
                // Every cell with a PICT fill gets its own relationship, so a table can add many
                // pictures. This runs even when the table itself has no picture fill.
                List<TableProtos.Table.TableRow> rows = table.getGraphicFrame().getObj().getTable().getRowList();
                for (TableProtos.Table.TableRow row : rows) {
                    List<TableProtos.Table.TableRow.TableCell> cells = row.getCellList();
                    for (TableProtos.Table.TableRow.TableCell cell : cells) {
                        if (cell.hasProps() && cell.getProps().getStyle().hasFill()
                                && cell.getProps().getStyle().getFill().getType().equals(Fields.FillField.FillType.PICT)) {
                            addPictureRelationship(cell.getProps().getStyle().getFill().getPict().getValue().getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the given master in the Zoho Show presentation.
     *
     * @param master the master to be updated in the Zoho Show presentation.
     */
    public void updateMaster(Master master) {
        // The pictures of the master slide are registered as addSlide does; those of a layout are
        // registered by Master.updateLayout.
        addPictureRelationships(master.getMasterSlide());
        // Every master whose slide data id matches is replaced. If none matches, nothing changes.
        for (int i = 0; i < documentData.getMastersList().size(); i++) {
            if (documentData.getMastersList().get(i).getSlide().getData().getId().equals(master.getMaster().getSlide().getData().getId())) {
                documentData.setMasters(i, master.getMaster());
            }
        }
    }

    /**
     * Gets the master present in the Zoho Show presentation.
     *
     * @return it returns all the master present in the Zoho Show presentation.
     */
    public List<Master> getMasters() {
        List<MasterProtos.Master> masterList = documentData.getMastersList();
        List<Master> masters = new ArrayList<>();
        for (int i = 0; i < masterList.size(); i++) {
            // Each Master wraps a copy of the stored proto. Its changes reach the presentation
            // only through updateMaster.
            final Master master = new Master(masterList.get(i).toBuilder());
            master.setParent(this);
            master.setIndex(i);
            masters.add(master);
        }
        return masters;
    }

    /**
     * Gets the master based on the given index.
     *
     * @param index index of the master present in the Zoho Show presentation.
     * @return it returns the master present based on the given index.
     */
    public Master getMaster(int index) {
        List<MasterProtos.Master> masterList = documentData.getMastersList();
        // An index outside the masters list throws from get.
        final Master master = new Master(masterList.get(index).toBuilder());
        master.setParent(this);
        master.setIndex(index);
        return master;
    }

    /**
     * Removes the slide in the Zoho Show presentation.
     *
     * @param slide the slide to be removed in the Zoho Show presentation.
     */
    public void removeSlide(Slide slide) {

        // This stays null if no slide matches. The assert below is checked only when assertions
        // are enabled.
        String slideDataId = null;
        List slidesList = documentData.getSlidesList();
        int p = 0;

        SlideProtos.Slide slideBuild;
        while (p < slidesList.size()) {
            slideBuild = (SlideProtos.Slide) slidesList.get(p);
            // Slides are matched by data id, the same value addSlide used as the relationship id.
            if (slideBuild.getData().getId().equals(slide.getSlideBuilder().getData().getId())) {
                slideDataId = documentData.getSlides(p).getData().getId();

                documentData.removeSlides(p);
            }
            ++p;
        }

        // The slide relationships are removed in a second pass by the same id, so the body list
        // and the relationship list shrink together.
        DocumentProtos.Document.Builder doc = documentData.getDoc().toBuilder();
        List rels = doc.getSlidesList();

        int i = 0;
        while (i < rels.size()) {
            RelationshipProtos.Relationship rel = (RelationshipProtos.Relationship) rels.get(i);
            // A slide not in the presentation leaves slideDataId null and matches nothing.
            if (rel.getId().equals(slideDataId)) {

                doc.removeSlides(i);
            }
            ++i;
        }
        List<String> slideIds = new ArrayList<>(doc.getSlideOrder().getSlideIdsList());
        slideIds.remove(slideDataId);
        doc.getSlideOrderBuilder().clearSlideIds().addAllSlideIds(slideIds);

        documentData.setDoc(doc);
    }

    protected void setSlide(int index, SlideProtos.Slide.Builder slide) {

        documentData.setSlides(index, slide);
    }

    /**
     * Updates the slide present in Zoho Show presentation
     *
     * @param slide the slide to be updated in the Zoho Show presentation.
     */
    public void updateSlide(Slide slide) {
        addPictureRelationships(slide);
        // Every slide whose data id matches is replaced with the caller's builder. If none
        // matches, nothing changes.
        for (int i = 0; i < documentData.getSlidesList().size(); i++) {
            if (documentData.getSlidesList().get(i).getData().getId().equals(slide.getSlideBuilder().getData().getId())) {
                documentData.setSlides(i, slide.getSlideBuilder());
            }
        }
    }

    /**
     * ReOrder the slide in the Zoho Show presentation.
     *
     * @param slide the slide to be reordered in the Zoho Show presentation.
     * @param newPosition the new position of the slide present in the Zoho Show
     * presentation.
     */
    public void reOrderSlide(Slide slide, int newPosition) {
        DocumentProtos.Document.Builder doc = documentData.getDoc().toBuilder();

        // This stays -1 if the slide is not found, and the lookups below then throw an index
        // error.
        int oldPosition = doc.getSlideOrder().getSlideIdsList().indexOf(slide.getSlideBuilder().getData().getId());
        
        // The two positions are swapped, not moved. The slide ids in slide ordering and the slide
        // relationships are exchanged; the slide bodies in documentData keep their order.
        // newPosition must be a valid index in both lists.
        DocumentProtos.Document.SlideOrdering.Builder slideOrder = doc.getSlideOrder().toBuilder();

        String slideId = slideOrder.getSlideIds(oldPosition);
        RelationshipProtos.Relationship.Builder oldSlide = doc.getSlides(oldPosition).toBuilder();
        String key = oldSlide.getKey();
        String relId = oldSlide.getId();

        String newposSlideId = slideOrder.getSlideIds(newPosition);
        RelationshipProtos.Relationship.Builder newposSlide = doc.getSlides(newPosition).toBuilder();
        String newposKey = newposSlide.getKey();
        String newposRelId = newposSlide.getId();

        slideOrder.setSlideIds(oldPosition, newposSlideId);
        oldSlide.setKey(newposKey);
        oldSlide.setId(newposRelId);

        slideOrder.setSlideIds(newPosition, slideId);
        newposSlide.setKey(key);
        newposSlide.setId(relId);

        doc.setSlides(oldPosition, oldSlide);
        doc.setSlides(newPosition, newposSlide);
        doc.setSlideOrder(slideOrder);

        documentData.setDoc(doc);
    }

    /**
     * Gets the slides present in the Zoho Show presentation.
     *
     * @return it returns a list of slides present in Zoho Show presentation.
     */
    public List<Slide> getSlides() {
        List<SlideProtos.Slide> slideBuildList = documentData.getSlidesList();
        List<Slide> slideList = new ArrayList<>();
        
        Slide slide;
        for (int i = 0; i < slideBuildList.size(); i++) {
            SlideProtos.Slide slideBuild = slideBuildList.get(i);
            slide = new Slide(slideBuild.toBuilder());
            slide.setIndex(i);
            slide.setParent(this);
            slideList.add(slide);
        }
        return slideList;
    }

    /**
     *
     * @param file  This variable used to store the path of the file  
     * @param zohoOauthToken this variable is used to store authentication token
     * 
     * @param userTicket userTicket to authenticate
     * 
     * @param externalServiceZsoid
     * 
     * @return  presiLink of the file
     * @throws Exception
     */
    private static String uploadFile(File file, String zohoOauthToken, String userTicket, String externalServiceZsoid) throws Exception {
        // This stays null unless the response has importId and the conversion check passes, so a
        // caller can get null with no exception.
        String presLink = null;
        JSONObject headers = new JSONObject();
        JSONObject respObj;
        try {
            // With a user ticket, the ticket is sent as a query parameter. With an OAuth token, it
            // goes in the Authorization header. The save methods pass exactly one of the two.
            String uploadUrl = "https://" + showUploadDomain + "/show/api/mobile/private/import";

            if (userTicket != null) {
                uploadUrl += "?ticket=" + userTicket;
            }

            if (zohoOauthToken != null) {
                headers.put("Authorization", "Zoho-oauthtoken " + zohoOauthToken);
            }

            headers.put("upload-from", "SDK_IMPORT");
            headers.put("space-id", externalServiceZsoid);
            Response response = NetworkUtil.executePost(uploadUrl, headers, NetworkUtil.getZipRequestBody(file, file.getName()));
            String respStr = response.body().string();

            respObj = new JSONObject(respStr);

            /* Error response format:
                {
                    "Error message": "Service org not registered with Zoho Show"
                }
             */
            if (respObj.has("Error message")) {

                String errMsgFromShowServer = respObj.getString("Error message");
                if (errMsgFromShowServer != null) {
                    logger.log(Level.SEVERE, "File upload failed :: {0}", new String[]{errMsgFromShowServer});
                    // Only this exact message becomes ServiceOrgNotRegisteredException. Any other
                    // error message becomes ImportFailException.
                    if ("Service org not registered with Zoho Show".equals(errMsgFromShowServer)) {
                        throw new ServiceOrgNotRegisteredException(errMsgFromShowServer);
                    }
                    throw new ImportFailException(errMsgFromShowServer);
                }
            }

            // The local zip is deleted only after the server reports no error. On an error
            // response or an exception it is left on disk.
            file.delete();

            JSONArray importIds;
            /* JSON should contain importId and rid */
            if (respObj.has("importId")) {
                // importId is read as a JSON array, and only the first entry is checked for
                // conversion status.
                importIds = new JSONArray(respObj.get("importId") + "");
                String resourceId = respObj.get("rid") + "";
                String importId = importIds.get(0) + "";
                boolean convSuccess = SDKUtil.checkConversionStatus(showUploadDomain, importId, zohoOauthToken, userTicket, externalServiceZsoid, resourceId);
                if (convSuccess) {
                    if (resourceId != null) {
                        // The link uses showDomain, while the upload and status check use
                        // showUploadDomain.
                        presLink = "https://" + showDomain + "/show/open/" + resourceId;
                    }
                }
            }

        } catch (JSONException ex) {
            // A response that cannot be parsed as the expected JSON becomes ImportFailException
            // with a fixed message. The server's text is not kept.
            String errMsg = "Received broken response from show/conversion server.";
            logger.log(Level.INFO, "Import Failed :: {0}", new String[]{errMsg});
            throw new ImportFailException(errMsg);
        }
        return presLink;
    }

    /**
     * Gets the 16:9 landscape page setup of the presentation.
     *
     * @return pageSetUp
     */
    private PageSetupProtos.PageSetup.Builder getPageSetup() {

            PageSetupProtos.PageSetup.Builder pageSetUp = PageSetupProtos.PageSetup.newBuilder();
            pageSetUp.setScreenType(PageSetupProtos.PageSetup.ScreenType.SIXTEEN_BY_NINE);
            pageSetUp.setOrient(PageSetupProtos.PageSetup.PageOrientation.LANDSCAPE);

            PageSizeProtos.PageSize.Builder size = PageSizeProtos.PageSize.newBuilder();

            // 960 x 540 gives 960 / 540 = 16 / 9, matching the SIXTEEN_BY_NINE screen type set
            // above.
            size.setWidth(960.0f);
            
            size.setHeight(540.0f);
            
            pageSetUp.setSize(size);
                
       return pageSetUp;
    }

    /**
     * Gets the document data of the presentation.
     *
     * @return it returns the document data.
     */
    public DocumentDataProtos.DocumentData.Builder getDocData() {
        // The live builder is returned, not a copy, so a caller's edits change this presentation.
        return documentData;
    }

    /**
     * Saves the presentation to Zoho Show using user ticket. 
     * All slides in the ZohoShow object will be uploaded to
     * Zoho Show when {@code saveUsingUserTicket} method is invoked. Upon
     * successful conversion, the method will return a link to open the file.
     *
     * @param productName the name of the external product as registered with Zoho Show.
     * @param integrationKey the key given to the external product by Zoho Show.
     * @param userTicket ticket of the end user. Look at Zoho
     * Show SDK documentation to get the ticket of end users.
     * @param externalServiceZsoid zsoid of the external product as registered with show.
     * @return A link to open the file, or null if the conversion did not succeed.
     * @throws Exception 
     */
    public String saveUsingUserTicket(String productName, String integrationKey, String userTicket, String externalServiceZsoid) throws Exception {
        String presLink = null;

        JSONObject headers = new JSONObject();
        // Authorization is checked with the product name and integration key before anything is
        // built or uploaded. A failure stops the save before the zip is created.
        headers.put("SERVICE_DOMAIN", productName);
        headers.put("INTEG_KEY", integrationKey);

        String sdkAuthorize = "https://" + showDomain + "/show/sdk/authorize";
        Response resp = NetworkUtil.executeGet(sdkAuthorize, headers);
        JSONObject respObj;
        // Any status other than 200 is reported as ImportFailException carrying the response body.
        if (resp.code() == 200) {
            respObj = new JSONObject(resp.body().string());
            String status = respObj.getString("status");
            if (status.equals("failure")) {
                String statusMsg = respObj.getString("msg");
                // A failure message containing "Service not registered" becomes
                // ServiceOrgNotRegisteredException. Every other failure becomes
                // ImportFailException.
                if (statusMsg.contains("Service not registered")) {
                    throw new ServiceOrgNotRegisteredException(statusMsg);
                }
                logger.log(Level.INFO, "Unauthorized Access :: {0}", statusMsg);
                throw new ImportFailException(statusMsg);
            }
            logger.log(Level.INFO, "Authorization has done..");
            // The document is built and serialized at save time, so slides added up to this call
            // are included.
            ByteArrayInputStream docDataByIs = new ByteArrayInputStream(this.documentData.build().toByteArray());
            // The shared static imageMap is passed; the zip takes from it only the pictures that
            // this document's relationships name.
            File zipFile = SDKUtil.constructZIPFile(title, this.documentData, docDataByIs, imageMap);
            // A null token makes uploadFile authenticate with the user ticket only.
            presLink = uploadFile(zipFile, null, userTicket, externalServiceZsoid);
        } else {
            String errorBody = resp.body().string();
            logger.log(Level.INFO, "Error Response :: {0}", errorBody);
            throw new ImportFailException(errorBody);
        }

        return presLink;

    }

    /**
     * Save the presentation to Zoho Show using user auth tokens. 
     * All slides in the ZohoShow object will be uploaded to
     * Zoho Show when {@code saveUsingUserAuthToken} method is invoked. Upon
     * successful conversion, the method will return a link to open the file.
     *
     * @param productName the name of the external product as registered with Zoho Show.
     * @param integrationKey the key given to the external product by Zoho Show.
     * @param zohoOAuthToken A valid oauth token. Look at Zoho Show SDK documentation
     * on obtaining a valid oauth token.
     * @param externalServiceZsoid zsoid of external product as registered with show
     * @return A link to open the file, or null if the conversion did not succeed.
     * @throws Exception
     */
    public String saveUsingUserAuthToken(String productName, String integrationKey, String zohoOAuthToken, String externalServiceZsoid) throws Exception {
        String presLink = null;

        JSONObject headers = new JSONObject();
        headers.put("SERVICE_DOMAIN", productName);
        headers.put("INTEG_KEY", integrationKey);

        String sdkAuthorize = "https://" + showDomain + "/show/sdk/authorize";
        Response resp = NetworkUtil.executeGet(sdkAuthorize, headers);
        JSONObject respObj;
        if (resp.code() == 200) {
            respObj = new JSONObject(resp.body().string());
            String status = respObj.getString("status");
            if (status.equals("failure")) {
                String statusMsg = respObj.getString("msg");
                if (statusMsg.contains("Service not registered")) {
                    throw new ServiceOrgNotRegisteredException(statusMsg);
                }
                logger.log(Level.INFO, "Unauthorized Access :: {0}", statusMsg);
                throw new ImportFailException(statusMsg);
            }
            logger.log(Level.INFO, "Authorization has done..");
            ByteArrayInputStream docDataByIs = new ByteArrayInputStream(this.documentData.build().toByteArray());
            File zipFile = SDKUtil.constructZIPFile(title, this.documentData, docDataByIs, imageMap);
            // A null ticket makes uploadFile authenticate with the OAuth token only.
            presLink = uploadFile(zipFile, zohoOAuthToken, null, externalServiceZsoid);
        } else {
            String errorBody = resp.body().string();
            logger.log(Level.INFO, "Error Response :: {0}", errorBody);
            throw new ImportFailException(errorBody);
        }

        return presLink;

    }

    /**
     *
     * @return showDomain
     */
    public String getShowDomain() {
        return showDomain;
    }

    /**
     * Sets the domain of show.
     *
     * @param showDomain domain name of show.
     */
    public void setShowDomain(String showDomain) {
        // This changes the static domain for every instance, not only this one.
        ZohoShow.showDomain = showDomain;
    }

    /**
     *
     * @return showUploadDomain
     */
    public String getShowUploadDomain() {
        return showUploadDomain;
    }

    /**
     * Sets the upload domain of show.
     *
     * @param showUploadDomain upload domain name of show.
     */
    public void setShowUploadDomain(String showUploadDomain) {
        // This changes the static upload domain for every instance, not only this one.
        ZohoShow.showUploadDomain = showUploadDomain;
    }

    
        /**
         *  Feature Usages: Ability to use different color scheme in ZohoShow object
         * @return colorSchemeId
         */
        public String getColorSchemeId() {
            return colorSchemeId;
        }
        public void setColorSchemeId(String colorSchemeId) {
            this.colorSchemeId = colorSchemeId;
        }
        
        /**
         * Feature Usages: Ability to use different font scheme in ZohoShow object
         * @return fontSchemeId
         */
        
        public String getFontSchemeId() {
            return fontSchemeId;
        }
        public void setFontSchemeId(String fontSchemeId) {
            this.fontSchemeId = fontSchemeId;
        }
    

}
