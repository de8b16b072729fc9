/*
 * Base type whose runtime subclass tells DataBaseManager which operation to run; only the table
 * name is shared.
 */
package com.evtanix.databasemodule.model;

/**
 * 一次数据库操作的描述：操作哪张表，由子类说明做什么。
 */
public abstract class TableBean {

    private String tableName;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
