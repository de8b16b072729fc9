/*
 * Maps an integer page id to the IWebPage that lists which web-view functions a page shows.
 * createPage is the plain entry point and passes to createPageWithFunctions with no extra data.
 * Only id 12 uses that extra list, which is passed to WebViewCommonJumpPage. Ids with no case,
 * such as 2 and 13, give null, so callers must check the result. Both methods first offer the call
 * to PatchProxy, and a supported patch result replaces the normal return.
 */
package com.evtanix.common.component.web.page;

import com.evtanix.common.component.web.core.IWebPage;
import com.evtanix.ifind.tool.web.WebViewPageConstant;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class WebPageFactory implements WebViewPageConstant {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IWebPage createPage(int pageId) {
        // The argument is boxed into the Object array that PatchProxy expects. The null target and
        // the true flag mark this as a static method.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageId)}, null, changeQuickRedirect, true, 50439,
                new Class[]{int.class}, IWebPage.class);
        if (result.isSupported) {
            return (IWebPage) result.result;
        }
        return createPageWithFunctions(pageId, null);
    }

    public static IWebPage createPageWithFunctions(int pageId, ArrayList<String> extraInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageId), extraInfo}, null, changeQuickRedirect, true, 50440,
                new Class[]{int.class, ArrayList.class}, IWebPage.class);
        if (result.isSupported) {
            return (IWebPage) result.result;
        }
        // Stays null when pageId matches no case. For example, pageId 2 falls through to default
        // and null is returned.
        IWebPage page = null;
        switch (pageId) {
            case 4:
                page = new WebViewZiXunPage();
                break;
            case 8:
                page = new WebViewZiXunPageForZhuanti();
                break;
            case 1:
                page = new WebViewXinWenPage();
                break;
            case 6:
                page = new WebViewDataReminderPage();
                break;
            case 3:
                page = new WebViewDaShiPage();
                break;
            case 7:
                page = new WebPageF10();
                break;
            case 10:
                page = new WebViewDisableSourcePage();
                break;
            case 5:
                page = new WebViewGonggaoMeigu();
                break;
            case 9:
                page = new WebViewCompanyNotice();
                break;
            case 11:
                page = new WebViewPPNewsPage();
                break;
            case 12:
                // WebViewCommonJumpPage always gets a non-null list. A null extraInfo, which is
                // what createPage always passes, is replaced with an empty ArrayList.
                if (extraInfo == null) {
                    extraInfo = new ArrayList<>();
                }
                page = new WebViewCommonJumpPage(extraInfo);
                break;
            case 14:
                page = new WebViewResearchReportPage();
                break;
            default:
                break;
        }
        return page;
    }
}
