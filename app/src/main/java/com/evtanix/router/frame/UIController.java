/*
 * Binds one page node to an AndroidX Fragment and tracks whether that page is shown, hidden or
 * removed. The constructors pick how the fragment is made. Legacy pages (non-zero extra flags or a
 * non-empty control) get a PageFragment, built either from a sys layout or from the node's own
 * view, and it is added to a FragmentManager at once. Other pages are only instantiated through
 * the fragment factory, using the router page key. onForeground, onBackground and onRemove update
 * displayState.state, adjust the legacy fragment's max lifecycle, and call the abstract
 * dispatchEvent so subclasses can react. CBAS id accessors read a template override or split the
 * node's id on "$".
 */
package com.evtanix.router.frame;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.evtanix.android.ui.framework.fragment.PageFragment;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.zenvivo.b2c.android.futures.router_annotation.utils.SupportRouterUtils;

import java.util.Objects;

/**
 * 界面的管理类
 */
public abstract class UIController extends AbsUIController {

    /**
     * Tag for the ERROR records uploaded through ElkLogUploadManager when a fragment has no
     * FragmentManager during a lifecycle change.
     */
    private static final String TAG = "UIController";

    public static final int EVENT_TYPE_PAGE = 256;          // 普通页面事件
    public static final int EVENT_TYPE_PAGE_FIRST = 257;    // 普通页面事件前显示分发
    public static final int EVENT_TYPE_ACTIVITY = 258;      // 外部Activity生命周期事件分发

    /**
     * Event ids passed to dispatchEvent: onBackground sends 1, onForeground 2, onRemove 3, lock 4,
     * unlock 5 and onActivity 9.
     */
    public static final int EVENT_ONBACKGROUND = 1;         // 页面从前台切换到后台
    public static final int EVENT_ONFOREGROUND = 2;         // 页面从后台切换到前台
    public static final int EVENT_ONREMOVE = 3;             // 页面移除
    public static final int EVENT_ONLOCK = 4;               // 获取页面锁
    public static final int EVENT_ONUNLOCK = 5;             // 释放页面锁
    public static final int EVENT_REQUEST = 6;              // 请求数据
    public static final int EVENT_ONPAGEFINISHLOAD = 7;
    public static final int EVENT_STOPREALDATE = 8;
    public static final int EVENT_ONACTIVITY = 9;

    protected EQPageNode pageNode;
    protected EQParam mEQParam;
    /**
     * Shared display state. addFragment reads it to choose the lifecycle cap, and the lifecycle
     * methods overwrite its state value.
     */
    protected UIDisplayState displayState;
    private int sysLayoutId;
    private EQAction eqAction;

    /**
     * Set only through setParentFragmentManager. When it is non-null, addFragment commits through
     * it instead of the manager it is passed.
     */
    @Nullable
    private FragmentManager parentFragmentManager;

    @NonNull
    private Fragment mFragment;

    @NonNull
    private FragmentActivity mActivity;
    private EQGotoFrameAction customBackAction;

    /**
     * When non-null, this overrides the node's CBAS id in getRealCbasId for both the old and the
     * new id.
     */
    public String cbasIdForTemplate;

    public UIController() {}

    public UIController(Activity activity, EQPageNode pageNode, int sysLayoutId) {
        this(activity, pageNode, sysLayoutId, null);
    }

    /**
     * A null activity falls back to AppProvider's current activity, and requireNonNull throws if
     * there is none. A null manager falls back to that activity's support manager. displayState
     * must exist before the fragment is created, because addFragment reads it.
     */
    public UIController(Activity activity, EQPageNode pageNode, int sysLayoutId, FragmentManager parentFragmentManager) {
        this.pageNode = pageNode;
        this.sysLayoutId = sysLayoutId;

        if (activity == null) {
            mActivity = Objects.requireNonNull((FragmentActivity) AppProvider.instance.getActivity());
        } else {
            mActivity = (FragmentActivity) activity;
        }
        if (parentFragmentManager == null) {
            parentFragmentManager = mActivity.getSupportFragmentManager();
        }
        this.displayState = new UIDisplayState();
        // The legacy path gets the caller's activity as passed, possibly null, because that value
        // is only used for the current-page id in error messages.
        mFragment = isLegacy() ? initLegacyFragment(activity, parentFragmentManager) : createFragment(parentFragmentManager);
    }

    /**
     * This constructor sets no sysLayoutId. The activity and fragment are assigned inside
     * createFragmentWithView.
     */
    public UIController(Activity activity, EQPageNode pageNode, ViewGroup view) {
        this.pageNode = pageNode;
        this.displayState = new UIDisplayState();
        mFragment = createFragmentWithView(activity, view);
    }

