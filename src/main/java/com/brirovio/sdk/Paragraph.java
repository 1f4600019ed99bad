package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.AnimationDataProtos;
import com.zoho.shapes.AnimationTriggerProtos;
import com.zoho.shapes.DisplayAnimationProtos;
import com.zoho.shapes.ParaStyleProtos;
import com.zoho.shapes.ParagraphProtos;
import com.zoho.shapes.PortionPropsProtos;
import com.zoho.shapes.PortionProtos;
import com.zoho.shapes.StyleAnimationProtos;
import com.zoho.show.AnimationListProtos;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Wraps a paragraph builder; text helpers treat portion 0 as the paragraph's main text and style.
 */
public class Paragraph {
	private ParagraphProtos.Paragraph.Builder  paragraphBuilder;
	private Shape   shape          			  = null;
	private int     index          			  = -1;
	
	public Paragraph() {
			this.paragraphBuilder = ParagraphProtos.Paragraph.newBuilder();
	}
	/**
	 * Animation list entries built by addAnimation are kept here and never written into the
	 * paragraph builder.
	 */
	public List<AnimationListProtos.AnimationList.Builder> arrayListMap = new ArrayList<AnimationListProtos.AnimationList.Builder>();
	public Paragraph(ParagraphProtos.Paragraph paragraph){
		this.paragraphBuilder = paragraph.toBuilder();
	}
	
	public ParagraphProtos.Paragraph.Builder getParagraph() {
		return paragraphBuilder;
		
	}

	
	/**
	 * Obtains the portions in this paragraph
	 * 
	 * @return List<Portion>
	 */

	public List<Portion> getPortions() {
		List<PortionProtos.Portion> portionList = paragraphBuilder.getPortionsList();
		Iterator iter = portionList.iterator();
		List<Portion> portionsList = new ArrayList<Portion>();
		// The index set on each portion is its position in this paragraph; updatePortion uses it
		// to write the portion back into the same slot.
		for(int i=0;i<portionList.size();i++){
			PortionProtos.Portion portionBuild = (PortionProtos.Portion) iter.next();
			
			Portion portion = new Portion(portionBuild);
			portion.setIndex(i);
			portionsList.add(portion);
		}
		
		return portionsList;
	}
	
	/**
	 * Adds the given portion into this paragraph
	 * 
	 * @param portion
	 */
	public void addPortion(Portion portion) {
		paragraphBuilder.addPortions(portion.getPortion());
	}
	
	/**
	 * Updates the portion at the portion's index
	 * 
	 * @param portion
	 */
	public void updatePortion(Portion portion) {
	    // Throws IndexOutOfBoundsException if the portion came from somewhere else or has no valid
	    // index.
	    paragraphBuilder.setPortions(portion.getIndex(), portion.getPortion());
	}
	
	/**
	 * Add the given portions into this paragraph
	 * 
	 * @param portions
	 */
    public void addPortions(Portion[] portions) {
		for(Portion portion : portions)
			paragraphBuilder.addPortions(portion.getPortion());
	}
    
	/**
	 * Replaces the portions with a single portion holding the given text,
	 * keeping the properties of the first portion
	 * 
	 * @param text
	 */
		public void updateText(String text) {
	    	PortionProtos.Portion.Builder portionBuilder = PortionProtos.Portion.newBuilder();
			portionBuilder.setT(text);
			// Throws IndexOutOfBoundsException on a paragraph with no portions; the props are read
			// before clearPortions, because clearing first would lose them.
			PortionPropsProtos.PortionProps.Builder portionProps = paragraphBuilder.getPortions(0).getProps().toBuilder();
			portionBuilder.setProps(portionProps);
			paragraphBuilder.clearPortions();
			paragraphBuilder.addPortions(portionBuilder);
		}
	
	/**
	 * Adds the text to current paragraph
	 * 
	 * @param text
	 */
	
