/*
 * Holds the arguments DataBaseManager passes either to SQLiteDatabase.rawQuery or to
 * SQLiteDatabase.query, chosen by queryType. selectionArgs is the only field both paths read.
 */
package com.evtanix.databasemodule.model;

/**
 * 查询：按表名、列、条件、分组、排序和条数查询；queryType 为 {@link #QUERY_TYPE_RAW_SQL} 时直接执行 rawSql。
 */
public class QueryTableBean extends TableBean {

    public static final int QUERY_TYPE_RAW_SQL = 5;

    /**
     * Any value other than QUERY_TYPE_RAW_SQL, including the default 0, selects the structured
     * query.
     */
    private int queryType;
    /**
     * Read only on the raw path; there the table name and the structured fields below are ignored.
     */
    private String rawSql;
    private String[] columns;
    private String selection;
    /**
     * Bound in order to the ? placeholders of rawSql or of selection, whichever path runs.
     */
    private String[] selectionArgs;
    private String groupBy;
    private String having;
    private String orderBy;
    /**
     * Passed through as text, such as "10" for a count or "20,10" for an offset and a count; null
     * means no limit.
     */
    private String limit;

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public String getRawSql() {
        return rawSql;
    }

    public void setRawSql(String rawSql) {
        this.rawSql = rawSql;
    }

    public String[] getColumns() {
        return columns;
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public void setSelectionArgs(String[] selectionArgs) {
        this.selectionArgs = selectionArgs;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public String getHaving() {
        return having;
    }

    public void setHaving(String having) {
        this.having = having;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
