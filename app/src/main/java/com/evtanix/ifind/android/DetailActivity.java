/*
 * Hosts a secondary page screen that registers itself with ParallelStackManager as a right-side
 * activity and shows whatever page its launching intent names. onCreate builds the layout and
 * displayers in initUi, then initFromIntent creates the DetailUIManager and opens the page; that
 * order matters because opening a page calls back into switchController, which needs the displayer
 * built by initUi. Fragment pages go through a FragmentDisplayer and legacy pages through
 * LegacyDisplayer, with SupportDisplayer choosing between them. The lifecycle callbacks keep
 * MiddlewareProxy, PushService and the app frame pointed at this activity and its manager. In
 * compat mode no manager or displayer is created, so most of this work is skipped there.
 */
package com.evtanix.ifind.android;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.DetailUIManager;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.android.ui.parallel.ParallelConfigurationUtils;
import com.evtanix.android.ui.parallel.ParallelMonitor;
import com.evtanix.android.ui.parallel.ParallelParamAnalyser;
import com.evtanix.android.ui.parallel.ParallelStackManager;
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
 * initUIManager passes this activity to the manager through attachDisplayer, so page switches
 * requested by the manager arrive in switchController and hideController here.
 */
public class DetailActivity extends AbstractHexin {

    private static final String TAG = "DetailActivity";

    /**
     * Two back presses less than this many milliseconds apart finish the activity; a press after a
     * longer gap shows the exit toast again.
     */
    private static final int EXIT_TOAST_INTERVAL_MS = 2000;

    /**
     * Each method first passes its arguments and a per-method id to PatchProxy.proxy with this
     * field; when the result reports isSupported, the method returns at once, or returns
     * proxy.result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to onAppResume for legacy pages only, and cleared after the first notifyAppResume
     * that finds a page, so later resumes of a legacy page pass false.
     */
    private boolean firstResume = true;

    /**
     * The page_content container found in initUi; every page view or fragment is placed inside it.
     */
    private HxFrameLayout contentLayout;

    /**
     * Root view inflated in initUi, also stored in the inherited baseLayout field so the
     * superclass sees the same view.
     */
    private HexinBaseLayout baseLayout2;

    /**
     * Created in initFromIntent only when compat mode is off, so it stays null in compat mode;
     * that is why the lifecycle callbacks check needsCompatMode before touching it.
     */
    private DetailUIManager uiManager;

    /**
     * Built in initUi only when compat mode is off; switchController requires it to be non-null.
     */
    private SupportDisplayer displayer;

    /**
     * Time in milliseconds of the last exit toast; starting at 0 means the first back press is
     * always outside the interval.
     */
    private long lastBackPressTime;

    /**
     * Moves a legacy page's root view into contentLayout: it detaches the view, clears the
     * container, applies the page's orientation, then adds the view at full width and height. Any
     * exception is logged and swallowed, which can leave the container empty.
     */
    private void attachContentView(View view, UIController controller) {
        if (PatchProxy.proxy(new Object[]{view, controller}, this, changeQuickRedirect, false, 60169, new Class[]{View.class, UIController.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Android's addView throws if the view still has a parent, so the view must leave its
            // old parent first.
            detachFromParent(view);
            if (contentLayout != null) {
                contentLayout.removeAllViews();
                // The orientation for the incoming controller is applied before its view is added.
                ScreenChangeManager.getInstance().changeOrientation(this, controller, mConfigurationListener);
                contentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Tells the app frame that the activity resumed. Legacy pages pass the real firstResume flag,
     * while other pages always pass true. When no default controller exists it returns early and
     * leaves firstResume unchanged.
     */
    private void notifyAppResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UIController currentPage = uiManager.getDefaultUIController();
        if (currentPage == null) {
            return;
        }
        final boolean isLegacy = currentPage.isLegacy();
        if (isLegacy) {
            AppEntryHolder.getAppFrame().onAppResume(null, firstResume);
        } else {
            AppEntryHolder.getAppFrame().onAppResume(null, true);
        }

        firstResume = false;
    }

    private static void setViewBackgroundColor(@Nullable View view, @ColorInt int color) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(color)}, null, changeQuickRedirect, true, 60174, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Removes every child of the view's parent, not only this view, so any siblings in that parent
     * are dropped as well.
     */
    private void detachFromParent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 60170, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
        }
    }

    /**
     * Runs on every resume: when the intent asks for the compat stack clear, all other right-side
     * activities are finished, leaving this one.
     */
    private void checkParallelStack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ParallelParamAnalyser analyser = new ParallelParamAnalyser(getIntent());
        if (analyser.isCompatClearStack()) {
            ParallelStackManager.getInstance().finishOtherRightActivities(this);
        }
    }

