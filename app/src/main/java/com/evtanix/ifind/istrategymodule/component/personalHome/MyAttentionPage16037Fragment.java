/*
 * Fragment routed at ifind.id/16037 whose only behavior is handing PageFragment the
 * my_attation_page layout through getLayoutResId.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 我的关注页面
 */
@FragmentInfo(cbasId = "wodeguanzhu", title = "我的关注")
@RouterUri(path = "ifind.id/16037")
public class MyAttentionPage16037Fragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.my_attation_page;
    }
}
