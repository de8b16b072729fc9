/*
 * Keeps an ordered record of open fragments as a list of groups, each group running from bottom to
 * top, and only the last group is treated as active. addFragment appends to the active group, and
 * pushAsNewGroup starts a new active group. popFragment and removeFragment take entries out of the
 * active group and drop the group once it is empty. getTopFragments reads the top two entries of
 * the active group; StackManager uses them to decide what to show or remove.
 */
package com.evtanix.android.component.supercall.flow.stack;

import androidx.fragment.app.Fragment;

import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 按分组管理的Fragment栈
 */
public class FragmentStack {

    /**
     * Every public method passes its arguments to PatchProxy.proxy with this field first. When
     * that call reports isSupported, the method returns at once, or returns the supplied result,
     * and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Groups are kept in push order. The constructor adds one empty group so that addFragment has
     * a target from the start.
     */
    private ArrayList<ArrayList<FlowBaseFragment>> stacks = new ArrayList<>();

    public FragmentStack() {
        stacks.add(new ArrayList<FlowBaseFragment>());
    }

    /**
     * removeFragment
     *
     * @param fragment FlowBaseFragment
     */
    public void removeFragment(FlowBaseFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 34038, new Class[]{FlowBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            ArrayList<FlowBaseFragment> lastStack = null;
            // Only the active group is searched, so a fragment held in an earlier group stays
            // recorded. If the active group is already null or empty, that group is dropped and
            // the fragment is left untouched.
            if (stacks.size() - 1 >= 0) {
                lastStack = stacks.get(stacks.size() - 1);
                if (lastStack == null || lastStack.isEmpty()) {
                    stacks.remove(lastStack);
                } else {
                    lastStack.remove(fragment);
                    // An emptied group is dropped, so the previous group becomes active. With one
                    // group holding [A], removing A leaves no groups at all.
                    if (lastStack.isEmpty()) {
                        stacks.remove(lastStack);
                    }
                }
            } else {
                stacks.clear();
            }
        }
    }

    /**
     * getTopFragments
     *
     * @return Fragment[]
     */
    public Fragment[] getTopFragments() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34040, new Class[0], Fragment[].class);
        if (result.isSupported) {
            return (Fragment[]) result.result;
        }
        // The result always has two slots. Slot 0 is the top of the active group and slot 1 is the
        // entry under it, or null. For [A, B, C] this gives {C, B}, for [A] it gives {A, null},
        // and with no groups it gives {null, null}. Slot 1 never reaches into an earlier group.
        Fragment[] fragments = new Fragment[2];
        synchronized (stacks) {
            if (stacks.size() > 0) {
                ArrayList<FlowBaseFragment> stack = stacks.get(stacks.size() - 1);
                if (!(stack == null || stack.isEmpty())) {
                    fragments[0] = stack.get(stack.size() - 1);
                    if (stack.size() > 1) {
                        fragments[1] = stack.get(stack.size() - 2);
                    }
                }
            }
        }
        return fragments;
    }

    /**
     * popFragment
     */
    public void popFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (stacks) {
            ArrayList<FlowBaseFragment> lastStack = null;
            if (stacks.size() - 1 >= 0) {
                lastStack = stacks.get(stacks.size() - 1);
                if (lastStack == null || lastStack.isEmpty()) {
                    stacks.remove(lastStack);
                } else {
                    // The last entry is removed whichever fragment it is, so callers must already
                    // know that the top is the one they mean to drop.
                    lastStack.remove(lastStack.size() - 1);
                    if (lastStack.isEmpty()) {
                        stacks.remove(lastStack);
                    }
                }
            } else {
                stacks.clear();
            }
        }
    }

    /**
     * pushAsNewGroup
     *
     * @param fragment FlowBaseFragment
     */
    public void pushAsNewGroup(FlowBaseFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 34037, new Class[]{FlowBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (stacks) {
            ArrayList<FlowBaseFragment> newStack = new ArrayList<>();
            // The new group holds only this fragment, so getTopFragments reports slot 1 as null
            // until another fragment is added.
            newStack.add(fragment);
            stacks.add(newStack);
        }
    }

    /**
     * addFragment
     *
     * @param fragment FlowBaseFragment
     */
    public void addFragment(FlowBaseFragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 34036, new Class[]{FlowBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (stacks) {
            if (stacks.size() > 0) {
                ArrayList<FlowBaseFragment> lastStack = stacks.get(stacks.size() - 1);
                lastStack.add(fragment);
            } else {
                // When no groups are left, a fresh group is created and becomes the only one.
                ArrayList<FlowBaseFragment> newStack = new ArrayList<>();
                stacks.add(newStack);
                ArrayList<FlowBaseFragment> lastStack2 = stacks.get(0);
                lastStack2.add(fragment);
            }
        }
    }
}
