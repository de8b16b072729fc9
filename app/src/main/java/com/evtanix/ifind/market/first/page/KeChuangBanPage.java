/*
 * Market page on BaseHangQingPage2 that differs only by naming json/kechuangban0.json as its
 * content config.
 */
package com.evtanix.ifind.market.first.page;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeChuangBanPage extends BaseHangQingPage2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KeChuangBanPage(Context context) {
        super(context);
    }

    public KeChuangBanPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KeChuangBanPage(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assigned before super.init(), so the base initialization already sees this config name.
        this.tabName = "json/kechuangban0.json";
        super.init();
    }
}
