/*
 * Moves the user from the Falcon SDK into the host Hexin activity to open a url, then brings them
 * back to Falcon when they return. A url tagged comefrom=falcon goes through openFalconPage, which
 * starts Hexin with marker extras and shows a covering logo dialog. handleFalconIntent then
 * records the page on screen, registers page-jump and lifecycle listeners and opens the url. The
 * listeners and handleGoBack2 compare the current page hash with falconPageHash and
 * previousPageHash. When the user returns to either page, resetFalconState relaunches Falcon with
 * the pending appId and clears the tracking fields. Other public entry points build a
 * FalconJumpParam from a launch url or an appId and start Falcon directly.
 */
package com.evtanix.android.dsl.falcon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.PortraitUIManager;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.app.PageJumpManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleListener;
import com.evtanix.ifind.tool.manager.ActivityLifeCycleManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.business.ClientHtmlJump;
import com.landevex.HXCommonContext;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.falcon.main.Falcon;

import java.lang.ref.WeakReference;
import java.util.Map;

public class FalconJumpClient {
    /**
     * Passed to each PatchProxy.proxy call in this class; when a call reports isSupported, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String appIdKey = "appId";
    public static final String urlKey = "url";
    public static final String pathKey = "path";
    /**
     * isFalconLaunchUrl requires this substring before it looks for an appId.
     */
    public static final String falconPagePath = "client.html?action=launchFalcon";
    /**
     * isComeFromFalcon tests only for this substring.
     */
    public static final String falconComeFromParam = "comefrom=falcon";
    /**
     * Stored under the "ACCESS" extra by startHexinWithUrl; isFalconIntent accepts an intent only
     * when that extra equals this value.
     */
    private static final String falconAccessKey = "FALCON_ACCESS";
    private static final String falconJumpNativeUrlKey = "FALCON_JUMP_NATIVE_URL";
    private static final String falconAppIdKey = "FALCON_APP_ID";
    private static final String sourceKey = "source";
    private static final String debugQrcodeValue = "debugQrcode";

    // intent中携带的红果 appId
    private String pendingAppId;
    /**
     * Only the accessor pair at the end of the class reads and writes this flag.
     */
    private boolean repaintNeeded;
    /**
     * Hash of the first page reached after handleFalconIntent opened the url; pressing back on
     * that page returns to Falcon.
     */
    private int previousPageHash;
    /**
     * Hash of the page that was on screen when handleFalconIntent ran; 0 when idle.
     */
    private int falconPageHash;
    /**
     * Hash of the page from the latest jump seen by onPageJump; 0 means no jump has been seen
     * since the last reset.
     */
    private int lastPageHash;
    /**
     * Set by lifecycle event type 4 and cleared by resetFalconState; it gates the first-page test
     * in onPageJump.
     */
    private boolean activityStarted;
    private boolean awaitingFirstPage; // true-下一次页面跳转时记录该页面的 hash code

    // 跳转app弹窗
    private WeakReference<Dialog> dialogRef = new WeakReference<>(null);

    private final PageJumpManager.PageJumpListener pageJumpListener
            = new PageJumpManager.PageJumpListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageJump(int pageType) {
            if (PatchProxy.proxy(new Object[]{new Integer(pageType)}, this, changeQuickRedirect, false, 39636, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any page jump takes down the covering dialog.
            dismissDialog();

            // A jump counts as the first page only when no jump has been recorded since the reset
            // and event 4 has been seen. If that jump lands on the page recorded in
            // handleFalconIntent, the user is back where they started, so Falcon is relaunched and
            // tracking ends.
            boolean isFirstPage = lastPageHash == 0 && activityStarted;
            int currentPageHashCode = getCurrentPageHashCode2();
            boolean isFalconHomepage = currentPageHashCode == falconPageHash;

            if (isFirstPage && isFalconHomepage) {
                resetFalconState();
                return;
            }

            // Only the first jump after handleFalconIntent fills previousPageHash. Example:
            // falconPageHash A, url opens B (previousPageHash B), user goes to C and back to B,
            // and back on B then reaches handleGoBack2 and matches.
            if (awaitingFirstPage) {
                awaitingFirstPage = false;
                previousPageHash = currentPageHashCode;
            }

            lastPageHash = currentPageHashCode;
        }
    };

    private final ActivityLifeCycleListener lifeCycleListener = new ActivityLifeCycleListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStateChanged(Activity activity, int eventType) {
            if (PatchProxy.proxy(new Object[]{activity, new Integer(eventType)}, this, changeQuickRedirect, false, 39637, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Event type 4 is the only event acted on here.
            if (eventType == 4) {
                activityStarted = true;
            }
        }
    };

    private boolean isInParallelWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39616, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // In parallel mode urls open in place instead of starting Hexin, and Falcon is launched
        // without single-task.
        return ParallelWindowManager.getInstance().isParallelMode();
    }

    private void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 39623, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the url in the current activity with no extra parameters; handleFalconIntent calls
        // it only after tracking is set up.
        new HxURLIntent().loadUrlOrGotoBrowser(url, null, null, AppProvider.getCurrentActivity(), null, false);
    }

