package com.evtanix.ifind.weituo.conditionorder.utils.recycleview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the condition-order lists with a pull-to-refresh header (RefreshHeader) above
 * the rows and a load-more footer (LoadingMoreFooter) below them. The page's adapter is wrapped so
 * that the header is row 0 and the footer the last row. An empty view is shown instead of the
 * list when the adapter holds no rows, and an error view after a failed refresh.
 */
public class RefreshRecyclerView extends RecyclerView {

    /** Called when the user pulls to refresh (byManual) or autoRefresh runs, and at the list end. */
    public interface LoadingListener {
        void onRefresh(boolean byManual);

        void onLoadMore();
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    /** The header follows the finger at a third of its movement. */
    private static final float DRAG_RATE = 3f;

    private RefreshHeader refreshHeader;
    private LoadingMoreFooter loadingMoreFooter;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private View emptyView;
    private View errorView;

    private boolean loadingMoreEnabled = true;
    private boolean isNoMore;
    private boolean isLoadingMore;
    private boolean isError;
    private float lastY = -1;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
            updateStateViews();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
            updateStateViews();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
            updateStateViews();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        loadingMoreFooter = new LoadingMoreFooter(context);
        loadingMoreFooter.setViewStatus(LoadingMoreFooter.STATUS_LOADING_HIDE);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMoreFooter.setViewStatus(LoadingMoreFooter.STATUS_LOADING_HIDE);
        }
    }

    /** true: the last page came; the footer says so and no further load-more is asked. */
    public void setIsNoMore(boolean noMore) {
        this.isLoadingMore = false;
        this.isNoMore = noMore;
        loadingMoreFooter.setViewStatus(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATUS_LOADING_HIDE);
    }

    /** The view shown instead of the list while the adapter holds no rows. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateStateViews();
    }

    /** The view shown instead of the list after a failed refresh, until the next refresh. */
    public void setErrorView(View errorView) {
        this.errorView = errorView;
        updateStateViews();
    }

    /** Shows the header refreshing and asks the listener to refresh, as a pull would. */
    public void autoRefresh() {
        isError = false;
        if (refreshHeader.getState() == RefreshHeader.STATE_REFRESHING) {
            updateStateViews();
            return;
        }
        refreshHeader.setVisibleHeight(refreshHeader.mRefreshMinHeight);
        refreshHeader.setViewStatus(RefreshHeader.STATE_REFRESHING);
        // The list (with its refreshing header) replaces the error or empty view while it loads.
        updateStateViews();
        scrollToPosition(0);
        if (loadingListener != null) {
            loadingListener.onRefresh(false);
        }
    }

    public void refreshComplete() {
        isError = false;
        refreshHeader.refreshComplete();
        setIsNoMore(false);
        updateStateViews();
    }

    public void refreshFailed() {
        isError = true;
        refreshHeader.refreshFailed();
        setIsNoMore(false);
        updateStateViews();
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
        if (!isNoMore) {
            loadingMoreFooter.setViewStatus(LoadingMoreFooter.STATUS_LOADING_HIDE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
        updateStateViews();
    }

    private int getRowCount() {
        return wrapAdapter == null ? 0 : wrapAdapter.adapter.getItemCount();
    }

    /**
     * Error view after a failed refresh; else the empty view when there are no rows and no
     * refresh is showing; else the list. Views not set are left alone.
     */
    private void updateStateViews() {
        boolean showError = isError && errorView != null;
        boolean showEmpty = !showError && emptyView != null && getRowCount() == 0
                && refreshHeader.getState() != RefreshHeader.STATE_REFRESHING;
        if (errorView != null) {
            errorView.setVisibility(showError ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        }
        setVisibility(showError || showEmpty ? View.GONE : View.VISIBLE);
    }

    private boolean isHeaderShown() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (isHeaderShown() && loadingListener != null) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (isHeaderShown() && loadingListener != null && refreshHeader.releaseAction()) {
                    loadingListener.onRefresh(true);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || isNoMore
                || isLoadingMore || refreshHeader.getState() >= RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Only a list longer than the screen asks for more, once its last row is in view.
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            isLoadingMore = true;
            loadingMoreFooter.setViewStatus(LoadingMoreFooter.STATUS_LOADING);
            loadingListener.onLoadMore();
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // The header and footer are single views: their holder is never handed to another row.
            setIsRecyclable(false);
        }
    }

    /** The page's adapter with the refresh header as row 0 and the load-more footer last. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                detach(refreshHeader);
                return new FixedViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                detach(loadingMoreFooter);
                return new FixedViewHolder(loadingMoreFooter);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }

        private void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
