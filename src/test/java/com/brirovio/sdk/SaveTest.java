/*
 * Saves a two-slide show through the test server, once with a user ticket and once with an auth
 * token, then opens the returned link and checks that every slide id appears on the page. A second
 * test checks which exception each kind of bad product, key, space or ticket raises.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The presentation is saved to the server, which answers with the link that opens it. */
class SaveTest extends StandInTest {

    private ZohoShow twoSlides() throws Exception {
        ZohoShow show = newShow();
        show.addSlide(new Slide(show, LayoutType.TITLE));
        show.addSlide(new Slide(show, LayoutType.TITLE_CONTENT));
        return show;
    }

    private static void assertShowsBothSlides(ZohoShow show, String page) {
        for (Slide slide : show.getSlides()) {
            // The page holds the stored deck as text, where each slide id appears quoted after
            // "id:".
            assertTrue(page.contains("id: \"" + slide.getSlideBuilder().getData().getId() + "\""), "slide on the page");
        }
    }

    @Test
    void savesWithTicketAndWithToken() throws Exception {
        ZohoShow show = twoSlides();
        String ticketLink = show.saveUsingUserTicket(PRODUCT, KEY, TICKET, SPACE);
        assertTrue(ticketLink.startsWith("https://" + domain + "/show/open/"), ticketLink);
        String page = open(ticketLink);
        assertShowsBothSlides(show, page);
        // Uploaded pictures are listed after an "images:" line, with paths that begin "document/".
        assertTrue(page.contains("images:\ndocument/"), "the theme's picture is uploaded");
        // The same show is saved a second time, now with the token, and the page must still show
        // both slides.
        assertShowsBothSlides(show, saveAndOpen(show));
    }

    @Test
    void refusesUnregisteredProductWrongKeyAndUnknownSpace() throws Exception {
        ZohoShow show = twoSlides();
        // An unknown product or space id gives ServiceOrgNotRegisteredException, while a wrong key
        // or an unknown ticket gives ImportFailException.
        assertThrows(ServiceOrgNotRegisteredException.class, () -> show.saveUsingUserAuthToken("nobody", KEY, TOKEN, SPACE));
        assertThrows(ImportFailException.class, () -> show.saveUsingUserAuthToken(PRODUCT, "wrong-key", TOKEN, SPACE));
        assertThrows(ServiceOrgNotRegisteredException.class, () -> show.saveUsingUserTicket(PRODUCT, KEY, TICKET, "999"));
        assertThrows(ImportFailException.class, () -> show.saveUsingUserTicket(PRODUCT, KEY, "no-such-ticket", SPACE));
    }
}
