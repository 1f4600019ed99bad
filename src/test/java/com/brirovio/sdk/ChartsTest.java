/*
 * Checks chart data editing, bubble-size alignment, date-axis storage, and the style and layout
 * data a chart receives. The data test runs over every chart type, adding and removing categories
 * and series, and traces the values each series ends with. Style and layout expectations come from
 * text-format protobuf files parsed into builders, and each style and layout the SDK serves is
 * compared against the matching entry. The date-axis test saves and reopens a show, so it covers
 * what reaches the stored chart, not only the object in memory.
 */
package com.brirovio.sdk;

import Show.Fields.ChartField.ChartType;
import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;
import com.zoho.chart.ChartProtos;
import com.zoho.shapes.NumberReferenceProtos;
import com.zoho.show.build.ChartLayoutDataProtos.ChartLayouData;
import com.zoho.show.build.ChartStyleDataProtos.ChartStyleData;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Charts, their data, styles and layouts. */
class ChartsTest extends StandInTest {

    /**
     * Three categories a, b, c with two series, s1 = {1, 2, 3} and s2 = {4, 5, 6}.
     */
    private static Chart chart(ChartType type) {
        return new Chart(type, new String[]{"a", "b", "c"},
                new Series[]{new Series("s1", new float[]{1, 2, 3}), new Series("s2", new float[]{4, 5, 6})});
    }

    private static <B extends Message.Builder> B parse(String file, B builder) throws Exception {
        // TextFormat.merge parses the file's text into the given builder, and the builder is
        // returned so callers can keep reading or building it.
        TextFormat.merge(Files.readString(Path.of(file)), builder);
        return builder;
    }

    @Test
    void data() {
        for (ChartType type : ChartType.values()) {
            Chart chart = chart(type);
            // Category d takes one value per existing series: 7 for s1 and 8 for s2.
            chart.addCategory("d", new float[]{7, 8});
            // s3 has four values, one for each category a through d present at this point.
            chart.addSeries(new Series("s3", new float[]{9, 10, 11, 12}));
            // Removing category a drops the first value of every series, so s1 goes from {1, 2, 3,
            // 7} to {2, 3, 7} and s3 from {9, 10, 11, 12} to {10, 11, 12}.
            chart.removeCategory(0);
            assertEquals(3, chart.getNoOfCategories(), type.name());
            assertEquals(3, chart.getNoOfSeries(), type.name());
            assertEquals(List.of("b", "c", "d"), List.of(chart.getCategory(0), chart.getCategory(1), chart.getCategory(2)));
            String[] names = {"s1", "s2", "s3"};
            float[][] values = {{2, 3, 7}, {5, 6, 8}, {10, 11, 12}};
            for (int i = 0; i < 3; i++) {
                assertEquals(names[i], chart.getSeries(i).getName(), type.name());
                assertArrayEquals(values[i], chart.getSeries(i).getValues(), type.name());
            }
        }
    }

    /** The bubble chart's series i: its values and its bubble sizes, in whichever cache holds them. */
    private static void assertBubbleSizesAligned(Chart chart) {
        // For each series, the bubble sizes may sit in the repeated numberCache list or in
        // numCache's list; together their counts must equal the series' value count.
        for (int i = 0; i < chart.getNoOfSeries(); i++) {
            NumberReferenceProtos.NumberReference sizes = chart.getGraphicFrame().getObj().getChart().getObj().getPlotArea()
                    .getChart(0).getBubble().getDetails().getSeries(i).getDetails().getBubbleSize().getNumRef();
            float[] values = chart.getSeries(i).getValues();
            assertEquals(values.length, sizes.getNumberCacheCount() + sizes.getNumCache().getNCount());
            // Entries in the numberCache list must match the series values at the same index.
            for (int k = 0; k < sizes.getNumberCacheCount(); k++) {
                assertEquals(values[k], sizes.getNumberCache(k).getN());
            }
        }
    }

    @Test
    void bubbleSizesFollowRemovedCategories() {
        Chart chart = chart(ChartType.BUBBLE);
        chart.removeCategory(0);
        assertBubbleSizesAligned(chart);
        // Adding and then removing again checks that the sizes stay aligned after more than one
        // edit.
        chart.addCategory("d", new float[]{7, 8});
        chart.removeCategory(0);
        assertBubbleSizesAligned(chart);
    }

