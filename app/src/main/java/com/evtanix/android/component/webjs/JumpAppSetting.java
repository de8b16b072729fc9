/*
 * Opens the system application-details settings screen for this app's own package when page script
 * calls it, after the base interface handling has run.
 */
package com.evtanix.android.component.webjs;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 跳转系统设置界面。
 */
public class JumpAppSetting extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String methodName, String params) {
        if (PatchProxy.proxy(new Object[]{webView, methodName, params}, this, changeQuickRedirect, false, 37846, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, methodName, params);
        Intent intent = new Intent();
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", HXCommonContext.getAppContext().getPackageName(), null));
        // A failure to start, such as no activity handling the settings action, is swallowed so
        // the script call returns quietly.
        try {
            HXCommonContext.getAppContext().startActivity(intent);
        } catch (Exception e1) {
        }
    }
}
