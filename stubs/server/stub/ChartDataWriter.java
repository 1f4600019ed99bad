// Writes the chart data files that ship with the SDK from their text forms; run from the project root:
// chartstyles1.txtpb -> chartstyles1.dat (a serialized ChartStyleData, which Chart reads from the working
// directory) and src/main/resources/chartlayoutdata.txtpb -> chartlayoutdata.dat beside it (a ChartLayouData
// written with ObjectOutputStream, which Chart.setLayout reads from the classpath).
package stub;

import com.google.protobuf.TextFormat;
import com.zoho.show.build.ChartLayoutDataProtos;
import com.zoho.show.build.ChartStyleDataProtos;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class ChartDataWriter {

    public static void main(String[] args) throws Exception {
        ChartStyleDataProtos.ChartStyleData.Builder styles = ChartStyleDataProtos.ChartStyleData.newBuilder();
        TextFormat.merge(Files.readString(Path.of("chartstyles1.txtpb")), styles);
        Files.write(Path.of("chartstyles1.dat"), styles.build().toByteArray());

        ChartLayoutDataProtos.ChartLayouData.Builder layouts = ChartLayoutDataProtos.ChartLayouData.newBuilder();
        TextFormat.merge(Files.readString(Path.of("src/main/resources/chartlayoutdata.txtpb")), layouts);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("src/main/resources/chartlayoutdata.dat"))) {
            out.writeObject(layouts.build());
        }
    }
}
