/*
 * Checks how an iframe from an allowed video site becomes an embed shape: the domain and path of
 * its source, its size, its flags and a thumbnail used as the shape's picture fill. An embed goes
 * into a content placeholder either by setting it on the placeholder or by adding it to the slide,
 * and on a blank slide it lands at the left edge. The size is capped separately on each axis at
 * 955 by 535, and a percent size or a missing one takes that cap. A placeholder with no box of its
 * own takes the master's box. Title placeholders and sites not on the allowed list are refused.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Show.Fields;
import com.zoho.common.URLProtos.URL.DomainName.AllowedDomains;
import com.zoho.shapes.NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject;
import com.zoho.shapes.NonVisualPropsProtos.NonVisualProps.EmbedFile.EmbedObject.VariableMap.Key.DefinedKey;
import com.zoho.shapes.ShapeProtos;
import org.junit.jupiter.api.Test;

/** An iframe from an allowed video site is embedded in a slide, with its thumbnail. */
class EmbedsTest extends StandInTest {

    /**
     * A 560 by 315 YouTube iframe with frameborder 0 and allowfullscreen, both within the size
     * cap.
     */
    static final String YOUTUBE = "<iframe src=\"https://www.youtube.com/embed/abc\" width=\"560\" height=\"315\""
            + " frameborder=\"0\" allowfullscreen></iframe>";
    /**
     * A 1200 by 600 Vimeo iframe with scrolling on, larger than the cap on both axes.
     */
    static final String VIMEO = "<iframe src=\"https://player.vimeo.com/video/42\" width=\"1200\" height=\"600\""
            + " scrolling=\"yes\"></iframe>";

    private static ShapeProtos.Shape content(Slide slide) throws Exception {
        // The embed shape is the first on the slide whose non-visual props hold an embed;
        // orElseThrow fails the test if there is none.
        return slide.getShapes().stream().filter(s -> s.getShapeBuilder().getNvOProps().getNvProps().hasEmbed())
                .findFirst().orElseThrow().getShapeBuilder().build();
    }

    private static boolean flag(EmbedObject embed, DefinedKey key) {
        // A flag is the boolean value of the variable with the given key; a missing variable
        // throws instead of reading as false.
        return embed.getVariablesList().stream().filter(v -> v.getKey().getDefined() == key)
                .findFirst().orElseThrow().getValue().getBooleanValue();
    }

    @Test
    void iframesAreEmbeddedInContentPlaceholdersAndOnBlankSlides() throws Exception {
        ZohoShow show = newShow();
        Slide viaPlaceHolder = new Slide(show, LayoutType.TITLE_CONTENT);
        PlaceHolder placeHolder = viaPlaceHolder.getPlaceHolder(Fields.ShapeField.PlaceHolderType.CONTENT, 0);
        placeHolder.setEmbedCode(new EmbedCode(YOUTUBE));
        viaPlaceHolder.updatePlaceHolder(placeHolder);
        Slide viaSlide = new Slide(show, LayoutType.TITLE_CONTENT);
        // Added to a TITLE_CONTENT slide, the embed still lands in the content placeholder, as the
        // type check on the second slide confirms.
        viaSlide.addEmbedObject(new EmbedCode(VIMEO));
        Slide blank = new Slide(show, LayoutType.BLANK);
        blank.addEmbedObject(new EmbedCode(YOUTUBE));
        for (Slide slide : new Slide[] {viaPlaceHolder, viaSlide, blank}) {
            show.addSlide(slide);
        }

        ShapeProtos.Shape youtube = content(show.getSlides().get(0));
        EmbedObject embed = youtube.getNvOProps().getNvProps().getEmbed().getEmbedObject();
        assertEquals(Fields.ShapeField.PlaceHolderType.CONTENT, youtube.getNvOProps().getNvProps().getPlaceHolder().getType());
        assertEquals(AllowedDomains.YOUTUBE_COM, embed.getUrl().getDomain().getMain());
        assertEquals("/embed/abc", embed.getUrl().getPath());
        assertEquals(560, embed.getDim().getWidth());
        assertEquals(315, embed.getDim().getHeight());
        assertFalse(flag(embed, DefinedKey.BORDER), "frameborder=0");
        assertTrue(flag(embed, DefinedKey.FULLSCREEN), "allowfullscreen");
        assertFalse(flag(embed, DefinedKey.SCROLLING));
        // The thumbnail address is built from the video id abc taken from the embed path.
        assertEquals("https://img.youtube.com/vi/abc/0.jpg", youtube.getProps().getFill().getPict().getValue().getUrl());
        // The placeholder keeps its own 880-wide box rather than taking the iframe's 560.
        assertEquals(880, youtube.getProps().getTransform().getDim().getWidth(), "the placeholder keeps its box");

        ShapeProtos.Shape vimeo = content(show.getSlides().get(1));
        embed = vimeo.getNvOProps().getNvProps().getEmbed().getEmbedObject();
        assertEquals(Fields.ShapeField.PlaceHolderType.CONTENT, vimeo.getNvOProps().getNvProps().getPlaceHolder().getType());
        assertEquals(AllowedDomains.VIMEO_COM, embed.getUrl().getDomain().getMain());
        assertEquals("player", embed.getUrl().getDomain().getSub());
        // The caps apply to each axis separately: 1200 becomes 955 and 600 becomes 535, so the
        // ratio is not kept.
        assertEquals(955, embed.getDim().getWidth(), "at most 955 wide");
        assertEquals(535, embed.getDim().getHeight(), "at most 535 high");
        assertTrue(flag(embed, DefinedKey.SCROLLING));
        assertFalse(flag(embed, DefinedKey.FULLSCREEN));

        ShapeProtos.Shape onBlank = content(show.getSlides().get(2));
        assertEquals(0, onBlank.getProps().getTransform().getPos().getLeft());
        assertEquals(Fields.FillField.FillType.PICT, onBlank.getProps().getFill().getType());
        String page = saveAndOpen(show);
        assertTrue(page.contains("main: YOUTUBE_COM") && page.contains("main: VIMEO_COM"), page);
    }

