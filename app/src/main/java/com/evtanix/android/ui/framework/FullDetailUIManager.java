/*
 * Drives the UI of a full-screen detail activity through one PageStackController, created in the
 * constructor with the shared page config. That controller is wired so dialog dismissals and
 * page-queue focus changes flow back into it. reset reads the activity intent with
 * ParallelParamAnalyser, and gotoParallelFrame installs a root controller, reusing a cached one
 * for the default tab or creating a new one through MiddlewareProxy, then dispatches the merged
 * EQParam. Back key presses, back actions and init all route through goBack and finish the
 * activity when the stack cannot pop. Tab-oriented overrides map onto this single stack, and
 * several of them finish the activity instead.
 */
package com.evtanix.android.ui.framework;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ArrayUtils;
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
import com.evtanix.router.frame.PageConfigBean;
import com.evtanix.router.frame.UIController;
import com.evtanix.router.frame.UIDisplayer;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 *  UI管理器，全屏详情页Activity的UI管理器，用于管理详情页Activity的UI渲染和UI栈
 */
public class FullDetailUIManager extends PortraitUIManager {

	public static final String TAG = "FullDetailUIManager";
	/**
	 * 是否退出
	 */
	private boolean backed;

    /**
     * The only stack this manager owns; getStackControllers wraps it in a one-element list, and
     * most overrides read or change it directly.
     */
    private final PageStackController pageStackController;

    /**
     * Tab index handed in by the activity; it is reported as both the default and the last tab
     * index and is the tab key used by findCachedController.
     */
    private final int tabIndex;

    /**
     * Filled lazily by initPageConfig and then handed to pageStackController in the constructor.
     */
    private PageConfigBean pageConfig;


    public FullDetailUIManager(Activity activity, Handler mHandler ,int tabIndex) {
        super(activity, mHandler);
        this.tabIndex=tabIndex;
        pageStackController = new PageStackController(activity);
        // initPageConfig has to run before setPageConfig, otherwise the stack would receive a null
        // config on construction.
        initPageConfig();
        pageStackController.setPageConfig(pageConfig);

        // Both listeners forward straight back into the same stack controller, so dialogs and
        // page-queue focus changes raised by pages update this stack.
        pageStackController.setInitPageInterface(new InitInterfaceImp(new OnDialogDismissListener() {
            @Override
            public void onDialogDismiss(int dialogId) {
                pageStackController.dismissDialog(dialogId);
            }
        }, new OnPageQueueFocusPageChangeListener() {
            @Override
            public void pageQueueFocusPageChange(int pageQueueId, int controllerId, int controllerIndex) {
                pageStackController.onPageQueueChanged(pageQueueId, controllerId, controllerIndex);
            }
        }));
    }

    @Override
    public PageStackController getCurrentController(){
        return pageStackController;
    }

    @Override
    public int getLastTabIndex(){
        // With a single stack there is no tab history, so the last tab is always the tab index
        // given at construction.
        return getDefaultTabIndex();

    }

    @Override
    public List<PageStackController> getStackControllers(){
        return Collections.singletonList(pageStackController);
    }

    @Override
    public int getDefaultTabIndex(){
        return tabIndex;
    }

    @Override
    public int getTabIndexById(int frameId){
       // Delegates to the main activity's TabUIManager and returns -1 when Hexin has none.
       TabUIManager tabUIManager = Hexin.getTabUIManager();
        if(tabUIManager == null){
            return -1;
        }
        return tabUIManager.getTabIndexById(frameId);
    }

    @Override
    public String getCurrentTabName(){
        if(pageStackController == null) {
            return "";
        }
        return pageStackController.getComponentId();
    }

    @Override
    public UIController getCurrentUIController(){
        return pageStackController.getCurrentFocusController();
    }

    @Override
    public UIController getDefaultUIController(){
        return pageStackController.getTopController();
    }

