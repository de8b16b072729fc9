/*
 * Fragment routed at ifind.id/10124 that only gives PageFragment the my_fans_page layout; its
 * title comes from the FragmentInfo annotation.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 我的粉丝页面
 */
@FragmentInfo(cbasId = "wodefensi", title = "我的粉丝")
@RouterUri(path = "ifind.id/10124")
public class MyAttentionPageFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.my_fans_page;
    }
}
