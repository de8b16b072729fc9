/*
 * Base class for a horizontally scrolling tab strip. Subclasses fill tabContainer and tabViews and
 * style the selection in setTabBarBackground. While the strip is wider than itself, touch handling
 * stops the parent from intercepting, and gives that back once a drag is more vertical than
 * horizontal. Clicking an unselected tab scrolls it into view, reports the old and new index to
 * the presenter, stores the new index and restyles. tabContainer is looked up in onFinishInflate,
 * so the touch code and setTabBar need inflation done first, and onClick needs tabViews set.
 */
package com.evtanix.ifind.market.first.page.gangmeigu;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.warrant.morepage.interfaces.GangMeiGuContract;
import com.evtanix.ifind.tool.util.DpToPXUtil;

public abstract class AbstractBaseGangMeiGuTabBar extends HorizontalScrollView implements View.OnClickListener, ITabBar<String> {
    protected LinearLayout tabContainer;
    /**
     * Filled by a subclass's setTabBar; the array index of a tab view is the index given to the
     * presenter.
     */
    protected View[] tabViews;
    protected int currentIndex = 0;
    protected GangMeiGuContract.GangMeiGuPresenter presenter;
    /**
     * Touch-down position, kept so each later move can be measured against it.
     */
    protected int downX;
    protected int downY;

    public AbstractBaseGangMeiGuTabBar(Context context) {
        super(context);
    }

    public AbstractBaseGangMeiGuTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractBaseGangMeiGuTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tabContainer = (LinearLayout) findViewById(R.id.tab_bar_content);
    }

    @Override
    public void setTabBar(String[] value) {
        setTabBar(value, R.layout.gangmeigu_tab_textview);
    }

    private void recordTouchDown(int x, int y) {
        // Scrolling is only possible when the inner row is wider than this view, so only then is
        // the gesture claimed from the parent.
        boolean hasScroll = tabContainer.getWidth() > getWidth();
        if (hasScroll) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        downX = x;
        downY = y;
    }

    private void handleTouchMove(int x, int y) {
        int deltaX = x - downX;
        int deltaY = y - downY;
        // Example: a move of 5 px across and 20 px down is mostly vertical, so the parent may take
        // the gesture again (for a vertical list, say).
        if (Math.abs(deltaX) < Math.abs(deltaY)) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(x, y);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            // Clicks on the already selected tab are ignored, and so is every click while no
            // presenter is set; the index then stays unchanged.
            if (v == tabViews[i] && currentIndex != i && presenter != null) {
                scrollToShowTab(v);
                // The presenter gets the previous index before currentIndex is overwritten, so
                // this order matters.
                presenter.onTabChange(currentIndex, i);
                currentIndex = i;
                setTabBarBackground();
            }
        }
    }

    @Override
    public void setPresenter(GangMeiGuContract.GangMeiGuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void scrollToShowTab(int index) {
        // Out-of-range indexes return silently, but a negative index is not checked here.
        if (tabViews == null || index >= tabViews.length) {
            return;
        }
        // Posting runs the scroll later on the view's message queue, not inside the caller.
        post(() -> scrollAndFocusTab(index));
    }

    /**
     * 滚动到适合位置，并获取焦点
     *
     * @param index tab 索引
     */
    private void scrollAndFocusTab(int index) {
        scrollToShowTab(tabViews[index]);

        tabViews[index].requestFocus();
    }

    /**
     * 判断view是否正常显示， 如果没有则主动滑动位置，显示正常
     *
     * @param v 设个view
     */
    public void scrollToShowTab(View v) {
        Rect scrollBounds = new Rect();
        v.getGlobalVisibleRect(scrollBounds);
        // A tab clipped at the left, or one whose visible right edge reaches the screen width, is
        // scrolled so its x offset within the row becomes the scroll position. That puts it at the
        // left edge.
        if (scrollBounds.left <= getPaddingLeft()) {
            smoothScrollTo((int) v.getX(), 0);
        } else if (scrollBounds.right >= DpToPXUtil.getScreenWidth(getContext())) {
            smoothScrollTo((int) v.getX(), 0);
        }
    }

    @Override
    public int getCurrentSelectIndex() {
        return currentIndex;
    }

    @Override
    public void setCurrentSelectIndex(int index) {
        this.currentIndex = index;
    }

    @Override
    public void hideTabBar() {
        // Only goes from VISIBLE to GONE, so a view that is INVISIBLE stays that way.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void initTheme() {
        setTabBarBackground();
    }
}
