/*
 * Declares a page fragment registered under the router path and page annotation shown; it adds no
 * logic of its own beyond returning reporttabblenew_my_collection as its layout resource.
 */
package com.evtanix.form.reporttablenew.firstpage.mycollection;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.form.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2922")
@FragmentInfo(cbasId = "tongjibaobiao_shoucang", title = "我的收藏")
public class ReportTableMyCollectionContainerFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.reporttabblenew_my_collection;
    }
}
