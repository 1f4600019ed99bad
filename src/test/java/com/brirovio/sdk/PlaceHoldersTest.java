/*
 * Checks that a slide's placeholders, taken from its layout, can be filled with text, portion
 * properties, paragraphs, a picture, a table, an embed or a chart while the slide keeps one
 * element per placeholder slot. types lists the placeholder type of each element in slide order,
 * reading it from the picture, graphic frame or shape part according to the element's type.
 * contentSlide builds a title-and-content slide, runs a Fill step on its content placeholder,
 * writes the placeholder back with updatePlaceHolder, and asserts that the slide still holds
 * exactly TITLE then CONTENT. The other tests cover title-slide text, empty text bodies and empty
 * paragraphs, and a placeholder shape added to a slide.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Show.Fields;
import Show.Fields.ShapeField.PlaceHolderType;
import com.zoho.shapes.ShapeObjectProtos;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

/** A slide's placeholders are filled with text, a picture, a chart, a table or an embed. */
class PlaceHoldersTest extends StandInTest {

    /** The placeholder type of each element on the slide, in slide order. */
    private static List<PlaceHolderType> types(Slide slide) {
        return slide.getSlideBuilder().getShapesList().stream().map(PlaceHoldersTest::type).collect(Collectors.toList());
    }

    /**
     * The placeholder type sits in a different part for each element type: pictures and graphic
     * frames have their own part, and every other type is read as a shape.
     */
    private static PlaceHolderType type(ShapeObjectProtos.ShapeObject shape) {
        switch (shape.getType()) {
            case PICTURE: return shape.getPicture().getNvOProps().getNvProps().getPlaceHolder().getType();
            case GRAPHICFRAME: return shape.getGraphicframe().getNvOProps().getNvProps().getPlaceHolder().getType();
            default: return shape.getShape().getNvOProps().getNvProps().getPlaceHolder().getType();
        }
    }

    private static String text(Slide slide, PlaceHolderType type, int paragraph) throws Exception {
        // Reads the given paragraph of the first placeholder of that type; index 0 is the only
        // placeholder of a type on these layouts.
        return slide.getPlaceHolder(type, 0).getParagraphs().get(paragraph).getText();
    }

    /** The content placeholder of a new title-and-content slide, filled by the given step. */
    private interface Fill {
        /**
         * Declared instead of Consumer so that a fill step can throw checked exceptions.
         */
        void into(PlaceHolder content) throws Exception;
    }

    private static Slide contentSlide(ZohoShow show, Fill fill) throws Exception {
        Slide slide = new Slide(show, LayoutType.TITLE_CONTENT);
        PlaceHolder content = slide.getPlaceHolder(PlaceHolderType.CONTENT, 0);
        fill.into(content);
        // updatePlaceHolder writes the filled placeholder back into the slide, after which it must
        // still be the second element, following TITLE.
        slide.updatePlaceHolder(content);
        assertEquals(List.of(PlaceHolderType.TITLE, PlaceHolderType.CONTENT), types(slide));
        return slide;
    }

    @Test
    void textParagraphsAndPortionPropsFillTheTitleSlide() throws Exception {
        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.TITLE);
        PlaceHolder title = slide.getPlaceHolder(PlaceHolderType.TITLE, 0);
        title.setText("Quarterly report");
        PortionProperties bold = new PortionProperties();
        bold.bold(true);
        bold.setFontSize(40);
        // Text is set first and the portion properties after it, and both are read back from the
        // stored title.
        title.setPortionProps(bold);
        slide.updatePlaceHolder(title);

        PlaceHolder subtitle = slide.getPlaceHolder(PlaceHolderType.SUBTITLE, 0);
        for (String line : new String[] {"First", "Second"}) {
            Paragraph paragraph = new Paragraph();
            paragraph.setText(line);
            // Both paragraphs go into the subtitle, and the stored count of 2 shows that no empty
            // paragraph is kept ahead of them.
            subtitle.addParagraph(paragraph);
        }
        Paragraph second = subtitle.getParagraphs().get(1);
        second.setText("Second, changed");
        // A paragraph taken from getParagraphs is changed and handed back with updateParagraph,
        // which replaces index 1 and leaves the first paragraph as it was.
        subtitle.updateParagraph(second);
        slide.updatePlaceHolder(subtitle);
        show.addSlide(slide);

