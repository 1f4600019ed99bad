package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.GraphicFrameProtos;
import com.zoho.shapes.LocksProtos;
import com.zoho.shapes.NonVisualPictureDrawingPropsProtos;
import com.zoho.shapes.NonVisualPicturePropsProtos;
import com.zoho.shapes.NonVisualPropsProtos;
import com.zoho.shapes.ParagraphProtos;
import com.zoho.shapes.PictureProtos;
import com.zoho.shapes.PortionPropsProtos;
import com.zoho.shapes.PortionProtos;
import com.zoho.shapes.ShapeNodeTypeProtos;
import com.zoho.shapes.ShapeObjectProtos;
import com.zoho.shapes.ShapeProtos;
import com.zoho.shapes.TextBodyProtos;
import com.zoho.show.AnimationListProtos;

import java.util.ArrayList;
import java.util.List;

/**
 *  Refers a placeholder contains built-in prompts for text or other content.
 */
public class PlaceHolder{

    /**
     * Wrapped shape node; the set methods replace it with a new builder, so callers holding the
     * old builder from getPlaceHolder no longer see later changes.
     */
    private ShapeObjectProtos.ShapeObject.Builder placeHolder;
    /**
     * Animations gathered from content put into this placeholder, each already retargeted to this
     * placeholder's shape id.
     */
    protected List<AnimationListProtos.AnimationList.Builder> arrayListMap=new ArrayList<>();
    protected PlaceHolder(ShapeObjectProtos.ShapeObject.Builder placeholder)
    {
        this.placeHolder=placeholder;
    }
    protected ShapeObjectProtos.ShapeObject.Builder getPlaceHolder()
    {
        return this.placeHolder;
    }
    /**
     * To get the type of place holder
     * @return  place holder type
     */
    public Fields.ShapeField.PlaceHolderType getType() {
        // Reads the type from the shape branch; once setPicture or setChart replaces the node,
        // that branch is unset and protobuf returns defaults.
        Fields.ShapeField.PlaceHolderType placeHolderType = null;
        placeHolderType = placeHolder.getShape().getNvOProps().getNvProps().getPlaceHolder().getType();
        return placeHolderType;
    }
    /**
     * To update the picture in place holder
     * @param picture that you want to insert in your slide
     */
    public void setPicture(Picture picture) {
        //adding the arraylist animation of picture
        if(picture.arrayListMap.size()!=0) {
            // The shape id is read from the current node, so animations must be moved before the
            // node is replaced below, while it is still a shape.
            for (int i = 0; i < picture.arrayListMap.size(); i++) {
                AnimationListProtos.AnimationList.Builder  animlist = picture.arrayListMap.get(i);//assigning the animation and placing its shape id to parent slide placeholder
                // The same builder object is mutated and shared, so the picture's own list now
                // points at this placeholder's id too.
                animlist.setShapeId(this.placeHolder.getShapeBuilder().getNvOProps().getNvDProps().getId());
                arrayListMap.add(animlist);//adding to arraylist
            }
        }
        //creating the picture shape with place holder
        placeHolder = createPictureWithPlaceholderProps(picture);
    }
    /**
     * Builds a picture node that keeps the placeholder's drawing props, placeholder link and
     * geometry, so it sits where the placeholder was.
     */
    private ShapeObjectProtos.ShapeObject.Builder createPictureWithPlaceholderProps(Picture picture){
        ShapeObjectProtos.ShapeObject.Builder shObjBuilder = ShapeObjectProtos.ShapeObject.newBuilder();
        shObjBuilder.setType(ShapeNodeTypeProtos.ShapeNodeType.PICTURE);
        PictureProtos.Picture.Builder pictureBuilder = picture.getPicture();
        NonVisualPicturePropsProtos.NonVisualPictureProps.Builder nvOProps = NonVisualPicturePropsProtos.NonVisualPictureProps.newBuilder();
        // Reuses the placeholder's drawing props, which carry the shape id that animations were
        // retargeted to.
        nvOProps.setNvDProps(placeHolder.getShape().getNvOProps().getNvDProps());
        NonVisualPictureDrawingPropsProtos.NonVisualPictureDrawingProps.Builder nvODProps = NonVisualPictureDrawingPropsProtos.NonVisualPictureDrawingProps.newBuilder();
        LocksProtos.Locks.Builder locks = LocksProtos.Locks.newBuilder();
        // Aspect lock keeps the inserted picture from being stretched out of proportion.
        locks.setNoAspectChange(true);
        nvODProps.setLocks(locks);
        nvOProps.setNvODProps(nvODProps);
        nvOProps.setNvProps(placeHolder.getShape().getNvOProps().getNvProps());
        pictureBuilder.setNvOProps(nvOProps);
        // mergeFrom overlays the placeholder's props onto the picture's, so placeholder values win
        // wherever they are set.
        pictureBuilder.getPropsBuilder().mergeFrom(placeHolder.getShape().getProps());
        shObjBuilder.setPicture(pictureBuilder);
        return shObjBuilder;
    }
    /**
     * To get the picture available in the place holder
     * @return picture available in the place holder
     */
    public Picture getPicture() {
        // Only meaningful after setPicture; otherwise the picture branch is empty.
        return new Picture(placeHolder.getPictureBuilder());
    }
    /**
     * To update the chart in place holder
     * @param chart that you want to insert in your slide
     */
    public void setChart(Chart chart) {
        //adding the arraylist animation of chart
        if(chart.arrayListMap.size()!=0) {
            // Must run before createGraphicFrameWithPlaceHolderNvOProps, which turns the node into
            // a graphic frame with no shape branch.
            for (int i = 0; i < chart.arrayListMap.size(); i++) {
                AnimationListProtos.AnimationList.Builder animlist =  chart.arrayListMap.get(i);//assiging the animation and placing its shape id to parent slide placeholder
                animlist.setShapeId(this.placeHolder.getShapeBuilder().getNvOProps().getNvDProps().getId());
                arrayListMap.add(animlist);//adding to arraylist
            }
        }
        //creating graphic frame with placeholder
        placeHolder = createGraphicFrameWithPlaceHolderNvOProps(chart.getGraphicFrame());
    }
    /**
     * Shared by chart and table: the frame takes over the placeholder's ids and placeholder link.
     */
    private ShapeObjectProtos.ShapeObject.Builder createGraphicFrameWithPlaceHolderNvOProps(GraphicFrameProtos.GraphicFrame.Builder graphicFrame){
        ShapeObjectProtos.ShapeObject.Builder shObjBuilder = ShapeObjectProtos.ShapeObject.newBuilder();
        shObjBuilder.setType(ShapeNodeTypeProtos.ShapeNodeType.GRAPHICFRAME);
        GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.Builder nvOProps = GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.newBuilder();
        nvOProps.setNvDProps(placeHolder.getShape().getNvOProps().getNvDProps());
        GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.NonVisualGraphicFrameDrawingProps.Builder nvODProps = GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.NonVisualGraphicFrameDrawingProps.newBuilder();
        LocksProtos.Locks.Builder locks = LocksProtos.Locks.newBuilder();
        locks.setNoAspectChange(true);
        nvODProps.setLocks(locks);
        nvOProps.setNvODProps(nvODProps);
        nvOProps.setNvProps(placeHolder.getShape().getNvOProps().getNvProps());
        graphicFrame.setNvOProps(nvOProps);
        // Only the transform is copied, so the frame gets the placeholder's position and size but
        // keeps its own other props.
        graphicFrame.getPropsBuilder().getTransformBuilder().mergeFrom(placeHolder.getShape().getProps().getTransform());
        shObjBuilder.setGraphicframe(graphicFrame);
        return shObjBuilder;
    }
    public Chart getChart() {
        // Returns a live builder view, unlike getTable, which wraps a built copy.
        return new Chart(placeHolder.getGraphicframeBuilder());
    }

