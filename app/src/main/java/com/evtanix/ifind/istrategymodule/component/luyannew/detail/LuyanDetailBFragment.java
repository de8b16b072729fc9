/*
 * Routes the annotated path to a fragment that shows the roadshow detail page by inflating the
 * istrategy_luyan_detail_b layout.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 路演期-详情
 */
@RouterUri(path = "ifind.id/10225")
@FragmentInfo(title = "路演详情", cbasId = "luyan_hf_")
public class LuyanDetailBFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_luyan_detail_b;
    }
}
