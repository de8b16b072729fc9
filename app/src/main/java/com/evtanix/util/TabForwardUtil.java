/*
 * Turns JSON jump descriptions from pushes and app configuration into page navigation. Push
 * strings enter through parsePushJson or gotoPushPage and reach dispatchByJumpType, which picks a
 * private jumpTo… handler by matching the jump type string. When that type is empty, the JSON goes
 * to jumpByAct, which wraps it in a PushUrlStruct and posts it as message 26 to the main Hexin
 * handler. Configured jumps enter through jumpWithLoginCheck, which may pre-route JSON carrying an
 * ACT, then applies an optional permissionType check and an optional login step before
 * jumpInternal builds an action or resolves a frame id for jumpToFrame. Many handlers follow one
 * order: parse, reject through isVersionValid, read permissionType, then open the page directly or
 * inside a PushParseUtil.checkAuthStatus callback.
 */
package com.evtanix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.evtanix.android.component.datareminder.PushUrlStruct;
import com.evtanix.android.component.enterpriselibary.EnterpriseLibraryJumpCmd;
import com.evtanix.android.component.firstpage.FirstpageJumpIStrategyImp;
import com.evtanix.android.component.firstpage.FirstpageJumpManager;
import com.evtanix.android.component.homepage.view.graphicalfinancialreport.GraphicalFinancialReportJumpHelper;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy;
import com.evtanix.android.riskmonitor.component.RiskMonitorCommonJumpManager;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.common.component.web.core.HXWebViewProxy;
import com.evtanix.common.component.web.webjump.HXWebJumpCtrl;
import com.evtanix.common.component.web.webjump.HXWebModel;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.android.push.PushConfigModel;
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.component.live.LiveJump;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.LuyanDetailJump;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.component.view.RelateZixunListItem;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.detail.fund.information.FundInformationManager;
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.tool.web.WebViewPageBean;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.TradeMethod;
import com.evtanix.middleware.session.AuthProcessListenerManager;
import com.evtanix.util.push.PushParseUtil;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 页面跳转工具类，按推送或配置中的跳转类型分发
 */
public class TabForwardUtil {
    /**
     * Tag passed to every Log.info call in this class, so all jump tracing can be filtered under
     * one name.
     */
    public static final String logTag = "TabForwardUtil";

    /**
     * Jump type codes, always compared with equals against a string such as a push channel or
     * configured jump type. They are non-final statics, so reassigning one changes matching for
     * every later caller. Codes 1 to 7 are handled only by jumpInternal and buildJumpAction;
     * dispatchByJumpType matches codes 8 to 11 and the numeric codes 1000 to 1013.
     */
    public static String typeBrowser = "1";//跳转内置浏览器页面
    public static String typeDetail = "2";//跳转详情页
    public static String typeIstrategyDetail = "3";//跳转策略详情页
    public static String typeStockDetail = "4";// 个股详情跳转类型
    /**
     * For this type the jump URL is "frameId/tabPayload": "200/1" gives frame 200 with payload
     * "1", and a bare "200" gives frame 200 with an empty payload.
     */
    public static String typeFrameTab = "5";// frameid+第二页身份标签id
    /**
     * For this type the jump URL may instead be a JSON object whose pageId and params fields
     * jumpInternal reads when the URL is not a plain frame id.
     */
    public static String typeFrameParams = "6";// frameid+jsonObject对象
    public static String typePersonalInfo = "7";//跳转个人信息页面
    public static String typeWebResearch = "8";//跳转web页面-研报详情页面
    public static String typeWebBrowse = "9";//跳转web页-资讯/法规页
    /**
     * Handled by posting to the main looper 200 ms later rather than jumping at once.
     */
    public static String typeDelayed = "10";//延迟跳转路演
    public static String typeRoadShow = "11";//跳转路演详情

    /**
     * Keys read from the extData map given to jumpWithLoginCheck and buildJumpAction; actKey is
     * instead read from the JSON of a push or of a jump URL.
     */
    public static String showContentKey = "showContent";
    public static String showTitleKey = "showTitle";
    /**
     * In extData this key must hold a Boolean, because jumpWithLoginCheck casts it; in push JSON,
     * jumpToLiveRoom reads the same key as a string and compares it with loginRequiredValue.
     */
    public static String judgeLoginKey = "judgeLogin";
    public static String picTitleKey = "pictitle";
    public static String groupIdKey = "groupid";
    /**
     * Top-level field that carries the jump type in push JSON; parsePushJson copies it into the
     * channel that dispatchByJumpType matches.
     */
    public static String actKey = "ACT";
    public static String pageIdKey = "pageId";

    /**
     * Field names inside the params object read by jumpToStockPage; each missing field becomes an
     * empty string, and a missing tab index becomes 0.
     */
    private static final String stockCodeKey = "stock_code";
    private static final String hexinCodeKey = "hexin_code";
    private static final String marketIdKey = "market_id";
    private static final String stockNameKey = "stock_name";
    private static final String stockTabIndexKey = "stock_tab_index";
    private static final String stockTabIndexStrKey = "stock_tab_index_str";
    private static final String templateKey = "template";
    private static final String templateExtKey = "templateExt";
    private static final String templateTypeKey = "templateType";
    private static final String paramsKey = "params";
    private static final String idKey = "id";
    /**
     * Read with optBoolean (default false) by openChatOrGroup to choose private chat over group
     * chat, and also put into the road show map with an empty value by jumpToRoadShow.
     */
    private static final String isPrivateKey = "isPrivate";
    private static final String originIdKey = "originId";

    /**
     * Frame ids that jumpToFrame refuses to open while logged out. It is an Integer array so that
     * Arrays.asList yields a List of Integer and contains can match the boxed frameId by equals;
     * an int array would become a one-element list of the array.
     */
    private static Integer[] loginRequiredFrameIds = {10121};//需要登录跳转的页面id
    /**
     * When the needCollection field is absent from the research report params it counts as this
     * value, giving page mode 5; any other present value gives page mode 6.
     */
    private static String defaultNeedCollectionValue = "1";//默认需要收藏
    private static String needCollectionKey = "needCollection";//传递的是否需要收藏的参数名
    /**
     * Only a judgeLogin string equal to this value makes jumpToLiveRoom send the user to login
     * first; the default read value "0" skips login.
     */
    private static String loginRequiredValue = "1";//需要登录的参数值

    /**
     * Result code that lets openChatOrGroup open the chat after a friend or group list load; any
     * other code shows a jump failure instead.
     */
    private static final int okStatusCode = 200;

