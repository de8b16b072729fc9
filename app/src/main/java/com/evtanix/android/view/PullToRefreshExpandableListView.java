/*
 * Hosts a LoadingLayout header above a list that a subclass builds, hides the header with a
 * negative top padding equal to its height, and shows it by scrolling this container upward.
 * onInterceptTouchEvent takes over a downward drag only when the list is at its top. onTouchEvent
 * then turns the drag distance, divided by FRICTION, into a scroll offset through pullBy, which
 * switches the header between its pull and release looks at headerHeight. Lifting the finger past
 * that point calls startRefresh, which holds the header open and notifies the listener until
 * onRefreshComplete or resetHeader closes it. The state field is shared by all these steps, and
 * while it is STATE_REFRESHING every touch passes through to the list.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.ifind.android.R;

/**
 * 可下拉刷新的列表容器：上方是 {@link LoadingLayout} 头部，下方是子类在
 * {@link #createRefreshableView} 中给出的列表。列表滚到顶部后继续下拉，超过头部高度松手即进入刷新，
 * 回调 {@link OnRefreshListener}；数据回来后调用 {@link #onRefreshComplete()} 收起头部。
 * 布局中可用无命名空间的属性 pageType、currentType 指定页面类型。
 */
public abstract class PullToRefreshExpandableListView extends LinearLayout {

    public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;

    /**
     * The finger distance is divided by this value, so a 200 px drag scrolls the header 100 px.
     */
    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    public interface OnRefreshListener {
        /**
         * @param refreshView 触发刷新的方向，目前只有 {@link #MODE_PULL_DOWN_TO_REFRESH}
         */
        void onRefresh(int refreshView);
    }

    /**
     * 页面类型，由子类决定创建哪一种列表。
     */
    protected int pageType;
    protected int currentType;
    /**
     * 列表是否显示滚动条。
     */
    protected boolean scrollBarEnabled = true;

    /**
     * The smallest downward move, in pixels, that counts as a pull rather than a tap.
     */
    private final int touchSlop;
    private LoadingLayout headerLayout;
    private int headerHeight;
    private ListView refreshableView;
    private OnRefreshListener onRefreshListener;
    private boolean pullToRefreshEnabled = true;
    private int state = STATE_RESET;
    private boolean beingDragged;
    /**
     * The pull distance is always measured from initialY, the position at ACTION_DOWN, and not
     * from lastY.
     */
    private float initialY;
    private float lastY;

    public PullToRefreshExpandableListView(Context context) {
        this(context, MODE_PULL_DOWN_TO_REFRESH);
    }

    public PullToRefreshExpandableListView(Context context, int mode) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, null);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            // These are read before init because init calls createRefreshableView, which relies on
            // them; a missing attribute gives 0.
            pageType = attrs.getAttributeIntValue(null, "pageType", 0);
            currentType = attrs.getAttributeIntValue(null, "currentType", 0);
        }
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        headerLayout = new LoadingLayout(context, MODE_PULL_DOWN_TO_REFRESH,
                context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_pull_label),
                context.getString(R.string.pull_to_refresh_refreshing_label));
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The header is measured with no limits to find its natural height before any layout pass,
        // and headerHeight then sets both the hidden offset and the release threshold.
        headerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerLayout.getMeasuredHeight();
        // The negative top padding lifts the header out of view, so scrolling to -headerHeight
        // shows exactly the whole header.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
        refreshableView = createRefreshableView(context, attrs);
        if (refreshableView != null) {
            // A height of 0 with weight 1 lets the list fill whatever space the header leaves.
            addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    /**
     * 创建下方的列表，在构造时调用（此时 pageType、currentType 已读出）。
     */
    public abstract ListView createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 头部显示的上次刷新时间文字。
     */
    public String getLastRequstTime() {
        return "";
    }

    public ListView getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /**
     * 刷新结束，收起头部。
     */
    public void onRefreshComplete() {
        // When no pull or refresh is under way, the header is not reset or scrolled again.
        if (state != STATE_RESET) {
            resetHeader();
        }
    }

    /**
     * 头部回到初始状态并收起。
     */
    public void resetHeader() {
        state = STATE_RESET;
        beingDragged = false;
        headerLayout.reset();
        scrollTo(0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshableView != null) {
            // This is applied at attach time, so a scrollBarEnabled value set after construction
            // but before attaching still takes effect.
            refreshableView.setVerticalScrollBarEnabled(scrollBarEnabled);
        }
    }

    private boolean isReadyForPull() {
        if (refreshableView == null) {
            return false;
        }
        // An empty list, or one with no laid-out children, always counts as being at its top.
        if (refreshableView.getCount() == 0 || refreshableView.getChildCount() == 0) {
            return true;
        }
        View first = refreshableView.getChildAt(0);
        // The list is at its top only when item 0 is showing and its top edge sits at or below the
        // list's top padding.
        return refreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= refreshableView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The move is measured from lastY, so an upward move or one no larger than
                // touchSlop never starts a drag.
                float dy = event.getY() - lastY;
                if (dy > touchSlop && isReadyForPull()) {
                    lastY = event.getY();
                    beingDragged = true;
                }
                break;
            default:
                // ACTION_UP, ACTION_CANCEL and other actions end any drag, so the next gesture
                // starts unclaimed.
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                // Claiming ACTION_DOWN only at the top keeps the later moves of this gesture
                // coming here, for example over an empty list.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || isReadyForPull()) {
                    beingDragged = true;
                    lastY = event.getY();
                    // Math.max keeps the offset at zero or above, so the header never scrolls past
                    // closed; a finger 150 px below initialY gives a 75 px pull.
                    pullBy(Math.round(Math.max(0, lastY - initialY) / FRICTION));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        startRefresh();
                    } else {
                        resetHeader();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullBy(int distance) {
        scrollTo(0, -distance);
        // A distance equal to headerHeight already counts as release. The state checks make the
        // label and arrow change only when the threshold is crossed, so with a 100 px header, 99
        // px means pull and 100 px means release.
        if (distance >= headerHeight && state != STATE_RELEASE_TO_REFRESH) {
            state = STATE_RELEASE_TO_REFRESH;
            headerLayout.setTimeLabel(getLastRequstTime());
            headerLayout.releaseToRefresh();
        } else if (distance < headerHeight && state != STATE_PULL_TO_REFRESH) {
            state = STATE_PULL_TO_REFRESH;
            headerLayout.setTimeLabel(getLastRequstTime());
            headerLayout.pullToRefresh();
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        headerLayout.refreshing();
        // The offset holds the header fully in view while the refresh runs.
        scrollTo(0, -headerHeight);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(MODE_PULL_DOWN_TO_REFRESH);
        }
    }
}
