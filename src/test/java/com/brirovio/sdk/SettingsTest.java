/*
 * Sets the font and color scheme ids, the title and the two server domains on a new show, and
 * checks that each getter returns what was set. It then saves the show to show that the returned
 * link follows the show domain. The default theme reference is the whitepaper theme's id because
 * the base class builds every show with that theme.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import org.junit.jupiter.api.Test;

/** The presentation's settings read back, and steer where and under which name it is saved. */
class SettingsTest extends StandInTest {

    @Test
    void settingsReadBackAndSteerTheSave() throws Exception {
        ZohoShow show = newShow();
        assertEquals(ThemeName.WHITEPAPER.getThemeId(), show.getThemeReference());
        show.setFontSchemeId("font-7");
        show.setColorSchemeId("color-4");
        assertEquals("font-7", show.getFontSchemeId());
        assertEquals("color-4", show.getColorSchemeId());
        show.setTitle("Quarterly Review");
        assertEquals("Quarterly Review", show.getTitle());
        Slide slide = new Slide(show, LayoutType.TITLE);
        show.addSlide(slide);

        // The same stand-in under its other name: the link is built on the show domain.
        String other = domain.replace("localhost", "127.0.0.1");
        // The show domain and the upload domain both point at the same server under another host
        // name, so the save still succeeds and only the link's host changes.
        show.setShowDomain(other);
        show.setShowUploadDomain(other);
        try {
            assertEquals(other, show.getShowDomain());
            assertEquals(other, show.getShowUploadDomain());
            String link = show.saveUsingUserAuthToken(PRODUCT, KEY, TOKEN, SPACE);
            assertTrue(link.startsWith("https://" + other + "/show/open/"), link);
            assertTrue(open(link).contains("id: \"" + slide.getSlideBuilder().getData().getId() + "\""));
            // The save is expected to leave no zip named after the title in the working directory.
            assertFalse(new File("Quarterly Review.zip").exists(), "the titled zip is gone once uploaded");
        } finally {
            // Both domains are set back even if an assertion above fails.
            show.setShowDomain(domain);
            show.setShowUploadDomain(domain);
        }
    }
}
