/*
 * Caches contact profiles in the contacts_cache table of the database opened by ContactsHelper,
 * using OrmDAO's generic helpers. Two converters translate between IUserItem and table rows:
 * toValuesConverter writes the seven profile columns, and toObjectConverter reads them back into
 * an IMFriendItem. Saving is an upsert keyed on uid: it first checks for a row with that uid, then
 * updates it or inserts a new one. The Context methods obtain a database through a helper on each
 * call, while the InDb methods use a SQLiteDatabase the caller already holds and never close it.
 */
package com.evtanix.android.component.supercall.orm;

import android.content.ContentValues;
import android.content.Context;

import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.imsdk.msg.persistence.orm.OrmDAO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.util.List;

public class ContactsCacheDao extends OrmDAO {

    /**
     * Singleton created lazily by getInstance; the constructor is public, so other instances can
     * still be made.
     */
    private static ContactsCacheDao instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Column names must match those created in ContactsHelper.onCreate. _id is omitted so SQLite
     * assigns it on insert.
     */
    private Converter<ContentValues, IUserItem> toValuesConverter = new Converter<ContentValues, IUserItem>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ContentValues convert(IUserItem userInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 35214, new Class[]{IUserItem.class}, ContentValues.class);
            if (result.isSupported) {
                return (ContentValues) result.result;
            }
            ContentValues values = new ContentValues();
            values.put("uid", userInfo.getUserId());
            values.put("uname", userInfo.getName());
            values.put("ucompany", userInfo.getCompany());
            values.put("position", userInfo.getPosition());
            values.put("avatar", userInfo.getAvatar());
            values.put("nickname", userInfo.getNikname());
            values.put("isInUserOrSh", userInfo.getVerityAndSettleStatus());
            return values;
        }
    };

    /**
     * Reads the current cursor row. uid goes into setDesid, and a column whose read throws becomes
     * the empty string through readString.
     */
    private Converter<IUserItem, Cursor> toObjectConverter = new Converter<IUserItem, Cursor>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public IUserItem convert(Cursor value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 35215, new Class[]{Cursor.class}, IUserItem.class);
            if (result.isSupported) {
                return (IUserItem) result.result;
            }
            IMFriendItem userInfo = new IMFriendItem();
            userInfo.setDesid(readString("uid", value));
            userInfo.setName(readString("uname", value));
            userInfo.setCompany(readString("ucompany", value));
            userInfo.setPosition(readString("position", value));
            userInfo.setAvatar(readString("avatar", value));
            userInfo.setNikname(readString("nickname", value));
            userInfo.setIsInUserOrSh(readString("isInUserOrSh", value));
            return userInfo;
        }
    };

    /**
     * Returns the shared instance, creating it on the first call. As in every method here, a
     * patched result from PatchProxy is returned first when isSupported.
     */
    public static ContactsCacheDao getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35200, new Class[0], ContactsCacheDao.class);
        if (result.isSupported) {
            return (ContactsCacheDao) result.result;
        }
        if (instance == null) {
            instance = new ContactsCacheDao();
        }
        return instance;
    }

    public ContactsCacheDao() {
    }

    public SQLiteOpenHelper createHelper(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 35201, new Class[]{Context.class}, SQLiteOpenHelper.class);
        if (result.isSupported) {
            return (SQLiteOpenHelper) result.result;
        }
        return new ContactsHelper(context);
    }

    /**
     * hasData obtains its database through this override. A new ContactsHelper is built on every
     * call.
     */
    @Override
    public SQLiteOpenHelper getHelper(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 35202, new Class[]{Context.class}, SQLiteOpenHelper.class);
        if (result.isSupported) {
            return (SQLiteOpenHelper) result.result;
        }
        return new ContactsHelper(context);
    }

    /**
     * Upserts one contact through the Context path and returns 0 for a null user. Otherwise it
     * returns whatever updateData or insertData gives, so the long carries either an update result
     * or an insert result.
     */
    public long saveContact(Context context, IUserItem userInfo){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, userInfo}, this, changeQuickRedirect, false, 35203, new Class[]{Context.class, IUserItem.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (userInfo == null){
            return 0;
        }

        // The uid is embedded as a SQL string literal with single quotes doubled, so O'Neil
        // becomes uid = 'O''Neil'. String.valueOf turns a null id into the text null.
        if (existsContact(context, userInfo.getUserId())){
            return updateData(context, "contacts_cache", userInfo, toValuesConverter,
                    "uid = '" + String.valueOf(userInfo.getUserId()).replace("'", "''") + "'");
        } else {
            return insertData(context, "contacts_cache", userInfo, toValuesConverter);
        }
    }

    /**
     * Each row that getDataList returns is turned into an IMFriendItem by toObjectConverter.
     */
    public List<IUserItem> getContacts(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 35207, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return getDataList(context, "contacts_cache", null, null, "1000", toObjectConverter);
    }

    /**
     * True when at least one row has this uid. Because hasData swallows errors, a failed query
     * reads as false, which makes saveContact insert.
     */
    public boolean existsContact(Context context, String userId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, userId}, this, changeQuickRedirect, false, 35208, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasData(context, "contacts_cache", "uid = '" + String.valueOf(userId).replace("'", "''") + "' ");
    }

    /**
     * Same check as existsContact, but run through hasRows on the caller's open database, which
     * stays open afterwards.
     */
    public boolean existsContactInDb(SQLiteDatabase database, String userId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{database, userId}, this, changeQuickRedirect, false, 35209, new Class[]{SQLiteDatabase.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasRows(database,"contacts_cache", "uid = '" + String.valueOf(userId).replace("'", "''") + "' ");
    }

    /**
     * Returns 0 for a null user. Otherwise it returns the updated-row count, widened to long, when
     * the uid exists, or else the insertRow result.
     */
    public long saveContactInDb(SQLiteDatabase database, IUserItem userInfo){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{database, userInfo}, this, changeQuickRedirect, false, 35204, new Class[]{SQLiteDatabase.class, IUserItem.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (userInfo == null){
            return 0;
        }

        if (existsContactInDb(database, userInfo.getUserId())){
            return updateRow(database, "contacts_cache", userInfo, toValuesConverter,
                    "uid = '" + String.valueOf(userInfo.getUserId()).replace("'", "''") + "'");
        } else {
            return insertRow(database, "contacts_cache", userInfo, toValuesConverter);
        }

    }

    /**
     * Counts matching rows with a full query on a writable database. The cursor and then the
     * database are closed in finally. Any exception goes to handleException and leaves the count
     * at 0, so an error reads as no data.
     */
    @Override
    public boolean hasData(Context context, String tableName, String where) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, tableName, where}, this, changeQuickRedirect, false, 35211, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int count = 0;
        try {
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            Cursor cursor = db.query(false, tableName, null, where, null, null, null, null, null);
            try {
                count = cursor.getCount();
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }

                db.close();
            }
        } catch (Exception e) {
            handleException(e);
        }

        return count > 0;
    }

    /**
     * Same counting as hasData, but only the cursor is closed, because the database belongs to the
     * caller.
     */
    public boolean hasRows(SQLiteDatabase db, String tableName, String where) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{db, tableName, where}, this, changeQuickRedirect, false, 35210, new Class[]{SQLiteDatabase.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int count = 0;
        try {
            Cursor cursor = db.query(false, tableName, null, where, null, null, null, null, null);
            try {
                count = cursor.getCount();
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            handleException(e);
        }

        return count > 0;
    }

    /**
     * Returns the id from db.insert, or 0 if converting or inserting throws; the exception goes to
     * handleException.
     */
    public <D> long insertRow(SQLiteDatabase db, String tableName, D data, Converter<ContentValues, D> converter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{db, tableName, data, converter}, this, changeQuickRedirect, false, 35205, new Class[]{SQLiteDatabase.class, String.class, Object.class, Converter.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long id = 0L;

        try {
            ContentValues values = converter.convert(data);
            id = db.insert(tableName, null, values);
        } catch (Exception e) {
            handleException(e);
        }

        return id;
    }

    /**
     * Where arguments are null because the caller embeds values in the where text. Returns 0 both
     * when nothing matched and when an exception was handled.
     */
    public <D> int updateRow(SQLiteDatabase db, String tableName, D data, Converter<ContentValues, D> converter, String where) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{db, tableName, data, converter, where}, this, changeQuickRedirect, false, 35206, new Class[]{SQLiteDatabase.class, String.class, Object.class, Converter.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int count = 0;

        try {
            ContentValues values = converter.convert(data);
            count = db.update(tableName, values, where, null);
        } catch (Exception e) {
            handleException(e);
        }

        return count;
    }

    /**
     * Returns the empty string when looking up or reading the column throws. The exception is
     * dropped without reaching handleException.
     */
    @Override
    public String readString(String name, Cursor cursor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, cursor}, this, changeQuickRedirect, false, 35212, new Class[]{String.class, Cursor.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";

        try {
            int collum = cursor.getColumnIndex(name);
            result = cursor.getString(collum);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns 0 when the read throws, so a failed read and a stored 0 look the same.
     */
    @Override
    public long readLong(String name, Cursor cursor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, cursor}, this, changeQuickRedirect, false, 35213, new Class[]{String.class, Cursor.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        long result = 0;

        try {
            int collum = cursor.getColumnIndex(name);
            result = cursor.getLong(collum);
        } catch (Exception e) {
        }

        return result;
    }
}
