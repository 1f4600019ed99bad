package com.brirovio.sdk;

import com.zoho.chart.DataPointProtos;
import com.zoho.chart.SeriesDetailsProtos;
import com.zoho.chart.SeriesTextProtos;
import com.zoho.chart.SeriesValueProtos;
import com.zoho.shapes.CategoryProtos;
import com.zoho.shapes.NumberReferenceProtos;
import com.zoho.shapes.StringReferenceProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a single series. Its category strings, number values and data points are kept
 * index-aligned.
 */
public class ChartSeriesDetails {

	private SeriesDetailsProtos.SeriesDetails.Builder seriesDetails;
    /**
     * Used for creating the ChartSeriesDetails object by default
     * 
     */
	protected ChartSeriesDetails(){

		seriesDetails = SeriesDetailsProtos.SeriesDetails.newBuilder();	
	}
	/**
	 * Used for creating the ChartSeriesDetails object with builder our input.
	 * 
	 * @param builder of type {@link SeriesDetailsProtos.SeriesDetails.Builder}
	 * 
	 */
	protected ChartSeriesDetails(SeriesDetailsProtos.SeriesDetails.Builder builder){

		seriesDetails = builder;	
	}

	/**
	 * Used to set the Category in the ChartSeriesDetails object.Category is the 
	 * Data Source (X - axis values) of the Chart.
	 * 
	 * @param categoryArray array of {@link String}
	 * 
	 */
	
	protected void setCategory(String[]categoryArray){

		CategoryProtos.Category.Builder category = CategoryProtos.Category.newBuilder();
		category.setType(CategoryProtos.Category.ElementType.STR);

		StringReferenceProtos.StringReference.Builder strref = StringReferenceProtos.StringReference.newBuilder();
		for (String element : categoryArray) {
			StringReferenceProtos.StringReference.StringCache.Builder stringcache = StringReferenceProtos.StringReference.StringCache.newBuilder();
			stringcache.setT(element);
			strref.addStringCache(stringcache);
		}
		category.setStrRef(strref);
		//Set the Category in the seriesDetails object 
		seriesDetails.setCat(category);		
	}

	/**
	 * Returns the seriesDetails.
	 * 
	 * 
	 * Note: This is a protected method ,so we can access it under the package name only.
	 * 
	 * @return seriesDetails of type {@link SeriesDetailsProtos.SeriesDetails.Builder}
	 */
	protected SeriesDetailsProtos.SeriesDetails.Builder getSeriesDetails() {

		return seriesDetails;
	}

	/**
	 * Add the new series to the seriesDetails object according to the Category.
	 * The new series values are fitted to the category length.
	 * if category length > series length ,the functions add values "0" at the ending of the new series 
	 * otherwise the extra values of the series are dropped.  
	 * 
	 * @param seriesval of type {@link float}
	 * 
	 * @param name of type {@link String}
	 * 
	 */
	protected void addSeries(String name ,float[]seriesval){

		// Adding a series needs the categories to exist first. Without them the call does nothing,
		// with no error.
		if(!seriesDetails.hasCat())
		{
			return;
		}
		CategoryProtos.Category.Builder category = seriesDetails.getCat().toBuilder();

		SeriesValueProtos.SeriesValue.Builder seriesvalue = SeriesValueProtos.SeriesValue.newBuilder();
		NumberReferenceProtos.NumberReference.Builder numref = NumberReferenceProtos.NumberReference.newBuilder();
		numref.setNumCache(NumberReferenceProtos.NumberReference.NumCache.newBuilder().setCode(name));
		
		//set the series length equals to the category length..
		List categories = seriesDetails.getCat().getStrRef().getStringCacheList();
		float paddedValues[] = new float[categories.size()]; 
		for(int i=0;i < categories.size();i++){
			if(i >= seriesval.length){	
				paddedValues[i] = 0;
			}
			else{
				paddedValues[i] = seriesval[i];
			}			
		}
		for (float element : paddedValues) {
			NumberReferenceProtos.NumberReference.NumberCache.Builder numbercache = NumberReferenceProtos.NumberReference.NumberCache.newBuilder();
			numbercache.setN(element);
			numref.addNumberCache(numbercache);
		}
		seriesvalue.setNumRef(numref);
		// The data points are rebuilt, one per category, so their count matches the values.
		seriesDetails.clearDataPoint();
		for (float element : paddedValues) {
			DataPointProtos.DataPoint.Builder datapoint = DataPointProtos.DataPoint.newBuilder();		
			seriesDetails.addDataPoint(datapoint);
		}


		SeriesTextProtos.SeriesText.Builder seriesText = SeriesTextProtos.SeriesText.newBuilder();
		StringReferenceProtos.StringReference.Builder strref = StringReferenceProtos.StringReference.newBuilder();
		// The series name reference is always written with this fixed formula, whatever the actual
		// data size.
		strref.setFormula("Sheet1!$B$2:$B$5");
		StringReferenceProtos.StringReference.StringCache.Builder stringcache = StringReferenceProtos.StringReference.StringCache.newBuilder();
		stringcache.setT(name);
		strref.addStringCache(stringcache);
		seriesText.setStrRef(strref);
		seriesDetails.setTx(seriesText);
		seriesDetails.setCat(category);
		seriesDetails.setVal(seriesvalue);		
	}
	/**
	 * Add the new category to the seriesDetails object.
	  * This finction has two variables category and seriesval.
	  * The new category added to the Category with the help of category variable.
	  * The seriesval vaiable is used to add the corresponding new value to the 
	  * series.
	 * 
	 * @param category of type {@link String}
	 * 
	 * @param seriesval of type {@link float}
	 */

