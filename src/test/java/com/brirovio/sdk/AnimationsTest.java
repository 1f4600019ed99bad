/*
 * Checks that each animatable element kind (shape, picture, connector, group, table and chart) can
 * take an entry, an exit and an emphasis animation, update one, remove one, and have the slide
 * list them through getAllAnimation. The generic helpers check and keepsOthers take the kind's
 * methods as references, and an Anim record adapts each kind's wrapper around AnimationData, so
 * one body of assertions serves every kind. The animations are always added in the ENTRY, EXIT,
 * EMPHASIS order of VARIANTS, so the helpers rely on the entry sitting at index 0, the exit at 1
 * and the emphasis at 2. One test covers paragraph-level animations and how a shape-level update
 * rewrites one slot in each paragraph.
 */
package com.brirovio.sdk;

import static com.zoho.shapes.AnimationDataProtos.AnimationData.AnimationVariant.EMPHASIS;
import static com.zoho.shapes.AnimationDataProtos.AnimationData.AnimationVariant.ENTRY;
import static com.zoho.shapes.AnimationDataProtos.AnimationData.AnimationVariant.EXIT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Show.Fields;
import com.zoho.shapes.AnimationDataProtos;
import com.zoho.shapes.AnimationDataProtos.AnimationData.AnimationVariant;
import com.zoho.shapes.ParagraphProtos;
import com.zoho.shapes.StyleAnimationProtos;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import org.junit.jupiter.api.Test;

/** Entry, exit and emphasis animations on each kind of element, and the slide's list of them. */
class AnimationsTest extends StandInTest {

    /**
     * The order here fixes the indices the helpers use: 0 is the entry, 1 the exit, 2 the
     * emphasis.
     */
    private static final List<AnimationVariant> VARIANTS = List.of(ENTRY, EXIT, EMPHASIS);

    /**
     * Plays the role of a BiConsumer whose run may throw a checked exception, so SDK methods
     * declaring Exception can be passed as method references.
     */
    interface Call<T, A> {
        void run(T target, A argument) throws Exception;
    }

    /** How an element kind's animation wraps an AnimationData. */
    record Anim<A>(Function<AnimationData, A> make, Function<A, AnimationData> data, BiConsumer<A, AnimationData> setData) {}

    /**
     * Shapes, pictures, connectors and group shapes all share this adapter, since each of them
     * takes ShapeAnimation.
     */
    private static final Anim<ShapeAnimation> SHAPE = new Anim<>(ShapeAnimation::new, ShapeAnimation::getAnimationData, ShapeAnimation::setAnimationData);
    /**
     * A TableAnimation is made with its no-argument constructor and then given the data, rather
     * than through a constructor taking it.
     */
    private static final Anim<TableAnimation> TABLE = new Anim<>(data -> {
        TableAnimation animation = new TableAnimation();
        animation.setAnimationData(data);
        return animation;
    }, TableAnimation::getAnimationData, TableAnimation::setAnimationData);
    private static final Anim<ChartAnimation> CHART = new Anim<>(ChartAnimation::new, ChartAnimation::getAnimationData, ChartAnimation::setAnimationData);

    @Test
    void eachKindAddsUpdatesAndRemovesItsAnimations() throws Exception {
        Slide slide = new Slide(newShow(), LayoutType.BLANK);
        // Every kind is placed on the same slide, so by the end the slide lists the remaining
        // animations of all five elements together.
        check(slide, Slide::addShape, new Shape(), SHAPE, Shape::addAnimation, Shape::getAnimations, Shape::updateAnimation, Shape::removeAnimation);
        check(slide, Slide::addPicture, new Picture(PicturesTest.png(4, 3)), SHAPE,
                Picture::addAnimation, Picture::getAnimations, Picture::updateAnimation, Picture::removeAnimation);
        check(slide, Slide::addConnector, new Connector(ConnectorType.ELBOW), SHAPE,
                Connector::addAnimation, Connector::getAnimations, Connector::updateAnimation, Connector::removeAnimation);
        check(slide, Slide::addGroupShape, new GroupShape(new Element[] {new Shape(), new Shape()}), SHAPE,
                GroupShape::addAnimation, GroupShape::getAnimations, GroupShape::updateAnimation, GroupShape::removeAnimation);
        check(slide, Slide::addTable, new Table(2, 2), TABLE, Table::addAnimation, Table::getAnimations, Table::updateAnimation, Table::removeAnimation);

        List<AnimList> listed = slide.getAllAnimation();
        String last = listed.get(listed.size() - 1).getAnimId();
        // Moves the last listed animation to position 0; the size check that follows shows that
        // reordering moves the entry rather than copying it.
        slide.reorderAnimation(last, 0);
        assertEquals(last, slide.getAllAnimation().get(0).getAnimId());
        assertEquals(listed.size(), slide.getAllAnimation().size());
    }

