/*
 * Runs SQLRequest against an in-memory SQLite database registered with DataBaseManager under the
 * name search.db. Each request is an SQLRequestModel that names that database and carries one
 * table bean. The kind of bean decides what execute returns: a Cursor for queries, a row count for
 * updates and deletes, a Boolean for a transaction, and null when the name is not registered. The
 * table's text primary key lets the transaction test make an insert fail.
 */
package com.evtanix.request.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanix.databasemodule.handle.DataBaseManager;
import com.evtanix.databasemodule.model.DeleteTableBean;
import com.evtanix.databasemodule.model.InsertTableBean;
import com.evtanix.databasemodule.model.QueryTableBean;
import com.evtanix.databasemodule.model.TableBean;
import com.evtanix.databasemodule.model.TransactionTableBean;
import com.evtanix.databasemodule.model.UpdateTableBean;
import com.evtanix.request.model.SQLRequestModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SQLRequestTest {

    private static final String DB = "search.db";

    private SQLiteDatabase database;

    @Before
    public void setUp() {
        // create(null) opens a new in-memory database, and this runs before every test, so each
        // test starts with an empty table.
        database = SQLiteDatabase.create(null);
        database.execSQL("create table hx_broker_list (id text primary key, last_time integer)");
        // checkTables must find the table just created and must not report a table that was never
        // made.
        assertTrue(DataBaseManager.getInstance().checkTables(database, new String[]{"hx_broker_list"}));
        assertFalse(DataBaseManager.getInstance().checkTables(database, new String[]{"hx_searchlog"}));
        DataBaseManager.getInstance().registerDatabase(DB, database);
    }

    /**
     * Wraps a bean in a request for search.db and returns whatever execute gives back, typed as
     * Object because the result type depends on the bean.
     */
    private Object run(TableBean bean) {
        SQLRequestModel model = new SQLRequestModel();
        model.setDbName(DB);
        model.setTableBean(bean);
        return new SQLRequest().execute(model);
    }

    private static InsertTableBean insert(String id, long time) {
        InsertTableBean bean = new InsertTableBean();
        bean.setTableName("hx_broker_list");
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("last_time", time);
        bean.setValues(values);
        return bean;
    }

    /**
     * Reads ids newest first and joins them with single spaces; an empty table gives an empty
     * string after trim.
     */
    private String idsByRecentFirst() {
        QueryTableBean query = new QueryTableBean();
        query.setTableName("hx_broker_list");
        query.setColumns(new String[]{"id"});
        query.setOrderBy("last_time DESC");
        StringBuilder ids = new StringBuilder();
        // try-with-resources closes the cursor once all rows are read.
        try (Cursor cursor = (Cursor) run(query)) {
            while (cursor.moveToNext()) {
                ids.append(cursor.getString(0)).append(' ');
            }
        }
        return ids.toString().trim();
    }

    @Test
    public void insertUpdateQueryAndDeleteRunOnTheRegisteredDatabase() {
        run(insert("a", 1));
        run(insert("b", 2));
        // b has last_time 2 and a has 1, so b comes first.
        assertEquals("b a", idsByRecentFirst());

        UpdateTableBean update = new UpdateTableBean();
        update.setTableName("hx_broker_list");
        ContentValues values = new ContentValues();
        values.put("last_time", 3);
        update.setValues(values);
        // Raising a to 3 moves it ahead of b; the update returns 1, the one row that matched.
        update.setWhereClause("id = 'a'");
        assertEquals(1, run(update));
        assertEquals("a b", idsByRecentFirst());

        QueryTableBean raw = new QueryTableBean();
        // Raw SQL mode runs the given string directly instead of building a query from a table and
        // columns.
        raw.setQueryType(QueryTableBean.QUERY_TYPE_RAW_SQL);
        raw.setRawSql("select count(*) from hx_broker_list");
        try (Cursor cursor = (Cursor) run(raw)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(2, cursor.getInt(0));
        }

        DeleteTableBean delete = new DeleteTableBean();
        delete.setTableName("hx_broker_list");
        // A delete with no where clause removes both rows and returns their count, 2.
        assertEquals(2, run(delete));
        assertEquals("", idsByRecentFirst());
    }

    @Test
    public void aTransactionWithAFailedInsertLeavesNothingBehind() {
        run(insert("a", 1));
        TransactionTableBean transaction = new TransactionTableBean();
        transaction.setBeans(new ArrayList<TableBean>());
        transaction.getBeans().add(insert("b", 2));
        // a is already stored, so this insert breaks the primary key, and the whole transaction is
        // expected to fail, taking the insert of b with it.
        transaction.getBeans().add(insert("a", 3));
        assertEquals(Boolean.FALSE, run(transaction));
        // Only the row written before the transaction remains.
        assertEquals("a", idsByRecentFirst());

        // Removing the clashing insert leaves just b, and the same bean list now commits.
        transaction.getBeans().remove(1);
        assertEquals(Boolean.TRUE, run(transaction));
        assertEquals("b a", idsByRecentFirst());
    }

    @Test
    public void anUnregisteredDatabaseGivesNoResult() {
        SQLRequestModel model = new SQLRequestModel();
        model.setDbName("missing.db");
        model.setTableBean(insert("a", 1));
        // missing.db was never registered, so execute returns null instead of throwing.
        assertNull(new SQLRequest().execute(model));
    }
}
