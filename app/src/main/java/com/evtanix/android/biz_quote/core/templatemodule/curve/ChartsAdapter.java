/*
 * Feeds a ViewPager with one page per AbstractTab, building each page's fragment from its tab and
 * wrapping what FragmentStatePagerAdapter returns in an Item that pairs it with that tab. Callers
 * change the page set through updateTabs or hideMoreTab, and each change calls
 * notifyDataSetChanged; because getItemPosition answers POSITION_NONE, the pager then rebuilds
 * every page. On a state save, the tab list goes into the same Bundle as the superclass state.
 * After restoreState, tab updates are refused and runWhenRestored queues work until the next
 * finishUpdate, which runs that work and also calls into this pager's FragmentStub pages.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtanix.android.biz_quote.core.FragmentStub;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

public final class ChartsAdapter extends FragmentStatePagerAdapter {
    @NonNull
    private static final String TAG = "ChartsAdapter";
    @NonNull
    private static final String KEY_SUPER_STATE = "saved:superState";
    @NonNull
    private static final String KEY_TABS = "saved:tabs";
    /**
     * Each method first asks PatchProxy whether a loaded patch handles the call; if it does, the
     * patch's result is returned and the body is skipped, otherwise the body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null means the adapter is usable. restoreState sets this to an empty queue, and finishUpdate
     * runs its contents and sets it back to null, so isStateRestored reads this field alone.
     */
    @Nullable
    private Queue<Runnable> pendingActions;
    @NonNull
    private final ChartsFragment host;
    @NonNull
    private final List<AbstractTab> tabs = new ArrayList<>();
    /**
     * The same child FragmentManager that is given to the superclass; finishUpdate scans its
     * fragments to find this pager's pages.
     */
    @NonNull
    private final FragmentManager fragmentManager;
    /**
     * The unwrapped page object last passed to setPrimaryItem, or null before the first call.
     */
    @Nullable
    private Object primaryItem;


    ChartsAdapter(@NonNull ChartsFragment host) {
        // With this behavior only the current page's fragment reaches RESUMED; the other live
        // pages stay at STARTED.
        super(host.getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.host = host;
        this.fragmentManager = host.getChildFragmentManager();
    }

    private void setTabs(@NonNull final List<AbstractTab> tabs) {
        if (PatchProxy.proxy(new Object[]{tabs}, this, changeQuickRedirect, false, 13281, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An equal list skips notifyDataSetChanged, which would otherwise rebuild every page
        // because getItemPosition returns POSITION_NONE.
        if (this.tabs.equals(tabs)) {
            return;
        }
        this.tabs.clear();
        this.tabs.addAll(tabs);
        notifyDataSetChanged();
    }

    @Nullable
    public Object getPrimaryObject() {
        return this.primaryItem;
    }

    @NonNull
    public List<AbstractTab> getTabs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13277, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // A read-only view over the live list, so it reflects later setTabs or hideMoreTab changes
        // rather than being a snapshot.
        return Collections.unmodifiableList(this.tabs);
    }

    public void hideMoreTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The more tab is taken to be the last one and counts as present whenever there are more
        // than five tabs; with six tabs this leaves five.
        if (isMoreTabShowing()) {
            this.tabs.remove(this.tabs.size() - 1);
            notifyDataSetChanged();
            return;
        }
        HXLog.fenshiLogger().w(TAG, "hideMoreTab called, but more tab not showing");
    }

    public boolean isStateRestored() {
        return this.pendingActions == null;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13269, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pager hands back the Item made in instantiateItem, but the superclass expects its
        // own object, so the Item is unwrapped first; any other object type throws
        // ClassCastException.
        super.destroyItem(container, position, ((Item) object).getSuperItem());
    }

    public boolean isMoreTabShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13280, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getCount() > 5;
    }

    public void runWhenRestored(@NonNull Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 13276, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // While a restore is pending, the runnable is queued and runs later in finishUpdate, in
        // the order it was queued.
        if (isStateRestored()) {
            runnable.run();
        } else {
            this.pendingActions.add(runnable);
        }
    }

    @Override
    public void finishUpdate(@NonNull final ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 13275, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        super.finishUpdate(container);
        // The child manager can also hold fragments from other containers, so only those whose id
        // matches this pager's container are touched.
        Iterator<Fragment> it = this.fragmentManager.getFragments().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Fragment fr = it.next();
            if (fr.getId() == container.getId() && (fr instanceof FragmentStub)) {
                FragmentStub stub = (FragmentStub) fr;
                // A stub that is already resumed gets resumeDepositNow; any other stub gets
                // resumeDeposit.
                if (stub.isResumed()) {
                    stub.resumeDepositNow();
                } else {
                    stub.resumeDeposit();
                }
            }
        }
        Queue<Runnable> queue = this.pendingActions;
        if (queue != null) {
            // The field is cleared before the queue is drained, so a runnable that calls
            // runWhenRestored or updateTabs sees the restored state and runs at once instead of
            // being added to the queue being emptied.
            this.pendingActions = null;
            while (!queue.isEmpty()) {
                Runnable p = queue.poll();
                if (p != null) {
                    p.run();
                }
            }
        }
    }

    public void updateTabs(@NonNull List<AbstractTab> tabs) {
        if (PatchProxy.proxy(new Object[]{tabs}, this, changeQuickRedirect, false, 13278, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Between restoreState and the next finishUpdate this throws IllegalStateException, so
        // callers that may run in that window go through runWhenRestored.
        if (isStateRestored()) {
            setTabs(tabs);
            return;
        }
        throw new IllegalStateException("State of " + this + " is not restored yet.");
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13266, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.tabs.size();
    }

    @Override
    @NonNull
    public Fragment getItem(final int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13267, new Class[]{Integer.TYPE}, Fragment.class);
        // The fragment comes from the tab at this position, built for this host and position, and
        // is passed through FragmentStub.wrapDeposit before the superclass stores it.
        return proxy.isSupported ? (Fragment) proxy.result : FragmentStub.wrapDeposit(this.tabs.get(position).createFragment(this.host, position));
    }

    @Override
    @NonNull
    public CharSequence getPageTitle(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13272, new Class[]{Integer.TYPE}, CharSequence.class);
        return proxy.isSupported ? (CharSequence) proxy.result : this.tabs.get(position).getTitle();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 13268, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // The superclass object is kept inside an Item together with the tab at this position,
        // which is why destroyItem, isViewFromObject and setPrimaryItem unwrap it.
        Object superItem = super.instantiateItem(container, position);
        List<AbstractTab> list = this.tabs;
        return new Item(superItem, list.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 13271, new Class[]{View.class, Object.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : super.isViewFromObject(view, ((Item) object).getSuperItem());
    }

    @Override
    public void restoreState(@Nullable final Parcelable state, @Nullable final ClassLoader loader) {
        // A null state leaves the adapter untouched and creates no pending queue.
        if (PatchProxy.proxy(new Object[]{state, loader}, this, changeQuickRedirect, false, 13274, new Class[]{Parcelable.class, ClassLoader.class}, Void.TYPE).isSupported || state == null) {
            return;
        }
        // The state must be the Bundle built by saveState; its superclass part is restored before
        // any tab is set.
        Bundle bundle = (Bundle) state;
        super.restoreState(bundle.getParcelable(KEY_SUPER_STATE), loader);
        // From here until the next finishUpdate, isStateRestored is false, updateTabs throws and
        // runWhenRestored queues.
        this.pendingActions = new LinkedList<>();
        ArrayList<AbstractTab> list = bundle.getParcelableArrayList(KEY_TABS);
        // A Bundle without the tabs entry throws NullPointerException here, after the superclass
        // state has already been restored.
        Objects.requireNonNull(list);
        setTabs(list);
    }

    @Override
    @NonNull
    public Parcelable saveState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13273, new Class[0], Parcelable.class);
        if (proxy.isSupported) {
            return (Parcelable) proxy.result;
        }
        Bundle b = new Bundle();
        b.putParcelable(KEY_SUPER_STATE, super.saveState());
        // The tabs are copied into a new ArrayList, as putParcelableArrayList requires one, which
        // also keeps later list edits out of the saved Bundle.
        b.putParcelableArrayList(KEY_TABS, new ArrayList<>(this.tabs));
        return b;
    }

    @Override
    public void setPrimaryItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 13270, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The unwrapped object is stored so that getPrimaryObject returns the superclass object,
        // not the Item.
        this.primaryItem = ((Item) object).getSuperItem();
        super.setPrimaryItem(container, position, this.primaryItem);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is reported as gone on each notifyDataSetChanged, so the pager destroys and
        // re-creates all pages instead of moving them.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    /**
     * The pager-side object for one page: the superclass's object paired with the tab it was
     * created from.
     */
    public static final class Item {
        public static ChangeQuickRedirect changeQuickRedirect;
        @NonNull
        private final Object superItem;
        @NonNull
        private final AbstractTab tab;

        @NonNull
        private Object getSuperItem() {
            return this.superItem;
        }

        @NonNull
        private AbstractTab getTab() {
            return this.tab;
        }

        private Item(@NonNull final Object superItem, @NonNull final AbstractTab tab) {
            this.superItem = superItem;
            this.tab = tab;
        }
    }
}
