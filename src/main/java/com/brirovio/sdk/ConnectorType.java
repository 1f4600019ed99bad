package com.brirovio.sdk;

/**
 * Enum with connector type params.
 */
public enum ConnectorType {
	/**
	 * The constructor maps each of these to a preset geometry.
	 */
	LINE,
	ELBOW,
	CURVED
}
