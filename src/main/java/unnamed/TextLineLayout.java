/*
 * Lays out paragraphs top to bottom under shared constraints, stopping once the line limit is
 * reached. Each laid-out paragraph is recorded with its index range, line range and vertical span.
 * The paragraphs' placeholder rectangles, each shifted down by its paragraph's top, are then
 * gathered into one list, padded with nulls up to the source's placeholder count. checkLineIndex
 * checks an index against the total line count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TextLineLayout {
    public final SatelliteData source;

    public final int maxLines;

    public final ArrayList lines;

    public final int lineCount;

    public final List placeables;

    public TextLineLayout(SatelliteData source, long constraints, int maxLines, int overflow) {
        BoundsRect placeable;
        this.source = source;
        this.maxLines = maxLines;
        if (ConstraintValues.minWidth(constraints) != 0 || ConstraintValues.minHeight(constraints) != 0) {
            Requirements.fail("Setting Constraints.minWidth and Constraints.minHeight is not supported, these should be the default zero values instead.");
        }
        ArrayList infos = new ArrayList();
        ArrayList paragraphs = (ArrayList) source.paragraphInfos;
        int currentLineCount = 0;
        float currentHeight = 0.0f;
        for (int index = 0; index < paragraphs.size(); index++) {
            ParagraphEntry entry = (ParagraphEntry) paragraphs.get(index);
            ParagraphMeasure measure = entry.measure;
            int maxWidth = ConstraintValues.maxWidth(constraints);
            boolean boundedHeight = ConstraintValues.hasBoundedHeight(constraints);
            int maxHeight;
            if (boundedHeight) {
                // With bounded height, each paragraph gets only what is left after the height used
                // so far, rounded up and never below 0: a maximum of 100 with 62.3 used gives 100
                // - 63 = 37.
                int remaining = ConstraintValues.maxHeight(constraints) - ((int) ((float) Math.ceil(currentHeight)));
                if (remaining < 0) {
                    remaining = 0;
                }
                maxHeight = remaining;
            } else {
                maxHeight = ConstraintValues.maxHeight(constraints);
            }
            // The line budget shrinks the same way: with maxLines 10 and 7 lines used, this
            // paragraph may use 3.
            LaidOutParagraph paragraph = new LaidOutParagraph(measure, this.maxLines - currentLineCount, overflow, ConstraintPacking.pack(maxWidth, maxHeight, 5));
            float nextHeight = paragraph.getHeight() + currentHeight;
            LineLayout layout = paragraph.layout;
            int nextLineCount = currentLineCount + layout.lineCount;
            // Every paragraph that is laid out is recorded, including the one that ends the loop.
            infos.add(new ParagraphLayoutInfo(paragraph, entry.startIndex, entry.endIndex, currentLineCount, nextLineCount, currentHeight, nextHeight));
            // Stops after this paragraph if it was cut off by the line limit, or if it used
            // exactly the remaining lines while more paragraphs follow. A last paragraph that
            // fills the limit exactly takes the normal path. On the stopping path the running
            // height is not advanced.
            if (!layout.didExceedMaxLines && (nextLineCount != this.maxLines || index == CollectionsKt.getLastIndex((ArrayList) this.source.paragraphInfos))) {
                currentLineCount = nextLineCount;
                currentHeight = nextHeight;
            } else {
                currentLineCount = nextLineCount;
                break;
            }
        }
        // Counts the lines of every recorded paragraph, including the one that stopped the loop.
        this.lineCount = currentLineCount;
        this.lines = infos;
        ArrayList rects = new ArrayList(infos.size());
        List placeables = rects;
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            ParagraphLayoutInfo info = (ParagraphLayoutInfo) lines.get(i);
            List list = info.paragraph.placeholderRects;
            ArrayList paragraphRects = new ArrayList(list.size());
            int size2 = ((Collection) list).size();
            for (int j = 0; j < size2; j++) {
                BoundsRect frame = (BoundsRect) list.get(j);
                // A null rectangle stays null, so the list keeps one entry per placeholder
                // position.
                if (frame == null) {
                    placeable = null;
                } else {
                    // packed offset: x = 0 in the high 32 bits, the paragraph top in the low 32 bits
                    placeable = frame.translate(Float.floatToRawIntBits(info.top) & 0xffffffffL | ((long) Float.floatToRawIntBits(0.0f) << 32));
                }
                paragraphRects.add(placeable);
            }
            // Appends in paragraph order, so rectangles follow the order of the recorded
            // paragraphs.
            CollectionsKt.addAll(placeables, paragraphRects);
        }
        // When fewer rectangles were collected than the source has placeholders, nulls fill the
        // gap: with 5 placeholders and 3 rectangles, 2 nulls are appended.
        if (rects.size() < ((List) this.source.placeholders).size()) {
            int size3 = ((List) this.source.placeholders).size() - rects.size();
            ArrayList padding = new ArrayList(size3);
            for (int k = 0; k < size3; k++) {
                padding.add(null);
            }
            // Kotlin's plus returns a new list, so placeables no longer refers to rects after
            // this.
            placeables = CollectionsKt.plus(placeables, (Iterable) padding);
        }
        this.placeables = placeables;
    }

    public final void checkLineIndex(int lineIndex) {
        // Valid indexes run from 0 to lineCount - 1; with 4 lines, 3 passes and 4 fails.
        if (!(lineIndex >= 0 && lineIndex < this.lineCount)) {
            Requirements.fail("lineIndex(" + lineIndex + ") is out of bounds [0, " + this.lineCount + ")");
        }
    }
}
