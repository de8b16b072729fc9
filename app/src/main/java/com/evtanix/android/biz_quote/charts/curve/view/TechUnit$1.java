/*
 * Click listener that holds a TechUnit, a Tech and stock info. Each click requests that tech from
 * the TechConfigManager singleton and routes the reply to a TechUnit$1$1, which reads the TechUnit
 * and stock info back through this object.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.view.View;

import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TechUnit$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final TechUnit this$0;

    final Tech tech;

    /**
     * Kept for the callback, which reruns the tech change for this stock.
     */
    final EQBasicStockInfo stockInfo;

    TechUnit$1(final TechUnit this$0, final Tech tech, final EQBasicStockInfo stockInfo) {
        this.this$0 = this$0;
        this.tech = tech;
        this.stockInfo = stockInfo;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9583, new Class[]{View.class}, Void.TYPE).isSupported) {
            TechConfigManager.Companion.getInstance().requestPlatformTech(this.tech, null, true, new TechUnit$1$1(this));
        }
    }
}