		public void addText(String text) {
			List<PortionProtos.Portion> portionList = paragraphBuilder.getPortionsList();
			// Only portion 0 is kept, with its props and any other fields; text in other portions
			// is dropped. For example, portions "ab" and "cd" with text "x" give one portion
			// "abx".
			PortionProtos.Portion.Builder portionBuild = portionList.isEmpty() ? PortionProtos.Portion.newBuilder() : paragraphBuilder.getPortions(0).toBuilder();
			
			if (portionBuild.hasT()) {
				String newText = portionBuild.getT() + text;
				portionBuild.setT(newText);
			} else {
				portionBuild.setT(text);
			}
			
			paragraphBuilder.clearPortions();
			paragraphBuilder.addPortions(portionBuild);
		}
		
    /**
	 * Sets the new Text in the paragraph
	 * It removes the existing portions and add a new portion
	 * 
	 * @param text
	 */
		public void setText(String text) {
			// Unlike updateText, the new portion carries no props, so it falls back to the
			// inherited style.
			PortionProtos.Portion.Builder portionBuilder = PortionProtos.Portion.newBuilder();
			portionBuilder.setT(text);
			paragraphBuilder.clearPortions();
			paragraphBuilder.addPortions(portionBuilder);
		}

	/**
	 * Apply the portionProperties on this paragraph 
	 * 
	 * @param portionProps
	 */
	public void setPortionProps(PortionProperties portionProps) {
		List<PortionProtos.Portion> portionList = paragraphBuilder.getPortionsList();
		for(int i=0;i<portionList.size();i++){
			PortionProtos.Portion.Builder portionBuilder = paragraphBuilder.getPortions(i).toBuilder();
			portionBuilder.setProps(portionProps.getPortionProperties());
			paragraphBuilder.setPortions(i, portionBuilder);
		}
	}

   	/**
	 * Returns the current PortionProperties Applied for the Text
	 * 
	 * @return PortionProperties
	 */
	public PortionProperties getPortionProps() {
		List<PortionProtos.Portion> portionList = paragraphBuilder.getPortionsList();
		// Portion 0 stands for the whole paragraph; throws IndexOutOfBoundsException when there
		// are no portions.
		PortionProtos.Portion.Builder portionBuilder = paragraphBuilder.getPortions(0).toBuilder();
		return new PortionProperties(portionBuilder.getProps());
	}

	/**Returns the current Text in this paragraph 
	 * 
	 * @return String
	 */
	
	public String getText() {
		PortionProtos.Portion portionBuild = paragraphBuilder.getPortions(0);
		return portionBuild.getT();
	}
	
	/**
     * It is used to set the level
     * 
     * @param level
     */
    
	
	public void setLevel(int level) {
	    // Copies any existing style so that setting the level keeps alignment, spacing and other
	    // fields.
	    ParaStyleProtos.ParaStyle.Builder paraStyle = paragraphBuilder.hasStyle() ? paragraphBuilder.getStyle().toBuilder() : ParaStyleProtos.ParaStyle.newBuilder() ;
	    paraStyle.setLevel(level);
		this.paragraphBuilder.setStyle(paraStyle);
	}

	 /**
     * It is used to get the level
     * 
     * @return int
     */

	public int getLevel() {
		return this.paragraphBuilder.getStyle().getLevel();
	}
	

	/**Sets the paragraphStyle to this paragraph
	 * 
	 * @param parastyle
	 */
	public void setParaStyle(ParagraphStyle parastyle) {
	    this.paragraphBuilder.setStyle(parastyle.getParagraphStyle());
	}
	

	/**Returns the current paragraph style used for this paragraph
	 * 
	 * @return ParagraphStyle
	 */
	public ParagraphStyle getParaStyle() {
	     return new ParagraphStyle(paragraphBuilder.getStyle());
	}
	
	
	/**
	 * Sets the given index at this paragraph
	 * 
	 * @param index
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * Obtains the index of this paragraph
	 * 
	 * @return index
	 */
	public int getIndex() {
		return this.index;
	}
	
	
	public void setParent(Shape shape) {
		this.shape = shape;
	}
	
