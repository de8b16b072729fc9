/*
 * Registers seven research-report pages with the router's UriAnnotationHandler. Each register call
 * binds an "ifind.id/<number>" key to a fresh FragmentTransactionHandler built around one page
 * class. Every call uses the same shape: two empty strings before the key and false after it.
 * PatchProxy runs first, so an installed Robust patch can replace the whole method. In that case
 * none of the seven entries is added.
 */
package com.evtanix.router.generated;

import com.evtanix.ifind.researchreport.center.ResearchReportCenterPageFragment;
import com.evtanix.ifind.researchreport.page.MySubscriptionReportListViewFragment;
import com.evtanix.ifind.researchreport.page.ReportCenterMyCollectionViewFragment;
import com.evtanix.ifind.researchreport.page.ReportCenterMyPageFragment;
import com.evtanix.ifind.researchreport.page.ResearchReportPicturePage;
import com.evtanix.ifind.researchreport.page.SubscribeWechatPageFragment;
import com.evtanix.ifind.researchreport.page.WechatNewsListPageFragment;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UriAnnotationInit_70e1bab6241c6bd00b7f5721e8834b10 implements IUriAnnotationInit {
    /**
     * Static patch hook that PatchProxy reads. It is null unless a Robust patch has been loaded.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** {@inheritDoc} */
    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        // A supported patch returns early here and skips all seven registrations together. There
        // is no path that registers only some of them.
        if(PatchProxy.proxy(new Object[]{uriAnnotationHandler}, this, changeQuickRedirect, false, 109974, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported){
            return;
        }
        // Each call builds its own handler, so no two keys share a FragmentTransactionHandler
        // instance. Only the class literal is passed, and in Java a class literal does not run the
        // page's static initializers.
        uriAnnotationHandler.register("", "", "ifind.id/2807",new FragmentTransactionHandler(ResearchReportCenterPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/5503",new FragmentTransactionHandler(ReportCenterMyCollectionViewFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11116",new FragmentTransactionHandler(ResearchReportPicturePage.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/7003",new FragmentTransactionHandler(MySubscriptionReportListViewFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/7010",new FragmentTransactionHandler(SubscribeWechatPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/7011",new FragmentTransactionHandler(WechatNewsListPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11103",new FragmentTransactionHandler(ReportCenterMyPageFragment.class),  false);
    }
}
