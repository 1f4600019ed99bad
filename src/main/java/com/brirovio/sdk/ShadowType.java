/*
 * Two shadow placements, INNER and OUTER, with no fields or behavior.
 */
package com.brirovio.sdk;

public enum ShadowType {
	INNER,
	OUTER;
}
