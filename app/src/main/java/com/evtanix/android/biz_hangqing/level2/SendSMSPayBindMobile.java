/*
 * Shows a web page inside this layout and builds its address from a URL format resource. A runtime
 * parameter chooses the text put into that format: either the codes "113" or "101", or the service
 * name that Product2ServicesList returns for an integer. The Browser child is found in
 * onFinishInflate and used by parseRuntimeParam and onForeground. onForeground hands the Browser
 * to the title bar's back-action listener slot, and onBackground clears that slot. onRemove
 * destroys the Browser and drops the reference.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.app.Product2ServicesList;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SendSMSPayBindMobile extends LinearLayout implements Component {
    /**
     * Passed to every PatchProxy.proxy call below; when that call reports the invocation as
     * supported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Browser browser;
    /**
     * Holds the unfilled format right after initUrl, and the filled address after
     * parseRuntimeParam has loaded a page.
     */
    private String url;

    public SendSMSPayBindMobile(Context context) {
        super(context);
        initUrl();
    }

    public SendSMSPayBindMobile(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initUrl();
    }

    /**
     * Reads the format string for this page from UnifyUrlManager. It runs from both constructors
     * and again before every fill, so the format is always refilled from scratch.
     */
    private void initUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.url = UnifyUrlManager.getInstance().getUrl(R.string.send_smspay_bindmobile_url);
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public int OnNotifyProcess(String paramString) {
        // Notifications are not handled; it always answers 0.
        return 0;
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void lock() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onActivity() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title bar is fetched again for the call, so the null check only covers the moment of
        // the check.
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            MiddlewareProxy.getTitleBar(getContext()).removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The inflated layout must contain a Browser with this id, because onForeground,
        // parseRuntimeParam and onRemove all use the field.
        this.browser = (Browser) findViewById(com.evtanix.form.R.id.browser);
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.getTitleBar(getContext()) != null) {
            // The Browser becomes the title bar's back-action-on-top listener only while this view
            // is in the foreground.
            MiddlewareProxy.getTitleBar(getContext()).setOnBackActionOnTopListener(this.browser);
        }
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onPageFinishInflate() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After this the field is null, so the Browser is not used again once the component is
        // removed.
        this.browser.destroy();
        this.browser = null;
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void parseRuntimeParam(EQParam eQParam) {
        String serviceName;
        // A null parameter or any value type other than 0 loads nothing.
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 4414, new Class[]{EQParam.class}, Void.TYPE).isSupported || eQParam == null || eQParam.getValueType() != 0) {
            return;
        }
        Object value = eQParam.getValue();
        if (value instanceof String) {
            String str = (String) value;
            // Only these two string codes load a page, and any other string is ignored. For
            // example, "113" resets url, fills the format with "113" and loads the result.
            if (str.equals("113") || str.equals("101")) {
                initUrl();
                String fillFormatPlaceholder = StringUtils.fillFormatPlaceholder(this.url, str);
                // this.url is reset to the format before filling, so each call fills the
                // original format rather than an already-filled string.
                this.url = fillFormatPlaceholder;
                this.browser.loadCustomerUrl(fillFormatPlaceholder);
                return;
            }
            return;
        }
        // An integer is mapped to a service name. When there is no mapping (a null name), no page
        // is loaded.
        if (!(value instanceof Integer) || (serviceName = Product2ServicesList.getInstance().getServiceName(((Integer) value).intValue())) == null) {
            return;
        }
        // Same reset-then-fill order as the string branch, with the service name as the fill text.
        initUrl();
        String fillFormatPlaceholder2 = StringUtils.fillFormatPlaceholder(this.url, serviceName);
        this.url = fillFormatPlaceholder2;
        this.browser.loadCustomerUrl(fillFormatPlaceholder2);
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void unlock() {
    }
}