    /**
     * To update the table in the place holder
     * @param table that you want to insert in your slide
     */
    public void setTable(Table table) {
        //adding the arraylist animation of table
        if(table.arrayListMap.size()!=0) {
            for (int i = 0; i < table.arrayListMap.size(); i++) {
                AnimationListProtos.AnimationList.Builder animlist = table.arrayListMap.get(i);//assiging the animation and placing its shape id to parent slide placeholder
                animlist.setShapeId(this.placeHolder.getShapeBuilder().getNvOProps().getNvDProps().getId());
                arrayListMap.add(animlist);//adding to arraylist
            }
        }
        //craeting the graphic frame with place holder
        placeHolder = createGraphicFrameWithPlaceHolderNvOProps(table.getGraphicFrame());
    }
    /**
     * To get the table available in the place holder
     * @return table available in the place holder
     */
    public Table getTable() {
        // Wraps a built message, so edits to the returned table do not reach this placeholder.
        return new Table(placeHolder.getGraphicframe());
    }
    /**
     * To update the paragraph in the place holder
     * @param paragraph that you want to insert in your place holder
     */
    public void addParagraph(Paragraph paragraph) {
        //adding the arraylist animation of paragraph
        if(paragraph.arrayListMap.size()!=0) {
            for (int i = 0; i < paragraph.arrayListMap.size(); i++) {
                AnimationListProtos.AnimationList.Builder animList = paragraph.arrayListMap.get(i);//assiging the animation and placing its shape id to parent slide placeholder
                animList.setShapeId(this.placeHolder.getShapeBuilder().getNvOProps().getNvDProps().getId());
                arrayListMap.add(animList);//adding to arraylist
            }
        }
        //adding paragraph
        ShapeProtos.Shape.Builder shape=placeHolder.getShapeBuilder();
        TextBodyProtos.TextBody.Builder textBody=shape.getTextBodyBuilder();
        // A lone paragraph with no portion, or whose first portion has no text, is treated as the
        // empty prompt and dropped before adding.
        if(textBody.getParasList().size()==1)
        {
            if(textBody.getParas(0).getPortionsCount()==0 || !(textBody.getParas(0).getPortions(0).hasT()))
            {
                textBody.clearParas();
            }
        }
        textBody.addParas(paragraph.getParagraph());
    }
    /**
     * To get the list of paragraph in the place holder
     * @return list of custom paragraphs available in the place holder
     */
    public List<Paragraph> getParagraphs() {
        // Works on a copy; the returned paragraphs are detached and carry their index for
        // updateParagraph.
        TextBodyProtos.TextBody.Builder textBody=placeHolder.getShapeBuilder().getTextBody().toBuilder();
        List<ParagraphProtos.Paragraph> paragraphList=textBody.getParasList();
        List<Paragraph> paragraphObjList=new ArrayList<>();
        for(int i=0;i<paragraphList.size();i++)
        {
            ParagraphProtos.Paragraph para=paragraphList.get(i);
            Paragraph paragraphObj=new Paragraph(para);
            // Index is the position at read time; adding or removing paragraphs afterwards makes
            // it stale.
            paragraphObj.setIndex(i);
            paragraphObjList.add(paragraphObj);
        }
        return paragraphObjList;
    }
    /**
     * To update the paragraph in particular index in the place holder
     * @param paragraph that you want to update in your place holder
     */
    public void updateParagraph(Paragraph paragraph) {
        //adding animation to arraylist
        if(paragraph.arrayListMap.size()!=0) {
            for (int i = 0; i < paragraph.arrayListMap.size(); i++) {
                AnimationListProtos.AnimationList.Builder animList = paragraph.arrayListMap.get(i);//assiging the animation and placing its shape id to parent slide placeholder
                animList.setShapeId(this.placeHolder.getShapeBuilder().getNvOProps().getNvDProps().getId());
                arrayListMap.add(animList);//adding to arraylist
            }
        }
        TextBodyProtos.TextBody.Builder textBody=placeHolder.getShapeBuilder().getTextBodyBuilder();
        textBody.getParasList();
        //udating paragraph
        textBody.setParas(paragraph.getIndex(),paragraph.getParagraph());
    }
    /**
     * To update the text in the place holder
     * @param text that you want to insert in your place holder
     */
    public void setText(String text) {
        // Replaces all paragraphs with one paragraph holding a single portion.
        TextBodyProtos.TextBody.Builder textBody =placeHolder.getShapeBuilder().getTextBodyBuilder();
        ParagraphProtos.Paragraph.Builder paragraph=ParagraphProtos.Paragraph.newBuilder();
        PortionProtos.Portion.Builder portionBuilder=PortionProtos.Portion.newBuilder();
        portionBuilder.setT(text);
        // getPortionProps throws when there is no paragraph or portion, so an empty text body has
        // no props to carry over.
        if (textBody.getParasCount() > 0 && textBody.getParas(0).getPortionsCount() > 0) {
            portionBuilder.setProps(getPortionProps().getPortionProperties());
        }
        paragraph.addPortions(portionBuilder);
        textBody.clearParas();
        textBody.addParas(paragraph);
    }
    /**
     * To set the portion prop to the place holder text
     * @param props that you want to insert in your text
     */
    public void setPortionProps(PortionProperties props) {
        TextBodyProtos.TextBody.Builder textBody=placeHolder.getShapeBuilder().getTextBodyBuilder();
        List<ParagraphProtos.Paragraph> parasList=textBody.getParasList();
        ParagraphProtos.Paragraph.Builder paragraph;
        // With no paragraphs a new one is built, with the portion that getPortions(0) below reads.
        if(parasList.isEmpty())
        {
            paragraph=ParagraphProtos.Paragraph.newBuilder().addPortions(PortionProtos.Portion.newBuilder());
        }
        else
        {
            paragraph=textBody.getParas(0).toBuilder();
        }
        paragraph.getPortionsList();
        // Only the first portion of the first paragraph gets the props; other portions keep
        // theirs.
        PortionProtos.Portion.Builder portionBuilder=paragraph.getPortions(0).toBuilder();
            portionBuilder.setProps(props.getPortionProperties());
        paragraph.setPortions(0,portionBuilder);
        if(!parasList.isEmpty())
        {
            textBody.setParas(0,paragraph);
        }
        else
        {
            textBody.addParas(paragraph);
        }
    }
    /**
     * To get the portion prop of the place holder text
     * @return the portion properties available in the place holder
     */
    public PortionProperties getPortionProps() {
        // Reads from a copy; the result is detached from the placeholder.
        TextBodyProtos.TextBody.Builder textBody=placeHolder.getShapeBuilder().getTextBody().toBuilder();
        textBody.getParasList();
        // Throws when the text body has no paragraphs or the first has no portions.
        ParagraphProtos.Paragraph.Builder paragraph=textBody.getParas(0).toBuilder();
        paragraph.getPortionsList();
        PortionProtos.Portion.Builder portionBuilder=paragraph.getPortions(0).toBuilder();
        PortionPropsProtos.PortionProps props=portionBuilder.getProps();
        return new PortionProperties(props);
    }
    /**
     * To update the embedcode in the place holder
     * @param embedCode that you want to insert in your place holder
     */
    public void setEmbedCode(EmbedCode embedCode) throws Exception {
        //if place holder type is content then you can insert the media
        if (this.placeHolder.getShape().getNvOProps().getNvProps().getPlaceHolder().getType().equals(Fields.ShapeField.PlaceHolderType.CONTENT))
        {
            NonVisualPropsProtos.NonVisualProps.EmbedFile.Builder embedFile = embedCode.getEmbedBuilder();
            this.placeHolder.getShapeBuilder().getNvOPropsBuilder().getNvPropsBuilder().setEmbed(embedFile);
        }
        else
        {
            throw new Exception("You can't set the embed object on this place holder.");
        }
    }
}
