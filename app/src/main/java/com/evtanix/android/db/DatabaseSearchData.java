/*
 * Keeps a SQLite database of search, login and report history that starts as a copy of the bundled
 * search.db asset and is opened through SQLiteOpenHelper. initDatabase must run first: it derives
 * the databases directory, copies the asset when the file is missing, opens the database, copies
 * again when any table in TABLE_NAMES is absent, and stores the open instance in database, which
 * the other methods read. Each save method reads existing rows and either updates the matching
 * row's time or inserts a new row, building SQL as text with single quotes doubled by sqlEscape.
 * The get and search methods return open cursors that the caller must close, or null when the
 * query throws. Most methods first pass their arguments to PatchProxy.proxy and, when its result
 * reports isSupported, return that result without running their own body.
 */
package com.evtanix.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtanix.databasemodule.handle.DataBaseManager;
import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseSearchData {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; while it stays null the proxy
     * result is not expected to be supported, and each method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Type codes for the int type of the strategy and report methods; the int is stored in the
     * type column as text, so VALUE_3 is written as '3' and later matched with
     * String.valueOf(type).
     */
    public static final int VALUE_NONE = -1;

    public static final int VALUE_0 = 0;

    public static final int VALUE_1 = 1;

    public static final int VALUE_2 = 2;

    public static final int VALUE_3 = 3;

    public static final int VALUE_4 = 4;

    public static final int VALUE_5 = 5;

    public static final int VALUE_6 = 6;

    public static final int VALUE_7 = 7;

    public static final int VALUE_8 = 8;

    public static final int VALUE_9 = 9;

    public static final int VALUE_10 = 10;

    public static final int VALUE_11 = 11;

    /**
     * Name of the asset that is copied; the copy is written under dbName, whatever name the
     * constructor was given.
     */
    private static final String DB_FILE_NAME = "search.db";

    /**
     * Passed to SQLiteOpenHelper; a file whose stored version is below this triggers onUpgrade
     * when it is opened.
     */
    private static final int DB_VERSION = 3;

    public static final String SEARCH_DATA_TABLE = "hx_search_data";

    /**
     * Holds the same table name as ISTRATEGY_HISTORY_DATA_TABLE, so either constant reaches the
     * same rows.
     */
    public static final String HISTORY_DATA_TABLE = "istrategy_history_data";

    public static final String LOGIN_HISTORY_DATA_TABLE = "hx_login_history_data";

    public static final String ISTRATEGY_HISTORY_DATA_TABLE = "istrategy_history_data";

    public static final String ISTRATEGY_SEARCH_DATA_TABLE = "istrategy_search_data";

    public static final String REPORT_SEARCH_DATA_TABLE = "report_search_data";

    /**
     * Run by onCreate, and again by onUpgrade right after the table is dropped, so an upgrade
     * leaves the broker list empty.
     */
    private static final String CREATE_BROKER_LIST_SQL = "CREATE TABLE " + "hx_broker_list(_id INTEGER PRIMARY KEY " + " AUTOINCREMENT, last_time INTEGER NOT NULL DEFAULT 0 ,id TEXT)";

    /**
     * id is NOT NULL UNIQUE, so a second row with an id already present is rejected by SQLite.
     */
    private static final String CREATE_RECORD_UPLOAD_SQL = "CREATE TABLE hx_record_upload(id TEXT NOT NULL UNIQUE,name TEXT,fileExtension TEXT,totalSize NUMBER," +
            "uploadSize NUMBER,partSize NUMBER,state NUMBER,uploadPriority NUMBER,leadTime NUMBER,filePath TEXT,duration NUMBER,userId TEXT)";

    /**
     * File name inside the databases directory; also the key under which the open database is
     * registered with DataBaseManager.
     */
    private String dbName;

    private Context context;

    /**
     * Tables the opened database must contain; onCreate builds none of them, so they can only come
     * from the copied asset.
     */
    public static final String[] TABLE_NAMES = { "hx_ai_scanner_data", "hx_login_history_data", "hx_private_search", "hx_record_note_data",
            "hx_record_note_search_data", "hx_searcher_select_data", "hx_search_data", "hx_zixunlog", "istrategy_create_luyan_state_data",
            "istrategy_history_data", "istrategy_search_data", "report_search_data", "serchReportDownload" };

    /**
     * Null until initDatabase calls useDatabase; methods that touch it earlier throw
     * NullPointerException, which most of them catch and print.
     */
    private SQLiteDatabase database;

    /**
     * Set by initDatabase to the app's databases directory with a trailing separator; null before
     * that call.
     */
    String dbDirPath = null;

    /**
     * 构造函数
     */
    public DatabaseSearchData(Context context, String name) {
        // Only stores its arguments; no file is touched until initDatabase runs.
        dbName = name;
        this.context = context;
    }

    private boolean databaseExists(String dbRootPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dbRootPath}, this, changeQuickRedirect, false, 39427, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The path is joined without a separator, so dbRootPath must already end with one, as
        // dbDirPath does.
        File file = new File(dbRootPath + dbName);
        return file.exists();
    }

    /*
     * 从asset复制数据库文件
     */
    private boolean copyDataFromAsset(String dbRootPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dbRootPath}, this, changeQuickRedirect, false, 39454, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean res = false;
        // A null or empty directory returns false at once, and nothing is reported.
        if (dbRootPath == null || dbRootPath.length() == 0) {
            return res;
        }
        File dir = new File(dbRootPath);
        // mkdir creates only the last directory and its result is ignored; if it fails, opening
        // the output stream throws and the error is reported with step 1.
        if (!dir.exists()) {
            dir.mkdir();
        }
        BufferedOutputStream bos = null;
        InputStream is = null;
        // tag records how far the copy got: 0 before the asset opens, 1 once it is open, 2 once
        // the output file is created, 3 once a chunk has been written.
        int tag = 0;
        int length = 0;
        try {
            is = context.getAssets().open(DB_FILE_NAME);
            tag = 1;
            // FileOutputStream truncates an existing file, which is how the second copy in
            // initDatabase replaces a database that lacks tables.
            bos = new BufferedOutputStream(new FileOutputStream(dbRootPath + dbName));
            tag = 2;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream; the loop also stops on a 0-byte read, and res
            // becomes true only when the loop ends without an exception.
            while ((length = is.read(buffer)) > 0) {
                tag = 3;
                bos.write(buffer, 0, length);
            }
            res = true;
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("DB copyDataFromAsset error step=").append(tag).append(",");
            // Example: if the asset is missing the report reads "DB copyDataFromAsset error
            // step=0,<exception>"; if the output file cannot be created it reads
            // "step=1,<dir><dbName>,<exception>"; a failure while reading or writing adds
            // "length=" with the last chunk size.
            switch (tag) {
            case 0:
                break;
            case 1:
                sb.append(dbRootPath + dbName);
                break;
            default:
                sb.append("length=").append(length);
            }
            sb.append(",").append(e.toString());
            ExceptionHandler.reportErrorMessage(sb.toString());
            e.printStackTrace();
        } finally {
            // Closing the BufferedOutputStream flushes its buffered last bytes into the file; each
            // stream is closed in its own try, so a failure on the first still lets the second
            // close.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Unlike execSqlQuietly, errors propagate here, so a failing CREATE inside onCreate or
     * onUpgrade aborts the helper's open, and SQLiteOpenHelper rolls back that step.
     */
    private void execSql(SQLiteDatabase db, String sql) {
        if (PatchProxy.proxy(new Object[]{db, sql}, this, changeQuickRedirect, false, 39425, new Class[]{SQLiteDatabase.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        db.execSQL(sql);
    }

    private void dropBrokerTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 39426, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // IF EXISTS makes this a no-op when the table is absent, so onUpgrade can run on a file
        // that never had it.
        db.execSQL("DROP TABLE IF EXISTS hx_broker_list");

    }


    /**
     * 根据type查询表
     */
    private Cursor queryByType(String table, String type) {
        Cursor cursor = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{table, type}, this, changeQuickRedirect, false, 39434, new Class[]{String.class, String.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        // The table name is put in single quotes, which SQLite accepts as a table name in FROM;
        // type is escaped, so a type of a'b becomes 'a''b'.
        String sql = "SELECT * FROM '" + table + "' WHERE TYPE='" + sqlEscape(type) + "'";
        try {
            // A failed query is printed and the method returns null, which callers treat as zero
            // rows.
            cursor = rawQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Same behaviour as executeSqlDirect: delegates to execSqlQuietly and returns its result,
     * which is 0 unless PatchProxy supplies one.
     */
    public int executeSql(String sql) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 39452, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return execSqlQuietly(sql);
    }

    /**
     * Sets iscollected on the istrategy_search_data row with this _id and type, only if the SELECT
     * first finds such a row.
     */
    public void updateIsCollected(int id, int type, int isCollected) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), new Integer(type), new Integer(isCollected)}, this, changeQuickRedirect, false, 39438, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Cursor cursor = null;
            // Example: id 12, type 3 gives select * from istrategy_search_data where _id= '12' AND
            // type= '3'; the numbers are quoted, so they compare with the text stored by
            // saveStrategySearch.
            String sql = String.format("select * from istrategy_search_data where _id= '%d' AND type= '%d'", id, type);
            try {
                cursor = rawQuery(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null cursor from a failed query counts as no rows, so no UPDATE is issued.
            int count = cursor != null ? cursor.getCount() : 0;
            if (count > 0) {
                if (cursor.getPosition() != 0) {
                    cursor.moveToPosition(0);
                }
                String updateisCollected = String.format("UPDATE istrategy_search_data SET iscollected= '%d' WHERE _id= '%d' AND type= '%d'", isCollected, id, type);
                execSqlQuietly(updateisCollected);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存投顾抢钱研报的历史纪录。<br>
     *
     * @param reportId
     *            研报id
     * @param reportName
     *            研报名称
     * @param type
     *            研报type.例如VALUE_0
     */
    public void saveStrategyHistory(String reportId, String reportName, int type) {
        if (PatchProxy.proxy(new Object[]{reportId, reportName, new Integer(type)}, this, changeQuickRedirect, false, 39436, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Cursor cursor = null;
            try {
                // Reads every row of the table and scans them in Java; the row's columns are _id,
                // name, type and time in the order the INSERT below writes them.
                String sql = "SELECT * FROM " + ISTRATEGY_HISTORY_DATA_TABLE;
                cursor = rawQuery(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int count = cursor != null ? cursor.getCount() : 0;
            boolean isFind = false;
            if (count > 0) {
                // Stops at the first row whose id and type match; only that pair's time and name
                // are updated, after which the cursor is closed.
                for (int i = 0; i < count; i++) {
                    if (cursor.getPosition() != i) {
                        cursor.moveToPosition(i);
                    }
                    String id = cursor.getString(0);
                    String curTime = Long.toString(System.currentTimeMillis());
                    // The match is on id and type, the same rows the UPDATE below filters on.
                    if (id.equals(reportId) && String.valueOf(type).equals(cursor.getString(2))) {
                        isFind = true;
                        String updateSql = String.format("UPDATE " + ISTRATEGY_HISTORY_DATA_TABLE + " SET time= '%s', name= '%s' WHERE _id= '%s' AND type= '%d'", curTime, sqlEscape(reportName), sqlEscape(reportId), type);
                        execSqlQuietly(updateSql);
                        break;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (!isFind) {
                // Example: reportId r'1, name A, type 2 inserts ('r''1','A','2','<millis>'); the
                // time is epoch milliseconds as text.
                String insertSql = "INSERT INTO " + ISTRATEGY_HISTORY_DATA_TABLE + " VALUES ('" + sqlEscape(reportId) + "','" + sqlEscape(reportName) + "','" + type + "','" + Long.toString(System.currentTimeMillis()) + "')";
                execSqlQuietly(insertSql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存投顾抢钱研报的搜索内容。<br>
     *
     * @param reportId
     *            研报id
     * @param reportName
     *            研报名称
     * @param type
     *            研报type,例如VALUE_0
     */
    public void saveStrategySearch(String reportId, String reportName, int type) {
        // Same flow as saveStrategyHistory, but on istrategy_search_data: match on _id and type,
        // refresh time and name, otherwise insert a new row.
        if (PatchProxy.proxy(new Object[]{reportId, reportName, new Integer(type)}, this, changeQuickRedirect, false, 39435, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Cursor cursor = null;
            try {
                String sql = "SELECT * FROM " + ISTRATEGY_SEARCH_DATA_TABLE;
                cursor = rawQuery(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int count = cursor != null ? cursor.getCount() : 0;
            boolean isFind = false;
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (cursor.getPosition() != i) {
                        cursor.moveToPosition(i);
                    }
                    String id = cursor.getString(0);
                    String curTime = Long.toString(System.currentTimeMillis());
                    // Column 0 is _id and column 2 is type; type is compared as text, so type 5
                    // matches a stored '5'.
                    if (id.equals(reportId) && String.valueOf(type).equals(cursor.getString(2))) {
                        isFind = true;
                        String updateSql = String.format("UPDATE " + ISTRATEGY_SEARCH_DATA_TABLE + " SET time= '%s', name= '%s' WHERE _id= '%s' AND type= '%d'", curTime, sqlEscape(reportName), sqlEscape(reportId), type);
                        execSqlQuietly(updateSql);
                        break;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (!isFind) {
                // The row is written in the column order _id, name, type, time, with the current
                // epoch milliseconds as the time.
                String insertSql = "INSERT INTO " + ISTRATEGY_SEARCH_DATA_TABLE + " VALUES ('" + sqlEscape(reportId) + "','" + sqlEscape(reportName) + "','" + type + "','" + Long.toString(System.currentTimeMillis()) + "')";
                execSqlQuietly(insertSql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the last login time for account: updates the time of the first row whose account
     * column (index 1) equals account, otherwise inserts account and time.
     */
    public void saveLoginTime(String account, String time) {
        if (PatchProxy.proxy(new Object[]{account, time}, this, changeQuickRedirect, false, 39439, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Cursor cursor = null;
        try {
            try {
                String sql = "SELECT * FROM " + LOGIN_HISTORY_DATA_TABLE;
                cursor = rawQuery(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int count = cursor != null ? cursor.getCount() : 0;
            boolean isFind = false;
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (cursor.getPosition() != i) {
                        cursor.moveToPosition(i);
                    }
                    // account must not be null, or equals throws; the outer catch prints it and
                    // nothing is written.
                    if (account.equals(cursor.getString(1))) {
                        isFind = true;
                        // The row is updated by its integer _id (column 0) rather than by account,
                        // so only the first matching row changes.
                        String updateSql = String.format("UPDATE " + LOGIN_HISTORY_DATA_TABLE + " SET time= '%s' WHERE _id= '%d'", sqlEscape(time), cursor.getInt(0));
                        execSqlQuietly(updateSql);
                        // Returning here still runs the finally block, which closes the cursor.
                        return;
                    }
                }
            }
            if (!isFind) {
                String insertSql = "INSERT INTO " + LOGIN_HISTORY_DATA_TABLE + "(account,time) VALUES('" + sqlEscape(account) + "','" + sqlEscape(time) + "')";
                execSqlQuietly(insertSql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Stores phone and mail for account and marks the row with isinfosaved = 1, which getLoginInfo
     * requires; a new account gets an inserted row instead.
     */
    public void saveLoginInfo(String account, String phone, String mail) {
        if (PatchProxy.proxy(new Object[]{account, phone, mail}, this, changeQuickRedirect, false, 39440, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Cursor cursor = null;
        try {
            try {
                String sql = "SELECT * FROM " + LOGIN_HISTORY_DATA_TABLE;
                cursor = rawQuery(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int count = cursor != null ? cursor.getCount() : 0;
            boolean isFind = false;
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (cursor.getPosition() != i) {
                        cursor.moveToPosition(i);
                    }
                    if (account.equals(cursor.getString(1))) {
                        isFind = true;
                        String updateSql = String.format("UPDATE " + LOGIN_HISTORY_DATA_TABLE + " SET phonenumber= '%s', email= '%s', isinfosaved= 1 WHERE _id= '%d'", sqlEscape(phone), sqlEscape(mail), cursor.getInt(0));
                        execSqlQuietly(updateSql);
                        return;
                    }
                }
            }
            if (!isFind) {
                // Unlike the update, this insert sets neither isinfosaved nor time, so those
                // columns take the table's defaults.
                String insertSql = "INSERT INTO " + LOGIN_HISTORY_DATA_TABLE + "(account,phonenumber,email) VALUES('" + sqlEscape(account) + "','" + sqlEscape(phone) + "','" + sqlEscape(mail) + "')";
                execSqlQuietly(insertSql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 保存大厅中研报搜索数据
     *
     * @param reportId
     *            研报id
     * @param reportName
     *            研报名字
     * @param type
     *            研报type,例如VALUE_0
     */
    public void saveReportSearch(String reportId, String reportName, int type) {
        if (PatchProxy.proxy(new Object[]{reportId, reportName, new Integer(type)}, this, changeQuickRedirect, false, 39437, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Cursor cursor = null;
            try {
                // Only rows of the same type are read, unlike the strategy tables; as there, the
                // same id may have one row for each type.
                String sql = String.format("SELECT * FROM " + REPORT_SEARCH_DATA_TABLE + " WHERE type='%d'", type);
                cursor = rawQuery(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Within the rows of this type, a match only needs the id in column 0; the UPDATE then
            // refreshes time and name for that id and type.
            int count = cursor != null ? cursor.getCount() : 0;
            boolean isFind = false;
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (cursor.getPosition() != i) {
                        cursor.moveToPosition(i);
                    }
                    String id = cursor.getString(0);
                    String curTime = Long.toString(System.currentTimeMillis());
                    if (id.equals(reportId)) {
                        isFind = true;
                        String updateSql = String.format("UPDATE " + REPORT_SEARCH_DATA_TABLE + " SET time= '%s', name= '%s' WHERE _id= '%s' AND type= '%d'", curTime, sqlEscape(reportName), sqlEscape(reportId), type);
                        execSqlQuietly(updateSql);
                        break;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (!isFind) {
                // Inserted values follow the order _id, name, type, time, as in the strategy
                // tables.
                String insertSql = "INSERT INTO " + REPORT_SEARCH_DATA_TABLE + " VALUES ('" + sqlEscape(reportId) + "','" + sqlEscape(reportName) + "','" + type + "','" + Long.toString(System.currentTimeMillis()) + "')";
                execSqlQuietly(insertSql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存搜索数据
     *
     * @param table
     *            表名
     * @param value
     *            参数值
     * @param type
     *            参数类别
     */
    public void saveTableSearch(String table, String value, String type) {
        // Records value under type in any table with columns (id, value, time, type): an existing
        // value gets a new time, otherwise a row is inserted and the oldest rows of that type are
        // trimmed.
        if (PatchProxy.proxy(new Object[]{table, value, type}, this, changeQuickRedirect, false, 39431, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // count is the number of rows of this type before any insert, and it is reused below
            // for the trimming threshold.
            Cursor cursor = queryByType(table, type);
            int count = cursor != null ? cursor.getCount() : 0;
            boolean isFind = false;
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (cursor.getPosition() != i) {
                        cursor.moveToPosition(i);
                    }
                    String id = cursor.getString(1);
                    String curTime = Long.toString(System.currentTimeMillis());
                    // A null value never matches, so each call with null inserts a row whose value
                    // is the text 'null', since sqlEscape returns null and concatenation renders
                    // it as text.
                    if (value != null && value.equals(id)) {
                        isFind = true;
                        // Example: table t, value abc, type 2 gives UPDATE 't' SET time=
                        // '<millis>' WHERE VALUE= 'abc' AND type= '2'; every row with that value
                        // and type is touched.
                        String updateSql = String.format("UPDATE '%s' SET time= '%s' WHERE VALUE= '%s' AND type= '%s'", table, curTime, sqlEscape(value), sqlEscape(type));
                        execSqlQuietly(updateSql);
                        break;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (!isFind) {
                String curTime = Long.toString(System.currentTimeMillis());
                // The first column receives NULL, then the escaped value, the current millis and
                // the escaped type.
                String insertSql = "INSERT INTO '" + table + "' VALUES (" + null + ",'" + sqlEscape(value) + "','" + curTime + "','" + sqlEscape(type) + "')";
                execSqlQuietly(insertSql);
                // count is the number of rows of this type before the insert, so trimming starts
                // when the 31st value arrives. The delete takes the oldest time of this type and
                // removes every row of this type that shares that time.
                if (count >= 30) {
                    String deleteSql = "DELETE FROM '" + table + "' WHERE type = ? AND time =(select min(time) from '" + table + "' WHERE type = ?)";
                    // Uses bound arguments instead of quoting; an error here is caught by the
                    // outer catch after the insert has already been done.
                    database.execSQL(deleteSql, new Object[]{type, type});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the database and returns 0; the database field still refers to the closed instance,
     * so initDatabase must run again before further use.
     */
    public int closeDatabase() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39428, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int res = 0;
        try {
            if (database != null) {
                database.close();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Same as executeSql: runs sql through execSqlQuietly and returns its 0.
     */
    public int executeSqlDirect(String sql) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 39453, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return execSqlQuietly(sql);
    }

    /**
     * 清理表
     */
    public void clearSearchData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null whereClause deletes every row of the table; errors, including a null
            // database, are printed and ignored.
            database.delete(SEARCH_DATA_TABLE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearStockList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // hx_stocklist is not in TABLE_NAMES, so if the asset lacks it the SQLiteException is
            // caught and printed.
            database.delete("hx_stocklist", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearStrategySearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            database.delete(ISTRATEGY_SEARCH_DATA_TABLE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only rows of one type; type is bound as its decimal text, the same text the save
     * methods store.
     */
    public void clearStrategyHistoryByType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 39447, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String whereClause = "type=?";
            String[] whereArgs = { String.valueOf(type) };
            database.delete(ISTRATEGY_HISTORY_DATA_TABLE, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearLoginHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            database.delete(LOGIN_HISTORY_DATA_TABLE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空研报搜索历史。<br>
     *
     * @param type
     *            值的类别 <br>
     *            例如VALUE_0
     */
    public void clearReportSearchByType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 39448, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String whereClause = "type=?";
            String[] whereArgs = { String.valueOf(type) };
            database.delete(REPORT_SEARCH_DATA_TABLE, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row of type from table; only SQLiteException is caught inside execSqlQuietly,
     * so a null database reaches the caller as NullPointerException.
     */
    public void deleteByType(String table, String type) {
        if (PatchProxy.proxy(new Object[]{table, type}, this, changeQuickRedirect, false, 39433, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String deleteSql = "DELETE FROM '" + table + "' WHERE type = '" + sqlEscape(type) + "'";
        execSqlQuietly(deleteSql);
    }

    public void deleteByTypeAndValue(String table, String type, String value) {
        if (PatchProxy.proxy(new Object[]{table, type, value}, this, changeQuickRedirect, false, 39432, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: type 1, value x'y gives DELETE FROM 't' WHERE type = '1' and value = 'x''y'.
        String deleteSql = "DELETE FROM '" + table + "' WHERE type = '" + sqlEscape(type) + "' and value = '" + sqlEscape(value) + "'";
        execSqlQuietly(deleteSql);
    }

    /**
     * 悄悄的执行sql
     */
    public int execSqlQuietly(String sql) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 39451, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int res = 0;
        try {
            database.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String sqlEscape(String value) {
        // Doubling quotes keeps a value inside its SQL string literal: O'Neil becomes O''Neil.
        // Null stays null, which callers then concatenate as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 获取最近登陆的账号
     */
    public Cursor getRecentAccounts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39442, new Class[0], Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        Cursor cursor = null;
        // Returns at most five accounts, ordered by the time column from newest to oldest.
        String sql = "SELECT account FROM " + LOGIN_HISTORY_DATA_TABLE + " ORDER BY time DESC LIMIT 5";
        try {
            cursor = rawQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Returns up to five accounts beginning with prefix, newest time first, or null when the query
     * fails.
     */
    public Cursor getAccountsLike(String prefix) {
        Cursor cursor = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefix}, this, changeQuickRedirect, false, 39444, new Class[]{String.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        // %% in the format yields a literal %, so prefix ab gives LIKE 'ab%'.
        String sql = String.format("SELECT account FROM " + LOGIN_HISTORY_DATA_TABLE + " WHERE account LIKE '%s%%' ORDER BY time DESC LIMIT 5", sqlEscape(prefix));
        try {
            rawQuery("PRAGMA case_sensitive_like = 1").close();
            cursor = rawQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public Cursor getLoginInfo(String account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 39441, new Class[]{String.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        Cursor cursor = null;
        // Only rows marked by saveLoginInfo with isinfosaved = 1 are returned, as columns
        // phonenumber and email.
        String sql = String.format("SELECT phonenumber,email FROM " + LOGIN_HISTORY_DATA_TABLE + " WHERE account = '%s' AND isinfosaved = 1", sqlEscape(account));
        try {
            cursor = rawQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Matches selector against pinyinhead and name in four queries and returns their rows one
     * after another in a MergeCursor, or null if any query throws.
     */
    public Cursor searchSelect(String selector) {
        MergeCursor cursor = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selector}, this, changeQuickRedirect, false, 39443, new Class[]{String.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        String escaped = sqlEscape(selector);
        // Order of results: pinyinhead prefix matches, then pinyinhead substring matches, then
        // name prefix and name substring. Example: selector zg and a row with pinyinhead zgpa
        // appear in both the first and second query, so the merged cursor contains that row twice.
        String sql1 = "select * from hx_searcher_select_data where " + "pinyinhead like '" + escaped + "%' order by pinyin";
        String sql2 = "select * from hx_searcher_select_data where " + "pinyinhead like '%" + escaped + "%' order by pinyin";
        String sql3 = "select * from hx_searcher_select_data where " + "name like '" + escaped + "%' order by name";
        String sql4 = "select * from hx_searcher_select_data where " + "name like '%" + escaped + "%' order by name";
        try {
            // queryRaw throws when database is null; the catch then returns null, leaving any
            // cursors already opened here unclosed.
            Cursor cursor1 = queryRaw(sql1);
            Cursor cursor2 = queryRaw(sql2);
            Cursor cursor3 = queryRaw(sql3);
            Cursor cursor4 = queryRaw(sql4);
            cursor = new MergeCursor(new Cursor[] { cursor1, cursor2, cursor3, cursor4 });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public long insertValues(String table, ContentValues values) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{table, values}, this, changeQuickRedirect, false, 39455, new Class[]{String.class, ContentValues.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // -1 means no row was written: either the database is not open yet or
        // SQLiteDatabase.insert failed, which reports -1 rather than throwing.
        long res = -1L;
        if (database != null) {
            res = database.insert(table, null, values);
        }
        return res;
    }

    /**
     * 从资源文件夹取得db文件,并进行拷贝
     */
    public void initDatabase() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39424, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean checkTables = false;
        SQLiteOpenHelper dataBaseHelper;

        // Example: a files directory of /x/app/files is cut at the last "files" to /x/app/, giving
        // dbDirPath /x/app/databases/. A path without "files" makes lastIndexOf return -1 and
        // substring throw.
        String path = context.getFilesDir().getAbsolutePath();
        int index = path.lastIndexOf("files");
        path = path.substring(0, index);

        dbDirPath = path + "databases" + File.separator;

        // A failed copy is logged but does not stop the open; SQLiteOpenHelper then creates an
        // empty file, and the table check below triggers another copy.
        if (!databaseExists(dbDirPath)) {
            boolean flag = copyDataFromAsset(dbDirPath);
            if (!flag) {
                Log.errorLocal("copy_db", DB_FILE_NAME + " copy failed", true);
            }
            Log.debug("database", "checkDB");
        }
        // The helper is given the full path, so the file is opened in dbDirPath rather than
        // resolved by name; onCreate runs only for a file with no stored version, and a copied
        // asset that already has a version goes through onUpgrade or neither.
        dataBaseHelper = new SQLiteOpenHelper(context, dbDirPath + dbName, null, DB_VERSION) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCreate(SQLiteDatabase db) {
                if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 39456, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
                    return;
                }

                execSql(db, CREATE_BROKER_LIST_SQL);
                execSql(db, CREATE_RECORD_UPLOAD_SQL);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 39457, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dropBrokerTable(db);
                execSql(db, CREATE_BROKER_LIST_SQL);
                // Example: opening a version 2 file at version 3 drops and rebuilds hx_broker_list
                // and creates hx_record_upload; from version 3 on, only the broker table is
                // rebuilt.
                if (oldVersion < 3 && newVersion > 2) {
                    execSql(db, CREATE_RECORD_UPLOAD_SQL);
                }
            }
        };

        // Runs onCreate or onUpgrade as needed; an exception here is not caught and leaves
        // database unset.
        SQLiteDatabase writableDatabase = dataBaseHelper.getWritableDatabase();

        if (writableDatabase != null) {
            // checkTables is true only if all of TABLE_NAMES exist; otherwise the open database is
            // closed, the asset copied again and the database reopened.
            checkTables = DataBaseManager.getInstance().checkTables(writableDatabase, TABLE_NAMES);
            useDatabase(writableDatabase);
        }
        if (!checkTables) {
            // Closes the open database before the file on disk is overwritten, then reopens it.
            if (writableDatabase != null) {
                dataBaseHelper.close();
            }
            // When no database could be opened, the copy still runs but nothing is reopened, so
            // database stays null.
            copyDataFromAsset(dbDirPath);
            if (writableDatabase != null) {
                try {
                    // A failing reopen is printed, and database keeps pointing at the instance
                    // closed above.
                    useDatabase(dataBaseHelper.getWritableDatabase());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Makes db the database in use and registers it under dbName. Write-ahead logging is turned
     * on only when that instance reports it is not open.
     */
    private void useDatabase(SQLiteDatabase db) {
        database = db;
        if (!NewCBASUtil.Companion.getInstance().isOpen()) {
            database.enableWriteAheadLogging();
        }
        DataBaseManager.getInstance().registerDatabase(dbName, database);
    }

    public Cursor queryRaw(String sql) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 39429, new Class[]{String.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        // Fails with a message that includes the SQL, instead of the bare NullPointerException
        // rawQuery gives when database is null.
        if (database == null) {
            throw new NullPointerException("AndroidDatabaseAdapter query() db==null sql=" + sql);
        }
        return database.rawQuery(sql, null);
    }

    public Cursor rawQuery(String sql) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sql}, this, changeQuickRedirect, false, 39430, new Class[]{String.class}, Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        // No null check here; callers such as the save methods catch the resulting exception and
        // treat the cursor as empty.
        return database.rawQuery(sql, null);
    }
}
