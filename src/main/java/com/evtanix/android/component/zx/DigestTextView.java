/*
 * A TextView that switches between a line-limited collapsed state and a full-height expanded
 * state, with an optional height animation, and notifies registered listeners after each switch.
 * init reads the collapsed line limit and the animation settings. expand measures both heights,
 * stores the collapsed one in collapsedHeight, then animates or jumps to the full height. collapse
 * later returns to that stored height and restores the line limit. Both paths share the expanded
 * and animating flags: a call is ignored while an animation runs or when the view is already in
 * the requested state. Many methods first offer the call to the Robust PatchProxy and return early
 * if a patch handles it.
 */
package com.evtanix.android.component.zx;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DigestTextView extends TextView implements ExpandableTextView {
    private static final String logTag = "DigestTextView";
    /**
     * Robust patch hook that PatchProxy checks at the start of the patched methods; while it is
     * null, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * defined in XML
     */
    private int collapsedMaxLines = defaultMaxLines;
    /**
     * May start as true from XML; collapsedHeight is then still 0, so a first animated collapse
     * shrinks toward 0 before the wrap-content reset restores the line-limited height.
     */
    private boolean expanded = defaultExpanded;
    private float animationDuration = defaultAnimationDuration;
    private String appendText = defaultAppendText;
    private int appendTextColor = 0;

    /**
     * origin height
     */
    private int collapsedHeight = 0;

    /**
     * use to mask step in expand or collapse
     */
    private boolean animating = false;

    /**
     * Both interpolators are read only when an animation starts, so a setter call affects the next
     * animation, not a running one.
     */
    private Interpolator expandInterpolator = new DecelerateInterpolator();
    private Interpolator collapseInterpolator = new AccelerateInterpolator();

    /**
     * Notified in insertion order; addStateChangeListener keeps entries unique by equals.
     */
    private List<OnExpandListener> expandListeners = new ArrayList<ExpandableTextView.OnExpandListener>();

    public DigestTextView(Context context) {
        this(context, null);
    }

    public DigestTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attrs and style 0, so init runs exactly
     * once per construction.
     */
    public DigestTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        // If a patch supports this method, PatchProxy has already handled the call and the body is
        // skipped; the same check opens the other patched methods.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 39333, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The TypedArray must be recycled after reading, which happens right after the four values
        // are taken.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        expanded = ta.getBoolean(18, defaultExpanded);
        animationDuration = ta.getFloat(0, defaultAnimationDuration);
        // getString returns null when the attribute is absent, and that null replaces the default
        // append text.
        appendText = ta.getString(1);
        appendTextColor = ta.getColor(2, context.getResources().getColor(defaultAppendTextColor));
        ta.recycle();
        // getMaxLines exists only from API 16; on older devices collapsedMaxLines keeps the
        // default of 2 whatever the XML says.
        if (Build.VERSION.SDK_INT >= 16) {
            collapsedMaxLines = this.getMaxLines();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 39334, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int finalHeightMeasureSpec = heightMeasureSpec;
        // A zero line limit means the collapsed view should take no space, e.g. maxLines 0,
        // collapsed and idle gives an exact height of 0; during an animation the normal spec is
        // used so setHeight can take effect.
        if (collapsedMaxLines == 0 && !expanded && !animating) {
            finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec);
    }

    @Override
    public void collapse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        collapse(false);
    }

    @Override
    public void expand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        expand(false);
    }

    @Override
    public void collapse(boolean animate) {
        if (PatchProxy.proxy(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39339, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!expanded) {
            return;
        }
        if (animating) {
            return;
        }
        // A negative line limit makes collapse a no-op, and expand has the same guard.
        if (collapsedMaxLines < 0) {
            return;
        }

        // Animation starts from the current on-screen height and ends at the collapsedHeight
        // recorded by the last expand.
        final int start = getMeasuredHeight();
        if (animate) {
            animating = true;
            ValueAnimator animator = ValueAnimator.ofInt(start, collapsedHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 39344, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Object obj = animation.getAnimatedValue();
                    Integer value = (Integer) obj;
                    // setHeight pins the height in pixels on every frame, replacing any line limit
                    // until onAnimationEnd restores it.
                    setHeight(value);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 39345, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Restoring the line limit and WRAP_CONTENT lets the view size itself from its
                    // lines again instead of from the last animated pixel height.
                    setMaxLines(collapsedMaxLines);
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(lp);
                    DigestTextView.this.animating = false;
                    DigestTextView.this.expanded = false;
                    // expanded is false by now, so listeners get onCollapse.
                    notifyStateChange(expanded);
                }
            });
            animator.setInterpolator(collapseInterpolator);
            animator.setDuration((long) animationDuration).start();
        } else {
            // Without animation, the same end state is applied at once; animating is already false
            // because the early return above excludes a running animation.
            setHeight(collapsedHeight);
            setMaxLines(collapsedMaxLines);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
            animating = false;
            expanded = false;
            notifyStateChange(expanded);
        }
    }

    @Override
    public void expand(boolean animate) {
        if (PatchProxy.proxy(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39338, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (expanded) {
            return;
        }
        if (animating) {
            return;
        }
        if (collapsedMaxLines < 0) {
            return;
        }

        // Measures at the current width with unbounded height while the collapsed line limit is
        // still active, giving the height to return to on collapse.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        collapsedHeight = getMeasuredHeight();

        // Raising the limit to the current line count and measuring again gives the full height,
        // e.g. 2 visible lines of 5 might measure 60px and then 150px.
        setMaxLines(getLineCount());
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int expandedHeight = getMeasuredHeight();

        if (animate) {
            animating = true;
            // Animates between the two measured heights; animating blocks expand and collapse
            // until onAnimationEnd clears it.
            ValueAnimator animator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 39342, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Object obj = animation.getAnimatedValue();
                    Integer value = (Integer) obj;
                    setHeight(value);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 39343, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animation);
                    // setHeight capped the maximum height at each frame value, so the cap is
                    // lifted and layout returns to WRAP_CONTENT to allow the text to size itself.
                    setMaxHeight(Integer.MAX_VALUE);
                    setMinimumHeight(0);
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(lp);
                    DigestTextView.this.animating = false;
                    DigestTextView.this.expanded = true;
                    notifyStateChange(expanded);
                }
            });
            animator.setInterpolator(expandInterpolator);
            animator.setDuration((long) animationDuration).start();
        } else {
            setHeight(expandedHeight);
            setMaxHeight(Integer.MAX_VALUE);
            setMinimumHeight(0);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
            animating = false;
            expanded = true;
            // Passes true directly, matching the expanded value just set.
            notifyStateChange(true);
        }
    }

    @Override
    public void notifyStateChange(boolean isExpand) {
        if (PatchProxy.proxy(new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39340, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A true flag calls onExpand on every listener and false calls onCollapse; it reflects the
        // argument, not the expanded field.
        for (OnExpandListener listener : expandListeners) {
            if (isExpand) {
                listener.onExpand();
            } else {
                listener.onCollapse();
            }
        }
    }

    @Override
    public void addStateChangeListener(OnExpandListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 39341, new Class[]{OnExpandListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A listener already present, by equals, is not added a second time, so it is notified
        // once per change.
        if (!expandListeners.contains(listener)) {
            expandListeners.add(listener);
        }
    }

    @Override
    public boolean isExpand() {
        return expanded;
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void setAnimationDuration(float animationDuration) {
        this.animationDuration = animationDuration;
    }

    @Override
    public void setExpandInterpolator(Interpolator expandInterpolator) {
        this.expandInterpolator = expandInterpolator;
    }

    @Override
    public void setCollapseInterpolator(Interpolator collapseInterpolator) {
        this.collapseInterpolator = collapseInterpolator;
    }

    @Override
    public void setAppendText(String appendText) {
        if (PatchProxy.proxy(new Object[]{appendText}, this, changeQuickRedirect, false, 39335, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With empty text nothing is stored or appended, so appendText keeps its earlier value.
        if (TextUtils.isEmpty(getText())) {
            return;
        }

        this.appendText = appendText;
        // Appends to whatever text is shown now, so each call adds again, e.g. text "Rates" with
        // "more" called twice gives "Ratesmoremore".
        setText(getText() + this.appendText);
    }

    @Override
    public void setAppendTextColor(int appendTextColor) {
        this.appendTextColor = appendTextColor;
    }

}
