package com.evtanix.android.dsl.hummer.core.layout;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Maps the router path to a page fragment whose only customization is the hummer_fullscreen_page
 * layout it inflates.
 */
@FragmentInfo(cbasId = "list", title = "Hummer二级通用页")
@RouterUri(path = "ifind.id/2439")
public class HummerFullScreenPageFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.hummer_fullscreen_page;
    }
}
