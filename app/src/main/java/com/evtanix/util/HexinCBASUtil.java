package com.evtanix.util;

import android.content.ComponentName;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.customview.GGBasePageButton;
import com.evtanix.android.biz_hangqing.subbiz.cfxf.CFXFSettingUtil;
import com.evtanix.android.biz_quote.charts.curve.data.CurveRuntimeDataStruct;
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.component.aime.AimeEntranceSupportUtils;
import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.android.component.weituo.StockSDMM;
import com.evtanix.android.component.weituo.StockWDMM;
import com.evtanix.android.component.weituo.StockYDMM;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.PageQueue;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.LandUIManager;
import com.evtanix.android.uiframe.page.FragmentExtKt;
import com.evtanix.android.uiframe.page.PageQueueFragment;
import com.evtanix.android.uiframe.page.UIControllerFragment;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.exception.handler.ExceptionLogHelper;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.hxcbas.model.CBASVersionType;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.hxutils.util.StringUtils;
import com.evtanix.ifind.PageDisplayCBASBean;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.TradeMethod;
import com.evtanix.router.frame.UIController;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * cbas统计工具类
 */
public class HexinCBASUtil {
    /**
     * 上一次发送的cbas对象
     */
    private static String lastCbasObj = "";
    /**
     * web传过来，cbas代码未更新的标记
     */
    public static final String webNullTag = "web_null";
    private static final int extraCbasDepth = 3;
    /**
     * Routing handle passed to the PatchProxy.proxy calls in this class; whenever the returned
     * PatchProxyResult reports isSupported, the guarded method returns that result (or simply
     * returns, for void methods) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int maxQueueDepth = 4;
    private static final int millisPerSecond = 1000;

    /**
     * 是否开启埋点统计
     */
    public static boolean maidianEnabled = CodeSwitch.getSwitchFlagWithDefault("maidian_switch", true);
    /**
     * Read from the same "maidian_switch" flag, with the same default of true, as maidianEnabled;
     * both values are fixed when the class is loaded.
     */
    public static boolean maidianEnabledAlt = CodeSwitch.getSwitchFlagWithDefault("maidian_switch", true);

    /**
     * Private so the class is used only through its static members.
     */
    private HexinCBASUtil() {
    }

