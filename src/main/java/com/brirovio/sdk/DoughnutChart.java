package com.brirovio.sdk;

import com.zoho.chart.DataPointProtos;
import com.zoho.chart.DoughnutChartProtos;
import com.zoho.chart.PieChartDetailsProtos;
import com.zoho.chart.SeriesDetailsProtos;
import com.zoho.chart.SeriesValueProtos;
import com.zoho.shapes.CategoryProtos;
import com.zoho.shapes.NumberReferenceProtos;
import com.zoho.shapes.StringReferenceProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a doughnut chart builder whose details hold series that share one category list kept in
 * the first series.
 */
public class DoughnutChart {

	private DoughnutChartProtos.DoughnutChart.Builder doughnutChart;

	public DoughnutChart() {
		doughnutChart = DoughnutChartProtos.DoughnutChart.newBuilder();

	}

	/**
	 * Create a constructor for DoughnutChart Class and takes
	 * DoughnutChartProtos.DoughnutChart.Builder as input This is for internal
	 * use of SDK
	 * 
	 * @param chartData
	 *            DoughnutChartProtos.DoughnutChart.Builder
	 * 
	 * 
	 */

	protected DoughnutChart(DoughnutChartProtos.DoughnutChart.Builder chartData) {
		// The builder is kept as passed, so edits here reach the caller's builder.
		doughnutChart = chartData;
	}

	/**
	 * Sets the categories of the DoughnutChart, replacing the existing chart
	 * details with a single series holding the given categories.
	 * 
	 * @param categoryArray
	 *            Add the category value
	 * 
	 */

	public void addCategory(String[] categoryArray) {
		PieChartDetailsProtos.PieChartDetails.Builder pieChartDetails = PieChartDetailsProtos.PieChartDetails
				.newBuilder();
		PieChartDetailsProtos.PieChartDetails.PieChartSeries.Builder pieChartSeries = PieChartDetailsProtos.PieChartDetails.PieChartSeries
				.newBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails();
		seriesDetails_.setCategory(categoryArray);
		pieChartSeries.setDetails(seriesDetails_.getSeriesDetails());
		pieChartDetails.addSeries(pieChartSeries);
		// Replaces any existing details, dropping all earlier series and values.
		doughnutChart.setDetails(pieChartDetails);
	}

	/**
	 * returns DoughnutChartProtos.DoughnutChart.Builder This is internal and for
	 * internal use of SDK
	 * 
	 * 
	 */

	protected DoughnutChartProtos.DoughnutChart.Builder getChart() {
		return doughnutChart;
	}

