/*
 * Hosts two lists, best analysts and professional institutions, and shows one at a time. It builds
 * the title bar from a two-tab middle view and a right-side container. onFinishInflate finds both
 * lists, inflates the tab view, registers itself as the tab listener and shows the analysts list.
 * onTabClick swaps which list is visible and which list's right title view fills rightContainer.
 * On the first foreground event, the tab is chosen from the analysts list's getGotoToTabType
 * value.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * 精英列表，在最佳分析师与专业机构之间切换
 * </p>
 */
public class IStrategyEliteList extends FrameLayout implements ComponentContainer,IStrategyEliteListTitleMiddle.OnTitleMiddleTabClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    private IStrategyBestAnalyst bestAnalystsList;
    private IStrategyProfessionalInstitution professionalInstitutionsList;
    /**
     * Never reassigned; it only seeds the first tab state in onFinishInflate.
     */
    private IStrategyEliteListTitleMiddle.TAB currentTab = IStrategyEliteListTitleMiddle.TAB.ANALYSTS;
    private IStrategyEliteListTitleMiddle titleMiddle;
    /**
     * Makes the foreground tab choice run only once, even when no tab type matched.
     */
    private boolean tabInitialized = false;//是否已初始化tab
    /**
     * A single view handed to the title bar. onTabClick replaces its child, so the title's right
     * side follows the active tab.
     */
    private ViewGroup rightContainer;

    public IStrategyEliteList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ComponentContainer接口
     */
    @Override
    public void onComponentContainerForeground() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63701, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        if(tabInitialized){
            return;
        }
        // "0" selects analysts and "1" selects institutions; any other value, including null,
        // keeps the current tab.
        String gotoToTabType = bestAnalystsList.getGotoToTabType();
        if("0".equals(gotoToTabType)){
            titleMiddle.changeTab(IStrategyEliteListTitleMiddle.TAB.ANALYSTS);
            // changeTab returns without notifying when the tab is already current. This direct
            // call makes sure visibility and the right view are set either way. It may run twice
            // when the tab did change, and repeating it gives the same result.
            onTabClick(IStrategyEliteListTitleMiddle.TAB.ANALYSTS);
        }
        else if("1".equals(gotoToTabType)){
            titleMiddle.changeTab(IStrategyEliteListTitleMiddle.TAB.INSTITUTIONS);
            onTabClick(IStrategyEliteListTitleMiddle.TAB.INSTITUTIONS);
        }
        tabInitialized = true;
    }


    /**
     * ComponentContainer接口
     */
    @Override
    public void onComponentContainerBackground() {
    }

    /**
     * ComponentContainer接口
     */
    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    /**
     * ComponentContainer接口
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63702, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }

        // The left view always comes from the analysts list, whichever tab is active. The right
        // view is the shared container.
        TitleBarStruct struct = new TitleBarStruct();
        struct.setLeftView(bestAnalystsList.getTitleLeftView());
        struct.setRightView(rightContainer);
        struct.setMiddleView(titleMiddle);
        return struct;
    }

    /**
     * ComponentContainer接口
     */
    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * ComponentContainer接口
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * ComponentContainer接口
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onFinishInflate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63700, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        super.onFinishInflate();
        // Both lists must exist in the inflated layout; later methods use them without null
        // checks.
        bestAnalystsList = (IStrategyBestAnalyst)findViewById(R.id.bestAnalystsList);
        professionalInstitutionsList = (IStrategyProfessionalInstitution)findViewById(R.id.professionalInstitutionsList);
        // Inflated without a parent, because the title bar places it.
        titleMiddle = (IStrategyEliteListTitleMiddle)LayoutInflater.from(getContext()).inflate(R.layout.istrategy_elite_list_title_middleview, null);
        titleMiddle.setOnTitleMiddleTabClickListener(this);
        // Both this class and the tab view start on ANALYSTS, so this call returns early without
        // notifying.
        titleMiddle.changeTab(currentTab);
        rightContainer = new FrameLayout(getContext());
        rightContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Applies the initial visibility and right title view directly, since the changeTab above
        // notified nobody.
        onTabClick(currentTab);
    }

    @Override
    public void onTabClick(IStrategyEliteListTitleMiddle.TAB tab) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 63703, new Class[]{IStrategyEliteListTitleMiddle.TAB.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // Any tab other than ANALYSTS is treated as INSTITUTIONS, the only other enum value.
        if(tab.equals(IStrategyEliteListTitleMiddle.TAB.ANALYSTS)){
            bestAnalystsList.setVisibility(VISIBLE);
            professionalInstitutionsList.setVisibility(GONE);
            // Clearing first leaves exactly one child, the active list's right view.
            rightContainer.removeAllViews();
            rightContainer.addView(bestAnalystsList.getTitleRightView());
        }else{
            bestAnalystsList.setVisibility(GONE);
            professionalInstitutionsList.setVisibility(VISIBLE);
            rightContainer.removeAllViews();
            rightContainer.addView(professionalInstitutionsList.getTitleRightView());
        }
    }
}
