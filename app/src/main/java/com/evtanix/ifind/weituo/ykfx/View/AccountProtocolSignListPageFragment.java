/*
 * Page fragment routed at path ifind.id/2935 whose content is inflated from the
 * page_account_fenxi_xieyi_list layout.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(title = "账户分析用户服务协议签署", cbasId = "xieyiqianshu")
@RouterUri(path = "ifind.id/2935")
public class AccountProtocolSignListPageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_account_fenxi_xieyi_list;
    }

}
