package com.brirovio.sdk;

import com.zoho.chart.DataPointProtos;
import com.zoho.chart.LineChartDetailsProtos;
import com.zoho.chart.LineChartProtos;
import com.zoho.chart.LineChartSeriesProtos;
import com.zoho.chart.SeriesDetailsProtos;
import com.zoho.chart.SeriesValueProtos;
import com.zoho.shapes.CategoryProtos;
import com.zoho.shapes.NumberReferenceProtos;
import com.zoho.shapes.StringReferenceProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows you to add and remove data series along with a list of categories and 
 * their associated values in a line chart.
 * 
 */
public class LineChart {

	/**
	 * Series 0 holds the categories. Every series keeps its own copy of the category list, and all
	 * copies must stay the same length.
	 */
	private LineChartProtos.LineChart.Builder lineChart;

	public LineChart() {
		lineChart = LineChartProtos.LineChart.newBuilder();
	}

	protected LineChart( LineChartProtos.LineChart.Builder chartData ) {
		lineChart = chartData;
	}

	/**
	 * Adds an array of categories to the Line Chart.    
	 * 
	 * @param categoryArray	the array of categories that is to be added to the chart.
	 */
	public void addCategory( String[] categoryArray ) {
		// Replaces all details with one series that has categories and no values. Any series
		// already there are dropped.
		LineChartDetailsProtos.LineChartDetails.Builder lineChartDetails = LineChartDetailsProtos.LineChartDetails.newBuilder();
		LineChartSeriesProtos.LineChartSeries.Builder lineChartSeries = LineChartSeriesProtos.LineChartSeries.newBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails();
		seriesDetails_.setCategory( categoryArray );
		lineChartSeries.setDetails( seriesDetails_.getSeriesDetails() );
		lineChartDetails.addSeries( lineChartSeries );
		lineChart.setDetails( lineChartDetails );
	}

	protected LineChartProtos.LineChart.Builder getChart() {
		return lineChart;
	}

	/**
	 * Adds a series in the line chart where the series has a name and an array of values associated with the categories.
	 * 
	 * @param seriesName	the name of the series.
	 * @param seriesArray	the array of values for the series, denoting the values to be plotted for the categories.
	 */
	public void addSeries( String seriesName, float[] seriesArray ) {

		// Does nothing until addCategory(String[]) has created details and the first series.
		if( !lineChart.hasDetails() ) {
			return;
		}

		LineChartDetailsProtos.LineChartDetails.Builder lineChartDetails 	= lineChart.getDetails().toBuilder();
		List< LineChartSeriesProtos.LineChartSeries > lineChartSeriesList 	= lineChartDetails.getSeriesList();

		if( lineChartSeriesList.isEmpty() ){
			return; 
		}

		LineChartSeriesProtos.LineChartSeries.Builder lineChartSeries 		= lineChartSeriesList.get( 0 ).toBuilder(); 
		boolean add = true;
		// A lone series with no values is only the category holder, so the new series takes its
		// slot instead of being appended.
		if( lineChartSeriesList.size() == 1 && !lineChartSeries.getDetails().hasVal() ){
			add = false;
		}
		SeriesDetailsProtos.SeriesDetails.Builder seriesDetails 			= lineChartSeries.getDetails().toBuilder();

		List< StringReferenceProtos.StringReference.StringCache > categories = seriesDetails.getCat().getStrRef().getStringCacheList();
		// When the new series is longer than the category list, every existing series is padded
		// with a "0" category, a value of 0 and an empty data point per missing index. Example: 3
		// categories and 5 values add 2 of each.
		if ( seriesArray.length > categories.size() ) {
			//there are lesser categories than usual. So adding the missing ones.
			for ( int j = 0 ; j < lineChartSeriesList.size() ; j++ ){
				LineChartSeriesProtos.LineChartSeries.Builder linechartseries = lineChartSeriesList.get( j ).toBuilder();
				SeriesDetailsProtos.SeriesDetails.Builder seriesdetails = linechartseries.getDetails().toBuilder();

				CategoryProtos.Category.Builder categoryBuilder = seriesdetails.getCat().toBuilder();
				SeriesValueProtos.SeriesValue.Builder seriesValue = seriesdetails.getVal().toBuilder();
				StringReferenceProtos.StringReference.Builder strRefBuilder = categoryBuilder.getStrRef().toBuilder();
				NumberReferenceProtos.NumberReference.Builder numberRef = seriesValue.getNumRef().toBuilder();

				for ( int i = categories.size() ; i < seriesArray.length ; i++ ) {

					StringReferenceProtos.StringReference.StringCache.Builder stringCache = StringReferenceProtos.StringReference.StringCache.newBuilder();
					stringCache.setT( "0" );
					strRefBuilder.addStringCache( stringCache );

					NumberReferenceProtos.NumberReference.NumberCache.Builder numberCache = NumberReferenceProtos.NumberReference.NumberCache.newBuilder();
					numberCache.setN( 0 );
					numberRef.addNumberCache( numberCache );

					DataPointProtos.DataPoint.Builder dataPoint = DataPointProtos.DataPoint.newBuilder();

					seriesdetails.addDataPoint( dataPoint );
				}

				categoryBuilder.setStrRef( strRefBuilder );
				seriesdetails.setCat( categoryBuilder );
				seriesValue.setNumRef( numberRef );
				seriesdetails.setVal( seriesValue );
				linechartseries.setDetails( seriesdetails );
				lineChartDetails.setSeries( j, linechartseries );
			}
			
			// The working copy of series 0 was taken before the loop above, so its categories are
			// padded again to match.
			for ( int i = categories.size() ; i < seriesArray.length ; i++ ) {
				CategoryProtos.Category.Builder categoryBuilder = seriesDetails.getCat().toBuilder();

				StringReferenceProtos.StringReference.Builder strRefBuilder = categoryBuilder.getStrRef().toBuilder();
				StringReferenceProtos.StringReference.StringCache.Builder stringCache = StringReferenceProtos.StringReference.StringCache.newBuilder();
				stringCache.setT( "0" );
				strRefBuilder.addStringCache( stringCache );
				categoryBuilder.setStrRef( strRefBuilder );
				seriesDetails.setCat( categoryBuilder );				
			}
		}	

		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails( seriesDetails );
		seriesDetails_.addSeries( seriesName, seriesArray );

		lineChartSeries.setDetails( seriesDetails_.getSeriesDetails() );

		// If add is false, slot 0 is overwritten; otherwise the series is appended after the
		// others.
		if( !add ) {
			lineChartDetails.setSeries( 0, lineChartSeries );
		}else {
			lineChartDetails.addSeries( lineChartSeries );
		}
		lineChart.setDetails( lineChartDetails );
	}

