/*
 * Shows a pull-to-refresh list of sales departments with an operations header (banners and an
 * announcement marquee), a footer of VIP entries and bottom text, and hotline and back-to-top
 * buttons. Each load starts from locationView.requestLocation(). Its onLocationFinish callback
 * calls loadConfig, and a successful config response refills configMap before firing the
 * department-list and operations requests in that order, so the list builder sees the fresh
 * config. The network callbacks only store departmentList, operativeModel or configMap and post a
 * result code to HexinHandle, which does the view updates. A full-screen mask blocks touches from
 * the start of a load until the list result or an error message is handled, and onRemove clears
 * the handler so later responses post nothing.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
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
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.OnLineAccountJumpModel;
import com.evtanix.ifind.weituo.component.salesDepartment.adapter.BrokerSearchAdapterOld;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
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
 *
 * 营业部列表
 *
 **/
public class SalesDepartmentListPageOld extends RelativeLayout implements Component, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        SalesDepartmentlistLocationOld.OnLocationFinish {
    /**
     * Patch hook. Wherever PatchProxy.proxy reports the call as supported, the method returns at
     * once (with the proxy's result where a value is needed) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bundle key under which requestSaleData stores the parsed code of the list response.
     */
    private static final String resultCodeKey = "result_code";
    /**
     * JSON field names. CODE and DATA are read here from the top level of the config, operations
     * and list responses.
     */
    public static final String CODE = "code";
    public static final String DATA = "data";
    public static final String LABELS = "labels";
    public static final String ACTIVITIES = "activities";
    public static final String TIER = "tier";
    public static final String BROKER_NAME = "broker_name";
    public static final String PACKAGENAME = "packageName";
    public static final String CLASSNAME = "className";
    public static final String PARAMSTRING = "paramstring";
    public static final String BROKER_ID = "broker_id";
    public static final String URL = "url";
    public static final String PROTOCOL = "protocol";
    public static final String SLOGAN = "slogan";
    public static final String SJ_LOGO = "sj_logo";
    public static final String RANK = "rank";
    public static final String PRICE = "price";
    public static final String SCORE = "score";
    public static final String PROTOCOL_AREA = "area_protocol";
    public static final String AREA_CODE = "area_code";
    public static final String JUMPSCHEME = "schemeurl";
    public static final String HOTLINE = "hotline";

    public static final String TAG = "SalesDepartmentListPage2";
    public static final int HU_A_TRADE = 0;
    public static final int GMG_TRADE = 1;
    /**
     * POST parameter names and configMap keys. recommendNumKey and recommendKey are never sent;
     * they hold the two halves of recommend_tags after requestConfig splits it.
     */
    private static final String platformKey = "platform", appVersionKey = "app_version", provinceKey = "province",
            longitudeKey = "longitude", latitudeKey = "latitude", groupKey = "group",
            deviceIdKey = "deviceid", thsIdKey = "ths_id", tradeKey = "trade",
            keysKey = "keys", hotlineKey = "hotline",
            backhaulKey = "backhaul", recommendTagsKey = "recommend_tags",
            recommendKey = "recommend", recommendNumKey = "recommend_num";

    /**
     * 平台类型
     */
    private static final String clientType = "gphone";
    /**
     * 接口返回成功
     */
    public static final int RESULT_BACK_PARSE_OK = 1;
    /**
     * 接口返回运营配置
     */
    public static final int RESULT_OPERATIVE_PARSE_OK = 4;
    /**
     * 接口返回失败
     */
    public static final int RESULT_BACK_FAULT = 0;
    /**
     * 接口返回后台配置
     */
    public static final int RESULT_COM_CONFIG_PARSE_OK = 5;
    /**
     * 数据为空
     */
    private static final int invalidResultCode = -9999;
    /**
     * 网络超时
     */
    public static final int NET_CONNECTION_TIMEOUT = 3;
    /**
     * 网络错误
     */
    public static final int NET_CONNECTION_ERROR = 2;
    /**
     * Number of data rows after which the back-to-top button may appear; onScroll has worked
     * cases.
     */
    private static final int scrollThreshold = 20;
    /**
     * Static, so one lock is shared by every page instance; it guards adapter creation and updates
     * in refreshAdapter.
     */
    private static Object adapterLock = new Object();

