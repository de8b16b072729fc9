/*
 * Extends HXTableView to expose its RecyclerView for vertical-scroll checks through
 * IVerticalScroller. It can optionally keep mainly horizontal drags from being taken by its
 * parent, and on a configuration change it tells a listener before re-notifying titles and data.
 * Touch handling runs in onInterceptTouchEvent before the parent class makes its own interception
 * choice.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.zenvivo.android.b2c.libandroid.HXTableAdapter;
import com.zenvivo.android.b2c.libandroid.HXTableView;
import com.zenvivo.android.b2c.libandroid.HXVerticalScrollUtil;
import com.zenvivo.android.b2c.libandroid.IVerticalScroller;

/**
 * @ClassName HummerTableView
 */
public class HummerTableView extends HXTableView implements IVerticalScroller {
    private static final String TAG = "HummerTableView";
    /**
     * Recorded on ACTION_DOWN only while horizontal handling is on, and used by later ACTION_MOVE
     * events.
     */
    protected float mLastMotionDownY;
    protected float mLastMotionDownX;
    private ConfigListener mViewChanged;
    /**
     * Defaults to false, so parseTouchEvent has no effect unless setNeedHandleHorizontalMove(true)
     * is called.
     */
    private boolean needHandleHorizontalMove = false;

    public HummerTableView(Context context) {
        super(context);
    }

    public HummerTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HummerTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedHandleHorizontalMove(boolean needHandleHorizontalMove) {
        this.needHandleHorizontalMove = needHandleHorizontalMove;
    }

    public void setViewChanged(ConfigListener viewChanged) {
        mViewChanged = viewChanged;
    }

    /**
     * Delegates to HXVerticalScrollUtil using the inner RecyclerView.
     */
    @Override
    public boolean canScrollVertical(int direction) {
        // 用于监听是否可以滚动
        return HXVerticalScrollUtil.canScrollInDirection(getRecyclerView(), direction);
    }

    @Override
    public View getCanVerticalScrollChildView() {
        return getRecyclerView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        parseTouchEvent(ev);
        // Parsing only affects the parent's interception flag; the return value is still the
        // parent class's decision.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * On ACTION_DOWN the parent is blocked from intercepting, and each ACTION_MOVE compares the
     * total travel since the down event. For example, a down at (100,100) and a move to (130,110)
     * give deltaX 30 and deltaY 10, which keeps the parent blocked. A move to (105,140) instead
     * gives 5 against 40 and releases the parent. Equal deltas count as vertical, and deltas are
     * truncated to int.
     */
    private void parseTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (needHandleHorizontalMove) {
                    mLastMotionDownX = ev.getX();
                    mLastMotionDownY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (needHandleHorizontalMove) {
                    int deltaX = (int) Math.abs(ev.getX() - mLastMotionDownX);
                    int deltaY = (int) Math.abs(ev.getY() - mLastMotionDownY);
                    if (deltaX > deltaY) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The listener runs before notifyTitleAndDataChanged. HXTable's listener clears the rows,
        // so this redraw shows the titles with no rows.
        if (mViewChanged != null) {
            mViewChanged.onConfigurationChanged(newConfig);
        }
        HXLog.parallelLogger().d(TAG, "onConfigurationChanged");
        notifyTitleAndDataChanged();
    }

    /**
     * Exposes the adapter field inherited from HXTableView.
     */
    public HXTableAdapter getAdapter() {
        return mTableAdapter;
    }
}
