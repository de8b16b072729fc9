/*
 * Draws the header of the first visible group over the top of this ExpandableListView and pushes
 * it up when the next group's row arrives. The list registers itself as its own scroll listener,
 * so each scroll runs refreshHeader. That method asks the OnHeaderUpdateListener to fill the
 * header, re-measures it if asked to, and lays it out. A listener set from outside is kept and
 * called afterwards. The header is never added as a child: onMeasure and onLayout size it,
 * dispatchDraw paints it over the rows, and dispatchTouchEvent turns taps on the view chosen by
 * findTouchTargetSelf into clicks.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组标题吸顶的ExpandableListView：顶部画出当前第一个可见分组的标题，下一分组到达时把它顶上去
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * updatePinnedHeader runs once when the listener is set and again on every refreshHeader; the
     * group it gets is -1 when no row maps to a group.
     */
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

    /**
     * Not a child of the list, so it is measured, laid out and drawn by hand; while it is null,
     * all header code is skipped.
     */
    protected View mHeaderView;
    protected int mHeaderWidth;
    /**
     * Besides drawing, this height is the band where touches go to the header and the distance at
     * which the next group starts pushing; at 0, touches are not captured.
     */
    protected int mHeaderHeight;
    protected OnHeaderUpdateListener mHeaderUpdateListener;

    /**
     * The list itself always stays registered with super; this holds the caller's listener so it
     * can be forwarded after the header updates.
     */
    private OnScrollListener mOuterScrollListener;

    /** The view inside the pinned header that took the current touch, or null. */
    private View mTouchTarget;
    private float mTouchDownX;
    private float mTouchDownY;
    /**
     * When set, refreshHeader calls reMeasureHeaderWH after every content update.
     */
    private boolean mIsNeedMeasure;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // Registering here means the header follows scrolling even if no caller ever sets a scroll
        // listener.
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
        // If this list were stored as its own outer listener, onScroll would call itself without
        // end.
        if (l != this) {
            mOuterScrollListener = l;
        }
        super.setOnScrollListener(this);
    }

    /**
     * false: taps on group rows are consumed, so the groups stay as the page expanded them; true:
     * group rows expand and collapse on tap again (ExpandableListView's own handling).
     */
    public void setIsOnGroupClickListener(boolean groupClickable) {
        // A group click listener that returns true consumes the tap; null brings back the default
        // expand and collapse.
        setOnGroupClickListener(groupClickable ? null : (parent, v, groupPosition, id) -> true);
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
        // Maps the first visible flat position to a packed position, then to its group index.
        int firstVisibleGroup = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        listener.updatePinnedHeader(mHeaderView, firstVisibleGroup);
        // requestLayout lets onMeasure size the new header, and postInvalidate draws it.
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // 标题视图可能还没有布局参数（首次回调时分组位置为 -1），按列表的默认参数量
            if (mHeaderView.getLayoutParams() == null) {
                mHeaderView.setLayoutParams(generateDefaultLayoutParams());
            }
            // The header is measured with the list's own specs, so the list's padding is applied
            // to it.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Keeping the current top means an ordinary layout pass does not undo a push offset
            // set by refreshHeader.
            int top = mHeaderView.getTop();
            mHeaderView.layout(0, top, mHeaderWidth, top + mHeaderHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderView.getVisibility() == VISIBLE) {
            // Drawn after the rows so that it covers them.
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
        // This equals firstVisibleGroup + 1 only when the row below is the next group's own row; a
        // child row of the same group gives the same group.
        int nextGroup = getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition + 1));
        if (mHeaderUpdateListener != null) {
            mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstVisibleGroup);
        }
        if (mIsNeedMeasure) {
            reMeasureHeaderWH();
        }
        // Child indexes count from the first visible position, so child 1 is the row at
        // firstVisiblePosition + 1.
        View next = getChildAt(1);
        if (nextGroup == firstVisibleGroup + 1 && next != null && next.getTop() <= mHeaderHeight) {
            // With a header 60 high and the next group's row at top 45, pushed is 15 and the
            // header spans -15 to 45, its bottom touching that row.
            int pushed = mHeaderHeight - next.getTop();
            mHeaderView.layout(0, -pushed, mHeaderWidth, mHeaderHeight - pushed);
        } else {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
        }
        // Group -1 hides the header.
        upadteHeader(firstVisibleGroup);
        invalidate();
    }

    /**
     * true: the pinned header is measured again each time its content is refreshed (headers whose
     * text changes size from group to group)
     */
    public void setmIsNeedMeaSure(boolean isNeedMeasure) {
        mIsNeedMeasure = isNeedMeasure;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    /**
     * 吸顶标题的高度；0 时标题不占位（下次测量按标题视图重新量出）
     */
    public void setHeaderHeight(int headerHeight) {
        mHeaderHeight = headerHeight;
    }

    /**
     * 标题内容换了之后按列表当前宽度重新量出吸顶标题的宽高，并在原位置重新摆放
     */
    public void reMeasureHeaderWH() {
        if (mHeaderView == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the list has a width, the header is measured unbounded so it takes its own width.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        // The current top is kept so that a header pushed up stays pushed.
        int top = mHeaderView.getTop();
        mHeaderView.layout(0, top, mHeaderWidth, top + mHeaderHeight);
    }

    /**
     * 吸顶标题里接收点击的视图；null 表示标题不接点击，触摸交给下面的列表行
     */
    public View findTouchTargetSelf(View touchTarget) {
        // Returning null means the header takes no touches; overriding this gives it a target.
        return null;
    }

    /**
     * 吸顶标题是画出来的，不在列表的子视图里：落在标题点击视图上的按下-抬起，转成该视图的点击
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchTarget = null;
            // The band starts at the header's current top, so a header pushed up catches a shorter
            // band.
            if (mHeaderView != null && mHeaderView.getVisibility() == VISIBLE && mHeaderHeight > 0
                    && ev.getY() >= mHeaderView.getTop() && ev.getY() < mHeaderView.getTop() + mHeaderHeight) {
                View target = findTouchTargetSelf(mHeaderView);
                if (target != null && target.getVisibility() == VISIBLE && isInHeaderView(target, ev.getX(), ev.getY())) {
                    mTouchTarget = target;
                    mTouchDownX = ev.getX();
                    mTouchDownY = ev.getY();
                    target.setPressed(true);
                    // Consuming the down stops the list from starting a scroll or pressing the row
                    // underneath.
                    return true;
                }
            }
        } else if (mTouchTarget != null) {
            View target = mTouchTarget;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Movement counts in either axis from the down point; with a slop of 8, a 10 px
            // sideways drag cancels the click.
            boolean moved = Math.abs(ev.getX() - mTouchDownX) > slop || Math.abs(ev.getY() - mTouchDownY) > slop;
            if (action == MotionEvent.ACTION_UP) {
                target.setPressed(false);
                mTouchTarget = null;
                if (!moved) {
                    // A click fires only when the finger lifts within the slop.
                    target.performClick();
                }
            } else if (action == MotionEvent.ACTION_CANCEL || (action == MotionEvent.ACTION_MOVE && moved)) {
                target.setPressed(false);
                mTouchTarget = null;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断列表坐标 (x, y) 是否落在标题里的 target 上（target 的位置按其在标题里的偏移累加）
     */
    private boolean isInHeaderView(View target, float x, float y) {
        int left = 0;
        int top = 0;
        View view = target;
        // Adds up each view's offset inside its parent until the walk reaches the header; if it
        // leaves the view tree first, the target is not inside the header.
        while (view != null && view != mHeaderView) {
            left += view.getLeft();
            top += view.getTop();
            if (!(view.getParent() instanceof View)) {
                return false;
            }
            view = (View) view.getParent();
        }
        if (view == null) {
            return false;
        }
        left += mHeaderView.getLeft();
        top += mHeaderView.getTop();
        // With the header's own position added, the bounds are in list coordinates, the same ones
        // the touch uses.
        return x >= left && x < left + target.getWidth() && y >= top && y < top + target.getHeight();
    }

    /**
     * 顶部没有分组时（如列表为空）隐藏吸顶标题
     */
    protected void upadteHeader(int firstVisibleGroup) {
        if (mHeaderView != null) {
            // INVISIBLE, not GONE: drawing and touch capture both check for VISIBLE, so they skip
            // the header.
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
        // With no rows but an adapter set, the header is hidden; with no adapter, it is left as
        // is.
        if (totalItemCount > 0) {
            refreshHeader();
        } else if (getExpandableListAdapter() != null) {
            upadteHeader(-1);
            invalidate();
        }
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
