/*
 * Wraps a protobuf bubble chart builder and keeps its categories, series values and bubble sizes
 * in step. addCategory(String[]) must come first: it creates the chart details, with area-based
 * sizing at scale 100 and negatives shown, plus a single series that holds only categories.
 * addSeries, addCategory(String, float[]) and removeCategory copy the details into a builder,
 * change series through ChartSeriesDetails, and write the details back. Category changes are
 * applied to every series so that the series stay aligned. The readers take categories from the
 * first series and build Series objects from each series' value cache code and values.
 */
package com.brirovio.sdk;

import com.zoho.chart.BubbleChartProtos;
import com.zoho.chart.DataPointProtos;
import com.zoho.chart.SeriesDetailsProtos;
import com.zoho.chart.SeriesValueProtos;
import com.zoho.shapes.CategoryProtos;
import com.zoho.shapes.NumberReferenceProtos;
import com.zoho.shapes.StringReferenceProtos;

import java.util.ArrayList;
import java.util.List;

/** 
 * This is helper class to maintain BubbleChart data.
 */

public class BubbleChart {

   
    /**
     * The chart being edited; every method reads it and writes changed details back into it, and
     * the protected constructor stores the caller's builder as is, so edits show through that
     * builder too.
     */
    private BubbleChartProtos.BubbleChart.Builder bubbleChart;

   

    /**
     * 
     * constructor to create empty bubble chart builder
     * 
     * 
     */
     public  BubbleChart(){
    	 bubbleChart = BubbleChartProtos.BubbleChart.newBuilder();
    }
    
     /**
      * constructor with builder parameter to create builder object
      * @param  charData the BubbleChart builder
      * 
      */
     protected BubbleChart( BubbleChartProtos.BubbleChart.Builder charData)
    {
    	 bubbleChart = charData;

    }

    /**
     *
     * addCategory for BubbleChart.
     * The value of category is stored in a String array
     * @param  categoryArray String[]
     */
    public void addCategory(String[] categoryArray)
    {
        //Bubble size is represented by area, with default scale.
    	BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails = BubbleChartProtos.BubbleChart.BubbleChartDetails.newBuilder();
    	bubbleChartDetails.setRepresentSize(BubbleChartProtos.BubbleChart.BubbleChartDetails.RepresentBubbleSize.AREA);
    	bubbleChartDetails.setScale(100);

    	//SetShow negative value for chart.
    	bubbleChartDetails.setShowNegative(true);
    	
        // This first series carries only the categories and no values; addSeries recognises that
        // state and overwrites it instead of appending.
        BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries.Builder bubbleChartSeries = BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries.newBuilder();
    	
    	
    	// To set category.
    	ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails();
    	seriesDetails_.setCategory(categoryArray);
    			
    	bubbleChartSeries.setDetails(seriesDetails_.getSeriesDetails());
    	
    	bubbleChartDetails.addSeries(bubbleChartSeries);
    	// Replacing the details discards any series added before, so calling this again starts the
    	// chart over with the new categories.
    	bubbleChart.setDetails(bubbleChartDetails);
    }
    
 
    // returns the underlying BubbleChart protobuf builder
  
	protected BubbleChartProtos.BubbleChart.Builder getChart(){
    	return bubbleChart;
    }
    
