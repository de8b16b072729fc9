/*
 * Report search view that keeps no search state of its own and passes the values given to it on to
 * a ResearchReportSearchPage. The page comes from setSearchPage. The remaining
 * IReportSearchPassParam setters, except setFirstPage and setTitle, hand their argument unchanged
 * to the same-named method of that page. They do nothing while no page is set, so setSearchPage
 * has to come first or the values are lost. setFirstPage, setTitle and the Component lifecycle
 * callbacks are empty, and OnNotifyProcess always answers 0.
 */
package com.evtanix.android.component.researchReport;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

public class AdvanceSetView extends LinearLayout implements Component, IReportSearchPassParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The advanced search page of the report search that holds this view, handed over through
     * setSearchPage; while it is null the forwarding methods below do nothing.
     */
    private ResearchReportSearchPage searchPage;

    /**
     * May be called again to switch the target page; passing null stops forwarding.
     */
    public void setSearchPage(ResearchReportSearchPage searchPage) {
        this.searchPage = searchPage;
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void lock() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onActivity() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onBackground() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onRemove() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void setFirstPage(ReportSearchFirstPage reportSearchFirstPage) {
    }

    @Override // com.evtanix.android.component.researchReport.IReportSearchPassParam
    public void setTitle(String key) {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void unlock() {
    }

    public AdvanceSetView(Context context) {
        // Code-created instances get null attributes, as if inflated with no XML attributes.
        this(context, null);
    }

    public AdvanceSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    @Override // com.evtanix.android.component.researchReport.IReportSearchPassParam
    public void setOtherParam(Map<String, Object> paramMap) {
        if (PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 29084, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read into a local once so the null check and the call use the same reference.
        ResearchReportSearchPage researchReportSearchPage = this.searchPage;
        // A value arriving while no page is set is dropped, not kept for later.
        if (researchReportSearchPage != null) {
            researchReportSearchPage.setOtherParam(paramMap);
        }
    }

    @Override // com.evtanix.android.component.researchReport.IReportSearchPassParam
    public void setWhichLabel(int whichLabel) {
        // Boxed only to fit the proxy's Object array; the page still gets the primitive int.
        if (PatchProxy.proxy(new Object[]{new Integer(whichLabel)}, this, changeQuickRedirect, false, 29085, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ResearchReportSearchPage researchReportSearchPage = this.searchPage;
        if (researchReportSearchPage != null) {
            researchReportSearchPage.setWhichLabel(whichLabel);
        }
    }

    @Override // com.evtanix.android.component.researchReport.IReportSearchPassParam
    public void setResearcherData(String researcher) {
        if (PatchProxy.proxy(new Object[]{researcher}, this, changeQuickRedirect, false, 29086, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ResearchReportSearchPage researchReportSearchPage = this.searchPage;
        if (researchReportSearchPage != null) {
            researchReportSearchPage.setResearcherData(researcher);
        }
    }

    @Override // com.evtanix.android.component.researchReport.IReportSearchPassParam
    public void setResearchDepartData(String departData) {
        if (PatchProxy.proxy(new Object[]{departData}, this, changeQuickRedirect, false, 29087, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the field twice, unlike the methods above that take a local copy.
        if (this.searchPage != null) {
            this.searchPage.setResearchDepartData(departData);
        }
    }

    @Override // com.evtanix.android.component.researchReport.IReportSearchPassParam
    public void setPageData(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 29088, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.searchPage != null) {
            this.searchPage.setPageData(type);
        }
    }

    @Override // com.evtanix.android.component.researchReport.IReportSearchPassParam
    public void setHyData(List<HycodeInfo> hyList) {
        if (PatchProxy.proxy(new Object[]{hyList}, this, changeQuickRedirect, false, 29089, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.searchPage != null) {
            // The list reference is passed on as received; this view keeps none of it.
            this.searchPage.setHyData(hyList);
        }
    }

    @Override // com.evtanix.android.component.researchReport.IReportSearchPassParam
    public void setCodeData(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 29090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.searchPage != null) {
            this.searchPage.setCodeData(code);
        }
    }
}
