package com.brirovio.sdk;

import com.zoho.shapes.TableProtos;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 *
 * Represents a Column of the Table Object. This can be used to set the common
 * properties to all the cells within a column.
 */
public class TableColumn {

	private List<TableProtos.Table.TableRow.TableCell> tableCellList;

	private Table parent = null;

	private int colNum = 0;
	private int noToSplit = 0;
	private TableCell splitCell = null;

	protected TableColumn(List<TableProtos.Table.TableRow.TableCell> tCellList) {
		this.tableCellList = tCellList;
	}

	/**
	 * Method used to get a list of TableCells within the column
	 *
	 * @return A list of TableCell objects.
	 */
	public List<TableCell> getCells() {

		List<TableCell> tableCells = new ArrayList<TableCell>();
		for (Iterator<TableProtos.Table.TableRow.TableCell> it = this.tableCellList.iterator(); it.hasNext();) {
			TableProtos.Table.TableRow.TableCell aTableCell = it.next();

			TableCell tableCell = new TableCell(aTableCell, tableCells.size(), this.colNum);
			tableCells.add(tableCell);
		}
		return tableCells;
	}

	/**
	 * Method used to get a particular cell in the Column
	 *
	 * @param rowNum The row number of the cell
	 * @return TableCell
	 */
	public TableCell getCell(int rowNum) {
		// Returns a new wrapper around an immutable message, so edits to it do not reach this
		// column. The cell carries its own row and column, which updateTableCell writes it back to.
		TableProtos.Table.TableRow.TableCell tableCell_ = tableCellList.get(rowNum);

		return new TableCell(tableCell_, rowNum, this.colNum);

	}

	/**
	 * Method used to merge the cells in the column
	 *
	 * @param fromCellNumber The first cell number of the cells to be merged
	 * @param toCellNumber The last cell number of the cells to be merged
	 */
	public void mergeCell(int fromCellNumber, int toCellNumber) {

		List<TableProtos.Table.TableRow.TableCell> tableCellsList = new ArrayList<TableProtos.Table.TableRow.TableCell>(this.tableCellList);

		// Only upper bounds are checked. A negative index fails inside List.get, and when from is
		// greater than to the loop does nothing while the first cell still gets a zero or negative
		// span.
		if (((fromCellNumber <= tableCellsList.size() - 1) && (toCellNumber <= tableCellsList.size() - 1))) {

			TableProtos.Table.TableRow.TableCell.Builder fromTableCell_ = tableCellsList.get(fromCellNumber).toBuilder();

			TableProtos.Table.TableRow.TableCell.Builder toTableCell_ = tableCellsList.get(toCellNumber).toBuilder();

			TableProtos.Table.TableRow.TableCell.MergeCell.Builder mergeCell = TableProtos.Table.TableRow.TableCell.MergeCell.newBuilder();
			// For example, rows 1 to 3 give a span of 3 on row 1, and rows 2 and 3 get the merge
			// flag of 1.
			int span = toCellNumber - fromCellNumber + 1;
			mergeCell.setSpan(span); // Used to specify the start of the span
			fromTableCell_.setRow(mergeCell);

			tableCellsList.set(fromCellNumber, fromTableCell_.build());

			for (int i = fromCellNumber + 1; i <= toCellNumber; i++) {
				TableProtos.Table.TableRow.TableCell.Builder tableCell_ = tableCellsList.get(i).toBuilder();

				TableProtos.Table.TableRow.TableCell.MergeCell.Builder mergeCell_ = TableProtos.Table.TableRow.TableCell.MergeCell.newBuilder();
				mergeCell_.setMerge(1); // Set 1 to denotes the cells where merging should be applied
				tableCell_.setRow(mergeCell_);
				tableCellsList.set(i, tableCell_.build());
			}

			// The list is replaced rather than edited in place, so a list returned earlier by
			// getTableColumn, or the one passed to the constructor, does not see the merge.
			this.tableCellList = new ArrayList<TableProtos.Table.TableRow.TableCell>();
			this.tableCellList.addAll(tableCellsList);
		} else {
			throw new IndexOutOfBoundsException();
		}

	}

	/**
	 * Method used to store the cell which needs to be split, along with the
	 * number of cells to be split.
	 *
	 * @param cell The cell which needs to be split
	 * @param noToSplit The number of cells to be split
	 */
	public void splitCell(TableCell cell, int noToSplit) {

		// Only records the request here. The split itself is read back through getCellToBeSplit
		// and getNoForSplit.
		this.splitCell = cell;
		this.noToSplit = noToSplit;

	}

	protected TableCell getCellToBeSplit() {
		return this.splitCell;
	}

	protected int getNoForSplit() {
		return this.noToSplit;
	}

	protected void setColNum(int colNumber) {
		this.colNum = colNumber;
	}

	protected int getColNum() {
		return this.colNum;
	}

	protected void setParent(Table table) {
		this.parent = table;
	}

	private Table getParent() {
		return this.parent;
	}

	protected List<TableProtos.Table.TableRow.TableCell> getTableColumn() {
		return this.tableCellList;
	}
}
