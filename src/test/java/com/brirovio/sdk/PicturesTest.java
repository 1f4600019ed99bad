/*
 * Checks pictures built from a file, bytes, a stream and a URL: their transform, crop, stroke,
 * brightness, contrast, transparency and colour mode are stored, they can be updated and removed,
 * and their bytes appear as zip entries in the saved page. The png helper makes images with
 * distinct byte sizes, and find looks a picture up on a slide by its element id. assertUploaded
 * reads the relationship key from the page and matches the image entry that has that key and byte
 * size. The later tests cover grouped pictures, a picture added later, master and layout pictures,
 * picture placeholders, an unknown image type and crop bounds.
 */
package com.brirovio.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.shapes.OffsetProtos;
import com.zoho.shapes.PicturePropertiesProtos.PictureProperties.ColorMode.Mode;
import com.zoho.shapes.PictureProtos;
import com.zoho.shapes.TransformProtos;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Pictures from a file, bytes, a stream or a URL are placed, styled, edited and uploaded. */
class PicturesTest extends StandInTest {

    /** A PNG of the given size, its pixels varied so that each image has its own byte size. */
    static byte[] png(int width, int height) throws Exception {
        // One white pixel per column on the diagonal y = x * height / width, with integer
        // division; for 40 x 30 the rows run 0, 0, 1, 2 up to 29, so images of different sizes
        // compress to different byte counts.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            image.setRGB(x, x * height / width, 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Matches on the element id because the pictures on a stored slide are other objects than the
     * ones added; orElseThrow fails the test when no picture matches.
     */
    private static Picture find(Slide slide, Picture picture) {
        String id = picture.getPicture().getNvOProps().getNvDProps().getId();
        return slide.getPictures().stream()
                .filter(p -> p.getPicture().getNvOProps().getNvDProps().getId().equals(id)).findFirst().orElseThrow();
    }

    /**
     * The page lists the picture's one relationship and its image entry, named by the relationship
     * key, with its byte size.
     */
    private static void assertUploaded(String page, Picture picture, byte[] bytes) {
        // Captures the digits of the relationship key that follows the picture's value id on the
        // page.
        Matcher key = Pattern.compile("id: \"" + picture.getPicture().getValue().getId() + "\"\\s+key: \"(\\d+)\"").matcher(page);
        assertTrue(key.find(), "picture relationship");
        // The entry document/<key>_image<n>.png must be followed by the exact byte length of the
        // picture, so the uploaded bytes are checked by their count.
        assertTrue(Pattern.compile("document/" + key.group(1) + "_image\\d+\\.png " + bytes.length + " bytes").matcher(page).find(), page);
        // A second match must fail, so each picture has exactly one relationship on the page.
        assertFalse(key.find(), "a second relationship");
    }

    @Test
    void picturesAreStyledEditedAndUploaded(@TempDir Path dir) throws Exception {
        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.BLANK);
        byte[] small = png(40, 30), wide = png(200, 100), tall = png(60, 90);
        File file = dir.resolve("small.png").toFile();
        Files.write(file.toPath(), small);
        Picture fromFile = new Picture(file);
        Picture fromBytes = new Picture(wide);
        Picture fromStream = new Picture(new ByteArrayInputStream(tall));
        // domain is inherited, and the same URL is looked for on the saved page.
        Picture fromUrl = new Picture("https://" + domain + "/logo.png");

        fromFile.setDimension(200, 150);
        fromFile.setPosition(50, 60, 2);
        fromFile.setRotation(30);
        fromFile.setFlip(true, false);
        // Each crop value must lie strictly between -1 and 1, as cropOutsideMinusOneToOneIsRefused
        // shows with 1 and -1.
        fromFile.setCrop(0.1f, 0.2f, 0.1f, 0f);
        Stroke stroke = new Stroke(Show.Fields.StrokeField.StrokeType.SOLID);
        stroke.setWidth(3);
        fromFile.setStroke(stroke);
        fromFile.setBrightness(20);
        fromFile.setContrast(40);
        fromFile.setTransparency(50);
        ColorMode duotone = new ColorMode(Mode.DUOTONE);
        duotone.setDuoTone(new Color(ColorReference.ACCENT1), new Color(ColorReference.ACCENT2));
        // A second setDuoTone call replaces the first pair rather than adding to it, so only A3
        // and A4 are stored.
        duotone.setDuoTone(new Color(ColorReference.ACCENT3), new Color(ColorReference.ACCENT4));
        fromFile.setColorMode(duotone);
        for (Picture picture : new Picture[] {fromFile, fromBytes, fromStream, fromUrl}) {
            slide.addPicture(picture);
        }
        show.addSlide(slide);

        Slide stored = show.getSlides().get(0);
        assertEquals(4, stored.getPictures().size());
        Picture read = find(stored, fromFile);
        TransformProtos.Transform transform = read.getPicture().getProps().getTransform();
        assertEquals(200, transform.getDim().getWidth());
        assertEquals(150, transform.getDim().getHeight());
        assertEquals(50, transform.getPos().getLeft());
        assertEquals(60, transform.getPos().getTop());
        assertEquals(30, read.getRotation());
        assertTrue(transform.getFliph() && !transform.getFlipv());
        OffsetProtos.Offset crop = read.getPicture().getCrop();
        assertEquals(0.2f, crop.getTop());
        assertEquals(0.1f, crop.getRight());
        assertEquals(3, read.getStroke().getWidth());
        assertEquals(20, read.getBrightness(), 1e-4);
        assertEquals(40, read.getContrast(), 1e-4);
        assertEquals(50, read.getTransparency(), 1e-4);
        assertEquals(Mode.DUOTONE, read.getPicture().getPictureProps().getColorMode().getMode());
        assertEquals(List.of("A3", "A4"), read.getPicture().getPictureProps().getColorMode().getDuotoneList().stream()
                .map(color -> color.getType().name()).toList(), "the second pair replaces the first");

        // The rotation and the removal are made on the slide read from the show and then passed
        // back with updateSlide, and the slide is read again to check both.
        read.setRotation(90);
        stored.updatePicture(read);
        stored.removePicture(fromStream);
        show.updateSlide(stored);
        stored = show.getSlides().get(0);
        assertEquals(90, find(stored, fromFile).getRotation());
        assertEquals(3, stored.getPictures().size());
        assertEquals(3, stored.getElements().size(), "a picture outside a placeholder leaves nothing behind");

        // Each save uploads the pictures' bytes, the second as the first.
        for (int save = 0; save < 2; save++) {
            // fromStream was removed, so only the file and byte pictures are checked for uploads,
            // while the URL picture must keep its URL on the page.
            String page = saveAndOpen(show);
            assertUploaded(page, fromFile, small);
            assertUploaded(page, fromBytes, wide);
            assertTrue(page.contains("url: \"https://" + domain + "/logo.png\""), "the external picture keeps its URL");
        }
    }

