/*
 * Shows a pull-to-refresh list of sales departments, with optional header, footer, marquee and
 * dialog content fed by a second request. Loading is a chain: onFinishInflate builds the views and
 * calls onForeground, which starts location; onLocationFinish calls loadConfig, and
 * requestListConfig fills requestParams before firing requestSalesList and requestOperations. Each
 * network callback stores its result in a field (salesDepartmentList or operativeModel) and posts
 * a Message whose what code HexinHandle switches on to update the views. The retry button and
 * pull-down both restart the chain at location. While a load runs, disableUiView blocks touches
 * until an error or a list result hides it.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.OnLineAccountJumpModel;
import com.evtanix.ifind.weituo.component.salesDepartment.adapter.BrokerBaseAdapter;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 营业部列表项页面
 */
public class SalesDepartmentListPage extends RelativeLayout implements Component,
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        SalesDepartmentlistLocation.OnLocationFinish {
    public static final String TAG = "SalesDepartmentListPage2";

    /**
     * Static hook passed to every PatchProxy.proxy call; when the proxy result reports
     * isSupported, the method returns at once (with the proxied result if it has one) and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final static String URL = "url";
    public final static String CLASSNAME = "className";
    public final static String PACKAGENAME = "packageName";
    public final static String PARAMSTRING = "paramstring";

    public static final String BROKER_NAME = "broker_name";
    public static final String AREA_CODE = "area_code";
    public static final String SCORE = "score";
    public static final String RANK = "rank";
    public static final String PRICE = "price";
    public static final String ACTIVITIES = "activities";
    public static final String LABELS = "labels";
    public static final String PROTOCOL = "protocol";
    public static final String PROTOCOL_AREA = "area_protocol";
    public static final String TIER = "tier";
    /**
     * PLATFORM and ANDROID form a post-param pair sent by both the list request and the operations
     * request.
     */
    public static final String PLATFORM = "platform";
    public static final String ANDROID = "gphone";
    public static final String BROKER_ID = "broker_id";
    public static final String JUMPSCHEME = "schemeurl";
    public static final String URL_PREFIX = "client.html?";
    public static final String SLOGAN = "slogan";
    public static final String SJ_LOGO = "sj_logo";
    public static final String HOTLINE = "hotline";

    public static final int HU_A_TRADE = 0;
    public static final int GMG_TRADE = 1;
    public static final int GOLD_TRADE = 2;

    /**
     * Message what codes for HexinHandle; the request callbacks post the literals 1 to 4, which
     * match these names in the handler's switch.
     */
    public static final int RESULT_BACK_FAULT = 0;
    public static final int RESULT_BACK_PARSE_OK = 1;
    public static final int NET_CONNECTION_ERROR = 2;
    public static final int NET_CONNECTION_TIMEOUT = 3;
    public static final int RESULT_OPERATIVE_PARSE_OK = 4;
    public static final int RESULT_COM_CONFIG_PARSE_OK = 5;

    /**
     * Set to null in onRemove; every callback checks for null before sending, so responses
     * arriving after removal post nothing.
     */
    private HexinHandle handler;
    /**
     * Written by the list request callback and read by refreshAdapter and the tab header; null
     * before the first load and after any response whose data array is empty or unparseable.
     */
    List<SalesDepartmentListModel> salesDepartmentList = null;
    /**
     * Replaced by each successful operations response and read by the scroll listener and by the
     * RESULT_OPERATIVE_PARSE_OK branch.
     */
    SalesDepartmentOperativeModel operativeModel = null;

    /**
     * Holds values from the config response under KEY_HOTLINE, BACKHAUL, RECOMMEND_NUM and
     * RECOMMEND; get returns null for a key the last config lacked, and parseModels and the tab
     * header must cope with that.
     */
    private Map<String, String> requestParams = new ConcurrentHashMap<String, String>();

    private BrokerBaseAdapter adapter = null;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private ProgressBar progressBar;
    private TextView progressTextView;
    private FrameLayout contentLayout;
    private SalesDepartmentlistLocation location;

    private RelativeLayout progressLayout;
    private Button retryButton;

    /**
     * True only between initViews and the first onForeground, which clears it, so only the
     * onForeground call made from onFinishInflate starts location.
     */
    private boolean initialized = false;

    /**
     * Full-page overlay whose touch listener consumes every event; made visible before each
     * location start and hidden when an error or a list result arrives.
     */
    private View disableUiView;

    /**
     * Header view inflated on the first operations result and then reused; it receives the same
     * list object as the adapter.
     */
    private SaleDepartmentListTabItem tabItem;

    /**
     * Footer view inflated on the first operations result and reused for later ones.
     */
    private SaleDepartmentListVipItem vipItem;

    /**
     * Pinned view from the layout, shown while the list is scrolled away from its top and a top
     * operative model exists.
     */
    private SalesDepartmentMarqueeItem marqueeItem;

    public SalesDepartmentListPage(Context context) {
        super(context);
    }

    public SalesDepartmentListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    /**
     * Post-param names for the list and operations requests.
     */
    private static final String APP_VERSION = "app_version";
    private static final String PROVINCE = "province";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String DEVICE_ID = "deviceid";
    private static final String THS_ID = "ths_id";
    private static final String TRADE = "trade";
    private static final String GROUP = "group";

    /**
     * Post-param name under which the config request lists the keys it wants back.
     */
    private static final String KEYS = "keys";
    /**
     * Both a key requested from the config endpoint and the requestParams key its value is stored
     * under.
     */
    private static final String KEY_HOTLINE = "hotline";
    /**
     * Config value holding pipe-separated field names whose values parseModels copies into each
     * jump model's qs_extra_data.
     */
    private static final String BACKHAUL = "backhaul";

    /**
     * RECOMMEND_TAGS is the config key; its value splits on '|' into RECOMMEND_NUM and RECOMMEND,
     * e.g. "3|x" gives num "3" and recommend "x".
     */
    private static final String RECOMMEND_TAGS = "recommend_tags";
    private static final String RECOMMEND = "recommend";
    private static final String RECOMMEND_NUM = "recommend_num";


    /**
     * Bundle key carrying the parsed code in the RESULT_BACK_PARSE_OK message.
     */
    private static final String RESULT_CODE = "result_code";
    /**
     * Top-level field names in the list, config and operations responses.
     */
    public static final String CODE = "code";
    public static final String DATA = "data";

    /**
     * Kept in FeedBackMsg when the response's code cannot be read.
     */
    private static final int DEFAULT_RESULT_CODE = -9999;

    /**
     * Static, so refreshAdapter's critical section is shared by every instance of the page.
     */
    private static Object LOCK = new Object();

    /**
     * Set while an operations request is in flight so a second call returns early; the callback
     * resets it on every path.
     */
    private AtomicBoolean operationsLoading = new AtomicBoolean(false);
    /**
     * Filled from the jump page model in initViews with null turned into ""; copied into every
     * jump model and used as the operative model's source.
     */
    private String fromObject = "";
    private String fromResourceId = "";


    /**
     * Result of parseFeedBack: list stays null unless a non-empty data array parsed fully, and
     * resultCode stays DEFAULT_RESULT_CODE unless code was read.
     */
    public class FeedBackMsg {
        List<SalesDepartmentListModel> list;
        int resultCode = DEFAULT_RESULT_CODE;

        /**
         * Only parseFeedBack creates instances.
         */
        private FeedBackMsg() {
        }

        public int getResultCode() {
            return resultCode;
        }

        public List<SalesDepartmentListModel> getList() {
            return list;
        }

        public void setResultCode(int code) {
            this.resultCode = code;
        }

        public void setList(List<SalesDepartmentListModel> msaledDepartmentListModel) {
            this.list = msaledDepartmentListModel;
        }
    }

    /**
     * 创建列表的Item模型
     */
    @NonNull
    private List<SalesDepartmentListModel> parseModels(JsonArray json) throws Exception {
        // Turns each array element into a model, numbers it by position, attaches tracking params
        // to its jump models and marks the first RECOMMEND_NUM items with the recommend URL.
        List<SalesDepartmentListModel> newList = null;
        // If the patch proxy handles the call, its list is returned instead of parsing.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 90363, new Class[]{JsonArray.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Null when the last config had no recommend_tags or the value did not split into exactly
        // two parts.
        String recommendUrl = requestParams.get(RECOMMEND);

        int showCount;
        // parseInt of a missing key throws NumberFormatException and falls back to 0, so no item
        // gets the recommend URL; "3" marks items 0, 1 and 2.
        try {
            showCount = Integer.parseInt(requestParams.get(RECOMMEND_NUM));
        } catch (Exception ex) {
            Log.printStackTrace(ex);
            showCount = 0;
        }
        // E.g. "a|b": for an element {"a":"1"} the loop below builds "a=1&b=", since a missing
        // field appends an empty value.
        String jumpKeys = requestParams.get(BACKHAUL);

        // Sent as "username" in each jump model; null becomes "" so putParam never gets null.
        String ths_id = TradeProxy.getUserName();
        if (ths_id == null) {
            ths_id = "";
        }

        newList = new ArrayList<>();

        // getAsJsonObject throws for a non-object element; the exception leaves this method and
        // parseFeedBack catches it, so the whole list stays null.
        for (int i = 0; i < json.size(); i++) {
            JsonObject json1 = json.get(i).getAsJsonObject();
            SalesDepartmentListModel model = SalesDepartmentListModel.parseSalesDepartmentListModel(json1);

            // One-based rank: element 0 gets "1".
            model.setSort(String.valueOf(i + 1));

            OnLineAccountJumpModel jumpModel = model.getOnLineAccountJumpModel();
            OnLineAccountJumpModel areaModel = model.getAreaOnLineAccountJumpModel();

            // The query string is built only when at least one of the two jump models exists.
            if (jumpModel != null || areaModel != null) {
                StringBuilder qs_extra_data = new StringBuilder();

                if (!TextUtils.isEmpty(jumpKeys)) {
                    // '|' is escaped because split takes a regex in which a bare '|' means
                    // alternation.
                    String[] splits = jumpKeys.split("\\|");
                    int length = splits.length;
                    for (int index = 0; index < length; index++) {
                        JsonElement value = json1.get(splits[index]);
                        qs_extra_data.append(splits[index]).append('=').append(value == null ? "" : value.getAsString());
                        // Adds '&' between pairs but not after the last one; values are appended
                        // without URL encoding.
                        if (index < (length - 1)) {
                            qs_extra_data.append('&');
                        }
                    }

                }

                // Both jump models receive the same four params, so the main and area links carry
                // identical tracking data.
                if (jumpModel != null) {
                    jumpModel.putParam("qs_extra_data", qs_extra_data.toString());
                    jumpModel.putParam("from_resourceid", fromResourceId);
                    jumpModel.putParam("from_object", fromObject);
                    jumpModel.putParam("username", ths_id);
                }

                if (areaModel != null) {
                    areaModel.putParam("qs_extra_data", qs_extra_data.toString());
                    areaModel.putParam("from_resourceid", fromResourceId);
                    areaModel.putParam("from_object", fromObject);
                    areaModel.putParam("username", ths_id);
                }

            }

            // Needs both a recommend URL and a position below showCount; with showCount 0 nothing
            // is marked.
            if (!TextUtils.isEmpty(recommendUrl) && i < showCount) {
                model.setRecommendUrl(recommendUrl);
            }
            newList.add(model);
        }
        return newList;
    }


    @Override
    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    private void initListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The marquee lives in the page layout, outside the list, so it stays pinned while the
        // list scrolls.
        this.marqueeItem = (SalesDepartmentMarqueeItem) this.findViewById(R.id.pinned_marquee);


        this.refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        refreshListView.setPullToRefreshOverScrollEnabled(false);
        refreshListView.setScrollingWhileRefreshingEnabled(false);
        refreshListView.setShowIndicator(false);
        // Only pull-from-start is enabled, so onPullDownToRefresh is the only refresh callback
        // that fires.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);

        // The inner ListView is where the adapter, header and footer attach.
        listView = refreshListView.getRefreshableView();
        listView.setBackground(SkinManager.getInstance().getDrawable(R.color.transparent));
        listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));

        // Toggles the pinned marquee by scroll position and reports reaching the bottom.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (PatchProxy.proxy(new Object[]{view, firstVisibleItem,
                        visibleItemCount, totalItemCount}, this,
                        changeQuickRedirect, false, 90364, new Class[]{AbsListView.class,
                                Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Marquee handling needs a list with items, the tab header, an operative model and
                // a top model; without any of them the marquee is left as it is.
                if (totalItemCount > 0) {
                    if (tabItem != null) {
                        if (operativeModel != null) {
                            SalesDepartmentOperativeModel.OperativeModel topOpeModel = operativeModel.getTop();
                            if (topOpeModel != null) {
                                // Direction -1 asks whether content lies above, i.e. the list is
                                // not at its top; at the top the marquee hides again.
                                if (ViewCompat.canScrollVertically(listView, -1)) {
                                    // Skips the call when already visible, since onScroll fires
                                    // many times per scroll.
                                    if (marqueeItem.getVisibility() != View.VISIBLE)
                                        marqueeItem.showMarquee(topOpeModel);
                                } else {
                                    marqueeItem.setVisibility(GONE);
                                }
                            }
                        }
                    }
                    // Direction 1 false means the list is at its bottom; the event is sent on each
                    // onScroll call made there, so it can repeat.
                    if (!ViewCompat.canScrollVertically(listView, 1)) {
                        TradeCBASUtil.sendCbasEvent("bottom", true);
                    }
                }
            }
        });
    }

    /**
     * Needs progressTextView and retryButton, so initViews calls it only after looking them up.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((RelativeLayout) findViewById(R.id.main_layout)).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        progressTextView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        retryButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        retryButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_round_rectangle_bg));
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Handler's no-argument constructor binds to the looper of the thread running
        // onFinishInflate, so handleMessage runs there even though callbacks post from elsewhere.
        handler = new HexinHandle();

        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressLayout = (RelativeLayout) findViewById(R.id.relativelayout_prgress);
        progressTextView = (TextView) findViewById(R.id.progress_below_textview);

        contentLayout = (FrameLayout) findViewById(R.id.frameLayout_page_content);

        retryButton = (Button) findViewById(R.id.progress_below_button);
        retryButton.setOnClickListener(this);

        // This page listens for location completion, which triggers loadConfig.
        location = new SalesDepartmentlistLocation(getContext());
        location.setOnLocationFinish(this);

        disableUiView = findViewById(R.id.disable_ui);
        // Returning true consumes every touch, so views under the overlay get no input while it is
        // visible.
        disableUiView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }

        });

        initListView();

        applyTheme();

        // Source tracking values from the jump page model; when it is null both fields keep "".
        CbasJumpPageModel jumpPage = TradeCBASUtil.getJumpPageModel();
        if (jumpPage != null) {
            fromObject = jumpPage.getmCbasObj();
            fromObject = fromObject == null ? "" : fromObject;
            fromResourceId = jumpPage.getmWebResourceId();
            fromResourceId = fromResourceId == null ? "" : fromResourceId;
        }
    }

    /**
     * Builds the views, sets initialized, then calls onForeground, which starts the first location
     * and clears the flag.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        this.initialized = true;

        onForeground();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onHeaderReturn() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90353, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Shows the overlay before locating so the page cannot be used until a result or an error
        // hides it.
        if (initialized) {
            disableUiView.setVisibility(View.VISIBLE);
            location.startLocation();
        }
        this.initialized = false;
    }

    @Override
    public void onBackground() {

    }

    /**
     * Stops location, drops queued messages and nulls handler so late responses post nothing.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.onSalesListRemove();
        location.stopLocation();
        if (this.handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90355, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets the progress area to its loading state and reruns the whole chain from location.
        if (v == retryButton) {
            progressBar.setVisibility(VISIBLE);
            progressTextView.setText(getResources().getString(R.string.loading));
            retryButton.setVisibility(INVISIBLE);
            disableUiView.setVisibility(View.VISIBLE);
            location.startLocation();
        }
    }

    /**
     * succ is ignored: the config load runs either way, using whatever location values are held.
     */
    @Override
    public void onLocationFinish(boolean succ) {
        if (PatchProxy.proxy(new Object[]{new Byte(succ ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 90357, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loadConfig();
    }

    /**
     * A pull-down reruns the chain from location; the refresh indicator is completed in
     * HexinHandle.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 90356, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        disableUiView.setVisibility(View.VISIBLE);
        location.startLocation();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPulling() {

    }

    /**
     * Creates and attaches the adapter on the first call, then only swaps its data; the tab header
     * gets the same list.
     */
    private void refreshAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (LOCK) {
            if (null == adapter) {
                adapter = new BrokerBaseAdapter(getContext());
                adapter.setData(this.salesDepartmentList);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(this.salesDepartmentList);
            }
            if (this.tabItem != null) {
                this.tabItem.setSalesDepartmentListModel(this.salesDepartmentList);
            }
        }
    }

    /**
     * 通过营业部列表数据源返回的json，解析为反馈消息模型
     *
     * @param josonString String 要解析的json
     */
    private synchronized FeedBackMsg parseFeedBack(String josonString) {
        // Synchronized on this page: reads code and data; a missing code throws before data is
        // read, and an empty array leaves the list null so the caller posts an error.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{josonString}, this, changeQuickRedirect, false, 90362, new Class[]{String.class}, FeedBackMsg.class);
        if (proxyResult.isSupported) {
            return (FeedBackMsg) proxyResult.result;
        }
        FeedBackMsg backMsg = new FeedBackMsg();
        try {
            JsonObject jsobj = GsonUtil.fromJson(josonString, JsonObject.class);

            if (jsobj != null) {
                backMsg.setResultCode(jsobj.get(CODE).getAsInt());
                JsonArray jsonArray = jsobj.get(DATA).getAsJsonArray();

                if (jsonArray != null && jsonArray.size() > 0) {
                    backMsg.setList(parseModels(jsonArray));
                }
            }
        } catch (Exception e2) {
            Log.printStackTrace(e2);
        }
        return backMsg;
    }

    /**
     * Asks the config endpoint for hotline, recommend_tags and backhaul, stores them in
     * requestParams, then starts the list and operations requests.
     */
    private synchronized void requestListConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestCtrl ctrl = new RequestCtrl();

        HttpRequestModel model = new HttpRequestModel();
        model.setUrlStr(TradeProxy.getConfigUrl("sales_list_config_url", true));
        model.setCookie(TradeProxy.getCookie());

        // URL-encodes the joined keys, so "hotline,recommend_tags,backhaul" is sent as
        // "hotline%2Crecommend_tags%2Cbackhaul".
        model.addPostParam(KEYS, URLEncoder.encode(KEY_HOTLINE + ',' + RECOMMEND_TAGS + ',' + BACKHAUL));

        ctrl.sendRequest("sales_list_config_url", model, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String s, Object o, int i) {
                if (PatchProxy.proxy(new Object[]{s, o, new Integer(i)}, this, changeQuickRedirect, false, 90367, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 200 with a String body continues; -10 posts what 3 (timeout); any other status
                // posts what 2 (connection error).
                if (200 == i && o instanceof String) {
                    // Cleared before parsing, so a key missing from this response removes the
                    // value from an earlier one.
                    requestParams.clear();
                    try {
                        JsonObject jsobj = GsonUtil.fromJson(((String) o), JsonObject.class);

                        if (jsobj != null) {
                            JsonObject jsonObject = jsobj.get(DATA).getAsJsonObject();

                            if (jsonObject != null) {

                                if (jsonObject.has(KEY_HOTLINE)) {
                                    requestParams.put(KEY_HOTLINE, jsonObject.get(KEY_HOTLINE).getAsString());
                                }

                                if (jsonObject.has(BACKHAUL)) {
                                    requestParams.put(BACKHAUL, jsonObject.get(BACKHAUL).getAsString());
                                }

                                if (jsonObject.has(RECOMMEND_TAGS)) {
                                    String recommend = jsonObject.get(RECOMMEND_TAGS).getAsString();
                                    if (!TextUtils.isEmpty(recommend)) {
                                        String[] strings = recommend.split("\\|");
                                        // Exactly two parts are required; "3|a|b" or "3" stores
                                        // neither entry.
                                        if (strings.length == 2) {
                                            requestParams.put(RECOMMEND_NUM, strings[0]);
                                            requestParams.put(RECOMMEND, strings[1]);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    // Both follow-up requests fire even if the config body failed to parse, using
                    // whatever requestParams then holds.
                    requestSalesList();
                    requestOperations();
                } else if (-10 == i) {
                    Message msgError = Message.obtain();
                    msgError.what = 3;
                    if (handler != null)
                        handler.sendMessage(msgError);
                } else {
                    Message msgError = Message.obtain();
                    msgError.what = 2;
                    if (handler != null)
                        handler.sendMessage(msgError);
                }
            }
        }, null);
    }


    private synchronized void loadConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90358, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Single step of the chain between location and the config request.
        requestListConfig();

    }

    /**
     * 请求营业部列表Operations
     */
    private synchronized void requestOperations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90360, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Returns without a request if the previous operations request has not yet called back.
        if (!operationsLoading.compareAndSet(false, true)) {
            return;
        }

        RequestCtrl control = new RequestCtrl();
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        httpRequestModel.setUrlStr(TradeProxy.getConfigUrl("sales_list_operations_url", true));
        httpRequestModel.setCookie(TradeProxy.getCookie());

        httpRequestModel.addPostParam(PLATFORM, ANDROID);
        httpRequestModel.addPostParam(PROVINCE, String.valueOf(location.province));
        httpRequestModel.addPostParam(APP_VERSION, "AF037.08.211");

        httpRequestModel.addPostParam(LONGITUDE, String.valueOf(location.longitude));
        httpRequestModel.addPostParam(LATITUDE, String.valueOf(location.latitude));

        // Group value comes from SalesDepartmentOperativeModel.wrapGroup.
        httpRequestModel.addPostParam(GROUP, SalesDepartmentOperativeModel.wrapGroup());


        control.sendRequest("sales_list_operations_url", httpRequestModel, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String s, Object o, int i) {
                if (PatchProxy.proxy(new Object[]{s, o, new Integer(i)}, this, changeQuickRedirect, false, 90366, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // On success the data is mapped into operativeModel and what 4 is posted; an
                // exception anywhere skips the message, and operationsLoading is still reset
                // below.
                if (200 == i && o instanceof String) {

                    try {
                        JsonObject jsobj = GsonUtil.fromJson(((String) o), JsonObject.class);

                        if (jsobj != null) {
                            JsonElement je = jsobj.get(DATA);
                            operativeModel = GsonUtil.fromJsonTree(je, SalesDepartmentOperativeModel.class);
                            // Source is fromObject, or fromResourceId when fromObject is empty.
                            operativeModel.setFromSource(TextUtils.isEmpty(fromObject) ? fromResourceId : fromObject);
                            Message msgError = Message.obtain();
                            msgError.what = 4;
                            if (handler != null)
                                handler.sendMessage(msgError);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    operationsLoading.set(false);
                } else {
                    // Non-200 or non-String responses only release the in-flight flag; no error is
                    // shown for operations.
                    operationsLoading.set(false);
                }
            }
        }, null);

    }

    /**
     * 请求营业部列表数据
     */
    private synchronized void requestSalesList() {
        // Sends location, device and user identifiers plus whether any trade account exists ("1"
        // or "0"), then reports the outcome to HexinHandle.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90359, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        RequestCtrl ctrl = new RequestCtrl();
        HttpRequestModel model = new HttpRequestModel();
        model.setUrlStr(TradeProxy.getConfigUrl("sales_list_url", true));
        model.setCookie(TradeProxy.getCookie());

        model.addPostParam(PLATFORM, ANDROID);
        model.addPostParam(PROVINCE, String.valueOf(location.province));
        model.addPostParam(APP_VERSION, "AF037.08.211");

        model.addPostParam(LONGITUDE, String.valueOf(location.longitude));
        model.addPostParam(LATITUDE, String.valueOf(location.latitude));

        model.addPostParam(DEVICE_ID, HardwareInfo.Companion.getUdid(HardwareInfo.UDIDType.SYSTEM));
        model.addPostParam(THS_ID, TradeProxy.getThsId());
        // 是否已有交易账户
        model.addPostParam(TRADE, WeituoAccountManager.getInstance().getAccountList().size() > 0 ? "1" : "0");

        ctrl.sendRequest("request_sale_data", model, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String s, Object o, int i) {
                if (PatchProxy.proxy(new Object[]{s, o, new Integer(i)}, this, changeQuickRedirect, false, 90365, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 200 with a String body parses; -10 posts what 2 and any other status what 3,
                // both shown identically by HexinHandle.
                if (200 == i && o instanceof String) {
                    FeedBackMsg backMsg = parseFeedBack((String) o);
                    // Overwritten even when parsing yields null, so a failed refresh leaves the
                    // field null for later readers such as the tab header.
                    salesDepartmentList = backMsg.getList();
                    int resultCode = backMsg.getResultCode();
                    if (salesDepartmentList != null) {
                        Message msgOk = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putInt(RESULT_CODE, resultCode);
                        msgOk.setData(bundle);
                        // Carries the parsed code in the bundle; handleMessage does not read it.
                        msgOk.what = 1;
                        if (handler != null)
                            handler.sendMessage(msgOk);
                    } else {
                        Message msgError = Message.obtain();
                        msgError.what = 2;
                        if (handler != null)
                            handler.sendMessage(msgError);
                    }
                } else if (-10 == i) {
                    Message msgError = Message.obtain();
                    msgError.what = 2;
                    if (handler != null)
                        handler.sendMessage(msgError);
                } else {
                    Message msgError = Message.obtain();
                    msgError.what = 3;
                    if (handler != null)
                        handler.sendMessage(msgError);
                }
            }
        }, null);
    }


    /**
     * HexinHandle对于UI线程中的处理数据
     *
     * @see Handler#handleMessage(Message)
     */
    @SuppressLint("HandlerLeak")
    public class HexinHandle extends Handler {

        /**
         * Created only by initViews on the thread that inflates the page.
         */
        private HexinHandle() {
        }

        /**
         * hander发送消息后，在此处处理UI.
         */
        @Override
        public void handleMessage(final Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 90368, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Error and timeout show the retry screen; a list result shows content; an operations
            // result fills header, footer, marquee and dialog.
            switch (msg.what) {
                // 解析出错
                case NET_CONNECTION_ERROR:
                // Ends any pull refresh, hides the overlay and content, and replaces the spinner
                // with the error text and retry button.
                case NET_CONNECTION_TIMEOUT:
                    if (refreshListView.isRefreshing()) {
                        refreshListView.onRefreshComplete();
                    }
                    disableUiView.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(INVISIBLE);
                    progressTextView.setText(getResources().getString(R.string.netConnectedError));
                    retryButton.setVisibility(View.VISIBLE);
                    break;
                // Shows content and rebinds the adapter; the overlay is hidden only after
                // refreshAdapter returns.
                case RESULT_BACK_PARSE_OK:
                    // 解析成功
                    if (refreshListView.isRefreshing()) {
                        refreshListView.onRefreshComplete(true);
                    }

                    progressLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);

                    refreshAdapter();

                    disableUiView.setVisibility(View.GONE);
                    break;
                case RESULT_OPERATIVE_PARSE_OK:

                    // Assumes operativeModel is non-null, which holds because what 4 is posted
                    // only after it was assigned.
                    List<SalesDepartmentOperativeModel.OperativeModel> tabList = operativeModel.getTab();
                    if (tabItem == null) {
                        tabItem = (SaleDepartmentListTabItem) LayoutInflater.from(getContext()).inflate(R.layout.component_saledepartment_tab, null);
                        // Added once, with no data and not selectable, so it is not treated as a
                        // list item when clicked.
                        listView.addHeaderView(tabItem, null, false);
                    }

                    SalesDepartmentOperativeModel.OperativeModel topModel = operativeModel.getTop();

                    // Hotline may be null when the config lacked it.
                    tabItem.updateTabData(tabList, topModel, requestParams.get(KEY_HOTLINE));
                    tabItem.setSalesDepartmentListModel(salesDepartmentList);

                    // Re-registered on each operations result; closing the pinned marquee also
                    // hides the tab header's marquee layout.
                    marqueeItem.setOnClosedListener(new SalesDepartmentMarqueeItem.OnClosedListener() {
                        @Override
                        public void onClosed() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90369, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            tabItem.getMarqueeLayout().setVisibility(GONE);
                        }
                    });

                    List<SalesDepartmentOperativeModel.OperativeModel> bannerList = operativeModel.getBanners();
                    List<SalesDepartmentOperativeModel.OperativeModel> vipList = operativeModel.getVipModels();

                    if (vipItem == null) {
                        vipItem = (SaleDepartmentListVipItem) View.inflate(getContext(), R.layout.component_saledepartment_bottom_item, null);
                        // Added once, non-selectable, below the list items.
                        listView.addFooterView(vipItem, null, false);
                    }

                    vipItem.updateBannerData(bannerList);
                    vipItem.updateVipData(vipList);

                    vipItem.updateBottomData(operativeModel.getBottom());

                    SalesDepartmentOperativeModel.OperativeModel dialogModel = operativeModel.getDialog();
                    // The dialog view in the layout is updated only when the response includes a
                    // dialog model.
                    if (dialogModel != null) {
                        SalesDepartmentListDialogView dialogView = (SalesDepartmentListDialogView) findViewById(R.id.linearlayout_dialog_view);
                        dialogView.updateContent(dialogModel);
                    }
                    break;
                // Code 5 is accepted but changes nothing.
                case RESULT_COM_CONFIG_PARSE_OK:
                    break;
                default:
                    break;
            }
        }
    }

}
