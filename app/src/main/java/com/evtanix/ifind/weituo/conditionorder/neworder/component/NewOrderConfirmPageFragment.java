/*
 * Hosts the conditional order confirm page as a routed fragment. The router path selects this
 * class, getLayoutResId names the layout to inflate, and FragmentInfo supplies the page title and
 * its analytics id.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/3033")
@FragmentInfo(cbasId = "jiaoyi_tiaojian_queren_agu", title = "条件单确认")
public class NewOrderConfirmPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_conditionorder_new_confirm;
    }
}
