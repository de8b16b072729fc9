/*
 * ListView for nested scrolling that uses a ListTouchProcess to decide when its parent should take
 * over scrolling. Touch events are fed to the processor unless processing is disabled. Two cases
 * mark the parent as scrollable: a press below the last row or on an empty list, and a vertical
 * over-scroll that hits an edge during a vertical gesture. setDisableTouchProcess makes touch
 * handling work like a plain ListView, though over-scroll still consults the processor.
 */
package com.evtanix.android.biz_quote.core.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.core.component.fenshitab.touch.ListTouchProcess;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FenshiTabNestedListView extends ListView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to this list when the list is constructed and never reassigned.
     */
    @NonNull
    private ListTouchProcess touchProcess = new ListTouchProcess(this);

    private boolean disableTouchProcess = false;

    /**
     * clampedY means the vertical scroll was stopped at its top or bottom limit. If the processor
     * sees the gesture as vertical, scrolling is then handed to the parent.
     */
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        Object[] objArr = {new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : 0), new Byte(clampedY ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?> cls = Integer.TYPE;
        Class<?> cls3 = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11047, new Class[]{cls, cls, cls3, cls3}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && this.touchProcess.isScrollVertical()) {
            this.touchProcess.setParentScrollable(true);
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        Class cls = Boolean.TYPE;
        clsArr[0] = MotionEvent.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 11048, clsArr, cls);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (this.disableTouchProcess) {
            return super.onTouchEvent(motionEvent);
        } else {
            // Turns the last visible adapter position into a child index, e.g. first visible 3 and
            // last visible 7 give child 4. The result is negative when no rows are shown.
            int lastVisiblePosition = getLastVisiblePosition() - getFirstVisiblePosition();
            // Only ACTION_DOWN is checked. If the press starts on empty space below the last
            // row, the parent takes the gesture and the list refuses it by returning false.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (lastVisiblePosition < 0) {
                    this.touchProcess.setParentScrollable(true);
                    return false;
                }
                View childAt = getChildAt(lastVisiblePosition);
                if (childAt != null) {
                    int[] iArr = new int[2];
                    childAt.getLocationOnScreen(iArr);
                    // Both values are screen coordinates, e.g. a last row with top 800 and height
                    // 120 means any press below 920 goes to the parent.
                    if (motionEvent.getRawY() > ((float) (iArr[1] + childAt.getHeight()))) {
                        this.touchProcess.setParentScrollable(true);
                        return false;
                    }
                }
            }
            // Every other event, including the moves and the up of an accepted gesture, goes
            // through the processor before normal ListView handling.
            this.touchProcess.processTouchEvent(motionEvent);
            return super.onTouchEvent(motionEvent);
        }
    }

    /**
     * When true, onTouchEvent skips all hand-off checks and the processor, but onOverScrolled
     * still consults it.
     */
    public void setDisableTouchProcess(boolean disable) {
        this.disableTouchProcess = disable;
    }

    public FenshiTabNestedListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public FenshiTabNestedListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FenshiTabNestedListView(Context context) {
        super(context);
    }
}
