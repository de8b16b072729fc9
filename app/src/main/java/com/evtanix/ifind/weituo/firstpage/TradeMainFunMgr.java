/*
 * Supplies the function entries shown on the trading home page: a base list built from static
 * name, tip and icon tables, plus server-configured icon, text and rzrqText entries read from an
 * entrance JSON. Entrance text from the network, a per-user cache file or a bundled asset is
 * posted to a main-looper handler. It is then filtered by qsid, time window and blank fields,
 * placed after the base list, and padded with FUNC_JQQD to an even count before it reaches the
 * listeners. Bond and cash yields arrive as handler messages that update entry extras and the
 * contract. Click methods report an event and dispatch navigation actions through TradeProxy;
 * setCurrentAccount must precede entrance data and badge use.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.net.hotupdate.HotUpdateCtrl;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.apply.model.AutoApplyStockManager;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WtBusinessAddrManager;
import com.evtanix.ifind.weituo.guozhai.GuoZhaiTopYieldNetwork;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.rzrq.RzrqLoginClient;
import com.evtanix.ifind.weituo.util.WeituoJumpUtil;
import com.evtanix.ifind.weituo.weituologin.WeituoBindingLoginProxy;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.xjb.WeituoXJBManager;
import com.evtanix.ifind.weituo.xjb.XJBYieldGetListener;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.RzrqAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页业务功能区 数据
 */

public class TradeMainFunMgr {

    /**
     * Extras keys are built by appending the function id to a base key, so PERIOD_KEY with
     * FUNC_BOND gives "period-101"; readers of the extras maps must use the same concatenation.
     */
    static final String PERIOD_KEY = "period";
    private static final String FLAG_OFF = "0";
    private static final String ALL_ACCOUNTS = "all";
    private static final String EMPTY = "";
    private static final int NO_FLAG = 0;
    private static final int NO_COUNT = 0;
    /**
     * A "new" badge shows while its stored click count is below this limit, so counts 0 and 1 show
     * it and it is gone once the count reaches 2.
     */
    private static final int NEW_TIP_LIMIT = 2;
    private static final String SPACE = " ";
    private static final String YIELD_UNIT_SUFFIX = "七日年化 ";

    /**
     * Message codes for the main-thread handler: cash yield, entrance JSON text to parse, and
     * entrance failure, which falls back to the base entries alone.
     */
    private static final int MSG_YIELD = 256;

    private static final int MSG_ENTRANCE_DATA = 257;

    private static final int MSG_ENTRANCE_FAIL = 258;

    public static final String DASH_TEXT = "--";

    /**
     * Three hours in milliseconds, 3*60*60*1000 = 10,800,000, small enough for int arithmetic
     * before widening to long; isRequestExpired compares the age of the last successful network
     * fetch against it.
     */
    private static final long REQUEST_INTERVAL_MS = 3 * 60 * 60 * 1000;

    /**
     * Per-user internal file name for the cached entrance response; a user id of "u1" gives
     * "u1_trade_main_entrance".
     */
    private static final String ENTRANCE_CACHE_FORMAT = "%s_trade_main_entrance";

    private static final String ENTRANCE_JSON_PATH = "weituo/trade_main_entrance.json";

    private static final String CLIENT_TYPE = "gphone";

    static final String ZQ_TIP_KEY = "zqtip";

    static final String YIELD_KEY = "yield";

    static final String STOCK_APPLY_TIP_KEY = "stockApplyTip";

    static final String NEW_TIP_KEY = "newTip";

    static final String FLAG_ON = "1";

    /**
     * Built-in function ids are negative; each is the key into the static name, tip and icon
     * tables and the suffix of its extras keys.
     */
    static final int FUNC_IPO = -100;

    static final int FUNC_BOND = -101;

    static final int FUNC_TJD = -102;

    static final int FUNC_CASH = -103;

    static final int FUNC_FINANCING = -104;

    static final int FUNC_BUSINESS = -105;

    static final int FUNC_JQQD = -106;


    /**
     * JSON field names: the top-level error code and data object, the three arrays inside data,
     * and the fields of each entry; KEY_ICON names the array while KEY_ICON_URL names the
     * per-entry field, both "icon".
     */
    private static final String KEY_ERROR_CODE = "error_code";

    private static final String KEY_DATA = "data";

    private static final String KEY_ICON = "icon";

    private static final String KEY_TEXT = "text";

    private static final String KEY_RZRQ_TEXT = "rzrqText";

    private static final String KEY_ID = "id";

    private static final String KEY_TITLE = "title";

    private static final String KEY_SUB_TITLE = "sub_title";

    private static final String KEY_ICON_URL = "icon";

    private static final String KEY_JUMP_URL = "jump_url";

    private static final String KEY_QSID = "qsid";

    private static final String KEY_START_TIME = "start_time";

    private static final String KEY_END_TIME = "end_time";

    /**
     * Lookup tables keyed by function id, filled once at class load; an id without an entry yields
     * null from the name and tip tables and 0 from the icon table.
     */
    private static SparseArray<String> funcNames = new SparseArray<>();

    private static SparseArray<String> funcTips = new SparseArray<>();

    private static SparseIntArray funcIcons = new SparseIntArray();

    static {
        // Class loading reads string resources, so the application context from HXCommonContext
        // must already be available the first time this class is touched.
        initFuncNames();
        initFuncTips();
        initFuncIcons();
    }

    /**
     * Receivers of the icon grid, the text rows and the rzrqText rows; any of them may be null,
     * and that list is then simply not delivered.
     */
    private OnDataChangeListener iconListener;

    private OnDataChangeListener textListener;

    private OnDataChangeListener rzrqListener;

    /**
     * Set lazily by ensureAddrManager during buildFuncEntities; openBusiness reads it without a
     * check, so it relies on the business entry having been built first.
     */
    private WtBusinessAddrManager addrManager;

    /**
     * Account whose qsid selects server entries, badge counters and page URLs;
     * handleEntranceResponse ignores responses while it is null.
     */
    private BaseAccount currentAccount;

