package com.brirovio.sdk;

import java.io.File;
import java.nio.file.Path;
import java.util.Comparator;
import java.nio.file.Files;
import java.util.stream.Stream;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.jupiter.api.BeforeAll;
import stub.ShowServer;

/**
 * Starts the presentation server stand-in once for all tests, on a free port, and holds the
 * registered product, key, ticket, token and space id of stubs/server.properties.
 */
abstract class StandInTest {

    static final String PRODUCT = "acme-crm";
    static final String KEY = "acme-integration-key";
    static final String TICKET = "ticket-alice";
    static final String TOKEN = "token-alice";
    static final String SPACE = "5000001";

    static ShowServer server;
    static String domain;

    @BeforeAll
    static void startServer() throws Exception {
        // @BeforeAll runs once per test class, but the server and domain are static in this base,
        // so one server serves every class.
        if (server == null) {
            // Themes kept by an earlier run are dropped, so each run downloads them afresh.
            File themes = new File("themes");
            if (themes.exists()) {
                try (Stream<Path> files = Files.walk(themes.toPath())) {
                    // Reverse order deletes files before the folders holding them, since a folder
                    // must be empty to be deleted.
                    files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
            // Port 0 takes a free port, so the domain is built from the port the server actually
            // got.
            server = new ShowServer(Path.of("stubs"), 0);
            domain = "localhost:" + server.getPort();
        }
    }

    static ZohoShow newShow() throws Exception {
        return new ZohoShow(domain, domain, ThemeName.WHITEPAPER);
    }

    /** The page that a saved presentation's link opens. */
    static String open(String link) throws Exception {
        // The response is closed by the try block once its body has been read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute()) {
            return response.body().string();
        }
    }

    /** The shape's drawing id. */
    static String id(Shape shape) {
        return shape.getShapeBuilder().getNvOProps().getNvDProps().getId();
    }

    /** Saves the show with the registered token and returns the stored presentation's page. */
    static String saveAndOpen(ZohoShow show) throws Exception {
        return open(show.saveUsingUserAuthToken(PRODUCT, KEY, TOKEN, SPACE));
    }
}
