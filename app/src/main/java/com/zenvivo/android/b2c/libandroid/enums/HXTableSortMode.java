package com.zenvivo.android.b2c.libandroid.enums;

/**
 * 表格点击排序触发状态迁移模式
 */

public enum HXTableSortMode {
    /**
     * EMPTY marks a column that ignores sort clicks; the other three are the sort states.
     */
    EMPTY, // 当前不可排序
    NORMAL, // 当前可排序，暂无排序要求
    ASCEND, // 当前可排序，要求ASCEND升序
    DESCEND, // 当前可排序，要求DESCEND降序
}