    private ITradeMainFunContract contract;

    /**
     * Extras of the FUNC_IPO entry, updated in place by refreshAutoApplyTip and attached to the
     * IPO entry on each base-list build.
     */
    private Map<String, String> extraParams = new HashMap<>();

    /**
     * Target of the login events forwarded from the binding and keep-login flows started by
     * openRzrq; release sets it to null so late events are dropped.
     */
    private WeituoLoginStatusCallBack loginStatusCallBack;

    private GuoZhaiTopYieldNetwork guoZhaiYieldNetwork;

    /**
     * Bound to the main looper, so listener and contract callbacks run on the UI thread even when
     * results come from the thread pool or from network callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                // bond yield quote data
                case 10001: {
                    Object yieldObj = msg.obj;
                    if (yieldObj instanceof HQDataModel) {
                        HQDataModel hqDataModel = (HQDataModel) yieldObj;
                        // Row 0 of the quote model supplies period and yield; a yield of "2.15"
                        // becomes "2.15%", while "2.15%" or an empty value is left as is.
                        String period = hqDataModel.getValueById(0, 55);
                        String yield = hqDataModel.getValueById(0, 10);
                        if (!TextUtils.isEmpty(yield) && !yield.contains("%")) {
                            yield = yield + "%";
                        }
                        // The map is stored on a matching entry of funcEntities, if one exists,
                        // and also sent to the contract, which gets it either way.
                        Map<String, String> data = new HashMap<>();
                        data.put(YIELD_KEY + FUNC_BOND, yield);
                        data.put(PERIOD_KEY + FUNC_BOND, period + SPACE);
                        updateFuncData(FUNC_BOND, data);
                        if (contract != null) {
                            contract.onFuncDataChanged(FUNC_BOND, data);
                        }
                    }
                    break;
                }
                case MSG_YIELD: {
                    Object xjbYieldObj = msg.obj;
                    if (xjbYieldObj instanceof XJBYieldModel) {
                        XJBYieldModel xjbYieldModel = (XJBYieldModel) xjbYieldObj;
                        Map<String, String> data = new HashMap<>();
                        // The cash entry gets the rate as the model delivers it, and the fixed
                        // YIELD_UNIT_SUFFIX label as its period.
                        data.put(YIELD_KEY + FUNC_CASH, xjbYieldModel.getYieldRate());
                        data.put(PERIOD_KEY + FUNC_CASH, YIELD_UNIT_SUFFIX);
                        updateFuncData(FUNC_CASH, data);
                        if (contract != null) {
                            contract.onFuncDataChanged(FUNC_CASH, data);
                        }
                    }
                    break;
                }
                // The payload is the raw JSON text, whether it came from the network, the cache
                // file or the bundled asset.
                case MSG_ENTRANCE_DATA:
                    handleEntranceResponse((String) msg.obj);
                    break;
                // On failure only the base entries, padded to an even count, reach the icon
                // listener.
                case MSG_ENTRANCE_FAIL:
                    notifyIconListener();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Base entries from the static tables; successful entrance deliveries start from a copy of
     * this list, while the failure path pads and sends this list itself.
     */
    private List<TradeMainFunEntity.FuncEntity> funcEntities = new ArrayList<>();

    private TradeMainFunMgr() {
    }

    /**
     * Each built-in id gets its display name from string resources.
     */
    private static void initFuncNames() {
        funcNames.put(FUNC_IPO, getAppContext().getResources().getString(R.string.weituo_firstpage_xgsg_text));
        funcNames.put(FUNC_BOND, getAppContext().getResources().getString(R.string.gznhg));
        funcNames.put(FUNC_TJD, getAppContext().getResources().getString(R.string.tjd));
        funcNames.put(FUNC_CASH, getAppContext().getResources().getString(R.string.weituo_firstpage_xjlc_text));
        funcNames.put(FUNC_FINANCING, getAppContext().getResources().getString(R.string.weituo_firstpage_rzrq_text));
        funcNames.put(FUNC_BUSINESS, getAppContext().getResources().getString(R.string.weituo_firstpage_business_text));
        funcNames.put(FUNC_JQQD, getAppContext().getResources().getString(R.string.jqqd));
    }

    /**
     * Default subtitles: FUNC_IPO starts empty and FUNC_BOND shows DASH_TEXT until a yield is
     * known.
     */
    private static void initFuncTips() {
        funcTips.put(FUNC_IPO, "");
        funcTips.put(FUNC_BOND, DASH_TEXT);
        funcTips.put(FUNC_TJD, getAppContext().getResources().getString(R.string.tjd_text));
        funcTips.put(FUNC_CASH, getAppContext().getResources().getString(R.string.weituo_firstpage_xjlc_text_default));
        funcTips.put(FUNC_FINANCING, getAppContext().getResources().getString(R.string.weituo_firstpage_rzrq_tip_text));
        funcTips.put(FUNC_BUSINESS, getAppContext().getResources().getString(R.string.weituo_firstpage_business_text_tip));
        funcTips.put(FUNC_JQQD, getAppContext().getResources().getString(R.string.jqqd_text));
    }

    private static void initFuncIcons() {
        funcIcons.put(FUNC_IPO, R.drawable.icon_ipo);
        funcIcons.put(FUNC_BOND, R.drawable.icon_bond);
        funcIcons.put(FUNC_TJD, R.drawable.icon_tjd);
        funcIcons.put(FUNC_CASH, R.drawable.icon_cash);
        funcIcons.put(FUNC_FINANCING, R.drawable.icon_financing);
        funcIcons.put(FUNC_BUSINESS, R.drawable.icon_business);
        funcIcons.put(FUNC_JQQD, R.drawable.icon_jqqd);
    }

    /**
     * Resources are always read through the application-level context.
     */
    private static Context getAppContext() {
        return HXCommonContext.getAppContext().getApplicationContext();
    }

