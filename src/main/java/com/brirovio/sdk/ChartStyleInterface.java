/*
 * Declares the numeric id accessor that each ChartStyle constant implements.
 */
package com.brirovio.sdk;

interface ChartStyleInterface {
    int getId();
}
