/*
 * Abstract base activity for the tab-based main screen: it inflates one of two frame layouts,
 * wires a tab widget and, in compatibility mode, a bottom navigation bar whose items map
 * one-to-one onto named stacks of a navigation host fragment. initUi must run first, because it
 * assigns the views and the host fragment that the other methods read, several of which only
 * null-check them. Page-switch response time flows through the shared ResponseTimeLog: a tab
 * switch arms it in markTabSwitchLog, and the next layout pass of the page content measures,
 * reports and stores the elapsed time. Jumps to other activities pass through startFrameActivity,
 * which picks a jump type, reports the jump and hands it to the parallel stack manager.
 */
package com.evtanix.ifind.android;

import android.app.DialogFragment;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.tordabex.chat.AimeEntranceParam;
import com.global.oem.servicecomponent.fragment_navigation.container.NavigationHostFragment;
import com.global.oem.servicecomponent.fragment_navigation.export_interface.JumpOperationService;
import com.global.oem.servicecomponent.fragment_navigation.export_interface.StackOperationService;
import com.global.oem.servicecomponent.fragment_navigation.request.FragmentRequest;
import com.global.oem.servicecomponent.fragment_navigation.request.operation.JumpOperation;
import com.evtanix.android.component.aime.AimeEntranceSupportUtils;
import com.evtanix.android.component.aime.AimeEntranceViewManager;
import com.evtanix.android.component.firstpage.tools.AddToolsFloatDialogHelper;
import com.evtanix.android.component.graytheme.GrayThemeHelper;
import com.evtanix.android.dsl.falcon.FalconJumpClient;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.ActivityJumpAction;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.android.ui.parallel.ParallelMonitor;
import com.evtanix.android.ui.parallel.ParallelStackManager;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.android.view.HexinBaseLayout;
import com.evtanix.android.view.SlidingView;
import com.evtanix.app.event.EQActionExecutor;
import com.evtanix.app.framework.listener.NavigationViewVisibilityListener;
import com.evtanix.app.framework.listener.PageJumpListener;
import com.evtanix.common.component.view.HxFrameLayout;
import com.evtanix.common.ui.EQTabBarItem;
import com.evtanix.hexinuilib.component.view.TabWidget;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.evmelin.exitapp.FragmentExitDialog;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.item.ResponseTimeLog;
import com.evtanix.ifind.tool.log.model.LogConfig;
import com.evtanix.ifind.tool.log.model.UploadLogBean;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.interfacemoudle.proxy.callback.StatusBarInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.Router;
import com.evtanix.util.HexinCBASUtil;
import com.zenvivo.event_capture_api.event.Action;

import java.util.List;

/**
 * Subclasses must implement onTabIndexChanged and may override the empty hooks near the end; the
 * view fields stay null until initUi has run.
 */
public abstract class TabActivity extends ParentFragmentActivity implements TabWidget.HXTabClickListener, StatusBarInterface, IUIContainer {
    private static final String TAG = "TabActivity";

    /**
     * Root view inflated in initBaseLayout and passed to setContentView.
     */
    protected HexinBaseLayout baseLayout;
    protected TitleBar titleBar = null;
    protected FrameLayout aimeEntranceContainer = null;
    protected HxFrameLayout pageContentLayout;
    protected TabWidget tabWidget;
    /**
     * Assigned only by initNavigation in compatibility mode, like navHostFragment, so outside that
     * mode both stay null.
     */
    private ThemeBottomNavigationView bottomNavigationView;
    private NavigationHostFragment navHostFragment;
    /**
     * Placeholder view at the top of the base layout whose height is set to the status bar height.
     */
    protected View topStatusView;

    // 导航栈名称常量
    public static final String STACK_HOME = "stack_home";
    public static final String STACK_MARKET = "stack_market";
    public static final String STACK_SELF = "stack_self";
    public static final String STACK_NEWS = "stack_news";
    public static final String STACK_MY = "stack_my";
    public static final String STACK_AIME = "stack_aime";