    /**
     * Badge counter for FUNC_BUSINESS stored per qsid: qsid "12" reads key
     * "sp_key_zt_new_account12"; with no account the read gives 0 and the write is skipped.
     */
    private int getZtNewAccountCount() {
        if (this.currentAccount != null) {
            return SPUtils.getInt("_sp_weituo_flag_tip", "sp_key_zt_new_account" + this.currentAccount.getQsId(), NO_COUNT);
        }
        return NO_COUNT;
    }

    private void setZtNewAccountCount(int count) {
        if (this.currentAccount != null) {
            SPUtils.putInt("_sp_weituo_flag_tip", "sp_key_zt_new_account" + this.currentAccount.getQsId(), count);
        }
    }

    /**
     * Same per-qsid scheme, under its own key, for the FUNC_TJD badge.
     */
    private int getTjdNewFlagCount() {
        if (this.currentAccount != null) {
            return SPUtils.getInt("_sp_weituo_flag_tip", "sp_key_tjd_new_flag" + this.currentAccount.getQsId(), NO_COUNT);
        }
        return NO_COUNT;
    }

    /**
     * 更新数据
     */
    private void updateFuncData(int funcNo, Map<String, String> data) {
        // Builds the base list first if it is empty, then replaces the extras of the first entry
        // with that id; buildFuncEntities adds only FUNC_IPO, FUNC_TJD and FUNC_BUSINESS, so for
        // any other id no entry matches and nothing is stored.
        if (this.funcEntities.isEmpty()) {
            buildFuncEntities();
        }
        for (TradeMainFunEntity.FuncEntity entity : this.funcEntities) {
            if (entity != null && entity.getId() == funcNo) {
                entity.setExtra(data);
                break;
            }
        }
    }

    /**
     * Sends only the base entries; padFuncList mutates funcEntities itself here, so the shared
     * list can gain or lose its FUNC_JQQD filler.
     */
    private void notifyIconListener() {
        if (this.iconListener != null) {
            if (funcEntities.isEmpty()) {
                buildFuncEntities();
            }
            padFuncList(funcEntities);
            this.iconListener.onDataChanged(funcEntities);
        }
    }

    private void reportOnlineYw() {
        TradeCBASUtil.sendCbasModel(1, "onlineyw", true, null, null,
                new CbasJumpPageModel(String.valueOf(2804)));
    }

    /**
     * The page key appends the qsid to a fixed prefix, so qsid "12" is reported as
     * "free_jylicai_xjb_index_12".
     */
    private void reportXjbJump(int frameId, String qsid) {
        TradeCBASUtil.sendPageJumpCbas("xjb", new CbasJumpPageModel(String.valueOf(frameId), null, "free_jylicai_xjb_index_" + qsid));
    }

