/*
 * Routes ifind.id/2150 to a page fragment that inflates page_wtyk_declare, the layout the 2672
 * route also uses, under CBAS id tongyixieyi.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2150")
@FragmentInfo(cbasId = "tongyixieyi", title = "账户分析用户服务协议")
public class YKDeclare2150Fragment extends PageFragment {


    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_declare;
    }

}
