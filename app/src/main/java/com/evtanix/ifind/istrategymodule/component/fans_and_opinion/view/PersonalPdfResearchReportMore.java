/*
 * A pull-to-refresh page that lists research reports for a person or a company, loads them page by
 * page with HTTP form posts, and opens a tapped row in a web view pager that can ask for further
 * pages. parseRuntimeParam sets the search fields and requests the first page; NotifyHttpFinish
 * accepts only the latest request's reply, and handleResponse passes it through parseNewsList into
 * updateListView, which merges the rows into newsItems for the adapter and any waiting web view
 * callback. pageIndex is shared by pull-down, pull-up and the web view's more requests, and each
 * failure path rolls it back. onFinishInflate must have run before any request, because every
 * later step uses the views it looks up.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.horzionviewpager.DataBean;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 个人PDF研报more
 */
public class PersonalPdfResearchReportMore extends RelativeLayout implements IHttpNofity,
        Component, ComponentContainer, PullToRefreshBase.OnRefreshListener2<ListView>,
        OnRequestFinishListener, PageReload.ILoadCallBack {

    /**
     * Child views are looked up in onFinishInflate, so the constructors only pass through, and the
     * inflated layout must contain every id used there.
     */
    public PersonalPdfResearchReportMore(Context context) {
        super(context);
    }

    public PersonalPdfResearchReportMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalPdfResearchReportMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final int defaultStyle = 4;
    private String title;//标题
    /**
     * Rows asked for per request; used together with totalCount to work out the last page number.
     */
    private int pageSize = 10;
    private String searchName;
    private String ifindId;
    private ListView listViewContent;
    /**
     * Total row count from the server's total field, overwritten on every parse; drives the
     * last-page check in updateListView.
     */
    private int totalCount;
    private ResearchReportAdapter adapter;

    private boolean isLoading = false;
    /**
     * Index of the latest request sent. NotifyHttpFinish drops any reply whose index differs, and
     * the value stays -1 until a request goes out.
     */
    private int requestId = -1;

    public int scrollY = 0;
    public int scrollPos = 0;

    private PullToRefreshListView listView;
    /**
     * Rows from the most recent response only; parseNewsList replaces it with a new list each
     * time.
     */
    private List<NewsNodeItem> dataList;
    private PageReload reloadView;
    private CommonPage commonPage;
    /**
     * Every row loaded so far across pages. The adapter is given this same list through setItems,
     * and web page beans built on click or on more-loading take it too, so clearing it also
     * empties what the adapter shows.
     */
    private ArrayList<NewsNodeItem> newsItems = new ArrayList<>();
    /**
     * One-based page to request. Load-more paths advance it before sending, and the failure paths
     * step it back, but never below 1.
     */
    private int pageIndex = 1;
    /**
     * Stays 3 in the code shown; it goes into each web page bean's type extra and its title
     * through getTypeTitle.
     */
    private int listType = 3;
    private String stockCode;
    /**
     * With isPaused, this decides whether a web view more request loads another page or toggles
     * the pager between stop and restart.
     */
    boolean isFirstPage = true;
    private boolean isCompanyMode;
    /**
     * Callback saved from the latest onRequestMore; updateListView hands it each new page, or
     * stops it when a page comes back empty.
     */
    private OnHXWebViewGetMoreListener moreListener;
    private boolean isPaused = false;
    /**
     * Footer shown under the last page; showNoMoreFooter gives it its background colour.
     */
    private View noMoreView;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        commonPage = (CommonPage) findViewById(R.id.id_commonpage);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        // Inflated with no parent so it can later be attached as a list footer.
        noMoreView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_no_more_data, null);
        noMoreView.setBackgroundColor(0x00000000);
        // BOTH lets pull-down refresh and pull-up load the next page; showNoMoreFooter narrows
        // this on the last page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The list stays hidden until handleResponse has rows to show.
        hideListView();
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        RefreshLoadingLayoutUtil.initLoadingLayout(listView);
        // Image loading pauses while the list scrolls or flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        listView.setOnRefreshListener(this);
        adapter = new ResearchReportAdapter(getContext());
        listView.setAdapter(adapter);
        reloadView = (PageReload) findViewById(R.id.reload);
        reloadView.setILoadCallBackListener(this);
        listViewContent = listView.getRefreshableView();
        listViewContent.setDivider(CompatibilityMethod
                .getDrawable(getContext(), R.drawable.search_hot_list_divider));

        // setDivider takes its height from the drawable, so the height is set again afterwards.
        // This replaces the earlier zero, leaving rows 2 pixels apart.
        listViewContent.setDividerHeight(2);
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * title stays null until parseRuntimeParam finds it in the parameters.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleStruct = new TitleBarStruct();
        titleStruct.setTitle(title);
        return titleStruct;
    }

    /**
     * Each keyed value is copied only when present, so absent keys leave the fields unchanged. A
     * DataBean holding MyModelPageBaseInfo is checked last and overrides the name and id taken
     * from keyed values. The first page is requested even when eqparam is null.
     */
    @Override
    public void parseRuntimeParam(EQParam eqparam) {
        if (eqparam != null) {
            if (eqparam.getValue(109) != null) {//人名
                searchName = eqparam.getValue(109).toString();
            }
            if (eqparam.getValue(133) != null) {
                ifindId = eqparam.getValue(133).toString();
            }
            if (eqparam.getValue(20) != null) {//公司
                stockCode = eqparam.getValue(20).toString();
            }
            if (eqparam.getValue(21) != null) {//公司
                // This value must be a Boolean; any other type fails the cast.
                isCompanyMode = (Boolean) eqparam.getValue(21);
            }
            if (eqparam.getValue(222) != null) {//标题
                title = (String) eqparam.getValue(222);
            }
            if (eqparam.getValue() instanceof DataBean) {
                DataBean dataBean = (DataBean) eqparam.getValue();
                Object object = dataBean.data;
                if (object instanceof MyModelPageBaseInfo) {
                    MyModelPageBaseInfo myModelPageBaseInfo = (MyModelPageBaseInfo) object;
                    searchName = myModelPageBaseInfo.getUserName();
                    ifindId = myModelPageBaseInfo.getIfindid();
                }
            }
        }
        // true makes the request show the full-page loading state rather than relying on the pull
        // indicator.
        requestList(true);
    }


    @Override
    public void onRequestFinish(String tag, Object obj, int errorNo) {

    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar arg0) {

    }

    @Override
    public void onPulling() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    /**
     * Redraws the rows on return, so getView checks the read list again for items opened while
     * this page was in the background.
     */
    @Override
    public void onForeground() {
        post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    /**
     * Maps types 1, 2, 3 and 5 to title strings; any other value, including 4, returns null.
     */
    private String getTypeTitle(int type) {
        String typeTitle = null;
        switch (type) {
            case 1:
                typeTitle = (String) getContext().getResources().getString(R.string.top_name1);
                break;
            case 2:
                typeTitle = (String) getContext().getResources().getString(R.string.top_name2);
                break;
            case 3:
                typeTitle = (String) getContext().getResources().getString(R.string.top_name3);
                break;
            case 5:
                typeTitle = (String) getContext().getResources().getString(R.string.top_name4);
                break;
        }
        return typeTitle;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onHeaderReturn() {

    }

    @Override
    public void onRemove() {

    }

    /**
     * Starts again from page 1 and hides the reload view before the full-page loading state is
     * shown.
     */
    private void reload() {
        pageIndex = 1;
        reloadView.setVisibility(GONE);
        commonPage.loading();
        requestList(true);
    }

    /**
     * 向服务器请求一次列表数据
     */
    private void requestList(Boolean isPageLoading) {
        // A full-page load shows the loading page; a pull refresh completes it, since the pull
        // header already shows progress.
        if (isPageLoading) {
            commonPage.loading();
        } else {
            commonPage.complete();
        }
        // Company mode takes stockCode and puts paging in the URL; person mode posts name,
        // ifindid, page and pagesize as form fields. When the network is unavailable no request is
        // sent, requestId keeps its old value, a page advance is undone and the loading indicators
        // are completed.
        if (isCompanyMode) {
            String url = PublicInterface.getPageUrl("research_report_company_list");
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                // The company URL is a format template that takes the stock code, page index and
                // page size, in that order.
                String realUrl = String.format(url, stockCode, pageIndex, pageSize);
                HashMap<String, String> map = new HashMap<String, String>();
                requestId = EQHttpManager.sendFormPost(
                        new EQHttpReqContent("research_report_item_list", realUrl), map,
                        null, 8000, PublicInterface.getCurrentPageUrl(), null, this);

            }
        } else {
            String url = PublicInterface.getPageUrl("research_report_item_list");
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", searchName);
                map.put("ifindid", ifindId);
                map.put("page", String.valueOf(pageIndex));
                map.put("pagesize", String.valueOf(pageSize));
                // The person path cancels the previous request before sending, so an older reply
                // cannot arrive after a newer one.
                EQHttpManager.cancelHttpRequest(requestId);
                requestId = EQHttpManager.sendFormPost(
                        new EQHttpReqContent("research_report_item_list", url), map,
                        null, 8000, PublicInterface.getCurrentPageUrl(), null, this);

            }
        }
        if (!MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            commonPage.complete();
            // Only a full-page load swaps the list for the reload view; a failed pull keeps the
            // rows already shown.
            if (isPageLoading) {
                reloadView.setVisibility(View.VISIBLE);
                hideListView();
            }
            // Posted to the list's queue rather than called inline, so it runs after the current
            // refresh callback has returned.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Called by the reload view when tapped; restarts from page 1.
     */
    @Override
    public void loadCallback() {
        reload();
    }

    /**
     * Resets to page 1 and clears the pause toggle; updateListView clears the accumulated rows
     * when the page 1 reply arrives.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isFirstPage = true;
        isPaused = false;
        pageIndex = 1;
        requestList(false);
    }

    /**
     * Advances before sending. If page 3 fails, for example, pageIndex drops back to 2, so the
     * next pull-up asks for page 3 again.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex += 1;
        requestList(false);
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object content, int nStatusCode) {
        // Drops replies to superseded or cancelled requests, so only the latest request changes
        // the list.
        if (nIndex != requestId) {
            return;
        }
        // Ends the pull indicator for every accepted reply, whatever its status.
        listView.onRefreshComplete();
        if (HttpStatus.SC_OK == nStatusCode && content != null && content instanceof String) {
            String ret = (String) content;
            // A 200 reply with an empty body counts as a data error, not as an empty list.
            if ("".equals(ret)) {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(
                        R.string.http_data_error), Toast.LENGTH_SHORT);

                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                reloadView.setVisibility(View.VISIBLE);
                hideListView();
            } else {
                handleResponse(ret);
            }
        } else {
            // Non-200 status, null or non-string content. The page index always rolls back, but
            // the toast and reload view appear only while the network is up; with no network the
            // visible list is left as it is.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            boolean isNetAvaiable = MiddlewareNetworkProxy.isNetworkAvailable(getContext());
            if (isNetAvaiable) {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(
                        R.string.http_request_error), Toast.LENGTH_SHORT);

                reloadView.setVisibility(View.VISIBLE);
                hideListView();
            }
        }
    }

    /**
     * Builds one parameter map per node in node order, each holding nested maps under the integer
     * keys 2, 4, 5, 6 and 7. Each URL is added in the same loop, so index i in both lists refers
     * to node i. The current index comes from highlightIndex; the click path sets it again from
     * selectedPosition.
     */
    private WebViewPageBean buildWebViewBean(NewsListStruct list) {
        WebViewPageBean webViewPageBean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> params = new ArrayList<Map<Integer, Map<String, Object>>>();
        List<String> urls = new ArrayList<String>();
        List<NewsNodeItem> nodes = list.nodeItems;
        for (int i = 0; i < nodes.size(); i++) {
            NewsNodeItem newsNodeItem = nodes.get(i);
            urls.add(newsNodeItem.url);
            Map<Integer, Map<String, Object>> map = new HashMap<Integer, Map<String, Object>>();
            Map<String, Object> value = new HashMap<String, Object>();
            map.put(2, value);

            Map<String, Object> header = new HashMap<String, Object>();
            header.put("title", newsNodeItem.title);
            header.put("date", newsNodeItem.getShortDate());
            header.put("time", newsNodeItem.getHourMinute());
            header.put("source", newsNodeItem.source);
            Map<String, Object> share = new HashMap<String, Object>();
            share.put("shareTitle", newsNodeItem.title);
            share.put("shareUrl", newsNodeItem.url);
            share.put("shareUrlFrientster", null);
            share.put("shareDescription", "");
            Map<String, Object> extra = new HashMap<String, Object>();
            extra.put("type", listType + "");
            Map<String, Object> dataParam = new HashMap<String, Object>();
            dataParam.put("shareTitle", newsNodeItem.title);
            dataParam.put("shareUrl", newsNodeItem.url);

            map.put(6, dataParam);
            map.put(2, value);
            map.put(7, header);
            map.put(5, share);
            map.put(4, extra);
            params.add(map);
        }
        webViewPageBean.setUrl_webs(urls);
        webViewPageBean.setTitleString(getTypeTitle(listType));
        webViewPageBean.setArrayParams(params);
        webViewPageBean.setOnHXWebViewListener(webViewListener);
        webViewPageBean.setCurParamsIndex(list.highlightIndex);
        return webViewPageBean;
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds this view; listener work
     * is posted here so that it touches views on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    ToastUtil.showTextToastOnMain(getContext(), "很抱歉，没有符合条件的记录！",
                            Toast.LENGTH_SHORT);
                    break;
            }
        }
    };
    /**
     * Receives callbacks from the web view pager opened from this list; both calls post their work
     * to the handler.
     */
    private OnHXWebViewListener webViewListener = new OnHXWebViewListener() {
        @Override
        public void onRequestMore(final int newPageNo,
                                    final OnHXWebViewGetMoreListener webViewGetMoreListener) {
            // Saved before the post, so a page loaded later reports to the most recent pager
            // callback.
            moreListener = webViewGetMoreListener;
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // When this holds, the next page is requested and its rows reach the pager
                    // through updateListView. Otherwise calls alternate: the first stops the pager
                    // and flips isPaused to true, and the next restarts it.
                    if (isFirstPage) {
                        pageIndex++;
                        requestList(false);
                    } else {
                        if (isPaused) {
                            moreListener.reStart();
                        } else {
                            moreListener.stop();
                        }
                        isPaused = !isPaused;
                    }
                }
            });

        }

        @Override
        public boolean shouldSkip(int pageNo, WebViewPageBean webViewPageSimpleBean) {
            return false;
        }

        // Called when the pager moves to another page; marks that row as read.
        @Override
        public void onParamChanged(final int newPageNo) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setHasRead(newPageNo);
                }
            });
        }
    };

    /**
     * Positions outside newsItems are ignored. Pager indexes match newsItems positions because the
     * beans are built from that list.
     */
    private void setHasRead(int position) {
        if (newsItems != null && position >= 0 && position < newsItems.size()) {
            NewsNodeItem item = newsItems.get(position);
            List<String> readAccountList = PublicInterface.getAccountList();
            readAccountList.add(item.uid);
        }
    }

    public class ResearchReportAdapter extends BaseAdapter {

        /**
         * Does nothing until setItems has supplied a list.
         */
        public void appendItems(List<NewsNodeItem> datas) {
            if (items != null) {
                items.addAll(datas);
                notifyDataSetChanged();
            }
        }

        /**
         * Keeps the caller's list rather than a copy, so later changes to that list appear at the
         * next redraw.
         */
        public void setItems(List<NewsNodeItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        private LayoutInflater inflater;
        private NewsNodeItem curItem;
        private List<NewsNodeItem> items;
        /**
         * Read uids taken once in the constructor; getView shows a row as read when its uid ends
         * with any entry.
         */
        private List<String> sourceFilters;

        public ResearchReportAdapter(Context mContext) {
            inflater = LayoutInflater.from(mContext);
            sourceFilters = PublicInterface.getAccountList();
        }

        public class ViewHolder {
            public TextView timeView;
            public TextView personView;
            public TextView titleView;
            TextView typeView;
            TextView pagesView;
        }

        /**
         * Source "A" with author "B" gives "A/B"; an empty or null author gives the source alone.
         */
        String formatSourceAuthor(String source, String author) {
            if (!TextUtils.isEmpty(author)) {
                return source + "/" + author;
            } else {
                return source;
            }
        }

        /**
         * Each '$' becomes a line break, so "x$y" shows on two lines; null or empty gives "".
         */
        String formatCategory(String category) {
            if (!TextUtils.isEmpty(category)) {
                return category.replace('$', '\n');
            } else {
                return "";
            }
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the row and its ViewHolder when convertView is recycled; otherwise it inflates
         * the row and tags it with a new holder.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holderView = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_report_list, null);
                holderView = new ViewHolder();
                holderView.timeView = (TextView) convertView.findViewById(R.id.textView_time);
                holderView.personView = (TextView) convertView.findViewById(R.id.textView_person);
                holderView.titleView = (TextView) convertView.findViewById(R.id.textView_title);
                holderView.typeView = (TextView) convertView.findViewById(R.id.textView_type);
                holderView.pagesView = (TextView) convertView.findViewById(R.id.textView_pages);
                convertView.setTag(holderView);
            } else {
                holderView = (ViewHolder) convertView.getTag();
            }

            // curItem is shared and overwritten on each bind; the click listener below uses
            // position instead.
            curItem = items.get(position);
            Calendar c = Calendar.getInstance();
            Integer year = c.get(Calendar.YEAR);

            // Calendar.MONTH is zero-based, hence the month + 1 in the comparison below.
            Integer month = c.get(Calendar.MONTH);
            Integer day = c.get(Calendar.DAY_OF_MONTH);
            // displayDate is split on '-', with part 0 compared as the month and part 1 as the
            // day, so it must have at least two numeric parts.
            String[] dateParts = curItem.displayDate.split("-");
            String lstr3 = curItem.date;
            String lstr4 = lstr3;
            if (!TextUtils.isEmpty(lstr3)) {
                // The year is the text before the first '-' in date.
                lstr4 = lstr3.substring(0, lstr3.indexOf("-"));
            }

            String realDate;
            // A row whose year, month and day all match today shows only its hourMinute; any other
            // row shows the full date.
            if (String.valueOf(year).equals(lstr4)
                    && Integer.valueOf(dateParts[0]).equals(month + 1)
                    && Integer.valueOf(dateParts[1]).equals(day)) {
                realDate = curItem.hourMinute;
                holderView.timeView.setText(realDate);
            } else {
                realDate = curItem.date;
                holderView.timeView.setText(realDate);
            }
            // Stores the text that was displayed back on the item.
            curItem.setRealTime(realDate);
            String source = this.formatSourceAuthor(curItem.source, curItem.getAuthor());
            holderView.personView.setText(source);
            holderView.titleView.setText(curItem.title.trim() + " ");
            String type = this.formatCategory(curItem.getCategory());
            holderView.typeView.setText(type);
            String realPages = curItem.getProductNumber();
            if (TextUtils.isEmpty(realPages)) {
                realPages = "";
            } else {
                // A page count is shown with a 页 suffix; an empty count shows nothing.
                realPages = realPages + "页";
            }
            holderView.pagesView.setText(realPages);
            boolean hasRead = false;
            // A row counts as read when its uid ends with any entry in the read list.
            for (int i = 0; i < sourceFilters.size(); i++) {
                if (curItem.uid.endsWith(sourceFilters.get(i))) {
                    hasRead = true;
                    break;
                }
            }
            if (hasRead) {
                // Read rows turn grey; unread rows take skin colours. The type text's colour is
                // left unchanged in both cases.
                holderView.timeView.setTextColor(Color.rgb(151, 151, 151));
                holderView.personView.setTextColor(Color.rgb(151, 151, 151));
                holderView.titleView.setTextColor(Color.rgb(151, 151, 151));
                holderView.pagesView.setTextColor(Color.rgb(151, 151, 151));
            } else {
                holderView.timeView.setTextColor(SkinManager.getInstance()
                        .getColor(R.color.report_item_text_color2));
                holderView.personView.setTextColor(SkinManager.getInstance()
                        .getColor(R.color.report_item_text_color2));
                holderView.pagesView.setTextColor(SkinManager.getInstance()
                        .getColor(R.color.report_item_text_color2));
                holderView.titleView.setTextColor(SkinManager.getInstance()
                        .getColor(R.color.report_first_text_color));
            }
            // A new listener is set on every bind, so a recycled row opens the item for its
            // current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the tapped uid as read, builds a pager bean over every loaded row with
                    // the tapped row selected, and dispatches it as a module event to open the web
                    // page.
                    if (newsItems != null) {
                        NewsListStruct newsListStruct = new NewsListStruct();
                        newsListStruct.selectedPosition = position;
                        newsListStruct.pageNo = listType;
                        newsListStruct.nodeItems = newsItems;
                        NewsNodeItem newsNodeItem = newsItems.get(position);
                        List<String> readAccountList = PublicInterface.getAccountList();
                        readAccountList.add(newsNodeItem.uid);
                        WebViewPageBean webViewPageBean = buildWebViewBean(newsListStruct);
                        webViewPageBean.setNewsNodeItem(newsNodeItem);
                        webViewPageBean.setWebViewFrameId(5014);
                        webViewPageBean.setCurParamsIndex(newsListStruct.selectedPosition);
                        webViewPageBean.setOnHXWebViewListener(webViewListener);
                        ModuleEvent event = new ModuleEvent(4130, getContext());
                        int openType = 1;
                        event.putExtra("execute_webPage_type", openType);
                        event.putExtra("execute_webPageBean", webViewPageBean);
                        HxModuleManager.getInstance().dispatch("ifind", event);
                    }
                }
            });
            return convertView;
        }
    }

    private void hideListView() {
        listView.setVisibility(GONE);
    }

    private void handleResponse(String response) {
        // Ends the full-page loading state before the outcome is known.
        commonPage.complete();
        parseNewsList(response);
        // An empty first page shows the reload view, including an empty or failed parse; an empty
        // later page reaches updateListView and only stops the web view's more-loading.
        if (pageIndex == 1 && dataList.isEmpty()) {
            reloadView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            reloadView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            updateListView();
            showListView();
            listView.onRefreshComplete();
            RefreshLoadingLayoutUtil.updateLoadingLayout(listView);
        }
    }

    /**
     * 更新ListView
     */
    private void updateListView() {
        // An empty later page skips the merge, so rows already loaded stay as they are.
        if (dataList != null && dataList.size() > 0) {
            // Page 1 replaces the accumulated items while later pages append. The web view
            // callback below is built from newsItems after this page is added, so it contains the
            // rows from this response.
            if (pageIndex == 1) {
                newsItems.clear();
            }
            // The last page is total divided by page size, rounded up: 25 rows at 10 per page
            // gives 2 with a remainder, so 3. Loading page 3 adds the no-more footer and turns off
            // pull-up.
            int count = totalCount;//总条数
            int size = pageSize;
            int device = count / size;//总页数
            if (count % size > 0) {
                device++;
            }
            if (pageIndex == device) {
                if (listView != null) {
                    showNoMoreFooter();
                }
            } else if (null != listView) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                resetFooter();
            }
            // Appended after the footer decision, so the adapter and pager both receive the rows
            // from this page.
            newsItems.addAll(dataList);
            adapter.setItems(newsItems);
            if (null != moreListener) {
                NewsListStruct list = new NewsListStruct();
                list.pageNo = listType;
                list.nodeItems = newsItems;
                moreListener.onMore(buildWebViewBean(list));
            }
        } else {
            if (null != moreListener) {
                moreListener.stop();
            }
        }
    }

    /**
     * Turns off pull-up. The footer is removed before it is added, so repeated last-page loads
     * never stack duplicate footers.
     */
    private void showNoMoreFooter() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        noMoreView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.luyan_firstpage_item_back));
        listView.getRefreshableView().removeFooterView(noMoreView);
        listView.getRefreshableView().addFooterView(noMoreView);
    }

    /**
     * Turns pull-up back on; removing a footer that was never added has no effect.
     */
    private void resetFooter() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().removeFooterView(noMoreView);
    }

    private void showListView() {
        listView.setVisibility(VISIBLE);
    }

    private void parseNewsList(String response) {
        // A new list for each reply, so a parse failure leaves it empty or holding only the rows
        // read before the error.
        dataList = new ArrayList<NewsNodeItem>();
        String source = null;
        String title = null;
        String url = null;
        String date = null;
        String uid = null;
        try {
            JSONObject jb = new JSONObject(response);
            // JSONObject.get throws when the key is missing, and the catch below ends the parse,
            // so a reply without total yields no rows.
            if (jb.get("total") != null) {
                totalCount = Integer.valueOf(jb.get("total").toString());
            }
            JSONArray jsonArray = jb.getJSONArray("data");
            if (jsonArray == null) {
                return;
            }
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                JSONObject newsJson = jsonArray.getJSONObject(i);
                source = newsJson.optString("source");
                title = newsJson.optString("title");
                url = newsJson.optString("url");
                // Each URL is passed through getUrlProperty before it is stored.
                url = PublicInterface.getUrlProperty(url);
                date = newsJson.optString("dateTime");
                uid = newsJson.optString("uid");
                NewsNodeItem newsNodeItem = new NewsNodeItem(source, title, url,
                        Long.valueOf(date).longValue(), uid);
                newsNodeItem.setAuthor(newsJson.optString("author"));
                newsNodeItem.setCategory(newsJson.optString("category"));
                newsNodeItem.setProductNumber(newsJson.optString("pnum"));
                dataList.add(newsNodeItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
