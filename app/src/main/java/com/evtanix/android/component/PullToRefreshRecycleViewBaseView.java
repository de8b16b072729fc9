/*
 * Shows a paged list fetched over HTTP in a pull-to-refresh RecyclerView, switching between a
 * loading view, the list, a reload panel and a no-data view. onForeground, both pull gestures and
 * the reload panel callback set pageIndex and call request(). request() formats the page into the
 * subclass URL and posts it with this view as the callback. NotifyHttpFinish then passes the body
 * to the subclass's parseJson, sets the pull mode from whether the last page was reached, and
 * advances pageIndex. onFinishInflate dereferences pullToRefreshRecyclerView, which this class
 * never assigns, so it must be set before that call.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.widget.custom.CommonDivider;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;

import org.apache.http.HttpEntity;

public abstract class PullToRefreshRecycleViewBaseView extends LinearLayout
        implements Component, PullToRefreshBase.OnRefreshListener2<RecyclerView>,
        IHttpNofity, PageReload.ILoadCallBack, OnThemeChangeListener {

    public PullToRefreshRecyclerView pullToRefreshRecyclerView;

    public RecyclerView recyclerView;

    protected PageReload reloadView;

    protected View loadingView;

    protected View noDataView;

    public AutoRefreshImpAdapter adapter;

    /**
     * One-based page number substituted into the request URL. It is reset to 1 on a first or
     * forced foreground load, on pull-down and on reload, and incremented only after a successful
     * parse.
     */
    protected int pageIndex = 1;

    /**
     * Stays true until the first onForeground has issued a request.
     */
    public boolean isFirst = true;

    // 是否还能加载更多数据
    protected boolean canLoadMore = true;

    // 是否请求完数据
    protected boolean noMoreFlag = false;

    // 是否在请求
    protected boolean requesting;

    protected boolean requestFlag = false;

    // 表示下拉刷新的是否可以上拉加载
    private PullToRefreshBase.Mode pullMode = PullToRefreshBase.Mode.BOTH;

    protected List<String> dataList;

    // 数据提醒样式
    protected int reminderType;

    // 滚动距离
    public int scrollY = 0;
    // 滚动位置
    public int scrollPos = 0;

    /**
     * Kept as a field so notifyThemeChanged can recolor the same decoration instead of adding
     * another.
     */
    private CommonDivider divider = null;

    private View noMoreView;

    public boolean requestWhenOnForeground = false; //设置resume是是否无论adapter有无数据都需要重新请求

    public PullToRefreshRecycleViewBaseView(Context context) {
        super(context);
    }

    public PullToRefreshRecycleViewBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the attribute: index 0 of DataReminder, default 0. The other
        // constructors leave reminderType at 0.
        TypedArray array = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable.DataReminder);
        reminderType = array.getInt(0, 0);
        array.recycle();
    }

    public PullToRefreshRecycleViewBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public abstract void refreshListView();

    private void removeFooter() {
        if (adapter != null) {
            adapter.removeFootView();
        }
    }

    private void setLoadingVisible(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void markNoMoreData() {
        if (adapter != null) {
            adapter.setNoMoreData(true);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        noDataView = findViewById(com.evtanix.ifind.android.R.id.id_nodata);

        // 拦截无数据视图上的触摸事件
        noDataView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The list starts with pulling allowed in both directions; NotifyHttpFinish narrows this
        // to pull-down only once the last page arrives.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.AUTO_BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(this);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list stays hidden until a successful response makes it visible.
        recyclerView.setVisibility(View.GONE);

        divider = new CommonDivider(getContext().getResources()
                .getDimensionPixelSize(com.evtanix.ifind.android.R.dimen.line_height_1px),
                SkinManager.getInstance().getColor(R.color.common_main_line_color));

        recyclerView.addItemDecoration(divider);

        // Attaches whatever adapter is assigned at this moment; assigning adapter later does not
        // attach it here.
        recyclerView.setAdapter(adapter);

        noMoreView = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.istrategy_no_more_data, null);
        noMoreView.setBackgroundColor(Color.TRANSPARENT);
        reloadView = (PageReload) findViewById(R.id.reload);
        // Taps on the reload panel come back through loadCallback.
        reloadView.setILoadCallBackListener(PullToRefreshRecycleViewBaseView.this);

        MiddlewareProxy.initPullToRefresh(pullToRefreshRecyclerView);
        // Paired with the removal in onRemove.
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onForeground() {
        // After the first load this only redraws existing data. It reloads from page 1 only when
        // requestWhenOnForeground is set and the adapter exists with zero real items. Example:
        // flag true and 0 items makes the condition false, so execution falls through to a fresh
        // request. Flag true and 5 items just refreshes. A null adapter returns without requesting
        // anything.
        if (!isFirst && (!requestWhenOnForeground || adapter == null || adapter.getRealItemCount() != 0)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                refreshListView();
            }
            return;
        }
        pageIndex = 1;
        noMoreFlag = false;
        setLoadingVisible(true);
        request();
        isFirst = false;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    /**
     * 请求url地址
     */
    public abstract String getRequestUrl();

    /**
     * 请求参数
     */
    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    public void request() {
        requestFlag = false;

        noDataView.setVisibility(View.GONE);

        // The URL pattern must contain a format specifier for the page; with pageIndex 3, a
        // pattern ending in "%d" yields a URL ending in "3".
        String url = String.format(getRequestUrl(), this.pageIndex);

        // Offline, the reload panel replaces the list. The refresh header is closed one second
        // later rather than at once.
        if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
            requesting = true;
            reloadView.setVisibility(View.GONE);

            EQHttpReqContent content = new EQHttpReqContent("no_define_url", url);
            // This view is the IHttpNofity callback, so the result arrives in NotifyHttpFinish.
            EQHttpManager.sendPost(content, null, 10000, MiddlewareProxy.getLoginCookie(), this);
        } else {
            setLoadingVisible(false);
            reloadView.setVisibility(View.VISIBLE);
            pullToRefreshRecyclerView.setVisibility(View.GONE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshRecyclerView.onRefreshComplete();
                }
            }, 1000);
        }
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        // Cleared before branching so every outcome below leaves the loading view hidden.
        requesting = false;
        setLoadingVisible(false);
        MiddlewareProxy.updateRefreshTime(pullToRefreshRecyclerView);

        if (200 != nStatusCode) {
            // On failure, the reload panel replaces the list only for a first page with an empty
            // adapter. A null adapter or existing data keeps the list, and a toast is shown only
            // if the network is up.
            if (pageIndex == 1 && adapter != null && adapter.getRealItemCount() < 1) {
                pullToRefreshRecyclerView.setVisibility(View.GONE);
                reloadView.setVisibility(View.VISIBLE);
                pullToRefreshRecyclerView.onRefreshComplete();
            } else {
                if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
                    MiddlewareProxy.showToast(getContext().getResources().getString(R.string.http_request_error),
                            Toast.LENGTH_SHORT);
                }
                pullToRefreshRecyclerView.onRefreshComplete();
            }
        } else {

            // A 200 status with a null or empty body is reported as a data error and leaves
            // pageIndex unchanged.
            if (ret != null && !ret.toString().equals("")) {
                ResultBean result = parseJson(ret.toString());
                pullToRefreshRecyclerView.onRefreshComplete();
                // A null result is treated the same as a failed one: the list is hidden and the
                // no-data view shown.
                if (result == null || result.failed) {
                    pullToRefreshRecyclerView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    return;
                }
                pullToRefreshRecyclerView.setVisibility(View.VISIBLE);

                // On the last page only pull-down remains and the adapter shows its no-more-data
                // state. Otherwise both directions are restored and any footer is removed.
                if (result.isLastPage) {
                    canLoadMore = false;
                    pullMode = PullToRefreshBase.Mode.PULL_FROM_START;
                    pullToRefreshRecyclerView.setMode(pullMode);
                    markNoMoreData();

                } else {
                    canLoadMore = true;
                    noMoreFlag = false;
                    removeFooter();
                    pullMode = PullToRefreshBase.Mode.BOTH;
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.AUTO_BOTH);
                }
                recyclerView.setVisibility(View.VISIBLE);
                // Subclass hook that runs after the list is made visible and before the adapter is
                // told to redraw.
                doOther();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Incremented only here, so an error or empty response makes the next pull-up
                // request the same page again.
                pageIndex++;
            } else {
                MiddlewareProxy.showToast(getContext().getResources()
                        .getString(com.evtanix.ifind.android.R.string.http_data_error), Toast.LENGTH_SHORT);
                pullToRefreshRecyclerView.onRefreshComplete();
            }
        }
    }

    /**
     * Subclass parses the body, updates its own data and reports the outcome.
     */
    public abstract ResultBean parseJson(String result);

    /**
     * Inner (non-static) class, so a ResultBean can only be created with an enclosing view
     * instance.
     */
    public class ResultBean {
        public boolean failed;
        public boolean isLastPage;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public Object onParse(int nIndex, String value) {
        return null;
    }

    @Override
    public void onHeaderReturn() {
    }

    public void doOther() {
    }

    public void setRequestWhenOnForeground(boolean requestWhenOnForeground) {
        this.requestWhenOnForeground = requestWhenOnForeground;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-down restarts from page 1. Pull-up keeps pageIndex, which already points at the
        // next page after the last success.
        pageIndex = 1;
        noMoreFlag = false;
        pullToRefreshRecyclerView.setFinishDelaySwitchOn(true);
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        pullToRefreshRecyclerView.setFinishDelaySwitchOn(false);
        request();
    }

    @Override
    public void loadCallback() {
        // Unlike pull-down, this does not reset noMoreFlag.
        setLoadingVisible(true);
        reloadView.setVisibility(View.GONE);
        pageIndex = 1;
        request();
    }

    @Override
    public void notifyThemeChanged() {
        if (recyclerView != null && divider != null) {
            divider.setColor(SkinManager.getInstance().getColor(R.color.common_main_line_color));
            // Removing and re-adding the same decoration makes the RecyclerView lay out and redraw
            // with the new line color.
            recyclerView.removeItemDecoration(divider);
            recyclerView.addItemDecoration(divider);
        }
    }

    @Override
    public void onPulling() {

    }
}
