/*
 * Stores and reads group records in the tb_group table of a per-user message database. A single
 * shared instance is kept for the last uid passed to getDao, and every query opens its database
 * through getHelper for that uid. Reads go through OrmDAO helpers that turn each cursor row into a
 * Group with cursorConverter, single saves build ContentValues with valueConverter, and bulk saves
 * bind a compiled replace statement inside one transaction instead. Each method first asks
 * PatchProxy whether it supports the call and, if so, returns that result in place of running its
 * own body.
 */
package com.evtanix.imsdk.msg.persistence.dao;

import android.content.ContentValues;
import android.content.Context;

import com.evtanix.imsdk.msg.model.Group;
import com.evtanix.imsdk.msg.persistence.helper.MessageHelper;
import com.evtanix.imsdk.msg.persistence.orm.OrmDAO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;
import com.tencent.wcdb.database.SQLiteStatement;

import java.util.List;

public class GroupDao extends OrmDAO {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one cached instance; volatile so that a thread passing getDao's unlocked null check also
     * sees the mUid written by the constructor.
     */
    private static volatile GroupDao SDao;

    /**
     * Selects which user's database getHelper opens; it is fixed for the life of an instance, so a
     * different uid needs a new instance from getDao.
     */
    private String mUid;

    private GroupDao(String uid) {
        this.mUid = uid;
    }

