/*
 * Displays a paged, pull-to-refresh list of items fetched from one of four server endpoints,
 * keeping a separate NewsListStruct cache per list type so switching types can reuse what was
 * already loaded. A request goes out through httpPostRequest; its callback stores the body in
 * responseJson and posts parseResponseTask to the handler, which appends items to the cache named
 * by the response and resizes MyAdapter, whose extra trailing placeholder row asks for the next
 * page when it is bound. Tapping an item opens either a detail page or a web view pager built by
 * buildWebViewBean, whose listener requests more pages and reports which page is shown.
 * SelfCodeAnnouncerListener reads titles aloud one after another, sharing currentList,
 * currentItems and the highlight index with the adapter, which paints the row being read in red.
 * Nearly every method first lets PatchProxy handle the call and returns its result when it does.
 */
package com.evtanix.android.component;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;

import com.evtanix.android.component.annuncer.AnnouncerListener;
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean;
import com.evtanix.android.component.selfcode.first.SelfCodeEntriy;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy;
import com.evtanix.android.service.Announcer;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.net.NetWorkStatusObserver;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfCodeListView extends LinearLayout
        implements  AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2,
        Component, ComponentContainer, NetWorkStatusObserver {
    /**
     * PatchProxy reads this field; when its result reports isSupported, the guarded method returns
     * immediately with that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SelfCodeListView";
    protected build.hexin.pulltorefresh.library.PullToRefreshListView pullListView;
    private CommonPage commonPage;
    ListView listView;
    MyAdapter adapter;
    int pageSize = 15;
    /**
     * Account name sent with the last request; checkAccountChanged compares it with the logged-in
     * user to decide whether the caches belong to someone else. It stays null until the first
     * request is made.
     */
    String userAccount;
    /**
     * List that the reading callbacks walk, set by syncCurrentItems and resetCurrentIndex;
     * onSpeekCompleted, getDataString and continuePlayback dereference it without a null check, so
     * it must be set before reading starts.
     */
    private NewsListStruct currentList;
    /**
     * Same list object as currentList.nodeItems, not a copy, so items appended by later pages are
     * seen here without resyncing.
     */
    private List<NewsNodeItem> currentItems;
    /**
     * getView only posts a load-more request from the placeholder row while this is false; every
     * httpPostRequest call other than a load-more (mode 3) clears it.
     */
    private boolean loadMorePending = false;
    /**
     * Created in initViews with no Looper argument, so it posts to the thread that constructed the
     * view; network callbacks and pager callbacks route their UI work through it.
     */
    private Handler handler = null;
    /**
     * Index 0 holds the session URL and indexes 1 to 4 line up with the INDEX_SUBPAGE constants;
     * httpPostRequest posts to server_urls[listType], so listType must stay within 1 to 4 when a
     * request is sent.
     */
    public String[] server_urls = null;
    /**
     * Body of the most recent accepted response, written by the HTTP callback just before
     * parseResponseTask is posted and read by that task.
     */
    private String responseJson = null;
    private String sessionUrl;
    /**
     * Currently shown list, one of the INDEX_SUBPAGE values; it selects the cache, the request
     * URL, the title text and the type code sent to the pager.
     */
    private int listType = 1;
    /**
     * Pager page index last reported by onParamChanged; refreshListView scrolls to it once and
     * resets it to -1, a value scrollToPosition ignores.
     */
    private int pendingScrollPosition = -1;
    /**
     * Values of the loadMode argument of httpPostRequest: 1 shows the loading page, 2 wipes every
     * cache and the adapter before asking again, 3 asks for the next page of the current list.
     */
    public static final int REQUEST_TYPE_SWITCH = 1;
    public static final int REQUEST_TYPE_PULL = 2;
    public static final int REQUEST_TYPE_LOADMORE = 3;
    /**
     * Cancelled in onBackground when it is non-zero.
     */
    private int pendingRequestId;
    /**
     * Id returned by the latest sendPost; a callback carrying any other id is dropped, so an older
     * request finishing late cannot overwrite newer data.
     */
    private int httpRequestId;
    /**
     * Caches for the four list types; each keeps its items, last parsed page and server total
     * across type switches until ClearAllData empties all of them.
     */
    private NewsListStruct newsList = new NewsListStruct();
    private NewsListStruct announcementList = new NewsListStruct();
    private NewsListStruct eventList = new NewsListStruct();
    private NewsListStruct reportList = new NewsListStruct();
    /**
     * Month-day hour:minute format used for the pull header's last-updated label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * True while the last parsed page named a next page; while false, a more-request from the
     * pager toggles playback instead of loading.
     */
    boolean hasMore = true;
    /**
     * Callback handed over by the pager in onRequestMore; parseResponseTask pushes the refreshed
     * page list to it and stops it when no pages remain.
     */
    private OnHXWebViewGetMoreListener moreListener;
    /**
     * The first onForeground loads the list from scratch; later ones only reattach the reading
     * listener.
     */
    private boolean firstResume = true;
    /**
     * Set when a page comes back with no items and cleared when a page has items.
     */
    private boolean noMoreData;
    /**
     * No-more-data footer, added after an empty page and removed again when items arrive.
     */
    private View footerView;
    //朗读
    private Announcer announcer;
    /**
     * Speaking indicator, started and stopped through refreshAnimation and setAnimating, both of
     * which post to the handler.
     */
    private AnimationDrawable loadingAnimation;
    /**
     * Raised on every foreground after the first.
     */
    private boolean needsAnnouncerRefresh = false;
    /**
     * Starts as MarketStateManager.getUsedList(); markItemRead appends tapped item uids to it, and
     * matchesFilter greys any item whose uid ends with one of its entries.
     */
    private List<String> filterSuffixes = null;
    /**
     * Flipped by each more-request that arrives when no further page exists, so successive
     * requests alternate between stop and reStart on the pager; reset to false by a pull refresh,
     * by a parsed page while a pager is attached, and by opening an item in the pager.
     */
    private boolean announcerPaused = false;
    /**
     * True only while the latest request is a pull-to-refresh; continuePlayback uses it to restart
     * reading from the top once the new data is parsed.
     */
    private boolean pullRefreshing = false;
    /**
     * Selected group; null makes requests send sn self and groupId quanbu.
     */
    private SelfCodeGroupBean groupBean;
    /**
     * Values of listType; they also index server_urls and pick the cache in getListByIndex.
     */
    public static final int INDEX_SUBPAGE_NEWS = 1;
    public static final int INDEX_SUBPAGE_ANNC = 2;
    public static final int INDEX_SUBPAGE_REPORT = 3;
    public static final int INDEX_SUBPAGE_EVENT = 4;
    // 各列表类型对应的类型码
    private static final String[] TYPE_CODES = {"1", "2", "3", "5"};
    /**
     * Listener attached to each pager built by buildWebViewBean; the more-request and page-change
     * callbacks do their work in a Runnable posted to the handler.
     */
    private OnHXWebViewListener webViewListener = new OnHXWebViewListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRequestMore(int index, OnHXWebViewGetMoreListener moreClickListener) {
            if (PatchProxy.proxy(new Object[]{new Integer(index), moreClickListener}, this, changeQuickRedirect, false, 18814, new Class[]{Integer.TYPE, OnHXWebViewGetMoreListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // Kept so parseResponseTask can hand the next batch of pages to this pager.
            moreListener = moreClickListener;
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18816, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // With another page available, ask for it; the pager receives the grown list
                    // through onMore once parseResponseTask has run.
                    if (hasMore) {
                        httpPostRequest(REQUEST_TYPE_LOADMORE);
                        return;
                    }
                    // No page left: calls alternate between stop and reStart, beginning with stop
                    // because announcerPaused starts as false.
                    if (announcerPaused) {
                        moreListener.reStart();
                    } else {
                        moreListener.stop();
                    }
                    announcerPaused = !announcerPaused;
                }
            });
        }

        @Override
        public void onParamChanged(final int index) {
            if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 18813, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18815, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The pager moved to page index; record the visit on that item through
                    // incrementPositionCount and remember the index so refreshListView can scroll
                    // the list to it.
                    getListByIndex(listType).incrementPositionCount(index);
                    pendingScrollPosition = index;
                }
            });
        }

        @Override
        public boolean shouldSkip(int index, WebViewPageBean pageBean) {
            // No page is skipped.
            return false;
        }
    };
    /**
     * Parses responseJson on the handler's thread and applies it to the caches, the adapter, the
     * pull state and any attached pager; a JSON or number parse failure lands in the catch and
     * leaves an empty, pullable list.
     */
    Runnable parseResponseTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18822, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                Log.d("SelfCodeListView", "runnableUi_1");
                // The loading page is dismissed before parsing, so it also goes away when parsing
                // fails.
                hideLoading();
                Log.d("SelfCodeListView", "runnableUi_1 json:" + responseJson);
                JSONObject json = new JSONObject(responseJson);
                Log.d("SelfCodeListView", "runnableUi_2");
                String values;
                String total;
                String type;
                String nextPage;
                String curPage;
                // Two response shapes are accepted: fields at the top level with items under data,
                // or everything inside a list object with items under items. In the second shape a
                // missing items, type, total or curpage throws JSONException, while nextpage may
                // be absent in either shape.
                if (json.has("type")) {
                    values = json.optString("data");
                    type = json.optString("type");
                    total = json.optString("total");
                    curPage = json.optString("curpage");
                    nextPage = json.optString("nextpage", null);
                } else {
                    JSONObject jsonBean = json.getJSONObject("list");
                    nextPage = jsonBean.optString("nextpage", null);
                    values = jsonBean.getString("items");
                    type = jsonBean.getString("type");
                    total = jsonBean.getString("total");
                    curPage = jsonBean.getString("curpage");
                }
                // A relative next-page path is expanded to a full URL; null and empty values are
                // left as they are and end paging further down.
                if (!TextUtils.isEmpty(nextPage) && !nextPage.startsWith("http")) { // 兼容部分旧url
                    nextPage = MiddlewareProxy.buildFullUrl(nextPage);
                }
                // A blank, "0" or literal "null" total on page 1 means the list is empty: zero
                // rows, pull disabled, no-data page shown. On a later page it falls through, and
                // Integer.parseInt below throws NumberFormatException for "" or "null", which the
                // catch below handles like a JSONException.
                if (total == null || "".equals(total) || "0".equals(total) || "null".equals(total)) {
                    if ("1".equals(curPage)) {
                        adapter.setCount(0);
                        adapter.notifyDataSetChanged();
                        changeStatus(8);
                        pullListView.setVisibility(View.GONE);
                        showNoDataTextView();
                        return;
                    }
                }
                // From here the list is shown: status 2 ends any running refresh and re-enables
                // pulling from the top.
                changeStatus(2);
                int t = Integer.parseInt(total);
                pullListView.setVisibility(View.VISIBLE);
                Log.d("SelfCodeListView", "runnableUi_3");
                // A missing, empty or [] items value counts as an empty page.
                if (!TextUtils.isEmpty(values) && !"[]".equals(values)) {
                    Log.d("SelfCodeListView", "runnableUi_4");
                    noMoreData = false;
                    // curpage must be numeric here; otherwise NumberFormatException goes to the
                    // catch.
                    int currentPage = Integer.parseInt(curPage);
                    JSONArray array = new JSONArray(values);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject js_item = array.getJSONObject(i);
                        // Normalizes brackets in the title: each ) and full-width ） becomes )
                        // followed by a space, and each full-width （ becomes (, so A（B）C reads
                        // A(B) C.
                        String title = js_item.getString("title").replaceAll("[)]", "\\) ").replaceAll("[（]", "\\(").replaceAll("[）]", "\\) ");
                        String url = js_item.getString("url");
                        String source = js_item.getString("source");
                        // timeTmp must be present and numeric, otherwise the whole page fails
                        // through the catch.
                        long time = js_item.getLong("timeTmp");
                        String videoUrl = js_item.optString("secname");
                        String imageTag = js_item.optString("thscode");
                        String uid = js_item.optString("uid");
                        NewsNodeItem item = new NewsNodeItem(source, title, url, time);
                        item.uid = uid;
                        item.videoUrl = videoUrl;
                        item.imageTag = imageTag;
                        // The labelled block routes each item to the cache named by the response
                        // type, which need not match listType; an item of any other type is
                        // dropped.
                        items:
                        {
                            if ("news".equals(type)) {
                                String hour = js_item.getString("time");
                                item.hourMinute = hour;
                                if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)) {
                                    String copyRight = js_item.optString("copyright", "0");
                                    item.setCopyRight(copyRight);
                                    if ("2".equals(copyRight)) {
                                        String bQURL = js_item.optString("BQURL");
                                        if (!TextUtils.isEmpty(bQURL)) {
                                            item.url = bQURL;
                                        }
                                    }
                                }
                                addNewsItem(newsList, item, t, currentPage);
                                break items;
                            }
                            // Announcements take the downloadurl and downloadsize fields as
                            // picture URL and priority, defaulting to an empty string and 0.
                            if ("announcement".equals(type)) {
                                String pictureUrl = js_item.optString("downloadurl", "");
                                int priority = js_item.optInt("downloadsize", 0);
                                item.pictureUrl = pictureUrl;
                                item.priority = priority;
                                addNewsItem(announcementList, item, t, currentPage);
                                break items;
                            }
                            if ("report".equals(type)) {
                                addNewsItem(reportList, item, t, currentPage);
                                break items;
                            }
                            if ("event".equals(type)) {
                                addNewsItem(eventList, item, t, currentPage);
                                break items;
                            }
                        }
                    }
                    // Items arrived, so the no-more-data footer goes.
                    removeFooter();
                } else {
                    Log.d("SelfCodeListView", "runnableUi_5");
                    // Empty page: drop the trailing placeholder row so it stops requesting pages,
                    // then show the footer; with 31 rows (30 items plus the placeholder) the count
                    // becomes 30.
                    noMoreData = true;
                    int count = adapter.getCount();
                    if (count > 0) {
                        adapter.setCount(count - 1);
                    }
                    addFooter();
                }
                adapter.notifyDataSetChanged();
                Log.d("SelfCodeListView", "runnableUi_6");
                onRefreshFinished();
                // An attached pager gets the whole current list rebuilt as pages; hasMore is set
                // true here and then settled from nextPage just below.
                if (moreListener != null) {
                    NewsListStruct listItem = getListByIndex(listType);
                    hasMore = true;
                    announcerPaused = false;
                    moreListener.onMore(buildWebViewBean(listItem));
                }
                // No next page ends paging: later more-requests toggle playback and the pager is
                // told to stop.
                if (nextPage == null || nextPage.equals("")) {
                    hasMore = false;
                    if (moreListener != null) {
                        moreListener.stop();
                    }
                } else {
                    hasMore = true;
                }
            } catch (JSONException | NumberFormatException e) {
                // Failure leaves zero rows and status 7, which ends the pull animation and allows
                // pulling again; unlike showLoadError it does not switch to the no-data page.
                if (adapter != null && pullListView != null) {
                    adapter.setCount(0);
                    adapter.notifyDataSetChanged();
                    changeStatus(7);
                    pullListView.onRefreshComplete();
                    pullListView.setVisibility(View.VISIBLE);
                }
                e.printStackTrace();
            }
        }
    };

    /**
     * Appends one parsed item and records paging state on the list: totalPageCount becomes the
     * page just parsed, so the next request asks for the one after it, and firstLoadCount holds
     * the server total. The adapter count becomes items plus one trailing placeholder row.
     * Example: after pages 1 and 2 with 15 items each, 30 items give 31 rows and the next request
     * sends page 3.
     */
    private boolean addNewsItem(NewsListStruct newsListStruct, NewsNodeItem item, int total, int currentPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newsListStruct, item, new Integer(total), new Integer(currentPage)}, this, changeQuickRedirect, false, 18786, new Class[]{NewsListStruct.class, NewsNodeItem.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        newsListStruct.addNodeItem(item);
        newsListStruct.totalPageCount = currentPage;
        newsListStruct.firstLoadCount = total;
        adapter.setCount(newsListStruct.getItemCount() + 1);
        return false;
    }

    /**
     * Dismisses the loading page through the same complete() call that hideNoDataTextView uses.
     */
    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commonPage.complete();
    }

    /**
     * All three constructors run initViews, so the list, adapter and URLs exist as soon as the
     * view is constructed.
     */
    public SelfCodeListView(Context context) {
        super(context);
        initViews();
    }
    public SelfCodeListView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews();
    }
    public SelfCodeListView(Context context,AttributeSet attr,int defStyle) {
        super(context, attr, defStyle);
        initViews();
    }
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    /**
     * Inflates the pull-to-refresh list and common page, registers this view as refresh and click
     * listener, and looks up the list URLs. The Context must be an Activity whose inflater factory
     * is a ThemeInflaterFactory, since the divider colour is registered with it for skin changes
     * and any other Context fails the casts.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Bound to the constructing thread's Looper; everything posted later runs there.
        handler = new Handler();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.component_listview, null);
        pullListView = (build.hexin.pulltorefresh.library.PullToRefreshListView) view.findViewById(R.id.pulltorefresh);
        commonPage = (CommonPage) view.findViewById(com.evtanix.form.R.id.id_commonpage);

        // Footer shown after an empty page, with a transparent background so the list background
        // shows through.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_no_more_data, null);
        footerView.setBackgroundColor(0);
        setOrientation(LinearLayout.VERTICAL);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        listView = pullListView.getRefreshableView();
        pullListView.setOnRefreshListener(this);
        MiddlewareProxy.initPullToRefresh(pullListView);
        // Initial adapter; refreshView replaces it on every list switch.
        adapter = new MyAdapter(getContext(), R.layout.item_self_information);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDivider(new ColorDrawable(SkinManager.getInstance().getColor(
                com.evtanix.form.R.color.strategy_detail_relatezixun_table_color)));
        ((ThemeInflaterFactory) ((Activity) getContext())
                .getLayoutInflater().getFactory()).addSkinAttr(getContext(),
                listView, "divider", com.evtanix.form.R.color.strategy_detail_relatezixun_table_color);
        listView.setDividerHeight(1);
        server_urls = new String[5];
        server_urls[0] = MiddlewareProxy.getUrlByName("ifind_session_url");
        server_urls[1] = MiddlewareProxy.getUrlByName("ifind_self_news_url_new");
        server_urls[2] = MiddlewareProxy.getUrlByName("ifind_self_announcement_url");
        server_urls[3] = MiddlewareProxy.getUrlByName("ifind_self_report_url");
        server_urls[4] = MiddlewareProxy.getUrlByName("ifind_self_event_url");
        sessionUrl=MiddlewareProxy.getUrlByName("ifind_session_url");
        filterSuffixes = MarketStateManager.getUsedList();
    }

    /**
     * Maps a list mode to the type code sent with each web view page; unknown modes
     * give an empty string.
     */
    private String getTypeCode(int mode) {
        String typeCode = "";
        switch (mode) {
            case 1:
                typeCode = TYPE_CODES[0];
                break;
            case 2:
                typeCode = TYPE_CODES[1];
                break;
            case 3:
                typeCode = TYPE_CODES[2];
                break;
            // Types 4 and 5 share the last code, so the event list sends 5.
            case 4:
            case 5:
                typeCode = TYPE_CODES[3];
                break;
        }
        return typeCode;
    }

    /**
     * Returns the cache for a list type, or null for any value outside 1 to 4; callers that
     * dereference the result need listType in range.
     */
    public NewsListStruct getListByIndex(int index) {
        switch (index) {
            case INDEX_SUBPAGE_NEWS:
                return newsList;
            case INDEX_SUBPAGE_ANNC:
                return announcementList;
            case INDEX_SUBPAGE_REPORT:
                return reportList;
            case INDEX_SUBPAGE_EVENT:
                return eventList;
            default:
                return null;
        }
    }

    /**
     * The title is the fixed prefix followed by the name of the current list, using the variant
     * news title when flag is true.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18805, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct tbs = new TitleBarStruct();
        tbs.setTitle("自选股" + getTitleText(listType, true));
        return tbs;
    }

    /**
     * Resource string for a list type; flag only matters for news, choosing the market module's
     * title instead of the generic information string. Type 4 falls to the default and shares type
     * 5's string.
     */
    private String getTitleText(int listType2, boolean flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(listType2), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18778, new Class[]{Integer.TYPE, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        switch (listType2) {
            case 1:
                if (flag) {
                    return getContext().getResources().getString(com.evtanix.ifind.market.R.string.top_name1);
                }
                return getContext().getResources().getString(R.string.information);
            case 2:
                return getContext().getResources().getString(R.string.top_name2);
            case 3:
                return getContext().getResources().getString(R.string.top_name3);
            case 5:
                return getContext().getResources().getString(R.string.top_name4);
            default:
                return getContext().getResources().getString(R.string.top_name4);
        }
    }

    /**
     * Empties all four caches, which also discards their paging state, and completes the common
     * page so the no-data state is hidden.
     */
    public void ClearAllData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        newsList.clear();
        reportList.clear();
        announcementList.clear();
        eventList.clear();
        hideNoDataTextView();
    }

    /**
     * Points currentList and currentItems at the current list type's cache; both stay unchanged
     * when the type has no cache.
     */
    private void syncCurrentItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        currentList = getListByIndex(listType);
        if (currentList != null) {
            currentItems = currentList.nodeItems;
        }
    }

    /**
     * Drops every cache when the logged-in user differs from the one the caches were loaded for;
     * being logged out compares as an empty name, and nothing happens before the first request has
     * set userAccount.
     */
    private void checkAccountChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String currentAccount = "";
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            currentAccount = userInfo.getUserName();
        }
        if (userAccount != null && !userAccount.equals(currentAccount)) {
            ClearAllData();
        }
    }

    private boolean isFavoriteList() {
        return listType == 2;
    }

    /**
     * Discards all cached pages and reloads the current list type from the network through
     * refreshView.
     */
    public void forceRefreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ClearAllData();
        refreshView(listType);
    }

    /**
     * Shows cached items when the list has any, otherwise starts a fresh request. A placeholder
     * row is added only while fewer items are cached than the server total: 30 of 40 gives 31
     * rows, 40 of 40 gives 40. Returns true when a request was sent; the list must not be null.
     */
    private boolean applyListState(NewsListStruct listStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listStruct}, this, changeQuickRedirect, false, 18780, new Class[]{NewsListStruct.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Run first so a cache loaded for another account is cleared and the check below sees zero
        // items.
        checkAccountChanged();
        if (listStruct.getItemCount() > 0) {
            adapter.setCount(listStruct.getItemCount() == listStruct.firstLoadCount ? listStruct.getItemCount() : listStruct.getItemCount() + 1);
            adapter.notifyDataSetChanged();
            // Posted so the selection applies after the list has laid out the new rows.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18819, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    listView.setSelection(0);
                }
            });
            return false;
        }
        httpPostRequest(1);
        return true;
    }

    /**
     * Switches to list type nType with a fresh adapter so no rows, counts or view holders from the
     * previous type remain, then fills it from the cache or the network and returns
     * applyListState's result.
     */
    public boolean refreshView(int nType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nType)}, this, changeQuickRedirect, false, 18781, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        listType = nType;
        adapter = new MyAdapter(getContext(), R.layout.item_self_information);
        listView.setAdapter(adapter);
        adapter.viewHolders.clear();
        adapter.setCount(0);
        adapter.notifyDataSetChanged();
        hideNoDataTextView();
        pullListView.setVisibility(View.VISIBLE);
        pullListView.setPullToRefreshEnabled(true);
        NewsListStruct itemList = getListByIndex(listType);
        return applyListState(itemList);
    }

    /**
     * Shows the loading page unless the main activity has finished.
     */
    private void showLoadingIfOnline() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!HexinUtils.isMainActivityFinished()) {
            commonPage.loading();
        }
    }

    /**
     * Posted to the handler so the HTTP callback can call it. It leaves an empty, pullable list,
     * then switches to the no-data page only if the current list has never received a positive
     * total; otherwise the list stays visible with zero rows.
     */
    private void showLoadError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18820, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                if (adapter != null && pullListView != null) {
                    adapter.setCount(0);
                    adapter.notifyDataSetChanged();
                    changeStatus(7);
                    pullListView.onRefreshComplete();
                    pullListView.setVisibility(View.VISIBLE);
                }
                checkEmptyState();
            }
        });
    }

    /**
     * The no-data page appears when the current type has no cache or its server total is zero or
     * less; status 8 also disables pulling.
     */
    private void checkEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NewsListStruct cachedList = getListByIndex(listType);
        if (cachedList == null || cachedList.firstLoadCount <= 0) {
            changeStatus(8);
            if (pullListView != null) {
                pullListView.setVisibility(View.GONE);
            }
            showNoDataTextView();
        }
    }

    /**
     * Greys the stock name, code, title and time views of a tapped row right away, skipping any of
     * them the row does not contain, so the change shows before the adapter next binds the row.
     */
    private void setReadStatue(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18775, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            TextView stockNameView = (TextView) view.findViewById(com.evtanix.form.R.id.stockname);
            TextView stockCodeView = (TextView) view.findViewById(com.evtanix.form.R.id.stockcode);
            TextView titleView = (TextView) view.findViewById(hux.m.R.id.title);
            TextView timeView = (TextView) view.findViewById(hux.m.R.id.time);
            if (stockNameView != null) {
                stockNameView.setTextColor(Color.rgb(151, 151, 151));
            }
            if (stockCodeView != null) {
                stockCodeView.setTextColor(Color.rgb(151, 151, 151));
            }
            if (titleView != null) {
                titleView.setTextColor(Color.rgb(151, 151, 151));
            }
            if (timeView != null) {
                timeView.setTextColor(Color.rgb(151, 151, 151));
            }
        }
    }

    /**
     * Turns each item of the list into one pager page: URLs go in order into the URL list and each
     * page gets a parameter map keyed 2, 4, 5, 6 and 7, where 7 carries title, date, time and
     * source, 5 and 6 carry share title and URL, 4 carries the type code and 2 is empty. The
     * starting page is the list's highlightIndex, which callers may override.
     */
    private WebViewPageBean buildWebViewBean(NewsListStruct listStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listStruct}, this, changeQuickRedirect, false, 18777, new Class[]{NewsListStruct.class}, WebViewPageBean.class);
        if (result.isSupported) {
            return (WebViewPageBean) result.result;
        }
        WebViewPageBean bean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> params = new ArrayList<>();
        List<String> pageUrls = new ArrayList<>();
        List<NewsNodeItem> itemList = listStruct.nodeItems;
        for (int i = 0; i < itemList.size(); i++) {
            NewsNodeItem node = itemList.get(i);
            pageUrls.add(node.url);
            Map<Integer, Map<String, Object>> param = new HashMap<>();
            Map<String, Object> components2 = new HashMap<>();
            param.put(2, components2);
            Map<String, Object> components7 = new HashMap<>();
            components7.put("title", node.title);
            components7.put("date", node.getShortDate());
            components7.put("time", node.getHourMinute());
            components7.put("source", node.source);
            Map<String, Object> components5 = new HashMap<>();
            components5.put("shareTitle", node.title);
            components5.put("shareUrl", node.url);
            components5.put("shareUrlFrientster", null);
            components5.put("shareDescription", "");
            Map<String, Object> components4 = new HashMap<>();
            components4.put("type", getTypeCode(listType));
            Map<String, Object> components6 = new HashMap<>();
            components6.put("shareTitle", node.title);
            components6.put("shareUrl", node.url);
            param.put(2, components2);
            param.put(7, components7);
            param.put(5, components5);
            param.put(4, components4);
            param.put(6, components6);
            params.add(param);
        }
        bean.setUrl_webs(pageUrls);
        bean.setTitleString(getTitleText(listType, false));
        bean.setArrayParams(params);
        bean.setOnHXWebViewListener(webViewListener);
        bean.setCurParamsIndex(listStruct.highlightIndex);
        return bean;
    }

    /**
     * Records a tapped item by appending its uid to filterSuffixes, which greys it on later binds;
     * positions outside the list and a missing filter list are ignored.
     */
    private void markItemRead(NewsListStruct listStruct, int position) {
        if (PatchProxy.proxy(new Object[]{listStruct, new Integer(position)}, this, changeQuickRedirect, false, 18773, new Class[]{NewsListStruct.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listStruct == null || listStruct.getItemCount() <= position) {
            return;
        }
        NewsNodeItem node = listStruct.getNodeItem(position);
        if (node != null && filterSuffixes != null) {
            filterSuffixes.add(node.uid);
        }
    }

    /**
     * True when the item's uid ends with any non-empty entry of filterSuffixes, so uid abc123
     * matches an entry 123; a null node or uid gives false.
     */
    private boolean matchesFilter(NewsNodeItem node) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 18774, new Class[]{NewsNodeItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (node != null) {
            String uid = node.uid;
            boolean found = false;
            if (filterSuffixes != null) {
                for (String filter : filterSuffixes) {
                    if (uid != null && !TextUtils.isEmpty(filter) && uid.endsWith(filter)) {
                        found = true;
                    }
                }
            }
            return found;
        }
        return false;
    }

    /**
     * Accepts only a SelfCodeEntriy value, which sets the list type and resolves the group by id;
     * any other parameter leaves state untouched.
     */
    @Override
    public void parseRuntimeParam(EQParam mParam) {
        SelfCodeEntriy codeEntriy;
        if (PatchProxy.proxy(new Object[]{mParam}, this, changeQuickRedirect, false, 18808, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(mParam == null || mParam.getValue() == null || !(mParam.getValue() instanceof SelfCodeEntriy) || (codeEntriy = (SelfCodeEntriy)mParam.getValue()) == null)) {
            listType = codeEntriy.type;
            setGroupBean(SelfCodeCustomGroupManager.getInstance().getGroupById(codeEntriy.groupId));
        }
    }

    private void removeFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pullListView.getRefreshableView().removeFooterView(footerView);
    }

    /**
     * The footer is removed first so repeated empty pages never stack a second copy.
     */
    private void addFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pullListView.getRefreshableView().removeFooterView(footerView);
        pullListView.getRefreshableView().addFooterView(footerView);
    }

    /**
     * Calls the same complete() as hideLoading.
     */
    public void hideNoDataTextView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commonPage.complete();
    }

    public void showNoDataTextView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commonPage.nodata();
    }

    /**
     * Updates pull mode on the handler's thread: codes 1 and 8 disable pulling, codes 2, 4, 5 and
     * 7 end any running refresh and allow pulling from the top, and other codes do nothing.
     * Because it is posted, it runs after the current task finishes.
     */
    public void changeStatus(final int errorNo) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorNo)}, this, changeQuickRedirect, false, 18795, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18823, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (pullListView != null) {
                    if (1 == errorNo || 8 == errorNo) {
                        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else if (2 == errorNo || 4 == errorNo || 7 == errorNo || 5 == errorNo) {
                        pullListView.onRefreshComplete();
                        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }
        });
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Builds and posts the list request for the current type and group. Mode 1 shows the loading
     * page, mode 2 first empties every cache and the adapter, mode 3 just asks for the next page.
     * Nothing is sent when listType has no cache.
     */
    public void httpPostRequest(int loadMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(loadMode)}, this, changeQuickRedirect, false, 18783, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reset on each request so only a pull that is still the latest request counts as
        // refreshing.
        pullRefreshing = false;
        if (loadMode == 1) {
            showLoadingIfOnline();
        }
        int searchType = loadMode;
        if (searchType != 3) {
            loadMorePending = false;
        }
        if (searchType == 2) {
            pullRefreshing = true;
            ClearAllData();
            if (adapter != null) {
                adapter.viewHolders.clear();
                adapter.setCount(0);
                adapter.notifyDataSetChanged();
            }
        }
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            // Remembered so checkAccountChanged can detect a user switch; when nobody is logged in
            // the previous name is kept and sent.
            userAccount = userInfo.getUserName();
        }
        String sn = "self";
        // A custom group sends its own id as sn; no group or the self group sends self.
        if (groupBean != null && !groupBean.isSelf()) {
            sn = groupBean.getId();
        }
        if (getListByIndex(listType) != null) {
            List<NameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair("account", userAccount));
            pairs.add(new BasicNameValuePair("sn", sn));
            NewsListStruct currentList2 = getListByIndex(listType);
            // Page is one past the last page parsed into this list, so after pages 1 and 2 it
            // sends 3.
            pairs.add(new BasicNameValuePair("page", Integer.toString(currentList2.totalPageCount + 1)));
            pairs.add(new BasicNameValuePair("groupId", getCurrentGroupId()));
            httpRequestId = EQHttpManager.sendPost(new EQHttpReqContent("no_define_url",
                            server_urls[listType]), pairs, 8000, MiddlewareProxy.getLoginCookie(), new IHttpNofity() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void NotifyHttpFinish(int index, Object result, int statuscode) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(index), result, new Integer(statuscode)}, this, changeQuickRedirect, false, 18821, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Only the newest request may update the view.
                                    if (index != httpRequestId) {
                                        return;
                                    }
                                    // A 200 status with a non-empty String body is parsed on the
                                    // handler; anything else shows the error state.
                                    if (statuscode == 200 && result != null && (result instanceof String)) {
                                        responseJson = (String) result;
                                        if (responseJson == null || responseJson.length() <= 0) {
                                            showLoadError();
                                        } else {
                                            handler.post(parseResponseTask);
                                        }
                                    } else {
                                        showLoadError();
                                    }
                                }

                                @Override
                                public HttpEntity getRequestParams(int index) {
                                    return null;
                                }

                                @Override
                                public Object onParse(int key, String html) {
                                    return null;
                                }

                                @Override
                                public Object onProcessControl(int statuscode) {
                                    return null;
                                }
                            }
            );
        }
    }

    /**
     * Sets the pull header's last-updated label from a millisecond timestamp.
     */
    public void setRefreshTime(long currentTime) {
        if (PatchProxy.proxy(new Object[]{new Long(currentTime)}, this, changeQuickRedirect, false, 18800, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        pullListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                "最后更新：" + dateFormat.format(new Date(currentTime)));
    }

    public void setOnSelfCodeListViewInterface(OnSelfCodeListViewInterface listener) {
    }

    public interface OnSelfCodeListViewInterface {
        void onTrigger();
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    public void onActivity() {
    }

    /**
     * The speaking indicator restarts if reading was in progress. The first call loads the current
     * list from scratch; later calls attach a fresh reading listener to the announcer and raise
     * needsAnnouncerRefresh.
     */
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isSpeaking && announcer != null && announcer.isReading() && loadingAnimation != null) {
            loadingAnimation.start();
        }
        if (!firstResume) {
            if (announcer != null) {
                announcer.setListener(new SelfCodeAnnouncerListener());
            }
            needsAnnouncerRefresh = true;
        } else {
            forceRefreshList();
        }
        firstResume = false;
    }

    /**
     * Cancels any outstanding requests and resets pauseCount; the announcer is released unless the
     * current activity is a Hexin whose activity state is 5.
     */
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pendingRequestId != 0) {
            EQHttpManager.getInstance().cancelRequest(pendingRequestId);
        }
        if (httpRequestId != 0) {
            EQHttpManager.getInstance().cancelRequest(httpRequestId);
        }
        pauseCount = 1;
        if (MiddlewareProxy.getCurrentActivity2() != null && (MiddlewareProxy.getCurrentActivity2() instanceof Hexin)) {
            if (((Hexin) MiddlewareProxy.getCurrentActivity2()).getActivityState().state != 5 && announcer != null) {
                announcer.release();
            }
        } else if (announcer != null) {
            announcer.release();
        }
    }

    public void onComponentContainerForeground() {
    }

    public void onComponentContainerBackground() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onRemove() {
    }

    /**
     * A pull from the top reloads page one, emptying the caches of every list type first.
     */
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 18802, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        reloadFirstPage();
    }

    /**
     * Clears the playback pause toggle and sends a mode 2 request.
     */
    private void reloadFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        announcerPaused = false;
        httpPostRequest(2);
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPulling() {
    }

    @Override
    public void onHeaderReturn() {
    }

    public void setGroupBean(SelfCodeGroupBean bean) {
        this.groupBean = bean;
    }

    /**
     * Group id sent with each request; quanbu when no group is set.
     */
    public String getCurrentGroupId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18801, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return groupBean == null ? "quanbu" : groupBean.getId();
    }

    @Override
    public void creatCustomTitleView(ActionBar abar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public int getM_nType() {
        return listType;
    }

    public Handler getHander() {
        return handler;
    }

    /**
     * True while titles are being read aloud; drives the indicator and gates continuePlayback.
     */
    private boolean isSpeaking = false;
    private boolean readingFinished = false; // 当前item内容是否读完
    /**
     * onSpeakPaused resumes playback when this is even; onBackground and a pause while still
     * playing set it back to 1.
     */
    private int pauseCount = 1;
    /**
     * Set when the announcer reports a pop error; after that a network status of 0 shows a timeout
     * toast.
     */
    private boolean netTimeoutShown = false;

    /**
     * Shows the network-timeout toast for status 0, but only once a reading error has been
     * reported.
     */
    public void notifiedNetWorkStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 18809, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (status == 0 && netTimeoutShown) {
            ToastUtil.showTextToastOnMain(getContext(), "网络超时，请重新播放", 0);
        }
    }

    /**
     * Posted to the handler: starts the indicator while speaking, stops it otherwise.
     */
    private void refreshAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18825, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!isSpeaking || loadingAnimation == null) {
                    loadingAnimation.stop();
                } else {
                    loadingAnimation.start();
                }
            }
        });
    }

    /**
     * Reading-aloud callbacks: titles of currentItems are spoken one at a time,
     * currentList.highlightIndex marks the one being read, and each change is mirrored in
     * isSpeaking and the indicator.
     */
    public class SelfCodeAnnouncerListener implements AnnouncerListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        SelfCodeAnnouncerListener() {
        }

        @Override
        public void onSpeekCompleted(final String errorMsg) {
            if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 18829, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null errorMsg means the title finished; other values are ignored.
            if (errorMsg == null) {
                // Past the last item: remember that reading ran out so continuePlayback can go on
                // once another page arrives.
                if (currentList.highlightIndex >= currentItems.size()) {
                    readingFinished = true;
                    return;
                }
                if (currentList.highlightIndex == -1) {
                    currentList.highlightIndex = 0;
                }
                // The title just read is added to the list's title history.
                currentList.addTitle(currentItems.get(currentList.highlightIndex).title);
                // More items remain: advance and speak the next title. If the new highlight lies
                // beyond the second-to-last visible row, scroll so it sits four rows below the
                // top; with last visible row 10 and highlight 10, the selection goes to 6.
                if (currentList.highlightIndex < currentItems.size() - 1) {
                    currentList.highlightIndex++;
                    if (currentList.highlightIndex < currentItems.size()) {
                        announcer.speakContent(getDataString(), true);
                    }
                    if (currentList.highlightIndex > listView.getLastVisiblePosition() - 1 && handler != null) {
                        handler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18836, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                listView.setSelection(currentList.highlightIndex - 4);
                            }
                        });
                    }
                } else {
                    // Last item read: only the indicator stops, and highlightIndex stays on that
                    // item.
                    setAnimating(false);
                }
            }
        }

        @Override
        public void hasOpened() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18832, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Reading starts at the highlighted item, or at the first one when none is
            // highlighted.
            if (currentList != null) {
                if (currentList.highlightIndex == -1) {
                    currentList.highlightIndex = 0;
                }
                if (currentList.highlightIndex < currentList.nodeItems.size()) {
                    isSpeaking = true;
                    refreshAnimation();
                    announcer.speak(getDataString());
                }
            }
        }

        @Override
        public void showPopError(final String errorMsg) {
            if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 18830, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18837, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    netTimeoutShown = true;
                    setAnimating(false);
                }
            });
        }

        @Override
        public void onSpeakPaused() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18834, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A pause while the announcer still plays just marks reading as stopped; otherwise an
            // even pauseCount resumes playback and an odd one leaves it stopped.
            if (announcer.isPlaying()) {
                isSpeaking = false;
                pauseCount = 1;
                refreshAnimation();
            } else if (pauseCount % 2 == 0) {
                isSpeaking = true;
                refreshAnimation();
                announcer.resume();
            } else {
                isSpeaking = false;
                refreshAnimation();
            }
        }

        @Override
        public void onSpeakStarted() {
        }

        @Override
        public void onSpeakResumed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18835, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            isSpeaking = true;
            refreshAnimation();
        }

        /**
         * A network failure pauses reading and shows the announcer's error toast, using the shared
         * Announcer instance when this view has none.
         */
        @Override
        public void showNetError(final int errorId) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorId)}, this, changeQuickRedirect, false, 18831, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            isSpeaking = false;
            refreshAnimation();
            if (announcer != null) {
                announcer.pause();
                announcer.showErrorToast(getContext(), errorId);
            } else {
                Announcer.getInstance().showErrorToast(getContext(), errorId);
            }
        }

        @Override
        public void hasClosed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18833, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            isSpeaking = false;
            refreshAnimation();
        }
    }

    /**
     * Clears the spoken-title history and the highlight of the current list, so reading restarts
     * from the first item.
     */
    private void resetCurrentIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        currentList = getListByIndex(listType);
        if (currentList != null) {
            currentList.titleList.clear();
            currentList.highlightIndex = -1;
        }
    }

    /**
     * Posted to the handler; starts or stops the indicator.
     */
    private void setAnimating(final boolean animated) {
        if (PatchProxy.proxy(new Object[]{new Byte(animated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18812, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18817, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (animated) {
                    loadingAnimation.start();
                } else {
                    loadingAnimation.stop();
                }
            }
        });
    }

    /**
     * Title to speak at the current highlight, or null when the highlight is out of range; it also
     * schedules a repaint so the new highlight shows in red.
     */
    private String getDataString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18811, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        adapterNotifiedDataChanged();
        if (currentList.highlightIndex >= 0 && currentList.highlightIndex < currentItems.size()) {
            return currentItems.get(currentList.highlightIndex).title;
        }
        return null;
    }

    /**
     * Posted so announcer callbacks can call it; repaints the rows from the current data.
     */
    public void adapterNotifiedDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18824, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Repaints now, then after the pending layout scrolls to the page last reported by the pager
     * and clears that request.
     */
    public void refreshListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter.notifyDataSetChanged();
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18818, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                scrollToPosition(pendingScrollPosition);
                pendingScrollPosition = -1;
            }
        });
    }

    /**
     * Scrolls the list so position becomes visible. Negative positions and positions after the
     * first visible row up to the last are left alone. A position past the last visible row maps
     * to (position - last) + (first + 3): with rows 0 to 9 visible, position 12 selects 6. Results
     * outside the adapter's count are ignored.
     */
    private void scrollToPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 18776, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (position < 0) {
            return;
        }
        int firstVisible = listView.getFirstVisiblePosition();
        int lastVisible = listView.getLastVisiblePosition();
        if (position > firstVisible && position <= lastVisible) {
            return;
        }
        if (position >= 0) {
            if (position >= firstVisible && position > lastVisible) {
                position = (position - lastVisible) + (firstVisible + 3);
            }
            if (position >= 0 && position < listView.getAdapter().getCount()) {
                listView.setSelection(position);
            }
        }
    }

    /**
     * Keeps reading going after a page is parsed. If reading had run out of items and the new page
     * added more, it advances past the last item and speaks the next. If a pull refresh replaced
     * the data during reading, it stops, resets to the top of the new list and starts again from
     * the first title.
     */
    private void continuePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "onLoadComplet");
        if (announcer != null && announcer.isStarted() && isSpeaking && !announcer.isReading() && readingFinished && currentList.highlightIndex < currentItems.size()) {
            Log.d(TAG, "onLoadComplet_2");
            readingFinished = false;
            refreshAnimation();
            currentList.highlightIndex++;
            announcer.speak(getDataString());
        } else if (announcer != null && announcer.isStarted() && isSpeaking && pullRefreshing) {
            Log.d(TAG, "onLoadComplet_3");
            Log.d(TAG, "onLoadComplet_3 announcer.isReading:" + announcer.isReading());
            Log.d(TAG, "onLoadComplet_3 isReading:" + isSpeaking);
            announcer.stop();
            resetCurrentIndex();
            syncCurrentItems();
            currentList.highlightIndex = 0;
            listView.setSelection(0);
            announcer.speak(getDataString());
        }
    }

    /**
     * Called after a parsed page; resumes reading where needed and stamps the pull header with the
     * current time.
     */
    private void onRefreshFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "onLoadingComplete");
        continuePlayback();
        pullListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                "最后更新：" + dateFormat.format(new Date(System.currentTimeMillis())));
    }

    /**
     * Rows for the current list type. The row count is set by callers rather than taken from the
     * list, so it can exceed the items by one: that trailing row is a loading placeholder whose
     * binding asks for the next page.
     */
    public class MyAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holder of each inflated item row; cleared on list switch and on pull refresh.
         */
        public List<ViewHolder> viewHolders = new ArrayList<>();
        LayoutInflater inflater;
        int layoutId;
        /**
         * Height of the last recycled item row, used to size the placeholder; 0 until a row has
         * been recycled.
         */
        int lastItemHeight = 0;
        /**
         * Row count used before any caller sets it.
         */
        int count = 10;

        public MyAdapter(Context ctx, int id_row_layout) {
            layoutId = id_row_layout;
            inflater = LayoutInflater.from(ctx);
        }

        public int setCount(int nCount) {
            count = nCount;
            return nCount;
        }

        /**
         * Positions inside the list's items are type 1 and anything beyond is the placeholder type
         * 2; a missing list makes every row type 1.
         */
        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 18826, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            NewsListStruct list = getListByIndex(listType);
            if (list == null) {
                return 1;
            }
            if (position < list.getItemCount()) {
                return 1;
            }
            return 2;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int pos, View v, ViewGroup vg) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos), v, vg}, this, changeQuickRedirect, false, 18827, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Placeholder row: a centred loading text that, each time it is bound while no
            // load-more is pending, requests the next page on the handler. Its tag is null, so if
            // it comes back as a recycled view the item branch inflates a fresh row instead of
            // reusing it.
            if (getItemViewType(pos) == 2) {
                int height = lastItemHeight;
                FrameLayout layout = new FrameLayout(getContext());
                layout.setTag((Object) null);
                TextView text = new TextView(getContext());
                text.setText(com.fennevex.R.string.loading);
                text.setTextSize(16.0f);
                text.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                lp.gravity = Gravity.CENTER;
                layout.addView(text, lp);
                if (!loadMorePending) {
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18828, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            httpPostRequest(3);
                        }
                    });
                }
                return layout;
            } else {
                ViewHolder vh;
                // Views without a holder, including recycled placeholders, are inflated anew.
                if (v == null || v.getTag() == null) {
                    v = inflater.inflate(layoutId, null);
                    vh = new ViewHolder();
                    vh.titleView = (TextView) v.findViewById(hux.m.R.id.title);
                    vh.timeView = (TextView) v.findViewById(hux.m.R.id.time);
                    v.setTag(vh);
                    viewHolders.add(vh);
                } else {
                    lastItemHeight = v.getHeight();
                    vh = (ViewHolder) v.getTag();
                }
                // Stored so onItemClick can read the item position from the tapped view.
                vh.position = pos;
                NewsListStruct newsListStruct = getListByIndex(listType);
                int count2 = newsListStruct.getItemCount();
                NewsNodeItem node = newsListStruct.getNodeItem(pos);
                String date = "";
                String title = "";
                if (node != null) {
                    date = node.displayDate;
                    if (listType == INDEX_SUBPAGE_NEWS) {
                        date = node.hourMinute;
                    }
                    title = node.title;
                }
                // Tapped or filtered items are grey and others use the skin colours; the row being
                // read overrides both with red (0xFFFF0000).
                if (!newsListStruct.isPositionMarked(pos) && !matchesFilter(node)) {
                    vh.titleView.setTextColor(SkinManager.getInstance().getColor(R.color.color_c9c3c9_252525));
                    vh.timeView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.color_8f8f8f));
                } else {
                    vh.titleView.setTextColor(Color.rgb(151, 151, 151));
                    vh.timeView.setTextColor(Color.rgb(151, 151, 151));
                }
                if (newsListStruct.highlightIndex == pos) {
                    vh.titleView.setTextColor(-65536);
                    vh.timeView.setTextColor(-65536);
                }
                // Text is set only for positions inside the items; otherwise the recycled row
                // keeps what it showed before.
                if (pos <= count2 - 1) {
                    vh.timeView.setText(date);
                    vh.titleView.setText(title);
                }
                return v;
            }
        }

        public class ViewHolder {
            TextView titleView;
            TextView timeView;
            int position;

            ViewHolder() {
            }
        }
    }

    /**
     * Handles a tap on an item row, taking the position from the row's holder when it has one. The
     * item is recorded as selected, read and visited and greyed at once. The announcement list
     * saves the current tab and opens the detail page behind a login check; every other list opens
     * a pager on all loaded items starting at the tapped one.
     */
    @Override
    public void onItemClick(AdapterView<?> adPerView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{adPerView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 18772, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NewsListStruct newsListStruct = getListByIndex(listType);
        if (newsListStruct == null) {
            return;
        }
        Object holderObject = view.getTag();
        int pos = position;
        if (holderObject != null && (holderObject instanceof MyAdapter.ViewHolder)) {
            pos = ((MyAdapter.ViewHolder) holderObject).position;
        }
        newsListStruct.selectedPosition = pos;
        markItemRead(newsListStruct, pos);
        newsListStruct.incrementPositionCount(pos);
        setReadStatue(view);
        if (listType == INDEX_SUBPAGE_ANNC) {
            SPConfig.writeInt(getContext(), "_sp_zdy_self_table", "self_selected_tab", listType);
            EQParam eQParam = new EQParam(12, this);
            SelfCodeAnncDetailProxy.jumpWithLoginCheck(getContext(), eQParam);
        } else {
            announcerPaused = false;
            HXWebViewProxy proxy = new HXWebViewProxy(getContext());
            WebViewPageBean webBean = buildWebViewBean(newsListStruct);
            webBean.setWebViewFrameId(5014);
            webBean.setCurParamsIndex(newsListStruct.selectedPosition);
            webBean.setOnHXWebViewListener(webViewListener);
            int currentPageIndex = 1;
            if (listType == INDEX_SUBPAGE_EVENT) {
                currentPageIndex = 3;
            }
            if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)) {
                List<NewsNodeItem> nodeItems = newsListStruct.nodeItems;
                if (nodeItems != null && position < nodeItems.size()) {
                    NewsNodeItem tempNode = newsListStruct.nodeItems.get(position);
                    if (tempNode != null && tempNode.isSpecialCopyRight()) {
                        currentPageIndex = tempNode.getSpanCount();
                        webBean.setCopyRight(true);
                    }
                }
            }
            proxy.loadPage(webBean, currentPageIndex);
        }
    }
}
