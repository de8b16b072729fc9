/*
 * Routable page fragment at ifind.id/2934 that inflates the shared bind-list login layout, with
 * the weituodenglu tracking id and its own title.
 */
package com.evtanix.ifind.weituo.weituologin;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(
    cbasId = "weituodenglu",
    title = "委托登录"
)
@RouterUri(path = "ifind.id/2934")
public class WeiTuoLoginBindListPage2934Fragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_login_bind_actual;
    }
}