	protected void addCategory(String category ,float seriesval){

		// This does nothing when no categories have been set.
		if(!seriesDetails.hasCat())
		{
			return;
		}
		CategoryProtos.Category.Builder newcategory = seriesDetails.getCat().toBuilder();		
		StringReferenceProtos.StringReference.Builder strref = newcategory.getStrRef().toBuilder();
		StringReferenceProtos.StringReference.StringCache.Builder stringcache = StringReferenceProtos.StringReference.StringCache.newBuilder();
		stringcache.setT(category);
		strref.addStringCache(stringcache);
		newcategory.setStrRef(strref);
		seriesDetails.setCat(newcategory);
		
		DataPointProtos.DataPoint.Builder datapoint = DataPointProtos.DataPoint.newBuilder();		
		// A data point is added at the same time as the category, which keeps the index alignment
		// with the values.
		seriesDetails.addDataPoint(datapoint);

		// This step expects a series to have been added already. getVal returns the default
		// message if none was.
		SeriesValueProtos.SeriesValue.Builder seriesvalue = seriesDetails.getVal().toBuilder();
		NumberReferenceProtos.NumberReference.Builder numbref = seriesvalue.getNumRef().toBuilder();
		NumberReferenceProtos.NumberReference.NumberCache.Builder numbercache = NumberReferenceProtos.NumberReference.NumberCache.newBuilder();
		numbercache.setN(seriesval);
		numbref.addNumberCache(numbercache);
		seriesvalue.setNumRef(numbref);
		seriesDetails.setVal(seriesvalue);
		// Bubble size is set to the same value reference as the series values.
		seriesDetails.setBubbleSize(seriesvalue);	
	}
	/**
	 * Returns the categories of the series.
	 * 
	 * 
	 * @return list of the category string caches
	 */
	protected List getCategoriesList(){
		
		return seriesDetails.getCat().getStrRef().getStringCacheList();		
	}
	/**
	 * Returns the category of the corresponding index.
	 * 
	 * 
	 * @param catno of type {@link int}
	 * 
	 * @return category of type {@link String}
	 */

	protected String getCategory(int catno){
		CategoryProtos.Category.Builder category = seriesDetails.getCat().toBuilder();
		StringReferenceProtos.StringReference.Builder strref = category.getStrRef().toBuilder();
		// catno must be within 0 and size-1, or an IndexOutOfBoundsException is thrown.
		StringReferenceProtos.StringReference.StringCache.Builder stringcache =strref.getStringCache(catno).toBuilder();

		return stringcache.getT();	
	}

	/**
	 * Returns the value of the series.
	 * 
	 * 
	 * @return series of of type {@link Float}
	 */

	protected List<Float> getSeriesList(){

		// This returns an empty list when no series values exist.
		List<Float> values= new ArrayList<Float>();		
		if(!seriesDetails.hasVal())
		{
			return values;
		}

		SeriesValueProtos.SeriesValue.Builder seriesvalue = seriesDetails.getVal().toBuilder();
		NumberReferenceProtos.NumberReference.Builder numref = seriesvalue.getNumRef().toBuilder();
		for (int i = 0; i < numref.getNumberCacheList().size(); i++) {

			NumberReferenceProtos.NumberReference.NumberCache.Builder numbercache = numref.getNumberCache(i).toBuilder();
			values.add(numbercache.getN());
		}

		return values;		
	}
	
	/**
	 * To  Removes the corresponding category and it's corresponding value from the series.
	 * 
	 * @param catno of type {@link int}
	 */

	protected void removeCategory(int catno){

		CategoryProtos.Category.Builder category = seriesDetails.getCat().toBuilder();
		StringReferenceProtos.StringReference.Builder strref = category.getStrRef().toBuilder();
		strref.removeStringCache(catno);
		category.setStrRef(strref);
		seriesDetails.setCat(category);
		
		seriesDetails.removeDataPoint(catno);
		
		SeriesValueProtos.SeriesValue.Builder seriesvalue = seriesDetails.getVal().toBuilder();
		NumberReferenceProtos.NumberReference.Builder numref= seriesvalue.getNumRef().toBuilder();
		numref.removeNumberCache(catno);
		seriesvalue.setNumRef(numref);
		seriesDetails.setVal(seriesvalue);		
		// A bubble series' sizes lose the same entry, in whichever cache holds them.
		if (seriesDetails.hasBubbleSize()) {
			NumberReferenceProtos.NumberReference.Builder sizes = seriesDetails.getBubbleSize().getNumRef().toBuilder();
			if (catno < sizes.getNumberCacheCount()) {
				sizes.removeNumberCache(catno);
			}
			if (catno < sizes.getNumCache().getNCount()) {
				List<Integer> sizeValues = new ArrayList<>(sizes.getNumCache().getNList());
				sizeValues.remove(catno);
				sizes.getNumCacheBuilder().clearN().addAllN(sizeValues);
			}
			seriesDetails.setBubbleSize(seriesDetails.getBubbleSize().toBuilder().setNumRef(sizes));
		}
	}
	
}
