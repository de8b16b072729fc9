/*
 * Keeps a stack of UIController pages for one activity, with index 0 as the root and the last
 * entry as the visible top. Pages move on and off it in response to goto actions, back keys, app
 * lifecycle events and screen-fold changes. initRootController must run first, because it creates
 * the list that nearly every other method checks for null. The navigation entry points
 * (navigateToFrame, navigateToFrameInStack, gotoExistingPage) decide whether to restart, reuse or
 * create a controller, trim the stack by stack level or navigation group from PageConfigBean, and
 * push the result. Each ends in showTopPage, which hands the top to UIDisplayer and fires the
 * foreground and init callbacks. Controllers leaving the stack go to PageCacheManager, and state
 * shared across calls (tab id, exit flag, pending offline goto) lives in the extras map.
 */
package com.evtanix.router;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.model.EQComponentModel;
import com.evtanix.ifind.tool.bean.model.EQModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.router.callback.BackInterface;
import com.evtanix.router.callback.InitPageInterface;
import com.evtanix.router.callback.JumpPageInterface;
import com.evtanix.router.frame.PageConfigBean;
import com.evtanix.router.frame.UIController;
import com.evtanix.router.frame.UIDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stack controller that manages page pushing, popping, etc. Call initRootController before
 * using this class.
 * <p>
 * Other components can jump to a page through
 * {@link PageStackController#gotoPage(int)} or navigateToFrame()
 */
public class PageStackController {
    /**
     * debug TAG
     */
    private static final String TAG = "PageStackController";

    /**
     * key for component params
     */
    private static final String TAB_ID_KEY = "tab_id";
    /**
     * Extras key whose Boolean value markAppExiting sets to true and isAppExiting reads; once it
     * is set, onPause and dismissDialog return without doing anything.
     */
    private static final String APP_EXITING_KEY = "app_exiting";
    /**
     * 离线push页面的action，用于记录在后台时要push的页面，显示前台的时候再显示页面
     */
    private static final String OFFLINE_ACTION_KEY = "offline_action";
    /**
     * Extras key set to Boolean.TRUE in the parameters that onFoldStateChange redispatches to each
     * rebuilt controller, marking them as coming from a rebuild rather than from a navigation.
     */
    public static final String CONFIG_CHANGE_KEY = "configChange";
    public final static int[] pageIds = new int[]{2804, 5350};
    /**
     * componnent model
     */
    protected EQComponentModel componentModel;
    /**
     * entity router model
     */
    private PageConfigBean pageConfig;
    /**
     * uiDisplayer for displaying or hidden top ui controller
     */
    private UIDisplayer uiDisplayer;
    /**
     * Different interface used for page stack .
     */
    private InitPageInterface initPageInterface;
    /**
     * Notified through onJump just before pushController or gotoNewPage pushes a controller; when
     * it is null the notification is skipped.
     */
    private JumpPageInterface jumpPageInterface;
    /**
     * Takes the back-key decisions: interceptBack and getBackAnimationType when several pages are
     * stacked, handleBack or onStackEmptyBack when one or none is. It also builds the goto
     * parameter in gotoStockPage. When it is null, back keys fall back to plain popping.
     */
    private BackInterface backInterface;
    /**
     * Extra datas for stack controller
     */
    private Map<String, Object> extras;
    /**
     * controller list of page stack
     */
    private ArrayList<UIController> controllers;
    /**
     * current root id for page stack
     */
    private int rootId = 0;

    /**
     * Index into pageConfig.getNavigations(), used only by removeAllPage to pick the list of page
     * ids that survive; an index past the end of that list means nothing beyond the root is
     * retained.
     */
    private int tabIndex = 0;
    private boolean active = true;
    private boolean needRelayout = false;
    /**
     * Application activity
     */
    private Activity activity;

    /**
     * Constructor for page stack controller.
     */
    public PageStackController(InitPageInterface initPageInterface,
                               JumpPageInterface jumpPageInterface, BackInterface backInterface) {
        // Each callback may be null, and every use site checks before calling. With a null
        // initPageInterface, however, obtainController, gotoPageWithParam and resetToRoot cannot
        // create controllers. The activity stays null on this path and is passed on as null to
        // createController.
        this.initPageInterface = initPageInterface;
        this.jumpPageInterface = jumpPageInterface;
        this.backInterface = backInterface;
        // Both constructors end here, so extras always exists for instances built through them;
        // the controller list is not created until initRootController.
        extras = new HashMap<String, Object>();
    }

    /**
     * Delegates with all callbacks null. They have to be supplied through setInitPageInterface,
     * setJumpPageInterface and setBackInterface before controllers can be created or back keys
     * routed.
     */
    public PageStackController(Activity mActivity) {
        this(null, null, null);
        activity = mActivity;
    }

    /**
     * Judging the stack level of controller.
     *
     * @param controller
     * @return
     */
    private int stackLevelOf(UIController controller) {
        // A null controller counts as level 0, not -1. The trimming scans therefore treat a null
        // entry as an ordinary page, which stops the scan whenever the new page's level is above
        // 0.
        if (controller != null) {
            return controller.getStackLevel();
        }
        return 0;
    }

    //页面跳转到已存在的页面
    private boolean gotoExistingPage(UIController controller, EQGotoFrameAction action, int maxNum, boolean toUseCahe, boolean isSpecialGoto) {
        // Reuses or replaces a controller already found in the stack, depending on maxNum, the
        // page's configured max alive count. Once the three arguments are non-null it returns
        // true, even if a later creation yields nothing.
        if (controller == null || controllers == null || action == null) {
            return false;
        }

        // True only when maxNum is positive and fewer than maxNum instances of this page are
        // stacked. When there are more than maxNum, limitPageInstances also destroys the oldest
        // one. Example: maxNum 3 with two instances present gives true, so the final else branch
        // obtains a third instance.
        final boolean hasReachCacheLimit = maxNum > 0 && limitPageInstances(controller.getId(), maxNum);

        // Entered for a maxNum of zero or below, and for a positive maxNum whose instance count
        // has reached the limit. Example: maxNum 1 with the page present once makes
        // limitPageInstances return false, so the found controller is lifted out and pushed again
        // without parameters in the last inner branch.
        if (!hasReachCacheLimit || maxNum < 0) {
            // With an unlimited count (negative maxNum), a replace or a special goto discards the
            // found controller instead of moving it. Special pages are not passed to
            // destroyController, so they are neither released nor detached from their parent view
            // here.
            if (maxNum < 0 && (action.isReplaceOld() || isSpecialGoto)) {
                // remove the created one firstly for replace or that use
                // cache
                controllers.remove(controller);

                if (!isSpecialPage(controller.getId())) {
                    destroyController(controller);
                }
                // A special goto pushes the same controller object back with parameters. A plain
                // replace asks obtainController for an instance without consulting the interface
                // cache, though PageCacheManager is still checked.
                if (isSpecialGoto) {
                    gotoNewPage(controller, action, true);
                } else {
                    gotoCreatedPage(action, isSpecialGoto);// 创建新的
                }
            } else {
                // Each branch below starts with the found instance out of the list, so it does not
                // stay at its old position under the page that gets pushed.
                controllers.remove(controller);
                if (action.isReplaceOld()) {
                    gotoCreatedPage(action, isSpecialGoto);
                } else if (isSpecialPage(controller.getId())) {
                    controllers.remove(controller);
                    gotoCreatedPage(action, isSpecialGoto);
                } else if (maxNum > 1) {
                    controller.onActivity();// reset status
                    releaseController(controller);// it may not be cached here
                    gotoCreatedPage(action, isSpecialGoto);// it also will push to
                } else {
                    controller.onActivity();// reset status
                    gotoNewPage(controller, action, false);// it also will push to
                }
                // stack
            }
        } else {
            // Below the limit: another instance is obtained instead of reusing the one found.
            gotoCreatedPage(action, isSpecialGoto);
        }

        return true;
    }

    /**
     * 判断Controller是否属于某个Navigation的页面列表
     *
     * @param controller
     */
    private boolean isInNavigation(UIController controller) {
        // True when the controller's page id appears in the pageIds of any Navigation in
        // pageConfig; gotoNewPage uses this to clear the whole stack before showing such a page. A
        // null controller, a missing config or no navigations all give false.
        if (controller != null) {
            int pageId = controller.getId();
            if (pageConfig != null) {
                ArrayList<PageConfigBean.Navigation> stackLevels = pageConfig.getNavigations();
                int groupsCount;
                if (stackLevels != null && (groupsCount = stackLevels.size()) > 0) {
                    ArrayList<Integer> sameLevelPages;
                    PageConfigBean.Navigation naviBean;
                    for (int index = 0; index < groupsCount; ++index) {
                        naviBean = stackLevels.get(index);
                        if (naviBean != null) {
                            sameLevelPages = naviBean.pageIds;
                            if (sameLevelPages != null && sameLevelPages.contains(pageId)) {// find it,return
                                return true;
                            }
                        }
                    }
                }

            }
        }

        return false;

    }

    /**
     * 通知处于焦点状态的栈顶页面处理初始化逻辑.<br>
     * stackcontroller操作完页面后都需要通知当前页
     */

    private void notifyTopPageInit() {
        // Targets the focus page reported by the top controller's getFocusPage, which can be a
        // page nested inside the top rather than the top itself. showTopPage calls this last,
        // after the foreground event.
        UIController topDisplayController = getFocusController();
        if (topDisplayController != null && initPageInterface != null) {
            initPageInterface.onPageInit(topDisplayController);
        }
    }

    /**
     * 弹出栈顶页面.
     */

    private void popTopPage(int animationType) {
        // The root is never popped here; with one page or none, nothing is removed and no refresh
        // happens.
        if (controllers.size() > 1) {
            UIController removed = removeControllerAt(controllers.size() - 1);
            onControllerBackground(removed);
            // Clicks are turned off through HexinUtils while the removed page is released and the
            // page beneath is switched in, and turned back on afterwards.
            HexinUtils.setClickable(false);
            releaseController(removed);
            // Passes repaint true so the page that was covered is redrawn as the new top.
            refreshTopPage(true, animationType);
            HexinUtils.setClickable(true);
        }
    }

    /**
     * Removes every entry above the topmost occurrence of controller, matched by identity rather
     * than id, then redisplays the new top; returns false when the controller is not in the stack.
     * Example: with [A, B, dialog D] and controller B, D is dismissed and released, and since only
     * a dialog went, the refresh repaints only if isNeedRepaint is true.
     */
    private boolean popToController(UIController controller, int animationType, boolean isNeedRepaint) {
        if (controller == null || controllers == null) {
            return false;
        }

        boolean hasFounded = false;
        int size = controllers.size() - 1;
        int position = -1;
        for (int index = size; index >= 0; --index) {
            if (getControllerAt(index) == controller) {
                hasFounded = true;
                position = index;
                break;
            }
        }

        if (!hasFounded || position < 0) {
            return false;
        }
        // Non-dialog entries removed above the target are passed to releaseController only when
        // their level is at least the target's level or is negative; entries with a lower level
        // leave the list without being released.
        int level = controller.getStackLevel();
        boolean onlyDialogsRemoved = true;
        UIController removed;
        for (int stackIndex = size; stackIndex > position; --stackIndex) {
            removed = removeControllerAt(stackIndex);
            // Only the entry that was on top receives onBackground(256); the ones beneath it were
            // already covered.
            if (stackIndex == size) {
                onControllerBackground(removed);
            }
            if (removed != null && removed.isDialog()) {
                removed.dismiss();

                controllers.remove(removed);
                releaseController(removed);
            } else {
                if (removed.getStackLevel() >= level || removed.getStackLevel() < 0) {
                    controllers.remove(removed);
                    releaseController(removed);
                }
                onlyDialogsRemoved = false;
            }
        }

        // Removing only dialogs does not force a repaint, while removing any other page does.
        refreshTopPage(isNeedRepaint || !onlyDialogsRemoved, animationType);
        return true;
    }

    /**
     * 统计pageId的存活实例数，超过上限时销毁最早的一个
     *
     * @param needSupportedCount more than zero to support
     * @return true if the count of instances is below the limit
     */
    private boolean limitPageInstances(int pageId, int needSupportedCount) {
        // Counts stack entries with pageId and remembers the lowest one. Returns true only when
        // the count is below needSupportedCount; at the limit it returns false, and above it the
        // oldest instance is removed and destroyed before false is returned. Example: limit 2 with
        // ids [A, B, A, A] removes the A at index 0, leaving two, and returns false.
        int aliveCount = 0;
        UIController firstFounded = null;
        if (controllers != null) {
            final int length = controllers.size();
            UIController tmpController;
            for (int index = 0; index < length; ++index) {
                tmpController = controllers.get(index);
                if (tmpController.getId() == pageId) {
                    if (aliveCount == 0) {
                        firstFounded = tmpController;
                    }
                    ++aliveCount;
                }
            }
        }
        if (aliveCount > needSupportedCount) {
            if (firstFounded != null) {
                controllers.remove(firstFounded);
                destroyController(firstFounded);
            }
        } else if (aliveCount < needSupportedCount) {
            return true;
        }
        return false;
    }

    /**
     * Backgrounds the current top, trims by stack level, calls onJump, then pushes and dispatches
     * param before showTopPage with event 257. The repaint flag comes from popToStackLevel, so a
     * push that removes nothing is shown with repaint false.
     */
    private boolean pushController(UIController controller, int animationType, EQParam param) {
        if (controller == null || controllers == null) {
            return false;
        }
        if (controllers.size() > 0) {
            UIController topController = getControllerAt(controllers.size() - 1);
            onControllerBackground(topController);
        }
        boolean needRepaint = popToStackLevel(controller);
        if (jumpPageInterface != null) {
            jumpPageInterface.onJump(controller);
        }

        pushToStack(controller);
        dispatchParam(controller, param);
        showTopPage(needRepaint, animationType, 257);
        return true;
    }

    /**
     * Add the controller to stack.
     *
     * @param controller
     */
    private synchronized void pushToStack(UIController controller) {
        // An instance already in the list is moved to the top instead of being added a second
        // time. The method is synchronized on this object together with getControllerAt,
        // removeControllerAt, popToPage and removeController.
        if (controllers == null || controller == null) {
            return;
        }
        if (controllers.contains(controller)) {// exist,it's need moving to stack
            // top
            controllers.remove(controller);
        }
        controllers.add(controller);
    }

    /**
     * go to the new page.
     *
     * @param newController    controller for next page
     * @param gotoFrameAction EQGotoFrameAction
     * @return true or false
     */
    private boolean gotoNewPage(UIController newController, EQGotoFrameAction gotoFrameAction, boolean sendParam) {
        // Shows newController as the new top. A page listed in a Navigation clears the whole stack
        // first, and any other page trims it with popToRelatedPage. sendParam decides both whether
        // the action's param is dispatched and whether the foreground event is 257 or 256.
        if (newController == null || controllers == null || gotoFrameAction == null) {
            return false;
        }
        int animationType = gotoFrameAction.getAnimationType();
        EQParam param = gotoFrameAction.getParam();
        boolean needRepaint;
        // clearStack calls onBackground on every entry itself, so the explicit background call is
        // made only in the other branch.
        if (isInNavigation(newController)) {// not pop Controller if newController belong to stacklevels,but it clear all stack!
            clearStack();
            needRepaint = true;
        } else {
            UIController topController = null;
            if (controllers.size() > 0) {
                topController = getControllerAt(controllers.size() - 1);
                onControllerBackground(topController);
            }

            // topController was captured before trimming, so the same-id check below compares
            // against the page that was visible when this goto began.
            needRepaint = popToRelatedPage(newController, gotoFrameAction);

            // 栈顶是同id的旧页面且最大存活数为-1时，移除旧页面
            if (controllers.size() > 0) {
                // When the top had the same page id but was a different object, and the config
                // gives max alive count -1, the old instance is dropped and released so the page
                // is not stacked on itself. Example: top is page 7 as instance X and the new one
                // is page 7 as instance Y, so X goes and Y is pushed.
                if (topController != null && topController != newController && topController.getId() == newController.getId()) {
                    if (pageConfig != null && pageConfig.getMaxAliveCount(newController.getId()) == -1) {
                        controllers.remove(topController);
                        PageCacheManager.getInstance().release(topController);
                        needRepaint = true;
                    }
                }
            }
        }

        if (jumpPageInterface != null) {
            jumpPageInterface.onJump(newController);
        }

        pushToStack(newController);
        if (sendParam) {
            dispatchParam(newController, param);
        }
        showTopPage(needRepaint, animationType, sendParam ? 257 : 256);
        return true;
    }

    /**
     * pop all the upper controllers based stacklevel of new controller
     *
     * @param newController
     * @return true or false
     */
    private boolean popToStackLevel(UIController newController) {
        // Walks down from the top, removing every entry whose level is at least the new
        // controller's level, and stops at the first lower level. Level -1 entries are collected
        // and removed only together with a qualifying entry beneath them; if the scan stops first,
        // they stay. Example: levels [0, 1, -1, 2] with new level 1 removes the level-2 top, then
        // the -1 and level-1 entries together, stops at level 0 and returns true.
        boolean isUpdateUIIndeed = false;
        int level = stackLevelOf(newController);
        // A level of -1 skips trimming but still reports that a repaint is needed.
        if (level == -1) {// -1 has no association with other controller
            return true;
        }

        UIController controller;
        final int length = controllers.size();
        int stackLevel = -1;
        List<UIController> popedControllers = new LinkedList<UIController>();
        for (int index = length - 1; index >= 0; --index) {
            controller = getControllerAt(index);
            stackLevel = stackLevelOf(controller);
            if (stackLevel == -1) {// it's not interested
                popedControllers.add(controller);
                continue;
            } else if (stackLevel < level) {// stay the stackentity position if need
                // to
                return isUpdateUIIndeed;
            }

            isUpdateUIIndeed = true;
            if (controller != null && controller.isDialog()) {
                controller.dismiss();
            }
            popedControllers.add(controller);
            // Removes and destroys everything collected so far and empties the list, so no entry
            // is handled twice.
            removeControllers(popedControllers);
        }
        return isUpdateUIIndeed;
    }

    /**
     * Pops the controllers of the same navigation group as the new controller
     * according to {@link PageStackController#findNavigationGroup(int)}.
     *
     * @param controller
     * @param gotoFrameAction
     * @return true if some same-level controllers had removed.
     * @see EQGotoFrameAction
     */
    private boolean popToRelatedPage(UIController controller, EQGotoFrameAction gotoFrameAction) {
        // Works like popToStackLevel, but among entries at or above the new page's level it
        // removes only those whose id is in the new page's group from findNavigationGroup; other
        // entries are skipped and stay. Without a group, nothing is removed and false is returned.
        boolean needRepaint = false;
        int level = stackLevelOf(controller);
        if (level == -1) {// -1 has no association with other controller
            return true;
        }
        int length;
        UIController tmpController;
        ArrayList<Integer> related = null;
        if (controller != null) {
            related = findNavigationGroup(controller.getId());
        }
        length = controllers.size();
        if (related != null && related.size() > 0) {
            int stackLevel = -1;
            List<UIController> popedControllers = new LinkedList<UIController>();
            for (int index = length - 1; index >= 0; --index) {
                tmpController = getControllerAt(index);
                stackLevel = stackLevelOf(tmpController);
                if (stackLevel == -1) {// it's not interested
                    popedControllers.add(tmpController);
                    continue;
                } else if (stackLevel < level) {//stay the stackentity position if need to
                    return needRepaint;
                }

                // The dialog is dismissed before the isAddToStackDirect check. With that flag, the
                // top dialog is dismissed but stays in the list, and the scan ends at once.
                if (tmpController != null && tmpController.isDialog()) {
                    tmpController.dismiss();
                }

                if (gotoFrameAction.isAddToStackDirect()) {
                    return needRepaint;
                }


                // Collected -1 entries above this one are removed together with it. Entries
                // collected above a skipped unrelated entry wait for the next match, and stay in
                // the stack if none comes.
                if (tmpController != null && related.contains(tmpController.getId())) {
                    popedControllers.add(tmpController);
                    removeControllers(popedControllers);
                    needRepaint = true;
                } else {
                    continue;
                }
            }
        }
        return needRepaint;
    }

    /**
     * Tears down each entry from the top down: onBackground with 256, onRemove(false), and
     * clearing its UI from the content view and from its root view's parent. Entries are only
     * dropped from the list here and are not passed to releaseController.
     */
    private void clearStack() {
        UIController tmpController;
        ViewGroup parent = null;
        for (int index = controllers.size() - 1; index >= 0; --index) {
            tmpController = getControllerAt(index);
            if (tmpController != null) {
                tmpController.onBackground(256);
                tmpController.onRemove(false);
                tmpController.removeClearUIFromContentView();
                if (tmpController.getRootView() != null) {
                    parent = (ViewGroup) tmpController.getRootView().getParent();
                    if (parent != null) {
                        tmpController.onClearUIFromContentView(parent);
                    }
                }
            }
        }
        controllers.clear();
    }

    /**
     * Processes the collected list from its last entry back to its first, which for the lists
     * built by the trimming scans means the deepest entry first. The list is cleared at the end
     * because callers keep adding to it during their scan.
     */
    private void removeControllers(List<UIController> popedControllers) {
        if (popedControllers.isEmpty()) {
            return;
        }
        UIController controller;
        final int length = popedControllers.size();
        for (int index = length - 1; index >= 0; --index) {
            controller = popedControllers.get(index);
            controllers.remove(controller);
            destroyController(controller);
        }
        popedControllers.clear();
    }

    /**
     * Releases to the cache first, then detaches the root view from its parent. An Android View
     * that still has a parent cannot be added to another ViewGroup.
     */
    private void destroyController(UIController controller) {
        if (controller == null) {
            return;
        }

        releaseController(controller);

        View controllerView = controller.getRootView();
        if (controllerView != null) {
            ViewParent parent = controllerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(controllerView);
            }
        }
    }

    /**
     * Goto the pages existed in page stack,otherwise creating it.
     *
     * @param gotoFrameAction
     * @param useCache        true for looking up a cached controller first.
     * @return
     */
    private boolean gotoCreatedPage(EQGotoFrameAction gotoFrameAction, boolean useCache) {
        // Returns false only when obtainController yields nothing; otherwise the result of
        // gotoNewPage is ignored and true is returned.
        UIController controllerInstance = obtainController(gotoFrameAction, useCache);
        if (controllerInstance != null) {
            gotoNewPage(controllerInstance, gotoFrameAction, true);
            return true;
        }
        return false;
    }

    /**
     * Always lets obtainController consult the interface cache, keyed on the current tab id.
     */
    private UIController createControllerForGoto(EQGotoFrameAction action) {
        return obtainController(action, true);
    }

    /**
     * Copies the saved instance state of an attached fragment into a not-yet-added fragment of the
     * same class, through FragmentManager.saveFragmentInstanceState and setInitialSavedState. A
     * class mismatch throws IllegalArgumentException, an already added dst throws
     * IllegalStateException, and requireFragmentManager throws IllegalStateException when src is
     * not attached.
     */
    private static void copyFragmentState(@NonNull final Fragment src, @NonNull final Fragment dst) {
        if (src.getClass() != dst.getClass()) {
            throw new IllegalArgumentException(src + " and " + dst + " is not same type.");
        }
        final FragmentManager srcManager = src.requireFragmentManager();
        if (dst.getFragmentManager() != null) {
            throw new IllegalStateException(dst + " is already added.");
        }
        dst.setInitialSavedState(srcManager.saveFragmentInstanceState(src));
    }

    /**
     * Looks first in the interface cache (only when useCache is true), then in PageCacheManager,
     * and only then creates a controller for the target frame id and navi frame id. With a null
     * initPageInterface, neither cache is tried and null is returned. Any controller returned
     * carries the action and its custom back action.
     */
    private UIController obtainController(EQGotoFrameAction action, boolean useCache) {
        UIController cachedController = null;
        UIController newController = null;
        int pageId = action.getGotoFrameId();

        if (initPageInterface != null) {
            if (useCache) {
                cachedController = initPageInterface.getCachedController(getCurrentPageId(), action);
            }

            if (cachedController == null) {
                cachedController = PageCacheManager.getInstance().getCachedController(action);
            }

            if (cachedController == null) {
                newController = initPageInterface.createController(activity, pageId, action
                        .getPageNaviFrameId());
            } else {
                newController = cachedController;
            }
        }

        if (newController != null) {
            newController.setCustomBackAction(action.getCustomBackAction());
            newController.setEqAction(action);
        }

        return newController;

    }

    /**
     * Legacy controllers are skipped. For the others, the fragment state is copied, and any
     * exception from copyFragmentState is logged as a warning instead of propagating.
     */
    private static void restoreControllerState(@NonNull final UIController src, @NonNull final UIController dst) {
        if (src.isLegacy()) {
            return;
        }
        try {
            copyFragmentState(src.getFragment(), dst.getFragment());
        } catch (Exception e) {
            Log.w(TAG, "Fail to restore fragment state of " + dst + " from " + src, e);
        }
    }

    /**
     * 恢复离线的页面跳转
     */
    private void resumeOfflineAction() {
        // Replays a goto saved under OFFLINE_ACTION_KEY when its class type is one of the three
        // listed, then removes the saved entry whatever its type.
        EQAction action = getOfflineAction();
        boolean needRepaint = false;
        if (action != null) {
            int classType = action.getClassType();
            // The cast below relies on these class types being carried by EQGotoFrameAction
            // instances. If navigateToFrame fails, the current top is refreshed instead.
            if (classType == 7501
                    || classType == 7510
                    || classType == 7531) {
                needRepaint = true;
                EQGotoFrameAction gotoFrameAction = (EQGotoFrameAction) action;
                if (!navigateToFrame(gotoFrameAction)) {
                    refreshTopPage(false, gotoFrameAction.getAnimationType());
                }
            }
            extras.remove(OFFLINE_ACTION_KEY);
        }

        // When no goto was replayed, the existing top is shown again with event 258, so it still
        // gets a foreground callback on resume.
        if (!needRepaint) {
            showTopPage(false, -1, 258);
        }
    }

    /**
     * 取出并移除位于index位置的controller.
     *
     * @param index index 下标
     * @return 移除的Controller，下标越界时为null
     */
    private synchronized UIController removeControllerAt(int index) {
        // A missing list or an out-of-range index yields null instead of throwing.
        if (controllers != null && index >= 0 && index < controllers.size()) {
            return controllers.remove(index);
        }
        return null;
    }

    /**
     * Pages leaving the top through navigation get event 256; app-level backgrounding in onPause
     * passes 258 through dispatchBackground instead.
     */
    private void onControllerBackground(UIController controller) {
        if (controller != null) {
            controller.onBackground(256);
        }
    }

    /**
     * 获取栈顶页面中处于焦点状态的view controller.
     *
     * @return 焦点页面，栈为空时为null.
     */
    private UIController getFocusController() {
        UIController topDisplayController = null;
        if (controllers != null) {
            final int index = controllers.size() - 1;
            if (index >= 0) {
                UIController controller = getControllerAt(index);
                if (controller != null) {
                    topDisplayController = controller.getFocusPage();
                }
            }

        }
        return topDisplayController;
    }

    /**
     * Forwards whatever event type the caller gives; onPause passes 258.
     */
    private void dispatchBackground(UIController topController, int downgrade) {
        // 处理应用后台时的回调
        if (topController != null) {
            topController.onBackground(downgrade);
        }
    }

    private void dispatchParam(UIController controller, EQParam param) {
        if (controller == null || param == null) {
            return;
        }

        controller.dispatchParam(param);
    }

    /**
     * It's used for fetching the navigation groups of the page <tt>id </tt>
     *
     * @param pageId page id
     * @return null or related navigation
     */
    private ArrayList<Integer> findNavigationGroup(int pageId) {
        // Returns the first list in pageConfig.getStackLevels() that contains pageId, as that same
        // list object, or null when there is no config or no group has the id. If an id is in
        // several groups, only the first counts.
        ArrayList<Integer> navigationGroup = null;
        ArrayList<Integer> result;
        ArrayList<ArrayList<Integer>> stackLevels;
        if (pageConfig != null) {
            stackLevels = pageConfig.getStackLevels();
            int groupsCount;
            if (stackLevels != null && (groupsCount = stackLevels.size()) > 0) {
                for (int index = 0; index < groupsCount; ++index) {
                    result = stackLevels.get(index);
                    if (result != null && result.contains(pageId)) {// find it,return
                        navigationGroup = result;
                        break;
                    }
                }
            }

        }
        return navigationGroup;
    }

    /**
     * Search controller by index.
     *
     * @param index index of controller
     * @return null or controller
     */
    private synchronized UIController getControllerAt(int index) {
        if (controllers != null && index >= 0 && index < controllers.size()) {
            return controllers.get(index);
        }
        return null;
    }

    /**
     * @return controllers
     */
    public ArrayList<UIController> getControllers() {
        // Returns the live list, not a copy, so changes made by a caller alter the stack directly.
        // initRootController and onFoldStateChange replace this reference, and getStack returns
        // the same list.
        return controllers;
    }

    /**
     * @param isNeedRepaint refresh view for current ui controller if true
     * @param animationType type of animation for switching
     */
    public void refreshTopPage(boolean isNeedRepaint, int animationType) {
        // Event 256 is the same type gotoNewPage uses for switches that carry no parameters.
        showTopPage(isNeedRepaint, animationType, 256);
    }

    /**
     * Displays top ui controller for the stack .
     *
     * @param isNeedRepaint   whether or not to display the ui controller
     * @param animationType   type of animation for switching
     * @param notifyEventType notify event type
     */
    public void showTopPage(boolean isNeedRepaint, int animationType, int notifyEventType) {
        // Display happens before onForeground and the init notification, so both callbacks run
        // after the page is switched in. The repaint flag reaches displayController as its isClear
        // argument.
        UIController topController = getTopController();
        displayController(topController, animationType, isNeedRepaint);
        notifyForeground(topController, notifyEventType);
        notifyTopPageInit();
    }

    /***
     * @return root controller id of page stack
     */
    public int getRootId() {
        // Set by initRootController and changed by resetToRoot; it stays 0 until one of them runs.
        return rootId;
    }

    /**
     * Returns the stack.
     *
     * @return the controller stack
     */
    public ArrayList<UIController> getStack() {
        return controllers;
    }

    /**
     * 1.搜索待跳转页面的stackId，如果存在：调用ReStart方法恢复stack 2. 如果不存在：创建controller，并将controller
     * push到当前栈上
     *
     * @param gotoFrameAction 跳转类
     * @return 跳转成功，为true；否则，为false
     */
    public boolean navigateToFrame(EQGotoFrameAction gotoFrameAction) {
        // Searches from the bottom for the first controller that reports a frame index for the
        // action. When none is found, or the action is a replace, a new controller is created and
        // pushed, and any existing one stays in place. Otherwise the found controller is restarted
        // at that frame index, and the stack is either popped down to it or just refreshed.
        if (controllers == null) {
            return false;
        }
        final int length = controllers.size();
        UIController controller;
        int stackIndex = -1;
        int frameIndex = -1;
        boolean foundExisted = false;
        for (int index = 0; index < length; ++index) {
            controller = getControllerAt(index);
            if (controller != null && (frameIndex = controller.findFrameIdIndex(gotoFrameAction)) >= 0) {
                foundExisted = true;
                stackIndex = index;
                break;
            }
        }

        if (!foundExisted || gotoFrameAction.isReplaceOld()) {
            controller = createControllerForGoto(gotoFrameAction);
            if (controller != null) {
                pushController(controller, gotoFrameAction.getAnimationType(), gotoFrameAction.getParam());
                controller.setEqAction(gotoFrameAction);
                return true;
            }
        } else {
            UIController existedController = getControllerAt(stackIndex);
            if (existedController != null) {
                UIController topController = getTopController();
                // Compares ids, not instances: when another instance of the same page is on top,
                // the found one is restarted but the stack is only refreshed, not popped.
                boolean isNeedRepaint = topController.getId() == existedController.getId();
                existedController.reStart(frameIndex, gotoFrameAction);
                if (!isNeedRepaint) {
                    popToController(existedController, gotoFrameAction.getAnimationType(), true);
                } else {
                    refreshTopPage(false, gotoFrameAction.getAnimationType());
                }

                existedController.setEqAction(gotoFrameAction);
                return true;
            }
        }
        return false;
    }

    /**
     * Running likes navigateToFrame,it has some distinctions after that:<br>
     * <li>if found, the existing page is reused according to its max alive count,
     * otherwise goto the frame directly.
     *
     * @param gotoFrameAction see EQGotoFrameAction
     * @return true for success or false for failture
     * @see EQGotoFrameAction
     */
    public boolean navigateToFrameInStack(EQGotoFrameAction gotoFrameAction) {
        // Unlike navigateToFrame, reuse depends on the page's max alive count from pageConfig,
        // which stays -1 when there is no config or no match.
        if (controllers == null) {
            return false;
        }
        final int length = controllers.size();
        UIController controller;
        boolean result = false;
        int stackIndex = -1;
        int frameIndex = -1;
        boolean foundExisted = false;
        int maxAliveNumLimit = -1;//对应maxAliveCount字段
        boolean isNeedRepaint = false;//当跳转或者重启的页面等于栈顶的时候 为true
        for (int index = 0; index < length; ++index) {
            controller = getControllerAt(index);
            if (controller != null && (frameIndex = controller.findFrameIdIndex(gotoFrameAction)) >= 0) {
                foundExisted = true;
                stackIndex = index;
                break;
            }
        }
        // stackIndex stays -1 when nothing matched, and getControllerAt returns null for it, so
        // the controller-specific steps below are skipped.
        controller = getControllerAt(stackIndex);
        if (controller != null) {//给旧的controller保留新的action
            controller.setEqAction(gotoFrameAction);
        }

        if (pageConfig != null && controller != null) {
            maxAliveNumLimit = pageConfig.getMaxAliveCount(controller.getId());
        }

        // update target stack item
        if (foundExisted) {// exist
            if (controller != null) {
                int gotoId = controller.getId();
                boolean isTreatSpecial = isSpecialPage(gotoId);
                boolean isSpecialGoto = isSpecialGotoFrame(gotoFrameAction);
                UIController topController = getTopController();
                isNeedRepaint = topController.getId() == controller.getId();
                // A special page reached by a special goto gets onRemove before onActivity
                // reactivates it; gotoExistingPage then receives both flags for its own handling.
                if (isTreatSpecial && isSpecialGoto) {// 销毁指定的controller
                    controller.onRemove();
                }
                controller.onActivity();

                // Only pages limited to one instance, or unlimited ones, are restarted in place;
                // with a limit above 1, gotoExistingPage decides whether a new instance is made.
                if (maxAliveNumLimit <= 1) {
                    controller.reStart(frameIndex, gotoFrameAction);
                }
                // Example: limit 1 with the page already on top means no stack change, only a
                // refresh, unless the action asks to replace the old page.
                if (!isNeedRepaint || maxAliveNumLimit > 1) {
                    result = gotoExistingPage(controller, gotoFrameAction, maxAliveNumLimit, isTreatSpecial, isSpecialGoto);
                } else {
                    if (gotoFrameAction != null && gotoFrameAction.isReplaceOld()) {
                        result = gotoCreatedPage(gotoFrameAction, true);// 重新替换
                    } else if (gotoFrameAction != null) {
                        refreshTopPage(false, gotoFrameAction.getAnimationType());
                        result = true;
                    } else {
                        result = false;
                    }
                }
            }
        } else { // not exist,create it
            result = gotoCreatedPage(gotoFrameAction, true);
        }

        return result;
    }

    /**
     * initRootController Init page stack controller with root controller.
     *
     * @param rootController
     */
    public void initRootController(UIController rootController) {
        // Creates a new list on every call, so any stack built earlier is dropped without
        // callbacks or release. Nothing is displayed here; a later showTopPage or refreshTopPage
        // does that. The elapsed time is logged locally under the slow_jump tag.
        if (rootController == null) {
            return;
        }

        long startInitTime = System.currentTimeMillis();
        rootId = rootController.getId();
        controllers = new ArrayList<UIController>();
        pushToStack(rootController);
        com.evtanix.ifind.tool.log.Log.debugLocal("slow_jump", "PageStackController.initSubTabController() coastTime = "
                + (System.currentTimeMillis() - startInitTime), true);
    }

    /**
     * 判断当前应用是否即将退出.
     *
     * @return
     */
    public boolean isAppExiting() {
        // markAppExiting stores the value as true, and nothing in this class clears it.
        if (null != extras && extras.containsKey(APP_EXITING_KEY)) {
            return (boolean) extras.get(APP_EXITING_KEY);
        }
        return false;
    }

    /***
     * 判断栈中是否有多于一个页面
     *
     * @return
     */
    public boolean hasMultiplePages() {
        return (controllers != null && controllers.size() > 1);
    }

    /**
     * Pops the top page if it is the dialog of <tt>dialogId</tt>.
     *
     * @param dialogId
     */
    public void dismissDialog(int dialogId) {
        // Closes the dialog only when it is the top entry, has that id and is not the root; a
        // matching dialog lower down is left alone. The list must already exist, since its size is
        // read without a null check.
        if (isAppExiting() || controllers.size() <= 1) {
            return;
        }

        UIController topController = getControllerAt(controllers.size() - 1);
        if (topController != null && topController.isDialog()) {
            if (topController.getId() == dialogId) {
                popTopPage(-1);
            }
        }
    }

    /**
     * Notifies back operation for entity framework to do some things.
     */
    public void notifyBackInterface() {
        if (backInterface != null) {
            backInterface.onBack();
        }
    }

    /**
     * 监听屏幕折叠状态变化并进行相应的处理，按新的屏幕状态重建栈中的页面
     *
     * @param onBackground 为true时先让栈顶页面进入后台并移除
     */
    public void onFoldStateChange(boolean onBackground) {
        // Rebuilds every page for the new screen state. For each old page id it creates a new
        // controller, copies the old action, redispatches the old param marked with
        // CONFIG_CHANGE_KEY, and then swaps in the new list. Old controllers are neither released
        // nor detached here, and nothing is displayed.
        if (controllers == null || controllers.size() == 0) {
            com.evtanix.ifind.tool.log.Log.error("AM_SCREEN",
                    "PageStackController_onFoldStateChange(): return cause controller list is empty.");
            return;
        }
        if (onBackground) {
            UIController topController = getTopController();
            if (topController != null) {
                topController.onBackground(258);
                topController.onRemove();
            } else {
                com.evtanix.ifind.tool.log.Log.error("AM_SCREEN",
                        "PageStackController_onFoldStateChange(): top ui controller is null.");
            }
        }
        ArrayList<UIController> newControllers = new ArrayList<UIController>();
        // Iterates over a copy, so the live list stays as it was until the final swap.
        List<UIController> oldControllers = new ArrayList<UIController>(controllers);
        final int length = oldControllers.size();
        for (int index = 0; index < length; ++index) {
            UIController oldController = oldControllers.get(index);
            AppProvider.Companion appProvider = AppProvider.INSTANCE;
            // In multi-window mode the rebuild stops at the first landscape page above the root,
            // so that page and every page above it are dropped.
            if (appProvider.isInMultiWindowMode(activity) && index != 0 && oldController.isLandscape()) {
                break;
            }
            UIController newController = null;
            // AppProvider may supply a special controller for the id; otherwise the page is
            // created with navi frame id -1. setSpecialStatus is called even when creation failed
            // and newController is null.
            Object created = appProvider.createSpecialUiController(activity, oldController.getId());
            if (created instanceof UIController) {
                newController = (UIController) created;
            } else if (initPageInterface != null) {
                newController = initPageInterface.createController(activity, oldController.getId(), -1);
            }
            appProvider.setSpecialStatus(newController, oldController);
            // Pages whose controller could not be created are logged and left out, so the new
            // stack can be shorter than the old one.
            if (newController != null) {
                newController.setEqAction(oldController.getEqAction());
                EQParam eqParam = oldController.getEQParam();
                if (eqParam != null) {
                    eqParam.putExtraKeyValue(CONFIG_CHANGE_KEY, Boolean.TRUE);
                    newController.dispatchParam(eqParam);
                }
                newControllers.add(newController);
            } else {
                com.evtanix.ifind.tool.log.Log.error("AM_SCREEN",
                        "PageStackController_onFoldStateChange(): created new UiController is null.");
            }
        }
        // Only the list reference is replaced, so lists obtained earlier from getControllers or
        // getStack still hold the old pages.
        controllers = newControllers;
    }

    // 从后台回到前台，恢复离线的页面跳转
    public void onResume() {
        // resumeOfflineAction always shows a top again, either through the replayed goto or
        // directly; the elapsed time is logged locally.
        long startTime = System.currentTimeMillis();
        resumeOfflineAction();
        com.evtanix.ifind.tool.log.Log.debugLocal("slow_jump", "PageStackController.onResume() coastTime = "
                + (System.currentTimeMillis() - startTime), true);
    }

    // 应用进入后台时通知栈顶页面
    public void onPause() {
        // Skipped once the app is marked as exiting. Otherwise only the top controller gets
        // onBackground(258); the pages beneath it are not notified.
        if (!isAppExiting()) {
            long startTime = System.currentTimeMillis();
            UIController topController = getTopController();
            dispatchBackground(topController, 258);
            com.evtanix.ifind.tool.log.Log.debugLocal("slow_jump", "PageStackController.onPause() coastTime = "
                    + (System.currentTimeMillis() - startTime), true);
        }
    }

    /**
     * 栈变化监听回调.
     */
    public void onPageQueueChanged(int pageQueueId, int pageId, int controllerIndex) {
        // 栈顶页面为pageQueueId时重新通知其初始化
        if (getTopController().getId() == pageQueueId) {
            // The init callback goes to the focus page of the top, which may be nested inside it.
            // The stack must not be empty here, since getTopController is dereferenced without a
            // check.
            notifyTopPageInit();
        }
    }

    /**
     * 展示页面.
     *
     * @param controller    待处理的controller
     * @param animationType 跳转动画类型.
     * @param isClear       是否需要重绘
     * @see UIDisplayer
     */
    public void displayController(UIController controller, int animationType, boolean isClear) {
        // Dialog controllers go to hideController. Other controllers are switched in against the
        // entry just below the current top, whichever controller is passed.
        if (controller == null || uiDisplayer == null) {
            return;
        }

        if (controller.isDialog()) {
            uiDisplayer.hideController(controller);
        } else {
            uiDisplayer.switchController(controller, getPreviousController(), animationType);
        }
    }

    /**
     * Removes the all page except root page and the pages retained by current tab.
     */
    public void removeAllPage() {
        // Keeps index 0 and every page whose id is listed in retainPageIds of the Navigation at
        // tabIndex. Example: stack [R, A, B, C] with retain list [B] becomes [R, B], with C and
        // then A removed and destroyed. Nothing is redisplayed here.
        long startTime = System.currentTimeMillis();
        if (controllers != null && controllers.size() > 0) {
            UIController tmpController;
            final int length = controllers.size();
            if (length > 1) {// not remove root controller
                ArrayList<Integer> givenTabs = new ArrayList<Integer>();
                ArrayList<PageConfigBean.Navigation> stackLevels;
                if (pageConfig != null && (stackLevels = pageConfig.getNavigations()) != null
                        && stackLevels.size() > tabIndex) {
                    ArrayList<Integer> tmp = stackLevels.get(tabIndex).retainPageIds;
                    if (tmp != null) {
                        givenTabs = tmp;
                    }
                }
                for (int index = length - 1; index > 0; --index) {// not get root
                    // controller
                    tmpController = getControllerAt(index);
                    if (tmpController != null && !givenTabs.contains(tmpController.getId())) {
                        // removeController drops the entry from the list first; destroyController
                        // then releases it and detaches its view.
                        removeController(tmpController);
                        destroyController(tmpController);
                    }
                }
            }

        }
        com.evtanix.ifind.tool.log.Log.debugLocal("slow_jump", "PageStackController.removeAllPage() coastTime = "
                + (System.currentTimeMillis() - startTime), true);
    }

    /**
     * Notifies all controllers in stack of removal.
     */
    public void destroyAllControllers() {
        // Only calls onRemove(false) on each entry from the top down. The list keeps its entries,
        // nothing is released, and the list must already exist.
        UIController tmpController;
        for (int index = controllers.size() - 1; index >= 0; --index) {
            tmpController = getControllerAt(index);
            if (tmpController != null) {
                tmpController.onRemove(false);
            }
        }
    }

    /**
     * Process back key when user clicks back key.
     */
    public boolean handleBackPressed() {
        // With more than one page, the stack handles back and true is returned. Otherwise
        // onStackEmptyBack receives the current tab id and stack size, and false is returned even
        // if the interface acted.
        int stackSize = 0;
        if (controllers != null) {
            stackSize = controllers.size();
        }
        android.util.Log.d("PDFBACK", "PageStackController.backOnPortraitNew stackSize = " + stackSize);
        if (stackSize > 1) {// handle task in current page stack if need it.
            handleStackBack(stackSize);
            return true;
        }
        if (backInterface != null) {
            int pageId = getCurrentPageId();
            android.util.Log.d("PDFBACK", "PageStackController.backOnPortraitNew pageId = " + pageId);
            backInterface.onStackEmptyBack(pageId, stackSize);
        }
        return false;
    }

    /**
     * Goto back likes click back key event.
     *
     * @return true if the back is treated.
     */
    public boolean handleBackKey() {
        // Unlike handleBackPressed, a single page asks backInterface.handleBack and returns its
        // answer, while an empty stack returns false without any callback. The list must exist.
        int stackSize = controllers.size();
        boolean isTreated = false;
        if (stackSize == 1) {
            isTreated = handleSinglePageBack(stackSize);
        } else if (stackSize > 1) {
            handleStackBack(stackSize);
            isTreated = true;
        }
        return isTreated;
    }

    /**
     * Goto back likes click back key.
     */
    public void goBack() {
        // Same routing as handleBackPressed, without reporting whether anything was handled.
        int stackSize = 0;
        if (controllers != null) {
            stackSize = controllers.size();
        }
        android.util.Log.d("PDFBACK", "PageStackController.backOnPortraitNew stackSize = " + stackSize);
        if (stackSize > 1) {// handle task in current page stack if need it.
            handleStackBack(stackSize);
        } else if (backInterface != null) {
            int pageId = getCurrentPageId();
            android.util.Log.d("PDFBACK", "PageStackController.backOnPortraitNew pageId = " + pageId);
            backInterface.onStackEmptyBack(pageId, stackSize);
        }
    }


    /**
     * Handles UIController backs when user click back key in last page.
     *
     * @param stackSize
     * @return true if treated it.
     */
    private boolean handleSinglePageBack(int stackSize) {
        boolean isTreated = false;
        UIController topController = getControllerAt(stackSize - 1);
        if (topController != null && backInterface != null) {

            isTreated = backInterface.handleBack(topController.getId());
        }
        return isTreated;
    }

    /**
     * Handles UIController backs when the stack has more than one page.
     *
     * @param stackSize
     */
    private void handleStackBack(int stackSize) {
        // A custom back action takes priority. The top is popped first and navigateToFrameInStack
        // then runs the action against the remaining stack, so the popped page cannot be matched.
        UIController topController = getControllerAt(stackSize - 1);
        if (topController != null && topController.getCustomBackAction() != null) {
            popTopPage(-1);
            navigateToFrameInStack(topController.getCustomBackAction());
            return;
        }

        // Otherwise backInterface may consume the back through interceptBack. If it does not, the
        // top is popped with the animation the interface picks, or with -1 when there is no
        // interface or second page.
        UIController secondController = getControllerAt(stackSize - 2);
        boolean consume = false;
        android.util.Log.d("PDFBACK", "PageStackController.handleCurrPageStackBack topController = "
                + topController + " secondController = " + secondController);
        if (topController != null) {
            if (backInterface != null && secondController != null) {
                consume = backInterface.interceptBack(topController, secondController);
            }
            android.util.Log.d("PDFBACK", "PageStackController.handleCurrPageStackBack result = "
                    + consume);
            if (!consume) {
                int animationType = -1;
                if (backInterface != null && secondController != null) {
                    animationType = backInterface.getBackAnimationType(topController, secondController);
                }
                popTopPage(animationType);
            }
        }
    }

    /**
     * Removes the controllers above the page of <tt>formId</tt> if it is in the stack.
     *
     * @param formId page id
     */
    public synchronized void popToPage(int formId) {
        // Removes the entries above the topmost page with formId, without background callbacks,
        // release or redisplay. Example: ids [A, B, C, B, D] with formId B removes only D. An id
        // that is not in the stack changes nothing.
        if (controllers == null || formId < 0) {
            return;
        }
        boolean found = false;
        for (UIController tempController : controllers) {
            if (tempController.getId() == formId) {
                found = true;
                break;
            }
        }
        if (found) {
            for (int index = controllers.size() - 1; index >= 0 && controllers.get(index).getId() != formId; --index) {
                controllers.remove(index);
            }
        }
    }


    /**
     * remove page by its controller instance.
     *
     * @param controller
     */
    public synchronized void removeController(UIController controller) {
        // Removes the entry from the list only; no lifecycle callback or release happens.
        if (controllers == null || controller == null) {
            return;
        }

        if (controllers.contains(controller)) {
            controllers.remove(controller);
        }

    }

    /**
     * Goto the page of id
     *
     * @param pageId page id
     */
    public void gotoPage(int pageId) {
        gotoPageWithParam(pageId, null);
    }

    /**
     * Goto the page of id with params
     *
     * @param pageId page id
     * @param param  params
     */
    public void gotoPageWithParam(int pageId, EQParam param) {
        // Creates a controller for pageId with navi frame -1, dispatches param to it first, then
        // makes it the root of a new stack through initRootController, dropping the previous
        // stack. Nothing is displayed here.
        UIController controller = null;
        if (initPageInterface != null) {
            controller = initPageInterface.createController(activity, pageId, -1);
        }
        if (controller != null) {
            if (param != null) {//send param to component

                controller.dispatchParam(param);
            }
            initRootController(controller);
        }
    }


    /**
     * Opens the stock page and goes back to <tt>backToPageId</tt>.
     *
     * @param backToPageId   页面 id
     * @param mStockCode     股票代码
     * @param mStockName     股票名称
     * @param mHexinCode     股票同花顺代码
     * @param mMarket        市场
     * @param mBasicStkInfo  股票信息
     * @param goToKChartPage 跳转参数
     */
    public void gotoStockPage(int backToPageId, String mStockCode, String
            mStockName, String mHexinCode, String mMarket, EQBasicStockInfo mBasicStkInfo, EQParam goToKChartPage) {
        // Prefers the goto parameter that backInterface builds from the top controller and the
        // stock data, and falls back to goToKChartPage when there is no interface or it returns
        // null. If navigateToFrame fails, the current top is refreshed.
        UIController topUicontroller = getTopController();
        EQGotoParam getoParam = null;
        if (backInterface != null) {
            getoParam = backInterface.createStockGotoParam(topUicontroller, mStockCode, mStockName, mHexinCode, mMarket, mBasicStkInfo, backToPageId);
        }
        EQGotoFrameAction stockPageAction = new EQGotoFrameAction(
                23, backToPageId);
        //添加已经实例化的跳转参数
        if (getoParam == null) {
            stockPageAction
                    .setParam(goToKChartPage);
        } else {
            stockPageAction
                    .setParam(getoParam);
        }
        if (!navigateToFrame(stockPageAction)) {
            refreshTopPage(false, stockPageAction.getAnimationType());
        }
    }


    public boolean containsPage(int pageId) {
        // Negative ids never match, even if a controller reports one.
        if (pageId < 0) {
            return false;
        }

        if (controllers != null && controllers.size() > 0) {
            for (UIController tempController : controllers) {
                if (tempController.getId() == pageId) {
                    return true;
                }
            }
        }
        return false;
    }

    public void resetToRoot(boolean needClearUI, int pageId) {
        // Releases every entry above the root. A pageId of -3 leaves the root as it is, 0 keeps
        // the current rootId, and any other value becomes the new rootId. Example: with a root of
        // id 10 and pageId 20, the root is released and a controller for 20 is pushed.
        if (controllers == null || controllers.size() <= 0) {
            return;
        }
        boolean needRepaint = false;
        UIController removed;
        int count = controllers.size();
        if (count > 1) {
            for (int index = count - 1; index > 0; --index) {
                removed = removeControllerAt(index);
                releaseController(removed);
                needRepaint = true;
            }
        }
        //唯一的controller发生了变化
        if (pageId != -3) {
            UIController rootController = getControllerAt(0);
            rootId = (pageId == 0) ? rootId : pageId;
            if (rootController != null && rootController.getId() != rootId) {
                removed = removeControllerAt(0);
                releaseController(removed);
                UIController nextController = removed;
                // Without initPageInterface the released root is pushed back. If createController
                // returns null, pushToStack ignores it and the stack is left empty.
                if (initPageInterface != null) {
                    nextController = initPageInterface.createController(activity, rootId, -1);
                }
                pushToStack(nextController);
                needRepaint = true;
            }
        }
        // Redisplays only when the caller asks to clear the UI and something changed.
        if (needClearUI && needRepaint) {
            refreshTopPage(true, -1);
        }
    }

    /**
     * Sets the tag app exiting once receive the exiting message.
     */
    public void markAppExiting() {
        if (null != extras) {
            extras.put(APP_EXITING_KEY, true);
        }
    }

    public void setBackInterface(BackInterface backInterface) {
        this.backInterface = backInterface;
    }

    public UIController getCurrentFocusController() {
        return getFocusController();
    }

    /**
     * @return previous ui controller from top ui controller.
     */
    public UIController getPreviousController() {
        if (controllers == null) {
            return null;
        }
        UIController nextTopController = null;
        if (controllers.size() > 1) {
            nextTopController = getControllerAt(controllers.size() - 2);
        }
        return nextTopController;
    }

    /**
     * @return the size of the stack
     */
    public int getStackSize() {
        return null != controllers ? controllers.size() : 0;
    }

    /**
     * Notifies the top ui controller of foreground event.
     *
     * @param eventType notify type
     */
    public void notifyForeground(UIController topController, int eventType) {
        if (topController != null) {
            topController.onForeground(eventType);
        }
    }

    /**
     * @return the component model
     */
    public EQModel getComponentModel() {
        return componentModel;
    }

    /**
     * release controller helper.
     *
     * @param controller
     */
    public void releaseController(UIController controller) {
        if (controller == null) {
            return;
        }
        // Called from popTopPage, popToController, resetToRoot, gotoExistingPage and
        // destroyController; a null controller is ignored.
        PageCacheManager.getInstance().release(controller);
    }

    /**
     * 获取离线的跳转页面action。
     *
     * @return
     */
    public EQAction getOfflineAction() {
        EQAction action = null;
        // A stored value of any other type is treated as absent and yields null.
        // resumeOfflineAction is the method that removes the entry.
        if (null != extras && extras.containsKey(OFFLINE_ACTION_KEY)) {
            Object dateObject = extras.get(OFFLINE_ACTION_KEY);
            if (dateObject instanceof EQAction) {
                action = (EQAction) dateObject;
            }
        }
        return action;
    }

    public void setInitPageInterface(InitPageInterface initPageInterface) {
        this.initPageInterface = initPageInterface;
    }

    /**
     * Return extra params of the stack.
     *
     * @return
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setJumpPageInterface(JumpPageInterface jumpPageInterface) {
        this.jumpPageInterface = jumpPageInterface;
    }

    /**
     * @return empty string if has not binded with component model
     */
    public String getComponentId() {
        return (null != componentModel) ? componentModel.getNodeName() : "";
    }

    /**
     * Gets current component.
     *
     * @return id
     */
    public int getCurrentPageId() {
        // Falls back to 6629 when setTabId has not stored an Integer. obtainController uses this
        // value for its interface cache lookup, and the empty-stack back paths pass it to
        // onStackEmptyBack.
        int pageId = 6629;
        if (null != extras && extras.containsKey(TAB_ID_KEY)) {
            Object dataObject = extras.get(TAB_ID_KEY);
            if (dataObject instanceof Integer) {
                pageId = (int) dataObject;
            }
        }

        return pageId;
    }

    /**
     * Sets the id of component.
     *
     * @param pageId
     */
    public void setTabId(int pageId) {
        if (null != extras) {
            extras.put(TAB_ID_KEY, pageId);
        }

    }

    /**
     * Finds the first non-zero top frame id from the stack top.
     *
     * @return top frame id
     */
    public int getTopFrameId() {
        // Scans from the top and returns the first non-zero top frame id. A result of 0 means the
        // stack is empty or every entry reported 0. Example: frame ids [3, 0, 0] from the bottom
        // give 3.
        int topFrameId = 0;
        int controllerId;
        UIController tmpController;
        if (controllers != null && controllers.size() > 0) {
            final int length = controllers.size();
            for (int index = length - 1; index >= 0; --index) {
                tmpController = controllers.get(index);
                if (tmpController != null) {
                    controllerId = tmpController.getTopFrameId();
                    topFrameId = controllerId;
                    if (controllerId != 0) {
                        break;
                    }
                }
            }

        }

        return topFrameId;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * The root is the bottom of the stack, the controller initRootController put there.
     */
    public UIController getRootController() {
        return getStackSize() > 0 ? getControllerAt(0) : null;
    }

    /**
     * Set by the UI managers: true while this stack is the one shown (the current tab), false for
     * the stacks of the other tabs.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Set before a refresh that must lay the top page out anew (a fold or an expanded screen).
     */
    public void setNeedRelayout(boolean needRelayout) {
        this.needRelayout = needRelayout;
    }

    public UIController getTopController() {
        UIController topController = null;
        if (controllers != null && controllers.size() > 0) {
            topController = getControllerAt(controllers.size() - 1);
        }
        return topController;
    }

    public void setUiDisplayer(UIDisplayer uiDisplayer) {
        this.uiDisplayer = uiDisplayer;
    }

    public void setPageConfig(PageConfigBean mPageConfigBean) {
        this.pageConfig = mPageConfigBean;
    }

    /**
     * Checks whether or not the special page
     *
     * @param pageId
     * @return
     */
    private boolean isSpecialPage(int pageId) {
        // The same two ids that isSpecialGotoFrame checks against an action's target.
        // gotoExistingPage does not destroy controllers of these pages when it discards them.
        return (pageId == 5233 || pageId == 5231);

    }

    /**
     * check is need to excute special framegoto.
     *
     * @param gotoFrameAction
     * @return
     */
    private boolean isSpecialGotoFrame(EQGotoFrameAction gotoFrameAction) {
        return gotoFrameAction != null && (gotoFrameAction.getGotoFrameId() == 5233
                || gotoFrameAction.getGotoFrameId() == 5231);
    }
}
