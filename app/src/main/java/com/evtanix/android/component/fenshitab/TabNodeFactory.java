/*
 * Keeps the layout key of the selected fenshi tab in one static field and uses it to choose a tab
 * index. selectTabIndex returns the first tab whose layout key matches; otherwise it returns 0 and
 * adopts that first tab's key. isUnknownLayoutKey checks the field against LAYOUT_KEYS, which the
 * static block sorts once when the class loads so that binary search works on it.
 */
package com.evtanix.android.component.fenshitab;

import com.evtanix.hexinuilib.component.tabconfig.TabItemData;

import java.util.Arrays;
import java.util.List;

/**
 * 记录分时页面当前选中 Tab 的布局 key
 *
 */
public class TabNodeFactory {

    /**
     * 已知的分时布局 key
     */
    public static final int[] LAYOUT_KEYS = new int[]{
        2, 3, 5, 6, 7, 13, 14, 15, 24, 29,
        35, 40, 41, 52, 31, 53, 54, 55, 56, 57,
        4, 66, 63, 72, 61, 73, 74, 58

    };

    static {

        //  使用快速的二分查找法，必须先排序
        Arrays.sort(LAYOUT_KEYS);
    }

    /***
     * 记录当前的布局 Key，用此判断当前选中的 index。
     */
    private static int layoutKey = 0;

    public static int selectTabIndex(List<TabItemData> tabDatas) {

        // tabDatas must be non-empty, because a list with no match reaches get(0).
        int selectedIndex = 0;

        //  找相同 Key 的 Tab 项
        for (int i = 0; i < tabDatas.size(); i++) {
            if (layoutKey == tabDatas.get(i).getLayoutKey()) {
                selectedIndex = i;
                return selectedIndex;
            }
        }

        //  未找到相同的，取首位，并记录此时的 LayoutKey
        layoutKey = tabDatas.get(0).getLayoutKey();

        return selectedIndex;
    }

    /**
     * 判断当前设置的 layoutKey 是否是 未知的，不在已知的数组中
     *
     * @return true | false
     */
    public static boolean isUnknownLayoutKey() {

        //  当前选择的布局默认为 0
        if (layoutKey == 0) return false;

        // binarySearch is negative only when the key is absent. For example 58 gives false and 100
        // gives true, while 0 has already returned false above.
        return Arrays.binarySearch(LAYOUT_KEYS, layoutKey) < 0;
    }

    /***
     * 恢复初始值
     */
    public static void resetLayoutKey() {
        layoutKey = 0;
    }

    public static void setLayoutKey(int layoutKey) {
        TabNodeFactory.layoutKey = layoutKey;
    }

    /***
     * 通过 tab 项设置 layout key
     */
    public static void setLayoutKeyFromItem(TabItemData tabItemData) {

        if (tabItemData != null) {
            layoutKey = tabItemData.getLayoutKey();
        } else {
            layoutKey = 0;
        }
    }
}
