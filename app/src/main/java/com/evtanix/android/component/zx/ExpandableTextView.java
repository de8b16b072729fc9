package com.evtanix.android.component.zx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Contract for a text view that switches between a limited line count and full height, with
 * defaults shared by implementations.
 */
public interface ExpandableTextView {

    /**
     * Collapsed line count used when the platform cannot report the view's max lines.
     */
    int defaultMaxLines = 2;
    /**
     * Animation length in milliseconds; implementations cast it to long.
     */
    float defaultAnimationDuration = 100;
    boolean defaultExpanded = false;
    String defaultAppendText = "详情";
    /**
     * A color resource id, not a color value; it must be resolved through resources.
     */
    int defaultAppendTextColor = android.R.color.holo_blue_bright;

    /**
     * init style
     */
    void init(Context context, AttributeSet attrs);

    /**
     * collapse the TextView without animation
     */
    void collapse();

    /**
     * collapse the TextView, animated if animate is true
     */
    void collapse(boolean animate);

    /**
     * expand the TextView without animation
     */
    void expand();

    /**
     * expand the TextView, animated if aniamte is true
     */
    void expand(boolean aniamte);

    /**
     * Implementations may ignore a listener that is already registered.
     */
    void addStateChangeListener(OnExpandListener listener);

    /**
     * true reports an expand, false a collapse.
     */
    void notifyStateChange(boolean expanded);

    boolean isExpand();

    boolean isAnimating();


    // for customization
    void setAnimationDuration(float duration);

    void setExpandInterpolator(Interpolator interpolator);

    void setCollapseInterpolator(Interpolator interpolator);

    /**
     * @param text which text shall append to end
     */
    void setAppendText(String text);

    void setAppendTextColor(int color);

    /**
     * the callback when state change.
     *
     */
    interface OnExpandListener {
        void onExpand();
        void onCollapse();
    }
}
