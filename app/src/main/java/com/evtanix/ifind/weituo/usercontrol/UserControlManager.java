/*
 * Keeps a registry of server-controlled feature switches, each key bound to a SwitchData that
 * wraps a handler, and fills it from a user-control JSON reply. A request is built from the keys
 * that are not pinned in the forever cache plus a set of qs ids, and is sent through
 * UserCtrlUtils. The inner client checks the reply's code, turns its ttl into an expiry moment,
 * dispatches the data on a thread pool and saves the raw reply to a file. Dispatch copies each
 * key's parsed state into its SwitchData and notifies the handler, with pinned values overriding
 * the server. Saved replies can be replayed later, and an expired cache, a timeout or a changed qs
 * id list triggers a fresh request.
 */
package com.evtanix.ifind.weituo.usercontrol;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evtanix.android.server.GrayServerManager;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.logincomponent.VerifyPhoneSwitchHandler;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于管理各个子业务中使用user_ctrl接口的开关。
 */
public class UserControlManager implements WeituoYYBProxyBridgeManager.IWeituoQSIdListChangeListener {

    /**
     * Switch-name keys. dispatchResult looks up each registered key by this exact string in the
     * reply's data object, so changing a value detaches its handler from the server entry.
     */
    public static final String AIME_CHAT_KEY = "IFIND_AIME_CHAT";
    public static final String AIME_CLOSE_GET_PAGE_INFO_KEY = "IFIND_AIME_CLOSE_GET_PAGE_INFO";
    public static final String AIME_DISPLAYTYPE_KEY = "IFIND_AIME_DISPLAYTYPE";
    public static final String AIME_MAIN_TAB_SHOW_KEY = "IFIND_AIME_MAIN_TAB_SHOW";
    public static final String BOND_CSI_VALUATION_KEY = "IFIND_BOND_CSI_VALUATION";
    public static final String BOND_MARKET_LIST_NEW_KEY = "IFIND_BOND_MARKET_LIST_NEW";
    public static final String CLOSE_SYFP_AUTO_REFRESH_KEY = "IFIND_CLOSE_SYFP_AUTO_REFRESH";
    public static final String GRAY_SERVER_COMMON_1_KEY = "IFIND_HQ_GRAY_SERVER_COMMON_1";
    public static final String GRAY_SERVER_COMMON_2_KEY = "IFIND_HQ_GRAY_SERVER_COMMON_2";
    public static final String GRAY_SERVER_COMMON_3_KEY = "IFIND_HQ_GRAY_SERVER_COMMON_3";
    public static final String GRAY_SERVER_COMMON_4_KEY = "IFIND_HQ_GRAY_SERVER_COMMON_4";
    public static final String GRAY_SERVER_COMMON_5_KEY = "IFIND_HQ_GRAY_SERVER_COMMON_5";
    private static final String GRAY_THEME_KEY = "IFIND_HXGrayThemeKey";
    public static final String GRAY_TUIJIAN_KEY = "IFIND_GRAY_TUIJIAN";
    public static final String HIDE_HSGT_DATA_KEY = "IFIND_HIDE_HSGT_DATA";
    public static final String HOME_PAGE_TOOL_KYC_KEY = "IFIND_HOME_PAGE_TOOL_KYC";
    public static final String HUSHEN_L2_DOWNGRADE_KEY = "IFIND_HUSHEN_HQ_L2_DOWNGRADE";
    private static final String JIANHANG_MONITOUZI_KEY = "IFIND_JIANHANG_MONITOUZI";
    public static final String LEVEL2_TAB_FRAMEID_KEY = "IFIND_HQ_LEVEL2_TAB_FRAMEID";
    public static final String LEVEL2_TAB_KEY = "IFIND_HQ_LEVEL2_TAB";
    public static final String MINI_DATAHEAD_UPGRADE_KEY = "ifind_minidatahead_upgrade_new";
    public static final String NCD_ONEQUOTE_XINTANG_KEY = "IFIND_NCD_OneQuote_XinTang";
    public static final String NEWS_RECOMMEND_DISLIKE_KEY = "IFIND_NEWS_RECOMMEND_DISLIKE";
    public static final String NEW_BOND_WSS_KEY = "IFIND_NEW_BOND_WSS";
    public static final String NEW_CBAS_OPEN_KEY = "IFIND_NEW_CBAS_OPEN";
    public static final String NEW_DOMAIN_KEY = "IFIND_NEW_DOMAIN";
    public static final String NEW_UI_FRAME_KEY = "IFIND_NEW_UI_FRAME";
    public static final String NEW_VIDEO_SDK_KEY = "IFIND_NEW_VIDEO_SDK";
    public static final String ONLINE_COVERAGE_KEY = "IFIND_HX_ONLINE_COVERAGE";
    public static final String OPPO_PUSH_KEY = "IFIND_OPPO_PUSH";
    public static final String PARALLEL_WINDOW_KEY = "IFIND_PARALLEL_WINDOW";
    public static final String RECOMMEND_FEATURE_KEY = "IFIND_RECOMMEND_FEATURE";
    public static final String REPORT_USE_LOCAL_KEY = "IFIND_REPORT_USE_LOCAL";
    public static final String SELF_STOCK_ADD_DEFAULT_GROUP_KEY = "IFIND_SELF_STOCK_ADD_DEFAULT_GROUP";
    public static final String SELF_STOCK_STICKY_TOP_KEY = "IFIND_SELF_STOCK_STICKY_TOP";
    public static final String SHOW_ETFJJGL_KEY = "IFIND_SHOW_ETFJJGL";
    /**
     * Numeric switchValue states carried by SwitchData. Declaration order differs from numeric
     * order: ON_PLAN is 2 and ON_FORCED is 3.
     */
    public static final int SWITCH_STATE_OFF = 0;
    public static final int SWITCH_STATE_ON = 1;
    public static final int SWITCH_STATE_ON_FORCED = 3;
    public static final int SWITCH_STATE_ON_PLAN = 2;
    public static final String SUPERCALL_SHOW_KEY = "KEY_IFIND_SUPERCALL_SHOW";
    public static final String TUIJIANSETTING_KEY = "IFIND_TUIJIANSETTING";
    public static final String UI_FRAME_DONT_REMOVE_VIEW_KEY = "IFIND_UI_FRAME_DONT_REMOVE_VIEW";
    public static final String USER_CTRL_LOG_TAG = "UserCtrlClient";
    public static final String USE_NEW_AUTH_KEY = "IFIND_USE_NEW_AUTH";
    private static final String USA_ETF_HEADER_SUPPORT_KEY = "IFIND_HQ_USA_ETF_HEADER_SUPPORT";
    private static final String VERIFY_PHONE_STRATEGY_KEY = "VERIFY_PHONE_STRATEGY2";
    private static final String WT_CONNECTION_NEW_KEY = "ifind_wt_connection_new"; // 新委托开关
    public static final String ZHISHU_HEGUI_KEY = "IFIND_HQ_ZhiShuHeGui";
    public static final String ZIXUAN_FUYAO_HEAD_KEY = "IFIND_HQ_ZIXUAN_FUYAO_HEAD";
    /**
     * Format string passed to UserCtrlUtils.saveUserFile and readUserFile. The helper fills the %s
     * part, so this class never builds the final name itself.
     */
    private static final String USER_CONTROL_FILE_FORMAT = "user_control_%s.txt";
    /**
     * File holding cachedSwitchData. It is read once in the constructor and rewritten by
     * dispatchResult whenever a new pinned key is added.
     */
    private static final String FOREVER_FILE_NAME = "user_control_forever.txt";
    private static final String TOMORROW_LIMIT_MOVE_KEY = "tomorrowLimitMove";
    private static final String REQUEST_REDUCE_PLAN_KEY = "WT_REQUEST_REDUCE_PLAN";
    private static final String CONDITIONAL_ORDER_KEY = "WEITUO_CONDITIONAL_ORDER";
    private static final String VOICE_TRADE_INPUT_KEY = "Voice_Trade_Input";
    private static final String CONDITIONAL_VOICE_KEY = "WT_CONDITIONAL_VOICE";
    private static final String AUTO_KEEP_LOGIN_KEY = "WT_AUTO_KEEP_LOGIN";
    private static final String CDR_SUPPORT_YYB_LIST_KEY = "CDRsupportyyblist";
    private static final String LOGIN_TCP_INIT_KEY = "WT_LOGIN_TCP_INIT";
    private static final String IPV6_DNS_KEY = "KEY_IPV6_DNS";
    private static final String WT_IPV6_SUPPORT_KEY = "WTZL_IPV6Support_ifind";
    private static final String UNSUPPORT_BSE_QSLIST_KEY = "IFIND_WT_UNSPPORT_BSE_QSLIST";
    private static final String DOMAIN_SWITCH_KEY = "ifind_domain_switch";
    private static final String IPV6_SUPPORT_KEY = "ifind_ipv6_support";
    private static final String WT_LIMIT_KEY = "IFIND_WT_Limit";
    private static final String TCP_LOG_KEY = "IFIND_TCP_LOG";
    private static final String GRAB_LOGIN_KEY = "IFIND_LOGIN_GrapLogin";
    /**
     * User id seen at the end of the last handleUserControl call. It stays null until that first
     * call, so the first call never resets the handlers.
     */
    private String lastUserId;
    /**
     * Hook read by every PatchProxy.proxy call in this class. When a Robust patch reports
     * isSupported, the patched result replaces the method body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last qs id set put into a sent request. onTimeOut reuses it and onQsIdListChanged compares
     * against it. cacheQsSet creates it lazily, so it is null before the first send.
     */
    private Set<String> cachedQsSet;
    /**
     * Raw switch JSON pinned per key. It replaces the server value for that key in dispatchResult
     * and removes the key from buildRequestList. The constructor swaps this initial map for
     * whatever readForeverSwitch returns.
     */
    private Map<String, String> cachedSwitchData = new ConcurrentHashMap();
    /**
     * Stores receive time plus ttl in milliseconds, so it is a future expiry moment rather than
     * the time of the last update. handleUserControl sets it to 0 when the user changes.
     */
    private AtomicLong lastUpdateTime = new AtomicLong(0L);
    /**
     * Single listener, overwritten by each requestWithListener call and invoked after every
     * receiveData call, whether or not the reply was valid.
     */
    private ReceiveDataListener receiveDataListener;
    /**
     * Switch key to SwitchData. It is a concurrent map because dispatchResult runs on a pool
     * thread while UI-side callers read and replace entries.
     */
    private Map<String, SwitchData> switchHandlers = new ConcurrentHashMap();

