/*
 * Valuation tab: a titled tab whose createFragment builds an F5ValuationFragment. It can be
 * constructed with its default title, a custom title or from a parcel. The Creator reads back only
 * the title string that the base class writes, so no other state survives parceling.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.quotes.core.templatemodule.f5bond.F5ValuationFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class F5ValuationTab extends F5AbstractTab {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parcelable requires this exact field name. createFromParcel delegates to the Parcel
     * constructor, and newArray allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<F5ValuationTab> CREATOR = new Parcelable.Creator<F5ValuationTab>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public F5ValuationTab createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 108600, new Class[]{Parcel.class}, F5ValuationTab.class);
            if (proxy.isSupported) {
                return (F5ValuationTab) proxy.result;
            }
            return new F5ValuationTab(source);
        }

        @Override // android.os.Parcelable.Creator
        public F5ValuationTab[] newArray(int size) {
            return new F5ValuationTab[size];
        }
    };

    public F5ValuationTab() {
        super("估值");
    }

    /**
     * A tab given the default title here equals one made by the no-argument constructor, since
     * equality uses only the class and the title.
     */
    public F5ValuationTab(@NonNull String title) {
        super(title);
    }

    public F5ValuationTab(@NonNull Parcel source) {
        super(source);
    }

    /**
     * Returns 0 for any argument, so valuation tabs never sort ahead of or behind other tabs.
     */
    @Override // java.lang.Comparable
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * Neither the parent nor the index is used. Each call that no patch handles returns a new
     * F5ValuationFragment.
     */
    @Override // com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab
    @NonNull
    public Fragment createFragment(@NonNull Fragment parent, int tabIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(tabIndex)}, this, changeQuickRedirect, false, 108599, new Class[]{Fragment.class, Integer.TYPE}, Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        return new F5ValuationFragment();
    }
}