    @Override
    public UIController getController(int index) {
        // Index 0 resolves to the focused controller of this activity's own stack, and any other
        // index falls back to the parent implementation; null comes back only for index 0 with no
        // stack.
        if (index == 0) {
            PageStackController pageStackController = getCurrentController();
            if (pageStackController != null) {
                return getFocusUIController(pageStackController);
            }
        } else {
            return super.getController(index);
        }
        return null;
    }

    @Override
    public TitleBar getTitleBar(){
        return getActivity().getTitleBar();
    }

    @Override
    public int getTabPosition(int tabIndex) {
       // Ignores the requested tab and returns the frame id of the stack's top page.
       return  pageStackController.getTopFrameId();
    }

    @Override
    public boolean isTabInSameStack(int frameId, int currentTab) {
        // Only compares currentTab with the default tab index; frameId does not affect the result.
        if(getDefaultTabIndex() == currentTab){
            return true;
        }
        return false;
    }

    /**
     * Copies the is_page_2804 extra from the action's param onto outParam when both params exist
     * and the extra is set. This keeps it through getEQParam, including the legacy case where the
     * action's param is replaced by the stored request param.
     */
    private void copyPage2804Extra(@Nullable EQParam outParam, @NonNull EQAction gotoFrameAction) {
        EQParam inParam = gotoFrameAction.getParam();
        if (outParam != null && inParam != null && inParam.getExtraValue("is_page_2804") != null) {
            outParam.putExtraKeyValue("is_page_2804", inParam.getExtraValue("is_page_2804"));
        }
    }

    /**
     * 直接返回null
     */
    @Nullable
    private Object prepareGotoAction(@NonNull EQGotoFrameAction gotoFrameAction) {
        return null;
    }

    @Override
    public void onScreenChanged(ScreenChangeStackInfo stackInfo) {
        // Refreshes the top page without relayout after a screen change; an empty stack is
        // skipped.
        if (pageStackController.getTopController() != null) {
            pageStackController.refreshTopPage(false,-1);
        }
    }

    /**
     * Unlike onScreenChanged, marks the stack for relayout first so the top page is laid out again
     * for the new fold state.
     */
    private void refreshStackForExpand() {
        pageStackController.setNeedRelayout(true);
        pageStackController.refreshTopPage(true,-1);
    }

    private void foldTitleBar() {
        TitleBar titleBar = getTitleBar();
        if (titleBar == null) {
            return;
        }
        titleBar.foldChange(true);
    }

    @Override
    public void onConfigurationChanged() {
        // Logs the fold state, folds the title bar if present and then relays out the top page.
        HXLog.frameLogger().d(TAG, "Screen is expand: " + ScreenFoldConfigure.isExpand());
        foldTitleBar();
        refreshStackForExpand();
    }

    private void adjustStackLevel(@NonNull UIController controller, int level) {
        int pageId = controller.getId();
        // A level of -1 leaves the controller untouched; otherwise only page ids listed in
        // PageStackController.pageIds are raised by one, so level 2 on a listed page yields stack
        // level 3.
        if (level == -1) {
            return;
        }
        if (ArrayUtils.contains(PageStackController.pageIds, pageId)) {
            controller.setStackLevel(level + 1);
        }
    }

    public boolean isBacked() {
        return this.backed;
    }

    public void setBacked(boolean backed) {
        this.backed = backed;
    }

    @Override
    public void init() {
        // Init here means popping one page: if goBack cannot handle it, the activity is finished.
        if (!goBack()) {
            getActivity().finish();
        }
    }

    private void finishActivity() {
        getActivity().finish();
    }

