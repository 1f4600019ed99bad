/*
 * Checks the grouping of shapes, connectors and pictures: the group's box is computed from its
 * elements, its style, place and size can be set, and adding it to a slide takes the grouped
 * elements off the slide's top level. The box helper makes 100 x 50 shapes at a chosen corner, and
 * transform reads a group's proto transform, which every test uses to check place and size. The
 * tests also read a group back from the show and update it, check that grouping in a deck removes
 * only the grouped shapes, and check that tables, and elements already in another group, are
 * refused.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Show.Fields;
import com.zoho.shapes.TransformProtos;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Elements are grouped, the group styled, sized and placed, and stored in their stead. */
class GroupShapesTest extends StandInTest {

    /**
     * Every box is 100 wide and 50 high, so a group's extent follows from the corners alone; each
     * box passes 1 as the third setPosition argument.
     */
    private static Shape box(float left, float top) throws Exception {
        Shape shape = new Shape();
        shape.setDimension(100, 50);
        shape.setPosition(left, top, 1);
        return shape;
    }

    private static TransformProtos.Transform transform(GroupShape group) {
        return group.getGroupShape().getProps().getTransform();
    }

    @Test
    void elementsAreGroupedStyledAndStored() throws Exception {
        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.BLANK);
        Shape first = box(100, 100), second = box(300, 250);
        Connector link = new Connector(ConnectorType.LINE);
        // The connector runs from (200, 125) to (300, 250), inside the boxes' span, so adding it
        // to the group leaves the computed box unchanged.
        link.drawLine(new CoordinatePoint(200, 125), new CoordinatePoint(300, 250));
        slide.addShape(first);
        slide.addShape(second);
        slide.addConnector(link);
        GroupShape group = new GroupShape(new Element[] {first, second});
        group.addElement(link);
        // The group's box holds its elements: from (100, 100) to (400, 300).
        assertEquals(100, transform(group).getPos().getLeft());
        // The width is 400 - 100 = 300, the right edge being the second box's left of 300 plus its
        // width of 100; the height is 300 - 100 = 200 in the same way.
        assertEquals(300, transform(group).getDim().getWidth());
        assertEquals(200, transform(group).getDim().getHeight());
        group.setFill(new Fill(Fields.FillField.FillType.SOLID));
        Stroke stroke = new Stroke(Fields.StrokeField.StrokeType.SOLID);
        stroke.setWidth(4);
        group.setStroke(stroke);
        Shadow shadow = new Shadow(Fields.EffectsField.ShadowType.OUTER);
        shadow.setBlur(6);
        group.setShadow(shadow);
        Reflection reflection = new Reflection();
        reflection.setDistance(12);
        group.setReflection(reflection);
        // Place and size set after grouping override the computed box, while the stored group
        // keeps the child extent of 300 apart from the new width of 600.
        group.setPosition(50, 80, 3);
        group.setDimension(600, 400);
        // Adding the group takes its three elements off the slide's top level, which leaves a
        // single element.
        slide.addGroupShape(group);
        show.addSlide(slide);

        // The slide is read back from the show rather than from the local object, so the checks
        // cover what addSlide stored.
        Slide stored = show.getSlides().get(0);
        assertEquals(1, stored.getElements().size(), "the grouped elements leave the slide's top level");
        GroupShape read = stored.getGroupshapes().get(0);
        List<Element> elements = read.getElements();
        assertEquals(3, elements.size());
        // Elements keep the order in which they were grouped: the two shapes first and the
        // connector last.
        assertTrue(elements.get(0) instanceof Shape && elements.get(2) instanceof Connector);
        assertEquals(50, transform(read).getPos().getLeft());
        assertEquals(600, transform(read).getDim().getWidth());
        assertEquals(300, transform(read).getChDim().getWidth(), "the elements keep their own extent");
        assertEquals(Fields.FillField.FillType.SOLID, read.getFill().getType());
        assertEquals(4, read.getGroupShape().getProps().getStroke().getWidth());
        assertEquals(6, read.getShadow().getBlur());
        assertEquals(Fields.EffectsField.ShadowType.OUTER, read.getShadow().getShadow().getType());
        assertEquals(12, read.getReflection().getDistance());

