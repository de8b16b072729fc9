/*
 * Asks an ILoadMoreListener for more data when scrolling stops with the last position visible, and
 * keeps an optional footer showing the load status. isLoading blocks further requests until the
 * caller reports the result with notifyLoadMoreFinish or notifyLoadMoreFail; the footer is set to
 * status 1 while loading, 2 after success and 3 after failure, and a footer tap in status 3 starts
 * the load again. setLoadMoreFlag turns the scroll trigger on or off.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.LoadMoreFooterView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadMoreListView extends HXListView implements AbsListView.OnScrollListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "HistoryLoadMore";

    /**
     * When false, reaching the bottom no longer requests data; a footer tap after a failure still
     * can.
     */
    private boolean isLoadMoreEnabled = true;

    /**
     * Blocks a second request until notifyLoadMoreFinish or notifyLoadMoreFail clears it.
     */
    private boolean isLoading;

    private LoadMoreFooterView footerView;

    private ILoadMoreListener loadMoreListener;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initListener();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initListener();
    }

    public LoadMoreListView(Context context) {
        super(context);

        initListener();
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list is its own scroll listener; a later setOnScrollListener call replaces it and
        // stops scroll-triggered loading.
        setOnScrollListener(this);
    }

    public void addLoadMoreFooterView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a footer, loads still fire from scrolling but show no status; calling this again
        // adds another footer and footerView keeps only the newest.
        this.footerView = new LoadMoreFooterView(getContext());
        this.footerView.setViewStatus(2);
        this.footerView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 88854, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                } else if (!LoadMoreListView.this.isLoading && LoadMoreListView.this.footerView.getStatus() == 3) {
                    LoadMoreListView.this.isLoading = true;
                    LoadMoreListView.this.footerView.setViewStatus(1);
                    LoadMoreListView.this.loadMoreListener.notifyLoadMore();
                }
            }
        });

        addFooterView(this.footerView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (PatchProxy.proxy(new Object[]{absListView, new Integer(scrollState)}, this, changeQuickRedirect, false, 88850, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (!this.isLoadMoreEnabled) {
            return;
        } else if (this.loadMoreListener != null && !this.isLoading && scrollState == 0 && getLastVisiblePosition() == getCount() - 1) {
            Log.i(TAG, "has scroll to bottom and notify load more");
            this.isLoading = true;
            // footerView is optional, so its status is only set when it was added.
            if (this.footerView != null) {
                this.footerView.setViewStatus(1);
            }
            this.loadMoreListener.notifyLoadMore();
        }
    }

    public void addLoadMoreListener(ILoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void notifyLoadMoreFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must be called after each successful load, or isLoading stays true and no further load
        // fires.
        this.isLoading = false;
        if (this.footerView != null) {
            this.footerView.setViewStatus(2);
        }
    }

    public void notifyLoadMoreFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isLoading = false;
        // Status 3 makes the footer tappable for a retry.
        this.footerView.setViewStatus(3);
    }

    public void setLoadMoreFlag(boolean loadMoreEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(loadMoreEnabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 88853, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isLoadMoreEnabled = loadMoreEnabled;
        if (this.footerView == null) {
            return;
        }
        if (this.isLoadMoreEnabled) {
            // Enabling shows status 0 and disabling status 2; the flag is stored even with no
            // footer yet, and a footer added later starts at status 2 whatever the flag.
            this.footerView.setViewStatus(0);
        } else {
            Log.i(TAG, "The listview can not load more data");
            this.footerView.setViewStatus(2);
        }
    }

    public interface ILoadMoreListener {
        /**
         * 加载更多回调
         */
        void notifyLoadMore();
    }
}