    public static boolean sTabSwitchEnabled;
    /**
     * 页面布局渲染完成后,计算时间并处理上报数据
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Read during the layout pass, so this is the page being shown after the jump, not the
            // one that started it.
            String curFrameId = String.valueOf(UIFrameUtils.getPageIdFromContext(TabActivity.this));
            ResponseTimeLog log = HxLogManager.getInstance().getResponseTimeLog();
            // Proceeds only when markTabSwitchLog armed the log; the flag is cleared at once so
            // later layout passes of the same page do not time it again.
            if (log == null || !log.getGotoPage()) {
                return;
            }
            //改变状态
            log.setGotoPage(false);
            //查找上报log
            UploadLogBean uploadLogBean = log.getOrCreate(curFrameId, false);
            if (uploadLogBean == null) {
                return;
            }
            String type = uploadLogBean.type;
            String reqestEndTime = uploadLogBean.reqestEndTime;
            // Only records of type "2" with no end time yet are timed; a record that already has
            // an end time was finished by an earlier pass.
            if (!"2".equals(type) || !TextUtils.isEmpty(reqestEndTime)) {
                return;
            }
            //计算时间
            long startTime = -1;
            // If the stored start time is not a number, startTime stays -1, which later keeps
            // setReqestTime from being called.
            try {
                startTime = Long.parseLong(uploadLogBean.reqestStartTime);
            } catch (NumberFormatException nfe) {
            }
            long endTime = System.currentTimeMillis();
            // For example, a start of 10000 and an end of 12500 give 2500 ms.
            long coastTime = endTime - startTime;


            Log.i(TAG, "onGlobalLayout: jumpTo pageId = " + curFrameId + " coastTime = " + coastTime);
            com.evtanix.ifind.tool.log.Log.debugLocal("slow_jump", "TabActivity.onGlobalLayout() coastTime = " + coastTime + " ,jumpTo pageId = " + curFrameId, true);

            // The log is updated here for every timed record, before the threshold check below.
            log.updateLog(uploadLogBean.url);

            // The threshold is 0 when no "reponsetime_switch" config exists, and then the
            // slow-page block below is skipped.
            double threshold = getResponseTimeThreshold(curFrameId);
            // A cost of 2500 ms is reported as "2.5" seconds; a cost of exactly 5000 ms or more is
            // never reported here.
            if (coastTime < 5 * 1000) {
                //只上报5s以内的耗时
                reportPageTime(coastTime);
            }
            // With a threshold of 1500 ms, a cost of 2500 ms gets its end time and request time
            // stored and the log updated again; a cost of 6000 ms is only logged as an error.
            if (threshold > 0 && coastTime > threshold) {
                if (coastTime > 5 * 1000) {
                    //超过5s视为记录错误，不上报
                    com.evtanix.ifind.tool.log.Log.errorLocal(TAG, "record time error pageId = " + curFrameId + "coastTime = " + coastTime, true);
                    return;
                }
                // Setting the end time marks the record as finished, so the empty-end-time check
                // above skips it on later passes.
                uploadLogBean.reqestEndTime = String.valueOf(endTime);
                if (startTime != -1) {
                    uploadLogBean.setReqestTime(coastTime);
                }
                log.updateLog(uploadLogBean.url);
            }

        }
    };

    /**
     * 兼容模式初始化导航控制器
     */
    private void jumpToHomeOnStart() {
        // 非兼容模式，直接返回
        if (!HexinUtils.needsCompatMode()) {
            return;
        }

        // Runs only in compatibility mode and after initNavigation, because the jump targets
        // navHostFragment; a null service silently skips the initial jump to the home stack.
        JumpOperationService jumpOperationService =
                Router.getService(JumpOperationService.class, "JUMP_SERVICE_KEY");

        if (jumpOperationService != null) {
            JumpOperation jumpOperation = new JumpOperation();
            jumpOperation.getPath().add("ifind.id/2790");
            jumpOperation.setTargetStackName(STACK_HOME);
            jumpOperation.setCustomAnimation(null);

            jumpOperationService.startJumpImmediately(
                    jumpOperation,
                    navHostFragment
            );
        }
    }


