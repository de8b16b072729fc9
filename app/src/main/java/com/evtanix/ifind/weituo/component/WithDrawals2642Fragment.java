/*
 * Page routed at ifind.id/2642 and titled 撤单 that shows the shared withdrawals layout; it differs
 * from WithDrawalsFragment only in route and cbasId.
 */
package com.evtanix.ifind.weituo.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2642")
@FragmentInfo(title = "撤单", cbasId = "guozhaichedan")
public class WithDrawals2642Fragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutResId() {
        return R.layout.component_weituo_withdrawals;
    }
}
