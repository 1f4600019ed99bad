/*
 * Wraps a protobuf builder for a pie chart with a second plot, so callers can build the chart from
 * category names and numeric series and read them back. Every method works on one shared builder.
 * Protobuf getters return built messages, so mutators copy the details with toBuilder, edit a
 * series through a ChartSeriesDetails helper, then write the details back with setDetails.
 * addCategory(String[]) has to run first, because it creates the details with a single series that
 * holds only categories. The other mutators return early while the details or the series list are
 * absent.
 */
package com.brirovio.sdk;

import com.zoho.chart.DataPointProtos.DataPoint;
import com.zoho.chart.PieChartDetailsProtos.PieChartDetails;
import com.zoho.chart.PieChartDetailsProtos.PieChartDetails.PieChartSeries;
import com.zoho.chart.RepresentivePieChartProtos.RepresentivePieChart;
import com.zoho.chart.SeriesDetailsProtos.SeriesDetails;
import com.zoho.chart.SeriesValueProtos.SeriesValue;
import com.zoho.shapes.CategoryProtos.Category;
import com.zoho.shapes.NumberReferenceProtos.NumberReference;
import com.zoho.shapes.NumberReferenceProtos.NumberReference.NumberCache;
import com.zoho.shapes.StringReferenceProtos.StringReference;
import com.zoho.shapes.StringReferenceProtos.StringReference.StringCache;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings(value = { "javadoc", "rawtypes" })
/**
 * A class to provides access of an Reppie chart
 */
public class ReppieChart {
	// Holds all chart state; getChart hands out this same builder, so changes made through either
	// side are seen by the other.
	private RepresentivePieChart.Builder reppieChart;	
	public ReppieChart()
	{
		// Starts with no details and one series line built by a fresh ChartLine; the details come
		// later from addCategory(String[]).
		reppieChart = RepresentivePieChart.newBuilder();
		ChartLine chartline = new ChartLine();
		reppieChart.addSeriesLines(chartline.getChartLine());
	}
	// Wraps an existing builder without copying it, so later edits land in the caller's builder.
	protected ReppieChart(RepresentivePieChart.Builder chartData)
	{
		reppieChart = chartData;
	}
	// Replaces any existing details with one series holding only the given categories and no
	// values, and sets the second plot to a pie of size 75 with a gap of 50; calling it again
	// drops every series added before.
	public void addCategory(String[] categoryArray){
		PieChartDetails.Builder pieChartDetails = PieChartDetails.newBuilder();
		PieChartSeries.Builder pieChartSeries = PieChartSeries.newBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails();
		seriesDetails_.setCategory(categoryArray);
		pieChartSeries.setDetails(seriesDetails_.getSeriesDetails());
		pieChartDetails.addSeries(pieChartSeries);	
		RepresentivePieChart.SecondPlot.Builder secondPlot =RepresentivePieChart.SecondPlot.newBuilder();
		secondPlot.setType(RepresentivePieChart.SecondPlot.RepresentiveType.PIE);
		secondPlot.setSize(75);
		reppieChart.setSecond(secondPlot);
		reppieChart.setGap(50l);
		reppieChart.setDetails(pieChartDetails);
	}
	protected RepresentivePieChart.Builder getChart()
	{
		return reppieChart;
	}

	// Reads categories from the first series only, so at least one series must exist, as it does
	// after addCategory(String[]).
	public List getCategoriesList(){
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(reppieChart.getDetails().getSeries(0).getDetails().toBuilder());
		return seriesDetails_.getCategoriesList();
	}
	
