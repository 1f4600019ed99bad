/*
 * Wraps a scatter-chart protobuf builder and edits its series through ChartSeriesDetails. Protobuf
 * getters return immutable messages, so each edit copies the details into a builder, changes one
 * or all series, and stores them back with setDetails. Every series keeps its own copy of the
 * categories, so categories are read from series 0 and category edits are applied to each series.
 * addCategory(String[]) creates details with one series that has categories but no values. The
 * first addSeries then fills that series, and later calls append. Both addSeries and
 * addCategory(String, float[]) pad with zeros when new data is longer than what is stored.
 */
package com.brirovio.sdk;

import com.zoho.chart.DataPointProtos;
import com.zoho.chart.LineChartSeriesProtos;
import com.zoho.chart.ScatterChartDetailsProtos;
import com.zoho.chart.ScatterChartProtos;
import com.zoho.chart.SeriesDetailsProtos;
import com.zoho.chart.SeriesValueProtos;
import com.zoho.shapes.CategoryProtos;
import com.zoho.shapes.NumberReferenceProtos;
import com.zoho.shapes.StringReferenceProtos;

import java.util.ArrayList;
import java.util.List;

public class ScatterChart {

	/**
	 * Holds all chart state. getChart hands out this same builder, so changes made by a caller and
	 * by this class are shared.
	 */
	private ScatterChartProtos.ScatterChart.Builder scatterChart;
	 /**
     * Constructor to create scatter chart.
     *
     * @param type              type of scatter chart .
     */
	public ScatterChart(ScatterChartProtos.ScatterChart.ScatterType type)
	{
		scatterChart = ScatterChartProtos.ScatterChart.newBuilder();
		scatterChart.setType(type);

	}

	/**
	 * Wraps the given builder without copying, so edits land in the caller's builder.
	 */
	protected ScatterChart(ScatterChartProtos.ScatterChart.Builder chartData) {
		scatterChart = chartData;
	}

	/**
     * add categories in chart
     *
     * @param categoryArray           array of categories in chart
     */
	public void addCategory(String[] categoryArray) {

		// Replaces any existing details with one new series holding only these categories, so
		// series added earlier are dropped.
		ScatterChartDetailsProtos.ScatterChartDetails.Builder scatterChartDetails = ScatterChartDetailsProtos.ScatterChartDetails.newBuilder();
		LineChartSeriesProtos.LineChartSeries.Builder scatterChartSeries = LineChartSeriesProtos.LineChartSeries.newBuilder();

		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails();
		seriesDetails_.setCategory(categoryArray);

		scatterChartSeries.setDetails(seriesDetails_.getSeriesDetails());

		scatterChartDetails.addSeries(scatterChartSeries);
		scatterChart.setDetails(scatterChartDetails);
	}


	protected ScatterChartProtos.ScatterChart.Builder getChart() {
		return scatterChart;
	}
	
