/*
 * Shows a pull-to-refresh list of related news, announcements or reports for one strategy, and
 * feeds the same items to a paged web viewer. Pull-down, pull-up, the runtime parameter and the
 * web viewer's "more" request all go through requestData, which sends one paged HTTP request at a
 * time. NotifyHttpFinish checks the request id and hands the body to parseResponse, which fills
 * itemList for the adapter and tells the web viewer whether more pages exist. The steps share
 * requestStatus, pageIndex, requestType, canLoadMore and paused. A tap marks the item read and
 * dispatches a module event to open it.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.RelateZixunListItem;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 策略详情相关资讯列表组件
 */

public class RelateZixunListView extends LinearLayout implements
        AdapterView.OnItemClickListener, Component,
        IHttpNofity, PullToRefreshBase.OnRefreshListener2 {
    public static final String TAG = "RelateZixunListView";
    /**
     * Numeric content kinds derived from m_nType; the same three-way mapping is repeated in
     * getWebTitle, buildWebViewBean and onItemClick.
     */
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_ANNC = 2;
    public static final int TYPE_REPORT = 3;
    //请求状态
    public static final int REQUEST_STATUS_INIT = 0;
    public static final int REQUEST_STATUS_REQUESTING = 1;
    public static final int REQUEST_STATUS_REQUEST_FINISH = 2;
    public static final int REQUEST_STATUS_REQUEST_CANCEL = 3;
    public static final int REQUEST_STATUS_REQUEST_ERROR = 4;
    public static final int REQUEST_STATUS_REQUEST_TIMEOUT = 5;
    public static final int REQUEST_STATUS_REQUEST_NET_UNAVALIABLE = 6;
    public static final int REQUEST_STATUS_DATA_PARSE_ERROR = 7;
    /**
     * A pull-up fetches the next page and appends it; a pull-down fetches page 1 again and
     * replaces the list.
     */
    public static final int REQUEST_TYPE_PULLUP = 1;
    public static final int REQUEST_TYPE_PULLDOWN = 2;
    protected PullToRefreshListView pullListView;
    ListView listView;
    RelativeLayout pageLayout;
    LinearLayout footerLayout;
    CommonPage commonPage;//页面提示；
    /**
     * Starts as finished so the first requestData call is not blocked; it is set to requesting
     * while a call is in flight and goes back to finished only when a response carrying the
     * current requestId arrives.
     */
    private int requestStatus = REQUEST_STATUS_REQUEST_FINISH;
    /**
     * Read from the listtype XML attribute; it selects the row layout, the request type parameter
     * and the content kind.
     */
    public String m_nType = "";//类型，xinwen为新闻，gonggao为公告，yanbao为研报；
    MyAdapter adapter;//bean与listview 绑定的适配器；
    //临时变量；
    private int requestId = 0;
    private int requestType;
    TextView noMoreView;
    public static final String LOADING = "正在请求数据中...";
    /**
     * The default of 30 applies only until a page-1 response supplies its total.
     */
    private int totalCount = 30;   // 资讯总数;
    private int totalPages = 1;    //总页数；
    /**
     * Stays 0 until the first request; a pull-up increments it and a pull-down resets it to 1.
     */
    private int pageIndex = 0;   //页数；
    /**
     * Posts web viewer callbacks onto the thread that constructed this view, where the list and
     * adapter are updated.
     */
    private Handler handler = new Handler();
    // 是否有更多历史数据
    boolean canLoadMore = true;
    private String strategyId;//页面策略id
    private List<RelateZixunListItem> itemList = new ArrayList<>();
    private int readPosition;
    private String requestUrl = PublicInterface.getPageUrl("istrategy_url_xiangguanzixun");
    /**
     * Toggled by onRequestMore when no more data exists, so the web viewer is alternately stopped
     * and restarted; reset by a pull-down and by opening a news or report item.
     */
    private boolean paused = false;
    /**
     * Callback handed over by the web viewer on its latest "more" request; parseResponse reports
     * new pages or the end of data through it.
     */
    private OnHXWebViewGetMoreListener webViewGetMoreListener;
    /**
     * Column of a body row that carries the announcement mobile detail.
     */
    public static final int DATA_INDEX_MOBILE_DETAIL = 8;

    public RelateZixunListView(Context context) {
        super(context);
    }

    public RelateZixunListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads listtype; the one-argument constructor leaves m_nType empty,
        // which picks the news/report layout and sends no type parameter.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RelateZixunListView);
        m_nType = a.getString(R.styleable.RelateZixunListView_listtype);
        a.recycle();
    }

    /**
     * Child views from the layout exist only after inflation, so the view lookups wait until here.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        pullListView = findViewById(R.id.pull_listview);
        listView = pullListView.getRefreshableView();
        // Both pull directions start enabled; parseResponse limits pulling to the start when a
        // pull-up comes back empty.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(this);
        RefreshLoadingLayoutUtil.initLoadingLayout(pullListView);
        if ("gonggao".equals(m_nType)) {//如果是公告的样式；
            adapter = new MyAdapter(getContext(), R.layout.istrategy_strategydetail_gonggao_listitem);
        } else {//新闻或是研报；
            adapter = new MyAdapter(getContext(), R.layout.istrategy_strategydetail_relatezixun_listitem);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        commonPage = findViewById(R.id.common_page);
        // Page type 10 in its no-data state; parseResponse makes it visible when the first page
        // comes back empty.
        commonPage.setPageType(10);
        commonPage.nodata();
        initEmptyView();
    }

    /**
     * Creates the footer text that says there is no more data; the null check keeps a single
     * instance, so removeFooterView can find the one that was added.
     */
    private void initEmptyView() {
        if (noMoreView != null) {
            return;
        }
        noMoreView = new TextView(getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noMoreView.setLayoutParams(params);
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color));
    }

    //更新请求方法；
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Loads the next page; the call is ignored while another request is outstanding.
        requestData(REQUEST_TYPE_PULLUP);
    }

    /**
     * Restores both pull directions in case an empty pull-up had limited the list to pull-down
     * only.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pullToRefresh();
        if (pullListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Resets the end-of-data and pause flags so the web viewer can page again, then reloads page
     * 1.
     */
    public void pullToRefresh() {
        canLoadMore = true;
        paused = false;
        requestData(REQUEST_TYPE_PULLDOWN);
    }

    /**
     * Does nothing while a request is in flight, so pageIndex is never advanced twice for one
     * response. Example: from pageIndex 2 a pull-up requests page 3, while a pull-down always
     * requests page 1. Each request times out after 15000 ms and reports back to this view through
     * IHttpNofity.
     */
    private void requestData(int requestType) {
        if (requestStatus == REQUEST_STATUS_REQUESTING)
            return;
        // Stored before sending because parseResponse uses it to choose between replacing and
        // appending.
        this.requestType = requestType;
        requestStatus = REQUEST_STATUS_REQUESTING;
        if (requestType == REQUEST_TYPE_PULLUP) {
            pageIndex++;
            requestId = PublicInterface.sendHttpRequest(requestUrl, buildRequestParams(pageIndex), 1000 * 15, PublicInterface.getCurrentPageUrl(), this);
        } else if (requestType == REQUEST_TYPE_PULLDOWN) {
            pageIndex = 1;
            requestId = PublicInterface.sendHttpRequest(requestUrl, buildRequestParams(pageIndex), 1000 * 15, PublicInterface.getCurrentPageUrl(), this);
        }
    }

    //生成请求参数，
    private ArrayList<NameValuePair> buildRequestParams(int index) {
        // Example: page 2 for xinwen sends strategy_id, page=2, label=information and type=news;
        // an m_nType other than the three known values sends no type at all.
        Log.i(TAG, "index = " + index);
        String pageIndex = String.valueOf(index);
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("strategy_id", strategyId));
        params.add(new BasicNameValuePair("page", pageIndex));
        params.add(new BasicNameValuePair("label", "information"));
        if (m_nType.equals("xinwen")) {
            params.add(new BasicNameValuePair("type", "news"));
        } else if (m_nType.equals("gonggao")) {
            params.add(new BasicNameValuePair("type", "announcements"));
        } else if (m_nType.equals("yanbao")) {
            params.add(new BasicNameValuePair("type", "reports"));
        }
        return params;
    }

    /**
     * Neutral returns; the response body reaches this view as the result argument of
     * NotifyHttpFinish.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public Object onParse(int index, String string) {
        return null;
    }

    @Override
    public Object onProcessControl(int index) {
        return null;
    }

    /**
     * The refresh indicator is closed before the id check, so a stale response still ends the
     * spinner. Only a response whose index equals requestId clears the requesting state. An empty
     * body shows a toast and leaves the list untouched; otherwise the body is parsed and the
     * adapter redrawn.
     */
    @Override
    public void NotifyHttpFinish(int index, Object result, int statusCode) {
        pullListView.onRefreshComplete();
        RefreshLoadingLayoutUtil.resetLoadingLayout(pullListView);
        if (index != requestId) {
            Log.warn(TAG, "可能有重复请求！");
            return;
        }
        requestStatus = REQUEST_STATUS_REQUEST_FINISH;
        if (result == null || result.equals("")) {
            ToastUtil.showTextToastOnMain(getContext(), "返回数据为空！", Toast.LENGTH_LONG);
        } else {
            Log.i(TAG, "index=" + pageIndex + "||string=" + (String) result);
            parseResponse((String) result);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public HttpEntity getRequestParams(int index) {
        return null;
    }

    private void parseResponse(String response) {
        if (response != null) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    if (jsonObject != null) {
                        // Totals are read from the first page only, so later pages cannot move the
                        // end-of-data threshold.
                        if (pageIndex == 1) {
                            this.totalCount = jsonObject.optInt("total");
                            totalPages = jsonObject.optInt("pages");
                        }
                        JSONObject jo = jsonObject.getJSONObject("data");
                        // 解析data中的body;
                        JSONArray bodyArray = jo.getJSONArray("body");
                        List<RelateZixunListItem> modelList = new ArrayList<>();
                        if (bodyArray != null) {
                            int bodyLen = bodyArray.length();
                            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                            // The fixed GMT+8 zone makes the parsed instant independent of the
                            // device's time zone.
                            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                            for (int k = 0; k < bodyLen; k++) {
                                JSONArray ja = bodyArray.getJSONArray(k);
                                // An unparseable date gives null and the timestamp stays 0;
                                // otherwise the milliseconds are divided by 1000 below, so the
                                // item stores seconds.
                                Date d = parseDate(ja.getString(4), sdf);
                                long value = 0;
                                if (ja.getString(4) != null && d != null) {
                                    value = d.getTime();
                                }
                                String source = ja.getString(3);
                                // With the switch on and column 6 equal to "2", a non-empty column
                                // 7 replaces the source; a missing column 6 counts as "0".
                                if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)) {
                                    if ("2".equals(ja.optString(6, "0"))) {
                                        String copyrightSource = ja.optString(7);
                                        if (!TextUtils.isEmpty(copyrightSource)) {
                                            source = copyrightSource;
                                        }
                                    }
                                }
                                RelateZixunListItem model = new RelateZixunListItem(ja.getString(0),
                                        ja.getString(1), ja.getString(2), source, value / 1000, ja.optString(5, ""));
                                model.setCopyRight(ja.optString(6, "0"));
                                model.category = ja.optString(5, "");
                                model.commentCount = ja.optInt(6, 0);
                                model.setAnnouncementMobileDetail(ja.optString(DATA_INDEX_MOBILE_DETAIL, ""));
                                modelList.add(model);
                            }
                        }
                        // An empty first page with nothing listed swaps the list for the no-data
                        // page. An empty pull-up shows the no-more footer and limits pulling to
                        // the start. The footer is removed before it is added, so it is never
                        // attached twice.
                        if (modelList.size() == 0) {
                            if (pageIndex == 1 && itemList.size() == 0) {
                                commonPage.setVisibility(View.VISIBLE);
                                pullListView.setVisibility(View.GONE);
                            } else if (requestType == REQUEST_TYPE_PULLUP) {
                                noMoreView.setText("暂无更多数据");
                                listView.removeFooterView(noMoreView);
                                listView.addFooterView(noMoreView);
                                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            // Any non-empty page removes the footer, so it does not linger after
                            // new rows arrive.
                            listView.removeFooterView(noMoreView);
                        }
                        // A pull-down replaces the list only when it returned rows, so an empty
                        // refresh keeps the old items; a pull-up always appends.
                        if (modelList.size() > 0 && requestType == REQUEST_TYPE_PULLDOWN) {
                            itemList.clear();
                            itemList.addAll(modelList);
                        } else if (requestType == REQUEST_TYPE_PULLUP) {
                            itemList.addAll(modelList);
                        }
                    }
                }
                // Example: with total 45 and 20 rows per page, itemList holds 20 and then 40
                // items, both below 45, so the web viewer gets a fresh bean each time; at 45
                // canLoadMore is cleared and the viewer is stopped.
                if (itemList.size() < totalCount) {
                    if (webViewGetMoreListener != null) {
                        canLoadMore = true;
                        webViewGetMoreListener.onMore(buildWebViewBean(itemList));
                    }
                } else {
                    canLoadMore = false;
                    if (webViewGetMoreListener != null) {
                        webViewGetMoreListener.stop();
                    }
                }
            } catch (JSONException e) {
                // A malformed response stops the web viewer's paging; any items already merged
                // before the error stay in the list.
                e.printStackTrace();
                if (webViewGetMoreListener != null) {
                    webViewGetMoreListener.stop();
                }
            }
        }
    }

    /**
     * Returns null instead of throwing when the text does not match the format.
     */
    private Date parseDate(String date, SimpleDateFormat format) {
        Date d = null;
        try {
            d = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Maps m_nType to a title string resource; any other value gets the literal fallback title.
     */
    private String getWebTitle() {
        int type = 0;
        if (m_nType.equals("xinwen")) {
            type = TYPE_NEWS;
        } else if (m_nType.equals("gonggao")) {
            type = TYPE_ANNC;
        } else if (m_nType.equals("yanbao")) {
            type = TYPE_REPORT;
        }
        String str;
        switch (type) {
            case TYPE_NEWS:
                str = (String) getContext().getResources().getString(
                        R.string.top_name1);
                break;
            case TYPE_ANNC:
                str = (String) getContext().getResources().getString(
                        R.string.top_name2);
                break;
            case TYPE_REPORT:
                str = (String) getContext().getResources().getString(
                        R.string.top_name3);
                break;
            case 5:
                str = (String) getContext().getResources().getString(
                        R.string.top_name4);
                break;

            default:
                str = "网页";
                break;
        }
        return str;
    }

    /**
     * Builds one param map per item, index-aligned with the URL list, so
     * setCurParamsIndex(position) in onItemClick selects the tapped item. Each map uses integer
     * slots: 2 is an empty map, 4 the content type as a string, 5 share data, 6 toolbar share data
     * and 7 the title, date, time and source.
     */
    private WebViewPageBean buildWebViewBean(List<RelateZixunListItem> itemList) {
        WebViewPageBean bean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<>();
        List<String> urlwebs = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            RelateZixunListItem item = itemList.get(i);
            urlwebs.add(item.getUrl());
            Map<Integer, Map<String, Object>> params = new HashMap<>();
            Map<String, Object> mParams = new HashMap<>();
            params.put(2, mParams);
            Map<String, Object> titleInfo = new HashMap<>();
            titleInfo.put("title", item.getTitle());
            titleInfo.put("date", item.getMonthDayText());
            titleInfo.put("time", item.getTimeText());
            titleInfo.put("source", item.getStrSource());
            Map<String, Object> shareParam = new HashMap<>();
            shareParam.put("shareTitle", item.getTitle());
            shareParam.put("shareUrl", item.getUrl());
            shareParam.put("shareUrlFrientster", null);
            shareParam.put("shareDescription", "");
            Map<String, Object> mapNewsType = new HashMap<>();
            int type = 0;
            if (m_nType.equals("xinwen")) {
                type = TYPE_NEWS;
            } else if (m_nType.equals("gonggao")) {
                type = TYPE_ANNC;
            } else if (m_nType.equals("yanbao")) {
                type = TYPE_REPORT;
            }
            mapNewsType.put("type", type + "");
            Map<String, Object> toolbarShare = new HashMap<>();
            toolbarShare.put("shareTitle", item.getTitle());
            toolbarShare.put("shareUrl", item.getUrl());
            params.put(6, toolbarShare);
            params.put(2, mParams);
            params.put(7, titleInfo);
            params.put(5, shareParam);
            params.put(4, mapNewsType);
            arrayParams.add(params);
        }
        bean.setUrl_webs(urlwebs);
        bean.setTitleString(getWebTitle());
        bean.setArrayParams(arrayParams);
        bean.setOnHXWebViewListener(webViewListener);
        return bean;
    }

    /**
     * Callbacks from the paged web viewer; each one posts its work to handler before touching
     * itemList or the adapter.
     */
    private OnHXWebViewListener webViewListener = new OnHXWebViewListener() {
        @Override
        public boolean shouldSkip(int type, WebViewPageBean bean) {
            return false;
        }

        @Override
        public void onParamChanged(final int page) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    readPosition = page;
                    setHasRead(page);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onRequestMore(int page, OnHXWebViewGetMoreListener listener) {
            webViewGetMoreListener = listener;
            handler.post(new Runnable() {


                @Override
                public void run() {
                    if (canLoadMore) {
                        requestData(REQUEST_TYPE_PULLUP);
                    } else {
                        if (paused) {
                            webViewGetMoreListener.reStart();
                        } else {
                            webViewGetMoreListener.stop();
                        }
                        paused = !paused;
                    }
                }
            });
        }
    };

    /**
     * Positions above 0 are shifted down by one to index itemList, so row 1 opens item 0; negative
     * or out-of-range positions are ignored. Announcements open through module event 4129; news
     * and reports open through event 4130, with a web viewer bean that starts at the tapped item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (position > 0) {
            position--;
        } else if (position < 0) {
            return;
        }
        if (position >= itemList.size()) {
            return;
        }

        RelateZixunListItem listItem = itemList.get(position);
        // Recording the uid makes the adapter draw this row as read.
        PublicInterface.getAccountList().add(listItem.getUid());

        new EQGotoFrameAction(1, 5219);

        // Carries every item plus the selected index; pageNo is set to the content kind.
        NewsListStruct nl = new NewsListStruct();
        nl.selectedPosition = position;
        int ctype = 0;
        if (m_nType.equals("xinwen")) {
            ctype = TYPE_NEWS;
        } else if (m_nType.equals("gonggao")) {
            ctype = TYPE_ANNC;
        } else if (m_nType.equals("yanbao")) {
            ctype = TYPE_REPORT;
        }
        nl.pageNo = ctype;

        for (int i = 0; i < itemList.size(); i++) {
            RelateZixunListItem item = itemList.get(i);
            NewsNodeItem nodeItem = new NewsNodeItem(item.getStrSource(),
                    item.getTitle(), item.getUrl(), item.getTimeStamp());
            // The node holds the category in pictureUrl and the comment count in priority.
            nodeItem.pictureUrl = item.category;
            nodeItem.priority = item.commentCount;
            nodeItem.setMobileDetail(item.getAnnouncementMobileDetail());
            nl.addNodeItem(nodeItem);
        }
        //对于公告，通过事件4129打开公告页；
        if (ctype == TYPE_ANNC) {
            setHasRead(position);
            adapter.notifyDataSetChanged();
            EQParam param = new EQParam(12, nl);
            HxModuleManager.getInstance().dispatch("ifind",new ModuleEvent(4129, param));
        } else {//对于新闻和研报，通过事件4130打开网页；
            // Cleared so the first end-of-data "more" request from this viewer stops it instead of
            // restarting it.
            paused = false;
            WebViewPageBean bean = buildWebViewBean(itemList);
            bean.setWebViewFrameId(5014);
            bean.setCurParamsIndex(position);
            bean.setOnHXWebViewListener(webViewListener);
            int webPageType = 1;
            if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)) {
                boolean isCopyright = false;
                if (itemList != null && itemList.size() > position) {
                    RelateZixunListItem listItemBean = itemList.get(position);
                    if (listItemBean != null) {
                        isCopyright = listItemBean.isSpecialCopyRight();
                    }
                }
                if (isCopyright) {
                    bean.setCopyRight(true);
                    webPageType = 10;
                }
            }
            ModuleEvent moduleEvent = new ModuleEvent(4130, getContext());
            moduleEvent.putExtra("execute_webPage_type", webPageType);
            moduleEvent.putExtra("execute_webPageBean", bean);
            HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
        }
    }

    /**
     * Component hooks with no behaviour here; loading is driven by parseRuntimeParam and the pull
     * gestures.
     */
    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPulling() {

    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onHeaderReturn() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // The param value is taken as the strategy id; the load still runs when the value is null,
        // keeping the previous id. From the initial pageIndex of 0 the pull-up request fetches
        // page 1, so the totals are read from it.
        if (param != null) {
            Object value = param.getValue();
            if (value != null) {
                String strategyId = (String) value;
                this.strategyId = strategyId;
            }
            requestData(REQUEST_TYPE_PULLUP);
        }
    }

    /**
     * Adds the item's uid to the shared read list; position must be a valid itemList index.
     */
    private void setHasRead(int position) {
        RelateZixunListItem listItem = itemList.get(position);
        PublicInterface.getAccountList().add(listItem.getUid());
    }

    /**
     * Draws rows straight from the outer itemList; an item whose uid ends with any entry of the
     * shared read list uses the read colour.
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * The same shared list that setHasRead adds to, so new read marks show up on the next
         * redraw.
         */
        List<String> m_accountCodeList = PublicInterface.getAccountList();
        TextView unusedTextView;
        int row_layout;
        LayoutInflater inflater;

        public MyAdapter(Context context, int id_row_layout) {
            row_layout = id_row_layout;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            if (itemList == null)
                return 0;
            return itemList.size();
        }

        @Override
        public Object getItem(int arg0) {

            return itemList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {

            return arg0;
        }

        public class ViewHolder {

            TextView firstColumn;
            TextView secondColumn;

            ViewHolder() {
            }

        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup parent) {
            // Rows are recycled through the ViewHolder stored as the view tag; each bind starts
            // both colours from white before the per-item colour is applied, so a recycled row
            // does not keep the previous row's read state.
            ViewHolder holder;
            if (convertView == null) {

                convertView = inflater.inflate(row_layout, null);
                holder = new ViewHolder();

                holder.firstColumn = (TextView) convertView
                        .findViewById(R.id.ViewColomn1);
                holder.secondColumn = (TextView) convertView
                        .findViewById(R.id.ViewColomn2);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.firstColumn.setTextColor(SkinManager.getInstance().getColor(R.color.white));
            holder.secondColumn.setTextColor(SkinManager.getInstance().getColor(R.color.white));

            if (arg0 < itemList.size()) {
                RelateZixunListItem item = itemList.get(arg0);
                if (item != null) {
                    String firstColumn = item.getDate();
                    String secondColumn = item.getTitle();

                    holder.firstColumn.setText(firstColumn);
                    holder.secondColumn.setText(secondColumn);
                    boolean hasRead = false;
                    // A suffix match against any entry marks the row as read.
                    for (String s : m_accountCodeList) {
                        if (item.getUid().endsWith(s)) {
                            hasRead = true;
                        }
                    }
                    if (hasRead) {
                        holder.firstColumn.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_relatezixun_table_text_color_hasread));
                        holder.secondColumn.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_relatezixun_table_text_color_hasread));
                    } else {
                        holder.firstColumn.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_relatezixun_table_text_color));
                        holder.secondColumn.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_relatezixun_table_text_color));
                    }
                } else {
                    holder.firstColumn.setText("");
                    holder.secondColumn.setText("");
                }
            } else if (arg0 == getCount()) {
                //最后一条；
            } else {
                holder.firstColumn.setText("");
                holder.secondColumn.setText("");
            }

            return convertView;
        }

    }
}
