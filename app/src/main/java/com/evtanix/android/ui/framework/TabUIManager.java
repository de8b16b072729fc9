/*
 * Keeps one PageStackController per bottom tab and routes navigation, back presses, configuration
 * changes and teardown to them. loadTabModels finds the tab bar model for the configured menu, and
 * buildTabsFromModel turns each of its stack children into a controller in tabControllers and an
 * item in tabItems, at the same list positions. currentTabIndex selects the visible stack;
 * changeSelectTabInternal tears down the old stack and lazily loads the new one, and jumpToFrame
 * resolves a frame id to a tab before navigating inside that stack. Tabs must be loaded before the
 * index-based methods run, and onDestroy must run to drop the jump-event observer registered by
 * the constructor. Every method first offers its call to PatchProxy and returns the proxy's result
 * instead of running its body whenever that result reports isSupported.
 */
package com.evtanix.android.ui.framework;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.evtanix.android.activity.ConfigurationChangeListener;
import com.evtanix.android.activity.TranStatusParentActivity;
import com.evtanix.android.component.AdView;
import com.evtanix.android.component.CommonBlankPage;
import com.evtanix.android.component.aime.AimeEntranceSupportUtils;
import com.evtanix.android.dsl.falcon.FalconJumpClient;
import com.evtanix.android.ui.HXDialog;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.fragment.BaseFragment;
import com.evtanix.android.ui.listener.OnDialogDismissListener;
import com.evtanix.android.ui.parallel.ParallelStackManager;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.android.uiframe.page.listener.DealArgumentListener;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.EQAppFrame;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.event.struct.ScreenChangeStackInfo;
import com.evtanix.app.model.EQModelManager;
import com.evtanix.app.model.EQTabBarControllerModel;
import com.evtanix.app.model.EQUIControllerModel;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.common.ui.EQTabBarItem;
import com.evtanix.common.ui.component.model.EQStackModel;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.util.HexinGuideManager;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.evmelin.exitapp.FragmentExitDialog;
import com.evtanix.ifind.AbstractPage;
import com.evtanix.ifind.android.DetailActivity;
import com.evtanix.ifind.android.FullDetailActivity;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.IUIContainer;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.model.EQModel;
import com.evtanix.ifind.tool.bean.node.EQBaseNode;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.navi.OnPageQueueFocusPageChangeListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.router.PageCacheManager;
import com.evtanix.router.PageStackController;
import com.evtanix.router.frame.PageConfigBean;
import com.evtanix.router.frame.UIController;
import com.evtanix.router.frame.UIDisplayer;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.floatview.FloatWindowController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TabUIManager extends PortraitUIManager {
    /**
     * Tag under which Log.verboseLocal records the elapsed milliseconds of tab switches, tab
     * leaving and lazy page loads.
     */
    private static final String TAB_SLOW_JUMP_TAG = "slow_jump";
    /**
     * Shared by every PatchProxy.proxy call in this class; each call passes the arguments, this
     * instance and a numeric method key, and the method body is skipped when the returned result
     * is supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only by onStop and onDestroy, and each of them skips it when it is null.
     */
    private AdView adView;
    /**
     * Optional callback; switchToRootController calls it after a reset, and only when the reset
     * stack has a top controller.
     */
    private OnDoResetTabListener onDoResetTabListener;
    String tag = "TabUIManager";
    /**
     * Set by buildTabsFromModel even when the model is then rejected. handleStatus calls
     * findTabIndex on it without a null check, so that call requires a model to have been loaded.
     */
    public EQTabBarControllerModel tabBarModel;
    /**
     * Only stored by setCurrentTab and returned by getCurrentTab; it is separate from
     * currentTabIndex, which drives tab switching.
     */
    private int currentTab;
    /**
     * Position in tabControllers of the visible tab. It starts at 0, so the first tab counts as
     * current before any switch, and changeSelectTabInternal is where it changes.
     */
    private int currentTabIndex = 0;
    /**
     * Index of the tab shown before the latest switch; jumpToFrame also sets it to the current
     * index when it navigates within the same tab.
     */
    private int lastTabIndex = 0;
    private boolean shouldChangeLastIndexWhenGoBack = true;
    /**
     * Filled in model order through addTabController; list positions are the tab indices used by
     * every getter and by currentTabIndex.
     */
    protected List<PageStackController> tabControllers;
    /**
     * Kept parallel to tabControllers by buildTabsFromModel; getTabIndexById searches it and
     * refreshTabWidget rebuilds the widget from it.
     */
    private List<EQTabBarItem> tabItems;
    private String marketId;
    /**
     * Filled lazily by ensurePageConfig unless setPageConfig supplied it first. Each new tab stack
     * receives this bean, and resolveTabIndex reads its navigations.
     */
    private PageConfigBean pageConfigBean;
    /**
     * Held so onDestroy can remove the exact instance that observeForever registered.
     */
    private Observer<Intent> jumpEventObserver;

    /**
     * Callback told the id of the page left on top after a tab stack has been reset to its root.
     */
    public interface OnDoResetTabListener {
        void onTabReset(int controllerId);
    }

    /**
     * Jump events are observed from construction until onDestroy. The main activity is given this
     * manager as its configuration change listener.
     */
    public TabUIManager(Activity activity, Handler handler) {
        super(activity, handler);
        // Initial capacity 5, the same value getTabCount returns; the list still grows if the
        // model yields more tabs.
        this.tabControllers = new ArrayList(5);
        observeJumpEvents();
        this.tabItems = new ArrayList();
        // The check is on Hexin but the cast is to TranStatusParentActivity, so Hexin must be a
        // subclass of it or this line throws ClassCastException.
        if (activity instanceof Hexin) {
            ((TranStatusParentActivity) activity).setConfigurationChangeListener(this);
        }
    }

    /**
     * For each non-null controller whose id appears in pages, drops it from PageCacheManager,
     * detaches its root view from its parent ViewGroup and removes it from the list. Example: list
     * ids [10, 20, 30] with pages {20} leaves [10, 30]. A null list is ignored, but a null pages
     * array would throw on the inner loop, so callers must pass one.
     */
    private void removeControllersWithPages(ArrayList<UIController> list, int[] pages) {
        if (PatchProxy.proxy(new Object[]{list, pages}, this, changeQuickRedirect, false, 44219, new Class[]{ArrayList.class, int[].class}, Void.TYPE).isSupported || list == null) {
            return;
        }
        // Matches are collected first and removed after the loop, because removing from the list
        // inside the for-each would throw ConcurrentModificationException.
        ArrayList arrayList = new ArrayList();
        for (UIController uIController : list) {
            if (uIController != null) {
                for (int page : pages) {
                    if (page == uIController.getId()) {
                        PageCacheManager.getInstance().remove(uIController);
                        View rootView = uIController.getRootView();
                        if (rootView != null && (rootView.getParent() instanceof ViewGroup)) {
                            ((ViewGroup) rootView.getParent()).removeView(rootView);
                        }
                        arrayList.add(uIController);
                        // One match is enough per controller, so an id listed twice in pages does
                        // not collect the same controller twice.
                        break;
                    }
                }
            }
        }
        list.removeAll(arrayList);
    }

    /**
     * Pops only the top page of the current tab, sending it onBackground(256) before the stack
     * releases it, then flags FalconJumpClient to repaint.
     */
    private void popTopPageFromCurrentTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PageStackController currentController = getCurrentController();
        if (currentController == null) {
            return;
        }
        ArrayList<UIController> controllers = currentController.getControllers();
        // With one page or fewer nothing is popped, so the root page of a tab is never removed
        // here.
        if (controllers == null || controllers.size() <= 1) {
            return;
        }
        UIController remove = controllers.remove(controllers.size() - 1);
        remove.onBackground(256);
        currentController.releaseController(remove);
        FalconJumpClient.getInstance().setRepaintNeeded(true);
    }

    /**
     * Resets the tab at tabIndex to its root through onTabReselected. tabControllers.get throws on
     * an out-of-range index, so both callers check the index first.
     */
    private void reselectTab(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 44193, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PageStackController pageStackController = this.tabControllers.get(tabIndex);
        if (pageStackController != null) {
            onTabReselected(tabIndex);
        }
    }

    /**
     * Accepts only a model of class type 3002 and turns each child of class type 1019 into a tab:
     * a new stack controller, a tab item carrying its id, and the child's root page id for
     * parallel mode. Only the child at index 0 is navigated right away; other tabs get their root
     * later from lazyLoadPage. A jumpPageId of 0 means that first child's own node id is used,
     * e.g. a first child with node id 1234 and jumpPageId 0 leads to gotoPage(1234). If child 0 is
     * not of type 1019, no stack gets an initial page here.
     */
    private void buildTabsFromModel(EQTabBarControllerModel pModel, int jumpPageId) {
        if (PatchProxy.proxy(new Object[]{pModel, new Integer(jumpPageId)}, this, changeQuickRedirect, false, 44179, new Class[]{EQTabBarControllerModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.tabBarModel = pModel;
        EQModelManager modelManager = AppEntryHolder.getAppFrame().getModelManager();
        // tabBarModel has already been replaced at this point, so a rejected model still becomes
        // the stored one.
        if (modelManager == null || this.tabBarModel == null || this.tabBarModel.getClassType() != 3002) {
            return;
        }
        int listSize = this.tabBarModel.getListSize();
        List<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < listSize; i++) {
            EQModel componentModel = modelManager.getComponentModel(this.tabBarModel, i);
            if (componentModel != null && componentModel.getClassType() == 1019) {
                EQStackModel eQStackModel = (EQStackModel) componentModel;
                PageStackController createTabController = createTabController();
                if (i == 0) {
                    if (jumpPageId == 0) {
                        jumpPageId = eQStackModel.getNodeId2();
                    }
                    createTabController.gotoPage(jumpPageId);
                }
                // Each stack model must carry both a node id and a second node name, because
                // createTabItem returns null otherwise and getId would then throw
                // NullPointerException.
                EQTabBarItem createTabItem = createTabItem(eQStackModel);
                createTabController.setTabId(createTabItem.getId());
                createTabController.setTabIndex(i);
                addTabController(createTabController);
                List<EQTabBarItem> list = this.tabItems;
                if (list != null) {
                    list.add(createTabItem);
                }
                // Root page ids are gathered for every tab but passed to ParallelWindowManager
                // only in parallel mode.
                arrayList.add(Integer.valueOf(eQStackModel.getNodeId2()));
            }
        }
        if (ParallelWindowManager.getInstance().isParallelMode()) {
            ParallelWindowManager.getInstance().setTabPageIds(arrayList);
        }
    }

    /**
     * Forwards a configuration change to the UI manager of an activity that is an IUIContainer; a
     * null activity fails the instanceof check and is ignored.
     */
    private void notifyConfigurationChanged(@Nullable Activity activity) {
        ConfigurationChangeListener listener;
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44164, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((activity instanceof IUIContainer) && (listener = ((IUIContainer) activity).getUiManager()) != null) {
            listener.onConfigurationChanged();
        }
    }

    /**
     * Runs only when parallel windows are supported. When the top Hexin of ParallelStackManager
     * currently shows the page with id 2635, the given stack refreshes its top page, and the left
     * activity is notified only if it is at least RESUMED. The two logged branches cover a missing
     * top activity and a missing current page.
     */
    private void applyConfigChangeToTradeFirstPage(PageStackController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 44162, new Class[]{PageStackController.class}, Void.TYPE).isSupported || !ParallelWindowManager.getInstance().isParallelSupported()) {
            return;
        }
        Hexin topHexin = ParallelStackManager.getInstance().getTopHexin();
        if (topHexin == null) {
            HXLog.logLogger().i(this.tag, "applyConfigurationChangeToTradeFirstPage, context is null");
            return;
        }
        UIController controllerFromContext = UIFrameUtils.getControllerFromContext(topHexin);
        if (controllerFromContext == null) {
            HXLog.logLogger().i(this.tag, "applyConfigurationChangeToTradeFirstPage, currentPage is null");
        } else if (controllerFromContext.getId() == 2635) {
            controller.refreshTopPage(true, -1);
            Activity leftActivity = ParallelStackManager.getInstance().getLeftActivity();
            if (!isActivityResumed(leftActivity)) {
                return;
            }
            notifyConfigurationChanged(leftActivity);
        }
    }

    /**
     * Stock fields come from the focused page of the current tab, or stay null when there is none,
     * and go to forwardStockInfo with the target page id and stock info taken from the screen
     * change.
     */
    private void handleScreenChange(ScreenChangeStackInfo newScreenStack) {
        if (PatchProxy.proxy(new Object[]{newScreenStack}, this, changeQuickRedirect, false, 44202, new Class[]{ScreenChangeStackInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String stockCode = null;
        Page currentPage = getCurrentPage();
        String stockName = null;
        String hexinCode = null;
        String market = null;
        if (currentPage != null) {
            stockCode = currentPage.getStockCode();
            stockName = currentPage.getStockName();
            hexinCode = currentPage.getStockHexinCode();
            market = currentPage.getStockMarket();
        }
        forwardStockInfo(newScreenStack.getToPageId(), stockCode, stockName, hexinCode, market, newScreenStack.getStockInfo(), null);
    }

    @Override
    public void handleGotoFrame(EQGotoFrameAction frameAction) {
        if (PatchProxy.proxy(new Object[]{frameAction}, this, changeQuickRedirect, false, 44171, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        jumpToFrame(frameAction);
    }

    /**
     * A dialog on top of the leaving tab is first taken off the stack and then dismissed, so the
     * stack no longer holds it when the tab is shown again. A null stack is ignored; the elapsed
     * time is logged.
     */
    private void beforeTabChangeToLeave(PageStackController pageStackController) {
        if (PatchProxy.proxy(new Object[]{pageStackController}, this, changeQuickRedirect, false, 44217, new Class[]{PageStackController.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pageStackController != null) {
            long currentTimeMillis = System.currentTimeMillis();
            UIController topController = pageStackController.getTopController();
            if (topController != null && (topController instanceof HXDialog)) {
                pageStackController.removeController(topController);
                ((HXDialog) topController).dismiss();
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            Log.verboseLocal(TAB_SLOW_JUMP_TAG, this.tag + ".beforeTabChangeToLeave() coastTime = " + (currentTimeMillis2 - currentTimeMillis), true);
        }
    }

    /**
     * The current tab is prepared first, then every other tab is deactivated. The current tab is
     * deactivated too when the registered UI manager is not a PortraitUIManager, which matches
     * prepareTabForDisplay skipping its activation in that case.
     */
    private void refreshAllTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int size = this.tabControllers.size();
        prepareTabForDisplay(this.currentTabIndex);
        for (int i = 0; i < size; i++) {
            PageStackController pageStackController = this.tabControllers.get(i);
            if (i != this.currentTabIndex || !(UIFrameUtils.getCurrentUIManager() instanceof PortraitUIManager)) {
                pageStackController.setActive(false);
            }
        }
    }

    /**
     * Hides and resets the float window now and posts restoreAfterReset to GlobalHandler, so the
     * restore runs as a later message rather than inside onConfigurationChanged.
     */
    private void resetFloatWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FloatWindowController.getInstance().hideAndReset();
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44232, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FloatWindowController.getInstance().restoreAfterReset();
            }
        });
    }

    /**
     * Returns false without any change when the tab is already selected. Otherwise the old tab
     * loses any top dialog, is paused and emptied, the keyboard is hidden, the old index becomes
     * lastTabIndex, and the new tab gets its root via lazyLoadPage before it is resumed. Example:
     * current 0, new 2 gives lastTabIndex 0, currentTabIndex 2 and true. newSelectTabIndex must be
     * a valid index, because it is only looked up after the old tab has already been torn down.
     */
    private boolean changeSelectTabInternal(int newSelectTabIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(newSelectTabIndex)}, this, changeQuickRedirect, false, 44209, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.currentTabIndex != newSelectTabIndex) {
            long currentTimeMillis = System.currentTimeMillis();
            PageStackController pageStackController = this.tabControllers.get(this.currentTabIndex);
            beforeTabChangeToLeave(pageStackController);
            pageStackController.onPause();
            pageStackController.removeAllPage();
            hideSoftInput();
            int previousTabIndex = this.currentTabIndex;
            if (previousTabIndex >= 0) {
                this.lastTabIndex = previousTabIndex;
            }
            this.currentTabIndex = newSelectTabIndex;
            PageStackController pageStackController2 = this.tabControllers.get(newSelectTabIndex);
            lazyLoadPage(pageStackController2, this.currentTabIndex);
            pageStackController2.onResume();
            long currentTimeMillis2 = System.currentTimeMillis();
            Log.verboseLocal(TAB_SLOW_JUMP_TAG, this.tag + ".changeSelectTabNew() coastTime = " + (currentTimeMillis2 - currentTimeMillis), true);
            return true;
        }
        return false;
    }

    /**
     * Asks the Hexin activity to show toIndex as selected in its tab bar; the same index does
     * nothing. The cast requires the activity to be a Hexin.
     */
    private void selectTabInActivity(int toIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(toIndex)}, this, changeQuickRedirect, false, 44178, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || toIndex == this.currentTabIndex) {
            return;
        }
        ((Hexin) this.activity).selectTab(toIndex);
    }

    /**
     * 显示或隐藏底部标签栏
     */
    public void setTabBarVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the bar also gives up its layout space; nothing happens
        // when no tab widget exists.
        TabWidget tabWidget = getTabWidget();
        if (tabWidget != null) {
            tabWidget.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears the tab views and, for a Hexin activity, rebuilds them from tabItems at the widget's
     * current index, then requests focus on that same index.
     */
    private void refreshTabWidget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TabWidget tabWidget = getTabWidget();
        if (tabWidget == null) {
            return;
        }
        tabWidget.removeAllViews();
        if (getActivity() instanceof Hexin) {
            ((Hexin) this.activity).setupTabs(getTabItems(), tabWidget.getCurrentIndex());
        }
        tabWidget.requestTabFocus(tabWidget.getCurrentIndex());
    }

    /**
     * Redraws the title bar if there is one.
     */
    private void refreshTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TitleBar titleBar = getTitleBar();
        if (titleBar == null) {
            return;
        }
        titleBar.refreshView();
    }

    /**
     * Builds a stack controller for one tab. The shared page config is attached, and the init
     * interface's dialog-dismiss and page-queue listeners call back into this same stack through
     * the captured final reference. The jump interface is bound to this manager, and back handling
     * goes to a new BackInterfaceImp.
     */
    private PageStackController createTabController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44180, new Class[0], PageStackController.class);
        if (result.isSupported) {
            return (PageStackController) result.result;
        }
        final PageStackController pageStackController = new PageStackController(this.activity);
        // Loading the config before the stack is configured gives every tab the same bean; if
        // IfindPageConfig yields null, the stack is given null.
        ensurePageConfig();
        pageStackController.setPageConfig(this.pageConfigBean);
        pageStackController.setInitPageInterface(new InitInterfaceImp(new OnDialogDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDialogDismiss(int dialogId) {
                if (PatchProxy.proxy(new Object[]{new Integer(dialogId)}, this, changeQuickRedirect, false, 44230, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                pageStackController.dismissDialog(dialogId);
            }
        }, new OnPageQueueFocusPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void pageQueueFocusPageChange(int pageQueueId, int controllerId, int controllerIndex) {
                if (PatchProxy.proxy(new Object[]{new Integer(pageQueueId), new Integer(controllerId), new Integer(controllerIndex)}, this, changeQuickRedirect, false, 44231, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                pageStackController.onPageQueueChanged(pageQueueId, controllerId, controllerIndex);
            }
        }));
        pageStackController.setJumpPageInterface(new JumpPageInterfaceImp(this));
        pageStackController.setBackInterface(new BackInterfaceImp());
        return pageStackController;
    }

    /**
     * Runs only after a real tab switch. When the current tab's top page holds a fragment that
     * implements DealArgumentListener, that fragment gets dealArguments(null). A missing stack,
     * top controller or fragment stops it silently.
     */
    private void dealArgumentsOnChange(boolean isTabChanged) {
        UIController topController;
        Fragment fragment;
        if (PatchProxy.proxy(new Object[]{new Byte(isTabChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 44175, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || !isTabChanged) {
            return;
        }
        PageStackController pageStackController = this.tabControllers.get(this.currentTabIndex);
        if (pageStackController == null || (topController = pageStackController.getTopController()) == null || (fragment = topController.getFragment()) == null || !(fragment instanceof DealArgumentListener)) {
            return;
        }
        ((DealArgumentListener) fragment).dealArguments(null);
    }

    /**
     * Ignores an out-of-range index and does nothing unless the registered UI manager is a
     * PortraitUIManager. Otherwise the tab is marked active, and its top page is refreshed unless
     * that page is a Page whose container is a CommonBlankPage.
     */
    private void prepareTabForDisplay(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 44223, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || tabIndex < 0 || tabIndex >= this.tabControllers.size()) {
            return;
        }
        PageStackController pageStackController = this.tabControllers.get(tabIndex);
        if (!(UIFrameUtils.getCurrentUIManager() instanceof PortraitUIManager)) {
            return;
        }
        pageStackController.setActive(true);
        UIController topController = pageStackController.getTopController();
        if ((topController instanceof Page) && (((Page) topController).getComponentContainer() instanceof CommonBlankPage)) {
            return;
        }
        pageStackController.refreshTopPage(true, -1);
    }

    // Fallback mapping from frame id to tab index when no navigation config lists the frame
    private int getTabIndexForFrame(int frameId) {
        // Example: 2311 gives 1, 2201 gives 2, and any unlisted id such as 9999 keeps
        // currentTabIndex, so this fallback never returns -1.
        int tabIndex = this.currentTabIndex;
        if (frameId == 2202 || frameId == 2311 || frameId == 2313 || frameId == 2371 || frameId == 2315
                || frameId == 2376 || frameId == 2388) {
            tabIndex = 1;
        } else if (frameId == 2201) {
            tabIndex = 2;
        }
        return tabIndex;
    }

    /**
     * Only tab ids 6628 and 6629 reset their tab to its root, and both take the same path; any
     * other id, or an id not found in tabItems (-1), is ignored.
     */
    @Override
    public void onTabChanged(int tabId) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, 44191, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.tabControllers == null) {
            return;
        }
        int tabIndexById = getTabIndexById(tabId);
        if (tabId == 6629 && tabIndexById != -1) {
            reselectTab(tabIndexById);
        } else if (tabId == 6628 && tabIndexById != -1) {
            reselectTab(tabIndexById);
        }
    }

    /**
     * Resets the reselected tab to its root, passing -3 as the root controller id.
     */
    @Override
    public void onTabReselected(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 44194, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switchToRootController(tabIndex, -3);
    }

    /**
     * Loads the config once; later calls keep whatever bean is present, including one given
     * through setPageConfig.
     */
    private void ensurePageConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.pageConfigBean == null) {
            this.pageConfigBean = IfindPageConfig.getInstance().getPageConfig();
        }
    }

    /**
     * Stacks created earlier keep the bean they were given at creation; only later stacks and
     * resolveTabIndex see this one.
     */
    public void setPageConfig(PageConfigBean pageConfig) {
        this.pageConfigBean = pageConfig;
    }

    @Override
    public void setLandscapeMode(boolean shouldChangeLastIndexWhenGoBack) {
        this.shouldChangeLastIndexWhenGoBack = shouldChangeLastIndexWhenGoBack;
    }

    public void setOnDoResetTabListener(OnDoResetTabListener onDoResetTabListener) {
        this.onDoResetTabListener = onDoResetTabListener;
    }

    /**
     * Resets the tab's stack to rootControllerId, telling the stack whether it is the visible tab.
     * Unlike switchToRootController, no reset listener is called.
     */
    @Override
    public void onTabChanged(int tabIndex, int rootControllerId) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex), new Integer(rootControllerId)}, this, changeQuickRedirect, false, 44168, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || this.tabControllers == null) {
            return;
        }
        PageStackController pageStackController = this.tabControllers.get(tabIndex);
        if (pageStackController != null) {
            pageStackController.resetToRoot(this.currentTabIndex == tabIndex, rootControllerId);
        }
    }

    /**
     * Resets the stack as onTabChanged(int, int) does, then reports the id of the page left on top
     * to the reset listener, if both exist.
     */
    @Override
    public void switchToRootController(int tabIndex, int rootControllerId) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex), new Integer(rootControllerId)}, this, changeQuickRedirect, false, 44195, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || this.tabControllers == null) {
            return;
        }
        PageStackController pageStackController = this.tabControllers.get(tabIndex);
        if (pageStackController != null) {
            pageStackController.resetToRoot(this.currentTabIndex == tabIndex, rootControllerId);
            UIController topController = pageStackController.getTopController();
            OnDoResetTabListener onDoResetTabListener = this.onDoResetTabListener;
            if (onDoResetTabListener != null && topController != null) {
                onDoResetTabListener.onTabReset(topController.getId());
            }
        }
    }

    /**
     * The current tab's stack, or null when currentTabIndex does not point into tabControllers.
     */
    private PageStackController getActiveController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44199, new Class[0], PageStackController.class);
        if (result.isSupported) {
            return (PageStackController) result.result;
        }
        if (isValidTabIndex(this.currentTabIndex)) {
            return this.tabControllers.get(this.currentTabIndex);
        }
        return null;
    }

    /**
     * Returns the tab's stack model only while the stack has no root yet (getRootId is 0), the tab
     * bar model is of type 3002, and the child at tabIndex is of type 1019. Example: a stack with
     * root id 0 at index 1 of a three-child model whose child 1 is a stack model returns that
     * child; any loaded root returns null. This is what makes lazyLoadPage navigate a tab only
     * once.
     */
    private EQStackModel getNavigationModel(PageStackController pageStackController, int tabIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageStackController, new Integer(tabIndex)}, this, changeQuickRedirect, false, 44211, new Class[]{PageStackController.class, Integer.TYPE}, EQStackModel.class);
        if (result.isSupported) {
            return (EQStackModel) result.result;
        }
        EQStackModel eQStackModel = null;
        if (pageStackController.getRootId() == 0) {
            EQTabBarControllerModel eQTabBarControllerModel = this.tabBarModel;
            if (eQTabBarControllerModel != null && eQTabBarControllerModel.getClassType() == 3002) {
                EQModelManager modelManager = AppEntryHolder.getAppFrame().getModelManager();
                if (modelManager != null) {
                    int listSize = this.tabBarModel.getListSize();
                    if (tabIndex >= 0 && tabIndex < listSize) {
                        EQModel componentModel = modelManager.getComponentModel(this.tabBarModel, tabIndex);
                        if (componentModel != null && componentModel.getClassType() == 1019) {
                            eQStackModel = (EQStackModel) componentModel;
                        }
                    }
                }
            }
        }
        return eQStackModel;
    }

    /**
     * Looks up the frame in the page config first: the first navigation whose stacks contain
     * frameId gives its position as the tab index. Example: navigations [{stacks [7]}, {stacks [8,
     * 9]}] with frame 9 give 1. A missing config, empty navigations or no match fall back to
     * getTabIndexForFrame, so the unpatched path never returns -1.
     */
    private int resolveTabIndex(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 44173, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int tabIndex = this.currentTabIndex;
        if (this.pageConfigBean == null) {
            ensurePageConfig();
        }
        PageConfigBean pageConfigBean = this.pageConfigBean;
        if (pageConfigBean == null) {
            return getTabIndexForFrame(frameId);
        }
        ArrayList<PageConfigBean.Navigation> navigations = pageConfigBean.getNavigations();
        if (navigations == null || navigations.size() <= 0) {
            return getTabIndexForFrame(frameId);
        }
        int size = navigations.size();
        boolean found = false;
        for (int i = 0; i < size; i++) {
            ArrayList<Integer> stacks = navigations.get(i).stacks;
            if (stacks != null && stacks.contains(frameId)) {
                tabIndex = i;
                found = true;
                break;
            }
        }
        if (found) {
            return tabIndex;
        }
        return getTabIndexForFrame(frameId);
    }

    /**
     * The action's contents are not read; init in this class runs the back-press handling.
     */
    @Override
    public void handleBackAction(@NonNull EQBackAction backAction) {
        if (PatchProxy.proxy(new Object[]{backAction}, this, changeQuickRedirect, false, 44169, new Class[]{EQBackAction.class}, Void.TYPE).isSupported) {
            return;
        }
        init();
    }

    /**
     * FalconJumpClient.handleGoBack2 is always called first. Only when it returns true in portrait
     * is the top page popped here; in landscape, or when it returns false, the regular stack back
     * path runs.
     */
    private void handleBackPressedInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean handleGoBack = FalconJumpClient.getInstance().handleGoBack2(this);
        boolean isLandscape2 = isCurrentLandscape();
        if (handleGoBack && !isLandscape2) {
            popTopPageFromCurrentTab();
        } else {
            handleGoBackFallback();
        }
    }

    /**
     * With a current stack, HexinUtils.oppoPushChecked takes the landscape flag of the page being
     * returned to (false if there is none) before the stack goes back. Without a stack, an exit
     * dialog is shown on the current activity, unless that activity is null or finishing.
     */
    private void handleGoBackFallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.d("PDFBACK", "gobackNew");
        HexinCBASUtil.markBackNavigation();
        PageStackController currentController = getCurrentController();
        android.util.Log.d("PDFBACK", "gobackNew curSubTabController = " + currentController);
        if (currentController != null) {
            UIController previousController = currentController.getPreviousController();
            if (previousController != null) {
                HexinUtils.oppoPushChecked = previousController.isLandscape();
            } else {
                HexinUtils.oppoPushChecked = false;
            }
            currentController.goBack();
            return;
        }
        HexinUtils.oppoPushChecked = false;
        DialogFragment fragmentExitDialog = new FragmentExitDialog();
        Activity currentActivity2 = MiddlewareProxy.getCurrentActivity2();
        if (currentActivity2 == null || currentActivity2.isFinishing()) {
            return;
        }
        fragmentExitDialog.show(currentActivity2.getFragmentManager(), "dialog");
    }

    /**
     * Returns the stack's component id and never null: a missing list, bad index, null stack or
     * null id all give an empty string.
     */
    @Override
    public String getTabTitle(int index) {
        PageStackController pageStackController;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 44166, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String componentId = "";
        if (this.tabControllers == null) {
            return "";
        }
        if (index >= 0 && index < this.tabControllers.size() && (pageStackController = this.tabControllers.get(index)) != null) {
            componentId = pageStackController.getComponentId();
        }
        return componentId != null ? componentId : "";
    }

    /**
     * Returns the stack at a valid index only when it has a component model; otherwise null, which
     * makes replaceTab do nothing.
     */
    private PageStackController getTabController(int navigationIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(navigationIndex)}, this, changeQuickRedirect, false, 44165, new Class[]{Integer.TYPE}, PageStackController.class);
        if (result.isSupported) {
            return (PageStackController) result.result;
        }
        if (navigationIndex >= 0 && this.tabControllers != null && navigationIndex < this.tabControllers.size()) {
            PageStackController pageStackController = this.tabControllers.get(navigationIndex);
            if (pageStackController == null || pageStackController.getComponentModel() == null) {
                return null;
            }
            return pageStackController;
        }
        return null;
    }

    /**
     * True only for a ComponentActivity whose lifecycle has reached RESUMED; null and other
     * activities give false.
     */
    private boolean isActivityResumed(@Nullable Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44163, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (activity instanceof ComponentActivity) && ((ComponentActivity) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /**
     * True when tabControllers exists and index lies in [0, size).
     */
    private boolean isValidTabIndex(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 44198, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        List<PageStackController> list = this.tabControllers;
        return (list == null || index < 0 || index >= list.size()) ? false : true;
    }

    @Override
    public void handleStockNavigation(int changedframeId, EQBasicStockInfo basicStockInfo) {
    }

    /**
     * Navigates the tab to its root page only when getNavigationModel returns one, which happens
     * while the stack has no root; on later switches it only logs the elapsed time.
     */
    private void lazyLoadPage(PageStackController controller, int tabIndex) {
        if (PatchProxy.proxy(new Object[]{controller, new Integer(tabIndex)}, this, changeQuickRedirect, false, 44210, new Class[]{PageStackController.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        EQStackModel navigationModel = getNavigationModel(controller, tabIndex);
        if (navigationModel != null) {
            controller.gotoPage(navigationModel.getNodeId2());
        }
        Log.verboseLocal(TAB_SLOW_JUMP_TAG, this.tag + ".lazyLoadPage() coastTime = " + (System.currentTimeMillis() - currentTimeMillis), true);
    }

    private void observeJumpEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The observer has no lifecycle owner, so it stays subscribed until onDestroy removes it.
        // Each intent is forwarded only while the current activity is the main activity.
        BusAnno.Companion.getInstance().createEventProxy(JumpHexinEvent.class).jumpHexin().observeForever(jumpEventObserver = new Observer<Intent>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Intent intent) {
                if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 44229, new Class[]{Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TabUIManager.this.getActivity() instanceof Hexin) {
                    ((Hexin) TabUIManager.this.getActivity()).handleParallelIntent(intent);
                }
            }
        });
    }

    @Override
    public boolean isTabEnabled(int framid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(framid)}, this, changeQuickRedirect, false, 44226, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean removed = false;
        // Removes every controller with this id from every tab's stack and releases each one, but
        // the page shown: a page of that id asks this while its own view is built. The method
        // returns true if at least one was removed. Removal goes through the iterator so the list
        // can change during the loop.
        UIController shown = getDefaultUIController();
        // Example: stacks [[A id 5, B id 7], [C id 7]] with framid 7 and B shown remove and
        // release C, keep B, and return true.
        for (PageStackController pageStackController : this.tabControllers) {
            ArrayList<UIController> stack = pageStackController.getStack();
            if (stack != null) {
                Iterator<UIController> it = stack.iterator();
                while (it.hasNext()) {
                    UIController next = it.next();
                    if (next.getId() == framid && next != shown) {
                        it.remove();
                        pageStackController.releaseController(next);
                        removed = true;
                    }
                }
            }
        }
        return removed;
    }

    /**
     * Examines tab stacks from index 0 and ends at the current tab or at a null stack. In each
     * examined stack, the given controller is removed if it is on top; otherwise every entry above
     * the bottom with id 5233 or 5231 is removed. Removed entries are not released and get no
     * onRemove call.
     */
    public void removeUiControllerFromStacks(UIController uiController) {
        if (PatchProxy.proxy(new Object[]{uiController}, this, changeQuickRedirect, false, 44176, new Class[]{UIController.class}, Void.TYPE).isSupported) {
            return;
        }
        int currentIndex = this.currentTabIndex;
        if (currentIndex >= 0) {
            List<PageStackController> list = this.tabControllers;
            if (list == null || currentIndex >= list.size()) {
                return;
            }
            for (int tabIndex = 0; tabIndex < this.tabControllers.size(); tabIndex++) {
                if (tabIndex == this.currentTabIndex) {
                    return;
                }
                PageStackController pageStackController = this.tabControllers.get(tabIndex);
                if (pageStackController == null) {
                    return;
                }
                ArrayList<UIController> stack = pageStackController.getStack();
                if (stack != null && stack.size() >= 1) {
                    if (stack.contains(uiController) && stack.indexOf(uiController) == stack.size() - 1) {
                        stack.remove(uiController);
                    } else {
                        // Scanning downward means each removal shifts only positions already
                        // visited; index 0 is never checked, so the bottom entry always stays.
                        for (int size = stack.size() - 1; size > 0; size--) {
                            UIController uIController = stack.get(size);
                            if (uIController != null && (uIController.getId() == 5233 || uIController.getId() == 5231)) {
                                stack.remove(uIController);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pops removeCount pages off the current tab, calling onRemove on each. The stack must hold
     * more pages than removeCount, so at least one page remains: size 3 with count 2 removes two,
     * size 2 with count 2 removes none. A count of 0 or less removes nothing.
     */
    @Override
    public void removeTab(int removeCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(removeCount)}, this, changeQuickRedirect, false, 44167, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PageStackController currentController = getCurrentController();
        if (currentController == null) {
            return;
        }
        ArrayList<UIController> controllers = currentController.getControllers();
        if (controllers == null || controllers.size() <= removeCount) {
            return;
        }
        while (removeCount >= 1) {
            UIController uIController = controllers.get(controllers.size() - 1);
            // remove(Object) drops the first equal element, which is the top page only when that
            // instance appears once in the stack.
            controllers.remove(uIController);
            uIController.onRemove();
            removeCount--;
        }
    }

    /**
     * Same popping rule as removeTab, applied to the tab at navigationIndex, which must have a
     * component model for getTabController to return it.
     */
    @Override
    public void replaceTab(int removeCount, int navigationIndex) {
        ArrayList<UIController> controllers;
        if (PatchProxy.proxy(new Object[]{new Integer(removeCount), new Integer(navigationIndex)}, this, changeQuickRedirect, false, 44160, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PageStackController tabController = getTabController(navigationIndex);
        if (tabController == null || (controllers = tabController.getControllers()) == null || controllers.size() <= removeCount) {
            return;
        }
        while (removeCount >= 1) {
            UIController uIController = controllers.get(controllers.size() - 1);
            controllers.remove(uIController);
            uIController.onRemove();
            removeCount--;
        }
    }

    /**
     * Resets the current tab to its root when currentTabIndex is in range.
     */
    public void reselectCurrentTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int currentIndex = this.currentTabIndex;
        if (currentIndex >= 0) {
            List<PageStackController> list = this.tabControllers;
            if (list == null || currentIndex >= list.size()) {
                return;
            }
            reselectTab(this.currentTabIndex);
        }
    }

    /**
     * Finds the stack and position holding controllerId, builds a new controller for that id and
     * swaps it in place, calling onRemove on the old one. The break leaves only the inner loop, so
     * when several stacks hold the id, the first match in the last such stack wins. Example: stack
     * 0 has it at 2 and stack 1 at 0, so stack 1 position 0 is replaced. If nothing matches or
     * creation returns null, nothing changes.
     */
    @Override
    public void setTabData(int controllerId, Object dynamicLayoutKey) {
        if (PatchProxy.proxy(new Object[]{new Integer(controllerId), dynamicLayoutKey}, this, changeQuickRedirect, false, 44161, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        List<PageStackController> stackControllers = getStackControllers();
        PageStackController pageStackController = null;
        int position = -1;
        for (PageStackController pageStackController2 : stackControllers) {
            ArrayList<UIController> controllers = pageStackController2.getControllers();
            for (int i = 0; i < controllers.size(); i++) {
                if (controllers.get(i).getId() == controllerId) {
                    pageStackController = pageStackController2;
                    position = i;
                    break;
                }
            }
        }
        if (pageStackController == null) {
            return;
        }
        UIController createControllerWithActivity = MiddlewareProxy.createControllerWithActivity(getActivity(), controllerId, 0);
        if (createControllerWithActivity == null) {
            return;
        }
        ArrayList<UIController> controllers2 = pageStackController.getControllers();
        controllers2.get(position).onRemove();
        controllers2.set(position, createControllerWithActivity);
        // Only a replaced top page with id 2635 triggers the parallel-window refresh.
        if (position == controllers2.size() - 1 && controllerId == 2635) {
            applyConfigChangeToTradeFirstPage(pageStackController);
        }
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloads the tab models with jumpPageId 0, so the first tab opens its own default page.
        loadTabModels(true, 0);
    }

    @Override
    public void setCurrentTab(int tab) {
        this.currentTab = tab;
    }

    /**
     * True when the tab bar model lists controllerId in any tab, i.e. findTabIndex gives something
     * other than the -1 passed in.
     */
    @Override
    public boolean handleStatus(int controllerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(controllerId)}, this, changeQuickRedirect, false, 44188, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.tabBarModel.findTabIndex(controllerId, -1) != -1;
    }

    @Override
    public void initTabDisplay(UIDisplayer uiDisplayer, int defaultTabIndex) {
        if (PatchProxy.proxy(new Object[]{uiDisplayer, new Integer(defaultTabIndex)}, this, changeQuickRedirect, false, 44213, new Class[]{UIDisplayer.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the current tab's stack gets the displayer here; attachDisplayer hands one to every
        // tab.
        this.tabControllers.get(this.currentTabIndex).setUiDisplayer(uiDisplayer);
    }

    @Override
    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    @Override
    public void resetUI() {
        PageStackController activeController;
        // Pauses only the current tab's stack; a missing one is ignored.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44200, new Class[0], Void.TYPE).isSupported || (activeController = getActiveController()) == null) {
            return;
        }
        activeController.onPause();
    }

    @Override
    public void goBackInCurrentStack() {
        PageStackController currentController;
        // Only resumes the current tab's stack; no page is popped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44196, new Class[0], Void.TYPE).isSupported || (currentController = getCurrentController()) == null) {
            return;
        }
        currentController.onResume();
    }

    @Override
    public void refreshUI() {
    }

    /**
     * With screen change info, stock data is forwarded to the target page; with null, the active
     * stack is resumed instead.
     */
    @Override
    public void onScreenChanged(ScreenChangeStackInfo newScreenStack) {
        if (PatchProxy.proxy(new Object[]{newScreenStack}, this, changeQuickRedirect, false, 44201, new Class[]{ScreenChangeStackInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        PageStackController activeController = getActiveController();
        if (newScreenStack != null) {
            handleScreenChange(newScreenStack);
        } else if (activeController != null) {
            activeController.onResume();
        }
    }

    /**
     * Returns false without adding when pc is null.
     */
    public boolean addTabController(PageStackController pc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pc}, this, changeQuickRedirect, false, 44170, new Class[]{PageStackController.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (pc != null && this.tabControllers != null) {
            this.tabControllers.add(pc);
            return true;
        }
        return false;
    }

    /**
     * With no tabs loaded, the change is logged and ignored. Otherwise display metrics are
     * refreshed, this manager and its activity are registered as current, and then the title bar,
     * tab widget, tab stacks and float window are refreshed in that order. Registering first
     * matters because refreshAllTabs and prepareTabForDisplay check that the current UI manager is
     * a PortraitUIManager, which this class is.
     */
    @Override
    public void onConfigurationChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<PageStackController> list = this.tabControllers;
        if (list != null && list.size() != 0) {
            Activity activity = this.activity;
            if (activity instanceof Hexin) {
                ((Hexin) activity).initDisplayMetrics();
            }
            UIFrameUtils.setCurrentUIManager(this);
            UIFrameUtils.setCurrentActivity(getActivity());
            refreshTitleBar();
            refreshTabWidget();
            refreshAllTabs();
            resetFloatWindow();
            return;
        }
        Log.warn("AM_SCREEN", "TabUIManager_foldChange(): return cause controller list is empty.");
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In this class init performs back-press handling, not setup.
        android.util.Log.d("PDFBACK", "TabUIManager.back");
        handleBackPressedInternal();
    }

    /**
     * The focused controller inside the current tab's stack, or null with no current tab;
     * getDefaultUIController returns the stack's top instead.
     */
    @Override
    public UIController getCurrentUIController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44204, new Class[0], UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        PageStackController currentController = getCurrentController();
        if (currentController == null) {
            return null;
        }
        return currentController.getCurrentFocusController();
    }

    @Override
    public void handleStockAction(int changedPageId, EQBasicStockInfo basicStockInfo) {
    }

    /**
     * Sends tabItems to the handler as message what 4; message.obj is the live list itself, so
     * later changes to tabItems are visible to the receiver.
     */
    public void sendTabListMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug("sendlog", "TabUIManager display");
        Message message = new Message();
        message.obj = getTabItems();
        message.what = 4;
        this.handler.sendMessage(message);
    }

    /**
     * Returns null when the model, its node id or its second node name is null; otherwise an item
     * built from the node id, name and second node id.
     */
    public EQTabBarItem createTabItem(EQStackModel pModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pModel}, this, changeQuickRedirect, false, 44181, new Class[]{EQStackModel.class}, EQTabBarItem.class);
        if (result.isSupported) {
            return (EQTabBarItem) result.result;
        }
        EQTabBarItem eQTabBarItem = null;
        if (pModel != null) {
            String nodeName2 = pModel.getNodeName2();
            if (pModel.getNodeId() != null && nodeName2 != null) {
                eQTabBarItem = new EQTabBarItem(pModel.getNodeId(), nodeName2, pModel.getNodeId2());
            }
        }
        return eQTabBarItem;
    }

    /**
     * The menu node is looked up by the "sp" config value, and when AimeEntranceSupportUtils
     * reports the tab as shown, the carrier menu replaces the special menu. Only a controller
     * model that is an EQTabBarControllerModel builds tabs; missing managers or a missing menu
     * node leave the tabs unchanged.
     */
    public void loadTabModels(boolean isNeedDisplay, int jumpPageId) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedDisplay ? (byte) 1 : (byte) 0), new Integer(jumpPageId)}, this, changeQuickRedirect, false, 44156, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EQAppFrame frame = AppEntryHolder.getAppFrame();
        EQModelManager modelManager = frame.getModelManager();
        EQNodeManager nodeManager = frame.getNodeManager();
        if (modelManager != null && nodeManager != null) {
            String configValue = new HangqingConfigManager(MiddlewareProxy.getCurrentActivity2()).getConfigValue("sp");
            EQBaseNode findSpecialMenu = nodeManager.findSpecialMenu(configValue);
            if (AimeEntranceSupportUtils.isTabShown()) {
                findSpecialMenu = nodeManager.getCarrierMenu(configValue);
            }
            if (findSpecialMenu == null) {
                return;
            }
            EQUIControllerModel controllerModelById = modelManager.getControllerModelById(findSpecialMenu.getNodeId());
            if (controllerModelById instanceof EQTabBarControllerModel) {
                buildTabsFromModel((EQTabBarControllerModel) controllerModelById, jumpPageId);
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<EQTabBarItem> getTabItems() {
        return this.tabItems;
    }

    public EQTabBarControllerModel getTabBarControllerModel() {
        return this.tabBarModel;
    }

    /**
     * Times the switch and discards whether a change happened.
     */
    @Override
    public void onTabSelectChanged(int newSelectTabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(newSelectTabIndex)}, this, changeQuickRedirect, false, 44208, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        changeSelectTabInternal(newSelectTabIndex);
        long currentTimeMillis2 = System.currentTimeMillis();
        Log.verboseLocal(TAB_SLOW_JUMP_TAG, this.tag + ".changeSelectTab() coastTime = " + (currentTimeMillis2 - currentTimeMillis), true);
    }

    /**
     * The activity's tab bar is switched before the stacks. A NullPointerException from either
     * step is caught and printed, and any changes made before it stay in place.
     */
    @Override
    public void onTabSwitching(int toIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(toIndex)}, this, changeQuickRedirect, false, 44177, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (toIndex != this.currentTabIndex) {
                selectTabInActivity(toIndex);
                onTabSelectChanged(toIndex);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the root page id a tab will load while its stack has no root, else the id of its top
     * controller, else 0. An index at or past the list size also gives 0.
     */
    public int getRootPageId(int newSelectTabIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(newSelectTabIndex)}, this, changeQuickRedirect, false, 44212, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        List<PageStackController> list = this.tabControllers;
        if (list != null && newSelectTabIndex < list.size()) {
            PageStackController pageStackController = this.tabControllers.get(newSelectTabIndex);
            EQStackModel navigationModel = getNavigationModel(pageStackController, newSelectTabIndex);
            if (navigationModel != null) {
                return navigationModel.getNodeId2();
            }
            if (pageStackController.getTopController() != null) {
                return pageStackController.getTopController().getId();
            }
        }
        return 0;
    }

    @Override
    public void onPageReady() {
    }

    /**
     * 主界面不可见时收起软键盘，并隐藏广告视图
     */
    public void onStop() {
        // The keyboard is hidden every time; the ad view is only notified when one exists.
        hideSoftInput();
        if (adView != null) {
            adView.postAdHidden();
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<PageStackController> list = this.tabControllers;
        if (list != null && this.currentTabIndex < list.size()) {
            // The current tab is destroyed first, then all others
            this.tabControllers.get(this.currentTabIndex).destroyAllControllers();
            int size = this.tabControllers.size();
            for (int i = 0; i < size; i++) {
                if (i != this.currentTabIndex) {
                    this.tabControllers.get(i).destroyAllControllers();
                }
            }
        }
        // The ad is destroyed after all tab controllers.
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroyAd();
        }
        // Removing the instance stored by observeJumpEvents ends the observeForever subscription;
        // until then the bus holds the observer and, through it, this manager.
        if (jumpEventObserver != null) {
            BusAnno.Companion.getInstance().createEventProxy(JumpHexinEvent.class).jumpHexin().removeObserver(jumpEventObserver);
        }
    }

    /**
     * Returns the current tab's stack, or null when the list is missing or currentTabIndex is out
     * of range.
     */
    @Override
    public PageStackController getCurrentController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44157, new Class[0], PageStackController.class);
        if (result.isSupported) {
            return (PageStackController) result.result;
        }
        List<PageStackController> list = this.tabControllers;
        if (list != null) {
            int currentIndex = this.currentTabIndex;
            if (currentIndex >= 0 && currentIndex < list.size()) {
                return this.tabControllers.get(this.currentTabIndex);
            }
        }
        return null;
    }

    @Override
    public int getCurrentTab() {
        return this.currentTab;
    }

    @Override
    public int getLastTabIndex() {
        return this.lastTabIndex;
    }

    @Override
    public String getMarketId() {
        return this.marketId;
    }

    /**
     * In parallel mode a landscape action opens FullDetailActivity with request code 21, and a
     * page not on the main window opens DetailActivity with 20; other actions continue here. The
     * frame's tab is resolved and the action's stock is recorded. Within the current tab, the
     * stack navigates directly and lastTabIndex equals currentTabIndex. Otherwise the activity and
     * the stacks are switched before navigating, and a page that accepts arguments is told of the
     * change. Example: current tab 0 and a frame resolving to 1 select tab 1, set lastTabIndex to
     * 0 and navigate stack 1.
     */
    public void jumpToFrame(EQGotoFrameAction gotoFrameAction) {
        if (PatchProxy.proxy(new Object[]{gotoFrameAction}, this, changeQuickRedirect, false, 44174, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // This manager is re-registered with the app frame on every jump, before any branch.
        AppEntryHolder.getAppFrame().registerUIManager(this);
        ParallelWindowManager parallelWindowManager = ParallelWindowManager.getInstance();
        if (parallelWindowManager.isParallelMode()) {
            int gotoFrameId = gotoFrameAction.getGotoFrameId();
            if (gotoFrameAction.isLandscape()) {
                jumpToActivity(FullDetailActivity.class, gotoFrameAction, 21);
                return;
            } else if (!parallelWindowManager.isMainWindowPage(gotoFrameId)) {
                jumpToActivity(DetailActivity.class, gotoFrameAction, 20);
                return;
            }
        }
        int gotoFrameId2 = gotoFrameAction.getGotoFrameId();
        HexinUtils.oppoPushChecked = gotoFrameAction.isLandscape();
        Log.info(this.tag, "frameId = " + gotoFrameId2);
        int resolveTabIndex = resolveTabIndex(gotoFrameId2);
        boolean isTabChanged = resolveTabIndex != -1 && resolveTabIndex != this.currentTabIndex;
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.addStockFromFrameAction(gotoFrameAction, resolveTabIndex);
        }
        PageStackController pageStackController = null;
        // An index of -1 or one past the list leaves pageStackController null, so neither
        // navigation branch runs, but page removal below still does.
        if (resolveTabIndex >= 0) {
            List<PageStackController> list = this.tabControllers;
            if (list != null && resolveTabIndex < list.size()) {
                pageStackController = this.tabControllers.get(resolveTabIndex);
            }
        }
        if (pageStackController != null && !isTabChanged) {
            this.lastTabIndex = this.currentTabIndex;
            pageStackController.navigateToFrameInStack(gotoFrameAction);
        } else if (pageStackController != null) {
            selectTabInActivity(resolveTabIndex);
            boolean changeSelectTabInternal = changeSelectTabInternal(resolveTabIndex);
            pageStackController.navigateToFrameInStack(gotoFrameAction);
            dealArgumentsOnChange(changeSelectTabInternal);
        }
        // Listed pages are removed from every tab's stack after the navigation has run.
        int[] needRemovePages = gotoFrameAction.getNeedRemovePages();
        if (needRemovePages != null) {
            removePages(needRemovePages);
        }
    }

    /**
     * The top controller of the current tab's stack, or null when there is no current tab.
     */
    @Override
    public UIController getDefaultUIController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44186, new Class[0], UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        PageStackController currentController = getCurrentController();
        if (currentController == null) {
            return null;
        }
        return currentController.getTopController();
    }

    @Override
    public String getCurrentTabName() {
        // Always null here.
        return null;
    }

    public void notifyBackInterface() {
        PageStackController activeController;
        // Passes the back notification to the current tab's stack, if any.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44197, new Class[0], Void.TYPE).isSupported || (activeController = getActiveController()) == null) {
            return;
        }
        activeController.notifyBackInterface();
    }

    /**
     * The focused Page of the current tab's stack, found through getFocusPage, or null without a
     * current tab.
     */
    @Override
    public Page getCurrentPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44184, new Class[0], Page.class);
        if (result.isSupported) {
            return (Page) result.result;
        }
        PageStackController currentController = getCurrentController();
        if (currentController == null) {
            return null;
        }
        return getFocusPage(currentController);
    }

    /**
     * Linear search returning the first position whose item id equals tabId; an empty or missing
     * list, or no match, gives -1.
     */
    @Override
    public int getTabIndexById(int tabId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, 44158, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        List<EQTabBarItem> list = this.tabItems;
        if (list != null && list.size() > 0) {
            int size = this.tabItems.size();
            for (int i = 0; i < size; i++) {
                if (this.tabItems.get(i).getId() == tabId) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * The controller just below the top of the current tab's stack, or null without a current tab.
     */
    public UIController getPreviousUIController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44185, new Class[0], UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        PageStackController currentController = getCurrentController();
        if (currentController != null) {
            return currentController.getPreviousController();
        }
        return null;
    }

    /**
     * Type 0 gives the focused controller of the current tab; every other type is left to the
     * superclass.
     */
    @Override
    public UIController getController(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 44187, new Class[]{Integer.TYPE}, UIController.class);
        if (result.isSupported) {
            return (UIController) result.result;
        }
        if (type == 0) {
            PageStackController currentController = getCurrentController();
            return currentController != null ? getFocusUIController(currentController) : null;
        }
        return super.getController(type);
    }

    @Override
    public List<PageStackController> getStackControllers() {
        return this.tabControllers;
    }

    @Override
    public int getDefaultTabIndex() {
        return this.currentTabIndex;
    }

    /**
     * True only when a current tab exists and its stack holds at least one page.
     */
    public boolean isCurrentStackReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44216, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PageStackController currentController = getCurrentController();
        return currentController != null ? currentController.getStackSize() > 0 : false;
    }

    /**
     * Returns the tab's top frame id rather than a position; a missing list, bad index or null
     * stack give -1.
     */
    @Override
    public int getTabPosition(int tabIndex) {
        PageStackController pageStackController;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 44227, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        List<PageStackController> list = this.tabControllers;
        if (list == null) {
            return -1;
        }
        if (tabIndex >= 0 && tabIndex < list.size() && (pageStackController = this.tabControllers.get(tabIndex)) != null) {
            return pageStackController.getTopFrameId();
        }
        return -1;
    }

    /**
     * Compares the model's findTabIndex result, called with tabIndex as its second argument,
     * against tabIndex; without a tab bar model the answer is false.
     */
    @Override
    public boolean isTabInSameStack(int frameId, int tabIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId), new Integer(tabIndex)}, this, changeQuickRedirect, false, 44159, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        EQTabBarControllerModel eQTabBarControllerModel = this.tabBarModel;
        if (eQTabBarControllerModel == null) {
            return false;
        }
        return eQTabBarControllerModel.findTabIndex(frameId, tabIndex) == tabIndex;
    }

    /**
     * Gives the same displayer to every non-null tab stack.
     */
    @Override
    public void attachDisplayer(UIDisplayer uiDisplayer) {
        if (PatchProxy.proxy(new Object[]{uiDisplayer}, this, changeQuickRedirect, false, 44182, new Class[]{UIDisplayer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.tabControllers != null && this.tabControllers.size() > 0) {
            int size = this.tabControllers.size();
            for (int i = 0; i < size; i++) {
                PageStackController pageStackController = this.tabControllers.get(i);
                if (pageStackController != null) {
                    pageStackController.setUiDisplayer(uiDisplayer);
                }
            }
        }
    }

    /**
     * Stock navigation goes only to the current tab's stack; with no current tab the call does
     * nothing.
     */
    @Override
    public void forwardStockInfo(int backToPageId, String stockCode, String stockName, String mHexinCode, String mMarket,
            EQBasicStockInfo stockInfo, EQParam param) {
        if (PatchProxy.proxy(new Object[]{new Integer(backToPageId), stockCode, stockName, mHexinCode, mMarket, stockInfo, param}, this, changeQuickRedirect, false, 44214, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, EQBasicStockInfo.class, EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        PageStackController currentController = getCurrentController();
        if (currentController != null) {
            currentController.gotoStockPage(backToPageId, stockCode, stockName, mHexinCode, mMarket, stockInfo, param);
        }
    }

    /**
     * Pops the current tab's stack to the page fromId via popToPage.
     */
    public void removeControllersAboveInCurrentTab(int fromId) {
        if (PatchProxy.proxy(new Object[]{new Integer(fromId)}, this, changeQuickRedirect, false, 44215, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PageStackController currentController = getCurrentController();
        if (currentController != null) {
            currentController.popToPage(fromId);
        }
    }

    // Returns the counterpart of trade page 5231/5233 if one of them is found in a tab stack
    public int resolveTradeTabId(int defaultId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(defaultId)}, this, changeQuickRedirect, false, 44228, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        for (int i = 0; i < this.tabControllers.size(); i++) {
            PageStackController pageStackController = this.tabControllers.get(i);
            if (pageStackController == null) {
                return defaultId;
            }
            ArrayList<UIController> stack = pageStackController.getStack();
            if (stack != null && stack.size() >= 1) {
                // Each stack is scanned from its top down to index 1, and the first 5233 or 5231
                // found swaps the result. Later stacks can overwrite earlier ones, so the last
                // matching stack decides: 5233 in stack 0 and 5231 in stack 1 give 5233. A null
                // stack ends the search with the value reached so far.
                for (int size = stack.size() - 1; size > 0; size--) {
                    UIController uIController = stack.get(size);
                    if (uIController != null) {
                        if (uIController.getId() == 5233) {
                            defaultId = 5231;
                            break;
                        }
                        if (uIController.getId() == 5231) {
                            defaultId = 5233;
                            break;
                        }
                    }
                }
            }
        }
        return defaultId;
    }

    /**
     * Applies removeControllersWithPages to every non-null tab stack; a null list or null pages
     * array makes it return without changes.
     */
    public void removePages(int[] pages) {
        if (PatchProxy.proxy(new Object[]{pages}, this, changeQuickRedirect, false, 44218, new Class[]{int[].class}, Void.TYPE).isSupported || this.tabControllers == null || pages == null) {
            return;
        }
        for (PageStackController pageStackController : this.tabControllers) {
            if (pageStackController != null) {
                removeControllersWithPages(pageStackController.getStack(), pages);
            }
        }
    }

    /**
     * Fixed at 5, whatever number of tabs the model actually produced.
     */
    public static int getTabCount() {
        return 5;
    }

    @Override
    public void setStatus(int keyCode) {
        // Only the back key is handled; any other key code is logged and ignored.
        boolean handled = false;
        if (PatchProxy.proxy(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, 44203, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.info(this.tag, "c:TabUIManager onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PopupWindow popupWindow = HexinGuideManager.currentPopup;
            // A showing guide popup consumes the back press: it is dismissed and cleared, and
            // nothing else runs.
            if (popupWindow != null && popupWindow.isShowing()) {
                HexinGuideManager.currentPopup.dismiss();
                HexinGuideManager.currentPopup = null;
                return;
            }
            UIController defaultUIController = getDefaultUIController();
            if (defaultUIController != null) {
                // Back is offered to the focused controller inside the top page, not to the top
                // page itself.
                defaultUIController = defaultUIController.getFocusUIController(false);
            }
            if (defaultUIController instanceof AbstractPage) {
                handled = ((AbstractPage) defaultUIController).onInnerBack();
            } else if (defaultUIController instanceof Page) {
                ComponentContainer componentContainer = ((Page) defaultUIController).getComponentContainer();
                if (componentContainer != null) {
                    handled = componentContainer.onInnerBack();
                }
                Fragment fragment = defaultUIController.getFragment();
                if (fragment instanceof BaseFragment) {
                    // For a Page, the container is asked first and the fragment second. A
                    // BaseFragment's answer replaces the container's, so the regular back path
                    // runs whenever that fragment returns false.
                    handled = ((BaseFragment) fragment).onInnerBack();
                }
            }
            if (!handled) {
                // Only an unhandled back press reaches the stack-level back handling.
                handleBackPressedInternal();
            }
        }
    }
}
