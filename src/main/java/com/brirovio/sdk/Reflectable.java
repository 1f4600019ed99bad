package com.brirovio.sdk;

/**
 * Implemented by shapes, tables and connectors that can carry a reflection.
 */
public interface Reflectable {
    /**
     * to set the reflection to shape,table,connector if reflection is not set ( reflection will be false)
     */
    void setReflection();

    /**
     * to get the reflection for the shape,table,connector
     * @return reflection
     */
    Reflection getReflection();
}
