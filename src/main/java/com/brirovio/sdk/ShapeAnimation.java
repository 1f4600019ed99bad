package com.brirovio.sdk;

import com.zoho.shapes.AnimationProtos;

/**
 * Class to handle Shape Animation.
 */
public class ShapeAnimation {

    private AnimationProtos.Animation.Builder animBuilder=  AnimationProtos.Animation.newBuilder();
    /**
     * Starts at -1 until setIndex assigns a position.
     */
    private int index=-1;
    /**
     * Constructs an instance of ShapeAnimation with specified AnimationData
     *
     */
    public ShapeAnimation(AnimationData animData){
        // By default a new animation targets the shape, with BOX text animation and the given
        // data.
        animBuilder.setObj(AnimationProtos.Animation.AnimationObject.SHAPE);
        AnimationProtos.Animation.ShapeAnimation.Builder shapeAnimation= AnimationProtos.Animation.ShapeAnimation.newBuilder();
        AnimationProtos.Animation.ShapeAnimation.TextAnimation.Builder textAnim= AnimationProtos.Animation.ShapeAnimation.TextAnimation.newBuilder();
        textAnim.setType(AnimationProtos.Animation.ShapeAnimation.TextAnimation.TextAnimationType.BOX);
        shapeAnimation.setText(textAnim);
        animBuilder.setShapeAnim(shapeAnimation);
        animBuilder.setData(animData.getAnimationData());
    }

    /**
     * Constructs an instance of ShapeAnimation with specified Animation.Builder
     *
     */
    protected ShapeAnimation(AnimationProtos.Animation.Builder animBuilder){
        this.animBuilder=animBuilder;
    }

    /**
     * To get Animation
     *
     * @return animBuilder
     */
    protected AnimationProtos.Animation.Builder getShapeAnimation(){
        return animBuilder;
    }

    /**
     * Set the text animation type for the shape .
     * ForEg : TextAnimationType.BOX
     *
     * @param textAnimType -TextAnimationType
     */
    public void setTextAnimationType(AnimationProtos.Animation.ShapeAnimation.TextAnimation.TextAnimationType textAnimType) {
        AnimationProtos.Animation.ShapeAnimation.TextAnimation.Builder textAnim = animBuilder.getShapeAnim().getText().toBuilder();
        textAnim.setType(textAnimType);
        // The nested shape animation and text messages are immutable once built, so each change is
        // made on a builder and set back level by level.
        animBuilder.setShapeAnim(animBuilder.getShapeAnim().toBuilder().setText(textAnim));
        // Setting the shape animation again with its own value changes nothing.
        animBuilder.setShapeAnim(animBuilder.getShapeAnim());
    }

    /**
     * Get the text animation type.
     *
     * @return the text animation type.
     */
    public AnimationProtos.Animation.ShapeAnimation.TextAnimation.TextAnimationType getTextAnimationType() {
        return animBuilder.getShapeAnim().getText().getType();
    }

    /**
     * If set to true then text animation is reversed
     *
     * @param  reverse  whether you have to reverse the text animation.If set to true then
     *                 text animation will be reversed.
     */
    public void reverseTextAnim(boolean reverse) {
        // A protobuf enum getter returns a default value rather than null, so this check always
        // passes.
        if (getTextAnimationType() != null) {
            AnimationProtos.Animation.ShapeAnimation.TextAnimation.Builder textAnim = animBuilder.getShapeAnim().getText().toBuilder();
            textAnim.setReverse(reverse);
            animBuilder.setShapeAnim(animBuilder.getShapeAnim().toBuilder().setText(textAnim));
        }
    }

    /**
     * Checks whether the text animation of the shape is reversed.
     *
     * @return  If its true then the text animation of the shape is reversed.
     */
    public boolean isReverseTextAnim() {
        return animBuilder.getShapeAnim().getText().getReverse();

    }

    /**
     * Set this to true if you need the shape attached to the text to get animated while text animation.
     *
     * @param animShape - Set it to true if you need the shape attached to the text to get animated while text animation.
     */
    public void donotAnimateAttchedShape(boolean animShape) {
        // The flag is stored exactly as passed: true means the attached shape is animated, even
        // though the method name says the opposite.
        animBuilder.setShapeAnim(animBuilder.getShapeAnim().toBuilder().setAnimShape(animShape));

    }

    /**
     * Check if the animation is applied to the attached shape.
     *
     * @return true if the animation is applied to the attached shape.
     * else false
     */
    public boolean doesAnimateAttachedShape() {
        return animBuilder.getShapeAnim().getAnimShape();
    }

    /**
     * Set the properties of animation
     *
     * @param animData - Specify the properties of animation here
     */

    public void setAnimationData(AnimationData animData) {
        animBuilder.setData(animData.getAnimationData());
    }

    /**
     * Get the properties of animation
     *
     * @return the properties of animation
     */
    public AnimationData getAnimationData() {
        // Returns a wrapper over a copy; edits to it take effect only after setAnimationData.
        return new AnimationData(animBuilder.getData().toBuilder());
    }

    /**
     * Set the animation properties per level of text box.
     *
     * @param levelAnim - animation properties.
     */
    public void setLevelAnimation(LevelAnimation levelAnim) {
        AnimationProtos.Animation.ShapeAnimation.TextAnimation.Builder textAnim = animBuilder.getShapeAnim().getText().toBuilder();
        textAnim.setLevel(levelAnim.getLevelAnimation());
        animBuilder.setShapeAnim(animBuilder.getShapeAnim().toBuilder().setText(textAnim));
        animBuilder.setShapeAnim(animBuilder.getShapeAnim());
    }

    /**
     * Get the animation properties per level of text box.
     *
     * @return animation properties per level of text box.
     */
    public LevelAnimation getLevelAnimation() {
        // Returns a wrapper over a copy; edits to it take effect only after setLevelAnimation.
        return new LevelAnimation(animBuilder.getShapeAnim().getText().getLevel().toBuilder());
    }

    protected void setIndex(int index){
        this.index=index;
    }
    protected int getIndex(){
        return index;
    }
    
}
