/*
 * Contract for a tabbed area that builds its tabs from TabItemData lists and keeps each tab's
 * components in a SparseArray keyed by int. It is fed a stock, an EQParam and an optional parent
 * fragment. Callers set up, refresh, reset, clear and destroy tabs, select or show a tab, and read
 * counts, children, components, and the selected or current index.
 */
package com.evtanix.android.biz_quote.dependproxy;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.ITopViewModeListener;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

import java.util.List;

/**
 * 个股详情下面的tab
 */
public interface ITabContentView {

    int getChildCount();

    void refreshTabs();

    void clearTabs();

    /**
     * Takes two tab lists with separate titles and selection values. The second list is marked
     * non-null, while the first carries no such annotation.
     */
    void setupTabs(List<TabItemData> tabItemDataList, int selectedIndex, String titleA, String titleB, @NonNull List<TabItemData> tabItemData1sA, int selectTabValue);

    void setStockInfo(EQBasicStockInfo stockInfo);

    void setParam(EQParam eqParam);

    void refreshComponents();

    void onDestroyTabs();

    void setParentFragment(@Nullable Fragment fragment);

    ITopViewModeListener getTopViewModeListener();

    void dispatchEvent(int parentView);

    void setMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin);

    String getTabTitle();

    List<Component> getComponents();

    View getChildAt(int i);

    boolean isTabLoaded();

    SparseArray<List<Component>> getComponentMap();

    int getSelectedIndex();

    List<TabItemData> getTabItems();

    void resetTabs();

    int getTabCount();

    void setVisibility(int gone);

    void selectTab(int scrollStatus);

    int getCurrentTab();

    void setCurrentTab(int scrollStatus);

    void showTab(@Nullable EQParam eqParam, int lastSelIndex);
}
