/*
 * Opens the contact cache database file at schema version 2 and defines its contacts_cache table.
 * New databases get the full table from onCreate. Version 1 databases get the two newer columns
 * added in onUpgrade, so both paths end with the same columns.
 */
package com.evtanix.android.component.supercall.orm;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

public class ContactsHelper extends SQLiteOpenHelper {
    private static final int databaseVersion = 2;//数据库版本
    public ContactsHelper(Context context) {
        super(context, "hxim__contact_cache.db", null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 35216, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS contacts_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT NOT NULL," +
                "uname TEXT,ucompany TEXT,position TEXT,avatar TEXT,nickname TEXT,isInUserOrSh TEXT);");
        // Non-unique index on uid, serving the uid lookups ContactsCacheDao runs before each save.
        db.execSQL("CREATE INDEX IF NOT EXISTS PROPERTY_CINDEX ON contacts_cache(uid);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 35217, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The check compares against databaseVersion itself, so the ALTER statements run on any
        // upgrade into the current version from a lower one; at version 2 that means from 1.
        if (newVersion == databaseVersion && (oldVersion < newVersion)) {
            db.execSQL("ALTER TABLE contacts_cache ADD nickname TEXT;");
            db.execSQL("ALTER TABLE contacts_cache ADD isInUserOrSh TEXT;");
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
