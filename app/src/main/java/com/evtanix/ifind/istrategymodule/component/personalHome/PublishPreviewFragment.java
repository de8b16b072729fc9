/*
 * Page fragment registered under router path ifind.id/10097, the frame that
 * PublishFinancialReportView opens for preview. It shows the istrategy_publish_preview layout with
 * the page title 观点预览 ("opinion preview").
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(cbasId = "guandianyulan", title = "观点预览")
@RouterUri(path = "ifind.id/10097")
public class PublishPreviewFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_publish_preview;
    }
}
