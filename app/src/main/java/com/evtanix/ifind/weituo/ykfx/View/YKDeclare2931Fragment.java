/*
 * Routes ifind.id/2931, the page id YKDeclare checks for its login-based flow, to a fragment
 * inflating page_wtyk_declare_dialog under CBAS id fuwuxieyi.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2931")
@FragmentInfo(cbasId = "fuwuxieyi", title = "服务协议")
public class YKDeclare2931Fragment extends PageFragment {


    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_declare_dialog;
    }

}
