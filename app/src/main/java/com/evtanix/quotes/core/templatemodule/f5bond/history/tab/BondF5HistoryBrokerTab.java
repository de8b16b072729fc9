/*
 * Tab descriptor for the bond history broker section, labelled "经纪商". Selecting it builds a
 * BondF5HistoryTabFragment through its Builder with the broker layout, and the exchange and
 * trading-center tabs use the same fragment class with different layouts. Fragment creation and
 * Parcel restoration each give the Robust patch proxy the first chance to return a result.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.history.tab;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.ifind.android.R;
import com.evtanix.quotes.core.templatemodule.f5bond.history.BondF5HistoryTabFragment;
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BondF5HistoryBrokerTab extends F5AbstractTab {

    /**
     * Class-level Robust hook consulted by createFragment.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public Fragment createFragment(@NonNull Fragment parentFragment, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parentFragment, position}, this, changeQuickRedirect, false, 108519, new Class[]{Fragment.class, int.class}, Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        // A new fragment is built on every call, so callers should not expect a shared instance.
        return new BondF5HistoryTabFragment.Builder()
                .setLayoutId(R.layout.fragment_bond_history_broker)
                .build();
    }

    public BondF5HistoryBrokerTab() {
        super("经纪商");
    }


    @Override
    public int compareTo(Object obj) {
        // Always 0, making all tabs equal under comparison.
        return 0;
    }

    public BondF5HistoryBrokerTab(@NonNull Parcel in) {
        // Parcel path used by CREATOR below; the base class does the reading.
        super(in);
    }

    public static final Parcelable.Creator<BondF5HistoryBrokerTab> CREATOR = new Parcelable.Creator<BondF5HistoryBrokerTab>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BondF5HistoryBrokerTab createFromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 108520, new Class[]{Parcel.class}, BondF5HistoryBrokerTab.class);
            if (proxyResult.isSupported) {
                return (BondF5HistoryBrokerTab) proxyResult.result;
            }
            return new BondF5HistoryBrokerTab(parcel);
        }

        @Override
        public BondF5HistoryBrokerTab[] newArray(int size) {
            return new BondF5HistoryBrokerTab[size];
        }
    };
}
