/*
 * Fragment lifecycle callbacks that keep a status bar helper attached to each started fragment and
 * settle each fragment's status bar state when its activity is created. When a fragment starts, a
 * StatusBarFragment is added as its child under a fixed tag, unless one is already there or the
 * fragment's class is excluded. When the fragment stops, that child is removed again, so the
 * helper lives only between start and stop. StatusBarManager.obtain(fragment) supplies the
 * per-fragment state that both refresh and reset act on.
 */
package com.evtanix.android.ui.statusbar;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtanix.android.component.firstpage.tab.FirstPageContainer;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class LifecycleController extends FragmentManager.FragmentLifecycleCallbacks {
    private static final String LOG_TAG = "StatusBar_Rebuild";
    private static final String FRAGMENT_TAG = "StatusBarFragment";
    /**
     * Fragment classes that never get a helper; the list is empty, so shouldAddStatusBar accepts
     * every fragment.
     */
    private static final List<Class<? extends Fragment>> EXCLUDED_FRAGMENTS = Collections.unmodifiableList(Arrays.asList());

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private factory, and the constructor is package-private too, so instances can only
     * be created from within this package.
     */
    static LifecycleController newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44721, new Class[0], LifecycleController.class);
        if (result.isSupported) {
            return (LifecycleController) result.result;
        }
        return new LifecycleController();
    }

    LifecycleController() {
    }

    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment parentFragment, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{fm, parentFragment, savedInstanceState}, this, changeQuickRedirect, false, 44722, new Class[]{FragmentManager.class, Fragment.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFragmentActivityCreated(fm, parentFragment, savedInstanceState);

        // 页面是FirstPageContainer且已有StatusBar状态时，恢复之前的显示状态
        // 其余页面都是直接重置
        if (parentFragment.getView() instanceof FirstPageContainer && StatusBarManager.obtain(parentFragment).getStatusLiveData().getValue() != null) {
            StatusBarManager.obtain(parentFragment).refresh();
        } else {
            StatusBarManager.obtain(parentFragment).reset();
        }
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment parentFragment) {
        if (PatchProxy.proxy(new Object[]{fm, parentFragment}, this, changeQuickRedirect, false, 44723, new Class[]{FragmentManager.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFragmentStarted(fm, parentFragment);
        // The tag lookup is what stops a restart from adding a second helper while the first one
        // is still attached.
        if (parentFragment.getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            try {
                if (shouldAddStatusBar(parentFragment)) {
                    // commitAllowingStateLoss lets the add go through even after the host's state
                    // has been saved, where commit would throw IllegalStateException; the cost is
                    // that the change may not survive a state restore.
                    parentFragment.getChildFragmentManager().beginTransaction().add(StatusBarFragment.newInstance(), FRAGMENT_TAG).commitAllowingStateLoss();
                }
            } catch (Exception exception) {
                // A failed add is logged locally and sent with its stack trace to the ELK upload
                // log instead of propagating out of the lifecycle callback.
                HXLog.logLogger().e(LOG_TAG, "there is an exception when addFragment", exception);
                ElkLogUploadManager.logDebug(LOG_TAG, Log.getStackTraceText(exception));
            }
        }
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment parentFragment) {
        if (PatchProxy.proxy(new Object[]{fm, parentFragment}, this, changeQuickRedirect, false, 44724, new Class[]{FragmentManager.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFragmentStopped(fm, parentFragment);
        Fragment fragment = parentFragment.getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            // Removal also uses commitAllowingStateLoss, because onStop can run after the state
            // has been saved.
            parentFragment.getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private boolean shouldAddStatusBar(@NonNull Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 44725, new Class[]{Fragment.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false on the first excluded class the fragment is an instance of, subclasses
        // included.
        for (Class<? extends Fragment> clazz : EXCLUDED_FRAGMENTS) {
            if (clazz.isInstance(fragment)) {
                return false;
            }
        }
        return true;
    }
}
