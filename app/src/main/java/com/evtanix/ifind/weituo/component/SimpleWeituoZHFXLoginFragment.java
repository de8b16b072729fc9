/*
 * A routed page fragment whose only behaviour is to return page_weituo_zhfx_login_simple as the
 * layout that the page framework inflates.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2933")
@FragmentInfo(title = "资产分析", cbasId = "zichanfenxi")
public class SimpleWeituoZHFXLoginFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_weituo_zhfx_login_simple;
    }
}