    @NonNull
    private Fragment initLegacyFragment(Activity activity, @NonNull FragmentManager fm) {
        // Extra flags act as a layout key here. Zero means the page supplies its own view instead
        // of a sys layout.
        int layoutId = pageNode.getExtraFlags();
        View controlView = pageNode.view;
        Fragment fragment;
        try {
            if (layoutId == 0) {
                // 部分界面控件布局不是封装在sys布局里，需在此初始化Fragment
                fragment = createFragmentWithView(activity, Objects.requireNonNull(controlView,
                        "Fail to init fragment by control, controlView must not be null.lastPageId = " + AppProvider.instance.getCurrentPageId(activity)));
            } else {
                // AppProvider maps the key to a layout resource id. A null result throws an NPE,
                // which the catch below wraps.
                Integer id = Objects.requireNonNull(AppProvider.instance.getSysLayoutId(layoutId),
                        "sysLayoutId must not be null.");
                fragment = PageFragment.newInstance(id, getId());
                addFragment(fm, fragment);
            }
            return fragment;
        } catch (RuntimeException e) {
            throw new UnsupportedOperationException("Fail to init fragment by layoutId=" + layoutId
                    + ", lastPageId=" + AppProvider.instance.getCurrentPageId(activity), e);
        }
    }

    @NonNull
    private Fragment createFragment(@NonNull FragmentManager fm) {
        // The fragment class name comes from the router's key for this node id. Unlike the legacy
        // path, the fragment is not added to any manager here.
        String pageName = SupportRouterUtils.getPageKey(pageNode.getNodeId());
        return fm.getFragmentFactory()
                .instantiate(mActivity.getClassLoader(), pageName);
    }

    /**
     * Besides returning the fragment, this assigns mFragment and mActivity itself and attaches the
     * fragment to the activity's support manager, or to parentFragmentManager when that is set.
     */
    public PageFragment createFragmentWithView(Activity activity, View view) {
        AppProvider.Companion instance = AppProvider.instance;
        mFragment = PageFragment.newInstanceWithView(Objects.requireNonNull(view,
                "Fail to init fragment by control, controlView must not be null." + "lastPageId = " + instance.getCurrentPageId(activity)),
                getId());
        if (activity != null) {
            mActivity = (FragmentActivity) activity;
        } else {
            mActivity = Objects.requireNonNull((FragmentActivity) instance.getActivity());
        }
        addFragment(mActivity.getSupportFragmentManager(), mFragment);
        return (PageFragment) mFragment;
    }

    @Nullable
    public ViewGroup getRootView() {
        if (getFragment() == null) {
            return null;
        }
        // getView is null until the fragment has created its view, so callers can get null even
        // when a fragment exists.
        return (ViewGroup) getFragment().getView();
    }

    private void addFragment(@NonNull FragmentManager fm, Fragment fragment) {
        Lifecycle.State state;
        // 3 表示页面处于前台
        if (displayState.state == 3) {
            state = Lifecycle.State.RESUMED;
        } else {
            state = Lifecycle.State.CREATED;
        }
        if (parentFragmentManager != null) {
            parentFragmentManager.beginTransaction()
                    .add(fragment, null)
                    .setMaxLifecycle(fragment, state)
                    .commitNowAllowingStateLoss();
        } else {
            fm.beginTransaction()
                    .add(fragment, null)
                    .setMaxLifecycle(fragment, state)
                    .commitNowAllowingStateLoss();
        }

    }

    /**
     * Returns this controller's id when the action targets it, and -1 otherwise, including for a
     * null action. For example, an action going to 2201 returns 2201 on the controller with id
     * 2201 and -1 on one with id 2205.
     */
    public int findFrameIdIndex(EQGotoFrameAction action) {
        int frameId = -1;
        if (action != null) {
            frameId = action.getGotoFrameId();
            if (frameId == getId()) {
                return frameId;
            } else {
                frameId = -1;
            }
        }
        return frameId;
    }

    public void dispatchParam(EQParam param) {
        this.mEQParam = param;
    }

    public abstract void reuse(@NonNull EQGotoFrameAction action);

    /**
     * The flag is not read. The parameter is only replaced when the action carries one, so a null
     * parameter keeps the earlier mEQParam.
     */
    public void reStart(int flag, EQGotoFrameAction action) {
        EQParam param = action.getParam();
        if (param != null) {
            dispatchParam(param);
        }
    }

