/*
 * Handles device-fingerprint risk dispositions for the login flow. Only the code-verification
 * disposition does real work: it decodes the Base64 JSON carried in the dispose's "msg" parameter
 * and opens the check-code page inside LoginAndRegisterActivity with the mobile and rsa_mobile
 * values. The slider disposition returns true without doing anything, while the generic and dialog
 * dispositions return false. getCurrentActivity chooses the foreground activity and is consulted
 * both before and during the page jump.
 */
package com.evtanix.evmelin.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtanix.b2c.android.devicefingerprint.dispose.DisposeHandler;
import com.evtanix.b2c.android.devicefingerprint.dispose.DisposeResultCallback;
import com.evtanix.b2c.android.devicefingerprint.model.Dispose;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.evmelin.LoginAndRegisterActivity;
import com.evtanix.evmelin.R;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import org.bouncycastle.util.encoders.Base64;
import org.json.JSONObject;

public class RiskDisposeHandler implements DisposeHandler {
    /**
     * Robust hot-patch redirect. When a patch is installed, PatchProxy.proxy uses it so that
     * patched code runs in place of the method bodies below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean showSliderBlock(Dispose disposeModel, final DisposeResultCallback callback) {

        return true;
    }

    @Override
    public boolean showCodeVerify(final Dispose disposeModel, final DisposeResultCallback callback) {
        // Robust guard: if a patch handles this method, its boolean result is returned and the
        // body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{disposeModel, callback}, this, changeQuickRedirect, false, 59098, new Class[]{Dispose.class, DisposeResultCallback.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An empty or missing "msg" is logged and answered with false before any decoding.
        String validateMessage = disposeModel.getParam("msg");
        if (TextUtils.isEmpty(validateMessage)) {
            ElkLogUploadManager.logDebug("AM_LOGIN", "notifyCheckCode: msg is empty");
            return false;
        }
        try {
            // Decodes with the platform default charset and then parses JSON; malformed Base64 or
            // JSON throws and is caught below as false. Missing keys become empty strings, so
            // {"mobile":"x"} yields mobile "x" and rsaMobile "".
            String decode = new String(Base64.decode(validateMessage.getBytes()));
            JSONObject jsonObject = new JSONObject(decode);
            String mobile = jsonObject.optString("mobile", "");
            String rsaMobile = jsonObject.optString("rsa_mobile", "");
            // With no foreground activity, false is returned without a jump. Otherwise true is
            // returned once the jump is attempted, even if jumpCheckCodePage only logs because the
            // top activity is another screen.
            if (getCurrentActivity() == null) {
                ElkLogUploadManager.logDebug("AM_LOGIN", "notifyCheckCode: context is null");
                return false;
            }
            jumpCheckCodePage(rsaMobile, mobile);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleGeneric(Dispose disposeModel, final DisposeResultCallback callback) {

        return false;
    }

    @Override
    public boolean showRiskDialog(Dispose disposeModel, final DisposeResultCallback callback) {

        return false;
    }

    @Override
    public android.app.Activity getCurrentActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59100, new Class[0], android.app.Activity.class);
        if (result.isSupported) {
            return (android.app.Activity) result.result;
        }
        // Prefers the top activity from ActivityUtils and falls back to the app provider's current
        // activity; both can be absent, so callers must handle null.
        android.app.Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            activity = AppProvider.INSTANCE.getCurrentActivity();
        }
        return activity;
    }

    private void jumpCheckCodePage(String rsaMobile, String mobile) {
        if (PatchProxy.proxy(new Object[]{rsaMobile, mobile}, this, changeQuickRedirect, false, 59099, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Log.i("AM_LOGIN", "RiskDisposeHandler jumpCheckCodePage");
        android.app.Activity activity = getCurrentActivity();
        // Only LoginAndRegisterActivity can host the check-code layout; any other activity, or
        // null, just gets a debug log and no page.
        if (activity instanceof LoginAndRegisterActivity) {
            LoginAndRegisterActivity loginAndRegisterActivity = (LoginAndRegisterActivity) activity;
            HashMap data = new HashMap<>();
            // Both phone values travel under the same keys they were read from in the JSON.
            data.put("rsa_mobile", rsaMobile);
            data.put("mobile", mobile);
            loginAndRegisterActivity.showPageWithParam(R.layout.layout_check_code, data, -1);
        } else {
            ElkLogUploadManager.logDebug("AM_LOGIN", "jumpCheckCodePage: activity is not LoginAndRegisterActivity");
        }

    }

}
