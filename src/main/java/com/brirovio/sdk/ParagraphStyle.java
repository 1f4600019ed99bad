package com.brirovio.sdk;

import com.zoho.shapes.HorizontalAlignTypeProtos;
import com.zoho.shapes.MarginProtos;
import com.zoho.shapes.ParaStyleProtos;

/**
 * Wraps a paragraph style builder; setters change the builder returned by getParagraphStyle
 * directly.
 */
public class ParagraphStyle {
    
    private ParaStyleProtos.ParaStyle.Builder      paraStyleBuilder       =  com.zoho.shapes.ParaStyleProtos.ParaStyle.newBuilder();
    private int                    index         			  = -1;
    
    
    public ParagraphStyle(){
        this.paraStyleBuilder   =   com.zoho.shapes.ParaStyleProtos.ParaStyle.newBuilder();
    }
    
    /**
     * It is used to set the level
     * 
     * @param levelForPara
     */
    
    public void setLevel(int levelForPara) {
         this.paraStyleBuilder.setLevel(levelForPara);
    }
    
    /**
     * It is used to get the level
     * 
     * @return int
     */
    
    public int getLevel() {
        
           return   this.paraStyleBuilder.getLevel();
    }

    
    public ParagraphStyle(ParaStyleProtos.ParaStyle paraStyle) {
        this.paraStyleBuilder = paraStyle.toBuilder();
    }
    
    /**
     * Sets the horizontal alignment for this paragraph
     * 
     * @param halignType
     */
    

    public void setAlign(HorizontalAlignTypeProtos.HorizontalAlignType halignType) {
        this.paraStyleBuilder.setHalign(halignType);        
    }


    /**
     * Sets the multiple Line Spacing for this paragraph
     * 
     * @param percent
     */
    
    public void setMultiLineSpacing(float percent){
        
        ParaStyleProtos.ParaStyle.Builder               paraStyle       =   this.paraStyleBuilder;
        // Existing spacing is copied so that setting the line value keeps any before and after
        // values already there.
        ParaStyleProtos.ParaStyle.Spacing.Builder       spacing         =   paraStyle.hasSpacing() ? paraStyle.getSpacing().toBuilder() : ParaStyleProtos.ParaStyle.Spacing.newBuilder();
        ParaStyleProtos.ParaStyle.Spacing.SpacingValue.Builder            spaceValue      =   ParaStyleProtos.ParaStyle.Spacing.SpacingValue.newBuilder();
        // Line spacing is kept as a percent, while before and after spacing are kept as absolute
        // values.
        spaceValue.setType(ParaStyleProtos.ParaStyle.Spacing.SpacingValue.SpacingValueType.PERCENT);
        spaceValue.setPercent(percent);
        spacing.setLine(spaceValue);
        paraStyle.setSpacing(spacing);
        
    }
    
    /**
     * Sets the spaceBeforePara for this paragraph
     * 
     * @param value Absolute
     */
    
    public void setSpaceBeforePara(float value){
        
        ParaStyleProtos.ParaStyle.Builder               paraStyle       =   this.paraStyleBuilder;
        ParaStyleProtos.ParaStyle.Spacing.Builder       spacing         =   paraStyle.hasSpacing() ? paraStyle.getSpacing().toBuilder() :  ParaStyleProtos.ParaStyle.Spacing.newBuilder();
        ParaStyleProtos.ParaStyle.Spacing.SpacingValue.Builder            spaceValue      =   ParaStyleProtos.ParaStyle.Spacing.SpacingValue.newBuilder();
        spaceValue.setType(ParaStyleProtos.ParaStyle.Spacing.SpacingValue.SpacingValueType.ABSOLUTE);
        spaceValue.setAbsolute(value);
        spacing.setBefore(spaceValue);
        paraStyle.setSpacing(spacing);
        
    }
    
    /**
     * Sets the spaceAfterPara for this paragraph
     * 
     * @param value Absolute
     */
    