    /**
     * Called by receiveData once a reply has been handled. The asynchronous dispatch it started
     * may still be running at that point.
     */
    public interface ReceiveDataListener {
        void onDataReceived();
    }

    /**
     * A new instance is created per request. Its QueueManagement instance id goes into the request
     * JSON, and as an inner class it writes straight into the manager's fields.
     */
    public class UserControlClient extends WeituoBaseNetworkClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        UserControlClient() {
        }

        @Override
        public void receiveData(StuffBaseStruct stuffBaseStruct) {
            if (!PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 97940, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                Log.debug("UserCtrlClient", "receiveData");
                // Only a StuffResourceStruct with a non-null buffer is parsed. Any other struct
                // skips straight to the listener call.
                if (stuffBaseStruct instanceof StuffResourceStruct) {
                    StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffBaseStruct;
                    if (stuffResourceStruct.getBuffer() != null) {
                        // Decodes the bytes with the platform default charset.
                        String str = new String(stuffResourceStruct.getBuffer());
                        Log.debug("UserCtrlClient", "receive jsonData = " + str);
                        // Null unless the reply parses as JSON and its code is 0. A null result
                        // leaves the expiry, the handlers and the saved file untouched.
                        String validData = UserControlManager.this.readValidData(str);
                        if (validData != null) {
                            // ttl is given in seconds
                            long parseTtl = UserControlManager.this.parseTtl(str);
                            // Example: ttl 3600 at time T gives an expiry of T + 3,600,000 ms. A
                            // missing ttl makes optLong return 0, so the expiry is the current
                            // moment.
                            UserControlManager.this.lastUpdateTime.set(System.currentTimeMillis() + (parseTtl * 1000));
                            // Dispatch is queued before the save. The file keeps the whole raw
                            // reply, including code and ttl, so readValidData can accept it again
                            // when it is replayed.
                            UserControlManager.this.dispatchResultAsync(validData);
                            UserCtrlUtils.saveUserFile(USER_CONTROL_FILE_FORMAT, str);
                        }
                    }
                }
                // Fires for invalid or non-resource replies too, and does not wait for the queued
                // dispatch to finish.
                if (UserControlManager.this.receiveDataListener != null) {
                    UserControlManager.this.receiveDataListener.onDataReceived();
                }
            }
        }

