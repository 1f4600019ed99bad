/*
 * Wraps a text-body protobuf builder that holds paragraphs and box properties, and offers ways to
 * build, read and rewrite its text. The no-argument constructor seeds one centered, empty
 * paragraph with shape autofit, insets and top alignment. addParagraph and addParagraphs drop that
 * placeholder before appending. updateText replaces all paragraphs, and addText appends to the
 * first portion of the first paragraph. getParagraphs hands out copies tagged with their position,
 * and updateParagraph uses that position to write an edited paragraph back; animation builders
 * from those paragraphs gather in arrayListMap.
 */
package com.brirovio.sdk;

import com.zoho.shapes.AutoFitProtos;
import com.zoho.shapes.HorizontalAlignTypeProtos;
import com.zoho.shapes.MarginProtos;
import com.zoho.shapes.ParaStyleProtos;
import com.zoho.shapes.ParagraphProtos;
import com.zoho.shapes.PortionProtos;
import com.zoho.shapes.TextBodyProtos;
import com.zoho.shapes.TextBoxPropsProtos;
import com.zoho.shapes.VerticalAlignTypeProtos;
import com.zoho.show.AnimationListProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * The TextBox holds text elements like Paragraph objects.
 */
public class TextBox {

    /**
     * Every method reads and writes this one builder; getTextBody returns it directly, so a
     * caller's changes land here too.
     */
    private TextBodyProtos.TextBody.Builder textBodyBuilder;

    /**
     * Animation list builders from each Paragraph passed to addParagraph, addParagraphs or
     * updateParagraph; entries are only appended here, never removed.
     */
    public List<AnimationListProtos.AnimationList.Builder> arrayListMap = new ArrayList<>();

    public TextBox() {

        textBodyBuilder = TextBodyProtos.TextBody.newBuilder();
        ParagraphProtos.Paragraph.Builder paragraphBuilder = ParagraphProtos.Paragraph.newBuilder();
        ParaStyleProtos.ParaStyle.Builder paraStyleBuilder = ParaStyleProtos.ParaStyle.newBuilder();
        paraStyleBuilder.setHalign(HorizontalAlignTypeProtos.HorizontalAlignType.CENTER);
        paragraphBuilder.setStyle(paraStyleBuilder);
        PortionProtos.Portion.Builder portionBuilder = PortionProtos.Portion.newBuilder();;
        paragraphBuilder.addPortions(portionBuilder);
        textBodyBuilder.addParas(paragraphBuilder);
        TextBoxPropsProtos.TextBoxProps.Builder textBoxProps = TextBoxPropsProtos.TextBoxProps.newBuilder();
        AutoFitProtos.AutoFit.Builder autoFit = AutoFitProtos.AutoFit.newBuilder();
        autoFit.setType(AutoFitProtos.AutoFit.AutoFitType.SHAPE);
        textBoxProps.setAutoFit(autoFit);
        MarginProtos.Margin.Builder margin = MarginProtos.Margin.newBuilder();
        // Inset of 10 on left and right and 5 on top and bottom; inset() later replaces all four
        // at once.
        margin.setLeft(10);
        margin.setRight(10);
        margin.setBottom(5);
        margin.setTop(5);
        textBoxProps.setInset(margin);
        textBodyBuilder.setProps(textBoxProps);
        // Must run after the props are stored, because setVerticalAlign copies the existing props,
        // adds valign and stores them back, which keeps the autofit and inset set above.
        setVerticalAlign(VerticalAlignTypeProtos.VerticalAlignType.TOP);
    }


    /*Sets TextBody to TextBox*/
    public TextBox(TextBodyProtos.TextBody textBody) {
        // toBuilder gives an independent builder, so edits to this box do not change the passed
        // message.
        textBodyBuilder = textBody.toBuilder();
    }

    public TextBodyProtos.TextBody.Builder getTextBody() {
        return textBodyBuilder;
    }

    /**
     * Returns {@link List} of {@link Paragraph}
     *
     * @return {@link List} of {@link Paragraph}
     */
    public List<Paragraph> getParagraphs() {
        List<ParagraphProtos.Paragraph> paragraphList = textBodyBuilder.getParasList();
        List<Paragraph> paragraphObjList = new ArrayList<>();
        for(ParagraphProtos.Paragraph para : paragraphList) {
            Paragraph paragraphObj = new Paragraph(para);
            // The index equals list position (0, 1, 2, ...), and updateParagraph uses it as the
            // slot to overwrite.
            paragraphObj.setIndex(paragraphObjList.size());
            paragraphObjList.add(paragraphObj);
        }
        return paragraphObjList;
    }

    /**
     * Adds {@link Paragraph} to the TextBody
     *
     * @param paragraph {@link Paragraph}
     */
    public void addParagraph(Paragraph paragraph) {
        // A box holding only the constructor's placeholder (one paragraph with no portion, or whose
        // first portion has no text) is emptied first, so added text does not follow a blank line.
        if(textBodyBuilder.getParasList().size()==1&&(textBodyBuilder.getParas(0).getPortionsCount()==0||!textBodyBuilder.getParas(0).getPortions(0).hasT()))
        {
            textBodyBuilder.clearParas();
        }
        if(paragraph.arrayListMap.size()>0)
        {
            arrayListMap.addAll(paragraph.arrayListMap);
        }
        textBodyBuilder.addParas(paragraph.getParagraph());
    }

    /**
     * Overwrites the paragraph at paragraph.getIndex(), so it expects a Paragraph from this box's
     * getParagraphs; an index outside the current paragraph list makes setParas fail.
     */
    public void updateParagraph(Paragraph paragraph) {
        if(paragraph.arrayListMap.size()>0)
        {
            arrayListMap.addAll(paragraph.arrayListMap);
        }
        textBodyBuilder.setParas(paragraph.getIndex(), paragraph.getParagraph());
    }