	private Shape getShapeParent() {
		return shape;
	}
	
	/**
	 * Adds the given Animation to this paragraph
	 * 
	 * @param animationData
	 */
	public void addAnimation(AnimationData animationData) {
		
		AnimationDataProtos.AnimationData.Builder animData = animationData.getAnimationData();
		// Sets the id back on the same builder, so it stays what the caller gave it.
		animData.setId(animationData.getAnimationData().getId());
		if (animationData.getType() == AnimationDataProtos.AnimationData.AnimationVariant.ENTRY) {
			DisplayAnimationProtos.DisplayAnimation.Builder displayAnim = animationData.getEntryAnimation().getEntryAnimationBuilder();
			animData.setEntry(displayAnim);
		} else if (animationData.getType() == AnimationDataProtos.AnimationData.AnimationVariant.EXIT) {
			DisplayAnimationProtos.DisplayAnimation.Builder displayAnim = animationData.getExitAnimation().getExitAnimationBuilder();
			animData.setExit(displayAnim);
		} else {
			StyleAnimationProtos.StyleAnimation.Builder styleAnim = animationData.getEmphasisAnimation().getEmphasisAnimationBuilder();
			animData.setEmphasis(styleAnim);
		}
		animData.setVariant(animationData.getType());
		   if(animationData.getAnimationData().hasTrigger())
		   {
			  animData.setTrigger(animationData.getAnimationData().getTrigger());
		   } else { 
            // An animation with no trigger defaults to starting on click.
            AnimationTriggerProtos.AnimationTrigger.Builder animTrigger = AnimationTriggerProtos.AnimationTrigger.newBuilder();
            animTrigger.setStart(Fields.AnimationField.AnimationStart.CLICK);
               animData.setTrigger(animTrigger);
           }
		paragraphBuilder.addAnimationDatas(animData);
		AnimationListProtos.AnimationList.Builder animList = AnimationListProtos.AnimationList.newBuilder();
		// Each entry gets a new random shape id and targets the paragraph node, linked back to the
		// animation data by animation id.
		animList.setShapeId(UUID.randomUUID().toString());
		animList.setAnimId(animationData.getAnimationData().getId());
	    AnimationListProtos.AnimationList.AnimationTarget.Builder target = AnimationListProtos.AnimationList.AnimationTarget.newBuilder();
	    target.setNode(AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.PARA);
	    animList.setTarget(target);
		arrayListMap.add(animList);
	}
	
	/**
	 * Returns all the animations associated with this paragraph
	 * 
	 * @return animationDataList
	 */
	public List<AnimationData> getAnimations(){
		List<AnimationDataProtos.AnimationData> animList = paragraphBuilder.getAnimationDatasList();
		List<AnimationData> animObjList = new ArrayList<AnimationData>();
		
		for(int i=0; i<animList.size(); i++) {
			AnimationDataProtos.AnimationData anim = animList.get(i);
			AnimationData animationData = new AnimationData(anim.toBuilder());
			animObjList.add(animationData);
		}
		
		return animObjList;
	}
	
	/**
	 * Removes the given animation from this paragraph
	 * 
	 * @param animationData
	 */
	
	public void removeAnimation(AnimationData animationData ) {
		 // After each removal the same index is checked again, so two neighbouring entries with
		 // the same id are both removed.
		 for(int i=0;i<this.paragraphBuilder.getAnimationDatasCount();i++){
		        if((this.paragraphBuilder.getAnimationDatas(i).getId()).equals((animationData.getAnimationData().getId()))){
		            this.paragraphBuilder.removeAnimationDatas(i--);
		        }
		    }
		  for(int i=0;i<arrayListMap.size();i++){
		        AnimationListProtos.AnimationList.Builder animList = arrayListMap.get(i);
		    if((animList.getAnimId()).equals(animationData.getAnimationData().getId())){
		        arrayListMap.remove(i--);
		    }
		   }
	}


}
