/*
 * Registers a page fragment under the router path ifind.id/10140, with its title and statistics
 * id, that shows the firstpage_shouxi_more layout.
 */
package com.evtanix.android.component.firstpage;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 首席权威列表页面
 */
@FragmentInfo(cbasId = "shouxi_list", title = "首席权威")
@RouterUri(path = "ifind.id/10140")
public class FirstpageShouxiMoreFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.firstpage_shouxi_more;
    }

}
