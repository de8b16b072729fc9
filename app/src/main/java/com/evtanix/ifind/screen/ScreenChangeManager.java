/*
 * Singleton that coordinates screen-orientation changes for the main Hexin activity, which it
 * holds only through a weak reference set by setHexin. Configuration callbacks refresh display
 * metrics and the app and skin resources, then notify registered OnConfigurationChangedListener
 * objects and an optional callback. A switch to landscape either starts LandscapeActivity for a
 * mapped landscape frame or re-requests the default orientation. Other methods request portrait or
 * landscape for an activity and toggle the window's full-screen flag together with the title bar.
 * Methods that check the stored activity do nothing until setHexin has stored one that is still
 * alive.
 */
package com.evtanix.ifind.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.PageQueue;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.android.uiframe.page.UIControllerFragment;
import com.evtanix.app.EQScreenManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HexinGuideManager;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.android.FullDetailActivity;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.LandscapeActivity;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.ActivityState;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 横竖屏切换管理者
 *
 */
public class ScreenChangeManager {
    public static final String TAG = "Hexin";

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static ScreenChangeManager instance;

    /**
     * Every PatchProxy.proxy call in this class checks this redirect; when the result reports
     * support, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * notifyConfigurationChanged calls these in insertion order. addListener rejects null and
     * duplicates, so each listener is called once per notification.
     */
    private List<OnConfigurationChangedListener> listeners = new ArrayList<>();
    /**
     * Weak, so the manager does not keep the activity alive. isHexinAlive treats a null reference
     * and a cleared one alike, as no activity.
     */
    private WeakReference<Hexin> hexinRef;
    /**
     * Set to true only by setRequestedOrientation(0) and cleared by any other value; while it is
     * true, onChangeToLandscape returns at once.
     */
    private boolean forceLandscape;
    // 拦截横竖屏切换
    private boolean interceptConfigurationChanged;

    /**
     * Only onConfigurationChangedNew calls this, outside compat mode, after the listeners have
     * been notified.
     */
    private AbstractHexin.OnConfigurationChanged configurationChangedCallback;

    private ScreenChangeManager() {
    }

