package com.brirovio.sdk;

import Show.Fields;

import com.zoho.chart.BarChartDetailsProtos;
import com.zoho.chart.BarChartProtos;
import com.zoho.chart.DataPointProtos;
import com.zoho.chart.SeriesDetailsProtos;
import com.zoho.chart.SeriesValueProtos;
import com.zoho.shapes.CategoryProtos;
import com.zoho.shapes.NumberReferenceProtos;
import com.zoho.shapes.StringReferenceProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * An object that holds the data of the bar chart: its categories, series and data points.
 */
public class BarChart {
	/**
	 * Other classes in the package receive this same builder through getChart, so changes made
	 * here show up there without copying.
	 */
	private BarChartProtos.BarChart.Builder barChart;
	
	
	/**
	 * Constructor to initialize the BarChart object.
	 * @param barType The type of bar in the chart.
	 */
	public BarChart(Fields.ChartField.BarChartField.BarType barType){
		barChart = BarChartProtos.BarChart.newBuilder();
		barChart.setType(barType);
	}
	
	protected BarChart(BarChartProtos.BarChart.Builder chartData){
		this.barChart = chartData;
	}
	
	/**
	 * Method to add category to the chart. 
	 * @param String[] Array of categories.
	 */
	public void addCategory(String[] categoryArray) {
		// This replaces any existing details. The chart ends up with one series that holds only
		// the category labels and no values.
		BarChartDetailsProtos.BarChartDetails.Builder barChartDetails = BarChartDetailsProtos.BarChartDetails.newBuilder();
		BarChartDetailsProtos.BarChartDetails.BarChartSeries.Builder barChartSeries = BarChartDetailsProtos.BarChartDetails.BarChartSeries.newBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails();
		seriesDetails_.setCategory(categoryArray);
		barChartSeries.setDetails(seriesDetails_.getSeriesDetails());
		barChartDetails.addSeries(barChartSeries);
		barChart.setDetails(barChartDetails);
	}
	
	protected BarChartProtos.BarChart.Builder getChart(){
		return barChart;
	}
	
