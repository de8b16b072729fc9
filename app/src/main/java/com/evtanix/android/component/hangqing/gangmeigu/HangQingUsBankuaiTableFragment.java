/*
 * Page fragment reached through router path ifind.id/3251 that only supplies its layout resource;
 * all other page behaviour comes from PageFragment.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/3251")
@FragmentInfo(cbasId = "list_hangye", title = "行业板块")
public class HangQingUsBankuaiTableFragment  extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_hangqing_us_bankuai_table;
    }
}
