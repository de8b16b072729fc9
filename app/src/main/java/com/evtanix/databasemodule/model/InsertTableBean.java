/*
 * Holds the column values that DataBaseManager passes to SQLiteDatabase.insert for the inherited
 * table name.
 */
package com.evtanix.databasemodule.model;

import android.content.ContentValues;

/**
 * 插入一行。
 */
public class InsertTableBean extends TableBean {

    private ContentValues values;

    public ContentValues getValues() {
        return values;
    }

    public void setValues(ContentValues values) {
        this.values = values;
    }
}
