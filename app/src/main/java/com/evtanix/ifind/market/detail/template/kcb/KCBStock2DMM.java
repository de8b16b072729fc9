/*
 * Stock2dMM subclass that sends its own market requests for the stock supplied by a
 * GGKCBPanHouTipCallBack. On foreground it runs the parent's foreground work and then request().
 * request() sends a buffered request followed by an acknowledged one, both keyed by the current
 * page id, the code 4055 and this view's queue instance id. On removal it sends a frame request
 * with those same keys before the parent's removal. Without a callback there is no stock, and
 * nothing is sent.
 */
package com.evtanix.ifind.market.detail.template.kcb;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.view.Stock2dMM;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.QueueManagement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KCBStock2DMM extends Stock2dMM {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GGKCBPanHouView.GGKCBPanHouTipCallBack tipCallBack;

    public KCBStock2DMM(Context context) {
        super(context);
    }

    public KCBStock2DMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KCBStock2DMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGgkcbPanHouTipCallBack(GGKCBPanHouView.GGKCBPanHouTipCallBack ggkcbPanHouTipCallBack) {
        // Plain assignment with no proxy check; a later call replaces the earlier callback.
        tipCallBack = ggkcbPanHouTipCallBack;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78113, new Class[0], void.class).isSupported) {
            return;
        }
        super.onForeground();
        // request() runs only after the parent's foreground work has completed.
        request();
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78114, new Class[0], void.class).isSupported) {
            return;
        }
        EQBasicStockInfo info = getStockInfo();
        // Only stocks that pass isTradeModuleStock, or isGemStock with their market, are
        // requested; any other stock, or a null one, sends nothing.
        if (info != null && (HexinUtils.isTradeModuleStock(info.mStockCode) || HexinUtils.isGemStock(info.mStockCode, info.mMarket))) {
            AppProvider.Companion provider = AppProvider.instance;
            // Each call recomputes the page id, the instance id and the params instead of sharing
            // one value between the two requests.
            MarketRequest.sendBufferedRequest(provider.getCurrentPageIdOpt(getContext()), 4055, getInstanceId(), buildParams(info));
            MarketRequest.sendRequestWithAck(provider.getCurrentPageIdOpt(getContext()), 4055, getInstanceId(), buildParams(info), true, true);
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78118, new Class[0], void.class).isSupported) {
            return;
        }
        // Uses the same page id, code and instance id as request(), and is sent before the
        // parent's removal runs.
        MarketRequest.sendFrameRequest(AppProvider.instance.getCurrentPageIdOpt(getContext()), 4055, getInstanceId());
        super.onRemove();
    }

    /**
     * Asks QueueManagement for this view's instance id. If the queue is full, the exception is
     * printed and 0 is returned, so the requests then carry instance id 0.
     */
    private int getInstanceId() {
        int instanceId = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78115, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * Each field is preceded by CRLF, so stock code 688001 in market 17 gives
     * "\r\nstockcode=688001\r\nmarketid=17". A null stock gives an empty string.
     */
    private String buildParams(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 78116,
                new Class[]{EQBasicStockInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (stockInfo == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("\r\n");
        builder.append("stockcode=").append(stockInfo.mStockCode);
        builder.append("\r\n");
        builder.append("marketid=").append(stockInfo.mMarket);
        return builder.toString();
    }

    private EQBasicStockInfo getStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78117, new Class[0],
                EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // The stock comes only from the tip callback, never from a field of this view, and is null
        // when no callback is set.
        return tipCallBack != null ? tipCallBack.getStockInfo() : null;
    }
}