    @Test
    void dateAxisReachesTheStoredChart() throws Exception {
        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.BLANK);
        Chart chart = chart(ChartType.LINE);
        DateAxis dateAxis = new DateAxis();
        dateAxis.setLabelDistance(120);
        chart.setDateAxis(dateAxis);
        slide.addChart(chart);
        show.addSlide(slide);
        // The show is saved and reopened, so the label distance is read from the stored chart
        // rather than the local object.
        Chart stored = StoredShow.of(saveAndOpen(show)).getSlides().get(0).getCharts().get(0);
        assertEquals(120, stored.getDateAxis().getLabelDistance());
        slide.removeChart(slide.getCharts().get(0));
        // Removing the slide's only chart must leave the element list empty.
        assertTrue(slide.getElements().isEmpty(), "a chart outside a placeholder leaves nothing behind");
    }

    @Test
    void stylesAndLayouts() throws Exception {
        Chart chart = chart(ChartType.BAR);
        // The path is relative, so the file is looked up from the working directory the test runs
        // in.
        ChartStyleData styles = parse("chartstyles1.txtpb", ChartStyleData.newBuilder()).build();
        for (ChartStyle style : ChartStyle.values()) {
            chart.setChartStyle(style);
            ChartProtos.Chart set = chart.getGraphicFrame().getObj().getChart();
            assertEquals(style.getId(), set.getStyleNumber());
            // Style ids are stored as strings, so the numeric id is turned into a string for the
            // lookup, and the style set on the chart must equal that entry's data.
            assertEquals(styles.getStylesList().stream().filter(s -> s.getStyleId().equals("" + style.getId()))
                    .findFirst().orElseThrow().getData(), set.getStyle());
        }

        Map<String, Object> entries = new HashMap<>();
        // Keys join the chart type with the layout id; the lookup below builds its key the same
        // way from a ChartType and getLayoutId.
        parse("src/main/resources/chartlayoutdata.txtpb", ChartLayouData.newBuilder()).getLayoutDatasList().forEach(detail ->
                detail.getLayoutsList().forEach(layout -> entries.put(detail.getType() + layout.getId(), layout.getData())));
        // Every layout is made before any is set.
        Map<ChartType, List<? extends ChartLayout>> served = Map.of(
                ChartType.BAR, Stream.of(ChartLayoutType.BarChartLayoutType.values()).map(ChartLayoutFactory::getBarChartLayout).toList(),
                ChartType.LINE, Stream.of(ChartLayoutType.LineChartLayoutType.values()).map(ChartLayoutFactory::getLineChartLayout).toList(),
                ChartType.AREA, Stream.of(ChartLayoutType.AreaChartLayoutType.values()).map(ChartLayoutFactory::getAreaChartLayout).toList(),
                ChartType.SCATTER, Stream.of(ChartLayoutType.ScatterChartLayoutType.values()).map(ChartLayoutFactory::getScatterChartLayout).toList(),
                ChartType.PIE, Stream.of(ChartLayoutType.PieChartLayoutType.values()).map(ChartLayoutFactory::getPieChartLayout).toList(),
                ChartType.DOUGHNUT, Stream.of(ChartLayoutType.DoughnutChartLayoutType.values()).map(ChartLayoutFactory::getDoughnutChartLayout).toList(),
                ChartType.REPPIE, Stream.of(ChartLayoutType.ReppieChartLayoutType.values()).map(ChartLayoutFactory::getReppieChartLayout).toList());
        served.forEach((type, layouts) -> {
            // Within a type, every layout the factory serves must have its own distinct id.
            assertEquals(layouts.size(), layouts.stream().map(ChartLayout::getLayoutId).distinct().count(), type.name());
            Chart typed = chart(type);
            layouts.forEach(layout -> {
                // Each layout is set in turn on a chart of its own type, and the chart's layout
                // must equal the parsed entry for that type and id.
                typed.setLayout(layout);
                assertEquals(entries.get(type + layout.getLayoutId()), typed.getGraphicFrame().getObj().getChart().getLayout(),
                        type + " " + layout.getLayoutId());
            });
        });
    }
}
