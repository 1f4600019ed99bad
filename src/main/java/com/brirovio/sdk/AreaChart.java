/*
 * Builds the data of an area chart on a protobuf builder: categories are set first, series are
 * then added or extended, and reads wrap the stored entries in ChartSeriesDetails and Series
 * helpers. Every series carries its own category cache, so methods that change categories walk all
 * series to keep those caches the same length. Each edit copies the details message to a builder,
 * changes it and writes it back with setDetails, because getDetails yields an immutable message.
 * addSeries and addCategory(String, float[]) do nothing unless details with at least one series
 * exist, which addCategory(String[]) creates.
 */
package com.brirovio.sdk;

import com.zoho.chart.AreaChartDetailsProtos;
import com.zoho.chart.AreaChartProtos;
import com.zoho.chart.AreaChartSeriesProtos;
import com.zoho.chart.DataPointProtos;
import com.zoho.chart.SeriesDetailsProtos;
import com.zoho.chart.SeriesValueProtos;
import com.zoho.shapes.CategoryProtos;
import com.zoho.shapes.NumberReferenceProtos;
import com.zoho.shapes.StringReferenceProtos;

import java.util.ArrayList;
import java.util.List;

public class AreaChart {
    /**
     * Handed out as-is by getChart, so edits made here are seen by whoever holds that builder.
     */
    private AreaChartProtos.AreaChart.Builder areaChart;

    /**
     * Areachart Contructor
     */
    public AreaChart() {
        areaChart = AreaChartProtos.AreaChart.newBuilder();
    }

    protected AreaChart(AreaChartProtos.AreaChart.Builder areaChart) {
        this.areaChart = areaChart;
    }

    /**
     * To set the horizontal axis values
     *
     * @param categoryArray A String array of categories
     */
    public void addCategory(String[] categoryArray) {
        // Replaces any existing details with a fresh one holding a single series that has
        // categories but no values; a later addSeries fills this placeholder instead of appending
        // beside it.
        AreaChartDetailsProtos.AreaChartDetails.Builder areaChartDetails = AreaChartDetailsProtos.AreaChartDetails.newBuilder();

        AreaChartSeriesProtos.AreaChartSeries.Builder areaChartSeries = AreaChartSeriesProtos.AreaChartSeries.newBuilder();

        ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails();
        seriesDetails_.setCategory(categoryArray);

        areaChartSeries.setDetails(seriesDetails_.getSeriesDetails());

        areaChartDetails.addSeries(areaChartSeries);

        areaChart.setDetails(areaChartDetails);
    }

    protected AreaChartProtos.AreaChart.Builder getChart() {
        return areaChart;
    }

