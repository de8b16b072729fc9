/*
 * Shows a paged list that fetches its data over HTTP and supports pull-down refresh and pull-up
 * loading of the next page. Subclasses supply the URL template, parse the response into a
 * ResultBean and refresh the list. onForeground, a pull gesture or the reload callback resets or
 * keeps pageIndex and then calls request(). request() either sends a POST or shows the reload
 * panel. NotifyHttpFinish then toggles the list, no-data and reload views, sets the pull mode and
 * advances pageIndex.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;

import org.apache.http.HttpEntity;

/**
 * 支持下拉刷新或上翻分页的视图, 基于PullToRefreshListView
 */
public abstract class PullToRefreshBaseView extends LinearLayout implements Component,
        PullToRefreshBase.OnRefreshListener2<ListView>, IHttpNofity, PageReload.ILoadCallBack {
    public ListView mListView;
    protected PullToRefreshListView pullToRefreshListView;
    public BaseAdapter adapter;

    protected List<String> itemList;

    /**
     * Page to request next; it starts at 1 and only advances after a successful, non-error parse.
     */
    protected int pageIndex = 1;

    public boolean isFirst = true;

    protected boolean canPullUp = true;

    protected boolean isNoMoreData = false;
    protected boolean isLoaded = false;
    private PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;

    protected View noDataView;
    protected View loadingView;
    protected int style;

    protected boolean isRequesting;

    protected PageReload pageReload;
    public int scrollY = 0;
    public int scrollPos = 0;

    public boolean requestWhenOnForeground = false;

    private View noMoreDataView;

    public PullToRefreshBaseView(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the styled attribute (index 0 of DataReminder, default 0) into
     * style; the other constructors leave style at 0.
     */
    public PullToRefreshBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.evtanix.ifind.android.R.styleable.DataReminder);
        style = typedArray.getInt(0, 0);
        typedArray.recycle();
    }

    public PullToRefreshBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate(){
        super.onFinishInflate();
        noDataView = findViewById(com.evtanix.ifind.android.R.id.id_nodata);
        // Returning true consumes every touch on the no-data view, so gestures do not fall through
        // to the views beneath it.
        noDataView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        mListView = pullToRefreshListView.getRefreshableView();
        // The list stays hidden until the first successful response makes it visible.
        mListView.setVisibility(View.GONE);
        mListView.setDividerHeight(1);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //当滑动处于空闲时保存当前的位置
                    saveScrollPosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
        // Inflated without a parent so it can be attached and detached later as a list footer.
        noMoreDataView = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.istrategy_no_more_data,
                null);
        noMoreDataView.setBackgroundColor(0);
        pageReload = (PageReload) findViewById(R.id.reload);
        pageReload.setILoadCallBackListener(this);

        MiddlewareProxy.initPullToRefresh(pullToRefreshListView);
    }

    public void setRequestWhenOnForeground(boolean requestWhenOnForeground) {
        this.requestWhenOnForeground = requestWhenOnForeground;
    }

    @Override
    public void onForeground() {
        // Requests from page 1 on the first foreground, or when re-requesting is enabled and the
        // adapter has no rows; otherwise it only redraws the existing data.
        if (isFirst || (requestWhenOnForeground && (adapter != null && adapter.isEmpty()))) {
            pageIndex = 1;
            isNoMoreData = false;
            setLoadingVisible(true);
            request();
            isFirst = false;
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                refreshListView();
            }
        }
    }

    /**
     * 保存滚动位置
     */
    private void saveScrollPosition() {
        // Records the first visible item and its top offset. For example, if item 5 is scrolled
        // 40px above the list top, scrollPos=5 and scrollY=-40.
        scrollPos = mListView.getFirstVisiblePosition();
        View v = mListView.getChildAt(0);
        scrollY = (v == null) ? 0 : v.getTop();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down restarts from page 1, whereas a pull-up keeps pageIndex and so fetches the
        // page after the last one loaded.
        pageIndex = 1;
        isNoMoreData = false;

        pullToRefreshListView.setFinishDelaySwitchOn(true);

        request();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        pullToRefreshListView.setFinishDelaySwitchOn(false);
        request();

    }

    public void request() {
        isLoaded = false;
        noDataView.setVisibility(View.GONE);
        // getRequestUrl() must be a format string taking the page number. For example,
        // "...?page=%d" with pageIndex 3 yields page=3.
        String url = String.format(getRequestUrl(), pageIndex);

        if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
            isRequesting = true;
            pageReload.setVisibility(View.GONE);
            // The response arrives in NotifyHttpFinish through this object as the callback.
            EQHttpManager.sendPost(new EQHttpReqContent("no_define_url", url), null,
                    10000, MiddlewareProxy.getLoginCookie(), this);
        } else {
            setLoadingVisible(false);
            pageReload.setVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.GONE);
            // Offline, the pull header is dismissed after a one-second delay rather than
            // immediately.
            this.postDelayed(new Runnable() {

                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();

                }
            }, 1000L);
        }
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        // Loading and requesting state are cleared first, so every exit path below leaves the
        // spinner hidden.
        isRequesting = false;
        setLoadingVisible(false);
        MiddlewareProxy.updateRefreshTime(pullToRefreshListView);
        if (200 != nStatusCode) {
            // 当当前列表为空时显示重新加载按钮
            if (pageIndex == 1 && adapter != null && (adapter.getCount() < 1)) {
                pullToRefreshListView.setVisibility(View.GONE);
                pageReload.setVisibility(View.VISIBLE);

                pullToRefreshListView.onRefreshComplete();

            } else {
                if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
                    MiddlewareProxy.showToast(getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
                }
                pullToRefreshListView.onRefreshComplete();

            }
            return;
        }

        // An empty or null body counts as a data error; pageIndex is not advanced, so the same
        // page is requested again next time.
        if (ret == null || ret.toString().equals("")) {
            MiddlewareProxy.showToast(getContext().getResources().getString(com.evtanix.ifind.android.R.string.http_data_error), Toast.LENGTH_SHORT);
            pullToRefreshListView.onRefreshComplete();
            return;
        }
        ResultBean result = parseJson(ret.toString());
        pullToRefreshListView.onRefreshComplete();

        // A missing or error result hides the whole list behind the no-data view, even if earlier
        // pages were loaded.
        if (result == null || result.isError) {
            pullToRefreshListView.setVisibility(View.GONE);
            noDataView.setVisibility(VISIBLE);
            return;
        }
        pullToRefreshListView.setVisibility(View.VISIBLE);

        // With pullDownOnly, pull-up is disabled and the no-more-data footer is shown; otherwise
        // both directions are enabled and the footer is removed.
        if (result.pullDownOnly) {
            canPullUp = false;
            mode = PullToRefreshBase.Mode.PULL_FROM_START;
            pullToRefreshListView.setMode(mode);

            addFooterView2();

        } else {
            canPullUp = true;
            isNoMoreData = false;
            removeFooterView2();
            mode = PullToRefreshBase.Mode.BOTH;
            pullToRefreshListView.setMode(mode);

        }

        mListView.setVisibility(View.VISIBLE);
        // doOther runs after visibility and mode are set but before the adapter is notified, so
        // subclasses can adjust data first.
        doOther();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Advances only here, so the next pull-up requests the following page.
        pageIndex++;

    }

    private void setLoadingVisible(boolean showLoading) {
        loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }


    /**
     * 解析返回数据
     * @param result 待解析数据
     * @return 解析内容
     */
    public abstract ResultBean parseJson(String result);


    /**
     * Default callback implementations return 0 or null; subclasses may override them.
     */
    public int OnNotifyProcess(String urltmp) {
        return 0;
    }

    public Object onParse(int index, String data) {
        return null;
    }

    public void doOther() {
        // additional do
    }


    /**
     * Returns no request entity by default.
     */
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    /**
     * 刷新当前列表,该方法可重写
     */
    public abstract void refreshListView();

    public abstract String getRequestUrl();

    @Override
    public void onActivity() {
    }

    @Override
    public void onPulling() {
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onHeaderReturn() {

    }

    @Override
    public void loadCallback() {
        setLoadingVisible(true);
        pageReload.setVisibility(View.GONE);
        pageIndex = 1;
        request();
    }

    /**
     * Inner non-static class, so instances need an enclosing view; both flags default to false,
     * meaning success with both pull directions allowed.
     */
    public class ResultBean {
        /**
         * 是否有错
         */
        public boolean isError = false;

        /**
         * 是否只允许下拉刷新
         */
        public boolean pullDownOnly = false;
    }


    private void removeFooterView2() {
        pullToRefreshListView.getRefreshableView().removeFooterView(noMoreDataView);
    }

    private void addFooterView2() {
        // Removing before adding keeps the footer from being attached twice when successive
        // responses are all pull-down-only.
        pullToRefreshListView.getRefreshableView().removeFooterView(noMoreDataView);
        pullToRefreshListView.getRefreshableView().addFooterView(noMoreDataView);
    }
}
