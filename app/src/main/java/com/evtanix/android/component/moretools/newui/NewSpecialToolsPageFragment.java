/*
 * Maps route ifind.id/11073 to a page fragment that inflates the page_special_tools_new layout,
 * with its title and tracking id set by FragmentInfo.
 */
package com.evtanix.android.component.moretools.newui;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "yingyong", title = "全部应用")
@RouterUri(path = "ifind.id/11073")
public class NewSpecialToolsPageFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_special_tools_new;
    }
}
