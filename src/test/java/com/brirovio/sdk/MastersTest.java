/*
 * Checks that changes to the theme fonts, the master slide's background and one layout's
 * background are kept after a save and reopen, and that a new slide refers to its layout. Each
 * change is passed up in turn: the master slide into the master with updateMasterSlide, the master
 * into the show with updateMaster, and the layout into the master with updateLayout.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Show.Fields;
import Show.Fields.FillField.FillType;
import com.zoho.shapes.ColorProtos;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The master, its layouts and the theme fonts, changed through the SDK, as stored. */
class MastersTest extends StandInTest {

    @Test
    void masterLayoutAndFontChangesReachTheStoredDocument() throws Exception {
        ZohoShow show = newShow();
        List<Master> masters = show.getMasters();
        assertEquals(1, masters.size());
        Master master = masters.get(0);
        // A new show starts with Georgia and Verdana, so the stored Impact and Tahoma can only
        // come from the setters.
        assertEquals("Georgia", master.getMajorFont());
        assertEquals("Verdana", master.getMinorFont());
        master.setMajorFont("Impact");
        master.setMinorFont("Tahoma");
        Slide masterSlide = master.getMasterSlide();
        assertTrue(masterSlide.isMaster());
        masterSlide.setBgFill(new Fill(FillType.SOLID));
        master.updateMasterSlide(masterSlide);
        show.updateMaster(master);

        // There is one layout for each SDK LayoutType, 11 in all.
        assertEquals(11, master.getLayouts().size());
        Slide titleOnly = master.getLayout(Fields.SlideField.LayoutType.TITLE_ONLY);
        assertTrue(titleOnly.isLayout());
        assertFalse(titleOnly.isMaster());
        assertEquals(Fields.SlideField.LayoutType.TITLE_ONLY, titleOnly.getLayoutType());
        Fill accent = new Fill(FillType.SOLID);
        accent.setSolidColor(new Color(ColorReference.ACCENT3));
        titleOnly.setBgFill(accent);
        master.updateLayout(titleOnly);
        // Added after the layout change, so that its reference can be checked against the stored
        // layout.
        show.addSlide(new Slide(show, LayoutType.TITLE_ONLY));

        ZohoShow stored = StoredShow.of(saveAndOpen(show));
        Master storedMaster = stored.getMaster(0);
        assertEquals("Impact", storedMaster.getMajorFont());
        assertEquals("Tahoma", storedMaster.getMinorFont());
        assertEquals(FillType.SOLID, storedMaster.getMasterSlide().getBgFill().getType());
        Slide storedLayout = storedMaster.getLayout(Fields.SlideField.LayoutType.TITLE_ONLY);
        assertEquals(ColorProtos.Color.ColorReference.A3, storedLayout.getBgFill().getSolidColor().getColor().getType());
        // The new slide's relId must equal the stored TITLE_ONLY layout's id, which is how the
        // slide refers to its layout.
        assertEquals(storedLayout.getSlideBuilder().getData().getId(),
                stored.getSlides().get(0).getSlideBuilder().getData().getRelId(), "the new slide follows the layout");
    }
}
