/*
 * Holds a Vector of StuffLevelOneNewsStruct children on top of the key-value base. getChild checks
 * its index against getChildCount, which counts a null Vector as zero, so a missing list or a bad
 * index gives null instead of an exception.
 */
package com.evtanix.ifind.tool.news;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Vector;

/**
 * 消息数据结构
 *
 */
public class StuffLevelTwoNewsStruct extends StuffBaseNewsStruct {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 一级目录
     */
    protected Vector<StuffLevelOneNewsStruct> children;

    /**
     * 返回指定位置的一级目录数据
     *
     * @param index int
     * @return StuffLevelOneNewsStruct
     */
    public StuffLevelOneNewsStruct getChild(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 85320, new Class[]{Integer.TYPE}, StuffLevelOneNewsStruct.class);
        if (result.isSupported) {
            return (StuffLevelOneNewsStruct) result.result;
        }
        // Bounds come from getChildCount, so a null Vector rejects every index. With 3 children,
        // indices 0 to 2 are returned, and -1 or 3 give null.
        if (index < 0 || index >= getChildCount())
            return null;
        return children.elementAt(index);
    }

    /**
     * 返回消息的数量
     *
     * @return int
     */
    public int getChildCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 85321, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null Vector counts as no children.
        return (children != null) ? children.size() : 0;
    }
}
