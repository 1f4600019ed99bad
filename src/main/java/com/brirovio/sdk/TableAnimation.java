/*
 * Wraps a protobuf animation builder for a table object. The public constructor marks the object
 * as TABLE with the WHOLE delivery model, while the protected one adopts an existing builder as it
 * is. The delivery and cell setters copy the table-animation submessage into a new builder, change
 * one field and store it back, so its other fields are kept.
 */
package com.brirovio.sdk;

import com.zoho.shapes.AnimationProtos;

/**
 * Animation definition for a table
 */
public class TableAnimation {
    
    private AnimationProtos.Animation.Builder animBuilder;
    /**
     * Stays -1 until setIndex assigns a position.
     */
    private int index = -1;
    
    public TableAnimation(){
        this.animBuilder = AnimationProtos.Animation.newBuilder();
        this.animBuilder.setObj(AnimationProtos.Animation.AnimationObject.TABLE);
        AnimationProtos.Animation.TableAnimation.Builder tableAnimation = AnimationProtos.Animation.TableAnimation.newBuilder();
        tableAnimation.setType(AnimationProtos.Animation.TableAnimation.TableAnimationDeliveryModel.WHOLE);
        this.animBuilder.setTableAnim(tableAnimation);
    }
    
    /**
     * Keeps the given builder itself rather than a copy, so later setters also change the caller's
     * builder, and no object type or delivery model is set here.
     */
    protected TableAnimation(AnimationProtos.Animation.Builder animationBuilder){
        this.animBuilder = animationBuilder;
    }
    
    protected AnimationProtos.Animation.Builder getTableAnimation() {
        return this.animBuilder;
    }
    
    public void setDeliveryModel(AnimationProtos.Animation.TableAnimation.TableAnimationDeliveryModel delvModel) {
        this.animBuilder.setTableAnim(this.animBuilder.getTableAnim().toBuilder().setType(delvModel));
    }
    
    public AnimationProtos.Animation.TableAnimation.TableAnimationDeliveryModel getDeliveryModel() {
        return this.animBuilder.getTableAnim().getType();
    }
    
    public void setCellDeliveryType(AnimationProtos.Animation.TableAnimation.CellDeliveryModel deliveryType) {
        this.animBuilder.setTableAnim(this.animBuilder.getTableAnim().toBuilder().setCell(deliveryType));
    }
    
    public AnimationProtos.Animation.TableAnimation.CellDeliveryModel getCellDeliveryType() {
        return this.animBuilder.getTableAnim().getCell();
    }
    
    public void setAnimationData(AnimationData animData) {
        this.animBuilder.setData(animData.getAnimationData());
    }
    
    public AnimationData getAnimationData() {
        // The wrapper gets a builder copied from the stored data, so edits to it reach this
        // animation only when passed back to setAnimationData.
        return new AnimationData(animBuilder.getData().toBuilder());
    }
    
    protected void setIndex(int index) {
        this.index = index;
    }
    
    protected int getIndex() {
        return this.index;
    }
}
