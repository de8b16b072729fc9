/*
 * Static helpers that switch the quote chart between portrait and landscape and report each switch
 * as CBAS events. switchScreen sends a horizontal-switch event, a landscape-button click and an
 * optional caller-supplied cbas_id event, then asks the current AbstractHexin to open the
 * landscape frame. switchFenshiKline branches on HexinUtils.isModuleEnabled(): when it is true it
 * reports a vertical switch and sets the landscape activity's back type, otherwise it goes through
 * switchScreen with a fixed cbas_id. reportSwitchBehavior uses the same flag to choose where the
 * current page id comes from, maps that id through EQScreenManager, and sends a jump event
 * followed by a frame event or an empty event. openBrowserPage stores return-to-landscape state in
 * RuntimeDataManager before opening a web page, and every method first lets a PatchProxy patch
 * take over the call.
 */
package com.evtanix.android.biz_quote.charts.curve.controller;

import android.os.Bundle;
import android.view.ViewGroup;

import com.evtanix.android.biz_quote.core.component.FenshiKlineUnitiveContainer;
import com.evtanix.android.biz_quote.core.component.LandScapeCurvePageContainer;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.LandUIManager;
import com.evtanix.app.EQScreenManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.LandscapeActivity;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.business.ClientHtmlJump;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

public class CurveScreenSwitchManager {
    /**
     * Patch hook checked at the top of every method; when PatchProxy reports isSupported, the
     * patched result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed as switchId to reportSwitchBehavior, which maps it to the "switchheng" action and to
     * a mapPageFromPairs second argument of 0.
     */
    public static final int SWITCH_HORIZONTAL = 0;

    /**
     * Maps to the "switchzong" action and to a mapPageFromPairs second argument of 1 in
     * reportSwitchBehavior.
     */
    public static final int SWITCH_VERTICAL = 1;

