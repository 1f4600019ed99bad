/*
 * Keeps one chart data-labels message builder and edits it in place. The constructor fills its
 * details with all seven show flags set to false. Each setter then copies the current details (or
 * starts an empty one when none are present), changes one field and stores the details back. The
 * contains methods read the same details and report whether a flag field is present, not what it
 * holds.
 */
package com.brirovio.sdk;

import Show.Fields;

import com.zoho.chart.DataLabelDetailsProtos;
import com.zoho.chart.DataLabelsProtos;

public class DataLabel 
{
	/**
	 * Every method reads and writes this one builder, so changes pile up across calls in the order
	 * they are made.
	 */
	private DataLabelsProtos.DataLabels.Builder dataLabel = DataLabelsProtos.DataLabels.newBuilder();

	/**
	 * Sets every show flag to false, so the details message exists from the start and later
	 * setters change one flag at a time.
	 */
	public DataLabel()
	{
		DataLabelDetailsProtos.DataLabelDetails.Builder dataLabelDetails = DataLabelDetailsProtos.DataLabelDetails.newBuilder();
		dataLabelDetails.setBubbleSize(false);
		dataLabelDetails.setCategoryName(false);
		dataLabelDetails.setLeaderLine(false);
		dataLabelDetails.setLegendKey(false);
		dataLabelDetails.setPercent(false);
		dataLabelDetails.setSeriesName(false);
		dataLabelDetails.setValue(false);
		dataLabel.setDetails(dataLabelDetails);
	}

    /**
     * Returns the field itself, not a copy, so later calls to the show or position methods also
     * change what the caller already holds.
     */
    protected DataLabelsProtos.DataLabels.Builder getDataLabel()
    {
    	return dataLabel;
    }

    public void position(Fields.ChartField.DataLabelPosition pos)
    {
        // toBuilder gives a copy of the details, so the setDetails write-back below is needed;
        // without it the new position would stay on the copy and be lost.
        DataLabelDetailsProtos.DataLabelDetails.Builder dataLabelDetails = dataLabel.hasDetails() ? dataLabel.getDetails().toBuilder() : 
        																	DataLabelDetailsProtos.DataLabelDetails.newBuilder();
		dataLabelDetails.setPos(pos);
		dataLabel.setDetails(dataLabelDetails);
    }

    public void showBubbleSize(boolean isShow)
    {
        DataLabelDetailsProtos.DataLabelDetails.Builder dataLabelDetails = dataLabel.hasDetails() ? dataLabel.getDetails().toBuilder() : 
        																	DataLabelDetailsProtos.DataLabelDetails.newBuilder();
		dataLabelDetails.setBubbleSize(isShow);
		dataLabel.setDetails(dataLabelDetails);
    }

    /**
     * Needs both checks: when the details are absent it returns false at once instead of reading
     * the bubble-size field.
     */
    public boolean isContainsBubbleSize()
    {
        return dataLabel.hasDetails() && dataLabel.getDetails().hasBubbleSize();
    }

    public void showCategoryName(boolean isShow)
    {
        DataLabelDetailsProtos.DataLabelDetails.Builder dataLabelDetails = dataLabel.hasDetails() ? dataLabel.getDetails().toBuilder() : 
        																	DataLabelDetailsProtos.DataLabelDetails.newBuilder();
		dataLabelDetails.setCategoryName(isShow);
		dataLabel.setDetails(dataLabelDetails);
    }

    /**
     * Reports whether the category-name field is present, so it does not show whether category
     * names are turned on.
     */
    public boolean containsCategoryName()
    {
        return dataLabel.hasDetails() && dataLabel.getDetails().hasCategoryName();
    }

    public void showLegendKey(boolean isShow)
    {
        DataLabelDetailsProtos.DataLabelDetails.Builder dataLabelDetails = dataLabel.hasDetails() ? dataLabel.getDetails().toBuilder() : 
        																	DataLabelDetailsProtos.DataLabelDetails.newBuilder();
		dataLabelDetails.setLegendKey(isShow);
		dataLabel.setDetails(dataLabelDetails);
    }

    public boolean containsLegendKey()
    {
        return dataLabel.hasDetails() && dataLabel.getDetails().hasLegendKey();
    }

    public void showValue(boolean isShow)
    {
        DataLabelDetailsProtos.DataLabelDetails.Builder dataLabelDetails = dataLabel.hasDetails() ? dataLabel.getDetails().toBuilder() : 
        																	DataLabelDetailsProtos.DataLabelDetails.newBuilder();
		dataLabelDetails.setValue(isShow);
		dataLabel.setDetails(dataLabelDetails);
    }

    public boolean containsValue()
    {
        return dataLabel.hasDetails() && dataLabel.getDetails().hasValue();
    }

    public void showPercent(boolean isShow)
    {
        DataLabelDetailsProtos.DataLabelDetails.Builder dataLabelDetails = dataLabel.hasDetails() ? dataLabel.getDetails().toBuilder() : 
        																	DataLabelDetailsProtos.DataLabelDetails.newBuilder();
		dataLabelDetails.setPercent(isShow);
		dataLabel.setDetails(dataLabelDetails);
    }

    public boolean containsPercent()
    {
        return dataLabel.hasDetails() && dataLabel.getDetails().hasPercent();
    }

    public void showSeriesName(boolean isShow)
    {
        DataLabelDetailsProtos.DataLabelDetails.Builder dataLabelDetails = dataLabel.hasDetails() ? dataLabel.getDetails().toBuilder() : 
        																	DataLabelDetailsProtos.DataLabelDetails.newBuilder();
		dataLabelDetails.setSeriesName(isShow);
		dataLabel.setDetails(dataLabelDetails);
    }

    public boolean containsSeriesName()
    {
        return dataLabel.hasDetails() && dataLabel.getDetails().hasSeriesName();
    }

    /**
     * Builds a new Separator on each call, so any earlier separator is replaced as a whole, not
     * merged field by field.
     */
    public void separateEachElementBy(DataLabelDetailsProtos.DataLabelDetails.Separator.SeparatorType separatorType)
    {
        DataLabelDetailsProtos.DataLabelDetails.Builder dataLabelDetails = dataLabel.hasDetails() ? dataLabel.getDetails().toBuilder() : 
        																	DataLabelDetailsProtos.DataLabelDetails.newBuilder();
        DataLabelDetailsProtos.DataLabelDetails.Separator.Builder separator = DataLabelDetailsProtos.DataLabelDetails.Separator.newBuilder();
        separator.setType(separatorType);															
		dataLabelDetails.setSep(separator);
		dataLabel.setDetails(dataLabelDetails);
    }
}
