package com.brirovio.sdk;

/**
 * A point on the slide, used to draw a connector from one point to another.
 */
public class CoordinatePoint {

    /**
     * Coordinates are floats, so a point may lie between whole units.
     */
    private float pointX;
    private float pointY;

    /**
     * @param pointX distance of the point from the left edge of the slide
     * @param pointY distance of the point from the top edge of the slide
     */
    public CoordinatePoint(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }
}
