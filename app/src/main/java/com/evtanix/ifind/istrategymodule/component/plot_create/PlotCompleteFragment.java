/*
 * Page fragment registered at router path ifind.id/10010 for the creation-complete screen; its
 * only work is to supply the istrategy_create_complete layout.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 创建完成页面
 */
@FragmentInfo(cbasId = "chuangjianceluewancheng", title = "创建完成")
@RouterUri(path = "ifind.id/10010")
public class PlotCompleteFragment extends PageFragment {
    /**
     * Kept for PatchProxy redirects, like the other classes in this package.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_create_complete;
    }
}
