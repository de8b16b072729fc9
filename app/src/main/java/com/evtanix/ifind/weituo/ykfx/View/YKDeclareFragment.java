/*
 * Routes ifind.id/2672, the page id where YKDeclare runs its stored action directly, to a fragment
 * inflating page_wtyk_declare under CBAS id jiaoyi_zichan_zcfxagree.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2672")
@FragmentInfo(cbasId = "jiaoyi_zichan_zcfxagree", title = "账户分析用户服务协议")
public class YKDeclareFragment extends PageFragment {


    @Override
    public int getLayoutResId() {
        return R.layout.page_wtyk_declare;
    }

}
