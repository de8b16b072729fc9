/*
 * Registers a routable page fragment whose content is the invalid-order detail layout, with a
 * statistics id and a title given in its annotations.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "jiaoyi_tiaojian_shixiao_detail_agu", title = "条件单详情")
@RouterUri(path = "ifind.id/3042")
public class InvalidDetailPageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.conditionorder_detail_invaild;
    }

}
