/*
 * Pager adapter that makes one page per F5AbstractTab, wrapping each tab's fragment in a
 * FragmentStub. After each pager update, finishUpdate tells the stubs in this pager's container to
 * resume their deposited content and then runs any queued actions. setTabs replaces pages only
 * when the list really changes. saveState and restoreState keep the tab list next to the
 * superclass fragment state in one Bundle.
 */
package com.evtanix.quotes.core.templatemodule.f5bond;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtanix.android.biz_quote.core.FragmentStub;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

public class F5ContentAdapter extends FragmentStatePagerAdapter {
    @NonNull
    private static final String KEY_TABS = "saved:tabs";
    @NonNull
    private static final String KEY_SUPER_STATE = "saved:superState";

    @NonNull
    private final List<F5AbstractTab> tabs = new ArrayList<>();

    @NonNull
    private final Fragment host;
    @NonNull
    private final FragmentManager childFragmentManager;
    @Nullable
    private Queue<Runnable> pendingActions;

    public F5ContentAdapter(@NonNull Fragment host) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and
        // the others stop at STARTED. The same child manager is stored for the scan in
        // finishUpdate.
        super(host.getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.host = host;
        this.childFragmentManager = host.getChildFragmentManager();
    }

    @NonNull
    public List<F5AbstractTab> getTabs() {
        return tabs;
    }

    public void setTabs(@NonNull final List<F5AbstractTab> tabs) {
        // List.equals compares tabs element by element. Passing equal tabs in the same order keeps
        // the current pages and skips notifyDataSetChanged.
        if (this.tabs.equals(tabs)) {
            return;
        }
        // Copies into the adapter's own list, so later edits to the caller's list do not affect
        // the pages. getTabs, however, exposes this live list.
        this.tabs.clear();
        this.tabs.addAll(tabs);
        notifyDataSetChanged();
    }

    @Override
    public void finishUpdate(@NonNull final ViewGroup container) {
        super.finishUpdate(container);
        // Matching on the container id limits this to stubs hosted by this pager. A stub that is
        // already resumed gets resumeDepositNow; the others get resumeDeposit.
        for (Fragment fragment : childFragmentManager.getFragments()) {
            if (fragment.getId() == container.getId() && fragment instanceof FragmentStub) {
                FragmentStub deposit = (FragmentStub) fragment;
                if (deposit.isResumed()) {
                    deposit.resumeDepositNow();
                } else {
                    deposit.resumeDeposit();
                }
            }
        }

        // Detaches the queue before running it, so an action that installs a new queue keeps it
        // for the next update instead of having it drained here. Null entries are skipped.
        final Queue<Runnable> pendingActions = this.pendingActions;
        if (pendingActions != null) {
            this.pendingActions = null;
            while (!pendingActions.isEmpty()) {
                Runnable action = pendingActions.poll();
                if (action != null) {
                    action.run();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called by the pager each time it needs a new page. The position indexes the current tabs
        // list, and host and position are passed so the tab can build its content.
        return FragmentStub.wrapDeposit(tabs.get(position).createFragment(host, position));
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Override
    public void restoreState(@Nullable final Parcelable state, @Nullable final ClassLoader loader) {
        if (state == null) {
            return;
        }
        // Expects the Bundle made by saveState; any other Parcelable type would fail this cast.
        final Bundle bundle = (Bundle) state;
        super.restoreState(bundle.getParcelable(KEY_SUPER_STATE), loader);
        // Restores the superclass fragment state before the tabs. requireNonNull throws when the
        // bundle lacks the tab list, and setTabs then refreshes pages only if the list differs.
        final ArrayList<F5AbstractTab> tabs = bundle.getParcelableArrayList(KEY_TABS);
        Objects.requireNonNull(tabs);
        setTabs(tabs);
    }

    @NonNull
    @Override
    public Parcelable saveState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SUPER_STATE, super.saveState());
        // putParcelableArrayList needs an ArrayList, so the tabs are copied into a fresh one.
        bundle.putParcelableArrayList(KEY_TABS, new ArrayList<>(tabs));
        return bundle;
    }
}
