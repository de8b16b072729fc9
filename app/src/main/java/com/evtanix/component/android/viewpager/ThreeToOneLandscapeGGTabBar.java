/*
 * Layout that fills an inner TabBar with five fixed titles. Callers must call getTabBar to find
 * the TabBar before initTabBar; otherwise initTabBar has no view to fill.
 */
package com.evtanix.component.android.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.ifind.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股详情页面横屏顶部的TabBar
 */
public class ThreeToOneLandscapeGGTabBar extends LinearLayout {
    /**
     * item布局
     */
    protected final int layoutRes = R.layout.page_gg_landscape_tabbar_item;

    protected TabBar tabBar;

    /**
     * tab标题
     */
    protected final String[] tabTitles = new String[]{"分时", "日K", "周K", "月K", "分钟"};

    public ThreeToOneLandscapeGGTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 获取引用
     */
    public void getTabBar() {
        // The view id comes from the com.evtanix.evmelin resource class, not the app's own R.
        tabBar = (TabBar) findViewById(com.evtanix.evmelin.R.id.tabbar);
    }

    /**
     * 初始化TabBar
     */
    public void initTabBar() {
        // Builds one TabItemData per title in array order, so tab i carries tabTitles[i] and the
        // bar gets five items.
        List<TabItemData> dataList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            TabItemData data = new TabItemData();
            data.setTabName(tabTitles[i]);
            dataList.add(data);
        }
        tabBar.initViews(dataList, 0, R.layout.page_gg_landscape_tabbar_item);
    }
}
