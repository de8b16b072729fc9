/*
 * Keeps two registries that map group keys to handlers, tells the server which keys this client
 * handles, and routes the server's reply to those handlers. requestGroupInfo builds a text summary
 * of both registries with buildControlSummary and sends it in the background, using the inner
 * GroupSubClient as the receiver. When a reply arrives, GroupSubClient.receive decodes it as GBK
 * and hands it to a thread-pool task. That task calls onReceiveGroupData, which walks the keys of
 * the groupdata object and invokes the matching handler. Both registries are static synchronized
 * maps, filled by the static block and extendable through the register methods, so every instance
 * shares the same handlers.
 */
package com.evtanix.ifind.weituo.group;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class GroupManager {
    /**
     * Group key names. Only the keys put in the static block below, or registered at run time, are
     * listed in the request summary and dispatched; within this class the other constants have no
     * effect.
     */
    public static final String ASSISTANT_RECOMMEND = "assistantRecommend";
    public static final String AD = "ad";
    public static final String BAN_DOMAIN_LIST = "ban_domain_list";
    public static final String BLOCKSTOCK = "blockstock";
    public static final String BLOCKSTOCK_IFIND = "blockstock_ifind";
    public static final String CLEAR_CACHE = "clearCache";
    public static final String CLIENT_ALERT_CFG = "clientAlertCfg";
    public static final String COMPETITION_SWITCH = "competitionSwitch";
    public static final String DEALDATA_COLLECTION = "dealdata_collection";
    public static final String DEL_PUSH = "delPush";
    public static final String DELETE_SEQ_TIME = "deleteSeqTime";
    public static final String ENCRYPT_AND_DECIPHERING = "encryptAndDeciphering";
    public static final String FEED_FOLLOW_RED_POINT = "feed_follow_redPoint";
    public static final String feedFreshRate = "feedFreshRate";
    private static final String FENSHI_KLINE_COMMON_ENTRANCE = "fenshi_kline_common_entrance";
    public static final String FINGERPRINT = "fingerprint";
    public static final String FLAG = "flag";
    public static final String GEOGRAPHIC_POSITION = "geographicPosition";

    public static final String GMG_DIALOG_CONFIG = "gmgDialogConfig";

    public static final String GMG_HIDE_CONFIG = "gmgHideConfig";

    public static final String GMG_TRADE_CONFIG_NOTICE = "gmgTradeConfigNotice";

    public static final String GPHONE_SWITCH = "gphoneswitch";
    public static final String GRAY_RELEASE_CLIENT = "gray_release_client";
    public static final String GRAY_RELEASE_CLIENT_ALL = "gray_release_client_all";
    public static final String GRAY_RELEASE_PLUGIN = "gray_release_plugin";
    public static final String GRAY_RELEASE_PLUGIN_ALL = "gray_release_plugin_all";
    public static final String GRAY_RELEASE_QUESTIONNAIRE = "gray_release_questionnaire";
    public static final String GRAY_RELEASE_QUESTIONNAIRE_ALL = "gray_release_questionnaire_all";
    public static final String GROUP_DATA = "groupdata";
    public static final String GROUP_STICKER = "groupSticker";
    public static final String HQ_HEADER_SORT = "hq,header,sort";
    public static final String ICON = "icon";
    public static final String IFIND_ALL_CHANGE_DOMAIN = "ifind_all_change_domain";
    public static final String IFIND_ALL_CLEAR_CACHE = "ifind_all_clear_cache";
    public static final String IFIND_ALL_CLEAR_PATCH = "ifind_all_clear_patch";
    public static final String IFIND_ALL_UPDATE_PATCH = "ifind_all_update_patch";
    public static final String IFIND_BONDASSETPRICE = "ifind_bondassetprice";
    public static final String IFIND_CHANGE_DOMAIN = "ifind_change_domain";
    public static final String IFIND_CLEAR_CACHE = "ifind_clear_cache";
    public static final String IFIND_CLEAR_PATCH = "ifind_clear_patch";
    public static final String IFIND_PHONE_GRAPLOGIN = "ifind_phone_graplogin";
    public static final String IFIND_REFERENCEINDEX = "ifind_referenceindex";
    public static final String IFIND_UPDATE_PATCH = "ifind_update_patch";
    public static final String INDEX_PAGE_FUND_ICON_CONFIG = "index_page_fund_icon_config";
    public static final String LOG_UPLOAD_THRESHOLD = "logUploadThresHold";
    public static final String LIMIT_BROKER_DIRECT_QS = "LimitBrokerDirectQs";
    public static final String LIMIT_BROKER_DIRECT_USER = "LimitBrokerDirectUser";
    public static final String QS_CONFIG = "qsConfig";
    public static final String LOG_SWITCH = "logSwitch";
    public static final String MB_APP_DELETE_ALL_USER_CACHE_FILE = "mb_app_delete_all_user_cache_file";
    public static final String MB_APP_DELETE_SINGLE_USER_CACHE_FILE = "mb_app_delete_single_user_cache_file";
    public static final String MB_LUNGUTANG_RED_POINT = "mb_lungutang_red_point";
    public static final String MB_IFIND_GPHONE_CMD_ALL_USER = "mb_ifind_gphone_cmd_all_user";
    public static final String MB_IFIND_GPHONE_CMD_SINGLE_USER = "mb_ifind_gphone_cmd_single_user";
    public static final String MOBILE_BIND = "mobilebind";
    public static final String MOBILE_CUSTOM_YYB_LIST_NEW = "mobile,custom,yyblistnew";
    public static final String MOBILE_INDEX_STORE = "mobileIndexStore";
    public static final String MOBILE_XIAOHUA_COMMON_CONF = "mobileXiaohuaCommonConf";
    public static final String MOBILE_XIAOHUA_CONF = "mobileXiaohuaConf";
    public static final String MY_APP = "myApp";
    public static final String PC_HEAD = "pc_head";
    public static final String probabilityRelease = "probabilityRelease";
    public static final String PURE_ENTRUSTMEN = "pureEntrustmen";
    public static final String PUSH_UPDATE_MECHANISM = "pushUpdateMechanism";
    public static final String QSPK = "qspk";
    public static final String SELFSTOCK_DETAIL = "selfstock_detail";
    public static final String SET_SELF_HEADER = "set_self_header";
    public static final String SHEN_GANG_TONG = "shenGangTong";
    public static final String TIMED_PURCHASE = "timedPurchase";
    public static final String TIME_CHART_TAB = "timecharttab";
    public static final String TIME_SHARE_EVENT = "timeShareEvent";
    public static final String TRADE = "trade";
    public static final String TRADE_DEFAULT = "trade_default";
    private static final String TRADE_LOG = "tradeLog";
    public static final String TRADE_LUA_UPDATE = "tradeLuaUpdate";
    public static final String UP_SID = "upSid";
    public static final String UP_TECH = "upTech";
    public static final String UP_UDATA = "upUdata";
    public static final String UP_USER_INFO = "upUserInfo";
    /**
     * A public mutable list; the static block adds UP_YYB_DETAIL to it.
     */
    public static final List<String> UP_YYB_DETAIL_LIST = new ArrayList();
    public static final String UP_YYB_DETAIL = "upYybDetail";
    public static final String UPDATE_PREFIX_UP = "updatePrefixUp";
    public static final String UPDATE_TIME = "update_time";
    public static final String WIFI_MAC_SWITCH = "wifiMacSwitch";

    public static final String XIAOCAISHEN_JISUAN = "xiaocaishen_jisuan";
    public static final String YYB_DETAIL_UPDATE_TIME_INTERVAL = "yyb_detail_update_time_interval";
    public static final String ZIXUAN_GU_DI_BU = "ziXuanGuDiBu";
    public static final String ZIXUN = "zixun";
    public static final String ZIXUN_DEFAULT = "zixun_default";
    public static final String ZIXUN_SWITCH = "zixunSwitch";
    public static final String AD_DEFAULT = "ad_default";
    /**
     * Patch hook passed to each PatchProxy.proxy call made by this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CTRL_ID_ALL_PREFIX = "ctrlid_all_";
    /**
     * Second registry, written to the summary as ctrlallcount and ctrlid_all_ entries. It is
     * consulted during dispatch only when CTRL_HANDLERS lacks the key, so a key present in both
     * maps always goes to the CTRL_HANDLERS entry.
     */
    private static final Map<String, GroupHandler> CTRL_ALL_HANDLERS;
    private static final String CTRL_ID_PREFIX = "ctrlid_";
    /**
     * Primary registry, written to the summary as ctrlcount and ctrlid_ entries and checked first
     * in onReceiveGroupData. Collections.synchronizedMap locks single calls only, so iteration
     * must hold the map's own monitor, as buildControlSummary does.
     */
    private static final Map<String, GroupHandler> CTRL_HANDLERS;
    private static final String EQUALS = "=";
    /**
     * Separates summary lines; no separator follows the last line.
     */
    private static final String NEWLINE = "\r\n";



    static {
        // Both wrappers exist before any put, so the registrations below go into the synchronized
        // maps. At class load this puts six keys in CTRL_HANDLERS and nine in CTRL_ALL_HANDLERS.
        HashMap hashMap = new HashMap();
        CTRL_HANDLERS = Collections.synchronizedMap(hashMap);
        HashMap hashMap2 = new HashMap();
        CTRL_ALL_HANDLERS = Collections.synchronizedMap(hashMap2);
        CTRL_HANDLERS.put(UPDATE_PREFIX_UP, new MuldataUpdateHandler());
        CTRL_HANDLERS.put(UP_YYB_DETAIL, new YYBDetailHandler());
        UP_YYB_DETAIL_LIST.add(UP_YYB_DETAIL);
        CTRL_HANDLERS.put(MOBILE_CUSTOM_YYB_LIST_NEW, new YYBListGroupHandler());
        CTRL_ALL_HANDLERS.put(GMG_TRADE_CONFIG_NOTICE, new HkUsLoginConfigSwitchGroupHandler());
        CTRL_ALL_HANDLERS.put(GMG_HIDE_CONFIG, new HKUSConfigHandler());
        CTRL_ALL_HANDLERS.put(QS_CONFIG, new QsConfigGroupHandler());
        CTRL_HANDLERS.put("tradeLog", new TradeLogGroupHandler());
        CTRL_ALL_HANDLERS.put("fingerprint", new WeituoLoginConfigHandler());
        CTRL_HANDLERS.put("pureEntrustmen", new PureEntrustmenGroupHandler());
        CTRL_ALL_HANDLERS.put("timedPurchase", new TimePurchaseHandler());
        CTRL_ALL_HANDLERS.put(YYB_DETAIL_UPDATE_TIME_INTERVAL, new YYBDetailUpdateHandler());
        CTRL_ALL_HANDLERS.put(XIAOCAISHEN_JISUAN, new XCSUpdateFileHandler());
        CTRL_ALL_HANDLERS.put(LIMIT_BROKER_DIRECT_QS, new ZLReducePlanQsHandler());
        CTRL_HANDLERS.put(LIMIT_BROKER_DIRECT_USER, new ZLReducePlanUserHandler());
        CTRL_ALL_HANDLERS.put(DEALDATA_COLLECTION, new WeituoDealDataCollectionHandler());
        instance = null;
    }

    /**
     * Created lazily by getInstance. The constructor is private, so getInstance is the only way to
     * obtain one.
     */
    private static GroupManager instance;
    /**
     * One sub-client per manager. requestGroupInfo sends its queue instance id in the request
     * target, and its receive method is where the group reply is processed.
     */
    private GroupSubClient subClient = new GroupSubClient();

    /**
     * Maps each requested key to groupData.optString(key), so a missing key maps to an empty
     * string and a nested object maps to its JSON text; duplicate keys collapse into one entry.
     * Returns null for a null object, a null key array or an empty one. Example: keys {a, b}
     * against {"a":1} give a="1" and b="".
     */
    private Map<String, String> extractGroupValues(JSONObject groupData, String[] keys) {
        // When a loaded patch reports the call as supported, its result is returned and the body
        // below is skipped; every method in these files opens with the same prologue.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groupData, keys}, this, changeQuickRedirect, false, 92401, new Class[]{JSONObject.class, String[].class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        } else if (groupData == null || keys == null || keys.length == 0) {
            return null;
        } else {
            HashMap hashMap = new HashMap();
            for (String key : keys) {
                hashMap.put(key, groupData.optString(key));
            }
            return hashMap;
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized GroupManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 92394, new Class[0], GroupManager.class);
        if (result.isSupported) {
            return (GroupManager) result.result;
        }
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    /**
     * Reached only for handlers that implement ExtraKeyGroupHandler, which makes the cast below
     * hold. Such a handler does not get the value under its registration key. It gets the values
     * of its own getExtraKeys list, taken from the whole groupdata object, or null when that list
     * is null or empty.
     */
    private void dispatchExtraHandler(JSONObject groupData, GroupHandler groupHandler) {
        if (!PatchProxy.proxy(new Object[]{groupData, groupHandler}, this, changeQuickRedirect, false, 92400, new Class[]{JSONObject.class, GroupHandler.class}, Void.TYPE).isSupported) {
            ExtraKeyGroupHandler extraKeyGroupHandler = (ExtraKeyGroupHandler) groupHandler;
            extraKeyGroupHandler.onReceiveExtra(extractGroupValues(groupData, extraKeyGroupHandler.getExtraKeys()));
        }
    }

    private GroupManager() {
    }

    /**
     * Network client used to receive the group reply; request does nothing, because
     * requestGroupInfo does the sending.
     */
    public class GroupSubClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GroupSubClient() {
        }

        @Override
        public void request() {
        }

        /**
         * Accepts only a StuffResourceStruct with a non-null buffer; any other struct, or a null
         * buffer, is dropped without logging.
         */
        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 92402, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffBaseStruct;
                if (stuffResourceStruct.getBuffer() != null) {
                    try {
                        // If the runtime lacks the GBK charset, the exception is logged and the
                        // reply is discarded.
                        String jsonData = new String(stuffResourceStruct.getBuffer(), "GBK");
                        HXLog.adsLogger().i("GroupSubClient", "GroupSubClient.receive:jsonData={}", jsonData);
                        if (!TextUtils.isEmpty(jsonData)) {
                            // Parsing and all handler callbacks run on a HexinThreadPool task, not
                            // on the thread that delivered the reply. An empty decoded string
                            // never reaches onReceiveGroupData.
                            HexinThreadPool.execute(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92403, new Class[0], Void.TYPE).isSupported) {
                                        // The qualified this reaches the enclosing manager, since
                                        // GroupSubClient is an inner, non-static class.
                                        GroupManager.this.onReceiveGroupData(jsonData);
                                    }
                                }
                            });
                        }
                    } catch (UnsupportedEncodingException e) {
                        Log.printStackTrace(e);
                    }
                }
            }
        }
    }


    /**
     * Lists both registries as CRLF-separated key=value lines. First comes ctrlcount=N, then
     * ctrlid_0 through ctrlid_(N-1), each holding a key. Then ctrlallcount=M with ctrlid_all_0
     * through ctrlid_all_(M-1), and finally ctrlreturn=groupdata. With only the static
     * registrations this gives 18 lines: ctrlcount=6, six ctrlid_ lines, ctrlallcount=9, nine
     * ctrlid_all_ lines and the closing line. Key order follows HashMap iteration, so it can
     * change as keys are added.
     */
    public String buildControlSummary() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92398, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 1200 is only the initial capacity; a longer summary grows the builder.
        StringBuilder sb = new StringBuilder(1200);
        Map<String, GroupHandler> map = CTRL_HANDLERS;
        // Both monitors are held while building the summary, CTRL_HANDLERS first and
        // CTRL_ALL_HANDLERS nested inside it, so no put can change a key set during a loop. Other
        // code that locks both maps has to take them in the same order.
        synchronized (map) {
        Set<String> keySet = map.keySet();
        int ctrlAllIndex = 0;
        sb.append("ctrlcount");
        sb.append("=");
        sb.append(map.keySet().size());
        // Each registry numbers its entries from zero on its own.
        int ctrlIndex = 0;
        for (String ctrlKey : keySet) {
            sb.append(NEWLINE);
            sb.append(CTRL_ID_PREFIX);
            sb.append(ctrlIndex);
            sb.append("=");
            sb.append(ctrlKey);
            ctrlIndex++;
        }
        Map<String, GroupHandler> map2 = CTRL_ALL_HANDLERS;
        synchronized (map2) {
        Set<String> keySet2 = map2.keySet();
        sb.append(NEWLINE);
        sb.append("ctrlallcount");
        sb.append("=");
        sb.append(map2.keySet().size());
        for (String ctrlAllKey : keySet2) {
            sb.append(NEWLINE);
            sb.append(CTRL_ID_ALL_PREFIX);
            sb.append(ctrlAllIndex);
            sb.append("=");
            sb.append(ctrlAllKey);
            ctrlAllIndex++;
        }
        }
        }
        // The closing line names groupdata, the same key that onReceiveGroupData reads from the
        // reply.
        sb.append(NEWLINE);
        sb.append("ctrlreturn");
        sb.append("=");
        sb.append(GROUP_DATA);
        return sb.toString();
    }

    /**
     * Parses a reply shaped like {"groupdata":{key:value,...}}. For each key it calls the handler
     * found in CTRL_HANDLERS or, failing that, in CTRL_ALL_HANDLERS; keys found in neither map,
     * and keys mapped to null, are skipped. Example:
     * {"groupdata":{"tradeLog":{...},"qsConfig":{...}}} sends the tradeLog object's JSON text to
     * its CTRL_HANDLERS entry and the qsConfig text to its CTRL_ALL_HANDLERS entry.
     */
    public void onReceiveGroupData(String jsonData) {
        JSONObject groupData;
        // Null, empty and whitespace-only input do nothing.
        if (!PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 92399, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(jsonData) && !TextUtils.isEmpty(jsonData.trim())) {
            String trim = jsonData.trim();
            try {
                // Invalid JSON is logged and treated like a missing groupdata object; a groupdata
                // value that is not an object also gives null.
                groupData = new JSONObject(trim).optJSONObject(GROUP_DATA);
            } catch (Exception e) {
                Log.printStackTrace(e);
                groupData = null;
            }
            if (groupData != null) {
                Log.info("GroupManager", "onReceiveGroupData: " + trim);
                // Handlers run one at a time, on the calling thread, in the order of
                // groupData.keys(). No handler call is wrapped in a catch, so an exception thrown
                // by one handler ends the loop and the remaining keys are not dispatched.
                Iterator<String> keys = groupData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Map<String, GroupHandler> map = CTRL_HANDLERS;
                    if (map.containsKey(key)) {
                        GroupHandler groupHandler = map.get(key);
                        if (groupHandler != null) {
                            // An ExtraKeyGroupHandler gets the extracted values of its own keys
                            // instead of this key's value.
                            if (groupHandler instanceof ExtraKeyGroupHandler) {
                                dispatchExtraHandler(groupData, groupHandler);
                            } else {
                                // optString passes a nested object or array as its JSON text and a
                                // number as its decimal text, which is why the handlers parse the
                                // string again.
                                groupHandler.onReceiveGroup2(groupData.optString(key));
                            }
                        }
                    } else {
                        Map<String, GroupHandler> map2 = CTRL_ALL_HANDLERS;
                        if (map2.containsKey(key)) {
                            GroupHandler groupHandler2 = map2.get(key);
                            if (groupHandler2 != null) {
                                if (groupHandler2 instanceof ExtraKeyGroupHandler) {
                                    dispatchExtraHandler(groupData, groupHandler2);
                                } else {
                                    groupHandler2.onReceiveGroup2(groupData.optString(key));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the handler only if the key is absent, so the first registration for a key wins and
     * later ones are ignored, including for keys set in the static block. A null handler can be
     * stored and is then skipped at dispatch.
     */
    public void registerCtrlAllHandler(String ctrlKey, GroupHandler groupHandler) {
        if (!PatchProxy.proxy(new Object[]{ctrlKey, groupHandler}, this, changeQuickRedirect, false, 92396, new Class[]{String.class, GroupHandler.class}, Void.TYPE).isSupported) {
            Map<String, GroupHandler> map = CTRL_ALL_HANDLERS;
            if (!map.containsKey(ctrlKey)) {
                map.put(ctrlKey, groupHandler);
            }
        }
    }

    /**
     * The same first-wins rule, applied to CTRL_HANDLERS; a key added here takes precedence during
     * dispatch over the same key in CTRL_ALL_HANDLERS.
     */
    public void registerCtrlHandler(String ctrlKey, GroupHandler groupHandler) {
        if (!PatchProxy.proxy(new Object[]{ctrlKey, groupHandler}, this, changeQuickRedirect, false, 92395, new Class[]{String.class, GroupHandler.class}, Void.TYPE).isSupported) {
            Map<String, GroupHandler> map = CTRL_HANDLERS;
            if (!map.containsKey(ctrlKey)) {
                map.put(ctrlKey, groupHandler);
            }
        }
    }

    /**
     * Sends the current registry summary as the request text, with fixed target and type codes and
     * the sub-client's queue id, and returns without waiting for the reply. Handlers registered
     * after this call are missing from this summary but are still used when a reply is dispatched.
     */
    public void requestGroupInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92397, new Class[0], Void.TYPE).isSupported) {
            String buildControlSummary = buildControlSummary();
            TradeRequestBuilder.createDefault()
                    .setRequestTarget(6000, 1001, QueueManagement.getInstanceId(subClient), buildControlSummary)
                    .setRequestType(262144).sendInBackground();
            HXLog.adsLogger().i("GroupManager", "requestGroupInfoAfterAuth() requestText={}", buildControlSummary);
        }
    }
}
