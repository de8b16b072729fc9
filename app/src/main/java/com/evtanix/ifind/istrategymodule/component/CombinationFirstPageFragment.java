/*
 * Page fragment reached through the router path ifind.id/2941, whose whole view is the
 * combinationfirstpage layout; FragmentInfo supplies its cbas id and its title.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "zuheguanli", title = "组合管理")
@RouterUri(path = "ifind.id/2941")
public class CombinationFirstPageFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.combinationfirstpage;
    }
}
