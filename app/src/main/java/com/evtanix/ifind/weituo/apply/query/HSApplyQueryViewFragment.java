/*
 * Page fragment for the apply query screen, reachable by the router path "ifind.id/2651" (the same
 * number the query model uses as frame id), that only supplies its layout resource.
 */
package com.evtanix.ifind.weituo.apply.query;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2651")
@FragmentInfo(title = "查询", cbasId = "jiaoyi_ipo_chaxun")
public class HSApplyQueryViewFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_stock_apply_chaxun;
    }

}
