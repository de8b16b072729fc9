/*
 * Declares, through FragmentInfo and RouterUri annotations, a routable PageFragment at path
 * ifind.id/2609 whose content comes from the component_weituo_dangri_chengjiao layout.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

//当日成交
@FragmentInfo(title = "当日成交", cbasId = "dangrichengjiao")
@RouterUri(path = "ifind.id/2609")
public class TodayDealFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.component_weituo_dangri_chengjiao;
    }
}