    @Test
    void chartAddsUpdatesAndRemovesItsAnimations() throws Exception {
        Chart chart = new Chart(Fields.ChartField.ChartType.BAR, new String[] {"North", "South"},
                new Series[] {new Series("Sales", new float[] {3, 5})});
        // The chart is checked on a fresh slide of its own.
        check(new Slide(newShow(), LayoutType.BLANK), Slide::addChart, chart, CHART,
                Chart::addAnimation, Chart::getAnimations, Chart::updateAnimation, Chart::removeAnimation);
    }

    @Test
    void updatingOneAnimationKeepsTheOthersAndRemovingOneLeavesNothingOfIt() throws Exception {
        Slide slide = new Slide(newShow(), LayoutType.BLANK);
        Shape shape = new Shape();
        // Two paragraphs give the shape text where traces of a shape-level animation could remain,
        // which keepsOthers then searches for the removed entry's id.
        shape.addParagraph(paragraph("one"));
        shape.addParagraph(paragraph("two"));
        // All six kinds share one slide, so the search for a removed entry's id runs over every
        // element placed so far.
        keepsOthers(slide, Slide::addShape, shape, SHAPE, Shape::addAnimation, Shape::getAnimations, Shape::updateAnimation, Shape::removeAnimation);
        keepsOthers(slide, Slide::addPicture, new Picture(PicturesTest.png(4, 3)), SHAPE,
                Picture::addAnimation, Picture::getAnimations, Picture::updateAnimation, Picture::removeAnimation);
        keepsOthers(slide, Slide::addConnector, new Connector(ConnectorType.LINE), SHAPE,
                Connector::addAnimation, Connector::getAnimations, Connector::updateAnimation, Connector::removeAnimation);
        keepsOthers(slide, Slide::addGroupShape, new GroupShape(new Element[] {new Shape(), new Shape()}), SHAPE,
                GroupShape::addAnimation, GroupShape::getAnimations, GroupShape::updateAnimation, GroupShape::removeAnimation);
        keepsOthers(slide, Slide::addTable, new Table(2, 2), TABLE, Table::addAnimation, Table::getAnimations, Table::updateAnimation, Table::removeAnimation);
        Chart chart = new Chart(Fields.ChartField.ChartType.BAR, new String[] {"North", "South"},
                new Series[] {new Series("Sales", new float[] {3, 5})});
        keepsOthers(slide, Slide::addChart, chart, CHART, Chart::addAnimation, Chart::getAnimations, Chart::updateAnimation, Chart::removeAnimation);
    }

