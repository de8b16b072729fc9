/*
 * Completes stock quote information for a pending frame-jump action, then runs that action. The
 * constructor keeps the action and its param. Each request method creates a new
 * StockInfoHttpClient and registers this object as its callback. When a result arrives in
 * dispathStockInfo or onStockInfoListLoaded, it is written into the param, the latest client is
 * reset, and the param is set back on the action. The action is then executed on the current
 * frame.
 */
package com.evtanix.android.component.market.net;

import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.StockInfoHttpClient;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 行情信息类补齐
 *
 */

public class StockInfoComplete implements StockInfoHttpClient.StockInfoCallBack, StockInfoHttpClient.StockInfoListCallBack {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each request method replaces this client, and the callbacks reset only the client that was
     * created last.
     */
    private StockInfoHttpClient httpClient;
    private TitleLabelListStruct stockListStruct;

    /**
     * Taken from the action's param in the constructor. It stays null when the action is null, and
     * then both callbacks skip writing results.
     */
    private EQGotoParam gotoParam;
    private EQGotoFrameAction gotoAction;


    public StockInfoComplete(EQGotoFrameAction eqAction) {
        this.gotoAction = eqAction;
        if (eqAction != null) {
            this.gotoParam = (EQGotoParam) eqAction.getParam();
        }

    }

    @Override
    public void onStockInfoListLoaded(TitleLabelListStruct titleLabelListStruct) {
        // When the patch redirect reports this call as supported, it has handled it and the body
        // is skipped. Every method here starts with this check.
        if (PatchProxy.proxy(new Object[]{titleLabelListStruct}, this, changeQuickRedirect, false, 26654, new Class[]{TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleLabelListStruct != null && gotoParam != null) {
            // The whole list is stored under "stock_list". The value then becomes the single stock
            // that the manager builds from the list at its current index.
            gotoParam.putExtraKeyValue("stock_list", titleLabelListStruct);
            gotoParam.setValue(StockInfoManager.getInstance().buildStockInfo(titleLabelListStruct, titleLabelListStruct.getStockListIndex()));
        }
        if (httpClient != null) {
            httpClient.reset();
        }
        if (gotoAction != null) {
            gotoAction.setParam(gotoParam);
        }
        // This runs even when nothing was filled in, so the jump goes ahead with the param
        // unchanged.
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoAction);
    }

    /**
     * 通过stockInfo请求marketId
     *
     * @param stockInfo
     */
    public void requestStockMarketId(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 26650, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("EQGotoUnknownFrameAction", "requestStockMarketID");

        // A previous client is replaced without being reset here.
        httpClient = new StockInfoHttpClient();
        httpClient.setStockInfoCallBack(this);
        httpClient.requestStockInfo(stockInfo);
    }


    /**
     * 通过列表信息请求对应的个股
     *
     * @param titleLabelListStruct
     */
    public void requestStockListWithCallback(TitleLabelListStruct titleLabelListStruct) {
        if (PatchProxy.proxy(new Object[]{titleLabelListStruct}, this, changeQuickRedirect, false, 26651, new Class[]{TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        stockListStruct = titleLabelListStruct;

        Log.info("EQGotoUnknownFrameAction", "requestStockMarketID");

        httpClient = new StockInfoHttpClient();
        httpClient.setStockInfoListCallBack(this);
        // Unlike requestStockListInfo, this keeps the list in stockListStruct and calls
        // requestStockInfoList instead of fetchStockInfoList.
        httpClient.requestStockInfoList(titleLabelListStruct);
    }

    /**
     * 不带callback请求列表
     *
     * @param titleLabelListStruct
     */
    public void requestStockListInfo(TitleLabelListStruct titleLabelListStruct) {
        if (PatchProxy.proxy(new Object[]{titleLabelListStruct}, this, changeQuickRedirect, false, 26652, new Class[]{TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        httpClient = new StockInfoHttpClient();
        httpClient.setStockInfoListCallBack(this);
        httpClient.fetchStockInfoList(titleLabelListStruct);
    }


    @Override
    public void dispathStockInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 26653, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("EQGotoUnknownFrameAction", "dispathStockInfo stockInfo=" + stockInfo);
        // A null stock leaves the param's current value in place, but the client reset and the
        // action execution below still happen.
        if (stockInfo != null && gotoParam != null) {
            //明明是undefined却写成null了。。。
            if ("undefined".equals(stockInfo.mMarket)) {
                stockInfo.mMarket = "null";
            }
            gotoParam.setValue(stockInfo);
        }
        if (httpClient != null) {
            httpClient.reset();
        }

        // The param is set back even when it was not changed, so the action always carries the
        // same object it started with.
        if (gotoAction != null) {
            gotoAction.setParam(gotoParam);
        }

        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoAction);
    }


}
