/*
 * Page fragment opened through the router path ifind.id/3026; it only supplies the condition-order
 * container layout, so everything the page shows comes from that layout.
 */
package com.evtanix.ifind.weituo.conditionorder;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "", cbasId = "")
@RouterUri(path = "ifind.id/3026")
public class ConditionOrderContainerFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_conditionorder_container;
    }
}
