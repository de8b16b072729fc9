package com.evtanix.android.component.supercall.flow;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evtanix.android.activity.TranStatusParentActivity;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.flow.interfaces.IFlow;
import com.evtanix.android.component.supercall.flow.stack.StackManager;

/**
 * 功能简述: 承载Fragment流程的Activity
 * <p>
 * Each flow is a page id with its own {@link StackManager} over a container view. A page registers
 * itself, starts its first fragment, and later fragments are pushed through the page's stack. Touch,
 * back and key events go first to the top fragment of the current page. It is a
 * {@link TranStatusParentActivity}: the main activity (Hexin, through ParentFragmentActivity) is one, as
 * TabUIManager and LandUIManager take it when they register as its configuration change listener.
 */
public abstract class FlowBaseActivity extends TranStatusParentActivity implements IFlow {

    /**
     * Page id of the flow that {@link #getFlowFragment()} starts in the content view.
     */
    public static final int DEFAULT_PAGE_ID = 0;
    /**
     * Container id that means "the page's default flow frame".
     */
    public static final int DEFAULT_CONTAINER = -1;

    private static final int[] NO_ANIMATIONS = new int[4];

    private final SparseArray<StackManager> stackManagers = new SparseArray<>();
    private final SparseArray<int[]> animations = new SparseArray<>();
    private int currentPageId = -1;

    /**
     * The fragment shown when the activity is created, or null when the activity's pages start
     * their own flows.
     */
    public abstract FlowBaseFragment getFlowFragment();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FlowBaseFragment flowFragment = getFlowFragment();
        if (flowFragment != null && bundle == null) {
            startFragment(flowFragment, DEFAULT_PAGE_ID, android.R.id.content, true, null);
        }
    }

    @Override
    public StackManager getStackManager(int pageId) {
        return this.stackManagers.get(pageId);
    }

    public StackManager getPage(int pageId) {
        return getStackManager(pageId);
    }

    @Override
    public void setTransitionAnimations(int pageId, int nextIn, int nextOut, int quitIn, int quitOut) {
        this.animations.put(pageId, new int[]{nextIn, nextOut, quitIn, quitOut});
        StackManager stackManager = getStackManager(pageId);
        if (stackManager != null) {
            stackManager.setAnimations(nextIn, nextOut, quitIn, quitOut);
        }
    }

    /**
     * The top fragment of the page's stack, or null when the page has none.
     */
    @Override
    public FlowBaseFragment getFragment(int pageId) {
        StackManager stackManager = getStackManager(pageId);
        return stackManager == null ? null : stackManager.getTopFragment();
    }

    public FlowBaseFragment getCurrentFragment(int pageId) {
        return getFragment(pageId);
    }

    public int getCurrentPageId() {
        return this.currentPageId;
    }

    public void setCurrentPageId(int pageId) {
        this.currentPageId = pageId;
    }

    /**
     * Forgets the page's stack; the current page id is cleared when it was this page.
     */
    public void removePageId(int pageId) {
        this.stackManagers.remove(pageId);
        if (this.currentPageId == pageId) {
            this.currentPageId = -1;
        }
    }

    /**
     * True when the page's stack holds a fragment below its top one, so back stays in the flow.
     */
    public boolean canGoBack(int pageId) {
        StackManager stackManager = getStackManager(pageId);
        return stackManager != null && !stackManager.isStackShallow();
    }

    /**
     * Makes the page that hosts a flow the current one, whose top fragment gets the events.
     */
    public void registerContainer(int pageId) {
        this.currentPageId = pageId;
    }

    /**
     * Unregisters the page and forgets its stack.
     */
    public void unregisterContainer(int pageId) {
        removePageId(pageId);
    }

    /**
     * Runs the fragment transactions that wait for the page's container view, now that it is in
     * the window.
     */
    public void refreshContainer() {
        try {
            getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a flow of its own to a page: same as {@link #startFragment} with no open listener.
     */
    public void addPage(FlowBaseFragment fragment, int pageId, int containerId, boolean removeSelf) {
        startFragment(fragment, pageId, containerId, removeSelf, null);
    }

    /**
     * Starts the page's flow with the fragment as its first one, in the container with the given
     * id ({@link #DEFAULT_CONTAINER} for the page's default flow frame). A flow that the page
     * already had is replaced. Later opens go through the listener first.
     *
     * @param removeSelf whether leaving the last fragment also leaves the page
     */
    public void startFragment(FlowBaseFragment fragment, int pageId, int containerId, boolean removeSelf,
                                      StackManager.IOpenFragmentListener listener) {
        int container = containerId == DEFAULT_CONTAINER ? R.id.base_default_flow_frame : containerId;
        StackManager stackManager = new StackManager(this, getSupportFragmentManager(), container, removeSelf);
        stackManager.setPageId(pageId);
        int[] anims = this.animations.get(pageId, NO_ANIMATIONS);
        stackManager.setAnimations(anims[0], anims[1], anims[2], anims[3]);
        this.stackManagers.put(pageId, stackManager);
        this.currentPageId = pageId;
        fragment.setPageId(pageId);
        stackManager.replaceFragment(fragment);
        stackManager.setOpenFragmentListener(listener);
    }

    private FlowBaseFragment getCurrentTopFragment() {
        FlowBaseFragment fragment = getFragment(this.currentPageId);
        return fragment != null && fragment.isAdded() ? fragment : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FlowBaseFragment fragment = getCurrentTopFragment();
        if (fragment != null && fragment.interceptTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlowBaseFragment fragment = getCurrentTopFragment();
        if (fragment != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        FlowBaseFragment fragment = getCurrentTopFragment();
        if (fragment != null && fragment.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Back goes to the current page's flow while it has somewhere to go back to and its top
     * fragment allows it.
     */
    @Override
    public void onBackPressed() {
        FlowBaseFragment fragment = getCurrentTopFragment();
        if (fragment != null) {
            if (!fragment.isBackEnabled() || fragment.onBackPressed()) {
                return;
            }
            if (canGoBack(this.currentPageId)) {
                getStackManager(this.currentPageId).goBack();
                return;
            }
        }
        super.onBackPressed();
    }
}
