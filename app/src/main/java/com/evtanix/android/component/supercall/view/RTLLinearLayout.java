/*
 * Lays out a horizontal LinearLayout's children in right-to-left order whatever the device's
 * layout direction, and leaves vertical orientation to LinearLayout; child sizes still come from
 * LinearLayout's own measuring. onLayout picks the path by orientation. layoutHorizontal reads the
 * measured content length from LinearLayout by reflection, resolves the horizontal gravity as RTL,
 * then walks the children from last to first, moving a left edge along and calling layoutChild for
 * each. Gravity is kept in a field filled by setGravity, and the constructor supplies START|TOP
 * when setGravity did not run during super construction.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class RTLLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy of the value given to setGravity, read by layoutHorizontal. It has no initializer
     * because setGravity may run inside the super constructor, and an initializer would run after
     * that and overwrite the value.
     */
    private int gravity;
    /**
     * True once setGravity has run, even from within the super constructor, so the constructor
     * does not replace that gravity with its default.
     */
    private boolean gravitySet;

    public RTLLinearLayout(Context context) {
        this(context, null);
    }

    public RTLLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, as LinearLayout's own do, so the default gravity is
     * applied in one place when the super constructor has not set one.
     */
    public RTLLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!gravitySet) {
            gravity = Gravity.START | Gravity.TOP;
        }
    }

    /**
     * Converts position plus size to the left/top/right/bottom form that View.layout takes. If the
     * installed patch redirect reports the call as supported, the redirect does the work and the
     * body is skipped, as in the other methods here.
     */
    private void layoutChild(View child, int l, int t, int w, int h) {
        if (PatchProxy.proxy(new Object[]{child, new Integer(l), new Integer(t), new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 36069, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        child.layout(l, t, l + w, t + h);
    }

    /**
     * Called from onLayout with this view's bounds in its parent. Only the height and the width
     * right - left are used, because children are placed in this view's own coordinates. Measured
     * child sizes are used as they are, with no weight or fill handling.
     */
    void layoutHorizontal(int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 36068, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            int start;
            int paddingTop = getPaddingTop();
            int height = bottom - top;
            // Local bottom edge and usable height: height 100 with 10 padding top and bottom gives
            // childBottom 90 and childSpace 80.
            int childBottom = height - getPaddingBottom();
            int childSpace = height - paddingTop - getPaddingBottom();
            int cnt = getChildCount();
            // The relative horizontal mask keeps start and end relative here.
            int majorGravity = this.gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
            // Vertical part of the layout's gravity, used for children whose own gravity is unset.
            int minorGravity = this.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int totalLength = 0;
            int paddingLeft = getPaddingLeft();
            // LinearLayout keeps the measured content length in a private field
            try {
                Field mTotalLength = LinearLayout.class.getDeclaredField("mTotalLength");
                mTotalLength.setAccessible(true);
                // If the field cannot be read, the exceptions are only printed and totalLength
                // stays 0 for the placement below.
                totalLength = ((Integer) mTotalLength.get(this)).intValue();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            }
            // Resolving as RTL turns START into RIGHT and END into LEFT, so the default START|TOP
            // packs the children against the right edge.
            int absoluteGravity = Gravity.getAbsoluteGravity(majorGravity, View.LAYOUT_DIRECTION_RTL);
            // Width 300, totalLength 100 and paddingLeft 0 give start 100 when centred, 200 for
            // RIGHT and 0 for anything else.
            if (absoluteGravity == Gravity.CENTER_HORIZONTAL) {
                start = paddingLeft + (right - left - totalLength) / 2;
            } else if (absoluteGravity != Gravity.RIGHT) {
                start = paddingLeft;
            } else {
                start = paddingLeft + right - left - totalLength;
            }
            int last = cnt - 1;
            // children are placed from the last one to the first one
            for (int i = 0; i < cnt; i++) {
                // Index last - i puts the last child leftmost and the first child rightmost; GONE
                // children take no space.
                View child = getChildAt(last - i);
                if (child == null) {
                    start += 0;
                } else if (child.getVisibility() != View.GONE) {
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                    if (lp.height != LinearLayout.LayoutParams.MATCH_PARENT) {
                        child.getBaseline();
                    }
                    int childGravity = lp.gravity;
                    // LinearLayout.LayoutParams uses a negative gravity for unset, and then the
                    // layout's vertical gravity applies.
                    if (childGravity < 0) {
                        childGravity = minorGravity;
                    }
                    int verticalGravity = childGravity & Gravity.VERTICAL_GRAVITY_MASK;
                    int childTop;
                    if (verticalGravity == Gravity.CENTER_VERTICAL) {
                        // Centred in the padded space and shifted by the margin difference:
                        // childSpace 80, childHeight 40, paddingTop 10 and no margins give
                        // childTop 40.
                        childTop = ((childSpace - childHeight) / 2) + paddingTop + lp.topMargin - lp.bottomMargin;
                    } else if (verticalGravity == Gravity.TOP) {
                        childTop = paddingTop + lp.topMargin;
                    } else if (verticalGravity != Gravity.BOTTOM) {
                        // Any other vertical value, such as FILL_VERTICAL, lands at the top
                        // padding and ignores the top margin.
                        childTop = paddingTop;
                    } else {
                        childTop = childBottom - childHeight - lp.bottomMargin;
                    }
                    int l = start + lp.leftMargin;
                    layoutChild(child, l, childTop, childWidth, childHeight);
                    // The next left edge is this child's left plus its width and right margin, so
                    // neighbours' margins add up: start 200, leftMargin 8, width 40 and
                    // rightMargin 4 give l 208 and a next start of 252.
                    start = l + lp.rightMargin + 0 + childWidth;
                    i += 0;
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 36067, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Vertical layouts go to LinearLayout unchanged, so only horizontal ones get the
        // right-to-left order.
        if (getOrientation() == LinearLayout.VERTICAL) {
            super.onLayout(changed, l, t, r, b);
        } else {
            layoutHorizontal(l, t, r, b);
        }
    }

    @Override
    public void setGravity(int gravity) {
        // Passes the value on so LinearLayout measures and lays out vertically with it, then keeps
        // the copy that layoutHorizontal reads.
        if (!PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 36066, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.setGravity(gravity);
            this.gravity = gravity;
            this.gravitySet = true;
        }
    }
}
