package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.FillProtos;
import com.zoho.shapes.FontProtos;
import com.zoho.shapes.LineTypeProtos;
import com.zoho.shapes.PortionPropsProtos;
import com.zoho.shapes.SolidFillProtos;

/**
 *  Contains properties that formats the content of the paragraph
 */
public class PortionProperties {
    /**
     * Returned directly by getPortionProperties, so setting these props elsewhere shares this
     * builder.
     */
    private PortionPropsProtos.PortionProps.Builder portionpropsBuilder;
    /**
     * constructor to create Portion Properties
     */
    public PortionProperties() {
        portionpropsBuilder=PortionPropsProtos.PortionProps.newBuilder();
    }
    /**
     * Takes a copy, so edits do not reach the source props.
     */
    public PortionProperties(PortionPropsProtos.PortionProps props)
    {
        portionpropsBuilder=props.toBuilder();
    }

    /**
     * To set the font as default or bold
     * @param bold to set whether font is bold or normal
     */
    public void bold(boolean bold) {
        portionpropsBuilder.setBold(bold);
    }

    /**
     * Sets the enum font weight, kept apart from the boolean bold flag.
     */
    public void setBold(Fields.PortionField.FontWeight fontweight) {
        portionpropsBuilder.setFontweight(fontweight);
    }
    /**
     * To set the font as italic or not
     * @param italic to set whether font is italic or not
     */
    public void italic(boolean italic) {
        portionpropsBuilder.setItalic(italic);
    }

    public void setStrike(LineTypeProtos.LineType strike) {
        portionpropsBuilder.setStrike(strike);
    }
    public void setUnderline(LineTypeProtos.LineType underline) {
        portionpropsBuilder.setUnderline(underline);
    }
    /**
     * To set the font family for the paragraph text
     * @param font to set the font family of the text
     */
    public void setFontFamily(String font) {
        FontProtos.Font.Builder fontBuilder=FontProtos.Font.newBuilder();
        FontProtos.Font.FontFamily.Builder fontfamilyBuilder=FontProtos.Font.FontFamily.newBuilder();
        fontfamilyBuilder.setName(font);
        fontBuilder.setFontFamily(fontfamilyBuilder);
        portionpropsBuilder.setFont(fontBuilder);
    }
    /**
     * To set the font color
     * @param color to set font color for the text
     */
    public void setFontColor(Color color) {
        // Keeps any existing fill and solid settings and only replaces the color, forcing the fill
        // type to solid.
        FillProtos.Fill.Builder fillBuilder=portionpropsBuilder.hasFill()?portionpropsBuilder.getFill().toBuilder():FillProtos.Fill.newBuilder();
        SolidFillProtos.SolidFill.Builder solidfillBuilder=fillBuilder.hasSolid()?fillBuilder.getSolid().toBuilder():SolidFillProtos.SolidFill.newBuilder();
        solidfillBuilder.setColor(color.getColor());
        fillBuilder.setType(Fields.FillField.FillType.SOLID);
        fillBuilder.setSolid(solidfillBuilder);
        portionpropsBuilder.setFill(fillBuilder);
    }
    /**
     * To get the font color
     * @return color to get font color for the text
     */
    public Color getFontColor()
    {
        // With no fill set, returns a color built from an empty default.
        FillProtos.Fill.Builder fillBuilder=portionpropsBuilder.hasFill()?portionpropsBuilder.getFill().toBuilder():FillProtos.Fill.newBuilder();
        SolidFillProtos.SolidFill.Builder solidfillBuilder=fillBuilder.hasSolid()?fillBuilder.getSolid().toBuilder():SolidFillProtos.SolidFill.newBuilder();
        return new Color(solidfillBuilder.getColor().toBuilder());
    }
    /**
     * To set the hyperlink for click action
     * @param hyperlink that you want to insert in your paragraph
     */
    public void setHyperLinkForClick(HyperLink hyperlink){
        portionpropsBuilder.setClick(hyperlink.getHyperLink());
    }
    /**
     * To get the hyperlink
     * @return hyperlink applied in click
     */
    public HyperLink getHyperLinkForClick(){
        return new HyperLink(portionpropsBuilder.getClick().toBuilder());
    }
    /**
     * To set the font as super script
     * @param superscript to set whether the text is superscript
     */
    public void setSuperscript(float superscript) {
        // Superscript and subscript share one baseline field: positive is up, negative is down, so
        // the last call wins.
        portionpropsBuilder.setBaseline(Math.abs(superscript));
    }
    /**
     * To set the font as subscript
     * @param subscript to set whether the text is subscript
     */
    public void setSubscirpt(float subscript) {
        // The sign is forced negative whatever is passed; for example 30 or -30 both store -30.
        portionpropsBuilder.setBaseline(-Math.abs(subscript));
    }
    /**
     * To set the font fize for paragraph text
     * @param fontSize to set the size of the text
     */
    public void setFontSize(float fontSize) {
        portionpropsBuilder.setSize(fontSize);
    }

    /**
     * To get the font is default or bold
     * @return true if the font is bold
     */
    public boolean isBold() {
        return portionpropsBuilder.getBold();
    }

    public Fields.PortionField.FontWeight getBold() {
        return portionpropsBuilder.getFontweight();
    }
    /**
     * To get the font is italic or not
     * @return true for setting whether the font is italic
     */
    public boolean isItalic() {
        return portionpropsBuilder.getItalic();
    }

    public LineTypeProtos.LineType getStrike() {
        return portionpropsBuilder.getStrike();
    }
    public LineTypeProtos.LineType getUnderline() {
        return portionpropsBuilder.getUnderline();
    }
    /**
     * To get the font family for the paragraph text
     * @return font family name
     */
    public String getFontFamily() {
        FontProtos.Font.Builder fontBuilder=portionpropsBuilder.getFont().toBuilder();
        FontProtos.Font.FontFamily.Builder fontfamilyBuilder=fontBuilder.getFontFamily().toBuilder();
        return fontfamilyBuilder.getName();
    }
    /**
     * To get the font as sub script
     * @return baseline value of the text
     */
    public float getSubscirpt() {
        // Same field as getSuperscirpt; the sign tells which one applies.
        return portionpropsBuilder.getBaseline();
    }
    /**
     * To get the font as super script
     * @return baseline value of the text
     */
    public float getSuperscirpt() {
        return portionpropsBuilder.getBaseline();
    }
    /**
     * To get the size of the font
     * @return size for the portion text
     */
    public float getFontSize() {
        return portionpropsBuilder.getSize();
    }
    public PortionPropsProtos.PortionProps.Builder getPortionProperties()
    {
        return portionpropsBuilder;
    }
}
