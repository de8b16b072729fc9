/*
 * Manages the single page stack of a detail screen. It seeds the root page from the activity's
 * intent, routes frame jumps, handles back presses and answers its base class's tab queries with
 * single-stack values. openByAnalyser builds or reuses the root controller and turns the analysed
 * frame into an EQGotoFrameAction whose param passes through resolveEQParam before it reaches the
 * controller. In parallel-window mode, handleGotoFrame starts a new activity instead of pushing
 * onto this stack. Back handling runs through goBack, and a false result makes callers show the
 * exit dialog or finish the activity.
 */
package com.evtanix.android.ui.framework;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ArrayUtils;
import com.evtanix.android.component.CommonBlankLandPage;
import com.evtanix.android.dsl.falcon.FalconJumpClient;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.PageQueue;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.ui.listener.OnDialogDismissListener;
import com.evtanix.android.ui.parallel.ParallelMonitor;
import com.evtanix.android.ui.parallel.ParallelParamAnalyser;
import com.evtanix.android.ui.parallel.ParallelStackManager;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.app.DisplayCacheManager;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.app.event.struct.ScreenChangeStackInfo;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.DetailActivity;
import com.evtanix.ifind.android.FullDetailActivity;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.navi.OnPageQueueFocusPageChangeListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.PageStackController;
import com.evtanix.router.frame.UIController;
import com.evtanix.router.frame.UIDisplayer;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Each instance belongs to one DetailActivity and to one tab index fixed at construction.
 * getActivity casts the inherited activity field, so the activity passed in must be a
 * DetailActivity or the cast throws ClassCastException.
 */
public class DetailUIManager extends PortraitUIManager {
    /**
     * PatchProxy reads this field on each guarded call. When it carries a patch for that method,
     * isSupported is true and the patch's result is returned in place of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "DetailUIManager";

    /**
     * The tab this manager was built for. It serves as the default and last tab index and as the
     * tab key for the display cache lookup, and onTabChanged and isTabInSameStack compare against
     * it.
     */
    private final int tabIndex;

    /**
     * The only stack this manager owns. getStackControllers wraps it in a one-element list, and
     * each navigation, back and refresh step here works on it.
     */
    private final PageStackController pageStackController;

    /**
     * Holds whatever was last passed to setBacked; within this class only isBacked reads it.
     */
    private boolean backed;

