/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.render.style;

import android.view.View;

/**
 * A component's node in the page tree, with the text content it reports. Flex layout is not
 * rebuilt (the Yoga engine is native), so the node also stands for the component's layout node:
 * marking it dirty asks its view to measure and lay out again.
 */
public class HummerNode {

    private final View view;
    private String content;

    public HummerNode(View view) {
        this.view = view;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void dirty() {
        if (view != null) {
            view.requestLayout();
        }
    }
}
