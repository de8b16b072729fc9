/*
 * A routed page fragment whose only behaviour is to return page_weituo_login_simple as the layout
 * that the page framework inflates.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2638")
@FragmentInfo(title = "切换交易账户", cbasId = "qiehuanjiaoyizhanghu")
public class SimpleWeituoLoginFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_login_simple;
    }
}
