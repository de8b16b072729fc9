/*
 * Registers a routed page fragment whose only job is to supply the page_tech_introduce layout,
 * with the title and empty cbasId given by its FragmentInfo annotation.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "", title = "指标说明")
@RouterUri(path = "ifind.id/20006")
public class TechIntroducePageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_tech_introduce;
    }
}
