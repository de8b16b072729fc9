/*
 * Names a database and a table description for a SQL request. The database defaults to
 * DATABASE_HEXIN, and the model offers no cache key.
 */
package com.evtanix.request.model;

import com.evtanix.databasemodule.model.TableBean;
import com.evtanix.request.inter.IRequestModel;
import com.meituan.robust.ChangeQuickRedirect;

public class SQLRequestModel implements IRequestModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DATABASE_SEARCH = "search.db";
    public static final String DATABASE_HEXIN = "hexin.db";
    private String dbName;
    private TableBean tableBean;

    public SQLRequestModel() {
        this.dbName = DATABASE_HEXIN;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public TableBean getTableBean() {
        return tableBean;
    }

    public void setTableBean(TableBean tableBean) {
        this.tableBean = tableBean;
    }

    @Override
    public String createCacheKey() {
        // Returns null for every instance, so no cache key is derived from the database name or
        // the table.
        return null;
    }
}
