/*
 * Maps router path ifind.id/3030 to a page fragment that shows the shared condition-order
 * container layout, with an empty cbasId and title.
 */
package com.evtanix.ifind.weituo.conditionorder;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "", title = "")
@RouterUri(path = "ifind.id/3030")
public class ConditionOrderContainer3030Fragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_conditionorder_container;
    }

}
