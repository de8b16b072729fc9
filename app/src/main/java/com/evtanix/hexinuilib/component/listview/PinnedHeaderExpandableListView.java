package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组标题吸顶的ExpandableListView：顶部画出当前第一个可见分组的标题，下一分组到达时把它顶上去
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {

        /**
         * 吸顶标题视图，只在设置监听时取一次
         */
        View getPinnedHeader();

        /**
         * 按当前第一个可见分组刷新吸顶标题内容
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    protected View mHeaderView;
    protected int mHeaderWidth;
    protected int mHeaderHeight;
    protected OnHeaderUpdateListener mHeaderUpdateListener;

    private OnScrollListener mOuterScrollListener;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        if (l != this) {
            mOuterScrollListener = l;
        }
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        if (listener == null) {
            mHeaderView = null;
            mHeaderWidth = 0;
            mHeaderHeight = 0;
            return;
        }
        mHeaderView = listener.getPinnedHeader();
        int firstVisibleGroup = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        listener.updatePinnedHeader(mHeaderView, firstVisibleGroup);
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            int top = mHeaderView.getTop();
            mHeaderView.layout(0, top, mHeaderWidth, top + mHeaderHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderView.getVisibility() == VISIBLE) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    /**
     * 按第一个可见分组刷新标题并摆放：下一分组的首行进入标题区域时，标题随之上移
     */
    public void refreshHeader() {
        if (mHeaderView == null) {
            return;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        int firstVisibleGroup = getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition));
        int nextGroup = getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition + 1));
        if (mHeaderUpdateListener != null) {
            mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstVisibleGroup);
        }
        View next = getChildAt(1);
        if (nextGroup == firstVisibleGroup + 1 && next != null && next.getTop() <= mHeaderHeight) {
            int pushed = mHeaderHeight - next.getTop();
            mHeaderView.layout(0, -pushed, mHeaderWidth, mHeaderHeight - pushed);
        } else {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
        }
        upadteHeader(firstVisibleGroup);
        invalidate();
    }

    /**
     * 顶部没有分组时（如列表为空）隐藏吸顶标题
     */
    protected void upadteHeader(int firstVisibleGroup) {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(firstVisibleGroup >= 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
