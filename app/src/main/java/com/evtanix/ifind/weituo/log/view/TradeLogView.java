/*
 * Gates trade log printing on the overlay permission. checkOverlayPermission creates the print
 * manager at once when no grant is needed or the grant already exists. Otherwise it opens the
 * system overlay settings screen from the current activity and creates the manager only if the
 * permission is granted when the result callback fires. printLog returns at once until that setup
 * has set initialized. release clears both fields, so a new permission check must run before
 * printing works again.
 */
package com.evtanix.ifind.weituo.log.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *@Description 交易日志采集显示
 */
public class TradeLogView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built lazily by initPrintManager with the application context and the float_cbas_info_view
     * layout; null before setup and after release.
     */
    private TradeLogPrintManager printManager;

    /**
     * True only between a completed initPrintManager and the next release; printLog checks it
     * first.
     */
    private boolean initialized = false;

    private void initPrintManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check keeps a repeated permission check from replacing an existing manager,
        // while a manager cleared by release is rebuilt.
        if (printManager == null) {
            printManager = new TradeLogPrintManager(HXCommonContext.getAppContext(), R.layout.float_cbas_info_view);
        }
        initialized = true;
    }

    public void release() {
        initialized = false;
        printManager = null;
    }


    /**
     * 打印日志
     */
    public void printLog(final String cbasStr) {
        if (PatchProxy.proxy(new Object[]{cbasStr}, this, changeQuickRedirect, false, 94790, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!initialized) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94792, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TradeLogPrintManager printManager = TradeLogView.this.printManager;
            }
        });
    }


    public void checkOverlayPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Context context = HXCommonContext.getAppContext();
        // Before API 23 overlays need no runtime grant, so the else branch initialises at once; on
        // newer versions it also does when the grant already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context.getApplicationContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            Activity activity = TradeProxy.getCurrentActivity();
            // With no current activity the settings screen cannot be started, so nothing is
            // initialised and printLog stays a no-op.
            if (activity != null) {
                activity.startActivityForResult(intent, 3002);
                PermissionRequestManager.getInstance().setFloatPermissionRequestCallback(new PermissionRequestManager.OnFloatPermissionRequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPermissionRequestResult() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94791, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The permission is checked again because the user may return from
                        // settings without granting it, in which case initialization is skipped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context.getApplicationContext())) {
                            TradeLogView.this.initPrintManager();
                        }
                    }
                });
            }
        } else {
            initPrintManager();
        }
    }
}
