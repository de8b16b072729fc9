/*
 * Today tab: a tab with a fixed default title whose createFragment builds an
 * F5TodayContentFragment. Its Creator restores the tab from the title string that the base class
 * writes. Only the default and Parcel constructors exist, so any non-default title comes from a
 * parcel.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.quotes.core.templatemodule.f5bond.F5TodayContentFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class F5TodayTab extends F5AbstractTab {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parcelable requires this exact field name. createFromParcel rebuilds the tab from the one
     * string that the base writes, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<F5TodayTab> CREATOR = new Parcelable.Creator<F5TodayTab>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public F5TodayTab createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 108598, new Class[]{Parcel.class}, F5TodayTab.class);
            if (proxy.isSupported) {
                return (F5TodayTab) proxy.result;
            }
            return new F5TodayTab(source);
        }

        @Override // android.os.Parcelable.Creator
        public F5TodayTab[] newArray(int size) {
            return new F5TodayTab[size];
        }
    };

    public F5TodayTab() {
        super("今日");
    }

    public F5TodayTab(@NonNull Parcel source) {
        super(source);
    }

    /**
     * Returns 0 for every argument, so a stable sort leaves these tabs where they were.
     */
    @Override // java.lang.Comparable
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * The parent and the index are ignored. Each call that no patch handles creates a new
     * F5TodayContentFragment.
     */
    @Override // com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab
    @NonNull
    public Fragment createFragment(@NonNull Fragment parent, int tabIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(tabIndex)}, this, changeQuickRedirect, false, 108597, new Class[]{Fragment.class, Integer.TYPE}, Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        return new F5TodayContentFragment();
    }
}
