/*
 * Page fragment registered at router path ifind.id/7340; its only override supplies the
 * full_site_search_page layout resource.
 */
package com.evtanix.android.component.search.fullsite;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "sousuo", title = "股票搜索")
@RouterUri(path = "ifind.id/7340")
public class FullSiteSearchContainerFragment extends PageFragment {
    @Override public int getLayoutResId() {
        return R.layout.full_site_search_page;
    }
}
