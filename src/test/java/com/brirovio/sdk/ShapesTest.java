/*
 * Builds shapes on a slide with geometry, size, position, rotation, flip, fill, stroke, shadow and
 * reflection, reads their protos back from the slide, then updates, saves and removes them. The
 * other two tests put elements of several kinds on a slide and pass each one to updateElement
 * through moveAndUpdate. That helper snapshots the slide's shape nodes, moves the element and
 * requires that exactly one node changed, that it is of the element's kind and that it sits at the
 * new top. Index i in the slide builder's shape list is taken to match index i in getElements.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Show.Fields;
import com.zoho.shapes.PropertiesProtos;
import com.zoho.shapes.ShapeObjectProtos;
import com.zoho.shapes.TransformProtos;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Shapes on a slide, and updateElement for every kind of element. */
class ShapesTest extends StandInTest {

    @Test
    void addsStylesUpdatesAndRemovesShapes() throws Exception {
        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.BLANK);
        // setText makes an oval shape holding the text and puts it on the slide, so it comes first
        // in the order even though the other shapes are added later.
        Shape text = slide.setText("Hello shapes", Fields.GeometryField.PresetShapeGeometry.OVAL);
        Shape plain = new Shape();
        plain.setGeometry(Fields.GeometryField.PresetShapeGeometry.HEXAGON);
        Shape styled = new Shape(Fields.GeometryField.PresetShapeGeometry.DIAMOND);
        styled.setDimension(40, 30);
        // Read back as left 10 and top 20. The third argument is not checked.
        styled.setPosition(10, 20, 2);
        styled.setRotation(45);
        // Horizontal flip only, read back as fliph true and flipv false.
        styled.setFlip(true, false);
        Color red = new Color(ColorReference.CUSTOM);
        red.setCustomColor(java.awt.Color.RED);
        Fill fill = new Fill(Fields.FillField.FillType.SOLID);
        fill.setSolidColor(red);
        styled.setFill(fill);
        Stroke stroke = new Stroke(Fields.StrokeField.StrokeType.SOLID);
        stroke.setWidth(3);
        styled.setStroke(stroke);
        Shadow shadow = new Shadow(Fields.EffectsField.ShadowType.OUTER);
        shadow.setAngle(30);
        styled.setShadow(shadow);
        Reflection reflection = new Reflection();
        reflection.setDistance(5);
        styled.setReflection(reflection);
        slide.addShape(plain);
        slide.addShape(styled);

        List<Shape> shapes = slide.getShapes();
        // Shapes keep the order in which they reached the slide: the text shape, then plain, then
        // styled.
        assertEquals(List.of(id(text), id(plain), id(styled)), shapes.stream().map(ShapesTest::id).toList());
        assertEquals("Hello shapes", shapes.get(0).getText());
        assertEquals(Fields.GeometryField.PresetShapeGeometry.OVAL, props(shapes.get(0)).getGeom().getPreset().getType());
        assertEquals(Fields.GeometryField.PresetShapeGeometry.HEXAGON, props(shapes.get(1)).getGeom().getPreset().getType());
        PropertiesProtos.Properties onSlide = props(shapes.get(2));
        assertEquals(Fields.GeometryField.PresetShapeGeometry.DIAMOND, onSlide.getGeom().getPreset().getType());
        TransformProtos.Transform transform = onSlide.getTransform();
        assertEquals(List.of(40f, 30f, 10f, 20f), List.of(transform.getDim().getWidth(), transform.getDim().getHeight(),
                transform.getPos().getLeft(), transform.getPos().getTop()));
        assertEquals(45, transform.getRotate());
        assertTrue(transform.getFliph());
        assertFalse(transform.getFlipv());
        assertEquals(List.of(255, 0, 0), onSlide.getFill().getSolid().getColor().getRgbList());
        assertEquals(3f, onSlide.getStroke().getWidth());
        // Shadow and reflection are compared as whole built protos, not field by field.
        assertEquals(shadow.getShadow().build(), shapes.get(2).getShadow().getShadow().build());
        assertEquals(reflection.getReflection().build(), shapes.get(2).getReflection().getReflection().build());

        // The hexagon. Moving it to left 300 and updating must change index 1 and leave index 0's
        // text as it was.
        Shape moved = shapes.get(1);
        moved.setPosition(300, 200, 4);
        slide.updateShape(moved);
        assertEquals(300f, props(slide.getShapes().get(1)).getTransform().getPos().getLeft());
        assertEquals(text.getText(), slide.getShapes().get(0).getText(), "updateShape leaves the other shapes");

        show.addSlide(slide);
        // The stored page quotes the shape's text after "t:".
        assertTrue(saveAndOpen(show).contains("t: \"Hello shapes\""), "the shape's text is stored");

