/*
 * History tab: a tab with a fixed default title whose createFragment builds an
 * F5HistoryContentFragment. It also has a Parcelable.Creator that restores the tab. There are only
 * a default constructor and a Parcel constructor, so any other title can reach this class only
 * through a parcel.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.quotes.core.templatemodule.f5bond.F5HistoryContentFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class F5HistoryTab extends F5AbstractTab {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * newArray only allocates an array of nulls of the requested size. createFromParcel restores a
     * tab by reading its title string through the base constructor.
     */
    public static final Parcelable.Creator<F5HistoryTab> CREATOR = new Parcelable.Creator<F5HistoryTab>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public F5HistoryTab createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 108594, new Class[]{Parcel.class}, F5HistoryTab.class);
            if (proxy.isSupported) {
                return (F5HistoryTab) proxy.result;
            }
            return new F5HistoryTab(source);
        }

        @Override // android.os.Parcelable.Creator
        public F5HistoryTab[] newArray(int size) {
            return new F5HistoryTab[size];
        }
    };

    public F5HistoryTab() {
        super("历史");
    }

    public F5HistoryTab(@NonNull Parcel source) {
        super(source);
    }

    /**
     * Returns 0 whatever the argument, so sorting gives no ordering among tabs.
     */
    @Override // java.lang.Comparable
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * The parent and the index are unused. Each call that no patch handles builds a fresh
     * F5HistoryContentFragment.
     */
    @Override // com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab
    @NonNull
    public Fragment createFragment(@NonNull Fragment parent, int tabIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(tabIndex)}, this, changeQuickRedirect, false, 108593, new Class[]{Fragment.class, Integer.TYPE}, Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        return new F5HistoryContentFragment();
    }
}
