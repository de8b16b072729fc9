/*
 * Scrollable vertical tab bar that lists technical-indicator names for the landscape detail page.
 * setItems stores the names and rebuilds the tabs with the first one selected. When the inner tab
 * bar reports a selection change, this view passes it on to its listener, tagged with the
 * textview_bar_tech id so the listener can tell which bar sent it. The inner bar is found in
 * onFinishInflate, so setItems, setSelectIndex and removeChildView need inflation to have finished
 * first.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBarVertical;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.ifind.market.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 横屏详情页技术指标标签栏
 */

public class ThreeToOneLandscapeGGTabBarTech extends HXScrollView implements OnTechButtonListListener, OnTabClickListener {
    private TabBarVertical tabBar;
    private String[] items;
    private TextViewBar.OnSelectedChangeListener selectedChangeListener;

    public ThreeToOneLandscapeGGTabBarTech(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tabBar= (TabBarVertical) findViewById(R.id.tabbar);
        tabBar.addTabClickListener(this);

    }

    /**
     * Every tab gets the same style: full width, a fixed 30-unit height, 12dp text with a distinct
     * selected colour, and no bottom line.
     */
    private TabBaseItem.TabBaseItemParams getTabParams() {
        return new TabBaseItem.TabBaseItemParams(getContext())
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(getResources().getDimensionPixelSize(R.dimen.global_30))
                .setTextColorRes(R.color.ifind_color_cccccc_323232)
                .setSelectedTextColorRes(R.color.ifind_color_ff471c)
                .setTextSize(getResources().getDimension(R.dimen.global_12dp))
                .setBottomVisible(false);
    }

    /**
     * A null items array leaves the current tabs untouched. Otherwise each name becomes one
     * TabItemData in array order, and index 0 starts out selected.
     */
    public void initItems() {
        if (items != null) {
            List<TabItemData> list = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                TabItemData item = new TabItemData();
                item.setTabName(items[i]);
                list.add(item);
            }
            tabBar.initViews(list, 0, getTabParams());
        }
    }


    @Override
    public void removeChildView() {
        tabBar.clearAll();
    }

    @Override
    public void onTabClick(View src, int index) {
    }

    @Override
    public void onTabChange(View src, int oldSelection, int newSelection) {
        if (selectedChangeListener != null) {
            selectedChangeListener.onSelectedChange(R.id.textview_bar_tech, oldSelection, newSelection);
        }
    }

    @Override
    public void setSelectIndex(int selectIndex) {
        tabBar.setIndexAndChangeBg(selectIndex, true);
    }

    @Override
    public void setItems(String[] items) {
        this.items = items;
        initItems();
    }

    @Override
    public void setOnSelectedChangeListener(TextViewBar.OnSelectedChangeListener l) {
        selectedChangeListener = l;
    }
}
