/*
 * Tracks each gesture from its down point and tells the touchProcess created in init whether the
 * parent may scroll. The flag is false on down and on vertical moves, and true again on up or
 * cancel. Mostly sideways moves set a separate horizontal flag instead. At the top or bottom edge,
 * an OnPullUpDownInterceptListener can return true to skip the parent call for that move. An
 * optional OnTouchEventListener then sees every event, while ListView's own handling still runs
 * and supplies the return value.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SimpleListview extends AbstractListView {
    private static final String TAG = "SimpleListview";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onTouchEvent ignores the return value; the listener only observes.
     */
    public interface OnTouchEventListener {
        boolean onTouchEvent(MotionEvent ev);
    }

    private OnTouchEventListener touchListener;

    public SimpleListview(Context context) {
        super(context);
        init();
    }

    public SimpleListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 列表是否到底
     */
    private boolean isAtBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54806, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isBottom = false;
        // The list is at the bottom when the last adapter position is visible and its child ends
        // within the view height; padding is not subtracted. Example: with count 10 and visible
        // positions 5 to 9, child index 4 is measured. The null check makes a missing child give
        // false.
        int lastVisiblePosition = this.getLastVisiblePosition();
        if (lastVisiblePosition == this.getCount() - 1) {
            View v = this.getChildAt(lastVisiblePosition - this.getFirstVisiblePosition());
            if (v != null && this.getHeight() >= v.getBottom()) {
                isBottom = true;
            }
        }
        return isBottom;
    }

    /**
     * 列表是否到顶
     */
    private boolean isAtTop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54805, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isTop = false;
        // Counts as the top only when position 0 is visible and its child's top is exactly 0, so a
        // list with top padding or a partly scrolled first row is not at the top.
        int firstVisiblePosition = this.getFirstVisiblePosition();
        if (firstVisiblePosition == 0) {
            View v = this.getChildAt(0);
            if (v != null && v.getTop() == 0) {
                isTop = true;
            }
        }
        return isTop;
    }

    /**
     * When null, reaching an edge behaves as if the listener had returned false.
     */
    private OnPullUpDownInterceptListener pullUpDownInterceptListener;

    /**
     * View-relative position of the latest ACTION_DOWN; every MOVE measures its range from here,
     * not from the previous move.
     */
    private float downX;
    private float downY;
    /**
     * Set by every move that is not classed as horizontal and cleared on up or cancel. Once a
     * gesture has gone vertical, later moves in that gesture cannot switch to horizontal.
     */
    private boolean edgeReached = false;
    private MyScrollView parentScrollView;

    private MyScrollView getParentScrollView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54808, new Class[0], MyScrollView.class);
        if (result.isSupported) {
            return (MyScrollView) result.result;
        } else {
            View v = (View) getParent();
            while (!(v == null || v instanceof MyScrollView)) {
                if (v.getParent() instanceof View) {
                    v = (View) v.getParent();
                } else {
                    return null;
                }
            }
            return (MyScrollView) v;
        }
    }

    public OnTouchEventListener getOnTouchEventListener() {
        return this.touchListener;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs from each constructor after the superclass constructor, so touchProcess exists
        // before any touch event arrives.
        touchProcess = new SimpleTouchProcess(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 54803, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "ACTION_DOWN");
                // Each gesture starts by passing false to setParentScrollable; UP or CANCEL passes
                // true again.
                touchProcess.setParentScrollable(false);
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "ACTION_MOVE,curY:" + ev.getY() + "\toldY:" + downY);
                float curX = ev.getX();
                float curY = ev.getY();
                float rangeX = Math.abs(curX - downX);
                float rangeY = Math.abs(curY - downY);
                // A move is horizontal when the X range exceeds 1.5 times the Y range. Example: dx
                // 30 and dy 10 give 30 - 15 > 0, horizontal. dx 30 and dy 25 give 30 - 37.5 < 0,
                // so the edge checks run.
                if (rangeX - rangeY * 1.5 > 0 && !edgeReached) {
                    touchProcess.setParentHorScrollable(true);
                    Log.i(TAG, "left and right");
                } else if (isAtTop() && ev.getY() - downY > 0) {
                    Log.i(TAG, "reachtop");
                    edgeReached = true;
                    if (pullUpDownInterceptListener == null) {
                        touchProcess.setParentScrollable(false);
                    } else {
                        if (!pullUpDownInterceptListener.onReachTop()) {
                            touchProcess.setParentScrollable(false);
                        }
                    }
                } else if (isAtBottom() && ev.getY() - downY < 0) {
                    Log.i(TAG, "reachbottom");
                    edgeReached = true;
                    if (pullUpDownInterceptListener == null) {
                        touchProcess.setParentScrollable(false);
                    } else {
                        if (!pullUpDownInterceptListener.onReachBottom()) {
                            touchProcess.setParentScrollable(false);
                        }
                    }
                } else {
                    // Any other vertical move also marks the gesture as vertical and passes false
                    // to setParentScrollable.
                    edgeReached = true;
                    touchProcess.setParentScrollable(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "ACTION_UP");
            // ACTION_UP has no break and falls through, so both UP and CANCEL clear edgeReached
            // and pass true to setParentScrollable.
            case MotionEvent.ACTION_CANCEL:
                Log.i(TAG, "ACTION_CANCEL");
                edgeReached = false;
                touchProcess.setParentScrollable(true);
                break;
            default:
                break;
        }
        // Called after the bookkeeping above, so the listener sees the event once the flags for it
        // are already set.
        if (touchListener != null) {
            touchListener.onTouchEvent(ev);
        }
        // ListView still processes every event, so the list scrolls normally; the handling above
        // only adjusts the flags.
        return super.onTouchEvent(ev);
    }

    public void setFirstGetParent(boolean isFirstGetParent) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirstGetParent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 54804, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing while touchProcess is null, before init has run.
        if (touchProcess != null) {
            touchProcess.setFirstGetParent(isFirstGetParent);
        }
    }

    public void setOnPullUpDownInterceptListener(OnPullUpDownInterceptListener onPullUpDownInterceptListener) {
        this.pullUpDownInterceptListener = onPullUpDownInterceptListener;
    }

    public void setOnTouchEventListener(OnTouchEventListener onTouchEventListener) {
        this.touchListener = onTouchEventListener;
    }

    private void setParentScrollAble(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 54807, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "setParentScrollAble(" + flag + ")");
        if (parentScrollView == null) {
            parentScrollView = getParentScrollView();
        }
        if (parentScrollView == null) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(!flag);
            }
        } else {
            Log.i(TAG, "parent.requestDisallowInterceptTouchEvent(!" + flag + ")");
            parentScrollView.setInterceptByChildListView(!flag);
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 54809, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any Exception thrown while drawing the children is logged and swallowed, so it does not
        // propagate out of the draw pass.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            Log.d(TAG, "super.dispatchDraw()->try catch");
            e.printStackTrace();
        }
    }

    /**
     * Each callback returns true to keep onTouchEvent from calling setParentScrollable(false) for
     * that move at the matching edge.
     */
    public interface OnPullUpDownInterceptListener {
        boolean onReachTop();

        boolean onReachBottom();
    }
}
