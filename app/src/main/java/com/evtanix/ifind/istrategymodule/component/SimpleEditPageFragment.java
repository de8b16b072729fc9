/*
 * Registers a page fragment at router path ifind.id/10092, the page id the editor notifies on
 * submit, whose only behavior is returning the istrategy_editview layout from getLayoutResId.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 简易编辑框界面
 *
 */
@FragmentInfo(cbasId = "bianji", title = "编辑")
@RouterUri(path = "ifind.id/10092")
public class SimpleEditPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_editview;
    }
}
