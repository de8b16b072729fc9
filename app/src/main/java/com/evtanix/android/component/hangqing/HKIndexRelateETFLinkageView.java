/*
 * Looks up the ETF mapped to the current stock. When StockMarketUtils.isY2Market accepts that
 * ETF's market, the view passes the ETF's code and market to initLinkageViewAndRequest of its
 * StockLinkageView parent. The view starts hidden. request sends protocol 4092 carrying the stock
 * code, the market code and a comovement type. updateView hands data to the parent only when
 * changeVisibleByDataInvalid returns false. If any of the stock code, market code, link code or
 * link market is null, isDataInvalid is true and no request is sent.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.stockmodel.StockInfo;
import com.evtanix.android.biz_quote.core.repo.TcpDataViewModel;
import com.evtanix.android.component.hangqing.cdr.StockMappingDataManager;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.session.RequestEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 指数相关 ETF 联动
 */
public class HKIndexRelateETFLinkageView extends StockLinkageView {
    /**
     * Sent as the comovementtype parameter of every request from this view.
     */
    private static final int COMOVEMENT_TYPE = 4;
    public static ChangeQuickRedirect changeQuickRedirect;

    public HKIndexRelateETFLinkageView(Context context) {
        super(context);
    }

    public HKIndexRelateETFLinkageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HKIndexRelateETFLinkageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void executeInitView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23025, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A frameId of -1 means it is unset. It is filled once from the hosting context so both
        // request paths can address the page.
        if (frameId == -1) {
            frameId = UIFrameUtils.getControllerIdFromContext(getContext());
        }
        StockInfo etfStockInfo = StockMappingDataManager.getInstance().getEtfStockInfo(stockCode, marketCode);
        if (etfStockInfo != null && StockMarketUtils.isY2Market(etfStockInfo.getMarketId())) {
            initLinkageViewAndRequest(etfStockInfo.getStockCode(), etfStockInfo.getMarketId(), false);
        }
        // Hidden whatever the lookup found, so nothing shows before data arrives.
        setVisibility(View.GONE);
    }

    @Override
    public String getLinkageCBAS() {
        return ".glzs";
    }

    @Override
    public boolean isDataInvalid() {
        return stockCode == null || marketCode == null
                || linkCode == null || linkMarket == null;
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23023, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (isDataInvalid()) {
            return;
        }

        // Each field is prefixed with CRLF, giving
        // "\r\nstockcode=X\r\nmarketcode=Y\r\ncomovementtype=4".
        StringBuilder paramsBuilder = new StringBuilder(100);
        paramsBuilder.append("\r\nstockcode=");
        paramsBuilder.append(stockCode);
        paramsBuilder.append("\r\nmarketcode=");
        paramsBuilder.append(marketCode);
        paramsBuilder.append("\r\ncomovementtype=");
        paramsBuilder.append(COMOVEMENT_TYPE);
        // When a TcpDataViewModel is attached, the request is configured on it instead of being
        // queued through the default RequestEmitter. Both paths use protocol 4092 and the same
        // text.
        TcpDataViewModel model = tcpViewModel;
        if (model == null) {
            RequestEmitter.getDefaultRequestManager().enqueueRequest(frameId, 4092, QueueManagement.getInstanceId(this), paramsBuilder.toString());
        } else {
            model.setPageId(frameId)
                    .setProtocolId(4092)
                    .setRequestText(paramsBuilder.toString());
        }
    }

    @Override
    public void updateView(String[] datas, int[] colors) {
        if (PatchProxy.proxy(new Object[]{datas, colors}, this, changeQuickRedirect, false, 23024, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }

        if (changeVisibleByDataInvalid()) {
            return;
        }
        super.updateView(datas, colors);
    }
}
