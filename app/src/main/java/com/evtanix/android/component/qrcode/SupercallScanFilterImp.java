/*
 * Handles scanned QR codes that carry a user id. getMarker supplies marker text read through
 * MiddlewareProxy.readFileString. handleMatched parses the inherited queryString, and when it
 * holds an a parameter, it requires login before opening the Supercall scan page with that user
 * id. The returned boolean tells the caller whether this filter took the scan.
 */
package com.evtanix.android.component.qrcode;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.supercall.view.item.chat.SupercallShareJumpBackHelper;
import com.evtanix.ifind.android.module.SuperCallUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * des:处理二维码中携带用户 id（参数 a）的信息，登录后跳转到用户资料页
 */
public class SupercallScanFilterImp extends BaseScanFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SupercallScanFilterImp";

    @Override
    public String getMarker() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28949, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return MiddlewareProxy.readFileString("qrcode_user_info");
    }

    @Override
    public boolean handleMatched(Context context) {
        String[] queryElements;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 28950, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The query is split on & and each element on =; only elements with exactly two parts and
        // a non-blank key are kept, with keys trimmed and values left as they are. Example:
        // "a=42&flag&x=1=2" keeps only a=42, and "a=" is dropped because split discards the
        // trailing empty part. For a repeated key, the last value wins.
        String query = this.queryString;
        Map params = new HashMap();
        for (String element : query.split("&")) {
            if (element != null && element.contains("=") && (queryElements = element.trim().split("=")) != null && queryElements.length == 2 && queryElements[0] != null && !TextUtils.isEmpty(queryElements[0].trim())) {
                params.put(queryElements[0].trim(), queryElements[1]);
            }
        }
        if (params.containsKey("a")) {
            Log.debug(TAG, "userid:" + ((String) params.get("a")));
            // The extras name the user-info jump and the user id; the open-mode entry is added
            // only when SupercallShareJumpBackHelper.openInMainFragment is set.
            final Map extras = new HashMap();
            extras.put("go_type", "type_go_to_user_info");
            extras.put("userid", (String) params.get("a"));
            if (SupercallShareJumpBackHelper.openInMainFragment) {
                extras.put("got_type_open_mode", "open_mode_main_fragment");
            }
            final EQParam param = new EQParam(224, extras);
            // The jump runs inside the login result callback and only when login succeeds; 7401,
            // the scan page's route id, is passed along in the int array.
            MiddlewareProxy.gotoLoginPage(new LoginDirectPageHelper.OnLoginResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(boolean result, @Nullable Object ext) {
                    if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), ext}, this, changeQuickRedirect, false, 28951, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (result) {
                        SuperCallUtil.gotoSuperCallScan(MiddlewareProxy.getCurrentActivity(),param,new int[]{7401});
                    }

                }
            });
            // true is returned at once, before login finishes, so the scan counts as handled even
            // if login then fails; without an a key, false is returned.
            return true;
        }
        return false;
    }
}