    /**
     * 观察栈变化
     */
    private void observeStackLiveData() {
        // Each stack name the service emits is forwarded to selectNavItemByStack, so the bottom
        // bar follows stack changes made anywhere; observation is bound to this activity's
        // lifecycle.
        StackOperationService stackService =
                Router.getService(StackOperationService.class, "STACK_SERVICE_KEY");
        LiveData<String> stackLiveData = stackService.getStackLiveData(this);
        stackLiveData.observe(this, stackName -> {
            selectNavItemByStack(stackName);
        });
    }

    /**
     * 根据栈名选择底部导航项
     */
    private void selectNavItemByStack(String stackName) {
        // An unknown or null stack name matches no branch and leaves the current selection
        // unchanged.
        if (STACK_HOME.equals(stackName)) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_stack_home);
        } else if (STACK_MARKET.equals(stackName)) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_stack_market);
        } else if (STACK_SELF.equals(stackName)) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_stack_self);
        } else if (STACK_NEWS.equals(stackName)) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_stack_news);
        } else if (STACK_MY.equals(stackName)) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_stack_my);
        } else if (STACK_AIME.equals(stackName)) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_stack_aime);
        }
    }

    /**
     * 跳转到指定栈
     *
     * @param path      目标页面URL
     * @param stackName 目标栈名称
     */
    private void jumpToStack(String path, String stackName) {
        // Builds a one-path, non-full-screen jump with no custom animation; startOrResumeStack
        // works against the host fragment and the named stack, and the floating tools dialog is
        // removed afterwards.
        JumpOperation jumpOperation = new JumpOperation();
        jumpOperation.getPath().add(path);
        jumpOperation.setTargetStackName(stackName);
        jumpOperation.setCustomAnimation(null);
        jumpOperation.setFullScreen(false);
        FragmentRequest.instance
                .newStackOperation()
                .startOrResumeStack(jumpOperation, navHostFragment);
        // 消除浮窗弹窗
        AddToolsFloatDialogHelper.INSTANCE.removeFloatDialog();
    }

    /**
     * 返回导航宿主Fragment
     */
    public Fragment getNavHostFragment() {
        return navHostFragment;
    }

    /**
     * Returns null when the UI manager is not a TabUIManager; otherwise the tab's root page id as
     * text, which onTabClick puts into the analytics page model.
     */
    private String getPageIdForIndex(int index) {
        if (!(MiddlewareProxy.getUiManager() instanceof TabUIManager)) {
            return null;
        }
        TabUIManager manager = (TabUIManager) MiddlewareProxy.getUiManager();
        int pageId = manager.getRootPageId(index);
        return String.valueOf(pageId);
    }

    /**
     * Falls back to the given index when the UI manager is not a TabUIManager; otherwise the
     * manager resolves it.
     */
    public int getTabTypeOrDefault(int defaultIndex) {
        if (!(MiddlewareProxy.getUiManager() instanceof TabUIManager)) {
            return defaultIndex;
        }
        TabUIManager manager = (TabUIManager) MiddlewareProxy.getUiManager();
        return manager.resolveTradeTabId(defaultIndex);
    }

    /**
     * Arms the layout listener for a tab switch; it bails out with no log, no Hexin.tabUIManager,
     * or a root or controller page id of 0, so such switches are never timed.
     */
    private void markTabSwitchLog(int newIndex) {
        ResponseTimeLog log = HxLogManager.getInstance().getResponseTimeLog();
        if (log == null) {
            return;
        }
        int frameId = 0;
        if (Hexin.tabUIManager == null) {
            return;
        }
        frameId = Hexin.tabUIManager.getRootPageId(newIndex);
        if (frameId == 0) {
            return;
        }
        int pageId = MiddlewareProxy.getControllerPageId(frameId);
        if (pageId == 0) {
            return;
        }
        // The flag is set before recording the jump so the next layout of the page content picks
        // it up.
        log.setGotoPage(true);
        MiddlewareProxy.recordPageJump(pageId);
    }

    /**
     * Looks up the config range value for type "2" and this page id; with no config the result
     * stays 0, which disables the slow-page check.
     */
    private double getResponseTimeThreshold(String curPageId) {
        double limitTime = 0;
        LogConfig logConfig = HxLogManager.getInstance().getLogConfig("reponsetime_switch");
        if (logConfig != null) {
            limitTime = logConfig.getRangeValue("2", curPageId);
        }
        return limitTime;
    }

    /**
     * Both tab helpers do nothing until initViews has assigned tabWidget.
     */
    public void selectTab(int index) {
        if (tabWidget != null) {
            tabWidget.requestTabFocus(index);
        }
    }

    public void addSubTab(String subTabText, int index, boolean replace) {
        if (tabWidget != null) {
            tabWidget.addSubtab(subTabText, index, replace);
        }
    }

    /**
     * 按标签项顺序建立底部标签，selectedIndex 处的标签以选中样式显示
     */
    public void setupTabs(List<EQTabBarItem> items, int selectedIndex) {
        if (items == null) {
            return;
        }
        // Each item's title becomes a sub-tab at its list position; only the item at selectedIndex
        // passes true as addSubtab's replace flag, and an out-of-range selectedIndex makes it
        // false for every item. A null list adds nothing.
        for (int i = 0; i < items.size(); i++) {
            addSubTab(items.get(i).getTitle(), i, i == selectedIndex);
        }
    }

    public TabWidget getTabWidget() {
        return tabWidget;
    }

    /**
     * Always null in this class.
     */
    public SlidingView getSlidingView() {
        return null;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }


    /**
     * 处理返回按钮点击事件
     *
     * @return true if back press was handled, false otherwise
     */
    public boolean handleBack() {
        // Only handled when a navigation host exists; otherwise false is returned so the caller
        // can fall back to its own back handling.
        if (navHostFragment != null) {
            // The jump client is told about the back press before the stack is inspected.
            FalconJumpClient.getInstance().handleGoBack2(null);

            FragmentManager fragmentManager = navHostFragment.getChildFragmentManager();
            // With one entry or fewer the user is on a root page, so the exit dialog is shown
            // instead of popping; either way the press counts as handled.
            if (fragmentManager.getBackStackEntryCount() <= 1) {
                showExitDialog();
            } else {
                FragmentRequest.instance
                        .newStackOperation()
                        .popBackStack(this);
            }
            return true;
        }
        return false;
    }

    /**
     * 设置底部导航栏可见状态
     *
     * @param visible true-显示，false-隐藏
     */
    public void setBottomBarVisible(boolean visible) {
        if (bottomNavigationView == null) {
            return;
        }

        // The bar is hidden by collapsing its height to 0 rather than by changing visibility; for
        // example, hiding sets height 0 and showing restores tabbar_height.
        int height = visible ? getResources().getDimensionPixelSize(R.dimen.tabbar_height) : 0;
        bottomNavigationView.getLayoutParams().height = height;
        // Reassigning the same params makes the view apply the new height; the gray filter is
        // refreshed afterwards so the resized bar keeps the current theme filter.
        bottomNavigationView.setLayoutParams(bottomNavigationView.getLayoutParams());
        GrayThemeHelper.refreshGrayFilter(bottomNavigationView);
    }

    /**
     * Fixed set of five frame ids that may open in a parallel window.
     */
    private boolean isParallelFrame(int frameId) {
        return frameId == 2602 || frameId == 2601 || frameId == 2012 || frameId == 2635 || frameId == 2652;
    }

    /**
     * Hexin and FullDetailActivity always get jump type 0. Elsewhere, a parallel frame not yet
     * held by the window manager gets 4 when replacing the old page and 3 otherwise, and the three
     * frames checked last always end with 3; any other frame keeps the action's existing type. For
     * example, frame 2601 not yet open with replaceOld set gives 4.
     */
    private void applyJumpType(@NonNull EQGotoFrameAction eqAction, int targetFrame) {
        if (this instanceof Hexin || this instanceof FullDetailActivity) {
            //普通流程
            eqAction.setJumpType(0);
            return;
        }

        if (isParallelFrame(targetFrame) && !ParallelWindowManager.getInstance().containsFrame(targetFrame)) {
            if (eqAction.isReplaceOld()) {
                eqAction.setJumpType(4);
            } else {
                eqAction.setJumpType(3);
            }
        }

        // Checked after the parallel-frame block, so it overrides whatever that block set for
        // these frames.
        if (targetFrame == 2793 || targetFrame == 10228 || targetFrame == 7008) {
            eqAction.setJumpType(3);
        }
    }

    @Override
    public Resources getResources() {
        // Only delegates to the superclass; setBottomBarVisible reads dimensions through it.
        Resources res = super.getResources();
        return res;
    }


    @Override
    public void onTabClick(int oldIndex, int newIndex) {
        // The middleware is told the index on every click, including a click on the already
        // selected tab.
        MiddlewareProxy.selectTabIndex(newIndex);
        if (oldIndex != newIndex) {
            // The current page model is cleared before the new tab's jump event is sent, so the
            // event does not carry the old page.
            HexinCBASUtil.setCurrPageModel(null);
            String currViewId = HexinCBASUtil.getMenuCbasByIndex(newIndex);
            CbasJumpPageModel baseModel = new CbasJumpPageModel(getPageIdForIndex(newIndex));
            HexinCBASUtil.sendJumpCbasWithPage(currViewId, baseModel, true);
            NewCBASUtil.Companion.getInstance().sendEventById(HexinCBASUtil.getTabFuncNameByIndex(newIndex), Action.CLICK);
            // Analytics, timing and dialog removal run only on a real change of tab.
            markTabSwitchLog(newIndex);

            // 消除浮窗弹窗
            AddToolsFloatDialogHelper.INSTANCE.removeFloatDialog();
        }
        // Subclasses are notified on every click, with equal indexes when the same tab is clicked
        // again.
        onTabIndexChanged(oldIndex, newIndex);

    }

    public abstract void onTabIndexChanged(int oldIndex, int newIndex);

    @Override
    public void refreshStatusBar() {
        if (topStatusView != null) {
            topStatusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getStatusBarView() {
        // Returns null until initBaseLayout has found the placeholder view.
        if (topStatusView != null) {
            return topStatusView;
        }
        return null;
    }

    public HexinBaseLayout getBaseLayout() {
        return baseLayout;
    }

    public void dispatchGotoFrame(EQGotoFrameAction action) {
        // Hands the action to the executor with this activity as the host for fragment frames.
        EQActionExecutor.gotoFragmentFrame(action, this);
    }

    public void startFrameActivity(@NonNull Class<?> cls, @NonNull EQGotoFrameAction action, int envType) {
        int targetFrameId = action.getGotoFrameId();
        // The jump type must be set first: reportParallelMonitor reads it, and the action carries
        // it into dispatchJump.
        applyJumpType(action, targetFrameId);

        ActivityJumpAction jumpAction = new ActivityJumpAction(action, envType, cls);
        reportParallelMonitor(action);
        ParallelStackManager.getInstance().dispatchJump(this, jumpAction);
    }

    public void showAimeEntrance(int gotoFrame, boolean showEntrance, String entranceStr) {
        // The goto frame, enabled flag and entrance string are copied into the parameter object
        // that the entrance manager attaches to the container from initViews.
        AimeEntranceParam param = new AimeEntranceParam();
        param.setEntryType(gotoFrame);
        param.setEntryEnabled(showEntrance);
        param.setEntranceType(entranceStr);

        AimeEntranceViewManager manager = AimeEntranceViewManager.Companion.getInstance();
        manager.attachEntrance(this, aimeEntranceContainer, param);
    }

    public void showExitDialog() {
        DialogFragment fragment = new FragmentExitDialog();
        // The dialog goes through the framework fragment manager and is not shown while the
        // activity is finishing.
        if (!isFinishing()) {
            fragment.show(getFragmentManager(), "dialog");
        }
    }

    public void updateAimeEntrance() {
        AimeEntranceViewManager manager = AimeEntranceViewManager.Companion.getInstance();
        // Hides the entrance view inside the container assigned in initViews.
        manager.hideView(aimeEntranceContainer);
    }

    public FrameLayout getAimeContainer() {
        return aimeEntranceContainer;
    }

    public ThemeBottomNavigationView getBottomNavigationView() {
        return bottomNavigationView;
    }

    public HxFrameLayout getPageContentLayout() {
        return pageContentLayout;
    }

    private void reportParallelMonitor(@NonNull EQGotoFrameAction action) {
        // The source is the controller id taken from this activity's context, the target and jump
        // type come from the action, and the window mode is read statically, so the report
        // reflects the type chosen by applyJumpType.
        int sourceFrame = UIFrameUtils.getControllerIdFromContext(this);
        int targetFrame = action.getGotoFrameId();
        int jumpType = action.getJumpType();
        boolean windowState = ParallelWindowManager.getWindowMode();

        ParallelMonitor monitor = ParallelMonitor.getInstance();
        monitor.reportRouterJump(sourceFrame, targetFrame, jumpType, windowState);
        monitor.reportJumpPage(sourceFrame, targetFrame, jumpType);
    }

    @Override
    public void onDestroy() {
        // Removes the listeners registered in initViews and initNavigation so the views no longer
        // call into this destroyed activity.
        super.onDestroy();
        if (pageContentLayout != null) {
            CompatibilityMethod.removeGlobalLayoutListener(pageContentLayout, globalLayoutListener);
        }

        if (tabWidget != null) {
            tabWidget.setHXTabClickListener(null);
            tabWidget.removeNotifyThemeChangedListener();
        }
        if (bottomNavigationView != null) {
            bottomNavigationView.removeNotifyThemeChangedListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tint is rebuilt on every resume so the bar picks up skin colors changed while the
        // activity was in the background.
        updateNavigationTint();
    }

    private void reportPageTime(long time) {
        // Milliseconds are sent as seconds, for example 2500 becomes "2.5".
        String timeToString = String.valueOf(time / 1000.0);
        HexinCBASUtil.reportPageTime("pagetime", timeToString);
    }


    public void initUi() {
        // Order matters: setContentView must come before initViews can find views, initNavigation
        // reads tabWidget and the entrance container set by initViews, and the initial jump needs
        // navHostFragment.
        initBaseLayout();
        initViews();
        initNavigation();

        // 添加跳转初始化
        jumpToHomeOnStart();
        observeStackLiveData();
        setupNavigationListener();
    }

    private void updateNavigationTint() {
        if (bottomNavigationView == null) {
            return;
        }
        // A ColorStateList takes the first matching row, so the selected row must come first; the
        // negated attribute matches any state without selection.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected}
        };

        int[] colors = new int[]{
                SkinManager.getInstance().getColor(R.color.color_P9),
                SkinManager.getInstance().getColor(R.color.color_T1)
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        // 设置图标和文字颜色
        bottomNavigationView.setItemIconTintList(colorStateList);
        bottomNavigationView.setItemTextColor(colorStateList);
    }

    private void initBaseLayout() {
        // Either layout must hold the ids used later, such as the status placeholder and the tab
        // widget, since those lookups are not all null-checked.
        if (AimeEntranceSupportUtils.isTabHidden()) {
            baseLayout = (HexinBaseLayout) getLayoutInflater().inflate(R.layout.hexin_layout_frame_aime, null);
        } else {
            baseLayout = (HexinBaseLayout) getLayoutInflater().inflate(R.layout.hexin_layout_frame, null);
        }
        topStatusView = baseLayout.findViewById(R.id.base_substitute_top_status_view);
        ViewGroup.LayoutParams params = topStatusView.getLayoutParams();
        // Height is written into the params before setContentView, so the first layout uses it.
        params.height = ScreenUtils.getStatusBarHeight(this);
        setContentView(baseLayout);
    }

    public void initViews() {
        titleBar = (TitleBar) findViewById(R.id.page_title_bar);
        // The tab widget is used without a null check, so the layout must contain it; the page
        // content is optional and only gets the timing listener when present.
        tabWidget = (TabWidget) findViewById(R.id.tab_widget);
        tabWidget.setFocusable(true);
        tabWidget.setClickable(true);
        tabWidget.setHXTabClickListener(this);

        pageContentLayout = (HxFrameLayout) findViewById(R.id.page_content);
        aimeEntranceContainer = findViewById(R.id.aime_entrance_container);
        if (pageContentLayout != null) {
            pageContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    public void initNavigation() {
        // Runs only in compatibility mode; the bottom bar is shown and the tab widget hidden, so
        // only one tab control is visible.
        if (!HexinUtils.needsCompatMode()) {
            return;
        }
        View container = findViewById(R.id.nav_host_fragment_container);
        bottomNavigationView = (ThemeBottomNavigationView) findViewById(R.id.nav_view);
        container.setVisibility(View.VISIBLE); // 显示导航容器

        if (bottomNavigationView != null) {
            bottomNavigationView.setVisibility(View.VISIBLE);
            bottomNavigationView.notifyThemeChanged();
            bottomNavigationView.addNotifyThemeChangedListener();
        }

        if (tabWidget != null) {
            tabWidget.setVisibility(View.GONE);
        }

        // 使用 getTag() 绑定的 Fragment
        navHostFragment = (NavigationHostFragment) container.getTag(R.id.nav_controller_view_tag);
        if (navHostFragment == null) {
            throw new RuntimeException("nav host not found");
        }

        if (HexinUtils.needsCompatMode() && aimeEntranceContainer != null) {
            // The navigation container is placed between the title bar and the entrance container,
            // and the entrance container above the bottom bar, but only where the params are
            // RelativeLayout params.
            if (container.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams navContainerParam = (RelativeLayout.LayoutParams) container.getLayoutParams();
                navContainerParam.addRule(RelativeLayout.BELOW, R.id.page_title_bar);
                navContainerParam.addRule(RelativeLayout.ABOVE, R.id.aime_entrance_container);
                container.setLayoutParams(navContainerParam);
            }
            if (aimeEntranceContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams aimeContainerParam = (RelativeLayout.LayoutParams) aimeEntranceContainer.getLayoutParams();
                aimeContainerParam.addRule(RelativeLayout.ABOVE, R.id.nav_view);
                aimeEntranceContainer.setLayoutParams(aimeContainerParam);
            }
        }

        // Both back stack listeners watch the host's child fragments, so every push or pop inside
        // the stacks reaches them.
        NavigationViewVisibilityListener listener = new NavigationViewVisibilityListener();
        navHostFragment.getChildFragmentManager().addOnBackStackChangedListener(listener);
        navHostFragment.getChildFragmentManager().addOnBackStackChangedListener(new PageJumpListener());

        // 添加 FragmentLifecycleCallbacks 监听 Fragment 启动
        navHostFragment.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentStarted(fm, f);

                onChildFragmentStarted(fm, f);
            }

        }, false);
    }

    /**
     * Empty default hook for subclasses, called each time a direct child of the host fragment
     * starts.
     */
    public void onChildFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
    }

    /**
     * Empty default hooks that subclasses may override.
     */
    public void onTabsReady() {

    }

    public void onTabsCleared() {

    }

    // 设置导航点击监听器
    private void setupNavigationListener() {

        // Without a bottom bar (outside compatibility mode) no listener is set.
        if (bottomNavigationView == null) {
            return;
        }

        // Each menu id maps to a root page path and its stack; every selection returns true, and
        // an id with no case does nothing.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_stack_home:
                    jumpToStack("ifind.id/2790", TabActivity.STACK_HOME);
                    break;
                case R.id.navigation_stack_market:
                    jumpToStack("ifind.id/2833", TabActivity.STACK_MARKET);
                    break;
                case R.id.navigation_stack_self:
                    jumpToStack("ifind.id/2201", TabActivity.STACK_SELF);
                    break;
                case R.id.navigation_stack_news:
                    jumpToStack("ifind.id/2690", TabActivity.STACK_NEWS);
                    break;
                case R.id.navigation_stack_my:
                    jumpToStack("ifind.id/6038", TabActivity.STACK_MY);
                    break;
                case R.id.navigation_stack_aime:
                    jumpToStack("ifind.id/11160", TabActivity.STACK_AIME);
                    break;
            }
            return true;
        });
    }
}
