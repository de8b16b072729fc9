/*
 * Hosts the classic form-stock web page inside a common browser layout. On foreground it loads the
 * page address from UnifyUrlManager into the browser once. It also gives the title bar a help
 * view, built by FormStockUtil, on its right side.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.android.biz_quote.core.component.formstock.FormStockUtil;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ClassicBrowserContainer extends CommonBrowserLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClassicBrowserContainer(Context context) {
        super(context);
    }

    public ClassicBrowserContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // When PatchProxy reports isSupported, a registered redirect has supplied the result and
        // the local body is skipped; both overridden methods here start with this check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12449, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // A new help view is built on each call, with a null second argument and the key classic.
        titleBarStruct.setRightView(FormStockUtil.createHelpLayout(getContext(), null, "classic"));
        return titleBarStruct;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Load the classic form page once, when no url has been set yet
        if (this.statusModel != null && TextUtils.isEmpty(this.statusModel.url)) {
            // The url is stored before loading, so the empty check above fails on later
            // foregrounds and the page is not reloaded.
            this.statusModel.url = UnifyUrlManager.getInstance().getUrl(R.string.http_formstock_classic_v2);
            this.browser.loadCustomerUrl(this.statusModel.url);
            this.autoTitle = false;
            this.browser.isNeedRefreshWebview = false;
        }
        // The base foreground handling runs on every call, after the one-time load above.
        super.onForeground();
    }
}
