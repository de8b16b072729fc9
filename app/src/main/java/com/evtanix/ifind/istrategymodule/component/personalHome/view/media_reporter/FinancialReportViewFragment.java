/*
 * Declares a page fragment reached through the router path in its annotation. Its only behaviour
 * is returning the financial-report layout resource id, and FragmentInfo supplies its title and
 * cbasId.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view.media_reporter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "财经报道", cbasId = "caijingbaodao")
@RouterUri(path = "ifind.id/10117")
public class FinancialReportViewFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_financial_report_view;
    }
}
