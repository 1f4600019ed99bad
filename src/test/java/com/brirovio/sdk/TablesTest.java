package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Show.Fields;
import com.zoho.shapes.TableProtos;
import com.zoho.shapes.TransformProtos;
import java.util.List;
import org.junit.jupiter.api.Test;

/** A table is built, its cells, rows and columns filled and styled, and it is stored. */
class TablesTest extends StandInTest {

    /**
     * Builds a solid fill from a theme color reference. It is used both for a single cell and for
     * the whole table.
     */
    private static Fill solid(ColorReference reference) throws Exception {
        Fill fill = new Fill(Fields.FillField.FillType.SOLID);
        fill.setSolidColor(new Color(reference));
        return fill;
    }

    /**
     * Builds the cell's protobuf, so the tests can check its row and col span and merge fields
     * directly.
     */
    private static TableProtos.Table.TableRow.TableCell cell(Table table, int row, int column) throws Exception {
        return table.getCell(row, column).getTableCell().build();
    }

    @Test
    void tableIsFilledStyledAndStored() throws Exception {
        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.BLANK);
        // Starts at 2 rows by 3 columns; after addRow(1) and addColumn(1) it has 3 by 4, as
        // asserted below. That is also why cell (2, 3) exists further down.
        Table table = new Table(2, 3);
        table.setDimension(600, 160);
        table.setPosition(100, 150, 2);
        table.addRow(1);
        table.addColumn(1);
        // The assertion below reads this width from grid column 3, the column added by addColumn.
        // The frame width stays 600.
        table.setColWidth(150);

        TableCell header = table.getCell(0, 0);
        header.setText("Name");
        PortionProperties bold = new PortionProperties();
        bold.bold(true);
        bold.setFontSize(18);
        header.setPortionProps(bold);
        ParagraphStyle style = new ParagraphStyle();
        style.setSpaceAfterPara(6);
        header.setParaStyle(style);
        header.setFill(solid(ColorReference.ACCENT4));
        // Each edited cell is passed back with updateTableCell before the table is added to the
        // slide.
        table.updateTableCell(header);
        TableCell notes = table.getCell(1, 2);
        // The assertions expect exactly these two paragraphs in this order, with "second" at index
        // 1.
        for (String text : new String[] {"first", "second"}) {
            Paragraph paragraph = new Paragraph();
            paragraph.setText(text);
            notes.addParagraph(paragraph);
        }
        table.updateTableCell(notes);
        TableCell boxed = table.getCell(2, 3);
        TextBox box = new TextBox();
        box.updateText("boxed");
        boxed.setTextBox(box);
        table.updateTableCell(boxed);
        // Only the first-row flag is turned off, so the assertions can tell it apart from the five
        // flags that are on.
        table.enableFirstRow(false);
        table.enableLastRow(true);
        table.enableBandedRows(true);
        table.enableFirstColumn(true);
        table.enableLastColumn(true);
        table.enableBandedColumns(true);
        table.setFill(solid(ColorReference.ACCENT2));
        slide.addTable(table);
        show.addSlide(slide);

        // Reads the slide back from the show rather than using the local objects, so every
        // assertion checks the stored copy.
        Slide stored = show.getSlides().get(0);
        Table read = stored.getTables().get(0);
        assertEquals(3, read.getNoOfRows());
        assertEquals(4, read.getNoOfColumns());
        TransformProtos.Transform transform = read.getGraphicFrame().getProps().getTransform();
        assertEquals(100, transform.getPos().getLeft());
        assertEquals(150, transform.getPos().getTop());
        assertEquals(600, transform.getDim().getWidth());
        assertEquals(150, read.getGraphicFrame().getObj().getTable().getGrid().getCol(3).getWidth());
        TableCell name = read.getCell(0, 0);
        assertEquals("Name", name.getParagraphs().get(0).getText());
        assertTrue(name.getPortionProps().isBold());
        assertEquals(18, name.getPortionProps().getFontSize());
        assertEquals(6, name.getParaStyle().getSpaceAfterPara());
        assertEquals(Fields.FillField.FillType.SOLID, name.getFill().getType());
        // ColorReference.ACCENT4 as set on the SDK side reads back from the protobuf as A4, and
        // ACCENT2 as A2 below.
        assertEquals(com.zoho.shapes.ColorProtos.Color.ColorReference.A4, name.getFill().getSolidColor().getColor().getType());
        List<Paragraph> paragraphs = read.getCell(1, 2).getParagraphs();
        assertEquals(2, paragraphs.size());
        assertEquals("second", paragraphs.get(1).getText());
        assertEquals("boxed", read.getCell(2, 3).getTextBox().getText());
        TableProtos.Table.TableProperties props = read.getGraphicFrame().getObj().getTable().getProps();
        assertFalse(props.getFirstRow());
        assertTrue(props.getLastRow() && props.getBandRow() && props.getFirstCol() && props.getLastCol() && props.getBandCol());
        assertEquals(com.zoho.shapes.ColorProtos.Color.ColorReference.A2, read.getFill().getSolidColor().getColor().getType());

