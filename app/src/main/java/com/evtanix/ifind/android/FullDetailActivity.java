/*
 * Hosts a tiled multi-window detail screen as an Activity built on AbstractHexin. onCreate
 * inflates the layout and wires a SupportDisplayer, made of a fragment displayer and a legacy view
 * displayer, into the content container. It then reads the launch intent to build a
 * FullDetailUIManager and open the requested frame through it. Lifecycle callbacks keep
 * MiddlewareProxy, PushService, the app frame and CommunicationService pointed at this activity
 * and its manager, and they remove or detach the current page on pause and stop. In compat mode
 * (HexinUtils.needsCompatMode) the manager is never built and most of these steps are skipped.
 */
package com.evtanix.ifind.android;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.FullDetailUIManager;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.android.ui.parallel.ParallelMonitor;
import com.evtanix.android.ui.parallel.ParallelParamAnalyser;
import com.evtanix.android.ui.parallel.ParallelStackManager;
import com.evtanix.android.ui.parallel.ParallelTcpManager;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.android.view.HexinBaseLayout;
import com.evtanix.app.AndroidAppFrame;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.event.EQActionExecutor;
import com.evtanix.common.component.view.HxFrameLayout;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.android.service.PushService;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.screen.ScreenChangeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.ParcelableEQParam;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.FragmentDisplayer;
import com.evtanix.router.frame.SupportDisplayer;
import com.evtanix.router.frame.UIController;
import com.evtanix.router.frame.UIDisplayer;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.uicomponents.toast.SystemToastUtils;
import com.evtanix.util.Log;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * <p/>
 * 平铺多窗口页面，继承 AbstractHexin，复用其中的基础处理。
 */
public class FullDetailActivity extends AbstractHexin {

    /**
     * Static redirect slot read by every PatchProxy.proxy call in this class; when the returned
     * result reports isSupported, the method returns that result, or returns early, without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A back press more than 2000 ms after the last confirmation toast shows the toast again
     * instead of finishing; a press within the window finishes.
     */
    private static final int EXIT_CONFIRM_INTERVAL_MS = 2000;

    private static final String LOG_TAG = "FullDetailActivity";

    /**
     * 控制所有页面的 UIManager
     */
    private FullDetailUIManager uiManager;

    /**
     * 切换页面时使用的 displayer
     */
    private SupportDisplayer supportDisplayer;

    /**
     * The page_content frame found in initUi; page views and fragments are placed here, and it
     * stays null until initUi runs.
     */
    private HxFrameLayout contentContainer;
    /**
     * Time of the last confirmation toast; it starts at 0, so the first back press always exceeds
     * the interval on any real clock.
     */
    private long lastBackPressTime;
    /**
     * Read and then cleared by resumeApp, so a legacy default page is told it is a first resume
     * only once per activity.
     */
    private boolean firstResume = true;

    // 基础页面容器
    private HexinBaseLayout baseLayout3;

    /**
     * 遗留页面的 displayer，将页面根视图放入内容容器
     */
    public final class LegacyDisplayer implements UIDisplayer {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Only created in initUi, where it is passed to SupportDisplayer beside the fragment
         * displayer.
         */
        private LegacyDisplayer() {}

