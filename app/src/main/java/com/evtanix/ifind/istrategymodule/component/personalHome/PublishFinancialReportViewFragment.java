/*
 * Page fragment registered under router path ifind.id/10099 that shows the publish_finance_report
 * layout, with the page title 发布财经报道 ("publish financial report").
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "fabucaijingbaodao", title = "发布财经报道")
@RouterUri(path = "ifind.id/10099")
public class PublishFinancialReportViewFragment extends PageFragment {
    /**
     * The framework inflates this layout for the page.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.publish_finance_report;
    }
}