    @Test
    void groupedLaterAndMasterPicturesAreUploadedOnce() throws Exception {
        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.BLANK);
        byte[] groupedBytes = png(30, 20), laterBytes = png(50, 40), masterBytes = png(70, 30);
        Picture grouped = new Picture(groupedBytes);
        grouped.setDimension(60, 40);
        Shape shape = new Shape();
        shape.setDimension(100, 50);
        slide.addPicture(grouped);
        slide.addShape(shape);
        // The picture and shape are added to the slide before they are grouped, so when the show
        // is saved the picture sits only inside the group.
        slide.addGroupShape(new GroupShape(new Element[] {grouped, shape}));
        show.addSlide(slide);
        Picture later = new Picture(laterBytes);
        // later is added to a slide that is already in the show, and updateSlide runs twice, yet
        // assertUploaded still requires a single relationship for it.
        slide.addPicture(later);
        show.updateSlide(slide);
        show.updateSlide(slide);
        Master master = show.getMaster(0);
        Slide masterSlide = master.getMasterSlide();
        Picture onMaster = new Picture(masterBytes);
        masterSlide.addPicture(onMaster);
        // The master picture passes up in two steps, updateMasterSlide and then updateMaster.
        master.updateMasterSlide(masterSlide);
        show.updateMaster(master);
        byte[] layoutBytes = png(40, 60);
        Slide layout = master.getLayout(Show.Fields.SlideField.LayoutType.TITLE);
        Picture onLayout = new Picture(layoutBytes);
        layout.addPicture(onLayout);
        // The layout picture is passed on with updateLayout alone, with no later updateMaster, and
        // is still expected in the upload.
        master.updateLayout(layout);