    /**
     * Only non-legacy pages own a fragment, so legacy pages are left alone. The commit runs
     * synchronously and is allowed after state has been saved, which can already be the case when
     * onStop calls this.
     */
    private void detachFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UIController currentPage = uiManager.getCurrentPage();
        if (currentPage == null) {
            return;
        }
        if (!currentPage.isLegacy()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .detach(currentPage.getFragment())
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * Calls onRemove on the default controller at most once: the isRemoveState check keeps a page
     * removed in onPause from being removed again in onDestroy.
     */
    private void removeController(@NonNull AbstractUIManager uiManager) {
        if (PatchProxy.proxy(new Object[]{uiManager}, this, changeQuickRedirect, false, 60151, new Class[]{AbstractUIManager.class}, Void.TYPE).isSupported) {
            return;
        }
        UIController defaultUIController = uiManager.getDefaultUIController();
        if (defaultUIController != null && !defaultUIController.isRemoveState()) {
            defaultUIController.onRemove();
        }
    }

    /**
     * Copies the tab items from the top Hexin's manager, starting at index 0, then focuses this
     * activity's default tab. It returns quietly when there is no top Hexin, that Hexin has no
     * manager, or this activity has no manager, as in compat mode.
     */
    private void restoreTabFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Hexin hexin = ParallelStackManager.getInstance().getTopHexin();
        if (hexin == null) {
            return;
        }
        TabUIManager uiManager = hexin.getPortraitUIManager2();
        if (uiManager == null) {
            return;
        }
        setupTabs(uiManager.getTabItems(), 0);
        if (getPortraitUIManager2() == null) {
            return;
        }
        int defaultTabIndex = getPortraitUIManager2().getDefaultTabIndex();
        selectTab2(defaultTabIndex);
    }

