/*
 * Container view that finds a KCBStock2DMM child and a KCBStockCJMX child once inflation finishes,
 * then forwards the tip callback, stock info and lifecycle calls to them. Each public method first
 * asks PatchProxy whether another handler takes the call, and returns early if so. The children
 * are only looked up in onFinishInflate, so any forwarding call made before then reaches no child.
 * Foreground reaches both children, while background, removal, stock info and the callback reach
 * only the KCBStock2DMM child.
 */
package com.evtanix.ifind.market.detail.template.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GGKCBRightPriceView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private KCBStock2DMM buySaleView;
    private KCBStockCJMX cjmxView;

    public GGKCBRightPriceView(Context context) {
        super(context);
    }

    public GGKCBRightPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GGKCBRightPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78108, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The casts assume the layout holds these ids with these exact classes; another class
        // throws ClassCastException, while a missing id leaves the field null, which the null
        // checks below tolerate.
        buySaleView = (KCBStock2DMM) findViewById(R.id.kcb_two_buy_sale_new);
        cjmxView = (KCBStockCJMX) findViewById(R.id.kcb_stock_cjmx);
    }

    public void setGgkcbPanHouTipCallBack(GGKCBPanHouView.GGKCBPanHouTipCallBack ggkcbPanHouTipCallBack) {
        if (PatchProxy.proxy(new Object[]{ggkcbPanHouTipCallBack}, this, changeQuickRedirect, false, 78107,
                new Class[]{GGKCBPanHouView.GGKCBPanHouTipCallBack.class}, void.class).isSupported) {
            return;
        }
        // KCBStock2DMM takes the stock it requests from this callback, so the callback must be set
        // before onForeground for any request to be sent.
        if (buySaleView != null) {
            buySaleView.setGgkcbPanHouTipCallBack(ggkcbPanHouTipCallBack);
        }
    }

    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78109, new Class[0], void.class).isSupported) {
            return;
        }
        if (buySaleView != null) {
            buySaleView.onForeground();
        }
        // The trade-list child is only told about foreground; background and removal are not
        // forwarded to it.
        if (cjmxView != null) {
            cjmxView.onForeground();
        }
    }

    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78110, new Class[0], void.class).isSupported) {
            return;
        }
        if (buySaleView != null) {
            buySaleView.onBackground();
        }
    }

    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78111, new Class[0], void.class).isSupported) {
            return;
        }
        if (buySaleView != null) {
            buySaleView.onRemove();
        }
    }

    public void setStockInfo(EQBasicStockInfo mStock) {
        if (PatchProxy.proxy(new Object[]{mStock}, this, changeQuickRedirect, false, 78112,
                new Class[]{EQBasicStockInfo.class}, void.class).isSupported) {
            return;
        }
        // KCBStock2DMM.request builds its request from the tip callback's stock, not from the
        // value passed here.
        if (buySaleView != null) {
            buySaleView.setStockInfo(mStock);
        }
    }

    public KCBQuShiCJMXDataInterface getKcbCJMXDataInterface() {
        // Sink for pushed trade data; null until onFinishInflate has found the child.
        return cjmxView;
    }
}
