/*
 * Forces a measure and layout of this layout at its current size right after every layout request,
 * instead of relying only on the normal layout pass. requestLayout calls the base implementation
 * and then posts relayoutTask. When relayoutTask runs, it measures the view with exact specs equal
 * to its current width and height and lays it out at its current bounds. Children are therefore
 * re-measured and placed inside an unchanged frame.
 */
package com.tordabex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaverRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WaverRelativeLayout(Context context) {
        super(context);
    }

    private Runnable relayoutTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 464, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Exact specs pin the layout to its present size, so only its children can change.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(),getTop(),getRight(),getBottom());
        }
    };

    @Override
    public void requestLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.requestLayout();
        // The forced pass runs later on the view's message queue, not inside requestLayout.
        post(relayoutTask);
    }

    public WaverRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaverRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
