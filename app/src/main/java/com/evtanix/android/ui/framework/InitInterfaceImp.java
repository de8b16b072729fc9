/*
 * Supplies the router's page-initialisation callbacks. It either fetches a controller already
 * cached in DisplayCacheManager for a tab and frame or builds a new one through
 * MiddlewareProxy.createControllerWithActivity. Each non-null controller it hands out goes through
 * bindListeners, which wires the two listeners given to the constructor into dialogs and page
 * queues, so all controllers from one instance share those listeners. onPageInit reports the
 * controller's id to MiddlewareProxy.jumpToPage. Each method except the constructor first lets a
 * PatchProxy hot patch answer the call.
 */
package com.evtanix.android.ui.framework;

import android.app.Activity;

import com.evtanix.android.ui.HXDialog;
import com.evtanix.android.ui.PageQueue;
import com.evtanix.android.ui.listener.OnDialogDismissListener;
import com.evtanix.app.DisplayCacheManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.navi.OnPageQueueFocusPageChangeListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.callback.InitPageInterface;
import com.evtanix.router.frame.UIController;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InitInterfaceImp implements InitPageInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "InitInterfaceImp";
    /**
     * Attached to every HXDialog this object hands out; focusPageChangeListener is added to every
     * PageQueue.
     */
    private OnDialogDismissListener dismissListener;
    private OnPageQueueFocusPageChangeListener focusPageChangeListener;

    public InitInterfaceImp(OnDialogDismissListener dismissListener, OnPageQueueFocusPageChangeListener focusPageChangeListener) {
        this.dismissListener = dismissListener;
        this.focusPageChangeListener = focusPageChangeListener;
    }

    /**
     * Looks up only by tab id and frame id and returns whatever the cache holds, which may be
     * null.
     */
    private UIController getCachedController(int tabId, int uiControllerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tabId), new Integer(uiControllerId)}, this, changeQuickRedirect, false, 44104, new Class[]{int.class, int.class}, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        return DisplayCacheManager.getInstance().getController(tabId, uiControllerId);
    }

    private void bindListeners(UIController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 44103, new Class[]{UIController.class}, void.class).isSupported) {
            return;
        }
        // Null is ignored. HXDialog is tested before PageQueue, so a controller that matches both
        // gets only the dismiss listener, and any other type gets neither listener.
        if (controller != null) {
            if (controller instanceof HXDialog) {
                ((HXDialog) controller).setDismissListener(this.dismissListener);
            } else if (controller instanceof PageQueue) {
                ((PageQueue) controller).addFocusListener(this.focusPageChangeListener);
            }
        }
    }

    /**
     * gotoFrameAction must not be null, since its frame id is read first. A cache hit is
     * reactivated with onActivity; if it is a PageQueue, it is switched to the slot holding the
     * requested frame id and the action is passed on. Listeners are bound again on every hit, and
     * a miss returns null.
     */
    @Override
    public UIController getCachedController(int tabId, EQGotoFrameAction gotoFrameAction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tabId), gotoFrameAction}, this, changeQuickRedirect, false, 44101, new Class[]{int.class, EQGotoFrameAction.class}, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        int frameId = gotoFrameAction.getGotoFrameId();
        UIController controller = getCachedController(tabId, frameId);
        if (controller != null) {
            controller.onActivity();
            if (controller instanceof PageQueue) {
                PageQueue queue = (PageQueue) controller;
                queue.gotoFrame(queue.indexOfController(frameId), gotoFrameAction);
            }
            bindListeners(controller);
        }
        return controller;
    }

    @Override
    public void onPageInit(UIController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 44102, new Class[]{UIController.class}, void.class).isSupported) {
            return;
        }
        if (controller != null) {
            MiddlewareProxy.jumpToPage(controller.getId());
        }
    }

    @Override
    public UIController createController(Activity activity, int controllerId, int pageNaviSelectedFrameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(controllerId), new Integer(pageNaviSelectedFrameId)}, this, changeQuickRedirect, false, 44100, new Class[]{Activity.class, int.class, int.class}, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        // Wall-clock time around creation and listener binding is logged under the slow_jump tag;
        // for example, a start of 1000 ms and an end of 1042 ms logs coastTime = 42.
        long startTime = System.currentTimeMillis();
        UIController controller = MiddlewareProxy.createControllerWithActivity(activity, controllerId, pageNaviSelectedFrameId);
        bindListeners(controller);
        long endTime = System.currentTimeMillis();
        Log.infoLocal("slow_jump", "InitInterfaceImp.createUIController() coastTime = " + (endTime - startTime), true);
        return controller;
    }
}