    /**
     * The second null check inside the class lock keeps two threads that both saw null from
     * creating two instances.
     */
    public static ScreenChangeManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 84191, new Class[0], ScreenChangeManager.class);
        if (proxy.isSupported) {
            return (ScreenChangeManager) proxy.result;
        }
        if (instance == null) {
            synchronized (ScreenChangeManager.class) {
                if (instance == null) {
                    instance = new ScreenChangeManager();
                }
            }
        }
        return instance;
    }

    /**
     * True only when setHexin has stored a reference whose activity has not been
     * garbage-collected.
     */
    private boolean isHexinAlive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84200, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (hexinRef == null || hexinRef.get() == null) ? false : true;
    }

    /**
     * Delivers the new configuration to each registered listener in registration order, on the
     * calling thread.
     */
    private void notifyConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 84199, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        for (OnConfigurationChangedListener listener : listeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Requests 4 (sensor rotation) when AppProvider.isIpad is true, 0 (landscape) when ModuleProxy
     * reports landscape mode, and 1 (portrait) otherwise; a null activity is ignored.
     */
    private void applyOrientation(Hexin hexin) {
        if (PatchProxy.proxy(new Object[]{hexin}, this, changeQuickRedirect, false, 84195, new Class[]{Hexin.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hexin != null) {
            AppProvider.Companion app = AppProvider.INSTANCE;
            if (app.isIpad(hexin)) {
                hexin.setRequestedOrientation(4);
            } else if (ModuleProxy.isLandscapeMode()) {
                hexin.setRequestedOrientation(0);
            } else {
                hexin.setRequestedOrientation(1);
            }
        }
    }

    /**
     * Portrait clears FLAG_FULLSCREEN and shows the title bar; landscape sets the flag and hides
     * the title bar. If the activity has no title bar, nothing changes, not even the window flag.
     * The activity itself must be non-null, because getWindow is called on it directly.
     */
    private void updateActivityFullScreen(Activity context, boolean isPortrait) {
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(isPortrait ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 84205, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Window window = context.getWindow();
        View titleView = MiddlewareProxy.getTitleBar(context);
        if (titleView != null) {
            if (isPortrait) {
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                titleView.setVisibility(View.VISIBLE);
            } else {
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same toggle as updateActivityFullScreen, starting from a Window whose context is used to
     * find the title bar. A null window or a missing title bar leaves everything unchanged.
     */
    private void updateWindowFullScreen(Window window, boolean isPortrait) {
        if (PatchProxy.proxy(new Object[]{window, Byte.valueOf(isPortrait ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 84204, new Class[]{Window.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (window != null) {
            View titleView = MiddlewareProxy.getTitleBar(window.getContext());
            if (titleView != null) {
                if (isPortrait) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    titleView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reads the default display's current metrics and stores them on the activity. It then applies
     * the new configuration with those metrics to the app resources and, when they exist, to the
     * skin resources, so later lookups return the new orientation's values.
     */
    private void updateResources(Hexin hexin, Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{hexin, newConfig}, this, changeQuickRedirect, false, 84207, new Class[]{Hexin.class, Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // The string "window" is the value of Context.WINDOW_SERVICE.
        WindowManager manager = (WindowManager) hexin.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        hexin.setDisplayMetrics(displayMetrics);
        // 当显示模式改变重新获取资源id
        hexin.getResources().updateConfiguration(newConfig, displayMetrics);
        if (SkinManager.getInstance().getSkinResources() != null) {// 部分情况skinmananger 未被赋值
            SkinManager.getInstance().getSkinResources().updateConfiguration(newConfig, displayMetrics);
        }
    }

    /**
     * Matching uses equals, through List.contains, so an equal listener counts as already
     * registered.
     */
    public void addListener(OnConfigurationChangedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 84197, new Class[]{OnConfigurationChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Every path returns false, so the result never signals a change; the full-screen state is the
     * only effect. With requested orientation 4 (sensor): configuration 2 (landscape) with a
     * landscape controller enters full screen, and configuration 1 (portrait) leaves it. Any other
     * requested orientation enters full screen.
     */
    public boolean changeFullScreenOrientation(Activity context, UIController controller, AbstractHexin.OnConfigurationChanged callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, controller, callback}, this, changeQuickRedirect, false, 84203, new Class[]{Activity.class, UIController.class, AbstractHexin.OnConfigurationChanged.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Stored before the null check, so the callback is replaced even when the method then does
        // nothing else.
        setConfigurationChangedCallback(callback);
        if (context == null) {
            return false;
        }
        if (isHexinAlive() && controller != null) {
            Window window = context.getWindow();
            Log.info(TAG, "changeFullScreenOrientation hexin=" + context);
            // Configuration.orientation is 1 for portrait and 2 for landscape. It is compared with
            // the requested orientation, where 4 means sensor rotation.
            int configuration = context.getResources().getConfiguration().orientation;
            Log.info(TAG, "changeFullScreenOrientation ORIENTATION=" + context.getRequestedOrientation() + "||configuration=" + configuration + " || controller.isLandscape = " + controller.isLandscape());
            if (context.getRequestedOrientation() == 4) {
                if (configuration == 2 && controller.isLandscape()) {
                    updateWindowFullScreen(window, false);
                    return false;
                } else if (configuration == 1) {
                    updateWindowFullScreen(window, true);
                    return false;
                } else {
                    return false;
                }
            } else {
                updateWindowFullScreen(window, false);
                return false;
            }
        }
        return false;
    }

    /**
     * Brings the activity's requested orientation in line with controller.isLandscape(). It
     * returns true only when it requested a different orientation and the activity is not in
     * multi-window mode. Example: on a phone, a request of 0 with a portrait controller becomes a
     * request of 1, leaves full screen and returns true outside multi-window.
     */
    public boolean changeOrientation(Activity context, UIController controller, AbstractHexin.OnConfigurationChanged onConfigurationChanged) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, controller, onConfigurationChanged}, this, changeQuickRedirect, false, 84201, new Class[]{Activity.class, UIController.class, AbstractHexin.OnConfigurationChanged.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        setConfigurationChangedCallback(onConfigurationChanged);
        if (context == null) {
            return false;
        }
        if (isHexinAlive() && controller != null) {
            Window window = context.getWindow();
            Log.info(TAG, "hexin=" + context);
            int configuration = context.getResources().getConfiguration().orientation;
            Log.info(TAG, "ORIENTATION=" + context.getRequestedOrientation() + "||configuration=" + configuration + " || controller.isLandscape = " + controller.isLandscape());
            // Under sensor rotation the system chooses the rotation, so only the full-screen state
            // follows the current configuration and no new orientation is requested.
            if (context.getRequestedOrientation() == 4) {
                if (configuration == 2 && controller.isLandscape()) {
                    updateWindowFullScreen(window, false);
                    return false;
                } else if (configuration == 1) {
                    updateWindowFullScreen(window, true);
                    return false;
                } else {
                    return false;
                }
            } else if (context.getRequestedOrientation() == 0 && !controller.isLandscape()) {
                // When isIpad is true the activity goes back to sensor rotation (4) instead of
                // fixed portrait (1).
                AppProvider.Companion app = AppProvider.INSTANCE;
                if (app.isIpad(context)) {
                    context.setRequestedOrientation(4);
                } else {
                    context.setRequestedOrientation(1);
                }
                updateWindowFullScreen(window, true);
                return !app.isInMultiWindowMode(context);
            } else if (context.getRequestedOrientation() == 0 || !controller.isLandscape()) {
                return false;
            } else {
                // Only case left: the controller wants landscape but the request was not 0. The
                // expression true ^ x equals !x.
                context.setRequestedOrientation(0);
                updateWindowFullScreen(window, false);
                return true ^ AppProvider.INSTANCE.isInMultiWindowMode(context);
            }
        }
        return false;
    }

    /**
     * Same decision as changeOrientation, but driven by a boolean and applied to the activity's
     * own window and title bar. It returns true when a new orientation is requested or the
     * activity is under sensor rotation, and false when nothing applies. For a FullDetailActivity
     * while ScreenFoldConfigure.isExpand() is true, no new orientation is ever requested: under
     * sensor rotation it only follows the configuration, otherwise it is forced full screen and
     * returns false.
     */
    public boolean changeActivityOrientation(Activity context, boolean isLandscape) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Byte.valueOf(isLandscape ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 84202, new Class[]{Activity.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context != null) {
            int configuration = context.getResources().getConfiguration().orientation;
            Log.info(TAG, "ORIENTATION=" + context.getRequestedOrientation() + "||configuration=" + configuration);
            if ((context instanceof FullDetailActivity) && ScreenFoldConfigure.isExpand()) {
                if (context.getRequestedOrientation() == 4) {
                    if (configuration == 2 && isLandscape) {
                        updateActivityFullScreen(context, false);
                        return true;
                    } else if (configuration == 1) {
                        updateActivityFullScreen(context, true);
                        return true;
                    } else {
                        return true;
                    }
                } else {
                    updateActivityFullScreen(context, false);
                    return false;
                }
            } else if (context.getRequestedOrientation() == 4) {
                if (configuration == 2 && isLandscape) {
                    updateActivityFullScreen(context, false);
                    return true;
                } else if (configuration == 1) {
                    updateActivityFullScreen(context, true);
                    return true;
                } else {
                    return true;
                }
            } else if (context.getRequestedOrientation() == 0 && !isLandscape) {
                AppProvider.Companion app = AppProvider.INSTANCE;
                if (app.isIpad(context)) {
                    context.setRequestedOrientation(4);
                } else {
                    context.setRequestedOrientation(1);
                }
                updateActivityFullScreen(context, true);
                app.isInMultiWindowMode(context);
                return true;
            } else if (context.getRequestedOrientation() == 0 || !isLandscape) {
                return false;
            } else {
                context.setRequestedOrientation(0);
                updateActivityFullScreen(context, false);
                AppProvider.INSTANCE.isInMultiWindowMode(context);
                return true;
            }
        }
        return false;
    }

    public AbstractHexin.OnConfigurationChanged getConfigurationChangedCallback() {
        return this.configurationChangedCallback;
    }

    /**
     * Each call replaces the previous reference. Methods gated by isHexinAlive act only after this
     * has been given a live activity.
     */
    public void setHexin(Hexin hexin) {
        if (PatchProxy.proxy(new Object[]{hexin}, this, changeQuickRedirect, false, 84192, new Class[]{Hexin.class}, Void.TYPE).isSupported) {
            return;
        }
        hexinRef = new WeakReference<>(hexin);
    }

    public boolean isInterceptConfigurationChanged() {
        return this.interceptConfigurationChanged;
    }

    /**
     * Handles a switch to landscape for the current tab page. It is skipped in compat mode, while
     * landscape is forced, or while interception is on. If the page id maps to a landscape frame,
     * it saves page state and launches LandscapeActivity with the page's stock details; otherwise
     * it re-requests the default orientation.
     */
    public void onChangeToLandscape() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HexinUtils.needsCompatMode()) {
            return;
        }
        if (forceLandscape) {
            return;
        }
        if (interceptConfigurationChanged) {
            return;
        }
        if (isHexinAlive()) {
            Hexin hexin = hexinRef.get();
            HexinGuideManager.dismissCurrentGuide();
            Page currentpage = Hexin.tabUIManager.getCurrentPage();
            if (currentpage == null) {
                return;
            }
            int portraitFrameId = currentpage.getId();
            // Looks up a landscape frame for the portrait id in the pairs table first. The records
            // table is consulted only when that lookup returns 0, and 0 after both means no
            // mapping.
            int landFrameId = EQScreenManager.mapPageFromPairs(portraitFrameId, 0);
            if (landFrameId == 0) {
                landFrameId = EQScreenManager.mapPageFromRecords(portraitFrameId, 0);
            }
            Log.info(TAG, "Hexin onChangeToLandscape portraitFrameId=" + portraitFrameId + ", landFrameId=" + landFrameId);
            if (landFrameId != 0) {
                // 直接启动全屏界面。
                ActivityState state = hexin.getActivityState();
                // Marked landscape before launching, so a later landscape onConfigurationChanged
                // takes the early branch that only makes the content view visible.
                if (state != null) {
                    state.isLandscape = true;
                }
                String stockCode = currentpage.getStockCode();
                String stockName = currentpage.getStockName();
                String stockCodeHexin = currentpage.getStockHexinCode();
                String stockMarket = currentpage.getStockMarket();
                EQBasicStockInfo currentStockInfo = MiddlewareProxy.getCurrentStockInfo();
                // When there is no current stock info, or it has no type, -1 is sent as the stock
                // type and both template extras are null.
                int stockTypeValue = -1;
                String templateStyle = null;
                String templateStyleExt = null;
                if (currentStockInfo != null) {
                    IStockType.TTOFstockType stockType = currentStockInfo.stockType;
                    if (stockType != null) {
                        stockTypeValue = stockType.value();
                    }
                    templateStyle = currentStockInfo.template;
                    templateStyleExt = currentStockInfo.templateExt;
                }
                clearCurrentPageStack();
                Intent intent = new Intent();
                intent.setClass(hexin, LandscapeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                Bundle b = new Bundle();
                // The bundle carries the mapped landscape frame and the portrait page's stock
                // details; stockFrameId and stockGoToType are always 0 on this path.
                b.putInt("landscapeFrameId", landFrameId);
                b.putString("stockCode", stockCode);
                b.putString("stockName", stockName);
                b.putString("stockCodeHexin", stockCodeHexin);
                b.putString("stockMarket", stockMarket);
                b.putInt("stockType", stockTypeValue);
                b.putInt("stockFrameId", 0);
                b.putInt("stockGoToType", 0);
                b.putString("stockTemplate", templateStyle);
                b.putString("stockTemplateExt", templateStyleExt);
                intent.putExtras(b);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // 5233、5231 页面通过跳转动作启动横屏界面
                if (portraitFrameId == 5233 || portraitFrameId == 5231) {
                    // The intent travels inside the action's EQParam, and MiddlewareProxy executes
                    // that action against the activity instead of the activity being started here.
                    EQAction eqAction = new EQGotoFrameAction(1, 5321);
                    EQParam eqParam = new EQParam(67, intent);
                    eqAction.setParam(eqParam);
                    MiddlewareProxy.executeAction(hexin, eqAction);
                } else {
                    // Request code 1 is the code the activity receives back in onActivityResult.
                    hexin.startActivityForResult(intent, 1);
                }
            } else {
                // No landscape frame exists for this page, so the device-class orientation is
                // requested again; on a phone not in landscape mode that is 1, which rotates the
                // screen back to portrait.
                applyOrientation(hexin);
                Log.info("HexinConfigure", "onConfigurationChanged is start---3");
            }
        }
    }

    /**
     * Ignores changes that contradict a locked request. Otherwise it notifies listeners, refreshes
     * metrics and resources, records a page view and, for landscape, calls onChangeToLandscape,
     * unless the activity is already landscape, in the background or has private flag 2.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 84193, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("HexinConfigure", "onConfigurationChanged is start");
        if (isHexinAlive()) {
            Hexin hexin = hexinRef.get();
            // Skips the change when landscape (0) is requested and the new orientation is not 2,
            // or portrait (1) is requested and the new orientation is not 1. Example: a request of
            // 1 with newConfig.orientation 2 makes the second clause false, so nothing runs.
            if ((hexin.getRequestedOrientation() != 0 || newConfig.orientation == 2) && (hexin.getRequestedOrientation() != 1 || newConfig.orientation == 1)) {
                // Here listeners are told before metrics and resources are refreshed, whereas
                // onConfigurationChangedNew refreshes first.
                notifyConfigurationChanged(newConfig);
                WindowManager manager = (WindowManager) hexin.getSystemService("window");
                DisplayMetrics displayMetrics = new DisplayMetrics();
                manager.getDefaultDisplay().getMetrics(displayMetrics);
                hexin.setDisplayMetrics(displayMetrics);
                // 当显示模式改变重新获取资源id
                hexin.getResources().updateConfiguration(newConfig, displayMetrics);
                if (SkinManager.getInstance().getSkinResources() != null) {// 部分情况skinmananger 未被赋值
                    SkinManager.getInstance().getSkinResources().updateConfiguration(newConfig, displayMetrics);
                }
                boolean isPortrait = false;
                ActivityState state = hexin.getActivityState();
                // Only a portrait configuration clears the landscape flag; a landscape one keeps
                // whatever onChangeToLandscape set.
                if (newConfig.orientation == 1) {// 竖屏切换事件
                    isPortrait = true;
                    if (state != null) {
                        state.isLandscape = false;// 恢复横屏状态标志
                    }
                }
                try {
                    if (state != null) {
                        // In landscape, in the background or with private flag 2, the content is
                        // made visible again and the market is marked open if trading. The method
                        // then stops without recording a page view or starting landscape handling.
                        if (state.isLandscape || state.isBackground() || hexin.hasPrivateFlag(2)) {
                            hexin.getContentView().setVisibility(View.VISIBLE);
                            if (MiddlewareProxy.isMarketTrading()) {
                                MiddlewareProxy.setMarketOpen(true);
                            }
                            return;
                        } else if (state.isLandscape || state.isBackground()) {
                            return;
                        }
                    }
                    // The current frame id is recorded as a page view on every change that gets
                    // past the checks above.
                    int behavior = MiddlewareProxy.getCurrentFrameId();
                    UserBehaviorAnalysis ua = MiddlewareProxy.getBehaviorAnalysis();
                    if (ua != null) {
                        ua.recordPageView(behavior);
                    }
                    if (!isPortrait) { // 切换到横屏
                        Log.info("sendlog", "Hexin onConfigurationChanged to landscape");
                        onChangeToLandscape();
                    }
                } catch (Exception e) {
                    // Exceptions from the page-view and landscape steps are printed and not
                    // rethrown.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both branches refresh resources first, then metrics via initDisplayMetrics, then notify
     * listeners. In compat mode only the current UIControllerFragment is redrawn, and only in
     * parallel-window mode. Otherwise the stored callback runs, and the default controller is
     * redrawn with onForeground(3) even when the activity is gone.
     */
    public void onConfigurationChangedNew(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 84206, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("HexinConfigure", "onConfigurationChangedNew is start");
        if (HexinUtils.needsCompatMode()) {
            if (isHexinAlive()) {
                Hexin hexin = hexinRef.get();
                updateResources(hexin, newConfig);
                hexin.initDisplayMetrics();
                notifyConfigurationChanged(newConfig);
                //横竖屏转换的时候重绘当前界面
                Fragment currentFragment = MiddlewareProxy.getCurrentFragment();
                if (currentFragment instanceof UIControllerFragment) {
                    if (ParallelWindowManager.getInstance().isParallelMode()) {
                        ((UIControllerFragment) currentFragment).onForeground(3);
                    }
                }
            }
            return;
        } else if (Hexin.tabUIManager == null) {
            return;
        }
        UIController controller = Hexin.tabUIManager.getDefaultUIController();
        if (isHexinAlive()) {
            Hexin hexin = hexinRef.get();
            updateResources(hexin, newConfig);
            hexin.initDisplayMetrics();
            notifyConfigurationChanged(newConfig);
            if (configurationChangedCallback != null) {
                configurationChangedCallback.onConfigurationChanged(newConfig);
            }
        }
        //控制器横竖屏转换的时候需要重绘
        if (controller != null) {
            controller.onForeground(3);
        }
    }

    /**
     * Removes one occurrence matched by equals; null and unregistered listeners are ignored.
     */
    public void removeListener(OnConfigurationChangedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 84198, new Class[]{OnConfigurationChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Called just before LandscapeActivity is launched. It saves page state when the default
     * controller is a Page, refreshes its focus page when it is a PageQueue, and does nothing
     * without a tab manager.
     */
    @Deprecated
    public void clearCurrentPageStack() {
        if (Hexin.tabUIManager != null) {
            UIController defaultUIController = Hexin.tabUIManager.getDefaultUIController();
            if (defaultUIController instanceof Page) {
                ((Page) defaultUIController).savePageStates();
            }
            if (defaultUIController instanceof PageQueue) {
                ((PageQueue) defaultUIController).refreshFocusPage();
            }
        }
    }

    /**
     * Only onChangeToLandscape and the getter read this flag; while it is true, landscape handling
     * is skipped.
     */
    public void setInterceptConfigurationChanged(boolean interceptConfigurationChanged) {
        this.interceptConfigurationChanged = interceptConfigurationChanged;
    }

    public void setConfigurationChangedCallback(AbstractHexin.OnConfigurationChanged configurationChangedCallback) {
        this.configurationChangedCallback = configurationChangedCallback;
    }

    /**
     * Records whether landscape is forced, which blocks onChangeToLandscape, then applies the
     * request to the activity; without a live activity neither happens. Example: 0 sets
     * forceLandscape to true, and 1 or 4 clears it.
     */
    public void setRequestedOrientation(int requestedOrientation) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestedOrientation)}, this, changeQuickRedirect, false, 84196, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isHexinAlive()) {
            boolean landscape = true;
            if (requestedOrientation != 0) {
                landscape = false;
            }
            forceLandscape = landscape;
            hexinRef.get().setRequestedOrientation(requestedOrientation);
        }
    }
}
