/*
 * Provides a generic data-access base over a SQLite database (the Tencent WCDB API) that each
 * subclass supplies through getHelper. Every public method first asks the Robust PatchProxy
 * whether a hot patch handles the call, using the shared changeQuickRedirect field and a
 * per-method numeric id; if the result isSupported, that result is returned and the method body is
 * skipped. Otherwise the method opens the database, runs one query or write, and on failure either
 * calls handleException or prints the stack trace, then returns a neutral value such as null, 0,
 * false or an empty or partial list. Converter objects map cursor rows to domain objects and
 * domain objects to ContentValues, while the readInt, readLong, readString and readBytes helpers
 * read a column by name with a default value.
 */
package com.evtanix.imsdk.msg.persistence.orm;

import android.content.ContentValues;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;
import com.tencent.wcdb.database.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Table Data Access Object
 * 对指定Helper对应database的数据访问接口
 */
public abstract class OrmDAO
{

    /**
     * Shared by every method's PatchProxy.proxy call; when the proxy reports isSupported, the
     * method returns the patched result instead of running its own code, so any behaviour
     * described below applies only when no patch takes the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * data converter
     */
    public interface Converter<D, T>
    {
        /**
         * On read paths this is called with the cursor already positioned on the current row and
         * must not move it; on write paths it turns one domain object into the ContentValues that
         * is written.
         */
        D convert(T data);
    }

    /**
     * Called again on every operation rather than cached here, so the subclass decides which
     * database each call reaches; read methods ask it for a readable database and write methods
     * ask for a writable one.
     */
    public abstract SQLiteOpenHelper getHelper(Context context);

    // Binds SQL NULL for a missing value, as the single-row paths store it; bindString throws on null.
    protected static void bindStringOrNull(SQLiteStatement stat, int index, String value)
    {
        if (value == null)
        {
            stat.bindNull(index);
        } else
        {
            stat.bindString(index, value);
        }
    }