	public List getSeriesList(){
	 return	reppieChart.getDetails().getSeriesList();
	}
	// The copies here are only read and never written back, so this does not change the chart; the
	// helper decides what range catno may take.
	public String getCategory(int catno){
		PieChartDetails.Builder reppieChartDetails = reppieChart.getDetails().toBuilder();
		PieChartSeries.Builder pieChartSeries = reppieChartDetails.getSeries(0).toBuilder();
		SeriesDetails.Builder seriesDetails = pieChartSeries.getDetails().toBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);	
		return seriesDetails_.getCategory(catno);
	}
	// Removes the same category index from every series before storing the rebuilt details, so all
	// series keep equal category counts.
	public void removeCategory(int catno){
		PieChartDetails.Builder reppieChartDetails = reppieChart.getDetails().toBuilder();
		for ( int i=0; i< reppieChartDetails.getSeriesList().size(); i++ ) {
		PieChartSeries.Builder pieChartSeries = reppieChartDetails.getSeries(i).toBuilder();
		SeriesDetails.Builder seriesDetails = pieChartSeries.getDetails().toBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);	
		seriesDetails_.removeCategory(catno); //remove cat
		pieChartSeries.setDetails(seriesDetails_.getSeriesDetails());
		reppieChartDetails.setSeries(i, pieChartSeries);
		}	
		reppieChart.setDetails(reppieChartDetails);	
	}
	public void addSeries(String name,float[] seriesArray){
		if (reppieChart.hasDetails() != true)
		{
			return ;
		}
		PieChartDetails.Builder reppieChartDetails = reppieChart.getDetails().toBuilder();
		List <PieChartSeries> reppieChartSeriesList = reppieChartDetails.getSeriesList();
		if (reppieChartSeriesList.isEmpty())
		{
			return;
		}
		PieChartSeries.Builder reppieChartSeries = reppieChartSeriesList.get(0).toBuilder();
		// add stays true unless the chart holds exactly one series with no values, which is the
		// category-only series made by addCategory(String[]); in that case the new series replaces
		// slot 0 instead of being appended.
		boolean add = true;
		if(reppieChartSeriesList.size() ==1 ){
			if(reppieChartSeries.getDetails().hasVal() != true ){
				add = false;
			}
		}
		// The new series is built from a copy of the first series' details, so it inherits that
		// series' category reference.
		SeriesDetails.Builder seriesDetails = reppieChartSeries.getDetails().toBuilder();
		List categories = seriesDetails.getCat().getStrRef().getStringCacheList();
		// Example: with 3 categories and 5 values, indices 3 and 4 are missing, so each existing
		// series gets category text "0", a value of 0 and an empty data point at each of them,
		// keeping its length equal to the new series.
		if(seriesArray.length > categories.size()){
			for(int j=0; j<reppieChartSeriesList.size();j++){
				PieChartSeries.Builder reppiechartseries = reppieChartSeriesList.get(j).toBuilder();
				SeriesDetails.Builder seriesdetails = reppiechartseries.getDetails().toBuilder();
				Category.Builder categoryBuilder = seriesdetails.getCat().toBuilder();
				SeriesValue.Builder seriesValue = seriesdetails.getVal().toBuilder();
				StringReference.Builder strRefBuilder = categoryBuilder.getStrRef().toBuilder();
				NumberReference.Builder numberRef =  seriesValue.getNumRef().toBuilder();
				for( int i = categories.size(); i < seriesArray.length;i++ ){
					StringReference.StringCache.Builder stringCache = StringCache.newBuilder();
					stringCache.setT("0");
					strRefBuilder.addStringCache(stringCache);
					NumberCache.Builder numberCache = NumberCache.newBuilder();
					numberCache.setN(0);
					numberRef.addNumberCache(numberCache);
					DataPoint.Builder dataPoint = DataPoint.newBuilder();
					seriesdetails.addDataPoint(dataPoint);
				}
				categoryBuilder.setStrRef(strRefBuilder);
				seriesdetails.setCat(categoryBuilder);
				seriesValue.setNumRef(numberRef);
				seriesdetails.setVal(seriesValue);
				reppiechartseries.setDetails(seriesdetails);
				reppieChartDetails.setSeries(j, reppiechartseries);			
			}
			// The copy for the new series was taken before the padding above, so it needs its own
			// "0" categories for the same indices; only categories are padded here, because the
			// values go to the helper's addSeries below.
			for( int i = categories.size(); i < seriesArray.length;i++ ){
					Category.Builder categoryBuilder = seriesDetails.getCat().toBuilder();
					StringReference.Builder strRefBuilder = categoryBuilder.getStrRef().toBuilder();
					StringReference.StringCache.Builder stringCache = StringCache.newBuilder();
					stringCache.setT("0");
					strRefBuilder.addStringCache(stringCache);
					categoryBuilder.setStrRef(strRefBuilder);
					seriesDetails.setCat(categoryBuilder);				
			}
		}
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
		seriesDetails_.addSeries(name,seriesArray);
		reppieChartSeries.setDetails(seriesDetails_.getSeriesDetails());
		if(add != true){
			reppieChartDetails.setSeries(0,reppieChartSeries);		
		}else 
		reppieChartDetails.addSeries(reppieChartSeries);
		reppieChart.setDetails(reppieChartDetails);
	}
	// Adds one category to every series, taking series i's value from valueList[i]; valueList
	// needs at least one entry per series, or the array access throws
	// ArrayIndexOutOfBoundsException.
	public void addCategory(String category, float[] valueList){
		if (reppieChart.hasDetails() != true)
		{
			return ;
		}
		PieChartDetails.Builder reppieChartDetails = reppieChart.getDetails().toBuilder();
		List <PieChartSeries> reppieChartSeriesList = reppieChartDetails.getSeriesList();
		if (reppieChartSeriesList.isEmpty())
		{
			return;
		}
		// Updated series are collected into a new list and then swapped in with clearSeries and
		// addAllSeries, which keeps their order.
		List<PieChartSeries> newPieChartSeriesList = new ArrayList<PieChartSeries>();
		for ( int i=0; i< reppieChartSeriesList.size(); i++ ) {
			PieChartSeries.Builder reppieChartSeries = reppieChartSeriesList.get(i).toBuilder();
			SeriesDetails.Builder seriesDetails = reppieChartSeries.getDetails().toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
			seriesDetails_.addCategory(category, valueList[i]); //add category
			reppieChartSeries.setDetails(seriesDetails_.getSeriesDetails());
			newPieChartSeriesList.add(reppieChartSeries.build());
		}
		reppieChartDetails.clearSeries();
		reppieChartDetails.addAllSeries(newPieChartSeriesList);
		reppieChart.setDetails(reppieChartDetails);
	}
	// Returns null rather than an empty array when there are no details or no series; each Series
	// pairs that series' number-cache code with the values read through the helper.
	public Series[] getAllSeries(){
		if (reppieChart.hasDetails() != true)
		{
			return null;
		}
		PieChartDetails.Builder reppieChartDetails = reppieChart.getDetails().toBuilder();
		List <PieChartSeries> reppieChartSeriesList = reppieChartDetails.getSeriesList();
		if (reppieChartSeriesList.isEmpty())
		{
			return null;
		}
		Series[] seriesArray = new Series[reppieChartSeriesList.size()];
		for ( int i=0; i< reppieChartSeriesList.size(); i++ ) {
			PieChartSeries.Builder reppieChartSeries = reppieChartSeriesList.get(i).toBuilder();
			SeriesDetails.Builder seriesDetails = reppieChartSeries.getDetails().toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
			Series series = new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(),seriesDetails_.getSeriesList());
			seriesArray[i] = series;
		}
		return seriesArray;
	}
	// seriesNumber is a zero-based index into the series list; an index outside it makes List.get
	// throw IndexOutOfBoundsException, while missing details or an empty list give null.
	public Series getSeries(int seriesNumber){
		if (reppieChart.hasDetails() != true)
		{
			return null;
		}
		PieChartDetails.Builder reppieChartDetails = reppieChart.getDetails().toBuilder();
		List <PieChartSeries> reppieChartSeriesList = reppieChartDetails.getSeriesList();
		if (reppieChartSeriesList.isEmpty())
		{
			return null;
		}
		PieChartSeries.Builder reppieChartSeries = reppieChartSeriesList.get(seriesNumber).toBuilder();
		SeriesDetails.Builder seriesDetails = reppieChartSeries.getDetails().toBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
		return new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(),seriesDetails_.getSeriesList());
	}
}
