/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.render.style;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.hummer.render.component.view.HMBase;

/** The container that a page's root view goes into (flex layout is not rebuilt: a FrameLayout). */
public class HummerLayout extends FrameLayout {

    public HummerLayout(Context context) {
        super(context);
    }

    public HummerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HummerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether the children are clipped to this layout.
     */
    public void setNeedClipChildren(boolean needClipChildren) {
        setClipChildren(needClipChildren);
    }

    /** Adds a component's view. */
    public void addView(HMBase child) {
        addView(child.getView());
    }
}
