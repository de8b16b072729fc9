/*
 * Routes a tap on a tool or app entry to the page that entry configures. onClick first sends a
 * tracking event built from the model and the click type. It then builds a default frame action
 * from the model's jump id and optional parameters, and switches on that id to pick a dispatcher,
 * browser setup, login gate or network check. Most branches end in
 * FirstpageJumpManager.dispatchJump, MiddlewareProxy.executeAction or one of the helper methods
 * below. The single shared instance keeps the name of the last clicked app so that jumpSuccess can
 * mark it read, and clicks whose type has the add-tips bit may then schedule a floating
 * add-to-tools dialog.
 */
package com.evtanix.android.component.moretools;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.enterpriselibary.EnterpriseLibraryJumpCmd;
import com.evtanix.android.component.firstpage.FirstpageJumpManager;
import com.evtanix.android.component.firstpage.FirstpageUnReadManager;
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager;
import com.evtanix.android.component.firstpage.tools.AddToolsFloatDialogHelper;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.common.component.dragableEditView.pagequeue.zixun.ZixunConfigManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.hxcbas.model.CBASVersionType;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils;
import com.evtanix.ifind.market.manager.StockPriceWarningManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.TabForwardUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * description: app模块点击跳转代理类
 */
public class FirstpageAppClickProxy implements FirstpageJumpManager.FirstpageJumpListener {
    /**
     * Key sent in the ModuleEvent that the jump id 5000 branch uses to ask the market module for
     * its URL.
     */
    private static final String LHB_URL_KEY = "new_lhb_url";//龙虎榜
    /**
     * Placeholder marker that getClientUrl looks for; a client URL without it is returned
     * unchanged.
     */
    private static final String URL_REPLACE_KEY = "url=%s";
    /**
     * App names for which onClick never schedules the add-to-tools dialog, even when the add-tips
     * bit is set.
     */
    public static final String MORE_NAME = "more_tools";

    public static final String STORE_MORE_NAME = "store_more_tools";

    public static final int TYPE_FLOAT_COMMON = 5;

    //行情中心
    public static final int TYPE_HANGQING_CENTER = 3;

    //全站搜
    public static final int TYPE_FULL_SITE_SEARCH = 50;

    //首页
    public static final int TYPE_HOME_PAGE = 49;

    /**
     * TYPE_ALL_APPS (0x20) shares its bit with MASK_ADD_MY_TIPS, and TYPE_RECENT_USE (0x24) also
     * has that bit, so both pass the add-tips check in onClick. 0x24 & 0x10 is 0, so recent-use
     * clicks get the "zuijin." tracking prefix rather than "yingyong.".
     */
    public static final int TYPE_ALL_APPS = 0X20;
    public static final int TYPE_RECENT_USE = 0X24;
    /**
     * Same value as the onClick case that resolves its target from the model's client URL.
     */
    public static final int TYPE_JUMP_BY_CLIENT = 30000;
    /**
     * Bit masks tested with checkMask against the click type: 0x10 selects the "yingyong."
     * tracking prefix, and 0x20 enables the add-to-tools dialog step.
     */
    public static final int MASK_YINGYONG_CBAS_PREFIX = 0X10;
    public static final int MASK_ADD_MY_TIPS = 0X20;
    /**
     * Name of the most recently clicked model, written by onClick and read later by jumpSuccess.
     * Because the single instance shares it, a second click before the callback replaces the name.
     */
    private String appName = null;

    /**
     * True only if every bit of mask is set in type. For example, type 0x30 with mask 0x10 gives
     * 0x30 & 0x10 = 0x10, so true; type 0x24 with mask 0x10 gives 0, so false.
     */
    private boolean checkMask(int type, int mask) {
        return (type & mask) == mask;
    }

    /**
     * intent跳转用的
     *
     * @param url       数据到原始url
     * @param urlKeyObj key
     */
    private String getClientUrl(String url, Object urlKeyObj) {
        // Formatting happens only when the URL contains the url=%s placeholder and the key is a
        // String; otherwise the URL comes back as given.
        if (url.contains(URL_REPLACE_KEY) && urlKeyObj instanceof String) {
            // URLs that also mention statusDarkMode get the current theme as a second format
            // argument, after the resolved server URL.
            if (url.contains("statusDarkMode")) { //增加夜间模式参数
                url = String.format(url, MiddlewareProxy.resolveServerUrl((String) urlKeyObj), HxThemeManager.getCurrentTheme());
            } else {
                url = String.format(url, MiddlewareProxy.resolveServerUrl((String) urlKeyObj));
            }
        }
        return url;
    }

