/*
 * Turns assistant action JSON into ActionParam objects and carries them out as in-app page jumps,
 * stock and trade functions, video playback, and opening of the voice assistant or the Aime
 * dialog. parseActions reads the top-level "action", "params" and "functionsName" fields and
 * passes the params string to parseActionParam or parseTradeActionParam. handleActions walks the
 * resulting array. It pauses the robot for each entry, lets handleSpecialAction consume back,
 * close and videoPlay, and routes jump and function entries to handleJumpAction and
 * handleFunctionAction. Most navigation is built as an EQGotoFrameAction and posted through
 * GlobalHandler, with login gated first by handleLoginRequiredPage and later by
 * gotoFrameWithLogin. All methods but jumpToPage, and each posted runnable, first offer the call
 * to Robust's PatchProxy and return the patched result when it reports isSupported.
 */
package com.tordabex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordabex.bean.VAMessageBean;
import com.tordabex.chat.AimeVoiceAssistantDialog;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.firstpage.FirstpageJumpIStrategyImp;
import com.evtanix.android.component.firstpage.FirstpageJumpManager;
import com.evtanix.android.component.moretools.FirstpageAppClickProxy;
import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.android.component.selfcode.first.SelfCodeEntriy;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.event.action.EQGotoUnknownFrameAction;
import com.evtanix.bull.BullBundleManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.data.actions.ActionParam;
import com.evtanix.ifind.tool.data.actions.ActionParamForTrade;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ryg.dynamicload.internal.DLIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so every caller shares the same cached urlIntent and the same
 * lastCloseTime across all assistant sessions.
 */
public class ActionsHelper {

    /**
     * Robust patch hook read by PatchProxy at the top of each static method here; when a loaded
     * patch reports isSupported, its result replaces the method body. Each anonymous Runnable or
     * listener below declares its own hook of the same name, so patching a posted task is separate
     * from patching the method that posts it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * URL intent
     */
    private static HxURLIntent urlIntent;

    /**
     * TAG
     */
    static String TAG = "ActionsHelper";

    /**
     * 帧页面id集合
     */
    private static final int[] PAGE_IDS = {
            2607,
            2652,
            2609,
            2610,
            2611,
            2612,
            2613,
            2932,
            2154,
            2151,
    };

    /**
     * 需要登录才能跳转的pageId
     */
    private static final HashSet<Integer> LOGIN_REQUIRED_PAGE_IDS = new HashSet<>();

    static {
        // handleLoginRequiredPage checks these ids before the jump switch runs, so the switch
        // cases for 6039, 2635, 5307, 10200, 10220 and 20000 are reached only when the user is
        // already logged in. A logged-out user is sent to the login entry instead, and nothing in
        // this class reopens the page afterwards.
        LOGIN_REQUIRED_PAGE_IDS.add(10220);
        LOGIN_REQUIRED_PAGE_IDS.add(10200);
        LOGIN_REQUIRED_PAGE_IDS.add(6039);
        LOGIN_REQUIRED_PAGE_IDS.add(2635);
        LOGIN_REQUIRED_PAGE_IDS.add(5307);
        LOGIN_REQUIRED_PAGE_IDS.add(20000);
    }

    /**
     * JSON keys shared by the parsers. ACTION_KEY, PARAMS_KEY and FUNCTIONS_NAME_KEY are read from
     * the outer object. The rest are read from the params string, which is itself a JSON object
     * encoded as a string.
     */
    public static final String ACTION_KEY = "action";
    public static final String PARAMS_KEY = "params";
    public static final String FUNCTIONS_NAME_KEY = "functionsName";
    public static final String PAGE_ID_KEY = "pageId";
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    public static final String STOCK_CODE_KEY = "stockCode";
    public static final String STOCK_NAME_KEY = "stockName";
    public static final String MARKET_ID_KEY = "marketId";
    public static final String NAVI_ID_KEY = "naviId";
    public static final String TAB_ID_KEY = "tabId";
    public static final String CTRL_ID_KEY = "ctrlId";
    public static final String TAB_TITLE_KEY = "tabTitle";
    public static final String PERIOD_KEY = "period";
    public static final String MARKET_SORT_ID_KEY = "marketSortId";
    public static final String OPERATION_KEY = "operation";
    public static final String TYPE_KEY = "type";
    public static final String NUMBER_KEY = "number";
    public static final String GRANARY_KEY = "granary";
    public static final String UNIT_KEY = "unit";
    public static final String MONEY_KEY = "money";

    /**
     * 额外帧页面id集合
     */
    private static final HashSet<Integer> EXTRA_PAGE_IDS = new HashSet<>();

    /**
     * Wall-clock milliseconds of the last close that took the back-only path. Only the close
     * runnable reads or writes it, and it starts at 0, so the first close in a process always
     * passes the interval check.
     */
    private static long lastCloseTime;

    private static final int CLOSE_INTERVAL = 2000;

