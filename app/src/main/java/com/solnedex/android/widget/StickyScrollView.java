/*
 * Coordinates nested scrolling between a collapsible header, a bar below it and an inner
 * RecyclerView. The three children are found by ID after inflation or set directly. onMeasure
 * records the header and bar heights and sizes the list to the viewport minus the bar. While the
 * header is not fully scrolled out, nested pre-scroll moves this view first, up to the header
 * height. A fling that starts at the list's top is taken over here at reduced speed.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.listview.CompatNestedScrollView;
import com.evtanix.android.moneyshot.R;

/**
 * 可以嵌套的粘性视图<br>
 * 包含的子视图：
 * stickyHeaderView:粘性区头部区域<br>
 * stickyBarView:粘性区导航区域<br>
 * recyclerView:滚动列表区域<br>
 */


public class StickyScrollView extends CompatNestedScrollView {

    private static final String TAG = "StickyScrollView";
    private RecyclerView recyclerView;
    private View stickyBarView;
    private View stickyHeaderView;

    /**
     * Last measured heights; they stay 0 until both the header and the bar exist at measure time.
     */
    private int stickyHeaderHeight = 0;
    private int stickyBarHeight = 0;

    //是否启用顶部粘性
    private boolean stickyEnable = true;

    /**
     * Static and true, so every instance logs each measure and nested pre-scroll call.
     */
    private static boolean DEBUG = true;

    public StickyScrollView(Context context) {
        this(context, null);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (DEBUG) {
            Log.d(TAG, "measureChildWithMargins");
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getStickyBarView() {
        return stickyBarView;
    }

    public View getStickyHeaderView() {
        return stickyHeaderView;
    }

    public boolean isStickyEnable() {
        return stickyEnable;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.stickyRecyclerView);
        stickyBarView = findViewById(R.id.stickyBarView);
        stickyHeaderView = findViewById(R.id.stickyHeaderView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (DEBUG) {
            Log.d(TAG, "onMeasure");
        }

        // Both children are measured with the full parent specs and no used space, so neither
        // height is limited by the other.
        if (stickyHeaderView != null && stickyBarView != null) {
            //测量两个子视图
            measureChildWithMargins(stickyHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            measureChildWithMargins(stickyBarView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            stickyHeaderHeight = stickyHeaderView.getMeasuredHeight();
            stickyBarHeight = stickyBarView.getMeasuredHeight();
        }

        //设置recyclerView的高度为可用高度-stickyBar高度
        if (recyclerView != null) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // Set before super.onMeasure so the list is measured at this height. Example: 1920 px
            // available and a 144 px bar give a 1776 px list, which fills the space under the bar
            // once the header is scrolled out.
            int height = MeasureSpec.getSize(heightMeasureSpec)-stickyBarHeight;
            layoutParams.height = height;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 嵌套的RecyclerView快速滚动前的处理
     *
     * @param target    发起快速滚动的子视图
     * @param velocityX 水平速度
     * @param velocityY 垂直速度
     * @return 是否已消费快速滚动
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            int recyclerViewScrollY = recyclerView.computeVerticalScrollOffset();
            if (DEBUG) {
                Log.d(TAG, "onNestedPreFling：" + recyclerViewScrollY + ":" + getScrollY());
            }
            //recyclerView处于顶部时，快速滚动由自己处理
            if (recyclerViewScrollY == 0) {
                // Uses 70% of the velocity, truncated: velocityY 3000 flings this view by 2100.
                fling((int) (velocityY * 0.7));
                return true;
            }
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (DEBUG) {
            Log.d(TAG, "onNestedPreScroll:" + "getScrollY=" + getScrollY());
        }
        // Only the header height counts as the range this view scrolls itself; the bar is outside
        // it.
        int notSubHeader = stickyHeaderHeight;
        //头部未完全滚出时，由自己先消费垂直滚动距离
        if (stickyEnable && getScrollY() < notSubHeader) {
            int currentScrollY = getScrollY();
            int scrollYToBottom = currentScrollY + dy;
            // Clamps so scrolling stops exactly at the header's bottom. Example: header 400,
            // scrollY 350 and dy 100 give 450, so dy becomes 50. A negative dy is not clamped here
            // and is reported as consumed in full.
            if (scrollYToBottom > notSubHeader) {
                dy = notSubHeader - currentScrollY;
            }
            smoothScrollBy(dx, dy);
            // Only vertical consumption is reported; dx is scrolled but consumed[0] is left as it
            // was.
            consumed[1] = dy;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setStickyBarView(View stickyBarView) {
        this.stickyBarView = stickyBarView;
    }

    /**
     * 设置是否启用顶部粘性<br>
     * 默认状态为启用
     */
    public void setStickyEnable(boolean stickyEnable) {
        // When off, nested pre-scroll goes straight to the default handling; onNestedPreFling does
        // not check this flag.
        this.stickyEnable = stickyEnable;
    }

    public void setStickyHeaderView(View stickyHeaderView) {
        this.stickyHeaderView = stickyHeaderView;
    }
}