        @Override
        public void onTimeOut() {
            // Resends only while the cache is expired. A valid reply that arrived in time has
            // already pushed lastUpdateTime forward, so the retry is skipped.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97942, new Class[0], Void.TYPE).isSupported && UserCtrlUtils.isCacheExpired(UserControlManager.this.lastUpdateTime.get())) {
                Log.debug("UserCtrlClient", "onTimeOut request again !");
                // Uses the last sent qs ids. A fresh set is collected only when none was cached or
                // the cached set is empty.
                Set buildRequestList = (UserControlManager.this.cachedQsSet == null || UserControlManager.this.cachedQsSet.isEmpty()) ? UserCtrlUtils.getQsIdSet() : UserControlManager.this.cachedQsSet;
                UserControlManager.this.sendSwitchRequest(buildRequestList);
            }
        }

        @Override
        public void startOverTimeTask() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97941, new Class[0], Void.TYPE).isSupported) {
                super.startOverTimeTask();
            }
        }
    }

    /**
     * Creates a fresh SwitchData per key, so calling it again drops all parsed state. The
     * constructor calls it, and so does handleUserControl after a user change. Three entries
     * depend on preference flags that default to true, so those handlers are registered unless the
     * flag is stored as false.
     */
    private void initSwitchHandlers() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97913, new Class[0], Void.TYPE).isSupported) {
            SwitchData switchData = new SwitchData(new WTNewSwitchHandler());
            // The literal equals WT_CONNECTION_NEW_KEY. Several other puts below also use literals
            // that match declared constants, and the two must stay identical.
            this.switchHandlers.put("ifind_wt_connection_new", switchData);
            SwitchData switchData2 = new SwitchData(new VerifyPhoneSwitchHandler());
            this.switchHandlers.put(VERIFY_PHONE_STRATEGY_KEY, switchData2);
            SwitchData switchData3 = new SwitchData(new WTNightMarketSwitchHandler());
            this.switchHandlers.put("tomorrowLimitMove", switchData3);
            this.switchHandlers.put("WT_REQUEST_REDUCE_PLAN", new SwitchData(new WTRequestReducePlanHandler()));
            SwitchData switchData5 = new SwitchData(new ConditionalOrderHandler());
            this.switchHandlers.put(CONDITIONAL_ORDER_KEY, switchData5);
            this.switchHandlers.put(VOICE_TRADE_INPUT_KEY, new SwitchData(new TradeVoiceHandler()));
            this.switchHandlers.put(CONDITIONAL_VOICE_KEY, new SwitchData(new VoiceConditionHandler()));
            this.switchHandlers.put("WT_AUTO_KEEP_LOGIN", new SwitchData(new AutoKeepLoginHandler()));
            this.switchHandlers.put("CDRsupportyyblist", new SwitchData(new CDRInterceptHandler()));
            this.switchHandlers.put(LOGIN_TCP_INIT_KEY, new SwitchData(new WTLoginTcpInitHandler()));
            this.switchHandlers.put("WTZL_IPV6Support_ifind", new SwitchData(new WTIPV6handler()));
            this.switchHandlers.put("IFIND_WT_UNSPPORT_BSE_QSLIST", new SwitchData(new WeituoUnSupportBSEHandler()));
            this.switchHandlers.put(DOMAIN_SWITCH_KEY, new SwitchData(new DomainReplaceHandler()));
            // Registers the SocketIpv6Handler only when the preference flag is true. A missing
            // flag counts as true.
            if (SPConfig.readBoolean(HXCommonContext.getContext(), "sp_name_user_control", "sp_key_user_control_support_ipv6", true)) {
                this.switchHandlers.put(IPV6_SUPPORT_KEY, new SwitchData(new SocketIpv6Handler()));
            }
            if (SPConfig.readBoolean(HXCommonContext.getContext(), "sp_name_user_control", "sp_key_user_control_ths_dns", true)) {
                this.switchHandlers.put(IPV6_DNS_KEY, new SwitchData(new Ipv6DnsHandler()));
            }
            this.switchHandlers.put("IFIND_TCP_LOG", new SwitchData(new TcpLogHandler()));
            // A separate preference file gates the offline handler, with the same default of true.
            if (SPConfig.readBoolean(HXCommonContext.getContext(), "sp_name_weituo_offline", "sp_key_weituo_offline_test_switch", true)) {
                this.switchHandlers.put("IFIND_WT_Limit", new SwitchData(new WeituoOfflineHandler()));
            }
            this.switchHandlers.put("IFIND_JIANHANG_MONITOUZI", new SwitchData(new JianHangMoniHandler()));
            this.switchHandlers.put("IFIND_HXGrayThemeKey", new SwitchData(new GrayThemeHandler()));
            this.switchHandlers.put("IFIND_HQ_USA_ETF_HEADER_SUPPORT", new SwitchData(new MeiGuETFIndexHandler()));
            this.switchHandlers.put("IFIND_HQ_GRAY_SERVER_COMMON_1", new SwitchData(new GrayServerCommon1Handler()));
            this.switchHandlers.put("IFIND_HQ_GRAY_SERVER_COMMON_2", new SwitchData(new GrayServerCommon2Handler()));
            this.switchHandlers.put("IFIND_HQ_GRAY_SERVER_COMMON_3", new SwitchData(new GrayServerCommon3Handler()));
            this.switchHandlers.put("IFIND_HQ_GRAY_SERVER_COMMON_4", new SwitchData(new GrayServerCommon4Handler()));
            this.switchHandlers.put("IFIND_HQ_GRAY_SERVER_COMMON_5", new SwitchData(new GrayServerCommon5Handler()));
            this.switchHandlers.put("IFIND_HOME_PAGE_TOOL_KYC", new SwitchData(new FirstPageToolKycHandler()));
            this.switchHandlers.put("IFIND_HUSHEN_HQ_L2_DOWNGRADE", new SwitchData(new Level2DowngradeHandler()));
            this.switchHandlers.put("IFIND_NEW_BOND_WSS", new SwitchData(new HqBondWssHandler()));
            this.switchHandlers.put("IFIND_NEW_DOMAIN", new SwitchData(new NewDomainHandler()));
            this.switchHandlers.put("IFIND_HQ_ZhiShuHeGui", new SwitchData(new UsZhishuHeguiHandler()));
            this.switchHandlers.put("IFIND_BOND_CSI_VALUATION", new SwitchData(new BondCSIValuationHandler()));
            this.switchHandlers.put("IFIND_NEW_VIDEO_SDK", new SwitchData(new VideoSDKHandler()));
            this.switchHandlers.put(ZIXUAN_FUYAO_HEAD_KEY, new SwitchData(new ZixuanFuyaoHeadHandler()));
            this.switchHandlers.put(NEW_UI_FRAME_KEY, new SwitchData(new NewUIFrameHandler()));
            this.switchHandlers.put(ONLINE_COVERAGE_KEY, new SwitchData(new OnlineCoverageHandler()));
            this.switchHandlers.put(OPPO_PUSH_KEY, new SwitchData(new OppoPushHandler()));
            this.switchHandlers.put(SUPERCALL_SHOW_KEY, new SwitchData(new SuperCallShowHandler()));
            this.switchHandlers.put(HIDE_HSGT_DATA_KEY, new SwitchData(new HideHsgtCardHandler()));
            this.switchHandlers.put(UI_FRAME_DONT_REMOVE_VIEW_KEY, new SwitchData(new UIFrameRemoveViewHandler()));
            this.switchHandlers.put(NEW_CBAS_OPEN_KEY, new SwitchData(new NewCBASHandler()));
            this.switchHandlers.put(PARALLEL_WINDOW_KEY, new SwitchData(new ParallelWindowHandler()));
            this.switchHandlers.put(USE_NEW_AUTH_KEY, new SwitchData(new UseNewAuthHandler()));
            this.switchHandlers.put(NEWS_RECOMMEND_DISLIKE_KEY, new SwitchData(new NewsRecommendDisLikeHandler()));
            this.switchHandlers.put(LEVEL2_TAB_KEY, new SwitchData(new HQLevel2TabHandler()));
            this.switchHandlers.put(LEVEL2_TAB_FRAMEID_KEY, new SwitchData(new HQLevel2TabFrameIdHandler()));
            this.switchHandlers.put("IFIND_AIME_CHAT", new SwitchData(new AimeChatHandler()));
            this.switchHandlers.put(REPORT_USE_LOCAL_KEY, new SwitchData(new TopicTreeFileUpdateHandler()));
            this.switchHandlers.put(NCD_ONEQUOTE_XINTANG_KEY, new SwitchData(new NCDLevel1XinTangHandler()));
            this.switchHandlers.put("IFIND_RECOMMEND_FEATURE", new SwitchData(new RecommendFeatureHandler()));
            this.switchHandlers.put(AIME_DISPLAYTYPE_KEY, new SwitchData(new AimeDisplayTypeHandler()));
            this.switchHandlers.put(TUIJIANSETTING_KEY, new SwitchData(new TuiJianSettingHandler()));
            this.switchHandlers.put(GRAY_TUIJIAN_KEY, new SwitchData(new HomePageTuiJianHandler()));
            this.switchHandlers.put(AIME_CLOSE_GET_PAGE_INFO_KEY, new SwitchData(new AimeGetPageInfoHandler()));
            this.switchHandlers.put(SELF_STOCK_STICKY_TOP_KEY, new SwitchData(new SelfStockStickyTopHandler()));
            this.switchHandlers.put(CLOSE_SYFP_AUTO_REFRESH_KEY, new SwitchData(new CloseSYFPAutoRefreshHandler()));
            // The only key here without a declared constant.
            this.switchHandlers.put("IFIND_AUDIT_REGISTER", new SwitchData(new AuditRegisterHandler()));
            this.switchHandlers.put(SELF_STOCK_ADD_DEFAULT_GROUP_KEY, new SwitchData(new SelfStockDefaultGroupHandler()));
            this.switchHandlers.put(AIME_MAIN_TAB_SHOW_KEY, new SwitchData(new AimeTabShowHandler()));
            this.switchHandlers.put(BOND_MARKET_LIST_NEW_KEY, new SwitchData(new BondMarketListHandler()));
            this.switchHandlers.put(SHOW_ETFJJGL_KEY, new SwitchData(new FundFunctionETFOverviewHandler()));
            // Logs the final key set, which includes only the optional handlers whose flags
            // allowed them.
            Log.debug("UserCtrlClient", "registerSwitchHandlers seqs = " + this.switchHandlers.keySet());
        }
    }

    /**
     * Order matters. The defaults come first so that a caller key equal to a default key replaces
     * that default's SwitchData. The forever cache is loaded next, then this object registers as
     * the qs-list listener and the web cache is restored. A null handlerKey adds nothing.
     */
    public UserControlManager(String handlerKey, UserControlSwitchHandler userControlSwitchHandler) {
        initSwitchHandlers();
        if (handlerKey != null) {
            this.switchHandlers.put(handlerKey, new SwitchData(userControlSwitchHandler));
        }
        this.cachedSwitchData = UserCtrlUtils.readForeverSwitch(FOREVER_FILE_NAME);
        WeituoYYBProxyBridgeManager.getInstance().setQsIdListChangeListener(this);
        new UserWebCtrlManager().restoreCache();
    }

    /**
     * Sends without starting the overtime task, so no onTimeOut retry follows. When the JSON is
     * empty or the pro log flag is on, nothing is sent and cachedQsSet keeps its old contents.
     */
    private void sendSwitchRequest(Set<String> set) {
        if (!PatchProxy.proxy(new Object[]{set}, this, changeQuickRedirect, false, 97920, new Class[]{Set.class}, Void.TYPE).isSupported) {
            UserControlClient userControlClient = new UserControlClient();
            // The request carries both the unpinned switch keys and the qs ids. A new client is
            // created even when the send is then skipped.
            String buildRequestJson = UserCtrlUtils.buildRequestJson(buildRequestList(), set, QueueManagement.getInstanceId(userControlClient));
            if (!TextUtils.isEmpty(buildRequestJson) && !isProLogOpen()) {
                cacheQsSet(set);
                UserCtrlUtils.sendRequest(buildRequestJson);
            }
        }
    }

    /**
     * Copies the ids into a set owned by this object rather than keeping the caller's reference.
     */
    private void cacheQsSet(Set<String> set) {
        if (!PatchProxy.proxy(new Object[]{set}, this, changeQuickRedirect, false, 97921, new Class[]{Set.class}, Void.TYPE).isSupported) {
            if (this.cachedQsSet == null) {
                this.cachedQsSet = new HashSet();
            }
            // Identity check for onTimeOut, which passes cachedQsSet itself. Clearing it and then
            // calling addAll with the same object would leave it empty.
            if (this.cachedQsSet != set) {
                this.cachedQsSet.clear();
                this.cachedQsSet.addAll(set);
            }
        }
    }

    /**
     * For every registered key it takes the reply value, unless a pinned value exists, and parses
     * it into a SwitchData. It copies that state into the registered instance and notifies the
     * handler. A JSONException on any key's value ends the whole pass: the remaining keys, the
     * forever save and check2 are all skipped.
     */
    private void dispatchResult(String validData) {
        if (!PatchProxy.proxy(new Object[]{validData}, this, changeQuickRedirect, false, 97924, new Class[]{String.class}, Void.TYPE).isSupported) {
            Map<String, SwitchData> map = this.switchHandlers;
            if (map == null || map.isEmpty()) {
                Log.error("UserCtrlClient", "mSwitchHandlers is null and empty!");
            } else if (!TextUtils.isEmpty(validData)) {
                try {
                    JSONObject jSONObject = new JSONObject(validData);
                    boolean foreverSwitchAdded = false;
                    for (Map.Entry<String, SwitchData> entry : this.switchHandlers.entrySet()) {
                        String key = entry.getKey();
                        // optString returns an empty string for an absent key, and the isEmpty
                        // check below treats that as "no data for this handler".
                        String optString2 = jSONObject.optString(key);
                        // A pinned value always wins, even if the server sent a newer one.
                        if (this.cachedSwitchData.containsKey(key)) {
                            optString2 = this.cachedSwitchData.get(key);
                        }
                        if (!TextUtils.isEmpty(optString2)) {
                            SwitchData parseSwitchJson = UserCtrlUtils.parseSwitchData(new JSONObject(optString2));
                            // An unparsable switch is skipped without notifying its handler, so
                            // the handler keeps its previous state.
                            if (parseSwitchJson == null) {
                                continue;
                            }
                            SwitchData value = entry.getValue();
                            // Mutates the registered SwitchData in place, so its handler binding
                            // and any reference already handed out through getSwitchMap see the
                            // new values.
                            value.switchValue = parseSwitchJson.switchValue;
                            value.label = parseSwitchJson.label;
                            value.items = parseSwitchJson.items;
                            value.detail = parseSwitchJson.detail;
                            notifySwitchHandler(value, parseSwitchJson.switchValue, parseSwitchJson.items, parseSwitchJson.detail);
                            // Only extended states are persisted, and only the first time a key is
                            // seen; foreverSwitchAdded records whether the forever file must be rewritten after the
                            // loop.
                            if (value.isExtendedState() && !this.cachedSwitchData.containsKey(key)) {
                                this.cachedSwitchData.put(key, optString2);
                                foreverSwitchAdded = true;
                            }
                        }
                        Log.debug("UserCtrlClient", "dispatchResult key = " + key + ",tcpdata = " + optString2);
                    }
                    // Writes the forever file at most once per pass, and only when a key was newly
                    // pinned.
                    if (foreverSwitchAdded) {
                        UserCtrlUtils.saveForeverSwitch(FOREVER_FILE_NAME, this.cachedSwitchData);
                    }
                    // Runs after every pass that completes without a JSON error.
                    GrayServerManager.INSTANCE.check2();
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Queues dispatchResult on HexinThreadPool so handler callbacks run off the caller's thread.
     * Two quick calls can therefore run concurrently in either order.
     */
    private void dispatchResultAsync(final String validData) {
        if (!PatchProxy.proxy(new Object[]{validData}, this, changeQuickRedirect, false, 97923, new Class[]{String.class}, Void.TYPE).isSupported) {
            HexinThreadPool.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97939, new Class[0], Void.TYPE).isSupported) {
                        UserControlManager.this.dispatchResult(validData);
                    }
                }
            });
        }
    }

    /**
     * Returns a new set of registered keys minus pinned keys. Example: with three handlers and one
     * pinned key, two keys are requested. When every key is pinned, the set is empty.
     */
    private Set<String> buildRequestList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97922, new Class[0], Set.class);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        }
        HashSet hashSet = new HashSet();
        for (String key : this.switchHandlers.keySet()) {
            if (!this.cachedSwitchData.containsKey(key)) {
                hashSet.add(key);
            }
        }
        Log.debug("UserCtrlClient", "requestList = " + hashSet);
        return hashSet;
    }

    /**
     * Accepts the reply only when code is 0. A missing code also reads as 0 through optInt, so
     * such a reply is accepted. A missing data field yields an empty string rather than null, so
     * the callers treat that reply as valid, though dispatchResult then does nothing with it.
     */
    private String readValidData(String userControlData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userControlData}, this, changeQuickRedirect, false, 97927, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Log.debug("UserCtrlClient", "readVaildUserControlData userControlData = " + userControlData);
        // Empty or null input, and input that is not valid JSON, both fall through to the null
        // return.
        if (!TextUtils.isEmpty(userControlData)) {
            try {
                JSONObject jSONObject = new JSONObject(userControlData);
                if (jSONObject.optInt("code") == 0) {
                    return jSONObject.optString("data");
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        Log.debug("UserCtrlClient", "userControlData is not valid !");
        return null;
    }

    /**
     * Example: {"ttl":600} gives 600. Input that is not JSON, or has no ttl, gives 0.
     */
    private long parseTtl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 97930, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        try {
            return new JSONObject(str).optLong("ttl");
        } catch (JSONException e) {
            Log.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Both handleUserControl comparisons go through this method, so a patch here changes when the
     * handlers are reset.
     */
    private String getUserId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97929, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : UserCtrlUtils.getUserId();
    }

    /**
     * Order-insensitive equality. Example: {a,b} against {b,a} is true. A null or empty set on
     * either side returns false, so two empty sets count as different and onQsIdListChanged will
     * still send a request.
     */
    private boolean isSameSet(Set<String> set, Set<String> set2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{set, set2}, this, changeQuickRedirect, false, 97928, new Class[]{Set.class, Set.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (set == null || set2 == null || set.size() == 0 || set2.size() == 0) {
            return false;
        }
        if (set.size() != set2.size()) {
            return false;
        }
        for (String qsId : set) {
            if (!set2.contains(qsId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Notifies in a fixed order: switch value first, then items only when the array has at least
     * one element, then the plan detail only for UserCtrlSwitchPlanHandler. The detail may be null
     * at that last step.
     */
    private void notifySwitchHandler(SwitchData switchData, int switchValue, String[] items, String detail) {
        if (!PatchProxy.proxy(new Object[]{switchData, new Integer(switchValue), items, detail}, this, changeQuickRedirect, false, 97926, new Class[]{SwitchData.class, Integer.TYPE, String[].class, String.class}, Void.TYPE).isSupported && switchData != null) {
            UserControlSwitchHandler userControlSwitchHandler = switchData.handler;
            if (userControlSwitchHandler != null) {
                userControlSwitchHandler.onReceiveSwitch(switchValue);
                if (WeiTuoUtil.arrayLength(items) > 0) {
                    userControlSwitchHandler.onReceiveData(items);
                }
                if (userControlSwitchHandler instanceof UserCtrlSwitchPlanHandler) {
                    ((UserCtrlSwitchPlanHandler) userControlSwitchHandler).onReceivePlan(detail);
                }
            }
        }
    }

    /**
     * Empties both maps and detaches the qs-list listener. Afterwards a dispatch only logs an
     * error and buildRequestList returns an empty set, until handlers are added again.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97931, new Class[0], Void.TYPE).isSupported) {
            Log.debug("UserCtrlClient", "onRemove");
            Map<String, SwitchData> map = this.switchHandlers;
            if (map != null) {
                map.clear();
            }
            Map<String, String> map2 = this.cachedSwitchData;
            if (map2 != null) {
                map2.clear();
            }
            WeituoYYBProxyBridgeManager.getInstance().clearQsIdListener();
        }
    }

    /**
     * Replaces any existing entry for the key with a blank SwitchData, dropping its parsed state.
     * The new handler is not notified until the next dispatch or notifyAllSwitchHandlers.
     */
    public void addSwitchHandler(String key, UserControlSwitchHandler userControlSwitchHandler) {
        Map<String, SwitchData> map;
        if (!PatchProxy.proxy(new Object[]{key, userControlSwitchHandler}, this, changeQuickRedirect, false, 97914, new Class[]{String.class, UserControlSwitchHandler.class}, Void.TYPE).isSupported && (map = this.switchHandlers) != null) {
            map.put(key, new SwitchData(userControlSwitchHandler));
        }
    }

    public void clearReceiveDataListener() {
        this.receiveDataListener = null;
    }

    /**
     * Sends without a timeout retry, using a freshly collected qs id set. The given listener
     * replaces any earlier one.
     */
    public void requestData(ReceiveDataListener receiveDataListener2) {
        if (!PatchProxy.proxy(new Object[]{receiveDataListener2}, this, changeQuickRedirect, false, 97938, new Class[]{ReceiveDataListener.class}, Void.TYPE).isSupported) {
            requestWithListener(UserCtrlUtils.getQsIdSet(), receiveDataListener2);
        }
    }

    /**
     * Sets the listener before sending, so it is in place when the reply arrives.
     */
    private void requestWithListener(Set<String> set, ReceiveDataListener receiveDataListener2) {
        if (!PatchProxy.proxy(new Object[]{set, receiveDataListener2}, this, changeQuickRedirect, false, 97919, new Class[]{Set.class, ReceiveDataListener.class}, Void.TYPE).isSupported) {
            this.receiveDataListener = receiveDataListener2;
            sendSwitchRequest(set);
        }
    }

    /**
     * Merges the new qs id into a freshly collected set and sends with a timeout retry, so the
     * account is covered even before the collected list includes it.
     */
    public void addWtAccount(String qsId) {
        if (!PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 97917, new Class[]{String.class}, Void.TYPE).isSupported) {
            Set<String> collectQsIds = UserCtrlUtils.getQsIdSet();
            collectQsIds.add(qsId);
            sendTimeOutRequest(collectQsIds);
            Log.debug("UserCtrlClient", "wt account adding request send");
        }
    }

    /**
     * Rebuilds a reply in the same shape receiveData saves: code 0, a msg, ttl as the string
     * "3600", and data as a JSON string whose values are themselves JSON strings. Example entry:
     * {"switch":1,"yw":"hq"}, plus qslist when items exist and a one-element scheme array when
     * detail exists. The label is not written.
     */
    public void saveSwitchDataToFile() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97934, new Class[0], Void.TYPE).isSupported) {
            Map<String, SwitchData> map = this.switchHandlers;
            if (map != null && !map.isEmpty()) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("code", Integer.valueOf(0));
                jsonObject.addProperty("msg", "success!");
                jsonObject.addProperty("ttl", "3600");
                JsonObject jsonObject2 = new JsonObject();
                Iterator<Map.Entry<String, SwitchData>> it = this.switchHandlers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, SwitchData> next = it.next();
                    if (next != null) {
                        SwitchData value = next.getValue();
                        JsonObject jsonObject3 = new JsonObject();
                        if (value.items != null && value.items.length > 0) {
                            JsonArray jsonArray = new JsonArray();
                            for (String item : value.items) {
                                jsonArray.add(item);
                            }
                            jsonObject3.add("qslist", jsonArray);
                        }
                        if (value.detail != null) {
                            JsonArray jsonArray2 = new JsonArray();
                            JsonObject jsonObject4 = new JsonObject();
                            jsonObject4.addProperty("msg", "success!");
                            jsonObject4.addProperty("id", value.detail);
                            jsonArray2.add(jsonObject4);
                            jsonObject3.add("scheme", jsonArray2);
                        }
                        jsonObject3.addProperty("switch", Integer.valueOf(value.switchValue));
                        jsonObject3.addProperty("yw", "hq");
                        jsonObject2.addProperty(next.getKey(), jsonObject3.toString());
                    }
                }
                jsonObject.addProperty("data", jsonObject2.toString());
                UserCtrlUtils.saveUserFile(USER_CONTROL_FILE_FORMAT, jsonObject.toString());
            }
        }
    }

    /**
     * Replays the saved reply synchronously on the caller's thread, unlike handleUserControl,
     * which replays it asynchronously.
     */
    public void loadAndDispatchFromFile() {
        String readValidData;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97935, new Class[0], Void.TYPE).isSupported && (readValidData = readValidData(UserCtrlUtils.readUserFile(USER_CONTROL_FILE_FORMAT))) != null) {
            dispatchResult(readValidData);
        }
    }

    /**
     * Restores state from the saved reply without notifying handlers and without the pinned-value
     * override. Call notifyAllSwitchHandlers afterwards if the handlers must react.
     */
    public void loadCachedSwitchData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97932, new Class[0], Void.TYPE).isSupported) {
            String readValidData = readValidData(UserCtrlUtils.readUserFile(USER_CONTROL_FILE_FORMAT));
            if (!TextUtils.isEmpty(readValidData)) {
                Map<String, SwitchData> map = this.switchHandlers;
                if (map != null && !map.isEmpty()) {
                    try {
                        JSONObject jSONObject = new JSONObject(readValidData);
                        for (Map.Entry<String, SwitchData> entry : this.switchHandlers.entrySet()) {
                            String optString = jSONObject.optString(entry.getKey());
                            if (!TextUtils.isEmpty(optString)) {
                                // A parse error here aborts the remaining keys, just as it does in
                                // dispatchResult.
                                SwitchData parseSwitchJson = UserCtrlUtils.parseSwitchData(new JSONObject(optString));
                                if (parseSwitchJson != null) {
                                    SwitchData value = entry.getValue();
                                    value.switchValue = parseSwitchJson.switchValue;
                                    value.label = parseSwitchJson.label;
                                    value.items = parseSwitchJson.items;
                                    value.detail = parseSwitchJson.detail;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.printStackTrace(e);
                    }
                }
            }
        }
    }

    /**
     * Requests only when the flag is true and the collected ids differ from the last sent set.
     * Example: the same ids in a new order send nothing.
     */
    @Override
    public void onQsIdListChanged(boolean changed) {
        if (!PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 97916, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            Log.debug("UserCtrlClient", "onWeituoQSIdListChange flag = " + changed);
            Set<String> collectQsIds = UserCtrlUtils.getQsIdSet();
            if (changed && !isSameSet(this.cachedQsSet, collectQsIds)) {
                sendTimeOutRequest(collectQsIds);
                Log.debug("UserCtrlClient", "qsList changed request send");
            }
        }
    }

    /**
     * Same as sendSwitchRequest, but it starts the client's overtime task before sending, so
     * onTimeOut can retry if the cache is still expired when the task fires.
     */
    private void sendTimeOutRequest(Set<String> set) {
        if (!PatchProxy.proxy(new Object[]{set}, this, changeQuickRedirect, false, 97918, new Class[]{Set.class}, Void.TYPE).isSupported) {
            UserControlClient userControlClient = new UserControlClient();
            String buildRequestJson = UserCtrlUtils.buildRequestJson(buildRequestList(), set, QueueManagement.getInstanceId(userControlClient));
            if (!TextUtils.isEmpty(buildRequestJson) && !isProLogOpen()) {
                Log.debug("UserCtrlClient", "requestTimeOutSwitch: requestJson = " + buildRequestJson);
                userControlClient.startOverTimeTask();
                cacheQsSet(set);
                UserCtrlUtils.sendRequest(buildRequestJson);
            }
        }
    }

    /**
     * Pushes each handler's current stored state again without any network or file access.
     */
    public void notifyAllSwitchHandlers() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97933, new Class[0], Void.TYPE).isSupported) {
            Map<String, SwitchData> map = this.switchHandlers;
            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, SwitchData> entry : this.switchHandlers.entrySet()) {
                    if (entry != null) {
                        SwitchData value = entry.getValue();
                        notifySwitchHandler(value, value.switchValue, value.items, value.detail);
                    }
                }
            }
        }
    }

    /**
     * Returns a TreeMap copy ordered by the keys' natural string order. The map is a snapshot, but
     * its SwitchData objects are the live ones.
     */
    public Map<String, SwitchData> getSortedSwitchMap() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97937, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, SwitchData> map = new TreeMap<>();
        map.putAll(this.switchHandlers);
        return map;
    }

    /**
     * Returns the live concurrent map itself, so callers see dispatch updates and can also modify
     * the registry.
     */
    public Map<String, SwitchData> getSwitchMap() {
        return this.switchHandlers;
    }

    /**
     * Formats the expiry moment in the default time zone. Before any valid reply, or after a user
     * change, the value 0 formats as the epoch in local time.
     */
    public String getLastUpdateTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97936, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        long j = this.lastUpdateTime.get();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(j));
    }

    /**
     * On a user change it re-registers the default handlers plus the given one and zeroes the
     * expiry, but it keeps cachedSwitchData. It then replays the saved reply asynchronously and
     * requests fresh data when the cache is expired or the file holds no valid reply. The current
     * user id is recorded last.
     */
    public void handleUserControl(String str, UserControlSwitchHandler userControlSwitchHandler) {
        if (!PatchProxy.proxy(new Object[]{str, userControlSwitchHandler}, this, changeQuickRedirect, false, 97915, new Class[]{String.class, UserControlSwitchHandler.class}, Void.TYPE).isSupported) {
            Log.verbose("UserCtrlClient", "handleUserControl userid  = " + getUserId());
            String str2 = this.lastUserId;
            // No reset on the first call, when lastUserId is still null, or when the id is
            // unchanged.
            if (str2 != null && !str2.equals(getUserId())) {
                Map<String, SwitchData> map = this.switchHandlers;
                if (map != null) {
                    map.clear();
                }
                initSwitchHandlers();
                if (str != null) {
                    this.switchHandlers.put(str, new SwitchData(userControlSwitchHandler));
                }
                this.lastUpdateTime.set(0);
            }
            String readValidData = readValidData(UserCtrlUtils.readUserFile(USER_CONTROL_FILE_FORMAT));
            if (readValidData != null) {
                dispatchResultAsync(readValidData);
            }
            // Example: with a valid saved reply but expiry 0 after a user change, the file is
            // replayed and a request is still sent.
            if (UserCtrlUtils.isCacheExpired(this.lastUpdateTime.get()) || readValidData == null) {
                sendTimeOutRequest(UserCtrlUtils.getQsIdSet());
                Log.debug("UserCtrlClient", "hq connected request send");
            }
            this.lastUserId = getUserId();
        }
    }

    /**
     * Reads a preference that defaults to false. While it is true, both send methods skip every
     * request.
     */
    public boolean isProLogOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97925, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : SPUtils.getBooleanDefault("log_name_pro_is_open", "log_key_pro_is_open", false);
    }
}
