/*
 * Market page that picks one of two JSON configs from MarketUtil.isBeijiaoSwitchOn() before base
 * initialisation. It sends a SHOW event under MARKET_SANBAN_PAGE_CBAS on every foreground, after
 * the base foreground handling.
 */
package com.evtanix.ifind.market.first.page;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.market.MarketUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.event_capture_api.event.Action;

public class SanBanPage extends BaseHangQingPage2 {
    public static final String MARKET_SANBAN_PAGE_CBAS = "marketSanBan";
    public static ChangeQuickRedirect changeQuickRedirect;

    public SanBanPage(Context context) {
        super(context);
    }

    public SanBanPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SanBanPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The switch is read on each init, so the config follows its value at that moment: on
        // selects the first path, off selects sanban0.json.
        if (MarketUtil.isBeijiaoSwitchOn()) {
            this.tabName = "json/sanban_6.5.1.json";
        } else {
            this.tabName = "json/sanban0.json";
        }
        // Base init runs only after tabName is chosen, so it always reads one of the two paths
        // above.
        super.init();
    }

    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81383, new Class[0], Void.TYPE).isSupported) {
            super.onForeground();
            NewCBASUtil.Companion companion = NewCBASUtil.Companion;
            companion.getInstance().sendEventById(MARKET_SANBAN_PAGE_CBAS, Action.SHOW);
        }
    }
}
