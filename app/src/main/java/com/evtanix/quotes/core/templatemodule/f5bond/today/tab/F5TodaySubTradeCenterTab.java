/*
 * Defines a tab with a fixed title string whose page is an F5TodaySubTradeCenterFragment; CREATOR
 * rebuilds the tab from a Parcel by way of the parcel constructor. Before its own body runs, every
 * guarded method asks PatchProxy whether a patch handles the call and, if so, returns that result
 * instead.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab;
import com.evtanix.quotes.core.templatemodule.f5bond.today.subfragment.F5TodaySubTradeCenterFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class F5TodaySubTradeCenterTab extends F5AbstractTab {
    /**
     * The static CREATOR is the field Android looks up when unmarshalling this Parcelable;
     * newArray just allocates a typed array of the given size.
     */
    public static final Parcelable.Creator<F5TodaySubTradeCenterTab> CREATOR = new Parcelable.Creator<F5TodaySubTradeCenterTab>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public F5TodaySubTradeCenterTab createFromParcel(Parcel source) {
            PatchProxyResult p = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 109049, new Class[]{Parcel.class}, F5TodaySubTradeCenterTab.class);
            if (p.isSupported) {
                return (F5TodaySubTradeCenterTab) p.result;
            }
            return new F5TodaySubTradeCenterTab(source);
        }

        @Override
        public F5TodaySubTradeCenterTab[] newArray(int size) {
            return new F5TodaySubTradeCenterTab[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The no-argument form always supplies the same title to the base class.
     */
    public F5TodaySubTradeCenterTab() {
        super("交易中心");
    }

    @Override
    @NonNull
    public Fragment createFragment(@NonNull Fragment host, int position) {
        // The fragment depends on neither host nor position, so every call creates a fresh
        // instance rather than reusing one.
        PatchProxyResult p = PatchProxy.proxy(new Object[]{host, new Integer(position)}, this, changeQuickRedirect, false, 109048, new Class[]{Fragment.class, Integer.TYPE}, Fragment.class);
        if (p.isSupported) {
            return (Fragment) p.result;
        }
        return new F5TodaySubTradeCenterFragment();
    }

    /**
     * Nothing here adds to the parceled state; reading is left entirely to the base constructor.
     */
    public F5TodaySubTradeCenterTab(@NonNull Parcel in) {
        super(in);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
