/*
 * Builds a horizontal tab bar whose tabs are inflated GangGuTabBarItemLayout cells, and keeps
 * their selected look in step with the inherited currentIndex. After inflation it finds the
 * divider view, widens it to at least the screen width and makes the bar match its parent's width.
 * setTabBar then rebuilds tabContainer and tabViews from the given names and calls
 * setTabBarBackground to mark the current tab, with each tab's clicks going to this bar. On attach
 * the bar scrolls so the selected tab is visible, and initTheme recolours the divider once it has
 * been found.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.first.page.gangmeigu.AbstractBaseGangMeiGuTabBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GangGuLayoutTabBar extends AbstractBaseGangMeiGuTabBar {

    /**
     * Robust patch hook checked at the start of each method; when PatchProxy reports isSupported,
     * a patch has handled the call and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onFinishInflate and null before that, which is why initTheme checks it.
     */
    private View dividerView;

    public GangGuLayoutTabBar(Context context) {
        super(context);
    }

    public GangGuLayoutTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GangGuLayoutTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Runs after super so the view is attached first; the base class's selected index decides
        // which tab is scrolled into view.
        scrollToShowTab(getCurrentSelectIndex());
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        dividerView = findViewById(R.id.divier_view);
        // updateDividerWidth uses dividerView, so it has to run after the lookup above.
        updateDividerWidth();
        // Replaces whatever params the inflating parent gave with full width and content height.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTabBar(String[] tabNames, int layoutID) {
        if (PatchProxy.proxy(new Object[]{tabNames, new Integer(layoutID)}, this, changeQuickRedirect, false, 82889, new Class[]{String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes repeated calls replace the tabs instead of appending; tabViews is
        // reallocated to the same length, so an empty names array leaves no tabs.
        tabContainer.removeAllViews();
        tabViews = new GangGuTabBarItemLayout[tabNames.length];
        for (int i = 0; i < tabNames.length; i++) {
            // attachToRoot is false so the container's params are built from the XML but the view
            // is added explicitly below; the cast requires layoutID's root to be a
            // GangGuTabBarItemLayout.
            GangGuTabBarItemLayout tabLayout = (GangGuTabBarItemLayout)LayoutInflater.from(getContext()).inflate(layoutID,
                    tabContainer, false);
            tabLayout.setText(tabNames[i]);
            tabLayout.setOnClickListener(this);
            tabViews[i] = tabLayout;
            tabContainer.addView(tabLayout);
        }
        setTabBarBackground();
    }

    private void updateDividerWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The application screen width becomes the divider's minimum width, e.g. 1080 px on a
        // 1080-px-wide screen, so it spans the screen even when the tabs are narrower.
        int selectTabBarSize = UIFrameworkConfig.getScreenWidth(HXCommonContext.getAppContext());
        dividerView.setMinimumWidth(selectTabBarSize);
    }

    @Override
    public void setTabBarBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i=0; i<tabViews.length; i++){
            GangGuTabBarItemLayout tabLayout = (GangGuTabBarItemLayout) tabViews[i];
            // Only the tab at currentIndex is shown selected; if currentIndex lies outside
            // 0..length-1 every tab shows unselected.
            tabLayout.setOnSelect(i==currentIndex);
        }
    }

    @Override
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initTheme();
        if (dividerView != null) {
            dividerView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.color_E2));
        }
    }
}
