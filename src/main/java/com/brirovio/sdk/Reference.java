/*
 * Holds a reference builder pairing a reference kind with a color, starting as a theme reference
 * to accent 1; setters edit it in place and getReference returns that same builder.
 */
package com.brirovio.sdk;

import com.zoho.shapes.ReferenceProtos;

/**
 *  Refers the color in theme.
 */
public class Reference {
    private ReferenceProtos.Reference.Builder refBuilder;

    /**
     * constructor to create Reference
     */
    public Reference(){
        refBuilder= ReferenceProtos.Reference.newBuilder();
        setReference(ReferenceProtos.Reference.Ref.THEME);
        Color color=new Color(ColorReference.ACCENT1);
        setColor(color);
    }

    public void setReference(ReferenceProtos.Reference.Ref ref) {
        refBuilder.setRef(ref);
    }

    public void setColor(Color color){
        refBuilder.setColor(color.getColor());
    }
    /**
     * Wraps a builder copy, so edits to the returned color leave this reference unchanged.
     */
    public Color getColor() { return new Color(refBuilder.getColor().toBuilder()); }
    public ReferenceProtos.Reference.Builder getReference()
    {
        return refBuilder;
    }
}