    /**
     * Creates the manager, attaches this activity as its displayer, and only then publishes the
     * activity and manager through MiddlewareProxy, so other code never sees a manager that has no
     * displayer.
     */
    private void initUIManager(int defaultTabIndex) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(defaultTabIndex)}, this, changeQuickRedirect, false, 60158, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        uiManager = new DetailUIManager(this, mHandler, defaultTabIndex);
        uiManager.attachDisplayer(this);
        MiddlewareProxy.setCurrentActivity(this);
        MiddlewareProxy.setUIManager(uiManager);
    }

    /**
     * Decides whether a portrait jump may go to the main Hexin window: frame id 5203 always may,
     * and any other id may only when ParallelWindowManager reports it as a main-window page.
     */
    private boolean isFrameAllowedInParallel(int frameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(frameId)}, this, changeQuickRedirect, false, 60177, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (frameId == 5203) {
            return true;
        }
        return ParallelWindowManager.getInstance().isMainWindowPage(frameId);
    }

    /**
     * True only for legacy pages whose id is not 2304. For example, a legacy page with id 2304
     * returns false and is kept on back, while a fragment page also returns false.
     */
    private boolean shouldRemoveOnPause(@NonNull UIController currentPage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{currentPage}, this, changeQuickRedirect, false, 60150, new Class[]{UIController.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return currentPage.isLegacy() && currentPage.getId() != 2304;
    }

    /**
     * In compat mode the whole goto action is handed to EQActionExecutor and no manager is built.
     * Otherwise it builds the manager with the intent's tab index, registers it with the app
     * frame, rebuilds the parameter from the extras, and opens the page. A failure anywhere in
     * that block is reported with the frame id rather than crashing, which can leave a manager
     * with no page open.
     */
    private void initFromIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ParallelParamAnalyser analyser = new ParallelParamAnalyser(getIntent());
        if (HexinUtils.needsCompatMode()) {
            EQActionExecutor.gotoFragmentFrame(analyser.getGotoFrameAction(), this);
            return;
        }

        try {
            int tabIndex = analyser.getTabIndex();
            initUIManager(tabIndex);
            onPushProcessStart();

            // Stays null when the intent has no extras or the bundle holds no parcelable
            // parameter; openByAnalyser then receives null.
            EQParam param = null;
            ParcelableEQParam parcelParam = null;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                parcelParam = EQParam.readFromBundle(bundle);
            }

            if (parcelParam != null) {
                Object value = parcelParam.getValue();
                Map<String, Object> extraMap = parcelParam.getExtraMap();
                Bundle arguments = parcelParam.getArguments();
                // Copies the value type, value, extra map and arguments from the parcelable form
                // into a plain EQParam.
                param = new EQParam(parcelParam.getValueType(), value, extraMap, arguments);
            }
            uiManager.openByAnalyser(param, analyser);
        } catch (Exception e) {
            reportParamError(analyser.getFrameId(), e);
        }
    }

    /**
     * Used by LegacyDisplayer; a controller without a root view is ignored and the current content
     * stays in place.
     */
    private void showLegacyController(UIController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 60168, new Class[]{UIController.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = controller.getRootView();
        if (view != null) {
            attachContentView(view, controller);
        }
    }

    /**
     * Colours the title bar's right container and then sets the bar background. onStart passes
     * TRANSPARENT with useDefault true, giving a transparent right container over the theme's
     * default title colour. No title bar means no change.
     */
    private void applyTitleBarColor(@ColorInt int color, boolean useDefault) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(color), Byte.valueOf(useDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60171, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TitleBar titleBar = getTitleBar();
        if (titleBar == null) {
            return;
        }
        setRightContainerColor(titleBar, color);
        setTitleBarBackground(titleBar, useDefault);
    }

    private void setRightContainerColor(@NonNull TitleBar titleBar, @ColorInt int color) {
        if (PatchProxy.proxy(new Object[]{titleBar, Integer.valueOf(color)}, this, changeQuickRedirect, false, 60172, new Class[]{TitleBar.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout rightContainer = titleBar.getmRightContainer();
        if (rightContainer == null) {
            return;
        }
        setViewBackgroundColor(rightContainer, color);
    }

    /**
     * With useDefault the background is the theme's title colour from getDefaultTitleColor.
     * Otherwise it is black when getCurrentTheme returns 1 and transparent for any other theme.
     */
    private void setTitleBarBackground(TitleBar titleBar, boolean useDefault) {
        if (PatchProxy.proxy(new Object[]{titleBar, Byte.valueOf(useDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60173, new Class[]{TitleBar.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ColorDrawable defaultDrawable = new ColorDrawable(getDefaultTitleColor());
        Drawable background;
        if (useDefault) {
            background = defaultDrawable;
        } else {
            background = CommonThemeManager.getCurrentTheme() == 1
                    ? new ColorDrawable(Color.BLACK) : new ColorDrawable(Color.TRANSPARENT);
        }
        titleBar.setBackground(background);
    }

    /**
     * Does nothing when the activity has no tab widget.
     */
    private void selectTab2(final int tabIndex) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(tabIndex)}, this, changeQuickRedirect, false, 60156, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.tabWidget != null) {
            this.tabWidget.requestTabFocus(tabIndex);
        }
    }

    /**
     * Logs the failure, then reports the frame id to ParallelMonitor with a map holding the backup
     * parameter's text and the stack trace. The parameter entry is an empty string when
     * ParallelStackManager returns no parameter for that frame.
     */
    private void reportParamError(int frameId, Exception e) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId), e}, this, changeQuickRedirect, false, 60157, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.parallelLogger().e(TAG, "Fail to get param " + Log.getStackTraceText(e));
        EQParam backupParam = ParallelStackManager.getInstance().takeFrameParam(frameId);
        String param = backupParam == null ? "" : backupParam.toString();
        Map<String, String> map = new HashMap<>();
        map.put("param", param);
        map.put("exception", Log.getStackTraceText(e));
        ParallelMonitor.getInstance().reportError(frameId, "Fail to get param ", map);
    }

    @Override
    public HxFrameLayout getPageContentLayout() {
        return contentLayout;
    }

    @Override
    public HexinBaseLayout getBaseLayout() {
        return baseLayout2;
    }

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void handleOrientationMessage(Message msg) {
    }

    /**
     * Outside parallel mode the base class handles the jump. In parallel mode a landscape jump
     * opens FullDetailActivity with code 21; a portrait jump opens Hexin with code 19 when the
     * frame is allowed in the main window, and otherwise a new DetailActivity with code 20. The
     * landscape flag is stored in oppoPushChecked in every case.
     */
    @Override
    public void dispatchGotoFrame(EQGotoFrameAction gotoFrameAction) {
        if (PatchProxy.proxy(new Object[]{gotoFrameAction}, this, changeQuickRedirect, false, 60176, new Class[]{EQGotoFrameAction.class}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.util.HexinUtils.oppoPushChecked = gotoFrameAction.isLandscape();
        if (ParallelWindowManager.getInstance().isParallelMode()) {
            if (gotoFrameAction.isLandscape()) {
                startFrameActivity(FullDetailActivity.class, gotoFrameAction, 21);
            } else {
                if (isFrameAllowedInParallel(gotoFrameAction.getGotoFrameId())) {
                    startFrameActivity(Hexin.class, gotoFrameAction, 19);
                } else {
                    startFrameActivity(DetailActivity.class, gotoFrameAction, 20);
                }
            }
        } else {
            super.dispatchGotoFrame(gotoFrameAction);
        }
    }

    /**
     * Returns the parent of contentLayout, or null when that parent is not a ViewGroup.
     */
    @Override
    public ViewGroup getContainerView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60165, new Class[0], ViewGroup.class);
        if (proxy.isSupported) {
            return (ViewGroup) proxy.result;
        }
        ViewParent parent = contentLayout.getParent();
        return parent instanceof ViewGroup ? (ViewGroup) parent : null;
    }

    /**
     * Inflates the root, sizes the status-bar placeholder to the system status bar height,
     * installs the layout and finds page_content. It then builds a FragmentDisplayer over that
     * container. Outside compat mode it pairs that with a LegacyDisplayer inside a
     * SupportDisplayer; compat mode runs initNavigation instead and leaves displayer null.
     */
    @Override
    public void initUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        baseLayout2 = (HexinBaseLayout) getLayoutInflater().inflate(R.layout.detail_activity_layout_frame, null);
        baseLayout = baseLayout2;
        topStatusView = baseLayout2.findViewById(R.id.base_substitute_top_status_view);
        ViewGroup.LayoutParams layoutParams = topStatusView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ScreenUtils.getStatusBarHeightFromSystem(getBaseContext());
            topStatusView.setLayoutParams(layoutParams);
        }
        setContentView(baseLayout2);
        contentLayout = (HxFrameLayout) findViewById(R.id.page_content);
        // Also stored in the inherited field so the superclass works with the same container.
        pageContentLayout = contentLayout;
        initViews();

        FragmentDisplayer fragmentDisplayer = FragmentDisplayer.create(getSupportFragmentManager(), contentLayout.getId(), contentLayout);
        // Chained after each fragment switch, it only re-applies the orientation for the new top
        // page; hiding needs no extra work here.
        fragmentDisplayer.setChainedDisplayer(new UIDisplayer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void switchController(UIController topPage, UIController bottomPage, int animation) {
                if (PatchProxy.proxy(new Object[]{topPage, bottomPage, Integer.valueOf(animation)}, this, changeQuickRedirect, false, 60178, new Class[]{UIController.class, UIController.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ScreenChangeManager.getInstance().changeOrientation(DetailActivity.this, topPage, mConfigurationListener);
            }

            @Override
            public void hideController(UIController page) {
            }
        });

        if (HexinUtils.needsCompatMode()) {
            initNavigation();
        } else {
            LegacyDisplayer legacyDisplayer = new LegacyDisplayer();
            displayer = new SupportDisplayer(contentLayout, fragmentDisplayer, legacyDisplayer);
        }
    }

    /**
     * The stack trace comes from an exception that is created but never thrown, only to log who
     * called finish. The activity leaves ParallelStackManager before the platform finish runs.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.parallelLogger().d(TAG, "finish stack: " + Log.getStackTraceText(new IllegalStateException()));
        ParallelStackManager.getInstance().removeRightActivity(this);
        super.finish();
    }

    /**
     * Resolves the theme colour against whatever activity is on top, which need not be this one.
     */
    public int getDefaultTitleColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60175, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return CommonThemeManager.getColor(ActivityUtils.getTopActivity(), R.color.titleBar_old_firstPage_bg);
    }

    @Nullable
    @Override
    public DetailUIManager getPortraitUIManager2() {
        return uiManager;
    }

    /**
     * Equal indices are ignored. Otherwise it focuses the new tab and executes a goto to frame
     * 5203 whose parameter, of type 282, carries the new index.
     */
    @Override
    public void onTabIndexChanged(int oldIndex, int newIndex) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(oldIndex), Integer.valueOf(newIndex)}, this, changeQuickRedirect, false, 60140, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (oldIndex != newIndex) {
            selectTab2(newIndex);
            EQAction action = new EQGotoFrameAction(5203);
            action.setParam(new EQGotoParam(282, newIndex));
            MiddlewareProxy.executeAction(this, action);
        }
    }

    /**
     * Writes the new configuration into the Resources and forces the root layout back to
     * MATCH_PARENT in both directions, so it fills the resized window.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 60149, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        HXLog.parallelLogger().d(TAG, "onConfigurationChanged: newWidth={}", newConfig.screenWidthDp);
        Resources resources = getResources();
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        if (baseLayout2 != null && baseLayout2.getLayoutParams() != null) {
            ViewGroup.LayoutParams p = baseLayout2.getLayoutParams();
            p.height = FrameLayout.LayoutParams.MATCH_PARENT;
            p.width = FrameLayout.LayoutParams.MATCH_PARENT;
            baseLayout2.setLayoutParams(p);
        }
        if (!HexinUtils.needsCompatMode()) {
            UIController controller = uiManager.getDefaultUIController();
            if (controller == null) {
                return;
            }
        }
    }

    /**
     * Registers with the stack manager and records the pixel width before any UI is built. Then
     * initUi, initFromIntent and restoreTabFocus run in that order, because each needs what the
     * one before it created.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 60141, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        HXLog.parallelLogger().d(TAG, "onCreate: ");
        getWindow().setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.background));
        ParallelStackManager.getInstance().addRightActivity(this);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        UIFrameworkConfig.setScreenWidth(screenWidth);
        initUi();
        initFromIntent();
        restoreTabFocus();
        // Records the width in dp once the UI and page exist.
        ParallelConfigurationUtils.updateWidth(getResources().getConfiguration().screenWidthDp);
    }

    /**
     * Removes the title bar's theme listener, removes the current page if it has not been removed
     * yet, calls onReady on the manager, and unregisters the activity before the platform
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXLog.parallelLogger().d(TAG, "onDestroy: ");
        DetailUIManager uiManager = getPortraitUIManager2();
        if (uiManager != null) {
            TitleBar titleBar = uiManager.getTitleBar();
            if (titleBar != null) {
                CommonThemeManager.removeThemeChangeListener(titleBar);
            }
            removeController(uiManager);
            uiManager.onReady();
        }
        ParallelStackManager stackManager = ParallelStackManager.getInstance();
        stackManager.removeRightActivity(this);
        super.onDestroy();
    }

    /**
     * The back key is always consumed. The manager gets the first chance to handle it, and when
     * there is no manager, as in compat mode, or it declines, the exit confirmation runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 60162, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (uiManager == null || !uiManager.handleBackPressed()) {
                    showExitDialog();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Example: the first press finds the gap larger than 2000 ms and shows the toast; a press 1500
     * ms later finishes the activity; a press 2500 ms later would toast again. When
     * needExitConfirm is false every press finishes at once. Marking the manager as backed lets
     * onPause remove the page.
     */
    @Override
    public void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String toastMessage = getResources().getString(R.string.exit_parallel_toast_message);

        if ((System.currentTimeMillis() - lastBackPressTime) > EXIT_TOAST_INTERVAL_MS
                && ParallelWindowManager.getInstance().needExitConfirm(this)) {
            SystemToastUtils.makeText(HXCommonContext.getAppContext(), toastMessage, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (!HexinUtils.needsCompatMode()) {
                uiManager.setBacked(true);
            }
            finish();
        }
    }

    /**
     * Republishes this manager, clears the push context and tells the app frame the activity
     * paused. When the pause comes from backing out, a legacy page other than 2304 is removed now
     * rather than in onDestroy.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.setUIManager(getPortraitUIManager2());
        PushService.getInstance().clearContext();
        super.onPause();
        HXLog.parallelLogger().d(TAG, "onPause: ");
        if (!HexinUtils.needsCompatMode()) {
            AppEntryHolder.getAppFrame().onAppPause(uiManager);
            UIController currentPage = uiManager.getDefaultUIController();
            if (currentPage == null) {
                return;
            }
            if (uiManager.isBacked()) {
                if (shouldRemoveOnPause(currentPage)) {
                    removeController(uiManager);
                }
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasCapture ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60167, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Checks the stack first, then points MiddlewareProxy and PushService back at this activity.
     * Outside compat mode it clears the backed flag, re-registers the manager and notifies the app
     * frame. The tab widget is hidden in every case.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        checkParallelStack();
        HXLog.parallelLogger().d(TAG, "onResume: ");

        MiddlewareProxy.setCurrentActivity(this);
        PushService.getInstance().setContext(this);

        if (!HexinUtils.needsCompatMode()) {
            uiManager.setBacked(false);
            onPushProcessStart();
            MiddlewareProxy.setUIManager(uiManager);
            notifyAppResume();
        }
        if (tabWidget != null) {
            tabWidget.setVisibility(View.GONE);
        }
    }

    /**
     * The communication service is told before the platform start runs; then the title bar colours
     * are applied and this manager becomes the active one, to be cleared again in onStop.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.notifyActivityStateChanged(false);
        }
        super.onStart();
        HXLog.parallelLogger().d(TAG, "onStart: ");
        applyTitleBarColor(Color.TRANSPARENT, true);
        setUIManager(getPortraitUIManager2());
    }

    /**
     * Cancels pending toasts and drops the active manager. Outside compat mode it detaches the
     * current fragment; a failure there is only logged so that stopping continues.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        HXLog.parallelLogger().d(TAG, "onStop: ");
        SystemToastUtils.cancel();
        HXToast.cancelDismissable();
        setUIManager(null);
        if (!HexinUtils.needsCompatMode()) {
            try {
                detachFragment();
            } catch (Exception e) {
                HXLog.parallelLogger().e(TAG, "Fail to detach fragment", e);
            }
        }
    }

    /**
     * Each user interaction makes this activity and its manager current again, so pushes and
     * actions reach the screen the user is touching.
     */
    @Override
    public void onUserInteraction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.setCurrentActivity(this);
        onPushProcessStart();
        super.onUserInteraction();
    }

    /**
     * Sends true to the same notifyActivityStateChanged that onStart calls with false.
     */
    @Override
    public void onUserLeaveHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onUserLeaveHint();
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null) {
            communicationService.notifyActivityStateChanged(true);
        }
    }

    @Override
    public void hideController(@NonNull UIController controller) {
    }

    /**
     * Forwards to SupportDisplayer, which throws NullPointerException when displayer was never
     * built, as in compat mode. Then it tells the global player which page is now on top.
     */
    @Override
    public void switchController(UIController topPage, UIController bottomPage, int animation) {
        if (PatchProxy.proxy(new Object[]{topPage, bottomPage, Integer.valueOf(animation)}, this, changeQuickRedirect, false, 60166, new Class[]{UIController.class, UIController.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(this.displayer);
        this.displayer.switchController(topPage, bottomPage, animation);
        GlobalPlayerManager.getInstance(MiddlewareProxy.getHexin()).onPageChanged(topPage.getId(), topPage);
    }

    /**
     * Assumes the app frame is an AndroidAppFrame; the cast throws otherwise.
     */
    @Override
    public void onPushProcessStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AndroidAppFrame appFrame = (AndroidAppFrame) AppEntryHolder.getAppFrame();
        appFrame.registerUIManager(uiManager);
    }

    /**
     * 老UI页面展示模式
     */
    public final class LegacyDisplayer implements UIDisplayer {
        /**
         * Shows legacy pages by moving their root view into contentLayout instead of using
         * fragments.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private LegacyDisplayer() {
        }

        /**
         * Ignores bottomPage and animation; the top page must be non-null and its root view
         * replaces the current content.
         */
        @Override
        public void switchController(UIController topPage, UIController bottomPage, int animation) {
            if (PatchProxy.proxy(new Object[]{topPage, bottomPage, Integer.valueOf(animation)}, this, changeQuickRedirect, false, 60179, new Class[]{UIController.class, UIController.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Objects.requireNonNull(topPage);
            DetailActivity.this.showLegacyController(topPage);
        }

        /**
         * Hiding is not supported for legacy pages, so any caller that asks this displayer to hide
         * a page gets an UnsupportedOperationException.
         */
        @Override
        public void hideController(@NonNull final UIController controller) {
            if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 60180, new Class[]{UIController.class}, Void.TYPE).isSupported) {
                return;
            }
            throw new UnsupportedOperationException();
        }
    }
}