    public DetailUIManager(Activity activity, Handler handler, int tabIndex) {
        super(activity, handler);
        this.tabIndex = tabIndex;
        this.pageStackController = new PageStackController(activity);
        // The init interface routes two stack events back into this manager's controller: dialog
        // dismissals, and focus changes inside a page queue.
        InitInterfaceImp initInterfaceImp = new InitInterfaceImp(new OnDialogDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDialogDismiss(int dialogId) {
                // Same patch guard as the outer class, with its own static field because each
                // anonymous class is a separate class.
                if (PatchProxy.proxy(new Object[]{dialogId}, this, changeQuickRedirect, false, 44049, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                DetailUIManager.this.pageStackController.dismissDialog(dialogId);
            }
        }, new OnPageQueueFocusPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void pageQueueFocusPageChange(int pageQueueId, int controllerId, int controllerIndex) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(pageQueueId), Integer.valueOf(controllerId), Integer.valueOf(controllerIndex)}, this, changeQuickRedirect, false, 44050, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                DetailUIManager.this.pageStackController.onPageQueueChanged(pageQueueId, controllerId, controllerIndex);
            }
        });
        this.pageStackController.setInitPageInterface(initInterfaceImp);
    }

    /**
     * Sets the relayout flag before redrawing the top page, whereas onScreenChanged redraws
     * without setting it.
     */
    private void refreshStack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pageStackController.setNeedRelayout(true);
        this.pageStackController.refreshTopPage(true, -1);
    }

    private Object prepareGotoAction(@NonNull EQGotoFrameAction gotoFrameAction) {
        return null;
    }

    /**
     * Used only by onConfigurationChanged, before the stack is refreshed. The argument is true
     * whatever ScreenFoldConfigure reports, and an activity without a title bar is skipped.
     */
    private void foldTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TitleBar titleBar = getTitleBar();
        if (titleBar == null) {
            return;
        }
        titleBar.foldChange(true);
    }

    /**
     * Raises the stack level of a newly created root by one, but only for page ids listed in
     * PageStackController.pageIds; a level of -1 from the analyser leaves the controller
     * untouched. Example: stackLevel 2 gives a listed page level 3, while an unlisted page keeps
     * its own level.
     */
    private void adjustStackLevel(@NonNull UIController controller, int stackLevel) {
        if (PatchProxy.proxy(new Object[]{controller, Integer.valueOf(stackLevel)}, this, changeQuickRedirect, false, 44024, new Class[]{UIController.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int id = controller.getId();
        if (stackLevel == -1) {
            return;
        }
        if (ArrayUtils.contains(PageStackController.pageIds, id)) {
            controller.setStackLevel(stackLevel + 1);
        }
    }

    /**
     * Ends the whole DetailActivity, not just the top page. isTabEnabled and onTabChanged call it.
     */
    private void finishActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void setLandscapeMode(boolean shouldChangeLastIndexWhenGoBack) {
    }

    /**
     * Looks up a previously displayed controller by this manager's tab index and the frame id. A
     * null result makes openByAnalyser create a fresh controller.
     */
    private UIController getCachedController(int uiControllerId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(uiControllerId)}, this, changeQuickRedirect, false, 44027, new Class[]{Integer.TYPE}, UIController.class);
        if (proxy.isSupported) {
            return (UIController) proxy.result;
        }
        return DisplayCacheManager.getInstance().getController(getDefaultTabIndex(), uiControllerId);
    }

    /**
     * Builds the param for a root controller by merging the goto action's own param with the one
     * ParallelStackManager holds for the same frame. A legacy controller gets the stack manager's
     * param outright, which may be null. Otherwise, an action without a param yields null; with
     * one, the stored extras map is set on the action param and its value is filled only if empty.
     * Example: action value "A" with stored value "B" keeps "A"; a null action value takes "B".
     */
    private EQParam resolveEQParam(UIController rootController, @NonNull EQGotoFrameAction gotoFrameAction) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootController, gotoFrameAction}, this, changeQuickRedirect, false, 44025, new Class[]{UIController.class, EQGotoFrameAction.class}, EQParam.class);
        if (proxy.isSupported) {
            return (EQParam) proxy.result;
        }
        EQParam actionParam = gotoFrameAction.getParam();
        int pageId = gotoFrameAction.getGotoFrameId();
        EQParam param = ParallelStackManager.getInstance().takeFrameParam(pageId);
        if (rootController.isLegacy()) {
            actionParam = param;
        } else if (actionParam == null) {
            return null;
        } else {
            if (param != null) {
                actionParam.setExtraMap(param.getExtraMap());
                if (actionParam.getValue() == null) {
                    actionParam.setValue(param.getValue());
                }
            }
        }
        // Both branches that reach this line copy the marker, so a legacy param also gets the
        // action's page-2804 extra. The early null return above skips both this step and the log.
        copyExtras(actionParam, gotoFrameAction);
        HXLog.frameLogger().d(TAG, "getEQParam: " + (actionParam != null ? actionParam.toString() : null));
        return actionParam;
    }

    // Carries the page-2804 marker over from the action's own param
    private void copyExtras(@Nullable EQParam param, @NonNull EQAction gotoFrameAction) {
        // A null target, or an action param without the marker, leaves param unchanged; no other
        // extra key is copied.
        if (PatchProxy.proxy(new Object[]{param, gotoFrameAction}, this, changeQuickRedirect, false, 44029, new Class[]{EQParam.class, EQAction.class}, Void.TYPE).isSupported) {
            return;
        }
        EQParam actionParam = gotoFrameAction.getParam();
        if (param != null && actionParam != null && actionParam.getExtraValue("is_page_2804") != null) {
            param.putExtraKeyValue("is_page_2804", actionParam.getExtraValue("is_page_2804"));
        }
    }

    /**
     * True for frame id 5203 or for any page that ParallelWindowManager treats as a main-window
     * page. handleGotoFrame uses it to send such frames to Hexin in parallel mode.
     */
    private boolean isLandscapeFrame(int frameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(frameId)}, this, changeQuickRedirect, false, 44031, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return frameId == 5203 || ParallelWindowManager.getInstance().isMainWindowPage(frameId);
    }

    @Override
    @NonNull
    public DetailActivity getActivity() {
        return (DetailActivity) this.activity;
    }

    /**
     * Initialisation here is a back step: if goBack reports it did not handle it, the exit dialog
     * is shown. removeTab also lands here.
     */
    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean back = goBack();
        if (!back) {
            getActivity().showExitDialog();
        }
    }

    /**
     * Folds the title bar first, then forces a relayout of the top page through refreshStack.
     */
    @Override
    public void onConfigurationChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.frameLogger().d(TAG, "Screen is expand: " + ScreenFoldConfigure.isExpand());
        foldTitleBar();
        refreshStack();
    }

    /**
     * Routes a frame jump either within this stack or to a new activity. Outside parallel mode,
     * the action's stock is recorded with the runtime data manager and the stack navigates in
     * place. In parallel mode nothing is pushed here. A landscape action opens FullDetailActivity,
     * a frame accepted by isLandscapeFrame opens Hexin, and any other frame opens another
     * DetailActivity, each with its own integer argument to jumpToActivity.
     */
    @Override
    public void handleGotoFrame(EQGotoFrameAction gotoFrameAction) {
        if (PatchProxy.proxy(new Object[]{gotoFrameAction}, this, changeQuickRedirect, false, 44030, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // The landscape flag goes into a static HexinUtils field before either branch runs. It is
        // shared process-wide, each jump overwrites it, and goBack resets it from the previous
        // controller.
        HexinUtils.oppoPushChecked = gotoFrameAction.isLandscape();
        if (!ParallelWindowManager.getInstance().isParallelMode()) {
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
            // If the runtime data manager is null, the stock is not recorded, but navigation still
            // happens.
            if (runtimeDataManager != null) {
                runtimeDataManager.addStockFromFrameAction(gotoFrameAction, 5);
            }
            this.pageStackController.navigateToFrame(gotoFrameAction);
        } else if (gotoFrameAction.isLandscape()) {
            jumpToActivity(FullDetailActivity.class, gotoFrameAction, 21);
        } else if (isLandscapeFrame(gotoFrameAction.getGotoFrameId())) {
            jumpToActivity(Hexin.class, gotoFrameAction, 19);
        } else {
            jumpToActivity(DetailActivity.class, gotoFrameAction, 20);
        }
    }

    /**
     * Besides answering, this has a side effect. If any controller in the stack has the given
     * frame id, the activity is finished and true is returned; otherwise it returns false and
     * nothing changes.
     */
    @Override
    public boolean isTabEnabled(int frameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(frameId)}, this, changeQuickRedirect, false, 44016, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ArrayList<UIController> controllers = this.pageStackController.getControllers();
        for (UIController controller : controllers) {
            if (controller.getId() == frameId) {
                finishActivity();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleStatus(int frameId) {
        return true;
    }

    /**
     * Any removal count is handled as a single back step through init.
     */
    @Override
    public void removeTab(int num) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(num)}, this, changeQuickRedirect, false, 44018, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        init();
    }

    /**
     * Only a replacement of at most one page at navigation index 0 finishes the activity. For
     * example, (1, 0) and (0, 0) finish it, while (2, 0) and (1, 1) do nothing.
     */
    @Override
    public void replaceTab(int removeCount, int navigationIndex) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(removeCount), Integer.valueOf(navigationIndex)}, this, changeQuickRedirect, false, 44013, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (removeCount <= 1 && navigationIndex == 0) {
            getActivity().finish();
        }
    }

    /**
     * Replaces the first controller whose id matches with a freshly created one at the same index,
     * calling onRemove on the old one. If nothing matches, or creation returns null, the list is
     * left as it was.
     */
    @Override
    public void setTabData(int controllerId, Object dynamicLayoutKey) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(controllerId), dynamicLayoutKey}, this, changeQuickRedirect, false, 44014, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        int index = -1;
        UIController target = null;
        ArrayList<UIController> controllers = this.pageStackController.getControllers();
        int i = 0;
        while (true) {
            if (i >= controllers.size()) {
                break;
            } else if (controllers.get(i).getId() == controllerId) {
                target = controllers.get(i);
                index = i;
                break;
            } else {
                i++;
            }
        }
        if (target != null) {
            // The navi id argument is -1 here, whereas openByAnalyser passes the analyser's value.
            UIController controller = MiddlewareProxy.createControllerWithActivity(getActivity(), controllerId, -1);
            if (controller == null) {
                return;
            }
            // onRemove runs only once the replacement exists, so a failed creation never leaves a
            // removed controller in the list.
            controllers.get(index).onRemove();
            controllers.set(index, controller);
        }
    }

    /**
     * Rebuilds the root from the activity's current intent with no extra param. Only the stack
     * manager's stored frame param, if any, can reach the new root.
     */
    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        openByAnalyser(null, new ParallelParamAnalyser(getActivity().getIntent()));
    }

    /**
     * Only key code 4 is handled; other codes are ignored. The back-type report is sent first. A
     * stack of one or zero controllers then shows the exit dialog instead of popping the root.
     * goBack's result is not checked here.
     */
    @Override
    public void setStatus(int keyCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode)}, this, changeQuickRedirect, false, 44036, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Objects.equals(Integer.valueOf(keyCode), 4)) {
            HexinCBASUtil.sendBackTypeCbas(2);
            if (this.pageStackController.getControllers().size() <= 1) {
                getActivity().showExitDialog();
            } else {
                goBack();
            }
        }
    }

    @Override
    public void resetUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pauses the stack as a whole rather than a single page.
        PageStackController pageStackController = getCurrentController();
        if (pageStackController != null) {
            pageStackController.onPause();
        }
    }

    /**
     * Before redrawing, closes a blank landscape page left in the previous right-hand
     * DetailActivity. The redraw is skipped when the stack has no top controller.
     */
    @Override
    public void onScreenChanged(ScreenChangeStackInfo screenChangeStackInfo) {
        if (PatchProxy.proxy(new Object[]{screenChangeStackInfo}, this, changeQuickRedirect, false, 44038, new Class[]{ScreenChangeStackInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        finishBlankLandPage();
        if (this.pageStackController.getTopController() != null) {
            this.pageStackController.refreshTopPage(false, -1);
        }
    }

    /**
     * Checks the activity that ParallelStackManager records as the previous right one. Only a
     * DetailActivity whose manager's top page has a CommonBlankLandPage root view is finished. Any
     * other activity type, a missing manager or a missing top controller ends the check with no
     * effect.
     */
    private void finishBlankLandPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = ParallelStackManager.getInstance().getPreviousRightActivity();
        if (!(activity instanceof DetailActivity)) {
            return;
        }
        DetailActivity detailActivity = (DetailActivity) activity;
        DetailUIManager detailUIManager = detailActivity.getPortraitUIManager2();
        if (detailUIManager == null) {
            return;
        }
        // getCurrentController returns that manager's final stack field, so only the top
        // controller needs a null check.
        UIController currentUIController = detailUIManager.getCurrentController().getTopController();
        if (currentUIController == null) {
            return;
        }
        if (currentUIController.getRootView() instanceof CommonBlankLandPage) {
            detailActivity.finish();
        }
    }


    /**
     * Returns true when the stack consumed the back press and false when callers should treat it
     * as unhandled. When FalconJumpClient handles the back and the screen is not landscape, the
     * top controller is popped directly and false is still returned, so init and handleBackAction
     * go on to show the exit dialog or finish. Otherwise the landscape flag is taken from the
     * controller below the top, or false if there is none, before the stack handles the press.
     */
    public boolean goBack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44032, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean handleGoBack2 = FalconJumpClient.getInstance().handleGoBack2(this);
        boolean isLandscape2 = isCurrentLandscape();
        if (handleGoBack2 && !isLandscape2) {
            popTopController();
            return false;
        }

        if (this.pageStackController != null) {
            UIController preController = this.pageStackController.getPreviousController();
            if (preController != null) {
                HexinUtils.oppoPushChecked = preController.isLandscape();
            } else {
                HexinUtils.oppoPushChecked = false;
            }
            return this.pageStackController.handleBackPressed();
        }
        // Reached only when the stack field is null. The flag is cleared and an empty-action
        // report is sent.
        HexinUtils.oppoPushChecked = false;
        HexinCBASUtil.sendEmptyActionCbas();
        return false;
    }

    /**
     * Removes the top controller only while at least two remain, so the root stays. Example: with
     * three controllers, index 2 is removed, backgrounded with 256, released, and FalconJumpClient
     * is told a repaint is needed. With one controller nothing happens.
     */
    private void popTopController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PageStackController pageStackController = getCurrentController();
        ArrayList<UIController> stack = pageStackController.getControllers();
        if (stack != null && stack.size() > 1) {
            UIController top = stack.remove(stack.size() - 1);
            top.onBackground(256);
            pageStackController.releaseController(top);

            FalconJumpClient.getInstance().setRepaintNeeded(true);
        }
    }

    /**
     * A back action the stack cannot handle either finishes the activity, when forced, or shows
     * the exit dialog.
     */
    @Override
    public void handleBackAction(@NonNull EQBackAction action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 44035, new Class[]{EQBackAction.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean back = goBack();
        if (!back) {
            if (action.isForceBack()) {
                getActivity().finish();
            } else {
                getActivity().showExitDialog();
            }
        }
    }

    @Override
    public void refreshUI() {
    }

    public void onReady() {
    }

    /**
     * Selecting another tab leaves this activity alone; selecting the tab this manager was built
     * for finishes it.
     */
    @Override
    public void onTabChanged(int tabIndex, int rootControllerId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tabIndex), Integer.valueOf(rootControllerId)}, this, changeQuickRedirect, false, 44019, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.pageStackController == null) {
            return;
        }
        if (tabIndex == this.tabIndex) {
            finishActivity();
        }
    }

    @Override
    public void handleStockNavigation(int changedframeId, EQBasicStockInfo basicStockInfo) {
    }

    @Override
    public void handleStockAction(int changedPageId, EQBasicStockInfo basicStockInfo) {
    }

    /**
     * Hands the displayer to the stack; the manager keeps no reference of its own.
     */
    @Override
    public void attachDisplayer(UIDisplayer uiDisplayer) {
        if (PatchProxy.proxy(new Object[]{uiDisplayer}, this, changeQuickRedirect, false, 44042, new Class[]{UIDisplayer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pageStackController.setUiDisplayer(uiDisplayer);
    }

    /**
     * Unpatched, the last tab index is this manager's own tab.
     */
    @Override
    public int getLastTabIndex() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44010, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getDefaultTabIndex();
    }

    public void onPageReady() {
    }

    /**
     * Unpatched, the list holds exactly one element: this manager's stack.
     */
    @Override
    public List<PageStackController> getStackControllers() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44015, new Class[0], List.class);
        return proxy.isSupported ? (List) proxy.result : Collections.singletonList(this.pageStackController);
    }

    @Override
    public int getDefaultTabIndex() {
        return this.tabIndex;
    }

    /**
     * Opens the root page described by an intent analyser. A frame id of -1 creates nothing and
     * reports an init failure. Otherwise a goto action is built whose param prefers the stack
     * manager's stored frame param over the given one. A cached controller, used unless a new page
     * is forced, is activated with the resolved param and made root at once. A fresh controller
     * gets the action and an adjusted stack level, becomes root, and only then receives the
     * resolved param.
     */
    public void openByAnalyser(@Nullable EQParam param, @NonNull ParallelParamAnalyser paramAnalyser) {
        if (PatchProxy.proxy(new Object[]{param, paramAnalyser}, this, changeQuickRedirect, false, 44023, new Class[]{EQParam.class, ParallelParamAnalyser.class}, Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction action = null;
        int frameId = paramAnalyser.getFrameId();
        UIController controller = null;
        if (frameId != -1) {
            action = new EQGotoFrameAction(frameId);
            action.setLandscape(paramAnalyser.isLandscape());
            ParallelStackManager manager = ParallelStackManager.getInstance();
            EQParam frameParam = manager.getFrameParam(frameId);
            EQParam temp = frameParam == null ? param : frameParam;
            action.setParam(temp);
            prepareGotoAction(action);
            if (!paramAnalyser.isForceCreateNewPage()) {
                controller = getCachedController(frameId);
            }
            // The cached path skips adjustStackLevel and calls initRootController after the param
            // was dispatched, the reverse of the fresh path below.
            if (controller != null) {
                EQParam targetParam = resolveEQParam(controller, action);
                activateController(controller, targetParam, frameId);
                this.pageStackController.initRootController(controller);
                return;
            }
            controller = MiddlewareProxy.createControllerWithActivity(getActivity(), frameId, paramAnalyser.getPageNaviId());
            if (controller != null) {
                controller.setEqAction(action);
            }
        }
        // Reached with a null controller when the frame id is -1 or creation failed. Both cases
        // report the failure and return without initialising a root.
        if (controller == null) {
            reportInitFailure(param, frameId);
            return;
        }
        adjustStackLevel(controller, paramAnalyser.getStackLevel());
        this.pageStackController.initRootController(controller);
        // action is non-null here, because a controller exists only when the frame id was not -1,
        // so resolveEQParam's @NonNull argument holds.
        EQParam targetParam2 = resolveEQParam(controller, action);
        if (targetParam2 != null) {
            controller.dispatchParam(targetParam2);
        }
    }

    /**
     * Restores a cached controller: first onActivity, then the param if there is one. For a page
     * queue, it then jumps to the index holding frameId with the same, possibly null, param.
     */
    private void activateController(@NonNull UIController uiController, @Nullable EQParam param, int frameId) {
        if (PatchProxy.proxy(new Object[]{uiController, param, Integer.valueOf(frameId)}, this, changeQuickRedirect, false, 44026, new Class[]{UIController.class, EQParam.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        uiController.onActivity();
        if (param != null) {
            uiController.dispatchParam(param);
        }
        if (uiController instanceof PageQueue) {
            PageQueue pageQueue = (PageQueue) uiController;
            int index = pageQueue.indexOfController(frameId);
            pageQueue.gotoIndex(index, param);
        }
    }

    /**
     * Logs a stack trace from a new exception without throwing it. It reports the frame id to
     * ParallelMonitor with the param's text, or "null".
     */
    private void reportInitFailure(@Nullable EQParam param, int frameId) {
        if (PatchProxy.proxy(new Object[]{param, Integer.valueOf(frameId)}, this, changeQuickRedirect, false, 44028, new Class[]{EQParam.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.frameLogger().e(TAG, Log.getStackTraceText(new IllegalStateException("Fail to init uiManager ")));
        ParallelMonitor.getInstance().reportError(frameId, "Fail to init uiManager ", Collections.singletonMap("param", param == null ? "null" : param.toString()));
    }

    @Override
    public String getTabTitle(int tabIndex) {
        return null;
    }

    /**
     * Null when the stack is absent; otherwise the inherited getFocusPage picks the focused page
     * of the stack.
     */
    @Override
    @Nullable
    public Page getCurrentPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44041, new Class[0], Page.class);
        if (proxy.isSupported) {
            return (Page) proxy.result;
        }
        PageStackController pageStackController = this.pageStackController;
        return pageStackController != null ? getFocusPage(pageStackController) : null;
    }

    /**
     * The main activity's tab manager resolves tab ids; without one, -1 is returned.
     */
    @Override
    public int getTabIndexById(int tabId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(tabId)}, this, changeQuickRedirect, false, 44011, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        TabUIManager tabUIManager = Hexin.getTabUIManager();
        if (tabUIManager == null) {
            return -1;
        }
        return tabUIManager.getTabIndexById(tabId);
    }

    /**
     * Returns the stack's component id rather than a tab title, or an empty string when the stack
     * is missing.
     */
    @Override
    public String getCurrentTabName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44021, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.pageStackController == null) {
            return "";
        }
        return this.pageStackController.getComponentId();
    }

    public boolean isBacked() {
        return this.backed;
    }

    public void setBacked(boolean backed) {
        this.backed = backed;
    }

    @Override
    public UIController getCurrentUIController() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44043, new Class[0], UIController.class);
        return proxy.isSupported ? (UIController) proxy.result : this.pageStackController.getCurrentFocusController();
    }

    /**
     * Returns the stack's top controller, while getCurrentUIController asks the stack for its
     * focus controller.
     */
    @Override
    public UIController getDefaultUIController() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44040, new Class[0], UIController.class);
        if (proxy.isSupported) {
            return (UIController) proxy.result;
        }
        return this.pageStackController.getTopController();
    }

    @Override
    public PageStackController getCurrentController() {
        return this.pageStackController;
    }

    @Override
    public TitleBar getTitleBar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44048, new Class[0], TitleBar.class);
        return proxy.isSupported ? (TitleBar) proxy.result : getActivity().getTitleBar();
    }

    /**
     * Type 0 is answered from this stack's focused controller; any other type goes to the base
     * class.
     */
    @Override
    public UIController getController(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 44047, new Class[]{Integer.TYPE}, UIController.class);
        if (proxy.isSupported) {
            return (UIController) proxy.result;
        }
        if (type == 0) {
            PageStackController pageStackController = getCurrentController();
            if (pageStackController != null) {
                return getFocusUIController(pageStackController);
            }
            return null;
        }
        return super.getController(type);
    }

    /**
     * tabIndex is not read: unpatched, the position is the frame id on top of this stack.
     */
    @Override
    public int getTabPosition(int tabIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(tabIndex)}, this, changeQuickRedirect, false, 44017, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.pageStackController.getTopFrameId();
    }

    /**
     * frameId is not read. Any frame counts as in the same stack exactly when tabIndex is this
     * manager's own tab.
     */
    @Override
    public boolean isTabInSameStack(int frameId, int tabIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(frameId), Integer.valueOf(tabIndex)}, this, changeQuickRedirect, false, 44012, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getDefaultTabIndex() == tabIndex;
    }
}
