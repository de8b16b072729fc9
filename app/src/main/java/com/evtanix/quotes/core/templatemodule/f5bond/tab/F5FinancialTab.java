/*
 * Financial tab: a titled tab whose createFragment builds an F5FinancialFragment. Its
 * Parcelable.Creator rebuilds the tab from the title string that the base class writes. The tab
 * can be built with its default title or with a custom one.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.quotes.core.templatemodule.f5bond.F5FinancialFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class F5FinancialTab extends F5AbstractTab {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parcelable requires this exact field name. createFromParcel goes through the Parcel
     * constructor, which reads only the title.
     */
    public static final Parcelable.Creator<F5FinancialTab> CREATOR = new Parcelable.Creator<F5FinancialTab>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public F5FinancialTab createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 108592, new Class[]{Parcel.class}, F5FinancialTab.class);
            if (proxy.isSupported) {
                return (F5FinancialTab) proxy.result;
            }
            return new F5FinancialTab(source);
        }

        @Override // android.os.Parcelable.Creator
        public F5FinancialTab[] newArray(int size) {
            return new F5FinancialTab[size];
        }
    };

    /**
     * Two tabs built here are equal and share a hash code, because equality rests only on the
     * class and the title.
     */
    public F5FinancialTab() {
        super("财务");
    }

    public F5FinancialTab(@NonNull String title) {
        super(title);
    }

    public F5FinancialTab(@NonNull Parcel source) {
        super(source);
    }

    /**
     * Returns 0 for any argument, so all tabs compare equal and a stable sort keeps them in the
     * order given.
     */
    @Override // java.lang.Comparable
    public int compareTo(Object o) {
        return 0;
    }

    /**
     * The parent and the index are not read. Each call that no patch handles returns a new
     * fragment, so no instance is shared between calls.
     */
    @Override // com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab
    @NonNull
    public Fragment createFragment(@NonNull Fragment parent, int tabIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(tabIndex)}, this, changeQuickRedirect, false, 108591, new Class[]{Fragment.class, Integer.TYPE}, Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        return new F5FinancialFragment();
    }
}