        // The edit is carried up the chain: cell into table, table into slide, slide into show.
        // Only then is the show saved, so "Total" must reach the stored page.
        TableCell edited = read.getCell(2, 0);
        edited.setText("Total");
        read.updateTableCell(edited);
        stored.updateTable(read);
        show.updateSlide(stored);
        String page = saveAndOpen(show);
        // The page is text-format protobuf, so each cell's text appears as a t field. The page is
        // passed as the failure message so a miss shows what was stored.
        assertTrue(page.contains("t: \"Name\"") && page.contains("t: \"Total\"") && page.contains("t: \"boxed\""), page);

        // The slide uses the BLANK layout, so removing the table leaves no elements and no
        // placeholder in its place.
        stored.removeTable(read);
        assertTrue(stored.getTables().isEmpty());
        assertTrue(stored.getElements().isEmpty(), "a table outside a placeholder leaves nothing behind");
    }

    @Test
    void cellsAreMergedAndSplit() throws Exception {
        // A two by two block, merged row by row and then column by column: a cell's col tells how
        // it spans or is covered across columns, its row how across rows.
        Table table = new Table(3, 4);
        // Rows 0 and 1 each merge columns 0 to 1. The column loop below then merges rows 0 to 1,
        // giving a block anchored at (0, 0) with span 2 each way.
        for (int i = 0; i < 2; i++) {
            TableRow row = table.getRow(i);
            row.mergeCell(0, 1);
            table.updateTableRow(row);
        }
        for (int i = 0; i < 2; i++) {
            TableColumn column = table.getColumn(i);
            column.mergeCell(0, 1);
            table.updateTableColumn(column);
        }
        assertEquals(2, cell(table, 0, 0).getCol().getSpan());
        assertEquals(2, cell(table, 0, 0).getRow().getSpan());
        assertEquals(1, cell(table, 0, 1).getCol().getMerge());
        assertEquals(1, cell(table, 1, 0).getRow().getMerge());
        assertEquals(1, cell(table, 1, 1).getCol().getMerge());
        assertEquals(1, cell(table, 1, 1).getRow().getMerge());
        // With 4 columns the last index is 3, so merging up to column 4 throws.
        assertThrows(IndexOutOfBoundsException.class, () -> table.getRow(2).mergeCell(2, 4));

        // A bottom-row cell split in two adds a row, which the other columns span.
        TableRow bottom = table.getRow(2);
        // Splits cell (2, 1) in two, adding row 3. The new cell (3, 1) gets no row field. The
        // other cells of row 2, such as (2, 3), get span 2, and those below them get merge 1.
        bottom.splitCell(bottom.getCell(1), 2);
        table.updateTableRow(bottom);
        assertEquals(4, table.getNoOfRows());
        assertFalse(cell(table, 3, 1).hasRow());
        assertEquals(2, cell(table, 2, 3).getRow().getSpan());
        assertEquals(1, cell(table, 3, 3).getRow().getMerge());
        // A right-column cell split in two adds a column, which the other rows span; the two share
        // the old column's width.
        TableColumn right = table.getColumn(3);
        // Splits cell (1, 3) in two, adding column 4. The new cell (1, 4) has no col field, while
        // (0, 3) spans two columns and (0, 4) is covered. Each half then has width 70.
        right.splitCell(right.getCell(1), 2);
        table.updateTableColumn(right);
        assertEquals(5, table.getNoOfColumns());
        assertFalse(cell(table, 1, 4).hasCol());
        assertEquals(2, cell(table, 0, 3).getCol().getSpan());
        assertEquals(1, cell(table, 0, 4).getCol().getMerge());
        TableProtos.Table.TableGrid grid = table.getGraphicFrame().getObj().getTable().getGrid();
        assertEquals(70, grid.getCol(3).getWidth());
        assertEquals(70, grid.getCol(4).getWidth());
    }

    /**
     * Returns the first paragraph's text of a cell, which is where setText puts it.
     */
    private static String text(Table table, int row, int column) throws Exception {
        return table.getCell(row, column).getParagraphs().get(0).getText();
    }

    @Test
    void cellsFromARowOrAColumnAreWrittenBackInTheirOwnPlace() throws Exception {
        Table table = new Table(3, 4);
        // Row 2's cell at index 1 is table cell (2, 1), while column 3's cell at index 1 is (1,
        // 3). Writing both back must not land them in (0, 0).
        TableCell fromRow = table.getRow(2).getCell(1);
        fromRow.setText("row");
        table.updateTableCell(fromRow);
        TableCell fromColumn = table.getColumn(3).getCells().get(1);
        fromColumn.setText("column");
        table.updateTableCell(fromColumn);
        assertEquals("row", text(table, 2, 1));
        assertEquals("column", text(table, 1, 3));
        // Cell (0, 0) was never written, so its first portion must still have no text.
        assertFalse(cell(table, 0, 0).getTextBody().getParas(0).getPortions(0).hasT());
    }

    @Test
    void aSplitCellsNewRowStandsBelowItAndHidesNoCell() throws Exception {
        Table table = new Table(3, 3);
        // Each cell is labelled "r,c" so that the shift after the split can be traced.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                TableCell cell = table.getCell(r, c);
                cell.setText(r + "," + c);
                table.updateTableCell(cell);
            }
        }
        TableRow top = table.getRow(0);
        // Splitting (0, 1) inserts a new row at index 1. The old rows 1 and 2 move to 3 and ... to
        // 2 and 3, row 0's other cells span 2, and new-row cells such as (1, 2) are covered.
        top.splitCell(top.getCell(1), 2);
        table.updateTableRow(top);
        assertEquals(4, table.getNoOfRows());
        assertEquals("0,1", text(table, 0, 1));
        // The new cell below "0,1" starts empty rather than taking any text.
        assertFalse(cell(table, 1, 1).getTextBody().getParas(0).getPortions(0).hasT());
        assertEquals(2, cell(table, 0, 0).getRow().getSpan());
        assertEquals(1, cell(table, 1, 2).getRow().getMerge());
        // Old row r now sits at r + 1 and keeps its text; none of its cells may be marked as
        // covered by the span.
        for (int r = 1; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                assertEquals(r + "," + c, text(table, r + 1, c));
                assertFalse(cell(table, r + 1, c).getRow().getMerge() == 1, r + "," + c);
            }
        }
    }

    @Test
    void tableTakesTheContentPlaceholderAndGivesItBack() throws Exception {
        // TITLE_CONTENT supplies a content placeholder for the table to take.
        Slide slide = new Slide(newShow(), LayoutType.TITLE_CONTENT);
        Table table = new Table(3, 4);
        // A table is never smaller than 40 per row and per column.
        table.setDimension(100, 50);
        slide.addTable(table);
        // Two elements after adding, the title placeholder's element and the table. The table
        // takes the content placeholder's place rather than being added beside it.
        assertEquals(2, slide.getElements().size());
        Table placed = slide.getTables().get(0);
        assertEquals(Fields.ShapeField.PlaceHolderType.CONTENT, placed.getPlaceHolderType());
        assertEquals(160, placed.getGraphicFrame().getProps().getTransform().getDim().getWidth());
        assertEquals(120, placed.getGraphicFrame().getProps().getTransform().getDim().getHeight());
        slide.removeTable(placed);
        assertTrue(slide.getTables().isEmpty());
        // After removal the content placeholder is back on the slide.
        assertEquals(Fields.ShapeField.PlaceHolderType.CONTENT, slide.getPlaceHolder(Fields.ShapeField.PlaceHolderType.CONTENT, 0).getType());
    }
}