        /**
         * Shows a legacy page by moving its root view into the content container through
         * showController; lastController and animationType go only to the redirect, and a null
         * controller throws NullPointerException.
         */
        @Override
        public void switchController(final UIController controller, final UIController lastController,
                                     final int animationType) {
            if (PatchProxy.proxy(new Object[]{controller, lastController, new Integer(animationType)}, this, changeQuickRedirect, false, 60250, new Class[]{UIController.class, UIController.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(controller);
            FullDetailActivity.this.showController(controller);
        }

        @Override
        public void hideController(@NonNull final UIController dialog) {
            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 60251, new Class[]{UIController.class}, Void.TYPE).isSupported) {
                return;
            }
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Moves a page's root view into contentContainer, replacing whatever was shown, and applies
     * the page's orientation first; any exception is printed and swallowed, so a failed attach
     * leaves the container as it was at that point.
     */
    private void attachContentView(View contentView, UIController controller) {
        if (PatchProxy.proxy(new Object[]{contentView, controller}, this, changeQuickRedirect, false, 60240, new Class[]{View.class, UIController.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // addView throws when the view still has a parent, so it is detached first; this
            // clears every child of that old parent, not just this view.
            removeFromParent(contentView);
            if (contentContainer == null) {
                return;
            }
            contentContainer.removeAllViews();
            // Expanded foldables use the full-screen orientation change; other screens use the
            // normal one, both with the shared mConfigurationListener.
            if (ScreenFoldConfigure.isExpand()) {
                ScreenChangeManager.getInstance().changeFullScreenOrientation(this, controller, mConfigurationListener);
            } else {
                ScreenChangeManager.getInstance().changeOrientation(this, controller, mConfigurationListener);
            }
            contentContainer.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 通知应用恢复，遗留页面只在首次恢复时传入 true
     */
    private void resumeApp() {
        // Non-legacy default pages always report true; for a legacy page the flag is true on the
        // first call and false afterwards, e.g. first resume passes true, the next passes false.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UIController controller = uiManager.getDefaultUIController();
        // No default controller yet means nothing is reported and firstResume stays true for the
        // next resume.
        if (controller == null) {
            return;
        }

        if (controller.isLegacy()) {
            AppEntryHolder.getAppFrame().onAppResume(null, firstResume);
        } else {
            AppEntryHolder.getAppFrame().onAppResume(null, true);
        }
        firstResume = false;
    }

    /**
     * Static helper, so the redirect call passes a null target with the static flag set; a null
     * view is a no-op.
     */
    private static void setViewBackgroundColor(@Nullable View view, @ColorInt int color) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(color)}, null, changeQuickRedirect, true, 60245, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    private void removeFromParent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60241, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
    }

    private void handleIntentParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ParallelParamAnalyser paramAnalyser = new ParallelParamAnalyser(this.getIntent());
        paramAnalyser.isCompatClearStack();
    }

    /**
     * 在 onStop() 中调用，将非遗留页面的 Fragment 分离
     */
    private void detachFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the current page, unlike removeCurrentController, which acts on the default
        // controller.
        UIController controller = uiManager.getCurrentPage();
        if (controller == null) {
            return;
        }
        if (!controller.isLegacy()) {
            // Legacy pages are plain views and are not touched; fragments are detached
            // synchronously, and state loss is allowed because this runs from onStop, when state
            // may already be saved.
            getSupportFragmentManager().beginTransaction().detach(controller.getFragment()).commitNowAllowingStateLoss();
        }
    }

    /**
     * 移除当前页面，已处于移除状态时不再处理
     *
     * @param uiManager ui controller 创建者
     */
    private void removeCurrentController(@NonNull final AbstractUIManager uiManager) {
        // Calls onRemove on the manager's default controller at most once: the isRemoveState guard
        // keeps a second call, such as onPause followed by onDestroy, from removing it again.
        if (PatchProxy.proxy(new Object[]{uiManager}, this, changeQuickRedirect, false, 60222, new Class[]{AbstractUIManager.class}, Void.TYPE).isSupported) {
            return;
        }
        UIController controller = uiManager.getDefaultUIController();
        if (controller != null && !controller.isRemoveState()) {
            controller.onRemove();
        }
    }

    /**
     * 平铺调用 UI 管理器初始化目标界面
     */
    private void initFromIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The analyser reads the frame id, tab index and goto action from the launch intent.
        ParallelParamAnalyser paramAnalyser = new ParallelParamAnalyser(this.getIntent());
        // Compat mode hands the goto action to the fragment frame executor and never builds
        // uiManager, so later calls must check compat mode before using it.
        if (HexinUtils.needsCompatMode()) {
            EQActionExecutor.gotoFragmentFrame(paramAnalyser.getGotoFrameAction(), this);
            return;
        }
        try {
            // uiManager has to exist before onPushProcessStart, which registers it with the app
            // frame.
            int tabIndex = paramAnalyser.getTabIndex();
            initUIManager(tabIndex);
            onPushProcessStart();

            ParcelableEQParam pParam = null;
            // Extras are optional: with none, or no parcelable param in them, a null EQParam is
            // passed on to gotoParallelFrame.
            Bundle pData = getIntent().getExtras();
            if (pData != null) {
                pParam = EQParam.readFromBundle(pData);
            }

            EQParam eqParam = null;
            if (pParam != null) {
                Object value = pParam.getValue();
                Map<String, Object> extraMap = pParam.getExtraMap();
                Bundle arguments = pParam.getArguments();
                // Rebuilt as a plain EQParam carrying the same value type, value, extra map and
                // arguments as the parcelable form.
                eqParam = new EQParam(pParam.getValueType(), value, extraMap, arguments);
            }

            uiManager.gotoParallelFrame(eqParam, paramAnalyser);
        } catch (Exception e) {
            // Any failure while building the manager or opening the frame is logged and reported
            // with the intent's frame id instead of crashing onCreate.
            reportParamError(paramAnalyser.getFrameId(), e);
        }
    }

    /**
     * 初始化 UIManager
     *
     * @param tabIndex tab 对应的下标
     */
    private void initUIManager(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 60229, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The manager is built with this activity's handler and the intent's tab index and is
        // published to MiddlewareProxy as the current manager.
        uiManager = new FullDetailUIManager(this, mHandler, tabIndex);
        // Registers this activity as the displayer, so page switches come back through
        // switchController here.
        uiManager.attachDisplayer(this);

        MiddlewareProxy.setCurrentActivity(this);
        MiddlewareProxy.setUIManager(uiManager);
    }

    private boolean isFrameAllowed(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 60248, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Frame 5203, the frame onTabIndexChanged opens, and any frame the parallel TCP manager
        // reports as parallel may be opened as a separate activity.
        return frameId == 5203 || ParallelTcpManager.isParallelFrame(frameId);
    }

    private boolean shouldRemoveOnPause(@NonNull final UIController uiController) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uiController}, this, changeQuickRedirect, false, 60221, new Class[]{UIController.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only legacy pages are removed on pause, and any page whose id is 2304 is kept.
        return uiController.isLegacy() && uiController.getId() != 2304;
    }

