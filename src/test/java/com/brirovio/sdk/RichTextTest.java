/*
 * Builds formatted text on a shape, saves the show through the test server and parses the stored
 * deck back, checking each portion, paragraph and level style it set. The three portions carry
 * three kinds of click link, one of which points at another slide, so both slides must be in the
 * show before the save. Stored values come back as protos and are wrapped in the SDK's property
 * classes, so the same getters serve for setting and reading. A second test edits a paragraph in a
 * text box without saving anything.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.shapes.HorizontalAlignTypeProtos.HorizontalAlignType;
import com.zoho.shapes.HyperLinkProtos.HyperLink.LinkSlide.LinkSlideType;
import com.zoho.shapes.HyperLinkProtos.HyperLink.LinkType;
import com.zoho.shapes.LineTypeProtos.LineType;
import com.zoho.shapes.ParaStyleProtos.ParaStyle.ListStyle.BulletData.BulletType;
import com.zoho.shapes.ParaStyleProtos.ParaStyle.ListStyle.BulletData.NumberedBullet.NumberedBulletType;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/** Rich text put on a shape on a slide reaches the stored presentation as the caller set it. */
class RichTextTest extends StandInTest {

    /**
     * Builds one text run from its text and run properties; each of the numbered paragraph's three
     * runs is made this way.
     */
    private static Portion portion(String text, PortionProperties props) {
        Portion portion = new Portion();
        portion.setText(text);
        portion.setProps(props);
        return portion;
    }

