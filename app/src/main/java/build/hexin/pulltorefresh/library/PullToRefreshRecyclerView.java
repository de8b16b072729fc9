/*
 * Wraps an EmptyRecyclerView in pull-to-refresh behaviour and allows a pull only when the first or
 * last adapter item sits fully inside the list. In AUTO_BOTH or AUTO_PULL_FROM_END mode, with a
 * PullAutoRefreshBaseAdapter and a LinearLayoutManager, a scroll listener starts load-more as soon
 * as the last item is completely visible, unless the adapter reports no more data.
 * judgeIsAutoRefresh caches that adapter in a field, and startLoadMore and the footer reset do
 * nothing until the cache is filled. Under the new loading style, a mode change made outside the
 * RESET state is deferred.
 */
package build.hexin.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import build.hexin.pulltorefresh.ifind.EmptyRecyclerView;
import build.hexin.pulltorefresh.library.adapter.PullAutoRefreshBaseAdapter;

public class PullToRefreshRecyclerView
        extends PullToRefreshBase<RecyclerView> {

    /**
     * Half a second, used as the finish delay, as the minimum interval, and as the extra wait
     * added to a deferred mode change.
     */
    private static final long TIME = 500L;

    // auto refresh -- down to up
    private final int autoScrollDistance = dpToPx(47);

    /**
     * Set only by a successful judgeIsAutoRefresh and never cleared afterwards, so it can still
     * hold an earlier adapter after a later check fails.
     */
    private PullAutoRefreshBaseAdapter adapter = null;
    /**
     * Rounds to the nearest pixel; for example 47 dp at density 3 gives 141 + 0.5, which truncates
     * to 141.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
    private void initScrollListener() {
        getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //无限滑动开关判断，对于有无限滑动功能的才进行操作
                if (!judgeIsAutoRefresh()) return;
                // The position of the last item is itemCount - 1.
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                LinearLayoutManager llManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = llManager.findLastCompletelyVisibleItemPosition();
                boolean noMore = adapter.isNoMoreData();
                boolean isLoading = adapter.isLoading();
                // While a load is running, reaching the last position (for example position 19 of
                // 20) stops the scroll instead of starting another load. This keeps a single load
                // in flight.
                if (isLoading) {
                    //做最后一条完全显示的判断，停止鼠标点中的滑动
                    itemCount = itemCount - 1;
                    if (lastVisibleItem == itemCount) {
                        // 停止滑动
                        getRefreshableView().stopScroll();
                    }
                } else {
                    // Only a completely visible last item counts, so a partly shown last row does
                    // not start a load.
                    if (lastVisibleItem == itemCount - 1 && !noMore) {
                        startLoadMore();
                    }
                }
            }
        });

    }

    private boolean judgeIsAutoRefresh() {
        // Any other mode turns off auto loading, even when the adapter and layout manager match.
        if (getMode() != Mode.AUTO_BOTH && getMode() != Mode.AUTO_PULL_FROM_END)
            return false;
        if (getRefreshableView().getAdapter() instanceof PullAutoRefreshBaseAdapter &&
                getRefreshableView().getLayoutManager() instanceof LinearLayoutManager) {
            // Caching happens here as a side effect, which is why every auto-loading path calls
            // this check first.
            adapter = (PullAutoRefreshBaseAdapter) getRefreshableView().getAdapter();
        } else {
            return false;
        }
        return true;
    }


    public PullToRefreshRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
        initScrollListener();
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        initScrollListener();
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public int getFirstVisiblePosition() {
        // Child 0 is the first attached view, which may be only partly on screen. The method
        // returns -1 when the list has no children.
        View view = mRefreshableView.getChildAt(0);
        if (view != null) {
            return mRefreshableView.getChildAdapterPosition(view);
        }
        return -1;
    }

    public int getLastVisiblePosition() {
        View view = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        if (view != null) {
            return mRefreshableView.getChildAdapterPosition(view);
        }
        return -1;
    }

    public boolean isFirstItemVisible() {
        RecyclerView.Adapter adapter = getRefreshableView().getAdapter();
        // An empty or missing adapter counts as visible, so a pull is still possible on an empty
        // list.
        if (adapter == null || adapter.getItemCount() == 0) {
            Log.d("PullToRefresh", "isFirstItemVisible. Empty View.");
            return true;
        }
        if (getFirstVisiblePosition() == 0) {
            View firstView = mRefreshableView.getChildAt(0);
            // The method is true only when the first child's top is at or below the list's top.
            return firstView.getTop() >= mRefreshableView.getTop();
        }
        return false;
    }

    public boolean isLastItemVisible() {
        RecyclerView.Adapter adapter = getRefreshableView().getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            Log.d("PullToRefresh", "isLastItemVisible. Empty View.");
            return true;
        }
        // ">=" also accepts a position past the last index.
        if (getLastVisiblePosition() >= mRefreshableView.getAdapter().getItemCount() - 1) {
            View lastView = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
            return lastView.getBottom() <= mRefreshableView.getBottom();
        }
        return false;
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        final EmptyRecyclerView recyclerView;
        recyclerView = new EmptyRecyclerView(context, attrs);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    @Override
    protected void resetFootHeadLayoutAndState(boolean refreshCurrentPosition) {
        super.resetFootHeadLayoutAndState(refreshCurrentPosition);
        //重置底部刷新样式
        //无限滑动开关判断，对于有无限滑动功能的才进行操作
        if (!judgeIsAutoRefresh()) return;
        // The auto-loading footer is removed only after the check has found a matching adapter.
        if (adapter != null) {
            adapter.removeFootView();
        }
    }

    @Override
    public void setMode(Mode mode) {
        // A change made during a refresh waits for the finish delay plus 500 ms; with a 500 ms
        // delay that is 1000 ms.
        if (useNewLoadingStyle){
            if (mState != State.RESET){
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> realSetMode(mode), mFinishdelayTime+TIME);
            }else {
                realSetMode(mode);
            }
        }else {
            realSetMode(mode);
        }
    }

    private void realSetMode(Mode mode) {
        super.setMode(mode);
        if (useNewLoadingStyle){
            // The new style turns off overscroll glow, allows scrolling during a refresh, and sets
            // both delays to 500 ms.
            getRefreshableView().setOverScrollMode(OVER_SCROLL_NEVER);
            setScrollingWhileRefreshingEnabled(true);
            setFinishDelaySwitchOn(true);
            setmFinishdelayTime(TIME);
            setMinIntervalTime(TIME);
        }
    }

    /**
     * 需要根据业务需求在合适的位置进行调用
     */
    public void startLoadMore() {
        if (adapter != null) {
            adapter.setLoadingView();
            // State and current mode are set before the listener is called, so the listener sees
            // an end-side refresh. The scroll then moves 47 dp further to show the loading view.
            mState = State.REFRESHING;
            mCurrentMode = Mode.AUTO_PULL_FROM_END;
            callRefreshListener();
            getRefreshableView().smoothScrollBy(0, autoScrollDistance);
        }
    }

}
