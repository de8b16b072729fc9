/*
 * Page fragment that shows the component_remark_edit layout; its annotations supply the page
 * title, the cbasId and the router path ifind.id/5402.
 */
package com.evtanix.android.component.ggremark;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "编辑备注", cbasId = "bianjibeizhu")
@RouterUri(path = "ifind.id/5402")
public class RemarkEditFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.component_remark_edit;
    }
}