	/**
	 * Appends a series, or fills the first one when it holds only categories. Without details or
	 * series, the call does nothing.
	 */
	public void addSeries(String name, float[] seriesArray) {

		if (!doughnutChart.hasDetails()) {
			// no chart details, nothing to add to
		} else {
			PieChartDetailsProtos.PieChartDetails.Builder doughnutChartDetails = doughnutChart.getDetails()
					.toBuilder();
			List<PieChartDetailsProtos.PieChartDetails.PieChartSeries> doughnutChartSeriesList = doughnutChartDetails
					.getSeriesList();

			if (doughnutChartSeriesList.isEmpty()) {
				// no series, nothing to add to
			} else {

				PieChartDetailsProtos.PieChartDetails.PieChartSeries.Builder doughnutChartSeries = doughnutChartSeriesList
						.get(0).toBuilder();
				// a single series without values only holds the categories and is replaced
				boolean add = true;
				// A lone series with no values is the placeholder from addCategory(String[]), so
				// the new values overwrite it at index 0 rather than follow it.
				if (doughnutChartSeriesList.size() == 1) {
					if (!doughnutChartSeries.getDetails().hasVal()) {
						add = false;
					}
				}
				SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = doughnutChartSeries.getDetails()
						.toBuilder();

				// Categories are read from the first series only; the other series are taken to be
				// the same length.
				List categories = seriesDetails.getCat().getStrRef().getStringCacheList();

				// pad every series with placeholder categories and values up to the new length
				if (seriesArray.length > categories.size()) {

					// Example: with 3 categories and 5 values, each series gets two "0"
					// categories, two 0.0 values and two empty data points, so every series
					// reaches length 5.
					for (int j = 0; j < doughnutChartSeriesList.size(); j++) {

						PieChartDetailsProtos.PieChartDetails.PieChartSeries.Builder doughnutchartseries = doughnutChartSeriesList
								.get(j).toBuilder();

						SeriesDetailsProtos.SeriesDetails.Builder seriesdetails = doughnutchartseries.getDetails()
								.toBuilder();

						CategoryProtos.Category.Builder categoryBuilder = seriesdetails.getCat().toBuilder();
						SeriesValueProtos.SeriesValue.Builder seriesValue = seriesdetails.getVal().toBuilder();

						StringReferenceProtos.StringReference.Builder strRefBuilder = categoryBuilder.getStrRef()
								.toBuilder();
						NumberReferenceProtos.NumberReference.Builder numberRef = seriesValue.getNumRef().toBuilder();

						for (int i = categories.size(); i < seriesArray.length; i++) {
							StringReferenceProtos.StringReference.StringCache.Builder strCache = StringReferenceProtos.StringReference.StringCache
									.newBuilder();
							strCache.setT("0");
							strRefBuilder.addStringCache(strCache);

							NumberReferenceProtos.NumberReference.NumberCache.Builder nCache = NumberReferenceProtos.NumberReference.NumberCache
									.newBuilder();
							nCache.setN(0.0f);
							numberRef.addNumberCache(nCache);

							DataPointProtos.DataPoint.Builder dataPoint = DataPointProtos.DataPoint.newBuilder();
							seriesdetails.addDataPoint(dataPoint);
						}

						categoryBuilder.setStrRef(strRefBuilder);
						seriesdetails.setCat(categoryBuilder);
						seriesValue.setNumRef(numberRef);
						seriesdetails.setVal(seriesValue);
						doughnutchartseries.setDetails(seriesdetails);
						doughnutChartDetails.setSeries(j, doughnutchartseries);
					}

					// The first series' builder was copied before the loop above, so its
					// categories are padded again here to match the new values.
					for (int i = categories.size(); i < seriesArray.length; i++) {
						CategoryProtos.Category.Builder categoryBuilder = seriesDetails.getCat().toBuilder();
						StringReferenceProtos.StringReference.Builder strRefBuilder = categoryBuilder.getStrRef()
								.toBuilder();
						StringReferenceProtos.StringReference.StringCache.Builder strCache = StringReferenceProtos.StringReference.StringCache
								.newBuilder();
						strCache.setT("0");
						strRefBuilder.addStringCache(strCache);
						categoryBuilder.setStrRef(strRefBuilder);
						seriesDetails.setCat(categoryBuilder);
					}

				}

				ChartSeriesDetails seriesDetails_ = null;

				seriesDetails_ = new ChartSeriesDetails(seriesDetails);

				seriesDetails_.addSeries(name, seriesArray);

				doughnutChartSeries.setDetails(seriesDetails_.getSeriesDetails());
				// The placeholder series is replaced so the chart never holds a series of
				// categories only next to real series.
				if (!add) {
					doughnutChartDetails.setSeries(0, doughnutChartSeries);
				} else {
					doughnutChartDetails.addSeries(doughnutChartSeries);
				}
				doughnutChart.setDetails(doughnutChartDetails);
			}
		}
	}

	/**
	 * Returns the category list in the Chart
	 * 
	 * @return list of Category
	 * 
	 */
	public java.util.List getCategoriesList() {

		// Throws if the chart has no series, because getSeries(0) has nothing to return.
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(
				doughnutChart.getDetails().getSeries(0).getDetails().toBuilder());

		return seriesDetails_.getCategoriesList();
	}

	/**
	 * Returns All the Series List
	 * 
	 * @return list of Series
	 * 
	 */

	public java.util.List getSeriesList() {
		return doughnutChart.getDetails().getSeriesList();
	}

	/**
	 * Returns category from specified category no.
	 * 
	 * @return category value
	 * 
	 */

	public String getCategory(int catno) {
		// Categories come from the first series; this throws if there is none.
		PieChartDetailsProtos.PieChartDetails.Builder doughnutChartDetails = doughnutChart.getDetails().toBuilder();

		PieChartDetailsProtos.PieChartDetails.PieChartSeries.Builder doughnutChartSeries = doughnutChartDetails
				.getSeries(0).toBuilder();

		SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = doughnutChartSeries.getDetails().toBuilder();

		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);