    /**
     * add series data for BubbleChart. 
     * @param  name, String
     * @param  seriesArray, float[]
     */
    public void addSeries( String name, float[] seriesArray)
    {
    

		// Without details, or with no series, there is nothing to align to, so the call does
		// nothing; addCategory(String[]) has to run first.
		if (!bubbleChart.hasDetails()) {
			return;
		}
		
		// Work on a copy: nothing changes in the chart until the details are set back at the end.
		BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails = bubbleChart.getDetails().toBuilder();
		
		
		List<BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries> bubbleChartSeriesList = bubbleChartDetails.getSeriesList();
		
		if(bubbleChartSeriesList.isEmpty())
			return;

		// The first series serves as the template: the new series starts as a copy of it, taking
		// its categories and other settings.
		BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries.Builder  bubbleChartSeries = bubbleChartSeriesList.get(0).toBuilder();
		boolean add = true;
		// a single series without values only holds the categories, so it is replaced
		if(bubbleChartSeriesList.size() == 1 && !bubbleChartSeries.getDetails().hasVal()){
			add = false;
		}

		
		SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = bubbleChartSeries.getDetails().toBuilder();
		
		CategoryProtos.Category.Builder categoryBuilder;
		NumberReferenceProtos.NumberReference.Builder numberRef;
		StringReferenceProtos.StringReference.Builder strRefBuilder;
		SeriesValueProtos.SeriesValue.Builder seriesValue;
		
		// The category count is taken once, before any padding, and bounds both padding loops.
		List<StringReferenceProtos.StringReference.StringCache> categories = seriesDetails.getCat().getStrRef().getStringCacheList();
		
		// When the new values outnumber the categories, every existing series gets extra entries
		// so all series stay the same length; e.g. 3 categories and 5 values add entries for
		// indices 3 and 4, each a category text "0", a number 0 and an empty data point.
		if(seriesArray.length>categories.size()){
		for(int j=0; j<bubbleChartSeriesList.size(); j++){

			BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries.Builder bubblechartseries = bubbleChartSeriesList.get(j).toBuilder();
			
			SeriesDetailsProtos.SeriesDetails.Builder seriesdetails = bubblechartseries.getDetails().toBuilder();

			categoryBuilder = seriesdetails.getCat().toBuilder();
			seriesValue = seriesdetails.getVal().toBuilder();
			
			strRefBuilder = categoryBuilder.getStrRef().toBuilder();
			numberRef = seriesValue.getNumRef().toBuilder();
	
			for(int i=categories.size();i<seriesArray.length;i++){
				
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
	
			bubblechartseries.setDetails(seriesdetails);
			bubbleChartDetails.setSeries(j,bubblechartseries);
		}
		
		
		
		// The template copy was read before the loop above, so its categories are padded here
		// separately with the same "0" entries.
		for(int i=categories.size();i<seriesArray.length;i++){
		    
			categoryBuilder = seriesDetails.getCat().toBuilder();
			strRefBuilder = categoryBuilder.getStrRef().toBuilder();
			
			StringReferenceProtos.StringReference.StringCache.Builder stringCache = StringReferenceProtos.StringReference.StringCache.newBuilder();
			stringCache.setT("0");
			strRefBuilder.addStringCache(stringCache);

			categoryBuilder.setStrRef(strRefBuilder);
			seriesDetails.setCat(categoryBuilder);
		}
		}
    	// ChartSeriesDetails.addSeries receives the padded template details along with the name
    	// and values.
    	ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
    	seriesDetails_.addSeries(name, seriesArray);	
    	
		// Bubble sizes go in a separate value whose number cache has code "size" and one entry of
		// 5 for each value, so sizes and values have equal counts.
		SeriesValueProtos.SeriesValue.Builder bubbleSize = SeriesValueProtos.SeriesValue.newBuilder();
		NumberReferenceProtos.NumberReference.Builder sizeNumberRef = NumberReferenceProtos.NumberReference.newBuilder();
		NumberReferenceProtos.NumberReference.NumCache.Builder sizeNumCache = NumberReferenceProtos.NumberReference.NumCache.newBuilder();
		sizeNumCache.setCode("size");
		for(float value : seriesArray){
			sizeNumCache.addN(5);
		}
		sizeNumberRef.setNumCache(sizeNumCache);
		bubbleSize.setNumRef(sizeNumberRef);
		
		seriesDetails = seriesDetails_.getSeriesDetails();
	  
		seriesDetails.setBubbleSize(bubbleSize);
		
    	// When add is false the category-only series at index 0 is overwritten, so a chart made by
    	// addCategory(String[]) shows the first real series, not an empty one beside it.
    	bubbleChartSeries.setDetails(seriesDetails);
    	if(!add){
    		bubbleChartDetails.setSeries(0,bubbleChartSeries);
    		}else{
    	bubbleChartDetails.addSeries(bubbleChartSeries);
    		}
    	bubbleChart.setDetails(bubbleChartDetails);
    }
    

    
/**
 *  this method is used to get all categories in bubble chart.
 * @return list of categories
 */
     public java.util.List getCategoriesList()
  	{
          // Reads categories from the first series only; with no series, getSeries(0) throws
          // rather than returning an empty list.
          ChartSeriesDetails   seriesDetails_ = new ChartSeriesDetails(bubbleChart.getDetails().getSeries(0).getDetails().toBuilder());
    	  return seriesDetails_.getCategoriesList();
    
  	};
  
  
  
/**
 * This method is used to get all series associated with bubble chart.
 * @return List<>
 */
    public java.util.List getSeriesList(){
    	// Returns the protobuf series messages themselves, not Series wrappers.
    	return bubbleChart.getDetails().getSeriesList();
    }
  
  // method to get category at given index
        public String getCategory(int catno){
        	// Same first-series lookup as getCategoriesList, so index rules come from
        	// ChartSeriesDetails.getCategory.
        	BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails = bubbleChart.getDetails().toBuilder();
        	BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries.Builder bubbleChartSeries = bubbleChartDetails.getSeries(0).toBuilder();
        	SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = bubbleChartSeries.getDetails().toBuilder();
        	ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
            return seriesDetails_.getCategory(catno);
        }
        
       /**
        * This method is used to remove category at given index.
        *
        * @param catno, index at which the category to be removed.
        */
        public void removeCategory(int catno){
             	BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails = bubbleChart.getDetails().toBuilder();
        	// The category is removed from every series, so categories and values stay aligned
        	// across them.
        	for(int i=0; i< bubbleChartDetails.getSeriesList().size();i++){
        		BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries.Builder bubbleChartSeries = bubbleChartDetails.getSeries(i).toBuilder();
        		SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = bubbleChartSeries.getDetails().toBuilder();
        	        ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
        	        seriesDetails_.removeCategory(catno);
        		bubbleChartSeries.setDetails(seriesDetails_.getSeriesDetails());
        		bubbleChartDetails.setSeries(i, bubbleChartSeries);
        	}
        	bubbleChart.setDetails(bubbleChartDetails);
        }

/**
 *   This method is used add Category to bubble chart
 * @param category a string
 * @param valueList a float array
 */
    public void addCategory(String category, float[] valueList){



		if (!bubbleChart.hasDetails()) {
			return;
		}

		BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails = bubbleChart.getDetails().toBuilder();
		List<BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries> bubbleChartSeriesList = bubbleChartDetails
				.getSeriesList();
		if (bubbleChartSeriesList.isEmpty())
			return;

		// Fewer values than series are padded with zeros, one value per series; e.g. 3 series with
		// {1.5} become {1.5, 0, 0}.
		if (valueList.length < bubbleChartSeriesList.size()) {
			float[] values = valueList;
			valueList = new float[bubbleChartSeriesList.size()];
			for (int i = 0; i < bubbleChartSeriesList.size(); i++) {
				if(i>= values.length){
					valueList[i] = 0;
				}else {
				valueList[i] = values[i];
			}
		}
		}
		 else if(valueList.length > bubbleChartSeriesList.size()){
 			// More values than series adds one all-zero series named "series", sized to the
 			// current category count, before the category is added; only one series is added
 			// however many extra values there are.
 			float[] series = new float[getCategoriesList().size()];
 			for(int i =0 ;i< getCategoriesList().size(); i++){
 				series[i] = 0;
 			}
 			addSeries("series",series);
 		}
		// addSeries replaced the chart's details, so the list is read again to include the new
		// series.
		bubbleChartDetails = bubbleChart.getDetails().toBuilder();
		bubbleChartSeriesList = bubbleChartDetails.getSeriesList();

		// must recreate bean object for update
		List<BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries> newBubbleChartSeriesList = new ArrayList<BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries>();
		// Series i receives valueList[i]; any values beyond the series count are not used.
		for (int i = 0; i < bubbleChartSeriesList.size(); i++) {

			BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries.Builder bubbleChartSeries = bubbleChartSeriesList
					.get(i).toBuilder();
			SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = bubbleChartSeries.getDetails()
					.toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(
					seriesDetails);
			seriesDetails_.addCategory(category, valueList[i]);
			bubbleChartSeries.setDetails(seriesDetails_.getSeriesDetails());
			newBubbleChartSeriesList.add(bubbleChartSeries.build());
		}

		// Clearing and re-adding the rebuilt series replaces the whole list in its original order.
		bubbleChartDetails.clearSeries();
		bubbleChartDetails.addAllSeries(newBubbleChartSeriesList);
		bubbleChart.setDetails(bubbleChartDetails);
        
	}
       
/**
 * This method is used to get the all series  set in given bubble chart.
 * @return {@link Series}
 */
     public Series[]  getAllSeries() {
		// Returns null, not an empty array, when there are no details or no series.
		if (!bubbleChart.hasDetails()) {
			return null;
		}

		BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails = bubbleChart
				.getDetails().toBuilder();
		List<BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries> bubbleChartSeriesList = bubbleChartDetails
				.getSeriesList();
		if (bubbleChartSeriesList.isEmpty())
			return null;
		Series[] seriesArray = new Series[bubbleChartSeriesList.size()];
		for (int i = 0; i < bubbleChartSeriesList.size(); i++) {

			BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries.Builder bubbleChartSeries = bubbleChartSeriesList
					.get(i).toBuilder();
			SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = bubbleChartSeries.getDetails()
					.toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(
					seriesDetails);
			// Each series' name is the code of its value number cache, and its values come from
			// ChartSeriesDetails.getSeriesList.
			Series series = new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(),seriesDetails_.getSeriesList());
			seriesArray[i] = series;
		}

		return seriesArray;
	}
/**
 * this method is used to series details at specified seriesNumber
 * @param seriesNumber, int
 * @return {@link Series}
 */
    public Series getSeries (int seriesNumber) {
		if (!bubbleChart.hasDetails()) {
			return null;
		}

		BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails = bubbleChart
				.getDetails().toBuilder();
		List<BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries> bubbleChartSeriesList = bubbleChartDetails
				.getSeriesList();
		if (bubbleChartSeriesList.isEmpty())
			return null;

			// An index outside the series list is not checked here, so List.get throws
			// IndexOutOfBoundsException.
			BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries.Builder bubbleChartSeries = bubbleChartSeriesList
					.get(seriesNumber).toBuilder();
			SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = bubbleChartSeries.getDetails()
					.toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(
					seriesDetails);
			return new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(),seriesDetails_.getSeriesList());
	}
}
