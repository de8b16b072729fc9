/*
 * Fragment that hosts the margin login page; its annotations register the router path and
 * analytics id, and getLayoutResId gives the layout to inflate.
 */
package com.evtanix.ifind.weituo.rzrq;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 融资融券登录界面的容器 fragment
 */
@FragmentInfo(cbasId = "jiaoyi_login_rzrq",
        title = "融资融券登录")
@RouterUri(path = "ifind.id/2830")
public class RZRQLoginPageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_rzrq_login_layout;
    }
}
