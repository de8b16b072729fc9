/*
 * Router-addressable page fragment titled 我的 whose view is inflated from the
 * page_my_page_container layout resource.
 */
package com.evtanix.android.component.mynewpage.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/6038")
@FragmentInfo(cbasId = "wode",title = "我的")
public class MyPageContainerFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_my_page_container;
    }
}
