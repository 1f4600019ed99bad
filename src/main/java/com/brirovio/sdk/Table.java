/*
 * Holds a table as a protobuf GraphicFrame builder and edits it in place. Each mutator reads the
 * current graphic object from graphicFrameBuilder, copies the table into builders, changes it and
 * writes it back with setObj, so that builder is the one piece of state every method shares. The
 * int constructor builds the grid, rows, styled cells and default size. setDimension spreads the
 * frame size evenly over rows and, through setColWidth, over columns. getRow, getColumn and
 * getCell hand out detached views that only take effect through updateTableRow, updateTableColumn
 * or updateTableCell, and the first two also split cells by adding rows or columns, rotating them
 * into place and merging the rest. Animations live in the table properties and are mirrored as
 * shape id and animation id pairs in arrayListMap.
 */
package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.AnimationProtos;
import com.zoho.shapes.AutoFitProtos;
import com.zoho.shapes.DimensionProtos;
import com.zoho.shapes.GraphicFrameProtos;
import com.zoho.shapes.MarginProtos;
import com.zoho.shapes.NonVisualDrawingPropsProtos;
import com.zoho.shapes.NonVisualPropsProtos;
import com.zoho.shapes.ParagraphProtos;
import com.zoho.shapes.PlaceHolderProtos;
import com.zoho.shapes.PortionProtos;
import com.zoho.shapes.PositionProtos;
import com.zoho.shapes.PropertiesProtos;
import com.zoho.shapes.TableCellStyleProtos;
import com.zoho.shapes.TableProtos;
import com.zoho.shapes.TextBodyProtos;
import com.zoho.shapes.TextBoxPropsProtos;
import com.zoho.shapes.TransformProtos;
import com.zoho.show.AnimationListProtos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * This is a Table class. It contains traversable list of row in its schema. The user will be able to get the
 * row information by giving the target row, column values.
 */
public class Table extends Element {

    /**
     * The live frame that every method reads and replaces; getGraphicFrame returns this same
     * builder, so outside edits to it are seen by all later calls.
     */
    public GraphicFrameProtos.GraphicFrame.Builder graphicFrameBuilder;

    /**
     * Gets one entry per addAnimation call, pairing this frame's drawing id with the animation id;
     * updateAnimation and removeAnimation drop entries by animation id.
     */
    public List<AnimationListProtos.AnimationList.Builder> arrayListMap = new ArrayList<>();

    /**
     * Starts at -1 and changes only through setIndex; it is read only through getIndex.
     */
    private int index = -1;