    @Test
    void aSharedYoutubeLinkAndItsFlagsAreReadAsMeant() throws Exception {
        Slide slide = new Slide(newShow(), LayoutType.BLANK);
        // Carries a query string and scrolling="no", so the video id must stop before the query
        // and scrolling must read as false.
        slide.addEmbedObject(new EmbedCode("<iframe src=\"https://www.youtube.com/embed/abcDEF?si=Q1w2&start=30\" width=\"560\""
                + " height=\"315\" frameborder=\"0\" scrolling=\"no\" allowtransparency=\"true\"></iframe>"));
        ShapeProtos.Shape shape = content(slide);
        // The thumbnail uses abcDEF alone, with the query string dropped.
        assertEquals("https://img.youtube.com/vi/abcDEF/0.jpg", shape.getProps().getFill().getPict().getValue().getUrl());
        EmbedObject embed = shape.getNvOProps().getNvProps().getEmbed().getEmbedObject();
        assertTrue(flag(embed, DefinedKey.TRANSPARENCY));
        assertFalse(flag(embed, DefinedKey.BORDER) || flag(embed, DefinedKey.SCROLLING) || flag(embed, DefinedKey.FULLSCREEN));

        // A size given in percent, or none at all, takes the largest size an embed may have.
        embed = new EmbedCode("<iframe src=\"https://www.youtube.com/embed/abc\" width=\"100%\"></iframe>").getEmbedBuilder().getEmbedObject();
        assertEquals(955, embed.getDim().getWidth());
        assertEquals(535, embed.getDim().getHeight());
    }

    @Test
    void anEmbedInALayoutWithoutItsOwnBoxTakesTheMastersBox() throws Exception {
        ZohoShow show = newShow();
        Master master = show.getMaster(0);
        Slide layout = master.getLayout(Fields.SlideField.LayoutType.OBJ);
        PlaceHolder placeHolder = layout.getPlaceHolder(Fields.ShapeField.PlaceHolderType.CONTENT, 0);
        // Clearing the transform leaves the layout's content placeholder without a box of its own.
        placeHolder.getPlaceHolder().getShapeBuilder().getPropsBuilder().clearTransform();
        placeHolder.setEmbedCode(new EmbedCode(YOUTUBE));
        layout.updatePlaceHolder(placeHolder);
        master.updateLayout(layout);
        ShapeProtos.Shape embedded = content(master.getLayout(Fields.SlideField.LayoutType.OBJ));
        // With no box of its own, the embed takes the master body's box, which starts 130 from the
        // top and is 880 wide.
        assertEquals(130, embedded.getProps().getTransform().getPos().getTop(), "the master body's box");
        assertEquals(880, embedded.getProps().getTransform().getDim().getWidth());
    }

    @Test
    void onlyContentPlaceholdersAndAllowedSitesTakeAnEmbed() throws Exception {
        Slide slide = new Slide(newShow(), LayoutType.TITLE_CONTENT);
        PlaceHolder title = slide.getPlaceHolder(Fields.ShapeField.PlaceHolderType.TITLE, 0);
        // A title placeholder refuses an embed; only content placeholders take one.
        assertThrows(Exception.class, () -> title.setEmbedCode(new EmbedCode(YOUTUBE)));
        // An iframe from a site not on the allowed list is refused when the EmbedCode is built.
        assertThrows(IllegalArgumentException.class,
                () -> new EmbedCode("<iframe src=\"https://video.example.com/v/1\" width=\"10\" height=\"10\"></iframe>"));
    }
}
