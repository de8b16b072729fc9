/*
 * Page fragment registered at router path ifind.id/10012 for the build-reason screen; it only
 * supplies the istrategy_create_reason layout.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 策略详细说明页
 */
@FragmentInfo(cbasId = "jiancangliyou", title = "建仓理由")
@RouterUri(path = "ifind.id/10012")
public class PlotCreateReasonFragment extends PageFragment {
    /**
     * Kept for PatchProxy redirects, as in PlotCompleteFragment.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_create_reason;
    }
}
