/*
 * Names four portion kinds: text, line break, date-time, slide number.
 */
package com.brirovio.sdk;

public enum PortionType {
    TEXT,
    LINEBREAK,
    DATETIME,
    SLIDENUMBER
}