    @Override
    public boolean isTabEnabled(int frameId) {
        // When any controller in the stack already has this frame id, the activity is finished and
        // true returned; otherwise false is returned and nothing changes.
        for (UIController controller : pageStackController.getControllers()) {
            if (controller.getId() == frameId) {
                finishActivity();
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeTab(int position) {
        // Removing a tab behaves like a back press through init.
        init();
    }

    @Override
    public void replaceTab(int position, int tabId) {
        // Finishes the activity only when tabId is 0 and position is at most 1; every other
        // combination is ignored.
        if (position > 1 || tabId != 0) {
            return;
        }
        finishActivity();
    }

    @Override
    public void setTabData(int position, Object obj) {
        // Position is matched against controller ids, not list indexes, and obj is not used. The
        // first controller with that id is replaced in place by a freshly created one. The old
        // controller gets onRemove only after the replacement exists, so a failed creation leaves
        // the stack unchanged.
        ArrayList<UIController> controllers = pageStackController.getControllers();
        int index = -1;
        UIController newUIController;
        UIController targetController = null;
        for (int i = 0; i < controllers.size(); i++) {
            if (controllers.get(i).getId() == position) {
                index = i;
                targetController = controllers.get(i);
                break;
            }
        }
        if (targetController != null) {
            newUIController = MiddlewareProxy.createControllerWithActivity(getActivity(), position, -1);
            if (newUIController == null) {
                return;
            }
            controllers.get(index).onRemove();
            controllers.set(index, newUIController);
        }
    }

    @Override
    public String getTabTitle(int position) {
        return null;
    }

    @Override
    public void handleGotoFrame(EQGotoFrameAction gotoframFrameAction) {
        // The landscape flag of the target is stored here; goBack later resets it from the page
        // revealed by a pop.
        HexinUtils.oppoPushChecked = gotoframFrameAction.isLandscape();

        // 点击分割屏其中一页的点击事件
        if(ParallelWindowManager.getInstance().isParallelMode()&&isParallelFrame(gotoframFrameAction.getGotoFrameId())){
            // In parallel mode, a jump to a split-screen page is handed to the main Hexin activity
            // and this activity finishes instead of stacking the page.
            jumpToActivity(Hexin.class, gotoframFrameAction, 19);
            getActivity().finish();
            return;
        }

        // Records the stock carried by the action before navigating; skipped when no runtime data
        // manager exists.
        RuntimeDataManager re = MiddlewareProxy.getRuntimeDataManager();
        if (re != null) {
            re.addStockFromFrameAction(gotoframFrameAction, 5);
        }

        // All other jumps are pushed onto this activity's own stack.
        pageStackController.navigateToFrameInStack(gotoframFrameAction);
    }

    /**
     * 是否为分割屏页面frameID
     * @param pageId
     * @return
     */
    private boolean isParallelFrame(int pageId){
        // Frame 5203 is treated as a split-screen page in addition to pages the window manager
        // reports as main-window pages.
        if(pageId== 5203 || ParallelWindowManager.getInstance().isMainWindowPage(pageId)){
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        // Rebuilds the root page from the launching intent; with a null param, only the frame
        // param stored in ParallelStackManager can reach the page.
        gotoParallelFrame(null, new ParallelParamAnalyser(getActivity().getIntent()));
    }

    @Override
    public void setStatus(int keyCode) {
        // Only key code 4, the back key per the comment below, is handled. It reports a back
        // statistic, pops when more than one page is stacked and otherwise finishes the activity,
        // so the last page is never popped in place.
        if (Objects.equals(keyCode, 4)) {
            HexinCBASUtil.sendBackTypeCbas(2);
            // back key operation
            if (pageStackController.getControllers() != null && pageStackController.getControllers().size() > 1) {
                goBack();
                return;
            }
            getActivity().finish();
        }
    }

    public void resetState() {
    }

    @Override
    public void onPageReady() {
    }

    @Override
    public boolean handleStatus(int toolbarPosition) {
    	return true;
    }

    @Override
    public void resetUI(){
        PageStackController pageStackController = getCurrentController();
        if(pageStackController != null){
            // Only pauses the stack; nothing is rebuilt.
            pageStackController.onPause();
        }
    }

    @Override
    public void handleStockAction(int gotoFram,  EQBasicStockInfo basicStockInfo){

    }

    @Override
    public void setLandscapeMode(boolean keepForward) {

    }

    public void release() {
    }

    @Override
    public void refreshUI() {
    }

    @Override
    public void handleBackAction(@NonNull EQBackAction action) {
        // The activity finishes whenever goBack reports the back press unhandled, whether or not
        // the action is forced.
        if (!goBack()) {
            if (action.isForceBack()) {
                getActivity().finish();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void attachDisplayer(UIDisplayer uiDisplayer) {
        // Page display is delegated to the displayer supplied by the activity.
        pageStackController.setUiDisplayer(uiDisplayer);
    }

    @Override
    public void onTabChanged(int target, int currentTab) {
        if (pageStackController == null) {
            return;
        }
        // Switching to this manager's own tab index finishes the activity; other targets are
        // ignored.
        if (target == tabIndex) {
            finishActivity();
        }
    }

    @Override
    public void handleStockNavigation(int gotoFrameId, EQBasicStockInfo currentStock){

    }

    /**
     * Returns true when the back press was consumed. Before handleBackPressed runs,
     * oppoPushChecked is set to the landscape flag of the page that will be revealed, or false
     * when there is none. With no stack, statistics are submitted and false is returned so callers
     * finish the activity.
     */
    public boolean goBack() {
        //浮窗显示且非横屏时，不执行返回操作，先关闭窗口
        boolean isShowing = FalconJumpClient.getInstance().isFloatWindowShowing(this);
        boolean isLandscape = isCurrentLandscape();
        // With a float window open in portrait, the top page is popped and the window closed, and
        // the back press is reported as handled.
        if(isShowing&&!isLandscape){
            popTopController();
            return true;//不执行返回键
        }

        if (pageStackController != null) {
            UIController previousController = pageStackController.getPreviousController();
            if (previousController != null) {
                HexinUtils.oppoPushChecked = previousController.isLandscape();
            } else {
                HexinUtils.oppoPushChecked = false;
            }
            return pageStackController.handleBackPressed();
        } else {
            HexinUtils.oppoPushChecked = false;
            //返回失败，提交统计数据
            HexinCBASUtil.submitStatistics();
            return false;
        }
    }

    /**
     * 弹出栈顶页面并关闭窗口
     */
    private void popTopController(){
        // Pops only when at least two pages are stacked, so the root page stays; the popped
        // controller is backgrounded and released before the float window is closed. With one page
        // the window stays open, yet goBack still reports the press as handled.
        PageStackController pageStackController = getCurrentController();
        ArrayList<UIController> controllers = pageStackController.getControllers();

        if(controllers != null && controllers.size() >1 ){
            UIController controller = controllers.remove(controllers.size()-1);
            controller.onBackground(256);
            pageStackController.releaseController(controller);
            // 窗口关闭
            FalconJumpClient.getInstance().closeFloatWindow(true);
        }
    }

    /**
     * Merges params for a goto. For legacy root controllers the action's own param is replaced by
     * the stored request param, which may be null. Otherwise the action's param is kept, takes the
     * stored extra map, and takes the stored value only when it has none; a null action param
     * returns null before the page extra is copied.
     */
    private EQParam getEQParam(UIController rootController, @NonNull EQGotoFrameAction gotoFrameAction) {
        EQParam eqParam = gotoFrameAction.getParam();
        EQParam requestParam = ParallelStackManager.getInstance().takeFrameParam(gotoFrameAction.getGotoFrameId());
        if (rootController.isLegacy()) {
            eqParam = requestParam;
        } else {
            if (eqParam == null) {
                return null;
            }
            if (requestParam != null) {
                eqParam.setExtraMap(requestParam.getExtraMap());
                if (eqParam.getValue() == null) {
                    eqParam.setValue(requestParam.getValue());
                }
            }
        }
        copyPage2804Extra(eqParam, gotoFrameAction);
        HXLog.frameLogger().d(TAG, "getEQParam: " + eqParam);
        return eqParam;
    }

    private UIController findCachedController(int pageId) {
        // Looks up a reusable controller cached under the default tab index and the page id.
        return DisplayCacheManager.getInstance().getController(getDefaultTabIndex(), pageId);
    }

    private void reportInitFailure(@Nullable EQParam param, int idx) {
        // Logs a stack trace and reports the failure for frame idx to ParallelMonitor, with the
        // param's string form or "null".
        RuntimeException runtimeException = new IllegalStateException("Fail to init uiManager ");
        HXLog.frameLogger().e(TAG, Log.getStackTraceText(runtimeException));
        Map<String, String> extramap = Collections.singletonMap("param", (param == null ? "null" : param.toString()));
        ParallelMonitor.getInstance().reportError(idx, runtimeException.getMessage(), extramap);
    }

    private void activateController(@NonNull UIController controller, @Nullable EQParam eqParam, int pageId) {
        // Brings a cached controller back: onActivity first, then the param if any; a PageQueue
        // also switches to the child whose id matches pageId.
        controller.onActivity();
        if (eqParam != null) {
            controller.dispatchParam(eqParam);
        }
        if (controller instanceof PageQueue) {
            PageQueue pageQueue = (PageQueue) controller;
            pageQueue.gotoIndex(pageQueue.indexOfController(pageId), eqParam);
        }
    }

    public void gotoParallelFrame(@Nullable EQParam param, @NonNull ParallelParamAnalyser analyser) {
        // Builds the root page for frame idx. The param stored in ParallelStackManager wins over
        // the passed param. A cached controller is reactivated and installed directly unless the
        // analyser forces a new page; otherwise a new controller is created and given the action.
        // An idx of -1 or a failed creation is reported and leaves the stack unchanged.
        int idx = analyser.getFrameId();
        EQGotoFrameAction gotoFrameAction = null;
        UIController controller = null;
        if (idx != -1) {
            gotoFrameAction = new EQGotoFrameAction(idx);
            gotoFrameAction.setLandscape(analyser.isLandscape());
            EQParam requestParam = ParallelStackManager.getInstance().getFrameParam(idx);
            if (requestParam == null) {
                requestParam = param;
            }
            gotoFrameAction.setParam(requestParam);
            prepareGotoAction(gotoFrameAction);
            if (!analyser.isForceCreateNewPage()) {
                controller = findCachedController(idx);
            }
            if (controller != null) {
                EQParam eqParam = getEQParam(controller, gotoFrameAction);
                activateController(controller, eqParam, idx);
                pageStackController.initRootController(controller);
                return;
            } else {
               controller = MiddlewareProxy.createControllerWithActivity(getActivity(), idx, analyser.getPageNaviId());
                if(controller != null) {
                    controller.setEqAction(gotoFrameAction);
                }
            }

        }
        if (controller == null) {
            reportInitFailure(param, idx);
            return;
        }

        // New controllers get their stack level adjusted before becoming root and then receive the
        // merged param; unlike the cached path, onActivity is not called here.
        adjustStackLevel(controller, analyser.getStackLevel());
        this.pageStackController.initRootController(controller);
        EQParam eqParam = getEQParam(controller,gotoFrameAction);
        if (eqParam != null) {
            controller.dispatchParam(eqParam);
        }
    }

    private void initPageConfig() {
        // Reads the page config once; later calls keep the first value.
        if (pageConfig == null) {
            pageConfig = IfindPageConfig.getInstance().getPageConfig();
        }
    }

    @Nullable
    @Override
    public Page getCurrentPage() {
        // Null when the stack is missing; otherwise the focused page of the stack.
        if (pageStackController != null) {
            return getFocusPage(pageStackController);
        }
        return null;
    }

    @Override
    @NonNull
    public FullDetailActivity getActivity() {
        // Narrows the activity to FullDetailActivity, which getTitleBar relies on; the cast throws
        // ClassCastException if another activity type was passed to the constructor.
        return (FullDetailActivity) activity;
    }


}