    public void setSpaceAfterPara(float value){
        
        ParaStyleProtos.ParaStyle.Builder                  paraStyle      =   this.paraStyleBuilder; 
        ParaStyleProtos.ParaStyle.Spacing.Builder          spacing        =   paraStyle.hasSpacing() ? paraStyle.getSpacing().toBuilder() :  ParaStyleProtos.ParaStyle.Spacing.newBuilder();
        ParaStyleProtos.ParaStyle.Spacing.SpacingValue.Builder               spaceValue     =   ParaStyleProtos.ParaStyle.Spacing.SpacingValue.newBuilder();
        spaceValue.setType(ParaStyleProtos.ParaStyle.Spacing.SpacingValue.SpacingValueType.ABSOLUTE);
        spaceValue.setAbsolute(value);
        spacing.setAfter(spaceValue);
        paraStyle.setSpacing(spacing);
        
    }
    
    /**
     * Sets the margin for this paragraph
     * 
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    
    public void setMargin(float left, float top, float right, float bottom){
        
        ParaStyleProtos.ParaStyle.Builder              paraStyle       =   this.paraStyleBuilder;
        // A new Margin replaces the old one whole, so all four sides must be given each time.
        MarginProtos.Margin.Builder                 margin          =   MarginProtos.Margin.newBuilder();
        margin.setLeft(left);
        margin.setTop(top);
        margin.setRight(right);
        margin.setBottom(bottom);
        paraStyle.setMargin(margin);
        
    }

    /**
     * Sets the indent for this paragraph
     * 
     * @param indent
     */
    
    public void setIndent(float indent){
        
        this.paraStyleBuilder.setIndent(indent);
        
    }
    

    /**
     * Sets the liststyle for this paragraph
     * 
     * @param liststyle
     */
    
    public void setListStyle(ListStyle liststyle){
       
        this.paraStyleBuilder.setListStyle(liststyle.getListStyle());
          
    }
    /**
     * Returns the current horizontal alignment for this paragraph
     * 
     * @return HorizontalAlignType
     */
    
    public HorizontalAlignTypeProtos.HorizontalAlignType getAlign(){
        
        return this.paraStyleBuilder.getHalign();
        
    }
    
    
    /**
     * Returns the line spacing for this paragraph
     * 
     * @return float percent
     */
    
    public  float   getLineSpacing(){
        
       
        // Reads the percent field whatever the stored type is; if no spacing is set, it gives the
        // protobuf default of 0.
        ParaStyleProtos.ParaStyle.Spacing.Builder spacing  = this.paraStyleBuilder.getSpacing().toBuilder();
        ParaStyleProtos.ParaStyle.Spacing.SpacingValue.Builder    spaceValue  =   spacing.getLine().toBuilder();
        return  spaceValue.getPercent();
    }

    
    /**
     * Returns the spaceBefore para for this paragraph
     * 
     * @return float Absolute
     */
    
    public  float   getSpaceBeforePara(){
       
        // Gives 0 when no before spacing is set, the same as an explicit zero.
        ParaStyleProtos.ParaStyle.Spacing.Builder spacing       =       this.paraStyleBuilder.getSpacing().toBuilder();
        ParaStyleProtos.ParaStyle.Spacing.SpacingValue.Builder    spaceValue  =   spacing.getBefore().toBuilder();
        
        return  spaceValue.getAbsolute();
    }

    /**
     * Returns the spaceafter para for this paragraph
     * 
     * @return float Absolute 
     */
    
    public  float   getSpaceAfterPara(){
       
        ParaStyleProtos.ParaStyle.Spacing.Builder spacing        =      this.paraStyleBuilder.getSpacing().toBuilder();
        ParaStyleProtos.ParaStyle.Spacing.SpacingValue.Builder    spaceValue  =  spacing.getAfter().toBuilder();
        
        return  spaceValue.getAbsolute();
    }
    
    /**
     * Returns the currentListstyle used for this paragraph
     * 
     * @return liststyle
     */
    
    public ListStyle    getListStyle(){
       
        return new ListStyle(this.paraStyleBuilder.getListStyle());
        
    }
    
    /**
     * Apply portionProperties to this paragraph
     * 
     * @param portionProps 
     */
    public void setPortionProps(PortionProperties portionProps) {
        // Sets the default portion properties of the style; the portions themselves are not
        // changed, unlike Paragraph.setPortionProps.
        this.paraStyleBuilder.setDefPrProps(portionProps.getPortionProperties());
    }
    
	public ParaStyleProtos.ParaStyle.Builder getParagraphStyle() {
		return paraStyleBuilder;
		
	}
	
	/**
	 * Index is stored only and is not used by any method in this class.
	 */
	protected void setIndex(int index) {
		this.index = index;
	}
	
	protected int getIndex() {
		return this.index;
	}
}
