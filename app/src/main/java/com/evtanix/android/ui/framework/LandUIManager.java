/*
 * Manages pages in landscape mode on top of a PageStackController, which the constructor builds
 * and wires with InitInterfaceImp, JumpPageInterfaceImp and BackInterfaceImp. Navigation from
 * openPage, reset and handleGotoFrame goes to that stack controller, and the frame id and EQParam
 * of the latest navigation are kept in paramModel so getParam can hand them back for the matching
 * frame. attachDisplayer gives the stack its displayer, and onConfigurationChanged switches the
 * stack on or off depending on whether MiddlewareProxy's current manager is a LandUIManager. The
 * navigation, back-key and stack methods first let a PatchProxy hot patch answer the call and skip
 * their body.
 */
package com.evtanix.android.ui.framework;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.evtanix.android.activity.TranStatusParentActivity;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.listener.OnDialogDismissListener;
import com.evtanix.app.EQScreenManager;
import com.evtanix.app.event.struct.ScreenChangeStackInfo;
import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.ifind.market.detail.data.MarketRequestManager;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.navi.OnPageQueueFocusPageChangeListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.PageStackController;
import com.evtanix.router.frame.UIController;
import com.evtanix.router.frame.UIDisplayer;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LandUIManager extends AbstractUIManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds -1 until the constructor stores the page that reset and openInitPage open.
     */
    private int initPageId = -1;
    /**
     * Only stored and read through this class's accessors; nothing here acts on it.
     */
    private boolean jumpFromPip = false;
    private int landTabIndex = 0;
    private PageStackController pageStackController;
    /**
     * Frame id and param of the last navigation, replaced by openPage, handleGotoFrame and
     * onFrameParam.
     */
    private ParamModel paramModel;

    /**
     * Inner holder with a private constructor, so only LandUIManager creates it; frameId starts at
     * 0 and param at null until the first navigation is recorded.
     */
    public class ParamModel {
        public int frameId;
        public EQParam param;

        private ParamModel() {
        }
    }

    @Override
    public void attachDisplayer(UIDisplayer uiDisplayer) {
        if (PatchProxy.proxy(new Object[]{uiDisplayer}, this, changeQuickRedirect, false, 44115, new Class[]{UIDisplayer.class}, void.class).isSupported) {
            return;
        }
        this.pageStackController.setUiDisplayer(uiDisplayer);
    }

    /**
     * Logs and does nothing when there is no stack. The check is by type, so when any
     * LandUIManager is MiddlewareProxy's current manager, this stack is made active and its top
     * page is refreshed; otherwise the stack is set inactive.
     */
    @Override
    public void onConfigurationChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44119, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.pageStackController == null) {
            Log.info("AM_SCREEN", "LandUIManager_foldChange(): mPageStackController = null");
        } else if (MiddlewareProxy.getUiManager() instanceof LandUIManager) {
            Log.info("AM_SCREEN", "LandUIManager_foldChange(): current is LandUIManager instance.");
            this.pageStackController.setActive(true);
            this.pageStackController.refreshTopPage(true, -1);
        } else {
            Log.info("AM_SCREEN", "LandUIManager_foldChange(): current is not LandUIManager instance.");
            this.pageStackController.setActive(false);
        }
    }

    /**
     * Handles a back press in steps. Nothing happens without a current page. Next, the page's
     * ComponentContainer may consume the press through onInnerBack, and then the stack's
     * handleBackKey may. Only when neither consumes it is the market request state cleared for
     * pages 5234 and 5232, followed by a call to notifyOrientationChanged(1).
     */
    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44112, new Class[0], void.class).isSupported) {
            return;
        }
        android.util.Log.d("PDFBACK","LandUIManager.back");
        if (getCurrentPage() == null) {
            android.util.Log.d("PDFBACK","LandUIManager.back getCurFocusPage() == null");
            return;
        }
        ComponentContainer container = getCurrentPage().getComponentContainer();
        android.util.Log.d("PDFBACK","LandUIManager.back ComponentContainer = " + container);
        if (container != null && container.onInnerBack()) {
            return;
        }
        if (!this.pageStackController.handleBackKey()) {
            int pageId = MiddlewareProxy.getCurrentFrameId();
            if (pageId == 5234 || pageId == 5232) {
                MarketRequestManager.getInstance().clearState(true);
            }
            MiddlewareProxy.notifyOrientationChanged(1);
        }
    }

    /**
     * The two anonymous listeners capture the local stack controller and forward dialog dismissals
     * and page-queue focus changes to it. JumpPageInterfaceImp is built without a TabUIManager, so
     * its onJump removes nothing for this stack.
     */
    private PageStackController createPageStackController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44106, new Class[0], PageStackController.class);
        if (result.isSupported) {
            return (PageStackController) result.result;
        }
        PageStackController pageStackController = new PageStackController(this.activity);
        pageStackController.setInitPageInterface(new InitInterfaceImp(new OnDialogDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDialogDismiss(int dialogId) {
                if (PatchProxy.proxy(new Object[]{new Integer(dialogId)}, this, changeQuickRedirect, false, 44120, new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                pageStackController.dismissDialog(dialogId);
            }
        }, new OnPageQueueFocusPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void pageQueueFocusPageChange(int pageQueueId, int controllerId, int controllerIndex) {
                if (PatchProxy.proxy(new Object[]{new Integer(pageQueueId), new Integer(controllerId), new Integer(controllerIndex)}, this, changeQuickRedirect, false, 44121, new Class[]{int.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                pageStackController.onPageQueueChanged(pageQueueId, controllerId, controllerIndex);
            }
        }));
        pageStackController.setJumpPageInterface(new JumpPageInterfaceImp());
        pageStackController.setBackInterface(new BackInterfaceImp());
        return pageStackController;
    }

    /**
     * createPageStackController reads this.activity, so it runs after the super call. Only a
     * TranStatusParentActivity host registers this manager for configuration changes.
     */
    public LandUIManager(Activity activity, Handler handler, int initPageId, String stockCode) {
        super(activity, handler);
        this.pageStackController = createPageStackController();
        this.initPageId = initPageId;
        this.paramModel = new ParamModel();
        if (activity instanceof TranStatusParentActivity) {
            ((TranStatusParentActivity) activity).setConfigurationChangeListener(this);
        }
    }

    /**
     * Navigation happens before the record is updated. A null action is still passed to
     * navigateToFrame but leaves paramModel unchanged.
     */
    @Override
    public void handleGotoFrame(EQGotoFrameAction gotoFrameAction) {
        if (PatchProxy.proxy(new Object[]{gotoFrameAction}, this, changeQuickRedirect, false, 44110, new Class[]{EQGotoFrameAction.class}, void.class).isSupported) {
            return;
        }
        this.pageStackController.navigateToFrame(gotoFrameAction);
        if (gotoFrameAction != null) {
            this.paramModel.frameId = gotoFrameAction.getGotoFrameId();
            this.paramModel.param = gotoFrameAction.getParam();
        }
    }

    /**
     * gotoFrameAction must be non-null. EQScreenManager.mapPageFromPairs is asked for a paired
     * page with 0 as the fallback; a non-zero answer replaces the requested id before the
     * superclass sends the message, and 0 keeps the original id.
     */
    @Override
    public void sendGotoFrameMessage(EQGotoFrameAction gotoFrameAction) {
        if (PatchProxy.proxy(new Object[]{gotoFrameAction}, this, changeQuickRedirect, false, 44111, new Class[]{EQGotoFrameAction.class}, void.class).isSupported) {
            return;
        }
        int gotoFrameId = gotoFrameAction.getGotoFrameId();
        int frameId = EQScreenManager.mapPageFromPairs(gotoFrameId, 0);
        if (frameId != 0) {
            gotoFrameAction.setGotoFrameId(frameId);
        }
        super.sendGotoFrameMessage(gotoFrameAction);
    }

    /**
     * Reopens the initial page with no parameter, which also clears the recorded param.
     */
    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44107, new Class[0], void.class).isSupported) {
            return;
        }
        openInitPage(null);
    }

    /**
     * Sends the stack's top controller to the background with code 258, and onScreenChanged brings
     * it back to the foreground with the same code. Neither does anything when there is no top
     * controller.
     */
    @Override
    public void resetUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44113, new Class[0], void.class).isSupported) {
            return;
        }
        UIController currentUIController = getDefaultUIController();
        if (currentUIController != null) {
            currentUIController.onBackground(258);
        }
    }

    @Override
    public void onScreenChanged(ScreenChangeStackInfo screenChangeStackInfo) {
        if (PatchProxy.proxy(new Object[]{screenChangeStackInfo}, this, changeQuickRedirect, false, 44114, new Class[]{ScreenChangeStackInfo.class}, void.class).isSupported) {
            return;
        }
        UIController currentUIController = getDefaultUIController();
        if (currentUIController != null) {
            currentUIController.onForeground(258);
        }
    }

    /**
     * Returns -1 only when no ParamModel exists; before any navigation it yields 0, the ParamModel
     * default.
     */
    public int getParamFrameId() {
        ParamModel paramModel = this.paramModel;
        return paramModel == null ? -1 : paramModel.frameId;
    }

    public int getLandTabIndex() {
        return this.landTabIndex;
    }

    public PageStackController getPageStackController() {
        return this.pageStackController;
    }

    /**
     * The stored param is returned only for the frame it was recorded with: after openPage(p,
     * 2205), getParam(2205) returns p and getParam(2206) returns null.
     */
    public EQParam getParam(int frameid) {
        ParamModel paramModel = this.paramModel;
        if (paramModel == null || paramModel.frameId != frameid) {
            return null;
        }
        return paramModel.param;
    }

    public void openInitPage(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 44108, new Class[]{EQParam.class}, void.class).isSupported) {
            return;
        }
        openPage(param, this.initPageId);
    }

    public boolean isJumpFromPip() {
        return this.jumpFromPip;
    }

    /**
     * Destroys every controller the stack holds; the null guard covers a missing stack controller.
     */
    public void destroyStack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44118, new Class[0], void.class).isSupported) {
            return;
        }
        PageStackController pageStackController = this.pageStackController;
        if (pageStackController != null) {
            pageStackController.destroyAllControllers();
        }
    }

    /**
     * Returns the page that getFocusPage finds for the stack, or null when there is no stack
     * controller.
     */
    @Override
    public Page getCurrentPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44117, new Class[0], Page.class);
        if (result.isSupported) {
            return (Page) result.result;
        }
        PageStackController pageStackController = this.pageStackController;
        if (pageStackController != null) {
            return getFocusPage(pageStackController);
        }
        return null;
    }

    /**
     * Back, stock-change, stock-navigation and page-ready callbacks are ignored by this manager.
     */
    @Override
    public void handleBackAction(@NonNull EQBackAction action) {
    }

    @Override
    public void handleStockAction(int changedframeId, EQBasicStockInfo basicStockInfo) {
    }

    @Override
    public void handleStockNavigation(int changedPageId, EQBasicStockInfo basicStockInfo) {
    }

    @Override
    public void onPageReady() {
    }

    /**
     * The landscape page switched its own content (fenshi/kline), so its frame id and parameter are
     * recorded as the last navigation: getParam and getParamFrameId then restore that page.
     */
    public void onFrameParam(int frameid, EQParam param) {
        this.paramModel.frameId = frameid;
        this.paramModel.param = param;
    }

    /**
     * Accepts every frame id.
     */
    @Override
    public boolean handleStatus(int frameId) {
        return true;
    }

    @Override
    public void setStatus(int keyCode) {
    }

    @Override
    public void refreshUI() {
    }

    /**
     * Always null here; the stack's top controller is available from getDefaultUIController.
     */
    @Override
    public UIController getCurrentUIController() {
        return null;
    }

    @Override
    public UIController getDefaultUIController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44116, new Class[0], UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        return this.pageStackController.getTopController();
    }

    /**
     * Records the frame and param first, so getParam matches them even when creation fails. When
     * MiddlewareProxy.createController returns null, an error naming the frame id is reported and
     * no param is dispatched. In every case the result becomes the stack's root and the top page
     * is refreshed.
     */
    public void openPage(EQParam param, int frameid) {
        if (PatchProxy.proxy(new Object[]{param, new Integer(frameid)}, this, changeQuickRedirect, false, 44109, new Class[]{EQParam.class, int.class}, void.class).isSupported) {
            return;
        }
        this.paramModel.frameId = frameid;
        this.paramModel.param = param;
        UIController rootController = MiddlewareProxy.createController(frameid, -1);
        if (rootController == null) {
            ExceptionHandler.reportErrorMessage("init rootController null,mInitPageId=" + frameid);
        } else if (param != null) {
            rootController.dispatchParam(param);
        }
        this.pageStackController.initRootController(rootController);
        this.pageStackController.refreshTopPage(true, -1);
    }

    public void setJumpFromPip(boolean isJumpFromPIP) {
        this.jumpFromPip = isJumpFromPIP;
    }

    public void setLandTabIndex(int mLandTabIndex) {
        this.landTabIndex = mLandTabIndex;
    }
}
