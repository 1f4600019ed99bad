/*
 * Wraps a hyperlink slide-link builder whose type, set at construction, decides which setter has
 * any effect: setFixedSlide writes only for FIXED links and setDynamicLinkType only for DYNAMIC
 * ones, and a call that does not match the type is silently ignored.
 */
package com.brirovio.sdk;

import com.zoho.shapes.HyperLinkProtos;

public class LinkSlide {

	private HyperLinkProtos.HyperLink.LinkSlide.Builder linkSlide;
	
	public LinkSlide( HyperLinkProtos.HyperLink.LinkSlide.LinkSlideType type ) {
		linkSlide = HyperLinkProtos.HyperLink.LinkSlide.newBuilder();
		linkSlide.setType( type );
		
	}
	
	/**
	 * Keeps the given builder itself, so edits made here also change the caller's builder.
	 */
	protected LinkSlide(  HyperLinkProtos.HyperLink.LinkSlide.Builder linkslide ) {
		this.linkSlide = linkslide;
	}
	
	protected HyperLinkProtos.HyperLink.LinkSlide.Builder getLinkSlide () {
		return linkSlide;
	}
	
	/**
	 * Sets a particular slide as the fixed link
	 * @param slide
	 */
	public void setFixedSlide( Slide slide ) {
		if( linkSlide.getType() == HyperLinkProtos.HyperLink.LinkSlide.LinkSlideType.FIXED ) {
			// Stores the slide's id from its builder data, so the link points to the slide by id.
			linkSlide.setFixed( slide.getSlideBuilder().getData().getId() );
		}
	}
	
	public String getFixedLink () {
		return linkSlide.getFixed();
	}
	
	/**
	 * Sets the dynamic way to go to different slides
	 * @param dynamicType
	 */
	public void setDynamicLinkType(HyperLinkProtos.HyperLink.LinkSlide.DynamicSlideType dynamicType) {
		if( linkSlide.getType() == HyperLinkProtos.HyperLink.LinkSlide.LinkSlideType.DYNAMIC ) {
			linkSlide.setDynamic( dynamicType );
		}
	}
	
	public HyperLinkProtos.HyperLink.LinkSlide.DynamicSlideType getDynamicLinkType () {
		return linkSlide.getDynamic();
	}
	
}
