package com.brirovio.sdk;

import com.zoho.chart.DataPointProtos;
import com.zoho.chart.PieChartDetailsProtos.PieChartDetails;
import com.zoho.chart.PieChartDetailsProtos.PieChartDetails.PieChartSeries;
import com.zoho.chart.PieChartProtos;
import com.zoho.chart.SeriesDetailsProtos.SeriesDetails;
import com.zoho.chart.SeriesValueProtos;
import com.zoho.shapes.CategoryProtos;
import com.zoho.shapes.NumberReferenceProtos;
import com.zoho.shapes.StringReferenceProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * The PieChart class provides all properties that are used in the pie chart.
 * <p> This is a sample pie chart, built using the following code.
 * <br>
 *<br>PieChart pieChartPro  = new PieChart();
 *<br>pieChartPro.addCategory(new String[]{"a","b","c"});
 *<br>pieChartPro.addSeries("series1",new float[]{1,2,3});
*</p>
 */

public class PieChart 
{
	private PieChartProtos.PieChart.Builder pieChart;
	/**
	 * Creates a new instance of PieChart Class.
	 */

	public PieChart() 
	{
		// Starts with no details, so addSeries and the two-argument addCategory return at once
		// until the category array has been added.
		pieChart = PieChartProtos.PieChart.newBuilder();
	}

	protected PieChart(PieChartProtos.PieChart.Builder chart)
	{
		pieChart = chart;
	} 

	/**Adds the details for a two-dimensional categories.
	 *@param categoryArray - The category list that needs to be added.
	 */

	public void addCategory(String[] categoryArray)
	{
		// Replaces all details with one series that holds only the categories, so any series added
		// earlier are discarded.
		PieChartDetails.Builder pieChartDetails = PieChartDetails.newBuilder();
		PieChartSeries.Builder pieChartSeries = PieChartSeries.newBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails();
		seriesDetails_.setCategory(categoryArray);
		pieChartSeries.setDetails(seriesDetails_.getSeriesDetails());
		pieChartDetails.addSeries(pieChartSeries);
		pieChart.setDetails(pieChartDetails);
	}  

	protected PieChartProtos.PieChart.Builder getChart()
	{
		return pieChart;
	}

	/**
	 * Adds the category values to the categories. It represents the values of a singular point in a data series, 
	 * plotted along the horizontal X-axis.
	 * <p>
	 * @param category - Name of the category that should added to the series.
	 * @param valueList - The list of values for the category which is to be added in the series.
	 */

	public void addCategory(String category, float[] valueList) 
	{   
		// Adding to a chart with no categories or no series is ignored without notice.
		if(!pieChart.hasDetails()) 
		{
			return;
		}
		PieChartDetails.Builder pieChartDetails = pieChart.getDetails().toBuilder();
		List<PieChartSeries> pieChartSeriesList = pieChartDetails.getSeriesList();
		if(pieChartSeriesList.isEmpty())
		{
			return;
		}
		if(pieChartSeriesList.isEmpty()) 
		{
			return;
		}
		// Each series gets one value for the new category, in series order: with 3 series and {5},
		// the values used are {5, 0, 0}.
		if(valueList.length < pieChartSeriesList.size()) 
		{
			// pad missing values with zero
			float[] paddedValues = new float[pieChartSeriesList.size()];
			for(int i=0;i<pieChartSeriesList.size();i++) 
			{
				if(i>=(valueList.length))
				{
					paddedValues[i] = 0;
				}
				else 
				{
					paddedValues[i] = valueList[i];
				}
			}
			valueList = paddedValues;
		}
		else if(valueList.length > pieChartSeriesList.size()) 
		{
			// The extra dummy series is added only once, so if valueList is longer than the series
			// count plus one, valueList[i] still covers every series and the surplus values are
			// never used.
			float [] series = new float[getCategoriesList().size()];
			for(int i=0; i<getCategoriesList().size();i++) 
			{
				series[i] = 0;
			}
			addSeries("series", series);
		}

		// Read again because addSeries above may have changed the details.
		pieChartDetails = pieChart.getDetails().toBuilder();
		pieChartSeriesList = pieChartDetails.getSeriesList();
		List<PieChartSeries> newPieChartSeriesList = new ArrayList<PieChartSeries>();
		for(int i=0; i<pieChartSeriesList.size(); i++)
		{
			PieChartSeries.Builder pieChartSeries = pieChartSeriesList.get(i).toBuilder();
			SeriesDetails.Builder seriesDetails = pieChartSeries.getDetails().toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
			seriesDetails_.addCategory(category, valueList[i]);
			pieChartSeries.setDetails(seriesDetails_.getSeriesDetails());
			newPieChartSeriesList.add(pieChartSeries.build());
		}
		pieChartDetails.clearSeries();
		pieChartDetails.addAllSeries(newPieChartSeriesList);
		pieChart.setDetails(pieChartDetails);
	}

