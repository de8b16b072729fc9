/*
 * Registers this page fragment under router path ifind.id/2937 with its title and CBAS id, and
 * supplies page_open_multi_account_model as the layout it inflates.
 */
package com.evtanix.ifind.weituo;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "一人多户快捷登录模式", cbasId = "jiaoyi.yirenduohujieshao")
@RouterUri(path = "ifind.id/2937")
public class OpenMultiAccountsProtocalPageFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_open_multi_account_model;
    }
}
