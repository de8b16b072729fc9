/*
 * Routable page fragment that only supplies its layout resource; the router path and the title and
 * analytics id annotations are read by the router and page-frame libraries.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/10203")
@FragmentInfo(title = "交易动态",cbasId = "jiaoyidongtai")
public class StrategyDetailTransactionRecordMoreFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_strategydetail_transaction_record_more;
    }
}