    /**
     * add series in scatter chart 
     *
     * @param name     title of the series
     * @param seriesArray           array of score of series
     */
	public void addSeries(String name, float[] seriesArray) {

		// Does nothing until addCategory(String[]) has created details with at least one series.
		if(!scatterChart.hasDetails()) {
			return;
		}

		ScatterChartDetailsProtos.ScatterChartDetails.Builder scatterChartDetails = scatterChart.getDetails().toBuilder();

		List<LineChartSeriesProtos.LineChartSeries> scatterChartSeriesList = scatterChartDetails.getSeriesList();
		if(scatterChartSeriesList.isEmpty()) {
			return;
		}

		// Series 0 is the template: a copy of its details, including the categories, becomes the
		// base of the new series.
		LineChartSeriesProtos.LineChartSeries.Builder scatterChartSeries = scatterChartSeriesList.get(0).toBuilder();

		boolean add = true;
		// A lone series with no values is the placeholder left by addCategory(String[]), so the
		// new data overwrites it at index 0 instead of being appended.
		if(scatterChartSeriesList.size() == 1 && !scatterChartSeries.getDetails().hasVal()) {
			add = false;
		}

		SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = scatterChartSeries.getDetails().toBuilder();

		List<StringReferenceProtos.StringReference.StringCache> categories = seriesDetails.getCat().getStrRef().getStringCacheList();
		// With 5 values and 3 categories, two "0" categories are added to every existing series,
		// each with a value of 0 and an empty data point, and the same two categories are added to
		// the template copy.
		if(seriesArray.length > categories.size())
		{
			for(int j=0;j<scatterChartSeriesList.size();j++)
			{
				LineChartSeriesProtos.LineChartSeries.Builder scatterchartseries = scatterChartSeriesList.get(j).toBuilder();
				SeriesDetailsProtos.SeriesDetails.Builder seriesdetails = scatterchartseries.getDetails().toBuilder();

				CategoryProtos.Category.Builder categoryBuilder = seriesdetails.getCat().toBuilder();
				SeriesValueProtos.SeriesValue.Builder seriesValue = seriesdetails.getVal().toBuilder();

				StringReferenceProtos.StringReference.Builder strRefBuilder = categoryBuilder.getStrRef().toBuilder();
				NumberReferenceProtos.NumberReference.Builder numberRef = seriesValue.getNumRef().toBuilder();

				// pad every existing series with empty entries up to the new length
				for(int i=categories.size();i<seriesArray.length;i++) {
					StringReferenceProtos.StringReference.StringCache.Builder stringCache = StringReferenceProtos.StringReference.StringCache.newBuilder();
					stringCache.setT("0");
					strRefBuilder.addStringCache(stringCache);

					NumberReferenceProtos.NumberReference.NumberCache.Builder numberCache = NumberReferenceProtos.NumberReference.NumberCache.newBuilder();
					numberCache.setN(0);
					numberRef.addNumberCache(numberCache);

					DataPointProtos.DataPoint.Builder dataPoint = DataPointProtos.DataPoint.newBuilder();
					seriesdetails.addDataPoint(dataPoint);

				}

				categoryBuilder.setStrRef(strRefBuilder);
				seriesdetails.setCat(categoryBuilder);
				seriesValue.setNumRef(numberRef);
				seriesdetails.setVal(seriesValue);
				scatterchartseries.setDetails(seriesdetails);
				// Each padded series is written back at its own index j, so series order is kept.
				scatterChartDetails.setSeries(j , scatterchartseries);

			}

			// seriesDetails was copied before the loop above, so it must be padded separately for
			// the new series to get the same category count.
			for(int i=categories.size();i<seriesArray.length;i++)
			{
				CategoryProtos.Category.Builder categoryBuilder = seriesDetails.getCat().toBuilder();
				StringReferenceProtos.StringReference.Builder strRefBuilder = categoryBuilder.getStrRef().toBuilder();
				StringReferenceProtos.StringReference.StringCache.Builder stringCache = StringReferenceProtos.StringReference.StringCache.newBuilder();
				stringCache.setT("0");
				strRefBuilder.addStringCache(stringCache);

				categoryBuilder.setStrRef(strRefBuilder);
				seriesDetails.setCat(categoryBuilder);

			}

		}

		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
		// The name and values are applied by ChartSeriesDetails onto the padded template copy.
		seriesDetails_.addSeries(name,seriesArray);

		scatterChartSeries.setDetails(seriesDetails_.getSeriesDetails());

		if(!add)
		{
			scatterChartDetails.setSeries(0, scatterChartSeries);
		}
		else {
			scatterChartDetails.addSeries(scatterChartSeries);
		}

		// Stores the edited details back, since scatterChartDetails is a detached builder.
		scatterChart.setDetails(scatterChartDetails);

	}

    /**
     * get the categories list in chart.
     *
     * @return categories list
     */
	public List getCategoriesList() {

		// Reads categories from series 0 only. With no details or no series, getSeries(0) throws
		// IndexOutOfBoundsException.
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(scatterChart.getDetails().getSeries(0).getDetails().toBuilder());
		return seriesDetails_.getCategoriesList();
	}

	
    /**
     * get the series list in chart.
     *
     * @return series list
     */
	public List getSeriesList() {

		// Returns the raw protobuf series messages, not Series wrappers.
		return scatterChart.getDetails().getSeriesList();
	}

    /**
     * get the required category in chart.
     *
     * @param catno position of the category in chart
     * @return category
     */
	public String getCategory(int catno) {

		// Series 0 is enough, because category edits in this class are applied to every series.
		ScatterChartDetailsProtos.ScatterChartDetails.Builder scatterChartDetails = scatterChart.getDetails().toBuilder();
		LineChartSeriesProtos.LineChartSeries.Builder scatterChartSeries = scatterChartDetails.getSeries(0).toBuilder();
		SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = scatterChartSeries.getDetails().toBuilder();

		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);

