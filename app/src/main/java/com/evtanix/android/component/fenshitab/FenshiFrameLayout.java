/*
 * Frame layout for the fenshi screen that holds an optional outer scroll view, a contribution
 * proxy and a top tab bar. Scroll requests go to the scroll view, and the proxy and tab bar are
 * exposed through getters. The inner proxy class implements both the sortable table header
 * callbacks and the label bar callbacks, so one object can be handed to both widgets.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.component.fenshitab.component.cfg.NavigationTab;
import com.evtanix.android.component.fenshitab.component.contribution.ContributionTableSortableHeader;
import com.evtanix.android.component.fenshitab.component.contribution.FenshiContributionLableBar;

public class FenshiFrameLayout extends FrameLayout {
    @Nullable
    private FenshiOutScrollView outScrollView;
    /**
     * Read through getContributionProxy and returned as is, with no lazy creation.
     */
    private FenshiContributionProxy contributionProxy;
    private TabBar topTabBar;

    public FenshiFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FenshiFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NavigationTab getCompositeStockTab(){
        // A new NavigationTab is built from this view's context on every call, so two calls never
        // return the same view instance.
        return new NavigationTab(getContext());
    }

    public FenshiContributionProxy getContributionProxy(){
        return contributionProxy;
    }
    /***
     * 平滑滚动到顶部视图模式
     */
    public void scroll2TopViewMode(boolean isForceSrcoll) {
        // outScrollView is marked Nullable, so the smooth scroll is skipped quietly when no outer
        // scroll view is attached. The force flag is passed through unchanged.
        if (outScrollView != null){
            outScrollView.smoothScrollToTopMode(isForceSrcoll);
        }
    }

    public void scroll2PageHeaderView(){

    }

    public void initTheme(){
    }

    public void showTopViewAndBt(boolean show){
    }

    public void showTopButton(boolean show){
    }

    public void initCustomButton(boolean hasSkin, int day){
    }

    public void setCustomBtnClickListener(View.OnClickListener listener){
    }

    public void showOrDissmissCFGHeader(boolean isSHowHeader){
    }

    public void showCustomButton(boolean isShow){
        
    }
    public TabBar getTopTabBar() {
        return topTabBar;
    }

    /**
     * As a non-static inner class, each proxy instance keeps a reference to the enclosing
     * FenshiFrameLayout.
     */
    public class FenshiContributionProxy implements ContributionTableSortableHeader.ITableHeaderActionProxy,
            FenshiContributionLableBar.ILableBarActionProxy {
        static final String TAG = "FenshiContributionProxy";

        @Override
        public void onHeadClick(int index, boolean isDesc) {}

        @Override
        public void closeExplainText() {}

        @Override
        public void onLableChange(int currentLable) {}

        public void refresh(){}
    }
}