		return seriesDetails_.getCategory(catno);
	}

	/**
	 * Removes category from specified category no.
	 *
	 * @param catno of type int
	 * 
	 */

	public void removeCategory(int catno) {
		PieChartDetailsProtos.PieChartDetails.Builder doughnutChartDetails = doughnutChart.getDetails().toBuilder();
		// Every series drops the same index so the categories stay aligned across series.
		for (int i = 0; i < doughnutChartDetails.getSeriesList().size(); i++) {
			PieChartDetailsProtos.PieChartDetails.PieChartSeries.Builder doughnutChartSeries = doughnutChartDetails
					.getSeries(i).toBuilder();

			SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = doughnutChartSeries.getDetails().toBuilder();

			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
			seriesDetails_.removeCategory(catno);
			doughnutChartSeries.setDetails(seriesDetails_.getSeriesDetails());
			doughnutChartDetails.setSeries(i, doughnutChartSeries);
		}
		doughnutChart.setDetails(doughnutChartDetails);
	}

	/*
	 * Adds category to all series with specified category name, taking the
	 * value for each series from valueList.
	 * 
	 * @param category,valueList
	 * 
	 */

	public void addCategory(String category, float[] valueList) {
		// Does nothing when there are no details or no series.
		if (!doughnutChart.hasDetails()) {
			// no chart details, nothing to add to
		} else {
			PieChartDetailsProtos.PieChartDetails.Builder doughnutChartDetails = doughnutChart.getDetails()
					.toBuilder();
			List<PieChartDetailsProtos.PieChartDetails.PieChartSeries> doughnutChartSeriesList = doughnutChartDetails
					.getSeriesList();

			if (doughnutChartSeriesList.isEmpty()) {
				// no series, nothing to add to
			} else {

				List<PieChartDetailsProtos.PieChartDetails.PieChartSeries> newPieChartSeriesList = new ArrayList<PieChartDetailsProtos.PieChartDetails.PieChartSeries>();
				for (int i = 0; i < doughnutChartSeriesList.size(); i++) {
					PieChartDetailsProtos.PieChartDetails.PieChartSeries.Builder doughnutChartSeries = doughnutChartSeriesList
							.get(i).toBuilder();
					SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = doughnutChartSeries.getDetails()
							.toBuilder();
					ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
					// valueList must hold at least one value per series; a shorter array throws
					// ArrayIndexOutOfBoundsException.
					seriesDetails_.addCategory(category, valueList[i]);
					doughnutChartSeries.setDetails(seriesDetails_.getSeriesDetails());
					newPieChartSeriesList.add(doughnutChartSeries.build());
				}
				// The series list is rebuilt in full and keeps the original order.
				doughnutChartDetails.clearSeries();
				doughnutChartDetails.addAllSeries(newPieChartSeriesList);
				doughnutChart.setDetails(doughnutChartDetails);
			}

		}
	}

	/**
	 * Returns All the Series in the DoughnutChart
	 * 
	 * @return array of Series, or null if the chart has no series
	 * 
	 */

	public Series[] getAllSeries() {
		if (!doughnutChart.hasDetails()) {
			// no chart details, falls through to null
		} else {
			PieChartDetailsProtos.PieChartDetails.Builder doughnutChartDetails = doughnutChart.getDetails()
					.toBuilder();
			List<PieChartDetailsProtos.PieChartDetails.PieChartSeries> doughnutChartSeriesList = doughnutChartDetails
					.getSeriesList();
			if (doughnutChartSeriesList.isEmpty()) {
				// no series, falls through to null
			} else {
				Series[] seriesArray = new Series[doughnutChartSeriesList.size()];
				for (int i = 0; i < doughnutChartSeriesList.size(); i++) {
					PieChartDetailsProtos.PieChartDetails.PieChartSeries.Builder doughnutChartSeries = doughnutChartSeriesList
							.get(i).toBuilder();
					SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = doughnutChartSeries.getDetails()
							.toBuilder();
					ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
					// The series name is taken from the code of the value number cache.
					Series series = new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(),
							seriesDetails_.getSeriesList());
					seriesArray[i] = series;
				}
				return seriesArray;
			}
		}
		return null;
	}

	/**
	 * Returns Series with specifies Series no.
	 * 
	 * @param seriesNumber
	 * @return Series
	 * 
	 */

	public Series getSeries(int seriesNumber) {
		if (!doughnutChart.hasDetails()) {
			// no chart details, falls through to null
		} else {
			PieChartDetailsProtos.PieChartDetails.Builder doughnutChartDetails = doughnutChart.getDetails()
					.toBuilder();
			List<PieChartDetailsProtos.PieChartDetails.PieChartSeries> doughnutChartSeriesList = doughnutChartDetails
					.getSeriesList();
			if (doughnutChartSeriesList.isEmpty()) {
				// no series, falls through to null
			} else {

				PieChartDetailsProtos.PieChartDetails.PieChartSeries.Builder doughnutChartSeries = doughnutChartSeriesList
						.get(seriesNumber).toBuilder();
				SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = doughnutChartSeries.getDetails()
						.toBuilder();
				ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);

				return new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(),
						seriesDetails_.getSeriesList());

			}
		}
		return null;
	}

}
