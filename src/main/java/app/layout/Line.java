/*
 * Mutable record of one laid-out row: how many items it holds, their summed width, the tallest
 * height, and the index of the item with that height. Value-based equals, hashCode and clone all
 * cover the same four fields.
 */
package app.layout;

public final class Line {
    public int itemCount = 0;
    public int totalWidth = 0;
    public int maxHeight = 0;
    /**
     * Stays -1 while no added item has set it.
     */
    public int maxHeightIndex = -1;

    @Override
    public final Object clone() {
        Line lineClone = new Line();
        lineClone.itemCount = this.itemCount;
        lineClone.totalWidth = this.totalWidth;
        lineClone.maxHeight = this.maxHeight;
        lineClone.maxHeightIndex = this.maxHeightIndex;
        return lineClone;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || Line.class != other.getClass()) {
            return false;
        }
        Line line = (Line) other;
        return this.itemCount == line.itemCount && this.totalWidth == line.totalWidth && this.maxHeight == line.maxHeight && this.maxHeightIndex == line.maxHeightIndex;
    }

    @Override
    public final int hashCode() {
        // Example: itemCount 2, totalWidth 100, maxHeight 40 and maxHeightIndex 1 give
        // ((2·31+100)·31+40)·31+1 = 156923.
        return (((((this.itemCount * 31) + this.totalWidth) * 31) + this.maxHeight) * 31) + this.maxHeightIndex;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Line{itemCount=");
        sb.append(this.itemCount);
        sb.append(", totalWidth=");
        sb.append(this.totalWidth);
        sb.append(", maxHeight=");
        sb.append(this.maxHeight);
        sb.append(", maxHeightIndex=");
        return android.support.v4.media.session.b_2.l(sb, this.maxHeightIndex, '}');
    }
}
