/*
 * Lists the column width layouts a table can use; the inline notes say how each mode sizes the
 * first, second and remaining columns.
 */
package com.zenvivo.android.b2c.libandroid.enums;

/**
 * 表格列显示模式
 */

public enum HXTableColumnMode {
    FREE, // 全部自由拉伸
    FIRST_VISIBLE_COLUMN_NUM_AND_SHOW_COMPLETE, // 首屏前若干列保证完整显示，其他列可拉伸
    SECOND_DOUBLE_WIDTH_FOR_OTHER_TITLE,//第二列宽度加倍
    SECOND_DOUBLE_CUSTOM_WIDTH_AND_OTHER_FIXED_WIDTH,//给固定的列设置固定的宽度
    FIRST_VISIBLE_COLUMN_SHOW_COMPLETE,//只管首列保证完整显示
    FIRST_VISIBLE_COLUMN_SHOW_COMPLETE_AND_AVERAGE,//首列保证完整显示，其余列平分
}
