/*
 * Declares the industry classification page: the annotations give its title, cbasId and router
 * path, and getLayoutResId supplies report_hycode as its content layout.
 */
package com.evtanix.android.component.researchReport;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "行业分类", cbasId = "hangyefenlei")
@RouterUri(path = "ifind.id/5316")
public class ReportHycodeFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.report_hycode;
    }
}
