/*
 * Switches which fragment is visible inside one container view. The constructor stores the
 * manager, container id and list, then initFragments adds every fragment to the container hidden
 * and calls setCurrentIndex(0), so the first fragment starts shown. setCurrentIndex shows the
 * fragment at the given position, hides the others and records the index that getCurrentFragment
 * and getCurrentIndex read back. Most methods first ask the Robust PatchProxy hook whether a patch
 * takes over the call.
 */
package com.evtanix.android.view.tablayout.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 在同一个容器内切换显示的Fragment
 */
public class FragmentChangeManager {
    /**
     * Patch hook read by each PatchProxy.proxy call in this class; being static, it is shared by
     * all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private FragmentManager fragmentManager;
    /**
     * Fragments in display order, kept by reference; positions given to setCurrentIndex index into
     * this list, and it is read again on each switch.
     */
    private ArrayList<Fragment> fragments;
    private int containerViewId;

    /**
     * Position last passed to setCurrentIndex; it starts at 0 and is never range-checked.
     */
    private int currentIndex;

    public FragmentChangeManager(FragmentManager fm, int containerViewId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fm;
        this.containerViewId = containerViewId;
        this.fragments = fragments;

        // Must run after the three fields are set, because it reads all of them.
        initFragments();
    }

    private void initFragments() {
        // When an installed patch supports this call, the patch replaces the body and the method
        // returns at once; the same check opens the other proxied methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Fragment fragment : fragments) {
            // Each fragment gets its own add-then-hide transaction, so nothing is visible until
            // setCurrentIndex shows index 0; an empty list commits nothing.
            fragmentManager.beginTransaction().add(containerViewId, fragment).hide(fragment).commit();
        }

        // 默认显示第一页
        setCurrentIndex(0);
    }

    public Fragment getCurrentFragment() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45680, new Class[0], Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        // Throws IndexOutOfBoundsException when the list is empty or currentIndex lies outside it.
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentIndex)}, this, changeQuickRedirect, false, 45679, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every fragment is visited in a separate committed transaction; with three fragments and
        // index 1, fragment 1 is shown and 0 and 2 are hidden, while an index outside 0..size-1
        // matches none and hides them all.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction ft = fragmentManager.beginTransaction();

            Fragment fragment = fragments.get(i);
            if (i == currentIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }

            ft.commit();
        }
        // Stored after the transactions are committed, and commit only schedules them rather than
        // running them at once.
        this.currentIndex = currentIndex;
    }
}