    private void startHexinWithUrl(String url, String appId) {
        if (PatchProxy.proxy(new Object[]{url, appId}, this, changeQuickRedirect, false, 39635, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Hexin hexin = MiddlewareProxy.getHexin();
        boolean isPad = com.evtanix.util.HexinUtils.isPad();
        // On a pad with Hexin resumed (state 6) the url is handled in place, without the dialog or a new Hexin
        // activity.
        if (isPad && hexin != null && hexin.getActivityStateValue() == 6) {
            new HxURLIntent().loadUrlOrGotoBrowser(url, null, null, AppProvider.getCurrentActivity(), null, false);
            return;
        }
        // The test is only for null, so an empty appId, as handleJumpUrl may pass, still shows the
        // dialog.
        if (null != appId) {
            showFalconDialog();
        }
        // These extras are what isFalconIntent and handleFalconIntent read back: ACCESS marks the
        // intent, the url is opened, and the appId becomes pendingAppId.
        Intent intent = new Intent(HXCommonContext.getContext(), Hexin.class);
        intent.putExtra("ACCESS", falconAccessKey);
        intent.putExtra(falconJumpNativeUrlKey, url);
        intent.putExtra(falconAppIdKey, appId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        HXCommonContext.getContext().startActivity(intent);
    }

    private void launchFalcon(Context context, FalconJumpParam falconJumpParam) {
        if (PatchProxy.proxy(new Object[]{context, falconJumpParam}, this, changeQuickRedirect, false, 39615, new Class[]{Context.class, FalconJumpParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Falcon.LaunchParam launchParam = new Falcon.LaunchParam();
        // Falcon runs in the current process.
        launchParam.setNewProcess(false);
        // Night theme passes DARK and day passes LIGHT.
        launchParam.setTheme(CommonThemeManager.isNightTheme()
                ? Falcon.FalconTheme.DARK : Falcon.FalconTheme.LIGHT);
        // Rise/down mode 0 maps to "redRiseGreenFall"; any other value maps to "greenRiseRedFall".
        launchParam.setStockColorTheme(
                HxThemeManager.getRiseDownMode() == 0 ? "redRiseGreenFall" : "greenRiseRedFall");
        // Debug url and path may be null. launchFalconWithAppId sets neither, and jumpToFalcon
        // sets the debug url only for debug-qrcode urls.
        launchParam.setDebugUrl(falconJumpParam.getDebugUrl());
        launchParam.setJumpPath(falconJumpParam.getPath());
        // Single-task launch is used everywhere except in a parallel window.
        launchParam.setSingleTask(!isInParallelWindow());
        String appId = falconJumpParam.getAppId();
        Falcon.launchAppWithParam(context, appId, launchParam);
        // The Falcon enter/exit animation is applied to the current activity and skipped when
        // there is none.
        Activity activity = AppProvider.getCurrentActivity();
        if (activity != null) {
            activity.overridePendingTransition(R.anim.falcon_bottom_enter,
                    R.anim.falcon_top_exit_stay);
        }
    }

    private void launchFalconWithAppId(String appId, Context context) {
        if (PatchProxy.proxy(new Object[]{appId, context}, this, changeQuickRedirect, false, 39614, new Class[]{String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the appId is set, so the launch has no debug url and no jump path.
        FalconJumpParam falconJumpParam = new FalconJumpParam();
        falconJumpParam.setAppId(appId);
        launchFalcon(context, falconJumpParam);
    }

    private void registerListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("FalconJumpClient", "registerListener()");
        // The page-jump listener is added first. The lifecycle listener is removed and then added,
        // so a repeat call does not stack a second copy of it.
        PageJumpManager.getInstance().addListener(pageJumpListener);
        ActivityLifeCycleManager.removeListener(lifeCycleListener);
        ActivityLifeCycleManager.addListener(lifeCycleListener);
    }

    private void showFalconDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // A dialog still held by the weak reference is shown again. Otherwise a new one is
            // made only when the foreground activity is a Hexin, and createFalconDialog shows it
            // itself.
            Dialog dialog = dialogRef.get();
            if (dialog != null) {
                dialog.show();
            } else {
                Activity activity = AppProvider.getCurrentActivity();
                if (activity instanceof Hexin) {
                    dialogRef = new WeakReference<>(createFalconDialog(activity));
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so startHexinWithUrl still goes on to start the
            // activity.
            com.evtanix.util.Log.printStackTrace(e);
        }
    }

    private Dialog createFalconDialog(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 39629, new Class[]{Activity.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // A null activity yields null, which showFalconDialog stores as an empty weak reference.
        if (activity == null) {
            return null;
        }
        Dialog dialog;
        int currentTheme = CommonThemeManager.getCurrentTheme();
        // Theme 0 picks the day style; any other value picks the night style.
        if (currentTheme == 0) {
            dialog = new Dialog(activity, com.evtanix.ifind.android.R.style.FalconJumpDialogDay);
        } else {
            dialog = new Dialog(activity, com.evtanix.ifind.android.R.style.FalconJumpDialogNight);
        }
        // The owner activity is what isFloatWindowShowing compares against a UI manager's
        // activity.
        dialog.setOwnerActivity(activity);
        Window window = dialog.getWindow();
        if (null != window) {
            // The window fills the screen. Its content is a layout sized to the Hexin screen width
            // and the activity's bottom height, with the themed logo centred inside.
            final int height = UIFrameworkConfig.getActivityBottomHeight(activity);
            final int width = UIFrameworkConfig.getHexinScreenWidth(activity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(com.evtanix.ifind.android.R.style.webViewDialogWindowAnimation);

            RelativeLayout relativeLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ImageView img = new ImageView(activity);
            img.setImageResource(CommonThemeManager.getDrawableRes(activity, com.evtanix.ifind.android.R.drawable.logo));
            img.setLayoutParams(layoutParams);
            relativeLayout.addView(img);
            FrameLayout.LayoutParams childLayoutParams = new FrameLayout.LayoutParams(width, height);
            Dialog finalDialog = dialog;
            // Tapping the content dismisses the dialog.
            relativeLayout.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{finalDialog, v}, null, changeQuickRedirect, true, 39633, new Class[]{Dialog.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finalDialog.dismiss();
            });
            dialog.addContentView(relativeLayout, childLayoutParams);
        }
        // The dialog is shown even when its window is null, in which case it has no logo content.
        dialog.show();
        return dialog;
    }

    private void unregisterListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("FalconJumpClient", "unregisterListener()");
        PageJumpManager.getInstance().removeListener(pageJumpListener);
        ActivityLifeCycleManager.removeListener(lifeCycleListener);
    }

    /**
     * 重置红果跳转状态
     */
    private void resetFalconState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listeners are removed before the relaunch. pendingAppId is read before it is cleared.
        // Afterwards every tracking field is back to its idle value (0, null or false).
        unregisterListeners();
        if (!TextUtils.isEmpty(pendingAppId)) {
            launchFalconApp(pendingAppId);
        }
        falconPageHash = 0;
        pendingAppId = null;
        lastPageHash = 0;
        activityStarted = false;
        awaitingFirstPage = false;
        previousPageHash = 0;
        dismissDialog();
    }

    /**
     * 打开红果app
     *
     * @param appId
     */
    private void launchFalconApp(@NonNull String appId) {
        if (PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 39618, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Falcon is relaunched only when Falcon.isJumpOut() is true; otherwise the call does
        // nothing.
        if (Falcon.isJumpOut()) {
            launchFalconWithAppId(appId, AppProvider.getCurrentActivity());
            Activity activity = AppProvider.getCurrentActivity();
            if (activity != null) {
                // Zero resources mean no transition animation for this relaunch; this call follows
                // the one made inside launchFalcon.
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * 关闭弹窗
     */
    private void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The showing check runs on the caller's thread, but the dismiss is posted to the main
        // thread and runs later. A failure there is logged and swallowed.
        Dialog dialog = dialogRef.get();
        if (dialog != null && dialog.isShowing()) {
            GlobalHandler.postToMain(() -> {
                if (PatchProxy.proxy(new Object[]{dialog}, null, changeQuickRedirect, true, 39634, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    com.evtanix.util.Log.printStackTrace(e);
                }
            });
        }
    }

    /**
     * 从路径中获取 appId 参数
     *
     * @param url url
     * @return appId
     */
    public static String getAppIdFromUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 39632, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The "appId" parameter is tried first, then "falconAppId". Example:
        // "client.html?action=launchFalcon&falconAppId=abc" yields "abc".
        String appId = ClientHtmlJump.getUrlParam(appIdKey, url, "");
        if (TextUtils.isEmpty(appId)) {
            appId = ClientHtmlJump.getUrlParam("falconAppId", url, "");
        }
        return appId;
    }

    /**
     * 获取当前 Fragment 或 UIController 的 hash code
     *
     * @return hash code
     */
    private int getCurrentPageHashCode2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39631, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // On a pad the page is the current Fragment; on a phone it is the UI manager's current
        // UIController. Both give 0 when no page is found, which is also the idle value of the
        // hash fields.
        if (com.evtanix.util.HexinUtils.isPad()) {
            Fragment fragment = MiddlewareProxy.getCurrentFragment();
            Log.i("FalconJumpClient", "getCurrentPageHashCode()\t" + fragment);
            return (fragment != null) ? fragment.hashCode() : 0;
        } else {
            AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager == null) {
                return 0;
            }
            UIController currentUIController = uiManager.getCurrentUIController();
            return (currentUIController != null) ? currentUIController.hashCode() : 0;
        }
    }

    public static FalconJumpClient getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39607, new Class[0], FalconJumpClient.class);
        if (result.isSupported) {
            return (FalconJumpClient) result.result;
        } else {
            // Created on the first call and reused afterwards, so every caller shares one set of
            // tracking fields and one dialog.
            if (instance == null) {
                instance = new FalconJumpClient();
            }
            return instance;
        }
    }

    private static FalconJumpClient instance;

    /**
     * 修复缺失标准数据的跳转链接
     *
     * @param url url
     * @return
     */
    private String fixJumpUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 39630, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        HxURLIntent hxURLIntent = new HxURLIntent();
        if (!hxURLIntent.isClientHtmlValid(url)) {
            return url;
        }
        // 缺少 stockcode、stockname、marketid、template、templateExt 任一参数时，追加 isJumpUnKnown=false
        boolean isJumpUnKnown = url.contains("stockcode") && url.contains("stockname")
                && url.contains("marketid") && url.contains("template") && url.contains("templateExt");
        if (!isJumpUnKnown) {
            return url + "^isJumpUnKnown=false";
        }
        return url;
    }

    /**
     * 判断跳转链接是否是启动红果的 URL
     *
     * @param url url
     * @return
     */
    public static boolean isFalconLaunchUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 39611, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only the "appId" key counts here, unlike getAppIdFromUrl.
        // "client.html?action=launchFalcon&appId=abc" is true; the same url with only
        // falconAppId=abc is false.
        if (TextUtils.isEmpty(url) || !url.contains(falconPagePath)) {
            return false;
        }
        String appId = ClientHtmlJump.getUrlParam(appIdKey, url, "");
        return !TextUtils.isEmpty(appId);
    }

    private static boolean isDebugQrcodeUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 39610, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!isFalconLaunchUrl(url)) {
            return false;
        }
        // The url must also be a Falcon launch url, have source=debugQrcode, and carry a non-empty
        // "url" parameter.
        boolean isDebugQrcode = TextUtils.equals(debugQrcodeValue, ClientHtmlJump.getUrlParam(sourceKey, url, ""));
        String debugJumpUrl = ClientHtmlJump.getUrlParam(urlKey, url, "");
        return isDebugQrcode && !TextUtils.isEmpty(debugJumpUrl);
    }

    /**
     * 是否开启了红果 sdk 集成
     *
     * @return true 为开启
     */
    public static boolean isFalconEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39609, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return Falcon.getInitialized();
        }
    }

