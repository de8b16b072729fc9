/*
 * Pairs an integer id with display text for one item in a group; ExpandableGroupInfo matches
 * selections by the id and shows the text.
 */
package com.evtanix.android.component;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 条目数据
 */
public class ExpandableItemInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int dataId;
    private String text;

    public ExpandableItemInfo(int dataId, String text) {
        this.dataId = dataId;
        this.text = text;
    }

    public int getDataId() {
        return dataId;
    }

    public String getText() {
        return text;
    }
}
