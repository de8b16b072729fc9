/*
 * Shows a paged list of research reports loaded over HTTP. Pull-down reloads from page one,
 * pull-up fetches the next page, and tapping a row opens a web view pager over every report loaded
 * so far. onFinishInflate wires up the views and firstRequest sets the node. loadDynamicData then
 * builds the URL from currentNode and pageIndex, and each result passes through onParseFinish into
 * refreshList, which fills newsItems and the adapter. The shared fields pageIndex, hasMore,
 * lastLoadFailed and loadMoreStopped link the list's pull gestures to the web view's own requests
 * for more pages. Reports that are opened or paged to are added to MarketStateManager's used list,
 * and the adapter greys those rows.
 */
package com.evtanix.android.component.researchReport;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.model.HttpRequestModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 研报列表
 */
public class ReportItemList extends RelativeLayout implements Component,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * The handler acts only on this message code, which it turns into a toast.
     */
    private static final int NO_RECORD_MSG = 4;

    /**
     * Set by webViewListener.onRequestMore. Once it is non-null, refreshList passes each new page
     * to the web view through onMore, or calls stop when a page comes back empty.
     */
    private OnHXWebViewGetMoreListener getMoreListener;
    /**
     * Substituted into the request URL. loadDynamicData returns without any request while this is
     * empty.
     */
    public String currentNode;
    /**
     * One-based page number. firstRequest and pull-down reset it to 1, while pull-up and web view
     * requests for more raise it. Page 1 replaces newsItems and later pages append to it.
     */
    protected int pageIndex = 1;
    protected ResearchReportAdapter adapter;
    protected PullToRefreshListView refreshListView;
    protected View loadingView;
    protected View footerView;
    /**
     * Holds only the most recent page; newsItems holds every page loaded since the last page 1.
     */
    private List<NewsNodeItem> items;
    private ArrayList<NewsNodeItem> newsItems = new ArrayList<NewsNodeItem>();
    /**
     * Cleared by refreshList when a page is empty and set again by a non-empty page or a
     * pull-down. It decides whether a web view request for more fetches another page.
     */
    boolean hasMore = true;
    /**
     * The mode the list returns to when scrolling stops. It is BOTH while pages keep arriving and
     * PULL_FROM_START after an empty page, which removes pull-up.
     */
    protected PullToRefreshBase.Mode refreshMode = PullToRefreshBase.Mode.BOTH;
    private ListView listView;
    /**
     * Pixel offset of the first visible row, saved in saveScrollPosition and restored in
     * onForeground together with scrollPos.
     */
    public int scrollY = 0;
    public PageReload pageReload;
    public int scrollPos = 0;
    /**
     * Stays true until the first non-empty result. The reload button passes it to loadDynamicData,
     * so a retry before any data has arrived may use the public cache.
     */
    private boolean useCache = true;
    protected String tabBehavior = "";
    private LayoutInflater inflater;
    private ReportItemListRequest request;
    /**
     * Alternates the web view's stop and reStart calls once hasMore is false.
     */
    private boolean loadMoreStopped = false;
    /**
     * Set when a request fails or there is no network. While it is set, pull-up reloads the same
     * page instead of advancing pageIndex.
     */
    protected boolean lastLoadFailed = false;

    public ReportItemList(Context context) {
        this(context, null);
    }

    public ReportItemList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps listType to the title shown in the web view. Types 3 and 13 share top_name3, and any
     * type not listed returns null.
     */
    private String getTypeTitle(int type) {
        String title = null;
        switch (type) {
            case 1:
                title = getContext().getResources().getString(R.string.information);
                break;
            case 2:
                title = getContext().getResources().getString(R.string.top_name2);
                break;
            case 3:
            case 13:
                title = getContext().getResources().getString(R.string.top_name3);
                break;
            case 5:
                title = getContext().getResources().getString(R.string.top_name4);
                break;
        }
        return title;
    }

    /**
     * Each callback is posted through handler so that list state is changed on the looper thread
     * where this view was constructed, not on the web view's calling thread.
     */
    private OnHXWebViewListener webViewListener = new OnHXWebViewListener() {

        @Override
        public void onRequestMore(int direction, OnHXWebViewGetMoreListener getMoreListener) {
            ReportItemList.this.getMoreListener = getMoreListener;
            ReportItemList.this.handler.post(new Runnable() {

                @Override
                public void run() {
                    if (hasMore) {
                        pageIndex++;
                        loadDynamicData(false);
                    } else {
                        if (loadMoreStopped)
                            ReportItemList.this.getMoreListener.reStart();
                        else
                            ReportItemList.this.getMoreListener.stop();
                        // Flips the flag so that repeated requests alternate: the first call
                        // stops, the next restarts, and the one after stops again.
                        ReportItemList.this.loadMoreStopped = !ReportItemList.this.loadMoreStopped;
                    }
                }
            });
        }

        @Override
        public void onParamChanged(final int position) {
            ReportItemList.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    setHasRead(position);

                }
            });
        }

        @Override
        public boolean shouldSkip(int direction, WebViewPageBean webViewPageBean) {
            // No page is ever skipped.
            return false;
        }

    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NO_RECORD_MSG) {
                ToastUtil.showToast(getContext(),
                        "\u5f88\u62b1\u6b49\uff0c\u6ca1\u6709\u7b26\u5408\u6761\u4ef6\u7684\u8bb0\u5f55\uff01", 0);
            }
        }
    };

    /**
     * Builds one parameter map per item, in the same order as the URL list, so index i in both
     * lists refers to the same report. Each map fills integer slots 2, 4, 5, 6 and 7 with title
     * and date info, share data and the list type.
     */
    private WebViewPageBean buildPageBean(NewsListStruct newsListStruct) {
        WebViewPageBean webViewPageBean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> l = new ArrayList<Map<Integer, Map<String, Object>>>();
        List<String> urls = new ArrayList<String>();
        List<NewsNodeItem> items = newsListStruct.nodeItems;
        for (int i = 0; i < items.size(); i++) {
            NewsNodeItem item = items.get(i);
            urls.add(item.url);
            Map<Integer, Map<String, Object>> params = new HashMap<Integer, Map<String, Object>>();
            Map<String, Object> param1 = new HashMap<String, Object>();
            params.put(2, param1);
            Map<String, Object> param3 = new HashMap<String, Object>();
            param3.put("title", item.title);
            param3.put("date", item.getShortDate());
            param3.put("time", item.getHourMinute());
            param3.put("source", item.source);
            Map<String, Object> param4 = new HashMap<String, Object>();
            param4.put("shareTitle", item.title);
            param4.put("shareUrl", item.url);
            param4.put("shareUrlFrientster", null);
            param4.put("shareDescription", "");
            Map<String, Object> param5 = new HashMap<String, Object>();
            // The type is stored as the string form of listType, for example "3".
            param5.put("type", listType + "");
            Map<String, Object> param6 = new HashMap<String, Object>();
            param6.put("shareTitle", item.title);
            param6.put("shareUrl", item.url);
            params.put(6, param6);

            params.put(2, param1);
            params.put(7, param3);
            params.put(5, param4);
            params.put(4, param5);
            l.add(params);
        }
        webViewPageBean.setUrl_webs(urls);
        webViewPageBean.setTitleString(getTypeTitle(listType));
        webViewPageBean.setArrayParams(l);
        webViewPageBean.setOnHXWebViewListener(webViewListener);
        webViewPageBean.setCurParamsIndex(newsListStruct.highlightIndex);

        return webViewPageBean;
    }

    private int currentIndex = -1;
    private View noticeView;

    /**
     * On a non-empty page it restores BOTH mode, removes the footer, clears the list first if this
     * is page 1, and appends the page. On an empty page it shows either the notice or the footer,
     * then clears hasMore and stops the web view.
     */
    private void refreshList() {
        if (items != null && items.size() > 0) {
            refreshMode = PullToRefreshBase.Mode.BOTH;
            refreshListView.setMode(refreshMode);
            hideNoMoreData();
            if (pageIndex == 1) {
                hideNotice();
            }
            showListview();
            if (pageIndex == 1) {
                // The clear must come before addAll so that a page-1 result replaces the old list
                // instead of being added to it.
                newsItems.clear();
            }
            newsItems.addAll(items);
            adapter.setItems(newsItems);
            if (getMoreListener != null) {
                hasMore = true;
                NewsListStruct newsListStruct = new NewsListStruct();
                newsListStruct.pageNo = listType;// 使用研报类型替代原始分页
                newsListStruct.nodeItems = newsItems;
                // The web view receives the whole accumulated newsItems after this page's items
                // are applied, so it matches the list shown here.
                getMoreListener.onMore(buildPageBean(newsListStruct));
            }
            return;
        }
        // The notice appears only when page 1 is empty and nothing was shown before. For example,
        // if page 3 is empty after pages 1 and 2 loaded items, pull-up is removed and the no-more
        // footer is added.
        if (pageIndex == 1 && newsItems != null && newsItems.size() < 1) {
            showNotice(getContext().getResources().getString(R.string.personal_no_data));
        } else {
            refreshMode = PullToRefreshBase.Mode.PULL_FROM_START;
            refreshListView.setMode(refreshMode);
            showNoMoreData();
        }
        hasMore = false;
        if (getMoreListener != null) {
            getMoreListener.stop();
        }
    }

    /**
     * Expects a JSON array of objects. The keys source, title, url, dateTime and uid are required,
     * and author, category and pnum are optional. Any exception ends the loop, leaving items with
     * the entries parsed before the bad one.
     */
    private void parseNewsJson(String json) {
        items = new ArrayList<NewsNodeItem>();
        try {
            JSONArray js = new JSONArray(json);
            for (int i = 0, len = js.length(); i < len; i++) {
                JSONObject jo = js.getJSONObject(i);
                NewsNodeItem item = new NewsNodeItem(
                        jo.getString("source"),
                        jo.getString("title"),
                        jo.getString("url"),
                        Long.valueOf(jo.getString("dateTime")),
                        jo.getString("uid"), true);
                item.setAuthor(jo.optString("author"));
                item.setCategory(jo.optString("category"));
                item.setProductNumber(jo.optString("pnum"));
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the first visible position and that row's top offset. If row 5 is scrolled 30 pixels
     * off the top, it saves 5 and -30 for setSelectionFromTop.
     */
    private void saveScrollPosition() {
        this.scrollPos = this.listView.getFirstVisiblePosition();

        View currentTop = this.listView.getChildAt(0);
        this.scrollY = (currentTop == null ? 0 : currentTop.getTop());
    }

    /**
     * Node "15" switches listType to 13, which changes the web view title lookup and the type
     * parameter. The load starts at page 1 and may use the public cache.
     */
    public void firstRequest(String node) {
        this.currentNode = node;
        if ("15".equals(node)) {
            listType = 13;
        }
        pageIndex = 1;
        useCache = true;
        loadDynamicData(true);
    }

    public Handler getHandler() {
        return super.getHandler();
    }

    /**
     * Defaults to 3. It is used as pageNo in NewsListStruct and as the title and type in
     * buildPageBean.
     */
    private int listType = 3;

    public String getTabBehavior() {
        return tabBehavior;
    }

    public void hideLoadingView() {
        this.loadingView.setVisibility(View.GONE);
    }

    public void hideNoMoreData() {
        // Removing a footer that is not attached is allowed, so this can be called on every
        // non-empty page.
        refreshListView.getRefreshableView().removeFooterView(footerView);
    }

    public void hideNotice() {
        this.noticeView.setVisibility(View.GONE);
    }


    /**
     * 加载动态栏目内容
     *
     * @param fromCache true,使用公共缓存；false,不使用缓存
     */
    public void loadDynamicData(boolean fromCache) {
        // The template is fetched by key and filled by String.format with currentNode first and
        // then pageIndex.
        String str = MiddlewareProxy.getServerUrlCompat("report_item_list");
        if (TextUtils.isEmpty(currentNode)) {
            return;
        }
        // The load event, tagged tabBehavior + ".load." + pageIndex such as ".load.2" when
        // tabBehavior is empty, is sent before the network check. It is therefore logged even when
        // offline.
        CbasModel cbasModel = new CbasModel(2, tabBehavior + ".load." + pageIndex, new CbasJumpPageModel(true), null);
        MiddlewareProxy.sendCbasModel(cbasModel);
        str = String.format(str, currentNode, pageIndex);
        // Node "14" gets an extra type query parameter.
        if ("14".equals(currentNode)) {
            str += "&type=cust";
        }

        if (MiddlewareProxy.checkNetworkAvailable(getContext())) {

            HttpRequestModel httpRequestModel = new HttpRequestModel();
            httpRequestModel.setUrlStr(str);
            // The timeout is 5000 ms.
            httpRequestModel.setTimeout(5000);
            String cookie = MiddlewareProxy.getLoginCookie();
            httpRequestModel.setCookie(cookie);

            // A single request object is reused, and any request still running is stopped before
            // the new one starts.
            if (request == null) {
                request = new ReportItemListRequest();
            } else {
                request.stopRequest();
            }
            RequestConfig config = new RequestConfig();
            // PUBLIC_CACHE lets a cached response serve the request, and NONE_CACHE forces a
            // network fetch.
            if (fromCache) {
                config.setCacheMode(RequestConfig.CacheMode.PUBLIC_CACHE);
            } else {
                config.setCacheMode(RequestConfig.CacheMode.NONE_CACHE);
            }

            request.startRequest(httpRequestModel, new BaseRequest.IOnParseFinishListener<List<NewsNodeItem>>() {
                @Override
                public void onParseFinish(List<NewsNodeItem> result) {
                    // On success the failure flag is cleared first, so the next pull-up advances
                    // to a new page.
                    lastLoadFailed = false;
                    hideLoadingView();
                    refreshListView.onRefreshComplete();
                    MiddlewareProxy.updateRefreshTime(refreshListView);
                    boolean hasData = result != null && result.size() > 0;
                    // An empty first page shows the notice and returns before refreshList, leaving
                    // hasMore and the web view listener unchanged. An empty later page reaches
                    // refreshList's end branch.
                    if (!hasData && pageIndex == 1) {
                        showNotice(getContext().getResources().getString(R.string.personal_no_data));
                        return;
                    }

                    if (hasData) {
                        useCache = false;// 如果有数据，后续请求不用缓存
                    }

                    // The parsed page becomes items, and refreshList then merges it into
                    // newsItems.
                    items = result;
                    refreshList();
                }

                @Override
                public void onFailed(boolean canToast) {
                    requestFailed(canToast);
                }
            }, config, true);
        } else {
            // Offline branch: it marks the failure so pull-up retries the same page, ends the
            // refresh indicator after 1000 ms, and shows the reload view.
            lastLoadFailed = true;
            hideLoadingView();
            refreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            }, 1000L);
            VideoConstants.setVisible(pageReload, true);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        footerView = inflater.inflate(R.layout.istrategy_no_more_data, null);
        footerView.setBackgroundColor(0);
        loadingView = findViewById(com.evtanix.form.R.id.loadingView);
        noticeView = findViewById(com.evtanix.form.R.id.notice);
        refreshListView = (PullToRefreshListView) findViewById(R.id.mListView);
        adapter = new ResearchReportAdapter(getContext());
        refreshListView.setMode(refreshMode);
        refreshListView.setAdapter(adapter);
        // The list stays hidden until a non-empty page calls showListview.
        refreshListView.getRefreshableView().setVisibility(View.GONE);
        refreshListView.getRefreshableView().setSelector(com.fennevex.R.drawable.transparent);
        refreshListView.setOnRefreshListener(this);
        MiddlewareProxy.initPullToRefresh(refreshListView);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(CompatibilityMethod.getDrawable(getContext(),
                R.drawable.search_hot_list_divider));
        listView.setDividerHeight(2);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                view.getLastVisiblePosition();

            }

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                // Pulling is disabled while moving and restored to refreshMode when idle, and the
                // position is saved for onForeground.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    ReportItemList.this.saveScrollPosition();
                    if (refreshListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
                        refreshListView.setMode(refreshMode);
                    }
                } else if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) || (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)) {
                    if (refreshListView.getMode() != PullToRefreshBase.Mode.DISABLED) {
                        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }
        });

        pageReload = (PageReload) findViewById(com.evtanix.form.R.id.page_reload);
        // The reload button hides itself and retries the current page, using the cache only while
        // no data has arrived yet.
        pageReload.setILoadCallBackListener(new PageReload.ILoadCallBack() {
            @Override
            public void loadCallback() {
                VideoConstants.setVisible(pageReload, false);
                loadDynamicData(useCache);
            }
        });
        loadDynamicData(false);
    }

    public void onPulling() {

    }

    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Stops any request in flight when the component is removed.
     */
    public void onRemove() {
        if (request != null) {
            request.stopRequest();
        }
    }

    /**
     * Posted so it runs after pending layout. It redraws rows, since the read state may have
     * changed in the web view, and restores the saved scroll position.
     */
    public void onForeground() {
        post(new Runnable() {
            @Override
            public void run() {
                ReportItemList.this.adapter.notifyDataSetChanged();
                ReportItemList.this.listView.setSelectionFromTop(scrollPos, scrollY);
            }
        });

    }

    public void onActivity() {
    }

    public void onBackground() {
    }

    public void onPageFinishInflate() {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    public void parseRuntimeParam(EQParam param) {
    }

    public void onHeaderReturn() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        hasMore = true;
        loadMoreStopped = false;
        pageIndex = 1;
        loadDynamicData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉翻页，刷新
        if (!lastLoadFailed) {
            pageIndex++;
        }
        loadDynamicData(false);
    }

    /**
     * Always shows the reload view. The error toast appears only when the network is available and
     * canToast is true, so a network-down failure shows no toast.
     */
    public void requestFailed(boolean canToast) {
        lastLoadFailed = true;
        hideLoadingView();
        refreshListView.onRefreshComplete();
        MiddlewareProxy.updateRefreshTime(this.refreshListView);
        VideoConstants.setVisible(pageReload, true);
        if (MiddlewareProxy.checkNetworkAvailable(getContext()) && canToast) {
            MiddlewareProxy.showToast(
                    getContext().getResources().getString(com.evtanix.form.R.string.http_request_error), 0);
            return;
        }
    }


    /**
     * 单个研报已读显示
     */
    public void setHasRead(int positon) {
        // Out-of-range positions are ignored. The uid goes into the shared used list that the
        // adapter reads when it next draws the row.
        if (newsItems != null && positon >= 0 && positon < newsItems.size()) {
            NewsNodeItem item = newsItems.get(positon);
            MarketStateManager.getUsedList().add(item.uid);
        }
    }

    public void setTabBehavior(String tabBehavior) {
        this.tabBehavior = tabBehavior;
    }

    public void showListview() {
        refreshListView.getRefreshableView().setVisibility(View.VISIBLE);
    }

    public void showNoMoreData() {
        CbasModel cbasModel = new CbasModel(2, tabBehavior + ".bottom", new CbasJumpPageModel(true), null);
        MiddlewareProxy.sendCbasModel(cbasModel);
        refreshListView.getRefreshableView().removeFooterView(footerView);
        refreshListView.getRefreshableView().addFooterView(footerView);
    }

    public void showNotice(String noticeString) {
        this.noticeView.setVisibility(View.VISIBLE);
    }


    /**
     * Rows are drawn from the list passed to setItems, which refreshList sets to newsItems.
     * readKeys holds what MarketStateManager.getUsedList returned at construction.
     */
    public class ResearchReportAdapter extends BaseAdapter {
        protected LayoutInflater inflater;
        private List<NewsNodeItem> items;
        protected List<String> readKeys;
        private NewsNodeItem currentItem;

        /**
         * you have to set the items by setItems
         *
         * @param mContext
         */
        public ResearchReportAdapter(Context mContext) {
            inflater = LayoutInflater.from(mContext);
            readKeys = MarketStateManager.getUsedList();
        }

        public void setItems(List<NewsNodeItem> mItemList) {
            this.items = mItemList;
            notifyDataSetChanged();
        }

        /**
         * Joins source and author with a slash, so "A" and "B" give "A/B". An empty author returns
         * the source unchanged.
         */
        String formatSource(String source, String author) {
            if (!TextUtils.isEmpty(author)) {
                source = source + "/" + author;
            }
            return source;
        }

        /**
         * Turns each '$' into a line break, so "x$y" shows on two lines. A null or empty category
         * gives "".
         */
        String formatCategory(String category) {
            if (!TextUtils.isEmpty(category)) {
                category = category.replace('$', '\n');
            } else {
                category = "";
            }
            return category;
        }

        public int getCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * Returns the position itself, not the report; callers read reports from newsItems
         * instead.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the ViewHolder stored in the tag of a recycled row, so findViewById runs only for
         * newly inflated rows.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_report_list, null);
                holder = new ViewHolder();
                holder.timeView = (TextView) convertView.findViewById(R.id.textView_time);
                holder.personView = (TextView) convertView.findViewById(R.id.textView_person);
                holder.titleView = (TextView) convertView.findViewById(R.id.textView_title);
                holder.typeView = (TextView) convertView.findViewById(R.id.textView_type);
                holder.pagesView = (TextView) convertView.findViewById(R.id.textView_pages);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 更新UI
            currentItem = items.get(position);
            // The date is compared with today. Calendar.MONTH counts from 0, so a month part "03"
            // parses to 3 and matches MONTH 2 plus 1.
            Calendar ca = Calendar.getInstance();
            Integer currentYear = ca.get(Calendar.YEAR);
            Integer currentMonth = ca.get(Calendar.MONTH);// 0为1月份
            Integer currentDay = ca.get(Calendar.DAY_OF_MONTH);
            String[] arryTime = currentItem.date ==null ? null:currentItem.date.split("-");
            String itemTime1 = currentItem.date;
            itemTime1 = TextUtils.isEmpty(itemTime1)?itemTime1:itemTime1.substring(0, itemTime1.indexOf("-"));
            // A three-part date that differs from today in year, month or day shows the full date.
            // Today's items, and dates that do not split into three parts, show hourMinute
            // instead.
            if (arryTime != null
                    && arryTime.length == 3
                    && (!String.valueOf(currentYear).equals(itemTime1)
                    || !Integer.valueOf(arryTime[1]).equals(currentMonth + 1) || !Integer
                    .valueOf(arryTime[2]).equals(currentDay))) {
                holder.timeView.setText(currentItem.date);
                // setRealTime records whichever string was displayed.
                currentItem.setRealTime(currentItem.date);
            } else {
                holder.timeView.setText(currentItem.hourMinute);
                currentItem.setRealTime(currentItem.hourMinute);
            }
            String person = formatSource(currentItem.source,currentItem.getAuthor());
            holder.personView.setText(person);
            holder.titleView.setText(currentItem.title.trim() + " ");
            String type = formatCategory(currentItem.getCategory());
            holder.typeView.setText(type);
            String pages = currentItem.getProductNumber();
            int pagesNumber = 0;
            // A non-numeric or missing page count leaves pagesNumber at 0. Any value of 0 or less
            // shows nothing, while "12" shows "12页".
            try {
                pagesNumber = Integer.parseInt(pages);
            }catch (Exception e){

            }

            pages = pagesNumber > 0 ? (pagesNumber + "") : "";
            pages = TextUtils.isEmpty(pages) ? "" : (pages + "页");
            holder.pagesView.setText(pages);

            boolean hasRead = false;
            // A row counts as read when its uid ends with any non-empty stored key.
            for (String readKey : readKeys) {
                if (currentItem.uid != null && !TextUtils.isEmpty(readKey) && currentItem.uid.endsWith(readKey)) {
                    hasRead = true;
                }
            }
            if (hasRead) {
                // Read rows are grey, RGB 151 on every channel. typeView keeps its colour in both
                // branches.
                int color_grey = Color.rgb(151, 151, 151);
                holder.timeView.setTextColor(color_grey);
                holder.personView.setTextColor(color_grey);
                holder.titleView.setTextColor(color_grey);
                holder.pagesView.setTextColor(color_grey);
            } else {
                holder.timeView.setTextColor(SkinManager.getInstance().getColor(R.color.report_item_text_color2));
                holder.personView.setTextColor(SkinManager.getInstance().getColor(R.color.report_item_text_color2));
                holder.pagesView.setTextColor(SkinManager.getInstance().getColor(R.color.report_item_text_color2));
                holder.titleView.setTextColor(SkinManager.getInstance().getColor(R.color.report_first_text_color));
            }
            // Opens the web view pager over all of newsItems, starting at the tapped row. It marks
            // the row read and sends an event tagged with the uid and the one-based position.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (newsItems != null) {
                        NewsListStruct newsListStruct = new NewsListStruct();
                        newsListStruct.selectedPosition = position;
                        newsListStruct.pageNo = listType;
                        newsListStruct.nodeItems = newsItems;
                        NewsNodeItem item = newsItems.get(position);

                        MarketStateManager.getUsedList().add(item.uid);
                        // For example, the third row of uid U gives tabBehavior + ".ybU.3".
                        CbasModel cbasModel = new CbasModel(2, tabBehavior + ".yb" + item.uid + "." + (position + 1), new CbasJumpPageModel(true), null);
                        MiddlewareProxy.sendCbasModel(cbasModel);
                        HXWebViewProxy proxy = new HXWebViewProxy(getContext());
                        WebViewPageBean webViewPageBean = buildPageBean(newsListStruct);
                        webViewPageBean.setNewsNodeItem(item);
                        webViewPageBean.setWebViewFrameId(5014);
                        // The tapped position replaces whatever index buildPageBean set, so the
                        // pager opens on the tapped report.
                        webViewPageBean.setCurParamsIndex(newsListStruct.selectedPosition);
                        webViewPageBean.setOnHXWebViewListener(webViewListener);
                        proxy.loadPage(webViewPageBean, 1);
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches a row's five text views so that recycled rows skip the lookups.
         */
        public class ViewHolder {
            public TextView timeView;
            public TextView personView;
            public TextView titleView;
            TextView typeView;
            TextView pagesView;

        }
    }

}
