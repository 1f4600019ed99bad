/*
 * Builds a two-slide deck and saves it: a title slide whose heading and subtitle placeholders get
 * text, then a slide holding a drawn PNG picture, a filled 2x2 table and a bar chart. The server
 * address is the first argument when one is given, otherwise a default. Each edited placeholder or
 * table cell is handed back to its owner's update method after its text is set. Each slide is
 * added to the show only after its contents are placed. The save returns a link, which is printed.
 */
import Show.Fields;
import com.brirovio.sdk.Chart;
import com.brirovio.sdk.LayoutType;
import com.brirovio.sdk.Picture;
import com.brirovio.sdk.PlaceHolder;
import com.brirovio.sdk.Series;
import com.brirovio.sdk.Slide;
import com.brirovio.sdk.Table;
import com.brirovio.sdk.TableCell;
import com.brirovio.sdk.ThemeName;
import com.brirovio.sdk.ZohoShow;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

/**
 * A caller's use of the SDK: builds a small deck and saves it to the presentation server at the
 * address given (the stand-in: localhost:8443), then prints the link that opens it.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // With no arguments the default address is used, so the program runs without any setup
        // beyond a reachable server.
        String server = args.length > 0 ? args[0] : "localhost:8443";
        ZohoShow show = new ZohoShow(server, server, ThemeName.BEEHIVE);
        show.setTitle("Quarterly review");

        Slide title = new Slide(show, LayoutType.TITLE);
        // Index 0 selects the first placeholder of the TITLE type on this layout.
        PlaceHolder heading = title.getPlaceHolder(Fields.ShapeField.PlaceHolderType.TITLE, 0);
        heading.setText("Quarterly review");
        // The changed text is handed back through updatePlaceHolder, and the subtitle below
        // follows the same get, set, update order.
        title.updatePlaceHolder(heading);
        PlaceHolder subtitle = title.getPlaceHolder(Fields.ShapeField.PlaceHolderType.SUBTITLE, 0);
        subtitle.setText("Sales by region");
        title.updatePlaceHolder(subtitle);
        show.addSlide(title);

        Slide figures = new Slide(show, LayoutType.TITLE_ONLY);
        // The picture is drawn in memory: a 120 by 80 RGB image with an orange oval inset 10
        // pixels from the left and top.
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.ORANGE);
        graphics.fillOval(10, 10, 100, 60);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // ImageIO encodes the image as PNG into the byte stream, and those bytes become the
        // Picture's content.
        ImageIO.write(image, "png", png);
        Picture picture = new Picture(png.toByteArray());
        // The picture is given the same 120 by 80 size as the image drawn above.
        picture.setDimension(120, 80);
        picture.setPosition(40, 130, 1);
        figures.addPicture(picture);

        Table table = new Table(2, 2);
        String[][] rows = {{"Region", "Sales"}, {"North", "120"}};
        // The 2x2 rows array matches the Table(2, 2) size, so every getCell index stays inside the
        // table.
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows[row].length; column++) {
                TableCell cell = table.getCell(row, column);
                cell.setText(rows[row][column]);
                // Each cell is written back after its text is set, in the same pattern used for
                // placeholders.
                table.updateTableCell(cell);
            }
        }
        table.setPosition(40, 260, 2);
        figures.addTable(table);

        // Three categories with one series of three values, one value per category: North is 120
        // in Q1, 135 in Q2 and 150 in Q3.
        Chart chart = new Chart(Fields.ChartField.ChartType.BAR, new String[] {"Q1", "Q2", "Q3"},
                new Series[] {new Series("North", new float[] {120, 135, 150})});
        chart.setPosition(480, 130, 3);
        figures.addChart(chart);
        show.addSlide(figures);

        // The save returns the link that is printed on the next line.
        String link = show.saveUsingUserAuthToken("acme-crm", "acme-integration-key", "token-alice", "5000001");
        System.out.println(link);
    }
}
