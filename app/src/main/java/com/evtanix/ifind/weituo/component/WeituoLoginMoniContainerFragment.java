/*
 * Routed page fragment for the not-logged-in simulated-trading screen; its only override returns
 * the layout resource used for the page's content.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 未登录时 模拟交易容器
 */
@FragmentInfo(title = "委托登录", cbasId = "weituodenglu")
@RouterUri(path = "ifind.id/2697")
public class WeituoLoginMoniContainerFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_login_moni_container;
    }


}
