/*
 * Registers a page fragment at router path "ifind.id/2253", titled and tracked through its
 * annotations, whose content is inflated from the page_self_add_chicang layout.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "chicangshezhi", title = "我的持仓设置")
@RouterUri(path = "ifind.id/2253")
public class ChicangSetLayoutFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_self_add_chicang;
    }
}
