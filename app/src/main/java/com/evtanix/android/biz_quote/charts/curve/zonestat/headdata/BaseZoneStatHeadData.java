/*
 * Shared head logic for the zone stat list. Each subclass supplies only its id array, and the
 * count, the index lookup and the short-list decision all come from that array. Label and value
 * text fall back to a dash placeholder when they are missing.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.headdata;

import android.text.TextUtils;

import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatItem;

import org.jetbrains.annotations.NotNull;

public abstract class BaseZoneStatHeadData {
    private static final String EMPTY_TEXT = "--";
    private static final int SHORT_LIST_THRESHOLD = 6;
    private static final int FIXED_COLUMNS = 2;

    @NotNull
    abstract int[] getHeadIds();

    /**
     * 获取ListView头ID
     *
     * @param index 头的位置
     */
    public final int getHeadId(int index) {
        // An index at or past the array length returns 0 instead of reading the array.
        if (index < getHeadCount()) {
            return getHeadIds()[index];
        }
        return  0;
    }

    /**
     * 获取ListView头数量
     */
    public final int getHeadCount() {
        return getHeadIds().length;
    }


    /**
     * 获取头部标签文本，为空时显示--
     *
     * @param statItem 头对应整个Item StatItem对象
     */
    public final String getPrimaryText(ZoneStatItem statItem) {
        // Only a null label falls back, so an empty label is shown as it is; the value text below
        // also falls back when it is empty.
        return statItem.getLabel() == null ? EMPTY_TEXT : statItem.getLabel();
    }

    /**
     * 获取头部数值文本，为空时显示--
     *
     * @param statItem 头对应整个Item StatItem对象
     */
    public final String getSecondaryText(ZoneStatItem statItem) {
        return TextUtils.isEmpty(statItem.getValue()) ? EMPTY_TEXT : statItem.getValue();
    }

    /**
     * 判断是短列表
     */
    public final boolean isShortList() {
        // Example: six ids gives false, five ids gives true.
        return getHeadIds().length < SHORT_LIST_THRESHOLD;
    }

    /**
     * 获取列数
     */
    public final int getColumnCount() {
        return FIXED_COLUMNS;
    }

}
