/*
 * Page fragment registered under the router path ifind.id/10227, with cbasId luyan_zb_ and a title
 * given through annotations. Its only override returns the istrategy_luyan_living_room layout
 * resource for PageFragment to use.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 视频直播间
 */
@FragmentInfo(cbasId = "luyan_zb_", title = "\u76f4\u64ad\u95f4")
@RouterUri(path = "ifind.id/10227")
public class LuyanLivingRoom10227Fragment extends PageFragment
{
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int getLayoutResId()
    {
        return R.layout.istrategy_luyan_living_room;
    }
}