	/**
	 * Returns the list of categories for the line chart.
	 * 
	 * @return List of strings representing the list of categories for the line chart.
	 */
	public List getCategoriesList() {

		// Categories come from series 0 only; this throws if there are no details or no series.
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails( lineChart.getDetails().getSeries( 0).getDetails().toBuilder() );		

		return seriesDetails_.getCategoriesList();
	}

	/**
	 * Returns the list of series that is associated with the line chart.
	 * 
	 * @return List of series for the line chart.
	 */
	public List getSeriesList() {
		return lineChart.getDetails().getSeriesList();
	}

	/**
	 * Returns the category specified by the category number in the line chart.
	 * 
	 * @param catno	the category number for the category to be returned.
	 * @return	the category correspondingly denoted by the number catno.
	 */
	public String getCategory( int catno ) {
		LineChartDetailsProtos.LineChartDetails.Builder 	lineChartDetails = lineChart.getDetails().toBuilder();
		LineChartSeriesProtos.LineChartSeries.Builder 		lineChartSeries  = lineChartDetails.getSeries( 0 ).toBuilder();
		SeriesDetailsProtos.SeriesDetails.Builder 			seriesDetails 	 = lineChartSeries.getDetails().toBuilder();  
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails( seriesDetails );

		return seriesDetails_.getCategory( catno );
	}

	/**
	 * Removes the category specified by the category number from the line chart.
	 * 
	 * @param catno	the category number for the category to be removed from the chart.
	 */
	public void removeCategory( int catno ) {

		LineChartDetailsProtos.LineChartDetails.Builder 			lineChartDetails = lineChart.getDetails().toBuilder();

		// The category is removed from each series so that all category lists keep the same
		// length.
		for ( int i = 0 ; i < lineChartDetails.getSeriesList().size() ; i++ ) {
			LineChartSeriesProtos.LineChartSeries.Builder 	lineChartSeries  = lineChartDetails.getSeries( i ).toBuilder();
			SeriesDetailsProtos.SeriesDetails.Builder 		seriesDetails 	 = lineChartSeries.getDetails().toBuilder();  
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails( seriesDetails );

			seriesDetails_.removeCategory( catno );
			lineChartSeries.setDetails( seriesDetails_.getSeriesDetails() );
			lineChartDetails.setSeries( i , lineChartSeries );
		}
		lineChart.setDetails( lineChartDetails );
	}

