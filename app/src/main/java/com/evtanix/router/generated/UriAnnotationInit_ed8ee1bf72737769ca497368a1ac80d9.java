/*
 * Registers seven report-table routes on the given UriAnnotationHandler in one pass, binding each
 * "ifind.id/" path to a FragmentTransactionHandler around a fragment class. The calls do not
 * depend on one another and run in the written order. The only early exit is the Robust patch
 * check at the top, which skips all seven registrations.
 */
package com.evtanix.router.generated;

import com.evtanix.android.component.other.PageReportFirstFragment;
import com.evtanix.form.reporttablenew.control.ReportTableContainerFragment;
import com.evtanix.form.reporttablenew.control.ReportTableContainerLandscapeFragment;
import com.evtanix.form.reporttablenew.firstpage.ReportTableFirstListPageFragment;
import com.evtanix.form.reporttablenew.firstpage.ReportTableFirstPageFragment;
import com.evtanix.form.reporttablenew.firstpage.mycollection.ReportTableMyCollectionContainerFragment;
import com.evtanix.form.reporttablenew.view.filter.RTFPanelListPageFragment;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriAnnotationInit_ed8ee1bf72737769ca497368a1ac80d9 implements IUriAnnotationInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(UriAnnotationHandler handler) {
        // A supported Robust patch result returns before any route is added, so this handler gets
        // none of the seven paths.
        if (PatchProxy.proxy(new Object[]{handler}, this,
                changeQuickRedirect, false, 109981, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.register("", "", "ifind.id/2921", new FragmentTransactionHandler(PageReportFirstFragment.class), false);
        // 2361 goes to the landscape container class and 2360 to the standard container class.
        // Swapping these two numbers would open the other layout for each path.
        handler.register("", "", "ifind.id/2361", new FragmentTransactionHandler(ReportTableContainerLandscapeFragment.class), false);
        handler.register("", "", "ifind.id/2360", new FragmentTransactionHandler(ReportTableContainerFragment.class), false);
        // Paths 2920 to 2923 and 2925 lead to the first-page, first-list, my-collection and
        // filter-panel fragments. Each fragment appears under exactly one path.
        handler.register("", "", "ifind.id/2923", new FragmentTransactionHandler(ReportTableFirstListPageFragment.class), false);
        handler.register("", "", "ifind.id/2922", new FragmentTransactionHandler(ReportTableMyCollectionContainerFragment.class), false);
        handler.register("", "", "ifind.id/2920", new FragmentTransactionHandler(ReportTableFirstPageFragment.class), false);
        handler.register("", "", "ifind.id/2925", new FragmentTransactionHandler(RTFPanelListPageFragment.class), false);
    }
}
