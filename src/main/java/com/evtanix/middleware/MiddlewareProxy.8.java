package com.evtanix.middleware;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.IControllerFactory;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.android.uiframe.page.UIControllerParamTransfer;
import com.evtanix.app.EQScreenManager;
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockListCacheManager;
import com.evtanix.ifind.start.monitor.AppBootHelper;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.tto.SpeedTester;
import com.evtanix.ifind.tool.util.FileManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.middleware.database.DatabaseService;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.router.frame.UIController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class MiddlewareProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Activity currentActivity;
    private static AbstractUIManager uiManager;
    private static EQScreenManager screenManager;
    private static boolean initialized;
    private static IControllerFactory controllerFactory;
    private static DatabaseService databaseService;
    private static EQNodeManager nodeManager;
    private static FileManager fileManager;
    private static StockListCacheManager stockListCacheManager;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_NONE = 0;
    public static final int FLAG_ONE = 1;
    private static final HashMap<Integer, String> cache = new HashMap<>();
    private static final int[] colorPalette = {
            -16777216, -16734040, -16711936, -16711681, -11250433, -11206828,
            -11206657, -5767168, -5723992, -3618616, -65536, -43948,
            -43777, -256, -172, -1
    };
    private static final String EMPTY_VALUE = "--";
    private static final String DEVICE_ID_KEY = "deviceid";
    private static final String LUNGU_DEVICE_ID_KEY = "lungudeviceid";
    public static final String IMEI_KEY = "imei";
    public static final String IMSI_KEY = "imsi";
    public static final String MA_USER_ID_KEY = "mauserid";
    private static final String SERVER_INFO_KEY = "serverinfo";
    public static final String CHARSET_UTF8 = "UTF-8";
    private static int lastPageId;
    private static int lastIndex;

    public static void showAuthDialog() {
        // When a Robust patch is loaded for this method, the patch handles the call and the body
        // below is skipped; every method with this guard follows the same rule.
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 105297, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HxAuthDialogManager.Companion.getInstance().postShowAuthDialog(getAppContext());
    }

    /**
     * 创建控制器
     */
    public static UIController createController(int pageId, int tabPageId) {
        // A supported patch result replaces the return value; the cast must match the return type
        // declared in the Class argument.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageId, tabPageId}, null, changeQuickRedirect, true, 105091, new Class[]{Integer.TYPE, Integer.TYPE}, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        // Returns null until a controller factory has been set; no activity is passed to the
        // factory.
        return controllerFactory != null ? controllerFactory.createController(pageId, tabPageId, null) : null;
    }

    /**
     * 创建controller
     */
    public static UIController createControllerWithActivity(Activity activity, int pageId, int tabPageId) {
        Object[] objArr = {activity, Integer.valueOf(pageId), Integer.valueOf(tabPageId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = Activity.class;
        Class cls = Integer.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 105092, clsArr, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        // Same as createController, but hands the given activity to the factory.
        return controllerFactory != null ? controllerFactory.createController(pageId, tabPageId, activity) : null;
    }

    public static int getCurrentFrameId(boolean isSelf) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch dispatcher.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSelf ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105279, new Class[]{Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return UIFrameUtils.getFrameId(currentActivity, isSelf);
    }

    public static EQNodeManager getNodeManager() {
        return nodeManager;
    }

    /**
     * 当前用户id与设备id组成的json
     */
    private static JSONObject buildUserDeviceJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105358, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject object = new JSONObject();
        UserInfo userInfo = getUserInfo();
        try {
            if (userInfo != null) {
                object.put("userid", userInfo.getUserId());
            }
            Activity activity = currentActivity;
            if (activity != null) {
                object.put("DeviceID", HexinUtils.getDeviceId(activity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private static int getLastPageId() {
        return lastPageId;
    }

    public static int getTabIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105199, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // -1 means the UI manager is missing or is not tab based.
        return uiManager instanceof TabUIManager ? ((TabUIManager) uiManager).getDefaultTabIndex() : -1;
    }

    public static UserInfo getUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105165, new Class[0], UserInfo.class);
        if (result.isSupported) {
            return (UserInfo) result.result;
        }
        return UserInfoManager.Companion.getInstance().getUserInfo();
    }

    public static EQBasicStockInfo getCurrentStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105413, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // The top fragment's arguments take priority; the default controller is only consulted
        // when no fragment is found.
        try {
            Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                // When a fragment is present its result is returned even if it is null, without
                // falling back to the UI manager.
                return getStockFromFragment(fragment);
            }
            if (uiManager != null && (uiManager.getDefaultUIController() instanceof Page)) {
                return ((Page) uiManager.getDefaultUIController()).getStockInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static EQBasicStockInfo getStockFromFragment(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 105414, new Class[]{Fragment.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        if (fragment != null) {
            Bundle arguments = fragment.getArguments();
            com.evtanix.android.uiframe.event.param.EQParam eQParam = UIControllerParamTransfer.INSTANCE.getParamFromBundle(arguments);
            if (eQParam != null && (eQParam.getValue() instanceof EQBasicStockInfo)) {
                return (EQBasicStockInfo) eQParam.getValue();
            }
        }
        return null;
    }

    public static int getScreenIndex(int pageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(pageId)}, null, changeQuickRedirect, true, 105147, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (screenManager != null) {
            return screenManager.findIndexOfPage(pageId);
        }
        // -1 is returned while no screen manager is set.
        return -1;
    }

    public static String getZoneExitUrl(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105226, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getConfiguredUrl("zone_url_index_exit", com.evtanix.form.R.string.zone_url_index_exit);
    }

    /**
     * Out-of-range types give 0 rather than throwing; valid types are 0 to 15, the palette's
     * indexes.
     */
    public static int getColor(int type) {
        if (type < 0 || type >= colorPalette.length) {
            return 0;
        }
        return colorPalette[type];
    }

    public static Integer getUserLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105269, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Without a user the level is 0.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return Integer.valueOf(userInfo.getLoginType());
        }
        return 0;
    }

    public static boolean isUserLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105403, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isUserInfoMissing();
    }

    /**
     * The type is kept in lastIndex; nothing else here reads it.
     */
    public static void setOperatorType(int type) {
        lastIndex = type;
    }

    public static void refreshAuthorization() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXAuthorManager.getInstance().init();
    }

    /**
     * The dialog has a single button, labelled "OK", that only dismisses it; touching outside does
     * not close it.
     */
    public static void showTitledDialog(Context context, String title, String message) {
        if (PatchProxy.proxy(new Object[]{context, title, message}, null, changeQuickRedirect, true, 105299, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitleText(title);
        builder.setMessage(message);
        builder.setNegativeColorHex("#8e8e8e");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        CustomDialog customDialog = builder.create();
        // Outside-touch cancelling is turned off after show(), so it applies to the dialog already
        // on screen.
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
    }

    public static void showMessageDialog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 105298, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built on the current activity, so this must run while an activity is set; the title
        // reads "Notice".
        CustomDialog.Builder builder = new CustomDialog.Builder(currentActivity);
        builder.setTitleText("提示");
        builder.setMessage(message);
        builder.setNegativeColorHex("#8e8e8e");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        CustomDialog customDialog = builder.create();
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 仅当url下尚无该key的cookie时写入，只取value中第一个分号前的部分
     */
    private static void syncCookie(CookieManager cookieManager, String url, String key, String value) {
        if (PatchProxy.proxy(new Object[]{cookieManager, url, key, value}, null, changeQuickRedirect, true, 105231, new Class[]{CookieManager.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any null manager or empty url, key or value leaves the cookie store untouched.
        if (cookieManager == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        String[] split = value.split(";");
        // With no cookie under the url yet, the value is written without checking the key.
        if (TextUtils.isEmpty(cookieManager.getCookie(url))) {
            // String.split always returns at least one element for a non-empty string, so the
            // whole-value branch only covers an empty result.
            if (split == null || split.length < 1) {
                cookieManager.setCookie(url, value);
                return;
            } else {
                cookieManager.setCookie(url, split[0] + ";");
                return;
            }
        }
        // This is a plain substring test on the whole cookie string, so a key that appears inside
        // another cookie's name or value also counts as present and blocks the write.
        if (cookieManager.getCookie(url).contains(key)) {
            return;
        }
        if (split == null || split.length < 1) {
            cookieManager.setCookie(url, value);
        } else {
            cookieManager.setCookie(url, split[0] + ";");
        }
    }

    public static void jumpToPage(int pageId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pageId)}, null, changeQuickRedirect, true, 105144, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (screenManager != null) {
            screenManager.onPageJump(pageId);
        }
    }

    public static void deleteStockInfoFile() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileConfig.deleteFile("captial_stock_info.data");
    }

    public static Fragment getCurrentFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105280, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        return UIFrameUtils.getTopFragment(currentActivity);
    }

    public static String getFileString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 105167, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (fileManager != null) {
            return fileManager.getString(key);
        }
        // Without a file manager the lookup yields the empty string, not null.
        return "";
    }

    @NonNull
    public static String getUserId() {
        // Never returns null: a missing user or a null id both become the empty string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105271, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        UserInfo userInfo = getUserInfo();
        String userId = userInfo != null ? userInfo.getUserId() : "";
        return userId == null ? "" : userId;
    }

    @NonNull
    public static boolean isTypeTwo(String path, String varName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, varName}, null, changeQuickRedirect, true, 105136, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int i = 0;
        try {
            i = MiddlewareProxy.getDatabaseValue(path, varName);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i == MODE_TWO;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Does nothing when the communication service or its behaviour analysis is unavailable.
     */
    public static void reportSpeedTest(SpeedTester speedTester) {
        if (PatchProxy.proxy(new Object[]{speedTester}, null, changeQuickRedirect, true, 105189, new Class[]{SpeedTester.class}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService == null) {
            return;
        }
        UserBehaviorAnalysis userBehaviorAnalysis = communicationService.getUserBehaviorAnalysis();
        if (userBehaviorAnalysis != null) {
            userBehaviorAnalysis.recordSpeedTest(speedTester, getCurrentPageId());
        }
    }

    public static void reportException(int categoryId, int saltId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(categoryId), Integer.valueOf(saltId)}, null, changeQuickRedirect, true, 105191, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService == null) {
            return;
        }
        UserBehaviorAnalysis userBehaviorAnalysis = communicationService.getUserBehaviorAnalysis();
        if (userBehaviorAnalysis != null) {
            // 23 is passed as the first argument of every exception record sent from here.
            userBehaviorAnalysis.recordException(23, categoryId, saltId, getCurrentPageId(), WTModuleSwitchUtils.isNewTradeRequired());
        }
    }

    public static void reportKeyEvent(int keyEvent, String pageId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(keyEvent), pageId}, null, changeQuickRedirect, true, 105392, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserBehaviorAnalysis userBehaviorAnalysis = getBehaviorAnalysis();
        if (userBehaviorAnalysis != null) {
            userBehaviorAnalysis.recordKeyEvent(keyEvent, pageId);
        }
    }

    public static void showSoftInputDelayed() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The soft keyboard is toggled 300 ms later on the Timer's background thread, giving the
        // input view time to appear; each call starts a new Timer.
        new Timer().schedule(new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105447, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) MiddlewareProxy.getTopActivity().getSystemService("input_method");
                if (inputMethodManager != null) {
                    // Flag 2 asks for the keyboard to hide only when it was not explicitly shown.
                    inputMethodManager.toggleSoftInput(0, 2);
                }
            }
        }, 300L);
    }

    /**
     * Appends one name=value line per boot phase, each timing in milliseconds, after a header
     * line; the order of lines is fixed.
     */
    private static void appendLaunchInfo(StringBuffer content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 105151, new Class[]{StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        content.append("\n");
        content.append("----- LAUNCH INFO -----");
        content.append("\n");
        content.append("STARTw/JIAGU=");
        content.append(AppBootHelper.getInstance().getReinforceCost());
        content.append("ms");
        content.append("\n");
        content.append("t1=");
        content.append(AppBootHelper.getInstance().getApplicationCreateCost());
        content.append("ms");
        content.append("\n");
        content.append("t2=");
        content.append(AppBootHelper.getInstance().getLogoPageCost());
        content.append("ms");
        content.append("\n");
        content.append("t3=");
        content.append(AppBootHelper.getInstance().getHomePageCost());
        content.append("ms");
        content.append("\n");
        content.append("bootTime=");
        content.append(AppBootHelper.getInstance().getNormalStartCost());
        content.append("ms");
        content.append("\n");
        content.append("bootTimeWithJiagu=");
        content.append(AppBootHelper.getInstance().getTotalCost());
        content.append("ms");
        content.append("\n");
        content.append("homePageUICostTime=");
        content.append(AppBootHelper.getInstance().getHomePageUiCost());
        content.append("ms");
        content.append("\n");
    }

    public static void addAuthListener(AuthProcessListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 105365, new Class[]{AuthProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.addAuthProcessListener(listener);
        }
    }

    public static void recordSearchStock(EQBasicStockInfo basicInfo) {
        if (PatchProxy.proxy(new Object[]{basicInfo}, null, changeQuickRedirect, true, 105115, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Searches are only recorded once a database service exists.
        if (databaseService != null) {
            databaseService.recordSearchLog(basicInfo);
        }
    }

    public static void commitDatabase() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        databaseService.refreshSearchDb();
    }

    public static void closeDatabase() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 105245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the search log rather than closing a connection, and skips a missing service.
        if (databaseService != null) {
            databaseService.clearSearchLog();
        }
    }

    public static void setMarketOpen(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105312, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored through the application context from HXCommonContext, not the current activity.
        MarketStateManager.saveFundTemplateState(HXCommonContext.getContext(), open);
    }

    public static void setMarketPaused(boolean paused) {
        if (PatchProxy.proxy(new Object[]{new Byte(paused ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 105314, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MarketStateManager.saveFundTemplateStateLandscape(HXCommonContext.getContext(), paused);
    }

    @Nullable
    public static Activity getActivity(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 105427, new Class[]{Context.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // A null context fails fast here instead of falling to the current activity.
        Objects.requireNonNull(context);
        // Unwraps ContextWrapper layers until an Activity is reached, for example a themed wrapper
        // around an activity.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        } else {
            // A context that is neither an Activity nor a wrapper falls back to the current
            // activity, which may be null.
            return getCurrentActivity();
        }
    }
}
