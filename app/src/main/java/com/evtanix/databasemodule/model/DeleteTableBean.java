/*
 * Carries the where clause and its bound arguments for SQLiteDatabase.delete; the table name comes
 * from TableBean, and a null clause reaches delete as null.
 */
package com.evtanix.databasemodule.model;

/**
 * 按条件删除；没有条件时删除整张表的数据。
 */
public class DeleteTableBean extends TableBean {

    private String whereClause;
    private String[] whereArgs;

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