    @Test
    void shapeUpdateKeepsEachParagraphSlotAndParagraphKeepsEmphasis() throws Exception {
        Shape shape = new Shape();
        shape.addParagraph(paragraph("one"));
        shape.addParagraph(paragraph("two"));
        for (AnimationVariant variant : VARIANTS) {
            // Three shape-level animations; they later show up as three slots in each paragraph.
            shape.addAnimation(new ShapeAnimation(data(variant)));
        }
        Paragraph caption = paragraph("caption");
        for (AnimationVariant variant : VARIANTS) {
            // Paragraph animations take AnimationData directly, with no wrapper around it.
            caption.addAnimation(data(variant));
        }
        List<AnimationData> own = caption.getAnimations();
        assertEquals(VARIANTS, own.stream().map(AnimationData::getType).toList());
        assertTrue(own.get(2).getAnimationData().hasEmphasis(), "the emphasis is kept");
        assertFalse(own.get(2).getAnimationData().hasExit(), "the emphasis is no exit");
        // Removing the entry at index 0 leaves the exit and the emphasis, in their order.
        caption.removeAnimation(own.get(0));
        assertEquals(List.of(EXIT, EMPHASIS), caption.getAnimations().stream().map(AnimationData::getType).toList());
        Shape captioned = new Shape();
        // The captioned paragraph sits in a second shape, so the slide's list must take in
        // animations held by paragraphs as well as those held by shapes.
        captioned.addParagraph(caption);
        Slide slide = new Slide(newShow(), LayoutType.BLANK);
        slide.addShape(shape);
        slide.addShape(captioned);
        List<String> listed = slide.getAllAnimation().stream().map(AnimList::getAnimId).toList();
        assertTrue(listed.containsAll(List.of(id(own.get(1)), id(own.get(2)))), "the paragraph's animations are listed");
        assertFalse(listed.contains(id(own.get(0))), "the removed one is not");

        // Updating the exit rewrites its own slot in each paragraph, and no other slot.
        ShapeAnimation exit = shape.getAnimations().get(1);
        AnimationData changed = exit.getAnimationData();
        changed.setExitAnimation(new ExitAnimation(new DisplayAnimation(Fields.AnimationField.TransitionType.PUSH)));
        // The changed data is set back on the wrapper before updateAnimation, so the update
        // carries the PUSH exit.
        exit.setAnimationData(changed);
        // The paragraphs are captured before the update so each slot can be compared against its
        // earlier state.
        List<ParagraphProtos.Paragraph> before = shape.getShapeBuilder().getTextBody().getParasList();
        shape.updateAnimation(exit);
        // updateShape pushes the shape's changed animation onto the slide; the check below reads
        // the shape back from the slide, not from the local object.
        slide.updateShape(shape);
        List<ParagraphProtos.Paragraph> after = slide.getShapes().get(0).getShapeBuilder().getTextBody().getParasList();
        assertEquals(2, after.size());
        for (int p = 0; p < 2; p++) {
            // Each paragraph holds one slot per shape-level animation, in the order they were
            // added, so slot 1 belongs to the exit.
            List<AnimationDataProtos.AnimationData> slots = after.get(p).getAnimationDatasList();
            assertEquals(3, slots.size());
            assertEquals(before.get(p).getAnimationDatas(0), slots.get(0));
            assertEquals(before.get(p).getAnimationDatas(2), slots.get(2));
            // The rewritten slot names the updated animation as its parent and carries the new
            // PUSH exit, while slots 0 and 2 stay unchanged.
            assertEquals(id(changed), slots.get(1).getParentId());
            assertEquals(Fields.AnimationField.TransitionType.PUSH, slots.get(1).getExit().getType());
        }
    }

