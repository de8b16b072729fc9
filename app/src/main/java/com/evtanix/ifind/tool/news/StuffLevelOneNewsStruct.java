/*
 * Extends the key-value base with a table of named columns. Each column is a String array whose
 * index i belongs to item i. columnCount and itemCount are plain fields assigned by the parsers,
 * not computed from columns, so code that fills columns must set them as well.
 */
package com.evtanix.ifind.tool.news;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

/**
 * 消息数据结构
 *
 */
public class StuffLevelOneNewsStruct extends StuffBaseNewsStruct {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 列数
     */
    protected int columnCount;
    /**
     * 行数
     */
    protected int itemCount;

    /**
     * 列表数据
     */
    protected Hashtable<String, String[]> columns;

    /**
     * 消息数据结构，返回列的个数
     *
     * @return int
     */
    public int getColumnCount() {
        // Returns the stored number, not columns.size(), so it stays stale if columns is replaced
        // without updating it.
        return columnCount;
    }

    /**
     * 返回列表数据
     *
     * @param key 列的key值
     * @return 对应key的列数据
     */
    public String[] getColumn(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 85319, new Class[]{String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // A null or empty table gives null, the same result as an unknown key.
        if (columns == null || columns.size() <= 0) {
            return null;
        }
        // The stored array itself is returned, so writing into it changes this struct's data.
        Object object = columns.get(key);
        if (object instanceof String[]) {
            return (String[]) object;
        } else {
            return null;
        }
    }

    /**
     * 返回列表数量
     *
     * @return int
     */
    public int getItemCount() {
        return itemCount;
    }
}
