/*
 * Checks that each SDK LayoutType makes a slide whose stored layout name and placeholder types
 * match a table of expected values, and that the master slide is kept apart from the layouts. One
 * test walks the table and builds a slide per row, and the other hands the master slide to
 * updateLayout and checks that no layout is replaced.
 */
package com.brirovio.sdk;

import static Show.Fields.ShapeField.PlaceHolderType.CONTENT;
import static Show.Fields.ShapeField.PlaceHolderType.PICT;
import static Show.Fields.ShapeField.PlaceHolderType.SUBTITLE;
import static Show.Fields.ShapeField.PlaceHolderType.TITLE;
import static Show.Fields.ShapeField.PlaceHolderType.TXT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Show.Fields;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/** A new slide made from a layout holds exactly that layout's placeholders. */
class LayoutsTest extends StandInTest {

    @Test
    void eachLayoutGivesItsPlaceholders() throws Exception {
        // Each row holds the SDK LayoutType, the name of the matching Fields layout type, which
        // can differ (TITLE_CONTENT is OBJ), and the placeholder types the slide should hold.
        Object[][] expected = {
                {LayoutType.TITLE, "TITLE", List.of(TITLE, SUBTITLE)},
                {LayoutType.TITLE_CONTENT, "OBJ", List.of(TITLE, CONTENT)},
                {LayoutType.SEC_HEADER, "SEC_HEADER", List.of(TITLE, TXT)},
                {LayoutType.TWO_CONTENT, "TWO_OBJ", List.of(TITLE, CONTENT, CONTENT)},
                {LayoutType.TWO_OBJ_TWO_TXT, "TWO_OBJ_TWO_TXT", List.of(TITLE, TXT, TXT, CONTENT, CONTENT)},
                {LayoutType.TITLE_ONLY, "TITLE_ONLY", List.of(TITLE)},
                {LayoutType.BLANK, "BLANK", List.of()},
                {LayoutType.CONTENT_WITH_CAPTION, "OBJ_TXT", List.of(TITLE, CONTENT, TXT)},
                {LayoutType.PICTURE_WITH_CAPTION, "PIC_TXT", List.of(TITLE, PICT, TXT)},
                {LayoutType.TITLE_THREE_PICT_TXT, "TITLE_THREE_PICT_TXT", List.of(TITLE, PICT, PICT, PICT, TXT, TXT, TXT)},
                {LayoutType.TITLE_FOUR_PICT, "TITLE_FOUR_PICT", List.of(TITLE, PICT, PICT, PICT, PICT)}};
        ZohoShow show = newShow();
        // Fails when a LayoutType has no row here, which keeps the table in step with the enum.
        assertEquals(LayoutType.values().length, expected.length);
        for (Object[] row : expected) {
            Slide slide = new Slide(show, (LayoutType) row[0]);
            assertEquals(Fields.SlideField.LayoutType.valueOf((String) row[1]), slide.getLayoutType());
            assertFalse(slide.isLayout(), "a slide laid out from a layout is no layout itself");
            assertFalse(slide.isMaster());
            // Both lists are sorted before comparing, so the order of placeholders is not checked
            // but the count of each type is, such as the two CONTENT of TWO_CONTENT.
            List<Fields.ShapeField.PlaceHolderType> types = slide.getPlaceHolders().stream()
                    .map(PlaceHolder::getType).sorted().collect(Collectors.toList());
            List<?> wanted = ((List<?>) row[2]).stream().sorted().collect(Collectors.toList());
            assertEquals(wanted, types, row[0] + " holds its layout's placeholders");
            assertEquals(960f, slide.getSlideBuilder().getSlideSetup().getSize().getWidth(), "sized as the theme");
        }
    }

    @Test
    void masterSlideIsNoLayout() throws Exception {
        Master master = newShow().getMaster(0);
        Slide masterSlide = master.getMasterSlide();
        assertTrue(masterSlide.isMaster());
        assertFalse(masterSlide.isLayout());
        // The master slide has no layout type at all: the getter returns null.
        assertNull(masterSlide.getLayoutType());
        // Handing the master slide to updateLayout must not overwrite any layout, so the BLANK
        // layout read afterwards is still not a master.
        master.updateLayout(masterSlide);
        assertFalse(master.getLayout(Fields.SlideField.LayoutType.BLANK).isMaster(), "no layout is replaced by the master");
    }
}
