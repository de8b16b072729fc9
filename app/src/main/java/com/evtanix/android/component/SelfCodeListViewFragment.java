/*
 * Router-addressable page fragment, reached through the path ifind.id/7009, whose whole UI comes
 * from the page_self_code_information layout returned by getLayoutResId; it adds no behaviour of
 * its own to PageFragment.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "zixuan_dashi", title = "自选股新闻")
@RouterUri(path = "ifind.id/7009")
public class SelfCodeListViewFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return com.evtanix.ifind.android.R.layout.page_self_code_information;
    }
}
