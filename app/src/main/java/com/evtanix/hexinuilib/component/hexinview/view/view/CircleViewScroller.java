/*
 * A pager built on ViewScroller that shows one page per item of an IHexinViewDataListener.
 * onRefresh rebuilds every page. Normally it asks the listener for each view at once. With lazy
 * loading on, it adds empty LinearLayout holders, keeps them in pageGroups by index, and fills a
 * holder only when its page is selected. It then installs a change listener that forwards position
 * changes to ViewChangedHelper and fills the selected page. Both touch interception and dispatch
 * record the down point. Once a drag is clearly horizontal, they ask the ancestors not to
 * intercept until the gesture ends.
 */
package com.evtanix.hexinuilib.component.hexinview.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinViewDataListener;
import com.evtanix.hexinuilib.component.viewscroller.OnViewChangedListener;
import com.evtanix.hexinuilib.component.viewscroller.ViewChangedHelper;
import com.evtanix.hexinuilib.component.viewscroller.ViewScroller;

import java.util.HashMap;

public class CircleViewScroller extends ViewScroller implements IHexinView {

    /**
     * Supplies page count and page views. onRefresh does nothing while this is null.
     */
    private IHexinViewDataListener dataListener;

    @Override
    public void setDataListener(IHexinViewDataListener dataListener) {
        this.dataListener = dataListener;
    }


    public CircleViewScroller(Context context) {
        super(context);
    }

    public CircleViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRefresh() {
        if (dataListener == null) {
            return;
        }
        setmFirstLayout(true);
        // page层render
        removeAllViews();
        // The flag is read here, so setNeedLazyLoad takes effect at the next onRefresh.
        if (needLazyLoad) {
            //懒加载，每页先放一个空容器，切换到该页时再填充
            pageGroups = new HashMap<Integer, View>();
            int countPage = dataListener.getCount();
            for (int index = 0; index < countPage; index++) {
                LinearLayout layout = new LinearLayout(getContext());
                pageGroups.put(index, layout);
                // Holders fill the width and wrap their height until content arrives.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(layout, params);
            }
        } else {
            //非懒加载
            int countPage = dataListener.getCount();
            for (int index = 0; index < countPage; index++) {
                // Eager mode creates every page now, passing a null convert view and a null
                // parent.
                View v = dataListener.getView(index, null, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(v, params);
            }
        }
        //先填充首页
        fillLazyPage(0);
        initWorkspace(0);
        initViewIndexMap();
        // Replaced on every refresh, so only the listener from the latest refresh is active.
        setViewChangeListener(new OnViewChangedListener() {
            @Override
            public void onScrollChanged(boolean left, int mOldScrollX, int mScrollX) {
            }

            @Override
            public void onPositionChanged(int pos) {
                // Here `this` is the anonymous listener, not the scroller.
                ViewChangedHelper.dispatch(this, pos);
            }

            @Override
            public boolean isLocked() {
                // The pager never reports itself as locked.
                return false;
            }

            @Override
            public void onLockChanged(boolean isLocked) {
            }

            @Override
            public void onPageSelected(int pos) {
                //绘制当前page
                fillLazyPage(pos);
            }
        });
    }

    /**
     * Page index to empty-or-filled holder. It stays null until a refresh runs in lazy mode.
     */
    private HashMap<Integer, View> pageGroups = null;
    // 是否需要懒加载
    private boolean needLazyLoad = false;

    public void setNeedLazyLoad(boolean needLazyLoad) {
        this.needLazyLoad = needLazyLoad;
    }

    /**
     * Fills a holder only while it has no children, so revisiting a page does not call getView
     * again. A child still attached elsewhere is detached first by clearing its old parent,
     * because a view can have only one parent.
     */
    private void fillLazyPage(final int position) {
        if (needLazyLoad) {
            ViewGroup vg = (ViewGroup) pageGroups.get(position);
            if (vg != null) {
                // Content fills the holder in both directions, unlike the holder itself, which
                // wraps its height.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //page初始化了，但为空，则进行绘制
                if (vg.getChildCount() == 0) {
                    View child = dataListener.getView(position, null, null);
                    if (child != null) {
                        ViewParent parent = child.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                        vg.addView(child, params);
                    }
                }
            }
        }
    }

    /**
     * 记录按下位置；横向滑动时禁止父容器拦截事件，抬起或取消时恢复
     */
    private int lastTouchX;
    /**
     * Down position, used to measure the drag distance on each move.
     */
    private int lastTouchY;
    /**
     * False while this view has asked its ancestors not to intercept. It prevents repeating the
     * request on every move and marks that it must be released.
     */
    private boolean interceptEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The base result is computed first and returned in every case except a clear horizontal
        // drag.
        boolean result = super.onInterceptTouchEvent(event);
        int moveX = (int) event.getX();
        int moveY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = moveX;
                lastTouchY = moveY;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as horizontal when dx exceeds 20 px and also exceeds dy. Down at
                // (100,100) and move to (130,110): dx 30 > 20 and 30 > 10, so it is intercepted.
                // Move to (115,160): dx 15 is below the threshold, so the base result stands.
                if (Math.abs(moveX - lastTouchX) > 20) {
                    //左右滑动
                    if (Math.abs(moveX - lastTouchX) > Math.abs(moveY - lastTouchY)) {
                        //拦截touch
                        if (interceptEnabled) {
                            interceptEnabled = false;
                            // requestDisallowInterceptTouchEvent passes up the parent chain, so
                            // enclosing scrollers stop stealing the gesture.
                            requestDisallowInterceptTouchEvent(true);
                        }
                        // Returning true takes the rest of the gesture away from child views.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting or cancelling hands interception back to the ancestors. The fall-through
            // into default only breaks.
            case MotionEvent.ACTION_CANCEL:
                if (!interceptEnabled) {
                    interceptEnabled = true;
                    requestDisallowInterceptTouchEvent(false);
                }
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super runs first. The same bookkeeping repeats here because dispatch sees every event
        // reaching this view, while onInterceptTouchEvent is skipped for some of them.
        boolean result = super.dispatchTouchEvent(event);
        int moveX = (int) event.getX();
        int moveY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = moveX;
                lastTouchY = moveY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Same threshold as in interception, but this path only makes the disallow request
                // and never changes the returned result.
                if (Math.abs(moveX - lastTouchX) > 20) {
                    //左右滑动
                    if (Math.abs(moveX - lastTouchX) > Math.abs(moveY - lastTouchY)) {
                        //拦截touch
                        if (interceptEnabled) {
                            interceptEnabled = false;
                            requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!interceptEnabled) {
                    interceptEnabled = true;
                    requestDisallowInterceptTouchEvent(false);
                }
            default:
                break;
        }
        return result;
    }
}
