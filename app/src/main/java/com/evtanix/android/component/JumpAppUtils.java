/*
 * Opens a URL with an ACTION_VIEW intent, started from any Context. Before starting,
 * isHandledByOwnApp asks the package manager which activities resolve the intent and checks
 * whether one belongs to the calling app's own package; if so, NO_USER_ACTION is set as well. Any
 * exception while building or starting the intent is logged, not thrown.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * <br/>文件描述：跳转第三方应用工具类
 */
public class JumpAppUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "JumpAppUtils";

    /**
     * 跳转第三方应用
     */
    public static void jumpToUrl(@NonNull Context context, @NonNull String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 18390,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // setFlags replaces any flags on the intent, which is new and has none yet, so in
            // effect this only adds NO_USER_ACTION.
            if (isHandledByOwnApp(intent, context)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            }

            // addFlags keeps any earlier flag and adds NEW_TASK; it is needed because the context
            // may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            HXLog.applinkLogger().e(TAG, "jumpToUrl error", e);
        }
    }

    private static boolean isHandledByOwnApp(@NonNull Intent intent, @NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, context}, null, changeQuickRedirect, true,
                18391, new Class[]{Intent.class, Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        List<ResolveInfo> resolveInfoList =
                context.getPackageManager().queryIntentActivities(intent, 32);
        // An empty result list gives false; otherwise the result is true as soon as any resolved
        // activity's package name equals this app's.
        return resolveInfoList.stream().anyMatch(r -> context.getPackageName().equals(r.activityInfo.packageName));
    }
}
