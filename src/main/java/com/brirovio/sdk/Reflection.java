package com.brirovio.sdk;

import com.zoho.shapes.EffectsProtos;

import java.math.BigDecimal;

/**
 *  Contains properties to create reflection for the shape,table,connector
 */
public class Reflection {
   private EffectsProtos.Effects.Reflection.Builder reflectionBuilder;

    /**
     *
     * constructor to create reflection object.
     */
    public Reflection(){
        // Defaults given as percentages: size 55, transparency 30, distance 10.
        reflectionBuilder=EffectsProtos.Effects.Reflection.newBuilder();
        setSize(55);
        setTransparency(30);
        setDistance(10);
    }

    /**
     * Wraps the given builder without copying, so edits change the caller's reflection.
     */
    public Reflection(EffectsProtos.Effects.Reflection.Builder reflection) {
        reflectionBuilder=reflection;
    }

    public EffectsProtos.Effects.Reflection.Builder getReflection() {
        return reflectionBuilder;
    }

    /**
     * to set the size percentage of reflection
     * @param size
     */
    public void setSize(float size){
        EffectsProtos.Effects.Reflection.Range.Builder rangeBuilder= EffectsProtos.Effects.Reflection.Range.newBuilder();
        // Stored as a fraction: 55 becomes 0.55.
        rangeBuilder.setEnd(size/100);
        reflectionBuilder.setPos(rangeBuilder);
    }
    public float getSize(){
        return reflectionBuilder.getPos().getEnd();
    }

    /**
     * Integer division truncates before rounding, so for example 55 gives 0.0.
     */
    private float getRoundValue(int value) {
        float value_=value/100;
        BigDecimal rValue=new BigDecimal(value_).setScale(2, BigDecimal.ROUND_HALF_UP);
        return rValue.floatValue();
    }

    /**
     * to set the transparency
     * @param transperancy
     */
    public void setTransparency(float transperancy){
        EffectsProtos.Effects.Reflection.Range.Builder rangeBuilder= EffectsProtos.Effects.Reflection.Range.newBuilder();
        // Stored as opacity: a transparency of 30 becomes 0.7.
        rangeBuilder.setSt(1-(transperancy/100));
        reflectionBuilder.setAlpha(rangeBuilder);
    }
    public float getTransparency(){
        // Turns the stored opacity back into the percentage passed to setTransparency: 0.7 gives
        // 30.
        return (1 - reflectionBuilder.getAlpha().getSt()) * 100;
    }

    /**
     * to set the distance between the actual shape and its reflection
     * @param distance
     */
    public void setDistance(float distance){
        EffectsProtos.Effects.Distance.Builder distanceBuilder=EffectsProtos.Effects.Distance.newBuilder();
        // Keeps other distance fields and only replaces the radius.
        if(reflectionBuilder.hasDistance()){
            distanceBuilder=reflectionBuilder.getDistance().toBuilder();
        }
        distanceBuilder.setRadius(distance);
        reflectionBuilder.setDistance(distanceBuilder);
    }
    public float getDistance(){
        return reflectionBuilder.getDistance().getRadius();
    }
}