    /**
     * 打开 Aime 并带入问句
     *
     * @param query 问句
     */
    public static void openAimeWithQuery(String query) {
        if (PatchProxy.proxy(new Object[]{query}, null, changeQuickRedirect, true, 177, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes no preset source: the flag is false and comeFrom and entryType are 0.
        // dispatchVoiceMessage therefore falls back to location 4 when no page is current, and
        // otherwise derives the location from the current page.
        openAssistant(false, 0, 0, query);
    }

    /**
     * 打开语音助手
     *
     * @param hasSetConfigComeFrom 是否设置了来源 comeFrom
     * @param comeFrom             来源
     * @param entryType            唤醒位置
     * @param query                问句
     */
    public static void openAssistant(boolean hasSetConfigComeFrom,
                                     int comeFrom,
                                     int entryType,
                                     String query) {
        // The boolean is boxed as a Byte of 1 or 0 and the ints as Integer. This matches the type
        // list built next, where both int slots are filled by a single chained assignment.
        Object[] args = {new Byte(hasSetConfigComeFrom ? (byte) 1 : (byte) 0), new Integer(comeFrom), new Integer(entryType), query};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Boolean.TYPE;
        paramTypes[2] = paramTypes[1] = Integer.TYPE;
        paramTypes[3] = String.class;
        if (PatchProxy.proxy(args, null, redirect, true, 178, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Only these four fields are copied onto a fresh bean. Entry scene, force flag, channel
        // and the JSON contexts keep whatever the bean's constructor leaves, so
        // dispatchVoiceMessage sees them unset.
        VAMessageBean bean = new VAMessageBean();
        bean.setHasSetContentConfigComeFrom(hasSetConfigComeFrom);
        bean.setComeFrom(comeFrom);
        bean.setEntryType(entryType);
        bean.setFirstQuery(query);
        dispatchVoiceMessage(bean);
    }

    /**
     * 解析 action json
     *
     * @param actionJson action
     */
    public static ActionParam[] parseActions(JSONObject actionJson) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionJson}, null, changeQuickRedirect, true, 159, new Class[]{JSONObject.class}, ActionParam[].class);
        if (proxy.isSupported) {
            return (ActionParam[]) proxy.result;
        }
        // The result is never null. A null input, an unrecognised action or a JSONException each
        // yield an empty array, and sub-parsers that return null add nothing.
        List<ActionParam> actionParamList = new ArrayList<>();
        if (actionJson != null) {
            try {
                // optString returns an empty string for a missing key, so an object without
                // "action" matches no branch. optJSONArray returns null when "functionsName" is
                // absent or is not an array.
                String action = actionJson.optString(ACTION_KEY);
                String params = actionJson.optString(PARAMS_KEY);
                JSONArray functions = actionJson.optJSONArray(FUNCTIONS_NAME_KEY);
                // Produces one entry per name in functionsName, all parsed from the same params
                // string. For example, ["AddSelfStock","TradeQuickly"] gives an ActionParam and an
                // ActionParamForTrade that share stockCode, stockName and marketId.
                if ("function".equals(action)) {
                    List<ActionParam> functionActionParams = parseFunctionActions(action, functions, params);
                    if (functionActionParams != null) {
                        actionParamList.addAll(functionActionParams);
                    }
                } else if ("jump".equals(action) || "videoPlay".equals(action)) {
                    ActionParam actionParamForJump = parseActionParam(action, null, params);
                    if (actionParamForJump != null) {
                        actionParamList.add(actionParamForJump);
                    }
                } else if ("close".equals(action) || "back".equals(action)) {
                    ActionParam param = new ActionParam();
                    param.action = action;
                    actionParamList.add(param);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return actionParamList.toArray(new ActionParam[0]);
    }


    private static void fillMoreParams(@NonNull ActionParam actionParam, EQTechStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{actionParam, stockInfo}, null, changeQuickRedirect, true, 167, new Class[]{ActionParam.class, EQTechStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        int tabId = actionParam.tabId;
        if (tabId != -1) {
            hashMap.put("tabid", String.valueOf(tabId));
        }
        if ("zsyc".equals(actionParam.operation)) {
            hashMap.put(OPERATION_KEY, actionParam.operation);
        }
        hashMap.put(PAGE_ID_KEY, String.valueOf(actionParam.pageId));
        stockInfo.setMoreParams(hashMap);
    }

    /**
     * Forwards to openFrame, which posts the jump. handleJumpAction calls it from the login
     * callback for pages 2901 and 2920, so those frames get openFrame's parameters (none for these
     * two ids).
     */
    static void jumpToPage(final int frameId) {
        openFrame(frameId);
    }

    private static String cleanValue(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 164, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Maps the literal "undefined" to an empty string so later TextUtils.isEmpty checks treat
        // it as absent; any other value is returned as is. For example, params {"url":"undefined"}
        // yields an empty url, and a videoPlay entry with it then plays nothing.
        return "undefined".equals(s) ? "" : s;
    }

    /**
     * 处理需要登录的页面
     *
     * @param pageId 页面ID
     * @return true表示页面需要登录且未登录（已触发登录流程），false表示不需要处理
     */
    private static boolean handleLoginRequiredPage(final int pageId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pageId)}, null, changeQuickRedirect, true, 168, new Class[]{int.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Only ids in LOGIN_REQUIRED_PAGE_IDS are checked. For those, a logged-out user triggers
        // checkLoginOrGoto and the method returns true, which makes handleJumpAction return
        // without building any action. A logged-in user, or any other id, gets false and the jump
        // proceeds.
        if (LOGIN_REQUIRED_PAGE_IDS.contains(pageId) && !MiddlewareProxy.isUserLoggedIn()) {
            Hexin hexin = MiddlewareProxy.getHexin();
            MiddlewareProxy.checkLoginOrGoto(hexin);
            return true;
        }
        return false;
    }

    private static boolean handleSpecialAction(ActionParam actionParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionParam}, null, changeQuickRedirect, true, 165, new Class[]{ActionParam.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Returns true for back, close and videoPlay even when no work is posted, so handleActions
        // never passes those entries to the jump or function handlers. A videoPlay with an empty
        // url is consumed silently.
        boolean superSpecial = false;
        String actionType = actionParam.action;
        if ("back".equals(actionType)) {
            superSpecial = true;
            // The back action is posted, so it runs later against whatever activity UIFrameUtils
            // reports as current at that moment, not at the time of the call.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    EQBackAction action = new EQBackAction(1);
                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentActivity(), action);
                }
            });
        } else if ("close".equals(actionType)) {
            superSpecial = true;
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    EQBackAction action = new EQBackAction(1);
                    // Measures the gap since the last back-only close. For example, with
                    // lastCloseTime at 10000, a close at 11500 gives 1500, which is not above
                    // 2000, so it takes the second branch.
                    long timeInterval = System.currentTimeMillis() - lastCloseTime;
                    // Both conditions must hold for the back-only path. The gap must exceed 2000
                    // ms, and AppProvider's canShowParallelDetainDialog must return true for the
                    // current activity. Only this path updates lastCloseTime.
                    if (timeInterval > 2000 && AppProvider.INSTANCE.canShowParallelDetainDialog(UIFrameUtils.getCurrentActivity())) {
                        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentActivity(), action);
                        lastCloseTime = System.currentTimeMillis();
                    } else {
                        // Reached on a quick repeat close or when the dialog check fails. It runs
                        // the same back action and also destroys the voice assistant's primary
                        // view, leaving lastCloseTime untouched.
                        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentActivity(), action);
                        VoiceAssistantViewController.getInstance().destroyPrimaryView();
                    }
                }
            });
        } else if ("videoPlay".equals(actionParam.action)) {
            superSpecial = true;
            // Without a url, nothing is posted, yet the method still reports the entry as handled.
            if (!TextUtils.isEmpty(actionParam.url)) {
                // Copied into finals because the runnable reads them after this method has
                // returned.
                final String url = actionParam.url;
                final String title = actionParam.title;
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 200, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The DLIntent names the video plugin's package and activity, with title
                        // and url as extras. It is started through BullBundleManager only when
                        // getHexin returns an instance at run time; otherwise the request is
                        // dropped.
                        DLIntent intent = new DLIntent("com.evtanix.videoplayplugin", "com.evtanix.videoplayplugin.VideoPlayerActivityWithNoSD");
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        Hexin hexin = MiddlewareProxy.getHexin();
                        if (hexin != null) {
                            BullBundleManager.getOrCreateInstance(hexin).startBundleService(hexin, intent);
                        }
                    }
                });
            }
        }
        return superSpecial;
    }

    /**
     * 解析actionParam
     *
     * @param action   action
     * @param function 为null时是jump模式，不为null时是function模式
     * @param jsonStr  具体参数 json串
     */
    private static ActionParam parseActionParam(String action, String function, String jsonStr) throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action, function, jsonStr}, null, changeQuickRedirect, true, 160, new Class[]{String.class, String.class, String.class}, ActionParam.class);
        if (proxy.isSupported) {
            return (ActionParam) proxy.result;
        }
        // Null or empty params give null, and every caller skips a null result. A non-empty string
        // that is not a JSON object makes the JSONObject constructor throw, which propagates up to
        // parseActions.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        ActionParam actionParam = new ActionParam();
        actionParam.action = action;
        actionParam.function = function;
        JSONObject jSONObject = new JSONObject(jsonStr);
        // optInt defaults to 0 here, so a missing pageId becomes 0, which handleJumpAction's
        // default case refuses to open. The other numeric ids below default to -1 instead.
        actionParam.pageId = jSONObject.optInt(PAGE_ID_KEY);
        // String fields go through cleanValue, so an absent key and the value "undefined" both end
        // up as an empty string.
        actionParam.url = cleanValue(jSONObject.optString(URL_KEY));
        actionParam.title = cleanValue(jSONObject.optString(TITLE_KEY));
        actionParam.stockCode = cleanValue(jSONObject.optString(STOCK_CODE_KEY));
        actionParam.stockName = cleanValue(jSONObject.optString(STOCK_NAME_KEY));
        actionParam.marketId = cleanValue(jSONObject.optString(MARKET_ID_KEY));
        actionParam.naviId = jSONObject.optInt(NAVI_ID_KEY, -1);
        actionParam.tabId = jSONObject.optInt(TAB_ID_KEY, -1);
        actionParam.ctrlId = jSONObject.optInt(CTRL_ID_KEY, -1);
        actionParam.marketSortId = jSONObject.optInt(MARKET_SORT_ID_KEY, -1);
        // tabTitle is the only string read without cleanValue, so an "undefined" value is kept
        // verbatim.
        actionParam.tabTitle = jSONObject.optString(TAB_TITLE_KEY);
        actionParam.period = jSONObject.optInt(PERIOD_KEY, -1);
        // Reads the same "operation" key as OPERATION_KEY, spelled out literally.
        actionParam.operation = cleanValue(jSONObject.optString("operation"));
        return actionParam;
    }

    private static List<ActionParam> parseFunctionActions(String action, JSONArray functions, String jsonStr) throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action, functions, jsonStr}, null, changeQuickRedirect, true, 162, new Class[]{String.class, JSONArray.class, String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns null when params is empty or functionsName is missing. parseActions then adds
        // nothing for this object.
        if (!TextUtils.isEmpty(jsonStr) && functions != null) {
            List<ActionParam> functionList = new ArrayList<>();
            int length = functions.length();
            for (int i = 0; i < length; i++) {
                String function = functions.getString(i);
                // Only TradeQuickly gets the trade parser. AddSelfStock and any other function
                // name, known or not, get the generic parser with the function name recorded, and
                // handleFunctionAction later ignores names it does not recognise.
                if ("AddSelfStock".equals(function)) {
                    ActionParam actionParamForSelfStock = parseActionParam(action, function, jsonStr);
                    if (actionParamForSelfStock != null) {
                        functionList.add(actionParamForSelfStock);
                    }
                } else if ("TradeQuickly".equals(function)) {
                    ActionParamForTrade actionParamForTrade = parseTradeActionParam(action, function, jsonStr);
                    if (actionParamForTrade != null) {
                        functionList.add(actionParamForTrade);
                    }
                } else {
                    ActionParam actionParam = parseActionParam(action, function, jsonStr);
                    if (actionParam != null) {
                        functionList.add(actionParam);
                    }
                }
            }
            return functionList;
        }
        return null;
    }

    private static ActionParamForTrade parseTradeActionParam(String action, String function, String jsonStr) throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{action, function, jsonStr}, null, changeQuickRedirect, true, 161, new Class[]{String.class, String.class, String.class}, ActionParamForTrade.class);
        if (proxy.isSupported) {
            return (ActionParamForTrade) proxy.result;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        // Builds the trade variant, which callers add to List<ActionParam>. Keys map as follows:
        // "type" to tradeType, "number" to tradeFlag, "granary" to tradeMode, "money" to
        // tradeAccount, "unit" to tradeCode. Missing ints become -1 and missing strings become
        // empty. pageId, url and title are not read here.
        ActionParamForTrade actionParam = new ActionParamForTrade();
        actionParam.action = action;
        actionParam.function = function;
        JSONObject jSONObject = new JSONObject(jsonStr);
        actionParam.stockCode = cleanValue(jSONObject.optString(STOCK_CODE_KEY));
        actionParam.stockName = cleanValue(jSONObject.optString(STOCK_NAME_KEY));
        actionParam.marketId = cleanValue(jSONObject.optString(MARKET_ID_KEY));
        actionParam.tradeType = jSONObject.optInt(TYPE_KEY, -1);
        actionParam.tradeFlag = jSONObject.optInt(NUMBER_KEY, -1);
        actionParam.tradeMode = jSONObject.optInt(GRANARY_KEY, -1);
        actionParam.tradeAccount = cleanValue(jSONObject.optString(MONEY_KEY));
        actionParam.tradeCode = cleanValue(jSONObject.optString(UNIT_KEY));
        return actionParam;
    }

    public static EQAction buildSelfStockAction(int type, String ext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), ext}, null, changeQuickRedirect, true, 172, new Class[]{Integer.TYPE, String.class}, EQAction.class);
        if (proxy.isSupported) {
            return (EQAction) proxy.result;
        }
        // Builds the same group-frame action as openSelfStockGroup, with ext added, but only
        // returns it. The caller decides when and where to execute it. shorName is assigned twice,
        // and the value the entry carries is "self".
        EQAction action = new EQGotoFrameAction(1, 11060);
        SelfCodeEntriy entriy = new SelfCodeEntriy();
        entriy.shorName = null;
        entriy.type = type;
        entriy.longName = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.ifind_string_all);
        entriy.groupId = "quanbu";
        entriy.shorName = "self";
        entriy.ext = ext;
        EQParam param = new EQParam(-1, entriy);
        action.setParam(param);
        return action;
    }

    private static void openFrame(final int frameId) {
        EQParam param;
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, null, changeQuickRedirect, true, 174, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The action is created now and posted, so it executes on the activity that is current
        // when the runnable runs.
        final EQAction action = new EQGotoFrameAction(1, frameId);
        // These ids get the same parameters as in handleJumpAction's case for 5332 and 2807. Every
        // other frame, 5325 included, gets no parameter, so the two places must change together.
        if (frameId == 5332) {
            param = new EQParam(179, null);
        } else if (frameId == 2807) {
            param = new EQParam(53, 0);
        } else {
            param = null;
        }
        if (param != null) {
            action.setParam(param);
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MiddlewareProxy.executeAction(UIFrameUtils.getCurrentActivity(), action);
            }
        });
    }

    public static void openSelfStockList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike openFrame, this executes immediately on the calling thread. handleJumpAction
        // wraps it in a posted runnable for page id 70093.
        EQAction action = new EQGotoFrameAction(1, 7009);
        SelfCodeEntriy entriy = new SelfCodeEntriy();
        entriy.shorName = "self";
        entriy.type = 4;
        entriy.ext = null;
        EQParam param = new EQParam(-1, entriy);
        action.setParam(param);
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentActivity(), action);
    }

    public static void openSelfStockGroup(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 171, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Called with type 0, 1 or 2 for page ids 70090, 70091 and 70092. It builds the same entry
        // as buildSelfStockAction without ext and executes it immediately.
        EQAction action = new EQGotoFrameAction(1, 11060);
        SelfCodeEntriy entriy = new SelfCodeEntriy();
        entriy.shorName = null;
        entriy.type = type;
        entriy.longName = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.ifind_string_all);
        entriy.groupId = "quanbu";
        entriy.shorName = "self";
        EQParam param = new EQParam(-1, entriy);
        action.setParam(param);
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentActivity(), action);
    }

    public static void handleActions(ActionParam[] actionParams) {
        if (PatchProxy.proxy(new Object[]{actionParams}, null, changeQuickRedirect, true, 163, new Class[]{ActionParam[].class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("WebRobot", "ActionsHelper: handleActions called,actionParams=" + actionParams);
        // actionParams itself must not be null, because iterating over it would throw;
        // parseActions never returns null. Null entries are skipped, and entries are handled in
        // array order.
        for (ActionParam actionParam : actionParams) {
            if (actionParam != null) {
                // The robot is paused once per non-null entry before any handling, including back,
                // close and entries that end up doing nothing.
                VoiceAssistantHalfScreenManager.getInstance().pauseRobotAsync();
                // Any action other than jump or function that handleSpecialAction does not consume
                // is ignored. parseActions never produces such an entry.
                if (!handleSpecialAction(actionParam)) {
                    String actionType = actionParam.action;
                    if ("jump".equals(actionType)) {
                        handleJumpAction(actionParam);
                    } else if ("function".equals(actionType)) {
                        handleFunctionAction(actionParam);
                    }
                }
            }
        }
    }

    private static void handleFunctionAction(final ActionParam actionParams) {
        if (PatchProxy.proxy(new Object[]{actionParams}, null, changeQuickRedirect, true, 166, new Class[]{ActionParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Serialises the whole entry with Gson for the debug log, including trade fields when it
        // is an ActionParamForTrade.
        Log.debug(TAG, "handleFunctionAction actionParams=" + GsonUtil.getGson().toJson(actionParams));
        String fun = actionParams.function;
        // Jump entries carry a null function and never reach here. A function entry without a name
        // does nothing.
        if (TextUtils.isEmpty(fun)) {
            return;
        }
        com.evtanix.util.Log.verbose("VoiceAssistant", "fun = " + fun);
        if ("AddSelfStock".equals(fun)) {
            // Runs immediately rather than posted. It uses name, code and market exactly as
            // parsed, which may be empty strings after cleanValue.
            MiddlewareProxy.addSelfStockWithToast(2201, -1, new EQBasicStockInfo(actionParams.stockName, actionParams.stockCode, actionParams.marketId), false, false);
        } else if ("TradeQuickly".equals(fun)) {
            // TradeQuickly needs a stock code. marketId is optional and only chooses which
            // EQBasicStockInfo constructor is used.
            if (!TextUtils.isEmpty(actionParams.stockCode)) {
                final EQBasicStockInfo stockInfo;
                if (!TextUtils.isEmpty(actionParams.marketId)) {
                    stockInfo = new EQBasicStockInfo(actionParams.stockName, actionParams.stockCode, actionParams.marketId);
                } else {
                    stockInfo = new EQBasicStockInfo(actionParams.stockName, actionParams.stockCode);
                }

                // Targets frame 5233 with marketId, which may be empty. The whole entry is
                // attached under "SmartTrade" so the target page can read the parsed trade fields;
                // for entries from parseFunctionActions this is an ActionParamForTrade.
                final EQAction action = new EQGotoUnknownFrameAction(1, 5233, (byte) 1, actionParams.marketId);
                EQGotoParam param = new EQGotoParam(1, stockInfo);
                param.putExtraKeyValue("SmartTrade", actionParams);
                param.resetDefaults();
                action.setParam(param);
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 201, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentActivity(), action);
                    }
                });
            }
        } else if ("JumpLogin".equals(fun)) {
            // Only starts the login check. No page is opened after login, and no result is
            // observed.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 202, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Hexin hexin = MiddlewareProxy.getHexin();
                    MiddlewareProxy.checkLoginOrGoto(hexin);
                }
            });
        } else if ("ClientAction".equals(fun)) {
            // urlIntent is created on first use and then reused by every later ClientAction call,
            // since it is a static field.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 203, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (urlIntent == null) {
                        urlIntent = new HxURLIntent();
                    }
                    Log.debug(TAG, "handleFunctionAction CLIENTACTION");
                    // Hands the entry's url and title to handlePayWithCallback with the activity
                    // current at run time. The remaining arguments are fixed nulls and true.
                    urlIntent.handlePayWithCallback(null, actionParams.url, null, null, MiddlewareProxy.getCurrentActivity(), null, true, actionParams.title);
                }
            });
        }
    }

    /**
     * 判断当前版本是否有该pageid的帧页面
     *
     * @param pageId 页面ID
     * @return true 存在 false  不存在
     */
    private static boolean hasFrameNode(int pageId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pageId)}, null, changeQuickRedirect, true, 175, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A null node manager counts as absent. The default jump case relies on this, so
        // unregistered ids are dropped instead of dispatched.
        AppEntryHolder instance = AppEntryHolder.getInstance();
        EQNodeManager hxNodeManager = instance.getAppFrame().getNodeManager();
        return hxNodeManager != null && hxNodeManager.getNodeInfo(pageId) != null;
    }

    private static void handleJumpAction(final ActionParam actionParam) {
        boolean needDispatch;
        int mode;
        String modeName;
        EQGotoFrameAction action;
        boolean needLogin;
        String extraName;
        if (PatchProxy.proxy(new Object[]{actionParam}, null, changeQuickRedirect, true, 169, new Class[]{ActionParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Made final because the login callback for 2901 and 2920 reopens the page by this id
        // after this method has returned.
        final int pageId = actionParam.pageId;
        Log.debug("WebRobot", "ActionsHelper: handleJumpActionNew called, pageId=" + pageId);
        if (handleLoginRequiredPage(pageId)) {
            // 需要登录的页面，已通过登录统一入口处理，直接返回
            return;
        }
        // Defaults for the final dispatch: mode 1, mode name "normal", no login and no extra. A
        // case that leaves action null or clears needDispatch causes nothing to be dispatched at
        // the end.
        needDispatch = true;
        mode = 1;
        modeName = "normal";
        action = null;
        needLogin = false;
        extraName = null;
        // Each case does one of three things. It sets action and breaks so the shared dispatch
        // runs; it posts or executes its own work and returns; or it posts work and breaks with
        // action still null, so the shared dispatch is skipped.
        switch (pageId) {
            case 1564:
            case 2201:
            case 2202:
            case 2282:
            case 2311:
            case 2313:
            case 2315:
            case 2371:
            case 5324:
            case 6039:
                // These ids open their own frame directly, without the hasFrameNode check the
                // default case applies.
                action = new EQGotoFrameAction(1, pageId);
                break;
            case 2205:
            case 2210:
                // With an empty stock code the action stays null and the jump does nothing.
                if (!TextUtils.isEmpty(actionParam.stockCode)) {
                    EQBasicStockInfo stockInfo = null;
                    // A lookup runs only when the name is null or empty. When a name is given,
                    // stockInfo stays null and is rebuilt below from that name and the code.
                    if ((actionParam.stockName == null) || actionParam.stockName.equals("")) {
                        stockInfo = MiddlewareProxy.getStockInfoByMarket(actionParam.stockCode, actionParam.marketId);
                    }
                    // 名称为null时沿用查询结果，仅空串时重建
                    if ((stockInfo == null) || "".equals(stockInfo.mStockName)) {
                        // Example: code "X1", empty name, marketId "17a". The lookup runs; if it
                        // returns null, the name falls back to "X1", and because "17a" is not all
                        // digits, the two-argument constructor without a market is used.
                        String stockName = TextUtils.isEmpty(actionParam.stockName) ? actionParam.stockCode : actionParam.stockName;
                        if (!TextUtils.isEmpty(actionParam.marketId) && TextUtils.isDigitsOnly(actionParam.marketId)) {
                            stockInfo = new EQBasicStockInfo(stockName, actionParam.stockCode, actionParam.marketId);
                        } else {
                            stockInfo = new EQBasicStockInfo(stockName, actionParam.stockCode);
                        }
                    }
                    // Both ids open frame 5233 rather than the requested id, with the stock
                    // wrapped in an EQGotoParam, and the action is flagged with
                    // setReplaceOld(true).
                    action = new EQGotoFrameAction(mode, 5233, false);
                    EQRunTimeParam param = new EQGotoParam(1, stockInfo);
                    param.resetDefaults();
                    action.setParam(param);
                    action.setReplaceOld(true);
                }
                break;
            case 2807:
            case 5325:
            case 5332: {
                // Mirrors openFrame's parameters for the same ids. 5325 opens with no parameter.
                action = new EQGotoFrameAction(mode, pageId);
                EQParam param;
                if (pageId == 5332) {
                    param = new EQParam(179, null);
                } else if (pageId == 2807) {
                    param = new EQParam(53, 0);
                } else {
                    param = null;
                }
                if (param != null) {
                    action.setParam(param);
                }
                break;
            }
            case 2376:
                // Page id 2376 is redirected to frame 2316.
                action = new EQGotoFrameAction(mode, 2316);
                break;
            case 2635:
                // Hands off to JumpToSupportThirdqsControl and returns before the shared dispatch.
                // Because 2635 is also login-gated, this runs only for a logged-in user.
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 206, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(MiddlewareProxy.getCurrentActivity(), 0, null, 1, "");
                    }
                });
                return;
            case 2901:
            case 2920:
                // Opens the login page first. On success the callback calls jumpToPage with the
                // same id; on failure nothing opens. needDispatch is cleared so the end of the
                // method never dispatches a second time.
                MiddlewareProxy.gotoLoginPage(new LoginDirectPageHelper.OnLoginResultListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoginResult(boolean loginSuccess, Object data) {
                        if (PatchProxy.proxy(new Object[]{new Byte(loginSuccess ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 204, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (loginSuccess) {
                            jumpToPage(pageId);
                        }
                    }
                });
                needDispatch = false;
                break;
            case 3160:
            case 10200:
            case 10220:
            case 102201:
                // Ids 3160, 10200, 10220 and 102201 all open frame 11010 with EQParam(0, 1)
                // through FirstpageJumpIStrategyImp. The requested id only selects this case.
                EQGotoFrameAction action1 = new EQGotoFrameAction(mode, 11010);
                action1.setParam(new EQParam(0, 1));
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 205, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Hexin hexin = MiddlewareProxy.getHexin();
                        FirstpageJumpIStrategyImp.getInstance().jump(hexin, action1, null, null);
                    }
                });
                return;
            case 2803:
                // Page ids 2803 and 2913 call fixed FirstpageAppClickProxy entries with constant
                // keys and return, so the shared dispatch is skipped.
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        FirstpageAppClickProxy.getInstance().gotoDataBrowserPage("sjllq");
                    }
                });
                return;
            case 2913:
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        FirstpageAppClickProxy.getInstance().gotoDataReminderPage("sjtx");
                    }
                });
                return;
            case 5055:
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 195, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The app model is looked up by a fixed name at run time. If none is
                        // configured, nothing opens. The break leaves action null, so no frame is
                        // dispatched either.
                        SPappModel appModelByName = SpecialToolConfigManager.getInstance().getAppModelByName("qxdt");
                        if (appModelByName != null) {
                            FirstpageAppClickProxy.getInstance().jumpToBrowserWithSPappModel(appModelByName);
                        }
                    }
                });
                break;
            case 5307:
                // Because 5307 is also in LOGIN_REQUIRED_PAGE_IDS, this case runs only for a
                // logged-in user. needLogin still routes it through gotoLoginPage in
                // gotoFrameWithLogin.
                action = new EQGotoFrameAction(mode, pageId);
                needLogin = true;
                break;
            case 11056:
                Log.debug("WebRobot", "ActionsHelper: handleJumpActionNew \u80a1\u6743\u8d28\u62bc");
                // Like 11070 and 11082, this posts a FirstpageAppClickProxy call and breaks with
                // action null, so only the posted call runs.
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 192, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        FirstpageAppClickProxy.getInstance().gotoPledgeOfStockRight(MiddlewareProxy.getHexin());
                    }
                });
                break;
            case 11070:
                Log.debug("WebRobot", "ActionsHelper: handleJumpActionNew \u75ab\u60c5\u8ffd\u8e2a");
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        FirstpageAppClickProxy.getInstance().gotoYQWebView();
                    }
                });
                break;
            case 11082:
                Log.debug("WebRobot", "ActionsHelper: handleJumpActionNew \u56fe\u89e3\u8d22\u62a5");
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        FirstpageAppClickProxy.getInstance().gotoGraphicReportNewPage(MiddlewareProxy.getHexin());
                    }
                });
                break;
            case 11090:
                // Dispatched behind login, with mode name "auth" and extra "zhgl" passed on to
                // FirstpageJumpManager.dispatchJump.
                action = new EQGotoFrameAction(mode, pageId);
                needLogin = true;
                extraName = "zhgl";
                modeName = "auth";
                break;
            case 12000:
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 196, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        SPappModel appModelByName = SpecialToolConfigManager.getInstance().getAppModelByName("hsgt");
                        if (appModelByName != null) {
                            FirstpageAppClickProxy.getInstance().jumpToBrowserWithSPappModel(appModelByName);
                        }
                    }
                });
                break;
            case 2804:
                // Needs a url; without one, nothing opens.
                if (!TextUtils.isEmpty(actionParam.url)) {
                    action = new EQGotoFrameAction(mode, pageId);
                    CommonBrowserEnity entity = CommonBrowserLayout.createCommonBrowserEnity(actionParam.title, actionParam.url);
                    action.setReplaceOld(true);
                    entity.layertype = 1;
                    entity.supportThsMobileComment = true;
                    // Wraps a browser entity built from the entry's title and url, with layertype
                    // 1 and mobile comments enabled, as an EQGotoParam of type 19.
                    action.setParam(new EQGotoParam(19, entity));

                    String key = MiddlewareProxy.getServerString("https_kline_camp", R.string.https_kline_camp);
                    key = key.replace("https://", "");
                    needLogin = actionParam.url.contains(key);
                }
                break;
            case 5000:
            case 5092:
            case 5312:
                // Needs a url. The title falls back to "Default" when empty. 5312 wraps the
                // browser params as type 132, and 5000 and 5092 wrap them as type 101.
                if (!TextUtils.isEmpty(actionParam.url)) {
                    String defaultTitle = "Default";
                    String title = actionParam.title;
                    if (!TextUtils.isEmpty(title)) {
                        defaultTitle = title;
                    }
                    SimpleBrowserParams params = new SimpleBrowserParams(actionParam.url, defaultTitle);
                    action = new EQGotoFrameAction(mode, pageId, false);
                    EQParam param = null;
                    if (pageId == 5312) {
                        param = new EQParam(132, params);
                    } else {
                        param = new EQParam(101, params);
                    }
                    action.setParam(param);
                }
                break;
            case 5311:
                // A non-empty entry url is required, but the page loads the url configured under
                // "wencai_xuangu_index_url" instead. If that value is null, nothing opens.
                if (!TextUtils.isEmpty(actionParam.url)) {
                    String url = MarketUtil.getUrlByKey("wencai_xuangu_index_url");
                    if (url != null) {
                        SimpleBrowserParams params = new SimpleBrowserParams(url, "Default");
                        params.setHideTitleBar(true);
                        action = new EQGotoFrameAction(mode, pageId, false);
                        // 设置页面生命周期监听
                        params.setLifeCycleListener(actionParam.lifeCycleListener);
                        EQParam param = new EQParam(101, params);
                        action.setParam(param);
                    }
                }
                break;
            case 5058:
                // Executes immediately, with no url check, no login check and no posting. An empty
                // url is passed through as is.
                MDataModel model = new MDataModel();
                model.url = actionParam.url;
                model.notitleBar = 1;//隐藏标题栏
                model.fullScreen = 1;//全屏
                EQAction eqAction = new EQGotoFrameAction(mode, 5058);
                eqAction.setParam(new EQGotoParam(0, model));
                MiddlewareProxy.executeAction(UIFrameUtils.getCurrentActivity(), eqAction);
                return;
            case 70090:
                // Page ids 70090 to 70092 post openSelfStockGroup with type 0, 1 and 2, and 70093
                // posts openSelfStockList. All four return before the shared dispatch.
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 184, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        openSelfStockGroup(0);
                    }
                });
                return;
            case 70091:
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        openSelfStockGroup(1);
                    }
                });
                return;
            case 70092:
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        openSelfStockGroup(2);
                    }
                });
                return;
            case 70093:
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        openSelfStockList();
                    }
                });
                return;
            case 20000:
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 188, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Runs only for a logged-in user, because 20000 is login-gated. It
                        // proceeds only if a "sessionid" auth value exists when the runnable runs,
                        // and otherwise returns silently.
                        if (MiddlewareProxy.getAuthInfo("sessionid", null) == null) {
                            return;
                        }
                        SuperCallUtil.reconnectAndOpen();
                    }
                });
                return;
            default:
                // Page id 0, which is what a missing pageId parses to, and ids that the node
                // manager does not know are dropped without any action.
                if (pageId != 0 && hasFrameNode(pageId)) {
                    action = new EQGotoFrameAction(mode, pageId);
                    break;
                }
        }
        // The locals are copied into finals so the posted runnable captures the values chosen by
        // the switch.
        if (action != null && needDispatch) {
            final EQGotoFrameAction action2 = action;
            final boolean flag = needLogin;
            final String mode3 = modeName;
            final String extra = extraName;
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 197, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    gotoFrameWithLogin(action2, flag, mode3, extra);
                }
            });
            return;
        }
    }

    /**
     * 智能ai 读取配置用户是否开启
     *
     * @return true 开启 false 未开启
     */
    public static boolean isAimeChatEnabled() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 181, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Reads the stored switch each call; nothing is cached.
        return readAimeChatSetting();
    }

    public static boolean readAimeChatSetting() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 182, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Reads from the "sp_name_user_control" store and defaults to false when the key has never
        // been written.
        return SPUtils.getBoolean(
                "sp_name_user_control",
                "sp_key_ifind_aime_chat", false);
    }

    private static void gotoFrameWithLogin(EQGotoFrameAction action, boolean needLogin, String mode, String extra) {
        if (PatchProxy.proxy(new Object[]{action, new Byte(needLogin ? (byte) 1 : (byte) 0), mode, extra}, null, changeQuickRedirect, true, 170, new Class[]{EQGotoFrameAction.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called only from handleJumpAction's final runnable. With needLogin set, dispatchJump
        // runs only after a successful login, and a failed login drops the jump. Otherwise the
        // jump is dispatched at once with the same mode and extra.
        if (needLogin) {
            MiddlewareProxy.gotoLoginPage(new LoginDirectPageHelper.OnLoginResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(boolean loginSuccess, Object data) {
                    if (PatchProxy.proxy(new Object[]{new Byte(loginSuccess ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 198, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (loginSuccess) {
                        FirstpageJumpManager.dispatchJump(action, mode, extra, null);
                    }
                }
            });
        } else {
            FirstpageJumpManager.dispatchJump(action, mode, extra, null);
        }
    }

    /**
     * 通过 数据来弹出相应的ai 对话框
     *
     * @param bean 数据
     */
    private static void showAimeDialog(@Nullable VAMessageBean bean){
        if (PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 180, new Class[]{VAMessageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean or a null entry scene shows nothing and returns quietly.
        if (bean == null) {
            return;
        }
        if (bean.getEntryScene() != null) {
            // The scene object is passed on as its toString value, together with the bean's
            // business JSON.
            String entryScene = bean.getEntryScene().toString();
            AimeVoiceAssistantDialog.newNavigationBuilder()
                    .setEntryScene(entryScene)
                    .setBzJson(bean.getBzJson())
                    .show();
        }
    }

    /**
     * 以默认参数打开语音助手
     */
    public static void startVoiceAssistantDefault() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        openAssistant(false, 0, 0, null);
    }


    public static void dispatchVoiceMessage(@NonNull VAMessageBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 179, new Class[]{VAMessageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // && binds tighter than ||, so this reads (scene set and Aime enabled) or forceEnableAime
        // equals "1". For example, a set scene with the setting off and no force flag takes the
        // assistant path. When the scene is null, isAimeChatEnabled is not called at all.
        if (bean.getEntryScene() != null && isAimeChatEnabled() || "1".equals(bean.getForceEnableAime())) {
            // 智能ai 弹窗拉取
            showAimeDialog(bean);
            return;
        }
        VoiceAssistantManager manager = VoiceAssistantManager.getInstance();
        manager.setContainerType(1);

        int location = 4;
        // The bean's comeFrom counts only when the bean says it was set; otherwise 4 is used. Both
        // are used only when no page is current.
        int comeFromLocation = bean.getHasSetContentConfigComeFrom() ? bean.getComeFrom() : 4;
        // 是否设置个股信息
        EQBasicStockInfo stockInfo = null;
        UIController currentFrame = MiddlewareProxy.getCurrentPage();
        // With a current page, the bean's comeFrom is ignored. Page 2201 gives location 1, an
        // equity stock gives 2, an index or sector gives 3, and anything else keeps 4. For
        // example, openAssistant(true, 7, ...) while an equity page is shown yields 2, not 7.
        if (currentFrame != null) {
            if (currentFrame.getId() == 2201) {
                location = 1;
            } else {
                // Stock info is attached only for equity, index or sector markets; otherwise the
                // manager gets null.
                EQBasicStockInfo basicStockInfo = MiddlewareProxy.getCurrentStockInfo();
                if (basicStockInfo != null) {
                    if (StockMarketUtils.isEquityMarket(basicStockInfo.mMarket)) {
                        location = 2;
                        stockInfo = basicStockInfo;
                    } else if (StockMarketUtils.isIndexMarket(basicStockInfo.mMarket) || StockMarketUtils.isSectorMarket(basicStockInfo.mMarket)) {
                        location = 3;
                        stockInfo = basicStockInfo;
                    }
                }
            }
        } else {
            // 没有当前页面时才使用传入的来源
            location = comeFromLocation;
        }
        // 设置来源
        manager.setComeFrom(location);
        // 设置个股数据
        manager.setStock(stockInfo);
        //入口/接入位置
        manager.setEntryType(bean.getEntryType());
        // clear runs after location, stock info and entry type are set but before first
        // query, entrance type, channel and the JSON contexts are set. Moving fields across this
        // call may change which ones survive the reset.
        manager.clear();
        // Passes first query, entrance type and channel to setPageName, setSource and setQuery
        // respectively.
        manager.setPageName(bean.getFirstQuery());
        manager.setSource(bean.getMEntranceType());
        manager.setQuery(bean.getChannel());
        // 第一次进入的输入方式
        manager.setCategory(bean.getFirstInputType());
        // 上下文
        manager.setHint(bean.getDatajson());
        // 业务场景上下文
        manager.setBzJson(bean.getBzJson());

        // Any recognition still running is stopped before the assistant frame is opened.
        if (manager.isReady()) {
            manager.stopRecognition();
        }
        // Frame 2719 is executed immediately on the current activity, not posted, so it opens
        // before any jumps that were posted earlier have run.
        EQAction action = new EQGotoFrameAction(1, 2719);
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentActivity(), action);
    }
}
