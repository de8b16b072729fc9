/*
 * Declares the routed page fragment for the landscape report table. It supplies only the layout
 * resource page_reporttable_new_landscape, returned from getLayoutResId.
 */
package com.evtanix.form.reporttablenew.control;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.form.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 横向表格
 */
@RouterUri(path = "ifind.id/2361")
@FragmentInfo(title = "", cbasId = "tongjibaobiaohengping")
public class ReportTableContainerLandscapeFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public
    int getLayoutResId() {
        return R.layout.page_reporttable_new_landscape;
    }
}