    /**
     * Entry point for a raw push string: null, empty or malformed JSON is dropped, and so is JSON
     * whose ACT is empty. Because ACT becomes the channel here, dispatchByJumpType never reaches
     * jumpByAct through this path.
     */
    public static void parsePushJson(String totalJson) {
        if (!TextUtils.isEmpty(totalJson)) {
            try {
                JSONObject jsonObject;
                jsonObject = new JSONObject(totalJson);
                if (!TextUtils.isEmpty(jsonObject.optString(actKey))) {
                    //按ACT分发
                    PushConfigModel pushConfigModel = new PushConfigModel();
                    pushConfigModel.channel = jsonObject.optString(actKey);
                    dispatchByJumpType(pushConfigModel, totalJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 根据不同跳转类型，执行不同逻辑
     *
     * @param pushConfigModel 推送配置模型
     * @param totalJson       原始json
     */
    public static void dispatchByJumpType(PushConfigModel pushConfigModel, final String totalJson) {
        String jumpType = null;
        if (pushConfigModel != null) {
            jumpType = pushConfigModel.channel;
        }
        // An empty jump type means the JSON carries its own ACT, so jumpByAct re-reads it from the
        // text rather than from the model.
        if (TextUtils.isEmpty(jumpType)) {
            jumpByAct(totalJson);
        } else if (typeWebResearch.equals(jumpType)) {//研报
            Log.info(logTag, "jumpType:" + jumpType);
            jumpToResearchReport(totalJson);
        } else if (typeWebBrowse.equals(jumpType)) {//资讯/法规
            Log.info(logTag, "jumpType:" + jumpType);
            jumpToWebPage(totalJson);
        } else if (typeDelayed.equals(jumpType)) {//延迟跳转
            // A Handler bound to the main looper runs the road show jump on the UI thread 200 ms
            // later, whatever thread called this; each call creates its own Handler and nothing
            // cancels the posted runnable.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToLuyan(totalJson);
                }
            }, 200);
        } else if (typeRoadShow.equals(jumpType)) {//路演
            Log.info(logTag, "jumpType:" + jumpType);
            jumpToRoadShowDetail(totalJson);
        } else if (String.valueOf(1000).equals(jumpType)) {
            Log.info(logTag, "jumpType:" + jumpType);
            PushParseUtil pushManager = new PushParseUtil();
            pushManager.parsePushJson(totalJson);
        } else if (String.valueOf(1001).equals(jumpType)) {//路演

            Log.info(logTag, "jumpType:" + jumpType);
            jumpToRoadShow(totalJson);
        } else if (String.valueOf(1002).equals(jumpType)) {//直播

            Log.info(logTag, "jumpType:" + jumpType);
            jumpToLiveRoom(totalJson);
        } else if (String.valueOf(1003).equals(jumpType)) {//研报

            Log.info(logTag, "jumpType:" + jumpType);
            jumpToResearchReportPage(totalJson);
        } else if (String.valueOf(1004).equals(jumpType)) {//SuperCall

            Log.info(logTag, "jumpType:" + jumpType);
            jumpToSupercall(totalJson);
        } else if (String.valueOf(1005).equals(jumpType)) {//个股详情
            Log.info(logTag, "jumpType:" + jumpType);
            jumpToStockPage(totalJson);
        } else if (String.valueOf(1006).equals(jumpType)) {//交易
            Log.info(logTag, "jumpType:" + jumpType);
            jumpToTrade(totalJson);
        } else if (String.valueOf(1007).equals(jumpType)) {//内容中心
            Log.info(logTag, "jumpType:" + jumpType);
            jumpToContentPage(totalJson);
        } else if (String.valueOf(1008).equals(jumpType)) {//公告
            Log.info(logTag, "jumpType:" + jumpType);
            jumpToAnnouncement(totalJson);
        } else if (String.valueOf(1009).equals(jumpType)) {//研报
            Log.info(logTag, "jumpType:" + jumpType);
            jumpToSearchReport(totalJson);
        } else if (String.valueOf(1010).equals(jumpType)) {//企业库特色数据页面
            Log.info(logTag, "jumpType:" + jumpType);
            jumpToEnterpriseLibrary(totalJson);
        } else if (String.valueOf(1011).equals(jumpType)) {//图示财报
            Log.info(logTag, "jumpType:" + jumpType);
            jumpToFinancialReport(totalJson);
        } else if (String.valueOf(1012).equals(jumpType)) {//机构信息
            Log.info(logTag, "jumpType:" + jumpType);
            jumpToFundInformation(totalJson);
        } else if (String.valueOf(1013).equals(jumpType)) {//全屏无标题栏web页面
            Log.info(logTag, "jumpType:" + jumpType);
            jumpToFullScreenWeb(totalJson);
        }
    }

    /**
     * 按类型跳转，必要时先校验权限或登录
     */
    public static void jumpWithLoginCheck(
            final String jumpType,
            final String jumpUrl,
            final String titleName,
            final Map extData,
            final boolean inHexin,
            final boolean toHexin) {
        // Only types 5 and 6 with a non-empty URL are checked for an embedded ACT; for any other
        // type the first branch does nothing and the method goes straight to the permission and
        // login steps below.
        if (TextUtils.isEmpty(jumpUrl) || (!typeFrameTab.equals(jumpType) && !typeFrameParams.equals(jumpType))) {
        } else {
            Log.info(logTag, "jumpUrl:" + jumpUrl);
            try {
                Gson gson = HexinUtils.getGson();
                // Gson reads into a plain Map, so JSON strings stay Strings and numbers become
                // Doubles: ACT must be written as a JSON string like "1001" to match, since a
                // numeric 1001 becomes 1001.0. A URL that is not JSON, such as "200/1", throws
                // here, is logged, and continues to jumpInternal, which parses the slash form.
                Map map = gson.fromJson(jumpUrl, Map.class);
                if (map != null && map.containsKey(TabForwardUtil.actKey)) {
                    Log.info(logTag, "jumpACT:" + map.get(TabForwardUtil.actKey));
                    // Each matched ACT returns right after its handler, so the extData permission
                    // and login steps below never run for it; the handlers read version and
                    // permissionType from the JSON themselves. An ACT outside 1000 to 1006, such
                    // as 1007, falls through to the steps below with the URL unchanged.
                    if (String.valueOf(1000).equals(map.get(TabForwardUtil.actKey))) {
                        PushParseUtil pushManager = new PushParseUtil();
                        pushManager.parsePushJson(jumpUrl);
                        return;
                    } else if (String.valueOf(1001).equals(map.get(TabForwardUtil.actKey))) {//路演
                        jumpToRoadShow(jumpUrl);
                        return;
                    } else if (String.valueOf(1002).equals(map.get(TabForwardUtil.actKey))) {//直播
                        jumpToLiveRoom(jumpUrl);
                        return;
                    } else if (String.valueOf(1003).equals(map.get(TabForwardUtil.actKey))) {//研报
                        jumpToResearchReportPage(jumpUrl);
                        return;
                    } else if (String.valueOf(1004).equals(map.get(TabForwardUtil.actKey))) {//SuperCall
                        jumpToSupercall(jumpUrl);
                        return;
                    } else if (String.valueOf(1005).equals(map.get(TabForwardUtil.actKey))) {//个股详情
                        jumpToStockPage(jumpUrl);
                        return;
                    } else if (String.valueOf(1006).equals(map.get(TabForwardUtil.actKey))) {//交易
                        jumpToTrade(jumpUrl);
                        return;
                    }
                }
            } catch (Exception e1) {
                Log.info(logTag, "parse jumpUrl error");
            }
        }

        // A non-empty permissionType takes precedence: the jump then runs only inside the
        // checkAuthStatus callback and judgeLogin is never consulted.
        if (extData != null && extData.containsKey("permissionType")) {
            String permissionType = (String) extData.get("permissionType");
            if (!TextUtils.isEmpty(permissionType)) {
                PushParseUtil.checkAuthStatus(permissionType, () -> {
                    jumpInternal(jumpType, jumpUrl, titleName, extData, inHexin, toHexin);
                });
                return;
            }
        }

        // A missing key or null extData means no login step; when the key is present its value
        // must be a Boolean for this cast.
        boolean judgeLogin = extData != null && extData.containsKey(judgeLoginKey) ? (Boolean) extData.get(judgeLoginKey) : false;
        if (judgeLogin) {
            // Only a successful login continues to jumpInternal; a failed or cancelled login drops
            // the jump.
            final LoginDirectPageHelper.OnLoginResultListener loginResultListener = new LoginDirectPageHelper.OnLoginResultListener() {
                @Override
                public void onLoginResult(boolean isLoginSuccess, @Nullable Object errorInfo) {
                    if (!isLoginSuccess) {
                        return;
                    }
                    jumpInternal(jumpType, jumpUrl, titleName, extData, inHexin, toHexin);
                }
            };
            MiddlewareProxy.gotoLoginPage(loginResultListener);
        } else {
            jumpInternal(jumpType, jumpUrl, titleName, extData, inHexin, toHexin);
        }
    }

    /**
     * Handles JSON whose ACT was not supplied as a channel. ACT "45" reads its link from the
     * uppercase "URL" field and may wait for checkAuthStatus; every other ACT reads the lowercase
     * "url" field with no permission step. An empty ACT is later dropped by sendPushMessage, and
     * parse errors are only printed.
     */
    private static void jumpByAct(String totalJson) {
        try {
            JSONObject jsonObject = new JSONObject(totalJson);
            String act = jsonObject.optString(actKey);
            if (String.valueOf(45).equals(act)) {//v14公告代码
                String url = jsonObject.optString("URL");
                String permissionType = jsonObject.optString("permissionType");
                if (!TextUtils.isEmpty(permissionType)) {
                    PushParseUtil.checkAuthStatus(permissionType, () -> {
                        sendPushMessage(act, url, totalJson);
                    });
                } else {
                    sendPushMessage(act, url, totalJson);
                }
            } else {
                sendPushMessage(act, jsonObject.optString("url"), totalJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page a push names, as the main activity's handler gets it (message 26, from a tapped notification or
     * {@link #sendPushMessage}): the push's ACT is the jump type for its whole JSON.
     */
    public static void gotoPushPage(PushUrlStruct push) {
        // The source type is used as the channel, so a push with a non-empty type goes straight to
        // its handler. A type that matches no branch, such as "45", ends in dispatchByJumpType
        // without a jump, and an empty type goes back to jumpByAct.
        PushConfigModel pushConfigModel = new PushConfigModel();
        pushConfigModel.channel = push.getSourceType();
        dispatchByJumpType(pushConfigModel, push.getTotalData());
    }

    /**
     * Posting through the Hexin handler instead of jumping directly makes the jump run on that
     * handler's thread after the current call returns. The push is dropped without notice when act
     * is empty, no Hexin exists yet, or it has no handler.
     */
    private static void sendPushMessage(String act, String url, String totalJson) {
        if (TextUtils.isEmpty(act)) return;
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin == null) return;
        Handler mHandler = hexin.getHandler();
        if (mHandler == null) return;
        PushUrlStruct push = new PushUrlStruct();
        push.setSourceType(act);
        push.setUrl(url);
        push.setTotalData(totalJson);
        Message msg = Message.obtain();
        msg.obj = push;
        // The receiving handler must treat what 26 as carrying a PushUrlStruct in obj; sender and
        // receiver must agree on both.
        msg.what = 26;
        mHandler.sendMessage(msg);
    }

    /**
     * The action is built for every type before branching, but buildJumpAction returns null for
     * types 5 and 6 and for type 4 when inHexin is true, so those branches build their own jump. A
     * type outside 1 to 7 matches no branch and nothing opens.
     */
    private static void jumpInternal(
            final String jumpType,
            final String jumpURl,
            final String titleName,
            final Map extData,
            final boolean inHexin, final boolean toHexin) {
        EQAction action = buildJumpAction(jumpType, jumpURl, titleName, extData, inHexin, toHexin);
        // Types 1 and 7 share one path: inside Hexin the action runs against the current Hexin,
        // otherwise it goes through the istrategy module's gotoFrameAction.
        if ((typeBrowser.equals(jumpType) || typePersonalInfo.equals(jumpType))) {
            if (inHexin) {
                MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
            } else {
                com.evtanix.istrategy.control.PublicInterface.gotoFrameAction(action);
            }
        } else if (typeDetail.equals(jumpType)) {//跳转详情
            if (inHexin) {
                // Type 2 inside Hexin passes a tabIndex of "0" to the first-page dispatcher, while
                // type 3 passes no extra map.
                HashMap<String, Object> pageJumpExt = new HashMap();
                pageJumpExt.put("tabIndex", "0");
                FirstpageJumpManager.dispatchJump(action, "istrategy", null, pageJumpExt);
            } else {
                com.evtanix.istrategy.control.PublicInterface.gotoFrameAction(action);
            }
        } else if (typeIstrategyDetail.equals(jumpType)) {//跳转详情
            if (inHexin) {
                FirstpageJumpManager.dispatchJump(action, "istrategy", null, null);
            } else {
                com.evtanix.istrategy.control.PublicInterface.gotoFrameAction(action);
            }
        } else if (typeStockDetail.equals(jumpType)) {//个股详情
            if (inHexin) {
                HashMap<String, Object> params = new HashMap();
                params.put("ifindid", jumpURl);
                // Inside Hexin the stock id travels both as "ifindid" and wrapped in an EQParam,
                // and the dispatcher receives a null action, so the built action is not used on
                // this path.
                EQParam eqParam = new EQParam(129, jumpURl);
                params.put("eqParam", eqParam);
                FirstpageJumpManager.dispatchJump(null, "istrategy_personal_center", null, params);
            } else {
                com.evtanix.istrategy.control.PublicInterface.gotoFrameAction(action);
            }
        } else if (typeFrameTab.equals(jumpType) || typeFrameParams.equals(jumpType)) {
            // 打开带有二级的URL
            int frameID = -1;
            String payLoad = "";
            //包含"/"则需要进行解析，格式为200/1，其中200为ID，/后面为TAB的ID
            if (jumpURl.contains("/")) {
                // split keeps every part but only the first two are used: "200/1/2" gives frame
                // 200 and payload "1". With "abc/1" the number parse fails, frameID stays -1 while
                // payload is "1", and the JSON fallback below runs.
                String[] params = jumpURl.split("/");
                if (params.length >= 2) {
                    try {
                        frameID = Integer.parseInt(params[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    payLoad = params[1];
                }
            } else {
                try {
                    frameID = Integer.parseInt(jumpURl);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Still -1 means the URL was neither "id" nor "id/tab", so it is read as JSON. Any
            // exception in this block, such as text that is not JSON or a non-numeric version
            // string, ends the jump silently.
            if (frameID == -1) {
                try {
                    Gson gson = HexinUtils.getGson();
                    LinkedTreeMap map = gson.fromJson(jumpURl, LinkedTreeMap.class);
                    Object version = map.get("version");
                    if (version != null) {
                        PackageManager pm = HXCommonContext.getAppContext().getPackageManager();
                        String pkg = HXCommonContext.getAppContext().getPackageName();
                        // versionCode is the installed app's integer version; a "version" field
                        // higher than it means the target needs a newer app, so the jump is
                        // dropped.
                        PackageInfo pi = PrivacyProxy.getPackageInfo(pm, pkg, 0);
                        int curVersion = pi.versionCode;
                        // A JSON number arrives as a Double and is truncated: a version of 10.9
                        // compares as 10, so it passes when the installed versionCode is 10.
                        if (version instanceof Double && ((Double) version).intValue() > curVersion) {//最小版本
                            return;
                        } else if (version instanceof String && Integer.parseInt((String) version) > curVersion) {
                            return;
                        }
                    }
                    Object frameId = map.get("pageId");
                    // pageId must be a JSON string; a numeric pageId arrives as a Double, fails
                    // this test, and leaves frameID at -1 so no jump happens.
                    if (frameId instanceof String && !TextUtils.isEmpty((String) frameId)) {
                        if (((String) frameId).contains("/")) {
                            String[] params = ((String) frameId).split("/");
                            if (params.length >= 2) {
                                frameID = Integer.parseInt(params[0]);
                                payLoad = params[1];
                            }
                        } else if (HexinUtils.isNumeric((String) frameId)) {
                            frameID = Integer.parseInt((String) frameId);
                            if (map.get("params") != null) {
                                payLoad = gson.toJson(map.get("params"));
                            }
                        }
                    }
                } catch (Exception e) {
                    return;
                }
            }

            // -1 is the sentinel for "no frame could be resolved", so nothing opens.
            if (frameID == -1) return;
            TabForwardUtil.jumpToFrame(frameID, payLoad, inHexin, toHexin);
        }
    }

    /**
     * 构造跳转动作
     *
     * @param jumpType  跳转类型
     * @param jumpURl   跳转链接
     * @param titleName 标题
     * @param extData   扩展数据
     * @param inHexin   是否在主程序中
     * @return 返回跳转的action
     */
    public static EQAction buildJumpAction(
            String jumpType,
            String jumpURl,
            String titleName,
            Map extData,
            boolean inHexin, boolean toHexin) {

        // The result stays null for types 5 and 6, for unknown types, and for type 4 when inHexin
        // is true, so callers must not assume an action.
        EQGotoFrameAction action = null;
        if (typeBrowser.equals(jumpType)) { //跳转浏览器
            action = new EQGotoFrameAction(1, 5055, false);
            // A null or empty title becomes "Default".
            SimpleBrowserParams simpleBrowserParams = new SimpleBrowserParams(jumpURl, titleName == null || titleName.equals("") ? "Default" : titleName);
            if (extData != null) {
                // Share text is set only when both showTitle and showContent are present Strings;
                // with either missing, neither is set.
                if (extData.get(TabForwardUtil.showTitleKey) != null
                        && extData.get(TabForwardUtil.showTitleKey) instanceof String
                        && extData.get(TabForwardUtil.showContentKey) != null
                        && extData.get(TabForwardUtil.showContentKey) instanceof String) {
                    String showTitle = (String) extData.get(TabForwardUtil.showTitleKey);
                    simpleBrowserParams.setShareContent((String) extData.get(TabForwardUtil.showContentKey));
                    simpleBrowserParams.setShareTitle(showTitle);
                }
            }
            // The switch defaults to true, so the left close and back buttons show unless the
            // switch is explicitly turned off.
            if (CodeSwitch.getSwitchFlagWithDefault("switch_yyw_title_bar_close_switch", true)) {
                simpleBrowserParams.setShowLeftCloseAndBack(true);
            }
            EQParam param = new EQParam(101, simpleBrowserParams);//装入参数
            action.setParam(param);//设置参数
        } else if (typeDetail.equals(jumpType)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", jumpURl);
            map.put("title", titleName);
            action = new EQGotoFrameAction(1, 10037, false);
            EQParam param = new EQParam(0, map);
            map.put("advertType", EQConstants.ifindAppName);
            // replaceOld is set for the detail frame, unlike the browser and personal info actions
            // built here.
            action.setReplaceOld(true);
            action.setParam(param);
        } else if (typeIstrategyDetail.equals(jumpType)) {//跳转详情
            // The configured URL is a format template whose %s receives the post id; with an empty
            // template the URL stays as returned and the post id still travels under "postid".
            // String.format ignores the extra argument if the template has no %s.
            String istrategyUrl = MiddlewareProxy.getServerUrlCompat("istrategy_view_detail_url");
            String url = istrategyUrl;
            if (!TextUtils.isEmpty(istrategyUrl)) {
                url = String.format(istrategyUrl, jumpURl);
            }
            Map<String, Object> p2romap = new HashMap<>();
            p2romap.put("url", url);

            p2romap.put("postid", jumpURl);
            p2romap.put("advertType", EQConstants.ifindAppName);
            action = new EQGotoFrameAction(1, 10082, false);
            action.setParam(new EQParam(0, p2romap));
        } else if (typeStockDetail.equals(jumpType)) {//个股详情
            // Only the path outside Hexin gets an action: frame 6039 when the current frame name
            // equals the stock id, so the detail shows within the current page, otherwise frame
            // 10079.
            if (!inHexin) {
                EQParam param = new EQParam(0, jumpURl);
                int frameId = 10079;//默认详情页
                if (com.evtanix.istrategy.control.PublicInterface.getCurrentFrameName() != null
                        && com.evtanix.istrategy.control.PublicInterface.getCurrentFrameName().equals(jumpURl)) {//当前页内显示个股详情
                    frameId = 6039;
                }
                action = new EQGotoFrameAction(1, frameId, false);
                action.setParam(param);
            }
        } else if (typePersonalInfo.equals(jumpType)) { //跳转个人信息
            // The template is formatted with the user name; an empty template leaves the URL as
            // "".
            String personalInfoUrl = MiddlewareProxy.getServerUrlCompat("personal_center_personal_info");
            String url = "";
            if (!TextUtils.isEmpty(personalInfoUrl)) {
                url = String.format(personalInfoUrl, MiddlewareProxy.getUserName());
            }
            action = new EQGotoFrameAction(1, 5005, false);//配置跳转信息
            SimpleBrowserParams simpleBrowserParams = new SimpleBrowserParams(url, "个人信息");
            action.setParam(new EQParam(35, simpleBrowserParams));//设置跳转参数
        }

        return action;
    }

    /**
     * 构造股票页面的跳转
     *
     * @param jumpURl 股票跳转接口的参数
     * @return EQGotoFrameAction
     */
    public static EQGotoFrameAction buildStockAction(String jumpURl) {
        // The JSON must provide the String fields name, code, marketId and hxcode; a parse failure
        // or a non-string value (for example a numeric code read as a Double) throws, is caught,
        // and makes the method return null instead of the action.
        EQGotoFrameAction action = new EQGotoFrameAction(1, 5233, false);//配置跳转信息
        try {
            Gson gson = HexinUtils.getGson();
            Map map = gson.fromJson(jumpURl, Map.class);
            EQBasicStockInfo item = new EQBasicStockInfo((String) map.get("name"), (String) map.get("code"), (String) map.get("marketId"));
            item.mHexinCode = (String) map.get("hxcode");
            EQRunTimeParam eqParamModel = new EQGotoParam(1, item);
            // Defaults are reset on the goto param before it is attached, so the action is built
            // with the stock item and otherwise default settings.
            eqParamModel.resetDefaults();
            action.setParam(eqParamModel);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return action;
    }

    /**
     * Four frame groups get special handling: 5233 reads a stock JSON, 10087 treats the payload as
     * a live seq, 5332 and 5333 read a JSON "url", and every other id gets a plain frame jump.
     * Failures in the first three are caught and dropped silently.
     */
    public static void jumpToFrame(
            Integer frameId,
            String subTab,
            boolean inHexin, final boolean toHexin) {
        if (frameId == 5233) {
            //跳转到详情页面
            try {
                // buildStockAction returns null on bad JSON; whatever executeAction does with that
                // is inside the try, so any exception it throws is swallowed as well.
                EQGotoFrameAction action = buildStockAction(subTab);
                MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
            } catch (Exception e) {
            }
        } else if (frameId == 10087) {
            try {
                LiveJump.fetchLiveDetail(subTab, MiddlewareProxy.getAppContext());
            } catch (Exception e) {
            }
        } else if (5332 == frameId || 5333 == frameId) {
            try {
                Gson gson = HexinUtils.getGson();
                Map map = gson.fromJson(subTab, Map.class);
                if (map != null) {
                    String id = (String) map.get("url");
                    EQAction eqAction = new EQGotoFrameAction(1, frameId);
                    // The "url" value is stored in the param under value type 179 after
                    // construction with a null value.
                    EQParam eqParam = new EQParam(179, null);
                    eqParam.setValue(179, id);
                    eqAction.setParam(eqParam);
                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), eqAction);
                }
            } catch (Exception e) {
            }
        } else {
            // 需要登录的页面未登录时先跳转登录
            if (Arrays.asList(loginRequiredFrameIds).contains(frameId) && !MiddlewareProxy.isLoggedIn()) {
                EQGotoActivityAction gotoActivityAction = new EQGotoActivityAction(1, 0, false);
                MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoActivityAction);
                return;
            }
            // Both paths carry the payload as a type 171 param; toHexin uses the two-argument
            // constructor while the other path passes false as a third argument.
            if (toHexin) {
                EQAction action = new EQGotoFrameAction(1, frameId);
                action.setParam(new EQParam(171, subTab));
                if (inHexin) {
                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
                } else {
                    com.evtanix.istrategy.control.PublicInterface.gotoFrameAction(action);
                }
            } else {
                EQAction action = new EQGotoFrameAction(1, frameId, false);
                action.setParam(new EQParam(171, subTab));
                if (inHexin) {
                    // Only this path checks the network; offline, the jump is dropped with nothing
                    // opened here.
                    if (!MiddlewareProxy.checkNetworkAvailable(MiddlewareProxy.getCurrentActivity2())) {
                        return;
                    }
                    FirstpageJumpIStrategyImp fpJumpImp = FirstpageJumpIStrategyImp.getInstance();
                    // The first-page helper is a singleton, so the back flag is reset before each
                    // jump to keep a value set elsewhere from carrying over.
                    fpJumpImp.setBackToIstrategy(false);
                    fpJumpImp.jump(MiddlewareProxy.getHexin(), action, null, null);
                } else {
                    com.evtanix.istrategy.control.PublicInterface.gotoFrameAction(action);
                }
            }
        }
    }

    /**
     * 跳转研报详情
     */
    private static void openSearchReport(JSONObject jsonObject) {
        // The params object is written back to text and bound by Gson to the report bean; fields
        // the bean does not declare are ignored. A null object opens nothing.
        if (jsonObject != null) {
            String jsonParam = jsonObject.toString();
            SearchReportResponseModel.DataBean dataBean = GsonUtil.getGson().fromJson(jsonParam, SearchReportResponseModel.DataBean.class);
            AppProvider.Companion.jumpResearchReportDetail(dataBean);
        }
    }

    /**
     * 跳转公告详情
     */
    private static void openAnnouncementList(JSONObject jsonObject) {
        if (jsonObject != null) {
            // The bound announcement bean is handed over with value type 12 on an otherwise empty
            // param.
            AnnouncementListResponseModel.DataBean listDataBean = GsonUtil.getGson().fromJson(jsonObject.toString(), AnnouncementListResponseModel.DataBean.class);
            EQParam eqParam = new EQParam();
            eqParam.setValueType(12);
            eqParam.setValue(listDataBean);
            AppProvider.Companion.jumpToAnnouncementDetailPage(MiddlewareProxy.getHexin(), eqParam);
        }
    }

    /**
     * Checks run in a fixed order: trade state 2 opens frame 2697 and stops; without a current
     * account, frame 2602 opens if the trade login is done and frame 2601 if not, carrying the
     * page base info; only with an account does frame 2635 open, without a param.
     */
    private static void openTradePage() {
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2635);
        EQParam param2 = new EQParam(170, MiddlewareProxy.getPageBaseInfo());

        int state = TradeMethod.getTradeState();
        if (state == 2) {
            EQGotoFrameAction actionbinding = new EQGotoFrameAction(1, 2697);
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), actionbinding);
            return;
        }

        if (!TradeMethod.hasCurrentAccount()) {
            int frameid = TradeMethod.isTradeLoggedIn() ? 2602 : 2601;
            EQAction actionTradeLogin = new EQGotoFrameAction(1, frameid);
            actionTradeLogin.setParam(param2);//设置参数
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), actionTradeLogin);
            return;
        }
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
    }

    /**
     * Opening a chat needs an id; the matching friend or group list is loaded first and the chat
     * opens only when the callback reports code 200, otherwise a failure message shows. Missing
     * params or an empty id fail at once.
     */
    private static void openChatOrGroup(JSONObject jsonObjectParams) {
        if (jsonObjectParams != null) {
            String id = jsonObjectParams.optString(idKey);
            boolean isPrivate = jsonObjectParams.optBoolean(isPrivateKey, false);
            if (!TextUtils.isEmpty(id)) {
                Map map = new HashMap();
                if (isPrivate) {
                    map.put("go_type_user_id", id);
                    map.put("go_type", "type_go_to_chat");
                    EQParam param = new EQParam(224, map);

                    RequestSdk.loadFriendList(MiddlewareProxy.getUserId(), new OnRequestFinishListener() {
                        @Override
                        public void onRequestFinish(String url, Object result, int code) {
                            if (code == okStatusCode) {
                                SuperCallUtil.openSuperCall(param);
                            } else {
                                SuperCallUtil.showJumpFailed();
                            }
                        }
                    });
                } else {
                    map.put("go_type_group_id", id);
                    map.put("go_type", "type_go_to_group");
                    EQParam param = new EQParam(224, map);
                    RequestSdk.loadGroupList(MiddlewareProxy.getUserId(), new OnRequestFinishListener() {
                        @Override
                        public void onRequestFinish(String url, Object result, int code) {
                            if (code == okStatusCode) {
                                SuperCallUtil.openSuperCall(param);
                            } else {
                                SuperCallUtil.showJumpFailed();
                            }
                        }
                    });
                }
            } else {
                SuperCallUtil.showJumpFailed();
            }
        } else {
            SuperCallUtil.showJumpFailed();
        }
    }

    /**
     * Receives the parsed params object once any permission check has passed; used by
     * checkPermissionThen.
     */
    public interface OnJudgePermissionListener {
        void onCallBack(JSONObject params);
    }

    /**
     * 延迟跳转路演
     *
     * @param totalJson 原始json
     */
    static void jumpToLuyan(String totalJson) {
        jumpToLuyanRoadShow(totalJson);
    }

    /**
     * 检测版本是否符合，符合返回true，否则返回false
     */
    private static boolean isVersionValid(JSONObject jsonObjectAll) {
        PushParseUtil pushParseUtil = new PushParseUtil();
        int version = jsonObjectAll.optInt("version", -1);
        int maxVersion = jsonObjectAll.optInt("maxVersion",-1);
        String errorControl = jsonObjectAll.optString("errorControl", "1");
        return pushParseUtil.checkVersionRange(version,maxVersion ,errorControl);
    }

    /**
     * optString on the nested params object returns its JSON text, which is parsed back into an
     * object. A missing params field yields "", which throws JSONException, so the listener is
     * never called. permissionType is read from the top level, not from params.
     */
    private static void checkPermissionThen(JSONObject totalJson, OnJudgePermissionListener listener) {
        try {
            JSONObject jsonObjectParams = new JSONObject(totalJson.optString(paramsKey));
            String permissionType = totalJson.optString("permissionType");
            if (TextUtils.isEmpty(permissionType)) {
                listener.onCallBack(jsonObjectParams);
            } else {
                PushParseUtil.checkAuthStatus(permissionType, () -> {
                    listener.onCallBack(jsonObjectParams);
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * URL must be a nested object here; a string URL makes optJSONObject return null and the
     * method ends. STATUS "0" opens the road show main page with its number, sequence and group
     * id; any other value, including a missing one, opens the road show tab of SuperCall.
     */
    private static void jumpToLuyanRoadShow(String totalJson) {
        if (TextUtils.isEmpty(totalJson)) return;
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            JSONObject jsonObject = jsonObjectAll.optJSONObject("URL");
            if (jsonObject == null) return;
            String status = jsonObject.optString("STATUS");//路演是否结束的标志
            String roadShowNum = jsonObject.optString("ROADSHOWNUM");
            String supercallGid = jsonObject.optString("SUPERCALLROADSHOWGROUPID");
            String roadShowSeq = jsonObject.optString("SUPERCALLROADSHOWSEQ");
            if ("0".equals(status)) {
                LuyanModuleProxy.jumpToMainPageWithData(roadShowNum, roadShowSeq, supercallGid);
            } else {//路演结束，跳转超级通话路演tab
                Map map = new HashMap();
                map.put("go_type", "type_go_to_my_luyan");
                EQParam param = new EQParam(224, map);
                SuperCallUtil.gotoSuperCall(MiddlewareProxy.getAppContext(), param);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转研报、资讯、大事等web页面
     *
     * @param totalJson 原始json
     */
    private static void jumpToResearchReport(String totalJson) {
        Log.info(logTag, "totalJson:" + totalJson);
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            HXWebViewProxy theProxy = new HXWebViewProxy(MiddlewareProxy.getAppContext());
            WebViewPageBean pageBean = new WebViewPageBean();
            ArrayList<String> ayUrls = new ArrayList<String>();
            String jumpUrl = jsonObjectAll.optString("URL");
            ayUrls.add(jumpUrl);
            pageBean.setUrl_webs(ayUrls);//设置要浏览的url
            pageBean.setWebViewFrameId(5014);//设置webViewframeId
            pageBean.setWebCanGoback(true);//可循环返回
            pageBean.setBottomVisible(true);//底部工具栏显示
            pageBean.setCurParamsIndex(0);//当前页编号
            int pageMode;
            List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<Map<Integer, Map<String, Object>>>();
            // The default applies only when DESC is absent; an explicit empty DESC is caught by
            // the next check, so both cases end with the same title.
            String title = jsonObjectAll.optString("DESC", "财经快讯");
            if (TextUtils.isEmpty(title)) {
                title = "财经快讯";
            }
            String type = jsonObjectAll.optString("TYPE", "other");
            if ("report".equals(type)) {//研报
                pageMode = 1;
                pageBean.setTitleString("研报");
                //研报
                pageBean.setNeedWaitDoCookieCallBack(true);
                //参数表信息
                Map<Integer, Map<String, Object>> mapParam = new HashMap<Integer, Map<String, Object>>();
                //key-info
                Map<String, Object> mapInfo = new HashMap<String, Object>();
                // Each entry of arrayParams is a map from integer keys to field maps; report fills
                // keys 7, 5, 4 and 6, with "type" set to "3" under key 4.
                mapInfo.put("title", title);
                mapInfo.put("time", jsonObjectAll.optString("TIME"));
                mapInfo.put("source", jsonObjectAll.optString("SOURCE"));
                mapParam.put(7, mapInfo);
                //key-share
                Map<String, Object> mapShare = new HashMap<String, Object>();
                mapShare.put("shareTitle", title);
                mapShare.put("shareUrl", jumpUrl);
                mapShare.put("shareUrlFrientster", null);//扩展参数，暂传null
                mapShare.put("shareDescription", "");
                mapParam.put(5, mapShare);
                //key-参数
                Map<String, Object> mapParams = new HashMap<String, Object>();
                mapParams.put("type", String.valueOf(3));
                mapParam.put(4, mapParams);
                //key-分享信息
                Map<String, Object> mapCooker = new HashMap<String, Object>();
                mapCooker.put("shareTitle", title);
                mapCooker.put("shareUrl", jumpUrl);
                mapParam.put(6, mapCooker);
                arrayParams.add(mapParam);
            } else if ("news".equals(type)) {//资讯
                pageMode = 1;
                pageBean.setTitleString("资讯");
                //参数表信息
                Map<Integer, Map<String, Object>> mapParam = new HashMap<Integer, Map<String, Object>>();
                //key-info
                Map<String, Object> mapInfo = new HashMap<String, Object>();
                mapInfo.put("title", title);
                mapInfo.put("time", jsonObjectAll.optString("TIME"));
                mapInfo.put("source", jsonObjectAll.optString("SOURCE"));
                mapParam.put(7, mapInfo);
                //key-share
                Map<String, Object> mapShare = new HashMap<String, Object>();
                mapShare.put("shareTitle", title);
                mapShare.put("shareUrl", jumpUrl);
                mapShare.put("shareUrlFrientster", null);//扩展参数，暂传null
                mapShare.put("shareDescription", "");
                mapParam.put(5, mapShare);
                //key-参数
                Map<String, Object> mapParams = new HashMap<String, Object>();
                // News fills keys 7, 5 and 4 like report, but with "type" "1" and without key 6,
                // and it does not wait for the cookie callback.
                mapParams.put("type", String.valueOf(1));
                mapParam.put(4, mapParams);
                arrayParams.add(mapParam);
            } else if ("bigthing".equals(type)) {//大事记
                pageMode = 3;
                pageBean.setTitleString("大事");
                //参数表信息
                Map<Integer, Map<String, Object>> mapParam = new HashMap<Integer, Map<String, Object>>();
                //key-info
                Map<String, Object> mapInfo = new HashMap<String, Object>();
                // The event type fills only keys 7 and 5 and uses page mode 3.
                mapInfo.put("title", title);
                mapInfo.put("time", jsonObjectAll.optString("TIME"));
                mapInfo.put("source", jsonObjectAll.optString("SOURCE"));
                mapParam.put(7, mapInfo);

                //key-share
                Map<String, Object> mapShare = new HashMap<String, Object>();
                mapShare.put("shareTitle", title);
                mapShare.put("shareUrl", jumpUrl);
                mapShare.put("shareUrlFrientster", null);//扩展参数，暂传null
                mapShare.put("shareDescription", "");
                mapParam.put(5, mapShare);
                arrayParams.add(mapParam);
            } else if ("announce".equals(type)) {//公告
                //挪用v14的公告详情页
                RelateZixunListItem item = new RelateZixunListItem("", title, "", jumpUrl, 0L, "");
                item.category = jumpUrl;
                final EQParam param = new EQParam(12, item);
                SelfCodeAnncDetailProxy.jumpToAnncDetailPage(MiddlewareProxy.getHexin(), param);
                return;
            } else if ("riskMonitorBadNews".equals(type) || "riskMonitorOther".equals(type)) {
                // title is reassigned above, so it is not effectively final and cannot be captured
                // by the anonymous classes; this final copy can.
                final String finalTitle = title;
                // The page opens only after the HQ auth step runs the callback and a "sessionid"
                // auth request reports success; navTitle is read when that succeeds, and a failed
                // auth opens nothing.
                AuthProcessListenerManager.Companion.getInstance().runWithHQAuthCallBack(new Runnable() {
                    @Override
                    public void run() {
                        HXAuthorManager.getInstance().getAuth("sessionid", new AuthListener() {
                            @Override
                            public void authRet(boolean bRet, Map<String, Object> authMsg) {
                                if (bRet) {
                                    String navTitle = jsonObjectAll.optString("navTitle", "");
                                    RiskMonitorCommonJumpManager rmjm = RiskMonitorCommonJumpManager.Companion.getInstance();
                                    Context context = MiddlewareProxy.getAppContext();
                                    rmjm.openRiskMonitorUrl(context, type, jumpUrl, finalTitle, navTitle);
                                }
                            }
                        });
                    }
                });
                return;
            } else { // 其他类型
                // Unknown types use DESC or the default as the page title and fill only the share
                // entry under key 5.
                pageMode = 10;
                pageBean.setTitleString(title);
                pageBean.setBottomVisible(true);
                //参数表信息
                Map<Integer, Map<String, Object>> mapParam = new HashMap<Integer, Map<String, Object>>();
                //key-share
                Map<String, Object> mapShare = new HashMap<String, Object>();
                mapShare.put("shareTitle", title);
                mapShare.put("shareUrl", jumpUrl);
                mapShare.put("shareUrlFrientster", null);//扩展参数，暂传null
                mapShare.put("shareDescription", "");
                mapParam.put(5, mapShare);
                arrayParams.add(mapParam);
            }
            // Every branch that reaches here added exactly one parameter map, matching current
            // index 0.
            pageBean.setArrayParams(arrayParams);
            theProxy.loadPage(pageBean, pageMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 企业库特色数据页面
     */
    private static void jumpToEnterpriseLibrary(String totalJson) {
        // After the version check, the params object supplies originId for the enterprise library
        // command, which runs directly or after the permission check.
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            if (!isVersionValid(jsonObjectAll)) return;
            checkPermissionThen(jsonObjectAll, jsonObjectParams -> {
                String originId = jsonObjectParams.optString("originId");
                EnterpriseLibraryJumpCmd.Companion.handleCommand("", MiddlewareProxy.getHexin(), originId);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 公告跳转
     */
    private static void jumpToAnnouncement(String totalJson) {
        // Same flow as checkPermissionThen, written inline: a missing params field throws
        // JSONException and ends the jump.
        if (TextUtils.isEmpty(totalJson)) return;
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            if (!isVersionValid(jsonObjectAll)) return;
            JSONObject jsonObjectParams = new JSONObject(jsonObjectAll.optString(paramsKey));
            String permissionType = jsonObjectAll.optString("permissionType");
            if (TextUtils.isEmpty(permissionType)) {
                openAnnouncementList(jsonObjectParams);
            } else {
                PushParseUtil.checkAuthStatus(permissionType, () -> {
                    openAnnouncementList(jsonObjectParams);
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 研报详情跳转
     */
    private static void jumpToSearchReport(String totalJson) {
        if (TextUtils.isEmpty(totalJson)) return;
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            if (!isVersionValid(jsonObjectAll)) return;
            JSONObject jsonObjectParams = new JSONObject(jsonObjectAll.optString(paramsKey));
            String permissionType = jsonObjectAll.optString("permissionType");
            if (TextUtils.isEmpty(permissionType)) {
                openSearchReport(jsonObjectParams);
            } else {
                PushParseUtil.checkAuthStatus(permissionType, () -> {
                    openSearchReport(jsonObjectParams);
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转研报详情web页面
     *
     * @param totalJson 原始json，其中params的url需要使用HexinUtils类的decodeUrl方法解码
     */
    private static void jumpToResearchReportPage(String totalJson) {
        // The params url is decoded with HexinUtils.decodeUrl before loading; collection type "3"
        // and cookie waiting are set for every report opened here.
        if (TextUtils.isEmpty(totalJson)) return;
        Log.info(logTag, "jumpToReportPage_1");
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            if (!isVersionValid(jsonObjectAll)) return;
            JSONObject params = new JSONObject(jsonObjectAll.optString(paramsKey));
            String url = HexinUtils.decodeUrl(params.optString("url"));
            String title = params.optString("title");
            int pageMode;
            HXWebModel model = new HXWebModel();
            // Example: needCollection absent or "1" gives page mode 5; "0" gives page mode 6.
            if (defaultNeedCollectionValue.equals(params.optString(needCollectionKey, defaultNeedCollectionValue))) {
                pageMode = 5;
            } else {
                pageMode = 6; // 网页不需要收藏
            }
            model.setPageMode(pageMode);
            model.setTitleString("研报");
            model.addUrlWeb(url);
            model.setCollectionType("3");
            model.setShareTitle(title);
            model.setNeedWaitDoCookieCallBack(true);
            String permissionType = jsonObjectAll.optString("permissionType");
            if (TextUtils.isEmpty(permissionType)) {
                HXWebJumpCtrl.Companion.getInstance().jump(model);
            } else {
                PushParseUtil.checkAuthStatus(permissionType, () -> {
                    HXWebJumpCtrl.Companion.getInstance().jump(model);
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转路演详情，直播类型转到直播页面
     */
    private static void jumpToRoadShow(String totalJson) {
        // A params type of "live" forwards the same JSON to jumpToLiveRoom, which runs the version
        // check again and needs params.seq; every other type opens road show detail by
        // roadShowNum.
        Log.info(logTag, "jumpToRoadShow");
        if (TextUtils.isEmpty(totalJson)) return;
        Log.info(logTag, "jumpToRoadShow_1");
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            if (!isVersionValid(jsonObjectAll)) return;
            JSONObject params = new JSONObject(jsonObjectAll.optString(paramsKey));
            if ("live".equals(params.optString("type"))) {//直播
                jumpToLiveRoom(totalJson);
            } else {
                Map map = new ArrayMap();
                map.put("roadShowNum", params.optString("roadShowNum"));
                // Besides roadShowNum, the map holds fixed keys with empty values; loginAndJump
                // receives it directly or after the permission check.
                map.put(TabForwardUtil.isPrivateKey, "");
                map.put("a", "");
                map.put("b", "");
                map.put("c", "");
                LuyanDetailJump mLuyanDetailJump = new LuyanDetailJump(MiddlewareProxy.getAppContext());
                String permissionType = jsonObjectAll.optString("permissionType");
                if (TextUtils.isEmpty(permissionType)) {
                    mLuyanDetailJump.loginAndJump(map);
                } else {
                    PushParseUtil.checkAuthStatus(permissionType, () -> {
                        mLuyanDetailJump.loginAndJump(map);
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 机构信息页面
     */
    private static void jumpToFundInformation(String totalJson) {
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            if (!isVersionValid(jsonObjectAll)) return;
            checkPermissionThen(jsonObjectAll,jsonObjectParams -> {
                String originId = jsonObjectParams.optString("originId");
                FundInformationManager.INSTANCE.gotoFundCompany(MiddlewareProxy.getHexin(), originId);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 全屏web页面，无标题栏
     */
    private static void jumpToFullScreenWeb(String totalJson) {
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            if (!isVersionValid(jsonObjectAll)) return;
            checkPermissionThen(jsonObjectAll,jsonObjectParams -> {
                // The status bar height goes through dpToPx and is appended as a statusHeight
                // query parameter, using "&" when the URL already has "?": "page.html?a=1" becomes
                // "page.html?a=1&statusHeight=72", and "page.html" becomes
                // "page.html?statusHeight=72". An empty URL is left empty.
                int statusHeight = ScreenUtils.getStatusBarHeightFromSystem(HXCommonContext.getAppContext());
                statusHeight = DpToPXUtil.dpToPx(HXCommonContext.getAppContext(), statusHeight);
                String url = jsonObjectParams.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("?")) {
                        url += "&statusHeight=" + statusHeight;
                    } else {
                        url += "?statusHeight=" + statusHeight;
                    }
                }
                MDataModel mDataModel = new MDataModel();
                mDataModel.url = url;
                mDataModel.fullScreen = 1;
                mDataModel.notitleBar = 1;
                mDataModel.statusBarDarkMode = String.valueOf(HxThemeManager.getCurrentTheme());
                EQGotoFrameAction action;
                // onlyOnePage defaults to true, opening frame 5059 in place of the current page;
                // false opens frame 5058 as a new page.
                if (jsonObjectParams.optBoolean("onlyOnePage", true)) {
                    action = new EQGotoFrameAction(1, 5059);
                    action.setReplaceOld(true);
                } else {
                    action = new EQGotoFrameAction(1, 5058);
                }

                EQParam param = new EQParam(0, mDataModel);
                action.setParam(param);
                AppProvider.Companion.startPage(HXCommonContext.getAppContext(), action);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转直播页面
     */
    private static void jumpToLiveRoom(String totalJson) {
        // A live jump needs params.seq; an empty seq ends it. When permissionType is set, the
        // login flag is not consulted and the live detail is fetched only after the permission
        // check.
        if (!TextUtils.isEmpty(totalJson)) {
            Log.info(logTag, "jumpToLivingPage_1");
            try {
                JSONObject jsonObjectAll = new JSONObject(totalJson);
                if (!isVersionValid(jsonObjectAll)) return;
                String judgeLogin = jsonObjectAll.optString(judgeLoginKey, "0");
                final String isLogin = judgeLogin;
                final JSONObject jsonObjectParams = new JSONObject(jsonObjectAll.optString(paramsKey));
                final String seq = jsonObjectParams.optString("seq");
                if (TextUtils.isEmpty(seq)) return;
                String permissionType = jsonObjectAll.optString("permissionType");
                if (TextUtils.isEmpty(permissionType)) {
                    // Login is forced only for judgeLogin "1"; the live detail is fetched only
                    // after a successful login.
                    if (loginRequiredValue.equals(isLogin)) {
                        MiddlewareProxy.gotoLoginPage(new LoginDirectPageHelper.OnLoginResultListener() {
                            @Override
                            public void onLoginResult(boolean loginState, Object errorInfo) {
                                if (!loginState) return;
                                LiveJump.fetchLiveDetail(seq, MiddlewareProxy.getAppContext());
                            }
                        });
                    } else {
                        LiveJump.fetchLiveDetail(seq, MiddlewareProxy.getAppContext());
                    }
                } else {
                    PushParseUtil.checkAuthStatus(permissionType, () -> {
                        LiveJump.fetchLiveDetail(seq, MiddlewareProxy.getAppContext());
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 跳转路演详情
     */
    private static void jumpToRoadShowDetail(String totalJson) {
        // Unlike the other handlers, permissionType is read from inside the nested URL object, and
        // no version check runs.
        if (TextUtils.isEmpty(totalJson)) return;
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            JSONObject jsonObject = jsonObjectAll.optJSONObject("URL");
            if (jsonObject == null) return;
            String roadShowNum = jsonObject.optString("ROADSHOWNUM");//路演id
            String gid = jsonObject.optString("GID");
            String title = jsonObject.optString("TITLE");
            String permissionType = jsonObject.optString("permissionType");
            if (TextUtils.isEmpty(permissionType)) {
                LuyanModuleProxy.openRoadDetail(roadShowNum, gid, title);
            } else {
                PushParseUtil.checkAuthStatus(permissionType, () -> {
                    LuyanModuleProxy.openRoadDetail(roadShowNum, gid, title);
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转公告、资讯、法规等web页面
     */
    private static void jumpToWebPage(String totalJson) {
        // TYPE selects the page: announce opens the announcement detail, news and laws load a
        // WebViewPageBean with page mode 1, and announce_new and every unknown type open frame
        // 7400 with a TITLE and URL map when URL is non-empty.
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            HXWebViewProxy theProxy = new HXWebViewProxy(MiddlewareProxy.getAppContext());
            WebViewPageBean pageBean = new WebViewPageBean();
            ArrayList<String> ayUrls = new ArrayList<String>();
            String title = jsonObjectAll.optString("TITLE");
            int pageMode = 1;//页面类型
            List<Map<Integer, Map<String, Object>>> arrayParams = new ArrayList<Map<Integer, Map<String, Object>>>();
            String type = jsonObjectAll.optString("TYPE", "other");

            if ("announce".equals(type)) {//公告

                String jumpUrl = jsonObjectAll.optString("URL");
                // Without URL, the announcement link is built from SEQ: the server path with the
                // id filled in, plus ".pdf". If buildFullUrl returns an empty string the link
                // stays empty.
                if (TextUtils.isEmpty(jumpUrl)) {
                    final String seq = jsonObjectAll.optString("SEQ");
                    String moduleUrl = MiddlewareProxy.buildFullUrl("/thsft/iFindService/CellPhone/detail/report?id=%s");
                    if (!TextUtils.isEmpty(moduleUrl)) {
                        jumpUrl = String.format(moduleUrl, seq) + ".pdf";
                    }
                }
                //挪用v14的公告详情页
                RelateZixunListItem item = new RelateZixunListItem("", title, "", jumpUrl, 0L, "");
                item.category = jumpUrl;
                final EQParam param = new EQParam(12, item);
                SelfCodeAnncDetailProxy.jumpToAnncDetailPage(MiddlewareProxy.getHexin(), param);
                return;
            } else if ("announce_new".equals(type)) {//公告
                String url = jsonObjectAll.optString("URL");
                if (!TextUtils.isEmpty(url)) {
                    EQGotoFrameAction action = new EQGotoFrameAction(7501,7400);
                    Map<String, String> params = new ArrayMap();
                    params.put("TITLE",title);
                    params.put("URL",url);
                    EQGotoParam eqParam = new EQGotoParam(12, params);
                    action.setParam(eqParam);//设置参数
                    action.setParam(eqParam);
                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
                }
            } else {
                pageBean.setWebViewFrameId(5014);//设置webViewframeId
                pageBean.setWebCanGoback(true);//可循环返回
                pageBean.setBottomVisible(true);//底部工具栏显示
                pageBean.setCurParamsIndex(0);//当前页编号
                //参数表信息
                Map<Integer, Map<String, Object>> mapParam = new HashMap<Integer, Map<String, Object>>();
                if ("news".equals(type)) {
                    pageBean.setTitleString("资讯");
                    // The news link is first built from SEQ and TIME with "&showTitle" appended; a
                    // non-empty URL field then replaces it with AppProvider's completed form of
                    // that URL.
                    final String seq = jsonObjectAll.optString("SEQ");
                    final String time = jsonObjectAll.optString("TIME");
                    final String jumpUrl = jsonObjectAll.optString("URL");
                    String moduleUrl = MiddlewareProxy.buildFullUrl("/thsft/iFindService/CellPhone/f9?label=news&detail=%s&time=%s");
                    if (!TextUtils.isEmpty(moduleUrl)) {
                        moduleUrl = String.format(moduleUrl, seq, time) + "&showTitle";
                    }
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        moduleUrl = AppProvider.Companion.completeUrl(jumpUrl, null);
                    }
                    ayUrls.add(moduleUrl);
                    pageBean.setUrl_webs(ayUrls);
                    //key-share
                    Map<String, Object> mapShare = new HashMap<String, Object>();
                    mapShare.put("shareTitle", title);
                    mapShare.put("shareUrl", moduleUrl);
                    mapShare.put("shareUrlFrientster", null);//扩展参数，暂传null
                    mapShare.put("shareDescription", "");
                    mapParam.put(5, mapShare);
                    //key-参数
                    Map<String, Object> mapCooker = new HashMap<>();
                    mapCooker.put("type", String.valueOf(1));
                    mapParam.put(4, mapCooker);
                    arrayParams.add(mapParam);
                } else if ("laws".equals(type)) { // 法规
                    // Laws pages add no parameter map, so an empty list is set on the page bean
                    // below.
                    ayUrls.add(jsonObjectAll.optString("URL"));
                    pageBean.setUrl_webs(ayUrls);
                    // 法规页面传递的title为单个字符串，与页面框架兼容性问题，用数组包裹
                    ArrayList<String> ayTitles = new ArrayList<String>();
                    ayTitles.add(title);
                    pageBean.setTitle_webs(ayTitles);
                    // navTitle wins when present; otherwise the laws and regulations string
                    // resource is the title.
                    pageBean.setTitleString(jsonObjectAll.optString("navTitle",
                            ResFinder.getStringResource(MiddlewareProxy.getAppContext(),
                                    com.evtanix.ifind.android.R.string.ifind_string_laws_regulations)));
                    pageBean.setBottomVisible(false);
                    pageBean.setUpdateCookieOnForeground(true);
                    pageBean.setFrom("law");
                } else {
                    String url = jsonObjectAll.optString("URL");
                    if (!TextUtils.isEmpty(url)) {
                        EQGotoFrameAction action = new EQGotoFrameAction(7501, 7400);
                        Map<String, String> params = new ArrayMap();
                        params.put("TITLE", title);
                        params.put("URL", url);
                        EQGotoParam eqParam = new EQGotoParam(12, params);
                        action.setParam(eqParam);//设置参数
                        action.setParam(eqParam);
                        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
                    }
                    return;
                }

                pageBean.setArrayParams(arrayParams);
                theProxy.loadPage(pageBean, pageMode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个股详情页面
     */
    private static void jumpToStockPage(String totalJson) {
        if (TextUtils.isEmpty(totalJson)) return;
        Log.info(logTag, "jumpToStockPage_1");
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            if (!isVersionValid(jsonObjectAll)) return;
            // getHexinDefaultType receives 5233 and returns the frame id actually used for the
            // stock page.
            EQGotoFrameAction action = new EQGotoFrameAction(1, MiddlewareProxy.getHexinDefaultType(5233), false);//配置跳转信息
            JSONObject params = new JSONObject(jsonObjectAll.optString("params"));
            EQBasicStockInfo item = new EQBasicStockInfo();
            item.mStockCode = params.optString(TabForwardUtil.stockCodeKey, "");
            item.mHexinCode = params.optString(TabForwardUtil.hexinCodeKey, "");
            item.mMarket = params.optString(TabForwardUtil.marketIdKey, "");
            item.mStockName = params.optString(TabForwardUtil.stockNameKey, "");
            item.template = params.optString(TabForwardUtil.templateKey, "");
            item.templateExt = params.optString(TabForwardUtil.templateExtKey, "");
            item.templateType = params.optString(TabForwardUtil.templateTypeKey, "");
            // Both tab index fields feed the same "stock_tab_index" entry, and a non-empty string
            // form wins: stock_tab_index 2 with stock_tab_index_str "news" yields "news", while 2
            // alone yields "2".
            int tabIndex = params.optInt(TabForwardUtil.stockTabIndexKey, 0);
            String tabIndexStr = params.optString(TabForwardUtil.stockTabIndexStrKey, "");
            String noScrollToTop = params.optString("no_scroll_to_top", "");

            HashMap<String, String> mMoreParamsMap = new HashMap<String, String>();
            mMoreParamsMap.put("stock_tab_index", String.valueOf(tabIndex));
            if (!TextUtils.isEmpty(tabIndexStr)) {
                mMoreParamsMap.put("stock_tab_index", tabIndexStr);
            }
            if (!TextUtils.isEmpty(noScrollToTop)) {
                // no_scroll_to_top is passed on under the key "stock_tab_scroll_to_top" only when
                // non-empty.
                mMoreParamsMap.put("stock_tab_scroll_to_top", noScrollToTop);
            }

            item.mMoreParams = mMoreParamsMap;
            EQRunTimeParam eqParamModel = new EQGotoParam(1, item);
            eqParamModel.resetDefaults();
            action.setParam(eqParamModel);
            // replaceOld is set after the param so the stock page replaces the current frame when
            // opened, directly or after the permission check.
            action.setReplaceOld(true);

            String permissionType = jsonObjectAll.optString("permissionType");

            if (TextUtils.isEmpty(permissionType)) {
                MiddlewareProxy.openFrameWithStock(action);
            } else {
                PushParseUtil.checkAuthStatus(permissionType, () -> {
                    MiddlewareProxy.openFrameWithStock(action);
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转SuperCall
     *
     * @param totalJson 原始Json，params中为跳转参数
     */
    private static void jumpToSupercall(String totalJson) {
        Log.info(logTag, "jumpToSupercall");
        if (TextUtils.isEmpty(totalJson)) return;
        Log.info(logTag, "jumpToSupercall_1");
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            if (!isVersionValid(jsonObjectAll)) return;
            String permissionType = jsonObjectAll.optString("permissionType");

            if (TextUtils.isEmpty(permissionType)) {
                // optJSONObject returns null for a missing or non-object params field, and
                // openChatOrGroup then shows a jump failure.
                openChatOrGroup(jsonObjectAll.optJSONObject(paramsKey));
            } else {
                PushParseUtil.checkAuthStatus(permissionType, () -> {
                    openChatOrGroup(jsonObjectAll.optJSONObject(paramsKey));
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转交易页面
     *
     * @param totalJson 参数json
     */
    private static void jumpToTrade(String totalJson) {
        // Every trade jump passes through gotoLoginPage with no permissionType check; only a true
        // loginState reaches openTradePage, which then checks trade state and account.
        if (TextUtils.isEmpty(totalJson)) return;
        Log.info(logTag, "jumpToTradePage_1");
        try {
            JSONObject jsonObjectAll = new JSONObject(totalJson);
            if (!isVersionValid(jsonObjectAll)) return;
            LoginDirectPageHelper.OnLoginResultListener loginListener = new LoginDirectPageHelper.OnLoginResultListener() {
                @Override
                public void onLoginResult(boolean loginState, Object ext) {
                    if (!loginState) return;
                    openTradePage();
                }
            };
            MiddlewareProxy.gotoLoginPage(loginListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转内容页面-图示财报
     *
     * @param totalJson 原始json
     */
    private static void jumpToFinancialReport(String totalJson) {
        // The stock fields are read from the top level in camelCase rather than from params,
        // missing ones become "", and no version or permission check runs before the report opens.
        try {
            final JSONObject jsonObject = new JSONObject(totalJson);
            final EQBasicStockInfo stockInfo = new EQBasicStockInfo();
            stockInfo.mStockCode = jsonObject.optString("stockCode");
            stockInfo.mStockName = jsonObject.optString("stockName");
            stockInfo.mHexinCode = jsonObject.optString("hexinCode");
            stockInfo.mMarket = jsonObject.optString("marketId");
            GraphicalFinancialReportJumpHelper.INSTANCE.openReport(AppProvider.Companion.getHexin(), null, null, null, stockInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转内容中心二级页面
     *
     * @param jsonObjectAll 原始json
     */
    private static void jumpToContentPage(String jsonObjectAll) {
        // params must be a nested object; its seq and contentType go into a map on frame 11143
        // under param type 278, with no version or permission check.
        if (TextUtils.isEmpty(jsonObjectAll)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonObjectAll);
            JSONObject jsonObjectParams = jsonObject.optJSONObject(paramsKey);

            if (jsonObjectParams == null) return;

            String seq = jsonObjectParams.optString("seq");
            String contentType = jsonObjectParams.optString("contentType");
            EQAction action = new EQGotoFrameAction(1, 11143);
            Map paramsmap = new HashMap();
            paramsmap.put("seq", seq);
            paramsmap.put("contentType", contentType);
            action.setParam(new EQGotoParam(278, paramsmap));
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