    /**
     * Builds a new table model with the given number of rows and columns.
     *
     * @param row number of rows.
     * @param column number of columns.
     */
    public Table(int row, int column) throws Exception{
        // The frame gets its non-visual props, with a fresh drawing id, before anything else, so
        // the id is fixed for the life of this object.
        graphicFrameBuilder = GraphicFrameProtos.GraphicFrame.newBuilder();
        GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.Builder nvOProps = getNvOProps();
        graphicFrameBuilder.setNvOProps(nvOProps);

        GraphicFrameProtos.GraphicFrame.GraphicFrameProps.Builder graphicProps = GraphicFrameProtos.GraphicFrame.GraphicFrameProps.newBuilder();
        graphicFrameBuilder.setProps(graphicProps);

        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = GraphicFrameProtos.GraphicFrame.GraphicObject.newBuilder();

        TableProtos.Table.Builder table = TableProtos.Table.newBuilder();
        TableProtos.Table.TableGrid.Builder tableGrid = TableProtos.Table.TableGrid.newBuilder();

        // The default 560 width is split evenly over the grid columns, for example 4 columns get
        // 140 each; with zero or negative column counts no grid column is added.
        float defaultWidth = 560f;
        for(int j = 0; j < column; j++){
            TableProtos.Table.TableGrid.GridColumn.Builder gridColumn = TableProtos.Table.TableGrid.GridColumn.newBuilder();
            gridColumn.setWidth(defaultWidth/column);
            tableGrid.addCol(gridColumn);
        }

        table.setGrid(tableGrid);

        // Each row starts 68 high and the frame height is the sum, for example 3 rows give 204.
        float defaultHeight = 68f;
        float tableHeight = defaultHeight * row;

        for(int i =0; i< row;i++){
            TableProtos.Table.TableRow.Builder tableRow = TableProtos.Table.TableRow.newBuilder();
            tableRow.setHeight(defaultHeight);
            for(int j = 0; j < column; j++) {
                TableProtos.Table.TableRow.TableCell.Builder tableCell = TableProtos.Table.TableRow.TableCell.newBuilder();
                // Each cell gets a random UUID id; the split logic in updateTableRow and
                // updateTableColumn finds the cell to split by comparing these ids.
                tableCell.setId(UUID.randomUUID().toString());
                TextBodyProtos.TextBody.Builder textbody = TextBodyProtos.TextBody.newBuilder();
                // One paragraph holding one empty portion gives each cell a text body that is
                // ready to take text.
                ParagraphProtos.Paragraph.Builder paragraphBuilder = ParagraphProtos.Paragraph.newBuilder();
                PortionProtos.Portion.Builder portionBuilder = PortionProtos.Portion.newBuilder();
                paragraphBuilder.addPortions(portionBuilder);
                textbody.addParas(paragraphBuilder);
                TextBoxPropsProtos.TextBoxProps.Builder textBoxProps = TextBoxPropsProtos.TextBoxProps.newBuilder();
                // Text inset is 10 left and right and 5 top and bottom; addRow and addColumn give
                // new cells the same inset.
                MarginProtos.Margin.Builder margin = MarginProtos.Margin.newBuilder();
                margin.setLeft(10);
                margin.setRight(10);
                margin.setTop(5);
                margin.setBottom(5);
                textBoxProps.setInset(margin);
                AutoFitProtos.AutoFit.Builder autoFit = AutoFitProtos.AutoFit.newBuilder();
                autoFit.setType(AutoFitProtos.AutoFit.AutoFitType.SHAPE);
                textBoxProps.setAutoFit(autoFit);
                textbody.setProps(textBoxProps);
                tableCell.setTextBody(textbody);

                TableProtos.Table.TableRow.TableCell.TableCellProperties.Builder cellProps = TableProtos.Table.TableRow.TableCell.TableCellProperties.newBuilder();
                TableCellStyleProtos.TableCellStyle.Builder cellStyle = TableCellStyleProtos.TableCellStyle.newBuilder();
                // Every cell starts with a solid ACCENT1 fill stored in its own cell style,
                // separate from the table-level fill that setFill writes.
                Fill fill = new Fill(Fields.FillField.FillType.SOLID);
                Color color = new Color(ColorReference.ACCENT1);
                fill.setSolidColor(color);
                cellStyle.setFill(fill.getFill());
                cellProps.setStyle(cellStyle);
                tableCell.setProps(cellProps);

                tableRow.addCell(tableCell);
            }
            table.addRow(tableRow);
        }

        // Table style id "1" with only the first-row flag on; the enable methods below change
        // these flags one at a time.
        TableProtos.Table.TableProperties.Builder tableProperties = TableProtos.Table.TableProperties.newBuilder();
        tableProperties.setStyleId("1");
        tableProperties.setFirstRow(true);
        tableProperties.setLastRow(false);
        tableProperties.setBandCol(false);
        tableProperties.setBandRow(false);
        tableProperties.setFirstCol(false);
        tableProperties.setLastCol(false);
        table.setProps(tableProperties);

        graphicObject.setType(GraphicFrameProtos.GraphicFrame.GraphicObject.GraphicObjectType.TABLE);
        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);