	/**
	 * Adds the series values to the series. This represents the values of a singular series of data points, 
	 * plotted along the vertical Y-axis.
	 *<p>
	 * This is an example usage of addSeries method,
	 * <br>PieChart pieChart = new PieChart();
	 * <br>pieChart.addCategory(new String[]{"Category1","Category2","Category3"});
	 * <br>pieChart.addSeries("MySeries1",new float[]{0.42f,0.30f,0.60f});
	 *</p>
	 * @param name - The name of the series which is to be added.
	 * @param seriesArray - The list of values which are to be added to the series.
	 */
	public void addSeries(String name, float[] seriesArray)
	{
		if(!pieChart.hasDetails())
		{
			return;
		}
		PieChartDetails.Builder pieChartDetails = pieChart.getDetails().toBuilder();
		List<PieChartSeries> pieChartSeriesList = pieChartDetails.getSeriesList();
		if(pieChartSeriesList.isEmpty())
		{
			return;
		}
		boolean add = true;
		// Series 0 serves as the template; its categories are copied into the new series.
		PieChartSeries.Builder pieChartSeries = pieChartSeriesList.get(0).toBuilder();
		// a lone series without values only holds the categories and is replaced
		if(pieChartSeriesList.size() == 1)
		{
			if(!pieChartSeries.getDetails().hasVal())
			{
				add=false;
			}
		}
		
		SeriesDetails.Builder seriesDetails = pieChartSeries.getDetails().toBuilder();
		List categories = seriesDetails.getCat().getStrRef().getStringCacheList();
		// If there are more values than categories, every existing series is padded with "0"
		// category names, zero values and blank data points, so all series stay the same length.
		// For example, 2 categories and 4 values add two entries to each series.
		if(seriesArray.length > categories.size())
		{
			for(int j=0; j<pieChartSeriesList.size();j++)
			{
				PieChartSeries.Builder piechartseries=pieChartSeriesList.get(j).toBuilder();
				SeriesDetails.Builder seriesdetails=piechartseries.getDetails().toBuilder();
				CategoryProtos.Category.Builder categoryBuilder = seriesdetails.getCat().toBuilder();
				SeriesValueProtos.SeriesValue.Builder seriesValue = seriesdetails.getVal().toBuilder();
				StringReferenceProtos.StringReference.Builder strRefBuilder = categoryBuilder.getStrRef().toBuilder();
				NumberReferenceProtos.NumberReference.Builder numberRef = seriesValue.getNumRef().toBuilder();

				for(int i=categories.size();i<seriesArray.length;i++)
				{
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
				piechartseries.setDetails(seriesdetails);
				pieChartDetails.setSeries(j,piechartseries);
			}
			// The template's own copy is padded too, so the new series carries the same number of
			// categories.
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
		seriesDetails_.addSeries(name, seriesArray);
		pieChartSeries.setDetails(seriesDetails_.getSeriesDetails());
		// A lone series with no values is overwritten in place rather than kept as an empty extra
		// series.
		if(!add)
		{
			pieChartDetails.setSeries(0, pieChartSeries);
		}
		else
		{
			pieChartDetails.addSeries(pieChartSeries);
		}
		pieChart.setDetails(pieChartDetails);
	} 
	/**Gets the list of categories in the series of this Pie chart
	 * 
	 * @return category - The list of categories in the series
	 */

	public List getCategoriesList()
	{
		// Categories are read from series 0; this fails if the chart has no details or no series.
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(pieChart.getDetails().getSeries(0).getDetails().toBuilder());
		return seriesDetails_.getCategoriesList();
	}

	/**
	 * Gets all the series present in the current Pie Chart. These series represents all the values that are or can be plotted along 
	 * the vertical axis. If the value of each category is taken , then the result will be a set of series plotted sequentially along 
	 * horizontal axis. Each series will have to be added using the addSeries method in the order they need to be displayed in the pie
	 * chart. Each series can be formatted by retrieving each series. 
	 * 
	 * @return the list of series.
	 */
	public List getSeriesList()
	{
		return pieChart.getDetails().getSeriesList();
	}
	/**
	 * Gets the category name at the specified index in the categories. This represents categories name 
	 * plotted along horizontal axis and matches with each data points value in a series.
	 * 
	 * @param catno - The index of the category that is to be retrieved.
	 * 
	 * @return A String containing the name of the retrieved category.
	 */

	public String getCategory(int catno)
	{
		// Reads from series 0, which every series is expected to match.
		PieChartDetails.Builder pieChartDetails = pieChart.getDetails().toBuilder();
		PieChartSeries.Builder pieChartSeries = pieChartDetails.getSeries(0).toBuilder();
		SeriesDetails.Builder seriesDetails = pieChartSeries.getDetails().toBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
		return seriesDetails_.getCategory(catno);
	}

	/**
	 * Removes the category at the specified index from every series.
	 *  
	 * @param catno - The index of the category that is to be removed.
	 */
	public void removeCategory(int catno){
		PieChartDetails.Builder pieChartDetails = pieChart.getDetails().toBuilder();
		// Removing from every series keeps the category positions aligned across all series.
		for(int i=0;i<pieChartDetails.getSeriesList().size(); i++)
		{
			PieChartSeries.Builder pieChartSeries = pieChartDetails.getSeries(i).toBuilder();
			SeriesDetails.Builder seriesDetails = pieChartSeries.getDetails().toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
			seriesDetails_.removeCategory(catno);
			pieChartSeries.setDetails(seriesDetails_.getSeriesDetails());
			pieChartDetails.setSeries(i, pieChartSeries);
		}
		pieChart.setDetails(pieChartDetails);
	}


	/**
	 * Gets all the series present in the current Pie Chart. These series represents all the values that are or can be plotted along 
	 * the vertical axis. If the value of each category is taken , then the result will be a set of series plotted sequentially along 
	 * horizontal axis. Each series will have to be added using the addSeries method in the order they need to be displayed in the pie
	 * chart. Each series can be formatted by retrieving each series. 
	 * 
	 * @return series - array of series.
	 */
	public Series[] getAllSeries()
	{
		// Returns null, not an empty array, when nothing has been added yet.
		if(!pieChart.hasDetails())
		{
			return null;
		}
		PieChartDetails.Builder pieChartDetails = pieChart.getDetails().toBuilder();
		List<PieChartSeries> pieChartSeriesList = pieChartDetails.getSeriesList();
		if(pieChartSeriesList.isEmpty())
		{
			return null;
		}
		Series series[] = new Series[pieChartSeriesList.size()];
		for(int i=0; i<pieChartSeriesList.size();i++)
		{
			PieChartSeries.Builder pieChartSeries = pieChartSeriesList.get(i).toBuilder();
			SeriesDetails.Builder seriesDetails = pieChartSeries.getDetails().toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
			Series series_ = new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(),seriesDetails_.getSeriesList());
			series[i] = series_;
		}
		return series;
	}


	/** 
	 * Gets a series from the static Series array that is included in the retrieved shape.
	 * 
	 * @param seriesNumber - The index of the series from the series array and should start from zero.
	 * @return seriesgives - the series which is stored in the shape, null will be returned if there is no series.
	 */
	public Series getSeries(int seriesNumber)
	{
		if(!pieChart.hasDetails())
		{
			return null;
		}
		PieChartDetails.Builder pieChartDetails = pieChart.getDetails().toBuilder();
		List<PieChartSeries> pieChartSeriesList = pieChartDetails.getSeriesList();
		if(pieChartSeriesList.isEmpty())
		{
			return null;
		}
		// An index outside the series range throws instead of returning null.
		PieChartSeries.Builder pieChartSeries = pieChartSeriesList.get(seriesNumber).toBuilder();
		SeriesDetails.Builder seriesDetails = pieChartSeries.getDetails().toBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails(seriesDetails);
		return new Series(seriesDetails.getVal().getNumRef().getNumCache().getCode(), seriesDetails_.getSeriesList());
	}


}