	/**
	 * Method to add a series to a Chart. 
	 * @param String Pass a string for the title of the series. 
	 * @param float[] Pass the values for each category that you have set.
	 */
	public void addSeries(String name, float[] seriesArray){
		
		// This is a silent no-op until categories have been set through addCategory(String[]).
		if(!barChart.hasDetails()){
			return;
		}

		boolean add = true;
		BarChartDetailsProtos.BarChartDetails.Builder barChartDetails = barChart.getDetails().toBuilder();
		List<BarChartDetailsProtos.BarChartDetails.BarChartSeries> barChartSeriesList = barChartDetails.getSeriesList();
		if(barChartSeriesList.isEmpty()){
			return;
		}
		
		BarChartDetailsProtos.BarChartDetails.BarChartSeries.Builder barChartSeries = barChartSeriesList.get(0).toBuilder();
		// A lone first series with no values is the placeholder left by addCategory(String[]). The
		// new series overwrites it instead of being appended.
		if(barChartSeriesList.size() == 1 && !barChartSeries.getDetails().hasVal()){
			add = false;
		}
		
		SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = barChartSeries.getDetails().toBuilder();
		
		// The category count is taken from the first series only, and the other series are
		// expected to match it.
		List categories = seriesDetails.getCat().getStrRef().getStringCacheList();
		
		// If there are more values than categories, every existing series grows to the new length.
		// Each gets a "0" label, a 0 number and an empty data point per extra slot. For example, 3
		// categories and 5 values add two slots to each series.
		if (seriesArray.length > categories.size()) {
			
			for(int j = 0; j < barChartSeriesList.size(); j++) {
				BarChartDetailsProtos.BarChartDetails.BarChartSeries.Builder barchartseries = barChartSeriesList.get(j).toBuilder();
				SeriesDetailsProtos.SeriesDetails.Builder seriesdetails = barchartseries.getDetails().toBuilder();
				CategoryProtos.Category.Builder categoryBuilder = seriesdetails.getCat().toBuilder();
				SeriesValueProtos.SeriesValue.Builder seriesValue = seriesdetails.getVal().toBuilder();
				StringReferenceProtos.StringReference.Builder strRefBuilder = categoryBuilder.getStrRef().toBuilder();
				NumberReferenceProtos.NumberReference.Builder numberRef = seriesValue.getNumRef().toBuilder();
				for (int i = categories.size(); i < seriesArray.length; i++) {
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
				barchartseries.setDetails(seriesdetails);
				barChartDetails.setSeries(j, barchartseries);
			}
			
			// seriesDetails was copied from the first series before the loop above, so it lacks
			// that padding. Only labels are added here, because addSeries supplies the values.
			for (int i = categories.size(); i < seriesArray.length; i++) {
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
		seriesDetails_.addSeries(name, seriesArray);
		barChartSeries.setDetails(seriesDetails_.getSeriesDetails());
		// This keeps the placeholder from becoming an empty extra series.
		if(!add){
			barChartDetails.setSeries(0, barChartSeries);
		}else{
			barChartDetails.addSeries(barChartSeries);
		}
		barChart.setDetails(barChartDetails);
	}
	
	/**
	 * Method to display the category for the given number.
	 * @param int Pass the category number to return its name.
	 */
	public String getCategory(int catno){
		// This reads labels from series 0 only, so at least one series must exist.
		BarChartDetailsProtos.BarChartDetails.Builder barChartDetails = barChart.getDetails().toBuilder();
		BarChartDetailsProtos.BarChartDetails.BarChartSeries.Builder barChartSeries = barChartDetails.getSeries(0).toBuilder();
		SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = barChartSeries.getDetails().toBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
		return seriesDetails_.getCategory(catno);
	}
	
	/**
	 * Method to get a list of categories.
	 * @return List Returns the list of categories. 
	 */
	public List getCategoriesList(){
		// Like getCategory, this relies on series 0 being present.
		SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = barChart.getDetails().getSeries(0).getDetails().toBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
		return seriesDetails_.getCategoriesList();
	}
	
	/**
	 * Method to remove a category.
	 * @param int Pass the category number to be removed.
	 */
	public void removeCategory(int catno){
		// The same index is removed from every series, so values stay aligned with their
		// categories.
		BarChartDetailsProtos.BarChartDetails.Builder barChartDetails = barChart.getDetails().toBuilder();
		for(int i = 0; i < barChartDetails.getSeriesList().size(); i++){
			BarChartDetailsProtos.BarChartDetails.BarChartSeries.Builder barChartSeries = barChartDetails.getSeries(i).toBuilder();
			SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = barChartSeries.getDetails().toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
			seriesDetails_.removeCategory(catno);
			barChartSeries.setDetails(seriesDetails_.getSeriesDetails());
			barChartDetails.setSeries(i, barChartSeries);
		}
		barChart.setDetails(barChartDetails);
	}
	
	/**
	 * Method to get a list of series.
	 * @return List Returns the list of series.
	 */
	public List getSeriesList(){
		return barChart.getDetails().getSeriesList();
	}
	
	/**
	 * Method to add a category. 
	 * @param String Pass a name for the category.
	 * @param float[] Values pertaining to that category.
	 */
	public void addCategory(String category, float[] valueList){
		
		if(!barChart.hasDetails()){
			return;
		}
		
		BarChartDetailsProtos.BarChartDetails.Builder barChartDetails = 
				(barChart.hasDetails()) ?
						barChart.getDetails().toBuilder() : 
							BarChartDetailsProtos.BarChartDetails.newBuilder();
		List<BarChartDetailsProtos.BarChartDetails.BarChartSeries> barChartSeriesList = barChartDetails.getSeriesList();
		if(barChartSeriesList.isEmpty()){
			return;
		}
		// For example, with 3 series and values [5], the list becomes [5, 0, 0]. Each series gets
		// one value for the new category.
		if (valueList.length < barChartSeriesList.size()) {
			// Pad the given values with zeros up to the number of series
			float[] givenValues = valueList;
			valueList = new float[barChartSeriesList.size()];
			for (int i = 0; i < barChartSeriesList.size(); i++) {
				if(i >= givenValues.length){
					valueList[i] = 0.0f;
				} else {
					valueList[i] = givenValues[i];
				}
			}
		} else if (valueList.length > barChartSeriesList.size()) {
			float[] series = new float[getCategoriesList().size()];
			for (int i = 0; i < getCategoriesList().size(); i++) {
				series[i] = 0.0f; 
			}
			addSeries("series", series);
		}	
		// The details are read again because addSeries may have replaced them on barChart. Using
		// the earlier copy would lose that series.
		barChartDetails = barChart.getDetails().toBuilder();
		barChartSeriesList = barChartDetails.getSeriesList();
		List<BarChartDetailsProtos.BarChartDetails.BarChartSeries> newBarChartSeriesList = new ArrayList<BarChartDetailsProtos.BarChartDetails.BarChartSeries>();
		
		for(int i = 0; i < barChartSeriesList.size(); i++){
			BarChartDetailsProtos.BarChartDetails.BarChartSeries.Builder barChartSeries = barChartSeriesList.get(i).toBuilder();
			SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = barChartSeries.getDetails().toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
			seriesDetails_.addCategory(category, valueList[i]);
			barChartSeries.setDetails(seriesDetails_.getSeriesDetails());
			newBarChartSeriesList.add(barChartSeries.build());
		}
		// The series are rebuilt in their original order, so indexes stay the same.
		barChartDetails.clearSeries();
		barChartDetails.addAllSeries(newBarChartSeriesList);
		barChart.setDetails(barChartDetails);
	}
	
	
	/**
	 * Method to get all series from the chart.
	 * @return Series[] Returns an array containing all the series of the chart.
	 */
	public Series[] getAllSeries(){
		
		// This returns null, not an empty array, when there are no details or no series.
		if(!barChart.hasDetails()){
			return null;
		}
		
		BarChartDetailsProtos.BarChartDetails.Builder barChartDetails = barChart.getDetails().toBuilder();
		List<BarChartDetailsProtos.BarChartDetails.BarChartSeries> barChartSeriesList = barChartDetails.getSeriesList();
		
		if(barChartSeriesList.isEmpty()){
			return null;
		}
		
		Series[] seriesArray = new Series[barChartSeriesList.size()];
		for(int i = 0; i < barChartSeriesList.size(); i++){
			BarChartDetailsProtos.BarChartDetails.BarChartSeries.Builder barChartSeries = barChartSeriesList.get(i).toBuilder();
			SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = barChartSeries.getDetails().toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
			// Each Series pairs the number cache's code with the values read through
			// ChartSeriesDetails.
			Series series = new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(),seriesDetails_.getSeriesList());
			seriesArray[i] = series;
		}
		
		return seriesArray;
	}
	
	/**
	 * Method to retrieve a series from the chart.
	 * @param int Pass the number of the series to be retrieved.
	 * @return Series Returns the series.
	 */
	public Series getSeries(int seriesNumber){
		
		if(!barChart.hasDetails()){
			return null;
		}
		
		BarChartDetailsProtos.BarChartDetails.Builder barChartDetails = barChart.getDetails().toBuilder();
		List<BarChartDetailsProtos.BarChartDetails.BarChartSeries> barChartSeriesList = barChartDetails.getSeriesList();
		
		if(barChartSeriesList.isEmpty()){
			return null;
		}
		
		
		BarChartDetailsProtos.BarChartDetails.BarChartSeries.Builder barChartSeries = barChartSeriesList.get(seriesNumber).toBuilder();
		SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = barChartSeries.getDetails().toBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
		return new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(),seriesDetails_.getSeriesList());
	}
}
