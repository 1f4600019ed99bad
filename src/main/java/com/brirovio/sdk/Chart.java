/*
 * Builds and edits a chart shape held as a protobuf GraphicFrame builder. The chart is reached
 * through the graphic object, the chart object, the plot area and the first chart-details entry.
 * Most edits copy those nested messages into builders, change one level and set every level back
 * in order up to graphicFrameBuilder, because a protobuf setter stores a built copy of what it is
 * given. Type-dependent work is dispatched on chart entry 0 to per-type wrappers such as BarChart.
 * Adding an animation fans one ChartAnimation out into many AnimationData entries linked by
 * parentId, and records AnimationList entries in arrayListMap.
 */
package com.brirovio.sdk;

import Show.Fields;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.zoho.chart.AreaChartDetailsProtos;
import com.zoho.chart.AreaChartProtos;
import com.zoho.chart.AreaChartSeriesProtos;
import com.zoho.chart.BarChartDetailsProtos;
import com.zoho.chart.BarChartProtos;
import com.zoho.chart.BubbleChartProtos;
import com.zoho.chart.ChartAxisProtos;
import com.zoho.chart.ChartLayoutProtos;
import com.zoho.chart.ChartProtos;
import com.zoho.chart.ChartStyleProtos;
import com.zoho.chart.ChartTextProtos;
import com.zoho.chart.DoughnutChartProtos;
import com.zoho.chart.LineChartDetailsProtos;
import com.zoho.chart.LineChartProtos;
import com.zoho.chart.LineChartSeriesProtos;
import com.zoho.chart.PieChartDetailsProtos;
import com.zoho.chart.PieChartProtos;
import com.zoho.chart.PlotAreaProtos;
import com.zoho.chart.RepresentivePieChartProtos;
import com.zoho.chart.ScatterChartDetailsProtos;
import com.zoho.chart.ScatterChartProtos;
import com.zoho.chart.SeriesDetailsProtos;
import com.zoho.chart.SeriesValueProtos;
import com.zoho.chart.TitleElementProtos;
import com.zoho.shapes.AnimateElementProtos;
import com.zoho.shapes.AnimationDataProtos;
import com.zoho.shapes.AnimationProtos;
import com.zoho.shapes.AnimationTriggerProtos;
import com.zoho.shapes.CategoryProtos;
import com.zoho.shapes.DimensionProtos;
import com.zoho.shapes.DisplayAnimationProtos;
import com.zoho.shapes.GraphicFrameProtos;
import com.zoho.shapes.NonVisualDrawingPropsProtos;
import com.zoho.shapes.NonVisualPropsProtos;
import com.zoho.shapes.NumberReferenceProtos;
import com.zoho.shapes.ParagraphProtos;
import com.zoho.shapes.PlaceHolderProtos;
import com.zoho.shapes.PortionProtos;
import com.zoho.shapes.PositionProtos;
import com.zoho.shapes.PropertiesProtos;
import com.zoho.shapes.StringReferenceProtos;
import com.zoho.shapes.StyleAnimationProtos;
import com.zoho.shapes.TextBodyProtos;
import com.zoho.shapes.TransformProtos;
import com.zoho.show.AnimationListProtos;
import com.zoho.show.build.ChartLayoutDataProtos;
import com.zoho.show.build.ChartStyleDataProtos;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Apart from index, parent and arrayListMap, state lives only in graphicFrameBuilder; chart
 * methods read it afresh each time and write their changes back before returning. Instances come
 * either from the first constructor, which builds a new chart, or from the second, which wraps an
 * existing frame.
 */
public class Chart extends Element {
    /**
     * Used only by readChartStyle; setLayout reports its failures with printStackTrace instead.
     */
    private static final Logger LOGGER = Logger.getLogger(Chart.class.getName());

    /**
     * Public and shared: the second constructor stores the caller's builder itself, so edits made
     * here and by any other holder of that builder land in the same object.
     */
    public GraphicFrameProtos.GraphicFrame.Builder graphicFrameBuilder;

    /**
     * Set through setParent and returned by getParent; no other method in this class reads it.
     */
    private Slide parent = null;

    //Required for the setIndex & getIndex method
    private int index = -1;

    /**
     * A List of AnimationList builders, filled by setAnim and setAnimNode while addAnimation runs.
     * The builders are stored unbuilt, in the order they are made. Nothing in this class clears
     * the list; only removeAnimationEntries, called from updateAnimation and removeAnimation,
     * takes entries out.
     */
    public List<AnimationListProtos.AnimationList.Builder> arrayListMap = new ArrayList<AnimationListProtos.AnimationList.Builder>();