    /**
     * Returns the root view of the page the UI manager reports as current, or null when there is
     * no UI manager or it reports no current page.
     */
    private static View findCurrentRootView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110670,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager == null) {
            return null;
        }
        UIController uiController = uiManager.getCurrentPage();
        if (uiController == null) {
            return null;
        }
        return uiController.getRootView();
    }

    /**
     * 以当前页面cbas为前缀拼接key并上报
     */
    public static String reportPageKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 110718,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The key is prefixed with the page part chosen by buildPageCbasKey, e.g. page "shouye"
        // and key ".share" give "shouye.share"; that string is recorded with action type 1 and
        // also returned so the caller can reuse it.
        String pageKey = buildPageCbasKey(key);
        sendBehaviorRecord(pageKey);
        return pageKey;
    }

    /**
     * 获取当前运行横屏或竖屏的标识
     */
    private static String getScreenOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110668,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any LandUIManager, including a subclass, reports "heng"; every other manager, and a null
        // one (instanceof is false for null), reports "shu".
        return MiddlewareProxy.getUiManager() instanceof LandUIManager ? "heng" : "shu";
    }

    /**
     * 从模型中解析出cbas串
     */
    public static void sendCbasModel(CbasModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 110640,
                new Class[]{CbasModel.class}, void.class).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        // Unlike sendModelCbas, buryType is not consulted here: the model always takes the goto
        // path, so its jumpPageModel becomes the to-page model, its stockInfo fills the stock
        // fields and its actionType becomes the operation type.
        sendGotoCbasWithStockInfo(model.actionType, model.behavior, model.isAppendPageCbas, null, model.stockInfo,
                model.jumpPageModel);
    }

    /**
     * 获取股票代码，没有时返回空串
     */
    private static String getStockCodeOrEmpty(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 110672,
                new Class[]{EQBasicStockInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null info, a null code and an empty code all give "", so the record field is left empty
        // rather than holding the text null.
        return stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode) ? stockInfo.mStockCode : "";
    }

    /**
     * Records an operation on the current page: the back field comes from the pending to-page
     * model (0 when there is none), the current page cbas id is always prepended, and no tid is
     * sent.
     */
    public static void sendOperateCbas(int operateType, String cbasObj, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(operateType), cbasObj, stockInfo}, null, changeQuickRedirect,
                true, 110649, new Class[]{int.class, String.class, EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        CbasJumpPageModel lastModel = getToPageModel();
        String cbasInfo = buildCbasInfo(cbasObj, lastModel != null ? lastModel.mBackType : 0, true, operateType, null,
                stockInfo, null);
        // buildCbasInfo returns "" when no page cbas id is available or the object is empty; such
        // records are dropped here instead of being sent.
        if (cbasInfo != null && cbasInfo.length() > 0) {
            sendCbasInfo(5401, cbasInfo);
        }
    }

    /**
     * 获取市场标识，没有时返回空串
     */
    private static String getStockMarketOrEmpty(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 110673,
                new Class[]{EQBasicStockInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same null and empty handling as getStockCodeOrEmpty; unlike the stock code, the market
        // field is always filled from the stockInfo passed in, whether or not a target page model
        // exists.
        return stockInfo != null && !TextUtils.isEmpty(stockInfo.mMarket) ? stockInfo.mMarket : "";
    }

    /**
     * Same as sendOperateCbas, but isAppendPageCbas decides whether the current page cbas id is
     * prepended; with false, the object alone must be non-empty or nothing is sent.
     */
    public static void sendOperateCbasWithPage(int operateType, String cbasObj, EQBasicStockInfo stockInfo,
                                               boolean isAppendPageCbas) {
        if (PatchProxy.proxy(new Object[]{new Integer(operateType), cbasObj, stockInfo,
                        new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 110646,
                new Class[]{int.class, String.class, EQBasicStockInfo.class, boolean.class}, void.class).isSupported) {
            return;
        }
        CbasJumpPageModel lastModel = getToPageModel();
        String cbasInfo = buildCbasInfo(cbasObj, lastModel != null ? lastModel.mBackType : 0, isAppendPageCbas,
                operateType, null, stockInfo, null);
        if (cbasInfo != null && cbasInfo.length() > 0) {
            sendCbasInfo(5401, cbasInfo);
        }
    }

    /**
     * 根据底部tab下标获取对应的cbas
     */
    public static String getMenuCbasByIndex(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true,
                110693, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Indexes 0 and 1 are fixed; for 2 to 4 the mapping shifts by one when
        // AimeEntranceSupportUtils.isTabHidden() returns true, giving "aime", "zixuan" and
        // "zixun", so "mypage" is then returned for no index. Any index outside 0..4 gives "".
        switch (index) {
            case 0:
                return "shouye";
            case 1:
                return "hangqing";
            case 2:
                return AimeEntranceSupportUtils.isTabHidden() ? "aime" : "zixuan";
            case 3:
                return AimeEntranceSupportUtils.isTabHidden() ? "zixuan" : "zixun";
            case 4:
                return AimeEntranceSupportUtils.isTabHidden() ? "zixun" : "mypage";
            default:
                return "";
        }
    }

    /**
     * Same as sendOperateCbasWithPage but writes tid into the record's tid field; a null tid
     * leaves that field empty.
     */
    public static void sendOperateCbasWithTid(int operateType, String cbasObj, EQBasicStockInfo stockInfo,
                                              boolean isAppendPageCbas, String tid) {
        if (PatchProxy.proxy(new Object[]{new Integer(operateType), cbasObj, stockInfo,
                        new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0), tid}, null, changeQuickRedirect, true, 110645,
                new Class[]{int.class, String.class, EQBasicStockInfo.class, boolean.class, String.class},
                void.class).isSupported) {
            return;
        }
        CbasJumpPageModel lastModel = getToPageModel();
        String cbasInfo = buildCbasInfo(cbasObj, lastModel != null ? lastModel.mBackType : 0, isAppendPageCbas,
                operateType, tid, stockInfo, null);
        if (cbasInfo != null && cbasInfo.length() > 0) {
            sendCbasInfo(5401, cbasInfo);
        }
    }

    /**
     * 根据底部tab下标获取对应的功能名
     */
    public static String getTabFuncNameByIndex(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true,
                110694, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Follows the same isTabHidden() shift as getMenuCbasByIndex for indexes 2 to 4, so both
        // methods name the same tab for one index; out-of-range indexes give "".
        switch (index) {
            case 0:
                return "tab_func_ShouYe";
            case 1:
                return "tab_func_market";
            case 2:
                return AimeEntranceSupportUtils.isTabHidden() ? "tab_func_aime" : "tab_func_ziXuan";
            case 3:
                return AimeEntranceSupportUtils.isTabHidden() ? "tab_func_ziXuan" : "tab_func_ziXun";
            case 4:
                return AimeEntranceSupportUtils.isTabHidden() ? "tab_func_ziXun" : "tab_func_my";
            default:
                return "";
        }
    }

    /**
     * 从模型中解析出cbas串，使用传入的currModel作为来源页面
     */
    public static void sendOperateCbasWithModel(int operateType, String cbasObj, EQBasicStockInfo stockInfo,
                                                boolean isAppendPageCbas, boolean isUserLastPage,
                                                CbasJumpPageModel currModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(operateType), cbasObj, stockInfo,
                        new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0), new Byte(isUserLastPage ? (byte) 1 : (byte) 0),
                        currModel}, null, changeQuickRedirect, true, 110644,
                new Class[]{int.class, String.class, EQBasicStockInfo.class, boolean.class, boolean.class,
                        CbasJumpPageModel.class}, void.class).isSupported) {
            return;
        }
        // The back field and, when isUserLastPage is false, the from-page fields come from
        // currModel instead of the stored models; a null currModel gives back type 0 and empty
        // from-fields. With isUserLastPage true the stored last page still supplies the
        // from-fields when one exists.
        String cbasInfo = buildCbasInfoWithModel(cbasObj, currModel != null ? currModel.mBackType : 0,
                isAppendPageCbas, operateType, null, stockInfo, null, isUserLastPage, currModel);
        if (cbasInfo != null && cbasInfo.length() > 0) {
            sendCbasInfo(5401, cbasInfo);
        }
    }

    /**
     * 获取指标对应的cbas名
     */
    public static String getTechCbasName(int techId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(techId)}, null, changeQuickRedirect, true,
                110705, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Ids accepted by TechConfig.isLargeTechId are named by their offset above 100000, e.g. an
        // accepted id of 100025 becomes "ZBPT25"; the fixed table below is not consulted for them.
        if (TechConfig.INSTANCE.isLargeTechId(techId)) {
            return "ZBPT" + (techId - 100000);
        }
        // Starts as the decimal id so an unknown indicator still gets a name, e.g. 7200 with no
        // configured tech name stays "7200".
        String techCbas = String.valueOf(techId);
        switch (techId) {
            case 7003:
                techCbas = "FSL";
                break;
            case 7037:
                techCbas = "FSDD";
                break;
            case 7051:
                techCbas = "MACDFS";
                break;
            case 7101:
                techCbas = "xianfeng";
                break;
            case 7145:
                techCbas = "AIBDLD";
                break;
            case 7005:
                techCbas = "LIANGBI";
                break;
            case 7006:
                techCbas = "FUNDFIGHT";
                break;
            case 7007:
                techCbas = "CCL";
                break;
            case 7008:
                techCbas = "CJDB";
                break;
            case 7030:
                techCbas = "BBD";
                break;
            case 7031:
                techCbas = "DDJL";
                break;
            case 7032:
                techCbas = "DDJE";
                break;
            case 7033:
                techCbas = "ZLJG";
                break;
            case 7034:
                techCbas = "SANHU";
                break;
            case 7035:
                techCbas = "GPDX";
                break;
            case 7136:
                techCbas = "MACDY";
                break;
            case 7137:
                techCbas = "KDJY";
                break;
            case 7138:
                techCbas = "WRY";
                break;
            case 7139:
                techCbas = "RSIY";
                break;
            default:
                // Ids outside the fixed table take the configured tech name when TechConfigManager
                // knows the id and its name is non-empty; otherwise the decimal id is kept.
                Tech tech = TechConfigManager.Companion.getInstance().getTechById(techId, 0);
                String techName = tech != null ? tech.getTechName() : null;
                if (!TextUtils.isEmpty(techName)) {
                    techCbas = techName;
                }
                break;
        }
        return techCbas;
    }

    /**
     * Operation record whose bind field, when isAppendBindPhoneCbas is true, is filled from
     * getBindStatus() instead of the target model's extra targid; the page cbas id is always
     * prepended and the stored last page supplies the from-fields.
     */
    public static void sendBindPhoneOperateCbas(String cbasObj, int operateType, EQBasicStockInfo stockInfo,
                                                boolean isAppendBindPhoneCbas) {
        if (PatchProxy.proxy(new Object[]{cbasObj, new Integer(operateType), stockInfo,
                        new Byte(isAppendBindPhoneCbas ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 110647,
                new Class[]{String.class, int.class, EQBasicStockInfo.class, boolean.class}, void.class).isSupported) {
            return;
        }
        CbasJumpPageModel lastModel = getToPageModel();
        String cbasInfo = buildCbasInfoFull(cbasObj, lastModel != null ? lastModel.mBackType : 0, true, operateType,
                null, stockInfo, null, true, null, isAppendBindPhoneCbas);
        if (cbasInfo != null && cbasInfo.length() > 0) {
            sendCbasInfo(5401, cbasInfo);
        }
    }

    /**
     * 获取当前主题
     */
    private static String getThemeName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110667,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only theme value 1 maps to "black"; every other value reports "white".
        return ThemeManager.getCurrentTheme() == 1 ? "black" : "white";
    }

    /**
     * Same as sendBindPhoneOperateCbas, with isAppendPageCbas deciding whether the current page
     * cbas id is prepended to the object.
     */
    public static void sendBindPhoneOperateCbasWithPage(String cbasObj, int operateType, EQBasicStockInfo stockInfo,
                                                        boolean isAppendPageCbas, boolean isAppendBindPhoneCbas) {
        if (PatchProxy.proxy(new Object[]{cbasObj, new Integer(operateType), stockInfo,
                        new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0),
                        new Byte(isAppendBindPhoneCbas ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 110648,
                new Class[]{String.class, int.class, EQBasicStockInfo.class, boolean.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        CbasJumpPageModel lastModel = getToPageModel();
        String cbasInfo = buildCbasInfoFull(cbasObj, lastModel != null ? lastModel.mBackType : 0, isAppendPageCbas,
                operateType, null, stockInfo, null, true, null, isAppendBindPhoneCbas);
        if (cbasInfo != null && cbasInfo.length() > 0) {
            sendCbasInfo(5401, cbasInfo);
        }
    }

    /**
     * Returns the object stored on the pending to-page model, which sendGotoCbasWithStockInfo and
     * buildCbasInfoFull may overwrite; with no to-page model the literal string "null" is
     * returned, not a null reference.
     */
    public static String getCurrentCbasObj() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110704,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        CbasJumpPageModel toPageModel = getToPageModel();
        return toPageModel != null ? toPageModel.getmCbasObj() : "null";
    }

    /**
     * 发送行为记录
     */
    public static void sendBehaviorCbas(String behaviorObj, boolean appendCbas) {
        if (PatchProxy.proxy(new Object[]{behaviorObj, new Byte(appendCbas ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 110651, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Operation type 1 marks a first behaviour; sendSecondBehaviorCbas below sends the same
        // record shape with operation type 2, and neither passes stock info.
        sendOperateCbasWithPage(1, behaviorObj, null, appendCbas);
    }

    public static String getRuntimeDataValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 110687,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the web cbas data map held by RuntimeDataManager; the result is null when the
        // manager, the map or the key is missing.
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            HashMap<String, String> runtimeDataMap = manager.getWebCbasData();
            if (runtimeDataMap != null) {
                return runtimeDataMap.get(key);
            }
        }
        return null;
    }

    /**
     * 发送第二行为纪录
     */
    public static void sendSecondBehaviorCbas(String behaviorObj, boolean appendCbas) {
        if (PatchProxy.proxy(new Object[]{behaviorObj, new Byte(appendCbas ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 110652, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        sendOperateCbasWithPage(2, behaviorObj, null, appendCbas);
    }

    public static HashMap<String, String> getRuntimeDataMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110682,
                new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // Null when there is no RuntimeDataManager or it holds no map; putRuntimeDataValue relies
        // on that null to decide whether to install a new map.
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            return manager.getWebCbasData();
        }
        return null;
    }

    public static void sendGotoCbas(int operateType, String cbasObj, CbasJumpPageModel gotoModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(operateType), cbasObj, gotoModel}, null, changeQuickRedirect,
                true, 110633, new Class[]{int.class, String.class, CbasJumpPageModel.class}, void.class).isSupported) {
            return;
        }
        // A goto with the page cbas id prepended and no tid; gotoModel becomes the to-page model
        // before the record is built.
        sendGotoCbasWithTid(operateType, cbasObj, true, null, gotoModel);
    }

    public static void sendGotoCbasWithPage(int operateType, String cbasObj, CbasJumpPageModel gotoModel,
                                            boolean isAppendPageCbas) {
        if (PatchProxy.proxy(new Object[]{new Integer(operateType), cbasObj, gotoModel,
                        new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 110634,
                new Class[]{int.class, String.class, CbasJumpPageModel.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Same as sendGotoCbas with a choice over prepending the page cbas id.
        sendGotoCbasWithTid(operateType, cbasObj, isAppendPageCbas, null, gotoModel);
    }

    /**
     * 成交明细是否可见
     */
    public static boolean isCjmxVisible(Component component) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{component}, null, changeQuickRedirect, true, 110713,
                new Class[]{Component.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (component instanceof StockCJMX) {
            ListView view = (StockCJMX) component;
            // The view itself and its three nearest ancestors must be visible before the
            // surrounding container is examined; other Component types fall through to false.
            if (view.getVisibility() == View.VISIBLE && areParentsVisible(view, 3)) {
                // areParentsVisible(view, 3) has just proven that three View ancestors exist, so
                // this chain of getParent() calls cannot reach null. When the third ancestor is a
                // GGBasePageButton, the view counts as visible only while that button's isWDMM()
                // is false.
                if (view.getParent().getParent().getParent() instanceof GGBasePageButton) {
                    return !((GGBasePageButton) view.getParent().getParent().getParent()).isWDMM();
                }
                // Without that container a fourth visible ancestor is required as well.
                return areParentsVisible(view, 4);
            }
        }
        return false;
    }

    public static void sendGotoCbasWithStockInfo(int operateType, String cbasObj, boolean isAppendPageCbas,
                                                 String tid, EQBasicStockInfo stockInfo,
                                                 CbasJumpPageModel gotoModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(operateType), cbasObj,
                        new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0), tid, stockInfo, gotoModel}, null,
                changeQuickRedirect, true, 110639,
                new Class[]{int.class, String.class, boolean.class, String.class, EQBasicStockInfo.class,
                        CbasJumpPageModel.class}, void.class).isSupported) {
            return;
        }
        // The goto model is stored first so the back field is read from it; a null gotoModel
        // clears the to-page slot, and the back field then becomes 0.
        setToPageModel(gotoModel);
        CbasJumpPageModel lastModel = getToPageModel();
        String cbasInfo = buildCbasInfo(cbasObj, lastModel != null ? lastModel.mBackType : 0, isAppendPageCbas,
                operateType, tid, stockInfo, gotoModel);
        if (cbasInfo != null && cbasInfo.length() > 0) {
            sendCbasInfo(5401, cbasInfo);
        }
        // After sending, the model keeps the object that triggered the jump, e.g. current cbas id
        // "shouye" and cbasObj "banner" give "af_shouye.banner", or "af_banner" without the page
        // prefix; sendActionCbas can later move this model into the last-page slot, where it
        // supplies the source page of the next records.
        if (lastModel != null && !TextUtils.isEmpty(cbasObj)) {
            lastModel.setmCbasObj(isAppendPageCbas ? "af_" + getCurrentCbasId() + "." + cbasObj : "af_" + cbasObj);
        }
    }

    public static void sendGotoCbasWithTid(int operateType, String cbasObj, boolean isAppendPageCbas, String tid,
                                           CbasJumpPageModel gotoModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(operateType), cbasObj,
                        new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0), tid, gotoModel}, null, changeQuickRedirect,
                true, 110638,
                new Class[]{int.class, String.class, boolean.class, String.class, CbasJumpPageModel.class},
                void.class).isSupported) {
            return;
        }
        // No stock info is passed, so the stock code and market fields of this record are empty.
        sendGotoCbasWithStockInfo(operateType, cbasObj, isAppendPageCbas, tid, null, gotoModel);
    }

    /**
     * 过滤web特殊frameid
     */
    public static boolean isSpecialFrameId(String frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frameId}, null, changeQuickRedirect, true, 110697,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only a non-empty numeric string is parsed; if parsing still fails, e.g. a value too
        // large for an int, the stack trace is logged and the id stays -1 before the check.
        if (!TextUtils.isEmpty(frameId) && HexinUtils.isNumeric(frameId)) {
            int id = -1;
            try {
                id = Integer.parseInt(frameId);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            }
            return isSpecialFrame(id);
        }
        return false;
    }

    public static void sendModelCbas(CbasModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 110617,
                new Class[]{CbasModel.class}, void.class).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        // buryType 1 reports the behavior string as a function point, sent by reportBehavior with
        // action type 1 and dropped when blank; any other value sends a full goto record with the
        // model's jump page and operation type.
        if (model.buryType == 1) {
            reportFunctionPoints(model.behavior);
        } else {
            sendGotoCbasWithPage(model.actionType, model.behavior, model.jumpPageModel, model.isAppendPageCbas);
        }
    }

    public static void sendGotoFrameCbas(String cbasObj, int toFrameId, EQBasicStockInfo stockInfo,
                                         boolean isAppendPageCbas, String toStockCode) {
        if (PatchProxy.proxy(new Object[]{cbasObj, new Integer(toFrameId), stockInfo,
                        new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0), toStockCode}, null, changeQuickRedirect, true,
                110632,
                new Class[]{String.class, int.class, EQBasicStockInfo.class, boolean.class, String.class},
                void.class).isSupported) {
            return;
        }
        // The target frame id is stored as a string and the target stock code on the model, while
        // stockInfo only fills the stock fields; operation type 1 and no tid are used.
        CbasJumpPageModel gotoModel = new CbasJumpPageModel("" + toFrameId);
        gotoModel.setmStockCode(toStockCode);
        sendGotoCbasWithStockInfo(1, cbasObj, isAppendPageCbas, null, stockInfo, gotoModel);
    }

    public static boolean isWeituoFrameId(String frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frameId}, null, changeQuickRedirect, true, 110707,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // frameId must be non-null, since a switch on a null String throws NullPointerException.
        // The ten ids listed are the same as those isWeituoFrame accepts as ints.
        switch (frameId) {
            case "2205":
            case "2210":
            case "2338":
            case "2339":
            case "2340":
            case "2341":
            case "2351":
            case "2354":
            case "5214":
            case "5234":
                return true;
            default:
                return false;
        }
    }

    public static void sendFrameGotoCbas(String cbasObj, int toFrameId, boolean apppendCbas) {
        if (PatchProxy.proxy(new Object[]{cbasObj, new Integer(toFrameId), new Byte(apppendCbas ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 110650, new Class[]{String.class, int.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // The int frame id becomes a fresh CbasJumpPageModel so the jump target is known; the
        // record uses operation type 1 and no tid.
        sendJumpCbasWithPage(cbasObj, new CbasJumpPageModel("" + toFrameId), apppendCbas);
    }

    public static void sendJumpCbas(String cbasObj, CbasJumpPageModel gotoModel) {
        if (PatchProxy.proxy(new Object[]{cbasObj, gotoModel}, null, changeQuickRedirect, true, 110635,
                new Class[]{String.class, CbasJumpPageModel.class}, void.class).isSupported) {
            return;
        }
        // Jump record with operation type 1, the page cbas id prepended and no tid.
        sendGotoCbasWithTid(1, cbasObj, true, null, gotoModel);
    }

    public static boolean isWeituoQueryFrameId(String frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frameId}, null, changeQuickRedirect, true, 110708,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same null rule as isWeituoFrameId; the eight ids listed are the same as those
        // isWeituoQueryFrame accepts.
        switch (frameId) {
            case "2216":
            case "2217":
            case "2342":
            case "2343":
            case "2344":
            case "2345":
            case "5209":
            case "5216":
                return true;
            default:
                return false;
        }
    }

    public static void sendJumpCbasWithPage(String cbasObj, CbasJumpPageModel gotoModel, boolean isAppendPageCbas) {
        if (PatchProxy.proxy(new Object[]{cbasObj, gotoModel, new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 110636,
                new Class[]{String.class, CbasJumpPageModel.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Jump record with operation type 1 and no tid; the caller decides whether the page cbas
        // id is prepended.
        sendGotoCbasWithTid(1, cbasObj, isAppendPageCbas, null, gotoModel);
    }

    /**
     * 一档买卖是否可见
     */
    public static boolean isYdmmVisible(Component component) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{component}, null, changeQuickRedirect, true, 110709,
                new Class[]{Component.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (component instanceof StockYDMM) {
            View view = (StockYDMM) component;
            // A visible view needs four visible View ancestors as well; other Component types, and
            // hidden views, give false.
            if (view.getVisibility() == View.VISIBLE) {
                return areParentsVisible(view, 4);
            }
        }
        return false;
    }

    public static void sendJumpCbasWithTid(String cbasObj, CbasJumpPageModel gotoModel, boolean isAppendPageCbas,
                                           String tid) {
        if (PatchProxy.proxy(new Object[]{cbasObj, gotoModel, new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0), tid},
                null, changeQuickRedirect, true, 110637,
                new Class[]{String.class, CbasJumpPageModel.class, boolean.class, String.class},
                void.class).isSupported) {
            return;
        }
        // Jump record with operation type 1 and a tid written into the tid field.
        sendGotoCbasWithTid(1, cbasObj, isAppendPageCbas, tid, gotoModel);
    }

    /**
     * 向上逐级检查parentCount层父视图是否都可见
     */
    public static boolean areParentsVisible(View view, int parentCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(parentCount)}, null,
                changeQuickRedirect, true, 110710, new Class[]{View.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Each call checks one ancestor and recurses with one level fewer, ending true once
        // parentCount reaches 0, e.g. 2 checks the parent and the grandparent; a count of 0 checks
        // nothing beyond a non-null view.
        if (view == null) {
            return false;
        }
        if (parentCount == 0) {
            return true;
        }
        // A parent that is not a View, as at the top of a hierarchy, or an invisible parent ends
        // the walk with false; a negative parentCount never reaches 0 and so can only end false.
        if (view.getParent() instanceof View && ((View) view.getParent()).getVisibility() == View.VISIBLE) {
            return areParentsVisible((View) view.getParent(), parentCount - 1);
        }
        return false;
    }

    public static void sendWebBehaviorCbas(String cbasObj) {
        if (PatchProxy.proxy(new Object[]{cbasObj}, null, changeQuickRedirect, true, 110653,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Web behaviour without stock info, so the stock code and market fields stay empty.
        sendWebBehaviorCbasWithStock(cbasObj, null);
    }

    /**
     * 闪电买卖是否可见
     */
    public static boolean isSdmmVisible(Component component) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{component}, null, changeQuickRedirect, true, 110711,
                new Class[]{Component.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (component instanceof StockSDMM) {
            View view = (StockSDMM) component;
            // Same rule as isYdmmVisible, applied to StockSDMM.
            if (view.getVisibility() == View.VISIBLE) {
                return areParentsVisible(view, 4);
            }
        }
        return false;
    }

    /**
     * 用于记录h5发起的行为
     */
    public static void sendWebBehaviorCbasWithStock(String cbasObj, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{cbasObj, stockInfo}, null, changeQuickRedirect, true, 110654,
                new Class[]{String.class, EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        // Back and operation fields are both 0 and the page cbas id is always prepended; with no
        // goto model, the to-page fields come from the current page model.
        String cbasInfo = buildCbasInfo(cbasObj, 0, true, 0, null, stockInfo, null);
        if (cbasInfo != null && cbasInfo.length() > 0) {
            sendCbasInfo(5401, cbasInfo);
        }
    }

    public static boolean isKlineGapEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110715,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Stored as an int in the "sp_cfq_setting" preferences; only 1 means enabled, and a
        // missing key defaults to 0, so the gap is off by default.
        return SPUtils.getInt(HexinApplication.getApplication(), "sp_cfq_setting", "sp_kgap_setting", 0) == 1;
    }

    /**
     * 用于记录k线、分时发起的行为。有了股票代码和市场id
     */
    public static void sendStockBehaviorCbas(String cbasObj, EQBasicStockInfo stockInfo, boolean isAppendPageCbas) {
        if (PatchProxy.proxy(new Object[]{cbasObj, stockInfo, new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 110655,
                new Class[]{String.class, EQBasicStockInfo.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Like sendWebBehaviorCbasWithStock, but the caller decides whether the page cbas id is
        // prepended; with false and an empty cbasObj, nothing is sent.
        String cbasInfo = buildCbasInfo(cbasObj, 0, isAppendPageCbas, 0, null, stockInfo, null);
        if (cbasInfo != null && cbasInfo.length() > 0) {
            sendCbasInfo(5401, cbasInfo);
        }
    }

    public static boolean isKlineAverageOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110716,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Defaults to true when the key was never written.
        return SPUtils.getBoolean(HexinApplication.getApplication(), "sp_kline_average_open",
                "sp_key_kline_average_open", true);
    }

    public static void sendBackCbas(int backEventType, String cbasObj) {
        if (PatchProxy.proxy(new Object[]{new Integer(backEventType), cbasObj}, null, changeQuickRedirect, true,
                110641, new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // Back record without stock info.
        sendBackCbasWithStock(backEventType, cbasObj, null);
    }

    /**
     * 五档买卖是否可见
     */
    public static boolean isWdmmVisible(Component component) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{component}, null, changeQuickRedirect, true, 110712,
                new Class[]{Component.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (component instanceof StockWDMM) {
            View view = (StockWDMM) component;
            // Counterpart of isCjmxVisible: under a GGBasePageButton this view counts as visible
            // only while isWDMM() is true; otherwise four visible ancestors are required.
            if (view.getVisibility() == View.VISIBLE && areParentsVisible(view, 3)) {
                if (view.getParent().getParent().getParent() instanceof GGBasePageButton) {
                    return ((GGBasePageButton) view.getParent().getParent().getParent()).isWDMM();
                }
                return areParentsVisible(view, 4);
            }
        }
        return false;
    }

    public static void sendBackCbasWithStock(int backEventType, String cbasObj, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(backEventType), cbasObj, stockInfo}, null, changeQuickRedirect,
                true, 110642, new Class[]{int.class, String.class, EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        // backEventType goes into the back field, with -1 written as 0; the operation type is 0
        // and the page cbas id is prepended.
        String cbasInfo = buildCbasInfo(cbasObj, backEventType, true, 0, null, stockInfo, null);
        if (cbasInfo != null && cbasInfo.length() > 0) {
            sendCbasInfo(5401, cbasInfo);
        }
    }

    public static void sendBackCbasWithPage(int backEventType, String cbasObj, EQBasicStockInfo stockInfo,
                                            boolean isAppendPageCbas) {
        if (PatchProxy.proxy(new Object[]{new Integer(backEventType), cbasObj, stockInfo,
                        new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 110643,
                new Class[]{int.class, String.class, EQBasicStockInfo.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Back record where the caller decides whether the page cbas id is prepended.
        String cbasInfo = buildCbasInfo(cbasObj, backEventType, isAppendPageCbas, 0, null, stockInfo, null);
        if (cbasInfo != null && cbasInfo.length() > 0) {
            sendCbasInfo(5401, cbasInfo);
        }
    }

    /**
     * 获取绑定状态
     */
    private static String getBindStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110660,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "bind_1" only when user info is present and isAccountBound returns false for the
        // current trade account; every other case gives "bind_0".
        return !MiddlewareProxy.isUserInfoMissing() && !YKBindingAccountsManager.getInstance().isAccountBound(TradeMethod.getCurrentAccount())
                ? "bind_1" : "bind_0";
    }

    /**
     * 是否记录返回的frameid
     */
    public static boolean isWebFrameIdString(String frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frameId}, null, changeQuickRedirect, true, 110679,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same parsing as isSpecialFrameId; a parse failure leaves -1, which isWebFrameId rejects.
        if (!TextUtils.isEmpty(frameId) && HexinUtils.isNumeric(frameId)) {
            int id = -1;
            try {
                id = Integer.parseInt(frameId);
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
            }
            return isWebFrameId(id);
        }
        return false;
    }

    public static void setExtraFlagId(String flgidCbas) {
        if (PatchProxy.proxy(new Object[]{flgidCbas}, null, changeQuickRedirect, true, 110696,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Empty ids are ignored, and so is a call with no pending to-page model; the flag id is
        // kept on that pending jump model.
        if (!TextUtils.isEmpty(flgidCbas)) {
            CbasJumpPageModel toPageModel = getToPageModel();
            if (toPageModel != null) {
                toPageModel.setExtraFlagid(flgidCbas);
            }
        }
    }

    public static void sendEmptyActionCbas() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110689, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Calls sendActionCbas with no action, so its menu check takes the target frame id as 0.
        sendActionCbas(null);
    }

    public static void setExtraTargId(String targidCbas) {
        if (PatchProxy.proxy(new Object[]{targidCbas}, null, changeQuickRedirect, true, 110695,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // A non-empty targid is kept on the pending to-page model; buildCbasInfoFull reads a
        // target model's extra targid into the bind field and then clears it, so each value is
        // reported at most once.
        if (!TextUtils.isEmpty(targidCbas)) {
            CbasJumpPageModel toPageModel = getToPageModel();
            if (toPageModel != null) {
                toPageModel.setExtraTargid(targidCbas);
            }
        }
    }

    public static String getEmptyString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110661,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string.
        return new StringBuilder().toString();
    }

    public static void sendActionCbas(EQAction action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 110690,
                new Class[]{EQAction.class}, void.class).isSupported) {
            return;
        }
        // The pending to-page model, when present, becomes the last page, and its frame id is
        // preferred over the current frame id.
        CbasJumpPageModel lastPageModel = getToPageModel();
        String frameId;
        if (lastPageModel != null) {
            // 被标记为忽略的页面不统计
            if (lastPageModel.isIgnore()) {
                // The current-page slot is still cleared, while the last-page slot is not updated,
                // so an ignored page never becomes the source of later records.
                setCurrPageModel(null);
                return;
            }
            frameId = lastPageModel.getmFrameId();
        } else {
            frameId = null;
        }
        if (TextUtils.isEmpty(frameId)) {
            // An empty frame id falls back to the frame the middleware reports as current, written
            // as a decimal string.
            frameId = "" + MiddlewareProxy.getCurrentFrameId();
        }
        // Menu navigation returns here before any slot is touched, so later records keep the
        // previous last page as their source.
        if (shouldFollowLastPage(action)) {
            return;
        }
        // With no pending jump, a last-page model is built from the current page: its frame id and
        // its node cbas id with "af_" added once, e.g. "g_fenshi" becomes "af_g_fenshi" while
        // "af_g_fenshi" is kept.
        if (lastPageModel == null) {
            lastPageModel = new CbasJumpPageModel();
            lastPageModel.setmFrameId(frameId == null ? "" : frameId);
            UIController controller = MiddlewareProxy.getCurrentPage();
            if (controller != null && controller.getPageNode() != null) {
                String cbasId = controller.getPageNode().getCbasId();
                if (!TextUtils.isEmpty(cbasId)) {
                    lastPageModel.setmCbasObj((cbasId != null && !cbasId.startsWith("af_") && !cbasId.equals("")
                            ? "af_" : "") + cbasId);
                }
            }
        }
        // resolveBackModel applies any back marker to the last page's object or web resource id
        // before the model is stored below.
        CbasJumpPageModel currentPageModel = resolveBackModel(lastPageModel, frameId);
        if (action instanceof EQGotoFrameAction) {
            EQGotoFrameAction gotoFrameAction = (EQGotoFrameAction) action;
            // 从客户端页面进入H5页面时清除返回标记
            if (!isWebFrameIdString(frameId) && isWebFrameId(gotoFrameAction.getGotoFrameId())) {
                currentPageModel.isFromClient2Web = true;
                removeRuntimeDataValue("is_fanhui");
            }
        }
        // The last page is stored after resolveBackModel has edited it, and the current slot is
        // cleared so that onPageDisplay starts a fresh current model.
        setLastPageModel(lastPageModel);
        setCurrPageModel(null);
    }

    /**
     * 以当前页面为前缀拼接key
     */
    public static String buildPageCbasKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 110717,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        CbasJumpPageModel toPageModel = getToPageModel();
        // With no pending jump, the prefix is the current cbas id, or else the top activity's
        // short class name, or else "error".
        if (toPageModel == null) {
            String cbasId = getCurrentCbasId();
            if (!TextUtils.isEmpty(cbasId)) {
                builder.append(cbasId);
            } else {
                ComponentName topActivity = CommonUtils.getTopActivityComponent(HexinApplication.getApplication());
                if (topActivity != null) {
                    builder.append(topActivity.getShortClassName());
                } else {
                    builder.append("error");
                }
            }
        } else if (isWebFrameIdString(toPageModel.getmFrameId())) {
            // A pending jump to a web frame always uses the fixed prefix "web".
            builder.append("web");
        } else {
            String cbasId = getCurrentCbasId();
            if (!TextUtils.isEmpty(cbasId)) {
                // For an id beginning with "af_", only the first segment after the prefix is used,
                // e.g. "af_hangqing.zixuan" gives "hangqing"; an id without "af_" at position 0 is
                // used whole.
                int prefixIndex = cbasId.indexOf("af_");
                int start = prefixIndex != -1 ? prefixIndex + 3 : 0;
                if (prefixIndex == 0) {
                    // 只取"af_"之后第一段
                    int dotIndex = cbasId.indexOf(".");
                    builder.append(cbasId.substring(start, dotIndex == -1 ? cbasId.length() : dotIndex));
                } else {
                    builder.append(cbasId);
                }
            } else {
                // Without a current cbas id, the pending jump's frame id stands in as the prefix.
                builder.append(toPageModel.getmFrameId());
            }
        }
        // The key is appended with no separator, so any dot must be part of the key.
        return builder.append(key).toString();
    }

    /**
     * 拼接成新的CBASID
     */
    public static void sendFrameCbasWithId(int curFrameid, String cbasId) {
        if (PatchProxy.proxy(new Object[]{new Integer(curFrameid), cbasId}, null, changeQuickRedirect, true, 110685,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        CbasJumpPageModel lastPageModel = getToPageModel();
        String frameId;
        if (lastPageModel != null) {
            frameId = lastPageModel.getmFrameId();
        } else {
            frameId = null;
        }
        if (TextUtils.isEmpty(frameId)) {
            // An empty or missing pending frame id falls back to curFrameid, e.g. 2205 becomes
            // "2205".
            frameId = String.valueOf(curFrameid);
        }
        if (lastPageModel == null) {
            lastPageModel = new CbasJumpPageModel();
            lastPageModel.setmFrameId(frameId == null ? "" : frameId);
            // A model built here gets cbasId with "af_" added once; a null cbasId becomes the text
            // "null" through string concatenation.
            lastPageModel.setmCbasObj((cbasId != null && !cbasId.startsWith("af_") ? "af_" : "") + cbasId);
        }
        // Unlike sendActionCbas there is no ignore or menu check, and the returned back model is
        // not used.
        resolveBackModel(lastPageModel, frameId);
        setLastPageModel(lastPageModel);
        setCurrPageModel(null);
    }

    /**
     * 设置返回类型，返回时调用
     */
    public static void sendBackTypeCbas(int backType) {
        if (PatchProxy.proxy(new Object[]{new Integer(backType)}, null, changeQuickRedirect, true, 110680,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // A fresh to-page model carries the back type; fromWeb records whether the frame being
        // left is a web frame.
        CbasJumpPageModel backModel = new CbasJumpPageModel();
        backModel.mBackType = backType;
        backModel.setFromWeb(isWebFrameId(MiddlewareProxy.getCurrentFrameId()));
        setToPageModel(backModel);
        // Leaving a non-web frame drops the web data by setting the map to null;
        // putRuntimeDataValue then installs a new map when none is returned, e.g. backType 2 would
        // leave a map holding only is_fanhui=2.
        if (!isWebFrameId(MiddlewareProxy.getCurrentFrameId())) {
            // 重置为null
            setRuntimeDataMap(null);
        }
        putRuntimeDataValue("is_fanhui", String.valueOf(backType));
        // Re-read after storing, so when a manager exists this is the back model just created and
        // its isFromClient2Web flag ends up false.
        CbasJumpPageModel toPageModel = getToPageModel();
        if (toPageModel != null && toPageModel.isFromClient2Web) {
            toPageModel.isFromClient2Web = false;
        }
    }

    private static String buildCbasInfo(String cbasObj, int isBack, boolean isAppendPageCbas, int operateType,
                                        String tid, EQBasicStockInfo stockInfo, CbasJumpPageModel gotoModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cbasObj, new Integer(isBack),
                        new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0), new Integer(operateType), tid, stockInfo,
                        gotoModel}, null, changeQuickRedirect, true, 110657,
                new Class[]{String.class, int.class, boolean.class, int.class, String.class, EQBasicStockInfo.class,
                        CbasJumpPageModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the stored last page for the from-fields and never appends bind status.
        return buildCbasInfoWithModel(cbasObj, isBack, isAppendPageCbas, operateType, tid, stockInfo, gotoModel, true,
                null);
    }

    /**
     * 过滤包含key的字段
     */
    public static String removeCbasFromUrl(String url, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, key}, null, changeQuickRedirect, true, 110703,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(key)) {
            // An empty or null key returns url unchanged.
            return url;
        }
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        // Parts are split on "^"; empty parts and parts whose lowercase form contains key are
        // dropped, and the rest are rejoined with "^", e.g. "a=1^cbas=x^b=2" with key "cbas" gives
        // "a=1^b=2". Only the part is lowercased, so a key containing capital letters never
        // matches.
        for (String part : StringUtils.splitTrimmed(url, "^")) {
            if (!TextUtils.isEmpty(part) && !part.toLowerCase().contains(key)) {
                if (first) {
                    builder.append(part);
                    first = false;
                } else {
                    builder.append('^');
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }

    public static void putRuntimeDataValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 110688,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, String> runtimeDataMap = getRuntimeDataMap();
        // With no map yet, a new map holding just this pair is installed; otherwise the pair is
        // put into the returned map, replacing any value under the same key.
        if (runtimeDataMap == null) {
            HashMap<String, String> newMap = new HashMap<>();
            newMap.put(key, value);
            setRuntimeDataMap(newMap);
        } else {
            runtimeDataMap.put(key, value);
        }
    }

    private static String buildCbasInfoWithModel(String cbasObj, int isBack, boolean isAppendPageCbas,
                                                 int operateType, String tid, EQBasicStockInfo stockInfo,
                                                 CbasJumpPageModel gotoModel, boolean isUseLastPage,
                                                 CbasJumpPageModel currModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cbasObj, new Integer(isBack),
                        new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0), new Integer(operateType), tid, stockInfo,
                        gotoModel, new Byte(isUseLastPage ? (byte) 1 : (byte) 0), currModel}, null,
                changeQuickRedirect, true, 110658,
                new Class[]{String.class, int.class, boolean.class, int.class, String.class, EQBasicStockInfo.class,
                        CbasJumpPageModel.class, boolean.class, CbasJumpPageModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Never appends bind status; every other argument is passed through unchanged.
        return buildCbasInfoFull(cbasObj, isBack, isAppendPageCbas, operateType, tid, stockInfo, gotoModel,
                isUseLastPage, currModel, false);
    }

    private static void sendBehaviorRecord(String behaviorObj) {
        if (PatchProxy.proxy(new Object[]{behaviorObj}, null, changeQuickRedirect, true, 110630,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Behaviour records go out with action type 1.
        reportBehavior(behaviorObj, 1);
    }

    public static void setRuntimeDataMap(HashMap<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 110681,
                new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // A null argument clears the web data; nothing happens when there is no
        // RuntimeDataManager.
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setWebCbasData(data);
        }
    }

    /**
     * 解析cbasInfo，各字段以"|"分隔
     */
    private static String buildCbasInfoFull(String cbasObj, int isBack, boolean isAppendPageCbas, int operateType,
                                            String tid, EQBasicStockInfo stockInfo, CbasJumpPageModel gotoModel,
                                            boolean isUseLastPage, CbasJumpPageModel currModel,
                                            boolean isNeedAppendBindPhoneStatus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cbasObj, new Integer(isBack),
                        new Byte(isAppendPageCbas ? (byte) 1 : (byte) 0), new Integer(operateType), tid, stockInfo,
                        gotoModel, new Byte(isUseLastPage ? (byte) 1 : (byte) 0), currModel,
                        new Byte(isNeedAppendBindPhoneStatus ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                110659,
                new Class[]{String.class, int.class, boolean.class, int.class, String.class, EQBasicStockInfo.class,
                        CbasJumpPageModel.class, boolean.class, CbasJumpPageModel.class, boolean.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Record layout, fields joined by "|": operation object, back type, operation type, page
        // object, orientation, theme, frame or tab, tid, stock code, market, from frame, previous
        // object, from web resource id, to frame, to stock code, to web resource id, bind or
        // targid, extra, seconds timestamp, then a trailing "|".
        StringBuilder builder = new StringBuilder("af_");
        String bindInfo = "";
        // With the page prefix requested, a missing page cbas id aborts with "" so no record is
        // sent without its page; gotoModel.isAppendPageQueueTab() asks for the page-queue tab as
        // part of that id.
        if (isAppendPageCbas) {
            String pageCbasId = getPageCbasId(gotoModel != null && gotoModel.isAppendPageQueueTab());
            if (TextUtils.isEmpty(pageCbasId)) {
                return "";
            }
            builder.append(pageCbasId);
        }
        // A dot separates page id and object only when both are present, e.g. page "g_fenshi" and
        // object "buy" give "af_g_fenshi.buy".
        if (!TextUtils.isEmpty(cbasObj)) {
            if (isAppendPageCbas) {
                builder.append(".");
            }
            builder.append(cbasObj);
        }
        // 只有"af_"前缀时不发送
        if (builder.length() == 3) {
            return "";
        }
        // The operation object is handed to ExceptionLogHelper before any record fields are
        // appended.
        ExceptionLogHelper.recordBehavior(builder.toString());
        String operationObj = builder.toString();
        builder.append("|");
        // A value of -1 in the back or operation field is written as 0.
        builder.append(isBack == -1 ? 0 : isBack);
        builder.append("|");
        builder.append(operateType == -1 ? 0 : operateType);
        builder.append("|");
        builder.append(getPageObject());
        builder.append("|");
        // 横竖屏
        builder.append(getScreenOrientation());
        builder.append("|");
        // 主题
        builder.append(getThemeName());
        builder.append("|");
        // The frame field is the goto model's frame id when it asks to show it, otherwise the
        // selected tab index.
        builder.append(getFrameIdOrTab(gotoModel));
        builder.append("|");
        builder.append(tid != null ? tid : "");
        builder.append("|");
        CbasJumpPageModel pageModel;
        // The target model is the goto model when one is given, otherwise the current-page model.
        if (gotoModel == null) {
            pageModel = getCurrPageModel();
        } else {
            pageModel = gotoModel;
        }
        // The stock code lands in exactly one of two slots: here only when there is no target
        // model, and in the to-page slot further down when there is one.
        builder.append(getStockCodeOrEmpty(pageModel == null ? stockInfo : null));
        builder.append("|");
        // The market field always comes from stockInfo.
        builder.append(getStockMarketOrEmpty(stockInfo));
        builder.append("|");
        CbasJumpPageModel lastPageModel = getLastPageModel();
        String fromFrameId;
        String webResourceId;
        // With isUseLastPage and a stored last page, the from-fields come from that page and the
        // to-page model's object is overwritten with this record's object; with isUseLastPage but
        // no last page, or with no currModel, they are empty; otherwise currModel supplies them.
        if (lastPageModel != null && isUseLastPage) {
            fromFrameId = lastPageModel.getmFrameId();
            boolean backFromWeb = false;
            CbasJumpPageModel toPageModel = getToPageModel();
            if (toPageModel != null) {
                backFromWeb = toPageModel.isFromWeb();
                toPageModel.setmCbasObj(operationObj);
            }
            // A web resource id is reported only when the source is web, judged by the to-page
            // fromWeb flag or the from frame id; a client source reports "".
            if (backFromWeb || isWebFrameIdString(fromFrameId)) {
                webResourceId = lastPageModel.getmWebResourceId();
            } else {
                lastPageModel.getmCbasObj();
                webResourceId = "";
            }
        } else if (isUseLastPage || currModel == null) {
            fromFrameId = "";
            webResourceId = "";
        } else {
            fromFrameId = currModel.getmFrameId();
            if (currModel.isFromWeb() || isWebFrameIdString(fromFrameId)) {
                webResourceId = currModel.getmWebResourceId();
            } else {
                currModel.getmCbasObj();
                webResourceId = "";
            }
        }
        // 上一个对象id
        String previousCbasObj = HexinCBASUtil.lastCbasObj;
        HexinCBASUtil.lastCbasObj = operationObj;
        builder.append(fromFrameId);
        builder.append("|");
        builder.append(previousCbasObj == null ? "" : previousCbasObj);
        builder.append("|");
        builder.append(webResourceId == null ? "" : webResourceId);
        builder.append("|");
        String toFrameId;
        String toWebResourceId;
        // Null frame and resource ids on the target model become "".
        if (pageModel != null) {
            toFrameId = pageModel.getmFrameId() != null ? pageModel.getmFrameId() : "";
            if (pageModel.getmStockCode() != null) {
                pageModel.getmStockCode();
            }
            toWebResourceId = pageModel.getmWebResourceId() != null ? pageModel.getmWebResourceId() : "";
        } else {
            toFrameId = "";
            toWebResourceId = "";
        }
        builder.append(toFrameId);
        builder.append("|");
        builder.append(getStockCodeOrEmpty(pageModel != null ? stockInfo : null));
        builder.append("|");
        builder.append(toWebResourceId);
        builder.append("|");
        // With bind-phone status requested, the field is "bind_0" or "bind_1"; otherwise the
        // target model's extra targid is used and then cleared, so it is reported only once.
        if (isNeedAppendBindPhoneStatus) {
            bindInfo = getBindStatus();
        } else if (pageModel != null) {
            bindInfo = pageModel.getExtraTargid();
            pageModel.clearExtra();
        }
        builder.append(bindInfo);
        builder.append("|");
        if (isExtraInfoFrame(-1)) {
            builder.append(getEmptyString());
        }
        // The timestamp is whole seconds, e.g. 1234567 ms becomes 1234.
        return builder.append("|").append(System.currentTimeMillis() / 1000L).append("|").toString();
    }

    public static void reportBehavior(String behaviorObj, int actionType) {
        if (PatchProxy.proxy(new Object[]{behaviorObj, new Integer(actionType)}, null, changeQuickRedirect, true,
                110631, new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
        // A null object or a missing analysis instance drops the event; the time is taken in
        // seconds from UserBehaviorAnalysis.
        if (analysis != null && behaviorObj != null) {
            analysis.recordEvent(behaviorObj, actionType, UserBehaviorAnalysis.currentTimeSeconds());
        }
    }

    /**
     * frameId为-1时取当前页面id
     */
    private static boolean isExtraInfoFrame(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, null, changeQuickRedirect,
                true, 110678, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // If reading the current frame id throws, the error is logged and -1 is kept, which
        // matches none of the eight ids below.
        if (frameId == -1) {
            try {
                frameId = MiddlewareProxy.getCurrentFrameId();
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        return frameId == 2012 || frameId == 2015 || frameId == 2933 || frameId == 2940 || frameId == 2601
                || frameId == 2602 || frameId == 2638 || frameId == 2639;
    }

    public static void removeRuntimeDataValue(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 110692, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Nothing happens when the manager or the map is missing.
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            HashMap<String, String> runtimeDataMap = manager.getWebCbasData();
            if (runtimeDataMap != null) {
                runtimeDataMap.remove(key);
            }
        }
    }

    public static void reportTapAction(String actionObj, int actionType, long actionTime, int tap_x, int tap_y) {
        if (PatchProxy.proxy(new Object[]{actionObj, new Integer(actionType), new Long(actionTime),
                        new Integer(tap_x), new Integer(tap_y)}, null, changeQuickRedirect, true, 110625,
                new Class[]{String.class, int.class, long.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
        // Tap reports keep the caller's own time and coordinates; a null object is dropped.
        if (analysis != null && actionObj != null) {
            analysis.recordTap(actionObj, actionType, actionTime, tap_x, tap_y);
        }
    }

    /**
     * 获取返回类型的Model
     */
    private static CbasJumpPageModel resolveBackModel(CbasJumpPageModel lastModel, String currFrameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lastModel, currFrameId}, null, changeQuickRedirect,
                true, 110686, new Class[]{CbasJumpPageModel.class, String.class}, CbasJumpPageModel.class);
        if (result.isSupported) {
            return (CbasJumpPageModel) result.result;
        }
        // The current-page model carries the back marker; when there is none, a fresh model is
        // stored as the to-page model and returned without touching lastModel.
        CbasJumpPageModel backModel = getCurrPageModel();
        if (backModel != null) {
            // For a client page, neither flagged fromWeb nor shown in a web frame, back types 1
            // and 2 tag the last page's object with "fanhui", and its web resource id is cleared
            // for every back type.
            if (!backModel.isFromWeb() && !isWebFrameIdString(currFrameId)) {
                int backType = backModel.mBackType;
                if (backType == 2 || backType == 1) {
                    String lastObj = lastModel.getmCbasObj();
                    if (!TextUtils.isEmpty(lastObj)) {
                        // 分时、k线只保留第一段前缀
                        lastModel.setmCbasObj(lastObj.indexOf("g_fenshi.") != 0 && lastObj.indexOf("g_kxian.") != 0
                                ? lastObj + ".fanhui"
                                : lastObj.substring(0, lastObj.indexOf(".") + 1) + "fanhui");
                    }
                }
                lastModel.setmWebResourceId(null);
            } else {
                // For a web page, back types 1 and 2 set the last page's web resource id to the
                // web data "id" plus ".fanhui", or "" when absent, and publish it as
                // from_resourcesid with an empty from_object; other back types change nothing.
                int backType = backModel.mBackType;
                if (backType == 2 || backType == 1) {
                    String webResourceId = getRuntimeDataValue("id");
                    if (!TextUtils.isEmpty(webResourceId)) {
                        webResourceId = webResourceId + ".fanhui";
                    }
                    if (webResourceId == null) {
                        webResourceId = "";
                    }
                    lastModel.setmWebResourceId(webResourceId);
                    putRuntimeDataValue("from_object", "");
                    putRuntimeDataValue("from_resourcesid", webResourceId);
                }
            }
        } else {
            backModel = new CbasJumpPageModel();
            setToPageModel(backModel);
        }
        return backModel;
    }

    public static void onPageDisplay(PageDisplayCBASBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 110698,
                new Class[]{PageDisplayCBASBean.class}, void.class).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        EQPageNode pageNode = bean.getPageNode();
        int pageId = bean.getFrameId();
        EQBasicStockInfo stockInfo = bean.getStockInfo();
        String pageCbas;
        if (pageNode != null) {
            pageCbas = pageNode.getCbasId();
        } else {
            pageCbas = null;
        }
        boolean isPageChanged = TextUtils.equals(pageCbas, pageCbas);
        CbasJumpPageModel currentPageModel = getCurrPageModel();
        // Reuses the stored current-page model; a new one inherits isFromClient2Web and fromWeb
        // from the pending jump model.
        if (currentPageModel == null) {
            currentPageModel = new CbasJumpPageModel();
            CbasJumpPageModel toPageModel = getToPageModel();
            if (toPageModel != null) {
                currentPageModel.isFromClient2Web = toPageModel.isFromClient2Web;
                currentPageModel.setFromWeb(toPageModel.isFromWeb());
            }
        }
        currentPageModel.setmFrameId(String.valueOf(pageId));
        // The node cbas id is taken only when the model has no object yet, with "af_" added once.
        if (currentPageModel.getmCbasObj() == null && !TextUtils.isEmpty(pageCbas)) {
            currentPageModel.setmCbasObj(pageCbas != null && !pageCbas.startsWith("af_") && !pageCbas.equals("")
                    ? "af_" + pageCbas : pageCbas);
        }
        // The stock code is replaced on every display, and set to null when no stock info is
        // given.
        currentPageModel.setmStockCode(stockInfo != null ? stockInfo.mStockCode : null);
        setCurrPageModel(currentPageModel);
        // Storing the current model and clearing the to-page slot marks the jump as finished.
        setToPageModel(null);
        if (pageNode != null) {
            int nodeId = pageNode.getNodeId();
            if (nodeId == 2601 || nodeId == 2012 || nodeId == 2639 || nodeId == 2602) {
                setExtraTargId(!MiddlewareProxy.isUserInfoMissing()
                        && !YKBindingAccountsManager.getInstance().isAccountBound(TradeMethod.getCurrentAccount()) ? "bind_1" : "bind_0");
            }
        }
        // Web data survives only while the displayed frame is a web or special frame.
        if (!isWebFrameId(pageId) && !isSpecialFrame(pageId)) {
            // 重置为null
            setRuntimeDataMap(null);
        }
        CbasJumpPageModel fromPageModel = getLastPageModel();
        if (fromPageModel != null) {
            // A back return onto a web page from a client page also counts as client-to-web.
            if (currentPageModel.mBackType != 0 && !isWebFrameIdString(fromPageModel.getmFrameId())
                    && isWebFrameId(pageId)) {
                currentPageModel.isFromClient2Web = true;
            }
            // 从2790进入H5页面时，使用开屏记录的cbas
            if (isWebFrameIdString(currentPageModel.getmFrameId())
                    && TextUtils.equals(fromPageModel.getmFrameId(), String.valueOf(2790))) {
                // The stored KaiPing cbas replaces the from-page object once and is then cleared,
                // so a later display cannot reuse it.
                if (MiddlewareProxy.getRuntimeDataManager() != null
                        && MiddlewareProxy.getRuntimeDataManager().getKaiPingCbas() != null) {
                    fromPageModel.setmCbasObj(MiddlewareProxy.getRuntimeDataManager().getKaiPingCbas());
                    MiddlewareProxy.getRuntimeDataManager().setKaiPingCbas(null);
                }
                currentPageModel.isFromClient2Web = true;
            }
        }
        // Ignored pages send nothing. Back type 0 reports the display as a behaviour record with
        // back 0; any other back type is written into the record's back field through the back
        // senders.
        if (!currentPageModel.isIgnore()) {
            int backType = currentPageModel.mBackType;
            if (backType == 0) {
                if (isPageChanged) {
                    if (bean.isSpecialType()) {
                        sendStockBehaviorCbas(pageNode.getCbasId(), stockInfo, false);
                    } else {
                        sendWebBehaviorCbasWithStock(null, stockInfo);
                    }
                } else {
                    sendStockBehaviorCbas(pageCbas, stockInfo, false);
                }
            } else if (isPageChanged) {
                sendBackCbasWithStock(backType, null, stockInfo);
            } else {
                sendBackCbasWithPage(backType, pageCbas, stockInfo, false);
            }
        }
    }

    public static void sendCbasInfo(int actionType, String cbasInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionType), cbasInfo}, null, changeQuickRedirect, true, 110656,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
        // An empty record or a missing analysis instance drops it; the timestamp is taken here in
        // seconds.
        if (analysis != null && !TextUtils.isEmpty(cbasInfo)) {
            analysis.recordStandard(actionType, UserBehaviorAnalysis.currentTimeSeconds(), cbasInfo);
        }
    }

    /**
     * 标记为返回操作
     */
    public static void markBackNavigation() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110699, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The pending action is closed first, so the jump model moves to the last-page slot before
        // the back marker is set.
        sendEmptyActionCbas();
        CbasJumpPageModel currentModel = getCurrPageModel();
        // Without a current model, a back model of type 1 becomes the to-page model; an unmarked
        // current model gets type 1 and is_fanhui "1"; a current model already marked with another
        // type is left as it is.
        if (currentModel == null) {
            sendBackTypeCbas(1);
        } else if (currentModel.mBackType == 0) {
            currentModel.mBackType = 1;
            putRuntimeDataValue("is_fanhui", String.valueOf(1));
        }
    }

    public static void setCurrPageModel(CbasJumpPageModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 110684,
                new Class[]{CbasJumpPageModel.class}, void.class).isSupported) {
            return;
        }
        // Nothing is stored when there is no RuntimeDataManager, and getCurrPageModel then returns
        // null.
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setCurrPageModel(model);
        }
    }

    /**
     * 4级菜单到栏目需要跟着上一个页面的cbas走
     */
    private static boolean shouldFollowLastPage(EQAction action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 110691,
                new Class[]{EQAction.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true when either the current frame or the target frame is a menu frame; without
        // a goto action the target id is taken as 0.
        int currentFrameId = MiddlewareProxy.getCurrentFrameId();
        int gotoFrameId;
        if (action instanceof EQGotoFrameAction) {
            gotoFrameId = ((EQGotoFrameAction) action).getGotoFrameId();
        } else {
            gotoFrameId = 0;
        }
        return isMenuFrame(currentFrameId) && !isMenuFrame(gotoFrameId)
                || isMenuFrame(gotoFrameId);
    }

    /**
     * Whether the node manager lists the frame in its main or sub menu; false before it is loaded.
     */
    private static boolean isMenuFrame(int frameId) {
        EQNodeManager nodeManager = MiddlewareProxy.getNodeManager();
        return nodeManager != null
                && (nodeManager.hasFrameInMainMenu(frameId) || nodeManager.hasFrameInSubMenu(frameId));
    }

    public static void setToPageModel(CbasJumpPageModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 110676,
                new Class[]{CbasJumpPageModel.class}, void.class).isSupported) {
            return;
        }
        // The to-page slot changes only when a RuntimeDataManager exists.
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setToPageModel(model);
        }
    }

    public static void setLastPageModel(CbasJumpPageModel model) {
        if (PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 110683,
                new Class[]{CbasJumpPageModel.class}, void.class).isSupported) {
            return;
        }
        // The last-page slot changes only when a RuntimeDataManager exists.
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setLastPageModel(model);
        }
    }

    /**
     * 获取当前页面的CBASID
     */
    public static String getCurrentCbasId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110663,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fragment path: a UIControllerFragment with a special id reports "cbas.special";
        // otherwise the fragment's cbas id when it is not blank, else null.
        if (com.evtanix.ifind.tool.util.HexinUtils.needsCompatMode()) {
            Fragment fragment = MiddlewareProxy.getCurrentFragment();
            if (fragment instanceof UIControllerFragment) {
                UIControllerFragment controllerFragment = (UIControllerFragment) fragment;
                if (!TextUtils.isEmpty(controllerFragment.getSpecialId())) {
                    return controllerFragment.getCBASId() + "." + controllerFragment.getSpecialId();
                }
            }
            if (fragment != null && !TextUtils.isEmpty(FragmentExtKt.getCbasId(fragment).trim())) {
                return FragmentExtKt.getCbasId(fragment);
            }
            return null;
        }
        // Controller path: the default controller's cbas id with its special id appended directly,
        // with no dot, e.g. "g_fenshi" and "ma" give "g_fenshima"; a blank id gives null.
        AbstractUIManager manager = MiddlewareProxy.getUiManager();
        if (manager != null) {
            UIController uiController = manager.getDefaultUIController();
            if (uiController != null && uiController.getCBASId() != null) {
                if (!TextUtils.isEmpty(uiController.getSpecialId())) {
                    return uiController.getCBASId() + uiController.getSpecialId();
                }
                if (uiController.getCBASId().trim().length() > 0) {
                    return uiController.getCBASId();
                }
            }
        }
        return null;
    }

    public static void reportDialogBehavior(int pageId, int dialogid) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageId), new Integer(dialogid)}, null, changeQuickRedirect,
                true, 110626, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The object always starts with 0 and page 0 is omitted, e.g. page 2205 with dialog 3
        // gives "0.2205.3", while page 0 with dialog 3 gives "0.3"; it is sent with action type
        // 99.
        if (pageId == 0) {
            builder.append(0);
            builder.append('.');
            builder.append(dialogid);
        } else {
            builder.append(0);
            builder.append('.');
            builder.append(pageId);
            builder.append('.');
            builder.append(dialogid);
        }
        reportBehavior(builder.toString(), 99);
    }

    /**
     * 获取当前页面的CBASID，isAppendPageQueueTab为true时拼接PageQueue的tab
     */
    public static String getPageCbasId(boolean isAppendPageQueueTab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isAppendPageQueueTab ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 110664, new Class[]{boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Compat mode reads the current fragment; a page queue fragment reports "cbas.special"
        // when the tab is requested, otherwise its own cbas id.
        if (com.evtanix.ifind.tool.util.HexinUtils.needsCompatMode()) {
            Fragment fragment = MiddlewareProxy.getCurrentFragment();
            if (fragment instanceof PageQueueFragment) {
                ((PageQueueFragment) fragment).getFocusFragment(false);
                if (isAppendPageQueueTab) {
                    UIControllerFragment controllerFragment = (UIControllerFragment) fragment;
                    return controllerFragment.getCBASId() + "." + controllerFragment.getSpecialId();
                }
                if (fragment != null) {
                    return FragmentExtKt.getCbasId(fragment);
                }
            }
            if (fragment instanceof UIControllerFragment) {
                UIControllerFragment controllerFragment = (UIControllerFragment) fragment;
                if (!TextUtils.isEmpty(controllerFragment.getSpecialId())) {
                    return controllerFragment.getCBASId() + "." + controllerFragment.getSpecialId();
                }
            }
            if (fragment != null && !TextUtils.isEmpty(FragmentExtKt.getCbasId(fragment).trim())) {
                return FragmentExtKt.getCbasId(fragment);
            }
            return null;
        }
        AbstractUIManager manager = MiddlewareProxy.getUiManager();
        if (manager != null) {
            UIController uiController = manager.getDefaultUIController();
            if (uiController != null && uiController.getCBASId() != null) {
                // A page queue reports "queue.special" when the tab is requested, otherwise the
                // focused page's cbas id if that page shows its own, falling back to the queue's
                // id.
                if (uiController instanceof PageQueue) {
                    UIController focusPage = uiController.getFocusPage();
                    if (isAppendPageQueueTab) {
                        return uiController.getCBASId() + "." + uiController.getSpecialId();
                    }
                    return (focusPage != null && focusPage.isShowSelfCbas() ? focusPage : uiController).getCBASId();
                }
                // Other controllers follow the same rule as getCurrentCbasId's controller path.
                if (!TextUtils.isEmpty(uiController.getSpecialId())) {
                    return uiController.getCBASId() + uiController.getSpecialId();
                }
                if (uiController.getCBASId().trim().length() > 0) {
                    return uiController.getCBASId();
                }
            }
        }
        return null;
    }

    /**
     * 上报错误
     */
    public static void reportErrorCbas(String type, String error, Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{type, error, extMap}, null, changeQuickRedirect, true, 110702,
                new Class[]{String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }
        UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
        if (analysis != null) {
            // Builds "key=value" pairs joined by "^" after the "af_" prefix: type, app version,
            // Android release, device model and error.
            StringBuilder builder = new StringBuilder();
            builder.append("af_");
            builder.append("t");
            builder.append("=");
            builder.append(type);
            builder.append("^");
            builder.append("appver");
            builder.append("=");
            builder.append("AF037.08.211.1.1");
            builder.append("^");
            builder.append("systemVer");
            builder.append("=");
            builder.append(Build.VERSION.RELEASE);
            builder.append("^");
            builder.append("deviceModel");
            builder.append("=");
            builder.append(Build.MODEL);
            builder.append("^");
            builder.append("error");
            builder.append("=");
            builder.append(error);
            builder.append("^");
            // Only type "pagetime" adds the from and to frame ids, the to-page object and, when
            // the displayed page is that to frame, its stock code and market.
            if ("pagetime".equals(type)) {
                CbasJumpPageModel fromPageModel = getLastPageModel();
                if (fromPageModel != null) {
                    builder.append("from_frameid");
                    builder.append("=");
                    builder.append(fromPageModel.getmFrameId());
                    builder.append("^");
                }
                CbasJumpPageModel toPageModel = getToPageModel();
                if (toPageModel != null) {
                    String toFrameId = toPageModel.getmFrameId();
                    builder.append("to_frameid");
                    builder.append("=");
                    builder.append(toFrameId);
                    builder.append("^");
                    builder.append("to_obj");
                    builder.append("=");
                    builder.append(toPageModel.getmCbasObj());
                    builder.append("^");
                    // 带上股票代码和市场id
                    Page page = MiddlewareProxy.getCurrentPage();
                    if (page != null && String.valueOf(page.getId()).equals(toFrameId)) {
                        String stockCode = page.getStockCode();
                        if (!TextUtils.isEmpty(stockCode)) {
                            builder.append("scode");
                            builder.append("=");
                            builder.append(stockCode);
                            builder.append("^");
                        }
                        String stockMarket = page.getStockMarket();
                        if (!TextUtils.isEmpty(stockMarket)) {
                            builder.append("marketid");
                            builder.append("=");
                            builder.append(stockMarket);
                            builder.append("^");
                        }
                    }
                }
            }
            // Extra entries follow in the map's iteration order, with each value written in its
            // string form.
            if (extMap != null && extMap.size() > 0) {
                for (Map.Entry<String, Object> entry : extMap.entrySet()) {
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                    builder.append("^");
                }
            }
            // open_time in seconds ends the string without a trailing "^", and the event goes out
            // with action type 41.
            analysis.recordEvent(builder.append("open_time").append("=")
                    .append(System.currentTimeMillis() / 1000L).toString(), 41, UserBehaviorAnalysis.currentTimeSeconds());
        }
    }

    /**
     * 用"."拼接非空的功能点
     */
    private static String joinFunctionPoints(Object... functionPoints) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{functionPoints}, null, changeQuickRedirect, true,
                110662, new Class[]{Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer buffer = new StringBuffer();
        // Null and blank points are skipped and the rest joined with ".", e.g. ("shouye", null, "
        // ", "btn") gives "shouye.btn"; when nothing is kept, the result is "".
        for (Object functionPoint : functionPoints) {
            if (functionPoint != null && functionPoint.toString().trim().length() > 0) {
                buffer.append(functionPoint);
                buffer.append(".");
            }
        }
        // Removes the trailing dot left by the loop.
        if (buffer.length() > 1) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    public static void reportExceptionBehavior(String exceptionOperation) {
        if (PatchProxy.proxy(new Object[]{exceptionOperation}, null, changeQuickRedirect, true, 110629,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The object is the current cbas id, a dot and the operation, sent with action type 0.
        reportBehavior(getCurrentCbasId() + "." + exceptionOperation, 0);
    }

    public static int getCurveLength() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110706,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns the curve adjust mode, or 0 when no curve data is stored.
        CurveRuntimeDataStruct curveRuntimeData = MiddlewareProxy.getRuntimeDataManager().getCurveData();
        if (curveRuntimeData == null) {
            return 0;
        }
        return curveRuntimeData.getAdjustMode();
    }

    /**
     * 上传当前键事件的信息
     */
    public static void reportKeyEventBehavior(int keyEvent) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyEvent)}, null, changeQuickRedirect, true, 110628,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The object is "<key>.<page id>", e.g. key 4 on page 2205 gives "4.2205", sent with
        // action type 5; nothing is sent without a current page.
        AbstractUIManager manager = MiddlewareProxy.getUiManager();
        if (manager != null) {
            UIController currentPage = manager.getCurrentPage();
            if (currentPage != null) {
                int id = currentPage.getId();
                reportBehavior(String.valueOf(keyEvent) + "." + String.valueOf(id), 5);
            }
        }
    }

    public static CbasJumpPageModel getToPageModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110674,
                new Class[0], CbasJumpPageModel.class);
        if (result.isSupported) {
            return (CbasJumpPageModel) result.result;
        }
        // The to-page slot holds the jump in progress: goto senders, back marking and
        // resolveBackModel fill it, and onPageDisplay clears it.
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            return manager.getToPageModel();
        }
        return null;
    }

    /**
     * 进入或离开页面上报pagetime
     */
    public static void reportPageTime(String type, String coastTime) {
        if (PatchProxy.proxy(new Object[]{type, coastTime}, null, changeQuickRedirect, true, 110700,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        reportPageTimeWithExt(type, coastTime, null);
    }

    public static CbasJumpPageModel getCurrPageModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110677,
                new Class[0], CbasJumpPageModel.class);
        if (result.isSupported) {
            return (CbasJumpPageModel) result.result;
        }
        // The current-page slot is filled by onPageDisplay and cleared by sendActionCbas and
        // sendFrameCbasWithId.
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            return manager.getCurrPageModel();
        }
        return null;
    }

    /**
     * 进入或离开页面上报pagetime,外部可以扩展其他参数
     */
    public static void reportPageTimeWithExt(String type, String coastTime, Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{type, coastTime, extMap}, null, changeQuickRedirect, true, 110701,
                new Class[]{String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }
        UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
        if (analysis != null) {
            // Same pair format as reportErrorCbas, with time in place of error; the string ends
            // with its last "^" and carries no open_time.
            StringBuilder builder = new StringBuilder();
            builder.append("af_");
            builder.append("t");
            builder.append("=");
            builder.append(type);
            builder.append("^");
            builder.append("appver");
            builder.append("=");
            builder.append("AF037.08.211.1.1");
            builder.append("^");
            builder.append("systemVer");
            builder.append("=");
            builder.append(Build.VERSION.RELEASE);
            builder.append("^");
            builder.append("deviceModel");
            builder.append("=");
            builder.append(Build.MODEL);
            builder.append("^");
            builder.append("time");
            builder.append("=");
            builder.append(coastTime);
            builder.append("^");
            if ("pagetime".equals(type)) {
                CbasJumpPageModel fromPageModel = getLastPageModel();
                if (fromPageModel != null) {
                    builder.append("from_frameid");
                    builder.append("=");
                    builder.append(fromPageModel.getmFrameId());
                    builder.append("^");
                }
                CbasJumpPageModel toPageModel = getToPageModel();
                if (toPageModel != null) {
                    String toFrameId = toPageModel.getmFrameId();
                    builder.append("to_frameid");
                    builder.append("=");
                    builder.append(toFrameId);
                    builder.append("^");
                    builder.append("to_obj");
                    builder.append("=");
                    builder.append(toPageModel.getmCbasObj());
                    builder.append("^");
                    // 带上股票代码和市场id
                    Page page = MiddlewareProxy.getCurrentPage();
                    if (page != null && String.valueOf(page.getId()).equals(toFrameId)) {
                        String stockCode = page.getStockCode();
                        if (!TextUtils.isEmpty(stockCode)) {
                            builder.append("scode");
                            builder.append("=");
                            builder.append(stockCode);
                            builder.append("^");
                        }
                        String stockMarket = page.getStockMarket();
                        if (!TextUtils.isEmpty(stockMarket)) {
                            builder.append("marketid");
                            builder.append("=");
                            builder.append(stockMarket);
                            builder.append("^");
                        }
                    }
                }
            }
            if (extMap != null && extMap.size() > 0) {
                for (Map.Entry<String, Object> entry : extMap.entrySet()) {
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                    builder.append("^");
                }
            }
            analysis.recordEvent(builder.toString(), 41, UserBehaviorAnalysis.currentTimeSeconds());
        }
    }

    public static CbasJumpPageModel getLastPageModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110675,
                new Class[0], CbasJumpPageModel.class);
        if (result.isSupported) {
            return (CbasJumpPageModel) result.result;
        }
        // The last-page slot is written by sendActionCbas and sendFrameCbasWithId and feeds the
        // from-fields of later records.
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            return manager.getLastPageModel();
        }
        return null;
    }

    /**
     * The page left before the last page (see RuntimeDataManager.getLast2PageModel), or null.
     */
    public static CbasJumpPageModel getLast2PageModel() {
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager != null) {
            return manager.getLast2PageModel();
        }
        return null;
    }

    /**
     * Extra statistics a web page hands over (saveExtraStatInfo): each pair joins the shared web
     * CBAS data that later web reports are filled from, replacing a value under the same key.
     */
    public static void setExtraStatInfo(HashMap<String, String> extraStatInfo) {
        if (extraStatInfo == null) {
            return;
        }
        for (Map.Entry<String, String> entry : extraStatInfo.entrySet()) {
            putRuntimeDataValue(entry.getKey(), entry.getValue());
        }
    }

    public static void reportJpjlBehavior(String code, String text) {
        if (PatchProxy.proxy(new Object[]{code, text}, null, changeQuickRedirect, true, 110627,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Empty text leaves just "jpjl.<code>"; otherwise "jpjl.<code>.<text>" is built, sent with
        // action type 4.
        if (TextUtils.isEmpty(text)) {
            builder.append("jpjl");
            builder.append('.');
            builder.append(code);
        } else {
            builder.append("jpjl");
            builder.append('.');
            builder.append(code);
            builder.append('.');
            builder.append(text);
        }
        reportBehavior(builder.toString(), 4);
    }

    /**
     * 获取当前显示的tab下标，没有时返回空串
     */
    private static String getCurrentTabString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110671,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int tabIndex = MiddlewareProxy.getSelectedTabIndex();
        // -1 means no selected tab and becomes "".
        return tabIndex != -1 ? String.valueOf(tabIndex) : "";
    }

    public static void reportFunctionPoint(String functionPoint, int actionType) {
        if (PatchProxy.proxy(new Object[]{functionPoint, new Integer(actionType)}, null, changeQuickRedirect, true,
                110624, new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        // Blank points are dropped; any other point is sent under the caller's action type.
        if (functionPoint != null && functionPoint.trim().length() > 0) {
            reportBehavior(functionPoint, actionType);
        }
    }

    /**
     * 获取当前CbasModel的frameid或者tab名字
     */
    private static String getFrameIdOrTab(CbasJumpPageModel gotoModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gotoModel}, null, changeQuickRedirect, true, 110669,
                new Class[]{CbasJumpPageModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String tabString = getCurrentTabString();
        // A goto model that asks to show its frame id wins; otherwise the tab index string is
        // used, which may be "".
        return gotoModel != null && gotoModel.isShowGivenFrameId() ? gotoModel.getmFrameId() : tabString;
    }

    public static void reportFunctionPoints(Object... functionPoints) {
        if (PatchProxy.proxy(new Object[]{functionPoints}, null, changeQuickRedirect, true, 110623,
                new Class[]{Object[].class}, void.class).isSupported) {
            return;
        }
        // Points are joined with dots; when every point is blank, nothing is sent.
        if (functionPoints != null && functionPoints.length >= 1) {
            String joined = joinFunctionPoints(functionPoints);
            if (joined.length() > 0) {
                sendBehaviorRecord(joined);
            }
        }
    }

    public static boolean isKlineDkEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110714,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When the tech feature is on, the answer comes from CFXFSettingUtil alone and the
        // preference is not read.
        if (CFXFSettingUtil.isTechFeatureEnabled()) {
            return CFXFSettingUtil.isAnyTechActive();
        }
        // Otherwise the setting is per user, e.g. user id 42 reads "sp_key_kline_dk_setting_42"
        // and only 1 means enabled; without a user id the result is false.
        String userId = null;
        if (!MiddlewareProxy.isUserInfoMissing()) {
            userId = UserInfoProvider.INSTANCE.getUserId();
        }
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String settingKey = "sp_key_kline_dk_setting_" + userId;
        return SPUtils.getInt(HexinApplication.getApplication(), "sp_cfq_setting", settingKey, 0) == 1;
    }

    public static void reportTitlebarFunction(String functionPoint) {
        if (PatchProxy.proxy(new Object[]{functionPoint}, null, changeQuickRedirect, true, 110618,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // e.g. page "shouye" and point "search" give "shouye.titlebar.search", sent with action
        // type 1; nothing is sent without a current cbas id.
        if (functionPoint != null && functionPoint.trim().length() > 0) {
            String cbasId = getCurrentCbasId();
            if (cbasId != null) {
                sendBehaviorRecord(joinFunctionPoints(cbasId, "titlebar", functionPoint));
            }
        }
    }

    public static void reportFunctionWithAction(int actionType, String functionPoint) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionType), functionPoint}, null, changeQuickRedirect, true,
                110621, new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // The object is "<cbas id>.<point>", sent with the caller's action type; blank points and
        // a missing cbas id send nothing.
        if (functionPoint != null && functionPoint.trim().length() > 0) {
            String cbasId = getCurrentCbasId();
            if (cbasId != null) {
                reportBehavior(joinFunctionPoints(cbasId, functionPoint), actionType);
            }
        }
    }

    /**
     * 获取新的CBASID
     */
    public static String getNewCbasId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 110665,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both paths append the special id parsed by NewCBASUtil for the NEW version directly; an
        // empty parse leaves the plain new cbas id, and a blank one gives null.
        if (com.evtanix.ifind.tool.util.HexinUtils.needsCompatMode()) {
            Fragment fragment = MiddlewareProxy.getCurrentFragment();
            if (fragment instanceof UIControllerFragment) {
                UIControllerFragment controllerFragment = (UIControllerFragment) fragment;
                String newCbasId = controllerFragment.getNewCbasId();
                String specialCbasId = NewCBASUtil.Companion.getInstance()
                        .parseCbasId(controllerFragment.getSpecialId(), CBASVersionType.NEW);
                if (!TextUtils.isEmpty(specialCbasId)) {
                    return newCbasId + specialCbasId;
                }
                if (newCbasId.trim().length() > 0) {
                    return newCbasId;
                }
            }
            return null;
        }
        AbstractUIManager manager = MiddlewareProxy.getUiManager();
        if (manager != null) {
            UIController uiController = manager.getDefaultUIController();
            if (uiController != null && uiController.getCBASId() != null) {
                String newCbasId = uiController.getNewCbasId();
                String specialCbasId = NewCBASUtil.Companion.getInstance()
                        .parseCbasId(uiController.getSpecialId(), CBASVersionType.NEW);
                if (!TextUtils.isEmpty(specialCbasId)) {
                    return newCbasId + specialCbasId;
                }
                if (newCbasId.trim().length() > 0) {
                    return newCbasId;
                }
            }
        }
        return null;
    }

    public static void reportFunctionPointForPage(String functionPoint) {
        if (PatchProxy.proxy(new Object[]{functionPoint}, null, changeQuickRedirect, true, 110619,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The object is "<cbas id>.<point>", sent with action type 1.
        if (functionPoint != null && functionPoint.trim().length() > 0) {
            String cbasId = getCurrentCbasId();
            if (cbasId != null) {
                sendBehaviorRecord(joinFunctionPoints(cbasId, functionPoint));
            }
        }
    }

    /**
     * 获取新的CBASID，isAppendPageQueueTab为true时拼接PageQueue的tab
     */
    public static String getPageNewCbasId(boolean isAppendPageQueueTab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isAppendPageQueueTab ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 110666, new Class[]{boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (com.evtanix.ifind.tool.util.HexinUtils.needsCompatMode()) {
            Fragment fragment = MiddlewareProxy.getCurrentFragment();
            if (fragment instanceof UIControllerFragment) {
                UIControllerFragment controllerFragment = (UIControllerFragment) fragment;
                String newCbasId = controllerFragment.getNewCbasId();
                NewCBASUtil.Companion companion = NewCBASUtil.Companion;
                NewCBASUtil cbasUtil = companion.getInstance();
                String specialId = controllerFragment.getSpecialId();
                CBASVersionType versionType = CBASVersionType.NEW;
                String specialCbasId = cbasUtil.parseCbasId(specialId, versionType);
                // In a page queue fragment, a tab request gives "<new id>_<parsed special>";
                // otherwise the focused fragment's new cbas id, parsed for the NEW version, is
                // returned.
                if (fragment instanceof PageQueueFragment) {
                    UIControllerFragment focusFragment =
                            (UIControllerFragment) ((PageQueueFragment) fragment).getFragment();
                    if (isAppendPageQueueTab) {
                        return newCbasId + "_" + specialCbasId;
                    }
                    return companion.getInstance().parseCbasId(focusFragment.getNewCbasId(), versionType);
                }
                if (!TextUtils.isEmpty(specialCbasId)) {
                    return newCbasId + specialCbasId;
                }
                if (newCbasId.trim().length() > 0) {
                    return newCbasId;
                }
            }
            return null;
        }
        AbstractUIManager manager = MiddlewareProxy.getUiManager();
        if (manager != null) {
            UIController uiController = manager.getDefaultUIController();
            if (uiController != null && uiController.getNewCbasId() != null) {
                String newCbasId = uiController.getNewCbasId();
                NewCBASUtil.Companion companion = NewCBASUtil.Companion;
                NewCBASUtil cbasUtil = companion.getInstance();
                String specialId = uiController.getSpecialId();
                CBASVersionType versionType = CBASVersionType.NEW;
                String specialCbasId = cbasUtil.parseCbasId(specialId, versionType);
                // Page queues follow the same rule, using the focused page only when it shows its
                // own cbas and the queue's own id otherwise.
                if (uiController instanceof PageQueue) {
                    UIController focusPage = uiController.getFocusPage();
                    if (isAppendPageQueueTab) {
                        return newCbasId + "_" + specialCbasId;
                    }
                    UIController cbasController = focusPage != null && focusPage.isShowSelfCbas()
                            ? focusPage : uiController;
                    return companion.getInstance().parseCbasId(cbasController.getNewCbasId(), versionType);
                }
                if (!TextUtils.isEmpty(specialCbasId)) {
                    return newCbasId + specialCbasId;
                }
                if (newCbasId.trim().length() > 0) {
                    return newCbasId;
                }
            }
        }
        return null;
    }

    public static void reportFunctionPointsWithPage(Object... functionPoints) {
        if (PatchProxy.proxy(new Object[]{functionPoints}, null, changeQuickRedirect, true, 110620,
                new Class[]{Object[].class}, void.class).isSupported) {
            return;
        }
        // Points are joined first and then prefixed with the current cbas id, e.g. page "shouye"
        // and points ("a", "b") give "shouye.a.b".
        if (functionPoints != null && functionPoints.length > 0) {
            String joined = joinFunctionPoints(functionPoints);
            if (joined.length() > 0) {
                String cbasId = getCurrentCbasId();
                if (cbasId != null) {
                    sendBehaviorRecord(joinFunctionPoints(cbasId, joined));
                }
            }
        }
    }

    public static void reportFunctionWithPage(String functionPoint) {
        if (PatchProxy.proxy(new Object[]{functionPoint}, null, changeQuickRedirect, true, 110622,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Same object as reportFunctionWithAction, but always sent with action type 31.
        if (functionPoint != null && functionPoint.trim().length() > 0) {
            String cbasId = getCurrentCbasId();
            if (cbasId != null) {
                reportBehavior(joinFunctionPoints(cbasId, functionPoint), 31);
            }
        }
    }

    /**
     * 获取指标对应的权限id
     */
    public static String getTechPermissionId(int techId) {
        // Ids without a listed permission return null.
        return techId == 7136 ? "pdt_pms_167"
                : techId == 7137 ? "pdt_pms_168"
                : techId == 7138 ? "pdt_pms_170"
                : techId == 7139 ? "pdt_pms_169"
                : techId == 7101 ? "pdt_pms_163_xianfeng"
                : techId == 7131 ? "pdt_pms_163_ddjl" : techId == 1001 ? "pdt_pms_163_radar" : null;
    }

    public static boolean isSpecialFrame(int frameId) {
        return false;
    }

    public static boolean isWeituoFrame(int frameId) {
        // Accepts the same ten ids as isWeituoFrameId, as ints.
        if (frameId != 2205 && frameId != 2210 && frameId != 2351 && frameId != 2354 && frameId != 5214
                && frameId != 5234) {
            switch (frameId) {
                case 2338:
                case 2339:
                case 2340:
                case 2341:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    public static boolean isWeituoQueryFrame(int frameId) {
        // Accepts the same eight ids as isWeituoQueryFrameId, as ints.
        if (frameId != 2216 && frameId != 2217 && frameId != 5209 && frameId != 5216) {
            switch (frameId) {
                case 2342:
                case 2343:
                case 2344:
                case 2345:
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * 是否为web页面的frameid
     */
    public static boolean isWebFrameId(int frameId) {
        // Ten fixed frame ids count as web pages; the string forms handled by isWebFrameIdString
        // go through this same check.
        return frameId == 1721 || frameId == 2209 || frameId == 2704 || frameId == 2727 || frameId == 2729
                || frameId == 2780 || frameId == 2802 || frameId == 2804 || frameId == 2799 || frameId == 2800;
    }

    public static String buildTechCbas(EQBasicStockInfo stockInfo, String cbasPrefix, String techCbas,
                                       String priceZone, String tabZone, String kcbPanHou) {
        return "";
    }

    public static void updateTargid(String targid) {
    }

    // Frame ids of the quote pages, as the router registers them: time-share (fenshi) pages and
    // K-line pages, portrait and landscape.
    private static final int[] FENSHI_FRAME_IDS = {2205, 2210, 2214, 2215, 2223, 2306, 5214, 5351, 5352, 5354,
            5355, 5357, 5358, 5360, 5361, 5362, 5363, 5365, 5366, 5367, 5368, 5370, 5371, 5373, 5374, 5376, 5377,
            5379, 5380, 5382, 5383, 5385, 5386, 5387, 6219};
    private static final int[] KLINE_FRAME_IDS = {2216, 2217, 2307, 5209, 5216, 5353, 5356, 5359, 5364, 5369,
            5372, 5375, 5378, 5381, 5384, 5388};

    private static boolean containsFrameId(int[] frameIds, int frameId) {
        // Linear scan over a small fixed array; it returns on the first match.
        for (int id : frameIds) {
            if (id == frameId) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFenshiPageType(int frameId) {
        return containsFrameId(FENSHI_FRAME_IDS, frameId);
    }

    public static boolean isKlinePageType(int frameId) {
        return containsFrameId(KLINE_FRAME_IDS, frameId);
    }

    // The cbas object and the web source of the jump in progress; a finished jump clears them.
    private static String jumpObj;
    private static String webJumpInfo;

    public static void setJumpObj(String obj) {
        jumpObj = obj;
    }

    public static void setWebJumpInfo(String info) {
        webJumpInfo = info;
    }

    /**
     * A standard function point of the current page; a model that asks not to be uploaded is not
     * sent.
     */
    public static void sendStandardFunctionCbas(String functionPoint, boolean needUpload) {
        if (needUpload) {
            reportFunctionPointForPage(functionPoint);
        }
    }

    /**
     * Hands the behaviour records gathered so far to the server (or to the file while offline).
     */
    public static void submitStatistics() {
        UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
        if (analysis != null) {
            analysis.sendPending(false);
        }
    }

    private static String getPageObject() {
        return "";
    }

    public static String getWebCbas() {
        return "";
    }

    /**
     * 获取周期对应的cbas名
     */
    public static String getPeriodName(int period) {
        String periodName;
        // Periods 0 to 9 map to names from "min1" up to "year"; any other value gives "".
        switch (period) {
            case 0:
                periodName = "min1";
                break;
            case 1:
                periodName = "min5";
                break;
            case 2:
                periodName = "min15";
                break;
            case 3:
                periodName = "min30";
                break;
            case 4:
                periodName = "min60";
                break;
            case 5:
                periodName = "day";
                break;
            case 6:
                periodName = "week";
                break;
            case 7:
                periodName = "month";
                break;
            case 8:
                periodName = "quarter";
                break;
            case 9:
                periodName = "year";
                break;
            default:
                periodName = "";
                break;
        }
        return periodName;
    }
}
