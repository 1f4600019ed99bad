/*
 * Wraps one protobuf table-cell builder together with the cell's row and column. The
 * position-based constructor builds a default cell: a random UUID id, a text body with one
 * paragraph holding one empty portion, inset margins, shape autofit, and a solid ACCENT1 fill.
 * Each mutator works the same way: it copies the current text body or properties into a new
 * builder, changes it, and sets it back on the cell builder. Public getters build wrappers from
 * immutable messages, so edits to those wrappers reach the cell only when passed back through a
 * setter.
 */
package com.brirovio.sdk;

import Show.Fields;

import com.zoho.shapes.AutoFitProtos;
import com.zoho.shapes.MarginProtos;
import com.zoho.shapes.ParagraphProtos;
import com.zoho.shapes.PortionProtos;
import com.zoho.shapes.TableCellStyleProtos;
import com.zoho.shapes.TableProtos;
import com.zoho.shapes.TextBodyProtos;
import com.zoho.shapes.TextBoxPropsProtos;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Represents a single cell in the Table Object.
 */
public class TableCell {

	/**
	 * The live builder for the cell; getTableCell hands out this same object, so callers that edit
	 * it change the cell directly.
	 */
	private TableProtos.Table.TableRow.TableCell.Builder tableCellBuilder;

	/**
	 * Both positions stay 0 when a cell is built from a message alone.
	 */
	private int rowNumber;
	private int columnNumber;

	protected TableCell(int rNumber, int cNumber) throws Exception {

		this.rowNumber = rNumber;
		this.columnNumber = cNumber;
		this.tableCellBuilder = TableProtos.Table.TableRow.TableCell.newBuilder();

		// Gives each new cell a distinct id; setId can replace it later.
		String randomUUIDString = UUID.randomUUID().toString();
		this.tableCellBuilder.setId(randomUUIDString);

		// Textbody for table cell
		TextBodyProtos.TextBody.Builder textbody = TextBodyProtos.TextBody.newBuilder();

		// add empty paragraph
		ParagraphProtos.Paragraph.Builder paragraphBuilder = ParagraphProtos.Paragraph.newBuilder();

		// empty portion for the paragraph
		PortionProtos.Portion.Builder portionBuilder = PortionProtos.Portion.newBuilder();
		// This portion has no text, so addParagraph treats the whole paragraph as a placeholder
		// and removes it.
		paragraphBuilder.addPortions(portionBuilder);

		textbody.addParas(paragraphBuilder);

		// TextBoxPros for the table cell
		TextBoxPropsProtos.TextBoxProps.Builder textBoxProps = TextBoxPropsProtos.TextBoxProps.newBuilder();

		MarginProtos.Margin.Builder margin = MarginProtos.Margin.newBuilder();
		margin.setLeft(10);
		margin.setRight(10);
		margin.setTop(5);
		margin.setBottom(5);

		textBoxProps.setInset(margin);
		
		/*
		 * Default autofit for cell.
		 */
		AutoFitProtos.AutoFit.Builder autoFit = AutoFitProtos.AutoFit.newBuilder();
		autoFit.setType(AutoFitProtos.AutoFit.AutoFitType.SHAPE);
		textBoxProps.setAutoFit(autoFit);

		textbody.setProps(textBoxProps);

		// set textbody for the table cell
		this.tableCellBuilder.setTextBody(textbody);

		// TableCellProps -- Used for setting cell fill.
		TableProtos.Table.TableRow.TableCell.TableCellProperties.Builder cellProps = TableProtos.Table.TableRow.TableCell.TableCellProperties.newBuilder();
		TableCellStyleProtos.TableCellStyle.Builder cellStyle = TableCellStyleProtos.TableCellStyle.newBuilder();

		Fill fill = new Fill(Fields.FillField.FillType.SOLID);
		Color color = new Color(ColorReference.ACCENT1);

		fill.setSolidColor(color);
		cellStyle.setFill(fill.getFill());

		cellProps.setStyle(cellStyle);

		this.tableCellBuilder.setProps(cellProps);

	}

	protected int getRowNumber() {
		return this.rowNumber;
	}

	protected int getColumnNumber() {
		return this.columnNumber;
	}

	/**
	 * Swaps in a builder made from the given message; the row and column numbers are left
	 * unchanged.
	 */
	protected void setTableCell(TableProtos.Table.TableRow.TableCell tCBuilder) {
		this.tableCellBuilder = tCBuilder.toBuilder();
	}

	protected void setId(String id) {
		this.tableCellBuilder.setId(id);
	}