    /**
     * Returns the cached instance when its uid equals the argument, otherwise builds one: the
     * first call uses double-checked locking, and a later call with a different uid replaces the
     * cache. For example, getDao("a") then getDao("b") yields two distinct objects, and a caller
     * still holding the first keeps reaching user a's database. Once an instance exists, uid must
     * be non-null because equals is called on it.
     */
    public static GroupDao getDao(String uid) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 101555, new Class[]{String.class}, GroupDao.class);
        if (patchProxyResult.isSupported) {
            return (GroupDao) patchProxyResult.result;
        }
        if (SDao == null) {
            synchronized (GroupDao.class) {
                if (SDao == null) {
                    SDao = new GroupDao(uid);
                }
            }
        } else if (!uid.equals(SDao.mUid)) {
            synchronized (GroupDao.class) {
                SDao = new GroupDao(uid);
            }
        }
        return SDao;
    }

    // Doubles single quotes so a value cannot end the quoted SQL literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Maps one cursor row to a Group by column name; getData and getDataList apply it to each row,
     * so these names must match the tb_group columns.
     */
    private Converter<Group, Cursor> cursorConverter = new Converter<Group, Cursor>() {
        @Override
        public Group convert(Cursor cursor) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 101563, new Class[]{Cursor.class}, Group.class);
            if (patchProxyResult.isSupported) {
                return (Group) patchProxyResult.result;
            }
            Group group = new Group();
            group.setGroupId(readString("group_id", cursor));
            group.setGroupName(readString("group_name", cursor));
            group.setGroupAvatar(readString("group_avatar", cursor));
            group.setExt(readString("ext", cursor));
            group.setMessageMode(readInt("message_mode", cursor));
            group.setMemberCount(readInt("member_count", cursor));
            group.setAdminLevel(readInt("admin_level", cursor));
            group.setgType(readInt("gtype", cursor));
            return group;
        }
    };

    /**
     * Builds the column map that save passes to replaceData; it must cover the same eight columns
     * as cursorConverter and the statement in saveGroupList.
     */
    private Converter<ContentValues, Group> valueConverter = new Converter<ContentValues, Group>() {
        @Override
        public ContentValues convert(Group group) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 101564, new Class[]{Group.class}, ContentValues.class);
            if (patchProxyResult.isSupported) {
                return (ContentValues) patchProxyResult.result;
            }
            ContentValues cv = new ContentValues();
            cv.put("group_id", group.getGroupId());
            cv.put("group_name", group.getGroupName());
            cv.put("group_avatar", group.getGroupAvatar());
            cv.put("ext", group.getExt());
            cv.put("message_mode", group.getMessageMode());
            cv.put("member_count", group.getMemberCount());
            cv.put("admin_level", group.getAdminLevel());
            cv.put("gtype", group.getgType());
            return cv;
        }
    };

    @Override
    public SQLiteOpenHelper getHelper(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101556, new Class[]{Context.class}, SQLiteOpenHelper.class);
        if (patchProxyResult.isSupported) {
            return (SQLiteOpenHelper) patchProxyResult.result;
        }
        return MessageHelper.getMessageHelper(context, mUid);
    }

    public void save(Context context, Group group) {
        if (PatchProxy.proxy(new Object[]{context, group}, this, changeQuickRedirect, false, 101559, new Class[]{Context.class, Group.class}, Void.TYPE).isSupported) {
            return;
        }
        replaceData(context, "tb_group", group, valueConverter);
    }

    public List<Group> getGroupList(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101557, new Class[]{Context.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<Group>) patchProxyResult.result;
        }
        return getDataList(context, "tb_group", null, null, null, cursorConverter);
    }

    public Group getGroup(Context context, String groupId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, groupId}, this, changeQuickRedirect, false, 101558, new Class[]{Context.class, String.class}, Group.class);
        if (patchProxyResult.isSupported) {
            return (Group) patchProxyResult.result;
        }
        // A null groupId concatenates as the text null, giving group_id = 'null', which matches
        // only a row whose id is that literal text; an id such as o'k becomes 'o''k'.
        String whereClause = "group_id = '" + escapeSql(groupId) + "'";
        return getData(context, "tb_group", whereClause, null, cursorConverter);
    }

    public boolean saveGroupList(Context context, List<Group> groups) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, groups}, this, changeQuickRedirect, false, 101562, new Class[]{Context.class, List.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // A null or empty list returns false without opening the database, the same result as a
        // failed write.
        if (null != groups && groups.size() != 0) {
            String sql;
            int saveNum = 0;
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            SQLiteStatement statement = null;
            try {
                // All rows share one transaction: setTransactionSuccessful is reached only after
                // every insert, so an exception on any row makes endTransaction roll back the rows
                // already written.
                db.beginTransaction();
                // Bind indexes follow this column list, not valueConverter's order: ext is 6,
                // gtype 7 and admin_level 8. replace into overwrites any existing row that clashes
                // on a unique key.
                sql = "replace into tb_group (group_id,group_name,group_avatar,message_mode,member_count,ext,gtype,admin_level) values(?,?,?,?,?,?,?,?)";
                statement = db.compileStatement(sql);
                int len = groups.size();
                Group group;
                for (int i = 0; i < len; i++) {
                    group = groups.get(i);
                    statement.bindString(1, group.getGroupId());
                    bindStringOrNull(statement, 2, group.getGroupName());
                    bindStringOrNull(statement, 3, group.getGroupAvatar());
                    statement.bindLong(4, group.getMessageMode());
                    statement.bindLong(5, group.getMemberCount());
                    bindStringOrNull(statement, 6, group.getExt());
                    statement.bindLong(7, group.getgType());
                    statement.bindLong(8, group.getAdminLevel());
                    statement.executeInsert();
                    saveNum++;
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                handleException(ex);
                // Zeroing the count makes the comparison below false for any non-empty list,
                // telling the caller the whole batch was rolled back.
                saveNum = 0;
            } finally {
                // statement is still null when compileStatement threw, hence the check;
                // endTransaction runs on every path out of the try.
                if (statement != null) {
                    statement.close();
                }
                db.endTransaction();
            }
            return saveNum == groups.size();
        }
        return false;
    }

    public int deleteGroup(Context context, String groupId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, groupId}, this, changeQuickRedirect, false, 101561, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        String whereClause = "group_id = '" + escapeSql(groupId) + "'";
        return deleteData(context, "tb_group", whereClause);
    }

    public void cleanGroup(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101560, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes no where clause, unlike deleteGroup, so no group_id filter narrows the delete.
        deleteData(context, "tb_group", null);
    }
}