    public static boolean isComeFromFalcon(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 39608, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (url == null || !url.contains(falconComeFromParam)) {
            return false;
        } else {
            return true;
        }
    }

    public void openFalconPage(String appId, String url) {
        if (PatchProxy.proxy(new Object[]{appId, url}, this, changeQuickRedirect, false, 39626, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // In a parallel window the url loads directly, with no Hexin start, no dialog and no
        // tracking.
        if (isInParallelWindow()) {
            // 分屏窗口下直接跳转 url
            new HxURLIntent().loadUrlOrGotoBrowser(url, null, null, AppProvider.getCurrentActivity(), null, false);
            return;
        }
        // startHexinWithUrl is run on the main thread because it may create and show the dialog.
        GlobalHandler.runOnMain(() -> startHexinWithUrl(url, appId));
    }

    /**
     * 打开红果
     *
     * @param context
     * @param url     完整的跳转 url
     */
    public void jumpToFalcon(Context context, @NonNull String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 39613, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // 红果 appId
        String appId = ClientHtmlJump.getUrlParam(appIdKey, url, "");
        if (TextUtils.isEmpty(appId)) {
            appId = ClientHtmlJump.getUrlParam("falconAppId", url, "");
        }
        // 调试二维码中的 url
        String jumpUrl = isDebugQrcodeUrl(url) ? ClientHtmlJump.getUrlParam(urlKey, url, "") : null;
        // 跳转路径
        String jumpPath = ClientHtmlJump.getUrlParam(pathKey, url, null);
        // 跳转类型
        String jumpType = ClientHtmlJump.getUrlParam("jumpType", url, "normal");
        FalconJumpParam falconJumpParam = new FalconJumpParam();
        falconJumpParam.setAppId(appId);
        falconJumpParam.setPath(jumpPath);
        falconJumpParam.setDebugUrl(jumpUrl);
        falconJumpParam.setClientUrl(url);
        if ("auth".equals(jumpType)) {
            // 授权通过后再打开红果
            AppProvider.Companion.getAuth("sessionid", new AuthListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void authRet(boolean isSuccess, Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 39638, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Object value = map.get("isHasGrant");
                    // Falcon launches only when auth succeeded and the result map holds Boolean
                    // true under "isHasGrant". Any other outcome, including a missing or
                    // non-Boolean value, shows the auth dialog.
                    if (isSuccess && value instanceof Boolean && (Boolean) value) {
                        launchFalcon(context, falconJumpParam);
                    } else {
                        HxAuthDialogManager.Companion.getInstance().postShowAuthDialog(context);
                    }

                }
            });
        } else {
            launchFalcon(context, falconJumpParam);
        }

    }

    /**
     * 打开红果
     *
     * @param appId
     */
    public void launchFalconByAppId(String appId) {
        if (PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 39612, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty appIds are ignored. The app context is used, so no calling activity is
        // needed.
        if (!TextUtils.isEmpty(appId)) {
            launchFalconWithAppId(appId, MiddlewareProxy.getAppContext());
        }
    }

    /**
     * 是否需要重绘
     *
     * @return
     */
    public boolean isRepaintNeeded() {
        return repaintNeeded;
    }

    /**
     * 处理跳转意图
     *
     * @param hexinIntent
     */
    public void handleFalconIntent(Intent hexinIntent) {
        if (PatchProxy.proxy(new Object[]{hexinIntent}, this, changeQuickRedirect, false, 39622, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isFalconIntent(hexinIntent)) {
            return;
        }
        String url = hexinIntent.getStringExtra(falconJumpNativeUrlKey);
        // pendingAppId may be null; resetFalconState then skips the relaunch.
        pendingAppId = hexinIntent.getStringExtra(falconAppIdKey);
        Log.i("FalconJumpClient", "processFalconMessageIntent()");
        // The page on screen before the url opens is recorded. Coming back to it, by the first
        // jump or by back, ends the detour.
        falconPageHash = getCurrentPageHashCode2();
        registerListeners();
        // These arm the first-page capture and the first-jump test in onPageJump.
        awaitingFirstPage = true;
        lastPageHash = 0;
        openUrl(url);
        // With ACCESS removed, isFalconIntent is false for this intent, so a second call does
        // nothing. The appId extra is left on the intent.
        hexinIntent.removeExtra("ACCESS");
        hexinIntent.removeExtra(falconJumpNativeUrlKey);
    }

    /**
     * 红果跳转的遮罩窗口是否正盖在该 UIManager 所在的界面上
     *
     * @param uiManager 页面的 UIManager
     * @return true 为窗口显示中
     */
    public boolean isFloatWindowShowing(AbstractUIManager uiManager) {
        Dialog dialog = dialogRef.get();
        // True only while the dialog is showing and owned by this UI manager's activity; false for
        // a null uiManager.
        return dialog != null && dialog.isShowing() && uiManager != null
                && dialog.getOwnerActivity() == uiManager.getActivity();
    }

    /**
     * 关闭红果跳转的遮罩窗口
     *
     * @param immediately true 为当前线程立即关闭，false 为投递到主线程关闭
     */
    public void closeFloatWindow(boolean immediately) {
        // When immediately is false, the work is handed to dismissDialog; when true, the dismiss
        // runs on the calling thread.
        if (!immediately) {
            dismissDialog();
            return;
        }
        Dialog dialog = dialogRef.get();
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                com.evtanix.util.Log.printStackTrace(e);
            }
        }
    }

    public void setRepaintNeeded(boolean repaintNeeded) {
        this.repaintNeeded = repaintNeeded;
    }

    /**
     * 处理回退事件
     *
     * @param nextUIManager 页面的 UIManager
     * @return true 为拦截回退事件
     */
    public boolean handleGoBack2(PortraitUIManager nextUIManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nextUIManager}, this, changeQuickRedirect, false, 39619, new Class[]{PortraitUIManager.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("FalconJumpClient", "handleGoBack()\t" + nextUIManager);
        // Back is left alone unless Falcon.isJumpOut() is true.
        if (!Falcon.isJumpOut()) {
            return false;
        }
        int currentPageHashCode = getCurrentPageHashCode2();
        // Back is intercepted only on the first page opened or on the recorded starting page.
        // Example: previousPageHash B, falconPageHash A, and back pressed on C returns false, so
        // normal back handling brings the user to B.
        if (currentPageHashCode != previousPageHash && currentPageHashCode != falconPageHash) {
            return false;
        }
        Log.i("FalconJumpClient", "getCurrentPageHashCode()\tbackToFalcon()");
        // Returning true tells the caller the back event was consumed, while Falcon is relaunched.
        resetFalconState();
        return true;
    }

    /**
     * 处理跳转信息
     *
     * @param url
     */
    public void handleJumpUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 39617, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only urls carrying comefrom=falcon are acted on; the appId is read from the "appId"
        // parameter alone.
        if (isComeFromFalcon(url)) {
            openFalconPage(ClientHtmlJump.getUrlParam(appIdKey, url, ""), url);
        }
    }

    /**
     * 跳转意图信息
     *
     * @param hexinIntent
     * @return
     */
    public boolean isFalconIntent(Intent hexinIntent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hexinIntent}, this, changeQuickRedirect, false, 39621, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (hexinIntent == null) {
            return false;
        }
        // startHexinWithUrl sets this extra and handleFalconIntent removes it.
        String access = hexinIntent.getStringExtra("ACCESS");
        return falconAccessKey.equals(access);
    }
}
