/*
 * Defines a tab that gives its base class a fixed title string and builds an
 * F5TodaySubTradeFragment as its page; CREATOR restores it from a Parcel through the parcel
 * constructor. Guarded methods defer to PatchProxy first and return the patch result whenever it
 * reports the call as supported.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab;
import com.evtanix.quotes.core.templatemodule.f5bond.today.subfragment.F5TodaySubTradeFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class F5TodaySubTradeTab extends F5AbstractTab {
    /**
     * Android finds this static CREATOR by name to recreate instances; newArray allocates an empty
     * typed array of the requested size.
     */
    public static final Parcelable.Creator<F5TodaySubTradeTab> CREATOR = new Parcelable.Creator<F5TodaySubTradeTab>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public F5TodaySubTradeTab createFromParcel(Parcel source) {
            PatchProxyResult p = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 109051, new Class[]{Parcel.class}, F5TodaySubTradeTab.class);
            if (p.isSupported) {
                return (F5TodaySubTradeTab) p.result;
            }
            return new F5TodaySubTradeTab(source);
        }

        @Override
        public F5TodaySubTradeTab[] newArray(int size) {
            return new F5TodaySubTradeTab[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each instance built this way carries the same fixed title.
     */
    public F5TodaySubTradeTab() {
        super("交易所");
    }

    @Override
    @NonNull
    public Fragment createFragment(@NonNull Fragment host, int position) {
        // Neither argument is used; each call returns a new fragment instance.
        PatchProxyResult p = PatchProxy.proxy(new Object[]{host, new Integer(position)}, this, changeQuickRedirect, false, 109050, new Class[]{Fragment.class, Integer.TYPE}, Fragment.class);
        if (p.isSupported) {
            return (Fragment) p.result;
        }
        return new F5TodaySubTradeFragment();
    }

    /**
     * No instance fields are declared here, so the parcel goes unchanged to the base constructor.
     */
    public F5TodaySubTradeTab(@NonNull Parcel in) {
        super(in);
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