    /**
     * Adds {@link Paragraph} to the TextBody
     *
     * @param paragraphs {@link Paragraph}
     */
    public void addParagraphs(Paragraph[] paragraphs) {
        // Same placeholder check as addParagraph: on a fresh box the single empty paragraph is
        // cleared, so adding two paragraphs leaves exactly two.
        if(textBodyBuilder.getParasList().size()==1&&(textBodyBuilder.getParas(0).getPortionsCount()==0||!textBodyBuilder.getParas(0).getPortions(0).hasT()))
        {
            textBodyBuilder.clearParas();
        }
        for(Paragraph aParagraph :paragraphs)
        {
            if(aParagraph.arrayListMap.size()>0)
            {
                arrayListMap.addAll(aParagraph.arrayListMap);
            }
            textBodyBuilder.addParas(aParagraph.getParagraph());
        }

    }

    /**
     * Sets the vertical alignment of the text in the TextBox. Please refer
     * {@link VerticalAlignTypeProtos.VerticalAlignType} for types
     *
     * @param type the align type
     */
    public void setVerticalAlign(VerticalAlignTypeProtos.VerticalAlignType type) {
        // Copies existing props when present so autofit and inset survive; only valign changes.
        TextBoxPropsProtos.TextBoxProps.Builder textBodyProps = textBodyBuilder.hasProps() ? textBodyBuilder.getProps().toBuilder() : TextBoxPropsProtos.TextBoxProps.newBuilder();
        textBodyProps.setValign(type);
        textBodyBuilder.setProps(textBodyProps);
    }

    /**
     * Sets the margins on the four sides of the text box.
     * @param top
     * @param left
     * @param bottom
     * @param right
     */
    public void inset(float top, float left, float bottom, float right) {
        // A fresh margin is built, so all four sides are replaced together, while valign and
        // autofit are copied over unchanged.
        TextBoxPropsProtos.TextBoxProps.Builder textBodyProps = textBodyBuilder.hasProps() ? textBodyBuilder.getProps().toBuilder() : TextBoxPropsProtos.TextBoxProps.newBuilder();
        MarginProtos.Margin.Builder marginBuilder = MarginProtos.Margin.newBuilder();
        marginBuilder.setTop(top);
        marginBuilder.setLeft(left);
        marginBuilder.setBottom(bottom);
        marginBuilder.setRight(right);
        textBodyProps.setInset(marginBuilder);
        textBodyBuilder.setProps(textBodyProps);
    }

    /**
     * Replaces every paragraph with one centered paragraph whose single portion holds text; box
     * props such as insets and alignment stay as they are.
     */
    public void updateText(String text) {
        ParagraphProtos.Paragraph.Builder paragraphBuilder = ParagraphProtos.Paragraph.newBuilder();
        ParaStyleProtos.ParaStyle.Builder paraStyleBuilder = ParaStyleProtos.ParaStyle.newBuilder();
        paraStyleBuilder.setHalign(HorizontalAlignTypeProtos.HorizontalAlignType.CENTER);
        paragraphBuilder.setStyle(paraStyleBuilder);
        PortionProtos.Portion.Builder portionBuilder = PortionProtos.Portion.newBuilder();
        portionBuilder.setT(text);
        paragraphBuilder.addPortions(portionBuilder);
        textBodyBuilder.clearParas();
        textBodyBuilder.addParas(paragraphBuilder);
    }

    /**
     * Appends to the first portion of the first paragraph and creates either one when missing;
     * other paragraphs and portions are untouched. Example: first portion "Hello" plus addText("
     * world") gives "Hello world".
     */
    public void addText(String text){
        List paras = textBodyBuilder.getParasList();
        ParagraphProtos.Paragraph.Builder paragraphBuild = null;
        PortionProtos.Portion.Builder portionBuild = null;
        if(paras.isEmpty()) {
            paragraphBuild = ParagraphProtos.Paragraph.newBuilder();
            portionBuild = PortionProtos.Portion.newBuilder();
        } else {
            paragraphBuild = textBodyBuilder.getParas(0).toBuilder();
            List portions = paragraphBuild.getPortionsList();
            if(portions.isEmpty()) {
                portionBuild = PortionProtos.Portion.newBuilder();
            } else {
                portionBuild = paragraphBuild.getPortions(0).toBuilder();
            }
        }
        String newText = portionBuild.getT()+text;
        portionBuild.setT(newText);
        // A freshly created paragraph or portion has no slot 0 yet, so it is appended instead
        if(paragraphBuild.getPortionsList().isEmpty()) {
            paragraphBuild.addPortions(portionBuild);
        } else {
            paragraphBuild.setPortions(0,portionBuild);
        }

        // A paragraph created here, when the box had none, gets no centered style, unlike the
        // constructor's placeholder.
        if(paras.isEmpty()) {
            textBodyBuilder.addParas(paragraphBuild);
        } else {
            textBodyBuilder.setParas(0,paragraphBuild);
        }
    }

    /**
     * Returns only the first portion's text of the first paragraph; it needs at least one
     * paragraph holding at least one portion, otherwise the indexed getters throw.
     */
    public String getText(){
        ParagraphProtos.Paragraph.Builder paragraphBuild = null;
        PortionProtos.Portion portionBuild = null;
        paragraphBuild = textBodyBuilder.getParas(0).toBuilder();
        portionBuild = paragraphBuild.getPortions(0);
        return portionBuild.getT();
    }
}
