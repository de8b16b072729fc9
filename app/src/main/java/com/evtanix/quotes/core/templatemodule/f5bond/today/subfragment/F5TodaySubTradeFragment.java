/*
 * A plain fragment whose only behavior is inflating its layout through the androidx Fragment
 * layout constructor.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.subfragment;

import androidx.fragment.app.Fragment;

import com.evtanix.ifind.android.R;

public class F5TodaySubTradeFragment extends Fragment {

    public F5TodaySubTradeFragment(){super(R.layout.ifind_f5_today_sub_trade_fragment);}
}
