/*
 * Routes ifind.id/2747 to a page fragment titled for changing the phone number; its one override
 * returns the layout resource to inflate.
 */
package com.evtanix.evmelin.checkcodelogin.views;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.evmelin.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "修改手机号", cbasId = "xinshouyanzheng")
@RouterUri(path = "ifind.id/2747")
public class GetAndVerifyCheckCodeComponent2747Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_modify_mobile_verify_newmobile_layout;
    }
}