    public int getStackLevel() {
        // A controller without a node reports level 0, and setStackLevel silently does nothing.
        return pageNode != null ? pageNode.getStackLevel() : 0;
    }

    public void setStackLevel(int level) {
        if (pageNode != null) {
            pageNode.setStackLevel(level);
        }
    }

    public int getNavigationbarId() {
        return pageNode != null ? pageNode.getShortType() : 0;
    }

    public void lock() {
        dispatchEvent(EVENT_ONLOCK);
    }

    public void unlock() {
        dispatchEvent(EVENT_ONUNLOCK);
    }

    public void onActivity() {
        // State 5 is recorded before dispatching, so handlers of EVENT_ONACTIVITY already see it.
        displayState.state = 5;
        dispatchEvent(EVENT_ONACTIVITY);
    }

    public boolean isRemoveState() {
        return displayState.state == 4;
    }

    public boolean isShowSelfCbas() {
        return pageNode != null && pageNode.sortOrder == 1;
    }

    public String getSpecialId() {
        return null;
    }

    public int getId() {
        return pageNode != null ? pageNode.getNodeId() : 0;
    }

    public int getType() {
        int type = 0;
        if (pageNode != null) {
            type = pageNode.getCategory();
            type = pageNode.getCategory();
        }
        return type;
    }

    public boolean isDialog() {
        // A page is treated as a dialog when its node category is 8.
        return getType() == 8;
    }

    public boolean isLegacy() {
        // pageNode is dereferenced without a null check, so this, and every lifecycle method that
        // calls it, needs a node.
        int layoutId = pageNode.getExtraFlags();
        String control = pageNode.getControl();
        return layoutId != 0 || !TextUtils.isEmpty(control);
    }

    public boolean isInPageQueue() {
        return pageNode.getPriority() != 0;
    }

    public Context getContext() {
        // Before a fragment exists this falls back to getApplication. A detached fragment can
        // still return a null context.
        return mFragment != null ? mFragment.getContext() : getApplication();
    }

    public Activity getActivity() {
        return mFragment != null ? mFragment.getActivity() : null;
    }

    /**
     * Order: the controller lifecycle goes to STARTED, then state becomes 3 and a legacy
     * fragment's cap is raised to RESUMED. Only after subclasses handle EVENT_ONFOREGROUND does
     * the controller lifecycle reach RESUMED. Non-legacy fragments keep their cap unchanged.
     */
    public void onForeground(int flag) {
        makeState(Lifecycle.State.STARTED);
        displayState.state = 3;
        if (isLegacy()) {
            Fragment fragment = getFragment();
            if (fragment.getFragmentManager() != null) {
                fragment.requireFragmentManager().beginTransaction()
                        .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                        .commitNowAllowingStateLoss();
            } else {
                ElkLogUploadManager.logWithType("ERROR", TAG, "onForeground: FragmentManager is null. FrameId = " + getId());
            }
        }
        dispatchEvent(EVENT_ONFOREGROUND);
        makeState(Lifecycle.State.RESUMED);
        AppProvider.instance.triggerAimeRecommend(getFragment().getActivity());
    }

    /**
     * Unlike onForeground, this does not change the controller lifecycle; only a legacy fragment's
     * cap is lowered.
     */
    public void onBackground(int flag) {
        displayState.state = 2;
        if (isLegacy()) {
            Fragment fragment = getFragment();
            if (fragment.getFragmentManager() != null) {
                // The lifecycle cap is lowered to STARTED so the hidden fragment is paused.
                fragment.requireFragmentManager().beginTransaction()
                        .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                        .commitNowAllowingStateLoss();
            } else {
                ElkLogUploadManager.logWithType("ERROR", TAG, "onBackground: FragmentManager is null. FrameId = " + getId());
            }
        }
        dispatchEvent(EVENT_ONBACKGROUND);
    }

    public void onRemove() {
        // Moving to DESTROYED is skipped while the registry is still INITIALIZED, so a controller
        // that was never brought up is not destroyed.
        if (getMLifecycleRegistry() != null && getMLifecycleRegistry().getCurrentState() != Lifecycle.State.INITIALIZED) {
            makeState(Lifecycle.State.DESTROYED);
        }
        displayState.state = 4;
        dispatchEvent(EVENT_ONREMOVE);
        // The view is detached before the fragment remove transaction, while the fragment still
        // holds it.
        handleRemoveView();
        // These pages return before the remove transaction, so their fragment stays in its
        // manager.
        if (isThreeToOne()) {
            return;
        }
        FragmentManager fragmentManager = mFragment.getFragmentManager();
        if (fragmentManager != null) {
            // This removal is committed asynchronously, unlike the synchronous commits used when
            // adding and re-capping fragments.
            fragmentManager.beginTransaction()
                    .remove(mFragment)
                    .commitAllowingStateLoss();
        } else {
            ElkLogUploadManager.logWithType("ERROR", TAG, "onRemove: FragmentManager is null. FrameId = " + getId());
        }
    }

