/*
 * Routable page fragment registered under path ifind.id/20004; its only own behavior is supplying
 * the page_add_tech layout to PageFragment.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/20004")
@FragmentInfo(title = "K线指标设置", cbasId = "func_zbset")
public class AddTechFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_add_tech;
    }

}