		return seriesDetails_.getCategory(catno);

	}
	 /**
     * remove the required category in chart from all the series available.
     *
     * @param catno position of the category in chart
     */
	public void removeCategory(int catno) {

		// Removes the category at catno from each series in turn and writes each one back at the
		// same index, then stores the details.
		ScatterChartDetailsProtos.ScatterChartDetails.Builder scatterChartDetails = scatterChart.getDetails().toBuilder();

		for(int i = 0;i < scatterChartDetails.getSeriesList().size();i++) {

			LineChartSeriesProtos.LineChartSeries.Builder scatterChartSeries = scatterChartDetails.getSeries(i).toBuilder();
			SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = scatterChartSeries.getDetails().toBuilder();

			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);

			seriesDetails_.removeCategory(catno);
			scatterChartSeries.setDetails(seriesDetails_.getSeriesDetails());

			scatterChartDetails.setSeries(i, scatterChartSeries);
		}

		scatterChart.setDetails(scatterChartDetails);

	}
	
    /**
     * add category in required series in chart.
     *
     * @param category title of the category
     * @param valueList           array of score of series
     */
	public void addCategory(String category,float[] valueList) {
		
		// Does nothing if there are no details or no series. valueList supplies one value per
		// series, in series order.
		if(!scatterChart.hasDetails()) {
			return;
		}

		ScatterChartDetailsProtos.ScatterChartDetails.Builder scatterChartDetails = scatterChart.getDetails().toBuilder();
		
		List<LineChartSeriesProtos.LineChartSeries> scatterChartSeriesList = scatterChartDetails.getSeriesList();
		if(scatterChartSeriesList.isEmpty()) {
			return;
		}

		// With fewer values than series, zeros fill the rest: 2 values for 3 series give [v0, v1,
		// 0].
		if(valueList.length < scatterChartSeriesList.size()) {
			float[] paddedValues = new float[scatterChartSeriesList.size()];
			for(int i=0;i<scatterChartSeriesList.size();i++) {
				if(i >= valueList.length) {
					paddedValues[i] = 0;
				}
				else {
					paddedValues[i] = valueList[i];
				}
			}
			valueList = paddedValues;
		}
		else if(valueList.length > scatterChartSeriesList.size()) {
			// With more values than series, a single zero-filled series named "series" is
			// appended, with one value per current category. Only one series is added, so values
			// past the new series count are not used.
			float[] series = new float[getCategoriesList().size()];
			for(int i=0;i<getCategoriesList().size();i++) {
				series[i] = 0;
			}
			addSeries("series",series);
		}
		
		// Re-read because addSeries replaced the stored details, which leaves the builder from
		// above stale.
		scatterChartDetails = scatterChart.getDetails().toBuilder();
		scatterChartSeriesList = scatterChartDetails.getSeriesList();

		List<LineChartSeriesProtos.LineChartSeries> newLineChartSeriesList = new ArrayList<>();
		
		for(int i=0;i<scatterChartSeriesList.size();i++) {
			LineChartSeriesProtos.LineChartSeries.Builder scatterChartSeries = scatterChartSeriesList.get(i).toBuilder();
			SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = scatterChartSeries.getDetails().toBuilder();

			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
			// Series i gets the new category with valueList[i].
			seriesDetails_.addCategory(category,valueList[i]);
			scatterChartSeries.setDetails(seriesDetails_.getSeriesDetails());
			
			newLineChartSeriesList.add(scatterChartSeries.build());

			}
		// Replaces the whole series list with the rebuilt one, keeping the original order.
		scatterChartDetails.clearSeries();
		scatterChartDetails.addAllSeries(newLineChartSeriesList);
		scatterChart.setDetails(scatterChartDetails);
		}
	
    /**
     * get all the series available in chart.
     *
     * @return Series
     */
	public Series[] getAllSeries() {

		// Returns null when there are no details or no series.
		if(!scatterChart.hasDetails()) {
			return null;
		}
		ScatterChartDetailsProtos.ScatterChartDetails.Builder scatterChartDetails = scatterChart.getDetails().toBuilder();

		List<LineChartSeriesProtos.LineChartSeries> scatterChartSeriesList = scatterChartDetails.getSeriesList();
		if(scatterChartSeriesList.isEmpty()) {
			return null;
		}
		Series[] seriesArray = new com.brirovio.sdk.Series[scatterChartSeriesList.size()];

		for(int i=0;i<scatterChartSeriesList.size();i++) {
			LineChartSeriesProtos.LineChartSeries.Builder scatterChartSeries = scatterChartSeriesList.get(i).toBuilder();
			SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = scatterChartSeries.getDetails().toBuilder();

			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
			// Each Series gets the code of the series' value cache and the values that
			// ChartSeriesDetails extracts.
			Series series = new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(),seriesDetails_.getSeriesList());
			seriesArray[i] = series;
		}
		return seriesArray;
	}
	
    /**
     * get the required series available in chart.
     *
     * @return Series
     */
	public Series getSeries(int seriesNumber) {
		
		if(!scatterChart.hasDetails()) {
			return null;
		}
		ScatterChartDetailsProtos.ScatterChartDetails.Builder scatterChartDetails = scatterChart.getDetails().toBuilder();

		List<LineChartSeriesProtos.LineChartSeries> scatterChartSeriesList = scatterChartDetails.getSeriesList();
		if(scatterChartSeriesList.isEmpty()) {
			return null;
		}

		// seriesNumber is not range-checked, so a bad index throws IndexOutOfBoundsException.
		LineChartSeriesProtos.LineChartSeries.Builder scatterChartSeries = scatterChartSeriesList.get(seriesNumber).toBuilder();
		SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = scatterChartSeries.getDetails().toBuilder();

		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
		return new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(),seriesDetails_.getSeriesList());
	}


}