    private RelativeLayout pageContentLayout;
    private FrameLayout framePageContent;
    private SalesDepartmentListSearchItemOld searchItem;
    private SalesDepartmentlistLocationOld locationView;
    private SalesDepartmentMarqueeItemOld marqueeItem;
    private View disableUiView, gotoTopView, phoneView;
    private PullToRefreshListView refreshListView;
    private TextView progressTextView;
    private Button progressButton;
    private ProgressBar progressBar;

    private SalesDepartmentListBannerItemOld bannerItem;
    private SaleDepartmentListVipItem vipItem;
    private HexinHandle handler;
    private RelativeLayout progressLayout;
    private ListView listView;
    /**
     * Replaced by each list response callback and read by refreshAdapter and the search start
     * listener. It is null until a non-empty list parses.
     */
    List<SalesDepartmentListModel> departmentList = null;
    /**
     * 营运城数据
     */
    SalesDepartmentOperativeModel operativeModel = null;

    /**
     * Cleared and refilled by each successful config response, then read by buildDepartmentList,
     * the handler and the phone click. A concurrent map lets the response callback write while
     * other code reads.
     */
    private Map<String, String> configMap = new ConcurrentHashMap<>();

    /**
     * Created lazily by refreshAdapter on the first list result and dropped in onRemove.
     */
    private BrokerSearchAdapterOld adapter = null;
    /**
     * Set by onFinishInflate so the first onForeground starts a load. onForeground then clears it,
     * so later foregrounds only re-register the back listener.
     */
    private boolean pendingForegroundRefresh = false;
    /**
     * Keeps operations requests to one at a time. requestOperations claims it with compareAndSet,
     * and the response callback releases it on every outcome.
     */
    private AtomicBoolean operationsLoading = new AtomicBoolean(false);
    /**
     * from_object 参数，取自跳转页面的 cbas 对象
     */
    private String fromObject = "";
    /**
     * from_resourceid 参数，取自跳转页面的网页资源ID
     */
    private String fromResourceId = "";

    public SalesDepartmentListPageOld(Context context) {
        super(context);
    }

