/*
 * Static helper that records the active UI manager, its activity and the last page id and node in
 * shared static fields. It also resolves UI managers, controllers, fragments, page ids and bars
 * from any Context by finding its Activity and checking which interface that activity implements.
 * Many lookups branch on HexinUtils.needsCompatMode(): in that mode they read the nav host
 * fragment's back stack, and otherwise they go through a UIController taken from a UI manager.
 * When a context, activity or manager can't be resolved, the methods return null, 0 or -1 rather
 * than throwing.
 */
package com.evtanix.android.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.PortraitUIManager;
import com.evtanix.android.uiframe.page.FragmentExtKt;
import com.evtanix.android.uiframe.page.IPageId;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.android.IUIContainer;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.StatusBarInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.performancemonitor.CustomExceptionSave;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.Log;

import java.util.List;

/**
 * ui管理辅助类
 *
 */
public class UIFrameUtils {
    /**
     * Shared active manager; null until setCurrentUIManager is called and again after
     * clearCurrent.
     */
    private static AbstractUIManager currentUIManager;
    private static EQPageNode lastPageNode;
    /**
     * Updated together with the manager or set directly; in compat mode getCurrentControllerId
     * uses it as the context for id lookup.
     */
    private static Activity currentActivity;

    /**
     * The keyboard is dropped silently when there is no manager or the manager has no current
     * page.
     */
    public static void dispatchKeyboard(HexinCommonSoftKeyboard keyboard) {
        if (getCurrentUIManager() == null) {
            return;
        }
        Page page = getCurrentUIManager().getCurrentPage();
        if (page != null) {
            page.addKeyboard(keyboard);
        }
    }

    /**
     * Stays -1 until setLastPageId is called.
     */
    private static int lastPageId = -1;

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static void setLastPageId(int lastPageId) {
        UIFrameUtils.lastPageId = lastPageId;
    }

    public static void setLastPageNode(EQPageNode lastPageNode) {
        UIFrameUtils.lastPageNode = lastPageNode;
    }

    /**
     * 设置当前ui管理器
     *
     * @param uiManager 管理器
     */
    public static void setCurrentUIManager(AbstractUIManager uiManager) {
        currentUIManager = uiManager;
        // Passing null clears only the manager and leaves the previous activity in place;
        // clearCurrent resets both fields.
        if (currentUIManager != null) {
            setCurrentActivity(uiManager.getActivity());
        }
    }

    /**
     * 从任意context获取ui管理器
     */
    @Nullable
    public static AbstractUIManager getUIManagerFromContext(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        // findActivity unwraps the context to its Activity; only an IUIContainer activity can
        // supply a manager.
        Activity activity = ActivityUtil.findActivity(context);
        if (activity instanceof IUIContainer) {
            return ((IUIContainer) activity).getUiManager();
        } else {
            return null;
        }
    }

    /**
     * 通过activity获取ui管理器<br>
     * 从context获取使用UIFrameUtils：{@link #getUIManagerFromContext(Context)}
     */
    @Nullable
    public static AbstractUIManager getUIManagerFromActivity(@Nullable Activity activity) {
        // Unlike getUIManagerFromContext, a wrapped context is not unwrapped here, so the caller
        // must pass the activity itself.
        if (activity instanceof IUIContainer) {
            return ((IUIContainer) activity).getUiManager();
        } else {
            return null;
        }
    }

    /**
     * 通用context获取可控制{@link AbstractHexin}
     */
    @Nullable
    public static AbstractHexin getHexinFromContext(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        Activity activity = ActivityUtil.findActivity(context);
        if (activity instanceof AbstractHexin) {
            return (AbstractHexin) activity;
        } else {
            return null;
        }
    }

    /**
     * 清除当前界面管理器
     */
    public static void clearCurrent() {
        currentUIManager = null;
        currentActivity = null;
    }

    /**
     * 从Context获取当前界面的FragmentManager
     *
     * @param context：context
     * @return FragmentManager
     */
    public static FragmentManager getFragmentManagerFromContext(@NonNull Context context) {
        Fragment fragment = getFragmentFromContext(context);
        if (fragment != null) {
            // getChildFragmentManager throws when the fragment is not attached to a host; the
            // exception is logged and the method falls through to return null.
            try {
                return fragment.getChildFragmentManager();
            } catch (Exception e) {
                e.printStackTrace();
                HXLog.frameLogger().w("UIFrameUtils", "fragmentManagerFrom()\t" + e.toString());
            }
        }
        return null;
    }

