/*
 * Registers the daily-opinion page at router path ifind.id/10111 as a page fragment whose content
 * is the istrategy_opinion_view_more layout.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/10111")
@FragmentInfo(title = "每日观点", cbasId = "meiriguandian") public class PersonalPageOpinionViewMoreFragment
        extends PageFragment {

    @Override public int getLayoutResId() {
        return R.layout.istrategy_opinion_view_more;
    }
}
