/*
 * Process-wide registry of per-tab integer states plus two listener sets: one list of tab-click
 * listeners for all tabs, and per-tab lists of state listeners. setTabState notifies a tab's state
 * listeners and only then stores the value. notifyTabClick passes indices straight through to
 * every click listener. Tabs 0 to 4 are accepted, and getTabState answers TAB_NONE outside that
 * range.
 */
package com.evtanix.android.component.firstpage.feed.tab;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.evtanix.android.ui.framework.TabUIManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TabWidgetControl {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int TAB_HOME = 0;

    /**
     * FeedActiveControl reads home state TAB_ONE as refresh and TAB_TWO as loading.
     */
    public static final int TAB_ONE = 1;

    public static final int TAB_TWO = 2;

    public static final int TAB_THREE = 3;

    public static final int TAB_NONE = -1;

    private List<ITabClick> tabClickListeners;

    private SparseArray<List<ITabState>> tabStateListeners;

    /**
     * Seeded by the constructor; SparseIntArray.get returns 0 for keys never stored.
     */
    private SparseIntArray tabStates;

    private static volatile TabWidgetControl instance;

    private TabWidgetControl() {
        tabClickListeners = new ArrayList<>();
        tabStateListeners = new SparseArray<>();
        tabStates = new SparseIntArray();
        // With a tab count of 5 this seeds tabs 0 to 4 with state 0; a count of 0 seeds nothing.
        int maxIndex = TabUIManager.getTabCount();
        for (int i = 0; i <= maxIndex - 1; i++) {
            tabStates.put(i, 0);
        }
    }

    public int getHomeTabState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22632, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return getTabState(TAB_HOME);
    }

    public int getTabState(int tabIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 22633, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // For example, getTabState(-1) and getTabState(5) give -1, while an in-range tab that was
        // never stored reads 0.
        if (tabIndex < TAB_HOME || tabIndex > 4) {
            return TAB_NONE;
        }
        return tabStates.get(tabIndex);
    }

    public void notifyTabClick(int oldTabIndex, int newTabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldTabIndex), new Integer(newTabIndex)}, this, changeQuickRedirect, false, 22630, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners run in registration order with the indices unchanged; equal indices are how a
        // repeated click is expressed.
        for (ITabClick click : tabClickListeners
        ) {
            click.onTabClick(oldTabIndex, newTabIndex);
        }
    }

    public void addTabClicks(List<ITabClick> clicks) {
        if (PatchProxy.proxy(new Object[]{clicks}, this, changeQuickRedirect, false, 22625, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list is ignored; each element is added unless already present, compared by
        // equals.
        if (clicks != null) {
            for (ITabClick click : clicks
            ) {
                if (!tabClickListeners.contains(click)) {
                    tabClickListeners.add(click);
                }
            }
        }
    }

    public void addTabClick(ITabClick click) {
        if (PatchProxy.proxy(new Object[]{click}, this, changeQuickRedirect, false, 22624, new Class[]{ITabClick.class}, Void.TYPE).isSupported) {
            return;
        }
        if (click != null && !tabClickListeners.contains(click)) {
            tabClickListeners.add(click);
        }
    }


    public void removeTabClicks(List<ITabClick> clicks) {
        if (PatchProxy.proxy(new Object[]{clicks}, this, changeQuickRedirect, false, 22626, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (clicks != null) {
            // removeAll drops every occurrence of each given listener.
            tabClickListeners.removeAll(clicks);
        }
    }

    public void removeTabClick(ITabClick click) {
        if (PatchProxy.proxy(new Object[]{click}, this, changeQuickRedirect, false, 22627, new Class[]{ITabClick.class}, Void.TYPE).isSupported) {
            return;
        }
        if (click != null) {
            tabClickListeners.remove(click);
        }
    }

    public void addTabState(int tab, ITabState state) {
        if (PatchProxy.proxy(new Object[]{new Integer(tab), state}, this, changeQuickRedirect, false, 22628, new Class[]{Integer.TYPE, ITabState.class}, Void.TYPE).isSupported) {
            return;
        }
        // Out-of-range tabs and null listeners are ignored. The per-tab list is created on first
        // use, and a listener already present is not added again.
        if (tab >= TAB_HOME && tab <= 4 && state != null) {
            List<ITabState> list = tabStateListeners.get(tab);
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.contains(state)) {
                return;
            }
            list.add(state);
            tabStateListeners.put(tab, list);
        }
    }

    public void removeTabState(int tab, ITabState state) {
        if (PatchProxy.proxy(new Object[]{new Integer(tab), state}, this, changeQuickRedirect, false, 22629, new Class[]{Integer.TYPE, ITabState.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tab >= TAB_HOME && tab <= 4 && state != null) {
            List<ITabState> list = tabStateListeners.get(tab);
            if (list == null) {
                return;
            }
            list.remove(state);

            // The list is stored back even when emptied, so the tab keeps an empty entry.
            tabStateListeners.put(tab, list);
        }
    }

    public void setTabState(int tab, int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(tab), new Integer(state)}, this, changeQuickRedirect, false, 22631, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tab < TAB_HOME || tab > 4) {
            return;
        }
        // Listeners are called before the store below, so during the callback getTabState(tab)
        // still returns the old state; FeedActiveControl relies on this to skip unchanged states.
        // Every call notifies, even when the state is unchanged.
        List<ITabState> list = tabStateListeners.get(tab);
        if (list != null) {
            for (ITabState tabState : list
            ) {
                tabState.onTabStateChanged(tab, state);
            }
        }
        tabStates.put(tab, state);
    }

    public static TabWidgetControl getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22623, new Class[0], TabWidgetControl.class);
        if (proxyResult.isSupported) {
            return (TabWidgetControl) proxyResult.result;
        }
        // Double-checked locking on the class object; the volatile field makes the constructed
        // instance visible to other threads, and PatchProxy may supply the instance instead.
        if (instance == null) {
            synchronized (TabWidgetControl.class) {
                if (instance == null) {
                    instance = new TabWidgetControl();
                }
            }
        }
        return instance;
    }
}
