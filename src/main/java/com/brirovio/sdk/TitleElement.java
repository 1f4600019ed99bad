/*
 * Wraps a chart title-element builder whose text is rich text taken from a TextBox, plus an
 * overlay flag. The text body is built into the title when it is set, so later edits to that
 * TextBox are not seen, and getTextBox returns a copy.
 */
package com.brirovio.sdk;

import com.zoho.chart.ChartTextProtos;
import com.zoho.chart.TitleElementProtos;

public class TitleElement {

    private TitleElementProtos.TitleElement.Builder titleElement;

    public TitleElement(TextBox textBox) {
        titleElement = TitleElementProtos.TitleElement.newBuilder();
        ChartTextProtos.ChartText.Builder chartText = ChartTextProtos.ChartText.newBuilder();
        chartText.setType(ChartTextProtos.ChartText.TextType.RICH);
        chartText.setRich(textBox.getTextBody());
        titleElement.setTx(chartText);
    }

    public TitleElement(TitleElementProtos.TitleElement.Builder telement) {
        titleElement = telement;
    }

    public TitleElementProtos.TitleElement.Builder getTitleElement() {
        return titleElement;
    }

    public void setOverlay(boolean isOverlay) {
        titleElement.setOverlay(isOverlay);
    }

    /**
     * Visible only when the text field is set; a builder adopted by the second constructor may
     * lack it.
     */
    public boolean isVisible() {
        return titleElement.hasTx();
    }

    public TextBox getTextBox() {
        return new TextBox(titleElement.getTx().getRich());
    }

}
