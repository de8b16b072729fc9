/* Stand-in for Lighter (me.samlss.lighter; no registry serves it): a guide overlay that shows a tip view beside a highlighted view. */
package me.samlss.lighter.parameter;

/** Extra offsets of the tip view, in px. */
public class MarginOffset {
    private final int leftOffset;
    private final int rightOffset;
    private final int topOffset;
    private final int bottomOffset;

    public MarginOffset(int leftOffset, int rightOffset, int topOffset, int bottomOffset) {
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
    }

    public int getLeftOffset() { return leftOffset; }
    public int getRightOffset() { return rightOffset; }
    public int getTopOffset() { return topOffset; }
    public int getBottomOffset() { return bottomOffset; }
}
