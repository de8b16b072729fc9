/*
 * Builds the system intent that opens this app's screen in the overlay-permission ("draw over
 * other apps") settings.
 */
package com.evtanix.android.component.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 调试工具辅助类
 */
public class HxDebugToolUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建跳步打开允许悬浮窗设置界面的Intent
     *
     * @return 打开悬浮窗权限设置界面的Intent
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static Intent createOverlayPermissionIntent() {
        // Because the method is static, the Robust hook gets a null receiver and the static flag
        // set to true.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29693, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        // The package: URI built from the app's own package name points the settings screen at
        // this app; the action exists only from API 23, hence RequiresApi.
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + HXCommonContext.getAppContext().getPackageName()));
    }
}