	protected TableProtos.Table.TableRow.TableCell.Builder getTableCell() {
		return this.tableCellBuilder;
	}
        
        /**
         * Appends to the existing text body, or to a new one if the cell has none. For example, a
         * default cell's single paragraph has an empty portion, so it is dropped and the cell ends
         * with one paragraph, while a cell whose single paragraph reads "Hi" ends with two.
         */
        public void addParagraph(Paragraph paragraph) {
            TextBodyProtos.TextBody.Builder textBody;
            if(tableCellBuilder.hasTextBody()) {
                textBody = tableCellBuilder.getTextBody().toBuilder();
            } else {
                textBody = TextBodyProtos.TextBody.newBuilder();
            }
            // A single paragraph with no portion, or whose first portion has no text, is treated
            // as the default placeholder and dropped, so the added paragraph becomes the first one.
            if (textBody.getParasList().size() == 1
                    && (textBody.getParas(0).getPortionsCount() == 0 || !textBody.getParas(0).getPortions(0).hasT())) {
                textBody.clearParas();
            }
            textBody.addParas(paragraph.getParagraph());
            tableCellBuilder.setTextBody(textBody);
        }

        /**
         * Keeps the text body's other fields, such as its box properties, but replaces every
         * paragraph with the given one.
         */
        public void setParagraph(Paragraph paragraph) {
            TextBodyProtos.TextBody.Builder textBody;
            if(tableCellBuilder.hasTextBody()) {
                textBody = tableCellBuilder.getTextBody().toBuilder();
            } else {
                textBody = TextBodyProtos.TextBody.newBuilder();
            }
            textBody.clearParas();
            textBody.addParas(paragraph.getParagraph());
            tableCellBuilder.setTextBody(textBody);
        }

	/**
	 * Row and column stay 0 here; the three-argument constructor sets them.
	 */
	protected TableCell(TableProtos.Table.TableRow.TableCell tableCell) {
		this.tableCellBuilder = tableCell.toBuilder();
	}

	protected TableCell(TableProtos.Table.TableRow.TableCell tableCell, int rNumber, int cNumber) {
		this(tableCell);
		this.rowNumber = rNumber;
		this.columnNumber = cNumber;
	}

	/**
	 * getTextBody yields an empty default message when the cell has none, so this also works on a
	 * bare cell. The new portion carries only text, so earlier paragraph and portion formatting is
	 * dropped while the box properties stay.
	 */
	public void setText(String text) {
		TextBodyProtos.TextBody.Builder textBody = this.tableCellBuilder.getTextBody().toBuilder();

		ParagraphProtos.Paragraph.Builder paragraphBuilder = ParagraphProtos.Paragraph.newBuilder();

		PortionProtos.Portion.Builder portionBuilder = PortionProtos.Portion.newBuilder();

		portionBuilder.setT(text);

		paragraphBuilder.addPortions(portionBuilder);

		textBody.clearParas();

		textBody.addParas(paragraphBuilder);

		this.tableCellBuilder.setTextBody(textBody);
	}

	/**
	 * Method to apply the PortionProperties passed on to the entire shape Text
	 *
	 * @param props
	 */
	public void setPortionProps(PortionProperties props) {

		TextBodyProtos.TextBody.Builder textBody;
                
                if(this.tableCellBuilder.hasTextBody()) {
                    textBody = this.tableCellBuilder.getTextBody().toBuilder();
                } else {
                    textBody = TextBodyProtos.TextBody.newBuilder();
                }
		
		// setParas only replaces entries at existing indexes, so the list size checked on each
		// pass never changes.
		final List<ParagraphProtos.Paragraph> paragraphList = textBody.getParasList();

		if (!paragraphList.isEmpty()) {
			for (int i = 0; i < paragraphList.size(); i++) {
				ParagraphProtos.Paragraph.Builder para = paragraphList.get(i).toBuilder();

				final List<PortionProtos.Portion> portionList = para.getPortionsList();

				if (!portionList.isEmpty()) {
					for (int j = 0; j < portionList.size(); j++) {
						PortionProtos.Portion.Builder portion = portionList.get(j).toBuilder();
						// Each portion's properties are replaced as a whole with the given ones,
						// not merged.
						portion.setProps(props.getPortionProperties());
						para.setPortions(j, portion);
					}
				}
				textBody.setParas(i, para);
			}
		}

		this.tableCellBuilder.setTextBody(textBody);
	}

