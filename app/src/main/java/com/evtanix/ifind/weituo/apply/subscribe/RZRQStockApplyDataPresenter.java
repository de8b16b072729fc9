/*
 * Presenter for the credit-account subscription page. It supplies the credit apply model and
 * notice manager, opens notice settings at frame 2885, and starts a one-key application through
 * the shared stock data manager.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.content.Context;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.notification.CommonApplyStockNoticeDataManager;
import com.evtanix.ifind.weituo.apply.notification.RZRQApplyStockNoticeDataManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleFileManager;

import java.util.List;

public class RZRQStockApplyDataPresenter extends CommonStockApplyDataPresenter {

    RZRQStockApplyDataPresenter(CommonStockApplyView stockApplyView, Context context) {
        super(stockApplyView, context);
    }

    @Override
    public CommonApplyStockModel createApplyStockModel() {
        return new RZRQApplyStockModel();
    }

    @Override
    public CommonApplyStockNoticeDataManager getNoticeDataManager() {
        return RZRQApplyStockNoticeDataManager.getInstance();
    }

    @Override
    public void openInformSetting(String noticeCBASObject) {
        // Records the tracking event first, then posts the jump to frame 2885 onto the main
        // thread.
        TradeCBASUtil.sendOperateCbas(1, noticeCBASObject, new CbasJumpPageModel(String.valueOf(2885)));
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2885);
        TradeProxy.runOnMainThread(action);
    }

    @Override
    public void loadStockInfo(List<ApplyStockEntity> stockList, WTModuleFileManager.IStockInfoStatusListener listener) {
        // getApplyStocks is passed as today's list, so cached stocks absent from it are dropped
        // before the chosen stocks are recorded as status 1.
        OneKeyApplyStockDataManager.getInstance().mergeApplyStocks(getApplyStocks(), stockList);
        // The parameter string and the progress view are both built from the same stockList that
        // was just merged, and the view is shown with frame 2837 and action 22543.
        String oneKeyParamValue = ApplyCommUtil.buildApplyCodesParams(stockList);
        OneKeyApplyStockDataManager.getInstance().showProcessView(stockList, context, eduLimits, eduHidden, 2837, 22543, oneKeyParamValue, oneKeyResultContent, listener);

    }
}