    public static void switchScreen(EQBasicStockInfo stockInfo, Bundle data) {
        if (PatchProxy.proxy(new Object[]{stockInfo, data}, null, changeQuickRedirect, true, 6330, new Class[]{EQBasicStockInfo.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        AbstractHexin hexin = UIFrameUtils.getCurrentHexin();
        // If there is no current AbstractHexin, nothing is reported and no navigation happens.
        if (null != hexin){
            // Called before gotoLandscapeFrame, so the page id it reads is the one current before
            // the landscape frame opens.
            reportSwitchBehavior(SWITCH_HORIZONTAL, stockInfo, 1);

            //横屏按钮统计
            reportHengpingClick(stockInfo);

            //上报调用方传入的cbas_id
            if (stockInfo != null && data != null
                    && data.containsKey("cbas_id")) {
                // The value is cast to String, so a cbas_id stored as any other type throws
                // ClassCastException here.
                String cbasId = (String) data.get("cbas_id");
                // cbas_id and tabName are removed from the caller's Bundle so that the same
                // Bundle, passed on to gotoLandscapeFrame, no longer carries them.
                data.remove("cbas_id");
                NewCBASBuilder newCBASBuilder = new NewCBASBuilder()
                        .addParam("secCode", stockInfo.mHexinCode)
                        .addParam("marketId", stockInfo.mMarket)
                        .addParam("stock", stockInfo.mStockCode)
                        .addParam("itemName", stockInfo.mStockName);
                // tabName is optional and becomes an event parameter only when the Bundle contains
                // it.
                if(data.containsKey("tabName")){
                    newCBASBuilder.addParam("tabName",data.getString("tabName"));
                    data.remove("tabName");
                }
                newCBASBuilder
                      .send(cbasId, Action.CLICK,false);
            }

            // Reached whether or not the cbas_id event was sent, including when stockInfo or data
            // is null.
            hexin.gotoLandscapeFrame(stockInfo, data);
        }
    }

    /**
     * Returns the current UI controller's root view only when it is a LandScapeCurvePageContainer,
     * and null when there is no controller or the root is another view.
     */
    private static LandScapeCurvePageContainer getLandScapeContainer(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6334, new Class[0], LandScapeCurvePageContainer.class);
        if (proxy.isSupported) {
            return (LandScapeCurvePageContainer) proxy.result;
        }
        UIController controller = MiddlewareProxy.getCurrentUIController();
        if (controller != null) {
            ViewGroup rootView = controller.getRootView();
            if (rootView instanceof LandScapeCurvePageContainer) {
                return (LandScapeCurvePageContainer) rootView;
            }
        }
        return null;
    }

    /**
     * Returns 0 unless the UI manager is a LandUIManager; reportSwitchBehavior treats 0 as no page
     * and sends nothing.
     */
    public static int getCurFrameId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6333, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int curPageId = 0;
        if (MiddlewareProxy.getUiManager() instanceof LandUIManager) {
            UIController controller = ((LandUIManager) MiddlewareProxy.getUiManager()).getDefaultUIController();
            ViewGroup rootView = controller.getRootView();
            // Inside the landscape container, the inner frame id is used instead of the
            // controller's own id.
            if (rootView instanceof LandScapeCurvePageContainer) {
                curPageId = ((LandScapeCurvePageContainer) rootView).getCurFrameid();
            } else {
                curPageId = controller.getId();
            }
        }
        return curPageId;
    }

    /**
     * Does nothing unless the UI manager is a LandUIManager, so no browser page opens from other
     * screens.
     */
    public static void openBrowserPage(EQBasicStockInfo stockInfo, String url, String title, int gotoBrowserPageId) {
        if (PatchProxy.proxy(new Object[]{stockInfo, url, title, new Integer(gotoBrowserPageId)}, null, changeQuickRedirect, true, 6335, new Class[]{EQBasicStockInfo.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AbstractUIManager manager = MiddlewareProxy.getUiManager();
        if (manager instanceof LandUIManager) {
            LandUIManager uiManager = (LandUIManager) manager;
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
            // The back flag, the EQParam built from stockInfo and the current param frame id are
            // all stored before the page opens, so the return path can rebuild the landscape
            // screen.
            runtimeDataManager.setBackToLandActivity(true);
            EQParam param = new EQParam(1, stockInfo);
            runtimeDataManager.setBackToLandParam(param);
            runtimeDataManager.setBackToLandFrameId(uiManager.getParamFrameId());
            ClientHtmlJump.openBrowserPage(url, title, gotoBrowserPageId);
        }
    }

    /**
     * 切换横屏日k
     * @param stockInfo
     */
    public static void switchFenshiKline(int rid,EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(rid), stockInfo}, null, changeQuickRedirect, true, 6329, new Class[]{Integer.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null stock aborts the whole switch, including the reporting.
        if (stockInfo == null) {
            return;
        }
        // In this branch the method only reports and calls setBackType(0); if there is no
        // landscape activity, it does nothing.
        if (HexinUtils.isModuleEnabled()) {
            LandscapeActivity activity = MiddlewareProxy.getLandscapeActivity();
            if (activity != null) {
                reportSwitchBehavior(SWITCH_VERTICAL, stockInfo, 1);
                activity.setBackType(0);
            }
        } else {
            Bundle extra = new Bundle();
            // This id is reported and then removed from extra by switchScreen.
            extra.putString("cbas_id", "fenShi_fenshiKline_hengping");
            switchScreen(stockInfo, extra);
        }
    }



    /**
     * 横屏按钮点击事件上报
     * @param stockInfo
     */
    private static void reportHengpingClick(EQBasicStockInfo stockInfo){
        if (PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 6331, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null stock means no click event is sent.
        if(stockInfo == null){
            return;
        }
        // Maps the current frame id with second argument 0, which is the same mapping
        // reportSwitchBehavior uses for SWITCH_HORIZONTAL.
        int frameId = EQScreenManager.mapPageFromPairs(MiddlewareProxy.getCurrentFrameId(),0);
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel();
        cbasJumpPageModel.setmFrameId(String.valueOf(frameId));
        cbasJumpPageModel.setmStockCode(stockInfo.mStockCode);
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, "dianjiheng", true, null,stockInfo, cbasJumpPageModel);
    }



    /**
     * 横竖屏切换按钮点击时 需要上报的cbas，该条上报需要先上报之前界面的，再上报现在切换过去之后界面的
     * @param switchId 竖屏切换为横屏 SWITCH_HORIZONTAL，在反之 SWITCH_VERTICAL
     */
    public static void reportSwitchBehavior(int switchId,
                                            EQBasicStockInfo stockInfo, int flag) {
        if (PatchProxy.proxy(new Object[]{new Integer(switchId), stockInfo, new Integer(flag)}, null, changeQuickRedirect, true, 6332, new Class[]{Integer.TYPE, EQBasicStockInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // If switchId is neither SWITCH_HORIZONTAL nor SWITCH_VERTICAL, openaction stays null and
        // frameId stays 0, but the event is still sent below.
        int curPageId = 0;
        int frameId = 0;
        String openaction = null;
        if (HexinUtils.isModuleEnabled()) {
            curPageId = getCurFrameId();
        }else {
            curPageId = MiddlewareProxy.getCurrentFrameId();
        }
        // A page id of 0 stops everything, including the trailing frame or empty event.
        if (curPageId == 0) {
            return;
        }
        if (switchId == SWITCH_HORIZONTAL) {
            openaction = "switchheng";
            frameId = EQScreenManager.mapPageFromPairs(curPageId, 0);
        } else if (switchId == SWITCH_VERTICAL) {
            openaction = "switchzong";
            frameId = EQScreenManager.mapPageFromPairs(curPageId, 1);
        }
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel();
        cbasJumpPageModel.setmFrameId(String.valueOf(frameId));
        // Only the stock code depends on stockInfo; the possibly null stockInfo is still passed to
        // the send call.
        if (null != stockInfo) {
            cbasJumpPageModel.setmStockCode(stockInfo.mStockCode);
        }
        HexinCBASUtil.sendGotoCbasWithStockInfo(flag, openaction, true, null,stockInfo, cbasJumpPageModel);
        // For excluded pages in module mode, a frame event for the landscape container's inner
        // frame is sent; if there is no container, neither this event nor the empty event is sent.
        if (HexinUtils.isModuleEnabled()&&EQScreenManager.isPageExcluded(MiddlewareProxy.getCurrentFrameId())) {
            FenshiKlineUnitiveContainer landScapeContainer = getLandScapeContainer();
            if (landScapeContainer == null) {
                return;
            }
            HexinCBASUtil.sendFrameCbasWithId(landScapeContainer.getCurFrameid(), landScapeContainer.getCbasPrefix());
        } else {
            HexinCBASUtil.sendEmptyActionCbas();
        }

    }
}
