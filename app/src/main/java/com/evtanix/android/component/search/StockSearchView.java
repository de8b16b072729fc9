/*
 * Runs a stock search panel that has two views: a scrollable search history and a list of server
 * results. Text passed to startSearch is held back by a Handler, sent to the StockSearcher
 * singleton, and comes back through requestStockSearchFinished and dispatchShowServiceData. These
 * post messages that switch between the result list, the history area and a "no stock" view. The
 * fields searchStr and requestId are shared so that answers to superseded queries are dropped. A
 * tapped stock goes to onStockSelected, which does one of three things: adds it to a custom
 * self-code group, saves history and navigates according to frameId/pageId, or, in overlap mode,
 * applies the overlap settings. onFinishInflate must run before init, parseRuntimeParam or
 * setFrameIdAndPageId, because those methods use the adapters it creates; onRemove discards the
 * adapters again.
 */
package com.evtanix.android.component.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketBizUtils;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig;
import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.component.market.net.NewStockListAdapter;
import com.evtanix.android.component.market.net.StockSearcher;
import com.evtanix.android.component.selfcode.RealDataSelfGroupInterface;
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean;
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupItemBean;
import com.evtanix.android.component.selfcode.group.SelfCodeTabbarConstants;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.SearchLogListAdapter;
import com.evtanix.app.event.action.EQGotoChargeFrameAction;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.template.TTOTemplateManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 股票搜索模块
 */
