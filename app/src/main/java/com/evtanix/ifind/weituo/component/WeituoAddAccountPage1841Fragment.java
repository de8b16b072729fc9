/*
 * Declares a routed fragment that supplies the page_weituo_add_account layout at path
 * ifind.id/1841; WeituoAddAccountPageFragment uses the same layout under another path and cbasId.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "添加交易账户", cbasId = "jiaoyi_login_firstagu")
@RouterUri(path = "ifind.id/1841")
public class WeituoAddAccountPage1841Fragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_add_account;
    }

}
