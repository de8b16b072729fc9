/*
 * Page fragment reached through the router path in its annotation; its whole UI comes from the
 * luyan_create_page layout resource, and any other behavior is inherited from PageFragment.
 */
package com.evtanix.istrategy.mine.luyan_create;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(
        cbasId = "faqiluyan",
        title = "\u53d1\u8d77\u8def\u6f14"
)
@RouterUri(
        path = {"ifind.id/10134"}

)
public class LuyanCreatePageFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.luyan_create_page;
    }
}
