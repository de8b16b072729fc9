/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.render.style;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A component's node in the page tree, with the text content it reports. Flex layout is not
 * rebuilt (the Yoga engine is native), so the node also stands for the component's layout node:
 * marking it dirty asks its view to measure and lay out again.
 */
public class HummerNode {

    private final View view;
    private final List<HummerNode> children = new ArrayList<>();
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

    public void appendChild(HummerNode child) {
        children.add(child);
    }

    /** Inserts the child before ref; at the end when ref is not a child. */
    public void insertBefore(HummerNode child, HummerNode ref) {
        int index = children.indexOf(ref);
        children.add(index < 0 ? children.size() : index, child);
    }

    public void removeChild(HummerNode child) {
        children.remove(child);
    }

    /** Puts newChild in oldChild's place. */
    public void replaceChild(HummerNode oldChild, HummerNode newChild) {
        int index = children.indexOf(oldChild);
        if (index >= 0) {
            children.set(index, newChild);
        }
    }

    public void removeAll() {
        children.clear();
    }

    public void dirty() {
        if (view != null) {
            view.requestLayout();
        }
    }
}
