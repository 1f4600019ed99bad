/*
 * Theme color choices that Color maps to protobuf color references.
 */
package com.brirovio.sdk;

public enum ColorReference {

     CUSTOM,
	BACKGROUND1,
	TEXT1,
	ACCENT1,
	ACCENT2,
	ACCENT3,
	ACCENT4,
	ACCENT5,
	ACCENT6,
	HYPERLINK,
	FOLLOWHYPERLINK;
}
