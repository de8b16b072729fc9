/*
 * Decides, gesture by gesture, whether the parent of a given view may intercept touches. Each
 * ACTION_DOWN records the start point and blocks interception. Each move then compares horizontal
 * against vertical travel from that point. Once a move is mostly horizontal, interception stays
 * blocked until the next down; before that, vertical moves hand control back.
 */
package com.evtanix.hexinuilib.component.scrollview;

import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 水平的滑动 处理事件遮蔽
 */
public class HorizontalSlideHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Start point of the current gesture, set on each ACTION_DOWN and measured against by
     * isHorizontalSwipe.
     */
    private float downX = 0f;
    private float downY = 0f;
    private ViewGroup parentView;
    private boolean horizontalLocked = false;//一旦轻滑动事件被锁定 就不再修改
    public HorizontalSlideHelper(@NonNull ViewGroup parentView) {
        this.parentView = parentView;
    }

    private boolean isHorizontalSwipe(float x, float y) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, patchRedirect, false, 55316, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Equal travel counts as vertical: from a down at (100,100), a move to (130,110) gives 30
        // > 10 and returns true, while (110,110) returns false.
        return Math.abs(x-downX)>Math.abs(y-downY);
    }

    public void handleTouchEvent(MotionEvent event) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 55317, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request goes to the parent of parentView, so a view without a parent is ignored.
        if (parentView == null || parentView.getParent() == null) {
            return;
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                downX = event.getX();
                downY = event.getY();
                //允许手势事件的处理
                horizontalLocked = false;
                // Blocking from the first touch keeps the parent from taking the gesture before
                // its direction is known.
                parentView.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            {
                // Nothing is reset here; the lock is cleared only by the next ACTION_DOWN.
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                if (horizontalLocked) {
                    parentView.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //判断是否是水平的滑动事件
                    boolean isHorizontalSwipe = isHorizontalSwipe(event.getX(),event.getY());
                    if (!horizontalLocked && isHorizontalSwipe) {
                        horizontalLocked = true;
                    }
                    // Passing false on a vertical move lets the parent intercept and scroll.
                    parentView.getParent().requestDisallowInterceptTouchEvent(isHorizontalSwipe);
                }
                break;
            }
        }
    }
}
