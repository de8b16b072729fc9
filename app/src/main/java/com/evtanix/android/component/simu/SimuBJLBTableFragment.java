/*
 * A page fragment registered under a router path and tagged with a fragment id and a title. Its
 * only behaviour is to return one fixed layout resource for the page.
 */
package com.evtanix.android.component.simu;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "simu", title = "阳光私募")
@RouterUri(path = "ifind.id/3337")
public class SimuBJLBTableFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_simu; 
    }

}
