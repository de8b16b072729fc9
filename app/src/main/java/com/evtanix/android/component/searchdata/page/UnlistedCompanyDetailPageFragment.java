/*
 * Page fragment routed under ifind.id/2903 that only supplies the page_unlisted_company_detail
 * layout; everything else comes from PageFragment and the views that layout inflates.
 */
package com.evtanix.android.component.searchdata.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/2903")
@FragmentInfo(cbasId = "feishangshigongsi", title = "非上市公司")
public class UnlistedCompanyDetailPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_unlisted_company_detail;
    }
}
