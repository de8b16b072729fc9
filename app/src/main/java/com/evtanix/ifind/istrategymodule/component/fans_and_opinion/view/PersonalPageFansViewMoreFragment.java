/*
 * Page fragment with the same FragmentInfo title and cbasId as PageFansViewMoreFragment, but it
 * shows istrategy_fans_view_more and is routed by its own RouterUri path.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "互动专区", cbasId = "hudongzhuanqu")
@RouterUri(path = "ifind.id/10112")
public class PersonalPageFansViewMoreFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_fans_view_more;
    }
}
