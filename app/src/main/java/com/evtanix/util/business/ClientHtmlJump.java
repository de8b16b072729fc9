/*
 * Turns jump URLs and MDataModel objects that come from web pages into in-app navigation.
 * jumpToPage is the main entry point. It passes the URL through the registered interceptors, then
 * sends Falcon links to FalconJumpClient. A client.html link that carries webid is split on '^'
 * into an MDataModel and handed to dispatchModelJump, which maps the frame id to an EQAction and
 * runs it through MiddlewareProxy, optionally behind an auth check. Other client.html actions are
 * matched by substring in a fixed order. Non-client links go to a browser frame, and
 * voice-assistant messages are built from the model. Most methods first offer the call to
 * PatchProxy with the shared changeQuickRedirect field and return the proxied result when it is
 * supported.
 */
package com.evtanix.util.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tordabex.ActionsHelper;
import com.tordabex.VASdkManager;
import com.tordabex.bean.VAMessageBean;
import com.tordabex.chat.AimeVoiceAssistantDialog;
import com.tordabex.circleselect.AIMECircleSelectService;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.edb.EDBClientUrlInterceptor;
import com.evtanix.android.component.moretools.FirstpageAppClickProxy;
import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.android.dsl.falcon.FalconJumpClient;
import com.evtanix.android.dsl.falcon.aivoice.AIVoiceClientUrlInterceptor;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.app.event.struct.EQLookedStockInfo;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.component.personalHome.MyStandpointPage;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.QRCodeParam;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.horzionviewpager.DataBean;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.conditionorder.ConditionOrderJumpSupportCtrl;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.usercontrol.UserCtrlUtils;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.TradeMethod;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.permission.requester.PermissionBranch;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.TabForwardUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 此类用户处理 client.html 中的跳转操作 webid 的转化为 frameid ,再进行页跳转操作
 */
public class ClientHtmlJump {

    /**
     * Tag used with Log.debug; dispatchModelJump writes its own literal "ClientHtmlJump" prefix
     * instead.
     */
    private static final String LOG_TAG = "ClientHtmlJump";

    /**
     * Shared by the PatchProxy.proxy calls in the static methods. Each call passes its own numeric
     * id, and when the result reports isSupported, the method returns that result instead of
     * running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 数据模型页面参数值
     */
    private static final String CJTJ_FRAME_ID = "cjtj"; // 成交统计
    /**
     * The string frame keys below are matched as literals in dispatchModelJump, which maps each
     * one to a numeric frame id there.
     */
    private static final String LDBXG_FRAME_ID = "ldbxg"; // 连打榜选股
    private static final String GRZX_FRAME_ID = "grzx"; // 个人中心
    private static final String SDMM_FRAME_ID = "sdmm";
    private static final String LOGIN_FRAME_ID = "login"; // 登录页面
    private static final String SOUNIU_FRAME_ID = "souniu";
    private static final String HQPAGE_FRAME_ID = "hqpage"; //行情首页
    /**
     * Same number that dispatchModelJump assigns to the "login" key and handles as case 2018 with
     * an EQGotoActivityAction.
     */
    private static final int LOGIN_PAGE_ID = 2018;  // 登录页面的pageid
    /**
     * fillVAMessageBean compares mEntranceType with this value, and a match sets comeFrom to 5
     * before any explicit comefrom is applied.
     */
    public static final String ENTRANCE_TYPE_VOICE = "2";
    /**
     * Key "2804" maps to frame 5058 only when model.fullScreen is 1. Otherwise it is parsed as the
     * number 2804 and reaches the browser case.
     */
    private static final String BROWSER_FRAME_ID = "2804";


    /**
     * Key "2796" is parsed to the same number. Its switch case opens frame 2804 with a
     * market-configured URL and ignores model.url.
     */
    private static final String JINGDIAN_XUANGU_FRAME_ID = "2796";
    /**
     * Key "2794" maps to frame 3100, a landscape page that replaces the current one.
     */
    private static final String LANDSCAPE_FRAME_ID = "2794";

    /**
     * Separator used by every splitter here: jumpToPage, getUrlParam, parseActionParams and the
     * JumpExplorer branch.
     */
    public static final String PARAM_SEPARATOR = "^"; // 参数之间的分隔符是^

    /*客户端交互参数，所有的参数间用'^'分隔*/
    private static final String WEB_ID_KEY = "webid";
    /**
     * Used as a '^'-separated key in isFalconJumpUrl. A non-empty value marks the link as a Falcon
     * link, subject to the version check.
     */
    public static final String FALCON_APP_ID_KEY = "falconAppId";
    /**
     * Minimum version code required for a Falcon link. It is compared with
     * HangqingConfigManager.getVersionCode().
     */
    private static final String ANDROID_VERSION_KEY = "androidVersion";

    /**
     * Resolved once at class initialisation through getResString, so each entry is "" if no
     * activity is available at that moment. isNotInNoLayerList matches an entry by equality or by
     * substring.
     */
    private static final String[] NO_LAYER_URLS = new String[]{
            getResString(R.string.ifind_string_url_ganggu_analysis),
            getResString(R.string.ifind_ganggu_f10_no_layer_url),
            getResString(R.string.ifind_meigu_f10_no_layer_url),
            getResString(R.string.ifind_alarm_no_layer_url),
            getResString(R.string.app_store_url),
            getResString(R.string.ifind_store_no_layer_url),
            getResString(R.string.ifind_store_app_article_no_layer_url),
            getResString(R.string.ifind_store_app_article_no_layer_url2),
            getResString(R.string.ifind_rzrq_url),
    };

    /**
     * Interceptors run in insertion order by applyUrlInterceptors. Each one receives the URL
     * returned by the previous one.
     */
    private static List<ClientUrlInterceptor> URL_INTERCEPTORS = Collections.synchronizedList(new ArrayList<>());

