/*
 * A process-wide singleton keeps opened SQLiteDatabase handles in a concurrent map keyed by name.
 * Callers register a handle once, then pass the name and a TableBean to execute. The public
 * execute looks up the handle and hands off to a private overload, which picks the SQLiteDatabase
 * call by the bean's runtime type. The transaction branch feeds each nested bean back through that
 * same overload. checkTables does not use the registry and takes the database directly.
 */
package com.evtanix.databasemodule.handle;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evtanix.databasemodule.model.DeleteTableBean;
import com.evtanix.databasemodule.model.InsertTableBean;
import com.evtanix.databasemodule.model.QueryTableBean;
import com.evtanix.databasemodule.model.TableBean;
import com.evtanix.databasemodule.model.TransactionTableBean;
import com.evtanix.databasemodule.model.UpdateTableBean;
import com.evtanix.databasemodule.util.DataBaseUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地数据库统一管理：打开的数据库按名字注册，之后按名字执行 {@link TableBean} 描述的操作。
 */
public class DataBaseManager {

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final DataBaseManager INSTANCE = new DataBaseManager();

    private final Map<String, SQLiteDatabase> databases = new ConcurrentHashMap<>();

    private DataBaseManager() {
    }

    public static DataBaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null or empty names and null handles are ignored without notice; registering a name again
     * replaces the handle stored under it.
     */
    public void registerDatabase(String dbName, SQLiteDatabase database) {
        if (TextUtils.isEmpty(dbName) || database == null) {
            return;
        }
        databases.put(dbName, database);
    }

    public SQLiteDatabase getDatabase(String dbName) {
        // ConcurrentHashMap.get throws on a null key, so a null name is answered with null here
        // instead.
        return dbName == null ? null : databases.get(dbName);
    }

    /**
     * 数据库里是否有这些表（全部都有才算通过）。
     */
    public boolean checkTables(SQLiteDatabase database, String[] tableNames) {
        if (database == null) {
            return false;
        }
        if (tableNames == null) {
            return true;
        }
        // An empty array passes just like null because the loop never runs; each name gets its own
        // query, and the first missing one ends the check.
        for (String tableName : tableNames) {
            Cursor cursor = null;
            try {
                // Matching on type='table' means a view or index with that name does not count,
                // and the name is bound as a parameter.
                cursor = database.rawQuery("select name from sqlite_master where type='table' and name=?",
                        new String[]{tableName});
                if (cursor == null || !cursor.moveToFirst()) {
                    return false;
                }
            } catch (Exception e) {
                // Any failure of the lookup, such as querying a closed database, is reported as a
                // missing table instead of being thrown.
                return false;
            } finally {
                // Runs on every path, including the early returns, so each cursor is closed before
                // the next name is checked or a result is returned.
                DataBaseUtil.close(cursor);
            }
        }
        return true;
    }

    /**
     * 在名为 dbName 的数据库上执行一次操作：查询得到 Cursor（由调用方关闭），插入得到新行 id，
     * 更新和删除得到影响的行数，事务得到是否成功。数据库没有注册或操作不认识时得到 null。
     */
    public Object execute(String dbName, TableBean tableBean) {
        SQLiteDatabase database = getDatabase(dbName);
        if (database == null || tableBean == null) {
            return null;
        }
        return execute(database, tableBean);
    }

    /**
     * Dispatch is by runtime type, in this order, and any other TableBean subclass gives null.
     * Results come back boxed: a Cursor, a Long from insert, an Integer from update and delete, or
     * a Boolean from a transaction.
     */
    private Object execute(SQLiteDatabase database, TableBean tableBean) {
        if (tableBean instanceof QueryTableBean) {
            QueryTableBean query = (QueryTableBean) tableBean;
            // Only this branch reads rawSql, and it ignores the structured fields; any other
            // queryType, including the default 0, takes the query() path.
            if (query.getQueryType() == QueryTableBean.QUERY_TYPE_RAW_SQL) {
                return database.rawQuery(query.getRawSql(), query.getSelectionArgs());
            }
            return database.query(query.getTableName(), query.getColumns(), query.getSelection(),
                    query.getSelectionArgs(), query.getGroupBy(), query.getHaving(), query.getOrderBy(),
                    query.getLimit());
        }
        if (tableBean instanceof InsertTableBean) {
            InsertTableBean insert = (InsertTableBean) tableBean;
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, and
            // executeTransaction checks for that value.
            return database.insert(insert.getTableName(), null, insert.getValues());
        }
        if (tableBean instanceof UpdateTableBean) {
            UpdateTableBean update = (UpdateTableBean) tableBean;
            return database.update(update.getTableName(), update.getValues(), update.getWhereClause(),
                    update.getWhereArgs());
        }
        if (tableBean instanceof DeleteTableBean) {
            DeleteTableBean delete = (DeleteTableBean) tableBean;
            return database.delete(delete.getTableName(), delete.getWhereClause(), delete.getWhereArgs());
        }
        if (tableBean instanceof TransactionTableBean) {
            return executeTransaction(database, (TransactionTableBean) tableBean);
        }
        return null;
    }

    /**
     * A Long of -1, which only an insert produces, is the only result treated as failure.
     * Returning FALSE before setTransactionSuccessful makes endTransaction roll back all earlier
     * steps. An exception from a step also leaves through finally, with a rollback.
     */
    private Boolean executeTransaction(SQLiteDatabase database, TransactionTableBean transaction) {
        database.beginTransaction();
        try {
            if (transaction.getBeans() != null) {
                for (TableBean bean : transaction.getBeans()) {
                    Object result = execute(database, bean);
                    // Nobody receives this cursor, so it is closed here as soon as the step
                    // returns.
                    if (result instanceof Cursor) {
                        DataBaseUtil.close((Cursor) result);
                    }
                    if (result instanceof Long && (Long) result == -1L) {
                        return Boolean.FALSE;
                    }
                }
            }
            // Reached only when no step returned -1; without this call endTransaction would roll
            // back.
            database.setTransactionSuccessful();
            return Boolean.TRUE;
        } finally {
            // Ends the transaction on every path, committing only if it was marked successful
            // above.
            database.endTransaction();
        }
    }
}
