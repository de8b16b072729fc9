/*
 * Static helpers shared by the database code: closing cursors, reading a column by name, and
 * building a delete statement.
 */
package com.evtanix.databasemodule.util;

import android.database.Cursor;

/**
 * 数据库辅助方法。
 */
public class DataBaseUtil {

    private DataBaseUtil() {
    }

    /**
     * Does nothing for a null or already closed cursor, so finally blocks can call it without
     * checks.
     */
    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * 当前行某列的字符串；没有这一列时为 null。
     */
    public static String getString(Cursor cursor, String columnName) {
        if (cursor == null) {
            return null;
        }
        // Reads the row the cursor already points at and never moves the cursor.
        int index = cursor.getColumnIndex(columnName);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * 清空整张表的 SQL。
     */
    public static String getDeleteSql(String tableName) {
        // There is no where clause, so every row is removed.
        return "DELETE FROM " + tableName;
    }
}