public class StockSearchView extends LinearLayout implements Component, AdapterView.OnItemClickListener,
        StockSearcher.IStockSearchRequester, StockSearcher.IRequestStockSearchListener,
        SearchLogListAdapter.SearchLogListOnListener, StockSearcher.IOnSearchLogFinishedListener,
        RealDataSelfGroupInterface, OnSelfCodeDataRequestListener {
    /**
     * Read by the PatchProxy.proxy call at the top of most methods; when that call reports the
     * invocation as supported, the method returns at once (or returns the proxy's result) without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String TAG = "StockSearchView";
    /**
     * Message codes handled by AM_HANDLER_CLASS. MSG_SEARCH carries the query text in obj so the
     * handler can tell whether the text has changed since the message was queued.
     */
    private static final int MSG_SEARCH = 1;//请求服务器数据
    private static final int MSG_SHOW_RESULT = 2;//展示搜索结果
    /**
     * MSG_SHOW_EMPTY shows noStockView and clears the results. MSG_RESET_LIST bumps requestId, so
     * any search still in flight is ignored, and returns to the history view.
     */
    private static final int MSG_SHOW_EMPTY = 3;
    private static final int MSG_RESET_LIST = 4;
    /**
     * Bundle key under which dispatchShowServiceData stores the searched text; the MSG_SHOW_RESULT
     * case reads it back to highlight the keyword.
     */
    private static final String BUNDLE_KEY = "bundle_key";
    /**
     * Selection types passed to onStockSelected; either value allows a non-custom selection to be
     * saved to history, and only TYPE_SELF_ADD is passed from this class.
     */
    private static final int TYPE_SELF_ADD = 0;
    private static final int TYPE_SELF_DELETE = 1;

    /**
     * Debounce interval for typing: each call to startSearch cancels the pending MSG_SEARCH and
     * schedules a new one this far ahead. It is also the delay before a clicked result's info is
     * merged in onItemClick.
     */
    private static final int SEARCH_DELAY_MS = 500;

    /**
     * Request keys that onGetSearchLogList uses to tell its callers apart. requestSaveKeyFinal
     * only replaces the history rows after a save; notifyListKey also creates the adapter if
     * needed and shows or hides the history header.
     */
    private final String requestSaveKeyFinal = "sql_request_save";
    private final String notifyListKey = "sql_request_notify_list";

    /**
     * The header's visibility also serves as a flag: performDeleteStockBtn clears history only
     * while the header is VISIBLE.
     */
    private LinearLayout historyHeadLayout;
    private LinearLayout historyContainer;

    /**
     * Latest text from startSearch. A queued MSG_SEARCH runs only if its text still equals this
     * value, and dispatchShowServiceData shows the empty view only while this is non-empty.
     */
    private String searchStr;
    private ScrollView scrollView;
    private ImageView deleteButton;
    private View noStockView;
    private TextView searchHistoryText;
    private ListView stockListView;
    private SearchLogListAdapter searchLogAdapter;
    private NewStockListAdapter stockListAdapter;
    /**
     * Local history store, keyed "key_stock_search_history". It is used instead of StockSearcher's
     * search log only when isCustomGroup is true.
     */
    private StockHistoryDataManager historyDataManager;

    /**
     * Overlap mode is set by handleExtraParam when the runtime param has value type 666 and
     * carries an EQBasicStockInfo. Clicks are then compared with extraStockInfo and applied as an
     * overlap instead of navigating.
     */
    private boolean isExtraStockMode;
    private EQBasicStockInfo extraStockInfo;
    /**
     * Both ids stay -1 until setFrameIdAndPageId. With -1 no navigation branch in onStockSelected
     * matches, so a selection only saves history and notifies searchListener.
     */
    private int frameId = -1;
    private int pageId = -1;
    /**
     * Incremented before every search and on every reset. A response is accepted only when its id
     * equals the current value; for example, after two searches the value is 3, so a late reply
     * tagged 2 is discarded.
     */
    private int requestId = 1;
    /**
     * Non-null while a login dialog is showing, so repeated showLoginDialog calls do not stack a
     * second dialog.
     */
    private CustomDialog loginDialog = null;

    /**
     * Handed to both adapters in init; this class never calls it itself.
     */
    OnAddDeletSelfCodeListener addDeleteListener;
    OnSearchListener searchListener;
    OnHideSoftKeyboardListener keyboardListener;
    /**
     * Market id whitelists, filled lazily on first use by isDefaultMarket and isSpecialMarket
     * respectively.
     */
    private ArrayList<String> defaultMarkets;
    private ArrayList<String> specialMarkets;
    /**
     * Maximum number of entries requested from StockSearcher.querySearchLog; it defaults to 10 and
     * setLogCount changes it for later queries.
     */
    private int logCount = 10;
    private String selfCodeGroupName;
    /**
     * Group id taken from the runtime param. It is used to load the group's content, add stocks to
     * the group and check whether the group still exists.
     */
    private String selfCodeGroupId;
    /**
     * Id of the pending group-content request, or -1 if none was made; onRemove cancels it through
     * EQHttpManager.
     */
    private int selfCodeRequestId = -1;
    /**
     * Stocks already in the custom group, as passed in by the runtime param; their codes seed both
     * adapters' self-code sets.
     */
    private List<SelfCodeGroupItemBean> selfCodeItems = new ArrayList<>();
    /**
     * Custom-group mode changes four things: where history comes from, the search URL, what a
     * selection does (it adds to the group instead of navigating), and whether real-data and
     * tab-switch listeners are registered.
     */
    private boolean isCustomGroup = false;
    /**
     * Chooses where to go when the current custom group turns out to have been deleted: a fixed
     * frame jump if true, otherwise onBackAction.
     */
    private boolean isCustomSettingGroup = false;
    /**
     * 历史记录条目是否可点击
     */
    private boolean isItemClickHistory = true;
    /**
     * Created once, the first time onSelfGroupVersionChanged runs in custom-group mode, and
     * unregistered in onBackground.
     */
    private OnSelfCodeTabChangedListener selfCodeTabListener;

    /**
     * Callback to the host that owns the text box. hideKeyBoard is called while the result list
     * scrolls, and intendJumpNextPage is called before any navigation on selection; getEditText is
     * not called in this class.
     */
    public interface OnSearchListener {
        String getEditText();

        void hideKeyBoard();

        void intendJumpNextPage();
    }

    public void startSearch(final String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 29940, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing both pending messages means only the last text typed within SEARCH_DELAY_MS
        // reaches the searcher. Typing "6", "60" and "600" quickly queues a single search, for
        // "600". Removing MSG_SHOW_EMPTY also stops an old "no result" view from replacing the new
        // query.
        handler.removeMessages(MSG_SHOW_EMPTY);
        handler.removeMessages(MSG_SEARCH);
        if (stockListAdapter != null) {
            stockListAdapter.setSearchKeyword(s);
        }
        searchStr = s;
        // Non-empty text hides the history area and shows the result list at once, before results
        // arrive; empty text goes back to history through MSG_RESET_LIST.
        if (searchStr.length() > 0) {
            scrollView.setVisibility(View.GONE);
            stockListView.setVisibility(View.VISIBLE);
            // The text travels in obj so the handler can compare it with searchStr when the
            // message fires and skip the search if the user typed again.
            Message msg = new Message();
            msg.what = MSG_SEARCH;
            msg.obj = searchStr;
            // 输入延时0.5s
            handler.sendMessageDelayed(msg, SEARCH_DELAY_MS);
        } else {
            handler.removeMessages(MSG_SHOW_EMPTY);
            // Sent without delay, so clearing the text at once shows history and, through the
            // requestId bump, discards any search still in flight.
            Message msg = new Message();
            msg.what = MSG_RESET_LIST;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both adapters listen for self-stock changes only while the page is in the foreground, so
        // their add/remove markers stay current; history is reloaded every time the page comes
        // back.
        MiddlewareProxy.addSelfStockListener(searchLogAdapter);
        MiddlewareProxy.addSelfStockListener(stockListAdapter);
        loadSearchLogs();
        // In custom-group mode this view also receives group version changes through
        // onSelfGroupVersionChanged.
        if (isCustomGroup) {
            SelfCodeCustomGroupManager.getInstance().addRealDataListener(this);
        }
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors onForeground. Clearing the history adapter stops stale rows from showing on
        // return, because onForeground reloads them. The tab-switch listener is removed only here,
        // although it was added in onSelfGroupVersionChanged.
        MiddlewareProxy.removeSelfStockListener(searchLogAdapter);
        MiddlewareProxy.removeSelfStockListener(stockListAdapter);
        clearSearchLogAdapter();
        if (isCustomGroup) {
            SelfCodeCustomGroupManager.getInstance().removeRealDataListener(this);
            SelfCodeCustomGroupManager.getInstance().removeTabSwitchListener(selfCodeTabListener);
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tear-down order matters: removeCallbacksAndMessages(null) drops queued searches, result
        // messages and delayed merge runnables, so none of them run against the adapters that are
        // set to null below.
        StockSearcher.getInstance().release();
        handler.removeCallbacksAndMessages(null);
        EQHttpManager.cancelHttpRequest(selfCodeRequestId);
        MiddlewareProxy.removeSelfStockListener(searchLogAdapter);
        MiddlewareProxy.removeSelfStockListener(stockListAdapter);
        if (stockListAdapter != null) {
            // After onRemove both adapters are null. Methods that use them without a null check,
            // such as parseRuntimeParam, init and setFrameIdAndPageId, must not be called
            // afterwards.
            stockListAdapter.setKeyboardListener(null);
            stockListAdapter = null;
        }
        if (searchLogAdapter != null) {
            searchLogAdapter = null;
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29974, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null param changes nothing. Each extra is applied only when it has the expected type
        // (String or Boolean), so a wrongly typed extra leaves the previous field value in place.
        if (param != null) {
            Object selfCodeGroupNameObj = param.getExtraValue("selfcode_group_name");
            if (selfCodeGroupNameObj != null && selfCodeGroupNameObj instanceof String) {
                selfCodeGroupName = (String) selfCodeGroupNameObj;
            }
            Object selfCodeGroupIdObj = param.getExtraValue("selfcode_group_id");
            if (selfCodeGroupIdObj != null && selfCodeGroupIdObj instanceof String) {
                selfCodeGroupId = (String) selfCodeGroupIdObj;
            }
            Object selfCodeItemsObj = param.getExtraValue("selfcode_group_self_codes");
            // The list is copied into the existing selfCodeItems instead of keeping the caller's
            // reference; its elements are cast as SelfCodeGroupItemBean without a per-element
            // check.
            if (selfCodeItemsObj instanceof ArrayList && selfCodeItems != null) {
                selfCodeItems.clear();
                selfCodeItems.addAll((ArrayList<SelfCodeGroupItemBean>) selfCodeItemsObj);
            }
            Object isCustomObj = param.getExtraValue("selfcode_group_is_custom");//是否是自定义的分组
            Object isCustomSettingObj = param.getExtraValue("selfcode_group_is_custom_setting");
            if (isCustomObj != null && isCustomObj instanceof Boolean) {
                isCustomGroup = (boolean) isCustomObj;
            }
            if (isCustomSettingObj != null && isCustomSettingObj instanceof Boolean) {
                isCustomSettingGroup = (boolean) isCustomSettingObj;
            }
            // Baseline for both adapters: no add button, tip shown, and linked to the default
            // self-code list unless this is a custom group. The value type 191 and 666 branches
            // below override the tip for their cases.
            stockListAdapter.setShowAddButton(false);
            stockListAdapter.setShowAddSelfCodeTip(true);
            //关联默认自选分组
            stockListAdapter.setDefaultSelfCodeList(!isCustomGroup);
            searchLogAdapter.setShowAddButton(false);
            searchLogAdapter.setShowAddSelfCodeTip(true);
            //关联默认自选分组
            searchLogAdapter.setDefaultSelfCodeList(!isCustomGroup);
            if (isCustomGroup) {
                // Codes go into a HashSet, so duplicate entries collapse. An empty or missing item
                // list yields an empty set, which dataReceive can fill later.
                HashSet<String> selfCodes = new HashSet<>();
                if (selfCodeItems != null && selfCodeItems.size() > 0) {
                    for (SelfCodeGroupItemBean item : selfCodeItems) {
                        selfCodes.add(item.getThsCode());
                    }
                }
                stockListAdapter.setSelfCodeSet(selfCodes);
                searchLogAdapter.setSelfCodeSet(selfCodes);
            }
            // When false, onItemClick ignores taps unless the page is in custom-group mode.
            Object isItemClickObj = param.getExtraValue("group_item_click_history");
            if (isItemClickObj instanceof Boolean) {
                isItemClickHistory = (boolean) isItemClickObj;
            }
            int valueType = param.getValueType();
            // Value type 191 turns off both the add button and the add tip on both adapters,
            // overriding the baseline set above.
            if (191 == valueType) {
                stockListAdapter.setShowAddButton(false);
                searchLogAdapter.setShowAddButton(false);
                stockListAdapter.setShowAddSelfCodeTip(false);
                searchLogAdapter.setShowAddSelfCodeTip(false);
            }
            // Group content is fetched only when the param brought no items. The reply arrives in
            // dataReceive, and the request id is kept so onRemove can cancel it.
            if (isCustomGroup && selfCodeItems != null && selfCodeItems.isEmpty()) {//自定义分组 并且没有数据
                selfCodeRequestId = SelfCodeCustomGroupManager.getInstance().requestGroupContent(selfCodeGroupId, this);
            }
            if (666 == valueType) {
                handleExtraParam(param);
            }
        }
    }

    /**
     * Overlap mode starts only when the param value is an EQBasicStockInfo; any other value leaves
     * the mode off and the adapters unchanged. Both adapters lose the add button and tip, because
     * a click here sets an overlap instead of adding to a list.
     */
    private void handleExtraParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29975, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object value = param.getValue();
        if (value instanceof EQBasicStockInfo) {
            isExtraStockMode = true;
            extraStockInfo = (EQBasicStockInfo) value;
            stockListAdapter.setShowAddButton(false);
            searchLogAdapter.setShowAddButton(false);
            stockListAdapter.setShowAddSelfCodeTip(false);
            searchLogAdapter.setShowAddSelfCodeTip(false);
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onActivity() {
    }

    /**
     * Always returns 0; this component does not handle notifications here.
     */
    @Override
    public int OnNotifyProcess(String notifyId) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onSelfGroupVersionChanged(String ver) {
        if (PatchProxy.proxy(new Object[]{ver}, this, changeQuickRedirect, false, 29977, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only custom groups are checked, because only they can be deleted while this page is
        // open.
        if (isCustomGroup) {
            if (selfCodeTabListener == null) {
                selfCodeTabListener = new OnSelfCodeTabChangedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSetTab(int index, String name) {

                    }

                    @Override
                    public void noNewData(String s) {

                    }

                    // Runs the group existence check. The groupName argument is ignored; the
                    // current selfCodeGroupId is matched against the ids of the manager's non-self
                    // groups, and null beans or ids are skipped.
                    @Override
                    public void onSelfCodeTabChanged(String groupName) {
                        if (PatchProxy.proxy(new Object[]{groupName}, this, changeQuickRedirect, false, 29989, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        boolean isGroupNameExist = false;
                        List<SelfCodeGroupBean> selfCodeGroupBeans = SelfCodeCustomGroupManager.getInstance().getGroupBeans();
                        if (selfCodeGroupBeans != null) {
                            for (SelfCodeGroupBean bean : selfCodeGroupBeans) {
                                if (bean != null) {
                                    String id = bean.getId();
                                    if (!bean.isSelf() && id != null) {
                                        if (id.equals(selfCodeGroupId)) {//用groupID去匹配
                                            isGroupNameExist = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // If no match is found, the page leaves. A custom-setting group jumps to
                        // frame 7020 and removes page 2289 from the stack; otherwise onBackAction
                        // pops back.
                        if (!isGroupNameExist) {//分组不存在时离开当前页面
                            if (isCustomSettingGroup) {
                                EQGotoFrameAction action = new EQGotoFrameAction(1, 7020, false);
                                action.setNeedRemovePages(new int[]{2289});
                                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
                            } else {
                                onBackAction();
                            }
                        }
                    }
                };
            }
            // Registers the listener on every version change, then asks the manager to reload the
            // custom-group list (self-defined tab type), so the check can run against fresh group
            // beans.
            SelfCodeCustomGroupManager.getInstance().addTabSwitchListener(selfCodeTabListener);
            //检查分组是否存在
            SelfCodeCustomGroupManager.getInstance().requestGroupListWithListener(false, null, SelfCodeTabbarConstants.TAB_TYPE_SHOW_SELF_DEFINE_GROUP);
        }
    }

    @Override
    public void dataReceive(String str, Object result, boolean isTheFirst, OnSelfCodeDataRequestListener.DATA_TYPE type) {
        if (PatchProxy.proxy(new Object[]{str, result, new Byte(isTheFirst ? (byte) 1 : (byte) 0), type}, this, changeQuickRedirect, false, 29978, new Class[]{String.class, Object.class, Boolean.TYPE, OnSelfCodeDataRequestListener.DATA_TYPE.class}, Void.TYPE).isSupported) {
            return;
        }
        // Handles only the CUSTOM_GROUP_CONTENT list. Each stock's code is added to both adapters'
        // self-code sets, so rows already in the group show that state; refreshList then redraws
        // both lists once, after all codes are added.
        if (type == OnSelfCodeDataRequestListener.DATA_TYPE.CUSTOM_GROUP_CONTENT && result instanceof List && stockListAdapter != null) {
            List<SelfCodeGroupItemBean> selfStock = (List<SelfCodeGroupItemBean>) result;
            for (SelfCodeGroupItemBean selfCodeItemBean : selfStock) {
                //记录分组中已有的股票
                stockListAdapter.addToSelfCodeSet(selfCodeItemBean.getThsCode());
                searchLogAdapter.addToSelfCodeSet(selfCodeItemBean.getThsCode());
            }
            stockListAdapter.refreshList();
            searchLogAdapter.refreshList();
        }

    }

    /**
     * Drives the view's state machine on the thread whose Looper it was built with (the
     * no-argument Handler constructor, called during view construction).
     */
    private class AM_HANDLER_CLASS extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(final Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 29981, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_SEARCH:
                    //当前输入与消息中的输入一致才搜索
                    if (searchStr != null && searchStr.equals((String) msg.obj)) {
                        // The new requestId tags this search, so requestStockSearchFinished
                        // accepts only its reply.
                        requestId++;
                        String url = null;
                        // Custom groups search a different server endpoint with "&organization=1"
                        // appended; otherwise url stays null and StockSearcher uses its own
                        // default.
                        if (isCustomGroup) {
                            url = AppProvider.instance.getServer("new_search_net") + "&organization=1";
                        }
                        StockSearcher.getInstance().searchAsync(searchStr, requestId, StockSearchView.this,
                                StockSearchView.this, false, !isCustomGroup, url);
                    }
                    break;
                case MSG_SHOW_RESULT:
                    // A non-empty list replaces the history with the results, keyed by the
                    // searched text from the Bundle. An empty list falls back to showing the
                    // history area with its header.
                    hideNoStockView();
                    ArrayList<EQBasicStockInfo> stockList = (ArrayList<EQBasicStockInfo>) msg.obj;
                    if (stockList != null && stockList.size() > 0) {
                        scrollView.setVisibility(View.GONE);
                        stockListView.setVisibility(View.VISIBLE);
                        Bundle bundle = msg.getData();
                        String curText = SecurityBundleUtils.getString(bundle, BUNDLE_KEY);
                        showServiceData(stockList, curText);
                    } else {
                        scrollView.setVisibility(View.VISIBLE);
                        historyHeadLayout.setVisibility(View.VISIBLE);
                        stockListView.setVisibility(View.GONE);
                    }
                    break;
                case MSG_SHOW_EMPTY:
                    // noStockView hides both other areas, and the stale results are cleared so
                    // they do not reappear when the list is next shown.
                    showNoStockView();
                    if (stockListAdapter != null) {
                        stockListAdapter.clearList();
                    }
                    break;
                case MSG_RESET_LIST:
                    // Bumping requestId here makes any reply still in flight fail the id check, so
                    // results for cleared text never show up over the history.
                    requestId++;
                    showStockHistory();
                    loadSearchLogs();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created as a field initializer, so it exists from construction, before onFinishInflate.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new AM_HANDLER_CLASS();

    private void loadSearchLogs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both branches report with notifyListKey: the custom-group store is read synchronously
        // and passed straight to onGetSearchLogList, while the normal log is queried from
        // StockSearcher, which calls back with the same key.
        if (isCustomGroup) {
            List<EQBasicStockInfo> history = historyDataManager.loadHistory();
            onGetSearchLogList(notifyListKey, history);
        } else {
            requestSearchLogList(notifyListKey);
        }
    }

    /**
     * 处理叠加股票
     *
     * @param stockInfo 当前点击的股票
     * @param isF10     叠加类型
     * @param frameType 市场id
     */
    private void handleOverlap(EQBasicStockInfo stockInfo, boolean isF10, String frameType) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Byte(isF10 ? (byte) 1 : (byte) 0), frameType}, this, changeQuickRedirect, false, 29951, new Class[]{EQBasicStockInfo.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rejection messages default to the non-HK wording and switch to HK variants when the base
        // stock's market is HK. The F10 flag picks between the two: true uses the "fenshi"
        // message, false the "kline" one.
        String f0Overlap = getResources().getString(R.string.overlap_search_toast_fenshi);
        String klineOverlap = getResources().getString(R.string.overlap_search_toast_kline);
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(frameType)) {
            f0Overlap = getResources().getString(R.string.overlap_search_toast_hk_fenshi);
            klineOverlap = getResources().getString(R.string.overlap_search_toast_hk_kline);
        }
        // Overlap is applied only if the stock qualifies and the network is up. On success the
        // settings are written and the page pops back; with no network only the failure toast is
        // shown.
        if (canOverlap(stockInfo, isF10, frameType)) {
            if (CommonUtils.isNetworkConnected(getContext())) {
                addExtraStockSetting(stockInfo, isF10);
                backToPreviousPage();//返回上一个页面
            } else {
                showMessage(getResources().getString(R.string.overlap_failure));
            }
        } else {
            if (isF10) {
                showMessage(f0Overlap);
            } else {
                showMessage(klineOverlap);
            }
        }
    }

    /**
     * 发送叠加股票事件到快速设置
     *
     * @param stockInfo
     * @param isF10
     */
    private void sendQuickSetting(final EQBasicStockInfo stockInfo, final boolean isF10) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Byte(isF10 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29954, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The two overlap kinds use different events on the quick-setting bus: isF10 true posts
        // observeStockChanged, false posts observeStockSelected, both with the chosen stock.
        if (isF10) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockChanged().post(stockInfo);
        } else {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockSelected().post(stockInfo);
        }
    }

    /**
     * 保存搜索历史记录
     *
     * @param selectedStock
     */
    private void saveSearchLog(final EQBasicStockInfo selectedStock) {
        if (PatchProxy.proxy(new Object[]{selectedStock}, this, changeQuickRedirect, false, 29959, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Custom groups keep history locally: add, reload, then report with requestSaveKeyFinal so
        // only the rows are replaced. Otherwise StockSearcher stores the stock and the log is
        // queried again with the same key.
        if (isCustomGroup) {
            historyDataManager.addHistory(selectedStock);
            List<EQBasicStockInfo> history = historyDataManager.loadHistory();
            onGetSearchLogList(requestSaveKeyFinal, history);
        } else {
            StockSearcher.getInstance().saveStockInfo(selectedStock);
            requestSearchLogList(requestSaveKeyFinal);
        }
    }

    private void showMessage(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 29956, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted through GlobalHandler to the UI thread, so showMessage can be called from any
        // thread; the toast lasts 2000 ms.
        GlobalHandler.runOnUiThread(() -> {
            if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 29980, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            HXToast.makeTyped(HexinApplication.getApplication(), msg, 2000, 0).show();
        });
    }

    private void showNoStockView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The empty view replaces both the history area and the result list.
        noStockView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        stockListView.setVisibility(View.GONE);
    }

    private void hideNoStockView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        noStockView.setVisibility(View.GONE);
    }

    public void dispatchShowServiceData(int requestId, List<EQBasicStockInfo> list, String editStr) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestId), list, editStr}, this, changeQuickRedirect, false, 29945, new Class[]{Integer.TYPE, List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Public entry point for results. It does not check requestId for non-empty lists, so
        // callers must filter stale replies first, as requestStockSearchFinished does.
        Log.info("AM_SEARCHER", TAG + " " + "dispatchShowServiceData");
        // Three outcomes. A non-empty list posts MSG_SHOW_RESULT with the text in a Bundle. An
        // empty list for non-empty text shows the empty view. An empty list for empty text resets
        // to history.
        if (list != null && list.size() > 0) {
            Message msg = new Message();
            msg.what = MSG_SHOW_RESULT;
            msg.obj = list;
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_KEY, editStr);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } else if (editStr != null && !editStr.equals("")) {
            // 仅当前请求无结果时显示空视图
            if (searchStr != null && !searchStr.equals("") && requestId == this.requestId) {
                handler.removeMessages(MSG_RESET_LIST);
                Message msg = new Message();
                msg.what = MSG_SHOW_EMPTY;
                handler.sendMessage(msg);
            }
        } else {
            // Clearing a queued MSG_SHOW_EMPTY prevents the empty view from appearing after the
            // user has erased the text.
            handler.removeMessages(MSG_SHOW_EMPTY);
            Message msg = new Message();
            msg.what = MSG_RESET_LIST;
            handler.sendMessage(msg);
        }
    }

    private void showServiceData(ArrayList<EQBasicStockInfo> stockSearchList, String searchKey) {
        if (PatchProxy.proxy(new Object[]{stockSearchList, searchKey}, this, changeQuickRedirect, false, 29946, new Class[]{ArrayList.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("AM_SEARCHER", TAG + " " + "showServiceData");
        // The adapter is attached to the list here, not in initViews, so the list has no adapter
        // until the first results; onItemClick relies on the adapter type to decide how to read
        // the tapped row. The keyboard listener is handed over each time.
        if (stockSearchList != null && stockListAdapter != null) {
            stockListView.setAdapter(stockListAdapter);
            stockListAdapter.setData(stockSearchList, searchKey);
            stockListAdapter.setKeyboardListener(keyboardListener);
        }
    }

    private void showStockHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Swaps back from results to history, drops the results and hides the empty view.
        scrollView.setVisibility(View.VISIBLE);
        stockListView.setVisibility(View.GONE);
        stockListAdapter.clearList();
        hideNoStockView();
    }

    private void addExtraStockSetting(EQBasicStockInfo stockInfo, boolean isF10) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Byte(isF10 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29953, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A non-F10 overlap first turns on curve overlap. The clicked stock is then changed in
        // place (mStockType = 3), stored both as the overlap and as the custom overlap for
        // extraStockInfo, and announced on the quick-setting bus.
        if (!isF10) {
            SettingConfig.INSTANCE.activateOverlapOnCurve();
        }
        stockInfo.mStockType = 3;
        SettingConfig.INSTANCE.setOverlap(extraStockInfo, stockInfo, isF10);
        SettingConfig.INSTANCE.setCustomOverlap(extraStockInfo, stockInfo, isF10);
        sendQuickSetting(stockInfo, isF10);
    }

    /**
     * 判断该股票能否以该类型叠加
     *
     * @param stockInfo
     * @param isF10     叠加类型
     * @param frameType 市场id
     * @return
     */
    private boolean canOverlap(EQBasicStockInfo stockInfo, boolean isF10, String frameType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo, new Byte(isF10 ? (byte) 1 : (byte) 0), frameType}, this, changeQuickRedirect, false, 29955, new Class[]{EQBasicStockInfo.class, Boolean.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The rule depends on the base stock's market: HK bases use isOverlapStockA, all others
        // use isOverlapStockB, each given the overlap type.
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(frameType)) {
            return StockMarketUtils.isOverlapStockA(stockInfo, isF10);
        } else {
            return StockMarketUtils.isOverlapStockB(stockInfo, isF10);
        }
    }

    /**
     * True only for the exact pair frameId 5235 and pageId 1241.
     */
    public boolean isHandCraftPage() {
        return frameId == 5235
                && pageId == 1241;
    }

    private void clearSearchLogAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties the history rows and redraws; a no-op once onRemove has discarded the adapter.
        if (searchLogAdapter != null) {
            searchLogAdapter.clearStockList();
            searchLogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回上一个页面
     */
    private void backToPreviousPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pops back with an EQBackAction run against the activity that hosts this view.
        EQBackAction startAction = new EQBackAction(1);
        resetState();
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), startAction);
    }

    private void resetState() {
    }

    /**
     * 跳转到股票页面
     * @param stockInfo
     **/
    private void gotoStockPage(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 29958, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a non-null, tradeable stock opens the stock page; the action is pushed straight
        // onto the stack with the stock as parameter. Anything else shows the "not supported"
        // toast.
        if (stockInfo != null && StockMarketBizUtils.isTradeableStock(stockInfo)) {
            EQGotoPageNaviAction action = new EQGotoPageNaviAction(1, 5389, 2835);
            action.setAddToStackDirect(true);
            EQGotoParam gotoParam = new EQGotoParam(1, stockInfo);
            action.setParam(gotoParam);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        } else {
            ForecastUtil.showToastRes(getContext(), com.fennevex.R.string.formstock_notsupport);
        }
    }

    /**
     * 处理叠加模式下的股票点击
     *
     * @param stockInfo 点击的股票
     */
    private void handleExtraStockClick(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 29950, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Picking the base stock itself shows a toast and applies nothing.
        if (stockInfo.equals(extraStockInfo)) {
            showMessage(getResources().getString(R.string.overlap_search_self_toast));
        } else {
            // The overlap kind comes from the base stock's "type" extra. It defaults to true when
            // missing and goes through Boolean.parseBoolean otherwise, so "true" or "TRUE" gives
            // true and any other text, such as "1", gives false.
            String overlap = extraStockInfo.mMoreParams.get("type");
            boolean isF10 = true;
            if (overlap != null) {
                isF10 = Boolean.parseBoolean(overlap);
            }
            handleOverlap(stockInfo, isF10, extraStockInfo.mMarket);
        }
    }

    /**
     * 选中股票后的处理：保存搜索记录并按当前页面跳转
     *
     * @param selectedStock 选中的股票
     */
    private void onStockSelected(final int type, final EQBasicStockInfo selectedStock) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), selectedStock}, this, changeQuickRedirect, false, 29957, new Class[]{int.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // In custom-group mode a selection adds the stock to the group and records history, then
        // returns without navigating or notifying searchListener.
        if (isCustomGroup) {
            SelfCodeCustomGroupManager.getInstance().addStockCodeToGroup(selfCodeGroupId, selectedStock.getmHexinCode(), new OnSelfCodeDataRequestListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void dataReceive(String str, Object result, boolean isTheFirst, DATA_TYPE type) {
                    if (PatchProxy.proxy(new Object[]{str, result, new Byte(isTheFirst ? (byte) 1 : (byte) 0), type}, this, changeQuickRedirect, false, 29985, new Class[]{String.class, Object.class, Boolean.TYPE, DATA_TYPE.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Once the manager reports the group content, both adapters mark the stock as
                    // added, if they still exist.
                    if (type == DATA_TYPE.CUSTOM_GROUP_CONTENT) {
                        //刷新UI
                        if (stockListAdapter != null) {
                            stockListAdapter.updateSelfStockState(selectedStock, true);
                        }
                        if (searchLogAdapter != null) {
                            searchLogAdapter.updateSelfStockState(selectedStock, true);
                        }
                    }
                }
            }, true);
            saveSearchLog(selectedStock);
            return;
        }
        // Outside custom groups, history is saved only when the stock has both a stock code and a
        // hexin code; navigation below happens either way.
        if ((type == TYPE_SELF_ADD || type == TYPE_SELF_DELETE) && selectedStock.mStockCode != null && selectedStock.mHexinCode != null) {
            // 保存搜索记录
            saveSearchLog(selectedStock);
        }
        if (searchListener != null) {
            searchListener.intendJumpNextPage();
        }
        // The branches are tried in order, so frameId 2289 with page 1359 stops here without
        // navigating. A frameId that matches no branch also leads to no navigation.
        if (frameId == 2289 && pageId == 1359) {
            // 此页面不跳转
        } else if (frameId == 2299 && pageId == 1241) {
            // needLogin may show the login dialog; in that case no page is opened.
            if (needLogin(selectedStock.mStockCode, selectedStock.mMarket)) {
                return;
            }
            // Opens frame 5233, replacing the current page, with a goto param for the stock. The
            // param gets value 195 set to false and is filled by TTOTemplateManager before its
            // defaults are reset.
            EQGotoFrameAction startAction = new EQGotoFrameAction(1, 5233, false);
            EQGotoParam param = new EQGotoParam(1, selectedStock);
            param.setValue(195, Boolean.FALSE);
            TTOTemplateManager.getInstance().fillGotoParam(param, selectedStock);
            param.resetDefaults();
            startAction.setParam(param);
            startAction.setReplaceOld(true);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), startAction);
        } else if (frameId == 2302
                && pageId == 1241) {
            // This page accepts only stocks whose market is in the defaultMarkets list; other
            // markets get a toast and no navigation.
            if (!isDefaultMarket(selectedStock.mMarket)) {
                showToast(getContext().getString(R.string.mytrade_add_stock_not_support));
                return;
            }
            EQGotoFrameAction action = new EQGotoFrameAction(1, 2253);
            EQRunTimeParam param = new EQGotoParam(1, selectedStock);
            param.resetDefaults();
            action.setParam(param);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        } else if (frameId == 2820) {
            // The market comes from the stock when valid, otherwise it is looked up from the stock
            // code. A null result, or a target market, opens the charge frame; any other market
            // shows a 4000 ms toast.
            String marketId = null;
            if (selectedStock.isMarketIdValiable()) {
                marketId = selectedStock.mMarket;
            } else {
                marketId = MiddlewareProxy.getMarketId(selectedStock.mStockCode);
            }
            if (marketId == null || HexinUtils.isTargetMarket(marketId)) {
                EQAction action = new EQGotoChargeFrameAction(1, 2104, (byte) 1, 0);
                action.setParam(new EQGotoParam(21, selectedStock));
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            } else {
                com.evtanix.android.view.HXToast.makeToast(getContext(), getResources().getString(R.string.price_warning_notice13), 4000, 0).showUnlessBusy();
            }
        } else if (isHandCraftPage()) {
            // The hand-craft page accepts only markets in specialMarkets. It reopens its own
            // frameId with the stock under param type 66, then reports that the page was opened.
            String marketId;
            if (selectedStock.isMarketIdValiable()) {
                marketId = selectedStock.mMarket;
            } else {
                marketId = MiddlewareProxy.getMarketId(selectedStock.mStockCode);
            }
            if (!isSpecialMarket(marketId)) {
                showToast(MarketUtil.replaceShenzhenName(getContext().getString(R.string.mytrade_add_stock_not_support)));
                return;
            }
            EQGotoFrameAction action = new EQGotoFrameAction(1, frameId);
            action.setParam(new EQGotoParam(66, selectedStock));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            MiddlewareProxy.notifyHandCraftPageOpened();
        } else if (frameId == 5391) {
            gotoStockPage(selectedStock);
        }
    }

    /**
     * 该市场的股票需要登录才能查阅，未登录时弹出登录对话框
     */
    public boolean needLogin(String stockCode, String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode, marketId}, this, changeQuickRedirect, false, 29962, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // A missing market (null, "" or "--") is looked up from the stock code. Only market "216"
        // needs login, and only when the user is not logged in; the method then shows the dialog
        // and returns true, which callers treat as "stop".
        if (marketId == null || marketId.equals("") || marketId.equals("--")) {
            marketId = MiddlewareProxy.getMarketId(stockCode);
        }
        if (marketId != null && marketId.equals("216") && !MiddlewareProxy.isLoggedIn()) {
            showLoginDialog();
            return true;
        }
        return false;
    }

    public void gotoZone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts the login activity only when user info is missing; otherwise it does nothing.
        if (MiddlewareProxy.isUserInfoMissing()) {
            EQGotoActivityAction logAction = new EQGotoActivityAction(1, 0, false);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), logAction);
        }
    }

    /**
     * 弹出登录提示对话框
     */
    public void showLoginDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A builder is made on every call, but a dialog is created and shown only when none is
        // tracked in loginDialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitleText("提示");
        String msg = "该指数只支持示例财经注册用户查阅,请先登录后进行查阅";
        builder.setMessage(msg);
        builder.setNegativeColorHex("#8e8e8e");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (PatchProxy.proxy(new Object[]{arg0, new Integer(arg1)}, this, changeQuickRedirect, false, 29987, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Both buttons clear loginDialog so the next showLoginDialog call can open a new
                // dialog; the positive button first runs gotoZone.
                loginDialog = null;
            }
        });
        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (PatchProxy.proxy(new Object[]{arg0, new Integer(arg1)}, this, changeQuickRedirect, false, 29988, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                gotoZone();
                loginDialog = null;
            }
        });
        if (loginDialog == null) {
            loginDialog = builder.create();
            loginDialog.show();
            // Tapping outside does not cancel the dialog. loginDialog is cleared by the buttons or
            // when the dialog is dismissed in any other way.
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setOnDismissListener(dialog -> {
                // The identity check stops a late dismiss of an older dialog from clearing the
                // reference to a newer one.
                if (loginDialog == dialog) {
                    loginDialog = null;
                }
            });

        }
    }

    public void showToast(final String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 29961, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posted to this view's message queue; the toast stays for 4000 ms and is skipped if
        // another one is busy, as showUnlessBusy suggests.
        post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29986, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                com.evtanix.android.view.HXToast.makeToast(getContext(), str, 4000, 0).showUnlessBusy();
            }
        });
    }

    /**
     * 是否是支持添加的市场
     */
    private boolean isDefaultMarket(final String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marketId}, this, changeQuickRedirect, false, 29965, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Null or empty ids are rejected before the list is built; the list is made once and then
        // reused.
        if (marketId == null || "".equals(marketId)) {
            return false;
        }
        if (null == defaultMarkets) {
            defaultMarkets = new ArrayList<String>(10);
            defaultMarkets.add("17");
            defaultMarkets.add("18");
            defaultMarkets.add("20");
            defaultMarkets.add("33");
            defaultMarkets.add("34");
            defaultMarkets.add("35");
            defaultMarkets.add("36");
            defaultMarkets.add("22");
        }
        boolean isDefMarket = defaultMarkets.contains(marketId);

        return isDefMarket;
    }

    private boolean isSpecialMarket(final String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marketId}, this, changeQuickRedirect, false, 29966, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Same lazy pattern as isDefaultMarket, with its own five market ids; null or empty ids
        // return false.
        if (marketId == null || "".equals(marketId)) {
            return false;
        }
        if (null == specialMarkets) {
            specialMarkets = new ArrayList<String>(10);
            specialMarkets.add("17");
            specialMarkets.add("33");
            specialMarkets.add("22");
            specialMarkets.add("151");
            specialMarkets.add("25");
        }
        return specialMarkets.contains(marketId);
    }

    /**
     * Tap callback from the history adapter. Unlike onItemClick it does not consult
     * isItemClickHistory.
     */
    @Override
    public void onitemClick(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 29970, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo != null) {
            // A missing template is filled from MiddlewareProxy before the stock is routed, so
            // later pages receive it.
            if (TextUtils.isEmpty(stockInfo.template)) {
                stockInfo.template = MiddlewareProxy.getStockInfo(stockInfo.mStockCode, stockInfo.mHexinCode);
            }
            //叠加模式下按叠加处理
            if (isExtraStockMode && extraStockInfo != null) {
                handleExtraStockClick(stockInfo);
            } else {
                onStockSelected(TYPE_SELF_ADD, stockInfo);
            }
        }
    }

    /**
     * 设置frameId 和 pageId
     *
     * @param frameId 能够标识frameId
     * @param pageId  能够标识pageId
     */
    public void setFrameIdAndPageId(int frameId, int pageId) {
        // Stores the ids that choose the navigation branch in onStockSelected. Frame 5391 hides
        // the add button and tip on both adapters. Must be called after onFinishInflate, because
        // the adapters are used without a null check.
        if (PatchProxy.proxy(new Object[]{frameId, pageId}, this, changeQuickRedirect, false, 29969, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.frameId = frameId;
        this.pageId = pageId;
        if (frameId == 5391) {
            stockListAdapter.setShowAddButton(false);
            searchLogAdapter.setShowAddButton(false);
            stockListAdapter.setShowAddSelfCodeTip(false);
            searchLogAdapter.setShowAddSelfCodeTip(false);
        }
    }

    public void init(OnAddDeletSelfCodeListener addDeleteListener, OnSearchListener searchListener, OnHideSoftKeyboardListener listener) {
        if (PatchProxy.proxy(new Object[]{addDeleteListener, searchListener, listener}, this, changeQuickRedirect, false, 29938, new Class[]{OnAddDeletSelfCodeListener.class, OnSearchListener.class, OnHideSoftKeyboardListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners are kept for later callbacks; the add/delete listener goes straight to both
        // adapters, which therefore must already exist.
        this.addDeleteListener = addDeleteListener;
        this.searchListener = searchListener;
        keyboardListener = listener;
        searchLogAdapter.setAddDeleteListener(this.addDeleteListener);
        stockListAdapter.setAddDeleteListener(this.addDeleteListener);
    }

    /**
     * Exposes the latest input text through IStockSearchRequester.
     */
    @Override
    public String getStockSearchStr() {
        return searchStr;
    }

    /**
     * Exposes the current request id through IStockSearchRequester, the same value checked against
     * incoming replies.
     */
    @Override
    public int getStockSearchRequestId() {
        return requestId;
    }

    @Override
    public boolean requestStockSearchFilter(CharSequence mess) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mess}, this, changeQuickRedirect, false, 29967, new Class[]{CharSequence.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Matching is left to the result adapter; once onRemove has cleared it, every constraint
        // is rejected.
        if (stockListAdapter != null) {
            return stockListAdapter.matchesConstraint(mess);
        } else {
            return false;
        }
    }

    public void requestSearchLogList(String requestKey) {
        if (PatchProxy.proxy(new Object[]{requestKey}, this, changeQuickRedirect, false, 29960, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Asks StockSearcher for at most logCount entries; the reply comes back to
        // onGetSearchLogList with the same requestKey.
        StockSearcher.getInstance().querySearchLog(requestKey, logCount, this);
    }

    @Override
    public void requestStockSearchFinished(int id, List<EQBasicStockInfo> results, CharSequence searchKey, boolean encrypt) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), results, searchKey, new Byte(encrypt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29968, new Class[]{Integer.TYPE, List.class, CharSequence.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Drops encrypted replies and any reply whose id is not the latest. For example, with
        // requestId 5 a reply tagged 4 is ignored.
        if (!encrypt && requestId == id) {
            dispatchShowServiceData(id, results, searchKey.toString());
        }
    }

    @Override
    public void onGetSearchLogList(String requestKey, final List<EQBasicStockInfo> results) {
        if (PatchProxy.proxy(new Object[]{requestKey, results}, this, changeQuickRedirect, false, 29976, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // After a save only the rows are replaced; header visibility is left alone.
        if (requestSaveKeyFinal.equals(requestKey)) { // 缓存搜索股票
            if (searchLogAdapter != null) {
                searchLogAdapter.setStockList(results);
            }
            return;
        }
        if (notifyListKey.equals(requestKey)) { // 查询历史记录
            // The history adapter is recreated if it is missing when a history load comes back.
            if (searchLogAdapter == null) {
                searchLogAdapter = new SearchLogListAdapter(getContext(), historyContainer);
                searchLogAdapter.setItemClickListener(this);
            }
            // Non-empty history shows the header and rows. Empty or null history clears the rows
            // and hides the header but keeps the scroll area visible.
            if (results != null && results.size() > 0) {
                historyHeadLayout.setVisibility(View.VISIBLE);
                searchLogAdapter.setStockList(results);
            } else {
                clearSearchLogAdapter();
                historyHeadLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    public int getFrameId() {
        return frameId;
    }

    public ListView getStockListView() {
        return stockListView;
    }

    public void onBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pops back using back type 7504 against the hosting activity.
        EQBackAction action = new EQBackAction(7504);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 29949, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //历史记录条目是否可点击
        if (!isItemClickHistory && !isCustomGroup) {
            return;
        }
        EQBasicStockInfo stockInfo = null;
        final ListAdapter adapter = stockListView.getAdapter();
        // The row is read according to the list's current adapter. A header-wrapped
        // SearchLogListAdapter is read field by field at the tapped position, with the market
        // looked up by code when empty. A NewStockListAdapter returns the item directly.
        if (adapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerViewListAdapter = ((HeaderViewListAdapter) adapter);
            if (headerViewListAdapter.getWrappedAdapter() instanceof SearchLogListAdapter) {
                String stockCode = ((SearchLogListAdapter) headerViewListAdapter.getWrappedAdapter()).getStockCode(position);
                String stockName = ((SearchLogListAdapter) headerViewListAdapter.getWrappedAdapter()).getStockName(position);
                String market = ((SearchLogListAdapter) headerViewListAdapter.getWrappedAdapter()).getMarket(position);
                market = String.valueOf(TextUtils.isEmpty(market) ? MiddlewareProxy.getMarketId(stockCode) : market);
                String hexinCode = ((SearchLogListAdapter) headerViewListAdapter.getWrappedAdapter()).getHexinCode(position);
                stockInfo = new EQBasicStockInfo(stockName, stockCode, hexinCode, market);
            }
        } else if (adapter instanceof NewStockListAdapter) {
            stockInfo = ((NewStockListAdapter) adapter).getItem(position);
            // Outside custom groups, the clicked stock's info is merged after SEARCH_DELAY_MS. The
            // runnable is posted on the same handler, so onRemove cancels it.
            if (stockInfo != null && !isCustomGroup) {
                final EQBasicStockInfo clickedStock = stockInfo;
                // 延时合并股票信息
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29984, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        MiddlewareProxy.judgeAndMergeStockInfo(clickedStock, false);
                    }
                }, SEARCH_DELAY_MS);
            }
        }
        //叠加模式下按叠加处理
        if (isExtraStockMode && extraStockInfo != null) {
            handleExtraStockClick(stockInfo);
        } else {
            if (stockInfo != null) {
                stockListView.setVisibility(View.VISIBLE);
                onStockSelected(TYPE_SELF_ADD, stockInfo);
            }
        }
    }

    public void performDeleteStockBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only while the history header is visible. Custom groups clear their local store;
        // otherwise the database is closed. The adapter is then emptied and the header hidden.
        if (historyHeadLayout.getVisibility() == View.VISIBLE) {
            if (isCustomGroup) {
                historyDataManager.clearHistory();
            } else {
                MiddlewareProxy.closeDatabase();
            }
            if (searchLogAdapter != null) {
                searchLogAdapter.setStockList(null);
                searchLogAdapter.notifyDataSetChanged();
                historyHeadLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes effect on the next requestSearchLogList call; history already shown is not reloaded.
     */
    public void setLogCount(int logCount) {
        this.logCount = logCount;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        searchHistoryText = (TextView) findViewById(R.id.search_history);
        historyHeadLayout = (LinearLayout) findViewById(R.id.history_head);
        historyContainer = (LinearLayout) findViewById(R.id.history);
        scrollView = (ScrollView) findViewById(com.fennevex.R.id.scrollview);
        deleteButton = (ImageView) findViewById(com.evtanix.ifind.weituo.R.id.delet);
        stockListView = (ListView) findViewById(R.id.stock_search);
        // The result list starts hidden and is attached to an adapter only in showServiceData.
        stockListView.setVisibility(View.GONE);
        stockListView.setOnItemClickListener(this);
        stockListView.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 29982, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                int action = event.getAction();
                Log.verbose(TAG, "View.OnTouchListener() action=>" + action);
                if (v == stockListView) {
                    // Any drag on the result list asks the host to hide the keyboard; returning
                    // false lets the list still scroll and handle item clicks.
                    if (MotionEvent.ACTION_MOVE == action) {
                        if (searchListener != null) {
                            // 搜索页列表滑动时隐藏键盘
                            searchListener.hideKeyBoard();
                        }
                    }
                }
                return false;
            }
        });
        // Divider and pressed selector follow the current skin; the divider is 1 px.
        stockListView.setDivider(new ColorDrawable(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_list_divide_color)));
        stockListView.setDividerHeight(1);
        stockListView.setSelector(SkinManager.getInstance().getDrawable(ThemeManager.resolveDayColor(getContext(), R.drawable.draw_list_item_pressed_bg)));

        noStockView = findViewById(R.id.view_no_stock);

        deleteButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29983, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (v == deleteButton) {
                    performDeleteStockBtn();
                }
            }
        });

        // Both adapters and the history store are created here, so everything that uses them
        // depends on inflation having finished.
        searchLogAdapter = new SearchLogListAdapter(getContext(), historyContainer);
        searchLogAdapter.setItemClickListener(this);
        stockListAdapter = new NewStockListAdapter(getContext());
        historyDataManager = new StockHistoryDataManager(getContext(), "key_stock_search_history");
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view tree must be inflated before initViews looks up child views; after setup, a
        // "stock_search_net" behavior event is reported.
        super.onFinishInflate();
        initViews();
        MiddlewareProxy.reportBehavior("stock_search_net");
    }

    /**
     * The constructors do no setup of their own; views and adapters are wired in onFinishInflate.
     */
    public StockSearchView(Context context) {
        super(context);
    }

    public StockSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
