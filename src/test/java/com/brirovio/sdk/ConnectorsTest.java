/*
 * Checks how connectors are drawn, given end markers, placed on a slide, updated, removed and
 * saved. A line drawn between two points takes the box those points span, with a horizontal or
 * vertical flip set on each axis along which the end lies before the start. An elbow placed by
 * position and end point takes its size from the distance between them. The stored slide is read
 * back, changed and written again, and the saved page text is searched for the remaining
 * connector.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Show.Fields;
import com.zoho.shapes.ConnectorProtos;
import com.zoho.shapes.TransformProtos;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Connectors are drawn between points, given end markers, placed and stored. */
class ConnectorsTest extends StandInTest {

    private static TransformProtos.Transform transform(Connector connector) {
        return connector.getConnector().getProps().getTransform();
    }

    @Test
    void connectorsAreDrawnStyledAndStored() throws Exception {
        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.BLANK);
        Connector line = new Connector(ConnectorType.LINE);
        // From (100, 50) to (300, 150): left 100, top 50, width 200, height 100, no flip.
        line.drawLine(new CoordinatePoint(100, 50), new CoordinatePoint(300, 150));
        // Only the tail is set to NONE; the head keeps its default, which is read back as CLASSIC.
        line.setTailEnd(new Marker(Fields.StrokeField.MarkerType.NONE));
        Connector elbow = new Connector(ConnectorType.ELBOW);
        elbow.setPosition(400, 200, 2);
        // Starting at (400, 200) and ending at (550, 260), the elbow is 150 wide and 60 high.
        elbow.setEnd(new CoordinatePoint(550, 260));
        elbow.setRotation(90);
        elbow.setFlip(true, false);
        elbow.setHeadEnd(new Marker(Fields.StrokeField.MarkerType.NONE));
        Connector curved = new Connector(ConnectorType.CURVED);
        // The curved connector gets its size directly rather than from two points.
        curved.setDimension(80, 40);
        for (Connector connector : new Connector[] {line, elbow, curved}) {
            slide.addConnector(connector);
        }
        show.addSlide(slide);

        // The connectors are read from the slide stored in the show, not from the local objects.
        Slide stored = show.getSlides().get(0);
        List<Connector> connectors = stored.getConnectors();
        assertEquals(3, connectors.size());
        Connector readLine = connectors.get(0), readElbow = connectors.get(1);
        assertEquals(100, transform(readLine).getPos().getLeft());
        assertEquals(50, transform(readLine).getPos().getTop());
        assertEquals(200, transform(readLine).getDim().getWidth());
        assertEquals(100, transform(readLine).getDim().getHeight());
        assertFalse(transform(readLine).getFliph() || transform(readLine).getFlipv());
        // Drawn from its end back to its start, a line takes the same box, flipped on each axis
        // it runs backwards.
        Connector back = new Connector(ConnectorType.LINE);
        back.drawLine(new CoordinatePoint(300, 150), new CoordinatePoint(100, 50));
        assertEquals(transform(readLine).getPos(), transform(back).getPos());
        assertEquals(transform(readLine).getDim(), transform(back).getDim());
        assertTrue(transform(back).getFliph() && transform(back).getFlipv());
        // Here only x runs backwards (300 to 100) while y runs forward (50 to 150), so only the
        // horizontal flip is set.
        back.drawLine(new CoordinatePoint(300, 50), new CoordinatePoint(100, 150));
        assertEquals(transform(readLine).getPos(), transform(back).getPos());
        assertTrue(transform(back).getFliph() && !transform(back).getFlipv());
        assertEquals(Fields.StrokeField.MarkerType.CLASSIC, readLine.getHeadEnd().getType());
        assertEquals(Fields.StrokeField.MarkerType.NONE, readLine.getTailEnd().getType());
        assertEquals(Fields.StrokeField.MarkerType.NONE, readElbow.getHeadEnd().getType());
        assertEquals(Fields.StrokeField.MarkerType.CLASSIC, readElbow.getTailEnd().getType());
        assertEquals(400, transform(readElbow).getPos().getLeft());
        assertEquals(150, transform(readElbow).getDim().getWidth());
        assertEquals(60, transform(readElbow).getDim().getHeight());
        assertEquals(90, readElbow.getRotation());
        // setFlip(true, false) sets the horizontal flip and leaves the vertical one unset.
        assertTrue(transform(readElbow).getFliph() && !transform(readElbow).getFlipv());
        assertEquals(Fields.GeometryField.PresetShapeGeometry.ELBOW_CONNECTOR2, readElbow.getConnector().getProps().getGeom().getPreset().getType());
        assertEquals(Fields.GeometryField.PresetShapeGeometry.CURVED_CONNECTOR2, connectors.get(2).getConnector().getProps().getGeom().getPreset().getType());
        assertEquals(80, transform(connectors.get(2)).getDim().getWidth());

        readLine.setRotation(45);
        // The rotation change reaches the show only through updateConnector on the slide followed
        // by updateSlide on the show.
        stored.updateConnector(readLine);
        // After the elbow is removed, the curved connector moves from index 2 to index 1.
        stored.removeConnector(readElbow);
        show.updateSlide(stored);
        connectors = show.getSlides().get(0).getConnectors();
        assertEquals(2, connectors.size());
        assertEquals(45, connectors.get(0).getRotation());
        String page = saveAndOpen(show);
        ConnectorProtos.Connector saved = connectors.get(1).getConnector().build();
        // The saved page text must carry the remaining curved connector's id.
        assertTrue(page.contains("id: \"" + saved.getNvOProps().getNvDProps().getId() + "\""), page);
        assertTrue(page.contains("type: CURVED_CONNECTOR2") && page.contains("type: NONE") && page.contains("rotate: 45"), page);
    }
}