    /**
     * Builds a complete chart of the given type: a frame with a fresh random id, empty frame
     * props, a plot area with one category axis and one value axis, the categories and series, a
     * layout with a legend position, and the style read from disk. seriesArray must not be null,
     * since the series loop reads its length.
     */
    public Chart(Fields.ChartField.ChartType chartType, String[] categoryArray, Series[] seriesArray) {

        graphicFrameBuilder = GraphicFrameProtos.GraphicFrame.newBuilder();

        // The random id set here becomes the shapeId of every AnimationList entry this chart
        // records, which ties the animations to this frame.
        GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.Builder nvOProps = getNvOProps();
        graphicFrameBuilder.setNvOProps(nvOProps);

        GraphicFrameProtos.GraphicFrame.GraphicFrameProps.Builder graphicProps = GraphicFrameProtos.GraphicFrame.GraphicFrameProps.newBuilder();
        // Props start empty; setDimension and setPosition add the transform later, each keeping
        // what the other wrote.
        graphicFrameBuilder.setProps(graphicProps);

        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = GraphicFrameProtos.GraphicFrame.GraphicObject.newBuilder();

        ChartProtos.Chart.Builder chart = ChartProtos.Chart.newBuilder();

        ChartProtos.Chart.ChartObj.Builder chartObj = ChartProtos.Chart.ChartObj.newBuilder();

        PlotAreaProtos.PlotArea.Builder plotArea = PlotAreaProtos.PlotArea.newBuilder();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = PlotAreaProtos.PlotArea.ChartDetails.newBuilder();
        // The type set here decides the axis positions below and, once the details are in the plot
        // area, which wrapper setCategory and addSeries use.
        chartDetails.setType(chartType);

        // Two fresh ids link the axes to each other: the category axis gets axisId1 and names
        // axisId2 as the axis it crosses, the value axis the reverse. The same two strings go into
        // chartDetails and into the layout's axis entries, so they must be these variables and not
        // new UUIDs.
        String axisId1 = UUID.randomUUID().toString();
        String axisId2 = UUID.randomUUID().toString();

        ChartAxisProtos.ChartAxis.Builder categoryAxis = getCategoryAxis(chartDetails.getType(), axisId1, axisId2);
        // Axis order is fixed here, category at index 0 and value at index 1;
        // setBarChartProperties reads getAxis(0) and getAxis(1) with that order.
        plotArea.addAxis(categoryAxis);

        ChartAxisProtos.ChartAxis.Builder valueAxis = getValueAxis(chartDetails.getType(), axisId2, axisId1);
        plotArea.addAxis(valueAxis);

        chartDetails.addAxisId(axisId1);
        chartDetails.addAxisId(axisId2);

        // The details must be in the plot area before categories and series are added: setCategory
        // falls back to a new BAR entry when the chart list is empty, and addSeries returns null
        // in that case.
        plotArea.addChart(chartDetails);

        /* Add Series details */

        //add category
        plotArea = setCategory(categoryArray, plotArea);

        // Each Series holds a HashMap from series name to values, so one Series can add several
        // series, in the map's iteration order rather than the order the names were put in.
        // Example: two Series objects with one key each add two series, the first array element
        // first.
        for(int count=0; count < seriesArray.length; count++) {
            Series utilSeries = seriesArray[count];
            HashMap<String, float[]> map = utilSeries.getSeries();
            Set<String> keys = map.keySet();
            for(String key : keys) {
                float values[];
                values = map.get(key);
                // Asserts run only when the JVM enables them; plotArea is not null here because
                // the chart entry was added above and setCategory and addSeries hand back the
                // builder they were given.
                assert plotArea != null;
                plotArea = addSeries(key, values, plotArea);
            }
        }

        assert plotArea != null;
        chartObj.setPlotArea(plotArea);

        // Protobuf setters that take a builder store a built copy, so the plot area and everything
        // under it must be finished before these calls; later edits to plotArea or chartObj would
        // not reach chart.
        chart.setObj(chartObj);

        /* Layout */
        ChartLayoutProtos.ChartLayout.Builder layout = ChartLayoutProtos.ChartLayout.newBuilder();

        ChartLayoutProtos.ChartLayout.ChartLayoutPosition.Builder layoutPos = ChartLayoutProtos.ChartLayout.ChartLayoutPosition.newBuilder();
        // The legend gets position B in the layout; no other legend data is set here.
        layoutPos.setPos(Fields.ChartField.PositionElement.B);
        layout.setLegend(layoutPos);

        ChartLayoutProtos.ChartLayout.AxisLayoutData.Builder catAxis = ChartLayoutProtos.ChartLayout.AxisLayoutData.newBuilder();
        // These layout axis entries carry the same ids as the plot-area axes created above, one
        // entry per axis and in the same order.
        catAxis.setAxisId(axisId1);
        layout.addAxis(catAxis);

        ChartLayoutProtos.ChartLayout.AxisLayoutData.Builder valAxis = ChartLayoutProtos.ChartLayout.AxisLayoutData.newBuilder();
        valAxis.setAxisId(axisId2);
        layout.addAxis(valAxis);

        ChartLayoutProtos.ChartLayout.ChartTypeSpecificData.Builder chartSpecData = ChartLayoutProtos.ChartLayout.ChartTypeSpecificData.newBuilder();
        // The layout's type-specific entry repeats the chart type passed to the constructor.
        chartSpecData.setType(chartType);
        layout.addChart(chartSpecData);

        chart.setLayout(layout);

        graphicObject.setType(GraphicFrameProtos.GraphicFrame.GraphicObject.GraphicObjectType.CHART);

        // The path is relative to the process working directory, not the classpath. The map is
        // keyed by the style id as a decimal string. If the file cannot be opened, readChartStyle
        // returns null, and the chart is built without the style's data.
        Map<String, ChartStyleProtos.ChartStyle> chartStyles = readChartStyle("chartstyles1.dat");
        ChartStyleProtos.ChartStyle chartStyle = chartStyles == null ? null : chartStyles.get(String.valueOf(ChartStyle.STYLE2.getId()));
        // The style number is recorded even when the style data was not found, so a chart can
        // carry the number without the matching style message.
        chart.setStyleNumber(ChartStyle.STYLE2.getId());
        if (chartStyle != null) {
            chart.setStyle(chartStyle);
        }

        // graphicObject is filled last because setChart and setObj store copies; anything added to
        // chart after these calls would be lost.
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Reads one serialized ChartStyleData protobuf from a file path, resolved against the working
     * directory, and indexes its entries by style id. It returns null when the file cannot be
     * opened, an empty map when the file opens but cannot be parsed, and otherwise a map with one
     * entry per distinct style id.
     */
    private static Map<String, ChartStyleProtos.ChartStyle> readChartStyle(String fileName){

        Map<String, ChartStyleProtos.ChartStyle> stylesMap = null;
        InputStream inputStream = null;

        try{
            inputStream = new FileInputStream(fileName);

            if(null == inputStream){
                LOGGER.log(Level.INFO, "default chart styles doc is empty");
                return null;
            }

            // The map is created only after the file opens, which is what separates a missing file
            // (null result) from an unreadable one (empty map).
            stylesMap = new HashMap<>();

            ChartStyleDataProtos.ChartStyleData.Builder stylesProto = ChartStyleDataProtos.ChartStyleData.newBuilder();
            // mergeFrom reads the stream to its end and parses it as a single message, so the file
            // must hold exactly one ChartStyleData with nothing before or after it.
            stylesProto.mergeFrom(inputStream);

            List<ChartStyleDataProtos.ChartStyleData.ChartStyleDetail> list = stylesProto.getStylesList();

            for(ChartStyleDataProtos.ChartStyleData.ChartStyleDetail styleInfo : list){
                // A later entry with the same style id overwrites an earlier one, so duplicate ids
                // keep the last data in the file.
                stylesMap.put(styleInfo.getStyleId(), styleInfo.getData());

            }

        }catch (Exception e){
            // Any failure, including a missing file, is logged at INFO and swallowed; the caller
            // sees only the null or empty map.
            LOGGER.log(Level.INFO, "Exception while getting default chart styles doc : {0} ", new String[]{e.toString()});
        } finally {
            // The stream is closed in finally so it is released whether parsing succeeded or not;
            // a failure to close is logged and does not change the result.
            try {
                if(inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e1) {
                LOGGER.log(Level.INFO, "Exception: {0} ", new Object[]{e1.toString()});
            }
        }

        return stylesMap;
    }

    /**
     * Wraps an existing frame as it is: no id, axes, layout or style are created, and arrayListMap
     * starts empty, so entries are collected only for animations added through this instance.
     */
    public Chart(GraphicFrameProtos.GraphicFrame.Builder gFrameBuilder) {
        this.graphicFrameBuilder = gFrameBuilder;
    }

    /**
     * Returns the live builder, not a copy, so changes made by the caller change this chart.
     */
    public GraphicFrameProtos.GraphicFrame.Builder getGraphicFrame() {
        return graphicFrameBuilder;
    }

    /**
     * True only when the frame's non-visual props exist and carry a placeholder message; a chart
     * from the first constructor has non-visual props without a placeholder, so it reports false.
     */
    public boolean isPlaceHolder() {
        boolean isPlaceHolder = false;
        // toBuilder gives a separate builder, so reading through it leaves the frame untouched.
        GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.Builder nvOProps = graphicFrameBuilder.getNvOProps().toBuilder();
        //Get NonVisualGraphicFrameProps to getNvProps
        if(nvOProps.hasNvProps()) {
            NonVisualPropsProtos.NonVisualProps nvProps = nvOProps.getNvProps();
            if(nvProps.hasPlaceHolder()) {
                isPlaceHolder = true;
            }
        }
        return isPlaceHolder;
    }

    /**
     * Makes the same checks as isPlaceHolder, and returns null rather than a default type when
     * there is no placeholder.
     */
    public Fields.ShapeField.PlaceHolderType getPlaceHolderType() {
        GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.Builder nvOProps = graphicFrameBuilder.getNvOProps().toBuilder();
        //Get NonVisualGraphicFrameProps to getNvProps
        if(nvOProps.hasNvProps()) {
            NonVisualPropsProtos.NonVisualProps nvProps = nvOProps.getNvProps();
            if(nvProps.hasPlaceHolder()) {
                PlaceHolderProtos.PlaceHolder placeHolder = nvProps.getPlaceHolder();
                return placeHolder.getType();
            }
        }
        return null;
    }

    /**
     * Follows the read-copy-write chain: copy each level down to the plot area, let the private
     * overload add the category to the entry-0 chart, then set each level back in order. values is
     * passed on without any check here.
     */
    public void addCategory(String categoryName, float[] values) {

        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();

        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.getPlotArea().toBuilder();
        plotArea = addCategory(categoryName, values, plotArea);
        chartObj.setPlotArea(plotArea);

        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Adds one series per key of the Series map, each through the private addSeries, which
     * dispatches on the type of chart entry 0. The plot area needs a chart entry, as the first
     * constructor creates; series from one map are added in HashMap iteration order.
     */
    public void addSeries(Series series) {

        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();

        //Add Series to chart
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.getPlotArea().toBuilder();
        HashMap<String, float[]> map = series.getSeries();
        Set<String> keys = map.keySet();
        for(String key : keys) {
            float values[];
            values = map.get(key);
            assert plotArea != null;
            plotArea = addSeries(key, values, plotArea);
        }

        assert plotArea != null;
        chartObj.setPlotArea(plotArea);

        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Counts categories through the wrapper for chart entry 0; with no chart entry the helper
     * treats the chart as BAR, builds an empty bar wrapper and counts its categories.
     */
    public int getNoOfCategories() {

        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();

        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.getPlotArea().toBuilder();

        List categories = getCategoriesList(plotArea);

        assert categories != null;
        return categories.size();
    }

    /**
     * Counts the series of chart entry 0. getSeriesList returns null when the plot area holds no
     * chart entry; the assert checks for that only with assertions enabled.
     */
    public int getNoOfSeries() {

        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();

        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.getPlotArea().toBuilder();

        List series = getSeriesList(plotArea);

        assert series != null;
        return series.size();
    }


    /**
     * Looks up a category name by position through the entry-0 wrapper; the number is passed on
     * unchanged, so its base and range are those of the wrapper's getCategory.
     */
    public String getCategory(int categoryNumber) {

        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();

        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.getPlotArea().toBuilder();

        return getCategory(categoryNumber, plotArea);
    }

    /**
     * Returns a Series rebuilt by the type wrapper from a copy of chart entry 0, or null when
     * there is no chart entry or its type has no case in the helper.
     */
    public Series getSeries(int seriesno) {

        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();

        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.getPlotArea().toBuilder();

        return getSeries(seriesno, plotArea);
    }

    /**
     * Removes a category through the entry-0 wrapper and writes the result back along the same
     * chain as addCategory.
     */
    public void removeCategory(int categoryNumber) {

        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();

        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.getPlotArea().toBuilder();

        plotArea = removeCategory(categoryNumber, plotArea);
        chartObj.setPlotArea(plotArea);

        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Returns null: a chart keeps its placement in the frame's own GraphicFrameProps transform,
     * which setDimension and setPosition edit directly.
     */
    @Override
    PropertiesProtos.Properties.Builder getPropsBuilder() {
        return null;
    }

    @Override
    ShapeNodeType getType() {
        return ShapeNodeType.CHART;
    }

    /**
     * Sets only the transform's dimension, reusing existing props and transform so a position set
     * earlier is kept. Example: setPosition(10, 20, 1) then setDimension(300, 150) leaves pos (10,
     * 20, zindex 1) and dim (300, 150).
     */
    @Override
    public void setDimension(float width, float height) {
        GraphicFrameProtos.GraphicFrame.GraphicFrameProps.Builder graphicProps;
        if(graphicFrameBuilder.hasProps()) {
            graphicProps = graphicFrameBuilder.getProps().toBuilder();
        } else {
            graphicProps = GraphicFrameProtos.GraphicFrame.GraphicFrameProps.newBuilder();
        }

        TransformProtos.Transform.Builder transform;
        if(graphicProps.hasTransform()) {
            transform = graphicProps.getTransform().toBuilder();
        } else {
            transform = TransformProtos.Transform.newBuilder();
        }

        // A new Dimension replaces the old one whole, so dimension fields set elsewhere and not
        // written here are dropped.
        DimensionProtos.Dimension.Builder dimension = DimensionProtos.Dimension.newBuilder();
        dimension.setWidth(width);
        dimension.setHeight(height);
        transform.setDim(dimension);
        graphicProps.setTransform(transform);
        graphicFrameBuilder.setProps(graphicProps);
    }

    /**
     * Mirror of setDimension for the position: the existing transform is reused so a size set
     * earlier survives, and a new Position holding left, top and zindex replaces the old one
     * whole.
     */
    @Override
    public void setPosition(float left, float top, int zindex) {
        GraphicFrameProtos.GraphicFrame.GraphicFrameProps.Builder graphicProps;
        if(graphicFrameBuilder.hasProps()) {
            graphicProps = graphicFrameBuilder.getProps().toBuilder();
        } else {
            graphicProps = GraphicFrameProtos.GraphicFrame.GraphicFrameProps.newBuilder();
        }

        TransformProtos.Transform.Builder transform;
        if(graphicProps.hasTransform()) {
            transform = graphicProps.getTransform().toBuilder();
        } else {
            transform = TransformProtos.Transform.newBuilder();
        }

        PositionProtos.Position.Builder position = PositionProtos.Position.newBuilder();
        position.setLeft(left);
        position.setTop(top);
        position.setZindex(zindex);
        transform.setPos(position);
        graphicProps.setTransform(transform);
        graphicFrameBuilder.setProps(graphicProps);
    }

    /**
     * Builds the frame's non-visual props with a fresh random UUID as the drawing id and an empty
     * NonVisualProps, so a new chart has no placeholder; getAnimDataList and setAnim read that id
     * back as the shapeId.
     */
    private GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.Builder getNvOProps() {
        GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.Builder nvOProps = GraphicFrameProtos.GraphicFrame.NonVisualGraphicFrameProps.newBuilder();
        NonVisualDrawingPropsProtos.NonVisualDrawingProps.Builder nvDrawPr = NonVisualDrawingPropsProtos.NonVisualDrawingProps.newBuilder();

        //Set id using UUID
        String uniqueID = UUID.randomUUID().toString();
        nvDrawPr.setId(uniqueID);
        nvOProps.setNvDProps(nvDrawPr);

        //Set NonVisualProps
        NonVisualPropsProtos.NonVisualProps.Builder nvProps = NonVisualPropsProtos.NonVisualProps.newBuilder();
        nvOProps.setNvProps(nvProps);
        return nvOProps;
    }

    //Set Title as whole string
    public void setTitle(String titleString){
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        // A missing chart object, title or title text is created fresh, so setTitle works on a
        // chart with no title yet; title fields other than the text are kept.
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();

        TitleElementProtos.TitleElement.Builder title = chartObj.hasTitle() ? chartObj.getTitle().toBuilder() : TitleElementProtos.TitleElement.newBuilder();
        ChartTextProtos.ChartText.Builder chartTx = title.hasTx() ? title.getTx().toBuilder() : ChartTextProtos.ChartText.newBuilder();

        // The text body is built new rather than taken from the old title, so earlier paragraphs
        // are discarded: the title ends up with one paragraph of one portion holding the whole
        // string.
        TextBodyProtos.TextBody.Builder txBody = TextBodyProtos.TextBody.newBuilder();
        ParagraphProtos.Paragraph.Builder para = ParagraphProtos.Paragraph.newBuilder();
        PortionProtos.Portion.Builder run = PortionProtos.Portion.newBuilder();
        run.setT(titleString);
        para.addPortions(run);
        txBody.addParas(para);

        // The text type is set to RICH to match the rich body stored on the next line.
        chartTx.setType(ChartTextProtos.ChartText.TextType.RICH);
        chartTx.setRich(txBody);
        title.setTx(chartTx);

        chartObj.setTitle(title);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Replaces the whole title with the given element's message and also gives the layout a title
     * entry, an empty position message that replaces any title layout already there. setTitle, by
     * contrast, leaves the layout alone.
     */
    public void setTitleElement(TitleElement titleElement) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        //Get ChartObj
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        chartObj.setTitle(titleElement.getTitleElement());
        chart.setObj(chartObj);

        //Add a title position to the chart layout
        ChartLayoutProtos.ChartLayout.Builder chartLayout = chart.getLayout().toBuilder();
        // getLayout on a chart with no layout returns the default instance, so this also works on
        // wrapped frames that have none and creates the layout.
        ChartLayoutProtos.ChartLayout.ChartLayoutPosition.Builder title = ChartLayoutProtos.ChartLayout.ChartLayoutPosition.newBuilder();
        chartLayout.setTitle(title);
        chart.setLayout(chartLayout);

        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);

    }

    /**
     * Returns null when there is no title, else a TitleElement over a builder copied from the
     * chart; edits to it take effect only when passed back through setTitleElement.
     */
    public TitleElement getTitleElement() {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();
        //Check chart has Title
        if(!chartObj.hasTitle()) {
            return null;
        } else {
            return new TitleElement(chartObj.getTitle().toBuilder());
        }
    }

    /**
     * Visible here means only that a title message exists; its content is not checked.
     */
    public boolean isTitleVisible() {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();
        return chartObj.hasTitle();
    }

    /**
     * Returns null when there is no legend; otherwise wraps the stored legend message, which is
     * immutable, so changes reach the chart only through setLegend.
     */
    public Legend getLegend() {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        if (!chartObj.hasLegend()) {
            return null;
        }
        return new Legend(chartObj.getLegend());
    }

    /**
     * Replaces the legend message whole; the legend position in the layout, set by the first
     * constructor, is not touched.
     */
    public void setLegend(Legend legend) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();

        chartObj.setLegend(legend.getLegend());
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Like isTitleVisible, true whenever a legend message is present, whatever it holds.
     */
    public boolean isLegendVisible() {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        return chartObj.hasLegend();
    }


    /**
     * Returns the first axis in the plot area that has a series part, wrapped over a copy, or null
     * when there is no plot area, no axis, or no such axis. The first constructor adds only a
     * category and a value axis.
     */
    public SeriesAxis getSeriesAxis() {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();

        //Get Chart from GraphicObject
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();

        //Get ChartObj from Chart
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();

        if (!chartObj.hasPlotArea() || chartObj.getPlotArea().getAxisList().isEmpty()) {
            return null;
        }

        List<ChartAxisProtos.ChartAxis> chartAxisList = chartObj.getPlotArea().getAxisList();
        for(ChartAxisProtos.ChartAxis chartAxis: chartAxisList) {
            if(chartAxis.hasSeries()) {
                return new SeriesAxis(chartAxis.getSeries().toBuilder());
            }
        }
        return null;
    }

    /**
     * Wraps each entry of the chart props anim list in order and stamps it with its position from
     * 0. That index is what updateAnimation, addAnimation and removeAnimation use to find the same
     * slot in anim, animData and the per-series lists.
     */
    public List<ChartAnimation> getAnimations() {
        List<AnimationProtos.Animation> animList = graphicFrameBuilder.getObj().getChart().getProps().getAnimList();
        List<ChartAnimation> animObjList = new ArrayList<>();
        for (int i = 0; i < animList.size(); i++) {
            AnimationProtos.Animation anim = animList.get(i);
            ChartAnimation chartAnimation = new ChartAnimation(anim.toBuilder());
            chartAnimation.setIndex(i);
            animObjList.add(chartAnimation);
        }
        return animObjList;
    }

    /**
     * Drops the animation's own collected entries, then rewrites the slot given by the animation's
     * index. With index -1 this appends instead.
     */
    public void updateAnimation(ChartAnimation chartAnim) {
        removeAnimationEntries(this.arrayListMap, chartAnim.getChartAnimation().getData().getId());
        // With a set index, addAnimation overwrites slot index in anim, animData and every series
        // value, string cache and number cache list; its category animations go through addCatAnim
        // and are appended again, and arrayListMap gets a fresh set of entries with new ids.
        addAnimation(chartAnim);
    }

    /**
     * Removes the same index from both anim and animData so the two lists stay parallel. Later
     * animations shift down by one, so indexes taken from an earlier getAnimations call no longer
     * match after this. The series and category animations made for it, and its collected
     * entries, go as well.
     */
    public void removeAnimation(ChartAnimation chartAnim) {
        // The id is read before any edit; it keys the collected entries and is the parentId
        // carried by every child AnimationData made for this animation.
        String animId = chartAnim.getChartAnimation().getData().getId();
        removeAnimationEntries(this.arrayListMap, animId);
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        PropertiesProtos.Properties.Builder props = chart.getProps().toBuilder();
        // Both removals use the wrapper's index, so it must be the slot the animation holds now,
        // as a fresh getAnimations call gives it.
        props.removeAnim(chartAnim.getIndex());
        props.removeAnimData(chartAnim.getIndex());
        chart.setProps(props);
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();
        // The walk covers only chartObj, where the series, value and category animation data live;
        // the props animData entry, whose parentId also names this animation, was removed by index
        // above. setSeriesDetails put one child in each per-series and per-cache list, so dropping
        // it keeps those lists aligned with the props anim list.
        removeChildAnimations(chartObj, animId);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Drops, from the message and every message it holds, the animation data whose parent is the
     * given animation: the series, per-value and per-category ones and the category animations,
     * whatever the chart type.
     */
    private static void removeChildAnimations(Message.Builder message, String animId) {
        for (Descriptors.FieldDescriptor field : message.getDescriptorForType().getFields()) {
            // Only message-typed fields can be or contain AnimationData, so strings, numbers,
            // enums and bytes are skipped.
            if (field.getJavaType() != Descriptors.FieldDescriptor.JavaType.MESSAGE) {
                continue;
            }
            // A repeated field is rebuilt: each item that is not an AnimationData child of animId
            // is cleaned recursively and kept, while matching items are dropped without looking
            // inside them. Example: animationDatas [a with parent X, b with parent Y] and animId X
            // becomes [b].
            if (field.isRepeated()) {
                List<Message> kept = new ArrayList<>();
                for (int i = 0; i < message.getRepeatedFieldCount(field); i++) {
                    // Each element becomes a builder so the recursion can edit it; the instanceof
                    // test works on the builder because a generated message's toBuilder returns
                    // its own generated Builder type.
                    Message.Builder item = ((Message) message.getRepeatedField(field, i)).toBuilder();
                    if (!(item instanceof AnimationDataProtos.AnimationData.Builder
                            && ((AnimationDataProtos.AnimationData.Builder) item).getParentId().equals(animId))) {
                        removeChildAnimations(item, animId);
                        // buildPartial skips the required-field check, so a message missing
                        // required fields does not make the removal throw.
                        kept.add(item.buildPartial());
                    }
                }
                // setField with a list replaces the whole repeated field, in the original order
                // minus the dropped items.
                message.setField(field, kept);
            } else if (message.hasField(field)) {
                // Singular fields are visited only when set: reading an unset message field gives
                // its default instance, and writing that back would mark the field present and
                // could switch a oneof.
                Message.Builder item = ((Message) message.getField(field)).toBuilder();
                removeChildAnimations(item, animId);
                message.setField(field, item.buildPartial());
            }
        }
    }

    /**
     * Attaches one ChartAnimation to the chart: stores its animation and a matching AnimationData
     * in the chart props at the same index, adds child AnimationData to the series, values and
     * categories of chart entry 0, and records an AnimationList entry for each in arrayListMap.
     * All chart edits are made on copies and written back together at the end, so if anything
     * throws the frame is unchanged, though arrayListMap may already hold entries.
     */
    public String addAnimation(ChartAnimation anim) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();

        //Get Chart from GraphicObject
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();

        //Get ChartObj from Chart
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();

        //Get plotArea from ChartObj
        PlotAreaProtos.PlotArea.Builder plotAreaBuilder = chartObj.getPlotArea().toBuilder();

        // Props hold the anim and animData lists that this method writes at the same index.
        PropertiesProtos.Properties.Builder props = chart.getProps().toBuilder();
        //For the Animation
        AnimationProtos.Animation.Builder animBuilder = anim.getChartAnimation();

        //Animation Data
        AnimationDataProtos.AnimationData.Builder animDataBuilder = setAnimData(anim.getAnimationData(), animBuilder.getData().toBuilder());
        // setAnimData fills entry, exit or emphasis, variant and trigger onto the animation's own
        // data and keeps its id, which every child below uses as parentId.
        animBuilder.setData(animDataBuilder);
        // Index -1 appends; any other index overwrites that slot, which must already exist in the
        // list or the setter throws.
        if(anim.getIndex() == -1) {
            props.addAnim(animBuilder);
        }else {
            props.setAnim(anim.getIndex(),animBuilder);
        }

        //Add Animation Data
        AnimationDataProtos.AnimationData.Builder animData = createAnimData(anim);
        // A second AnimationData with a new UUID and parentId set to the animation's data id goes
        // into animData at the same slot as the animation.
        AnimationDataProtos.AnimationData.Builder animDataBuild = setAnimData(anim.getAnimationData(), animData);

        if(anim.getIndex() == -1) {
            props.addAnimData(animDataBuild);
        }else {
            props.setAnimData(anim.getIndex(), animDataBuild);
        }


        //BG - animation Target Node
        setAnim(anim);

        // setAnim first records the animation itself; this BG entry then points at the props
        // AnimationData made above, linked to the animation through parentId.
        AnimationListProtos.AnimationList.Builder bgAnimList = getAnimDataList(animData,anim);
        setAnimNode(bgAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.BG);


        //Per_series value
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = plotAreaBuilder.getChart(0).toBuilder();
        // Only chart entry 0 is animated, and getChart(0) throws when the plot area has none.
        // Example: a bar chart with 2 series of 3 categories records 1 animation, 1 BG, 2×(3 value
        // + 1 series), 3×2 per-category and 3 category entries, 19 in all. Types with no case fall
        // to default and get only the props entries and the two entries above.
        switch (chartDetails.getType()) {
            case BAR: {
                //Series value
                BarChartProtos.BarChart.Builder barChart = chartDetails.getBar().toBuilder();
                BarChartDetailsProtos.BarChartDetails.Builder barchartDetails = barChart.getDetails().toBuilder();
                List<BarChartDetailsProtos.BarChartDetails.BarChartSeries> barChartSeriesList = barchartDetails.getSeriesList();
                int count = 0;
                // First pass: setSeriesDetails gives every series a series-level animation and one
                // per string cache and per number cache. count keeps the category count of the
                // last series, which sizes the per-category pass below.
                for (int i = 0; i < barChartSeriesList.size(); i++) {
                    BarChartDetailsProtos.BarChartDetails.BarChartSeries.Builder barChartSeries = barChartSeriesList.get(i).toBuilder();
                    SeriesDetailsProtos.SeriesDetails.Builder barSeriesDetails = barChartSeries.getDetails().toBuilder();
                    //Get SeriesDetails
                    SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = setSeriesDetails(barSeriesDetails, anim);
                    count = getNoOfCat(barSeriesDetails);
                    barChartSeries.setDetails(seriesDetails);
                    barchartDetails.setSeries(i, barChartSeries);
                }

                // Second pass, category by category and then series by series, records a
                // PER_CATEGORY entry for the AnimationData at index 0 of each string cache's
                // animation list, reading the series just rewritten in barchartDetails. Every
                // series must have at least count string caches.
                for (int j = 0; j < count; j++) {
                    for (int k = 0; k < barChartSeriesList.size(); k++) {

                        BarChartDetailsProtos.BarChartDetails.BarChartSeries.Builder barChartSeries = barchartDetails.getSeries(k).toBuilder();
                        SeriesDetailsProtos.SeriesDetails.Builder barSeriesDetails = barChartSeries.getDetails().toBuilder();
                        CategoryProtos.Category.Builder cat = barSeriesDetails.getCat().toBuilder();
                        StringReferenceProtos.StringReference.Builder strRef = cat.getStrRef().toBuilder();
                        StringReferenceProtos.StringReference.StringCache.Builder stringCache = strRef.getStringCache(j).toBuilder();
                        AnimateElementProtos.AnimateElement animateElement = stringCache.getAnimation();
                        AnimationDataProtos.AnimationData.Builder perCatAnimationDatasBuild = animateElement.getAnimationDatas(0).toBuilder();

                        AnimationListProtos.AnimationList.Builder catAnimList = getAnimDataList(perCatAnimationDatasBuild,anim);
                        setAnimNode(catAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.PER_CATEGORY);

                    }
                }

                // Category animations follow series 0 only: one new AnimationData per string cache
                // of that series, appended to the details' catAnim list and recorded as CATEGORY.
                // These are appended whatever the animation's index.
                BarChartDetailsProtos.BarChartDetails.BarChartSeries.Builder byBarChartSeries = barChartSeriesList.get(0).toBuilder();
                SeriesDetailsProtos.SeriesDetails bySeriesDetails = byBarChartSeries.getDetails();
                CategoryProtos.Category byCat = bySeriesDetails.getCat();

                //Get cat which has strRef
                StringReferenceProtos.StringReference byStrRef = byCat.getStrRef();
                List<StringReferenceProtos.StringReference.StringCache> byStringCacheList = byStrRef.getStringCacheList();
                for (int j = 0; j < byStringCacheList.size(); j++) {
                    AnimationDataProtos.AnimationData.Builder catAnim = createAnimData(anim);
                    AnimationDataProtos.AnimationData.Builder catAnimDataBuild = setAnimData(anim.getAnimationData(), catAnim);

                   AnimationListProtos.AnimationList.Builder byCatAnimList = getAnimDataList(catAnim,anim);
                   setAnimNode(byCatAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.CATEGORY);

                   barchartDetails.addCatAnim(catAnimDataBuild);

                }

                //SetBarChartDetails
                barChart.setDetails(barchartDetails);
                //SetBarChart
                chartDetails.setBar(barChart);
                break;
            }
            // Pie, doughnut and reppie all hold PieChartDetails, so setPieAnimData does the same
            // work for the three; only the wrapping message differs.
            case PIE: {
                PieChartProtos.PieChart.Builder pieChart = chartDetails.getPie().toBuilder();
                PieChartDetailsProtos.PieChartDetails.Builder piechartDetails = pieChart.getDetails().toBuilder();

                //Get the PieChartDetails
                piechartDetails = setPieAnimData(piechartDetails, anim);

                pieChart.setDetails(piechartDetails);
                chartDetails.setPie(pieChart);
                break;
            }
            case AREA: {
                //Series Values
                AreaChartProtos.AreaChart.Builder areaChart = chartDetails.getArea().toBuilder();
                // Same three passes as the bar case, on the area details: series setup,
                // per-category entries, then category animations from series 0.
                AreaChartDetailsProtos.AreaChartDetails.Builder areachartDetails = areaChart.getDetails().toBuilder();
                List<AreaChartSeriesProtos.AreaChartSeries> areaChartSeriesList = areachartDetails.getSeriesList();
                int count = 0;
                for (int i = 0; i < areaChartSeriesList.size(); i++) {
                    AreaChartSeriesProtos.AreaChartSeries.Builder areaChartSeries = areaChartSeriesList.get(i).toBuilder();
                    SeriesDetailsProtos.SeriesDetails.Builder areaSeriesDetails = areaChartSeries.getDetails().toBuilder();
                    //Get SeriesDetails
                    SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = setSeriesDetails(areaSeriesDetails,anim);
                    count = getNoOfCat(areaSeriesDetails);
                    areaChartSeries.setDetails(seriesDetails);
                    areachartDetails.setSeries(i, areaChartSeries);
                }

                for (int j = 0; j < count; j++) {
                    for (int k = 0; k < areaChartSeriesList.size(); k++) {
                        AreaChartSeriesProtos.AreaChartSeries.Builder areaChartSeries = areachartDetails.getSeries(k).toBuilder();
                        SeriesDetailsProtos.SeriesDetails.Builder areaSeriesDetails = areaChartSeries.getDetails().toBuilder();
                        CategoryProtos.Category.Builder cat = areaSeriesDetails.getCat().toBuilder();
                        StringReferenceProtos.StringReference.Builder strRef = cat.getStrRef().toBuilder();
                        StringReferenceProtos.StringReference.StringCache.Builder stringCache = strRef.getStringCache(j).toBuilder();

                        AnimateElementProtos.AnimateElement animateElement = stringCache.getAnimation();
                        AnimationDataProtos.AnimationData.Builder perCatAnimationDatasBuild = animateElement.getAnimationDatas(0).toBuilder();

                        AnimationListProtos.AnimationList.Builder catAnimList = getAnimDataList(perCatAnimationDatasBuild,anim);
                        setAnimNode(catAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.PER_CATEGORY);

                    }
                }

                AreaChartSeriesProtos.AreaChartSeries.Builder byAreaChartSeries = areaChartSeriesList.get(0).toBuilder();
                SeriesDetailsProtos.SeriesDetails bySeriesDetails = byAreaChartSeries.getDetails();
                CategoryProtos.Category byCat = bySeriesDetails.getCat();

                //Get cat which has strRef
                StringReferenceProtos.StringReference byStrRef = byCat.getStrRef();
                List<StringReferenceProtos.StringReference.StringCache> byStrList = byStrRef.getStringCacheList();
                for (int j = 0; j < byStrList.size(); j++) {
                    AnimationDataProtos.AnimationData.Builder catAnim = createAnimData(anim);
                    AnimationDataProtos.AnimationData.Builder catAnimDataBuild = setAnimData(anim.getAnimationData(), catAnim);

                    AnimationListProtos.AnimationList.Builder byCatAnimList = getAnimDataList(catAnim,anim);
                    setAnimNode(byCatAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.CATEGORY);

                    areachartDetails.addCatAnim(catAnimDataBuild);

                }


                //SetAreaChartDetails
                areaChart.setDetails(areachartDetails);
                //SetAreaChart
                chartDetails.setArea(areaChart);
                break;
            }
            case BUBBLE: {
                //Series Values
                BubbleChartProtos.BubbleChart.Builder bubbleChart = chartDetails.getBubble().toBuilder();
                // Same three passes as the bar case, on the bubble details.
                BubbleChartProtos.BubbleChart.BubbleChartDetails.Builder bubbleChartDetails = bubbleChart.getDetails().toBuilder();
                List<BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries> bubbleChartSeriesList = bubbleChartDetails.getSeriesList();
                int count = 0;
                for (int i = 0; i < bubbleChartSeriesList.size(); i++) {
                    BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries.Builder bubbleChartSeries = bubbleChartSeriesList.get(i).toBuilder();
                    SeriesDetailsProtos.SeriesDetails.Builder bubbleSeriesDetails = bubbleChartSeries.getDetails().toBuilder();
                    //Get SeriesDetails
                    SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = setSeriesDetails(bubbleSeriesDetails,anim);
                    count = getNoOfCat(bubbleSeriesDetails);
                    bubbleChartSeries.setDetails(seriesDetails);
                    bubbleChartDetails.setSeries(i, bubbleChartSeries);
                }
                for (int j = 0; j < count; j++) {
                    for (int k = 0; k < bubbleChartSeriesList.size(); k++) {
                        BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries.Builder bubbleChartSeries = bubbleChartDetails.getSeries(k).toBuilder();
                        SeriesDetailsProtos.SeriesDetails.Builder bubbleSeriesDetails = bubbleChartSeries.getDetails().toBuilder();
                        CategoryProtos.Category.Builder cat = bubbleSeriesDetails.getCat().toBuilder();
                        StringReferenceProtos.StringReference.Builder strRef = cat.getStrRef().toBuilder();
                        StringReferenceProtos.StringReference.StringCache.Builder stringCache = strRef.getStringCache(j).toBuilder();

                        AnimateElementProtos.AnimateElement animateElement = stringCache.getAnimation();
                        AnimationDataProtos.AnimationData.Builder perCatAnimationDatasBuild = animateElement.getAnimationDatas(0).toBuilder();

                        AnimationListProtos.AnimationList.Builder catAnimList = getAnimDataList(perCatAnimationDatasBuild,anim);
                        setAnimNode(catAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.PER_CATEGORY);

                    }
                }


                BubbleChartProtos.BubbleChart.BubbleChartDetails.BubbleChartSeries.Builder byBubbleChartSeries = bubbleChartSeriesList.get(0).toBuilder();
                SeriesDetailsProtos.SeriesDetails bySeriesDetails = byBubbleChartSeries.getDetails();
                CategoryProtos.Category byCat = bySeriesDetails.getCat();

                //Get cat which has strRef
                StringReferenceProtos.StringReference byStrRef = byCat.getStrRef();
                List<StringReferenceProtos.StringReference.StringCache> byStrList = byStrRef.getStringCacheList();
                for (int j = 0; j < byStrList.size(); j++) {
                    AnimationDataProtos.AnimationData.Builder catAnim = createAnimData(anim);
                    AnimationDataProtos.AnimationData.Builder catAnimDataBuild = setAnimData(anim.getAnimationData(), catAnim);

                    AnimationListProtos.AnimationList.Builder byCatAnimList = getAnimDataList(catAnim,anim);
                    setAnimNode(byCatAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.CATEGORY);

                    bubbleChartDetails.addCatAnim(catAnimDataBuild);

                }


                //SetBubbleChartDetails
                bubbleChart.setDetails(bubbleChartDetails);
                //SetBubbleChart
                chartDetails.setBubble(bubbleChart);
                break;
            }
            case DOUGHNUT: {
                DoughnutChartProtos.DoughnutChart.Builder doughnutChart = chartDetails.getDoughnut().toBuilder();
                PieChartDetailsProtos.PieChartDetails.Builder piechartDetails = doughnutChart.getDetails().toBuilder();

                //Get the PieChartDetails
                piechartDetails = setPieAnimData(piechartDetails, anim);

                doughnutChart.setDetails(piechartDetails);
                chartDetails.setDoughnut(doughnutChart);
                break;
            }
            case REPPIE: {
                RepresentivePieChartProtos.RepresentivePieChart.Builder reppieChart = chartDetails.getReppie().toBuilder();
                PieChartDetailsProtos.PieChartDetails.Builder piechartDetails = reppieChart.getDetails().toBuilder();

                //Get the PieChartDetails
                piechartDetails = setPieAnimData(piechartDetails,anim);

                reppieChart.setDetails(piechartDetails);
                chartDetails.setReppie(reppieChart);
                break;
            }
            case LINE: {
                //Series Values
                LineChartProtos.LineChart.Builder lineChart = chartDetails.getLine().toBuilder();
                // Same three passes as the bar case, on the line details.
                LineChartDetailsProtos.LineChartDetails.Builder linechartDetails = lineChart.getDetails().toBuilder();
                List<LineChartSeriesProtos.LineChartSeries> lineChartSeriesList = linechartDetails.getSeriesList();
                int count = 0;
                for (int i = 0; i < lineChartSeriesList.size(); i++) {
                    LineChartSeriesProtos.LineChartSeries.Builder lineChartSeries = lineChartSeriesList.get(i).toBuilder();
                    SeriesDetailsProtos.SeriesDetails.Builder lineSeriesDetails = lineChartSeries.getDetails().toBuilder();
                    //Get SeriesDetails
                    SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = setSeriesDetails(lineSeriesDetails,anim);
                    count = getNoOfCat(lineSeriesDetails);
                    lineChartSeries.setDetails(seriesDetails);
                    linechartDetails.setSeries(i, lineChartSeries);
                }

                for (int j = 0; j < count; j++) {

                    for (int k = 0; k < lineChartSeriesList.size(); k++) {

                        LineChartSeriesProtos.LineChartSeries.Builder lineChartSeries = linechartDetails.getSeries(k).toBuilder();
                        SeriesDetailsProtos.SeriesDetails.Builder lineSeriesDetails = lineChartSeries.getDetails().toBuilder();
                        CategoryProtos.Category.Builder cat = lineSeriesDetails.getCat().toBuilder();
                        StringReferenceProtos.StringReference.Builder strRef = cat.getStrRef().toBuilder();
                        StringReferenceProtos.StringReference.StringCache.Builder stringCache = strRef.getStringCache(j).toBuilder();

                        AnimateElementProtos.AnimateElement animateElement = stringCache.getAnimation();
                        AnimationDataProtos.AnimationData.Builder perCatAnimationDatasBuild = animateElement.getAnimationDatas(0).toBuilder();

                        AnimationListProtos.AnimationList.Builder catAnimList = getAnimDataList(perCatAnimationDatasBuild,anim);
                        setAnimNode(catAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.PER_CATEGORY);

                    }
                }

                LineChartSeriesProtos.LineChartSeries.Builder byLineChartSeries = lineChartSeriesList.get(0).toBuilder();
                SeriesDetailsProtos.SeriesDetails bySeriesDetails1 = byLineChartSeries.getDetails();
                CategoryProtos.Category byCat1 = bySeriesDetails1.getCat();

                //Get cat which has strRef
                StringReferenceProtos.StringReference byStrRef1 = byCat1.getStrRef();
                List<StringReferenceProtos.StringReference.StringCache> byStrList1 = byStrRef1.getStringCacheList();
                for (int j = 0; j < byStrList1.size(); j++) {
                    AnimationDataProtos.AnimationData.Builder catAnim = createAnimData(anim);
                    AnimationDataProtos.AnimationData.Builder catAnimDataBuild = setAnimData(anim.getAnimationData(),catAnim);

                    AnimationListProtos.AnimationList.Builder byCatAnimList = getAnimDataList(catAnim,anim);
                    setAnimNode(byCatAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.CATEGORY);

                    linechartDetails.addCatAnim(catAnimDataBuild);

                }


                //SetLineChartDetails
                lineChart.setDetails(linechartDetails);
                //SetLineChart
                chartDetails.setLine(lineChart);
                break;
            }
            case SCATTER: {
                //Series Values
                ScatterChartProtos.ScatterChart.Builder scatterChart = chartDetails.getScatter().toBuilder();
                // Scatter details hold LineChartSeries, so the series type here is the line one
                // while the details are the scatter ones; the passes match the bar case.
                ScatterChartDetailsProtos.ScatterChartDetails.Builder scatterchartDetails = scatterChart.getDetails().toBuilder();
                List<LineChartSeriesProtos.LineChartSeries> lineChartSeriesList = scatterchartDetails.getSeriesList();
                int count = 0;
                for (int i = 0; i < lineChartSeriesList.size(); i++) {
                    LineChartSeriesProtos.LineChartSeries.Builder lineChartSeries = lineChartSeriesList.get(i).toBuilder();
                    SeriesDetailsProtos.SeriesDetails.Builder lineSeriesDetails = lineChartSeries.getDetails().toBuilder();
                    //Get SeriesDetails
                    SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = setSeriesDetails(lineSeriesDetails,anim);
                    count = getNoOfCat(lineSeriesDetails);
                    lineChartSeries.setDetails(seriesDetails);
                    scatterchartDetails.setSeries(i, lineChartSeries);
                }

                for (int j = 0; j < count; j++) {

                    for (int k = 0; k < lineChartSeriesList.size(); k++) {

                        LineChartSeriesProtos.LineChartSeries.Builder lineChartSeries = scatterchartDetails.getSeries(k).toBuilder();
                        SeriesDetailsProtos.SeriesDetails.Builder lineSeriesDetails = lineChartSeries.getDetails().toBuilder();
                        CategoryProtos.Category.Builder cat = lineSeriesDetails.getCat().toBuilder();
                        StringReferenceProtos.StringReference.Builder strRef = cat.getStrRef().toBuilder();
                        StringReferenceProtos.StringReference.StringCache.Builder stringCache = strRef.getStringCache(j).toBuilder();

                        AnimateElementProtos.AnimateElement animateElement = stringCache.getAnimation();
                        AnimationDataProtos.AnimationData.Builder perCatAnimationDatasBuild = animateElement.getAnimationDatas(0).toBuilder();

                        AnimationListProtos.AnimationList.Builder catAnimList = getAnimDataList(perCatAnimationDatasBuild,anim);
                        setAnimNode(catAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.PER_CATEGORY);

                    }
                }

                LineChartSeriesProtos.LineChartSeries.Builder byScatterChartSeries = lineChartSeriesList.get(0).toBuilder();
                SeriesDetailsProtos.SeriesDetails bySeriesDetails2 = byScatterChartSeries.getDetails();
                CategoryProtos.Category byCat2 = bySeriesDetails2.getCat();

                //Get cat which has strRef
                StringReferenceProtos.StringReference byStrRef2 = byCat2.getStrRef();
                List<StringReferenceProtos.StringReference.StringCache> byStrList2 = byStrRef2.getStringCacheList();
                for (int j = 0; j < byStrList2.size(); j++) {
                    AnimationDataProtos.AnimationData.Builder catAnim = createAnimData(anim);
                    AnimationDataProtos.AnimationData.Builder catAnimDataBuild = setAnimData(anim.getAnimationData(),catAnim);

                    AnimationListProtos.AnimationList.Builder byCatAnimList = getAnimDataList(catAnim,anim);
                    setAnimNode(byCatAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.CATEGORY);

                    scatterchartDetails.addCatAnim(catAnimDataBuild);

                }


                //SetScatterChartDetails
                scatterChart.setDetails(scatterchartDetails);
                //SetScatterChart
                chartDetails.setScatter(scatterChart);
                break;
            }
            default:
                break;
        }

        //SetPlotArea
        plotAreaBuilder.setChart(0,chartDetails);
        //Set plotarea to chart object
        chartObj.setPlotArea(plotAreaBuilder);
        //Set Chart Object to chart
        chart.setObj(chartObj);
        //Set Properties to chart
        chart.setProps(props);
        //Set Chart to GraphicObject
        graphicObject.setChart(chart);
        //Set chart to Graphicframe
        graphicFrameBuilder.setObj(graphicObject);
        // By this point the details, chart object and props are set back into graphicFrameBuilder,
        // each after its inner levels were finished. The id returned comes from the
        // ChartAnimation's AnimationData wrapper; the props entry made above has its own new UUID,
        // which is not returned.
        return anim.getAnimationData().getAnimationData().getId();
    }

    /**
     * Pie-style charts animate only series 0, and get(0) needs at least one series; other series
     * get no series, value or per-category animation. Example: one series of 4 categories records
     * 1 + 4 value entries, 1 series entry, 4 per-category and 4 category entries here, 14 besides
     * the two from addAnimation.
     */
    private PieChartDetailsProtos.PieChartDetails.Builder setPieAnimData(PieChartDetailsProtos.PieChartDetails.Builder piechartDetails, ChartAnimation anim) {
        List<PieChartDetailsProtos.PieChartDetails.PieChartSeries> pieChartSeriesList = piechartDetails.getSeriesList();
        int count = 0;
        PieChartDetailsProtos.PieChartDetails.PieChartSeries.Builder pieChartSeries = pieChartSeriesList.get(0).toBuilder();
        SeriesDetailsProtos.SeriesDetails.Builder pieSeriesDetails = pieChartSeries.getDetails().toBuilder();
        //Get SeriesDetails
        SeriesDetailsProtos.SeriesDetails.Builder seriesDetails = setSeriesDetails(pieSeriesDetails, anim);
        // setSeriesDetails edits and returns the builder it is given, so count is taken after the
        // edit; string caches are replaced there, never added, so the number is unchanged.
        count = getNoOfCat(pieSeriesDetails);
        pieChartSeries.setDetails(seriesDetails);
        piechartDetails.setSeries(0, pieChartSeries);

        for (int j = 0; j < count; j++) {

            PieChartDetailsProtos.PieChartDetails.PieChartSeries.Builder piechartSeries = piechartDetails.getSeries(0).toBuilder();
            SeriesDetailsProtos.SeriesDetails.Builder pieseriesDetails = piechartSeries.getDetails().toBuilder();
            CategoryProtos.Category.Builder cat = pieseriesDetails.getCat().toBuilder();
            StringReferenceProtos.StringReference.Builder strRef = cat.getStrRef().toBuilder();
            StringReferenceProtos.StringReference.StringCache.Builder stringCache = strRef.getStringCache(j).toBuilder();
            AnimateElementProtos.AnimateElement animateElement = stringCache.getAnimation();
            AnimationDataProtos.AnimationData.Builder perCatAnimationDatasBuild = animateElement.getAnimationDatas(0).toBuilder();

            AnimationListProtos.AnimationList.Builder catAnimList = getAnimDataList(perCatAnimationDatasBuild, anim);
            setAnimNode(catAnimList, AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.PER_CATEGORY);

        }

        PieChartDetailsProtos.PieChartDetails.PieChartSeries.Builder byPieChartSeries = pieChartSeriesList.get(0).toBuilder();
        SeriesDetailsProtos.SeriesDetails bySeriesDetails = byPieChartSeries.getDetails();
        CategoryProtos.Category byCat = bySeriesDetails.getCat();

        //Get cat which has strRef
        StringReferenceProtos.StringReference byStrRef = byCat.getStrRef();
        List<StringReferenceProtos.StringReference.StringCache> byStrList = byStrRef.getStringCacheList();
        // One new category AnimationData per string cache of series 0, appended to catAnim and
        // recorded as CATEGORY, as in the bar case.
        for (int j = 0; j < byStrList.size(); j++) {

            AnimationDataProtos.AnimationData.Builder catAnim = createAnimData(anim);
            AnimationDataProtos.AnimationData.Builder catAnimDataBuild = setAnimData(anim.getAnimationData(), catAnim);

            AnimationListProtos.AnimationList.Builder byCatAnimList = getAnimDataList(catAnim, anim);
            setAnimNode(byCatAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.CATEGORY);

            piechartDetails.addCatAnim(catAnimDataBuild);

        }
        return piechartDetails;
    }

    /**
     * Adds animation data for one series: one AnimationData on the series value, and for each
     * category j one on string cache j and one on number cache j, each a new UUID child of the
     * animation. The builder passed in is edited and returned, and the nested copies are set back
     * before return.
     */
    private SeriesDetailsProtos.SeriesDetails.Builder setSeriesDetails(SeriesDetailsProtos.SeriesDetails.Builder seriesDetails, ChartAnimation anim) {

        SeriesValueProtos.SeriesValue.Builder seriValue = seriesDetails.getVal().toBuilder();

        NumberReferenceProtos.NumberReference.Builder numRef = seriValue.getNumRef().toBuilder();
        //Series Level animation
        AnimationDataProtos.AnimationData.Builder animationDatas = createAnimData(anim);
        AnimationDataProtos.AnimationData.Builder animationDatasBuild = setAnimData(anim.getAnimationData(), animationDatas);


        if(anim.getIndex() == -1) {
            // Index -1 appends to each list. Example with 3 categories: 1 series-level, 3
            // string-cache and 3 number-cache AnimationData are created, and 3 PER_SERIES_VALUE
            // plus 1 SERIES_VALUE entries are recorded.
            seriValue.addAnimationDatas(animationDatasBuild);
        } else {
            // A set index overwrites that slot, keeping animation i at slot i in this list as in
            // the props anim list; the slot must exist or the setter throws.
            seriValue.setAnimationDatas(anim.getIndex(), animationDatasBuild);
        }

        CategoryProtos.Category.Builder cat = seriesDetails.getCat().toBuilder();

        //Category animation
        StringReferenceProtos.StringReference.Builder strRef = cat.getStrRef().toBuilder();
        List<StringReferenceProtos.StringReference.StringCache> strCacheList = strRef.getStringCacheList();

        for (int j = 0; j < strCacheList.size(); j++) {

            // Each string cache is copied and edited; a cache without an animation element gets a
            // new one, so the first animation added lands at slot 0.
            StringReferenceProtos.StringReference.StringCache.Builder stringCache = strCacheList.get(j).toBuilder();

            //Category animation
            AnimateElementProtos.AnimateElement.Builder animateElement = stringCache.hasAnimation() ? stringCache.getAnimation().toBuilder() : AnimateElementProtos.AnimateElement.newBuilder();
            AnimationDataProtos.AnimationData.Builder perCatAnimationDatas = createAnimData(anim);
            AnimationDataProtos.AnimationData.Builder perCatAnimationDatasBuild = setAnimData(anim.getAnimationData(), perCatAnimationDatas);

            if(anim.getIndex() == -1) {
                animateElement.addAnimationDatas(perCatAnimationDatasBuild);
            } else {
                animateElement.setAnimationDatas(anim.getIndex(),perCatAnimationDatasBuild);
            }
            stringCache.setAnimation(animateElement);
            strRef.setStringCache(j,stringCache);

            //perSeriesAnimation
            NumberReferenceProtos.NumberReference.NumberCache.Builder numCache = numRef.getNumberCacheList().get(j).toBuilder();
            // Number cache j is paired with string cache j, so the series needs at least as many
            // number caches as string caches. Its animation element is reused or created the same
            // way.
            AnimateElementProtos.AnimateElement.Builder numAnimateElement = numCache.hasAnimation() ? numCache.getAnimation().toBuilder() : AnimateElementProtos.AnimateElement.newBuilder();
            AnimationDataProtos.AnimationData.Builder perSeriAnimationDatas = createAnimData(anim);
            AnimationDataProtos.AnimationData.Builder perSeriAnimationDatasBuild = setAnimData(anim.getAnimationData(), perSeriAnimationDatas);
            if(anim.getIndex() == -1) {
                numAnimateElement.addAnimationDatas(perSeriAnimationDatasBuild);
            } else {
                numAnimateElement.setAnimationDatas(anim.getIndex(), perSeriAnimationDatasBuild);
            }
            numCache.setAnimation(numAnimateElement);
            numRef.setNumberCache(j, numCache);

            //Series value animation
            AnimationListProtos.AnimationList.Builder seriAnimList = getAnimDataList(perSeriAnimationDatas,anim);
            // The per-value entry is recorded inside the loop, one per category; the string-cache
            // data built here is recorded later by the caller's PER_CATEGORY pass.
            setAnimNode(seriAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.PER_SERIES_VALUE);

        }

        // numRef and strRef were edited as separate copies, so they must be set back onto
        // seriValue and cat, and those onto seriesDetails, for the edits to stay.
        seriValue.setNumRef(numRef);
        cat.setStrRef(strRef);
        seriesDetails.setCat(cat);


        seriesDetails.setVal(seriValue);

        //Series animation
        AnimationListProtos.AnimationList.Builder bySeriesAnimList = getAnimDataList(animationDatas,anim);
        // The series-level entry is recorded after all per-value entries of this series.
        setAnimNode(bySeriesAnimList,AnimationListProtos.AnimationList.AnimationTarget.AnimationNode.SERIES_VALUE);

        return seriesDetails;
    }

    /**
     * Counts the string caches of the category's string reference; a series with no category or no
     * string reference gives 0, since unset protobuf messages read as default instances.
     */
    private int getNoOfCat(SeriesDetailsProtos.SeriesDetails.Builder seriesDetails) {
        CategoryProtos.Category.Builder cat = seriesDetails.getCat().toBuilder();
        StringReferenceProtos.StringReference.Builder strRef = cat.getStrRef().toBuilder();
        List<StringReferenceProtos.StringReference.StringCache> strCacheList = strRef.getStringCacheList();
        return strCacheList.size();
    }

    /**
     * Gives the entry its target node and appends it to arrayListMap; the stored builder is the
     * same object the caller made.
     */
    private void setAnimNode(AnimationListProtos.AnimationList.Builder animList, AnimationListProtos.AnimationList.AnimationTarget.AnimationNode animNode) {
        AnimationListProtos.AnimationList.AnimationTarget.Builder target = AnimationListProtos.AnimationList.AnimationTarget.newBuilder();
        target.setNode(animNode);
        animList.setTarget(target);
        arrayListMap.add(animList);
    }



    /**
     * Builds, without recording, an entry naming this frame's drawing id as shape, the given
     * AnimationData's id as animation, and the ChartAnimation's data id as parent.
     */
    private AnimationListProtos.AnimationList.Builder getAnimDataList(AnimationDataProtos.AnimationData.Builder animData, ChartAnimation anim) {
        AnimationListProtos.AnimationList.Builder animList = AnimationListProtos.AnimationList.newBuilder();
        animList.setShapeId(graphicFrameBuilder.getNvOProps().getNvDProps().getId());
        animList.setAnimId(animData.getId());
        animList.setParentId(anim.getChartAnimation().getData().getId());
        return animList;
    }

    /**
     * Records the entry for the animation itself; unlike getAnimDataList it sets no parent, and it
     * is not passed through setAnimNode, so it has no target.
     */
    private void setAnim(ChartAnimation anim) {
        AnimationListProtos.AnimationList.Builder animList = AnimationListProtos.AnimationList.newBuilder();
        animList.setShapeId(graphicFrameBuilder.getNvOProps().getNvDProps().getId());
        animList.setAnimId(anim.getChartAnimation().getData().getId());
        arrayListMap.add(animList);
    }


    /**
     * Each call makes a new random id, so each series, value and category gets its own
     * AnimationData; the parentId links it to the animation for removeChildAnimations and the
     * AnimationList entries.
     */
    private AnimationDataProtos.AnimationData.Builder createAnimData(ChartAnimation anim) {
        AnimationDataProtos.AnimationData.Builder animData = AnimationDataProtos.AnimationData.newBuilder();
        animData.setId(UUID.randomUUID().toString());
        animData.setParentId(anim.getChartAnimation().getData().getId());

        return animData;
    }

    /**
     * Copies the effect for the wrapper's type into animData: ENTRY fills entry, EXIT fills exit,
     * EMPHASIS fills emphasis, and any other type fills none. It then sets the variant to that
     * type and a new trigger whose start is the wrapper's trigger, editing animData in place and
     * returning the same builder.
     */
    private AnimationDataProtos.AnimationData.Builder setAnimData(AnimationData animationData, AnimationDataProtos.AnimationData.Builder animData) {
        switch (animationData.getType()) {
            case ENTRY :
                // displayAnim is declared in this case and reused by EXIT, since all cases of a
                // Java switch share one scope.
                DisplayAnimationProtos.DisplayAnimation.Builder displayAnim =  animationData.getEntryAnimation().getEntryAnimationBuilder();
                animData.setEntry(displayAnim);
                break;
            case EXIT:
                displayAnim =  animationData.getExitAnimation().getExitAnimationBuilder();
                animData.setExit(displayAnim);
                break;
            case EMPHASIS:
                StyleAnimationProtos.StyleAnimation.Builder styleAnim = animationData.getEmphasisAnimation().getEmphasisAnimationBuilder();
                animData.setEmphasis(styleAnim);
                break;
            default:
                break;
        }
        animData.setVariant(animationData.getType());

        AnimationTriggerProtos.AnimationTrigger.Builder animTrigger = AnimationTriggerProtos.AnimationTrigger.newBuilder();
        // A new trigger replaces any trigger animData already had, so only its start value is
        // carried over.
        animTrigger.setStart(animationData.getTrigger());
        animData.setTrigger(animTrigger);
        return animData;
    }

    /**
     * Builds the category axis: position L for BAR and B for every other type, crossing the axis
     * named by crossAxisId. It has AUTOZERO crossing, no major or minor tick marks, labels NEXTTO,
     * is not hidden and has a label offset of 100.
     */
    private ChartAxisProtos.ChartAxis.Builder getCategoryAxis(Fields.ChartField.ChartType chartType, String axisId, String crossAxisId) {

        /* Category Axis */
        ChartAxisProtos.ChartAxis.Builder axis = ChartAxisProtos.ChartAxis.newBuilder();

        ChartAxisProtos.ChartAxis.CategoryAxis.Builder categoryAxis = ChartAxisProtos.ChartAxis.CategoryAxis.newBuilder();

        ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails = ChartAxisProtos.ChartAxis.AxisDetails.newBuilder();
        axisDetails.setAxisId(axisId);

        if (chartType == Fields.ChartField.ChartType.BAR) {
            axisDetails.setAxPos(Fields.ChartField.PositionElement.L);
        } else {
            axisDetails.setAxPos(Fields.ChartField.PositionElement.B);
        }
        axisDetails.setCrossAxisId(crossAxisId);

        ChartAxisProtos.ChartAxis.AxisDetails.Cross.Builder cross = ChartAxisProtos.ChartAxis.AxisDetails.Cross.newBuilder();
        cross.setType(ChartAxisProtos.ChartAxis.AxisDetails.Cross.CrossType.AUTOZERO);
        axisDetails.setCross(cross);

        axisDetails.setMajorTickMark(Fields.ChartField.TickMarkType.NONE);
        axisDetails.setMinorTickMark(Fields.ChartField.TickMarkType.NONE);
        axisDetails.setLabelPos(Fields.ChartField.LabelPos.NEXTTO);

        axisDetails.setHidden(false);
        categoryAxis.setDetails(axisDetails);

        categoryAxis.setLblOffset(100);
        axis.setCategory(categoryAxis);

        return axis;
    }

    /**
     * Builds the value axis to match: position T for BAR and B otherwise, MINMAX scaling
     * orientation, AUTOZERO crossing, no tick marks, labels NEXTTO, not hidden and crossBetween
     * DEFAULT. valCrossAxisId is the category axis id.
     */
    private ChartAxisProtos.ChartAxis.Builder getValueAxis(Fields.ChartField.ChartType chartType, String valAxisId, String valCrossAxisId) {
        /* Value Axis */
        ChartAxisProtos.ChartAxis.Builder axis = ChartAxisProtos.ChartAxis.newBuilder();

        ChartAxisProtos.ChartAxis.ValueAxis.Builder valueAxis = ChartAxisProtos.ChartAxis.ValueAxis.newBuilder();
        ChartAxisProtos.ChartAxis.AxisDetails.Builder valueAxisDetails = ChartAxisProtos.ChartAxis.AxisDetails.newBuilder();
        valueAxisDetails.setAxisId(valAxisId);
        if (chartType == Fields.ChartField.ChartType.BAR) {
            valueAxisDetails.setAxPos(Fields.ChartField.PositionElement.T);
        } else {
            valueAxisDetails.setAxPos(Fields.ChartField.PositionElement.B);
        }
        valueAxisDetails.setCrossAxisId(valCrossAxisId);

        ChartAxisProtos.ChartAxis.AxisDetails.Scaling.Builder valScaling = ChartAxisProtos.ChartAxis.AxisDetails.Scaling.newBuilder();
        valScaling.setOrient(ChartAxisProtos.ChartAxis.AxisDetails.Scaling.Orientation.MINMAX);
        valueAxisDetails.setScaling(valScaling);

        ChartAxisProtos.ChartAxis.AxisDetails.Cross.Builder valCross = ChartAxisProtos.ChartAxis.AxisDetails.Cross.newBuilder();
        valCross.setType(ChartAxisProtos.ChartAxis.AxisDetails.Cross.CrossType.AUTOZERO);
        valueAxisDetails.setCross(valCross);

        valueAxisDetails.setMajorTickMark(Fields.ChartField.TickMarkType.NONE);
        valueAxisDetails.setMinorTickMark(Fields.ChartField.TickMarkType.NONE);
        valueAxisDetails.setLabelPos(Fields.ChartField.LabelPos.NEXTTO);

        valueAxisDetails.setHidden(false);
        valueAxis.setDetails(valueAxisDetails);
        valueAxis.setCrossBetween(ChartAxisProtos.ChartAxis.ValueAxis.CrossBetween.DEFAULT);

        axis.setValue(valueAxis);

        return axis;
    }

    /**
     * Appends a new chart entry of the given type to the plot area, creating a missing chart
     * object or plot area; entries already there stay, and the methods here that read one entry
     * use entry 0.
     */
    public void setChartType(Fields.ChartField.ChartType chartType) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = PlotAreaProtos.PlotArea.ChartDetails.newBuilder();
        chartDetails.setType(chartType);
        plotArea.addChart(chartDetails);
        chartObj.setPlotArea(plotArea);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Reads the type of chart entry 0; getChart(0) throws when the plot area has no chart entry.
     */
    public Fields.ChartField.ChartType getChartType() {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = plotArea.getChart(0).toBuilder();
        return chartDetails.getType();
    }

    /**
     * Replaces the category part of each axis that has one, keeping that axis's other fields. i
     * tracks the list position for setAxis, and the whole chain is written back after each match,
     * so the last write holds every replacement.
     */
    public void setCategoryAxis(CategoryAxis categoryaxis) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<ChartAxisProtos.ChartAxis> chartAxisList = plotArea.getAxisList();
        int i = 0;
        for(ChartAxisProtos.ChartAxis chartAxis : chartAxisList) {
            if(chartAxis.hasCategory()) {
                chartAxis = chartAxis.toBuilder().setCategory(categoryaxis.getCategoryAxis()).build();
                plotArea.setAxis(i, chartAxis);
                chartObj.setPlotArea(plotArea);
                chart.setObj(chartObj);
                graphicObject.setChart(chart);
                graphicFrameBuilder.setObj(graphicObject);
            }
            i++;
        }
    }

    /**
     * Same as setCategoryAxis for axes that have a value part.
     */
    public void setValueAxis(ValueAxis valueAxis) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<ChartAxisProtos.ChartAxis> chartAxisList = plotArea.getAxisList();
        int i = 0;
        for(ChartAxisProtos.ChartAxis chartAxis : chartAxisList) {
            if(chartAxis.hasValue()) {
                chartAxis = chartAxis.toBuilder().setValue(valueAxis.getValueAxis()).build();
                plotArea.setAxis(i, chartAxis);
                chartObj.setPlotArea(plotArea);
                chart.setObj(chartObj);
                graphicObject.setChart(chart);
                graphicFrameBuilder.setObj(graphicObject);
            }
            i++;
        }
    }

    /**
     * Looks for axes that have a value part, as setValueAxis does, and sets the given date axis on
     * each of them.
     */
    public void setDateAxis(DateAxis dateAxis) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<ChartAxisProtos.ChartAxis> chartAxisList = plotArea.getAxisList();
        int i = 0;
        for(ChartAxisProtos.ChartAxis chartAxis : chartAxisList) {
            if(chartAxis.hasValue()) {
                chartAxis = chartAxis.toBuilder().setDate(dateAxis.getDateAxis()).build();
                plotArea.setAxis(i, chartAxis);
                chartObj.setPlotArea(plotArea);
                chart.setObj(chartObj);
                graphicObject.setChart(chart);
                graphicFrameBuilder.setObj(graphicObject);
            }
            i++;
        }
    }

    /**
     * Returns a wrapper over a copy of the first category axis part, or null when none exists; a
     * missing chart object or plot area reads as empty.
     */
    public CategoryAxis getCategoryAxis() {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<ChartAxisProtos.ChartAxis> chartAxisList = plotArea.getAxisList();
        for(ChartAxisProtos.ChartAxis chartAxis : chartAxisList) {
            if(chartAxis.hasCategory()) {
                return new CategoryAxis(chartAxis.getCategory().toBuilder());
            }
        }
        return null;
    }

    /**
     * Same as getCategoryAxis for the first value axis part.
     */
    public ValueAxis getValueAxis() {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<ChartAxisProtos.ChartAxis> chartAxisList = plotArea.getAxisList();
        for(ChartAxisProtos.ChartAxis chartAxis : chartAxisList) {
            if(chartAxis.hasValue()) {
                return new ValueAxis(chartAxis.getValue().toBuilder());
            }
        }
        return null;
    }

    /**
     * Returns the first axis with a date part, wrapped over a copy, or null when there is no plot
     * area, no axis or no date part.
     */
    public DateAxis getDateAxis() {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();

        //Get Chart from GraphicObject
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();

        //Get ChartObj from Chart
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.getObj().toBuilder();

        if (!chartObj.hasPlotArea() || chartObj.getPlotArea().getAxisList().isEmpty()) {
            return null;
        }

        List<ChartAxisProtos.ChartAxis> chartAxisList = chartObj.getPlotArea().getAxisList();
        for(ChartAxisProtos.ChartAxis chartAxis: chartAxisList) {
            if(chartAxis.hasDate()) {
                return new DateAxis(chartAxis.getDate().toBuilder());
            }
        }

        return null;
    }

    /**
     * Sets the data label on chart entry 0 only; other chart entries keep theirs.
     */
    public void setDataLabel(DataLabel dataLabel) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        chartDetails.setDataLabel(dataLabel.getDataLabel());
        plotArea.setChart(0, chartDetails);
        chartObj.setPlotArea(plotArea);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Sets grouping on chart entry 0. setLayout compares this grouping with its layout data, so
     * changing it can change which layouts apply.
     */
    public void setGrouping(Fields.ChartField.Grouping group) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj = chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        chartDetails.setGrouping(group);
        plotArea.setChart(0, chartDetails);
        chartObj.setPlotArea(plotArea);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Merges the given bar properties into chart entry 0's bar message with protobuf mergeFrom:
     * set scalar fields overwrite, nested messages merge, and repeated fields such as series are
     * appended, not replaced. When the merged bar type is COL, the value axis moves to position L.
     */
    public void setBarChartProperties(BarChartProperties barprops) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj =  chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        BarChartProtos.BarChart.Builder barChart = chartDetails.getBar().toBuilder();
        barChart.mergeFrom(barprops.getBarChartProperties().build());
        if(barChart.getType() == Fields.ChartField.BarChartField.BarType.COL) {
            // This branch takes axis 0 as the category axis and axis 1 as the value axis, the
            // order the first constructor creates. Example: a BAR chart starts with its value axis
            // at T; after merging type COL it is at L.
            ChartAxisProtos.ChartAxis.Builder axis = plotArea.getAxis(0).toBuilder();
            ChartAxisProtos.ChartAxis.CategoryAxis.Builder categoryAxis = axis.getCategory().toBuilder();
            ChartAxisProtos.ChartAxis.AxisDetails.Builder axisDetails = categoryAxis.getDetails().toBuilder();
            categoryAxis.setDetails(axisDetails);
            axis.setCategory(categoryAxis);
            plotArea.setAxis(0, axis);

            ChartAxisProtos.ChartAxis.Builder valueChartAxis = plotArea.getAxis(1).toBuilder();
            ChartAxisProtos.ChartAxis.ValueAxis.Builder valueAxis = valueChartAxis.getValue().toBuilder();
            ChartAxisProtos.ChartAxis.AxisDetails.Builder valueAxisDetails = valueAxis.getDetails().toBuilder();
            valueAxisDetails.setAxPos(Fields.ChartField.PositionElement.L);
            valueAxis.setDetails(valueAxisDetails);
            valueChartAxis.setValue(valueAxis);
            plotArea.setAxis(1, valueChartAxis);
        }
        chartDetails.setBar(barChart);
        plotArea.setChart(0, chartDetails);
        chartObj.setPlotArea(plotArea);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Merges scatter properties into entry 0 with the same mergeFrom rules as
     * setBarChartProperties; axes are not touched.
     */
    public void setScatterChartProperties(ScatterChartProperties scatterProps) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj =  chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        ScatterChartProtos.ScatterChart.Builder scatterChart = chartDetails.getScatter().toBuilder();
        scatterChart.mergeFrom(scatterProps.getScatterChartProperties().build());
        chartDetails.setScatter(scatterChart);
        plotArea.setChart(0, chartDetails);
        chartObj.setPlotArea(plotArea);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Area version of the same mergeFrom.
     */
    public void setAreaChartProperties(AreaChartProperties areaProps) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj =  chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        AreaChartProtos.AreaChart.Builder areaChart = chartDetails.getArea().toBuilder();
        areaChart.mergeFrom(areaProps.getAreaChartProperties().build());
        chartDetails.setArea(areaChart);
        plotArea.setChart(0, chartDetails);
        chartObj.setPlotArea(plotArea);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Sets the first slide angle, then merges series 0 of the given properties into every existing
     * pie series, so all of them receive the same settings; other fields of the given pie
     * properties are not copied. Example: with three series, each gets the same series-0 merge.
     */
    public void setPieChartProperties(PieChartProperties pieProps) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj =  chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        PieChartProtos.PieChart.Builder pieChart = chartDetails.getPie().toBuilder();
        pieChart.setFirstSlideAngle(pieProps.getFirstSlideAngle());
        PieChartDetailsProtos.PieChartDetails.Builder pieChartDetails = pieChart.getDetails().toBuilder();
        for(int i = 0; i < pieChartDetails.getSeriesList().size(); i++) {
            PieChartDetailsProtos.PieChartDetails.PieChartSeries.Builder pieChartSeries = pieChartDetails.getSeries(i).toBuilder();
            pieChartSeries.mergeFrom(pieProps.getPieChartProperties().getDetails().getSeries(0));
            pieChartDetails.setSeries(i, pieChartSeries);
        }
        pieChart.setDetails(pieChartDetails);
        chartDetails.setPie(pieChart);
        plotArea.setChart(0,chartDetails);
        chartObj.setPlotArea(plotArea);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Reppie version of the same mergeFrom.
     */
    public void setReppieChartProperties(ReppieChartProperties reppieProps) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj =  chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        RepresentivePieChartProtos.RepresentivePieChart.Builder reppieChart = chartDetails.getReppie().toBuilder();
        reppieChart.mergeFrom(reppieProps.getReppieChartProperties().build());
        chartDetails.setReppie(reppieChart);
        plotArea.setChart(0, chartDetails);
        chartObj.setPlotArea(plotArea);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Doughnut version of the same mergeFrom.
     */
    public void setDoughnutChartProperties(DoughnutChartProperties doughnutProps) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj =  chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        DoughnutChartProtos.DoughnutChart.Builder doughnutChart = chartDetails.getDoughnut().toBuilder();
        doughnutChart.mergeFrom(doughnutProps.getDoughnutChartProperties().build());
        chartDetails.setDoughnut(doughnutChart);
        plotArea.setChart(0, chartDetails);
        chartObj.setPlotArea(plotArea);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Bubble version of the same mergeFrom.
     */
    public void setBubbleChartProperties(BubbleChartProperties bubbleProps) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj =  chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        BubbleChartProtos.BubbleChart.Builder bubbleChart = chartDetails.getBubble().toBuilder();
        bubbleChart.mergeFrom(bubbleProps.getBubbleChartProperties().build());
        chartDetails.setBubble(bubbleChart);
        plotArea.setChart(0, chartDetails);
        chartObj.setPlotArea(plotArea);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Line version of the same mergeFrom.
     */
    public void setLineChartProperties(LineChartProperties lineProps) {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        ChartProtos.Chart.ChartObj.Builder chartObj =  chart.hasObj() ? chart.getObj().toBuilder() : ChartProtos.Chart.ChartObj.newBuilder();
        PlotAreaProtos.PlotArea.Builder plotArea = chartObj.hasPlotArea() ? chartObj.getPlotArea().toBuilder() : PlotAreaProtos.PlotArea.newBuilder();
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        LineChartProtos.LineChart.Builder lineChart = chartDetails.getLine().toBuilder();
        lineChart.mergeFrom(lineProps.getLineChartProperties().build());
        chartDetails.setLine(lineChart);
        plotArea.setChart(0, chartDetails);
        chartObj.setPlotArea(plotArea);
        chart.setObj(chartObj);
        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }


    /**
     * Stores the position returned by getIndex; it stays -1 until set.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    protected int getIndex() {
        return this.index;
    }

    /**
     * Stores the owning slide; nothing here checks or uses it.
     */
    public void setParent(Slide slide) {
        this.parent = slide;
    }

    protected Slide getParent() {
        return this.parent;
    }

    /**
     * Used by the first constructor to add the initial categories to chart entry 0. BAR and
     * SCATTER reuse any existing type message, else start with bar type BAR or scatter type LINE;
     * the other types start from a new wrapper, replacing what was there. Grouping is then
     * CLUSTERED for BAR, STANDARD for LINE and AREA, and left alone for the rest.
     */
    private PlotAreaProtos.PlotArea.Builder setCategory(String[] categoryArray, PlotAreaProtos.PlotArea.Builder plotArea) {

        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        // With no chart entry the new one is typed BAR, so the switch takes the bar case.
        if(chartDetailsList.isEmpty()) {
            chartDetails.setType(Fields.ChartField.ChartType.BAR);
        }
        switch (chartDetails.getType()) {
            case BAR:
                BarChart barChart = chartDetails.hasBar()?  new BarChart(chartDetails.getBar().toBuilder())
                        : new BarChart(Fields.ChartField.BarChartField.BarType.BAR);
                barChart.addCategory(categoryArray);
                chartDetails.setBar(barChart.getChart());
                break;
            case PIE:
                PieChart pieChart = new PieChart();
                pieChart.addCategory(categoryArray);
                chartDetails.setPie(pieChart.getChart());
                break;
            case AREA:
                AreaChart areaChart = new AreaChart();
                areaChart.addCategory(categoryArray);
                chartDetails.setArea(areaChart.getChart());
                break;
            case BUBBLE:
                BubbleChart bubbleChart = new BubbleChart();
                bubbleChart.addCategory(categoryArray);
                chartDetails.setBubble(bubbleChart.getChart());
                break;
            case DOUGHNUT:
                DoughnutChart doughnutChart = new DoughnutChart();
                doughnutChart.addCategory(categoryArray);
                chartDetails.setDoughnut(doughnutChart.getChart());
                break;
            case REPPIE:
                ReppieChart reppieChart = new ReppieChart();
                reppieChart.addCategory(categoryArray);
                chartDetails.setReppie(reppieChart.getChart());
                break;
            case LINE:
                LineChart lineChart = new LineChart();
                lineChart.addCategory(categoryArray);
                chartDetails.setLine(lineChart.getChart());
                break;
            case SCATTER:
                ScatterChart scatterChart = chartDetails.hasScatter() ? new ScatterChart(chartDetails.getScatter().toBuilder())
                        : new ScatterChart(ScatterChartProtos.ScatterChart.ScatterType.LINE);
                scatterChart.addCategory(categoryArray);
                chartDetails.setScatter(scatterChart.getChart());
                break;
            default:
                break;
        }
        if(chartDetails.getType() == Fields.ChartField.ChartType.BAR) {
            chartDetails.setGrouping(Fields.ChartField.Grouping.CLUSTERED);
        } else if(chartDetails.getType() == Fields.ChartField.ChartType.LINE || chartDetails.getType() == Fields.ChartField.ChartType.AREA) {
            chartDetails.setGrouping(Fields.ChartField.Grouping.STANDARD);
        }
        // Writes the details back at slot 0, which needs that slot to exist.
        plotArea.setChart(0,chartDetails);
        return plotArea;
    }

    /**
     * Builds the type wrapper over a copy of chart entry 0, or a new one when that type message is
     * missing, and asks it for the category name; a type with no case gives null.
     */
    private String getCategory(int catno, PlotAreaProtos.PlotArea.Builder plotArea) {

        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        if(chartDetailsList.isEmpty()) {
            chartDetails.setType(Fields.ChartField.ChartType.BAR);
        }
        switch (chartDetails.getType()) {
            case BAR:
                BarChart barChart = chartDetails.hasBar()?  new BarChart(chartDetails.getBar().toBuilder())
                        : new BarChart(Fields.ChartField.BarChartField.BarType.BAR);
                return barChart.getCategory(catno);
            case PIE:
                PieChart pieChart = chartDetails.hasPie()?  new PieChart(chartDetails.getPie().toBuilder())
                        : new PieChart();
                return pieChart.getCategory(catno);
            case AREA:
                AreaChart areaChart = chartDetails.hasArea()?  new AreaChart(chartDetails.getArea().toBuilder())
                        : new AreaChart();
                return areaChart.getCategory(catno);
            case BUBBLE:
                BubbleChart bubbleChart = chartDetails.hasBubble()?  new BubbleChart(chartDetails.getBubble().toBuilder())
                        : new BubbleChart() ;
                return bubbleChart.getCategory(catno);
            case DOUGHNUT:
                DoughnutChart doughnutChart = chartDetails.hasDoughnut()?  new DoughnutChart(chartDetails.getDoughnut().toBuilder())
                        : new DoughnutChart();
                return doughnutChart.getCategory(catno);
            case REPPIE:
                ReppieChart reppieChart = chartDetails.hasReppie()?  new ReppieChart(chartDetails.getReppie().toBuilder())
                        : new ReppieChart();
                return reppieChart.getCategory(catno);
            case LINE:
                LineChart lineChart = chartDetails.hasLine()?  new LineChart(chartDetails.getLine().toBuilder())
                        : new LineChart();
                return lineChart.getCategory(catno);
            case SCATTER:
                ScatterChart scatterChart = chartDetails.hasScatter()?  new ScatterChart(chartDetails.getScatter().toBuilder())
                        : new ScatterChart(ScatterChartProtos.ScatterChart.ScatterType.LINE);
                return scatterChart.getCategory(catno);
            default:
                break;
        }
        return null;
    }

    /**
     * Returns the wrapper's category list as a raw List, or null only for a type with no case
     * here.
     */
    private List getCategoriesList(PlotAreaProtos.PlotArea.Builder plotArea) {

        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        if(chartDetailsList.isEmpty()) {
            chartDetails.setType(Fields.ChartField.ChartType.BAR);
        }
        switch (chartDetails.getType()) {
            case BAR:
                BarChart barChart = chartDetails.hasBar()?  new BarChart(chartDetails.getBar().toBuilder())
                        : new BarChart(Fields.ChartField.BarChartField.BarType.BAR);
                return barChart.getCategoriesList();
            case PIE:
                PieChart pieChart = chartDetails.hasPie()?  new PieChart(chartDetails.getPie().toBuilder())
                        : new PieChart();
                return pieChart.getCategoriesList();
            case AREA:
                AreaChart areaChart = chartDetails.hasArea()?  new AreaChart(chartDetails.getArea().toBuilder())
                        : new AreaChart();
                return areaChart.getCategoriesList();
            case BUBBLE:
                BubbleChart bubbleChart = chartDetails.hasBubble()?  new BubbleChart(chartDetails.getBubble().toBuilder())
                        : new BubbleChart() ;
                return bubbleChart.getCategoriesList();
            case DOUGHNUT:
                DoughnutChart doughnutChart = chartDetails.hasDoughnut()?  new DoughnutChart(chartDetails.getDoughnut().toBuilder())
                        : new DoughnutChart();
                return doughnutChart.getCategoriesList();
            case REPPIE:
                ReppieChart reppieChart = chartDetails.hasReppie()?  new ReppieChart(chartDetails.getReppie().toBuilder())
                        : new ReppieChart();
                return reppieChart.getCategoriesList();
            case LINE:
                LineChart lineChart = chartDetails.hasLine()?  new LineChart(chartDetails.getLine().toBuilder())
                        : new LineChart();
                return lineChart.getCategoriesList();
            case SCATTER:
                ScatterChart scatterChart = chartDetails.hasScatter()?  new ScatterChart(chartDetails.getScatter().toBuilder())
                        : new ScatterChart(ScatterChartProtos.ScatterChart.ScatterType.LINE);
                return scatterChart.getCategoriesList();
            default:
                break;
        }
        return null;
    }

    /**
     * Removes a category through the wrapper and writes the result to slot 0; the number's meaning
     * comes from the wrapper.
     */
    private PlotAreaProtos.PlotArea.Builder removeCategory(int catno, PlotAreaProtos.PlotArea.Builder plotArea) {
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        if(chartDetailsList.isEmpty()) {
            chartDetails.setType(Fields.ChartField.ChartType.BAR);
        }
        switch (chartDetails.getType()) {
            case BAR:
                BarChart barChart = chartDetails.hasBar()?  new BarChart(chartDetails.getBar().toBuilder())
                        : new BarChart(Fields.ChartField.BarChartField.BarType.BAR);
                barChart.removeCategory(catno);
                chartDetails.setBar(barChart.getChart());
                break;
            case PIE:
                PieChart pieChart = chartDetails.hasPie()?  new PieChart(chartDetails.getPie().toBuilder())
                        : new PieChart();
                pieChart.removeCategory(catno);
                chartDetails.setPie(pieChart.getChart());
                break;
            case AREA:
                AreaChart areaChart = chartDetails.hasArea()?  new AreaChart(chartDetails.getArea().toBuilder())
                        : new AreaChart();
                areaChart.removeCategory(catno);
                chartDetails.setArea(areaChart.getChart());
                break;
            case BUBBLE:
                BubbleChart bubbleChart = chartDetails.hasBubble()?  new BubbleChart(chartDetails.getBubble().toBuilder())
                        : new BubbleChart();
                bubbleChart.removeCategory(catno);
                chartDetails.setBubble(bubbleChart.getChart());
                break;
            case DOUGHNUT:
                DoughnutChart doughnutChart = chartDetails.hasDoughnut()?  new DoughnutChart(chartDetails.getDoughnut().toBuilder())
                        : new DoughnutChart();
                doughnutChart.removeCategory(catno);
                chartDetails.setDoughnut(doughnutChart.getChart());
                break;
            case REPPIE:
                ReppieChart reppieChart = chartDetails.hasReppie()?  new ReppieChart(chartDetails.getReppie().toBuilder())
                        : new ReppieChart();
                reppieChart.removeCategory(catno);
                chartDetails.setReppie(reppieChart.getChart());
                break;
            case LINE:
                LineChart lineChart = chartDetails.hasLine()?  new LineChart(chartDetails.getLine().toBuilder())
                        : new LineChart();
                lineChart.removeCategory(catno);
                chartDetails.setLine(lineChart.getChart());
                break;
            case SCATTER:
                ScatterChart scatterChart = chartDetails.hasScatter()?  new ScatterChart(chartDetails.getScatter().toBuilder())
                        : new ScatterChart(ScatterChartProtos.ScatterChart.ScatterType.LINE);
                scatterChart.removeCategory(catno);
                chartDetails.setScatter(scatterChart.getChart());
                break;
            default:
                break;
        }
        plotArea.setChart(0,chartDetails);
        return plotArea;
    }

    /**
     * Adds one named category with its values through the wrapper. Unlike setCategory, each type
     * here reuses its existing message when present.
     */
    private PlotAreaProtos.PlotArea.Builder addCategory(String categoryName, float[] valueList, PlotAreaProtos.PlotArea.Builder plotArea) {
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.isEmpty() ? PlotAreaProtos.PlotArea.ChartDetails.newBuilder() : chartDetailsList.get(0).toBuilder();
        if(chartDetailsList.isEmpty()) {
            chartDetails.setType(Fields.ChartField.ChartType.BAR);
        }
        switch (chartDetails.getType()) {
            case BAR:
                BarChart barChart = chartDetails.hasBar()?  new BarChart(chartDetails.getBar().toBuilder())
                        : new BarChart(Fields.ChartField.BarChartField.BarType.BAR);
                barChart.addCategory(categoryName, valueList);
                chartDetails.setBar(barChart.getChart());
                break;
            case PIE:
                PieChart pieChart = chartDetails.hasPie()?  new PieChart(chartDetails.getPie().toBuilder())
                        : new PieChart();
                pieChart.addCategory(categoryName, valueList);
                chartDetails.setPie(pieChart.getChart());
                break;
            case AREA:
                AreaChart areaChart = chartDetails.hasArea()?  new AreaChart(chartDetails.getArea().toBuilder())
                        : new AreaChart();
                areaChart.addCategory(categoryName, valueList);
                chartDetails.setArea(areaChart.getChart());
                break;
            case BUBBLE:
                BubbleChart bubbleChart = chartDetails.hasBubble()?  new BubbleChart(chartDetails.getBubble().toBuilder())
                        : new BubbleChart();
                bubbleChart.addCategory(categoryName, valueList);
                chartDetails.setBubble(bubbleChart.getChart());
                break;
            case DOUGHNUT:
                DoughnutChart doughnutChart = chartDetails.hasDoughnut()?  new DoughnutChart(chartDetails.getDoughnut().toBuilder())
                        : new DoughnutChart();
                doughnutChart.addCategory(categoryName, valueList);
                chartDetails.setDoughnut(doughnutChart.getChart());
                break;
            case REPPIE:
                ReppieChart reppieChart = chartDetails.hasReppie()?  new ReppieChart(chartDetails.getReppie().toBuilder())
                        : new ReppieChart();
                reppieChart.addCategory(categoryName, valueList);
                chartDetails.setReppie(reppieChart.getChart());
                break;
            case LINE:
                LineChart lineChart = chartDetails.hasLine()?  new LineChart(chartDetails.getLine().toBuilder())
                        : new LineChart();
                lineChart.addCategory(categoryName, valueList);
                chartDetails.setLine(lineChart.getChart());
                break;
            case SCATTER:
                ScatterChart scatterChart = chartDetails.hasScatter()?  new ScatterChart(chartDetails.getScatter().toBuilder())
                        : new ScatterChart(ScatterChartProtos.ScatterChart.ScatterType.LINE);
                scatterChart.addCategory(categoryName, valueList);
                chartDetails.setScatter(scatterChart.getChart());
                break;
            default:
                break;
        }
        plotArea.setChart(0,chartDetails);
        return plotArea;
    }

    /**
     * Unlike the category helpers, this returns null on an empty chart list rather than assuming
     * BAR, and builds wrappers straight from the type message, which reads as a default instance
     * when unset.
     */
    private Series getSeries(int seriesno, PlotAreaProtos.PlotArea.Builder plotArea) {
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        if(chartDetailsList.isEmpty()) {
            return null;
        }
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.get(0).toBuilder();
        switch (chartDetails.getType()) {
            case BAR:
                BarChart barChart = new BarChart(chartDetails.getBar().toBuilder());
                return barChart.getSeries(seriesno);
            case PIE:
                PieChart pieChart = new PieChart(chartDetails.getPie().toBuilder());
                return pieChart.getSeries(seriesno);
            case AREA:
                AreaChart areaChart = new AreaChart(chartDetails.getArea().toBuilder());
                return areaChart.getSeries(seriesno);
            case BUBBLE:
                BubbleChart bubbleChart = new BubbleChart(chartDetails.getBubble().toBuilder());
                return bubbleChart.getSeries(seriesno);
            case DOUGHNUT:
                DoughnutChart doughnutChart = new DoughnutChart(chartDetails.getDoughnut().toBuilder());
                return doughnutChart.getSeries(seriesno);
            case REPPIE:
                ReppieChart reppieChart = new ReppieChart(chartDetails.getReppie().toBuilder());
                return reppieChart.getSeries(seriesno);
            case LINE:
                LineChart lineChart = new LineChart(chartDetails.getLine().toBuilder());
                return lineChart.getSeries(seriesno);
            case SCATTER:
                ScatterChart scatterChart = new ScatterChart(chartDetails.getScatter().toBuilder());
                return scatterChart.getSeries(seriesno);
            default:
        }
        return null;
    }

    /**
     * Same null rule as getSeries; the list's element type is whatever the wrapper returns.
     */
    private List getSeriesList(PlotAreaProtos.PlotArea.Builder plotArea) {
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        if(chartDetailsList.isEmpty()) {
            return null;
        }
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.get(0).toBuilder();
        switch (chartDetails.getType()) {
            case BAR:
                BarChart barChart = new BarChart(chartDetails.getBar().toBuilder());
                return barChart.getSeriesList();
            case PIE:
                PieChart pieChart = new PieChart(chartDetails.getPie().toBuilder());
                return pieChart.getSeriesList();
            case AREA:
                AreaChart areaChart = new AreaChart(chartDetails.getArea().toBuilder());
                return areaChart.getSeriesList();
            case BUBBLE:
                BubbleChart bubbleChart = new BubbleChart(chartDetails.getBubble().toBuilder());
                return bubbleChart.getSeriesList();
            case DOUGHNUT:
                DoughnutChart doughnutChart = new DoughnutChart(chartDetails.getDoughnut().toBuilder());
                return doughnutChart.getSeriesList();
            case REPPIE:
                ReppieChart reppieChart = new ReppieChart(chartDetails.getReppie().toBuilder());
                return reppieChart.getSeriesList();
            case LINE:
                LineChart lineChart = new LineChart(chartDetails.getLine().toBuilder());
                return lineChart.getSeriesList();
            case SCATTER:
                ScatterChart scatterChart = new ScatterChart(chartDetails.getScatter().toBuilder());
                return scatterChart.getSeriesList();
            default:
        }
        return null;
    }

    /**
     * Returns null when the plot area has no chart entry, which callers check with assert;
     * otherwise the series goes to entry 0 through the wrapper and the same builder is returned.
     */
    private PlotAreaProtos.PlotArea.Builder addSeries(String name, float[] seriesArray, PlotAreaProtos.PlotArea.Builder plotArea) {
        List<PlotAreaProtos.PlotArea.ChartDetails> chartDetailsList = plotArea.getChartList();
        if(chartDetailsList.isEmpty()) {
            return null;
        }
        PlotAreaProtos.PlotArea.ChartDetails.Builder chartDetails = chartDetailsList.get(0).toBuilder();
        switch (chartDetails.getType()) {
            case BAR:
                BarChart barChart = new BarChart(chartDetails.getBar().toBuilder());
                barChart.addSeries(name, seriesArray);
                chartDetails.setBar(barChart.getChart());
                break;
            case PIE:
                PieChart pieChart = new PieChart(chartDetails.getPie().toBuilder());
                pieChart.addSeries(name, seriesArray);
                chartDetails.setPie(pieChart.getChart());
                break;
            case AREA:
                AreaChart areaChart = new AreaChart(chartDetails.getArea().toBuilder());
                areaChart.addSeries(name, seriesArray);
                chartDetails.setArea(areaChart.getChart());
                break;
            case BUBBLE:
                BubbleChart bubbleChart = new BubbleChart(chartDetails.getBubble().toBuilder());
                bubbleChart.addSeries(name, seriesArray);
                chartDetails.setBubble(bubbleChart.getChart());
                break;
            case DOUGHNUT:
                DoughnutChart doughnutChart = new DoughnutChart(chartDetails.getDoughnut().toBuilder());
                doughnutChart.addSeries(name, seriesArray);
                chartDetails.setDoughnut(doughnutChart.getChart());
                break;
            case REPPIE:
                ReppieChart reppieChart = new ReppieChart(chartDetails.getReppie().toBuilder());
                reppieChart.addSeries(name, seriesArray);
                chartDetails.setReppie(reppieChart.getChart());
                break;
            case LINE:
                LineChart lineChart = new LineChart(chartDetails.getLine().toBuilder());
                lineChart.addSeries(name, seriesArray);
                chartDetails.setLine(lineChart.getChart());
                break;
            case SCATTER:
                ScatterChart scatterChart = new ScatterChart(chartDetails.getScatter().toBuilder());
                scatterChart.addSeries(name, seriesArray);
                chartDetails.setScatter(scatterChart.getChart());
                break;
            default:
        }
        plotArea.setChart(0,chartDetails);
        return plotArea;
    }

    /**
     * Reads chartstyles1.dat from the working directory on every call, then stores the style
     * number and the style found under that id as a decimal string. The chart object and layout
     * are left as they are; only the style fields change.
     */
    public void setChartStyle(ChartStyle chartStyle) throws Exception {
        //Get Chart from GraphicFrame
        GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicObject = graphicFrameBuilder.getObj().toBuilder();
        ChartProtos.Chart.Builder chart = graphicObject.getChart().toBuilder();
        Map<String, ChartStyleProtos.ChartStyle> chartStyles = readChartStyle("chartstyles1.dat");
        ChartStyleProtos.ChartStyle chartstyle = chartStyles.get(String.valueOf(chartStyle.getId()));

        chart.setStyleNumber(chartStyle.getId());
        chart.setStyle(chartstyle);

        graphicObject.setChart(chart);
        graphicFrameBuilder.setObj(graphicObject);
    }

    /**
     * Replaces the chart layout with predefined data chosen by chart type, grouping and layout id.
     * The data comes from the classpath resource chartlayoutdata.dat, read with Java serialization
     * as one ChartLayouData object. Any failure while opening or reading it is caught and printed,
     * and the layout is then left as it was.
     */
    public void setLayout(ChartLayout chartLayout){
        InputStream resourceAsStream = this.getClass().getClassLoader().getResourceAsStream("chartlayoutdata.dat");
        // try-with-resources closes the stream once reading ends, whether it succeeded or not.
        try (ObjectInputStream ois = new ObjectInputStream(resourceAsStream)){
            ChartLayoutDataProtos.ChartLayouData chartlayoutdata=(ChartLayoutDataProtos.ChartLayouData) ois.readObject();
            // The entry-0 details are read once, before any change, and decide both the type match
            // and the grouping test.
            PlotAreaProtos.PlotArea.ChartDetails chartDetails=graphicFrameBuilder.getObj().getChart().getObj().getPlotArea().getChart(0);
            for(int i=0;i<chartlayoutdata.getLayoutDatasList().size();i++)
            {
                ChartLayoutDataProtos.ChartLayouData.ChartLayoutDetail layoutdataDetail= chartlayoutdata.getLayoutDatasList().get(i);
                // Layout groups are filtered by chart type first; inside a matching group each
                // layout whose id equals the requested one is a candidate.
                if(layoutdataDetail.getType()==chartDetails.getType()) {
                    for (int j = 0; j < layoutdataDetail.getLayoutsList().size(); j++) {
                        ChartLayoutDataProtos.ChartLayouData.ChartLayoutDetail.ChartLayoutObject chartLayoutObject = layoutdataDetail.getLayoutsList().get(j);
                        if (chartLayoutObject.getId().equals(chartLayout.getLayoutId())) {
                            GraphicFrameProtos.GraphicFrame.GraphicObject.Builder graphicframeObj = graphicFrameBuilder.getObj().toBuilder();
                            ChartProtos.Chart.Builder chart = graphicFrameBuilder.getObj().getChart().toBuilder();
                            // The grouping must match when the chart has one; a chart without
                            // grouping takes the layout whatever the group's grouping. Example: a
                            // LINE chart with STANDARD grouping skips groups with another
                            // grouping. If several candidates pass, the last one applied stays.
                            if(chartDetails.hasGrouping()&& layoutdataDetail.getGrouping()==chartDetails.getGrouping()){
                                chart.setLayout(chartLayoutObject.getData());
                            }else if(!chartDetails.hasGrouping()){
                                chart.setLayout(chartLayoutObject.getData());
                            }
                            // The frame is rebuilt from graphicFrameBuilder on each match, so a
                            // later match starts from an earlier one's result; when the grouping
                            // test fails, the chart is written back unchanged.
                            graphicframeObj.setChart(chart);
                            graphicFrameBuilder.setObj(graphicframeObj);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Failures go to standard error through printStackTrace, not to LOGGER, and are not
            // passed to the caller.
            e.printStackTrace();
        }
    }
}
