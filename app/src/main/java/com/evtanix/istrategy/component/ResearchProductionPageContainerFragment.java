/*
 * Page fragment, registered under a router path with a cbas id and title, that shows the
 * research_production layout. Choosing that layout is the only behavior it defines here.
 */
package com.evtanix.istrategy.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/10125")
@FragmentInfo(cbasId = "yanjiuchengguo",title = "研究成果")
public class ResearchProductionPageContainerFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.research_production;
    }
}
