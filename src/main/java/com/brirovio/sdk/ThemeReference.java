/*
 * Wraps a theme-reference protobuf builder whose fill and stroke references are set from Reference
 * objects. The public constructor fills both from one default Reference. The protected constructor
 * adopts a given builder as is, so changes made here show in that caller's builder.
 */
package com.brirovio.sdk;

import com.zoho.shapes.ThemeReferenceProtos;

public class ThemeReference {
    private ThemeReferenceProtos.ThemeReference.Builder themeRef;

    public ThemeReference() {
        themeRef = ThemeReferenceProtos.ThemeReference.newBuilder();
        /* Initialize Reference with default value */
        Reference ref = new Reference();
        setFillRef(ref);
        setStrokeRef(ref);
    }

    protected ThemeReference(ThemeReferenceProtos.ThemeReference.Builder themeRef) {
        this.themeRef = themeRef;
    }

    public void setFillRef(Reference ref) {
        themeRef.setFillRef(ref.getReference());
    }

    public void setStrokeRef(Reference ref) {
        themeRef.setStrokeRef(ref.getReference());
    }

    protected ThemeReferenceProtos.ThemeReference.Builder getThemeReference() {
        return themeRef;
    }

}
