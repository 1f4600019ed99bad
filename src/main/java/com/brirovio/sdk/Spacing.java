package com.brirovio.sdk;

import com.zoho.shapes.ParaStyleProtos;

public class Spacing {

	/**
	 * Package-private field, so classes in the same package can read the built spacing directly.
	 */
	ParaStyleProtos.ParaStyle.Spacing.Builder spacing = ParaStyleProtos.ParaStyle.Spacing.newBuilder();

    /**
     * To set line spacing.
     */
	public void setLine(SpacingValue spaceValue){
		// Stores the value's current contents, so later edits to that SpacingValue do not show up
		// here.
		spacing.setLine(spaceValue.getSpacingValue());
	}

    /**
     * To set the space before the paragraph
     */
    public void setBefore(SpacingValue spaceValue){
		spacing.setBefore(spaceValue.getSpacingValue());
	}
	
    /**
     * To set the space  after the paragraph
     */
    public void setAfter(SpacingValue spaceValue){
		spacing.setAfter(spaceValue.getSpacingValue());

	}
}
