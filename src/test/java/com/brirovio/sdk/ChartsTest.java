package com.brirovio.sdk;

import Show.Fields.ChartField.ChartType;
import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;
import com.zoho.chart.ChartProtos;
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

/** J11: charts, their data, styles and layouts. */
class ChartsTest {

    private static Chart chart(ChartType type) {
        return new Chart(type, new String[]{"a", "b", "c"},
                new Series[]{new Series("s1", new float[]{1, 2, 3}), new Series("s2", new float[]{4, 5, 6})});
    }

    private static <B extends Message.Builder> B parse(String file, B builder) throws Exception {
        TextFormat.merge(Files.readString(Path.of(file)), builder);
        return builder;
    }

    @Test
    void data() {
        for (ChartType type : ChartType.values()) {
            Chart chart = chart(type);
            chart.addCategory("d", new float[]{7, 8});
            chart.addSeries(new Series("s3", new float[]{9, 10, 11, 12}));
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

    @Test
    void stylesAndLayouts() throws Exception {
        Chart chart = chart(ChartType.BAR);
        ChartStyleData styles = parse("chartstyles1.txtpb", ChartStyleData.newBuilder()).build();
        for (ChartStyle style : ChartStyle.values()) {
            chart.setChartStyle(style);
            ChartProtos.Chart set = chart.getGraphicFrame().getObj().getChart();
            assertEquals(style.getId(), set.getStyleNumber());
            assertEquals(styles.getStylesList().stream().filter(s -> s.getStyleId().equals("" + style.getId()))
                    .findFirst().orElseThrow().getData(), set.getStyle());
        }

        Map<String, Object> entries = new HashMap<>();
        parse("src/main/resources/chartlayoutdata.txtpb", ChartLayouData.newBuilder()).getLayoutDatasList().forEach(detail ->
                detail.getLayoutsList().forEach(layout -> entries.put(detail.getType() + layout.getId(), layout.getData())));
        // Streams, so that each layout is made just before it is set: some layout classes keep their id in a
        // static field.
        Map<ChartType, Stream<? extends ChartLayout>> served = Map.of(
                ChartType.BAR, Stream.of(ChartLayoutType.BarChartLayoutType.values()).map(ChartLayoutFactory::getBarChartLayout),
                ChartType.LINE, Stream.of(ChartLayoutType.LineChartLayoutType.values()).map(ChartLayoutFactory::getLineChartLayout),
                ChartType.AREA, Stream.of(ChartLayoutType.AreaChartLayoutType.values()).map(ChartLayoutFactory::getAreaChartLayout),
                ChartType.SCATTER, Stream.of(ChartLayoutType.ScatterChartLayoutType.values()).map(ChartLayoutFactory::getScatterChartLayout),
                ChartType.PIE, Stream.of(ChartLayoutType.PieChartLayoutType.values()).map(ChartLayoutFactory::getPieChartLayout),
                ChartType.DOUGHNUT, Stream.of(ChartLayoutType.DoughnutChartLayoutType.values()).map(ChartLayoutFactory::getDoughnutChartLayout),
                ChartType.REPPIE, Stream.of(ChartLayoutType.ReppieChartLayoutType.values()).map(ChartLayoutFactory::getReppieChartLayout));
        served.forEach((type, layouts) -> {
            Chart typed = chart(type);
            layouts.forEach(layout -> {
                typed.setLayout(layout);
                assertEquals(entries.get(type + layout.getLayoutId()), typed.getGraphicFrame().getObj().getChart().getLayout(),
                        type + " " + layout.getLayoutId());
            });
        });
    }
}
