/*
 * Keeps group membership rows in tb_group_member of the same per-user database GroupDao opens,
 * each row tying a user_id to a group_id with profile fields, an admin level and an is_delete
 * state. Removal is mostly soft: deleteGroupMember and cleanGroupMemberByResetState set is_delete
 * to DELETE_STATE_DISABLE, getGroupMemberList, getGroupMemberIdList and getCount see only
 * DELETE_STATE_NORMAL rows, getGroupMemberListIgnoreState and getGroupMember ignore the flag, and
 * cleanGroupMember removes rows outright. Instance caching, converters and the transactional bulk
 * save follow GroupDao's pattern, each method first deferring to PatchProxy when it supports the
 * call.
 */
package com.evtanix.imsdk.msg.persistence.dao;

import android.content.ContentValues;
import android.content.Context;

import com.evtanix.imsdk.msg.model.GroupMember;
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

public class GroupMemberDao extends OrmDAO {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile GroupMemberDao SDao;

    private String mUid;

    private GroupMemberDao(String uid) {
        this.mUid = uid;
    }

    /**
     * Same caching rule as GroupDao.getDao: the instance is rebuilt whenever uid differs from the
     * cached one. Creation locks on GroupDao.class, so both DAOs' getDao calls wait on that one
     * monitor.
     */
    public static GroupMemberDao getDao(String uid) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 101565, new Class[]{String.class}, GroupMemberDao.class);
        if (patchProxyResult.isSupported) {
            return (GroupMemberDao) patchProxyResult.result;
        }
        if (SDao == null) {
            synchronized (GroupDao.class) {
                if (SDao == null) {
                    SDao = new GroupMemberDao(uid);
                }
            }
        } else if (!uid.equals(SDao.mUid)) {
            synchronized (GroupDao.class) {
                SDao = new GroupMemberDao(uid);
            }
        }
        return SDao;
    }

    // Doubles single quotes so a value cannot end the quoted SQL literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Copies is_delete into the member, so callers of the unfiltered queries can tell soft-deleted
     * rows apart by getIsDelete.
     */
    private Converter<GroupMember, Cursor> cursorConverter = new Converter<GroupMember, Cursor>() {
        @Override
        public GroupMember convert(Cursor cursor) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 101576, new Class[]{Cursor.class}, GroupMember.class);
            if (patchProxyResult.isSupported) {
                return (GroupMember) patchProxyResult.result;
            }
            GroupMember member = new GroupMember();
            member.setGroupId(readString("group_id", cursor));
            member.setUserId(readString("user_id", cursor));
            member.setUserAvatar(readString("user_avatar", cursor));
            member.setUserName(readString("user_name", cursor));
            member.setAdminLevel(readInt("admin_level", cursor));
            member.setIsDelete(readInt("is_delete", cursor));
            return member;
        }
    };

    /**
     * Must list the same six columns as cursorConverter and the statement in saveGroupMemberList.
     */
    private Converter<ContentValues, GroupMember> valueConverter = new Converter<ContentValues, GroupMember>() {
        @Override
        public ContentValues convert(GroupMember member) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{member}, this, changeQuickRedirect, false, 101577, new Class[]{GroupMember.class}, ContentValues.class);
            if (patchProxyResult.isSupported) {
                return (ContentValues) patchProxyResult.result;
            }
            ContentValues cv = new ContentValues();
            cv.put("group_id", member.getGroupId());
            cv.put("user_id", member.getUserId());
            cv.put("user_avatar", member.getUserAvatar());
            cv.put("user_name", member.getUserName());
            cv.put("admin_level", member.getAdminLevel());
            cv.put("is_delete", member.getIsDelete());
            return cv;
        }
    };

    @Override
    public SQLiteOpenHelper getHelper(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101566, new Class[]{Context.class}, SQLiteOpenHelper.class);
        if (patchProxyResult.isSupported) {
            return (SQLiteOpenHelper) patchProxyResult.result;
        }
        return MessageHelper.getMessageHelper(context, mUid);
    }

    public List<GroupMember> getGroupMemberList(Context context, String groupId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, groupId}, this, changeQuickRedirect, false, 101567, new Class[]{Context.class, String.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<GroupMember>) patchProxyResult.result;
        }
        // The state constant is appended without quotes, so only rows whose is_delete equals
        // DELETE_STATE_NORMAL come back.
        String whereClause = "group_id = '" + escapeSql(groupId) + "' and is_delete=" + GroupMember.DELETE_STATE_NORMAL;
        return getDataList(context, "tb_group_member", whereClause, null, null, cursorConverter);
    }

    public List<GroupMember> getGroupMemberListIgnoreState(Context context, String groupId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, groupId}, this, changeQuickRedirect, false, 101568, new Class[]{Context.class, String.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<GroupMember>) patchProxyResult.result;
        }
        // Leaves out the is_delete test, so members marked DELETE_STATE_DISABLE are returned as
        // well.
        String whereClause = "group_id = '" + escapeSql(groupId) + "'";
        return getDataList(context, "tb_group_member", whereClause, null, null, cursorConverter);
    }

    public List<String> getGroupMemberIdList(Context context, String groupId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, groupId}, this, changeQuickRedirect, false, 101569, new Class[]{Context.class, String.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<String>) patchProxyResult.result;
        }
        String whereClause = "group_id = '" + escapeSql(groupId) + "' and is_delete=" + GroupMember.DELETE_STATE_NORMAL;
        // Reads only the user_id column of each matching row, giving the ids of members still in
        // the normal state.
        return getStringList(context, "tb_group_member", whereClause, null, null, "user_id");
    }

    public GroupMember getGroupMember(Context context, String groupId, String userId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, groupId, userId}, this, changeQuickRedirect, false, 101570, new Class[]{Context.class, String.class, String.class}, GroupMember.class);
        if (patchProxyResult.isSupported) {
            return (GroupMember) patchProxyResult.result;
        }
        // Matches on both keys with no is_delete test, so a soft-deleted member is still found and
        // callers must check getIsDelete. A null groupId or userId concatenates as the text null,
        // so the filter looks for that literal text.
        String whereClause = "group_id = '" + escapeSql(groupId) + "' and user_id = '" + escapeSql(userId) + "'";
        return getData(context, "tb_group_member", whereClause, null, cursorConverter);
    }

    public boolean saveGroupMemberList(Context context, List<GroupMember> groupMembers) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, groupMembers}, this, changeQuickRedirect, false, 101575, new Class[]{Context.class, List.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        if (null != groupMembers && groupMembers.size() != 0) {
            int saveNum = 0;
            SQLiteDatabase db = getHelper(context).getWritableDatabase();
            SQLiteStatement statement = null;
            try {
                db.beginTransaction();
                // is_delete is taken from the member being saved, so replacing a row with a member
                // in DELETE_STATE_NORMAL brings a soft-deleted member back. Bind indexes follow
                // this column list.
                String sql = "replace into tb_group_member (group_id,user_id,user_avatar,user_name,is_delete,admin_level) values(?,?,?,?,?,?)";
                statement = db.compileStatement(sql);
                int len = groupMembers.size();
                GroupMember member;
                for (int i = 0; i < len; i++) {
                    member = groupMembers.get(i);
                    // The two key columns use bindString; the optional text columns go through
                    // bindStringOrNull.
                    statement.bindString(1, member.getGroupId());
                    statement.bindString(2, member.getUserId());
                    bindStringOrNull(statement, 3, member.getUserAvatar());
                    bindStringOrNull(statement, 4, member.getUserName());
                    statement.bindLong(5, member.getIsDelete());
                    statement.bindLong(6, member.getAdminLevel());
                    statement.executeInsert();
                    saveNum++;
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                handleException(ex);
                // As in GroupDao.saveGroupList, any exception rolls back every row of the batch
                // and zeroes saveNum, so the method returns false.
                saveNum = 0;
            } finally {
                if (statement != null) {
                    statement.close();
                }
                db.endTransaction();
            }
            return saveNum == groupMembers.size();
        }
        return false;
    }

    public int cleanGroupMember(Context context, String groupId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, groupId}, this, changeQuickRedirect, false, 101573, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        String whereClause = "group_id = '" + escapeSql(groupId) + "'";
        // Removes the rows themselves, unlike cleanGroupMemberByResetState, which keeps them and
        // only changes their state.
        return deleteData(context, "tb_group_member", whereClause);
    }

    public int cleanGroupMemberByResetState(Context context, String groupId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, groupId}, this, changeQuickRedirect, false, 101572, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        ContentValues cv = new ContentValues();
        // Marks every member of the group as DELETE_STATE_DISABLE whatever its current state; the
        // rows remain visible to getGroupMemberListIgnoreState and getGroupMember.
        cv.put("is_delete", GroupMember.DELETE_STATE_DISABLE);
        String whereClause = "group_id = '" + escapeSql(groupId) + "'";
        return updateData(context, "tb_group_member", cv, whereClause);
    }

    public int getCount(Context context, String groupId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, groupId}, this, changeQuickRedirect, false, 101574, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        String whereClause = "group_id = '" + escapeSql(groupId) + "' and is_delete=" + GroupMember.DELETE_STATE_NORMAL;
        // Calls the inherited three-argument getCount with the table and the normal-state filter;
        // the differing number of arguments keeps this method from calling itself.
        return getCount(context, "tb_group_member", whereClause);
    }

    public int deleteGroupMember(Context context, String groupId, String userId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, groupId, userId}, this, changeQuickRedirect, false, 101571, new Class[]{Context.class, String.class, String.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        ContentValues cv = new ContentValues();
        // Soft-deletes a single member: getCount and getGroupMemberList stop counting or returning
        // it, while getGroupMember still finds the row.
        cv.put("is_delete", GroupMember.DELETE_STATE_DISABLE);
        String whereClause = "group_id = '" + escapeSql(groupId) + "' and user_id = '" + escapeSql(userId) + "'";
        return updateData(context, "tb_group_member", cv, whereClause);
    }
}