    /**
     * Holder idiom: the instance is created when this nested class is first initialized, on the
     * first getInstance call, and JVM class initialization runs that creation once.
     */
    public static class ClickProxyHolder {
        private final static FirstpageAppClickProxy instance = new FirstpageAppClickProxy();

        private ClickProxyHolder() {
        }
    }

    public static FirstpageAppClickProxy getInstance() {
        return ClickProxyHolder.instance;
    }


    /**
     * Private, so getInstance is the only way to obtain the proxy.
     */
    private FirstpageAppClickProxy() {
    }

    /**
     * 点击行情导航栏中的工具跳转
     */
    public void onClick(Context context, SPappModel SPappModel, int type) {
        // A null model is ignored before appName or tracking are touched.
        if (SPappModel == null) {
            return;
        }
        // Stored before any jump so that jumpSuccess can report this name when a dispatched jump
        // completes.
        appName = SPappModel.getName();

        sentStandardCbasByModel(SPappModel, type);

        // The default action targets frame 2790 and stays unchanged when the jump id is -1. In
        // that case the switch falls to default, and gotoPage dispatches it.
        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 2790);
        if (SPappModel.getJump_id() != -1) {
            eqGotoFrameAction = new EQGotoFrameAction(1, SPappModel.getJump_id());
            //如果配置的ids当中有该信息
            if (SPappModel.getParamValues() != null) {
                // Param values are first brought to a String: kept as is when already a String,
                // otherwise serialised to JSON with Gson.
                Object paramValues = null;
                if (SPappModel.getParamValues() instanceof String) {
                    paramValues = SPappModel.getParamValues();
                } else {
                    paramValues = HexinUtils.getGson().toJson(SPappModel.getParamValues());
                }
                // paramClass decides the final value. "Map" parses the JSON back into a HashMap,
                // or gives null if parsing fails, and "String" keeps the text. Any other value,
                // including null, sets the value to null, though an EQParam with the model's param
                // type is still attached.
                if ("Map".equals(SPappModel.getParamClass())) {
                    try {
                        paramValues = HexinUtils.getGson().fromJson((String) paramValues, HashMap.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        paramValues = null;
                    }
                } else if (!"String".equals(SPappModel.getParamClass())) {
                    paramValues = null;
                }
                eqGotoFrameAction.setParam(new EQParam(SPappModel.getParamType(), paramValues));
            }
        }
        // Each jump id selects its own tracking, login, network and dispatch handling; ids without
        // a case go through gotoPage.
        switch (SPappModel.getJump_id()) {
            case 0:
                // This branch dispatches by interface name only and passes no frame action.
                MiddlewareProxy.reportCbasModel(new CbasModel("af_icelve_cd", new CbasJumpPageModel(String.valueOf(FirstpageJumpManager.getJumpInterface("istrategy")))));
                FirstpageJumpManager.dispatchJump(null, "istrategy", null, null);
                break;
            case 2250: //持仓
                MiddlewareProxy.reportCbasModel(new CbasModel("af_wdzc", new CbasJumpPageModel(String.valueOf(FirstpageJumpManager.getJumpInterface("chicang")))));
                // Before the holdings jump, the runtime data records 2790 as the source page when
                // the manager is available.
                RuntimeDataManager dataManager = MiddlewareProxy.getRuntimeDataManager();
                if (dataManager != null) {
                    dataManager.setFromPageId(2790);
                }
                FirstpageJumpManager.dispatchJump(eqGotoFrameAction, "chicang", SPappModel.getName(), null);
                break;
            case 2807:
                MiddlewareProxy.reportCbasModel(new CbasModel("af_ybzx", new CbasJumpPageModel(String.valueOf(FirstpageJumpManager.getJumpInterface("network")))));
                gotoPage(eqGotoFrameAction, SPappModel);
                break;
            case 2828:
                MiddlewareProxy.reportCbasModel(new CbasModel("af_sjqd", new CbasJumpPageModel(String.valueOf(FirstpageJumpManager.getJumpInterface("normal")))));
                FirstpageJumpManager.dispatchJump(eqGotoFrameAction, "normal", null, null);
                break;
            case 2920:
                MiddlewareProxy.reportCbasModel(new CbasModel("af_tjbb", new CbasJumpPageModel(String.valueOf(FirstpageJumpManager.getJumpInterface("normal")))));
                gotoPage(eqGotoFrameAction, SPappModel);
                break;
            case 30000:
                //通过client配置的url跳转
                jumpByClient(SPappModel);
                // Store tools return here, so they skip the add-to-tools dialog step at the end of
                // onClick.
                if (SPappModel.isStoreTool()) {
                    return;
                }
                break;
            case 2913: //数据提醒
                MiddlewareProxy.reportCbasModel(new CbasModel("af_sjtx", new CbasJumpPageModel(String.valueOf(2913))));
                gotoDataReminderPage(SPappModel.getName());
                break;
            case 8010:
                HexinUtils.openAiVoiceTranslator();
                break;
            case 2803://数据浏览器
                MiddlewareProxy.reportCbasModel(new CbasModel("af_sjllq", new CbasJumpPageModel(String.valueOf(FirstpageJumpManager.getJumpInterface("auth")))));
                gotoDataBrowserPage(SPappModel.getName());
                break;
            case 10083://F9
                jumpToF9(context);
                break;
            case 2941:
                MiddlewareProxy.reportCbasModel(new CbasModel("af_zhglicon", new CbasJumpPageModel(String.valueOf(FirstpageJumpManager.getJumpInterface("auth")))));
                FirstpageJumpManager.dispatchJump(eqGotoFrameAction, "auth", SPappModel.getName(), null);
                break;
            case 5092://科创板
                SimpleBrowserParams params1 = new SimpleBrowserParams(MiddlewareProxy.resolveServerUrl("url_kcbzt"), "Default");
                params1.setCbasId("kechuangban");
                params1.setReloadWhenConfigChange(true);
                eqGotoFrameAction.setParam(new EQParam(101, params1));
                FirstpageJumpManager.dispatchJump(eqGotoFrameAction, "normal", null, null);
                break;
            case 11073://工具箱
                MiddlewareProxy.reportCbasModel(new CbasModel("af_tools", new CbasJumpPageModel(String.valueOf(FirstpageJumpManager.getJumpInterface("normal")))));
                FirstpageJumpManager.dispatchJump(eqGotoFrameAction, "normal", null, null);
                break;
            case 5000: //龙虎榜
                // Only the model named lhb is handled; any other name with this jump id does
                // nothing beyond the tracking already sent.
                if ("lhb".equals(SPappModel.getName())) {
                    // Without network the method returns, so the add-to-tools step is skipped too,
                    // unlike the jump id 5324 branch, which only breaks.
                    if (!MiddlewareProxy.checkNetworkAvailable(context)) {
                        return;
                    }
                    MiddlewareProxy.reportCbasModel(new CbasModel("af_billboard", new CbasJumpPageModel(String.valueOf(5000))));
                    MiddlewareProxy.reportBehavior("af_billboard");
                    ModuleEvent moduleEvent = new ModuleEvent(3, LHB_URL_KEY);
                    moduleEvent.putExtra("get_url", "get_url_complete");
                    // The URL is fetched synchronously from the market module and cast to String
                    // before being handed to the new page.
                    String lhbUrl = (String) HxModuleManager.getInstance().getResult("market", moduleEvent);
                    AppProvider.INSTANCE.jumpToNewLhb(context, null, lhbUrl);
                }
                break;
            case 5058:  //企业资料库
                // When login is required, the jump happens only inside the login callback and only
                // on success.
                if (SPappModel.isNeed_login()) {
                    MiddlewareProxy.gotoLoginPage((success, values) -> {
                        if (success) {
                            EnterpriseLibraryJumpCmd.Companion.jumpToQDCIndex(context);
                        }
                    });
                } else {
                    EnterpriseLibraryJumpCmd.Companion.jumpToQDCIndex(context);
                }
                break;
            case 11080://电话联络
                // Logged-in users open the call directly; other users are sent to the goto
                // activity instead.
                if (MiddlewareProxy.isLoggedIn()) {
                    SuperCallUtil.reconnectAndOpen();
                } else {
                    MiddlewareProxy.openGotoActivity(context);
                }
                break;
            case 5055:
            case 5057: //web跳转: pageId=5055 pageId=5057
                String judgeLogin = SPappModel.getJudgeLogin();
                final SPappModel finalModel = SPappModel;
                // need_login forces judgeLogin to "1". A login with auth is then required whenever
                // judgeLogin is non-empty and not "0". For example, need_login false with
                // judgeLogin "0" opens the browser directly.
                judgeLogin = SPappModel.isNeed_login() ? "1" : judgeLogin;
                if (!TextUtils.isEmpty(judgeLogin) && !"0".equals(judgeLogin)) {
                    MiddlewareProxy.requireLoginWithAuth(judgeLogin, (success, values) -> {
                        if (success) {
                            jumpToBrowserWithSPappModel(finalModel);
                        }
                    });
                } else {
                    jumpToBrowserWithSPappModel(SPappModel);
                }

                break;
            case 11056: //质押
                // The tracking id is built from the model's burry point with an af_ prefix.
                MiddlewareProxy.reportCbasModel(new CbasModel("af_" + SPappModel.getBurry_point(), new CbasJumpPageModel(String.valueOf(FirstpageJumpManager.getJumpInterface("normal")))));
                gotoPledgeOfStockRight(context);
                break;
            case 2923:
                // Sets special jump flag "1" on the action before the usual network and login
                // checks in gotoPage.
                eqGotoFrameAction.setSpecialJumpFlag("1");
                gotoPage(eqGotoFrameAction, SPappModel);
                break;

            // These ids share one handler, which executes the prepared action only if the config
            // manager knows the id as a node.
            case 8865:
            case 8866:
            case 8867:
            case 8874:
            case 8860:
                jumpToZixunPage(context, SPappModel.getJump_id(), eqGotoFrameAction);//自选资讯列表(底层需要区分是否在列表中去执行相应的操作)
                break;

            case 8020:
                MiddlewareProxy.reportCbasModel(new CbasModel("af_economicdata", new CbasJumpPageModel(String.valueOf(8020))));
                MiddlewareProxy.reportBehavior("af_economicdata");
                gotoPage(eqGotoFrameAction, SPappModel);
                break;
            case 11082://可视化财报
                gotoGraphicCaibaoPage(context);
                break;
            case 11070://疫情追踪
                gotoYQWebView();
                break;
            case 2901://超赚金
                MiddlewareProxy.reportCbasModel(new CbasModel("af_csj", new CbasJumpPageModel(String.valueOf(FirstpageJumpManager.getJumpInterface("normal")))));
                gotoPage(eqGotoFrameAction, SPappModel);
                break;
            case 5325:
                if (SPappModel.isNeed_login()) {
                    // A final copy is needed because eqGotoFrameAction is reassigned above, and
                    // the lambda can only capture effectively final locals.
                    final EQGotoFrameAction noticeAction = eqGotoFrameAction;
                    MiddlewareProxy.gotoLoginPage((success, values) -> {
                        if (success) {
                            jumpToCompanyNotice(noticeAction);
                        }
                    });
                } else {
                    jumpToCompanyNotice(eqGotoFrameAction);
                }
                break;
            case 5312: //数据中心
                MiddlewareProxy.reportCbasModel(new CbasModel("af_sjzx", new CbasJumpPageModel(String.valueOf(5312))));
                String url = MiddlewareProxy.getServerString("datacenter", R.string.datacenter);
                SimpleBrowserParams param = new SimpleBrowserParams(url, context.getResources().getString(R.string.datacenterlabel));
                param.setCbasId("shujuzhongxin");
                param.setUseDefaultGoBack(true);
                param.setReloadWhenConfigChange(true);
                // Builds its own action for frame 5312 instead of the shared one. Param type 132
                // carries the browser params, which name a lifecycle listener class by string.
                EQGotoFrameAction gotosenter = new EQGotoFrameAction(1, 5312, false);
                param.setLifeCycleListener("com.evtanix.ifind.istrategymodule.view.RedirectHandleLifeCycleImp");
                gotosenter.setParam(new EQParam(132, param));
                FirstpageJumpManager.dispatchJump(gotosenter, "normal", null, null);
                break;

            case 5311:
                MiddlewareProxy.reportCbasModel(new CbasModel("af_iwencai", new CbasJumpPageModel(String.valueOf(5311))));
                String wencaiUrl = MarketUtil.getUrlByKey("wencai_xuangu_index_url");
                SimpleBrowserParams params = new SimpleBrowserParams(wencaiUrl, "Default");
                params.setHideTitleBar(true);
                params.setCbasId("wencaixuangu");
                // Like the data centre case, this uses a fresh action. Here param type 101 carries
                // browser params with a hidden title bar and immersive mode.
                EQAction equalWencai = new EQGotoFrameAction(1, 5311, false);
                params.setLifeCycleListener("com.evtanix.android.component.robot.RobotLifeCycleImp");
                params.setImmerse(true);
                equalWencai.setParam(new EQParam(101, params));
                FirstpageJumpManager.dispatchJump(equalWencai, "normal", SPappModel.getName(), null);
                break;
            case 5324:
                // No network only leaves the switch, so the add-to-tools step below still runs.
                if (!MiddlewareProxy.checkNetworkAvailable(context)) {
                    break;
                }
                MiddlewareProxy.reportCbasModel(new CbasModel("af_IPO_tsgj", new CbasJumpPageModel(String.valueOf(5324))));
                // A fresh action is used, without the model's parameters.
                EQGotoFrameAction equalIPO = new EQGotoFrameAction(1, 5324);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), equalIPO);
                break;
            case 11081://K线训练营
                if (SPappModel.isNeed_login()) {
                    MiddlewareProxy.gotoLoginPage(new LoginDirectPageHelper.OnLoginResultListener() {
                        @Override
                        public void onLoginResult(boolean isLogin, Object values) {
                            if (isLogin) {
                                jumpToKLineCamp(context);
                            }
                        }
                    });
                } else {
                    jumpToKLineCamp(context);
                }
                break;
            case 11129:
                StockPriceWarningManager.openAllWarnings(context);
                break;
            case 11143:
                // Executes the prepared action directly, without gotoPage's network and login
                // checks.
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), eqGotoFrameAction);
                break;
            default:
                // Default path: network check, optional login, then dispatch with the model's own
                // jump type and name.
                gotoPage(eqGotoFrameAction, SPappModel);
                break;
        }

        // The add-to-tools dialog is considered only when the click type has the 0x20 bit and the
        // model is not one of the two "more" entries. For example, TYPE_RECENT_USE (0x24)
        // qualifies.
        if (checkMask(type, MASK_ADD_MY_TIPS)
                && !MORE_NAME.equals(SPappModel.getName())
                && !STORE_MORE_NAME.equals(SPappModel.getName())) {
            // The looked-up id is written onto the model itself before the model is handed to the
            // dialog helper.
            if (SPappModel.isStoreTool() && TextUtils.isEmpty(SPappModel.getId())) {//商店工具，传递title查找是否有对应的id值(资讯里边用的是id)
                SPappModel.setId(FirstpageFeedNodeManager.getInstance().getAppIdByTitle(SPappModel.getTitle()));
            }
            AddToolsFloatDialogHelper.INSTANCE.scheduleFloatDialog(context, SPappModel, false);
        }
    }

    /**
     * 检查网络，需要登录时先登录再跳转
     */
    private void gotoPage(EQAction eqGotoFrameAction, SPappModel SPappModel) {
        // Network is checked against the current activity, not against a passed context; without
        // network nothing is dispatched.
        if (!MiddlewareProxy.checkNetworkAvailable(MiddlewareProxy.getCurrentActivity2())) {
            return;
        }
        // Both branches dispatch the same way; with need_login the dispatch waits until the login
        // callback reports success.
        if (SPappModel.isNeed_login()) {
            MiddlewareProxy.gotoLoginPage((success, values) -> {
                if (success) {
                    FirstpageJumpManager.dispatchJump(eqGotoFrameAction, SPappModel.getJumpType(), SPappModel.getName(), null);
                }
            });
        } else {
            FirstpageJumpManager.dispatchJump(eqGotoFrameAction, SPappModel.getJumpType(), SPappModel.getName(), null);
        }
    }

    /**
     * 通过client配置的url进行相应的功能跳转
     */
    private void jumpByClient(SPappModel SPappModel) {
        // Requires a webParams map whose client entry is a String; otherwise nothing happens.
        Map<String, Object> webParams = SPappModel.getWebParams();
        if (webParams == null) {
            return;
        }
        Object url = webParams.get("client");
        if (!(url instanceof String)) {
            return;
        }
        // If the urlKey entry is a String, getClientUrl resolves it to a server URL and
        // substitutes it into the client URL.
        String mfqJumpUrl = getClientUrl((String) url, webParams.get("urlKey"));
        // The final URL goes to HxURLIntent together with the current activity; the other
        // arguments are null or false.
        new HxURLIntent().handlePayUrl(null, mfqJumpUrl, null,
                null, MiddlewareProxy.getCurrentActivity2(), null, false);
    }

    /**
     * 打开公司公告
     */
    private void jumpToCompanyNotice(EQGotoFrameAction SP) {
        // Shared by the logged-in and direct paths of jump id 5325, so both send the same tracking
        // event before dispatching.
        MiddlewareProxy.reportCbasModel(new CbasModel("af_announcement_tsgj", new CbasJumpPageModel(String.valueOf(FirstpageJumpManager.getJumpInterface("normal")))));
        FirstpageJumpManager.dispatchJump(SP, "normal", null, null);
    }

    /**
     * 打开全站搜f9页面
     */
    private void jumpToF9(Context context) {
        // Stops here if the authorization check does not pass.
        if (!HxAuthDialogManager.Companion.getInstance().ensureAuthorized(context)) {
            return;
        }
        F9JumpUtils.INSTANCE.clearCurrentNodeKey();//先清一下缓存数据
        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 7340);
        // Param type 189 with value 1. The extras set up the search page: they limit it to F9
        // search, set its hint and hide tabs, hot search and image search.
        EQParam eqParam = new EQParam(189, 1);
        eqParam.putExtraKeyValue("jumpSearchHideTab", true);
        eqParam.putExtraKeyValue("jumpSearchHideHotSearch", true);
        eqParam.putExtraKeyValue("jumpSearchHint", context.getResources().getString(R.string.makret_string_fullsite_search_stock_hint_only_stock));
        eqParam.putExtraKeyValue("limitSearchType", "limitSearchF9");
        eqParam.putExtraKeyValue("jumpSearchJumpType", "jumpToF9");
        eqParam.putExtraKeyValue("jumpSearchHideImgSearch", true);//去掉图片搜索
        eqGotoFrameAction.setParam(eqParam);
        // The action replaces the old page and runs through ModuleProxy with the activity from
        // AppProvider, not with the given context.
        eqGotoFrameAction.setReplaceOld(true);
        ModuleProxy.executeAction(AppProvider.INSTANCE.getActivity(), eqGotoFrameAction);
    }

    /**
     * 可视化财报
     */
    public void gotoGraphicCaibaoPage(Context context) {
        String url = MiddlewareProxy.getUrlOrDefault("graphic_caibao_first_url");
        // A browser entity built from the configured URL with a null first argument is passed as
        // goto param type 19 to frame 2804.
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2804);
        CommonBrowserEnity packageEnity = CommonBrowserLayout.createCommonBrowserEnity(null, url);
        packageEnity.cbasId = "keshihuacaibao";
        action.setParam(new EQGotoParam(19, packageEnity));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
    }

    public void gotoGraphicReportNewPage(Context context) {
        // Opens frame 11111 with a map whose index entry is 0, wrapped as goto param type 12.
        EQAction action = new EQGotoFrameAction(1, 11111);
        HashMap<String, Object> map = new HashMap<>();
        map.put("index", 0);
        action.setParam(new EQGotoParam(12, map));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
    }

    /**
     * K线训练营
     */
    private void jumpToKLineCamp(Context context) {
        String urlPass = MiddlewareProxy.getServerString("https_kline_camp", R.string.https_kline_camp);
        // Browser params with the configured URL go to frame 5000 as param type 101, with false as
        // the action's third argument.
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 5000, false);
        SimpleBrowserParams params = new SimpleBrowserParams(urlPass, "Default");
        params.setCbasId("kxianxunlianying");
        gotoFrameAction.setParam(new EQParam(101, params));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), gotoFrameAction);
    }

    /**
     * 跳转到持仓股质押
     */
    public void gotoPledgeOfStockRight(Context context) {
        // Uses frame 2804 like gotoGraphicCaibaoPage. Here the entity enables title sharing, layer
        // type 1 and reload on config change, and the action replaces the old page.
        EQGotoFrameAction url = new EQGotoFrameAction(1, 2804);
        CommonBrowserEnity entity = CommonBrowserLayout.createCommonBrowserEnity(null, MiddlewareProxy.getUrlByName("pledge_of_stock_rights"));
        entity.from = "client_jump";
        entity.isTitleShare = true;
        entity.layertype = 1;
        entity.cbasId = "guquanzhiya";
        entity.shareCbasId = "guquanzhiya.fx";
        entity.isReloadWhenConfigChange = true;
        url.setReplaceOld(true);
        url.setParam(new EQGotoParam(19, entity));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), url);
    }


    /**
     * 跳转到tab webview,用于疫情跳转
     */
    public void gotoYQWebView() {
        String url = MiddlewareProxy.getServerString("yiqing_url", R.string.yiqing_url);

        // The server URL is replaced by a stored URL only when the stored flag is true and the
        // stored string is not null.
        if (SPConfig.readBoolean(HXCommonContext.getAppContext(), "sp_name_default_yq_url", "sp_key_default_yq_url", false)) {
            String defaultUrl = SPConfig.readString(HXCommonContext.getAppContext(), "sp_name_yq_url", "sp_key_yq_url");
            if (defaultUrl != null) {
                url = defaultUrl;
            }
        }

        // The URL is concatenated into the params.url field of a JSON jump command for page 5055
        // with android param type 171.
        String json = "{\n" +
                "    \"ACT\": \"1000\",\n" +
                "    \"pageId\": \"5055\",\n" +
                "    \"params\": {\n" +
                "    \"url\": \"" + url + "" + "\",\n" +
                "    \"title\": \"疫情追踪\",\n" +
                "    \"cbasId\": \"yiqingzhuizong\",\n" +
                "    \"shareTitle\": \"新冠肺炎疫情实时动态地图\",\n" +
                "    \"shareContent\": \"实时追踪，发现身边疫情，守护您的健康\"" +
                "    },\n" +
                "    \"version\": \"\",\n" +
                "    \"maxVersion\": \"\",\n" +
                "    \"errorControl\": \"\",\n" +
                "    \"android\": {\n" +
                "        \"paramValueType\": \"json\",\n" +
                "        \"class\": \"\",\n" +
                "        \"paramType\": \"171\",\n" +
                "        \"paramValueKey\": \"0\"\n" +
                "    },\n" +
                "    \"ios\": []\n" +
                "}";
        // Hands the JSON to the tab forwarder, with a login check, as a frame-tab jump.
        TabForwardUtil.jumpWithLoginCheck(TabForwardUtil.typeFrameTab, json, null, null, true, true);


    }


    public void gotoDataReminderPage(String appName) {
        EQAction action = new EQGotoFrameAction(1, 2913);
        String url = MiddlewareProxy.getServerUrlCompat("data_reminder_first");
        // The data reminder URL is sent as goto param type 19.
        action.setParam(new EQGotoParam(19, url));
        HashMap<String, Object> params = new HashMap<>();
        // This proxy is passed under firstpage_jump_listener. It implements FirstpageJumpListener,
        // whose jumpSuccess marks appName as read.
        params.put("firstpage_jump_listener", this);
        FirstpageJumpManager.dispatchJump(action, "auth", appName, params);
    }

    public void gotoDataBrowserPage(String appName) {
        // Dispatches frame 2803 via the auth interface, with no params and no listener.
        FirstpageJumpManager.dispatchJump(new EQGotoFrameAction(1, 2803), "auth", appName, null);
    }

    private void jumpToZixunPage(Context context, int jumpId, EQGotoFrameAction zixunSPappModel) {
        // The action runs only when the config manager contains jumpId; otherwise a toast from a
        // string resource is shown.
        if (ZixunConfigManager.Companion.getInstance().containsNodeUuid(jumpId)) {
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), zixunSPappModel);
        } else {
            ToastUtil.showTextToastOnMain(context, ResFinder.getStringResource(context, R.string.ifind_string_zixun_node_notexist), 2000);
        }
    }

    /**
     * 发送商店工具的通用CBAS
     */
    public void sendStoreAppCbas(int jumpId, String actionName) {
        CbasModel CbasModel = new CbasModel();
        CbasModel.behavior = actionName;
        CbasJumpPageModel j = new CbasJumpPageModel();
        // A jump id of -1 leaves the frame id unset.
        if (-1 != jumpId) {
            j.setmFrameId(Integer.toString(jumpId));
        }
        CbasModel.jumpPageModel = j;
        AppProvider.Companion appProvider = AppProvider.INSTANCE;
        Integer currentPageId = appProvider.getCurrentPageId(UIFrameUtils.getCurrentHexin());
        // fromSpecialPage is true only when the current page id is known and equals 2790 or 7340;
        // a null id gives false.
        CbasModel.fromSpecialPage = null != currentPageId && (2790 == currentPageId || 7340 == currentPageId);
        appProvider.sendStandardCbas(CbasModel);
    }

    /**
     * 发送工具点击的CBAS
     */
    private void sentStandardCbasByModel(SPappModel SPappModel, int type) {
        // Nothing is sent for a null model or an empty burry point.
        if (SPappModel == null || TextUtils.isEmpty(SPappModel.getBurry_point())) {
            return;
        }
        // The burry point is first parsed by NewCBASUtil with the OLD version type.
        String burryPoint = NewCBASUtil.Companion.getInstance().parseCbasId(SPappModel.getBurry_point(), CBASVersionType.OLD);
        // The 0x10 bit gives "yingyong."; otherwise TYPE_RECENT_USE gives "zuijin."; otherwise
        // there is no prefix. For example, type 0x24 lacks the 0x10 bit and equals
        // TYPE_RECENT_USE, so it gets "zuijin.".
        String cbastype = checkMask(type, MASK_YINGYONG_CBAS_PREFIX) ? "yingyong." : (type == TYPE_RECENT_USE ? "zuijin." : "");
        // Store tools clicked with TYPE_ALL_APPS go to the store tracking path with the parsed id.
        // Type 0x20 would get an empty prefix in any case.
        if (SPappModel.isStoreTool() && type == TYPE_ALL_APPS) {
            sendStoreAppCbas(SPappModel.getJump_id(), burryPoint);
        } else {
            MiddlewareProxy.sendCbasJump(cbastype + burryPoint, SPappModel.getJump_id());
        }
    }


    @Override
    public void jumpSuccess() {
        // Uses the shared appName field, which holds the name stored by the latest onClick.
        FirstpageUnReadManager.getInstance().tellReadStatus(appName);
    }

    public void jumpToBrowserWithSPappModel(SPappModel SPappModel) {
        // The target frame comes from the model's jump id.
        EQAction gotoFrameAction = new EQGotoFrameAction(1, SPappModel.getJump_id());
        Map<String, Object> webParams = SPappModel.getWebParams();
        if (webParams != null) {
            // The url entry is written into the map returned by getWebParams. It is resolved with
            // resolveServerUrl for urlKey, or with getUrlByName for completeUrlKey.
            Object urlObj = webParams.get("urlKey");
            if (urlObj instanceof String) {
                //优先取urlKey
                webParams.put("url", MiddlewareProxy.resolveServerUrl((String) urlObj));
            } else {
                //再取completeUrlKey
                urlObj = webParams.get("completeUrlKey");
                if (urlObj instanceof String) {
                    webParams.put("url", MiddlewareProxy.getUrlByName((String) urlObj));
                }
            }
            // Dispatch happens only if the map has a url entry, either written above or already
            // present. The whole map is then sent as JSON under param type 171. A null map or a
            // missing url means no jump.
            if (webParams.containsKey("url")) {
                gotoFrameAction.setParam(new EQParam(171, GsonUtil.getGson().toJson(webParams)));
                FirstpageJumpManager.dispatchJump(gotoFrameAction, SPappModel.getJumpType(), SPappModel.getName(), null);
            }
        }
    }
}
