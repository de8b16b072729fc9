/*
 * Market page on BaseHangQingPage2 that differs only by naming json/jijin0.json as its content
 * config.
 */
package com.evtanix.ifind.market.first.page;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JiJinPage extends BaseHangQingPage2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JiJinPage(Context context) {
        super(context);
    }

    public JiJinPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public JiJinPage(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before super.init(), so the config name is present when the base initialization
        // runs.
        this.tabName = "json/jijin0.json";
        super.init();
    }
}
