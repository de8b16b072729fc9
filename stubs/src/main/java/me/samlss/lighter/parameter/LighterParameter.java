/* Stand-in for Lighter (me.samlss.lighter; no registry serves it): a guide overlay that shows a tip view beside a highlighted view. */
package me.samlss.lighter.parameter;

import android.view.View;

/** One highlight: the view to highlight, the tip view, where the tip goes and its offset. */
public class LighterParameter {

    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;
    public static final int RIGHT = 4;

    private View highlightedView;
    private View tipView;
    private int direction = BOTTOM;
    private MarginOffset offset = new MarginOffset(0, 0, 0, 0);

    public View getHighlightedView() { return highlightedView; }
    public View getTipView() { return tipView; }
    public int getTipViewRelativeDirection() { return direction; }
    public MarginOffset getTipViewRelativeOffset() { return offset; }

    /** b highlighted view, h tip view, j direction, k offset; a builds. */
    public static class Builder {
        private final LighterParameter p = new LighterParameter();

        public Builder b(View highlightedView) {
            p.highlightedView = highlightedView;
            return this;
        }

        public Builder h(View tipView) {
            p.tipView = tipView;
            return this;
        }

        public Builder j(int direction) {
            p.direction = direction;
            return this;
        }

        public Builder k(MarginOffset offset) {
            p.offset = offset;
            return this;
        }

        public LighterParameter a() {
            return p;
        }
    }
}
