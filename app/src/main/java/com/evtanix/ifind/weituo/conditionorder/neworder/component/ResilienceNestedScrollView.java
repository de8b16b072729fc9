/*
 * Adds a rubber-band effect to a NestedScrollView. While a drag continues past the top or bottom
 * edge, the first child is moved by a third of the finger's travel through direct layout calls. On
 * release or cancel, the child goes back to the position saved when the stretch began, with a
 * short translate animation. Touch state lives in lastY, downY and originalRect, and every event
 * still reaches the normal scroll handling.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 具有弹性的的滑动布局
 *
 */
public class ResilienceNestedScrollView extends NestedScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int SCROLL_DIVISOR = 3;

    /**
     * 上一次触摸事件的y坐标
     */
    private int lastY = 0;

    /**
     * 按下时的y坐标
     */
    private int downY = 0;

    private View contentView;

    /**
     * Child bounds before stretching; empty means no stretch is in progress. It is filled on the
     * first edge move and emptied on up or cancel.
     */
    private Rect originalRect = new Rect();

    public ResilienceNestedScrollView(Context context) {
        super(context);
    }

    public ResilienceNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Duration is one third of the finger's total travel, in milliseconds: pressing at y=100 and
     * releasing at y=400 gives 100 ms.
     */
    private void animateBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int t2 = this.contentView.getTop();
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) t2, (float) this.originalRect.top);
        translateAnimation.setDuration((long) (Math.abs(this.lastY - this.downY) / 3));
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        this.contentView.setAnimation(translateAnimation);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 91255, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (this.contentView == null) {
            return super.dispatchTouchEvent(event);
        } else {
            // getAction is compared unmasked, so a second finger's pointer-down or pointer-up
            // matches no branch and leaves the state untouched.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                this.lastY = (int) event.getY();
                this.downY = this.lastY;
            } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                if (action == MotionEvent.ACTION_MOVE) {
                    int nowY = (int) event.getY();
                    // Positive when the finger moves up. Dividing by 3 truncates toward zero, so a
                    // step of -7 moves the child down by 2, and steps from -2 to 2 move it not at
                    // all.
                    int deltaY = this.lastY - nowY;
                    this.lastY = nowY;
                    // The top edge is reached when scrollY is 0. The bottom edge is reached when
                    // scrollY is at least child height minus view height, e.g. 1500 - 1000 = 500.
                    // A child shorter than the view makes that difference negative, so every drag
                    // stretches.
                    if (getScrollY() == 0 || this.contentView.getMeasuredHeight() - getHeight() <= getScrollY()) {
                        if (this.originalRect.isEmpty()) {
                            this.originalRect.set(this.contentView.getLeft(), this.contentView.getTop(), this.contentView.getRight(), this.contentView.getBottom());
                        }
                        this.contentView.layout(this.contentView.getLeft(), this.contentView.getTop() - (deltaY / 3), this.contentView.getRight(), this.contentView.getBottom() - (deltaY / 3));
                    }
                }
            } else {
                // Only a stretched child is animated and laid out again; a tap or a drag away from
                // the edges just resets the state.
                if (!this.originalRect.isEmpty()) {
                    animateBack();
                    View view = this.contentView;
                    Rect rect = this.originalRect;
                    view.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
                this.downY = 0;
                this.originalRect.setEmpty();
            }
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    @SuppressLint({"MissingSuperCall"})
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no child, contentView stays null and dispatchTouchEvent falls through to the
        // default behaviour.
        if (getChildCount() > 0) {
            this.contentView = getChildAt(0);
        }
    }
}