    /**
     * 当前ui管理器所在的Activity
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 获取fragment栈顶的fragment
     *
     * @return 栈顶的fragment
     */
    public static Fragment getTopFragment(@NonNull Context context) {
        Fragment curFragment = null;
        FragmentManager fm = getFragmentManagerFromContext(context);
        // The back stack must be non-empty, so fragments exist but only the start destination is
        // shown, the result is null; the last entry of getFragments is treated as the top.
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            List<Fragment> fragmentList = fm.getFragments();
            if (fragmentList.size() > 0) {
                curFragment = fragmentList.get(fragmentList.size() - 1);
            }
        }
        return curFragment;
    }

    /**
     * 获取fragment栈顶的pageId
     */
    public static int getPageIdFromContext(@NonNull Context context) {
        return getFragmentPageId(context, true);
    }

    /**
     * 获取fragment栈顶的pageId
     */
    public static int getFragmentPageId(@NonNull Context context, boolean isSelf) {
        Fragment curFragment = getTopFragment(context);
        int pageId;
        // With isSelf false, an IPageId fragment reports its own id and any other fragment falls
        // back to the router page id; with isSelf true the router id is always used, and with no
        // fragment the result is 0. For example, getPageIdFromContext passes true, so it never
        // consults IPageId.
        if (!isSelf && curFragment instanceof IPageId) {
            pageId = ((IPageId) curFragment).getPageId();
        } else if (curFragment != null) {
            pageId = FragmentExtKt.getRouterPageId(curFragment);
        } else {
            pageId = 0;
        }
        return pageId;
    }

    /**
     * 获取currentUIManager的UIController
     */
    @Nullable
    public static UIController getCurrentController() {
        try {
            // Any exception from getDefaultUIController is stored through CustomExceptionSave
            // under the tag "getCurrentPage", and null is returned.
            if (currentUIManager != null) {
                return currentUIManager.getDefaultUIController();
            }
        } catch (Exception e) {
            CustomExceptionSave.saveCustomException("getCurrentPage",
                    Log.getStackTraceText(e));
        }
        return null;
    }

    /**
     * 获取指定context的UIController
     *
     * @param context：context
     * @return UIController
     */
    @Nullable
    public static UIController getControllerFromContext(@NonNull Context context) {
        return getControllerOf(context, false);
    }

    @Nullable
    public static UIController getControllerOf(@NonNull Context context, boolean isSelf) {
        AbstractUIManager controller = getUIManagerFromContext(context);
        if (controller != null) {
            // isSelf selects the manager's default controller; otherwise the controller at index 0
            // is used.
            if (isSelf) {
                return controller.getDefaultUIController();
            } else {
                return controller.getController(0);
            }
        }
        return null;
    }

    /**
     * 获取currentUIManager的UIController的id
     */
    public static int getCurrentControllerId() {
        // In compat mode the id is the top fragment page id reached through currentActivity, via
        // getControllerIdOf with isSelf false. Otherwise the result is -1 when there is no manager
        // or controller, whereas getControllerIdOf returns 0 in the same case.
        if (HexinUtils.needsCompatMode()) {
            return getControllerIdFromContext(currentActivity);
        } else {
            int detectorId = -1;
            if (currentUIManager != null) {
                UIController detectorManager = getCurrentController();
                if (detectorManager != null) {
                    detectorId = detectorManager.getId();
                }
            }
            return detectorId;
        }
    }

    /**
     * 获取指定context的UIController的id
     */
    public static int getControllerIdFromContext(@NonNull Context context) {
        return getControllerIdOf(context, false);
    }

    public static int getControllerIdOf(@NonNull Context context, boolean isSelf) {
        // In compat mode a controller id is really the top fragment page id, so the meaning of the
        // returned number depends on the mode.
        if (HexinUtils.needsCompatMode()) {
            return getFragmentPageId(context, isSelf);
        }
        UIController controller = getControllerOf(context, isSelf);
        // Returns 0 when the context has no UI manager or the manager has no controller.
        return controller == null ? 0 : controller.getId();
    }

    /**
     * 获取当前的股票信息
     */
    public static EQBasicStockInfo getCurrentStockInfo() {
        return MiddlewareProxy.getCurrentStockInfo();
    }

    /**
     * 获取根界面
     *
     * @return 根界面
     */
    public static UIController getRootController() {
        if (currentUIManager != null) {
            // The root comes from getCurrentUIController, which is not the getDefaultUIController
            // that getCurrentController uses.
            return currentUIManager.getCurrentUIController();
        }
        return null;
    }

    /**
     * 获取当前可控制{@link AbstractHexin}
     */
    public static AbstractHexin getCurrentHexin() {
        // In compat mode the middleware's current activity wins when it is an AbstractHexin;
        // otherwise, or when it isn't, the current manager's activity is checked.
        if (HexinUtils.needsCompatMode() && MiddlewareProxy.getCurrentActivity2() instanceof AbstractHexin) {
            return (AbstractHexin) MiddlewareProxy.getCurrentActivity2();
        }
        AbstractUIManager manager = getCurrentUIManager();
        if (manager == null) {
            return null;
        }

        if (manager.getActivity() instanceof AbstractHexin) {
            return (AbstractHexin) manager.getActivity();
        } else {
            return null;
        }
    }

    public static int getLastPageId() {
        return lastPageId;
    }


    public static EQPageNode getLastPageNode() {
        return lastPageNode;
    }


    public static int getPortraitPageId() {
        AbstractUIManager manager = currentUIManager;
        // Gives the default tab index when the current manager is a PortraitUIManager, and -1 for
        // any other manager or none.
        if (manager instanceof PortraitUIManager) {
            return ((PortraitUIManager) manager).getDefaultTabIndex();
        }
        return -1;
    }

    /**
     * 获取状态栏
     */
    @Nullable
    public static View getStatusBarView(@NonNull Context context) {
        // Null is tolerated here despite the @NonNull annotation.
        if (context == null) {
            return null;
        }
        Activity activity = ActivityUtil.findActivity(context);
        if (activity instanceof StatusBarInterface) {
            return ((StatusBarInterface) activity).getStatusBarView();
        } else {
            return null;
        }
    }

    public static TabWidget getTabWidget() {
        // Because AbstractHexin is assignable to TabActivity, the tab widget comes from the
        // current hexin; null when there is none.
        TabActivity activity = getCurrentHexin();
        if (activity != null) {
            return activity.getTabWidget();
        }
        return null;
    }

    @Nullable
    public static TitleBar getTitleBar(@NonNull Context context) {
        if (context == null) {
            return null;
        }
        Activity activity = ActivityUtil.findActivity(context);
        if (activity instanceof AbstractHexin) {
            return ((AbstractHexin) activity).getTitleBar();
        } else {
            return null;
        }
    }

    /**
     * 获取底部导航栏：页面所在的 activity 不是主界面时返回 null
     */
    @Nullable
    public static View getBottomBar(@NonNull Context context) {
        // Unlike getTitleBar, this method has no null check before calling findActivity.
        Activity activity = ActivityUtil.findActivity(context);
        if (activity instanceof TabActivity) {
            return ((TabActivity) activity).getBottomNavigationView();
        }
        return null;
    }

    public static AbstractUIManager getCurrentUIManager() {
        return currentUIManager;
    }



    /**
     * 从context获取当前界面的Fragment
     *
     * @param context：context
     * @return 当前界面的Fragment
     */

    public static Fragment getFragmentFromContext(@Nullable Context context) {
        // Only the context object itself is checked and it is not unwrapped, so a wrapper context
        // yields null. That in turn makes getFragmentManagerFromContext and getTopFragment return
        // null, and the fragment-based page ids come out as 0.
        if (context instanceof TabActivity) {
            return ((TabActivity) context).getNavHostFragment();
        } else {
            return null;
        }
    }

    /**
     * 返回当前界面
     */
    @Nullable
    public static Fragment getCurrentFragment(@NonNull Context context) {
        // Compat mode takes the back-stack top. Otherwise the fragment of the portrait manager's
        // default controller is used, and the result is null if either the manager or the
        // controller is missing.
        if (HexinUtils.needsCompatMode()) {
            return getTopFragment(context);
        }
        PortraitUIManager manager = getPortraitUIManager(context);
        if (manager == null) {
            return null;
        }
        UIController controller = manager.getDefaultUIController();
        if (controller == null) {
            return null;
        }
        return controller.getFragment();
    }

    /**
     * 获取指定context的{@link PortraitUIManager}
     */
    @Nullable
    public static PortraitUIManager getPortraitUIManager(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        // Only an AbstractHexin activity exposes a portrait manager, through
        // getPortraitUIManager2.
        Activity activity = ActivityUtil.findActivity(context);
        if (activity instanceof AbstractHexin) {
            return ((AbstractHexin) activity).getPortraitUIManager2();
        } else {
            return null;
        }
    }

}
