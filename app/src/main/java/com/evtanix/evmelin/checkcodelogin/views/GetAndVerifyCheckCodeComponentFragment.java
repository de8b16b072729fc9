/*
 * Routes ifind.id/2748, the frame id used by the verify component's reset-password action, to a
 * page fragment titled for binding a phone; it only supplies its layout.
 */
package com.evtanix.evmelin.checkcodelogin.views;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.evmelin.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "绑定手机", cbasId = "bangdingshouji")
@RouterUri(path = "ifind.id/2748")
public class GetAndVerifyCheckCodeComponentFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_first_bind_mobile_layout;
    }
}
