/*
 * Declares the trade-password input page for the router path, with content inflated from
 * page_weituo_account_binding; all behavior comes from PageFragment and that layout.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 交易密码输入页面
 */
@FragmentInfo(title = "请输入交易密码", cbasId = "bangdinglogin")
@RouterUri(path = "ifind.id/2940")
public class WeiTuoBindingPageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_account_binding;
    }

}
