/*
 * ViewFlipper that reports each page change to an optional listener and can signal when the last
 * child is reached. showNext switches first, then reports the new index and view. Landing on the
 * last index also fires the finish listener and, with cycling off, stops automatic flipping.
 * showPrevious only reports the change.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 1. 支持回调
 * 2. 支持不循环滚动
 */

public class ViewFlipperExt extends ViewFlipper {

    public static ChangeQuickRedirect changeQuickRedirect;//patch热修复插桩全局变量

    /**
     * 是否需要循环滚动
     */
    private boolean flipperCycle = true;

    //监听翻页改变
    @Nullable
    private OnFlipperChangeListener flipperChangeListener;
    //监听翻页到最后一页
    @Nullable
    private OnFlipperFinishListener flipperFinishListener;

    public interface OnFlipperChangeListener {
        void onFlipperChanged(int flipperIndex, View childView);
    }

    public interface OnFlipperFinishListener {
        void onFlipperFinished();
    }

    public ViewFlipperExt(@NonNull Context context) {
        super(context);
    }

    public ViewFlipperExt(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect only while a finish listener is set, because stopFlipping is reached only
     * inside that listener check.
     */
    public void setFlipperCycle(boolean cycle) {
        this.flipperCycle = cycle;
    }

    public void setOnFlipperChangeListener(@Nullable OnFlipperChangeListener flipperChangeListener) {
        this.flipperChangeListener = flipperChangeListener;
    }

    public void setOnFlipperFinishListener(@Nullable OnFlipperFinishListener flipperFinishListener) {
        this.flipperFinishListener = flipperFinishListener;
    }

    @Override
    public void showNext() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47691, new Class[]{}, void.class).isSupported) {
            return;
        }

        super.showNext();  // 先调父类切换，再回调监听
        int flipperIndex = getDisplayedChild();
        if (this.flipperChangeListener != null) {
            this.flipperChangeListener.onFlipperChanged(flipperIndex, getCurrentView());
        }

        if (flipperFinishListener != null) {
            // Example: with three children, the showNext that lands on index 2 fires the finish.
            // The next one wraps to index 0 and does not.
            if (flipperIndex == getChildCount() - 1) {
                flipperFinishListener.onFlipperFinished();

                if (!flipperCycle) {
                    // Stops only the automatic timer. The last child stays displayed, and a manual
                    // showNext still wraps to the first.
                    stopFlipping();
                }
            }
        }
    }

    @Override
    public void showPrevious() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 47692, new Class[]{}, void.class).isSupported) {
            return;
        }

        // Moving backwards never fires the finish listener, even when it wraps to the last child.
        super.showPrevious();
        if (this.flipperChangeListener != null) {
            int flipperIndex = getDisplayedChild();
            this.flipperChangeListener.onFlipperChanged(flipperIndex, getCurrentView());
        }
    }
}
