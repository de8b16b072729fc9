/*
 * Binds the entrust management page to its router path and page title, and supplies the layout
 * resource the page shows.
 */
package com.evtanix.ifind.istrategymodule.component.tradebyonekey;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 委托管理页面,绑定路由
 */
@RouterUri(path = "ifind.id/10066")
@FragmentInfo(title = "委托管理", cbasId = "weituoguanli")
public class EntrustManagerFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_entrust_manager;
    }
}
