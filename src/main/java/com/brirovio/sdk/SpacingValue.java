/*
 * Wraps a paragraph spacing-value protobuf builder whose type starts as PERCENT. The setters each
 * write one field on it, and Spacing copies the live builder in through getSpacingValue.
 */
package com.brirovio.sdk;

import com.zoho.shapes.ParaStyleProtos;

public class SpacingValue {
	
    ParaStyleProtos.ParaStyle.Spacing.SpacingValue.Builder spacingValue=ParaStyleProtos.ParaStyle.Spacing.SpacingValue.newBuilder();
    public SpacingValue(){
    	spacingValue.setType(ParaStyleProtos.ParaStyle.Spacing.SpacingValue.SpacingValueType.PERCENT);
    }
    
    /**
     * To set spacing Value type.Like PERCENT
     *
     */
    public void setType(ParaStyleProtos.ParaStyle.Spacing.SpacingValue.SpacingValueType spcValType){
    	spacingValue.setType(spcValType);
    }
    
    /**
     * To set percent spacing value.
     * 
     */
    public void setPercent(float percent){
    	spacingValue.setPercent(percent);
    }
    
    /**
     * To set absolute spacing value.
     * 
     */
    public void setAbsolute(float absolute){
    	// Leaves the type untouched, so it stays PERCENT unless setType is also called.
    	spacingValue.setAbsolute(absolute);
    }
    
    protected ParaStyleProtos.ParaStyle.Spacing.SpacingValue.Builder getSpacingValue(){
    	return spacingValue;
    }
}
