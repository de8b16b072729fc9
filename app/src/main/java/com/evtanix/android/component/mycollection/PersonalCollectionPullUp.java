/*
 * Shows one category of the user's collected items (news, announcements, reports, luyan reports or
 * luyan invest) in a pull-to-refresh RecyclerView, loaded from the server one page at a time. The
 * type read from the XML attribute fixes the request code, the empty-state hint and, in init,
 * which adapter is used. refresh builds the URL for pageIndex and posts it, and NotifyHttpFinish
 * parses the "list" JSON into newsList, sets the pull mode and footer, and advances pageIndex. A
 * click opens a detail screen; for the web-view types, the web view's listener calls back here to
 * mark items read and to page in more items through the same refresh path.
 */
package com.evtanix.android.component.mycollection;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;

import com.google.gson.Gson;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.personalCollection.LuyanCollectionItem;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.recyclerview.adapter.AutoRefreshImpAdapter;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.component.luyannew.invest.model.InvestRadioListBean;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.UrlUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts at once as the page component, the HTTP callback for its own requests and the pull listener
 * of its list, so all paging state lives in this one object.
 */
public class PersonalCollectionPullUp
        extends FrameLayout implements Component, ComponentContainer, IHttpNofity, PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Robust hot-patch hook: each guarded method first asks PatchProxy, and when the result
     * reports isSupported it returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "PersonalCollectionPullUp";
    public static final String PART_LUYAN_REPORT = "collection_luyan_report";
    public static final String PART_COLLECTION_NEWS = "collection_news";
    private static final int HTTP_STATUS_OK = 200;
    /**
     * These values must match the integer stored in the PersonalCollectionPullUp styleable
     * attribute, which the constructor reads into type.
     */
    private static final int TYPE_NEWS = 1;
    private static final int TYPE_GG = 2;
    private static final int TYPE_REPORT = 3;

    private static final int TYPE_LUYAN_REPORT = 6;
    private static final int TYPE_LUYAN_INVEST = 7;
    /**
     * 类型未定义
     */
    private static final int TYPE_NONE = -1;
    /**
     * Indexed by position, not by type value: index 0 to 4 serve types 1, 2, 3, 6 and 7. For
     * example, TYPE_LUYAN_REPORT (6) uses TYPE_CODES[3], which is "6"; refresh compares typeCode
     * with entries 3 and 4 to choose the URL.
     */
    private static final String[] TYPE_CODES = {"1", "2", "3", "6", "7"};
    /**
     * 列表类型： 文章，公告，报告
     */
    private int type = TYPE_NONE;


    /**
     * Holds the id returned by the latest sendPost; NotifyHttpFinish drops any reply with a
     * different id, and onBackground cancels this id. It stays -1 until the first request is sent.
     */
    private int requestId = -1;

    /**
     * Backs both adapters, the web page bean and click handling, so positions in the list, the web
     * view and the adapters all refer to the same items.
     */
    private NewsListStruct newsList = new NewsListStruct();

    private PullToRefreshRecyclerView refreshListView;
    private RecyclerView recyclerView;
    private AutoRefreshImpAdapter adapter;
    private View loadingView;

    private RelativeLayout noDataLayout;

    private TextView noDataText;

    /**
     * Created in the attribute constructor on the thread that builds the view; web view callbacks
     * and the post-parse paging step run through it.
     */
    private Handler handler;
    /**
     * Sent to the server as the type parameter and also decides which URL refresh builds; it stays
     * empty when type matches none of the known values.
     */
    private String typeCode = "";
    private LayoutInflater layoutInflater;
    /**
     * 1-based page number of the next request. It is reset to 1 on first load, pull-down and
     * forced reload, and is advanced only after a successful parse of a non-empty result.
     */
    private int pageIndex = 1;
    /**
     * Page size formatted into every request URL; together with pageIndex it selects the slice,
     * e.g. page 3 with size 10 asks for items 21 to 30.
     */
    private int pageSize = 10;
    private String emptyHint;
    private View noMoreView;
    /**
     * This is shared with the web view listener. It is set again when loaded items fall short of
     * the total and cleared once the full list is loaded.
     */
    boolean canLoadMore = true;
    /**
     * Read from the skin once when the view is constructed; LuyanAdapter applies these stored
     * values on every bind.
     */
    private int titleColor = SkinManager.getInstance().getColor(R.color.report_label);
    private int timeColor = SkinManager.getInstance().getColor(R.color.report_list_time);
    /**
     * Tracks whether the web view's paging is currently stopped; onRequestMore flips it each time
     * it is called with nothing left to load.
     */
    private boolean stopped = false;
    /**
     * Set in the attribute constructor so the first onForeground loads page 1 without checking the
     * refresh flag.
     */
    private boolean firstLoad;

    /**
     * Created only for the two luyan types; only the luyan report branch of NotifyHttpFinish uses
     * it.
     */
    private Gson gson;
    /**
     * Created only for TYPE_LUYAN_REPORT and filled in the same loop as newsList, so index i here
     * describes the same item as newsList index i; onItemClick relies on that match.
     */
    private List<LuyanCollectionItem> luyanItems;

    /**
     * Null until the web view first asks for more items; NotifyHttpFinish then pushes new page
     * beans or a stop through it.
     */
    private OnHXWebViewGetMoreListener webViewGetMoreListener;
    /**
     * Attached to every page bean built for the web view, so the web view reaches this component's
     * list through these three callbacks.
     */
    private OnHXWebViewListener webViewListener = new OnHXWebViewListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRequestMore(int i, OnHXWebViewGetMoreListener onHXWebViewGetMoreListener) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), onHXWebViewGetMoreListener}, this, changeQuickRedirect, false, 26997, new Class[]{Integer.TYPE, OnHXWebViewGetMoreListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // Keeps the latest listener so the paging step posted after the HTTP reply can answer
            // the same web view.
            webViewGetMoreListener = onHXWebViewGetMoreListener;
            // Posted to the handler so refresh and the paging flags change on the handler's thread
            // rather than on the web view's callback thread.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26999, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // While more items remain, this fetches the next page; the reply later hands a
                    // rebuilt page bean to the web view through onMore.
                    if (canLoadMore) {
                        refresh();
                    } else {
                        // With nothing left, successive calls alternate between stop and reStart:
                        // the first call after loading ends sees stopped false, calls stop and
                        // sets stopped to true, and the next call calls reStart.
                        if (stopped) {
                            webViewGetMoreListener.reStart();
                        } else {
                            webViewGetMoreListener.stop();
                        }
                        stopped = !stopped;
                    }
                }
            });
        }

        // Called when the web view moves to another item; index i is marked read on the handler's
        // thread.
        @Override
        public void onParamChanged(final int i) {
            if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 26996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26998, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setHasRead(i);
                }
            });
        }

        @Override
        public boolean shouldSkip(int i, WebViewPageBean webViewPageBean) {
            Object[] objArr = {new Integer(i), webViewPageBean};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class<?>[] clsArr = new Class[2];
            clsArr[0] = Integer.TYPE;
            clsArr[1] = WebViewPageBean.class;
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 26995, clsArr, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // A null list or an index outside 0 to item count minus 1 is never skipped.
            if (newsList == null || i < 0 || i >= newsList.getItemCount()) {
                return false;
            }
            NewsNodeItem nodeItem = newsList.getNodeItem(i);
            // Returns true only for an item whose info type is non-empty; the same test makes
            // getWebPageType choose page type 8.
            return (nodeItem == null || TextUtils.isEmpty(nodeItem.getInfoType())) ? false : true;
        }
    };

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    /**
     * Skips the setup done by the attribute constructor: type stays TYPE_NONE, and handler,
     * layoutInflater, firstLoad and emptyHint keep their default values.
     */
    public PersonalCollectionPullUp(Context context) {
        super(context, null);
    }

    public PersonalCollectionPullUp(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Reads attribute index 0 of the styleable as the list type; when it is absent, type
            // stays TYPE_NONE.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalCollectionPullUp);
            type = typedArray.getInt(0, TYPE_NONE);
            // TypedArray must be recycled after use, as the Android API requires.
            typedArray.recycle();
        }
        layoutInflater = LayoutInflater.from(context);
        // Makes the first onForeground load page 1 without checking the collection refresh flag.
        firstLoad = true;
        handler = new Handler();
        newsList = new NewsListStruct();
        // Maps type to its request code and empty hint. TYPE_NONE matches no case, so typeCode
        // stays empty and emptyHint stays null. Both luyan types get a Gson, but only the report
        // type also gets luyanItems.
        switch (type) {
            case TYPE_GG:
                typeCode = TYPE_CODES[1];
                emptyHint = getResources().getString(R.string.collection_gg_nodata);
                break;
            case TYPE_REPORT:
                typeCode = TYPE_CODES[2];
                emptyHint = getResources().getString(R.string.collection_report_nodata);
                break;
            case TYPE_LUYAN_REPORT:
                typeCode = TYPE_CODES[3];
                emptyHint = getResources().getString(R.string.luyan_report_nodata);
                gson = new Gson();
                luyanItems = new ArrayList<>();
                break;
            case TYPE_LUYAN_INVEST:
                typeCode = TYPE_CODES[4];
                emptyHint = getResources().getString(R.string.luyan_invest_nodata);
                gson = new Gson();
                break;
            case TYPE_NEWS:
                typeCode = TYPE_CODES[0];
                emptyHint = getResources().getString(R.string.collection_news_nodata);
                break;
        }
    }

    @Override
    public void onActivity() {
    }

    /**
     * Leaving the page cancels the outstanding request by its stored id.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26986, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 取消http请求
        EQHttpManager.cancelHttpRequest(requestId);
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    /**
     * init looks up child views by id, so it has to wait until inflation has added them; the
     * constructor is too early.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        init(getContext());
    }

    /**
     * The first call loads page 1. Later calls reload only when the collection refresh flag is
     * set; the flag is cleared first so the reload happens once, and the list is emptied so old
     * rows are not shown while the request runs.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (firstLoad) {
            firstLoad = false;
            pageIndex = 1;
            refresh();
        } else if (MiddlewareProxy.isMyCollectionNeedRefresh()) {
            MiddlewareProxy.setMyCollectionNeedRefresh(false);
            newsList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            pageIndex = 1;
            refresh();
        }
        // Rebinding on every return to the foreground repaints rows that were marked read in the
        // detail screen, because read state is looked up again in onBindViewHolder.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHeaderReturn() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public Object onParse(int i, String str) {
        return null;
    }

    @Override
    public Object onProcessControl(int i) {
        return null;
    }

    @Override
    public void onPulling() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * The title bar always shows the collection title, whatever the list type.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26990, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle(ResFinder.getStringResource(getContext(), R.string.my_page_string_collection));
        return titleBarStruct;
    }

    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }

    /**
     * Maps a type value to the web page title. Types 1, 2, 3, 5, 6 and 7 have explicit entries,
     * and any other value, TYPE_NONE included, falls back to the same string as 5.
     */
    private String getTypeTitle(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 26984, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (i == 1) {
            return getContext().getResources().getString(R.string.information);
        } else {
            if (i == 2) {
                return getContext().getResources().getString(R.string.top_name2);
            }
            if (i == 3) {
                return getContext().getResources().getString(R.string.top_name3);
            }
            if (i == 5) {
                return getContext().getResources().getString(R.string.top_name4);
            }
            if (i == 6) {
                return getContext().getResources().getString(R.string.top_name6);
            }
            if (i == 7) {
                return getContext().getResources().getString(R.string.top_name7);
            }
            return getContext().getResources().getString(R.string.top_name4);
        }
    }

    /**
     * Turns every item in the list into a URL and a parameter map, both added in list order, so
     * index i of either list matches item i. For example, with 3 items both lists hold 3 entries.
     */
    private WebViewPageBean buildWebPageBean(NewsListStruct newsListStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newsListStruct}, this, changeQuickRedirect, false, 26983, new Class[]{NewsListStruct.class}, WebViewPageBean.class);
        if (proxy.isSupported) {
            return (WebViewPageBean) proxy.result;
        }
        WebViewPageBean webViewPageBean = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> arrayList = new ArrayList();
        List<String> arrayList2 = new ArrayList();
        List list = newsListStruct.nodeItems;
        for (int i = 0; i < list.size(); i++) {
            NewsNodeItem newsNodeItem = (NewsNodeItem) list.get(i);
            arrayList2.add(newsNodeItem.url);
            Map hashMap = new HashMap();
            Map hashMap2 = new HashMap();
            // Each item's map is keyed by small integers whose inner maps hold display fields,
            // share fields, the type code and the item's sequence, summary and info type; key 2
            // holds an empty map.
            hashMap.put(Integer.valueOf(2), hashMap2);
            Map hashMap3 = new HashMap();
            hashMap3.put("title", newsNodeItem.title);
            hashMap3.put("date", newsNodeItem.getShortDate());
            hashMap3.put("time", newsNodeItem.getHourMinute());
            hashMap3.put("source", newsNodeItem.source);
            Map hashMap4 = new HashMap();

            hashMap4.put("shareTitle", newsNodeItem.title);
            hashMap4.put("shareUrl", newsNodeItem.url);
            hashMap4.put("shareUrlFrientster", null);
            hashMap4.put("shareDescription", "");
            Map hashMap5 = new HashMap();
            hashMap5.put("type", this.typeCode);
            Map hashMap6 = new HashMap();
            hashMap6.put("type", this.typeCode);
            hashMap6.put("informationId", newsNodeItem.getSequence());
            hashMap6.put("summ", newsNodeItem.getSummary());
            hashMap6.put("info_type", newsNodeItem.getInfoType());
            Map hashMap7 = new HashMap();
            hashMap7.put("shareTitle", newsNodeItem.title);
            hashMap7.put("shareUrl", newsNodeItem.url);
            hashMap.put(Integer.valueOf(6), hashMap7);
            hashMap.put(Integer.valueOf(2), hashMap2);
            hashMap.put(Integer.valueOf(7), hashMap3);
            hashMap.put(Integer.valueOf(5), hashMap4);
            hashMap.put(Integer.valueOf(4), hashMap5);
            hashMap.put(Integer.valueOf(11), hashMap6);
            arrayList.add(hashMap);
        }
        webViewPageBean.setUrl_webs(arrayList2);
        // The title comes from the list type, and the start index from the list's highlightIndex;
        // onItemClick then overrides the start index with the clicked position.
        webViewPageBean.setTitleString(getTypeTitle(this.type));
        webViewPageBean.setArrayParams(arrayList);
        webViewPageBean.setOnHXWebViewListener(this.webViewListener);
        webViewPageBean.setCurParamsIndex(newsListStruct.highlightIndex);
        return webViewPageBean;
    }

    public int getWebPageType(WebViewPageBean webViewPageBean, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webViewPageBean, new Integer(position)}, this, changeQuickRedirect, false, 26982, new Class[]{WebViewPageBean.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int pageType = 1;
        if (newsList == null || position < 0 || position >= newsList.getItemCount()) {
            pageType = 1;
        } else {
            NewsNodeItem nodeItem = newsList.getNodeItem(position);
            if (nodeItem == null || TextUtils.isEmpty(nodeItem.getInfoType())) {
                pageType = (nodeItem == null || !nodeItem.isSpecialCopyRight()) ? 1 : 10;
            } else {
                webViewPageBean.setWebCanGoback(true);
                webViewPageBean.setTitleString(getResources().getString(R.string.zixun_zhuanti_title));
                pageType = 8;
            }
        }
        return pageType;
    }

    /**
     * Builds the request URL for pageIndex and pageSize from a server URL template selected by
     * typeCode, then sends it unless the network is down.
     */
    public void refresh() {
        String url;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String urlName = "personal_collection";
        // Luyan report: the template is formatted with page and size, so page 2 gives arguments
        // (2, 10).
        if (TYPE_CODES[3].equals(this.typeCode)) {
            urlName = "colloection_luyan_report";
            url = String.format(MiddlewareProxy.getServerUrlCompat("colloection_luyan_report"), Integer.valueOf(pageIndex), Integer.valueOf(pageSize));
        } else if (TYPE_CODES[4].equals(this.typeCode)) {
            String investUrlName = "istrategy_luyan_invest";
            String serverUrlCompat = MiddlewareProxy.getServerUrlCompat(investUrlName);
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                String userName = userInfo.getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    serverUrlCompat = String.format(serverUrlCompat, userName, Integer.valueOf(pageIndex), Integer.valueOf(pageSize));
                }
            }
            url = serverUrlCompat;
            urlName = investUrlName;
        } else {
            urlName = "personal_collection";
            // All other types format (typeCode, page, size), e.g. ("3", 1, 10) for the first page
            // of reports.
            url = String.format(MiddlewareProxy.getServerUrlCompat("personal_collection"), new Object[]{this.typeCode, Integer.valueOf(pageIndex), Integer.valueOf(pageSize)});
        }
        // With no network, the loading view is hidden and the pull indicator is closed after 500
        // ms; requestId and pageIndex are left as they were.
        if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
            hideLoading();
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26993, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    refreshListView.onRefreshComplete();
                }
            }, 500);
            return;
        }
        // Storing the new id makes NotifyHttpFinish ignore replies to any earlier request that is
        // still in flight.
        requestId = EQHttpManager.sendPost(new EQHttpReqContent(urlName, url), null, 3000, MiddlewareProxy.getLoginCookie(), this);
    }

    @Override
    public void NotifyHttpFinish(final int replyId, final Object response, final int statusCode) {
        // Replies to older or cancelled requests, whose id differs from requestId, are dropped
        // before any UI change.
        if (PatchProxy.proxy(new Object[]{new Integer(replyId), response, new Integer(statusCode)}, this, changeQuickRedirect, false, 26977, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported || requestId != replyId) {
            return;
        }
        // These run before the status check, so the loading view and the pull indicator end on
        // both success and failure.
        hideLoading();
        MiddlewareProxy.updateRefreshTime(refreshListView);
        refreshListView.onRefreshComplete();
        if (HTTP_STATUS_OK == statusCode) {
            // A missing or empty body shows an error toast and leaves the list and pageIndex
            // unchanged.
            if (response == null || response.toString().equals("")) {
                showToast("数据异常！");
                return;
            }
            JSONObject jsonObject;
            try {
                // The body must be an object with a "list" object; if it is missing, getJSONObject
                // throws and the catch below shows the error toast.
                jsonObject = new JSONObject(response.toString()).getJSONObject("list");
                final String totalPageCount = jsonObject.optString("total");
                String totalPageCount2 = jsonObject.optString("pages");
                // optString returns an empty string for a missing key, so a missing total, an
                // empty total and the literal "null" are all treated as bad data.
                if (totalPageCount == null || "".equals(totalPageCount) || "null".equals(totalPageCount)) {
                    showToast("数据异常！");
                    return;
                }
                int totalCount = Integer.parseInt(totalPageCount);
                // A total below 1 means the collection is empty: show the hint, allow pull-down
                // only, drop the footer and clear any rows still shown. pageIndex is not advanced.
                if (totalCount < 1) {
                    showNoData();
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    removeLoadMoreFoot();
                    showList();
                    if (newsList != null && newsList.getItemCount() > 0) {
                        newsList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    return;
                } else {
                    refreshListView.setMode(PullToRefreshBase.Mode.AUTO_BOTH);
                    hideNoData();
                    // The first page replaces the list instead of appending to it, and luyanItems
                    // is cleared with it so both lists keep the same indices.
                    if (pageIndex == 1) {
                        if (TYPE_CODES[3].equals(this.typeCode)) {
                            this.luyanItems.clear();
                        }
                        newsList.clear();
                    }
                    String currentPageText = jsonObject.optString("curpage");
                    int currentPage = Integer.parseInt(currentPageText);
                    jsonObject.optString("type");
                    // "items" is read as text and then parsed as an array; the same variable is
                    // reused below to hold each item's uid.
                    String itemsuid = jsonObject.optString("items");
                    JSONArray itemsArray = new JSONArray(itemsuid);
                    NewsNodeItem item = null;
                    for (int itemIndex = 0; itemIndex < itemsArray.length(); itemIndex++) {
                        JSONObject jsonObject2 = itemsArray.getJSONObject(itemIndex);
                        String itemJson = itemsArray.getString(itemIndex);
                        // Adds a space after closing brackets and turns full-width brackets into
                        // ASCII ones: "A（B）C" becomes "A(B) C". Both luyan branches re-read the
                        // raw title, so only the other types keep this form.
                        String title = jsonObject2.optString("title").replaceAll("[)]", "\\) ").replaceAll("[（]", "\\(").replaceAll("[）]", "\\) ");
                        String url = jsonObject2.optString("url");
                        String source = jsonObject2.optString("source");
                        itemsuid = jsonObject2.optString("uid");
                        long timeTmp = jsonObject2.optLong("timeTmp");
                        // The first argument of the item comes from "name" for luyan invest,
                        // "guest" for luyan report and "source" otherwise.
                        if (type == TYPE_LUYAN_INVEST) {
                            title = jsonObject2.optString("title");
                            String name = jsonObject2.optString("name");
                            item = new NewsNodeItem(name, title, url, timeTmp, itemsuid);
                        } else if (type == TYPE_LUYAN_REPORT) {
                            title = jsonObject2.optString("title");
                            String submuid = jsonObject2.optString("guest");
                            item = new NewsNodeItem(submuid, title, "", url, timeTmp, itemsuid);
                        } else {
                            item = new NewsNodeItem(source, title, url, timeTmp, itemsuid);
                        }
                        //判断是否是炉研
                        if (type == TYPE_LUYAN_REPORT) {
                            // The full item JSON is also mapped to a LuyanCollectionItem in the
                            // same iteration, which keeps luyanItems aligned with newsList for
                            // onItemClick.
                            LuyanCollectionItem luyancollectionItem = gson.fromJson(itemJson, LuyanCollectionItem.class);
                            this.luyanItems.add(luyancollectionItem);
                        }
                        // A non-empty "time" becomes extraInfo, which the adapters show in the
                        // summary or time field and the invest detail uses as its time.
                        String extraInfo = jsonObject2.optString("time");
                        if (extraInfo != null && !extraInfo.equals("")) {
                            item.extraInfo = extraInfo;
                        }
                        if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)) {
                            String copyRight = jsonObject2.optString("copyright", "0");
                            item.setCopyRight(copyRight);
                            if ("2".equals(copyRight)) {
                                String bqUrl = jsonObject2.optString("BQURL");
                                if (!TextUtils.isEmpty(bqUrl)) {
                                    item.url = bqUrl;
                                }
                            }
                        }

                        String summ = jsonObject2.optString("summ");
                        String infoType = jsonObject2.optString("info_type");
                        String seq = jsonObject2.optString("seq");
                        item.setSummary(summ);
                        item.setInfoType(infoType);
                        item.setSequence(seq);
                        // firstLoadCount receives the server total and totalPageCount receives the
                        // current page, set on each item; the posted paging step compares
                        // firstLoadCount with the item count.
                        newsList.firstLoadCount = totalCount;

                        newsList.addNodeItem(item);
                        newsList.totalPageCount = currentPage;
                    }

                    // The two values are compared as text: pages "3" and curpage "3" mark the last
                    // page, which allows pull-down only and shows the no-more footer. Otherwise
                    // both directions stay open and the footer is removed.
                    if (totalPageCount2.equals(currentPageText)) {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        showNoMoreData();
                    } else {
                        refreshListView.setMode(PullToRefreshBase.Mode.AUTO_BOTH);
                        removeLoadMoreFoot();
                    }
                }
            } catch (JSONException e) {
                showToast("数据异常！");
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                return;
            }
            adapter.notifyDataSetChanged();
            // Runs after the adapter has been updated, so the page bean built for the web view
            // includes the items just added.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26994, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // firstLoadCount holds the server "total", so this compares the loaded item
                    // count with that total. While the list holds fewer items than the total, the
                    // web view gets the rebuilt page bean through onMore. For example, with total
                    // 25, once the list holds 25 items canLoadMore is cleared and the web view is
                    // told to stop.
                    if (newsList.firstLoadCount > newsList.getItemCount()) {
                        if (webViewGetMoreListener != null) {
                            canLoadMore = true;
                            stopped = false;
                            webViewGetMoreListener.onMore(buildWebPageBean(newsList));
                        }
                    } else {
                        canLoadMore = false;
                        if (webViewGetMoreListener != null) {
                            webViewGetMoreListener.stop();
                        }
                    }
                }
            });
            showList();
            // Advanced only here, after a successful parse: once page 1 succeeds, pageIndex is 2
            // and the next pull-up asks for page 2.
            pageIndex++;
        } else {
            // Any status other than 200 only shows a network toast; the list and pageIndex stay as
            // they were.
            showToast("网络异常，请检查您的网络");
        }
    }

    private void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 26979, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToast(getContext(), message, 2000);
    }

    /**
     * init hides the list, so it stays hidden until the first reply that reaches this call.
     */
    private void showList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshListView.getRefreshableView().setVisibility(View.VISIBLE);
    }

    /**
     * Checks only the upper bound of i. It records the selected position and stores the item's uid
     * as read under the "collection_news" key, which both adapters check when they bind.
     */
    private void setHasRead(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 26985, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newsList != null && newsList.getItemCount() != 0) {
            if (i < newsList.getItemCount()) {
                newsList.selectedPosition = i;
                String uid = newsList.getNodeItem(i).uid;
                AppProvider.Companion appProvider = AppProvider.instance;
                appProvider.insertNewsReaded(uid, "collection_news", 0L);
            }
        }
    }

    /**
     * 上报新闻查看
     *
     * @param position
     */
    private void reportNewsClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 26981, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newsList != null && newsList.nodeItems != null) {
            List<NewsNodeItem> nodeItemList = newsList.nodeItems;
            if (position >= 0 && position < nodeItemList.size()) {
                NewsNodeItem nodeItem = newsList.nodeItems.get(position);
                String url = nodeItem.url;
                UrlUtil util = UrlUtil.INSTANCE;
                String extractSegmentValue = util.extractSegmentValue(url, "&", "detail=");

                new NewCBASBuilder()
                        .addParam("itemName", nodeItem.title)
                        .addParam("itemId", extractSegmentValue)
                        .addParam("position", position)
                        .send("shouCang_xinwenliebiao_listitem", Action.CLICK, false);
            }
        }
    }

    /**
     * emptyHint is set in the attribute constructor from the list type; for TYPE_NONE it is null.
     */
    private void showNoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noDataText.setText(emptyHint);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private void removeLoadMoreFoot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AutoRefreshImpAdapter autoRefreshImpAdapter = adapter;
        if (autoRefreshImpAdapter != null) {
            autoRefreshImpAdapter.removeFootView();
        }
    }

    private void showNoMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AutoRefreshImpAdapter autoRefreshImpAdapter = adapter;
        if (autoRefreshImpAdapter != null) {
            autoRefreshImpAdapter.setNoMoreData(true);
        }
    }

    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    private void hideNoData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Runs from onFinishInflate. It wires the pull-to-refresh list to this listener, picks
     * LuyanAdapter for the two luyan types and MyListViewAdapter for all others, and hides the
     * list until the first reply. The ids it looks up must exist in the inflated layout.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26972, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshListView = findViewById(R.id.colloectionListView);
        if (type == TYPE_LUYAN_REPORT || type == TYPE_LUYAN_INVEST) {
            adapter = new LuyanAdapter(context);
        } else {
            adapter = new MyListViewAdapter(context);
        }
        refreshListView.setMode(PullToRefreshBase.Mode.AUTO_BOTH);
        refreshListView.getRefreshableView().setVisibility(View.GONE);
        refreshListView.setOnRefreshListener(this);
        MiddlewareProxy.initPullToRefresh(refreshListView);
        loadingView = findViewById(com.evtanix.form.R.id.loadingView);

        recyclerView = refreshListView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        noDataLayout = findViewById(R.id.nodata_img);
        noDataText = findViewById(com.evtanix.form.R.id.nodataview);
        noMoreView = layoutInflater.inflate(R.layout.istrategy_no_more_data, null);
        // A color value of 0 makes the background fully transparent.
        noMoreView.setBackgroundColor(0);
    }

    /**
     * Pull-down always reloads from page 1, dropping the footer first; NotifyHttpFinish then
     * clears the old rows before adding the new page.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        if (PatchProxy.proxy(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 26988, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        removeLoadMoreFoot();
        pageIndex = 1;
        refresh();
    }

    /**
     * Pull-up asks for pageIndex as the last successful reply left it, without resetting anything.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        if (PatchProxy.proxy(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, 26989, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        refresh();
    }

    /**
     * Row adapter for news, announcements, reports and unknown types, reading its rows from
     * newsList.
     */
    public class MyListViewAdapter extends AutoRefreshImpAdapter {
        private Context context;

        public static ChangeQuickRedirect changeQuickRedirect;

        public MyListViewAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onRealCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 27004, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            // Inflated without a parent, so the item layout's root layout parameters are not
            // applied.
            View view = layoutInflater.inflate(R.layout.personal_collection_listitem, null);
            MyListHolder holder = new MyListHolder(view);
            holder.summaryView = view.findViewById(R.id.ViewColomn1);
            holder.sourceView = view.findViewById(R.id.listview_item_source);
            holder.titleView = view.findViewById(R.id.ViewColomn2);
            return holder;
        }

        @Override
        public int getRealItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27006, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // The row count follows newsList directly, so the adapter must be notified after every
            // change to the list.
            return newsList != null ? newsList.getItemCount() : 0;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 27005, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            MyListHolder myListHolder = null;
            // Positions outside the real items, such as footer slots, leave the holder unbound.
            if (position < 0 || position >= getRealItemCount()) {
                return;
            }
            if (holder instanceof MyListHolder) {
                myListHolder = (MyListHolder) holder;
            }
            if (myListHolder == null) {
                return;
            }
            // Only reports show the source view; the other types keep the layout's default
            // visibility.
            if (type == TYPE_REPORT) {
                myListHolder.sourceView.setVisibility(View.VISIBLE);
            }
            // Colors are reset on each bind because a recycled holder may still carry the grey of
            // a read row.
            myListHolder.summaryView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
            myListHolder.titleView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
            myListHolder.sourceView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.market.R.color.personal_center_collection_report_sourcetextcolor));

            String string1 = "";
            String string2;
            String string4;
            NewsNodeItem nodeItem = newsList.getNodeItem(position);
            if (nodeItem != null) {
                string1 = nodeItem.extraInfo;
                string2 = nodeItem.title;
                string4 = nodeItem.source;
            } else {
                string4 = "";
                string2 = "";
            }
            // Rows whose uid is recorded as read are drawn in grey (151, 151, 151) in all three
            // text views.
            if (newsList != null && newsList.getItemCount() > 0) {
                String uid = newsList.getNodeItem(position).uid;
                AppProvider.Companion appProvider = AppProvider.instance;
                if (appProvider.isNewsRead(uid, "collection_news")) {
                    myListHolder.summaryView.setTextColor(Color.rgb(151, 151, 151));
                    myListHolder.titleView.setTextColor(Color.rgb(151, 151, 151));
                    myListHolder.sourceView.setTextColor(Color.rgb(151, 151, 151));
                }
            }
            myListHolder.summaryView.setText(string1);
            myListHolder.titleView.setText(string2);
            if (type == TYPE_REPORT) {
                myListHolder.sourceView.setText(string4);
            }
            // The click lambda captures the position at bind time, and onItemClick checks it
            // against the current list size.
            holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
        }

        private void onItemClicked(int position, View v) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 27007, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            PersonalCollectionPullUp.this.onItemClick(position);
        }

        public class MyListHolder extends RecyclerView.ViewHolder {
            TextView summaryView;
            TextView sourceView;
            TextView titleView;

            public MyListHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Handles a row click for every list type. It marks the item read and records selectedPosition
     * before branching, so the web view opens at the clicked item.
     */
    public void onItemClick(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 26980, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NewsListStruct newsListStruct = this.newsList;
        if (newsListStruct != null && newsListStruct.getItemCount() != 0) {
            if (i < this.newsList.getItemCount()) {
                newsList.selectedPosition = i;
                String uid = this.newsList.getNodeItem(i).uid;
                AppProvider.Companion appProvider = AppProvider.instance;
                appProvider.insertNewsReaded(uid, "collection_news", 0L);
                if (type == TYPE_LUYAN_REPORT) {
                    // The event name uses a 1-based index: clicking position 2 sends
                    // "luyanbaogao.detail.3".
                    MiddlewareProxy.sendCbasJump("luyanbaogao.detail." + (i + 1), -1);
                    // Relies on luyanItems having the same index as newsList, which the parse loop
                    // keeps.
                    LuyanCollectionItem item = luyanItems.get(i);
                    EQParam param = new EQParam(12, null);
                    Map map = new HashMap<>();
                    map.put("roadShowNum", item.roadShowNum);
                    map.put("title", item.title);
                    map.put("guest", item.guest);
                    map.put("time", item.time);
                    param.setValue(12, map);
                    LuyanModuleProxy.jumpReplaceOld(param);
                    return;
                } else if (type == TYPE_LUYAN_INVEST) {
                    // The invest detail receives the item's sequence as id, its title as content
                    // and extraInfo as time.
                    NewsNodeItem nodeItem = this.newsList.getNodeItem(i);
                    if (nodeItem != null) {
                        InvestRadioListBean.InvestRadioBean investRadioBean = new InvestRadioListBean.InvestRadioBean();
                        investRadioBean.setId(nodeItem.getSequence());
                        investRadioBean.setContent(nodeItem.title);
                        investRadioBean.setTime(nodeItem.extraInfo);
                        EQAction jumpAction = new EQGotoFrameAction(1, 10230);
                        EQParam param = new EQParam(12, null);
                        param.setValue(investRadioBean);
                        jumpAction.setParam(param);
                        MiddlewareProxy.executeAction(ActivityUtil.findActivity(getContext()), jumpAction);
                    }
                    return;
                } else {
                    MiddlewareProxy.sendCbasJump("xinwen.detail." + (i + 1), -1);
                    // These flags are reset so the new web view can page in more items, even if an
                    // earlier web view had reached the end.
                    this.stopped = false;
                    this.canLoadMore = true;
                    HXWebViewProxy hXWebViewProxy = new HXWebViewProxy(getContext());
                    WebViewPageBean buildWebPageBean = buildWebPageBean(this.newsList);

                    buildWebPageBean.setWebViewFrameId(5014);
                    buildWebPageBean.setCurParamsIndex(newsList.selectedPosition);
                    buildWebPageBean.setOnHXWebViewListener(webViewListener);
                    // Chooses the page type from the selected item; for items with an info type,
                    // this also changes the bean's title and back behavior.
                    int webPageType = getWebPageType(buildWebPageBean, this.newsList.selectedPosition);
                    if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)) {
                        NewsListStruct newsListStruct2 = this.newsList;
                        if (newsListStruct2 != null) {
                            List<NewsNodeItem> nodeItemList = newsListStruct2.nodeItems;
                            if (nodeItemList != null && nodeItemList.size() > i) {
                                NewsNodeItem nodeItem = this.newsList.nodeItems.get(i);

                                if (nodeItem.isSpecialCopyRight()) {
                                    buildWebPageBean.setCopyRight(true);
                                }
                            }
                        }
                    }
                    // The click event is sent before the page is loaded.
                    reportNewsClick(i);
                    hXWebViewProxy.loadPage(buildWebPageBean, webPageType);
                }
            }
        }
    }

    /**
     * Row adapter for both luyan types; it reads the same newsList as MyListViewAdapter, and adds
     * a road title row and uses the skin colors stored at construction.
     */
    public class LuyanAdapter extends AutoRefreshImpAdapter {
        private Context context;

        public static ChangeQuickRedirect changeQuickRedirect;

        public LuyanAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onRealCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 27000, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            // Inflated without a parent, like the news rows.
            View view = layoutInflater.inflate(R.layout.collection_luyan_listview_item, null);
            LuyanViewHolder holder = new LuyanViewHolder(view);
            holder.timeView = view.findViewById(R.id.luyan_item_time);
            holder.nameView = view.findViewById(R.id.luyan_item_name);
            holder.titleView = view.findViewById(R.id.luyan_item_title);
            holder.roadTitleView = view.findViewById(R.id.luyan_item_road_title);
            return holder;
        }

        @Override
        public int getRealItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27002, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return newsList != null ? newsList.getItemCount() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 27001, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            LuyanViewHolder myListHolder = null;
            // Positions outside the real items, such as footer slots, are ignored.
            if (position < 0 || position >= getRealItemCount()) {
                return;
            }
            if (holder instanceof LuyanViewHolder) {
                myListHolder = (LuyanViewHolder) holder;
            }
            if (myListHolder == null) {
                return;
            }
            // Invest rows hide the road title view. Since all rows in one list share the same
            // type, recycled holders never need it shown again.
            if (type == TYPE_LUYAN_INVEST) {
                myListHolder.roadTitleView.setVisibility(View.GONE);
            }
            // Colors are reset on each bind so a recycled holder does not keep the grey of an
            // earlier read row.
            myListHolder.titleView.setTextColor(titleColor);
            myListHolder.timeView.setTextColor(timeColor);
            myListHolder.nameView.setTextColor(timeColor);
            myListHolder.roadTitleView.setTextColor(timeColor);

            String string1 = "";
            String string2 = string1;
            String string3 = string2;
            String string4 = string3;
            NewsNodeItem nodeItem = newsList.getNodeItem(position);
            if (nodeItem != null) {
                string1 = nodeItem.extraInfo;
                string2 = nodeItem.title;
                string3 = nodeItem.subTitle;
                string4 = nodeItem.source;
            }

            String uid = newsList.getNodeItem(position).uid;
            // Read state for these rows is looked up under the "collection_news" key.
            if (AppProvider.instance.isNewsRead(uid, "collection_news")) {
                myListHolder.timeView.setTextColor(Color.rgb(151, 151, 151));
                myListHolder.titleView.setTextColor(Color.rgb(151, 151, 151));
                myListHolder.nameView.setTextColor(Color.rgb(151, 151, 151));
                myListHolder.roadTitleView.setTextColor(Color.rgb(151, 151, 151));

            }

            // The time view shows extraInfo, the road title shows subTitle and the name view shows
            // source.
            myListHolder.timeView.setText(string1);
            myListHolder.titleView.setText(string2);
            myListHolder.roadTitleView.setText(string3);
            myListHolder.nameView.setText(string4);
            // The click lambda captures the position at bind time; onItemClick checks it against
            // the list size.
            holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
        }

        private void onItemClicked(int position, View v) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 27003, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            PersonalCollectionPullUp.this.onItemClick(position);
        }

        public class LuyanViewHolder extends RecyclerView.ViewHolder {
            TextView timeView;
            TextView nameView;
            TextView titleView;
            TextView roadTitleView;

            public LuyanViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
