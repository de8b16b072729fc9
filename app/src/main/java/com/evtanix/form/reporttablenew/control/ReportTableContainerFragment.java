/*
 * Page fragment registered under router path ifind.id/2360 with CBAS id tongjibaobiao; it supplies
 * its layout, page_reporttable_new, and leaves everything else to PageFragment.
 */
package com.evtanix.form.reporttablenew.control;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.form.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title="", cbasId = "tongjibaobiao")
@RouterUri(path = "ifind.id/2360")
public class ReportTableContainerFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_reporttable_new;
    }


}