    /**
     * When the yyb info allows it through isFuncEnabledAt4, the credit login starts directly;
     * otherwise, null info included, the user goes to frame 2830, the same page openRzrq falls
     * back to.
     */
    private void handleRzrqLogin(WeituoYYBInfo yybInfo) {

        if (yybInfo != null && yybInfo.isFuncEnabledAt4()) {
            RzrqLoginClient.getInstance().startLogin(true);
        } else {
            TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2830));
        }
    }

    /**
     * Bridges the binding flow: isHandled runs handleRzrqLogin and reports the event as handled, a
     * binding failure opens frame 2830, and the four login events go on to loginStatusCallBack.
     */
    private WeituoBindingLoginProxy.BindingLoginProxyCallBack createBindingCallBack(final WeituoYYBInfo yybInfo) {
        return new WeituoBindingLoginProxy.BindingLoginProxyCallBack() {
            @Override
            public boolean isHandled() {
                handleRzrqLogin(yybInfo);
                return true;
            }

            @Override
            public void onBindingFailed(int type) {
                TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2830));
            }

            @Override
            public void handleReceiveData(StuffBaseStruct receivedPackage, TransLoginInfo transInfo) {
                // These forwarders skip the call when no login callback is set, for example after
                // release.
                if (loginStatusCallBack != null) {
                    loginStatusCallBack.handleReceiveData(receivedPackage, transInfo);
                }
            }

            @Override
            public void onWeituoDialogDismiss() {
                if (loginStatusCallBack != null) {
                    loginStatusCallBack.onWeituoDialogDismiss();
                }
            }

            @Override
            public void onWeituoLoginFaild(String yyb, String yybMc, TransLoginInfo transInfo) {
                if (loginStatusCallBack != null) {
                    loginStatusCallBack.onWeituoLoginFaild(yyb, yybMc, transInfo);
                }
            }

            @Override
            public void onWeituoLoginSuccess(String yyb, String entrustWayListContent, TransLoginInfo transInfo) {
                if (loginStatusCallBack != null) {
                    loginStatusCallBack.onWeituoLoginSuccess(yyb, entrustWayListContent, transInfo);
                }
            }
        };
    }


    /**
     * Rebuilds the base list in a fixed order: FUNC_IPO always first, then FUNC_TJD when condition
     * orders are on and pure entrustment is off, then FUNC_BUSINESS when its qsid flag is set and
     * a jump URL is already known.
     */
    private void buildFuncEntities() {
        this.funcEntities.clear();
        TradeMainFunEntity.FuncEntity ipo = createFuncEntity(FUNC_IPO);
        ipo.setExtra(extraParams);
        this.funcEntities.add(ipo);
        if (MyOrderUtil.isConditionOrderEnabled() && !WTModuleSwitchUtils.isPureEntrustmenOn()) {
            TradeMainFunEntity.FuncEntity tjd = createFuncEntity(FUNC_TJD);
            Map<String, String> tjdData = new HashMap<>();
            // Badge flags are the strings "1" and "0" stored under newTip plus the id, for example
            // "newTip-102".
            if (shouldShowTjdNew()) {
                tjdData.put(NEW_TIP_KEY + FUNC_TJD, FLAG_ON);
            } else {
                tjdData.put(NEW_TIP_KEY + FUNC_TJD, FLAG_OFF);
            }
            tjd.setExtra(tjdData);
            this.funcEntities.add(tjd);
        }
        if (isQsListEnabled("zt_support_qs_list")) {
            // On the very first build addrManager is only obtained, not refreshed, so an empty URL
            // leaves FUNC_BUSINESS out until a later build finds one.
            ensureAddrManager();
            if (!TextUtils.isEmpty(addrManager.getJumpUrl())) {
                TradeMainFunEntity.FuncEntity business = createFuncEntity(FUNC_BUSINESS);
                Map<String, String> businessData = new HashMap<>();
                if (getZtNewAccountCount() < NEW_TIP_LIMIT) {
                    businessData.put(NEW_TIP_KEY + FUNC_BUSINESS, FLAG_ON);
                } else {
                    businessData.put(NEW_TIP_KEY + FUNC_BUSINESS, FLAG_OFF);
                }
                business.setExtra(businessData);
                this.funcEntities.add(business);
            }
        }
    }

    /**
     * The first call only obtains the shared instance; later calls ask it to refresh when it still
     * has no jump URL.
     */
    private void ensureAddrManager() {
        if (addrManager == null) {
            addrManager = WtBusinessAddrManager.getInstance();
        } else if (TextUtils.isEmpty(addrManager.getJumpUrl())) {
            addrManager.refreshIfIdle();
        }
    }

    private boolean shouldShowTjdNew() {
        return getTjdNewFlagCount() < NEW_TIP_LIMIT;
    }

    /**
     * Reads the qsid of currentAccount without a null check, so an account must be set; two calls
     * raise the count from 0 to 2, and the next build hides the badge.
     */
    private void incrementTjdNewFlag() {
        int count = NO_COUNT;
        count = getTjdNewFlagCount();
        count++;
        SPUtils.putInt("_sp_weituo_flag_tip", "sp_key_tjd_new_flag" + currentAccount.getQsId(), count);
    }

    /**
     * The guide needs cash support for the current account and fewer than two recorded clicks;
     * this counter has one global key, not one per qsid.
     */
    private boolean shouldShowXjbGuide() {
        if (!WTFlagManager.getInstance().isCurrentAccountSupported("xianjinbao_support_qs_list")) {
            return false;
        }
        int count = SPUtils.getInt("sp_wt_xianjinbao", "sp_key_xianjinbao_guide_click_count", NO_COUNT);
        return count < NEW_TIP_LIMIT;
    }

    /**
     * A qsid feature flag only counts while pure entrustment mode is off.
     */
    private boolean isQsListEnabled(String flagKey) {
        return WTFlagManager.getInstance().isCurrentAccountSupported(flagKey) && !WTModuleSwitchUtils.isPureEntrustmenOn();
    }

    /**
     * True only for an account whose yyb info reports credit support.
     */
    private boolean isRzrqEnabled() {
        return currentAccount != null && currentAccount.getWeituoYYBInfo() != null
                && currentAccount.getWeituoYYBInfo().isSupportCredit();
    }

    /**
     * Holder idiom: the single instance is created when getInstance first loads this holder class.
     */
    public static class SingletonHolder {
        private static final TradeMainFunMgr INSTANCE = new TradeMainFunMgr();

        private SingletonHolder() {
        }
    }

    public static TradeMainFunMgr getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Runs on the thread pool and reports through the main handler. The network path checks the
     * reply, then caches it per user and records the fetch time and groupid before posting; the
     * cache path posts a cached copy that passes the same check. An invalid reply on either path
     * posts MSG_ENTRANCE_FAIL.
     */
    private void requestEntrance(final boolean fromNet, final String groupid) {
        HexinThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (fromNet) {
                    String url = buildEntranceUrl(groupid);
                    String result = HttpUtils.fetchString(url);
                    if (isValidResponse(result)) {
                        saveEntranceCache(result);
                        SPUtils.putLong(HXCommonContext.getAppContext(), "_sp_request_time", "sp_key_wtmain_func_requesttime", System.currentTimeMillis());
                        SPUtils.putString(HXCommonContext.getAppContext(), "sp_group_ad", "groupid_trade_main", groupid);
                        Message msg = Message.obtain();
                        msg.what = MSG_ENTRANCE_DATA;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(MSG_ENTRANCE_FAIL);
                    }
                } else {
                    String cachedResult = readCachedEntrance();
                    if (isValidResponse(cachedResult)) {
                        Message msg = Message.obtain();
                        msg.what = MSG_ENTRANCE_DATA;
                        msg.obj = cachedResult;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(MSG_ENTRANCE_FAIL);
                    }
                }
            }
        });
    }

    /**
     * Expired once at least REQUEST_INTERVAL_MS has passed since the last recorded fetch: a fetch
     * two hours ago is fresh, one three hours ago is expired.
     */
    private boolean isRequestExpired() {
        return System.currentTimeMillis() - SPUtils.getLong(HXCommonContext.getAppContext(),
                "_sp_request_time", "sp_key_wtmain_func_requesttime") >= REQUEST_INTERVAL_MS;
    }

    /**
     * Fills the configured template's placeholders, in order, with the user id, the client type, a
     * fixed code and the groupid.
     */
    private String buildEntranceUrl(String groupid) {
        String url = TradeProxy.getUrlByKey("trade_main_fun_url", true);
        return String.format(url, TradeProxy.getUserId(), CLIENT_TYPE, "03708397", groupid);
    }

    /**
     * Accepts only non-empty JSON with an error_code of 0; the has check stops a missing code,
     * which optInt would read as 0, from passing, and text that fails to parse is rejected.
     */
    private boolean isValidResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(result);
            return json.has(KEY_ERROR_CODE) && json.optInt(KEY_ERROR_CODE) == 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parses the three arrays under data, filters each for the current account and delivers them:
     * icons after the base entries and padded, text and rzrqText rows as filtered. A missing data
     * object delivers nothing, while any exception falls back to the base icons.
     */
    private void handleEntranceResponse(String response) {
        if (currentAccount == null) {
            return;
        }
        List<TradeMainFunEntity.FuncEntity> tmpIcons = new ArrayList<>();
        List<TradeMainFunEntity.FuncEntity> tmpTexts = new ArrayList<>();
        List<TradeMainFunEntity.FuncEntity> tmpRzrq = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject(KEY_DATA);
            if (data != null) {
                parseFuncArray(tmpIcons, data, KEY_ICON);
                parseFuncArray(tmpTexts, data, KEY_TEXT);
                parseFuncArray(tmpRzrq, data, KEY_RZRQ_TEXT);
                List<TradeMainFunEntity.FuncEntity> filteredIcons = filterFuncs(tmpIcons, true);
                List<TradeMainFunEntity.FuncEntity> filteredTexts = filterFuncs(tmpTexts, false);
                List<TradeMainFunEntity.FuncEntity> filteredRzrq = filterFuncs(tmpRzrq, false);
                if (iconListener != null) {
                    List<TradeMainFunEntity.FuncEntity> allFuncIcons = mergeWithBaseFuncs(filteredIcons);
                    iconListener.onDataChanged(allFuncIcons);
                }
                if (textListener != null) {
                    textListener.onDataChanged(filteredTexts);
                }
                if (rzrqListener != null) {
                    rzrqListener.onDataChanged(filteredRzrq);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyIconListener();
        }
    }

    /**
     * Keeps server order, skipping non-object items and the titles rejected by isExcludedTitle.
     */
    private void parseFuncArray(List<TradeMainFunEntity.FuncEntity> list, JSONObject data, String key) {
        JSONArray array = data.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    TradeMainFunEntity.FuncEntity entity = parseFuncEntity(item);
                    if (!isExcludedTitle(entity.getTitle())) {
                        list.add(entity);
                    }
                }
            }
        }
    }

    /**
     * Missing fields become 0 or the empty string through the opt getters, so an entry without
     * times has no time window.
     */
    private TradeMainFunEntity.FuncEntity parseFuncEntity(JSONObject item) {
        return new TradeMainFunEntity.FuncEntity.Builder()
                .id(item.optInt(KEY_ID))
                .title(item.optString(KEY_TITLE))
                .subTitle(item.optString(KEY_SUB_TITLE))
                .icon(item.optString(KEY_ICON_URL))
                .jumpUrl(item.optString(KEY_JUMP_URL))
                .qsId(item.optString(KEY_QSID))
                .startTime(item.optLong(KEY_START_TIME))
                .endTime(item.optLong(KEY_END_TIME))
                .build();
    }

    /**
     * Only exact, case-sensitive matches of these two titles are dropped.
     */
    private boolean isExcludedTitle(String title) {
        if ("可转债申购".equals(title)) {
            return true;
        }
        if ("7*24小时银证转账特权领取".equals(title)) {
            return true;
        }
        return false;
    }

    /**
     * Returns a new list, base entries first and filtered server icons after them, then padded;
     * funcEntities itself is left unchanged.
     */
    @NonNull
    private List<TradeMainFunEntity.FuncEntity> mergeWithBaseFuncs(List<TradeMainFunEntity.FuncEntity> tmpIcons) {
        List<TradeMainFunEntity.FuncEntity> allFuncIcons = new ArrayList<>();
        allFuncIcons.addAll(funcEntities);
        allFuncIcons.addAll(tmpIcons);
        padFuncList(allFuncIcons);
        return allFuncIcons;
    }

    /**
     * Removes the first FUNC_JQQD entry, then appends a new one only if the count is odd. Three
     * entries become four with the filler last; four entries with the filler third drop to three
     * and get it back at the end, so any filler kept ends up last.
     */
    private void padFuncList(List<TradeMainFunEntity.FuncEntity> entities) {
        Iterator<TradeMainFunEntity.FuncEntity> iterator = entities.iterator();
        while (iterator.hasNext()) {
            TradeMainFunEntity.FuncEntity entity = iterator.next();
            if (entity != null && FUNC_JQQD == entity.getId()) {
                iterator.remove();
                break;
            }
        }
        if (entities.size() % 2 != 0) {
            entities.add(createFuncEntity(FUNC_JQQD));
        }
    }

    /**
     * Keeps entries that match the account, fall in their time window and carry the needed text;
     * filterBlank also requires an icon and is set only for the icon grid. A null list gives an
     * empty result.
     */
    private List<TradeMainFunEntity.FuncEntity> filterFuncs(List<TradeMainFunEntity.FuncEntity> data, boolean filterBlank) {
        List<TradeMainFunEntity.FuncEntity> filtered = new ArrayList<>();
        if (data != null) {
            for (TradeMainFunEntity.FuncEntity entity : data) {
                if (isVisibleForAccount(entity) && isInTimeRange(entity) && !isHidden(entity, filterBlank)) {
                    filtered.add(entity);
                }
            }
        }
        return filtered;
    }

    /**
     * A qsid of "all" matches every account; otherwise it must be a JSON array string such as
     * ["12","34"] that contains the current qsid. An empty qsid, no account or malformed JSON
     * hides the entry.
     */
    private boolean isVisibleForAccount(TradeMainFunEntity.FuncEntity entity) {
        if (!TextUtils.isEmpty(entity.getQsId()) && currentAccount != null) {
            if (ALL_ACCOUNTS.equals(entity.getQsId())) {
                return true;
            }
            try {
                JSONArray qsidArray = new JSONArray(entity.getQsId());
                for (int j = 0; j < qsidArray.length(); j++) {
                    if (TextUtils.equals(qsidArray.optString(j), currentAccount.getQsId())) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Times are in seconds and either bound at 0 turns the window off; start 100 and end 200
     * accept 100000 through 200000 ms, both ends included.
     */
    private boolean isInTimeRange(TradeMainFunEntity.FuncEntity entity) {
        if (entity.getStartTime() == 0 || entity.getEndTime() == 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        return now >= entity.getStartTime() * 1000 && now <= entity.getEndTime() * 1000;
    }

    /**
     * With checkIcon, title and icon must both be non-empty to show; otherwise only the title is
     * checked.
     */
    private boolean isHidden(TradeMainFunEntity.FuncEntity entity, boolean checkIcon) {
        if (checkIcon) {
            return TextUtils.isEmpty(entity.getTitle()) || TextUtils.isEmpty(entity.getIcon());
        }
        return TextUtils.isEmpty(entity.getTitle());
    }

    /**
     * Reads a counter keyed by the latest account's account, qsid, login account and account type
     * joined with no separator; a positive value picks the alternate start page in
     * openConditionPage, and no account gives false.
     */
    private boolean hasControlData() {
        BaseAccount hsAccount = WeituoAccountUtils.getLatestAccount(119);
        if (hsAccount != null) {
            long count = SPUtils.getInt("controlData",
                    hsAccount.getAccount() + hsAccount.getQsId() + hsAccount.getLoginAccount() + hsAccount.getAccountType(),
                    NO_COUNT);
            return count > NO_COUNT;
        }
        return false;
    }

    /**
     * Compares the stored groupid with the given one; TextUtils.equals treats two nulls as equal,
     * so that case is not a change.
     */
    private boolean isGroupChanged(String groupid) {
        String oldGroupid = SPUtils.getString(HXCommonContext.getAppContext(), "sp_group_ad", "groupid_trade_main");
        return !TextUtils.equals(oldGroupid, groupid);
    }

    /**
     * Save, read, delete and existence checks all format the same per-user file name, so they stay
     * in step only while the user id from TradeProxy is the same.
     */
    private void saveEntranceCache(String response) {
        String accountId = TradeProxy.getUserId();
        FileUtils.writeInternalString(HXCommonContext.getAppContext(), String.format(ENTRANCE_CACHE_FORMAT, accountId), response);
    }

    private String readCachedEntrance() {
        String accountId = TradeProxy.getUserId();
        return FileUtils.readInternalString(HXCommonContext.getAppContext(), String.format(ENTRANCE_CACHE_FORMAT, accountId));
    }

    private void clearEntranceCache() {
        String accountId = TradeProxy.getUserId();
        FileUtils.deleteFile(HXCommonContext.getAppContext(), String.format(ENTRANCE_CACHE_FORMAT, accountId));
    }

    private boolean hasCachedEntrance() {
        String accountId = TradeProxy.getUserId();
        return FileUtils.isFileExist(getAppContext(), String.format(ENTRANCE_CACHE_FORMAT, accountId));
    }

    /**
     * Starts the binding login with fixed mode arguments; any result other than 1 or 8 makes
     * openRzrq return and leaves the flow to the binding callbacks.
     */
    private boolean isBindingLoginRequired(final WeituoYYBInfo yybInfo, BaseAccount account) {
        int result = WeituoBindingLoginProxy.executeWeituoBindingLogin(yybInfo, account,
                createBindingCallBack(yybInfo), 6, 1, 1);
        return result != 1 && result != 8;
    }

    /**
     * Base entries have no URL, are visible to every qsid and have no time window; the icon is the
     * drawable resource id written as a decimal string.
     */
    private TradeMainFunEntity.FuncEntity createFuncEntity(int funcId) {
        return new TradeMainFunEntity.FuncEntity.Builder()
                .id(funcId)
                .title(getFuncName(funcId))
                .subTitle(getFuncTip(funcId))
                .icon(String.valueOf(getFuncIcon(funcId)))
                .jumpUrl(EMPTY)
                .qsId(ALL_ACCOUNTS)
                .startTime(NO_COUNT)
                .endTime(NO_COUNT)
                .build();
    }


    private String getFuncName(int funcId) {
        return funcNames.get(funcId);
    }

    private String getFuncTip(int funcId) {
        return funcTips.get(funcId);
    }

    private int getFuncIcon(int funcId) {
        return funcIcons.get(funcId);
    }

    /**
     * Must be set before entrance data, badge counters, openXianjinbao or openConditionPage are
     * used.
     */
    public void setCurrentAccount(BaseAccount mCurrentHSAccount) {
        this.currentAccount = mCurrentHSAccount;
    }

    /**
     * The contract gets per-function extras; once cleared, yields and IPO tips still update
     * funcEntities but are not pushed anywhere.
     */
    void setContract(ITradeMainFunContract mITradeMainFun) {
        this.contract = mITradeMainFun;
    }

    void clearContract() {
        this.contract = null;
    }

    /**
     * Each listener setter has a matching clear method; release does not clear any of them.
     */
    void setIconListener(OnDataChangeListener iconDataChangeListener) {
        this.iconListener = iconDataChangeListener;
    }

    void clearIconListener() {
        this.iconListener = null;
    }

    public void setRzrqListener(OnDataChangeListener rzrqDataChangeListener) {
        this.rzrqListener = rzrqDataChangeListener;
    }

    public void clearRzrqListener() {
        this.rzrqListener = null;
    }

    void setTextListener(OnDataChangeListener textDataChangeListener) {
        this.textListener = textDataChangeListener;
    }

    void clearTextListener() {
        this.textListener = null;
    }

    /**
     * An empty URL does nothing. A numeric frame id in the URL triggers a jump report named by row
     * type and id, so id 5 in the grid reports "gongge5". The app URL handler then gets the link
     * first; only if it declines does WeituoJumpUtil open it, with the last flag set for
     * FUNC_BUSINESS.
     */
    public void onFuncClick(TradeMainFunEntity.FuncEntity funcEntity, boolean isRzrq
    ) {
        if (funcEntity != null) {
            String url = funcEntity.getJumpUrl();
            if (!TextUtils.isEmpty(url)) {
                String regCode = WeituoJumpUtil.getFrameId(url);
                if (StringUtils.isNumeric(regCode)) {
                    TradeCBASUtil.sendJumpCbas(String.format(isRzrq ? "hengtiao%s" : "gongge%s", funcEntity.getId()),
                            Integer.parseInt(regCode),
                            true
                    );
                }
                if (!TradeProxy.getUrlIntentInterface().handleUrl(null,
                        TradeProxy.getCurrentActivity(), url, null)) {
                    WeituoJumpUtil.openUrl(url, EMPTY,
                            2804, true,
                            FUNC_BUSINESS == funcEntity.getId());
                }
            }
        }
    }

    /**
     * Binds a new network object to the main handler so its quote results arrive as handler
     * messages; refreshGuozhaiYield only works after this call.
     */
    void startGuozhaiYield() {
        guoZhaiYieldNetwork = new GuoZhaiTopYieldNetwork(handler);
        guoZhaiYieldNetwork.sendRequest(2250);
    }

    /**
     * Does nothing before startGuozhaiYield or after releaseYieldNetwork; otherwise it asks for
     * the quote again and sends a background request.
     */
    void refreshGuozhaiYield() {
        if (guoZhaiYieldNetwork != null) {
            guoZhaiYieldNetwork.sendRequest(2250);
            TradeRequestBuilder.createDefault().setRequestInBackground(true).sendWithBackgroundFlag();
        }
    }

    /**
     * Stores "1" or "0" under zqtip and the tip text in the FUNC_IPO extras, then notifies the
     * contract; the return value is always false.
     */
    boolean refreshAutoApplyTip() {
        boolean hasPendingTip = AutoApplyStockManager.getInstance().hasPendingTip(true);
        String applyTips = AutoApplyStockManager.getInstance().getApplyStockTips();
        extraParams.put(ZQ_TIP_KEY, hasPendingTip ? FLAG_ON : FLAG_OFF);
        extraParams.put(STOCK_APPLY_TIP_KEY, applyTips);
        if (contract != null) {
            contract.onFuncDataChanged(FUNC_IPO, extraParams);
        }
        return false;
    }

    /**
     * Reports the jump, navigates with an EQParam, then records the first-page event with
     * AutoApplyStockManager.
     */
    void openIpo() {
        TradeCBASUtil.sendCbasModel(1, "ipo", true, null, null,
                new CbasJumpPageModel(String.valueOf(2633)));
        EQAction action = new EQGotoPageNaviAction(1, 2652, 2633);
        action.setParam(new EQParam(18, 0));
        TradeProxy.runOnMainThread(action);
        AutoApplyStockManager.getInstance().saveFirstPageClientEvent(true);
    }

    /**
     * The click is counted before navigating, so the badge hides after two opens; hasControlData
     * picks param 3028 or 3026 for the target frame.
     */
    void openConditionPage() {
        incrementTjdNewFlag();

        boolean isDefaultPage = hasControlData();
        TradeCBASUtil.sendCbasModel(1, "tiaojian", true, null, null,
                new CbasJumpPageModel(String.valueOf(3026)));
        EQAction action = new EQGotoFrameAction(1, 3026);

        if (isDefaultPage) {
            action.setParam(new EQParam(229, 3028));
        } else {
            action.setParam(new EQParam(229, 3026));
        }

        TradeProxy.runOnMainThread(action);
    }

    void setLoginStatusCallBack(WeituoLoginStatusCallBack callBack) {
        this.loginStatusCallBack = callBack;
    }

    /**
     * Reads the qsid of currentAccount without a check, so an account must be set. The guide
     * counter only grows while the guide still shows, so it stops at 2; the browser opens the
     * configured URL with the qsid filled in.
     */
    void openXianjinbao() {
        if (shouldShowXjbGuide()) {
            SPUtils.putInt("sp_wt_xianjinbao", "sp_key_xianjinbao_guide_click_count",
                    SPUtils.getInt("sp_wt_xianjinbao", "sp_key_xianjinbao_guide_click_count", NO_COUNT) + 1);
        }
        String accountId = currentAccount.getQsId();
        reportXjbJump(2804, accountId);
        EQAction action = new EQGotoFrameAction(1, 2804);
        String url = String.format(TradeProxy.getUrlByKey("wt_xianjinbao_entrance_url", true), accountId);
        CommonBrowserEnity browserEnity = CommonBrowserUtil.createWithFontZoom(EMPTY, url, "no");
        action.setParam(new EQGotoParam(19, browserEnity));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Counts the click for the badge, then opens addrManager's jump URL in a browser frame without
     * its own title bar; addrManager exists only if buildFuncEntities reached the business check.
     */
    void openBusiness() {
        setZtNewAccountCount(getZtNewAccountCount() + 1);
        reportOnlineYw();
        EQAction action = new EQGotoFrameAction(1, 2804);
        String businessUrl = addrManager.getJumpUrl();
        CommonBrowserEnity browserEnity = CommonBrowserUtil.createWithTitle(getAppContext().getString(R.string.weituo_firstpage_business_text), businessUrl);
        browserEnity.isNeedBrowerTitle = false;
        browserEnity.setFontZoom("no");
        browserEnity.directBack = true;
        action.setParam(new EQGotoParam(19, browserEnity));
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Uses page navigation when YKUtils enables it for the account, and a plain frame jump
     * otherwise.
     */
    void openGuozhai() {
        TradeCBASUtil.sendCbasModel(1, "guozhai", true, null, null,
                new CbasJumpPageModel(String.valueOf(2640)));
        EQAction action;
        if (YKUtils.isYkEnabled(currentAccount)) {
            action = new EQGotoPageNaviAction(1, 2629, 2640);
        } else {
            action = new EQGotoFrameAction(1, 2640);
        }
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Tries in order: direct credit login when isFuncEnabledAt4; opening a step-two credit account
     * whose login is still valid; keep-login; the binding flow; a relogin from the stored account
     * and password. Each of these returns once it acts, and anything else, no account included,
     * reports and opens frame 2830.
     */
    void openRzrq() {
        if (currentAccount != null && currentAccount.getWeituoYYBInfo() != null) {
            if (currentAccount.getWeituoYYBInfo().isFuncEnabledAt4()) {
                RzrqLoginClient.getInstance().startLogin(true);
                return;
            }
            AccountRZRQStepTwo rzrqStepTwoAccount = WeituoAccountUtils.findRzrqStepTwoAccount(currentAccount);
            if (rzrqStepTwoAccount != null && null != rzrqStepTwoAccount.getRzrqAccount()) {
                RzrqAccount rzrqAccount = rzrqStepTwoAccount.getRzrqAccount();
                if (rzrqAccount.isLoginValid(currentAccount.getLoginSuccessTime())) {
                    rzrqStepTwoAccount.markSelected();
                    TradeCBASUtil.sendCbasModel(1, "rzrq", true, null, null,
                            new CbasJumpPageModel(String.valueOf(2890)));
                    TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2890));
                    return;
                } else if (PublicKeep.needsKeepLogin(rzrqStepTwoAccount)) {
                    PublicKeep.startKeepLogin(rzrqStepTwoAccount, loginStatusCallBack);
                    return;
                } else if (isBindingLoginRequired(currentAccount.getWeituoYYBInfo(), rzrqStepTwoAccount)) {
                    return;
                } else if (rzrqAccount.getAccount() != null && rzrqAccount.getPassword() != null) {
                    // Only the account and password go into a fresh RzrqAccount for the relogin.
                    RzrqAccount tempRzrqAccount = new RzrqAccount();
                    tempRzrqAccount.setAccount(rzrqAccount.getAccount());
                    tempRzrqAccount.setPassword(rzrqAccount.getPassword());
                    RzrqLoginClient.getInstance().reloginWithAccount(tempRzrqAccount);
                    return;
                }
            }
        }
        TradeCBASUtil.sendCbasModel(1, "rzrq", true, null, null,
                new CbasJumpPageModel(String.valueOf(2830)));
        TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2830));
    }

    /**
     * True when any account in the yyb info's list is a step-one credit account; null info gives
     * false.
     */
    boolean hasRzrqStepOne(WeituoYYBInfo yybInfo) {
        if (yybInfo == null) {
            return false;
        }
        List<BaseAccount> accounts = yybInfo.getAccountList();
        for (BaseAccount account : accounts) {
            if (account instanceof AccountRZRQStepOne) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the yyb info and a true flag together as an object array param.
     */
    void openRzrqFrame(WeituoYYBInfo yybInfo) {
        TradeCBASUtil.sendCbasModel(1, "rzrq", true, null, null,
                new CbasJumpPageModel(String.valueOf(2639)));
        EQAction action = new EQGotoFrameAction(0, 2639);
        EQGotoParam param = new EQGotoParam(62,
                new Object[]{yybInfo, true});
        action.setParam(param);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Re-reads the stored groupid and loads the bundled entrance file; nothing on this path
     * touches the network.
     */
    public void refreshEntrance() {
        String groupid = SPUtils.getString(HXCommonContext.getAppContext(), "sp_group_ad", "groupid_trade_main");
        loadBundledEntrance(groupid);
    }

    /**
     * Reads the bundled file on the calling thread and posts its text, so even from the main
     * thread the listeners are called later by the handler, and parse errors fall back to the base
     * icons.
     */
    public void loadBundledEntrance(final String groupid) {
        String assetContent = HotUpdateCtrl.readText(getAppContext(), ENTRANCE_JSON_PATH);
        Message msg = Message.obtain();
        msg.what = MSG_ENTRANCE_DATA;
        msg.obj = assetContent;
        handler.sendMessage(msg);
    }

    /**
     * The base list is built before entrance data is loaded, because merged icons start from a
     * copy of it; the cash yield is fetched only when its qsid flag is on.
     */
    void initFuncs() {
        buildFuncEntities();
        if (isQsListEnabled("xianjinbao_support_qs_list")) {
            WeituoXJBManager.getInstance().fetchYield(new XJBYieldImpl());
        }
        refreshEntrance();
    }

    /**
     * Releases and drops the bond network, so later refreshes are no-ops until startGuozhaiYield
     * runs again.
     */
    public void releaseYieldNetwork() {
        if (guoZhaiYieldNetwork != null) {
            guoZhaiYieldNetwork.release();
            guoZhaiYieldNetwork = null;
        }
    }

    /**
     * Drops every queued message so pending yields or entrance data never reach listeners, and
     * clears the login callback; listeners, the contract and the base list stay as they are.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        loginStatusCallBack = null;
    }

    /**
     * Moves yield results onto the main handler; on failure nothing is posted and the cash tip
     * keeps its default from funcTips.
     */
    public class XJBYieldImpl implements XJBYieldGetListener {

        XJBYieldImpl() {
        }

        @Override
        public void onYieldReceived(XJBYieldModel yieldModel) {
            Message msg = Message.obtain();
            msg.obj = yieldModel;
            msg.what = MSG_YIELD;
            TradeMainFunMgr.this.handler.sendMessage(msg);
        }

        @Override
        public void onYieldFailed() {

        }
    }

    /**
     * Per-qsid badge counter with the same scheme as the others, open to the package; with no
     * account reads give 0 and writes are skipped.
     */
    int getRzrqNewAccountCount() {
        if (currentAccount != null) {
            return SPUtils.getInt("_sp_weituo_flag_tip", "sp_key_rzrq_new_account" + currentAccount.getQsId(), NO_COUNT);
        }
        return NO_COUNT;
    }

    BaseAccount getCurrentAccount() {
        return currentAccount;
    }

    void setRzrqNewAccountCount(int count) {
        if (currentAccount != null) {
            SPUtils.putInt("_sp_weituo_flag_tip", "sp_key_rzrq_new_account" + currentAccount.getQsId(), count);
        }
    }

    /**
     * Receives extras maps whose keys end in the function id, such as "yield-101" for the bond
     * yield.
     */
    public interface ITradeMainFunContract {
        /**
         * 业务功能变化
         *
         * @param funType
         */
        void onFuncDataChanged(int funType, Map<String, String> data);
    }

    /**
     * Each call carries a complete list to show, not a change set.
     */
    public interface OnDataChangeListener {
        void onDataChanged(List<TradeMainFunEntity.FuncEntity> iconFuncList);
    }
}