    @Test
    void richTextReachesTheStoredSlide() throws Exception {
        ZohoShow show = newShow();
        // The slide that a link points to. It is added to the show first, so after saving, the
        // slide with the shape sits at index 1.
        Slide target = new Slide(show, LayoutType.TITLE_ONLY);
        Slide slide = new Slide(show, LayoutType.BLANK);

        PortionProperties loud = new PortionProperties();
        loud.bold(true);
        loud.italic(true);
        // A default LineType is enough, because the read-back only checks that underline and
        // strike are present, not their kind.
        loud.setUnderline(LineType.getDefaultInstance());
        loud.setStrike(LineType.getDefaultInstance());
        loud.setFontFamily("Georgia");
        loud.setFontSize(28);
        Color red = new Color(ColorReference.CUSTOM);
        // java.awt.Color.RED is read back as the RGB list 255, 0, 0.
        red.setCustomColor(java.awt.Color.RED);
        loud.setFontColor(red);
        HyperLink url = new HyperLink(LinkType.LINK);
        url.setLink("https://example.com/");
        loud.setHyperLinkForClick(url);
        PortionProperties up = new PortionProperties();
        up.setSuperscript(30);
        HyperLink mail = new HyperLink(LinkType.EMAIL);
        mail.setEmail("ann@example.com");
        up.setHyperLinkForClick(mail);
        PortionProperties down = new PortionProperties();
        down.setSubscirpt(25);
        HyperLink toSlide = new HyperLink(LinkType.SLIDE);
        LinkSlide fixed = new LinkSlide(LinkSlideType.FIXED);
        // A fixed slide link. After the save it must hold the target slide's data id.
        fixed.setFixedSlide(target);
        toSlide.setLinkSlide(fixed);
        down.setHyperLinkForClick(toSlide);

        Paragraph numbered = new Paragraph();
        numbered.addPortions(new Portion[] {portion("Loud ", loud), portion("up", up), portion("down", down)});
        ParagraphStyle style = new ParagraphStyle();
        style.setAlign(HorizontalAlignType.RIGHT);
        style.setMultiLineSpacing(150);
        style.setSpaceBeforePara(6);
        style.setSpaceAfterPara(12);
        // The assertions tie the first argument to the left margin (4) and the last to the bottom
        // (3).
        style.setMargin(4, 1, 2, 3);
        style.setIndent(-18);
        style.setLevel(1);
        ListStyle numbers = new ListStyle(BulletType.NUMBER);
        NumberedListType numbering = new NumberedListType(NumberedBulletType.getDefaultInstance());
        numbering.setSuffix(".");
        // Numbering starts at 3 with a "." suffix, and both are read back from the stored list
        // style.
        numbering.startAt(3);
        numbers.setNumberListType(numbering);
        style.setListStyle(numbers);
        numbered.setParaStyle(style);
        Paragraph bulleted = new Paragraph();
        bulleted.setText("Dot");
        ListStyle dots = new ListStyle(BulletType.CHARACTER);
        CharacterListType dot = new CharacterListType();
        // The bullet is the single character U+2022.
        dot.setCharacter("\u2022");
        dots.setCharacterListType(dot);
        ParagraphStyle dotStyle = new ParagraphStyle();
        dotStyle.setListStyle(dots);
        bulleted.setParaStyle(dotStyle);

        TextBox box = new TextBox();
        box.addParagraphs(new Paragraph[] {numbered, bulleted});
        Shape shape = new Shape();
        shape.setTextBox(box);
        ParagraphStyle levelTwo = new ParagraphStyle();
        levelTwo.setIndent(36);
        // Sets a style on the shape itself for level index 1, apart from the paragraphs' own
        // styles. It is read back through getParaStyleForLevel(1).
        shape.setParaStyleForLevel(levelTwo, 1);
        slide.addShape(shape);
        show.addSlide(target);
        show.addSlide(slide);

        // Saves with the registered token, parses the returned page and takes the first shape of
        // the second slide, the one built here.
        Shape stored = StoredShow.of(saveAndOpen(show)).getSlides().get(1).getShapes().get(0);
        List<Paragraph> paras = stored.getParagraphs();
        assertEquals(2, paras.size());
        List<Portion> portions = paras.get(0).getPortions();
        assertEquals(List.of("Loud ", "up", "down"), portions.stream().map(Portion::getText).collect(Collectors.toList()));
        // Stored props come back as a proto, and wrapping them gives the typed getters used below.
        PortionProperties first = new PortionProperties(portions.get(0).getPortion().getProps());
        assertTrue(first.isBold() && first.isItalic());
        assertTrue(first.getPortionProperties().hasUnderline() && first.getPortionProperties().hasStrike());
        assertEquals("Georgia", first.getFontFamily());
        assertEquals(28f, first.getFontSize());
        assertEquals(List.of(255, 0, 0), first.getFontColor().getColor().getRgbList());
        assertEquals("https://example.com/", first.getHyperLinkForClick().getLink());
        PortionProperties second = new PortionProperties(portions.get(1).getPortion().getProps());
        assertEquals(30f, second.getSuperscirpt());
        assertEquals("ann@example.com", second.getHyperLinkForClick().getEmail());
        PortionProperties third = new PortionProperties(portions.get(2).getPortion().getProps());
        // 25 was set with setSubscirpt but the stored value is -25, whereas the superscript of 30
        // above keeps its sign.
        assertEquals(-25f, third.getSubscirpt());
        assertEquals(LinkType.SLIDE, third.getHyperLinkForClick().getType());
        // The fixed link holds the target slide's data id.
        assertEquals(target.getSlideBuilder().getData().getId(), third.getHyperLinkForClick().getLinkSlide().getFixedLink());

        ParagraphStyle read = paras.get(0).getParaStyle();
        assertEquals(HorizontalAlignType.RIGHT, read.getAlign());
        // The value set with setMultiLineSpacing comes back through getLineSpacing.
        assertEquals(150f, read.getLineSpacing());
        assertEquals(6f, read.getSpaceBeforePara());
        assertEquals(12f, read.getSpaceAfterPara());
        assertEquals(4f, read.getParagraphStyle().getMargin().getLeft());
        assertEquals(3f, read.getParagraphStyle().getMargin().getBottom());
        assertEquals(-18f, read.getParagraphStyle().getIndent());
        assertEquals(1, read.getLevel());
        assertEquals(BulletType.NUMBER, read.getListStyle().getType());
        assertEquals(".", read.getListStyle().getNumberListType().getSuffix());
        assertEquals(3, read.getListStyle().getNumberListType().getStartAt());
        assertEquals(BulletType.CHARACTER, paras.get(1).getParaStyle().getListStyle().getType());
        assertEquals("\u2022", paras.get(1).getParaStyle().getListStyle().getCharacter());
        // The level style lives on the shape, so it is read from the stored shape rather than from
        // a paragraph.
        assertEquals(36f, stored.getParaStyleForLevel(1).getParagraphStyle().getIndent());
    }

    @Test
    void editsKeepTheirPlaceAndFormatting() throws Exception {
        // Works on an unsaved text box only, with no server call.
        TextBox box = new TextBox();
        box.addText("one");
        Paragraph two = new Paragraph();
        two.setText("two");
        box.addParagraph(two);
        // Takes the second paragraph, the one added with addParagraph after the "one" text.
        Paragraph edited = box.getParagraphs().get(1);
        PortionProperties bold = new PortionProperties();
        bold.bold(true);
        // Bold is set on the paragraph before its text changes, and the assertion below requires
        // updateText to keep it.
        edited.setPortionProps(bold);
        edited.updateText("deux");
        // Writes the edited paragraph back. It must stay at index 1, after "one", rather than
        // being appended or moved.
        box.updateParagraph(edited);
        List<Paragraph> paras = box.getParagraphs();
        assertEquals(List.of("one", "deux"), paras.stream().map(Paragraph::getText).collect(Collectors.toList()));
        assertTrue(paras.get(1).getPortionProps().isBold(), "the new text keeps the paragraph's formatting");
    }
}
