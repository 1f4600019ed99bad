/*
 * Adds three slides and checks the deck's slide relationships and slide order list after
 * reordering, removal, saving and a placeholder edit. The order helper asserts that the two lists
 * agree before returning them, so every order check also checks that agreement. As the assertions
 * show, reOrderSlide swaps the moved slide with the one at the target position, while getSlides
 * keeps the order in which the slides were added rather than the deck order.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.protobuf.TextFormat;
import com.zoho.common.RelationshipProtos;
import com.zoho.show.DocumentProtos;
import com.zoho.show.datahandler.DocumentDataProtos;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/** The deck's slides are added, read, updated, removed and reordered. */
class SlidesTest extends StandInTest {

    private static String id(Slide slide) {
        return slide.getSlideBuilder().getData().getId();
    }

    private static List<String> ids(List<Slide> slides) {
        return slides.stream().map(SlidesTest::id).collect(Collectors.toList());
    }

    /** The slide ids in the document's slide order, after checking that its relationships agree. */
    private static List<String> order(DocumentProtos.Document doc) {
        // Ids of the slide relationships, in the document's order.
        List<String> rels = doc.getSlidesList().stream().map(RelationshipProtos.Relationship::getId).collect(Collectors.toList());
        assertEquals(rels, doc.getSlideOrder().getSlideIdsList(), "relationships and slide order agree");
        return rels;
    }

    private static List<Slide> threeSlides(ZohoShow show) throws Exception {
        // Added in list order, so the deck starts as title, title-content, blank.
        List<Slide> slides = List.of(new Slide(show, LayoutType.TITLE), new Slide(show, LayoutType.TITLE_CONTENT), new Slide(show, LayoutType.BLANK));
        for (Slide slide : slides) {
            show.addSlide(slide);
        }
        return slides;
    }

    @Test
    void reOrderSwapsTheSlidesAndTheSavedDeckKeepsTheOrder() throws Exception {
        ZohoShow show = newShow();
        List<Slide> slides = threeSlides(show);
        assertEquals(ids(slides), order(show.getDocData().getDoc()));

        // Moving the third slide to position 0 swaps it with the first, giving the order 2, 1, 0
        // rather than the shift 2, 0, 1.
        show.reOrderSlide(slides.get(2), 0);
        List<String> swapped = List.of(id(slides.get(2)), id(slides.get(1)), id(slides.get(0)));
        assertEquals(swapped, order(show.getDocData().getDoc()));

        String page = saveAndOpen(show);
        DocumentDataProtos.DocumentData.Builder saved = DocumentDataProtos.DocumentData.newBuilder();
        // The page holds the document in protobuf text format followed by an "images:" section,
        // which is cut off before parsing.
        TextFormat.merge(page.substring(0, page.indexOf("\nimages:")), saved);
        assertEquals(swapped, order(saved.getDoc()));
        // The master's layouts are listed in the order of the document's layout keys.
        List<String> layoutKeys = saved.getDoc().getLayouts(0).getKeysList().stream().map(RelationshipProtos.Relationship::getId).collect(Collectors.toList());
        // Only the first layout entry and the first master are checked.
        assertEquals(layoutKeys, saved.getDoc().getSlideOrder().getMasterSlides(0).getLayoutIdsList());
    }

    @Test
    void removedSlideLeavesTheOrderAndTheOthersStillSwap() throws Exception {
        ZohoShow show = newShow();
        List<Slide> slides = threeSlides(show);
        show.reOrderSlide(slides.get(2), 0);

        // After the swap the deck is 2, 1, 0, and removing slide 1 leaves 2, 0.
        show.removeSlide(slides.get(1));
        assertEquals(List.of(id(slides.get(2)), id(slides.get(0))), order(show.getDocData().getDoc()));
        // getSlides still lists the slides in the order they were added, not in the deck order.
        assertEquals(List.of(id(slides.get(0)), id(slides.get(2))), ids(show.getSlides()));
        // A slide that is no longer in the deck cannot be moved.
        assertThrows(IndexOutOfBoundsException.class, () -> show.reOrderSlide(slides.get(1), 0));

        // Slide 0 sits at position 1, so moving it to 0 swaps it with slide 2, and moving it back
        // to 1 swaps them again.
        show.reOrderSlide(slides.get(0), 0);
        assertEquals(List.of(id(slides.get(0)), id(slides.get(2))), order(show.getDocData().getDoc()));
        show.reOrderSlide(slides.get(0), 1);
        assertEquals(List.of(id(slides.get(2)), id(slides.get(0))), order(show.getDocData().getDoc()));
    }

    @Test
    void updateSlideStoresTheChangedSlide() throws Exception {
        ZohoShow show = newShow();
        threeSlides(show);
        Slide title = show.getSlides().get(0);
        PlaceHolder placeHolder = title.getPlaceHolder(Show.Fields.ShapeField.PlaceHolderType.TITLE, 0);
        placeHolder.setText("Agenda");
        // The placeholder edit is written into the slide and then the slide into the show. The
        // assertion reads it back through a fresh getSlides call.
        title.updatePlaceHolder(placeHolder);
        show.updateSlide(title);
        assertEquals("Agenda", show.getSlides().get(0).getPlaceHolder(Show.Fields.ShapeField.PlaceHolderType.TITLE, 0).getParagraphs().get(0).getText());
    }
}
