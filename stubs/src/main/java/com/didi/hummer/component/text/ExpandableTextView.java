/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.component.text;

import android.content.Context;
import android.widget.TextView;

/**
 * A text that shows at most its set line count until it is expanded to all its lines, and can be
 * shrunk back; the listener hears each change.
 */
public class ExpandableTextView extends TextView {

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    private OnExpandListener expandListener;
    private int shrinkLines = Integer.MAX_VALUE;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public void setExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    /** The line count shown while shrunk. */
    @Override
    public void setMaxLines(int maxLines) {
        shrinkLines = maxLines;
        if (!expanded) {
            super.setMaxLines(maxLines);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        super.setMaxLines(Integer.MAX_VALUE);
        if (expandListener != null) {
            expandListener.onExpand(this);
        }
    }

    public void shrink() {
        expanded = false;
        super.setMaxLines(shrinkLines);
        if (expandListener != null) {
            expandListener.onShrink(this);
        }
    }
}
