/*
 * A ViewFlipper that tells its listeners about each page change and about reaching the last child.
 * showNext and showPrevious call the superclass first, then read the new displayed index and
 * report it to the change listener. showNext also calls the finish listener when the last child is
 * shown and, if cycling is off, stops automatic flipping. Detaching from the window is guarded, so
 * an IllegalArgumentException from the superclass stops flipping instead of spreading.
 */
package com.evtanix.hexinuilib.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义viewflipper，部分功能作了扩展
 */
public class NewViewFlipper extends ViewFlipper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Checked only inside the finish branch of showNext, so turning cycling off has no effect
     * unless a finish listener is set.
     */
    private boolean flipperCycle=true;
    @Nullable
    private OnFlipperChangeListener changeListener;
    @Nullable
    private OnFlipperFinishListener finishListener;

    public NewViewFlipper(Context context) {
        super(context);
    }

    public NewViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 52298, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // If the superclass throws IllegalArgumentException while detaching, the exception is
            // swallowed and flipping is stopped.
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            stopFlipping();

        }
    }

    /**
     * 设置viewflipper是否循环显示
     * @param flipperCycle
     */
    public void setFlipperCycle(boolean flipperCycle) {
        this.flipperCycle = flipperCycle;
    }

    public void setOnFlipperChangeListener(@Nullable OnFlipperChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setOnFlipperFinishListener(@Nullable OnFlipperFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void showNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showNext();
        // The index is read after super.showNext, so it is the newly shown child, not the previous
        // one.
        int displayChild = getDisplayedChild();
        if (this.changeListener != null) {
            changeListener.onFlipperChange(displayChild, getCurrentView());
        }
        // With 3 children, the finish listener fires when the index reaches 2, and again each time
        // a later cycle reaches 2.
        if (this.finishListener != null && displayChild == getChildCount() - 1) {
            finishListener.onFlipperFinish();
            if (!flipperCycle) {
                stopFlipping();
            }
        }
    }

    @Override
    public void showPrevious() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52300, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.showPrevious();
        // Moving backwards reports only the page change; it never fires the finish listener, even
        // when it lands on the last child.
        if (this.changeListener != null) {
            int displayChild = getDisplayedChild();
            changeListener.onFlipperChange(displayChild, this.getCurrentView());
        }
    }

    public interface OnFlipperChangeListener {
        void onFlipperChange(int position, View view);
    }

    public interface OnFlipperFinishListener {
        void onFlipperFinish();
    }
}
