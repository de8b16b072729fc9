/*
 * Declares the multi-account quick-login page for the router path, with content inflated from
 * page_weituo_bind_manage; all behavior comes from PageFragment and that layout.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 多账号快捷登录页面
 */
@FragmentInfo(title = "多账号快捷登录", cbasId = "")
@RouterUri(path = "ifind.id/2677")
public class WeiTuoBindManagePageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_bind_manage;
    }

}
