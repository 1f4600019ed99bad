package com.brirovio.sdk;

/**
 * <H3>A ChartLayoutFactory </H3>
 * <p>
 * The ChartLayoutFactory to initialize specified ChartLayout with given layout type.
 * <p>
 */
public class ChartLayoutFactory {

    /**
     * <p>
     * To get the BarchartLayout Object
     * </p>
     * @param barChartLayoutType the {@link ChartLayoutType.BarChartLayoutType}
     */
    public static BarchartLayout getBarChartLayout(ChartLayoutType.BarChartLayoutType barChartLayoutType){
        // Each factory method returns a new layout object on every call; nothing is cached or
        // shared.
        return new BarchartLayout(barChartLayoutType);
    }

    /**
     *
     * <p>
     * To get the LineChart Layout
     * <p>
     * @param lineChartLayoutType the {@link ChartLayoutType.LineChartLayoutType}
     */
    public static LineChartLayout getLineChartLayout(ChartLayoutType.LineChartLayoutType lineChartLayoutType){
    	// Wraps the given line chart layout type in a new LineChartLayout.
    	return new LineChartLayout(lineChartLayoutType);
    }

/**
 *<p>
 * To get the ScatterChartLayout
 * </p>
 * @param scatterChartLayoutType the {@link ChartLayoutType.ScatterChartLayoutType}
 */

    public static ScatterChartLayout getScatterChartLayout(ChartLayoutType.ScatterChartLayoutType scatterChartLayoutType){
    	// Wraps the given scatter chart layout type in a new ScatterChartLayout.
    	return new ScatterChartLayout(scatterChartLayoutType);
    }

    /**
     *
     * <p>
     * To get the AreaChartLayout
     * </p>
     * @param areaChartLayoutType the {@link ChartLayoutType.AreaChartLayoutType}
     */
    public static AreaChartLayout getAreaChartLayout(ChartLayoutType.AreaChartLayoutType areaChartLayoutType){
        // Wraps the given area chart layout type in a new AreaChartLayout.
        return new AreaChartLayout(areaChartLayoutType);
    }

    /**
     *
     * <p>
     * To get the PieChartLayout
     * </p>
     * @param pieChartLayoutType the {@link ChartLayoutType.PieChartLayoutType}
     */
    public static PieChartLayout getPieChartLayout(ChartLayoutType.PieChartLayoutType pieChartLayoutType){
    	// Wraps the given pie chart layout type in a new PieChartLayout.
    	return new PieChartLayout(pieChartLayoutType);
    }

    /**
     *
     * <p>
      * To get the DoughNutChartLayout
     * </p>
     * @param doughnutChartLayoutType the {@link ChartLayoutType.DoughnutChartLayoutType}
     */
    public static DoughnutChartLayout getDoughnutChartLayout(ChartLayoutType.DoughnutChartLayoutType doughnutChartLayoutType){
    	// Wraps the given doughnut chart layout type in a new DoughnutChartLayout.
    	return new DoughnutChartLayout(doughnutChartLayoutType);
    }

    /**
     *
     * <p>
     * To get the ReppieChartLayout
     * </p>
     * @param reppieChartLayoutType the {@link ChartLayoutType.ReppieChartLayoutType}
     */
    public static ReppieChartLayout getReppieChartLayout(ChartLayoutType.ReppieChartLayoutType reppieChartLayoutType){
    	// Wraps the given layout type in a new ReppieChartLayout.
    	return new ReppieChartLayout(reppieChartLayoutType);
    }

}
