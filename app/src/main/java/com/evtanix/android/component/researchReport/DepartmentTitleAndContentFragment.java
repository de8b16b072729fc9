/*
 * Registers a page fragment under the router path shown that only supplies the
 * page_department_title_and_content layout. Its title and cbasId come from FragmentInfo.
 */
package com.evtanix.android.component.researchReport;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(
        title = "标题设置",
        cbasId = "yanbaobiaotishezhi"
)
@RouterUri(
        path = "ifind.id/2825"
)
public class DepartmentTitleAndContentFragment  extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_department_title_and_content;
    }
}
