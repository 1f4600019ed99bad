/*
 * Contract for objects whose ShapeAnimation list can be added to, updated, removed from and read.
 */
package com.brirovio.sdk;

import java.util.List;

public interface Animatable {
    String addAnimation(ShapeAnimation sAnim) throws Exception;

    void removeAnimation(ShapeAnimation animation);

    void updateAnimation(ShapeAnimation sAnim) throws Exception;

    public List<ShapeAnimation> getAnimations();
}