	/**
	 * Adds the category to the chart with the associated value float array.
	 * 
	 * @param category	the category to be added to the line chart.
	 * @param valueList	the float array that contains the values for each series of the category being added.
	 */
	public void addCategory( String category , float[] valueList ) {
		if( !lineChart.hasDetails() ) {
			return;
		}

		LineChartDetailsProtos.LineChartDetails.Builder lineChartDetails = lineChart.getDetails().toBuilder();
		List< LineChartSeriesProtos.LineChartSeries > lineChartSeriesList = lineChartDetails.getSeriesList();

		if ( lineChartSeriesList.isEmpty() ) {
			return;
		}
		// Fewer values than series: the missing ones become 0. Example: 3 series and {5} give {5,
		// 0, 0}.
		if ( valueList.length < lineChartSeriesList.size() ) {
			//pad the missing values with zero
			float[] values = new float[lineChartSeriesList.size()];
			for ( int i=0; i<lineChartSeriesList.size(); i++ ) {
				if ( i >= valueList.length ) {
					values[i] = 0;
				} else {
					values[i] = valueList[i];
				}
			}
			valueList = values;
		} else if ( valueList.length > lineChartSeriesList.size() ) {
			//more values than series, so add an empty series
			float[] series = new float[this.getCategoriesList().size()];
			for ( int i = 0 ; i < this.getCategoriesList().size() ;i++ ) {
				series[i] = 0;
			}
			this.addSeries( "series" , series );
		}

		// Read again because addSeries may have replaced the details.
		lineChartDetails = lineChart.getDetails().toBuilder();
		lineChartSeriesList = lineChartDetails.getSeriesList();

		List < LineChartSeriesProtos.LineChartSeries > newLineChartSeriesList = new ArrayList< LineChartSeriesProtos.LineChartSeries >();

		for ( int i = 0 ; i < lineChartSeriesList.size() ; i++ ) {
			LineChartSeriesProtos.LineChartSeries.Builder lineChartSeries = lineChartSeriesList.get( i ).toBuilder(); 
			SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = lineChartSeries.getDetails().toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails( seriesDetails );

			// valueList[i] is indexed by series. Extra values beyond the series count are ignored.
			seriesDetails_.addCategory( category , valueList[i] );
			lineChartSeries.setDetails( seriesDetails_.getSeriesDetails() );
			newLineChartSeriesList.add( lineChartSeries.build() );
		}
		// The whole series list is rebuilt so that the order and count match
		// newLineChartSeriesList.
		lineChartDetails.clearSeries();
		lineChartDetails.addAllSeries( newLineChartSeriesList );
		lineChart.setDetails( lineChartDetails );
	}

	/**
	 * Returns an array of series that are present in the chart.
	 * 
	 * @return	an array of {@link Series} present in the chart.
	 */
	public Series[] getAllSeries() {
		// Returns null, not an empty array, when there are no details or no series.
		if ( !lineChart.hasDetails() ) {
			return null;
		} 

		LineChartDetailsProtos.LineChartDetails.Builder lineChartDetails = lineChart.getDetails().toBuilder();
		List< LineChartSeriesProtos.LineChartSeries > lineChartSeriesList = lineChartDetails.getSeriesList();
		if( lineChartSeriesList.isEmpty() ) {
			return null;
		}
		Series[] seriesArray = new Series[ lineChartSeriesList.size() ];
		for ( int i = 0 ; i < lineChartSeriesList.size() ; i++ ) {
			LineChartSeriesProtos.LineChartSeries.Builder lineChartSeries = lineChartSeriesList.get( i ).toBuilder(); 
			SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = lineChartSeries.getDetails().toBuilder();
			ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails( seriesDetails );

			Series series = new Series( seriesDetails.getVal().getNumRef().getNumCache().getCode() , seriesDetails_.getSeriesList() );
			seriesArray[i] = series;
		}
		return seriesArray;
	}

	/**
	 * Returns the series associated with the chart, that is specified by the number corresponding to it.
	 * 
	 * @param seriesNumber	the number corresponding to the series to be returned by the chart.
	 * @return	the {@link Series} corresponding to the series number
	 */
	public Series getSeries( int seriesNumber ) {
		if ( !lineChart.hasDetails() ) {
			return null;
		} 

		LineChartDetailsProtos.LineChartDetails.Builder lineChartDetails = lineChart.getDetails().toBuilder();
		List< LineChartSeriesProtos.LineChartSeries > lineChartSeriesList = lineChartDetails.getSeriesList();
		if( lineChartSeriesList.isEmpty() ) {
			return null;
		}

		// The index is not checked.
		LineChartSeriesProtos.LineChartSeries.Builder lineChartSeries = lineChartSeriesList.get(seriesNumber).toBuilder(); 
		SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = lineChartSeries.getDetails().toBuilder();
		ChartSeriesDetails seriesDetails_ = new ChartSeriesDetails( seriesDetails );

		return new Series( seriesDetails.getVal().getNumRef().getNumCache().getCode() , seriesDetails_.getSeriesList() );
	}
}
