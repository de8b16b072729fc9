/*
 * Market page on BaseHangQingPage2 whose content config is json/hugangtong0.json. It sends a SHOW
 * tracking event each time it comes to foreground.
 */
package com.evtanix.ifind.market.first.page;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hxcbas.NewCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.event_capture_api.event.Action;

public class HuGangTong extends BaseHangQingPage2 {
    /**
     * Event id sent with Action.SHOW from onForeground.
     */
    public static final String HU_TANG_TONG_PAGE_CBAS = "marketHuShenGangTong";
    public static ChangeQuickRedirect changeQuickRedirect;

    public HuGangTong(Context context) {
        super(context);
    }

    public HuGangTong(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HuGangTong(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before super.init(), so the config name is already in place when the base
        // initialization runs.
        this.tabName = "json/hugangtong0.json";
        super.init();
    }

    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        // Sent after the base foreground work on every foreground, not only the first.
        NewCBASUtil.Companion.getInstance().sendEventById(HU_TANG_TONG_PAGE_CBAS, Action.SHOW);
    }
}
