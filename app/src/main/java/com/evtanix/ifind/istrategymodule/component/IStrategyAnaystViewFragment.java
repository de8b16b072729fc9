/*
 * Declares a page fragment that the router opens at path ifind.id/10096, showing a titled page
 * whose whole content is inflated from the istrategy_analyst_view layout.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(title = "专家短评", cbasId = "zhuanjiaduanping")
@RouterUri(path= "ifind.id/10096")
public class IStrategyAnaystViewFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_analyst_view;
    }

}
