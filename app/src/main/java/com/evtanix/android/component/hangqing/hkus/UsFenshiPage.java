/*
 * Intraday chart page for US stocks that starts foreground work and data requests only while it is
 * visible. validCondition ties it to the shared pre/post market state kept by
 * UsPrePostMarketManager.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.biz_quote.charts.curve.view.FenshiVerticalPage;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UsFenshiPage extends FenshiVerticalPage {

    public static ChangeQuickRedirect changeQuickRedirect;

    public UsFenshiPage(Context context) {
        super(context);
    }

    public UsFenshiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsFenshiPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 页面的type，用于cbas分发前缀的区分
     */
    @Override
    public String getCbasPrefix() {
        // Fixed prefix that separates this page's behavior events from other pages.
        return "fenShi_fenshiKline";
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A hidden page does not start its foreground work.
        if (getVisibility() == View.VISIBLE) {
            super.onForeground();
        }
    }

    @Override
    public void request(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 23718, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A hidden page sends no chart request for the stock.
        if (getVisibility() == View.VISIBLE) {
            super.request(stockInfo);
        }
    }

    @Override
    public boolean validCondition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23719, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Valid only when the shared state is "0", a status code that the quote strip's validation
        // rejects.
        return UsPrePostMarketManager.INSTANCE.getCurrentState().equals("0");
    }

}
