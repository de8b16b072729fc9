/*
 * Supplies the subscription screen's presenter with its trade-module-specific pieces: the shared
 * notice data manager, a new apply-stock model, a jump to the information-service settings frame,
 * and stock-info loading through OneKeyApplyStockDataManager. Each override first passes the call
 * to the Robust PatchProxy. When the proxy reports the call as supported, its result is used and
 * the body is skipped. loadStockInfo reads the inherited fields context, eduLimits, eduHidden and
 * oneKeyResultContent, so the parent must have set them before it runs.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.content.Context;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.notification.CommonApplyStockNoticeDataManager;
import com.evtanix.ifind.weituo.apply.notification.WeituoApplyStockNoticeDataManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleFileManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class WeituoStockApplyDataPressenter extends CommonStockApplyDataPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package can build it, as
     * WeituoStockApplyView.getStockApplyDataPresenter does.
     */
    WeituoStockApplyDataPressenter(CommonStockApplyView stockApplyView, Context context) {
        super(stockApplyView, context);
    }

    @Override
    public CommonApplyStockNoticeDataManager getNoticeDataManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88403, new Class[0], CommonApplyStockNoticeDataManager.class);
        if (result.isSupported) {
            return (CommonApplyStockNoticeDataManager) result.result;
        }
        // Returns a singleton, so every presenter of this type works on the same notice data.
        return WeituoApplyStockNoticeDataManager.getInstance();
    }

    @Override
    public void openInformSetting(String applyNoticeMarkCbasObject) {
        if (PatchProxy.proxy(new Object[]{applyNoticeMarkCbasObject}, this, changeQuickRedirect, false, 88404, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //打开信息服务设置页面
        TradeCBASUtil.sendOperateCbas(1,
                applyNoticeMarkCbasObject,
                new CbasJumpPageModel(String.valueOf(2667)));
        // The CBAS event is sent first and names the same frame id 2667 that the navigation action
        // opens. The frame switch itself is handed to the main thread through TradeProxy.
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2667));
    }

    @Override
    public void loadStockInfo(List<ApplyStockEntity> currentApplyStocks, WTModuleFileManager.IStockInfoStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{currentApplyStocks, listener}, this, changeQuickRedirect, false, 88406, new Class[]{List.class, WTModuleFileManager.IStockInfoStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The presenter's own list and the caller's current list go to the manager for merging
        // before the codes are built and the process view is shown.
        OneKeyApplyStockDataManager.getInstance().mergeApplyStocks(getApplyStocks(), currentApplyStocks);
        // The codes parameter is built from currentApplyStocks only, not from the presenter's
        // list.
        String stockCodes = ApplyCommUtil.buildApplyCodesParams(currentApplyStocks);
        OneKeyApplyStockDataManager.getInstance().showProcessView(currentApplyStocks, context, eduLimits, eduHidden, 2654, 22515, stockCodes, oneKeyResultContent, listener);

    }

    @Override
    public WeituoApplyStockModel createApplyStockModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88405, new Class[0], WeituoApplyStockModel.class);
        // A new model is created on every call. Nothing is cached here.
        return result.isSupported ? (WeituoApplyStockModel) result.result : new WeituoApplyStockModel();
    }
}
