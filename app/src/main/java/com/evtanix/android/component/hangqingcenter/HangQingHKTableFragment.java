/*
 * Page fragment that supplies the page_hangqing_hk_table layout for the route ifind.id/2336, with
 * its title and CBAS id taken from the FragmentInfo annotation.
 */
package com.evtanix.android.component.hangqingcenter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2336")
@FragmentInfo(cbasId = "hangqing_list", title = "港股-主板")
public class HangQingHKTableFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_hk_table;
    }
}