    /**
     * Used by XML inflation. Child views are looked up later in onFinishInflate, not here.
     */
    public SalesDepartmentListPageOld(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Created in initViews with the no-argument Handler constructor, so it is bound to the looper
     * of the thread running onFinishInflate, and every view change below runs there. The list and
     * operations results come from separate requests and can arrive in either order.
     */
    @SuppressLint("HandlerLeak")
    public class HexinHandle extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private HexinHandle() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 90403, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {

                case RESULT_BACK_PARSE_OK:
                    // The pull indicator only spins when a pull or the refresh icon started the
                    // load, so it is stopped only if it is active.
                    if (refreshListView.isRefreshing()) {
                        refreshListView.onRefreshComplete();
                    }
                    // Success hides the progress layout, shows the content, rebinds the list and
                    // only then lifts the touch mask.
                    progressLayout.setVisibility(View.GONE);
                    framePageContent.setVisibility(RelativeLayout.VISIBLE);
                    refreshAdapter();
                    disableUiView.setVisibility(View.GONE);
                    break;
                case NET_CONNECTION_ERROR:
                case NET_CONNECTION_TIMEOUT:
                    if (refreshListView.isRefreshing()) {
                        refreshListView.onRefreshComplete();
                    }
                    // Error lifts the mask and swaps the content for the progress layout in its
                    // retry form: spinner hidden, error text set and retry button shown. The retry
                    // button restarts from location in onClick.
                    disableUiView.setVisibility(View.GONE);
                    progressLayout.setVisibility(RelativeLayout.VISIBLE);
                    framePageContent.setVisibility(View.GONE);
                    progressBar.setVisibility(View.INVISIBLE);
                    progressTextView.setText(getResources().getString(R.string.netConnectedError));
                    progressButton.setVisibility(View.VISIBLE);
                    break;
                // Relies on operativeModel having been set by the requestOperations callback just
                // before this message was posted.
                case RESULT_OPERATIVE_PARSE_OK: {
                    //banner条
                    List<SalesDepartmentOperativeModel.OperativeModel> banners = operativeModel.getBanners();
                    // The banner header and its listeners are built once, on the first operations
                    // result, and later results only update their data. The search cancel listener
                    // is attached in the same pass.
                    if(bannerItem == null){
                        SalesDepartmentListSearchItemOld.OnSearchCancel onSearchCancel = new SalesDepartmentListSearchItemOld.OnSearchCancel() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onCancel() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90404, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Cancel returns from search to the page content, and does so only
                                // if search is currently showing.
                                if (searchItem.isShown()) {
                                    searchItem.setVisibility(View.GONE);
                                    pageContentLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        };
                        //先进行搜索的直接初始化一份
                        searchItem.setOnSearchCancel(onSearchCancel);
                        bannerItem = (SalesDepartmentListBannerItemOld) LayoutInflater.from(getContext()).inflate(R.layout.component_saledepartment_banner_old, null);
                        bannerItem.setOnSearchStart(new SalesDepartmentListBannerItemOld.OnSearchStart() {
                                      public static ChangeQuickRedirect changeQuickRedirect;

                                      @Override
                                      public void onStart() {
                                          if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90405, new Class[0], Void.TYPE).isSupported) {
                                              return;
                                          }
                                          // Search opens only after a non-empty list has loaded.
                                          // It hides the page content and hands the current list
                                          // to the search view.
                                          final List<SalesDepartmentListModel> u = departmentList;
                                          if (u != null && !u.isEmpty()) {
                                              if (pageContentLayout.isShown()) {
                                                  pageContentLayout.setVisibility(View.GONE);
                                              searchItem.setVisibility(View.VISIBLE);
                                              searchItem.setSerachData(departmentList);
                                          }
                                          }
                                      }
                                  }
                        );
                        // Added as a non-selectable header, which raises the list's header count
                        // by one; the scroll math in initListView subtracts that count.
                        listView.addHeaderView(bannerItem, null, false);
                    }
                    //公告条
                    SalesDepartmentOperativeModel.OperativeModel top = operativeModel.getTop();
                    //封装一个sp key
                    final String[] marqueeId = new String[]{""};
                    if(top != null){
                        // marqueeId is a one-element array so the anonymous close listeners below
                        // can read a value assigned after the array is created. It stays "" when
                        // there is no announcement.
                        marqueeId[0] = top.getLogId();
                        // Holds the id of the last announcement the user closed. A matching id
                        // drops top so that announcement is not shown again, while marqueeId still
                        // keeps its id.
                        String closedId = SPUtils.getString("sp_name_sales_list","sp_key_marquee_closed_id");
                        // 已关闭过的公告不再展示
                        if(!TextUtils.isEmpty(closedId) && closedId.equals(top.getLogId())){
                            top = null;
                        }
                    }


                    // Closing either marquee, the one in the banner header or the pinned one,
                    // stores the announcement id and closes the other, so both disappear together.
                    final SalesDepartmentMarqueeItemOld.OnCloseListener closeListener = new SalesDepartmentMarqueeItemOld.OnCloseListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClose() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90406, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            SPUtils.putString("sp_name_sales_list", "sp_key_marquee_closed_id", marqueeId[0]);
                            //其中一个关闭了,另一个也随着关闭
                            marqueeItem.close();
                        }
                    };
                    bannerItem.setOnMarqueeCloseListener(closeListener);
                    marqueeItem.setOnCloseListener(new SalesDepartmentMarqueeItemOld.OnCloseListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClose() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90407, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            SPUtils.putString("sp_name_sales_list", "sp_key_marquee_closed_id", marqueeId[0]);
                            if (bannerItem != null) {
                                bannerItem.getMarqueeLayout().close();
                            }
                        }
                    });
                    // The banner header receives top even when it is null, so a closed or missing
                    // announcement also clears it there.
                    bannerItem.updateBannerData(banners, top);
                    // With an announcement and no banners, the pinned marquee is the only place it
                    // appears, and the list is laid out below it. With banners, the below rule is
                    // cleared (anchor 0) and the pinned copy is hidden until the scroll listener
                    // shows it as the header copy scrolls away.
                    if (top != null){
                        marqueeItem.showMarquee(top);
                        if (banners == null || banners.isEmpty()) {
                            ((RelativeLayout.LayoutParams) refreshListView.getLayoutParams()).addRule(RelativeLayout.BELOW, marqueeItem.getId());
                        } else {
                            ((RelativeLayout.LayoutParams) refreshListView.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
                            marqueeItem.setVisibility(View.GONE);
                        }
                    }else{
                        marqueeItem.setVisibility(View.GONE);
                    }
                    //底部按钮组及免责条
                    List<SalesDepartmentOperativeModel.OperativeModel> vipModels = operativeModel.getVipModels();
                    // The footer is built once and added as non-selectable, which adds one to the
                    // footer count used in onScroll.
                    if(vipItem == null){
						vipItem = (SaleDepartmentListVipItem) View.inflate(getContext(), R.layout.component_saledepartment_bottom_item, null);
						listView.addFooterView(vipItem, null, false);
                    }
                    vipItem.updateVipData(vipModels);
                    vipItem.updateBottomData(operativeModel.getBottom());
                }
                break;
                case RESULT_COM_CONFIG_PARSE_OK:{
                    // The phone button shows only when the config returned a non-empty hotline;
                    // configMap was refilled before this message was posted.
                    if (TextUtils.isEmpty(configMap.get(hotlineKey))) {
						phoneView.setVisibility(View.GONE);
					} else {
						phoneView.setVisibility(View.VISIBLE);
					}
                }
                break;
            }
        }
    }

    /**
     * Entry point after location. Like the request methods, it is synchronized on the page, so
     * their setup steps do not interleave.
     */
    private synchronized void loadConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestConfig();
    }

    /**
     * Asks the config endpoint for the hotline, recommend_tags and backhaul keys. On HTTP 200 with
     * a string body it rebuilds configMap and then starts the list and operations requests, so the
     * list is requested only after a config response. A timeout (-10) or any other code posts an
     * error message and starts neither.
     */
    private synchronized void requestConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestCtrl requestCtrl = new RequestCtrl();
        HttpRequestModel hRequestModel = new HttpRequestModel();
        String request = TradeProxy.getRequestUrl("sales_list_config_url", true);
        hRequestModel.setUrlStr(request);
        hRequestModel.setCookie(TradeProxy.getCookie());
        // The comma list "hotline,recommend_tags,backhaul" is sent URL-encoded as one value, with
        // each comma sent as %2C.
        hRequestModel.addPostParam(keysKey, URLEncoder.encode(new StringBuilder(80).append(hotlineKey).append(',').append(recommendTagsKey).append(',').append(backhaulKey).toString()));
        requestCtrl.sendRequest("sales_list_config_url", hRequestModel, new OnRequestFinishListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onRequestFinish(String strRequestKey, Object result, int iErrorCode) {
                if (PatchProxy.proxy(new Object[]{strRequestKey, result, new Integer(iErrorCode)}, this, changeQuickRedirect, false, 90400, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (200 == iErrorCode && result instanceof String) {
                    // Cleared first so a key missing from this response does not keep an older
                    // value.
                    configMap.clear();
                    try {
                        String response = (String) result;
                        JsonObject root = GsonUtil.fromJsonClass(response, JsonObject.class);
                        if (root != null) {
                            JsonObject data = root.get(DATA).getAsJsonObject();
                            if (data != null) {
                                if (data.has(hotlineKey)) {
                                    configMap.put(hotlineKey, data.get(hotlineKey).getAsString());
                                }
                                if (data.has(backhaulKey)) {
                                    configMap.put(backhaulKey, data.get(backhaulKey).getAsString());
                                }
                                if (data.has(recommendTagsKey)) {
                                    String recommend = data.get(recommendTagsKey).getAsString();
                                    if (!TextUtils.isEmpty(recommend)) {
                                        // 按num|tag格式拆分
                                        String[] arr = recommend.split("\\|");
                                        // The "\\|" pattern is needed because split takes a regex,
                                        // where a bare | would split at every position. "3|vip"
                                        // stores recommend_num "3" and recommend "vip". "vip"
                                        // alone or "1|2|3" gives the wrong length, and neither key
                                        // is stored.
                                        if (arr.length == 2) {
                                            configMap.put(recommendNumKey, arr[0]);
                                            configMap.put(recommendKey, arr[1]);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These run even after a parse exception, using whatever configMap holds at
                    // that point (possibly nothing).
                    requestSaleData();
                    requestOperations();
                    Message msg = Message.obtain();
                    msg.what = RESULT_COM_CONFIG_PARSE_OK;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else if (-10 == iErrorCode) {//请求超时
                    Message msg = Message.obtain();
                    msg.what = NET_CONNECTION_TIMEOUT;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = Message.obtain();
                    msg.what = NET_CONNECTION_ERROR;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            }
        }, null);
    }

    /**
     * Sends platform, province, coordinates from locationView, app version and group. It returns
     * without sending while another operations request is still pending.
     */
    private synchronized void requestOperations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!operationsLoading.compareAndSet(false, true)) {
            return;
        }
        RequestCtrl requestCtrl = new RequestCtrl();
        HttpRequestModel hRequestModel = new HttpRequestModel();
        String request = TradeProxy.getRequestUrl("sales_list_operations_url", true);
        hRequestModel.setUrlStr(request);
        hRequestModel.setCookie(TradeProxy.getCookie());
        hRequestModel.addPostParam(platformKey, clientType);
        hRequestModel.addPostParam(provinceKey, String.valueOf(locationView.mProvince));
        hRequestModel.addPostParam(appVersionKey, "AF037.08.211");
        hRequestModel.addPostParam(longitudeKey, String.valueOf(locationView.mlongitude));
        hRequestModel.addPostParam(latitudeKey, String.valueOf(locationView.mlatitude));
        hRequestModel.addPostParam(groupKey, SalesDepartmentOperativeModel.wrapGroup());
        requestCtrl.sendRequest("sales_list_operations_url", hRequestModel, new OnRequestFinishListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onRequestFinish(String strRequestKey, Object result, int iErrorCode) {
                if (PatchProxy.proxy(new Object[]{strRequestKey, result, new Integer(iErrorCode)}, this, changeQuickRedirect, false, 90399, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // On success, parses the data element into operativeModel and tags it with the
                // entry source: fromObject, or fromResourceId when fromObject is empty. Failures
                // post nothing, so the header keeps its previous state.
                if (200 == iErrorCode && result instanceof String) {
                    final String response = (String) result;
                    try {
                        JsonObject root = GsonUtil.fromJsonClass(response, JsonObject.class);
                        if (root != null) {
                            JsonElement data = root.get(DATA);
                            operativeModel = (SalesDepartmentOperativeModel) GsonUtil.fromJsonElement(data, SalesDepartmentOperativeModel.class);
                            operativeModel.setFromSource(TextUtils.isEmpty(fromObject) ? fromResourceId : fromObject);
                            Message msg = Message.obtain();
                            msg.what = RESULT_OPERATIVE_PARSE_OK;
                            if (handler != null) {
                                handler.sendMessage(msg);
                            }
                        }
                    } catch (Exception e){
                        try {
                            e.printStackTrace();
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    // Released on both branches, including after a caught parse exception, so a
                    // later load can request again.
                    operationsLoading.set(false);
                } else {
                    operationsLoading.set(false);
                }
            }
        }, null);
    }

    /**
     * Sends the same location fields plus a device id, user id and trade flag. Unlike the other
     * two requests, it goes through sendDataRequest under the key "request_sale_data".
     */
    private synchronized void requestSaleData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestCtrl requestCtrl = new RequestCtrl();
        HttpRequestModel hRequestModel = new HttpRequestModel();
        String request = TradeProxy.getRequestUrl("sales_list_url", true);
        hRequestModel.setUrlStr(request);
        hRequestModel.setCookie(TradeProxy.getCookie());
        hRequestModel.addPostParam(platformKey, clientType);
        hRequestModel.addPostParam(provinceKey, String.valueOf(locationView.mProvince));
        hRequestModel.addPostParam(appVersionKey, "AF037.08.211");
        hRequestModel.addPostParam(longitudeKey, String.valueOf(locationView.mlongitude));
        hRequestModel.addPostParam(latitudeKey, String.valueOf(locationView.mlatitude));
        hRequestModel.addPostParam(deviceIdKey, HardwareInfo.INSTANCE.getUdidByType(HardwareInfo.UDIDType.SYSTEM));
        hRequestModel.addPostParam(thsIdKey, TradeProxy.getThsId());
        // The trade flag is "1" when WeituoAccountManager holds at least one account and "0" when
        // it holds none.
        int count = WeituoAccountManager.getInstance().getAccountList().size();
        String isTrade;
        if (count > 0) {
            isTrade = "1";
        } else {
            isTrade = "0";
        }
        hRequestModel.addPostParam(tradeKey, isTrade);
        requestCtrl.sendDataRequest("request_sale_data", hRequestModel, new OnRequestFinishListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onRequestFinish(String strRequestKey, Object result, int iErrorCode) {
                if (PatchProxy.proxy(new Object[]{strRequestKey, result, new Integer(iErrorCode)}, this, changeQuickRedirect, false, 90398, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (200 == iErrorCode && result instanceof String) {
                    final String response = (String) result;
                    // parseFeedBack always returns a message, and departmentList is replaced even
                    // when parsing failed. A failed parse therefore clears the previous list
                    // before the error is shown.
                    FeedBackMsg feedBack = parseFeedBack(response);
                    departmentList = feedBack.getDepartments();
                    int resultCode = feedBack.getResultCode();
                    // A null list, from an empty or missing data array or from a parse exception,
                    // is shown with the same screen as a network error.
                    if (departmentList != null) {
                        Message msg = Message.obtain();
                        Bundle b = new Bundle();
                        b.putInt(resultCodeKey, resultCode);
                        msg.setData(b);
                        msg.what = RESULT_BACK_PARSE_OK;
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    } else {
                        Message msg = Message.obtain();
                        msg.what = NET_CONNECTION_ERROR;
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }
                } else if (-10 == iErrorCode) {//请求超时
                    Message msg = Message.obtain();
                    msg.what = NET_CONNECTION_TIMEOUT;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = Message.obtain();
                    msg.what = NET_CONNECTION_ERROR;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Turns each JSON element into a model, numbers it and decorates its jump models with extra
     * params. countLimit comes from recommend_num. When that value is missing or not numeric,
     * parseInt throws, the exception is caught and countLimit stays 0.
     */
    @NonNull
    private List<SalesDepartmentListModel> buildDepartmentList(JsonArray jsonArray) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 90390, new Class[]{JsonArray.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        SalesDepartmentListModel department;
        String recommend = configMap.get(recommendKey);
        int countLimit = 0;
        try {
            countLimit = Integer.parseInt(configMap.get(recommendNumKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String backhaulStr = configMap.get(backhaulKey);
        String thsId = TradeProxy.getUserName();
        if (thsId == null) {
            thsId = "";
        }
        List<SalesDepartmentListModel> departments = new ArrayList<SalesDepartmentListModel>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject element = jsonArray.get(i).getAsJsonObject();
            department = SalesDepartmentListModel.parseSalesDepartmentListModel(element);

            // Sort order is one-based: the first element gets "1", the tenth gets "10".
            department.setSort(String.valueOf(i + 1));
            OnLineAccountJumpModel model = department.getOnLineAccountJumpModel();
            OnLineAccountJumpModel areaModel = department.getAreaOnLineAccountJumpModel();
            // Only departments with at least one jump model get params, and both models receive
            // identical values.
            if(model != null || areaModel != null){

                StringBuilder builder = new StringBuilder();
                // backhaul holds field names separated by |, and each is copied from this
                // element's raw JSON as name=value joined by &. For backhaul "a|b" and an element
                // {"a":"x"} the result is "a=x&b=", because a missing field gives an empty value.
                if (!TextUtils.isEmpty(backhaulStr)) {
                    String[] fields = backhaulStr.split("\\|");
                    final int fieldLength = fields.length;
                    for (int k = 0; k < fieldLength; k++) {
                        String field = fields[k];
                        JsonElement fieldElement = element.get(field);
                        builder.append(field).append('=').append(fieldElement == null ? "" : fieldElement.getAsString());
                        if (k < fieldLength - 1) {
                            builder.append('&');
                        }
                    }
                }
                if(model != null) {
                    model.putParam("qs_extra_data", builder.toString());
                    model.putParam("from_resourceid", fromResourceId);
                    model.putParam("from_object", fromObject);
                    // thsId comes from getUserName and was replaced by "" when null, so this param
                    // is never null.
                    model.putParam("username", thsId);
                }

                if(areaModel != null) {
                    areaModel.putParam("qs_extra_data", builder.toString());
                    areaModel.putParam("from_resourceid", fromResourceId);
                    areaModel.putParam("from_object", fromObject);
                    areaModel.putParam("username", thsId);
                }
            }
            // The recommendation URL goes only to the first countLimit departments. With
            // recommend_num "3", indices 0, 1 and 2 get it; a limit of 0 marks none.
            if (!TextUtils.isEmpty(recommend) && i < countLimit) {
                department.setRecommendUrl(recommend);
            }
            departments.add(department);

        }
        return departments;
    }

    /**
     * Configures pull from the start only, with over-scroll and scrolling during refresh disabled.
     * It then takes the inner ListView that the headers, footers and adapter attach to.
     */
    private void initListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        marqueeItem = findViewById(R.id.pinned_marquee);
        refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        refreshListView.setPullToRefreshOverScrollEnabled(false);
        refreshListView.setScrollingWhileRefreshingEnabled(false);
        refreshListView.setShowIndicator(false);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setBackground(SkinManager.getInstance().getDrawable(R.color.transparent));
        listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // Reused across onScroll calls so no Rect is allocated per scroll event.
        final Rect visibleRect = new Rect();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 90401, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // While the header marquee is not closed, the pinned copy is shown once the header
                // copy is partly scrolled off (visible height below its measured height) or not
                // shown at all. It is hidden again only when the header copy's visible rect starts
                // at top 0.
                if (totalItemCount > 0) {
                    if (bannerItem != null) {
                        final SalesDepartmentMarqueeItemOld marquee = bannerItem.getMarqueeLayout();
                        if (marquee.isClosed()) {
                        } else {
                            marquee.getLocalVisibleRect(visibleRect);
                            if (visibleRect.height() < marquee.getMeasuredHeight() || !marquee.isShown()) {
                                marqueeItem.setVisibility(View.VISIBLE);
                            } else {
                                if (visibleRect.top == 0) {
                                    marqueeItem.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Reports the bottom on every onScroll call made while the list cannot scroll
                    // further down, so it can fire repeatedly.
                    if (!ViewCompat.canScrollVertically(listView, 1)) {
                        TradeCBASUtil.sendScrollCbas("bottom", true);
                    }
                    // Header and footer views are subtracted, so length counts data rows and
                    // visibileEndIndex is the data position just past the last visible row.
                    int length = totalItemCount - listView.getFooterViewsCount() - listView.getHeaderViewsCount();
                    int visibileEndIndex = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount();
                    //当当前可见的end大于等于等于临界item的开头或者可见的end超过threshold个时显示返回顶部条
                    if ((scrollThreshold <= length && visibileEndIndex >= length) || (visibileEndIndex <= length && visibileEndIndex >= scrollThreshold)) {
                        gotoTopView.setVisibility(View.VISIBLE);
                    } else {
                        gotoTopView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Must run after the lookups in initViews, because it styles the progress, phone and top views
     * found there.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout bgLayout = (RelativeLayout) findViewById(R.id.main_layout);
        bgLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        progressTextView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        progressButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        progressButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_round_rectangle_bg));
        gotoTopView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sales_list_top_icon));
        phoneView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.sales_list_telephone_icon));
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_firstpage_menu_bg_color));
    }

    /**
     * Creates the handler first and looks up and wires the views. It must run before any load,
     * because requests read locationView and the callbacks post to handler.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler = new HexinHandle();
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressLayout = (RelativeLayout) findViewById(R.id.relativelayout_prgress);
        framePageContent = (FrameLayout) findViewById(R.id.frameLayout_page_content);
        pageContentLayout = (RelativeLayout) findViewById(R.id.relativelayout_page_content);
        searchItem = (SalesDepartmentListSearchItemOld) findViewById(R.id.relativelayout_page_seach);
        progressTextView = (TextView) findViewById(R.id.progress_below_textview);
        progressButton = (Button) findViewById(R.id.progress_below_button);
        progressButton.setOnClickListener(this);
        locationView = (SalesDepartmentlistLocationOld) findViewById(R.id.saledepartment_location);
        locationView.setOnLocationFinish(this);
        locationView.getRefresh_image().setOnClickListener(this);
        phoneView = findViewById(R.id.imageview_phone);
        phoneView.setOnClickListener(this);
        gotoTopView = findViewById(R.id.imageview_goto_top);
        gotoTopView.setOnClickListener(this);
        disableUiView = findViewById(R.id.disable_ui);
        // 遮罩层拦截所有触摸事件
        disableUiView.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, so nothing under the mask reacts while it
                // is visible.
                return true;
            }
        });

        initListView();
        applyTheme();

        // Read once here. The two values go into the jump params and the operations source, and
        // null is replaced by "".
        CbasJumpPageModel model = TradeCBASUtil.getJumpPageModel();
        if (model != null) {
            fromObject = model.getmCbasObj();
            fromObject = fromObject == null ? "" : fromObject;
            fromResourceId = model.getmWebResourceId();
            fromResourceId = fromResourceId != null ? fromResourceId : "";
        }
    }

    /**
     * Child views exist only after inflation, so setup runs here. The pending flag then makes the
     * immediate onForeground call start the first load.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        pendingForegroundRefresh = true;
        onForeground();
    }

    @Override
    public int OnNotifyProcess(String actionUrl) {
        return 0;
    }

    public void onPageFinishInflate() {
    }

    /**
     * Each call re-registers the back listener: back cancels search when search is showing and
     * otherwise runs a back action. A load starts only when pendingForegroundRefresh is set.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.setOnBackActionOnTopListener(new onBackActionOnTopListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onBackAction() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90402, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (searchItem.isShown()) {
                    searchItem.cancelSerach();
                } else {
                    TradeProxy.executeAction(new EQBackAction(1));
                }
            }
        });
        if(pendingForegroundRefresh) {
            disableUiView.setVisibility(View.VISIBLE);
            locationView.requestLocation();
        }
        pendingForegroundRefresh = false;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {

    }

    /**
     * Drops queued messages and nulls the handler, so responses arriving afterwards skip their
     * sendMessage calls, and clears the list and adapter references.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.removeOnBackActionOnTopListener();
        locationView.onRemove();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        progressLayout = null;
        listView = null;
        adapter = null;
    }

    @Override
    public void onHeaderReturn() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqparam) {
    }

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
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90395, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == progressButton) {
            // Retry puts the progress layout back into loading form, raises the mask and restarts
            // from location.
            progressBar.setVisibility(View.VISIBLE);
            progressTextView.setText(getResources().getString(R.string.loading));
            progressButton.setVisibility(View.INVISIBLE);
            disableUiView.setVisibility(View.VISIBLE);
            locationView.requestLocation();
        } else if (v == phoneView) {
            TradeCBASUtil.sendBehaviorCbas("phone", true);
            // The phone button is visible only when the config gave a non-empty hotline.
            HexinUtils.dialPhone(getContext(), String.valueOf(configMap.get(hotlineKey)));
        } else if (v == gotoTopView) {
            TradeCBASUtil.sendBehaviorCbas("top", true);
            if (listView != null) {
                // Jumps to the current first visible position before smooth scrolling to the top.
                listView.setSelection(listView.getFirstVisiblePosition());
                listView.smoothScrollToPosition(0);
            }
        } else if (v == locationView.getRefresh_image()) {
            // The refresh icon raises the mask and puts the list into its refreshing state instead
            // of requesting location directly. The check avoids restarting a refresh already
            // running.
            TradeCBASUtil.sendBehaviorCbas("loc.refresh", true);
            disableUiView.setVisibility(View.VISIBLE);

            if (!refreshListView.isRefreshing()) {
                refreshListView.setRefreshing(true);
            }
        }
    }

    /**
     * Called only from the handler. It creates and sets the adapter on the first list result;
     * later results only update its data.
     */
    private void refreshAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (adapterLock) {
            if (adapter == null) {
                adapter = new BrokerSearchAdapterOld(getContext());
                adapter.updateData(departmentList);
                listView.setAdapter(adapter);
            } else {
                adapter.updateData(departmentList);
            }
        }
    }

    /**
     * Always returns a message. The code is read from CODE, and departments are set only from a
     * non-empty DATA array. Any exception, such as a missing CODE field, is logged, and the
     * message is returned as filled so far; the code stays -9999 if it was never read.
     */
    private synchronized FeedBackMsg parseFeedBack(String response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 90389, new Class[]{String.class}, FeedBackMsg.class);
        if (result.isSupported) {
            return (FeedBackMsg) result.result;
        }

        FeedBackMsg msg = new FeedBackMsg();
        try {
            JsonObject root = GsonUtil.fromJsonClass(response, JsonObject.class);
            if (root != null) {
                msg.setResultCode(root.get(CODE).getAsInt());
                JsonArray array = root.get(DATA).getAsJsonArray();
                if (array != null && array.size() > 0) {
                    msg.setDepartments(buildDepartmentList(array));
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        return msg;
    }

    /**
     * Runs whether location succeeded or not. On failure the list is laid out above locationView;
     * on success that rule is cleared with anchor 0.
     */
    @Override
    public void onLocationFinish(boolean succ) {
        if (PatchProxy.proxy(new Object[]{new Byte(succ ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 90397, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshListView.getLayoutParams();
        if (succ) {
            layoutParams.addRule(RelativeLayout.ABOVE, 0);
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, locationView.getId());
        }
        //不管获取地址成功失败都要去取列表
        loadConfig();
    }

    /**
     * A pull-down follows the retry path: it raises the mask and requests location, and the list
     * reloads through onLocationFinish.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 90396, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        disableUiView.setVisibility(View.VISIBLE);
        locationView.requestLocation();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }


    /**
     * Result holder for parseFeedBack. resultCode starts at invalidResultCode (-9999), and
     * departments stays null until a non-empty array is parsed.
     */
    public class FeedBackMsg {
        public static ChangeQuickRedirect changeQuickRedirect;

        List<SalesDepartmentListModel> departments;

        int resultCode = invalidResultCode;

        private FeedBackMsg() {
        }

        public List<SalesDepartmentListModel> getDepartments() {
            return departments;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setDepartments(List<SalesDepartmentListModel> msaledDepartmentListModel) {
            this.departments = msaledDepartmentListModel;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

}