        // Removes one shape by object and one by index. Once styled is gone, index 0 is the text
        // shape, which leaves only plain.
        slide.removeShape(styled);
        slide.removeShapeObject(0);
        assertEquals(List.of(id(plain)), slide.getShapes().stream().map(ShapesTest::id).toList());
        // getElements agrees with getShapes once a single shape is left.
        assertEquals(1, slide.getElements().size());
    }

    @Test
    void updateElementChangesEachKindAndNoOtherNode() throws Exception {
        Slide slide = new Slide(newShow(), LayoutType.TITLE_CONTENT);
        Shape shape = new Shape();
        Picture picture = new Picture(PicturesTest.png(4, 3));
        Table table = new Table(2, 2);
        Connector connector = new Connector(ConnectorType.LINE);
        GroupShape group = new GroupShape(new Element[] {new Shape(), new Shape(Fields.GeometryField.PresetShapeGeometry.OVAL)});
        slide.addShape(shape);
        slide.addPicture(picture);
        slide.addTable(table);
        slide.addConnector(connector);
        slide.addGroupShape(group);

        // The expected kinds are in slide order, and the group appears as one GROUPSHAPE entry
        // with no entries for its two inner shapes.
        assertEquals(List.of(ShapeNodeType.SHAPE, ShapeNodeType.PICTURE, ShapeNodeType.SHAPE, ShapeNodeType.TABLE,
                ShapeNodeType.CONNECTOR, ShapeNodeType.GROUPSHAPE), slide.getElements().stream().map(Element::getType).toList());
        // Each element is moved in turn on the same slide. Because every snapshot includes the
        // nodes already moved, each check also proves that updating one element did not touch the
        // earlier ones again.
        for (Element element : new Element[] {shape, picture, table, connector, group}) {
            moveAndUpdate(slide, element);
        }
    }

    @Test
    void updateElementChangesChartAndTableApart() throws Exception {
        Slide slide = new Slide(newShow(), LayoutType.TITLE_CONTENT);
        // A bar chart with two categories and one series of two values.
        Chart chart = new Chart(Fields.ChartField.ChartType.BAR, new String[] {"North", "South"},
                new Series[] {new Series("Sales", new float[] {3, 5})});
        Table table = new Table(2, 2);
        slide.addChart(chart);
        slide.addTable(table);
        // The table is moved first, then the chart, so each update runs with the other element
        // present and requires it to stay unchanged.
        moveAndUpdate(slide, table);
        moveAndUpdate(slide, chart);
    }

    /** Moves the element, passes it to updateElement, and finds the move on its own node only. */
    private static void moveAndUpdate(Slide slide, Element element) {
        // A copy of the nodes before the move, compared node by node afterwards.
        List<ShapeObjectProtos.ShapeObject> before = new ArrayList<>(slide.getSlideBuilder().getShapesList());
        // Top 22 is the value checked below. Left 11 and the third argument are not checked.
        element.setPosition(11, 22, 9);
        slide.updateElement(element);
        List<ShapeObjectProtos.ShapeObject> after = slide.getSlideBuilder().getShapesList();
        // updateElement must replace a node in place, without adding or dropping any.
        assertEquals(before.size(), after.size());
        int moved = 0;
        for (int i = 0; i < after.size(); i++) {
            if (!after.get(i).equals(before.get(i))) {
                moved++;
                // The changed node must be of the element's own kind at the same index in
                // getElements.
                assertEquals(element.getType(), slide.getElements().get(i).getType());
                assertEquals(22f, transform(after.get(i)).getPos().getTop(), element.getType() + " moved");
            }
        }
        // Exactly one node may differ. Zero would mean the update was lost, and more would mean
        // another node was touched.
        assertEquals(1, moved, element.getType() + " alone changed");
    }

    /**
     * Reads the transform from whichever props the node type holds. Any type not listed, group
     * shapes included, is read as a group shape.
     */
    private static TransformProtos.Transform transform(ShapeObjectProtos.ShapeObject node) {
        switch (node.getType()) {
            case SHAPE: return node.getShape().getProps().getTransform();
            case PICTURE: return node.getPicture().getProps().getTransform();
            case GRAPHICFRAME: return node.getGraphicframe().getProps().getTransform();
            case CONNECTOR: return node.getConnector().getProps().getTransform();
            default: return node.getGroupshape().getProps().getTransform();
        }
    }

    /**
     * The shape's props from its builder, which is where geometry, transform, fill and stroke are
     * read.
     */
    private static PropertiesProtos.Properties props(Shape shape) {
        return shape.getShapeBuilder().getProps();
    }
}
