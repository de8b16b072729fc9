/*
 * Holds the new column values, where clause and bound arguments that DataBaseManager passes to
 * SQLiteDatabase.update, which returns the number of rows changed.
 */
package com.evtanix.databasemodule.model;

import android.content.ContentValues;

/**
 * 按条件更新。
 */
public class UpdateTableBean extends TableBean {

    private ContentValues values;
    private String whereClause;
    /**
     * Bound in order to the ? placeholders of whereClause.
     */
    private String[] whereArgs;

    public ContentValues getValues() {
        return values;
    }

    public void setValues(ContentValues values) {
        this.values = values;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    public void setWhereArgs(String[] whereArgs) {
        this.whereArgs = whereArgs;
    }
}
