/*
 * Defines a tab that passes a fixed title string to its base class and opens an
 * F5TodaySubBrokerFragment as its page. The Parcelable CREATOR restores the tab from a Parcel
 * through the parcel constructor. Each method guarded by PatchProxy.proxy returns the patch result
 * when the proxy reports the call as supported, and otherwise runs its own body.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab;
import com.evtanix.quotes.core.templatemodule.f5bond.today.subfragment.F5TodaySubBrokerFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class F5TodaySubBrokerTab extends F5AbstractTab {
    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<F5TodaySubBrokerTab> CREATOR = new Parcelable.Creator<F5TodaySubBrokerTab>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public F5TodaySubBrokerTab createFromParcel(Parcel source) {
            PatchProxyResult p = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 109047, new Class[]{Parcel.class}, F5TodaySubBrokerTab.class);
            if (p.isSupported) {
                return (F5TodaySubBrokerTab) p.result;
            }
            return new F5TodaySubBrokerTab(source);
        }

        @Override
        public F5TodaySubBrokerTab[] newArray(int size) {
            return new F5TodaySubBrokerTab[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used when the tab is first built in code; the title handed to the base class is fixed for
     * every instance.
     */
    public F5TodaySubBrokerTab() {
        super("经纪商");
    }

    @Override
    @NonNull
    public Fragment createFragment(@NonNull Fragment host, int position) {
        // host and position are never read, so each call yields a new, separate fragment instance.
        PatchProxyResult p = PatchProxy.proxy(new Object[]{host, new Integer(position)}, this, changeQuickRedirect, false, 109046, new Class[]{Fragment.class, Integer.TYPE}, Fragment.class);
        if (p.isSupported) {
            return (Fragment) p.result;
        }
        return new F5TodaySubBrokerFragment();
    }

    /**
     * This class declares no instance fields, so the whole parcel is handed to the base
     * constructor.
     */
    public F5TodaySubBrokerTab(@NonNull Parcel in) {
        super(in);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
