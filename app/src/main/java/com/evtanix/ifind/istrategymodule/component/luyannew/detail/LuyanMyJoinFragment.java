/*
 * Page fragment registered under the router path ifind.id/10226, with cbasId wocanyudeluyan and a
 * title given through annotations. Its only override returns the istrategy_luyan_my_join_container
 * layout resource for PageFragment to use.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 我参加的路演板块
 */
@FragmentInfo(cbasId = "wocanyudeluyan", title = "\u6211\u53c2\u52a0\u7684")
@RouterUri(path = "ifind.id/10226")
public class LuyanMyJoinFragment extends PageFragment
{
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutResId()
    {
        return R.layout.istrategy_luyan_my_join_container;
    }
}
