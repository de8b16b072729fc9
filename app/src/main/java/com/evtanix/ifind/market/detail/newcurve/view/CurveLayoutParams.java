package com.evtanix.ifind.market.detail.newcurve.view;

/**
 * Where a chart view (CurveBase) sits in its group: its size (a positive value is fixed, -1
 * fills what is left, a percent shares the parent's canvas), margins, paddings, the side of the
 * parent an overlay is anchored to, and its level: 0 takes part in the group's flow layout, 1 is
 * an overlay placed against the parent's box and drawn over the flow.
 */
public class CurveLayoutParams implements Cloneable {
    public int zLevel;
    public int width;
    public int height;
    public int widthPercent;
    public int heightPercent;
    public int leftOffset;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int lineSpacing;
    public boolean centerVertical;
    public boolean topOfParent;
    public boolean bottomOfParent;
    public boolean leftOfParent;
    public boolean rightOfParent;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