    static {
        // Registered first, so it sees the raw URL before the voice interceptor does.
        URL_INTERCEPTORS.add(new EDBClientUrlInterceptor());
        URL_INTERCEPTORS.add(new AIVoiceClientUrlInterceptor());
    }

    /**
     * 取出参数串中 key 之后（跳过紧随其后的一个字符）的值
     */
    private static String getParamValue(String key, String params) {
        // The id passed here and in the other proxy calls only identifies the method to the proxy
        // layer.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, params}, null, changeQuickRedirect, true, 111222,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return params.substring(params.indexOf(key) + key.length() + 1);
    }

    /**
     * 获取字符串资源
     */
    private static String getResString(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true,
                111213, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Needs a live activity from AppProvider. Without one the method returns "" instead of
        // failing, which also affects NO_LAYER_URLS at class load.
        Context context = AppProvider.INSTANCE.getActivity();
        return context != null ? context.getResources().getString(resId) : "";
    }

    /**
     * 对url进行解码操作，在解码前，将不构成转义序列的%转成%25，
     * 并将'+'转为%2B
     */
    private static String decodeUrl(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 111232,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and "" pass through unchanged.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // Escapes a lone '%' so URLDecoder does not throw. For example, "50%off%20x" becomes
            // "50%25off%20x" and decodes to "50%off x".
            value = value.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            // Protects a literal '+', which URLDecoder would otherwise turn into a space.
            value = value.replaceAll("\\+", "%2B");
            value = URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 根据frameid跳转pager
     */
    private static void jumpByFrameIdFromModel(MDataModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 111224,
                new Class[]{MDataModel.class}, void.class).isSupported) {
            return;
        }
        // An empty frame id means nothing to dispatch. A non-empty one goes only to
        // jumpToSpecialPage, so only the frames that method handles are acted on here.
        if (TextUtils.isEmpty(model.frameid)) {
            return;
        }

