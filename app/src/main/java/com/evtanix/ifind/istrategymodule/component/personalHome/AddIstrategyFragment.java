/*
 * Page fragment for adding strategies, reachable by router path ifind.id/10074, which shows the
 * istrategy_add_istrategy layout.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Sets the page title and its behaviour id.
 */
@FragmentInfo(cbasId = "tianjiacelue", title = "添加策略")
@RouterUri(path = "ifind.id/10074")
public class AddIstrategyFragment extends PageFragment{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_add_istrategy;
    }
}
