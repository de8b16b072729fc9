/*
 * Shows a UIController's Fragment in one container view by running FragmentManager transactions,
 * as a UIDisplayer. switchController first forwards the switch to an optional chained displayer,
 * then builds a transaction with prepareTransaction and commits it at once. prepareTransaction
 * compares the requested fragment with the one currently in containerId, may clear the container's
 * child views depending on a stored preference, and then attaches, adds or detaches fragments.
 * Each method first passes its arguments to PatchProxy with changeQuickRedirect and, when the
 * result reports isSupported, returns that result instead of running its own body.
 */
package com.evtanix.router.frame;

import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtanix.android.uiframe.page.listener.DealArgumentListener;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 根据{@link FragmentManager}显示UI的{@link UIDisplayer}实现
 *
 * @see #switchController(UIController, UIController, int)
 */
public final class FragmentDisplayer implements UIDisplayer {

    /**
     * Static hook shared by all instances; whenever PatchProxy reports a supported result for a
     * method, that result replaces the method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @IdRes
    private final int containerId;

    @NonNull
    private final ViewGroup container;
    @NonNull
    private final FragmentManager fragmentManager;

    /**
     * Optional second displayer that receives each switchController call before this one commits
     * its own transaction; null means no chaining.
     */
    private UIDisplayer chainedDisplayer;

    public FragmentDisplayer(@NonNull final FragmentManager fragmentManager, @IdRes final int containerId,
                      @NonNull ViewGroup container) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.container = container;
    }

    /**
     * A fragment detached earlier is still held by the manager, so it is attached again; any other
     * fragment is added into containerId. Only queues operations on the given transaction and
     * leaves the commit to the caller.
     */
    private void attachOrAdd(@NonNull final Fragment fragment, @NonNull final FragmentTransaction transaction) {
        if (PatchProxy.proxy(new Object[]{fragment, transaction}, this, changeQuickRedirect, false, 109906, new Class[]{Fragment.class, FragmentTransaction.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
    }

    @NonNull
    public static FragmentDisplayer create(@NonNull final FragmentManager fragmentManager, @IdRes final int containerId,
                                           @NonNull ViewGroup container) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{fragmentManager, new Integer(containerId), container}, null, changeQuickRedirect, true, 109901, new Class[]{FragmentManager.class, Integer.TYPE, ViewGroup.class}, FragmentDisplayer.class);
        if (patch.isSupported) {
            return (FragmentDisplayer) patch.result;
        }
        return new FragmentDisplayer(fragmentManager, containerId, container);
    }

    @NonNull
    private FragmentTransaction prepareTransaction(@NonNull final Fragment fragment) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 109905, new Class[]{Fragment.class}, FragmentTransaction.class);
        if (patch.isSupported) {
            return (FragmentTransaction) patch.result;
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment now shown in the container, or null when nothing has been placed there yet.
        final Fragment oldFragment = fragmentManager.findFragmentById(containerId);

        /* 切换到其他Fragment时，除非开关要求保留，否则清空容器中的View */
        boolean change = fragment == oldFragment;
        // change is true when the same fragment is requested again, so views are cleared only when
        // switching to a different fragment and only while shouldKeepViews returns false.
        if (!change && !shouldKeepViews()) {
            container.removeAllViews();
        }

        if (oldFragment == null) {
            attachOrAdd(fragment, transaction);
        } else if (oldFragment.equals(fragment)) {
            // Same fragment again: reattach it if it was detached; otherwise the transaction stays
            // empty and dealArguments(null) lets the visible fragment refresh.
            if (fragment.isDetached()) {
                transaction.attach(fragment);
            } else if (fragment instanceof DealArgumentListener) {
                /* 如果界面显示状态没有改变，依旧传入参数并刷新UI */
                ((DealArgumentListener) fragment).dealArguments(null);
            }
        } else {
            // Detaching instead of removing keeps the old fragment in the manager, so a later
            // switch back finds it detached and attaches it again.
            transaction.detach(oldFragment);
            attachOrAdd(fragment, transaction);
        }
        return transaction;
    }

    @Override
    public void switchController(UIController current, UIController last, int changeState) {
        if (PatchProxy.proxy(new Object[]{current, last, new Integer(changeState)}, this, changeQuickRedirect, false, 109902, new Class[]{UIController.class, UIController.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        /* 增加处理链 */
        if (chainedDisplayer != null) {
            // The chained displayer runs first, before this displayer's transaction is committed.
            chainedDisplayer.switchController(current, last, changeState);
        }
        // commitNowAllowingStateLoss runs the transaction synchronously, so findFragmentById
        // returns the new fragment once this returns, and it does not throw when the host's state
        // was already saved.
        prepareTransaction(current.getFragment()).commitNowAllowingStateLoss();
    }

    @Override
    public void hideController(@NonNull final UIController dialogController) {
        if (PatchProxy.proxy(new Object[]{dialogController}, this, changeQuickRedirect, false, 109903, new Class[]{UIController.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dialog-style display is not offered by this displayer; unless PatchProxy intercepts, the
        // call ends in this exception.
        throw new UnsupportedOperationException("Cannot show " + dialogController + " as dialog.");
    }

    public void detachCurrent() {
        Fragment oldFragment;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches whatever fragment occupies the container and returns early when it is empty;
        // the container's views are not cleared here.
        oldFragment = fragmentManager.findFragmentById(containerId);
        if (oldFragment == null) {
            return;
        }
        fragmentManager.beginTransaction().detach(oldFragment).commitNowAllowingStateLoss();
    }

    /* 是否保留容器中的View，由SP开关控制 */
    public boolean shouldKeepViews() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109907, new Class[0], Boolean.TYPE);
        if (patch.isSupported) {
            return ((Boolean) patch.result).booleanValue();
        }
        // The default of false means that, unless the preference is set, the container's views are
        // cleared on each switch to another fragment.
        return SPUtils.getBoolean("sp_name_ui_frame_dont_remove_view", "sp_key_ui_frame_dont_remove_view", false);
    }

    public void setChainedDisplayer(UIDisplayer screenChangeDisplayer) {
        this.chainedDisplayer = screenChangeDisplayer;
    }
}
