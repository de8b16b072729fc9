/*
 * Caches three UI controllers in static fields so they can be reused instead of rebuilt: two pages
 * for controller ids 5233 and 5231 and a shared controller for id 2790. The static create methods
 * build the pages against a given activity, preload builds missing pages ahead of time, and
 * getController hands out the cached object for an id, rebuilding a page when it no longer belongs
 * to the current activity. TTOLayoutManager.sEnabled is switched on only while the 5231 page is
 * being built. releaseAll detaches and removes both pages and drops the singleton.
 */
package com.evtanix.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evtanix.android.ui.Page;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.TTOCodeSwitch;
import com.evtanix.ifind.market.detail.manager.TTOLayoutManager;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.UIController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DisplayCacheManager {
 public static ChangeQuickRedirect changeQuickRedirect;
    private static DisplayCacheManager instance;
    /**
     * Static, so these outlive the singleton: dropping instance does not by itself discard them.
     */
    private static UIController cachedController;
    private static Page primaryPage;
    private static Page secondaryPage;
    /**
     * Read once in the constructor; a manager built after releaseAll fetches the node manager
     * again.
     */
    protected EQNodeManager nodeManager;

    private DisplayCacheManager() {
        this.nodeManager = MiddlewareProxy.getNodeManager();
    }

    public static UIController createPrimaryPage(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 46418, new Class[]{Activity.class}, UIController.class);
        if (proxy.isSupported) {
            return (UIController) proxy.result;
        }
        // Cleared first so the 5233 page is built with the flag off even if another caller left it
        // on.
        TTOLayoutManager.sEnabled = false;
        // Stored in the static field as well as returned, so later getController calls reuse this
        // page while it stays valid.
        primaryPage = (Page) MiddlewareProxy.createControllerWithActivity(activity, 5233, -1);
        return primaryPage;
    }

    public static UIController createSecondaryPage(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 46419, new Class[]{Activity.class}, UIController.class);
        if (proxy.isSupported) {
            return (UIController) proxy.result;
        }
        // The flag is on only while the 5231 page is constructed; the finally block turns it off
        // even if construction throws, in which case the field keeps its old value.
        TTOLayoutManager.sEnabled = true;
        try {
            secondaryPage = (Page) MiddlewareProxy.createControllerWithActivity(activity, 5231, -1);
        } finally {
            TTOLayoutManager.sEnabled = false;
        }
        return secondaryPage;
    }

    private UIController getCachedController() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46415, new Class[0], UIController.class);
        if (proxy.isSupported) {
            return (UIController) proxy.result;
        }
        // Built on the first request and returned to every later caller until the field is
        // cleared.
        if (cachedController == null) {
            cachedController = MiddlewareProxy.createController(2790, -1);
        }
        return cachedController;
    }

    /**
     * Both the synchronized modifier and the inner block lock the class object, so concurrent
     * first calls create only one manager.
     */
    public static synchronized DisplayCacheManager getInstance() {
        DisplayCacheManager displayCacheManager;
        synchronized (DisplayCacheManager.class) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46407, new Class[0], DisplayCacheManager.class);
            if (proxy.isSupported) {
                displayCacheManager = (DisplayCacheManager) proxy.result;
            } else {
                if (instance == null) {
                    instance = new DisplayCacheManager();
                }
                displayCacheManager = instance;
            }
        }
        return displayCacheManager;
    }

    /**
     * Returns the priority of the page node registered for the id, or 0 when the node manager has
     * no such node.
     */
    private int getNodeFlag(int controllerId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(controllerId)}, this, changeQuickRedirect, false, 46417, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int priority = 0;
        EQPageNode eQPageNode = (EQPageNode) this.nodeManager.getNodeInfo(controllerId);
        if (eQPageNode != null) {
            priority = eQPageNode.getPriority();
        }
        return priority;
    }

    private Page getPrimaryPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46413, new Class[0], Page.class);
        if (proxy.isSupported) {
            return (Page) proxy.result;
        }
        // A page that is missing, has no root view or is bound to another activity is rebuilt
        // through createController, which takes no activity, and replaces the cached one.
        if (!isPageValid(primaryPage)) {
            primaryPage = (Page) MiddlewareProxy.createController(5233, -1);
        }
        return primaryPage;
    }

    private Page getSecondaryPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46414, new Class[0], Page.class);
        if (proxy.isSupported) {
            return (Page) proxy.result;
        }
        if (!isPageValid(secondaryPage)) {
            TTOLayoutManager.sEnabled = true;
            secondaryPage = (Page) MiddlewareProxy.createController(5231, -1);
            TTOLayoutManager.sEnabled = false;
        }
        return secondaryPage;
    }

    private boolean isPageValid(Page page) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 46410, new Class[]{Page.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Valid means the root view's context is the very same object as the current activity (a
        // reference comparison), so a page built under an earlier activity fails and gets rebuilt.
        return page != null && page.getRootView() != null && page.getRootView().getContext() == MiddlewareProxy.getCurrentActivity2();
    }

    public static synchronized void releaseAll() {
        synchronized (DisplayCacheManager.class) {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46408, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Each page's root view is first removed from its parent, then the page gets onRemove,
            // then the field is cleared so getController and isReady treat it as absent.
            if (primaryPage != null) {
                detachView(primaryPage.getRootView());
                primaryPage.onRemove();
                primaryPage = null;
            }
            if (secondaryPage != null) {
                detachView(secondaryPage.getRootView());
                secondaryPage.onRemove();
                secondaryPage = null;
            }
            // Dropping the singleton makes the next getInstance construct a new manager.
            if (instance != null) {
                instance = null;
            }
        }
    }

    /**
     * Drops the shared 2790 controller, which releaseAll keeps, so the next getController builds
     * it anew (the settings page calls this with releaseAll after a theme switch).
     */
    public static synchronized void clearCache() {
        cachedController = null;
    }

    public static void detachView(View view) {
        ViewParent parent;
        // Returns quietly for a null view or one with no parent; otherwise the parent is cast to
        // ViewGroup and the view removed, since an Android view can have only one parent before it
        // is attached elsewhere.
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 46409, new Class[]{View.class}, Void.TYPE).isSupported || view == null || (parent = view.getParent()) == null) {
            return;
        }
        ((ViewGroup) parent).removeView(view);
    }

    public UIController getController(int tabId, int controllerId) {
        UIController uIController;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(tabId), new Integer(controllerId)}, this, changeQuickRedirect, false, 46416, new Class[]{Integer.TYPE, Integer.TYPE}, UIController.class);
        if (proxy.isSupported) {
            return (UIController) proxy.result;
        }
        // Ids map to the cached objects: 5233 to the first page, 5231 to the second, 2790 to the
        // shared controller; any other id yields null, and tabId does not affect the choice.
        if (controllerId == 5233) {
            uIController = getPrimaryPage();
        } else if (controllerId == 5231) {
            uIController = getSecondaryPage();
        } else {
            uIController = controllerId == 2790 ? getCachedController() : null;
        }
        return uIController;
    }

    public void preload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The bank-bond switch is loaded before any page is built; only pages still null are
            // then created, each with a null activity.
            TTOCodeSwitch.loadBankBondSecondSwitch(HXCommonContext.getAppContext());
            if (primaryPage == null) {
                createPrimaryPage(null);
            }
            if (secondaryPage == null) {
                createSecondaryPage(null);
            }
        } catch (Exception unused) {
            primaryPage = null;
            secondaryPage = null;
        }
    }

    public void resetController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Creates the shared controller if it does not exist yet; an existing one is kept
        // unchanged.
        cachedController = getCachedController();
    }

    public boolean isReady() {
        // True only when both pages exist; it does not check that they belong to the current
        // activity.
        return (primaryPage == null || secondaryPage == null) ? false : true;
    }
}