	/**
	 * Method to get the applied PortionProperties of the first paragraph
	 *
	 * @return PortionProperties
	 */
	public PortionProperties getPortionProps() {

		// Reads only the first portion of the first paragraph; a cell with no paragraph, or whose
		// first paragraph has no portion, throws IndexOutOfBoundsException.
		TextBodyProtos.TextBody.Builder textBody = this.tableCellBuilder.getTextBody().toBuilder();
		ParagraphProtos.Paragraph.Builder para = textBody.getParas(0).toBuilder();
		PortionProtos.Portion.Builder portion = para.getPortions(0).toBuilder();

		return new PortionProperties(portion.getProps());
	}

	/**
	 * Method to apply the ParagraphStyle to the entire shape Text
	 *
	 * @param style
	 */
	public void setParaStyle(ParagraphStyle style) {

		TextBodyProtos.TextBody.Builder textBody;
                
                if(this.tableCellBuilder.hasTextBody()) {
                    textBody = this.tableCellBuilder.getTextBody().toBuilder();
                } else {
                    textBody = TextBodyProtos.TextBody.newBuilder();
                }
		
		final List<ParagraphProtos.Paragraph> paragraphList = textBody.getParasList();

		if (!paragraphList.isEmpty()) {
			for (int i = 0; i < paragraphList.size(); i++) {
				ParagraphProtos.Paragraph.Builder para = paragraphList.get(i).toBuilder();
				// The style is replaced as a whole on every paragraph, not merged.
				para.setStyle(style.getParagraphStyle());
				textBody.setParas(i, para);
			}
		}
		this.tableCellBuilder.setTextBody(textBody);
	}

	/**
	 * Method to get the applied ParagraphStyle
	 *
	 * @return ParagraphStyle
	 */
	public ParagraphStyle getParaStyle() {
		// Reads only the first paragraph and throws IndexOutOfBoundsException when there is none.
		TextBodyProtos.TextBody.Builder textBody = this.tableCellBuilder.getTextBody().toBuilder();
		ParagraphProtos.Paragraph.Builder para = textBody.getParas(0).toBuilder();

		return new ParagraphStyle(para.getStyle());
	}

	/**
	 * Only the fill inside the cell style changes; other style and property fields are carried
	 * over from the existing ones.
	 */
	public void setFill(Fill fill) {
		TableProtos.Table.TableRow.TableCell.TableCellProperties.Builder cellProps;
                
                if(this.tableCellBuilder.hasProps()) {
                    cellProps = this.tableCellBuilder.getProps().toBuilder();
                } else {
                    cellProps = TableProtos.Table.TableRow.TableCell.TableCellProperties.newBuilder();
                }
		
		
		TableCellStyleProtos.TableCellStyle.Builder cellStyle;
		if (cellProps.hasStyle()) {
			cellStyle = cellProps.getStyle().toBuilder();
		} else {
			cellStyle = TableCellStyleProtos.TableCellStyle.newBuilder();
		}
		cellStyle.setFill(fill.getFill());
		cellProps.setStyle(cellStyle);

		this.tableCellBuilder.setProps(cellProps);
	}

	public Fill getFill() {
		// Unset props or style come back as protobuf default messages, so this returns a wrapper
		// around an empty fill rather than failing.
		return new Fill(this.tableCellBuilder.getProps().getStyle().getFill());
	}
        
       /**
        * Returns an empty list, not null, when the cell has no text body; each Paragraph wraps a
        * single message and does not write back to the cell.
        */
       public ArrayList<Paragraph> getParagraphs () {
            ArrayList<Paragraph> paragraphs = new ArrayList<>();
            if(!this.tableCellBuilder.hasTextBody()) {
                return paragraphs;
            }
            TextBodyProtos.TextBody.Builder textBody = this.tableCellBuilder.getTextBody().toBuilder();
            List<ParagraphProtos.Paragraph> paragraphList = textBody.getParasList();
            
            for(ParagraphProtos.Paragraph para : paragraphList) {
                Paragraph paragraph = new Paragraph(para);
                paragraphs.add(paragraph);
            }
            return paragraphs;
        }

	/**
	 * Returns null when the cell has no text body, unlike getParagraphs.
	 */
	public TextBox getTextBox() {
            if(!this.tableCellBuilder.hasTextBody()) {
                return null;
            }
           TextBodyProtos.TextBody textBody = this.tableCellBuilder.getTextBody();

            return new TextBox(textBody);
        }

        public void setTextBox(TextBox textBox) {
            // Replaces the whole text body, its box properties included.
            this.tableCellBuilder.setTextBody(textBox.getTextBody());
        }

}
