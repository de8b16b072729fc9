/*
 * Handles scans whose text contains the URL looked up under "qrcode_personal_page". It parses the
 * query that follows into key/value pairs. When key "a" is present, it opens the login page, and
 * after a successful login it navigates to the page for that "a" value.
 */
package com.evtanix.android.component.qrcode;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.GoToPageProxy;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class PersonalPageScanFilterImp extends BaseScanFilter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PersonalPageScanFilterImp";

    @Override
    public String getMarker() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 28826, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The marker is looked up by name on each call, and BaseScanFilter calls this up to three
        // times per scan.
        return MiddlewareProxy.getUrlByName("qrcode_personal_page");
    }

    @Override
    public boolean handleMatched(final Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect2, false, 28827, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Each &-separated piece must split on "=" into exactly two parts with a non-blank key;
        // keys are trimmed, values are not, and a repeated key keeps its last value. E.g. "a=12&
        // b=3&c&d=e=f&x=" gives {a=12, b=3}: "c" has no "=", "d=e=f" splits into three parts, and
        // "x=" loses its empty value to String.split, leaving one part.
        String[] pairs = this.queryString.split("&");
        final Map params = new HashMap();
        // 解析 key=value 形式的参数
        for (String pair : pairs) {
            if (pair != null && pair.contains("=")) {
                String[] keyValue = pair.trim().split("=");
                if (keyValue != null && keyValue.length == 2 && keyValue[0] != null && !TextUtils.isEmpty(keyValue[0].trim())) {
                    params.put(keyValue[0].trim(), keyValue[1]);
                }
            }
        }
        // Without "a" the scan is declined; with it the method returns true before login
        // completes, whatever the login outcome.
        if (!params.containsKey("a")) {
            return false;
        }
        Log.info("PersonalPageScanFilterImp", "ifindid:" + ((String) params.get("a")));
        final Map pageParams = new HashMap();
        pageParams.put(226, 7401);
        MiddlewareProxy.gotoLoginPage(new LoginDirectPageHelper.OnLoginResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginResult(boolean result, @Nullable Object ext) {
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                Object[] args = {Byte.valueOf(result ? (byte) 1 : (byte) 0), ext};
                PatchProxyResult proxyResult = PatchProxy.proxy(args, this, changeQuickRedirect3, false, 28828, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE);
                // Navigation happens only after a successful login; a failed login does nothing.
                if (proxyResult.isSupported || !result) {
                    return;
                }
                GoToPageProxy.gotoMyPageWithParams((String) params.get("a"), pageParams, new int[]{7401});
            }
        });
        return true;
    }
}
