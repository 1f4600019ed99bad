/*
 * Checks that fills, colours, strokes, shadows, reflections and a picture background set through
 * the SDK survive a save and reopen, and that mismatched fill and colour calls throw. The first
 * test builds three shapes and a picture background on one blank slide and adds the slide to the
 * show. It then saves the show with saveAndOpen, reads a show back from the returned page with
 * StoredShow.of, and compares each stored value with what was set. The second test needs no show,
 * and the rgb helper builds the custom colours both tests use.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Show.Fields.EffectsField.ShadowType;
import Show.Fields.FillField.FillType;
import Show.Fields.FillField.GradientFillType;
import Show.Fields.StrokeField.StrokeType;
import com.zoho.common.RelationshipProtos.Relationship;
import com.zoho.shapes.ColorProtos;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Fills, colours, strokes and effects on shapes, and a slide's background, as stored. */
class FillsTest extends StandInTest {

    /**
     * Uses the CUSTOM reference because a theme colour such as ACCENT1 refuses a custom RGB value,
     * as colourAndFillRules expects.
     */
    private static Color rgb(int r, int g, int b) throws Exception {
        Color color = new Color(ColorReference.CUSTOM);
        color.setCustomColor(new java.awt.Color(r, g, b));
        return color;
    }

    @Test
    void fillsAndBackgroundReachTheStoredSlide(@TempDir Path dir) throws Exception {
        // Writes a real 8 x 6 PNG into the temporary directory, all pixels zero and so black, so
        // that the picture fill has an existing file to read.
        File png = dir.resolve("sky.png").toFile();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.BLANK);
        Fill background = new Fill(FillType.PICT);
        background.setPictureFill(new PictureFill(png));
        slide.setBgFill(background);
        // Read back from the in-memory slide before saving, so this check covers the object, not
        // the stored document.
        assertEquals(FillType.PICT, slide.getBgFill().getType());

        Shape solid = new Shape();
        Fill teal = new Fill(FillType.SOLID);
        teal.setSolidColor(rgb(0, 128, 128));
        solid.setFill(teal);
        Stroke stroke = new Stroke(StrokeType.SOLID);
        stroke.setWidth(3);
        Fill accent = new Fill(FillType.SOLID);
        accent.setSolidColor(new Color(ColorReference.ACCENT2));
        stroke.setFill(accent);
        solid.setStroke(stroke);
        Shadow shadow = new Shadow(ShadowType.OUTER);
        shadow.setDistance(8);
        solid.setShadow(shadow);
        Reflection reflection = new Reflection();
        // The assertion further down expects the stored size 0.4, so the reflection size is given
        // here as a percentage: 40 becomes 40 / 100.
        reflection.setSize(40);
        solid.setReflection(reflection);
        Shape gradient = new Shape();
        Fill stops = new Fill(FillType.GRADIENT);
        // An angular gradient from the ACCENT5 theme colour at position 0 to custom yellow (255,
        // 255, 0) at position 1, so theme and custom colours are mixed in one gradient.
        GradientFill fade = new GradientFill(GradientFillType.ANGULAR, new GradientStop[] {
                new GradientStop(new Color(ColorReference.ACCENT5), 0f), new GradientStop(rgb(255, 255, 0), 1f)});
        fade.setRotateAngle(45);
        stops.setGradientFill(fade);
        gradient.setFill(stops);
        Shape web = new Shape();
        Fill linked = new Fill(FillType.PICT);
        // A picture fill given by URL instead of a file; further down, the stored fill must return
        // the same URL.
        linked.setPictureFill(new PictureFill("https://example.com/logo.png"));
        web.setFill(linked);
        // The order of adding matters: the stored shapes are read back by index, with 0 solid, 1
        // gradient and 2 web.
        slide.addShape(solid);
        slide.addShape(gradient);
        slide.addShape(web);
        show.addSlide(slide);

