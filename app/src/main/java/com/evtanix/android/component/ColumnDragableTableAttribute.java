/*
 * Holds three table layout values (column width, fixed column width and column count) and reads or
 * stores the current set through the runtime data manager. getAttribute returns the stored
 * instance, or a new default built from ColumnDragableTable's width constants and a count of 3
 * when there is no manager or nothing stored. saveAttribute puts the given instance into the
 * manager.
 */
package com.evtanix.android.component;

import com.evtanix.app.RuntimeDataManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 表格属性工具类
 */
public class ColumnDragableTableAttribute {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These initial values are always overwritten, because the only constructor assigns all three
     * fields.
     */
    private int columnWidth = ColumnDragableTable.COLUMN_WIDTH;
    private int columnFixWidth = ColumnDragableTable.COLUMN_FIXWIDTH;
    private int columnCount = 3;

    public ColumnDragableTableAttribute(int columnWidth, int columnFixWidth,int columnCount){
        this.columnWidth = columnWidth;
        this.columnFixWidth = columnFixWidth;
        this.columnCount = columnCount;
    }
    /**
     * The default built here is not stored, so changes made to it through the setters are kept
     * only after it is passed to saveAttribute.
     */
    public static ColumnDragableTableAttribute getAttribute() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18010, new Class[0], ColumnDragableTableAttribute.class);
        if (result.isSupported) {
            return (ColumnDragableTableAttribute) result.result;
        }
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        if (manager == null || manager.getColumnDragableTableAttribute() == null ) {
            return new ColumnDragableTableAttribute(ColumnDragableTable.COLUMN_WIDTH,ColumnDragableTable.COLUMN_FIXWIDTH,3);
        }
        return manager.getColumnDragableTableAttribute();
    }

    public static void saveAttribute(ColumnDragableTableAttribute attribute) {
        if (PatchProxy.proxy(new Object[]{attribute}, null, changeQuickRedirect, true, 18011, new Class[]{ColumnDragableTableAttribute.class}, Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        // Without a runtime data manager the attribute is dropped and no error is reported.
        if (manager == null) {
            return;
        }
        manager.setColumnDragableTableAttribute(attribute);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getColumnFixWidth() {
        return columnFixWidth;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setColumnFixWidth(int columnFixWidth) {
        this.columnFixWidth = columnFixWidth;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }
}