    /**
     * This overload only marks the page removed and dispatches the event. It leaves the lifecycle,
     * the view and the fragment untouched.
     */
    public void onRemove(boolean fromRequest) {
        displayState.state = 4;
        dispatchEvent(EVENT_ONREMOVE);
    }

    public void dismiss() {

    }

    public abstract void dispatchEvent(int eventId);

    /**
     * 三合一页面（id 5233、5231），移除时保留其 Fragment
     */
    private boolean isThreeToOne() {
        int id = getId();
        return id == 5233 || id == 5231;
    }

    private void handleRemoveView() {
        if (!isLegacy()) {
            return;
        }
        Fragment fragment = mFragment;
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        // The check runs later on GlobalHandler. If the controller that is current at that time is
        // legacy, the view stays attached; otherwise it is removed from whatever parent it has.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                Object curController = AppProvider.instance.getCurrentUIController(false);
                boolean isLegacy = false;
                if (curController instanceof UIController) {
                    isLegacy = ((UIController) curController).isLegacy();
                }
                if (isLegacy) {
                    return;
                }
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
        });
    }

    /**
     * A template override wins. Otherwise a node id containing exactly one "$" is split into two
     * parts: "a$b" gives "a" for index 0 and "b" for index 1. "a$b$c" has three parts and returns
     * whole, and a missing node gives "".
     */
    private String getRealCbasId(int arrayIndex) {
        if (cbasIdForTemplate != null) {
            return cbasIdForTemplate;
        }

        String cbasId = pageNode != null ? pageNode.getCbasId() : "";
        // String.split drops trailing empty parts, so "a$" yields one part and is returned
        // unchanged.
        if (cbasId.contains("$")) {
            String[] split = cbasId.split("\\$");
            if (split.length == 2) {
                return split[arrayIndex];
            }
        }
        return cbasId;
    }

    public String getCBASId() {
        return getRealCbasId(0);
    }

    public void setCbasIdForTemplate(String cbasId) {
        cbasIdForTemplate = cbasId;
    }

    public String getNewCbasId() {
        return getRealCbasId(1);
    }

    public EQPageNode getPageNode() {
        return pageNode;
    }

    public void setPageNode(EQPageNode pageNode) {
        this.pageNode = pageNode;
    }

    public void setCustomBackAction(EQGotoFrameAction customBackAction) {
        this.customBackAction = customBackAction;
    }

    public EQGotoFrameAction getCustomBackAction() {
        return customBackAction;
    }

    /**
     * 设置模板使用的 CBAS id，节点类型不为 9 时同步给页面节点
     *
     * @param cbasId cbas 数值
     */
    public void setCBASId(String cbasId) {
        cbasIdForTemplate = cbasId;
        if (pageNode != null && (pageNode.typeFlags != 9)) {
            pageNode.setCbasId2(cbasId);
        }
    }

    public String getStockCode() {
        return "";
    }

    public String getStockMarket() {
        return "";
    }

    public int getTopFrameId() {
        return getId();
    }

    @NonNull
    public Fragment getFragment() {
        return mFragment;
    }

    public UIController getFocusPage() {
        return this;
    }

    public UIController getFocusUIController(boolean withTopId) {
        return this;
    }

    public void onClearUIFromContentView(View view) {}

    /**
     * 从主页面移除清除勾的视图
     */
    public void removeClearUIFromContentView() {}

    public boolean isLandscape() {
        // Without an action the page is reported as portrait.
        return eqAction != null ? eqAction.isLandscape() : false;
    }

    public boolean isLandscapePage() {
        return pageNode != null && pageNode.dirty;
    }

    public void setEqAction(EQAction eqAction) {
        this.eqAction = eqAction;
    }

    public EQAction getEqAction() {
        return eqAction;
    }

    public EQParam getEQParam() {
        return mEQParam;
    }

    public String getTitle() {
        return pageNode != null ? pageNode.getTitle() : "";
    }

    public void setParentFragmentManager(FragmentManager parentFragmentManager) {
        this.parentFragmentManager = parentFragmentManager;
    }

    /**
     * Returns the same fragment as getFragment.
     */
    public @NonNull
    Fragment getmFragment() {
        return mFragment;
    }
}