        // The page is the saved document as text and is also searched for zip entries; everything
        // below reads the reopened show, not the objects built above.
        String page = saveAndOpen(show);
        ZohoShow reopened = StoredShow.of(page);
        Slide stored = reopened.getSlides().get(0);
        // The background's picture fill holds only a relationship id, which is then looked up
        // among the document's pictures.
        String pictureId = stored.getBgFill().getPictureFill().getPictureFill().getValue().getId();
        List<Relationship> pictures = reopened.getDocData().getDoc().getPicturesList();
        // k is the index of that id in the picture list, or -1 if it is absent; with the
        // background as the only picture, k is 0 and the expected entry is
        // document/<key>_image0.png followed by a space.
        int k = pictures.stream().map(Relationship::getId).toList().indexOf(pictureId);
        assertTrue(k >= 0, "the background picture is a picture of the document");
        assertTrue(page.contains("document/" + pictures.get(k).getKey() + "_image" + k + ".png "), "its image is in the zip");

        List<Shape> shapes = stored.getShapes();
        Fill storedTeal = shapes.get(0).getFill();
        assertEquals(FillType.SOLID, storedTeal.getType());
        // The channels come back in red, green, blue order, here 0, 128, 128 as set.
        assertEquals(List.of(0, 128, 128), storedTeal.getSolidColor().getColor().getRgbList());
        assertEquals(3f, shapes.get(0).getStroke().getWidth());
        // ACCENT2, set through the SDK's ColorReference, is stored as the proto reference A2, and
        // ACCENT5 likewise becomes A5 further down.
        assertEquals(ColorProtos.Color.ColorReference.A2, shapes.get(0).getStroke().getFill().getSolidColor().getColor().getType());
        assertEquals(ShadowType.OUTER, shapes.get(0).getShadow().getShadow().getType());
        assertEquals(8f, shapes.get(0).getShadow().getDistance());
        assertEquals(0.4f, shapes.get(0).getReflection().getSize());
        GradientFill storedFade = shapes.get(1).getFill().getGradientFill();
        assertEquals(45, storedFade.getRotateAngle());
        List<GradientStop> storedStops = storedFade.getGradientStops();
        assertEquals(ColorProtos.Color.ColorReference.A5, storedStops.get(0).getGradientStop().getColor().getType());
        assertEquals(List.of(255, 255, 0), storedStops.get(1).getGradientStop().getColor().getRgbList());
        assertEquals(1f, storedStops.get(1).getGradientStop().getPosition());
        assertEquals("https://example.com/logo.png", shapes.get(2).getFill().getPictureFill().getPictureFill().getValue().getUrl());
    }

    @Test
    void colourAndFillRules() throws Exception {
        Color color = rgb(255, 0, 0);
        // Setting a custom colour a second time replaces the first, so red (255, 0, 0) becomes
        // blue (0, 0, 255).
        color.setCustomColor(java.awt.Color.BLUE);
        assertEquals(List.of(0, 0, 255), color.getColor().getRgbList(), "a new colour replaces the old one");
        assertThrows(Exception.class, () -> new Color(ColorReference.ACCENT1).setCustomColor(java.awt.Color.RED));
        // Each setter or getter must match the fill's type: a SOLID fill takes no gradient or
        // picture, a stroke takes no GRADIENT fill, and a GRADIENT fill has no solid colour to
        // return.
        assertThrows(Exception.class, () -> new Fill(FillType.SOLID).setGradientFill(new Fill(FillType.GRADIENT).getGradientFill()));
        assertThrows(Exception.class, () -> new Fill(FillType.SOLID).setPictureFill(new PictureFill("https://example.com/a.png")));
        assertThrows(Exception.class, () -> new Stroke(StrokeType.SOLID).setFill(new Fill(FillType.GRADIENT)));
        assertThrows(Exception.class, () -> new Fill(FillType.GRADIENT).getSolidColor());
    }
}
