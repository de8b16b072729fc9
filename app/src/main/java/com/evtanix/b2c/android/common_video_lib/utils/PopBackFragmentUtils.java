/*
 * Runs a back press on a FragmentActivity and sends lifecycle callbacks to fragments that
 * implement PopBackFragmentLifeInterface. popBack first snapshots the fragment list and calls
 * onPopBackShow on the fragment it expects to be uncovered. It then registers a one-shot back
 * stack listener and pops immediately. The listener compares the snapshot with the new list, calls
 * onPopBackHide on the topmost fragment that left, and posts onPopBackDismiss to the visible
 * fragment below it through resumeFragment. The snapshot is the only state shared between popBack
 * and its listener, and the listener must be added before the pop so it sees that change.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtanix.b2c.android.common_video_lib.base.PopBackFragmentLifeInterface;
import com.evtanix.hxutils.GlobalHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PopBackFragmentUtils {

    /**
     * Each method first offers its call to PatchProxy.proxy with this field. When the result
     * reports isSupported, that result is returned in place of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopBackFragmentUtils() {
    }


    private static final String TAG = "PopBackFragmentUtils";

    private static void resumeFragment(@NonNull Fragment fragment){
        if (PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 47309,
                new Class[]{Fragment.class}, void.class).isSupported) {
            return;
        }
        VLog.getLogger().d(TAG, "resumeFragment={}", fragment);
        // Other fragments get no callback. onPopBackDismiss is handed to GlobalHandler.postToMain
        // rather than called directly from the listener.
        if(fragment instanceof PopBackFragmentLifeInterface) {
            VLog.getLogger().d(TAG, "{}.onPopResume()", fragment.getClass().getSimpleName());
            PopBackFragmentLifeInterface pbfli = (PopBackFragmentLifeInterface) fragment;
            GlobalHandler.postToMain(()->{
                pbfli.onPopBackDismiss();
            });

        }
    }

    // Returns the first visible fragment searching downwards from findIndex; if none is visible,
    // the last fragment checked is returned.
    @Nullable
    private static Fragment getGuessNextFragment(@NonNull List<Fragment> oldFragments, int findIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldFragments, new Integer(findIndex)}, null,
                changeQuickRedirect, true, 47308, new Class[]{List.class, int.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        Fragment nextFragment = null;
        // A negative findIndex skips the loop and returns null. findIndex must be below the list
        // size, or get throws. Example: for [A, B, C] with findIndex 1 and neither B nor A
        // visible, A is returned.
        for (int i = findIndex; i >= 0; i--) {
            Fragment itemFragment = oldFragments.get(i);
            nextFragment = itemFragment;
            VLog.getLogger().d(TAG, "getGuessNextFragment index={} isVisible={}", i, itemFragment.isVisible());
            if(itemFragment.isVisible()) {
                break;
            }
        }
        return nextFragment;
    }


    public static boolean popBack(FragmentActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 47307,
                new Class[]{FragmentActivity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning false means the back press was not handled here.
        if(activity == null || activity.isFinishing()) {
            return false;
        }
        VLog.getLogger().d(TAG, "{}.popBack", activity.getClass().getSimpleName());
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // With an empty back stack nothing is popped, and no callbacks or listener are set up.
        if(fragmentManager.getBackStackEntryCount() == 0) {
            return false;
        }

        // The snapshot is copied before the pop so the listener can later tell which fragment was
        // removed.
        final List<Fragment> oldFragments = new ArrayList<>(fragmentManager.getFragments());
        VLog.getLogger().d(TAG, "oldFragments.size={}", oldFragments.size());
        // Searches from just under the top of the list, so the guess is the topmost visible
        // fragment below the one about to be removed.
        Fragment nextFragment = getGuessNextFragment(oldFragments, oldFragments.size() - 2);
        // With fewer than two fragments the search starts below 0, so the result is null and no
        // fragment is notified. onPopBackShow runs before the pop takes place.
        if(nextFragment instanceof PopBackFragmentLifeInterface) {
            VLog.getLogger().d(TAG, "{}.onBeforePopBack()", nextFragment.getClass().getSimpleName());
            PopBackFragmentLifeInterface pbfli = (PopBackFragmentLifeInterface) nextFragment;
            pbfli.onPopBackShow();
        }


        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onBackStackChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47310, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // The listener removes itself first, so it handles only this one change, including
                // when it returns early below.
                fragmentManager.removeOnBackStackChangedListener(this);
                List<Fragment> newFragments = fragmentManager.getFragments();
                VLog.getLogger().d(TAG, "onBackStackChanged newFragments.size={}", newFragments.size());
                // Equal sizes are treated as no fragment having been removed, so no callbacks are
                // sent.
                if(newFragments.size() == oldFragments.size()) {
                    return;
                }
                // The scan runs from the top down and breaks on the first missing fragment. If one
                // pop removed several fragments, only the topmost of them is handled.
                for (int i = oldFragments.size() - 1; i >= 0; i--) {
                    Fragment fragment = oldFragments.get(i);
                    if(!newFragments.contains(fragment)) {
                        if(fragment instanceof PopBackFragmentLifeInterface) {
                            VLog.getLogger().d(TAG, "index={}, {}.onPopBack()", i, fragment.getClass().getSimpleName());
                            PopBackFragmentLifeInterface pbfli = (PopBackFragmentLifeInterface) fragment;
                            pbfli.onPopBackHide();
                        }
                        // The search starts just below the removed fragment. Example: in [A, B, C]
                        // with C removed at i = 2, it searches from index 1. When i is 0, the
                        // index is -1 and nothing is resumed.
                        Fragment nextFragment = getGuessNextFragment(oldFragments, i - 1);
                        if(nextFragment != null) {
                            resumeFragment(nextFragment);
                        }
                        // The new top back stack entry is only logged; it does not affect the
                        // callbacks.
                        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                        if(backStackEntryCount > 0) {
                            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1);
                            VLog.getLogger().d(TAG, "next backStackEntry ={}", backStackEntry);
                        }
                        break;
                    }
                }
            }
        });
        // The return value of popBackStackImmediate is ignored, so popBack returns true once it
        // reaches this point.
        fragmentManager.popBackStackImmediate();

        return true;
    }
}
