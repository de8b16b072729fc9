/*
 * Registers a page fragment under the router path shown. Its only behavior is to inflate the
 * department-selection layout, and FragmentInfo supplies its title and cbasId.
 */
package com.evtanix.android.component.researchReport;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(
        title = "研究机构",
        cbasId = "yanjiujigou"
)
@RouterUri(
        path = "ifind.id/2816"
)
public class DepartmentSelectFragment  extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_department_select;
    }
}