        // This call has to come after the table is attached, since setDimension reads the row and
        // column counts from graphicFrameBuilder and rewrites row heights and grid widths from the
        // size it is given; the 40 per row and per column minimum applies here too.
        setDimension(defaultWidth,tableHeight);
        // Places the new table at left 88, top 211 with z-index 3; setPosition keeps the dimension
        // just written because it reuses the existing transform.
        setPosition(88f,211f,3);

    }
    /**
     * This method is used to  set the Column Width.
     */
    public void setColWidth(float width) {
        // Sets every grid column to the same width, the given value being a per-column width
        // rather than a total; the column count comes from the grid, not from the cells in a row.
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        TableProtos.Table.TableGrid.Builder tableGrid =graphicFrameBuilder.getObj().getTable().getGrid().toBuilder();
        int column = tableGrid.getColList().size();
        for(int j = 0; j < column; j++){
            TableProtos.Table.TableGrid.GridColumn.Builder gridColumn = tableGrid.getCol(j).toBuilder();
            gridColumn.setWidth(width);
            tableGrid.setCol(j,gridColumn);
        }
        table.setGrid(tableGrid);
        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Builds fresh non-visual props with a random drawing id and an empty NonVisualProps, so a
     * table made by the int constructor has no placeholder; addAnimation uses this id as the shape
     * id.
     */
    private GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.Builder getNvOProps() {
        GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.Builder nvOProps = GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.newBuilder();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDrawPr = NonVisualDrawingPropsProtos.NonVisualDrawingProps.newBuilder();
        String uniqueID = UUID.randomUUID().toString();
        nvDrawPr.setId(uniqueID);
        nvOProps.setNvDProps(nvDrawPr);
        NonVisualPropsProtos.NonVisualProps.Builder nvProps = NonVisualPropsProtos.NonVisualProps.newBuilder();
        nvOProps.setNvProps(nvProps);
        return nvOProps;
    }

    /**
     * Returns the live builder, not a copy, so changes made through it show up in this table.
     */
    public GraphicFrameProtos.GraphicFrame.Builder getGraphicFrame() {
        return graphicFrameBuilder;
    }

    /**
     * True only when the non-visual props carry NonVisualProps that have a placeholder set.
     */
    public boolean isPlaceHolder() {
        boolean isPlaceHolder = false;
        GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps nvOProps = graphicFrameBuilder.getNvOProps();
        if(nvOProps.hasNvProps()) {
            NonVisualPropsProtos.NonVisualProps nvProps = nvOProps.getNvProps();
            if(nvProps.hasPlaceHolder()) {
                isPlaceHolder = true;
            }
        }
        return isPlaceHolder;
    }

    /**
     * Returns the placeholder type, or null when there are no NonVisualProps or no placeholder.
     */
    public Fields.ShapeField.PlaceHolderType getPlaceHolderType() {
        GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps nvOProps = graphicFrameBuilder.getNvOProps();
        if (nvOProps.hasNvProps()) {
            NonVisualPropsProtos.NonVisualProps nvProps = nvOProps.getNvProps();
            if (nvProps.hasPlaceHolder()) {
                PlaceHolderProtos.PlaceHolder placeHolder = nvProps.getPlaceHolder();
                return placeHolder.getType();
            }
        }
        return null;
    }

    @Override
    PropertiesProtos.Properties.Builder getPropsBuilder() {
        return null;
    }

    @Override
    ShapeNodeType getType() {
        return ShapeNodeType.TABLE;
    }

    /**
     * This method is used to  set the Table dimension.
     *
     * @param width
     * @param height
     */
    @Override
    public void setDimension(float width, float height) {
        // Width and height are first raised to at least 40 per column and 40 per row, so a
        // 5-column table asked for width 100 gets 200; both counts read row 0, so the table needs
        // at least one row.
        if (width < 40*getNoOfColumns())
            width = 40*getNoOfColumns();
        if (height < 40*getNoOfRows())
            height = 40*getNoOfRows();
        // Existing props and transform are reused so the position stays and only the dimension is
        // replaced.
        GraphicFrameProtos.GraphicFrame.GraphicFrameProps.Builder graphicProps = graphicFrameBuilder.hasProps() ?
                graphicFrameBuilder.getProps().toBuilder() : GraphicFrameProtos.GraphicFrame.GraphicFrameProps.newBuilder();
        TransformProtos.Transform.Builder transform = graphicProps.hasTransform() ?
                graphicProps.getTransform().toBuilder() : TransformProtos.Transform.newBuilder();
        DimensionProtos.Dimension.Builder dimension = DimensionProtos.Dimension.newBuilder();
        dimension.setWidth(width);
        dimension.setHeight(height);
        transform.setDim(dimension);
        graphicProps.setTransform(transform);
        graphicFrameBuilder.setProps(graphicProps);
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject =
                graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        int rows =  table.getRowList().size();
        // Height and width are shared evenly, for example height 204 over 3 rows gives rows of 68
        // and width 560 over 4 cells gives columns of 140.
        float tbheight = height/rows;
        int cols = table.getRow(0).getCellList().size();
        float tbwidth = width/cols;

        for(int i = 0; i< rows;i++){
            TableProtos.Table.TableRow.Builder tableRow = table.getRow(i).toBuilder();
            tableRow.setHeight(tbheight);
            table.setRow(i,tableRow);
        }

        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);
        // setColWidth reads and writes the grid through graphicFrameBuilder, so it must run after
        // the setObj above; run before, its grid would be overwritten by the table copy taken
        // earlier.
        setColWidth(tbwidth);
    }

    /**
     * This method is used to  set the Table Position.
     *
     * @param left,top,zindex.
     */
    @Override
    public void setPosition(float left, float top, int zindex) {
        // Reuses the existing props and transform so the dimension set earlier survives and only
        // the position changes.
        GraphicFrameProtos.GraphicFrame.GraphicFrameProps.Builder graphicProps = graphicFrameBuilder.hasProps() ?
                graphicFrameBuilder.getProps().toBuilder() : GraphicFrameProtos.GraphicFrame.GraphicFrameProps.newBuilder();
        TransformProtos.Transform.Builder transform = graphicProps.hasTransform() ?
                graphicProps.getTransform().toBuilder() : TransformProtos.Transform.newBuilder();
        PositionProtos.Position.Builder position = PositionProtos.Position.newBuilder();
        position.setLeft(left);
        position.setTop(top);
        position.setZindex(zindex);
        transform.setPos(position);
        graphicProps.setTransform(transform);
        graphicFrameBuilder.setProps(graphicProps);
    }

    public Table(GraphicFrameProtos.GraphicFrame gFBuilder){
        // Wraps an existing frame by taking a builder from it; the passed message is not changed,
        // and arrayListMap and index start empty and -1.
        graphicFrameBuilder = gFBuilder.toBuilder();
    }

    /**
     * This method is used to get the specified cell value.
     *
     * Parameters  rowNumber, columnNumber - Row and Column of the cell
     */
    public TableCell getCell(int rowNumber,int columnNumber) throws Exception {
        // The returned TableCell holds its row and column numbers and a copy of the proto cell;
        // edits to it reach the table only through updateTableCell, and indexes out of range throw
        // from List.get.
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject =
                graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();

        List<TableProtos.Table.TableRow> tableRowList = table.getRowList();
        TableProtos.Table.TableRow tableRow =  tableRowList.get(rowNumber);

        List<TableProtos.Table.TableRow.TableCell> tableCellList = tableRow.getCellList();
        TableProtos.Table.TableRow.TableCell cell = tableCellList.get(columnNumber);

        TableCell tableCell = new TableCell(rowNumber,columnNumber);
        tableCell.setTableCell(cell);

        return tableCell;
    }

    /**
     * This method is used to get the number of columns in the table.
     * @return Number of columns as int.
     */
    public int getNoOfColumns() {
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject =
                graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        // The column count is the cell count of row 0, not the grid size, so it throws when the
        // table has no rows.
        return table.getRow(0).getCellList().size();
    }

    /**
     * This method is used to get the number of rows in the table.
     * @return Number of rows as int.
     */
    public int getNoOfRows() {
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject =
                graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        return table.getRowList().size();
    }

    /**
     * This method is used to add specified number of rows to the table.
     *
     * Parameter  rowNo - The number of rows to be added.
     */
    public void addRow(int rowNo)throws Exception {
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject =
                graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        float totalRows = table.getRowList().size() + rowNo;
        int columnNumber = table.getRow(0).getCellList().size();

        for(int i = 0; i < rowNo; i++) {
            // Each new row starts as a copy of the current last row, which keeps that row's fields
            // such as height, and its first columnNumber cells are then replaced with fresh empty
            // cells.
            TableProtos.Table.TableRow.Builder tableRow = table.getRow(table.getRowList().size() - 1).toBuilder();
            for(int j = 0; j < columnNumber; j++) {
                TableProtos.Table.TableRow.TableCell.Builder tableCell = TableProtos.Table.TableRow.TableCell.newBuilder();
                TableProtos.Table.TableRow.TableCell.TableCellProperties.Builder cellProps = TableProtos.Table.TableRow.TableCell.TableCellProperties.newBuilder();
                TableCellStyleProtos.TableCellStyle.Builder cellStyle = TableCellStyleProtos.TableCellStyle.newBuilder();
                Fill fill = new Fill(Fields.FillField.FillType.SOLID);
                Color color = new Color(ColorReference.ACCENT1);
                fill.setSolidColor(color);
                cellStyle.setFill(fill.getFill());
                cellProps.setStyle(cellStyle);
                tableCell.setProps(cellProps);
                // New cells get fresh UUID ids so later id lookups during splits do not match the
                // copied row's cells.
                tableCell.setId(UUID.randomUUID().toString());
                TextBodyProtos.TextBody.Builder textbody = TextBodyProtos.TextBody.newBuilder();
                ParagraphProtos.Paragraph.Builder paragraphBuilder = ParagraphProtos.Paragraph.newBuilder();
                PortionProtos.Portion.Builder portionBuilder = PortionProtos.Portion.newBuilder();
                paragraphBuilder.addPortions(portionBuilder);
                textbody.addParas(paragraphBuilder);
                TextBoxPropsProtos.TextBoxProps.Builder textBoxProps = TextBoxPropsProtos.TextBoxProps.newBuilder();
                MarginProtos.Margin.Builder margin = MarginProtos.Margin.newBuilder();
                margin.setLeft(10);
                margin.setRight(10);
                margin.setTop(5);
                margin.setBottom(5);
                textBoxProps.setInset(margin);
                AutoFitProtos.AutoFit.Builder autoFit = AutoFitProtos.AutoFit.newBuilder();
                autoFit.setType(AutoFitProtos.AutoFit.AutoFitType.SHAPE);
                textBoxProps.setAutoFit(autoFit);
                textbody.setProps(textBoxProps);
                tableCell.setTextBody(textbody);
                tableRow.setCell(j,tableCell);
            }
            table.addRow(tableRow);
        }
        // The frame height is kept and shared again over all rows, so adding rows shrinks them,
        // for example 204 high with 3 rows plus 1 gives 51 each; if the frame has no dimension the
        // height reads as 0.
        float tableHeight = graphicFrameBuilder.getProps().getTransform().getDim().getHeight();
        float rowheight = tableHeight / table.getRowList().size();
        for(int j = 0; j < table.getRowList().size(); j++) {
            TableProtos.Table.TableRow.Builder tableRow = table.getRow(j).toBuilder();
            tableRow.setHeight(rowheight);
            table.setRow(j,tableRow);
        }
        graphicObject.setTable(table);
        // The whole object is replaced with the edited copy so the added rows and new heights take
        // effect together.
        graphicFrameBuilder.clearObj();
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * This method is used to add specified number of columns to the table.
     *
     * Parameter  columnNo - The number of columns to be added.
     */
    public void addColumn(int columnNo)throws Exception {
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject =
                graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        TableProtos.Table.newBuilder();
        List<TableProtos.Table.TableRow> tableRowList = table.getRowList();
        // Each row gets columnNo fresh cells appended at its right end, so new columns always go
        // after the last one.
        for(int i = 0; i < tableRowList.size(); i++) {
            TableProtos.Table.TableRow.Builder tableRow = tableRowList.get(i).toBuilder();
            for(int j = 0; j < columnNo; j++) {
                TableProtos.Table.TableRow.TableCell.Builder tableCell = TableProtos.Table.TableRow.TableCell.newBuilder();
                tableCell.setTextBody(tableRow.getCell(tableRow.getCellList().size() -1).getTextBody());
                TableProtos.Table.TableRow.TableCell.TableCellProperties.Builder cellProps = TableProtos.Table.TableRow.TableCell.TableCellProperties.newBuilder();
                TableCellStyleProtos.TableCellStyle.Builder cellStyle = TableCellStyleProtos.TableCellStyle.newBuilder();
                Fill fill = new Fill(Fields.FillField.FillType.SOLID);
                Color color = new Color(ColorReference.ACCENT1);
                fill.setSolidColor(color);
                cellStyle.setFill(fill.getFill());
                cellProps.setStyle(cellStyle);
                tableCell.setProps(cellProps);
                tableCell.setId(UUID.randomUUID().toString());
                TextBodyProtos.TextBody.Builder textbody = TextBodyProtos.TextBody.newBuilder();
                ParagraphProtos.Paragraph.Builder paragraphBuilder = ParagraphProtos.Paragraph.newBuilder();
                PortionProtos.Portion.Builder portionBuilder = PortionProtos.Portion.newBuilder();
                paragraphBuilder.addPortions(portionBuilder);
                textbody.addParas(paragraphBuilder);
                TextBoxPropsProtos.TextBoxProps.Builder textBoxProps = TextBoxPropsProtos.TextBoxProps.newBuilder();
                MarginProtos.Margin.Builder margin = MarginProtos.Margin.newBuilder();
                margin.setLeft(10);
                margin.setRight(10);
                margin.setTop(5);
                margin.setBottom(5);
                textBoxProps.setInset(margin);
                AutoFitProtos.AutoFit.Builder autoFit = AutoFitProtos.AutoFit.newBuilder();
                autoFit.setType(AutoFitProtos.AutoFit.AutoFitType.SHAPE);
                textBoxProps.setAutoFit(autoFit);
                textbody.setProps(textBoxProps);
                tableCell.setTextBody(textbody);
                tableRow.addCell(tableCell);
            }
            table.setRow(i,tableRow);
        }
        // Each new grid column copies the current last grid column, so widths are not recomputed:
        // 4 columns of 140 plus 1 give 5 columns of 140, while the frame dimension still says 560.
        TableProtos.Table.TableGrid.Builder tableGrid =table.getGrid().toBuilder();
        for(int j = 0; j < columnNo; j++) {
            tableGrid.addCol(tableGrid.getCol(tableGrid.getColList().size()-1));
        }
        table.setGrid(tableGrid);
        graphicObject.setTable(table);
        graphicFrameBuilder.clearObj();
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * This method is used to get a row from the table for which row number is passed.
     * @param rowNumber Row Number of the row to get the information.
     * @return TableRow - A TableRow object.
     */
    public TableRow getRow(int rowNumber) {
        // Builds a TableRow from the row's current cells, with its row number and this table as
        // parent; edits to it are written back only by updateTableRow.
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject =
                graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        List<TableProtos.Table.TableRow> tableRowList = table.getRowList();
        TableProtos.Table.TableRow.Builder tableRow_ =  tableRowList.get(rowNumber).toBuilder();
        List<TableProtos.Table.TableRow.TableCell> tableCellList = tableRow_.getCellList();
        TableRow tableRow = new TableRow(tableCellList);
        tableRow.setRowNum(rowNumber);
        tableRow.setParent(this);
        return  tableRow;
    }

    /**
     * Replaces every cell of the row at tableRow's row number with tableRow's cells, then carries
     * out a pending split if one is set.
     */
    public void updateTableRow(TableRow tableRow) throws Exception{
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject =
                graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        TableProtos.Table.TableRow.Builder tableRow_ = table.getRow(tableRow.getRowNum()).toBuilder();
        tableRow_.clearCell();
        tableRow_.addAllCell(tableRow.getTableRow());
        table.setRow(tableRow.getRowNum(),tableRow_);
        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);
        // A split is handled only when a cell to split is set and the split count is not zero.
        // Adding count minus one rows, moved to just below the split cell's row, makes room for
        // the split cell's new rows; every other column is then merged over the same span so only
        // the split cell shows as divided.
        if (tableRow.getCellToBeSplit() != null && tableRow.getNoForSplit() != 0) {
            // addRow appends the extra rows at the bottom and replaces the object, so the table is
            // read again from graphicFrameBuilder on the next line.
            addRow(tableRow.getNoForSplit() - 1);
            table = graphicFrameBuilder.getObj().getTable().toBuilder();
            List<TableProtos.Table.TableRow> rows = new ArrayList<>(table.getRowList());
            // Rotating the part below the split row by count minus one moves the appended rows up
            // to sit right below it; for example 5 rows, splitting row 1 into 3 adds 2 rows to
            // make 7, and rotating indices 2 to 6 by 2 puts the new rows at 2 and 3.
            Collections.rotate(rows.subList(tableRow.getRowNum() + 1, rows.size()), tableRow.getNoForSplit() - 1);
            table.clearRow().addAllRow(rows);
            graphicFrameBuilder.setObj(graphicObject.setTable(table));
            int colNum = -1;
            int cellNum = -1;
            // The split cell is found by id across all columns, and cellNum is its row index
            // there; with no match both stay -1, and with duplicate ids the last match wins.
            for (int i = 0; i < getNoOfColumns(); i++) {
                TableColumn col = getColumn(i);
                List<TableCell> cells = col.getCells();
                for (int j = 0; j < cells.size(); j++) {
                    TableCell tbcell = cells.get(j);
                    if (tbcell.getTableCell().getId().equals(tableRow.getCellToBeSplit().getTableCell().getId())) {
                        colNum = i;
                        cellNum = j;
                    }
                }
            }
            // In every column but the split one, rows cellNum through cellNum plus count minus one
            // are merged, for example rows 1 to 3 for a split into 3, and each column is written
            // back through updateTableColumn.
            for (int k = 0; k < getNoOfColumns(); k++) {
                if (k != colNum) {
                    TableColumn tcol = getColumn(k);
                    tcol.mergeCell(cellNum, cellNum + tableRow.getNoForSplit() - 1);
                    updateTableColumn(tcol);
                }
            }
        }
    }

    /**
     * Gathers the cell at columnNumber from each row in order, so every row needs at least
     * columnNumber plus one cells; the TableColumn is detached until updateTableColumn writes it
     * back.
     */
    public TableColumn getColumn(int columnNumber) {
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject =
                graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        List<TableProtos.Table.TableRow> tableRowList = table.getRowList();
        List<TableProtos.Table.TableRow.TableCell> tableCellList = new ArrayList<>();
        for (TableProtos.Table.TableRow aTableRow : tableRowList) {
            TableProtos.Table.TableRow.Builder tableRow = aTableRow.toBuilder();
            List<TableProtos.Table.TableRow.TableCell> tableCellList_ = tableRow.getCellList();
            TableProtos.Table.TableRow.TableCell cell = tableCellList_.get(columnNumber);
            tableCellList.add(cell);
        }
        TableColumn tableColumn = new TableColumn(tableCellList);
        tableColumn.setColNum(columnNumber);
        tableColumn.setParent(this);
        return tableColumn;
    }

    /**
     * Writes the column back one row at a time, taking the i-th cell of the column for row i, so
     * the column must hold one cell per row in row order; a pending split is carried out
     * afterwards.
     */
    public void updateTableColumn(TableColumn tableCol) throws Exception{
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject =
                graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        for(int i =0; i< table.getRowList().size(); i++){
            TableProtos.Table.TableRow.Builder tableRow = table.getRowList().get(i).toBuilder();
            tableRow.setCell(tableCol.getColNum(),tableCol.getTableColumn().get(i));
            table.setRow(i,tableRow);
        }
        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);
        // This mirrors the row split in updateTableRow with the axes swapped. Extra columns are
        // added first and moved, with their grid columns, to just right of the split cell's
        // column; the split cell is found by id, and the other rows are merged across the new
        // columns.
        if (tableCol.getCellToBeSplit() != null && tableCol.getNoForSplit() != 0) {
            // addColumn appends the extra columns at the right of every row and of the grid and
            // replaces the object, so the table is read again on the next line.
            addColumn(tableCol.getNoForSplit() - 1);
            table = graphicFrameBuilder.getObj().getTable().toBuilder();
            for (int i = 0; i < table.getRowCount(); i++) {
                List<TableProtos.Table.TableRow.TableCell> cells = new ArrayList<>(table.getRow(i).getCellList());
                // In each row the cells right of the split column are rotated by count minus one
                // so the appended cells land just after it; for example 4 columns, splitting
                // column 1 into 2 adds one, and rotating indices 2 to 4 by 1 puts the new cell at
                // 2.
                Collections.rotate(cells.subList(tableCol.getColNum() + 1, cells.size()), tableCol.getNoForSplit() - 1);
                table.setRow(i, table.getRow(i).toBuilder().clearCell().addAllCell(cells));
            }
            List<TableProtos.Table.TableGrid.GridColumn> gridColumns = new ArrayList<>(table.getGrid().getColList());
            // Grid columns are rotated the same way so each width stays with its column of cells.
            Collections.rotate(gridColumns.subList(tableCol.getColNum() + 1, gridColumns.size()), tableCol.getNoForSplit() - 1);
            table.setGrid(table.getGrid().toBuilder().clearCol().addAllCol(gridColumns));
            graphicFrameBuilder.setObj(graphicObject.setTable(table));
            int rowNum = -1;
            int cellNum = -1;
            // Finds the split cell by id over all rows; cellNum is its column index here and stays
            // -1 without a match.
            for (int i = 0; i < getNoOfRows(); i++) {
                TableRow row = getRow(i);
                List<TableCell> cells = row.getCells();
                for (int j = 0; j < cells.size(); j++) {
                    TableCell tbcell = cells.get(j);
                    if (tbcell.getTableCell().getId().equals(tableCol.getCellToBeSplit().getTableCell().getId())) {
                        rowNum = i;
                        cellNum = j;
                    }
                }
            }
            // Read again from graphicFrameBuilder so the width change starts from the rotated
            // table written just above.
            table = graphicFrameBuilder.getObj().getTable().toBuilder();
            TableProtos.Table.TableGrid.Builder tableGrid = table.getGrid().toBuilder();
            // Each of the count columns from the split column is first raised to at least 40 and
            // then divided by count, for example a 140 column split in 2 becomes 70 and a 30
            // column becomes 20.
            for (int j = cellNum; j < cellNum + tableCol.getNoForSplit(); j++) {
                TableProtos.Table.TableGrid.GridColumn.Builder gridColumn = tableGrid.getCol(j).toBuilder();
                if (gridColumn.getWidth() < 40f)
                    gridColumn.setWidth(40f);
                gridColumn.setWidth(gridColumn.getWidth() / (float) tableCol.getNoForSplit());
                tableGrid.setCol(j, gridColumn);
            }
            table.setGrid(tableGrid);
            graphicObject.setTable(table);
            graphicFrameBuilder.setObj(graphicObject);
            // In every row but the split cell's row, columns cellNum through cellNum plus count
            // minus one are merged and the row is written back through updateTableRow.
            for (int k = 0; k < getNoOfRows(); k++) {
                if (k != rowNum) {
                    TableRow trow = getRow(k);
                    trow.mergeCell(cellNum, cellNum + tableCol.getNoForSplit() - 1);
                    updateTableRow(trow);
                }
            }
        }
    }

    /**
     * Writes one cell back at its stored row and column; unlike the row and column update methods
     * it does no split handling.
     */
    public void updateTableCell(TableCell cell) {
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject =
                graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        TableProtos.Table.TableRow.Builder tableRow = table.getRowList().get(cell.getRowNumber()).toBuilder();
        tableRow.setCell(cell.getColumnNumber(),cell.getTableCell());
        table.setRow(cell.getRowNumber(),tableRow);
        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Enable FirstRow
     *
     * @param value boolean.
     */
    public void enableFirstRow(boolean value) {
        // Sets only the first-row flag, creating table properties when none exist, so the other
        // flags and any fill or animations already there stay as they are.
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        TableProtos.Table.TableProperties.Builder tableProperties = table.hasProps() ? table.getProps().toBuilder() : TableProtos.Table.TableProperties.newBuilder();
        tableProperties.setFirstRow(value);
        table.setProps(tableProperties);
        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Enable LastRow
     *
     * @param value boolean.
     */
    public void enableLastRow(boolean value) {
        // Same pattern as enableFirstRow, changing only the last-row flag.
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        TableProtos.Table.TableProperties.Builder tableProperties = table.hasProps() ? table.getProps().toBuilder() : TableProtos.Table.TableProperties.newBuilder();
        tableProperties.setLastRow(value);
        table.setProps(tableProperties);
        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Enable BandedRows
     *
     * @param value boolean.
     */
    public void enableBandedRows(boolean value) {
        // Changes only the banded-row flag; the banded-column flag is set separately by
        // enableBandedColumns.
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        TableProtos.Table.TableProperties.Builder tableProperties = table.hasProps() ? table.getProps().toBuilder() : TableProtos.Table.TableProperties.newBuilder();
        tableProperties.setBandRow(value);
        table.setProps(tableProperties);
        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Enable FirstColumn
     *
     * @param value boolean.
     */
    public void enableFirstColumn(boolean value) {
        // Changes only the first-column flag in the table properties.
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        TableProtos.Table.TableProperties.Builder tableProperties = table.hasProps() ? table.getProps().toBuilder() : TableProtos.Table.TableProperties.newBuilder();
        tableProperties.setFirstCol(value);
        table.setProps(tableProperties);
        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Enable LastColumn
     *
     * @param value boolean.
     */
    public void enableLastColumn(boolean value) {
        // Changes only the last-column flag in the table properties.
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        TableProtos.Table.TableProperties.Builder tableProperties = table.hasProps() ? table.getProps().toBuilder() : TableProtos.Table.TableProperties.newBuilder();
        tableProperties.setLastCol(value);
        table.setProps(tableProperties);
        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Enable BandedColumns
     *
     * @param value boolean.
     */
    public void enableBandedColumns(boolean value) {
        // Changes only the banded-column flag in the table properties.
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        TableProtos.Table.TableProperties.Builder tableProperties = table.hasProps() ? table.getProps().toBuilder() : TableProtos.Table.TableProperties.newBuilder();
        tableProperties.setBandCol(value);
        table.setProps(tableProperties);
        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Set the fill for the table.
     *
     * @param fill Refer Fill object.
     */
    public void setFill(Fill fill) {
        // Sets the table-level fill in the table properties; the per-cell fills set by the
        // constructor, addRow and addColumn are left as they are.
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();
        TableProtos.Table.TableProperties.Builder props = table.hasProps() ? table.getProps().toBuilder() : TableProtos.Table.TableProperties.newBuilder();
        props.setFill(fill.getFill());
        table.setProps(props);
        graphicObject.setTable(table);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Get the fill of the table.
     *
     * @return fill Fill Object.
     */
    public Fill getFill() {
        // When props or fill were never set, protobuf getters return default instances, so this
        // wraps an empty fill rather than returning null.
        return new Fill(graphicFrameBuilder.getObj().getTable().getProps().getFill());
    }

    public String addAnimation(TableAnimation tableAnim){

        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();

        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();

        // When the table has no props, this starts from the default instance, so the animation
        // still gets stored.
        TableProtos.Table.TableProperties.Builder props = table.getProps().toBuilder();

        AnimationProtos.Animation.Builder animBuilder = tableAnim.getTableAnimation();

        // The animation is appended to the table properties when its index is -1, meaning it did
        // not come from getAnimations. An existing animation overwrites its slot.
        if(tableAnim.getIndex() == -1)
            props.addAnim(animBuilder);
        else
            props.setAnim(tableAnim.getIndex(), animBuilder);

        table.setProps(props);

        AnimationListProtos.AnimationList.Builder animlist = AnimationListProtos.AnimationList.newBuilder();

        // The shape id is the frame's drawing id, which the int constructor sets through
        // getNvOProps.
        animlist.setShapeId(graphicFrameBuilder.getNvOProps().getNvDProps().getId());

        animlist.setAnimId(tableAnim.getTableAnimation().getData().getId());

        // A pair is appended on every call, including when an existing slot is overwritten.
        arrayListMap.add(animlist);

        graphicObject.setTable(table);

        graphicFrameBuilder.setObj(graphicObject);

        return tableAnim.getAnimationData().getAnimationData().getId();

    }

    /**
     * Wraps each stored animation and records its list position through setIndex, so passing it
     * back to addAnimation overwrites that slot instead of appending.
     */
    public List<TableAnimation> getAnimations(){

        List<AnimationProtos.Animation> animList = graphicFrameBuilder.getObj().getTable().getProps().getAnimList();

        List<TableAnimation> animObjList = new ArrayList<>();

        for(int i =0;i<animList.size();i++){

            AnimationProtos.Animation anim = animList.get(i);

            // The wrapper gets a builder taken from the stored message, so edits to it reach the
            // table only through addAnimation or updateAnimation.
            TableAnimation tableAnimation = new TableAnimation(anim.toBuilder());

            tableAnimation.setIndex(i);

            animObjList.add(tableAnimation);

        }

        return animObjList;

    }

    /**
     * Replaces the stored animation and its pair: updateAnimation overwrites the slot when the
     * wrapper came from getAnimations and appends otherwise.
     */
    public void updateAnimation(TableAnimation tableAnim){

        // The animation's own shape and animation id pair is dropped before addAnimation adds it
        // again; the pairs of the other animations stay.
        removeAnimationEntries(arrayListMap, tableAnim.getTableAnimation().getData().getId());

        addAnimation(tableAnim);

    }

    /**
     * Drops the animation's pairs from arrayListMap, then removes the stored animations whose data
     * id matches and writes the properties back.
     */
    public void removeAnimation(TableAnimation tableAnim){

        removeAnimationEntries(arrayListMap, tableAnim.getTableAnimation().getData().getId());

        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();

        TableProtos.Table.Builder table = graphicObject.getTable().toBuilder();

        TableProtos.Table.TableProperties.Builder props = table.getProps().toBuilder();

        // Positions recorded by earlier getAnimations calls may no longer match once an entry is
        // removed, since later animations move down.
        for(int i =0;i<props.getAnimList().size();i++){

            if(tableAnim.getTableAnimation().getData().getId().equals(props.getAnim(i).getData().getId())){

                props.removeAnim(i);
            }

        }

        table.setProps(props);

        graphicObject.setTable(table);

        graphicFrameBuilder.setObj(graphicObject);

    }

    /**
     * Only stores the value; getIndex returns it.
     */
    public void setIndex(int index){
        this.index = index;
    }

    protected int getIndex(){
        return index;
    }

}
