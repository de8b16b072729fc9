/*
 * Holds one header column: its title, a type string, a sort flag, a numeric sort id and an
 * optional default sort mode. TableDataParser.parseTitle fills it through the setters. couldSort
 * and hasDefaultSort turn the raw strings into booleans, and each first lets a loaded Robust patch
 * supply the answer.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 表格头部title数据包装类
 */
public class TableTitleEntity {

    /**
     * Only this exact string marks a column as sortable; couldSort compares against it.
     */
    private static final String SORT_FLAG = "1";

    public static final String TYPE_DEFAULT = "0";

    public static final String TYPE_INVALID = "-1";

    public static final String TYPE_ONE = "1";

    public static final String TYPE_TWO = "2";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 默认排序
     */
    private String mDefaultSortMode;

    /**
     * 是否可排序，1可排序
     */
    private String mSort;

    /**
     * 对后台的排序接口，标识列的id
     */
    private int mSortId;

    /**
     * 标题
     */
    private String mTitle;

    /**
     * 类型
     */
    private String mType;

    public boolean couldSort() {
        // When Robust reports a patch for this method, the patch's boxed Boolean is returned and
        // the body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40256, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Because equals is called on the constant, a null mSort simply yields false; "0", an
        // empty string or any other text also yields false.
        return SORT_FLAG.equals(this.mSort);
    }

    public String getDefaultSortMode() {
        return this.mDefaultSortMode;
    }

    public String getSort() {
        return this.mSort;
    }

    public int getSortId() {
        return this.mSortId;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getType() {
        return this.mType;
    }

    public boolean hasDefaultSort() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40257, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when a non-null, non-empty default sort mode was set; the mode text itself is
        // not checked.
        return !TextUtils.isEmpty(this.mDefaultSortMode);
    }

    public void setDefaultSortMode(String defaultSortMode) {
        this.mDefaultSortMode = defaultSortMode;
    }

    public void setSort(String sort) {
        this.mSort = sort;
    }

    public void setSortId(int sortId) {
        this.mSortId = sortId;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
