/*
 * Puts a ScrollView inside the pull-to-refresh base for vertical pulls. The scroll view comes from
 * OnCreateRefreshableViewListener if one is set when the base asks for it. Otherwise it is a
 * FloatMultiScrollView whose floating headers are recomputed as the refresh header is dragged. The
 * two ready checks tell the base when the content sits at its top or bottom edge, so a pull can
 * begin.
 */
package com.evtanix.common.component.floatview.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import build.hexin.pulltorefresh.library.ILoadingLayout;
import build.hexin.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshHXScrollView extends PullToRefreshBase<ScrollView> {
    private ScrollView scrollView;
    private OnCreateRefreshableViewListener refreshableViewListener;

    public PullToRefreshHXScrollView(Context context) {
        super(context);
    }

    public PullToRefreshHXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshHXScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshHXScrollView(Context context, Mode mode,
                                     AnimationStyle style) {
        super(context, mode, style);
    }

    @Override public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override public ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        if(refreshableViewListener != null) {
            scrollView = refreshableViewListener.createScrollView();
        }
        // Also reached when a listener returns null, so a scroll view always exists after this
        // call.
        if(scrollView == null) {
            scrollView = new FloatMultiScrollView(context,attrs);
            // Only the default scroll view gets this hook. The header pull distance becomes the
            // offset, so pinned headers move down with the pulled content.
            setOnLoadingScrollListener( new OnLoadingScrollListener() {
                @Override public void onHeaderScroll(int scrollValue) {
                    if (scrollView instanceof FloatMultiScrollView) {
                        ((FloatMultiScrollView)scrollView).computeFloatIfNecessary(scrollValue);
                    }
                }
                @Override public void onFooterScroll(int scrollValue) {}
            });
        }
        return scrollView;
    }

    @Override public boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View scrollViewChild = scrollView.getChildAt(0);
        if (scrollViewChild != null) {
            // The child's height minus this view's height is taken as the largest scroll. Example:
            // a child of 2000 and a view of 800 make the view ready once scrollY reaches 1200.
            return scrollView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }

    @Override public boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    /**
     * isStart and isEnd choose which loading layouts receive the three labels.
     */
    public void setLoadingPullLabel(boolean isStart, boolean isEnd, String pulldown,
                                    String isRefreshing, String release) {
        ILoadingLayout loadingLayout = getLoadingLayoutProxy(isStart, isEnd);
        loadingLayout.setPullLabel(pulldown);
        loadingLayout.setRefreshingLabel(isRefreshing);
        loadingLayout.setReleaseLabel(release);
    }

    public void setOnCreateRefreshableViewListener(OnCreateRefreshableViewListener refreshableViewListener) {
        this.refreshableViewListener = refreshableViewListener;
    }

    public interface OnCreateRefreshableViewListener {
       ScrollView createScrollView();
    }
}
