/*
 * Packs item sizes into rows no wider than maxWidth and, when maxItemsPerLine is positive, holding
 * at most that many items. points maps item index to its measured size, and lines maps row index
 * to a Line. putPoint and removeItems first drop the rows from the changed item onward, then
 * rebuildLines re-packs the remaining points after the kept rows. All work is skipped while
 * maxWidth is not positive, and locked stops row removal and rebuilding but not point changes.
 */
package app.layout;

import android.graphics.Point;
import android.util.SparseArray;

public final class LineWrapper {
    public final int maxItemsPerLine;
    public final SparseArray lines;
    public int maxWidth;
    public final SparseArray points;
    public boolean locked = false;

    public LineWrapper(int maxItemsPerLine, int maxWidth) {
        this.maxItemsPerLine = maxItemsPerLine;
        this.maxWidth = maxWidth;
        this.points = new SparseArray();
        this.lines = new SparseArray();
    }

    /**
     * On equal heights the later item wins: two items 30 high leave maxHeightIndex on the second.
     */
    public static void addToLine(Line line, Point size, int index) {
        line.itemCount++;
        line.totalWidth += size.x;
        int currentMaxHeight = line.maxHeight;
        int pointHeight = size.y;
        line.maxHeight = Math.max(pointHeight, currentMaxHeight);
        if (pointHeight == line.maxHeight) {
            line.maxHeightIndex = index;
        }
    }

    public final void removeItems(int index, int count) {
        if (!hasWidth()) {
            return;
        }
        removeLinesFrom(index);
        SparseArray sparseArray = this.points;
        // Removal is clamped to the stored points. For example, six points and removeItems(2, 2)
        // give removeCount 2, which removes keys 2 and 3; the loop below then moves 4 to 2 and 5
        // to 3, so the keys stay contiguous.
        int removeCount = Math.min(index + count, sparseArray.size()) - index;
        for (int i = 0; i < removeCount; i++) {
            sparseArray.remove(index + i);
        }
        for (int i = index + removeCount; removeCount > 0 && sparseArray.get(i) != null; i++) {
            sparseArray.put(i - removeCount, sparseArray.get(i));
            sparseArray.remove(i);
        }
        rebuildLines();
    }

    /**
     * Drops the row that holds the item and every following row with consecutive keys. When no row
     * holds the item but rows exist, only the last row is removed.
     */
    public final void removeLinesFrom(int index) {
        if (this.locked) {
            return;
        }
        int lineIndex = findLineIndex(index);
        SparseArray sparseArray = this.lines;
        Line line = (Line) sparseArray.get(lineIndex, null);
        if (line == null && sparseArray.size() > 0) {
            sparseArray.remove(sparseArray.size() - 1);
        }
        while (line != null) {
            sparseArray.remove(lineIndex);
            lineIndex++;
            line = (Line) sparseArray.get(lineIndex, null);
        }
    }

    /**
     * Returns the row whose running item count first reaches pointIndex + 1; for example, rows of
     * 2 and 3 items put point 3 in row 1. Returns -1 past all rows or without width.
     */
    public final int findLineIndex(int pointIndex) {
        if (!hasWidth()) {
            return -1;
        }
        int count = 0;
        int i = 0;
        while (true) {
            SparseArray sparseArray = this.lines;
            if (i >= sparseArray.size()) {
                return -1;
            }
            count += ((Line) sparseArray.get(i)).itemCount;
            if (count >= pointIndex + 1) {
                return i;
            }
            i++;
        }
    }

    public final void rebuildLines() {
        if (hasWidth() && !this.locked) {
            int itemsCount = 0;
            for (int i = 0; i < this.lines.size(); i++) {
                itemsCount += ((Line) this.lines.get(i)).itemCount;
            }
            // continue with the first point that is not yet placed on a line
            int pointIndex = itemsCount;
            if (pointIndex >= this.points.size()) {
                pointIndex = -1;
            }
            Point pointA = (Point) this.points.get(pointIndex, null);
            SparseArray sparseArray = this.lines;
            int itemsCounter = 0;
            int lineIndex = sparseArray.size();
            int totalWidth = 0;
            Line newLine = null;
            if (hasWidth()) {
                newLine = (Line) this.lines.get(findLineIndex(pointIndex), null);
            }
            // An index past all rows matches none, so a fresh Line starts at key lines.size(); an
            // existing row is reused only when pointIndex is -1 and rows exist.
            if (newLine == null) {
                newLine = new Line();
            } else {
                lineIndex = findLineIndex(pointIndex);
            }
            totalWidth = newLine.totalWidth;
            while (pointA != null) {
                totalWidth += pointA.x;
                itemsCounter++;
                // Example with maxWidth 100 and widths 40, 40, 40: the first two fit for a sum of
                // 80. The third raises the sum to 120, so row 0 is stored and the third item opens
                // row 1, which is appended after the loop.
                if (totalWidth <= this.maxWidth && (this.maxItemsPerLine <= 0 || itemsCounter <= this.maxItemsPerLine)) {
                    addToLine(newLine, pointA, pointIndex);
                } else {
                    this.lines.put(lineIndex, newLine);
                    newLine = new Line();
                    addToLine(newLine, pointA, pointIndex);
                    lineIndex++;
                    itemsCounter = 1;
                    totalWidth = pointA.x;
                }
                pointIndex++;
                pointA = (Point) this.points.get(pointIndex, null);
            }
            if (newLine.itemCount > 0) {
                this.lines.append(lineIndex, newLine);
            }
        }
    }

    public final void putPoint(int index, Point size) {
        if (!hasWidth()) {
            return;
        }
        SparseArray sparseArray = this.points;
        Point point = (Point) sparseArray.get(index, null);
        if (point == null || !point.equals(size)) {
            removeLinesFrom(index);
            sparseArray.put(index, size);
            rebuildLines();
        }
    }

    public final boolean hasWidth() {
        return this.maxWidth > 0;
    }
}
