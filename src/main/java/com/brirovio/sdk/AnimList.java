/*
 * Read-only accessor over an animation-list protobuf builder, returning the animation id and shape
 * id stored in it.
 */
package com.brirovio.sdk;

import com.zoho.show.AnimationListProtos;

public class AnimList {
    private AnimationListProtos.AnimationList.Builder animList;

    protected AnimList(AnimationListProtos.AnimationList.Builder animList) {
        this.animList = animList;
    }

    public String getAnimId()
    {
        return animList.getAnimId();
    }

    public String getShapeId()
    {
        return animList.getShapeId();
    }
}