        // The two new boxes at (10, 20) and (60, 20) span 60 + 100 - 10 = 150, the width checked
        // after the update, while the fill and shadow set earlier stay on the group.
        read.setElements(new Element[] {box(10, 20), box(60, 20)});
        read.setFlip(false, true);
        // The group is written back to the slide, and the slide back to the show, before a fresh
        // read is made from the show.
        stored.updateGroupshape(read);
        show.updateSlide(stored);
        GroupShape updated = show.getSlides().get(0).getGroupshapes().get(0);
        assertEquals(2, updated.getElements().size());
        assertEquals(150, transform(updated).getDim().getWidth());
        assertTrue(transform(updated).getFlipv());
        assertEquals(Fields.FillField.FillType.SOLID, updated.getFill().getType(), "new elements keep the group's style");
        assertEquals(6, updated.getShadow().getBlur());
        String page = saveAndOpen(show);
        // The saved page must contain the updated group's id, and the whole page is the failure
        // message.
        assertTrue(page.contains("id: \"" + updated.getGroupShape().getNvOProps().getNvDProps().getId() + "\""), page);

        stored.removeGroupShape(updated);
        assertTrue(stored.getGroupshapes().isEmpty());
    }

    @Test
    void aGroupedPictureKeepsItsOwnSizeAndPlace() throws Exception {
        Picture picture = new Picture(PicturesTest.png(12, 8));
        picture.setDimension(120, 80);
        picture.setPosition(600, 50, 1);
        GroupShape group = new GroupShape(new Element[] {box(100, 100), box(300, 250), picture});
        // Grouping leaves the picture's own transform as it was: a width of 120 and a left of 600
        // are read back after the group is built.
        TransformProtos.Transform own = picture.getPicture().getProps().getTransform();
        assertEquals(120, own.getDim().getWidth());
        assertEquals(600, own.getPos().getLeft());
        // The group's box runs from (100, 50) to (720, 300).
        assertEquals(50, transform(group).getPos().getTop());
        // 620 is the picture's right edge, 600 + 120, less the first box's left of 100, while the
        // picture's top of 50 sets the group's top.
        assertEquals(620, transform(group).getDim().getWidth());
    }

    @Test
    void groupingOnASlideInTheDeckRemovesJustTheGroupedShapes() throws Exception {
        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.BLANK);
        // x and y stay loose while a and b are grouped; the four boxes sit 100 apart on one row.
        Shape x = box(0, 0), a = box(100, 0), b = box(200, 0), y = box(300, 0);
        for (Shape shape : new Shape[] {x, a, b, y}) {
            slide.addShape(shape);
        }
        show.addSlide(slide);
        // The group is added after the slide is already in the show, so updateSlide is needed to
        // pass the change on.
        slide.addGroupShape(new GroupShape(new Element[] {a, b}));
        show.updateSlide(slide);

        Slide stored = StoredShow.of(saveAndOpen(show)).getSlides().get(0);
        List<Shape> shapes = stored.getShapes();
        // Only the two loose shapes remain at the top level, in their first order, compared by id.
        assertEquals(2, shapes.size());
        assertEquals(id(x), id(shapes.get(0)));
        assertEquals(id(y), id(shapes.get(1)));
        assertEquals(1, stored.getGroupshapes().size());
    }

    @Test
    void tablesAndElementsOfAnotherGroupAreNotGrouped() throws Exception {
        // A table cannot join a group: the constructor throws.
        assertThrows(Exception.class, () -> new GroupShape(new Element[] {box(0, 0), new Table(2, 2)}));
        Slide slide = new Slide(newShow(), LayoutType.BLANK);
        Shape shape = box(0, 0);
        Connector connector = new Connector(ConnectorType.LINE);
        slide.addGroupShape(new GroupShape(new Element[] {shape, connector}));
        // shape and connector already belong to the first group, so a new group holding either one
        // is refused when added, and the group count stays at 1.
        assertThrows(Exception.class, () -> slide.addGroupShape(new GroupShape(new Element[] {shape, box(200, 0)})));
        assertThrows(Exception.class, () -> slide.addGroupShape(new GroupShape(new Element[] {connector, box(200, 0)})));
        assertEquals(1, slide.getGroupshapes().size());
        // A shape on the slide, grouped with one of another group, stays where it was.
        Shape loose = box(400, 0);
        slide.addShape(loose);
        assertThrows(Exception.class, () -> slide.addGroupShape(new GroupShape(new Element[] {loose, shape})));
        // Compared by id, the slide's top-level shapes are still just the loose one, so the
        // refused add took nothing off the slide.
        assertEquals(List.of(id(loose)), slide.getShapes().stream().map(StandInTest::id).toList());
        assertEquals(1, slide.getGroupshapes().size());
    }
}
