package com.brirovio.sdk;

import com.zoho.shapes.AnimationProtos;

/**
 * Wraps a level-animation builder; setters write straight into it, so every holder of the builder
 * sees the changes.
 */
public class LevelAnimation{

	private AnimationProtos.Animation.ShapeAnimation.TextAnimation.LevelAnimation.Builder levelAnimation;
	
	public LevelAnimation() {
		levelAnimation = AnimationProtos.Animation.ShapeAnimation.TextAnimation.LevelAnimation.newBuilder();		
	}

	/**
	 * Shares the given builder rather than copying it, so edits here reach the owning text
	 * animation.
	 */
	protected LevelAnimation( AnimationProtos.Animation.ShapeAnimation.TextAnimation.LevelAnimation.Builder levelAnimation ) {
		this.levelAnimation = levelAnimation;		
	}
	
	protected AnimationProtos.Animation.ShapeAnimation.TextAnimation.LevelAnimation.Builder getLevelAnimation() {
		return levelAnimation;		
	}
	
	/**
	 * The number denotes the level of the bullet 
	 * 
	 * @param bulletNum	the level of the bullet 
	 */
	public void setBulletNum ( int bulletNum ) {
		// Stored in the proto field "num"; no range check is done here.
		levelAnimation.setNum( bulletNum );
	}
	
	/**
	 * The number denotes the level of the bullet 
	 * 
	 * @return bulletNum	the level of the bullet 
	 */
	public int getBulletNum () {
		return levelAnimation.getNum();
	}
	
	/**
	 * The delay denotes the time to be lapsed before starting animation for each paragraph 
	 * 
	 * @param  delay	the time to be lapsed before starting animation for each paragraph 
	 */
	public void setDelayEachPara ( float delay ) {
		// Stored in the proto field "delay"; the unit is whatever the proto consumer expects.
		levelAnimation.setDelay( delay );
	}
	
	/**
	 * The delay denotes the time to be lapsed before starting animation for each paragraph 
	 * 
	 * @return delay	the time to be lapsed before starting animation for each paragraph 
	 */
	public float getDelayEachPara () {
		return levelAnimation.getDelay();
	}
}