    /**
     * Adds an entry, an exit and an emphasis, places the element on the slide, which then lists
     * them; then updates the exit alone and removes the entry.
     */
    private static <T, A> void check(Slide slide, Call<Slide, T> place, T element, Anim<A> anim, Call<T, A> add,
            Function<T, List<A>> list, Call<T, A> update, Call<T, A> remove) throws Exception {
        String kind = element.getClass().getSimpleName();
        for (AnimationVariant variant : VARIANTS) {
            // anim.make wraps the plain data in the kind's own animation type before it is added.
            add.run(element, anim.make().apply(data(variant)));
        }
        // The element is placed only after its animations are added, so the slide's list is built
        // from all three.
        place.run(slide, element);
        List<A> added = list.apply(element);
        assertEquals(VARIANTS, added.stream().map(a -> anim.data().apply(a).getType()).toList(), kind + " animations");
        List<String> listed = slide.getAllAnimation().stream().map(AnimList::getAnimId).toList();
        assertTrue(listed.containsAll(added.stream().map(a -> id(anim.data().apply(a))).toList()), kind + " on the slide's list");

        // Index 1 is the exit; its data is changed to a PUSH exit and set back on the same wrapper
        // before the update.
        AnimationData changed = anim.data().apply(added.get(1));
        changed.setExitAnimation(new ExitAnimation(new DisplayAnimation(Fields.AnimationField.TransitionType.PUSH)));
        anim.setData().accept(added.get(1), changed);
        update.run(element, added.get(1));
        List<A> updated = list.apply(element);
        assertEquals(Fields.AnimationField.TransitionType.PUSH,
                anim.data().apply(updated.get(1)).getExitAnimation().getAnimationObject().getType(), kind + " exit updated");
        // The entry at 0 and the emphasis at 2 must build to the same protos as before, which
        // shows the update touched only the exit.
        for (int i : new int[] {0, 2}) {
            assertEquals(anim.data().apply(added.get(i)).getAnimationData().build(),
                    anim.data().apply(updated.get(i)).getAnimationData().build(), kind + " other animations kept");
        }
        // Removing the entry from the updated list leaves the exit and the emphasis, in that
        // order.
        remove.run(element, updated.get(0));
        assertEquals(List.of(EXIT, EMPHASIS), list.apply(element).stream().map(a -> anim.data().apply(a).getType()).toList(), kind + " entry removed");
    }

    /**
     * Adds an entry, an exit and an emphasis, updates the exit and removes the entry, then places
     * the element: the slide lists the emphasis, and nothing on it names the entry.
     */
    private static <T, A> void keepsOthers(Slide slide, Call<Slide, T> place, T element, Anim<A> anim, Call<T, A> add,
            Function<T, List<A>> list, Call<T, A> update, Call<T, A> remove) throws Exception {
        String kind = element.getClass().getSimpleName();
        for (AnimationVariant variant : VARIANTS) {
            add.run(element, anim.make().apply(data(variant)));
        }
        List<A> added = list.apply(element);
        // Both ids are taken before the removal, because removing the entry shifts the exit to
        // index 0 and the emphasis to index 1.
        String entry = id(anim.data().apply(added.get(0)));
        String emphasis = id(anim.data().apply(added.get(2)));
        // The exit is updated with its data unchanged; this still runs the update path before the
        // removal and the placing.
        update.run(element, added.get(1));
        // The list is read again, and its index 0 is still the entry, since nothing has been
        // removed yet.
        remove.run(element, list.apply(element).get(0));
        place.run(slide, element);
        assertTrue(slide.getAllAnimation().stream().anyMatch(a -> a.getAnimId().equals(emphasis)), kind + " keeps the emphasis listed");
        // The whole slide proto is rendered as text and searched for the entry's id, so no
        // leftover reference to it may stay anywhere, including paragraph slots.
        assertFalse(slide.getSlideBuilder().build().toString().contains(entry), kind + " leaves nothing of the entry");
    }

    /** An animation of the variant, with its entry, exit or emphasis part. */
    private static AnimationData data(AnimationVariant variant) {
        // Each variant gets its matching part: entry flies in, exit wipes, emphasis grows and
        // returns to its start.
        AnimationData data = new AnimationData(variant);
        if (variant == ENTRY) {
            data.setEntryAnimation(new EntryAnimation(new DisplayAnimation(Fields.AnimationField.TransitionType.FLY)));
        } else if (variant == EXIT) {
            data.setExitAnimation(new ExitAnimation(new DisplayAnimation(Fields.AnimationField.TransitionType.WIPE)));
        } else {
            EmphasisAnimation emphasis = new EmphasisAnimation(StyleAnimationProtos.StyleAnimation.StyleAnimationType.GROW);
            emphasis.returnToStart(true);
            data.setEmphasisAnimation(emphasis);
        }
        return data;
    }

    private static Paragraph paragraph(String text) {
        Paragraph paragraph = new Paragraph();
        paragraph.setText(text);
        return paragraph;
    }

    /**
     * The id comes from the underlying proto, the same id the slide's list reports through
     * getAnimId.
     */
    private static String id(AnimationData data) {
        return data.getAnimationData().getId();
    }
}