    /**
     * Add a series in AreaChart
     *
     * @param name        Name of the series
     * @param seriesArray Float array of values corresponding to categories
     */
    public void addSeries(String name, float[] seriesArray) {
        // Without details or a first series there is no category list to align with, so the call
        // is ignored.
        if (!areaChart.hasDetails()) return;

        AreaChartDetailsProtos.AreaChartDetails.Builder areaChartDetails = areaChart.getDetails().toBuilder();

        List<AreaChartSeriesProtos.AreaChartSeries> areaChartSeriesList = areaChartDetails.getSeriesList();

        if (areaChartSeriesList.isEmpty()) return;


        AreaChartSeriesProtos.AreaChartSeries.Builder areaChartSeries = areaChartSeriesList.get(0).toBuilder();
        // add stays true unless the only series is still the value-less placeholder from
        // addCategory(String[]), in which case the new data overwrites index 0 instead of leaving
        // an empty series in front.
        boolean add = true;

        if (areaChartSeriesList.size() == 1) {
            if (!areaChartSeries.getDetails().hasVal())
                add = false;
        }
        // The first series' details serve as the template, so the new series inherits the category
        // cache and other settings of series 0 before ChartSeriesDetails.addSeries applies the
        // name and values.
        SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = areaChartSeries.getDetails().toBuilder();


        // The category count is taken from series 0 only.
        List categories = seriesDetails.getCat().getStrRef().getStringCacheList();

        // A longer value array pads every existing series up to its length: with 3 categories and
        // 5 values, each series gains two categories labelled "0", two zero values and two empty
        // data points.
        if (seriesArray.length > categories.size()) {
            for (int j = 0; j < areaChartSeriesList.size(); j++) {   //to handle the series which needs to be updated
                AreaChartSeriesProtos.AreaChartSeries.Builder areachartseries = areaChartSeriesList.get(j).toBuilder();
                SeriesDetailsProtos.SeriesDetails.Builder seriesdetails = areachartseries.getDetails().toBuilder();
                CategoryProtos.Category.Builder categoryBuilder = seriesdetails.getCat().toBuilder();
                SeriesValueProtos.SeriesValue.Builder seriesValue = seriesdetails.getVal().toBuilder();
                StringReferenceProtos.StringReference.Builder strRefBuilder = categoryBuilder.getStrRef().toBuilder();
                NumberReferenceProtos.NumberReference.Builder numberRef = seriesValue.getNumRef().toBuilder();
                int i;
                for (i = categories.size(); i < seriesArray.length; i++) {  //for updating category and numbercache
                    StringReferenceProtos.StringReference.StringCache.Builder stringCache = StringReferenceProtos.StringReference.StringCache.newBuilder();
                    stringCache.setT("0");
                    strRefBuilder.addStringCache(stringCache);
                    NumberReferenceProtos.NumberReference.NumberCache.Builder numberCache = NumberReferenceProtos.NumberReference.NumberCache.newBuilder();
                    numberCache.setN(0f);
                    numberRef.addNumberCache(numberCache);
                    DataPointProtos.DataPoint.Builder dataPoint = DataPointProtos.DataPoint.newBuilder();
                    seriesdetails.addDataPoint(dataPoint);
                }

                categoryBuilder.setStrRef(strRefBuilder);
                seriesdetails.setCat(categoryBuilder);
                seriesValue.setNumRef(numberRef);
                seriesdetails.setVal(seriesValue);
                areachartseries.setDetails(seriesdetails);
                areaChartDetails.setSeries(j, areachartseries);
            }

            // The template was copied before the padding above, so its category cache is padded
            // separately here; its values are left for ChartSeriesDetails.addSeries to set.
            for (int i = categories.size(); i < seriesArray.length; i++) {
                CategoryProtos.Category.Builder categoryBuilder = seriesDetails.getCat().toBuilder();
                StringReferenceProtos.StringReference.Builder strRefBuilder = categoryBuilder.getStrRef().toBuilder();
                StringReferenceProtos.StringReference.StringCache.Builder stringCache = StringReferenceProtos.StringReference.StringCache.newBuilder();
                stringCache.setT("0"); //category value
                strRefBuilder.addStringCache(stringCache);
                categoryBuilder.setStrRef(strRefBuilder);
                seriesDetails.setCat(categoryBuilder);
            }
        }
        ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
        seriesDetails_.addSeries(name, seriesArray);

        areaChartSeries.setDetails(seriesDetails_.getSeriesDetails());

        if (!add) areaChartDetails.setSeries(0, areaChartSeries);   //to handle the first series
        else areaChartDetails.addSeries(areaChartSeries);

        areaChart.setDetails(areaChartDetails);
    }

    /**
     * Returns the categories list
     *
     * @return String Array List
     */
    public List getCategoriesList() {
        // Categories come from the first series only; with no series, getSeries(0) throws an
        // IndexOutOfBoundsException.
        ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(areaChart.getDetails().getSeries(0).getDetails().toBuilder());
        return seriesDetails_.getCategoriesList();
    }

    /**
     * Returns the series list
     *
     * @return Series Array List
     */
    public List getSeriesList() {
        // Returns the raw protobuf series messages, not Series wrappers.
        return areaChart.getDetails().getSeriesList();
    }

    /**
     * returns the categories at category number
     *
     * @param catno Integer value for category number
     * @return String value of the specified category value
     */
    public String getCategory(int catno) {
        // Reads the category from the first series, whose category cache the adders and
        // removeCategory keep aligned with the others.
        AreaChartDetailsProtos.AreaChartDetails.Builder areaChartDetails = areaChart.getDetails().toBuilder();
        AreaChartSeriesProtos.AreaChartSeries.Builder areaChartSeries = areaChartDetails.getSeries(0).toBuilder();
        SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = areaChartSeries.getDetails().toBuilder();
        ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
        return seriesDetails_.getCategory(catno);
    }

