/*
 * Builds a show from every ThemeName and checks the theme's id, its cached zip under themes/, its
 * master fonts and its 11 layouts. It also checks the default theme and that the font and color
 * scheme ids are passed through. Two failure paths both end in "Theme not found": a cached theme
 * zip with a damaged image entry, and a server whose settings list no themes.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import stub.ShowServer;

/** A presentation starts from a theme, downloaded on first use and kept under ./themes/. */
class ThemesTest extends StandInTest {

    @Test
    void startsFromEachTheme() throws Exception {
        // The rows are picked by ThemeName ordinal, so they follow the enum's declaration order. A
        // theme added or reordered needs its row here.
        String[][] fonts = {{"Georgia", "Verdana"}, {"Trebuchet MS", "Calibri"}, {"Courier New", "Arial"},
                {"Palatino", "Helvetica"}, {"Garamond", "Tahoma"}};
        for (ThemeName theme : ThemeName.values()) {
            ZohoShow show = new ZohoShow(domain, domain, theme);
            assertEquals(theme.getThemeId(), show.getThemeReference());
            // Building the show leaves the theme's zip on disk, named by the theme id.
            assertTrue(new File("themes/" + theme.getThemeId()).isFile());
            Master master = show.getMaster(0);
            assertEquals(fonts[theme.ordinal()][0], master.getMajorFont());
            assertEquals(fonts[theme.ordinal()][1], master.getMinorFont());
            assertEquals(11, master.getLayouts().size());
        }
        assertEquals(ThemeName.WHITEPAPER.getThemeId(), new ZohoShow(domain, domain).getThemeReference());
        ZohoShow schemed = new ZohoShow(domain, domain, ThemeName.STROKES, "font-2", "color-3");
        assertEquals("font-2", schemed.getFontSchemeId());
        assertEquals("color-3", schemed.getColorSchemeId());
    }

    @Test
    void aThemeWithAnUnreadableImageIsNotFound() throws Exception {
        Path file = Path.of("themes", ThemeName.BEEHIVE.getThemeId());
        // Built once so that the theme's zip exists on disk before it is damaged.
        new ZohoShow(domain, domain, ThemeName.BEEHIVE);
        byte[] zip = Files.readAllBytes(file);
        // The first copy of the image's name sits in its local header, 30 bytes past the header's start.
        int name = new String(zip, StandardCharsets.ISO_8859_1).indexOf("images/master-background.png");
        // Zeroing the first byte of the local header's signature makes that entry unreadable as a
        // zip entry.
        zip[name - 30] = 0;
        Files.write(file, zip);
        try {
            // The damaged zip on disk is read and its failure is reported with the same message as
            // a missing theme.
            Exception e = assertThrows(Exception.class, () -> new ZohoShow(domain, domain, ThemeName.BEEHIVE));
            assertEquals("Theme not found", e.getMessage());
        } finally {
            // The damaged file is deleted whether or not the assertion passes.
            Files.delete(file);
        }
    }

    @Test
    void unknownThemeIsNotFound(@org.junit.jupiter.api.io.TempDir Path home) throws Exception {
        // A server that knows no theme at all.
        Files.copy(Path.of("stubs/server.p12"), home.resolve("server.p12"));
        // Only the keystore password is set, so no theme entry exists and every theme request gets
        // a 404.
        Files.writeString(home.resolve("server.properties"), "keystore.password=stubpass\n");
        ShowServer bare = new ShowServer(home, 0);
        // Removes any cached copy so the constructor has to ask the bare server.
        new File("themes/" + ThemeName.THEATRICAL.getThemeId()).delete();
        try {
            String other = "localhost:" + bare.getPort();
            // The bare server listens on a free port, so that port is used for both domains.
            Exception e = assertThrows(Exception.class, () -> new ZohoShow(other, other, ThemeName.THEATRICAL));
            assertEquals("Theme not found", e.getMessage());
        } finally {
            bare.stop();
        }
    }
}
