/*
 * Hosts the data-preparation page by inflating page_wtyk_loaddata, registered under the router
 * path and CBAS id given in its annotations.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(title = "数据准备", cbasId = "shujuzhunbei")
@RouterUri(path = "ifind.id/2671")
public class YKLoadDataPageFragment extends PageFragment{
    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_loaddata;
    }
}
