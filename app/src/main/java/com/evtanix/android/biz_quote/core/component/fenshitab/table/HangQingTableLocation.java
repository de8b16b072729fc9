package com.evtanix.android.biz_quote.core.component.fenshitab.table;

// 设置不同的位置 m n o分类
public @interface HangQingTableLocation {
    /**
     * Bit flags, so several locations can be combined with OR and tested with AND.
     */
    int SET_M_LABELS = 1;
    int SET_N_IDS = 1 << 1;
    int SET_O_LABELS = 1 << 2;
}
