/*
 * Declares a page fragment whose only logic is returning the luyan_super_call_open_account_page
 * layout, registered under a router path and tagged with a cbas id and a page title through
 * annotations.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "luyanlijibaoming", title = "立即报名")
@RouterUri(path = "ifind.id/10224")
public class LuyanSignUpPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.luyan_super_call_open_account_page;
    }
}
