/*
 * Market page that loads uk0.json and sets a fixed stock type on the group list adapter once the
 * base views exist. It sends a SHOW event under MARKET_UK_PAGE_CBAS on every foreground.
 */
package com.evtanix.ifind.market.first.page;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.view.HxGroupListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.event_capture_api.event.Action;

public class UkStockPage extends BaseHangQingPage2 {
    public static final String MARKET_UK_PAGE_CBAS = "marketUk";
    public static ChangeQuickRedirect changeQuickRedirect;

    public UkStockPage(Context context) {
        super(context);
    }

    public UkStockPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UkStockPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81384, new Class[0], Void.TYPE).isSupported) {
            // Assigned before super.init() so the base initialisation uses this config.
            this.tabName = "json/uk0.json";
            super.init();
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81385, new Class[0], Void.TYPE).isSupported) {
            // Runs first so the base views exist before hq_content is looked up, cast to
            // HxGroupListView and given the fixed stock type on its adapter.
            super.initViews();
            ((HxGroupListView) findViewById(R.id.hq_content)).getGroupAdapter().setStockType(1048576);
        }
    }

    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81386, new Class[0], Void.TYPE).isSupported) {
            // Base foreground handling runs before the SHOW event is sent.
            super.onForeground();
            NewCBASUtil.Companion companion = NewCBASUtil.Companion;
            companion.getInstance().sendEventById(MARKET_UK_PAGE_CBAS, Action.SHOW);
        }
    }
}
