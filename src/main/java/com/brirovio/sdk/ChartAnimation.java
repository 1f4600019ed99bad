package com.brirovio.sdk;

import com.zoho.shapes.AnimationProtos;

/**
 * It represent the chart animation object to animate the charts
 */

public class ChartAnimation {
    
    /**
     * Holds the animation protobuf that getChartAnimation hands out.
     */
    private AnimationProtos.Animation.Builder animBuilder;
    /**
     * -1 means no index has been assigned through setIndex yet.
     */
    private int index = -1;
    /**
     * Creates a ChartAnimation 
     * @param data-  To set the animation
     */
    public ChartAnimation(AnimationData data){
       animBuilder = AnimationProtos.Animation.newBuilder();
       // The animation target is fixed to a chart.
       animBuilder.setObj(AnimationProtos.Animation.AnimationObject.CHART);
       AnimationProtos.Animation.ChartAnimation.Builder chartAnimation = AnimationProtos.Animation.ChartAnimation.newBuilder();
       // The default delivery is WHOLE, animating the chart as one piece until setDeliveryModel
       // changes it.
       chartAnimation.setType(AnimationProtos.Animation.ChartAnimation.ChartAnimationDeliveryModel.WHOLE);
       animBuilder.setChartAnim(chartAnimation);
       animBuilder.setData(data.getAnimationData());
   }

    /**
     * Uses the given builder as is, so the object and delivery type are not set here.
     */
    public ChartAnimation(AnimationProtos.Animation.Builder bldr)
    {
        animBuilder = bldr;
    }

    protected AnimationProtos.Animation.Builder getChartAnimation() {
        return animBuilder;
    }

    /**
     * This is to set the delivery model of the chart animation.
     * Animation delivery model is of type {@link AnimationProtos.Animation.ChartAnimation.ChartAnimationDeliveryModel}.
     * @param delvModel Type of delivery model.
     * @return void
     */
    public void setDeliveryModel(AnimationProtos.Animation.ChartAnimation.ChartAnimationDeliveryModel delvModel)
    {
        // The chart animation sub-message is copied, changed and set back, because protobuf
        // sub-messages cannot be edited in place.
        AnimationProtos.Animation.ChartAnimation.Builder chartAnimation = animBuilder.getChartAnim().toBuilder();
        chartAnimation.setType(delvModel);
        animBuilder.setChartAnim(chartAnimation);
    }


    /**
     * This is to retrieve the delivery model of the chart animation.
     * Animation delivery model is of type {@link AnimationProtos.Animation.ChartAnimation.ChartAnimationDeliveryModel}.
     * @return ChartAnimationDeliveryModel 
     */
    public   AnimationProtos.Animation.ChartAnimation.ChartAnimationDeliveryModel getDeliveryModel(){
        return animBuilder.getChartAnim().getType();
    }

    /**
     * This is to add the specified animation data for chart animation.
     * {@link AnimationData}.
     * @param animData Animation Data to add in chart.
     * @return void
     */
    public void setAnimationData(AnimationData animData)
    {
        animBuilder.setData(animData.getAnimationData());
    }


    /**
     * This is to retrieve the animation data for chart.
     * {@link AnimationData}.
     * @return AnimationData
     */
    public AnimationData getAnimationData()
    {
    	// Returns a wrapper over a copy, so edits need setAnimationData to take effect.
    	return new AnimationData(animBuilder.getData().toBuilder());
    }
    
    protected void setIndex(int index) {
		this.index = index;
	}

	protected int getIndex() {
		return index;
	}
}
