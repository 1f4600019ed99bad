package com.brirovio.sdk;

/**
 * <H3>A Chart Layout</H3>
 * <P>
 * An abstract class which represents Chart Layout.
 * </P>
 */
abstract class ChartLayout {

    /**
     * <p>
     * Return the Chart Layout Id  
     * </p>
     * @return String Type
     */
   protected abstract String getLayoutId();
}