    /**
     * 还原最后被选中的 tab
     */
    private void restoreSelectedTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copies the tab items from the manager of the top activity on the parallel stack; if
        // there is no top activity or it has no manager, the tabs are left unchanged.
        Hexin topHexin = ParallelStackManager.getInstance().getTopHexin();
        if (topHexin == null) {
            return;
        }
        TabUIManager lastTabUIManager = topHexin.getPortraitUIManager2();
        if (lastTabUIManager == null) {
            return;
        }
        setupTabs(lastTabUIManager.getTabItems(), 0);
        if (getPortraitUIManager2() == null) {
            return;
        }
        // After copying, the focused tab comes from this activity's manager, which is null in
        // compat mode.
        selectTab3(getPortraitUIManager2().getDefaultTabIndex());
    }

    private void showController(UIController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 60239, new Class[]{UIController.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pages without a root view are skipped and the current content stays on screen.
        ViewGroup rootView = controller.getRootView();
        if (rootView != null) {
            attachContentView(rootView, controller);
        }
    }

    private void setTitleBarColor(@ColorInt int color, boolean defultColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(color), new Byte(defultColor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60242, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TitleBar titleBar = getTitleBar();
        if (titleBar == null) {
            return;
        }
        // The color is applied only to the right container; the bar background is decided
        // separately from the default flag and theme.
        setRightContainerColor(titleBar, color);
        applyTitleBarBackground(titleBar, defultColor);
    }

    private void setRightContainerColor(@NonNull TitleBar titleBar, @ColorInt int color) {
        if (PatchProxy.proxy(new Object[]{titleBar, new Integer(color)}, this, changeQuickRedirect, false, 60243, new Class[]{TitleBar.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout rightContainer = titleBar.getmRightContainer();
        if (rightContainer == null) {
            return;
        }
        setViewBackgroundColor(rightContainer, color);
    }

    private void applyTitleBarBackground(TitleBar titleBar, boolean defaultColor) {
        if (PatchProxy.proxy(new Object[]{titleBar, new Byte(defaultColor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60244, new Class[]{TitleBar.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With the default flag set, the bar uses the default title color; otherwise it is black
        // when the current theme is 1 and transparent for any other theme.
        ColorDrawable defaultDrawable = new ColorDrawable(getTitleBarDefaultColor());
        ColorDrawable drawable = defaultColor ? defaultDrawable :
                CommonThemeManager.getCurrentTheme() == 1 ?
                        new ColorDrawable(Color.BLACK) :
                        new ColorDrawable(Color.TRANSPARENT);
        titleBar.setBackground(drawable);
    }

    @Override
    public void switchController(UIController controller, UIController lastController, int animationType) {
        if (PatchProxy.proxy(new Object[]{controller, lastController, new Integer(animationType)}, this, changeQuickRedirect, false, 60237, new Class[]{UIController.class, UIController.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // supportDisplayer is only created outside compat mode, so a switch before initUi, or in
        // compat mode, throws here.
        Objects.requireNonNull(supportDisplayer);
        supportDisplayer.switchController(controller, lastController, animationType);
        // The global player is told about the page change only after the displayer has shown the
        // new controller.
        GlobalPlayerManager.getInstance(MiddlewareProxy.getHexin()).onPageChanged(controller.getId(), controller);
    }

    @Override
    public void hideController(@NonNull UIController dialog) {
        // 不处理
    }

    private void selectTab3(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 60227, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // tabWidget comes from AbstractHexin and may be null, in which case the selection is
        // dropped.
        if (tabWidget != null) {
            tabWidget.requestTabFocus(tabIndex);
        }
    }

    private void reportParamError(int frameId, Exception e) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId), e}, this, changeQuickRedirect, false, 60228, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the failure, then reports it to ParallelMonitor with the param the parallel stack
        // holds for this frame id, or an empty string when it holds none.
        HXLog.loggerByName(LOG_TAG).e(LOG_TAG, "Fail to get param " + Log.getStackTraceText(e));
        EQParam stackTopParam = ParallelStackManager.getInstance().takeFrameParam(frameId);
        String frameParam = stackTopParam == null ? "" : stackTopParam.toString();
        Map<String, String> params = new HashMap<>();
        params.put("param", frameParam);
        params.put("exception", Log.getStackTraceText(e));
        ParallelMonitor.getInstance().reportError(frameId, "Fail to get param ", params);
    }

    @Override
    public void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: lastBackPressTime is 0 and a press comes at t = 10000, so 10000 > 2000 and, if
        // exit confirmation is needed, the toast shows and the time is saved; a second press at t
        // = 11500 is only 1500 ms later and finishes.
        final String exitConfirmMsg = getResources().getString(R.string.exit_parallel_toast_message);
        long current = System.currentTimeMillis();
        if (current - lastBackPressTime > EXIT_CONFIRM_INTERVAL_MS &&
                ParallelWindowManager.getInstance().needExitConfirm(this)) {
            SystemToastUtils.makeText(HXCommonContext.getAppContext(), exitConfirmMsg, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (!HexinUtils.needsCompatMode()) {
                // Marks the manager as backed so onPause may remove a legacy page; onResume clears
                // the flag again.
                uiManager.setBacked(true);
            }
            finish();
        }
    }

    /**
     * Called from initFromIntent, onResume and onUserInteraction, so after any of them the app
     * frame's registered manager is this activity's.
     */
    @Override
    public void onPushProcessStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((AndroidAppFrame) AppEntryHolder.getAppFrame()).registerUIManager(uiManager);
    }

    @Override
    public HxFrameLayout getPageContentLayout() {
        return contentContainer;
    }

    @Override
    public HexinBaseLayout getBaseLayout() {
        return baseLayout3;
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void dispatchGotoFrame(EQGotoFrameAction gotoFrameAction) {
        if (PatchProxy.proxy(new Object[]{gotoFrameAction}, this, changeQuickRedirect, false, 60247, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        // The action's landscape flag is stored in the static HexinUtils field before dispatching.
        com.evtanix.util.HexinUtils.oppoPushChecked = gotoFrameAction.isLandscape();
        // In parallel mode an allowed frame opens in a new Hexin activity, and this one then goes
        // through showExitDialog, which finishes it or shows the confirmation toast by the same
        // timing rule.
        if (ParallelWindowManager.getInstance().isParallelMode() && isFrameAllowed(gotoFrameAction.getGotoFrameId())) {
            startFrameActivity(Hexin.class, gotoFrameAction, 19);
            showExitDialog();
            return;
        }
        super.dispatchGotoFrame(gotoFrameAction);
    }

    @Override
    public ViewGroup getContainerView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60236, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // Returns the container's parent when it is a ViewGroup, else null; contentContainer must
        // already be set by initUi.
        return (contentContainer.getParent() instanceof ViewGroup) ? (ViewGroup) contentContainer.getParent() : null;
    }

    @Override
    public void initUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The frame layout is inflated without a parent and then set as the content view, so it
        // gets the window's layout params.
        baseLayout3 = (HexinBaseLayout) (getLayoutInflater().inflate(R.layout.detail_activity_layout_frame, null));

        // 设置 AbstractHexin 的对应成员
        baseLayout = baseLayout3;

        // The substitute status view is sized to the system status bar height, keeping page
        // content below the bar.
        topStatusView = baseLayout3.findViewById(R.id.base_substitute_top_status_view);

        ViewGroup.LayoutParams layoutParams = topStatusView.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.height = ScreenUtils.getStatusBarHeightFromSystem(getBaseContext());
            topStatusView.setLayoutParams(layoutParams);
        }

        setContentView(baseLayout3);

        // page_content can only be found after setContentView has attached the layout.
        contentContainer = (HxFrameLayout) findViewById(R.id.page_content);

        // initViews runs after AbstractHexin's baseLayout and pageContentLayout point at this
        // layout, since it works on those inherited members.
        pageContentLayout = contentContainer;
        initViews();

        // Fragments are added into contentContainer by id; the chained displayer then applies the
        // page's orientation after each fragment switch.
        FragmentDisplayer fragmentDisplayer = FragmentDisplayer.create(getSupportFragmentManager(), contentContainer.getId(), contentContainer);
        fragmentDisplayer.setChainedDisplayer(new UIDisplayer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchController(
                    UIController controller, UIController lastController, int animationType) {
                if (PatchProxy.proxy(new Object[]{controller, lastController, new Integer(animationType)}, this, changeQuickRedirect, false, 60249, new Class[]{UIController.class, UIController.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (ScreenFoldConfigure.isExpand()) {
                    ScreenChangeManager.getInstance().changeFullScreenOrientation(FullDetailActivity.this, controller, mConfigurationListener);
                } else {
                    ScreenChangeManager.getInstance().changeOrientation(FullDetailActivity.this, controller, mConfigurationListener);
                }
            }

            @Override
            public void hideController(UIController dialog) {
            }
        });
        // Compat mode uses AbstractHexin's navigation and leaves supportDisplayer null.
        if (HexinUtils.needsCompatMode()) {
            initNavigation();
            return;
        }
        LegacyDisplayer legacyDisplayer = new LegacyDisplayer();
        // SupportDisplayer gets the container, the fragment displayer and the legacy displayer
        // that switchController delegates to.
        supportDisplayer = new SupportDisplayer(contentContainer, fragmentDisplayer, legacyDisplayer);
    }

    @Override
    public void onTabIndexChanged(int oldIndex, int newIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect, false, 60211, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reselecting the same tab does nothing; e.g. moving from 0 to 2 focuses tab 2 and
        // executes a goto to frame 5203 with EQGotoParam(282, 2).
        if (oldIndex != newIndex) {
            selectTab3(newIndex);

            EQAction eqAction = new EQGotoFrameAction(5203);
            EQGotoParam param = new EQGotoParam(282, newIndex);

            eqAction.setParam(param);
            MiddlewareProxy.executeAction(this, eqAction);
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new exception is built only to log the caller's stack trace before finishing.
        HXLog.loggerByName(LOG_TAG).d(LOG_TAG,
                "finish stack: " + Log.getStackTraceText(new IllegalStateException()));
        super.finish();
    }

    @Override
    public void handleOrientationMessage(Message msg) {
        // do nothing
    }

    public int getTitleBarDefaultColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60246, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The default title color is resolved against the current top activity's theme, which may
        // not be this activity.
        return CommonThemeManager.getColor(ActivityUtils.getTopActivity(), R.color.titleBar_old_firstPage_bg);
    }

    @Override
    @Nullable
    public FullDetailUIManager getPortraitUIManager2() {
        return uiManager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 60220, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Pushes the new configuration into this activity's resources so later lookups use the new
        // width and density.
        HXLog.loggerByName(LOG_TAG).d(LOG_TAG, "onConfigurationChanged: newWidth={}", newConfig.screenWidthDp);
        getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());

        // 重置最外层布局的宽高为 MATCH_PARENT
        if (baseLayout3 != null && baseLayout3.getLayoutParams() != null) {
            ViewGroup.LayoutParams rl = baseLayout3.getLayoutParams();
            // The outer layout is reset to fill the window on both axes after the size change.
            rl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            baseLayout3.setLayoutParams(rl);
        }

        if(HexinUtils.needsCompatMode()){
            return;
        }

        if (uiManager.getDefaultUIController() == null) {
            // 暂不处理
        }

    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 60212, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // initUi must run first: initFromIntent opens a frame that is shown through
        // supportDisplayer and contentContainer, and restoreSelectedTab reads the manager
        // initFromIntent builds.
        super.onCreate(savedInstanceState);
        HXLog.loggerByName(LOG_TAG).d(LOG_TAG, "onCreate: ");
        getWindow()
                .setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.background));
        // The screen width is recorded from the display metrics at creation.
        UIFrameworkConfig.setScreenWidth(getResources().getDisplayMetrics().widthPixels);

        initUi();
        initFromIntent();

        restoreSelectedTab();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.loggerByName(LOG_TAG).d(LOG_TAG, "onDestroy: ");
        // Null in compat mode, in which case only the superclass teardown runs.
        FullDetailUIManager manager = getPortraitUIManager2();
        if (manager != null) {
            TitleBar bar = manager.getTitleBar();
            if (bar != null) {
                // Unregisters the title bar from theme changes so the theme manager does not keep
                // calling it after destruction.
                CommonThemeManager.removeThemeChangeListener(bar);
            }
            removeCurrentController(manager);
            // The manager's state is reset after its default controller has been removed.
            manager.resetState();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 60233, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Republishes this manager before pausing so MiddlewareProxy points at it during the pause
        // handling.
        MiddlewareProxy.setUIManager(getPortraitUIManager2());
        PushService.getInstance().clearContext();

        super.onPause();
        HXLog.loggerByName(LOG_TAG).d(LOG_TAG, "onPause: ");

        if (!HexinUtils.needsCompatMode()) {
            // Tells the app frame the app is going to the background with this manager.
            AppEntryHolder.getAppFrame().onAppPause(uiManager); // app 进入后台
            Page currentPage = uiManager.getCurrentPage();
            if (currentPage == null) {
                return;
            }

            // Removal needs both a back press that reached finish and a legacy page whose id is
            // not 2304.
            if (uiManager.isBacked() && shouldRemoveOnPause(currentPage)) {
                removeCurrentController(uiManager);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasCapture ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60238, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The intent is parsed again on each resume.
        handleIntentParams();

        HXLog.loggerByName(LOG_TAG).d(LOG_TAG, "onResume: ");

        MiddlewareProxy.setCurrentActivity(this);
        PushService.getInstance().setContext(this);

        if (!HexinUtils.needsCompatMode()) {
            // Clears the back flag so a later ordinary pause does not remove the page.
            uiManager.setBacked(false);
            onPushProcessStart();

            MiddlewareProxy.setUIManager(uiManager);
            // Runs after the manager is republished so the app frame resumes with this activity's
            // manager.
            resumeApp();
        }
        //隐藏底部导航
        if (tabWidget != null) {
            // The bottom tab bar stays hidden on this screen even though tabs are restored and
            // selected.
            tabWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            // false tells the communication service the activity is in the foreground;
            // onUserLeaveHint sends true.
            communicationService.notifyActivityStateChanged(false);
        }
        super.onStart();
        HXLog.loggerByName(LOG_TAG).d(LOG_TAG, "onStart: ");

        // The transparent color goes to the right container, and the true flag gives the bar the
        // default title color.
        setTitleBarColor(Color.TRANSPARENT, true);
        // This manager becomes the active one while the activity is visible; onStop sets it back
        // to null.
        setActiveUIManager(getPortraitUIManager2());
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        HXLog.loggerByName(LOG_TAG).d(LOG_TAG, "onStop: ");

        // Pending toasts are cancelled so they do not stay on screen after the activity is hidden.
        SystemToastUtils.cancel();
        HXToast.cancelDismissable();

        setActiveUIManager(null);

        if (!HexinUtils.needsCompatMode()) {
            try {
                // A failed detach is only logged, so onStop always finishes.
                detachFragment();
            } catch (Exception e) {
                HXLog.loggerByName(LOG_TAG).e(LOG_TAG, "Fail to detach fragment", e);
            }
        }
    }

    @Override
    public void onUserInteraction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any touch or key event makes this activity current again and re-registers its manager
        // with the app frame.
        MiddlewareProxy.setCurrentActivity(this);
        onPushProcessStart();
        super.onUserInteraction();
    }

    @Override
    public void onUserLeaveHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onUserLeaveHint();
        // The service may not exist; the background notice is sent only when it does.
        final CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            //true 表示进入后台
            communicationService.notifyActivityStateChanged(true);
        }
    }
}
