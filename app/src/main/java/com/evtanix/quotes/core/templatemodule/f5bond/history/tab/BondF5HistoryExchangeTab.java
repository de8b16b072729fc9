/*
 * Tab descriptor for the exchange section of bond history, labelled "交易所". Its createFragment
 * returns a BondF5HistoryTabFragment built with the exchange layout resource. Apart from the
 * label, that layout is the only difference from the broker and trading-center tabs. Before either
 * the fragment or an unparcelled tab is made, the Robust patch proxy is asked, and its result is
 * used when supported.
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

public class BondF5HistoryExchangeTab extends F5AbstractTab {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    @Override
    public Fragment createFragment(@NonNull Fragment parentFragment, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parentFragment, position}, this, changeQuickRedirect, false, 108521, new Class[]{Fragment.class, int.class}, Fragment.class);
        // When a patch handles this call, its returned object is cast and handed back unchanged.
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        // The layout id is the only builder setting; everything else is left to the builder.
        return new BondF5HistoryTabFragment.Builder()
                .setLayoutId(R.layout.fragment_bond_history_exchange)
                .build();
    }

    public BondF5HistoryExchangeTab() {
        super("交易所");
    }


    @Override
    public int compareTo(Object obj) {
        // Returns 0 unconditionally.
        return 0;
    }

    public BondF5HistoryExchangeTab(@NonNull Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BondF5HistoryExchangeTab> CREATOR = new Parcelable.Creator<BondF5HistoryExchangeTab>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BondF5HistoryExchangeTab createFromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 108522, new Class[]{Parcel.class}, BondF5HistoryExchangeTab.class);
            if (proxyResult.isSupported) {
                return (BondF5HistoryExchangeTab) proxyResult.result;
            }
            return new BondF5HistoryExchangeTab(parcel);
        }

        @Override
        public BondF5HistoryExchangeTab[] newArray(int size) {
            // Array of size empty slots for the Parcelable framework.
            return new BondF5HistoryExchangeTab[size];
        }
    };
}
