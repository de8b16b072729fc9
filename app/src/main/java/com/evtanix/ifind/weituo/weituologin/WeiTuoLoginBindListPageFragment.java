/*
 * Routable page fragment at ifind.id/2602 that inflates the same bind-list login layout and
 * tracking id as the 2934 page, under a different title.
 */
package com.evtanix.ifind.weituo.weituologin;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(
    cbasId = "weituodenglu",
    title = "委托交易"
)
@RouterUri(path = "ifind.id/2602")
public class WeiTuoLoginBindListPageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_login_bind_actual;
    }
}
