/*
 * Stand-in for the presentation server, for tests and the example only: it is not part of the SDK.
 * It serves the SDK's five calls over HTTPS on 127.0.0.1: the theme download, the product's
 * authorization, the upload of a zipped document, the conversion status and the page that opens a
 * stored presentation. Its settings are in stubs/server.properties, its themes in stubs/themes.
 */
package stub;

import com.google.protobuf.TextFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zoho.common.RelationshipProtos;
import com.zoho.show.datahandler.DocumentDataProtos;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import okhttp3.MultipartReader;
import okio.Okio;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShowServer {

    static final String SPACE_NOT_REGISTERED = "Service org not registered with Zoho Show";

    private final Path home;
    private final Properties settings = new Properties();
    private final HttpsServer server;
    /** Import id to the resource id of a converted document, or to null when its conversion failed. */
    private final Map<String, String> imports = new HashMap<>();
    /** Resource id to the stored page of a converted presentation. */
    private final Map<String, String> documents = new HashMap<>();

    /**
     * @param home the stubs/ folder, holding server.properties, server.p12 and themes/
     * @param port the port to listen on, 0 for any free one
     */
    public ShowServer(Path home, int port) throws Exception {
        this.home = home;
        try (InputStream in = Files.newInputStream(home.resolve("server.properties"))) {
            settings.load(in);
        }
        char[] password = settings.getProperty("keystore.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(home.resolve("server.p12").toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        serve("/show/sdk/fetchthemedata", this::theme);
        serve("/show/sdk/authorize", this::authorize);
        serve("/show/api/mobile/private/import", this::upload);
        serve("/show/api/mobile/private/getdocdataimportstatus", this::status);
        serve("/show/open/", this::open);
        server.start();
    }

    /** Serves a path; a call that fails is logged and answered with status 500. */
    private void serve(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ShowServer server = new ShowServer(Path.of("stubs"), Integer.parseInt(args[0]));
        System.out.println("Presentation server stand-in listening on https://localhost:" + server.getPort());
    }

    private void theme(HttpExchange exchange) throws IOException {
        String name = settings.getProperty("theme." + query(exchange).get("themeid"));
        if (name == null) {
            send(exchange, 404, "text/plain", "Theme not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Every theme shares the layouts; its own file holds its master, with its name and fonts.
        DocumentDataProtos.DocumentData.Builder theme = DocumentDataProtos.DocumentData.newBuilder();
        TextFormat.merge(Files.readString(home.resolve("themes/layouts.txtpb")), theme);
        TextFormat.merge(Files.readString(home.resolve("themes/" + name + ".txtpb")), theme);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("documentdata.dat"));
            theme.build().writeTo(out);
            // The k-th image entry stands for the k-th picture relationship: a blank PNG drawn here.
            for (RelationshipProtos.Relationship picture : theme.getDoc().getPicturesList()) {
                out.putNextEntry(new ZipEntry("images/" + picture.getId() + ".png"));
                ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "png", out);
            }
        }
        send(exchange, 200, "application/octet-stream", zip.toByteArray());
    }

    private void authorize(HttpExchange exchange) throws IOException {
        String product = exchange.getRequestHeaders().getFirst("SERVICE_DOMAIN");
        String key = settings.getProperty("product." + product);
        JSONObject answer = new JSONObject();
        if (key == null) {
            answer.put("status", "failure").put("msg", "Service not registered: " + product);
        } else if (!key.equals(exchange.getRequestHeaders().getFirst("INTEG_KEY"))) {
            answer.put("status", "failure").put("msg", "Invalid integration key");
        } else {
            answer.put("status", "success");
        }
        sendJson(exchange, answer);
    }

    /** Returns the reason the caller is refused, or null when its ticket or token and space id are registered. */
    private String refusal(HttpExchange exchange) {
        String ticket = query(exchange).get("ticket");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (ticket != null) {
            if (!listed("tickets", ticket)) {
                return "Invalid ticket";
            }
        } else if (authorization == null || !authorization.startsWith("Zoho-oauthtoken ")
                || !listed("tokens", authorization.substring("Zoho-oauthtoken ".length()))) {
            return "Invalid OAuth token";
        }
        if (!listed("spaces", exchange.getRequestHeaders().getFirst("space-id"))) {
            return SPACE_NOT_REGISTERED;
        }
        return null;
    }

    private void upload(HttpExchange exchange) throws IOException {
        String refused = refusal(exchange);
        if (refused != null) {
            sendJson(exchange, new JSONObject().put("Error message", refused));
            return;
        }
        byte[] blob = null;
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = contentType == null ? "" : contentType.replaceAll("^.*boundary=\"?([^\";]+)\"?.*$", "$1");
        try (MultipartReader parts = new MultipartReader(Okio.buffer(Okio.source(exchange.getRequestBody())), boundary)) {
            for (MultipartReader.Part part = parts.nextPart(); part != null; part = parts.nextPart()) {
                String disposition = part.headers().get("Content-Disposition");
                byte[] body = part.body().readByteArray();
                if (disposition != null && disposition.contains("name=\"blob\"")) {
                    blob = body;
                }
            }
        } catch (IOException e) {
            sendJson(exchange, new JSONObject().put("Error message", "Broken multipart body"));
            return;
        }
        if (blob == null) {
            sendJson(exchange, new JSONObject().put("Error message", "No blob in the upload"));
            return;
        }
        String importId = UUID.randomUUID().toString();
        String rid = UUID.randomUUID().toString().replace("-", "");
        String page = convert(blob);
        imports.put(importId, page == null ? null : rid);
        if (page != null) {
            documents.put(rid, page);
        }
        sendJson(exchange, new JSONObject().put("importId", new JSONArray().put(importId)).put("rid", rid));
    }

    /**
     * Reads the uploaded zip: its document must parse and every slide relationship must name a
     * slide body. Returns the page that shows the stored presentation, or null when it fails.
     */
    private static String convert(byte[] zip) {
        DocumentDataProtos.DocumentData document = null;
        StringBuilder images = new StringBuilder();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                byte[] data = in.readAllBytes();
                if (entry.getName().equals("document/documentdata.dat")) {
                    document = DocumentDataProtos.DocumentData.parseFrom(data);
                } else {
                    images.append(entry.getName()).append(' ').append(data.length).append(" bytes\n");
                }
            }
        } catch (IOException e) {
            return null;
        }
        if (document == null) {
            return null;
        }
        for (RelationshipProtos.Relationship slide : document.getDoc().getSlidesList()) {
            if (document.getSlidesList().stream().noneMatch(body -> body.getData().getId().equals(slide.getId()))) {
                return null;
            }
        }
        return TextFormat.printer().printToString(document) + "\nimages:\n" + images;
    }

    private void status(HttpExchange exchange) throws IOException {
        String refused = refusal(exchange);
        if (refused != null) {
            sendJson(exchange, new JSONObject().put("Error message", refused));
            return;
        }
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String importId = parse(form).get("importid");
        if (importId == null || !imports.containsKey(importId)) {
            send(exchange, 404, "application/json", new JSONObject().put("Error message", "Unknown import").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        sendJson(exchange, new JSONObject().put("status", imports.get(importId) == null ? 3 : 2));
    }

    private void open(HttpExchange exchange) throws IOException {
        String page = documents.get(exchange.getRequestURI().getPath().substring("/show/open/".length()));
        if (page == null) {
            send(exchange, 404, "text/plain", "No such presentation".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "text/plain; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private boolean listed(String setting, String value) {
        List<String> values = Arrays.asList(settings.getProperty(setting, "").split("\\s*,\\s*"));
        return value != null && values.contains(value);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        return parse(query == null ? "" : query);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                values.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void sendJson(HttpExchange exchange, JSONObject answer) throws IOException {
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