        String page = saveAndOpen(show);
        assertUploaded(page, grouped, groupedBytes);
        assertUploaded(page, later, laterBytes);
        assertUploaded(page, onMaster, masterBytes);
        assertUploaded(page, onLayout, layoutBytes);
    }

    @Test
    void picturesFitOrFillThePicturePlaceholders() throws Exception {
        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.TITLE_FOUR_PICT);
        Picture fit = new Picture(png(200, 100));
        // Only the first picture fits; the second keeps the default and fills its placeholder.
        fit.fitPlaceHolder(true);
        Picture fill = new Picture(png(200, 100));
        slide.addPicture(fit);
        slide.addPicture(fill);

        // Both take the place and size of the first two 430 x 180 picture placeholders.
        PictureProtos.Picture.Builder first = find(slide, fit).getPicture(), second = find(slide, fill).getPicture();
        assertEquals(40, first.getProps().getTransform().getPos().getLeft());
        // The second placeholder starts at 490, which is 450 to the right of the first at 40: a
        // width of 430 plus a gap of 20.
        assertEquals(490, second.getProps().getTransform().getPos().getLeft());
        assertEquals(430, second.getProps().getTransform().getDim().getWidth());
        assertEquals(Show.Fields.ShapeField.PlaceHolderType.PICT, first.getNvOProps().getNvProps().getPlaceHolder().getType());
        // Fit shows the whole 2:1 image at 360 x 180, padded left and right; fill covers the box at
        // 430 x 215, cut at the top and bottom.
        assertEquals(-70f / 360 / 2, first.getCrop().getLeft(), 1e-4);
        assertEquals(0, first.getCrop().getTop(), 1e-4);
        // Filling makes the image 215 high at the width of 430, which is 35 more than the box;
        // half of that, 35 / 215 / 2 ≈ 0.081, is cut from the bottom.
        assertEquals(35f / 215 / 2, second.getCrop().getBottom(), 1e-4);
        assertEquals(0, second.getCrop().getRight(), 1e-4);
        assertEquals(2, slide.getPictures().size());
    }

    @Test
    void aPictureOfUnknownTypeLeavesTheNextOneInTheUpload() throws Exception {
        ZohoShow show = newShow();
        Slide slide = new Slide(show, LayoutType.BLANK);
        // The SVG bytes are not a PNG; the only requirement is that the picture after it still
        // gets its relationship and upload entry.
        Picture svg = new Picture("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"4\" height=\"3\"/>".getBytes());
        byte[] bytes = png(30, 20);
        Picture next = new Picture(bytes);
        slide.addPicture(svg);
        slide.addPicture(next);
        show.addSlide(slide);
        assertUploaded(saveAndOpen(show), next, bytes);
    }

    @Test
    void cropOutsideMinusOneToOneIsRefused() throws Exception {
        Picture picture = new Picture(png(10, 10));
        // Both 1 and -1 throw, so the accepted range leaves out its ends.
        assertThrows(Exception.class, () -> picture.setCrop(0, 0, 1, 0));
        assertThrows(Exception.class, () -> picture.setCrop(-1, 0, 0, 0));
        // A refused call leaves the picture with no crop at all.
        assertFalse(picture.getPicture().hasCrop());
    }
}
