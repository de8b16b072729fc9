/*
 * Tab descriptor for the China–USA bond today page, labelled "今日", whose selection yields a fresh
 * F5ChinaUsaBondTodayContentFragment on each createFragment call. Creation and unparcelling are
 * each routed through the Robust patch proxy first, and they fall back to the local code only when
 * no patch result is supported. CREATOR satisfies Parcelable so the tab can be recreated from a
 * Parcel.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.F5ChinaUsaBondTodayContentFragment;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class F5ChinaUSATodayTab extends F5AbstractTab {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public Fragment createFragment(@NonNull Fragment parentFragment, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parentFragment, position}, this, changeQuickRedirect, false, 108244, new Class[]{Fragment.class, int.class}, Fragment.class);
        // A supported patch supplies the fragment, and the default construction below is skipped.
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        return new F5ChinaUsaBondTodayContentFragment();
    }

    public F5ChinaUSATodayTab() {
        super("今日");
    }


    @Override
    public int compareTo(Object obj) {
        // Constant 0, so no tab is ordered before another.
        return 0;
    }

    public F5ChinaUSATodayTab(@NonNull Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<F5ChinaUSATodayTab> CREATOR = new Parcelable.Creator<F5ChinaUSATodayTab>() {

        // Separate patch hook for the anonymous creator, independent of the outer class's field.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public F5ChinaUSATodayTab createFromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 108245, new Class[]{Parcel.class}, F5ChinaUSATodayTab.class);
            if (proxyResult.isSupported) {
                return (F5ChinaUSATodayTab) proxyResult.result;
            }
            return new F5ChinaUSATodayTab(parcel);
        }

        @Override
        public F5ChinaUSATodayTab[] newArray(int size) {
            // Only allocates the array; its entries start as null.
            return new F5ChinaUSATodayTab[size];
        }
    };
}
