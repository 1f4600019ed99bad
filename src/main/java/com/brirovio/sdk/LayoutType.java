package com.brirovio.sdk;

/**
* Layout types to be used while creating a new slide. Example: LayoutType.BLANK ;
*/
public enum LayoutType
{
	TITLE, // tittle slide.
	TITLE_CONTENT, // title and content slide.
	SEC_HEADER, // section header slide.
	TWO_CONTENT, // two content slide.
	TWO_OBJ_TWO_TXT, // two objects and two text slide.
	TITLE_ONLY, // title only slide.
	BLANK, // blank slide.
	CONTENT_WITH_CAPTION, // content with caption slide.
	PICTURE_WITH_CAPTION, // picture with caption slide.
	TITLE_THREE_PICT_TXT, // title with three pictures and text slide.
	TITLE_FOUR_PICT // title with four pictures slide.
}
