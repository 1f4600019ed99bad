package com.brirovio.sdk;

/**
 * Enum Class to handle PptShapeNode Type.
 */
public enum ShapeNodeType {
    /**
     * Constants name the kinds of shape nodes in a slide: plain shapes, pictures, charts, tables,
     * connectors and group shapes.
     */
    SHAPE,    // Helps to identify the regular shapes.
    PICTURE, // Helps to identify the pictures.
    CHART, // Helps to identify the charts.
    TABLE,//Helps to identify the tables in the pptShapeNode.
    CONNECTOR,//Helps to identify the shapeNode as connector.
    GROUPSHAPE;//Helps to identify the shapeNode as groupshape in the pptShapeNode.
}