        Slide stored = show.getSlides().get(0);
        assertEquals(List.of(PlaceHolderType.TITLE, PlaceHolderType.SUBTITLE), types(stored));
        assertEquals("Quarterly report", text(stored, PlaceHolderType.TITLE, 0));
        PortionProperties props = stored.getPlaceHolder(PlaceHolderType.TITLE, 0).getPortionProps();
        assertTrue(props.isBold());
        assertEquals(40, props.getFontSize());
        assertEquals(2, stored.getPlaceHolder(PlaceHolderType.SUBTITLE, 0).getParagraphs().size());
        assertEquals("First", text(stored, PlaceHolderType.SUBTITLE, 0));
        assertEquals("Second, changed", text(stored, PlaceHolderType.SUBTITLE, 1));
        assertEquals(1, stored.getPlaceHolders().stream().filter(p -> p.getType() == PlaceHolderType.SUBTITLE).count());
        // Asking for a second TITLE, or for a CONTENT placeholder the title layout lacks, throws.
        assertThrows(Exception.class, () -> stored.getPlaceHolder(PlaceHolderType.TITLE, 1));
        assertThrows(Exception.class, () -> stored.getPlaceHolder(PlaceHolderType.CONTENT, 0));
    }

    @Test
    void emptyTextBodiesTakeTextPortionPropsAndParagraphs() throws Exception {
        PortionProperties bold = new PortionProperties();
        bold.bold(true);
        Shape shape = new Shape(PlaceHolderType.TITLE);
        shape.setText("Shape title");
        // A shape made with a placeholder type takes text and portion properties even though it
        // starts with an empty text body.
        assertEquals("Shape title", shape.getText());
        shape = new Shape(PlaceHolderType.SUBTITLE);
        shape.setPortionProps(bold);
        assertTrue(shape.getPortionProps().isBold());

        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.TITLE);
        List<PlaceHolderType> before = types(slide);
        slide.addShape(new Shape(PlaceHolderType.TITLE));
        assertEquals(before, types(slide), "an empty placeholder shape fills its slot");

        // The layout's own placeholders hold no text body.
        Master master = show.getMasters().get(0);
        Slide layout = master.getLayout(Fields.SlideField.LayoutType.TITLE);
        PlaceHolder title = layout.getPlaceHolder(PlaceHolderType.TITLE, 0);
        title.setText("Layout title");
        // On the layout placeholder, setText creates the first paragraph, which holds the text.
        assertEquals("Layout title", title.getParagraphs().get(0).getText());
        PlaceHolder subtitle = layout.getPlaceHolder(PlaceHolderType.SUBTITLE, 0);
        subtitle.setPortionProps(bold);
        assertTrue(subtitle.getPortionProps().isBold());

        // A lone paragraph without portions is an empty prompt, in a placeholder, a cell, a
        // shape and a text box alike.
        Paragraph text = new Paragraph();
        text.setText("After the empty one");
        subtitle = layout.getPlaceHolder(PlaceHolderType.SUBTITLE, 0);
        subtitle.addParagraph(new Paragraph());
        subtitle.addParagraph(text);
        // The empty paragraph added first is dropped once a paragraph with text follows, which
        // leaves only the text.
        assertEquals(List.of("After the empty one"), subtitle.getParagraphs().stream().map(Paragraph::getText).toList());
        TableCell cell = new Table(2, 2).getCell(0, 0);
        cell.setParagraph(new Paragraph());
        // Cell (0, 0) behaves the same when it is started with setParagraph instead of
        // addParagraph.
        cell.addParagraph(text);
        assertEquals(List.of("After the empty one"), cell.getParagraphs().stream().map(Paragraph::getText).toList());
        shape.addParagraph(new Paragraph());
        shape.addParagraph(text);
        assertEquals(List.of("After the empty one"), shape.getParagraphs().stream().map(Paragraph::getText).toList());
        TextBox box = new TextBox();
        box.addParagraph(new Paragraph());
        box.addParagraph(new Paragraph());
        // Two empty paragraphs in a row are both dropped, and addParagraphs with an array acts
        // like single adds.
        box.addParagraphs(new Paragraph[] {text});
        assertEquals(List.of("After the empty one"), box.getParagraphs().stream().map(Paragraph::getText).toList());
    }

    @Test
    void placeHolderShapeFillsTheLayoutsPlaceHolder() throws Exception {
        ZohoShow show = newShow();
        // Both layouts have one TITLE slot, so on each the added title shape must fill it instead
        // of adding an element.
        for (LayoutType layout : new LayoutType[] {LayoutType.TITLE, LayoutType.TITLE_CONTENT}) {
            Slide slide = new Slide(show, layout);
            List<PlaceHolderType> before = types(slide);
            Shape title = new Shape(PlaceHolderType.TITLE);
            Paragraph paragraph = new Paragraph();
            paragraph.setText("Added title");
            title.addParagraph(paragraph);
            slide.addShape(title);
            assertEquals(before, types(slide), "one placeholder of each type");
            assertEquals("Added title", text(slide, PlaceHolderType.TITLE, 0));
            // The layout's position stays with the filled placeholder.
            assertTrue(slide.getSlideBuilder().getShapes(0).getShape().getProps().getTransform().hasPos());
        }
    }

    @Test
    void pictureTableAndEmbedFillTheContentPlaceHolder() throws Exception {
        ZohoShow show = newShow();
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Picture picture = new Picture(png.toByteArray());
        Slide pictureSlide = contentSlide(show, content -> content.setPicture(picture));
        ShapeObjectProtos.ShapeObject stored = pictureSlide.getSlideBuilder().getShapes(1);
        // The stored picture is the second element, after the title, and keeps the value id of the
        // picture object passed in.
        assertEquals(picture.getPicture().getValue().getId(), stored.getPicture().getValue().getId());
        assertTrue(stored.getPicture().getProps().getTransform().hasDim(), "the picture takes the placeholder's box");

        Table table = new Table(2, 3);
        Slide tableSlide = contentSlide(show, content -> content.setTable(table));
        assertEquals(1, tableSlide.getTables().size());
        // Table(2, 3) gives a grid of 3 columns, so the second constructor argument is the column
        // count.
        assertEquals(3, tableSlide.getSlideBuilder().getShapes(1).getGraphicframe().getObj().getTable().getGrid().getColCount());

        Slide embedSlide = contentSlide(show, content -> content.setEmbedCode(new EmbedCode(
                "<iframe src=\"https://www.youtube.com/embed/abc\" width=\"560\" height=\"315\"></iframe>")));
        ShapeObjectProtos.ShapeObject embed = embedSlide.getSlideBuilder().getShapes(1);
        assertTrue(embed.getShape().getNvOProps().getNvProps().hasEmbed());
        // For a YouTube embed, the shape is given a picture fill whose URL is built from the video
        // id in the embed's src.
        assertEquals("https://img.youtube.com/vi/abc/0.jpg", embed.getShape().getProps().getFill().getPict().getValue().getUrl());
        // A TITLE placeholder refuses an embed and throws.
        assertThrows(Exception.class, () -> embedSlide.getPlaceHolder(PlaceHolderType.TITLE, 0).setEmbedCode(new EmbedCode(
                "<iframe src=\"https://player.vimeo.com/video/1\" width=\"560\" height=\"315\"></iframe>")));
    }

    @Test
    void chartFillsTheContentPlaceHolder() throws Exception {
        ZohoShow show = newShow();
        // A bar chart with two category labels and one series of two values, so getNoOfCategories
        // must report 2.
        Chart chart = new Chart(Fields.ChartField.ChartType.BAR, new String[] {"2024", "2025"}, new Series[] {new Series("Sales", new float[] {3, 5})});
        Slide slide = contentSlide(show, content -> content.setChart(chart));
        assertEquals(1, slide.getCharts().size());
        assertEquals(2, slide.getCharts().get(0).getNoOfCategories());
    }
}
