/*
 * Registers a routable page under ifind.id/2601 with cbasId "jiaoyi_agu" and an empty title,
 * inflating a layout resolved from the weituo module's R class.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "jiaoyi_agu", title = "")
@RouterUri(path = "ifind.id/2601")
public class WeituoFirstAddAccountPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.weituo_first_add_account_page;
    }
}