        // The boolean result is discarded, and null tech and activity are passed because
        // jumpToSpecialPage does not use them.
        jumpToSpecialPage(model, null, null);
    }

    /**
     * 如果是常用工具Item 则跳转到相关的工具页面
     */
    private static boolean jumpToToolIfNeeded(MDataModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 111220,
                new Class[]{MDataModel.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only models flagged isToolJump are converted. For all others the method returns false
        // and dispatchModelJump continues with frame mapping.
        if (model != null && model.isToolJump) {
            SPappModel specialInfo = new SPappModel();
            specialInfo.setName(model.name);
            specialInfo.setTitle(model.title);
            try {
                // A non-digit frame id leaves the jump id unset. The catch only covers overflow of
                // a digit string, for example "99999999999".
                if (StringUtils.isDigits(model.frameid)) {
                    specialInfo.setJump_id(Integer.parseInt(model.frameid));
                }
            } catch (Exception e) {
                Log.debug(LOG_TAG, "parseInt error, value = " + model.frameid);
            }
            specialInfo.setBurry_point(model.burry_point);
            if (model.jumpType == null) {
                // Writes the default back into the model, so a later check of model.jumpType sees
                // "normal" rather than null.
                model.jumpType = "normal";
            }
            specialInfo.setJumpType(model.jumpType);
            specialInfo.setIcon(model.icon);
            specialInfo.setParamType(model.paramType);
            specialInfo.setParamClass(model.paramClass);
            specialInfo.setParamValues(model.paramValues);
            specialInfo.setWebParams(model.webParams);
            // The icon name is resolved to a drawable resource id through SpecialToolConfigManager
            // in the application context.
            if (specialInfo.getIcon() != null) {
                int iconResId = SpecialToolConfigManager.getInstance().getResIdByString(AppProvider.INSTANCE.getApplication(), "drawable", specialInfo.getIcon());
                specialInfo.setIconResId(iconResId);
            }
            specialInfo.setId(model.id);
            specialInfo.setStoreTool(true);

            // The tool click proxy performs the navigation with source value 32. Returning true
            // stops dispatchModelJump before any frame mapping.
            FirstpageAppClickProxy.getInstance().onClick(UIFrameUtils.getCurrentHexin(), specialInfo, 32);
            return true;
        }
        return false;
    }

    /**
     * url中是否包含falcon相关的字段，且当前版本满足要求
     */
    public static boolean isFalconJumpUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 111231,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Launch URLs recognised by FalconJumpClient qualify directly, without the version check.
        if (FalconJumpClient.isFalconLaunchUrl(url)) {
            return true;
        }
        String falconAppId = getUrlParam(FALCON_APP_ID_KEY, url, "");
        if (!TextUtils.isEmpty(falconAppId)) {
            try {
                // If androidVersion is missing or not a number, the NumberFormatException is
                // logged and the method falls through to return true.
                int androidVersion = Integer.parseInt(getUrlParam(ANDROID_VERSION_KEY, url, ""));
                // For example, androidVersion=500 with a current version code of 480 returns
                // false, so jumpToPage treats the link as an ordinary one.
                if (HangqingConfigManager.getVersionCode() < androidVersion) {
                    return false;
                }
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            }
            return true;
        }
        return false;
    }

    /**
     * 用户信息为空或 isMtUser 时跳转到登录页面并返回 true，否则返回 false
     */
    private static boolean openActivityIfLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111219, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Returns true after navigating, and callers then skip their own page. The same
        // EQGotoActivityAction(1, 0, false) is what dispatchModelJump builds for frame 2018.
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo == null || userInfo.isMtUser()) {
            EQGotoActivityAction gotoAction = new EQGotoActivityAction(1, 0, false);
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoAction);
            return true;
        }
        return false;
    }

    private static boolean isNotInNoLayerList(String jumpUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jumpUrl}, null, changeQuickRedirect, true, 111214,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An empty URL counts as not in the list, so the software layer can still be applied to
        // it.
        if (TextUtils.isEmpty(jumpUrl)) {
            return true;
        }
        for (String url : NO_LAYER_URLS) {
            // Matches when the URL equals an entry or contains it as a substring, so query strings
            // added to a listed URL still match.
            if (url.equals(jumpUrl) || jumpUrl.contains(url)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据 model 的 frameid 分发页面跳转
     */
    private static boolean dispatchModelJump(MDataModel model, String techId) {
        int frameId;
        // Default technical id used when techId is null or not a number. It is only consumed when
        // building the technical stock param in the default branch.
        int techIdInt = 7136;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model, techId}, null, changeQuickRedirect, true,
                111221, new Class[]{MDataModel.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Stays false except in the default branch. Branches that end with break still execute
        // their action below but return false; branches that return early report their own value.
        boolean result = false;
        // 如果被跳转对象为空则返回false
        if (model == null) {
            return false;
        }
        String frameid = model.frameid;
        String url = model.url;
        String stockCode = model.stockCode;
        String title = model.title;
        String pageNaviId = model.pageNaviId;
        String businessDes = model.businessDes;
        // A missing frame id ends the dispatch before any action is built.
        if (frameid == null || "".equals(frameid)) {
            return false;
        }
        // A tool jump is handled completely by jumpToToolIfNeeded and is never mapped to a frame.
        if (jumpToToolIfNeeded(model)) {
            return true;
        }
        // 跳转到相应的界面
        if (frameid.equals("cjtj")) {
            // Mapping of the named keys. "cjtj", "sdmm" and "hqpage" all go to 5233, so they share
            // the technical stock param built in the default branch.
            frameId = 5233;
        } else if (frameid.equals("ldbxg")) {
            frameId = 2294;
        } else if (frameid.equals("grzx")) {
            frameId = 2300;
        } else if (frameid.equals("sdmm")) {
            frameId = 5233;
        } else if (frameid.equals("login")) {
            frameId = 2018;
        } else if (frameid.equals("souniu")) {
            frameId = 1566;
        } else if (frameid.equals("hqpage")) {
            frameId = 5233;
        } else if (frameid.equals("2804") && model.fullScreen == 1) {
            frameId = 5058;
        } else if (frameid.equals("2796")) {
            frameId = Integer.parseInt(frameid);
        } else if (frameid.equals("2794")) {
            frameId = 3100;
        } else {
            // Any other key must be an integer, negative values such as "-2719" included.
            // Otherwise the jump is rejected with false.
            try {
                // frameid ：页面id
                frameId = Integer.parseInt(frameid);
            } catch (NumberFormatException e) {
                Log.showDebugError("ClientHtmlJump" + "jumpCompent -> NumberFormatException");
                return false;
            }
        }
        // A bad techId is only logged, and techIdInt keeps 7136.
        if (techId != null) {
            try {
                techIdInt = Integer.parseInt(techId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.showDebugError("ClientHtmlJump" + "tech = " + techId);
            }
        }
        EQAction eqAction;
        switch (frameId) {
            // The voice assistant and Aime cases return before the auth gate at the end, so
            // jumpType "auth" is not checked for them here. sendAimeMessage applies its own check.
            case -2719:
                startVoiceAssistant(model);
                return true;
            case 2719:
                sendAimeMessage(model);
                return true;
            case 2018:
                eqAction = new EQGotoActivityAction(1, 0, false);
                break;
            case 2300:
                eqAction = new EQGotoActivityAction(1, 1, false, url);
                break;
            // Passes the whole model under param key 277. With isAddToStackDirect set, the new
            // frame replaces the old one.
            case 2439:
                eqAction = new EQGotoFrameAction(1, frameId);
                EQGotoParam modelParam = new EQGotoParam(277, model);
                if (model.isAddToStackDirect) {
                    ((EQGotoFrameAction) eqAction).setReplaceOld(true);
                }
                eqAction.setParam(modelParam);
                break;
            // Chooses among trade entry frames: trade state 2 goes to 2697, an existing current
            // account goes to 2635, and otherwise 2602 when trade-logged-in or 2601 when not. Each
            // path executes at once and skips the auth gate.
            case 2602:
                // 进入交易页面分支判断
                if (TradeMethod.getTradeState() == 2) {
                    EQAction equalRuleAction = new EQGotoFrameAction(1, 2697);
                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), equalRuleAction);
                    return true;
                }
                if (TradeMethod.hasCurrentAccount()) {
                    eqAction = new EQGotoFrameAction(1, 2635);
                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), eqAction);
                    return true;
                }

                if (TradeMethod.isTradeLoggedIn()) {
                    frameId = 2602;
                } else {
                    frameId = 2601;
                }
                eqAction = new EQGotoFrameAction(1, frameId);
                MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), eqAction);
                return true;
            // Requires model.url. The landscape frame replaces the current one and receives the
            // raw URL under param key 19.
            case 3100:
                if (url == null) {
                    return false;
                }
                eqAction = new EQGotoFrameAction(1, frameId);
                ((EQGotoFrameAction) eqAction).setReplaceOld(true);
                ((EQGotoFrameAction) eqAction).setLandscape(true);
                eqAction.setParam(new EQGotoParam(19, url));
                break;
            // Browser frame. The software layer (layertype 1) is applied when the remote switch,
            // true by default, is on and the URL is not in NO_LAYER_URLS. A non-negative
            // model.layertype then overrides it.
            case 2804:
                if (url == null) {
                    return false;
                }
                eqAction = new EQGotoFrameAction(1, frameId);
                ((EQGotoFrameAction) eqAction).setReplaceOld(true);
                CommonBrowserEnity entity = CommonBrowserLayout.createCommonBrowserEnity(title, url);
                boolean showTitle = CodeSwitch.getSwitchFlagWithDefault("switch_browser_layertype_software", true);
                // 不在列表中的url使用软件绘制
                if (showTitle && isNotInNoLayerList(url)) {
                    entity.layertype = 1;
                }
                int layertype = model.layertype;
                // For example, model.layertype 2 wins over the computed 1, while -1 keeps the
                // computed value.
                if (layertype >= 0) {
                    entity.layertype = layertype;
                }
                entity.from = "client_jump";
                entity.isTitleShare = model.isTitleShare;
                entity.isShareSnapshot = model.isShareSnapshot;
                entity.loadFailText = model.loadFailText;
                entity.needFontSetting = model.needFontSetting;
                entity.supportThsMobileComment = true;
                ((EQGotoFrameAction) eqAction).setAddToStackDirect(true);
                eqAction.setParam(new EQGotoParam(19, entity));
                break;
            // The boolean from isJumpToHkUsShortSaleList travels under param key 0.
            case 4015:
                eqAction = new EQGotoFrameAction(1, frameId);
                if (model.isAddToStackDirect) {
                    ((EQGotoFrameAction) eqAction).setReplaceOld(true);
                    ((EQGotoFrameAction) eqAction).setAddToStackDirect(true);
                }
                eqAction.setParam(new EQGotoParam(0, model.isJumpToHkUsShortSaleList()));
                break;
            // Frame 4224 opens browser frame 2804 with its title structure hidden. Unlike case
            // 2804, it does not check for a null URL.
            case 4224:
                eqAction = new EQGotoFrameAction(1, 2804);
                ((EQGotoFrameAction) eqAction).setReplaceOld(true);
                CommonBrowserEnity fullScreenEntity = CommonBrowserLayout.createCommonBrowserEnity(title, url);
                fullScreenEntity.hideTitleStruct = true;
                eqAction.setParam(new EQGotoParam(19, fullScreenEntity));
                break;
            // Both ids open frame 5057 with the status bar and title bar hidden.
            case 4222:
            case 5057:
                eqAction = new EQGotoFrameAction(1, 5057);
                SimpleBrowserParams simpleBrowserParams = new SimpleBrowserParams(url, null);
                simpleBrowserParams.setHideStatusBar(true);
                simpleBrowserParams.setHideTitleBar(true);
                eqAction.setParam(new EQGotoParam(19, simpleBrowserParams));
                break;
            // Reached by key "2804" with fullScreen 1 or by the literal 5058. The model itself is
            // the param.
            case 5058:
                if (url == null) {
                    return false;
                }
                eqAction = new EQGotoFrameAction(1, 5058);
                eqAction.setParam(new EQParam(0, model));
                break;
            // Opens the default browser frame and returns true at once, without the auth gate.
            case 5000:
                SimpleBrowserParams defaultParams = new SimpleBrowserParams(url, "Default");
                EQAction defaultBrowserAction = new EQGotoFrameAction(1, 5000, false);
                defaultBrowserAction.setParam(new EQParam(101, defaultParams));
                MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), defaultBrowserAction);
                return true;
            case 5005:
                // The configured server URL is a format pattern into which the user name is
                // inserted.
                String modificationUrl = MiddlewareProxy.getServerUrlCompat("personal_center_personal_info");
                modificationUrl = String.format(modificationUrl, MiddlewareProxy.getUserName());
                eqAction = new EQGotoFrameAction(1, 5005, false);
                SimpleBrowserParams infoParams = new SimpleBrowserParams(modificationUrl, ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.my_page_person_info));
                eqAction.setParam(new EQParam(35, infoParams));
                break;
            // Executes no EQAction; it hands off to SuperCallUtil and returns true.
            case 7500:
                SuperCallUtil.reconnectAndOpen();
                return true;
            case 2796:
                eqAction = new EQGotoFrameAction(1, 2804);
                String xuanguTitle = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), R.string.ifind_string_jingdian_xuangu);
                url = MarketUtil.getUrlByKey("wencai_xuangu_jingdian_xuangu_url");
                CommonBrowserEnity entity1 = CommonBrowserLayout.createCommonBrowserEnity(xuanguTitle, url);
                entity1.from = "client_jump";
                entity1.isTitleShare = false;
                ((EQGotoFrameAction) eqAction).setReplaceOld(true);
                eqAction.setParam(new EQGotoParam(19, entity1));
                break;
            // Reports the scan event first. Navigation to 7401 happens only in onSuccess of the
            // camera permission request, and true is returned before that callback runs.
            case 7401:
                CbasModel cbasModel = new CbasModel("af_scan", new CbasJumpPageModel(String.valueOf(7401)));
                MiddlewareProxy.reportCbasModel(cbasModel);
                // 申请扫码所需权限，成功后进入扫码页面
                SimpleCheckPermissions.Companion.getInstance().requestCameraPermission2(MiddlewareProxy.getAppContext(), PermissionBranch.SCAN_CODE, new SimpleCheckPermissions.OnRequestListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onSuccess(boolean isSync) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSync ? (byte) 1 : (byte) 0)}, this,
                                changeQuickRedirect, false, 111233, new Class[]{boolean.class}, boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        MiddlewareProxy.sendCbasJump("saoyisao", 7401);
                        EQGotoFrameAction action = new EQGotoFrameAction(1, 7401, false);
                        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
                        return true;
                    }

                    @Override
                    public boolean onFailed(boolean isSync) {
                        return false;
                    }
                });
                return true;
            case 7403:
                // Without runtime model page info the QR code page is not opened and false is
                // returned.
                MyModelPageBaseInfo pageBaseInfo = MiddlewareProxy.getRuntimeDataManager().getModelPageInfo();
                if (pageBaseInfo != null) {
                    MiddlewareProxy.sendCbasJump("erweima", 7403);
                    QRCodeParam param = new QRCodeParam();
                    param.setType(1);
                    param.setUserId(MiddlewareProxy.getUserId());
                    param.setInfo(pageBaseInfo);
                    EQParam qrCodeParam = new EQParam(225, param);
                    EQAction qrCodeAction = new EQGotoFrameAction(1, 7403);
                    qrCodeAction.setParam(qrCodeParam);
                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), qrCodeAction);
                    return true;
                }
                return false;
            // Passes the model page info without a null check, unlike case 7403.
            case 10320:
                DataBean dataBean = new DataBean();
                MyModelPageBaseInfo myModelPageBaseInfo = MiddlewareProxy.getRuntimeDataManager().getModelPageInfo();
                dataBean.data = myModelPageBaseInfo;
                EQParam standpointParam = new EQParam(170, dataBean);
                EQAction standpointAction = new EQGotoFrameAction(1, 10320);
                standpointAction.setParam(standpointParam);
                MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), standpointAction);
                return true;
            case 10102:
                MyStandpointPage.MyStandpointParam newModelParam = new MyStandpointPage.MyStandpointParam(model.title, MiddlewareProxy.getRuntimeDataManager().getModelPageInfo());
                EQParam newStandpointParam = new EQParam(200, newModelParam);
                // The only action here created with 7501 as its first argument instead of 1.
                EQAction newModelAction = new EQGotoFrameAction(7501, 10102);
                newModelAction.setParam(newStandpointParam);
                MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), newModelAction);
                return true;
            // Passes tabId through Integer.valueOf as the param value.
            case 11076:
                eqAction = new EQGotoFrameAction(1, frameId);
                EQParam tabParam = new EQParam();
                tabParam.setValue(Integer.valueOf(model.tabId));
                eqAction.setParam(tabParam);
                break;
            case 11091:
                eqAction = new EQGotoFrameAction(1, frameId);
                eqAction.setParam(new EQGotoParam(255, model.webParams));
                break;
            default:
                int naviId;
                // A numeric pageNaviId selects an EQGotoPageNaviAction. An empty or non-numeric
                // one (-1) gives a plain frame action.
                if (!TextUtils.isEmpty(pageNaviId)) {
                    try {
                        naviId = Integer.parseInt(pageNaviId);
                    } catch (NumberFormatException e) {
                        Log.printStackTrace(e);
                        naviId = -1;
                    }
                } else {
                    naviId = -1;
                }
                if (naviId != -1) {
                    eqAction = new EQGotoPageNaviAction(1, naviId, frameId);
                } else {
                    eqAction = new EQGotoFrameAction(1, frameId);
                }
                // 设置待跳转页面状态
                EQLookedStockInfo stockInfor;
                // The stock code is looked up through MiddlewareProxy for name and market. Without
                // a stock code, a fixed placeholder stock is used.
                if (stockCode != null && stockCode.length() > 0) {
                    String stockName = MiddlewareProxy.getStockName(stockCode);
                    String marketId = MiddlewareProxy.getMarketId(stockCode);
                    String hexinStockCode = stockCode;
                    stockInfor = new EQLookedStockInfo(stockCode, stockName, marketId, 1, hexinStockCode);
                } else {
                    stockInfor = new EQLookedStockInfo("300033", "示例科技", "17", 1, "300033.SZ");
                }

                EQGotoParam gotoParam = null;
                // The technical param is built for 5233 and 5231 always, and for 2431 only when a
                // stock code is given.
                if (frameId == 5233 || frameId == 5231 || (frameId == 2431 && stockCode != null && stockCode.length() > 0)) {
                    // 行情页面技术参数
                    EQTechStockInfo techInfo = HexinUtils.createTechStockInfo(stockInfor, techIdInt);
                    gotoParam = new EQGotoParam(21, techInfo);
                }
                // A business description replaces the technical param. The later setParam then
                // sets the same object again.
                if (businessDes != null) {
                    // 业务说明
                    gotoParam = new EQGotoParam(0, businessDes);
                    eqAction.setParam(gotoParam);
                }
                // When neither condition applies, the param is set to null.
                eqAction.setParam(gotoParam);
                result = true;
                break;
        }
        // With jumpType "auth", the action runs only after the callback reports success and a
        // Boolean true "isHasGrant". Otherwise the auth dialog is posted. The method returns
        // before that callback fires.
        if ("auth".equals(model.jumpType)) {
            final EQAction gotoAction = eqAction;
            AppProvider.INSTANCE.getAuth("sessionid", new AuthListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void authRet(boolean bRet, Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), map}, this,
                            changeQuickRedirect, false, 111234, new Class[]{boolean.class, Map.class}, void.class).isSupported) {
                        return;
                    }

                    // A missing or non-Boolean "isHasGrant" counts as no grant.
                    Object value = map.get("isHasGrant");
                    if (bRet && (value instanceof Boolean) && ((Boolean) value).booleanValue()) {
                        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoAction);
                    } else {
                        HxAuthDialogManager.Companion.getInstance().postShowAuthDialog(UIFrameUtils.getCurrentHexin());
                    }
                }
            });
        } else {
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), eqAction);
        }
        return result;
    }

    /**
     * 跳转到特定的页面 一些特殊页面的跳转需要分别对待不能统一的去做处理 return true ：已处理跳转 false : 未处理
     */
    private static boolean jumpToSpecialPage(MDataModel model, String tech, Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model, tech, activity}, null, changeQuickRedirect,
                true, 111225, new Class[]{MDataModel.class, String.class, Activity.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Stays -1 when the frame id is empty, and then neither special case matches.
        int frameid = -1;
        if (model == null) {
            return false;
        }
        String frameid_string = model.frameid;
        String url = model.url;
        String stockCode = model.stockCode;
        String stockName = model.stockName;
        String marketId = model.marketId;
        model.getMoreParams();
        boolean result = false;
        if (!TextUtils.isEmpty(frameid_string)) {
            try {
                frameid = Integer.parseInt(frameid_string);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
                return false;
            }
            // The navigation id is only checked for format here; the parsed value is not used.
            if (!TextUtils.isEmpty(model.pageNaviId)) {
                try {
                    Integer.parseInt(model.pageNaviId);
                } catch (NumberFormatException e) {
                    Log.printStackTrace(e);
                }
            }
            if (frameid == 2633) {
                // A URL plus at most one broker id in the set opens browser frame 2804 with the
                // subscription title. Otherwise the weituo control jumps with the model's stock
                // code, name and market.
                if (!TextUtils.isEmpty(url) && UserCtrlUtils.getQsIdSet().size() <= 1) {
                    EQAction action = new EQGotoFrameAction(1, 2804);
                    action.setParam(new EQParam(19, CommonBrowserLayout.createCommonBrowserEnity(HXCommonContext.getContext().getResources().getString(R.string.wt_kf_halfscreen_title_xgsg), url)));
                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
                } else {
                    EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(stockName, stockCode, marketId);
                    JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(MiddlewareProxy.getCurrentActivity2(), 5, basicStockInfo, 1, "");
                }
                return true;
            } else if (frameid == 2602 && !TextUtils.isEmpty(model.conditionNo)) {
                if (WeituoAccountManager.getInstance().getDefaultHsAccounts().size() <= 0) {
                    // 账户列表为空
                    EQGotoFrameAction loginAction = new EQGotoFrameAction(1, 2601);
                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), loginAction);
                    return true;
                } else {
                    ConditionOrderJumpSupportCtrl.dispatchOrder(model, null);
                    return true;
                }
            }
        }
        // Remains false for every frame id other than the two handled above.
        return result;
    }

    /**
     * 根据 model.action 跳转，目前只处理 action 为 10 的协议
     */
    public static void jumpByModelAction(MDataModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 111223,
                new Class[]{MDataModel.class}, void.class).isSupported) {
            return;
        }
        if (model == null || TextUtils.isEmpty(model.action)) {
            return;
        }
        // Only protocol "10" is acted on. Any other non-empty action is only logged.
        if ("10".equals(model.action)) {
            // 跳转程序
            jumpByFrameIdFromModel(model);
        } else {
            Log.debug(LOG_TAG, "jumpCompentByModel---------------> invalid protocol!!!!!!!!");
        }
    }

    public static boolean jumpToPage(String jumpUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jumpUrl}, null, changeQuickRedirect, true, 111217,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        com.evtanix.ifind.tool.log.Log.debug("WebRobot", "jumpToPage url=" + jumpUrl);
        // Null or empty returns false before the interceptors run.
        if (jumpUrl == null || "".equals(jumpUrl)) {
            return false;
        }
        //对Url进行过滤和修改
        jumpUrl = applyUrlInterceptors(jumpUrl);

        if (isFalconJumpUrl(jumpUrl)) {
            Activity activity = MiddlewareProxy.getCurrentActivity2();
            // Without a current activity the Falcon jump is skipped, but the method still returns
            // true at the end.
            if (activity != null) {
                FalconJumpClient.getInstance().jumpToFalcon(activity, jumpUrl);
                return true;
            }
        } else if (jumpUrl.contains("client.html") && jumpUrl.contains(WEB_ID_KEY)) {
            // Only tool and explicitly encoded links are decoded. A malformed escape makes
            // URLDecoder throw IllegalArgumentException, and decodeUrl then escapes stray '%' and
            // '+' and decodes again.
            if (jumpUrl.contains("action=iFindGotoTool") || jumpUrl.contains("isEncode=1")) {
                try {
                    jumpUrl = URLDecoder.decode(jumpUrl, "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    jumpUrl = decodeUrl(jumpUrl);
                }
            }

            // The '^'-separated pieces become the model fields. A null model rejects the link.
            String param[] = HexinUtils.splitString(jumpUrl, PARAM_SEPARATOR);
            MDataModel model = MDataModel.fromData(param, "");
            if (model == null) {
                return false;
            }
            // 获取webid 用于app应用商店 发送cbas协议
            if (jumpUrl.contains("webid=30000") && !TextUtils.isEmpty(model.burry_point)) {
                int pageid = StringUtils.isNumeric(model.pageid) ? Integer.parseInt(model.pageid) : -1;
                FirstpageAppClickProxy.getInstance().sendStoreAppCbas(pageid, model.burry_point);
            }
            // The boolean from dispatchModelJump is what the caller gets for webid links.
            return dispatchModelJump(model, model.techId);
        } else if (jumpUrl.contains("client.html?action=gotostockpool")) {
            //跳转到股票池模块
            EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, 2715);
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoAction);
        } else if (jumpUrl.contains("client.html?action=gotohdbxg")) {
            // Stores the page id under "dbxg_page_id" before opening frame 2255. When the user
            // must log in first, neither the write nor the jump happens.
            if (!openActivityIfLoggedIn()) {
                SPConfig.writeInt(MiddlewareProxy.getCurrentActivity2(), "_sp_hexin_table", "dbxg_page_id", 1284);
                EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, 2255);
                gotoAction.setReplaceOld(true);
                MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoAction);
            }
        } else if (jumpUrl.contains("client.html?action=gotoldbxg")) {
            //跳到连打榜选股页面
            if (!openActivityIfLoggedIn()) {
                // Same as the branch above, but it stores 1291 and opens frame 2294.
                SPConfig.writeInt(MiddlewareProxy.getCurrentActivity2(), "_sp_hexin_table", "dbxg_page_id", 1291);
                EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, 2294);
                gotoAction.setReplaceOld(true);
                MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoAction);
            }
        } else if (jumpUrl.contains("action=gotoNormal")) {
            //跳转到正常页面
            Map<String, String> params = parseActionParams(jumpUrl);
            if (params == null) {
                return false;
            }
            String jsonData = params.get("json");
            if (!TextUtils.isEmpty(jsonData)) {
                TabForwardUtil.parsePushJson(jsonData);
            }
        } else if (jumpUrl.contains("action=JumpExplorer")) {
            // 取出url参数并打开
            String url = null;
            // Scans every piece containing "url" case-insensitively. The last match wins, and an
            // empty result opens nothing.
            String param[] = HexinUtils.splitString(jumpUrl, PARAM_SEPARATOR);
            for (String s : param) {
                if (s == null || "".equals(s)) {
                    continue;
                }
                String lowerS = s.toLowerCase();
                if (lowerS.contains("url")) {
                    url = getParamValue("url", s);
                }
            }
            if (!TextUtils.isEmpty(url)) {
                HexinUtils.openUrlInActivity(url);
            }
        } else if (jumpUrl.contains("action=gotoquanxuan")) {
            // Starts circle selection and then closes the Aime panel.
            AIMECircleSelectService.getInstance().startCircleSelect();
            VASdkManager.getInstance().closeAime();
        }
        // Every branch not returning earlier yields true, including URLs that match no branch.
        return true;
    }

    /**
     * Opens a link: client-page and Falcon links through jumpToPage, any other link in the browser
     * page gotoBrowserPageId with the given title.
     */
    public static boolean jumpToUrl(String url, String title, int gotoBrowserPageId) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // client.html links and Falcon links go to jumpToPage. Everything else opens browser frame
        // gotoBrowserPageId.
        if (url.contains("client.html") || isFalconJumpUrl(url)) {
            return jumpToPage(url);
        }
        return openBrowserPage(url, title, gotoBrowserPageId);
    }

    /**
     * The title and activity are not used; the call is the same as jumpToPage(url).
     */
    public static boolean jumpToUrl(String url, String title, Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, title, activity}, null, changeQuickRedirect, true,
                111216, new Class[]{String.class, String.class, Activity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return jumpToPage(url);
    }

    @Deprecated
    public static boolean openBrowserPage(final String originalUrl, final String originalTitle, final int browerPageId) {
        // Defaults to a title bar (barType true) and no remove listener.
        return openBrowserPageWithListener(originalUrl, originalTitle, browerPageId, true, null);
    }

    @Deprecated
    public static boolean openBrowserPageWithListener(final String originalUrl, final String originalTitle, final int browerPageId, boolean barType, Browser.OnBrowserRemoveListener onBrowserRemoveListener) {
        // Private-page flag defaults to false.
        return openBrowserPageFull(originalUrl, originalTitle, browerPageId, barType, false, onBrowserRemoveListener);
    }

    @Deprecated
    public static boolean openBrowserPageFull(final String originalUrl, final String originalTitle, final int browerPageId, boolean barType, boolean isNeedPauseCaasShare, Browser.OnBrowserRemoveListener onBrowserRemoveListener) {
        // A null or whitespace-only URL returns false.
        if (originalUrl == null || originalUrl.trim().length() <= 0) {
            return false;
        }
        // Webid client.html links are redirected to jumpToPage. The null argument selects the
        // Activity overload, because null cannot be an int.
        if (HxURLIntent.isWebIdClientHtml(originalUrl)) {
            return jumpToUrl(originalUrl, originalTitle, null);
        }
        CommonBrowserEnity browserEnity = BrowserHelper.createWithTitleBar(originalTitle, originalUrl, barType);
        // isNeedPauseCaasShare is stored as isPrivatePage on the browser entity.
        browserEnity.isPrivatePage = isNeedPauseCaasShare;
        if (onBrowserRemoveListener != null) {
            browserEnity.onBrowserRemoveListener = onBrowserRemoveListener;
        }
        // The browser entity goes under param key 19, and the new frame replaces the old one.
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, browerPageId);
        gotoFrameAction.setParam(new EQGotoParam(19, browserEnity));
        gotoFrameAction.setReplaceOld(true);
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoFrameAction);
        return true;
    }

    private static void startVoiceAssistant(MDataModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 111229,
                new Class[]{MDataModel.class}, void.class).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        HashMap<String, String> paramMap = model.getMoreParams();
        // Only an entryScene parameter opens the dialog. The value is URL-decoded first, whereas
        // fillVAMessageBean parses it as JSON without decoding.
        if (paramMap.get("entryScene") != null) {
            String decodeValue = HexinUtils.decodeUrl(paramMap.get("entryScene"));
            AimeVoiceAssistantDialog.newNavigationBuilder()
                    .setEntryScene(decodeValue)
                    .show();
        }
    }

    /**
     * 将参数拼接成VABean，发送消息给Aime
     *
     * @param model jump参数
     */
    private static void sendAimeMessage(MDataModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 111228,
                new Class[]{MDataModel.class}, void.class).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        // The bean is filled before the auth decision, so the callback sends the same content.
        final VAMessageBean bean = new VAMessageBean();
        fillVAMessageBean(model, bean);
        // Same grant rule as dispatchModelJump: success plus a Boolean true "isHasGrant" sends the
        // message; anything else posts the auth dialog.
        if ("auth".equals(model.jumpType)) {
            AppProvider.INSTANCE.getAuth("sessionid", new AuthListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void authRet(boolean bRet, Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), map}, this,
                            changeQuickRedirect, false, 111235, new Class[]{boolean.class, Map.class}, void.class).isSupported) {
                        return;
                    }

                    Object value = map.get("isHasGrant");
                    if (bRet && (value instanceof Boolean) && ((Boolean) value).booleanValue()) {
                        ActionsHelper.dispatchVoiceMessage(bean);
                    } else {
                        HxAuthDialogManager.Companion.getInstance().postShowAuthDialog(UIFrameUtils.getCurrentHexin());
                    }
                }
            });
        } else {
            ActionsHelper.dispatchVoiceMessage(bean);
        }
    }

    /**
     * 解析 url 中 action= 起以'^'分隔的 key=value 参数
     */
    public static Map<String, String> parseActionParams(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 111226,
                new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // The whole URL is decoded first, so escaped '^' or '=' characters already act as
        // separators.
        String url = HexinUtils.decodeUrl(str);
        int startIndex;
        startIndex = url.indexOf("action=");
        // Starts at "action=", so "action" itself becomes a key. The only caller passes URLs that
        // contain action=gotoNormal.
        url = url.substring(startIndex);
        String[] params = HexinUtils.splitString(url, PARAM_SEPARATOR);
        Map<String, String> paramsMap = null;
        if (params != null && params.length > 0) {
            paramsMap = new HashMap<String, String>();
            for (String param : params) {
                // Splits on the first '=' only. For example, "json=a=b" gives key "json" with
                // value "a=b". Pieces without '=' are dropped, and a repeated key keeps its last
                // value.
                String[] keyValuePair = param.split("=", 2);
                if (keyValuePair.length == 2) {
                    paramsMap.put(keyValuePair[0], keyValuePair[1]);
                }
            }
        }
        return paramsMap;
    }

    /**
     * 获取 url 中的 webid（字符串），不存在时返回默认值
     */
    public static String getWebId(String jumpUrl, String defaultWebId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jumpUrl, defaultWebId}, null, changeQuickRedirect,
                true, 111230, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Delegates to getUrlParam with the "webid" key and the given default.
        return getUrlParam(WEB_ID_KEY, jumpUrl, defaultWebId);
    }

    /**
     * 获取url中key的对应的参数值
     */
    public static String getUrlParam(String paramKey, String url, String defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramKey, url, defaultValue}, null,
                changeQuickRedirect, true, 111218, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An empty key or URL returns the default.
        if (TextUtils.isEmpty(paramKey) || TextUtils.isEmpty(url)) {
            return defaultValue;
        }
        String param[] = StringUtils.splitIgnoringTrailingEmpty(url, PARAM_SEPARATOR);
        if (param == null) {
            return defaultValue;
        }
        String result = null;
        for (String s : param) {
            // Matching is by prefix, so a piece such as "webidx=1" also matches key "webid".
            if (TextUtils.isEmpty(s) || !s.startsWith(paramKey)) {
                continue;
            }
            // The loop does not break, so the last matching piece wins.
            result = StringUtils.substringAfter(paramKey, s);
        }
        return result != null ? result : defaultValue;
    }

    private static void fillVAMessageBean(@NonNull MDataModel model, @NonNull VAMessageBean bean) {
        if (PatchProxy.proxy(new Object[]{model, bean}, null, changeQuickRedirect, true, 111227,
                new Class[]{MDataModel.class, VAMessageBean.class}, void.class).isSupported) {
            return;
        }
        // Starts from "comeFrom not set" and entry type 2. The later steps may set the flag.
        bean.setHasSetContentConfigComeFrom(false);
        bean.setEntryType(2);
        bean.setFirstQuery(model.mQuery);
        HashMap<String, String> paramMap = model.getMoreParams();
        // entryScene must be a JSON object string. Invalid JSON is logged and leaves the entry
        // scene unset.
        if (paramMap.get("entryScene") != null) {
            String entryScene = paramMap.get("entryScene");
            try {
                if (!TextUtils.isEmpty(entryScene)) {
                    bean.setEntryScene(new JSONObject(entryScene));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (paramMap.get("forceEnableAime") != null) {
            bean.setForceEnableAime(paramMap.get("forceEnableAime"));
        }
        // Only a numeric entrance type is copied. Value "2" also sets comeFrom to 5.
        if (StringUtils.isNumeric(model.mEntranceType)) {
            if (ENTRANCE_TYPE_VOICE.equals(model.mEntranceType)) {
                bean.setHasSetContentConfigComeFrom(true);
                bean.setComeFrom(5);
            }
            bean.setMEntranceType(model.mEntranceType);
        }
        if (!TextUtils.isEmpty(model.mChannel)) {
            bean.setChannel(model.mChannel);
        }
        if (!TextUtils.isEmpty(model.mFirstInputType)) {
            bean.setFirstInputType(model.mFirstInputType);
        }
        // Runs after the entrance-type step, so an explicit comefrom overrides it. For example,
        // mEntranceType "2" with comefrom "7" ends with comeFrom 7.
        if (StringUtils.isInt(model.comefrom)) {
            try {
                int comeFrom = Integer.valueOf(model.comefrom);
                bean.setHasSetContentConfigComeFrom(true);
                bean.setComeFrom(comeFrom);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            }
        }
        if (!TextUtils.isEmpty(model.datajson)) {
            bean.setDatajson(model.datajson);
        }
        bean.setBzJson(model.getBzJson());
    }

    /**
     * 应用解析client.html url拦截器，修改解析前的url
     */
    private static String applyUrlInterceptors(String urlString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlString}, null, changeQuickRedirect, true, 111215,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty or null URLs skip the interceptors.
        if (TextUtils.isEmpty(urlString)) {
            return urlString;
        }
        List<ClientUrlInterceptor> interceptors = URL_INTERCEPTORS;
        if (interceptors != null && !interceptors.isEmpty()) {
            // Iterates the shared list in registration order, feeding each interceptor's output to
            // the next.
            for (ClientUrlInterceptor interceptor : URL_INTERCEPTORS) {
                urlString = interceptor.intercept(urlString);
            }
        }
        return urlString;
    }
}
