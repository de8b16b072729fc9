/*
 * Keeps one process-wide manager that shows or hides a floating debug window and appends labelled,
 * coloured log lines from the web/JS bridge to it. showOrCloseWindow toggles on mShowing. Opening
 * goes through an overlay-permission check, which on Android 6.0+ requests the permission first if
 * it is missing, before showWindow creates the float view. closeWindow tears the view down and
 * drops the view manager. print is ignored unless the window is showing; otherwise it posts the
 * line to GlobalHandler, and the three-argument form adds a method name and folds over-long quoted
 * values through simplify.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import com.evtanix.android.component.search.HxDebugToolUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 输出JS日志的管理类，用于在浮窗中显示Log。
 */
public class JSPrintManager {
    /**
     * Hot-patch redirect checked at the start of every method; when PatchProxy reports a call as
     * supported, the redirected result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 来自客户端
     */
    public static final int TYPE_CLIENT = 0;
    /**
     * 来自JS里面使用JS的消息
     */
    public static final int TYPE_JSINTE = 1;
    /**
     * 通用请求JS日志
     */
    public static final int TYPE_UNIFIEDREQUEST = 2;
    /**
     * callback 日志
     */
    public static final int TYPE_CALLBACK = 3;
    /**
     * hummer 日志
     */
    public static final int TYPE_HUMMER = 4;

    /**
     * Colour resources indexed by the TYPE_ constants, so position 0 is TYPE_CLIENT and position 4
     * is TYPE_HUMMER; keep the order aligned with SUB.
     */
    private static final int[] COLORS = {
        R.color.cbasview_userinfo_textcolor_highlight, R.color.cbasview_webinfo_textcolor_highlight,
        com.evtanix.form.R.color.ifind_red_E93030, R.color.cbasview_userinfo_textcolor_highlight,
            com.evtanix.form.R.color.ifind_red_E93030
    };

    /**
     * Label put in front of each message, indexed by the same TYPE_ value as COLORS.
     */
    private static final String[] SUB = {"Client: ", "JS: ", "UnifiedRequestBridge:", "Callback:", "Hummer:"};

    /**
     * In simplify, a segment longer than this many characters is folded; a segment of exactly 500
     * is kept as is.
     */
    private static final int VALUE_MAX_LENTH = 500;

    /**
     * Number of leading characters kept from a folded segment.
     */
    private static final int SUITABLE_LENTH = 50;

    /**
     * 用于存储单例的全局变量
     */
    private static volatile JSPrintManager mManager = null;
    /**
     * True from showWindow until closeWindow; it gates print and decides whether showOrCloseWindow
     * opens or closes.
     */
    private boolean mShowing = false;
    /**
     * Created lazily by showWindow and set back to null by closeWindow, so each reopen builds a
     * fresh float view.
     */
    @Nullable private JSPrintFloatViewManager mViewManager = null;

    public static JSPrintManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37835, new Class[0], JSPrintManager.class);
        if (result.isSupported) {
            return (JSPrintManager) result.result;
        }
        // Double-checked locking; mManager is volatile, so a thread passing the unlocked check
        // sees a fully constructed instance.
        if (mManager == null) {
            synchronized (JSPrintManager.class) {
                if (mManager == null)
                    mManager = new JSPrintManager();
            }
        }
        return mManager;
    }

    /**
     * 打开或者关闭浮窗显示
     */
    public void showOrCloseWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(mShowing) {
            closeWindow();
        } else {
            showWindowWithPermissionCheck();
        }
    }

    private void showWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mShowing is set even when the view already exists, so a repeated call adds no second
        // view.
        mShowing = true;
        if(mViewManager == null) {
            mViewManager = new JSPrintFloatViewManager(HXCommonContext.getAppContext(), R.layout.float_cbas_info_view);
            mViewManager.addFloatView();
        }
    }

    private void showWindowWithPermissionCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Context context = HXCommonContext.getAppContext();
        // Overlay permission is a runtime setting only from Android 6.0 (M); older versions go
        // straight to showWindow.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context.getApplicationContext())) {
            Intent intent = HxDebugToolUtil.createOverlayPermissionIntent();
            ComponentActivity hexin = MiddlewareProxy.getHexin();
            // Without the host activity, no permission screen is opened and mShowing stays false,
            // so the window does not appear.
            if(hexin != null) {
                hexin.startActivityForResult(intent, 3002);
                // 授权页返回后，若已获得悬浮窗权限则显示浮窗
                PermissionRequestManager.getInstance().setFloatPermissionRequestCallback(()->{
                    if(Settings.canDrawOverlays(context.getApplicationContext())) {
                        showWindow();
                    }
                });
            }
        }else {
            showWindow();
        }
    }

    /**
     * 不检查当前状态，直接关闭浮窗显示
     */
    public void closeWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the teardown so that any print arriving afterward returns early.
        mShowing = false;
        if(mViewManager != null) {
            mViewManager.exitCBASInfoView();
            mViewManager = null;
        }
    }

    public void print(final String msg, final int msgType) {
        if (PatchProxy.proxy(new Object[]{msg, Integer.valueOf(msgType)}, this, changeQuickRedirect, false, 37840, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Messages sent while the window is closed are dropped, not buffered.
        if(!mShowing) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task because closeWindow may have cleared the view
                // manager between the post and the run.
                if (mViewManager != null) {
                    // msgType must be one of the TYPE_ constants (0 to 4), since it indexes both
                    // SUB and COLORS.
                    mViewManager.addJsMsgItem(SUB[msgType] + msg, COLORS[msgType]);
                }
            }
        });
    }

    public void print(final String tag, final String msg, final int msgType) {
        if (PatchProxy.proxy(new Object[]{tag, msg, Integer.valueOf(msgType)}, this, changeQuickRedirect, false, 37841, new Class[]{String.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Produces two lines; for example, tag "getUser" gives "Method: getUser" and then
        // "Message: " followed by the simplified text.
        String value = "Method: " + tag + "\nMessage: " + simplify(msg);
        print(value, msgType);
    }

    private String simplify(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 37842, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Limit -1 keeps trailing empty pieces, so adding a quote after every piece but the
            // last restores the exact quote count. Example: {"k":"<600 chars>"} splits into {, k,
            // :, <600 chars>, }; only the fourth piece exceeds 500, so it becomes its first 50
            // characters plus the fold note, giving {"k":"<50 chars>...(note)"}.
            String[] sub = value.split("\"", -1);
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < sub.length; i++) {
                if(sub[i].length() > VALUE_MAX_LENTH) {
                    sub[i] = sub[i].substring(0, SUITABLE_LENTH) + "...(该字符串过长,已自动折叠)";
                }
                if(i != sub.length - 1) {
                    result.append(sub[i]).append("\"");
                }else {
                    result.append(sub[i]);
                }
            }
            value = result.toString();
        }catch (Exception e) {}
        return value;
    }
}
