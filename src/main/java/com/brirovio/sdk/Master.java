package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.FontProtos;
import com.zoho.show.MasterProtos;
import com.zoho.show.SlideProtos;
import com.zoho.show.datahandler.DocumentDataProtos;
import com.zoho.theme.FontSchemeProtos;
import com.zoho.theme.ThemeProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one master's protobuf builder; layouts are read from and written to the parent
 * presentation's document data, so setParent must be called before any layout method.
 */
public class Master {
	
	private MasterProtos.Master.Builder masterBuilder   = MasterProtos.Master.newBuilder();
	private int           index                 = -1;
	private ZohoShow      parent                = null;

	public Master(MasterProtos.Master.Builder master){
		this.masterBuilder = master;
	}
	
	public MasterProtos.Master.Builder getMaster() {
		return masterBuilder;
	}
	
	
	/**
	 * Returns the layouts list from the document level
	 * 
	 * @return layoutsList
	 */
	public List<Slide> getLayouts(){
		// Throws NullPointerException if setParent was never called, since parent starts as null.
		DocumentDataProtos.DocumentData.Builder docData = parent.getDocData();
		List<SlideProtos.Slide> layoutList = docData.getLayoutsList();
		List<Slide> layouts = new ArrayList<Slide>();
		
		for(SlideProtos.Slide layout : layoutList) {
			// Each Slide wraps a fresh builder copy, so editing a returned layout changes nothing
			// until it is passed to updateLayout.
			Slide slide = new Slide(layout.toBuilder());
			// The layout finds the presentation's layouts and masters through its parent.
			slide.setParent(parent);
			layouts.add(slide);
		}
		
		return layouts;
		
	}
	
	/**
	 * Returns the layout based on the layout type
	 * 
	 * @param layoutType
	 * @return the matching layout, or null if none matches
	 */
	
	public Slide getLayout(Fields.SlideField.LayoutType layoutType) {
		DocumentDataProtos.DocumentData.Builder docData = parent.getDocData();
		List<SlideProtos.Slide> layoutList = docData.getLayoutsList();

		List<Slide> layouts = new ArrayList<Slide>();
		for(SlideProtos.Slide layout : layoutList) {
			// Returns the first layout whose type matches; later layouts of the same type are
			// never reached.
			if(layout.getData().getLayout()!=null && layout.getData().getLayout().getType()==layoutType) {
					Slide slide = new Slide(layout.toBuilder());
					slide.setParent(parent);
					return slide;
			}
		}
		
		return null;
	}
	
	/**
	 * Replaces the layouts whose layout type matches the given slide with the given slide
	 * 
	 * @param slide
	 */
	public void updateLayout(Slide slide) {
		DocumentDataProtos.DocumentData.Builder docData = parent.getDocData();
		List<SlideProtos.Slide> layoutList = docData.getLayoutsList();

		List<Slide> layouts = new ArrayList<Slide>();
		for(int i=0;i<layoutList.size();i++) {
			// Every layout of the matching type is replaced, not just the first, so duplicates all
			// end up as the same slide.
			if(layoutList.get(i).getData().getLayout()!=null && layoutList.get(i).getData().getLayout().getType()==slide.getLayoutType())
				docData.setLayouts(i, slide.getSlideBuilder());
		}
		parent.addPictureRelationships(slide);
	}
	
	
	/**
	 * Sets the major font for this master slide
	 * 
	 * @param name
	 */
	public void setMajorFont(String name) {
		// Protobuf messages are immutable, so each level is copied to a builder, edited, and
		// written back up the chain in reverse order; skipping a write-back step loses the change.
		MasterProtos.Master.ThemeInfo.Builder themeInfo = masterBuilder.getThemeInfo().toBuilder();
		ThemeProtos.Theme.Builder 			  theme  	= themeInfo.getTheme().toBuilder();
		FontSchemeProtos.FontScheme.Builder fontScheme = theme.getFontScheme().toBuilder();
		// The major font is kept as the font family of Latin entry 0; throws
		// IndexOutOfBoundsException if the font scheme has no Latin entries.
		FontProtos.Font.Builder major 			       = fontScheme.getLatin(0).toBuilder();
		FontProtos.Font.FontFamily.Builder majorFontFam = major.getFontFamily().toBuilder();
		
		majorFontFam.setName(name);
		major.setFontFamily(majorFontFam);
		
		fontScheme.setLatin(0,major);
		theme.setFontScheme(fontScheme);
		themeInfo.setTheme(theme);
		masterBuilder.setThemeInfo(themeInfo);
		
	}
	
	/**
	 * Returns the current majorFont for this master slide
	 * 
	 * @return majorFont
	 */
	public String getMajorFont() {
		return this.masterBuilder.getThemeInfo().getTheme().getFontScheme().getLatin(0).getFontFamily().getName();
	}
	
	/**
	 * The minor font is stored as the symbol family of that same Latin entry 0, not as a separate
	 * entry, so it shares the rebuild path of setMajorFont.
	 */
	public void setMinorFont(String name) {
		MasterProtos.Master.ThemeInfo.Builder themeInfo = masterBuilder.getThemeInfo().toBuilder();
		ThemeProtos.Theme.Builder 			  theme  	= themeInfo.getTheme().toBuilder();
		FontSchemeProtos.FontScheme.Builder fontScheme = theme.getFontScheme().toBuilder();
		FontProtos.Font.Builder major 			       = fontScheme.getLatin(0).toBuilder();
		FontProtos.Font.FontFamily.Builder minorFontFam = major.getSymbol().toBuilder();
		
		minorFontFam.setName(name);
		major.setSymbol(minorFontFam);
		
		fontScheme.setLatin(0,major);
		theme.setFontScheme(fontScheme);
		themeInfo.setTheme(theme);
		masterBuilder.setThemeInfo(themeInfo);		
	}
	
	/**
	 * Returns the current minorFont for this master slide
	 * 
	 * @return minorFont
	 */
	public String getMinorFont() {
		return this.masterBuilder.getThemeInfo().getTheme().getFontScheme().getLatin(0).getSymbol().getName();
	}
	
	/**
	 * Returns this master slide as Slide object
	 * 
	 * @return slide
	 */
	public Slide getMasterSlide() {
		// Returns a copy; changes reach this master only through updateMasterSlide.
		Slide slide = new Slide(this.masterBuilder.getSlide().toBuilder());
		// The master slide finds the presentation's layouts and masters through its parent.
		if (parent != null) {
			slide.setParent(parent);
		}
		return slide;
	}
	
	public void updateMasterSlide(Slide slide) {
		this.masterBuilder.setSlide(slide.getSlideBuilder());
	}
	
	/**
	 * Sets the given index at this master slide
	 * 
	 * @param index
	 */
	public void setIndex(int index) {
		// Index is stored only; nothing here checks it against the master's real position.
		this.index = index;
		
	}
	
	/**
	 * Returns the index of this master slide
	 * 
	 * @return index
	 */
	protected int getIndex() {
		return index;
	}
	
	/**
	 * Sets the given presentation as parent
	 * 
	 * @param presentation
	 */
	public void setParent(ZohoShow presentation) {
		this.parent =presentation;
	}


}
