package com.brirovio.sdk;

import com.zoho.shapes.PortionProtos;

/**
 *  Portion is used to set separate properties for the text
 */
public class Portion{
    /**
     * Builder for one text run; index and parent stay unset (-1 and null) until a Paragraph
     * assigns them.
     */
    private PortionProtos.Portion.Builder portionBuilder;
    private Paragraph parent=null;
    private int index=-1;
    /**
     * constructor to create portion object
     */
    public Portion() {
        portionBuilder=com.zoho.shapes.PortionProtos.Portion.newBuilder();
    }
    /**
     * Takes a copy, so edits do not reach the source message.
     */
    protected Portion(PortionProtos.Portion portion)
    {
        this.portionBuilder =portion.toBuilder();
    }

    /**
     * To set the portion text
     * @param text  to insert in your presentation
     */
    public void setText(String text) {
        portionBuilder.setT(text);
    }
    /**
     * To append text to the original portion text
     * @param text to be appended to the original text
     */
    public void addText(String text) {
        // An unset text reads as empty, so appending to a new portion gives just the appended
        // text.
        String newText=getText()+text;
        portionBuilder.setT(newText);
    }
    /**
     * To format the portion of the paragraph
     * @param props  to set portion properties
     */
    public void setProps(PortionProperties props) {
        portionBuilder.setProps(props.getPortionProperties());
    }
    /**
     * To set the portion type
     * @param portiontype  to set portion type
     */
    public void setType(PortionProtos.Portion.PortionType portiontype) { portionBuilder.setType(portiontype); }
    /**
     * To get the text in particular portion
     * @return text in current portion
     */
    public String getText() { return portionBuilder.getT(); }
    /**
     * To get the portion type of the portion
     * @return portion type of particular portion
     */
    public PortionProtos.Portion.PortionType getType() { return portionBuilder.getType(); }
    protected PortionProtos.Portion.Builder getPortion() { return portionBuilder; }
    protected void setIndex(int index)
    {
        this.index=index;
    }
    protected int getIndex()
    {
        return this.index;
    }
    protected void setParent(Paragraph para)
    {
        this.parent=para;
    }
    private Paragraph getParent()
    {
        return this.parent;
    }
}