    public Set<String> getAllTableName(Context context)
    {
        // Exceptions from opening or querying the database are not caught here, unlike most
        // methods, so they reach the caller; the finally block still closes the cursor. The
        // HashSet gives no ordering, and every row of type 'table' in sqlite_master is included.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101674, new Class[]{Context.class}, Set.class);
        if (proxyResult.isSupported)
        {
            return (Set) proxyResult.result;
        }
        Set<String> result = new HashSet<String>();
        Cursor cursor = null;
        try
        {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
            while (cursor.moveToNext())
            {
                result.add(cursor.getString(0));
            }
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return result;
    }

    //---------------------------------------query------------------------------

    public <D> D getData(Context context, String table, String selection, String order, Converter<D, Cursor> ecgConverter)
    {
        // Converts only the first row of the result, so order decides which row wins: with order
        // "time DESC" the newest row is returned. Selection is a raw WHERE clause with no bind
        // arguments, so any literal values must already be quoted inside it. Null is returned when
        // there is no row or when anything fails.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, selection, order, ecgConverter}, this, changeQuickRedirect, false, 101661, new Class[]{Context.class, String.class, String.class, String.class, Converter.class}, Object.class);
        if (result.isSupported)
        {
            return (D) result.result;
        }
        D data = null;
        try
        {
            SQLiteDatabase db = getHelper(context).getReadableDatabase();
            Cursor cursor = db.query(false, table, null, selection, null, null, null, order, null);
            try
            {
                if (cursor.moveToNext())
                {
                    D converterData = ecgConverter.convert(cursor);
                    data = converterData;
                }
            } finally
            {
                // The finally block runs even when the converter throws; that exception then
                // reaches the outer catch and the method returns null.
                if (!cursor.isClosed())
                {
                    cursor.close();
                }
            }
        } catch (Exception e)
        {
            handleException(e);
        }
        return data;
    }

    public int getCount(Context context, String table, String where)
    {
        // Counts rows by running a full query over all columns of the matching rows and asking the
        // cursor for its size. A failure returns 0, the same value as an empty match.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, where}, this, changeQuickRedirect, false, 101670, new Class[]{Context.class, String.class, String.class}, int.class);
        if (result.isSupported)
        {
            return (int) result.result;
        }
        int count = 0;
        try
        {
            SQLiteDatabase db = getHelper(context).getReadableDatabase();
            Cursor cursor = db.query(false, table, null, where, null, null, null, null, null);
            try
            {
                count = cursor.getCount();
            } finally
            {
                if (!cursor.isClosed())
                {
                    cursor.close();
                }
            }
        } catch (Exception e)
        {
            handleException(e);
        }
        return count;
    }

    public Cursor getData(Context context, String table, String selection)
    {
        // Unlike the other getData method, this returns the open cursor, so the caller owns it and
        // must close it. It returns null only when opening the database or running the query
        // fails.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, selection}, this, changeQuickRedirect, false, 101662, new Class[]{Context.class, String.class, String.class}, Cursor.class);
        if (result.isSupported)
        {
            return (Cursor) result.result;
        }
        try
        {
            SQLiteDatabase db = getHelper(context).getReadableDatabase();
            Cursor cursor = db.query(false, table, null, selection, null, null, null, null, null);
            return cursor;
        } catch (Exception e)
        {
            handleException(e);
        }
        return null;
    }

    public <D> List<D> getDataList(Context context, String table, String selection, String order, String limit, Converter<D, Cursor> ecgConverter)
    {
        // The limit string goes straight into the SQL LIMIT clause, for example "20". Rows for
        // which the converter returns null are dropped, so the list can be shorter than the row
        // count. If the converter throws partway through, the rows converted so far are still
        // returned after handleException runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, selection, order, limit, ecgConverter}, this, changeQuickRedirect, false, 101659, new Class[]{Context.class, String.class, String.class, String.class, String.class, Converter.class}, List.class);
        if (result.isSupported)
        {
            return (List<D>) result.result;
        }
        List<D> datas = new ArrayList<>();
        try
        {
            SQLiteDatabase db = getHelper(context).getReadableDatabase();
            Cursor cursor = db.query(false, table, null, selection, null, null, null, order, limit);
            try
            {
                while (cursor.moveToNext())
                {
                    D data = ecgConverter.convert(cursor);
                    if (data != null)
                    {
                        datas.add(data);
                    }
                }
            } finally
            {
                if (!cursor.isClosed())
                    cursor.close();
            }
        } catch (Exception e)
        {
            handleException(e);
        }
        return datas;
    }

    public List<String> getStringList(Context context, String table, String selection, String order, String limit, String columnName)
    {
        // Reads one named column from each matching row through readString. Rows where readString
        // yields null are skipped, but the "" default that readString gives on a read error is
        // kept as an entry.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, selection, order, limit, columnName}, this, changeQuickRedirect, false, 101660, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class}, List.class);
        if (result.isSupported)
        {
            return (List<String>) result.result;
        }
        List<String> datas = new ArrayList<>();
        try
        {
            SQLiteDatabase db = getHelper(context).getReadableDatabase();
            Cursor cursor = db.query(false, table, null, selection, null, null, null, order, limit);
            try
            {
                while (cursor.moveToNext())
                {
                    String data = readString(columnName, cursor);
                    if (data != null)
                    {
                        datas.add(data);
                    }
                }
            } finally
            {
                if (!cursor.isClosed())
                    cursor.close();
            }
        } catch (Exception e)
        {
            handleException(e);
        }
        return datas;
    }
    //-----------------------------------replace----------------------------

    public <D> long replaceData(Context context, String table, D data, Converter<ContentValues, D> converter)
    {
        // Uses the database's replace, so a row that clashes with a unique key is deleted and then
        // inserted again. The method returns the new row id, the library's failure value, or 0
        // when an exception is caught.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, data, converter}, this, changeQuickRedirect, false, 101665, new Class[]{Context.class, String.class, Object.class, Converter.class}, long.class);
        if (result.isSupported)
        {
            return (long) result.result;
        }
        long insertId = 0;
        try
        {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            insertId = db.replace(table, null, converter.convert(data));
        } catch (Exception e)
        {
            handleException(e);
        }
        return insertId;
    }

    //---------------------------------insert-------------------------------
    public <D> int insertData(Context context, String table, List<D> datas, Converter<ContentValues, D> converter)
    {
        // Inserts every item inside one transaction. An item whose insert returns a non-positive
        // id is not counted, but it does not stop the batch: with 5 items and one rejected row, 4
        // rows are committed and 4 is returned. If the converter or the list throws,
        // setTransactionSuccessful is never reached, so endTransaction rolls back the whole batch
        // and the method returns 0. An empty list commits nothing and returns 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, datas, converter}, this, changeQuickRedirect, false, 101667, new Class[]{Context.class, String.class, List.class, Converter.class}, int.class);
        if (result.isSupported)
        {
            return (int) result.result;
        }
        int insertNum = 0;
        try
        {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            int count;
            try
            {
                long insertId;
                db.beginTransaction();
                count = 0;
                for (int i = 0; i < datas.size(); i++)
                {
                    insertId = db.insert(table, null, converter.convert(datas.get(i)));
                    if (insertId > 0)
                    {
                        count++;
                    }
                }
                //set Transaction true
                db.setTransactionSuccessful();
            } finally
            {
                //setTransationSuccessful(),end transaction
                db.endTransaction();
            }
            // only report the count once the transaction went through
            insertNum = count;
        } catch (Exception e)
        {
            handleException(e);
        }
        return insertNum;
    }

    public long insertData(Context context, String table, ContentValues value)
    {
        // Returns the row id from insert; a failed insert yields the library's failure value, and
        // a caught exception yields 0. Checking that the result is greater than 0 therefore covers
        // both kinds of failure.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, value}, this, changeQuickRedirect, false, 101668, new Class[]{Context.class, String.class, ContentValues.class}, long.class);
        if (result.isSupported)
        {
            return (long) result.result;
        }
        long insertId = 0;
        try
        {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            insertId = db.insert(table, null, value);
        } catch (Exception e)
        {
            handleException(e);
        }
        return insertId;
    }

    public <D> long insertData(Context context, String table, D data, Converter<ContentValues, D> ecgConverter)
    {
        // Same as the ContentValues overload, except the values are built by the converter. An
        // exception thrown by the converter is also caught and returns 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, data, ecgConverter}, this, changeQuickRedirect, false, 101666, new Class[]{Context.class, String.class, Object.class, Converter.class}, long.class);
        if (result.isSupported)
        {
            return (long) result.result;
        }
        long insertId = 0;
        try
        {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            insertId = db.insert(table, null, ecgConverter.convert(data));
        } catch (Exception e)
        {
            handleException(e);
        }
        return insertId;
    }
    //---------------------------------------update---------------------------------

    public <D> int updateData(Context context, String table, D data, Converter<ContentValues, D> ecgConverter, String selection)
    {
        // No bind arguments are passed, so selection must be a complete WHERE clause. A null
        // selection updates every row in the table. The result is the number of rows changed, or 0
        // when an exception is caught.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, data, ecgConverter, selection}, this, changeQuickRedirect, false, 101663, new Class[]{Context.class, String.class, Object.class, Converter.class, String.class}, int.class);
        if (result.isSupported)
        {
            return (int) result.result;
        }
        int affectRow = 0;
        try
        {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            affectRow = db.update(table, ecgConverter.convert(data), selection, null);
        } catch (Exception e)
        {
            handleException(e);
        }
        return affectRow;
    }

    public int updateData(Context context, String table, ContentValues value, String selection)
    {
        // This is the same update as the converter overload, with the ContentValues supplied
        // directly by the caller.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, value, selection}, this, changeQuickRedirect, false, 101664, new Class[]{Context.class, String.class, ContentValues.class, String.class}, int.class);
        if (result.isSupported)
        {
            return (int) result.result;
        }
        int affectRow = 0;
        try
        {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            affectRow = db.update(table, value, selection, null);
        } catch (Exception e)
        {
            handleException(e);
        }
        return affectRow;
    }

    //-------------------delete-----------------
    public int deleteData(Context context, String table, String selection)
    {
        // The selection is a raw WHERE clause with no bind arguments, and a null selection removes
        // every row in the table. A caught exception returns 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, selection}, this, changeQuickRedirect, false, 101669, new Class[]{Context.class, String.class, String.class}, int.class);
        if (result.isSupported)
        {
            return (int) result.result;
        }
        int affectRow = 0;
        try
        {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            affectRow = db.delete(table, selection, null);
        } catch (Exception e)
        {
            handleException(e);
        }
        return affectRow;
    }

    public Cursor queryColumns(Context context, String table, String[] columns, String selection)
    {
        // Runs with distinct set to true, so identical rows over the chosen columns collapse into
        // one. Errors bypass handleException and are printed directly, then null is returned. The
        // caller must close the cursor it gets back.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, columns, selection}, this, changeQuickRedirect, false, 101673, new Class[]{Context.class, String.class, String[].class, String.class}, Cursor.class);
        if (result.isSupported)
        {
            return (Cursor) result.result;
        }
        try
        {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            return db.query(true, table, columns, selection, null, null, null, null, null);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public Cursor queryOneDistinctColumn(Context context, String table, String selectColumn)
    {
        // Returns each distinct value of one column across the whole table: values a, a, b give a
        // cursor with 2 rows. Failures print and return null, and the caller closes the cursor.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, selectColumn}, this, changeQuickRedirect, false, 101672, new Class[]{Context.class, String.class, String.class}, Cursor.class);
        if (result.isSupported)
        {
            return (Cursor) result.result;
        }
        try
        {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            return db.query(true, table, new String[]{selectColumn}, null, null, null, null, null, null);
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public boolean executeSql(Context context, String sql)
    {
        // Runs a single statement that returns no rows. The result is true only when execSQL
        // completes without throwing.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sql}, this, changeQuickRedirect, false, 101675, new Class[]{Context.class, String.class}, boolean.class);
        if (result.isSupported)
        {
            return (boolean) result.result;
        }
        try
        {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            db.execSQL(sql);
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public boolean hasData(Context context, String table, String selection)
    {
        // Unlike getCount, this opens the writable database, and a failure skips handleException
        // entirely. It answers by counting all matching rows rather than stopping at the first
        // one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, table, selection}, this, changeQuickRedirect, false, 101671, new Class[]{Context.class, String.class, String.class}, boolean.class);
        if (result.isSupported)
        {
            return (boolean) result.result;
        }
        int count = 0;
        try
        {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            Cursor cursor = db.query(false, table, null, selection, null, null, null, null, null);
            try
            {
                count = cursor.getCount();
            } finally
            {
                if (!cursor.isClosed())
                {
                    cursor.close();
                }
            }
        } catch (Exception e)
        {
            // failures are silently treated as "no data"
        }
        return count > 0;
    }

    public void handleException(Exception e)
    {
        // This is the common sink for the failures that are routed through it. A patch on this
        // method can change how those failures are handled, but methods that print their errors
        // directly are not affected.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 101658, new Class[]{Exception.class}, void.class);
        if (result.isSupported)
        {
            return;
        }
        e.printStackTrace();
    }

    /**
     * getColumnIndex returns -1 for a column the cursor lacks. Any exception from the read, such
     * as one caused by that index, leaves the result at 0.
     */
    public int readInt(String column, Cursor cursor)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{column, cursor}, this, changeQuickRedirect, false, 101677, new Class[]{String.class, Cursor.class}, int.class);
        if (proxyResult.isSupported)
        {
            return (int) proxyResult.result;
        }
        int result = 0;
        try
        {
            result = cursor.getInt(cursor.getColumnIndex(column));
        } catch (Exception e)
        {
            // keep the default value
        }
        return result;
    }

    /**
     * Same fallback as readInt: any exception during the lookup or the read returns 0.
     */
    public long readLong(String column, Cursor cursor)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{column, cursor}, this, changeQuickRedirect, false, 101678, new Class[]{String.class, Cursor.class}, long.class);
        if (proxyResult.isSupported)
        {
            return (long) proxyResult.result;
        }
        long result = 0;
        try
        {
            result = cursor.getLong(cursor.getColumnIndex(column));
        } catch (Exception e)
        {
            // keep the default value
        }
        return result;
    }

    /**
     * The "" default applies only when the read throws. A SQL NULL value can still come back as
     * null, which is why getStringList checks for null.
     */
    public String readString(String column, Cursor cursor)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{column, cursor}, this, changeQuickRedirect, false, 101676, new Class[]{String.class, Cursor.class}, String.class);
        if (proxyResult.isSupported)
        {
            return (String) proxyResult.result;
        }
        String result = "";
        try
        {
            result = cursor.getString(cursor.getColumnIndex(column));
        } catch (Exception e)
        {
            // keep the default value
        }
        return result;
    }

    /**
     * Falls back to an empty array only when the read throws, so callers can tell a read error
     * from a stored blob only by its length.
     */
    public byte[] readBytes(String column, Cursor cursor)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{column, cursor}, this, changeQuickRedirect, false, 101679, new Class[]{String.class, Cursor.class}, byte[].class);
        if (proxyResult.isSupported)
        {
            return (byte[]) proxyResult.result;
        }
        byte[] result = new byte[0];
        try
        {
            result = cursor.getBlob(cursor.getColumnIndex(column));
        } catch (Exception e)
        {
            // keep the default value
        }
        return result;
    }

}
