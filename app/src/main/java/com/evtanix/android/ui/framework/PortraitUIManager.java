/*
 * Base for the portrait UI manager: subclasses supply the tab layout and stack controllers through
 * the abstract methods, and this class routes stock-page and activity jumps onto them.
 * openStockPage picks a tab, asks the TabUIManager's tab bar model which tab hosts the page, and
 * hands the stock data to that tab's PageStackController; forwardStockInfo gives the data to the
 * current controller instead. jumpToActivity settles the action's jump type for the hosting
 * activity, reports the jump to ParallelMonitor, then dispatches it through ParallelStackManager.
 * currentTab and marketId are plain fields that callers set and read.
 */
package com.evtanix.android.ui.framework;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.parallel.ParallelMonitor;
import com.evtanix.android.ui.parallel.ParallelStackManager;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.android.FullDetailActivity;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.router.PageStackController;
import com.evtanix.router.frame.UIDisplayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class PortraitUIManager extends AbstractUIManager {

    /**
     * Values written through EQGotoFrameAction.setJumpType: adjustJumpType uses 0 inside Hexin and
     * FullDetailActivity, and JUMP_NEW or the replace value in other activities.
     */
    public static final int JUMP_CLEAR_TOP = 2;
    public static final int JUMP_NEW = 3;
    public static final int JUMP_NONE = 0;
    public static final int JUMP_REPLACE = 4;
    public static final int JUMP_REPLACE_ALT = 4;
    public static final int JUMP_SINGLE = 5;

    /**
     * Robust hook; when a patch is present, a method whose PatchProxy call reports isSupported
     * returns the patched result instead of its own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only stored and returned through setCurrentTab/getCurrentTab; nothing in this class updates
     * it when the shown tab changes.
     */
    private int currentTab;
    @Nullable
    private String marketId;

    public PortraitUIManager(Activity activity, Handler handler) {
        super(activity, handler);
    }

    private void handleAccountTab(int index, BaseAccount account) {
    }

    public abstract PageStackController getCurrentController();

    public abstract int getDefaultTabIndex();

    public abstract int getLastTabIndex();

    public abstract int getTabIndexById(int controllerId);

    public abstract int getTabPosition(int id);

    public abstract String getTabTitle(int tabIndex);

    public void initTabDisplay(UIDisplayer display, int tabIndex) {
    }

    public abstract boolean isTabEnabled(int tabIndex);

    public abstract boolean isTabInSameStack(int first, int second);

    public abstract void onTabChanged(int fromIndex, int toIndex);

    public void onTabReselected(int tabIndex) {
    }

    public void onTabSelectChanged(int newSelectTabIndex) {
    }

    public void onTabSwitching(int toIndex) {
    }

    public abstract void removeTab(int tabIndex);

    public abstract void replaceTab(int tabIndex, int controllerId);

    public abstract void setLandscapeMode(boolean landscape);

    public abstract void setTabData(int tabIndex, Object data);

    /**
     * Reports from-page, to-page and jump type to ParallelMonitor twice, once with the window
     * mode; curPageId is -1 when no page is current. It reads the jump type, so it must run after
     * adjustJumpType to report the final value.
     */
    private void monitorGotoFrame(@NonNull EQGotoFrameAction gotoAction) {
        if (PatchProxy.proxy(new Object[]{gotoAction}, this, changeQuickRedirect, false, 44137, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        Page page = getCurrentPage();
        int curPageId = -1;
        if (page != null) {
            curPageId = page.getPageId();
        }
        int gotoPageId = gotoAction.getGotoFrameId();
        int jumpType = gotoAction.getJumpType();
        ParallelMonitor monitor = ParallelMonitor.getInstance();
        monitor.reportRouterJump(curPageId, gotoPageId, jumpType, ParallelWindowManager.getWindowMode());
        monitor.reportJumpPage(curPageId, gotoPageId, jumpType);
    }

    /**
     * Inside Hexin or FullDetailActivity every jump is forced to 0. In other activities, a
     * replaceable frame not already in the parallel window gets the replace type (4) if the action
     * asks to replace the old one, and JUMP_NEW if not. Frames 2793, 10228 and 7008 then always
     * get JUMP_NEW, overriding that choice, and all other frames keep their incoming type.
     */
    private void adjustJumpType(@NonNull EQGotoFrameAction action, int gotoFrameId) {
        if (PatchProxy.proxy(new Object[]{action, Integer.valueOf(gotoFrameId)}, this, changeQuickRedirect, false, 44136, new Class[]{EQGotoFrameAction.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if ((getActivity() instanceof Hexin) || (getActivity() instanceof FullDetailActivity)) {
            action.setJumpType(0);
        } else {
            if (isReplaceableFrame(gotoFrameId) && !ParallelWindowManager.getInstance().containsFrame(gotoFrameId)) {
                if (action.isReplaceOld()) {
                    action.setJumpType(JUMP_REPLACE_ALT);
                } else {
                    action.setJumpType(JUMP_NEW);
                }
            }
            if (gotoFrameId == 2793 || gotoFrameId == 10228 || gotoFrameId == 7008) {
                action.setJumpType(JUMP_NEW);
            }
        }
    }

    /**
     * The jump type is settled before ActivityJumpAction wraps the action and before the monitor
     * reads it. The router is then handed to ParallelStackManager with the current activity.
     */
    public void jumpToActivity(@NonNull Class<?> activityClass, @NonNull EQGotoFrameAction action, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activityClass, action, Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 44135, new Class[]{Class.class, EQGotoFrameAction.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        adjustJumpType(action, action.getGotoFrameId());
        ActivityJumpAction router = new ActivityJumpAction(action, requestCode, activityClass);
        monitorGotoFrame(action);
        ParallelStackManager.getInstance().dispatchJump(getActivity(), router);
    }

    /**
     * The five frame ids eligible for the replace/new rule in adjustJumpType.
     */
    private boolean isReplaceableFrame(int gotoFrameId) {
        return gotoFrameId == 2602 || gotoFrameId == 2601 || gotoFrameId == 2012 ||
                gotoFrameId == 2635 ||
                gotoFrameId == 2652;
    }

    /**
     * Looks up the latest account of type 119. With none, selectTradeTab picks the root page by
     * account count; otherwise handleAccountTab receives the account.
     */
    private void selectTabForAccount(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tabIndex)}, this, changeQuickRedirect, false, 44132, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            selectTradeTab(tabIndex);
        } else {
            handleAccountTab(tabIndex, account);
        }
    }

    private void selectTradeTab(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tabIndex)}, this, changeQuickRedirect, false, 44133, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without any account the login page (2601) is the root, otherwise the trade page (2602).
        int controller = (WeituoAccountManager.getInstance().getAllHsAndKhAccounts().size() <= 0 ? 2601 : 2602);
        // Switches only when the chosen root differs from the current controller id, so selecting
        // the same root again causes no tab switch.
        if (controller != UIFrameUtils.getCurrentControllerId()) {
            switchToRootController(tabIndex, controller);
        }
    }

    /**
     * Delegates straight to ParallelStackManager.switchTab; neither argument is checked here.
     */
    public void switchToRootController(int tabIndex, int controllerId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tabIndex), Integer.valueOf(controllerId)}, this, changeQuickRedirect, false, 44134, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ParallelStackManager.getInstance().switchTab(tabIndex, controllerId);
    }

    /**
     * A negative or out-of-range index, a null list, a null slot or a controller without a
     * component model all give null, so callers need only a null check. Example: with 4
     * controllers, index 4 returns null rather than throwing.
     */
    private PageStackController getStackControllerAt(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 44140, new Class[]{Integer.TYPE}, PageStackController.class);
        if (result.isSupported) {
            return (PageStackController) result.result;
        }
        List<PageStackController> stackControllers = getStackControllers();
        if (index >= 0 && stackControllers != null && index < stackControllers.size()) {
            PageStackController psc = stackControllers.get(index);
            if (psc == null || psc.getComponentModel() == null) {
                return null;
            }
            return psc;
        }
        return null;
    }

    /**
     * False when there is no current controller or no top controller; otherwise it returns the top
     * controller's own landscape flag.
     */
    public boolean isCurrentLandscape() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44143, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PageStackController currentController = getCurrentController();
        if (currentController == null || currentController.getTopController() == null) {
            return false;
        }
        return currentController.getTopController().isLandscape();
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    /**
     * Pops the pages above frameId off the current stack, when that stack holds the frame.
     */
    public void clearPop(int frameId) {
        PageStackController currentController = getCurrentController();
        if (currentController != null) {
            currentController.popToPage(frameId);
        }
    }

    /**
     * Only calls onResume on the current controller; no page is popped here, and a null controller
     * makes it a no-op.
     */
    public void goBackInCurrentStack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PageStackController currentController = getCurrentController();
        if (currentController != null) {
            currentController.onResume();
        }
    }

    /**
     * Unpacks code, name, hexin code and market from stockInfo and also passes stockInfo itself,
     * so openStockPage receives both forms.
     */
    public void gotoStockPage(int pageId, @NonNull EQBasicStockInfo stockInfo, @Nullable EQParam param) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pageId), stockInfo, param}, this, changeQuickRedirect, false, 44139, new Class[]{Integer.TYPE, EQBasicStockInfo.class, EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        openStockPage(pageId, stockInfo.mStockCode, stockInfo.mStockName, stockInfo.getmHexinCode(), stockInfo.getMarketId(), stockInfo, param);
    }

    public void openStockPage(int pageId, @Nullable String stockcode, @Nullable String stockname, @Nullable String hexinCode, @Nullable String market, EQBasicStockInfo stockInfo, @Nullable EQParam param) {
        int tabIndex;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pageId), stockcode, stockname, hexinCode, market, stockInfo, param}, this, changeQuickRedirect, false, 44138, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, EQBasicStockInfo.class, EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction action = new EQGotoFrameAction(23, pageId);
        action.setParam(param);
        action.popViewWhenGoback2LastTab(true);
        int gotoTabIndex = action.getGotoTabIndex();
        int dtabIdx = getDefaultTabIndex();
        // Example: with no tab on the action (-1), a default tab of 0 and the 6630 tab at 2, tab 0
        // is used. If the default tab is the 6630 tab and the last tab is 3, tab 3 is used; a last
        // tab of 0 falls back to the default.
        if (gotoTabIndex == -1) {
            if (dtabIdx != getTabIndexById(6630) || getLastTabIndex() == 0) {
                tabIndex = dtabIdx;
            } else {
                tabIndex = getLastTabIndex();
            }
        } else {
            tabIndex = gotoTabIndex;
        }
        // Without a TabUIManager from Hexin, the request is dropped before any controller is
        // touched.
        TabUIManager tabUIManager = Hexin.getTabUIManager();
        if (tabUIManager == null) {
            return;
        }
        // The tab bar model picks the hosting tab from pageId and the chosen tabIndex; -1 means no
        // match, and the default tab is used instead.
        int tab = tabUIManager.getTabBarControllerModel().findTabIndex(pageId, tabIndex);
        if (tab == -1) {
            tab = dtabIdx;
        }
        // A null controller, from an index that is out of range or a controller without a model,
        // drops the request without notice.
        PageStackController ctl = getStackControllerAt(tab);
        if (ctl != null) {
            ctl.gotoStockPage(pageId, stockcode, stockname, hexinCode, market, stockInfo, param);
        }
    }

    /**
     * Same hand-off as openStockPage but without tab selection: the current controller gets the
     * stock data, or nothing happens when there is none.
     */
    public void forwardStockInfo(int pageId, String stockcode, String stockname, String mHexinCode, String mMarket, EQBasicStockInfo info, EQParam param) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pageId), stockcode, stockname, mHexinCode, mMarket, info, param}, this, changeQuickRedirect, false, 44142, new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class, EQBasicStockInfo.class, EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        PageStackController ctl = getCurrentController();
        if (ctl != null) {
            ctl.gotoStockPage(pageId, stockcode, stockname, mHexinCode, mMarket, info, param);
        }
    }

    public int getCurrentTab() {
        return this.currentTab;
    }

    public String getMarketId() {
        return this.marketId;
    }

    /**
     * Null unless the hosting activity is an AbstractHexin, so callers must check the result.
     */
    public TabWidget getTabWidget() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44130, new Class[0], TabWidget.class);
        if (result.isSupported) {
            return (TabWidget) result.result;
        }
        if (getActivity() instanceof AbstractHexin) {
            return ((AbstractHexin) getActivity()).getTabWidget();
        }
        return null;
    }

    /**
     * Like getTabWidget, this returns null for any activity that is not an AbstractHexin.
     */
    public TitleBar getTitleBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44131, new Class[0], TitleBar.class);
        if (result.isSupported) {
            return (TitleBar) result.result;
        }
        if (getActivity() instanceof AbstractHexin) {
            return ((AbstractHexin) getActivity()).getTitleBar();
        }
        return null;
    }

    public abstract List<PageStackController> getStackControllers();

    public abstract String getCurrentTabName();
}