    /**
     * Insert values into the specified category
     *
     * @param category  String value indicating the category
     * @param valueList Float array of values for each series
     */
    public void addCategory(String category, float[] valueList) {
        // As in addSeries, missing details or series make the call a no-op.
        if (!areaChart.hasDetails()) return;
        AreaChartDetailsProtos.AreaChartDetails.Builder areaChartDetails = areaChart.getDetails().toBuilder();

        List<AreaChartSeriesProtos.AreaChartSeries> areaChartSeriesList = areaChartDetails.getSeriesList();

        if (areaChartSeriesList.isEmpty()) return;
        {
            // Shorter value arrays are padded with zeros to one value per series: with 3 series,
            // {5} becomes {5, 0, 0}.
            if (valueList.length < areaChartSeriesList.size()) {
                float[] givenValues = valueList;
                valueList = new float[areaChartSeriesList.size()]; // if given length of the array is less than the series count

                for (int i = 0; i < areaChartSeriesList.size(); i++) {
                    if (i >= givenValues.length)
                        valueList[i] = 0;   //series without a given value get zero
                    else
                        valueList[i] = givenValues[i];
                }
            } else if (valueList.length > areaChartSeriesList.size()) {
                // A longer array triggers one addSeries call with a zero-filled series named
                // "series" sized to the current categories; values beyond the resulting series
                // count are unused, e.g. 2 series and {1, 2, 3, 4} end with 3 series and the 4
                // ignored.
                float[] series = new float[getCategoriesList().size()];     //getCategoriesList method retrieves the category list of series.
                for (int i = 0; i < getCategoriesList().size(); i++) {
                    series[i] = 0;
                }
                addSeries("series", series);
            }
            // Re-read because addSeries may have replaced the details on areaChart, and the
            // earlier copy would lack the new series.
            areaChartDetails = areaChart.getDetails().toBuilder();
            areaChartSeriesList = areaChartDetails.getSeriesList();

            List<AreaChartSeriesProtos.AreaChartSeries> newAreaChartSeriesList = new ArrayList<>();

            // Each series receives the new category with its own value, so category caches stay
            // equal in length across series.
            for (int i = 0; i < areaChartSeriesList.size(); i++) {
                AreaChartSeriesProtos.AreaChartSeries.Builder areaChartSeries = areaChartSeriesList.get(i).toBuilder();
                SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = areaChartSeries.getDetails().toBuilder();

                ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
                seriesDetails_.addCategory(category, valueList[i]);

                areaChartSeries.setDetails(seriesDetails_.getSeriesDetails());
                newAreaChartSeriesList.add(areaChartSeries.build());

            }
            // Clearing and re-adding swaps in all rebuilt series at once.
            areaChartDetails.clearSeries();
            areaChartDetails.addAllSeries(newAreaChartSeriesList);
            areaChart.setDetails(areaChartDetails);
        }
    }

    /**
     * Returns all the series
     *
     * @return Array of all series
     */
    public Series[] getAllSeries() {
        // Returns null, not an empty array, when there are no details or no series.
        if (!areaChart.hasDetails()) return null;

        AreaChartDetailsProtos.AreaChartDetails.Builder areaChartDetails = areaChart.getDetails().toBuilder();

        List<AreaChartSeriesProtos.AreaChartSeries> areaChartSeriesList = areaChartDetails.getSeriesList();

        if (areaChartSeriesList.isEmpty()) return null;

        Series[] seriesArray = new Series[areaChartSeriesList.size()];
        for (int i = 0; i < areaChartSeriesList.size(); i++) {
            AreaChartSeriesProtos.AreaChartSeries.Builder areaChartSeries = areaChartSeriesList.get(i).toBuilder();
            SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = areaChartSeries.getDetails().toBuilder();
            ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
            // Each Series pairs the number-cache format code with the values that
            // ChartSeriesDetails extracts.
            Series series = new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(), seriesDetails_.getSeriesList());
            seriesArray[i] = series;
        }
        return seriesArray;
    }

    /**
     * Returns an a particular series
     *
     * @param seriesNumber Integer value of the series number
     * @return Value of the series
     */
    public Series getSeries(int seriesNumber) {
        if (!areaChart.hasDetails()) return null;

        AreaChartDetailsProtos.AreaChartDetails.Builder areaChartDetails = areaChart.getDetails().toBuilder();

        List<AreaChartSeriesProtos.AreaChartSeries> areaChartSeriesList = areaChartDetails.getSeriesList();

        if (areaChartSeriesList.isEmpty()) return null;

        // seriesNumber is zero-based and not range-checked, so an out-of-range index throws from
        // the list lookup.
        AreaChartSeriesProtos.AreaChartSeries.Builder areaChartSeries = areaChartSeriesList.get(seriesNumber).toBuilder();

        SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = areaChartSeries.getDetails().toBuilder();
        ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);

        return new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(), seriesDetails_.getSeriesList());
    }

    /**
     * Unlike the adders there is no hasDetails guard; the category is removed from every series so
     * their caches stay aligned.
     */
    public void removeCategory(int catno) {      //catno starts from 0 and goes till length-1
        AreaChartDetailsProtos.AreaChartDetails.Builder areaChartDetails = areaChart.getDetails().toBuilder();

        for (int i = 0; i < areaChartDetails.getSeriesList().size(); i++) {
            AreaChartSeriesProtos.AreaChartSeries.Builder areaChartSeries = areaChartDetails.getSeries(i).toBuilder();
            SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = areaChartSeries.getDetails().toBuilder();

            ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
            seriesDetails_.removeCategory(catno);

            areaChartSeries.setDetails(seriesDetails_.getSeriesDetails());
            areaChartDetails.setSeries(i, areaChartSeries);
        }
        areaChart.setDetails(areaChartDetails);
    }

}
