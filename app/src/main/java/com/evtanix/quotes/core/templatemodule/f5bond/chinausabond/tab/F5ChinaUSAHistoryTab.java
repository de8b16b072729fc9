/*
 * Tab descriptor for the China–USA bond history page: it carries the fixed label "历史" and, when
 * selected, supplies a new F5ChinaUsaBondHistoryContentFragment. Both fragment creation and parcel
 * restoration first consult the Robust patch proxy, so a loaded patch can replace either result.
 * The Parcel constructor and CREATOR let the tab be rebuilt after it has been written into a
 * Parcel.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.F5ChinaUsaBondHistoryContentFragment;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class F5ChinaUSAHistoryTab extends F5AbstractTab {

    /**
     * Robust patch hook for this class; methods fall through to their own bodies when no patch
     * claims them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public Fragment createFragment(@NonNull Fragment parentFragment, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parentFragment, position}, this, changeQuickRedirect, false, 108242, new Class[]{Fragment.class, int.class}, Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        return new F5ChinaUsaBondHistoryContentFragment();
    }

    public F5ChinaUSAHistoryTab() {
        super("历史");
    }


    @Override
    public int compareTo(Object obj) {
        // Returns 0 for any argument, so every instance orders as equal to any other object.
        return 0;
    }

    /**
     * The base class reads the tab's state from the parcel; CREATOR below uses this path.
     */
    public F5ChinaUSAHistoryTab(@NonNull Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<F5ChinaUSAHistoryTab> CREATOR = new Parcelable.Creator<F5ChinaUSAHistoryTab>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public F5ChinaUSAHistoryTab createFromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 108243, new Class[]{Parcel.class}, F5ChinaUSAHistoryTab.class);
            if (proxyResult.isSupported) {
                return (F5ChinaUSAHistoryTab) proxyResult.result;
            }
            return new F5ChinaUSAHistoryTab(parcel);
        }

        @Override
        public F5ChinaUSAHistoryTab[] newArray(int size) {
            return new F5ChinaUSAHistoryTab[size];
        }
    };
}
