/*
 * Names fourteen placeholder kinds, from title and body to media.
 */
package com.brirovio.sdk;

public enum PlaceHolderType {
    TITLE,
    TXTBODY,
    DATETIME,
    FOOTER,
    SLIDENUM,
    CONTENT,
    TXT,
    SUBTITLE,
    PICT,
    CLIPART,
    CHART,
    TABLE,
    SMARTART,
    MEDIA
}
