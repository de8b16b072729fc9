/*
 * Page fragment that shows the page-count picker by inflating R.layout.pagenum. Its annotations
 * give its router path, its title and an id.
 */
package com.evtanix.android.component.researchReport;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "yanbaoyeshuxuanze", title = "页数")
@RouterUri(path = "ifind.id/5317")
public class ReportPageNumFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.pagenum;
    }
}
