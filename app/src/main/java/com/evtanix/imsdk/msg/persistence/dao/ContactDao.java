/*
 * Reads and writes rows of the tb_contact table in the database that MessageHelper opens for one
 * uid. getDao keeps a single cached instance and swaps it for a new one when asked for a different
 * package name, and getHelper supplies that uid's helper. cursorConverter maps a cursor row to a
 * Contact for getContact and getContactList, while saveContactList writes a batch in one
 * transaction. The isfriend column doubles as a listing filter: updateAllContactToDelete writes 1
 * with no where clause and getContactList returns only rows holding 0.
 */
package com.evtanix.imsdk.msg.persistence.dao;

import android.content.ContentValues;
import android.content.Context;

import com.evtanix.imsdk.msg.model.Contact;
import com.evtanix.imsdk.msg.persistence.constant.Constant;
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

/**
 * 联系人表数据库映射类
 */
public class ContactDao extends OrmDAO {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 单一实例
     */
    private static volatile ContactDao SDao = null;

    /**
     * Only one instance exists at a time: a call with a different packageName replaces the cached
     * DAO, so a reference obtained earlier keeps pointing at the previous uid's database. The
     * first creation uses double-checked locking on the volatile field.
     */
    public static ContactDao getDao(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 101518, new Class[]{String.class}, ContactDao.class);
        if (result.isSupported) {
            return (ContactDao) result.result;
        }
        if (SDao == null) {
            synchronized (ContactDao.class) {
                if (SDao == null) {
                    SDao = new ContactDao(packageName);
                }
            }
        }else if(!packageName.equals(SDao.uid)){
            synchronized (ContactDao.class) {
                SDao = new ContactDao(packageName);
            }
        }
        return SDao;
    }

    private String uid;

    private ContactDao(String uid){
        this.uid = uid;
    }

    @Override
    public SQLiteOpenHelper getHelper(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101519, new Class[]{Context.class}, SQLiteOpenHelper.class);
        if (result.isSupported) {
            return (SQLiteOpenHelper) result.result;
        }
        return MessageHelper.getMessageHelper(context, uid);
    }

    /**
     * Passes each Constant column name to readString or readInt; isfriend is the only field read
     * as an int.
     */
    private Converter<Contact, Cursor> cursorConverter = new Converter<Contact, Cursor>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Contact convert(Cursor cursor) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 101524, new Class[]{Cursor.class}, Contact.class);
            if (result.isSupported) {
                return (Contact) result.result;
            }
            Contact record = new Contact();
            record.setUserId(readString(Constant.CONTACT_USER_ID, cursor));
            record.setUserName(readString(Constant.CONTACT_USER_NAME, cursor));
            record.setAvatar(readString(Constant.CONTACT_AVATAR, cursor));
            record.setSectionName(readString(Constant.CONTACT_SECTION_NAME, cursor));
            record.setSectionId(readString(Constant.CONTACT_SECTION_ID, cursor));
            record.setExt(readString(Constant.CONTACT_EXT, cursor));
            record.setPhone(readString(Constant.CONTACT_PHONE, cursor));
            record.setMail(readString(Constant.CONTACT_EMAIL, cursor));
            record.setNickName(readString(Constant.CONTACT_NICK_NAME, cursor));
            record.setIsfriend(readInt(Constant.CONTACT_IS_FRIEND, cursor));
            record.setJobNum(readString(Constant.CONTACT_JOB_NO, cursor));
            return record;
        }
    };

    /**
     * Reverse of cursorConverter: one ContentValues entry per column under the same Constant
     * names.
     */
    private Converter<ContentValues, Contact> valueConverter = new Converter<ContentValues, Contact>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ContentValues convert(Contact record) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 101525, new Class[]{Contact.class}, ContentValues.class);
            if (result.isSupported) {
                return (ContentValues) result.result;
            }
            ContentValues values = new ContentValues();
            values.put(Constant.CONTACT_USER_ID, record.getUserId());
            values.put(Constant.CONTACT_USER_NAME, record.getUserName());
            values.put(Constant.CONTACT_SECTION_ID, record.getSectionId());
            values.put(Constant.CONTACT_AVATAR, record.getAvatar());
            values.put(Constant.CONTACT_SECTION_NAME, record.getSectionName());
            values.put(Constant.CONTACT_EXT, record.getExt());
            values.put(Constant.CONTACT_PHONE, record.getPhone());
            values.put(Constant.CONTACT_EMAIL, record.getMail());
            values.put(Constant.CONTACT_NICK_NAME, record.getNickName());
            values.put(Constant.CONTACT_IS_FRIEND, record.getIsfriend());
            values.put(Constant.CONTACT_JOB_NO, record.getJobNum());
            return values;
        }
    };

    /**
     * 根据用户id获取联系人信息
     */
    public Contact getContact(Context context, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, userId}, this, changeQuickRedirect, false, 101521, new Class[]{Context.class, String.class}, Contact.class);
        if (result.isSupported) {
            return (Contact) result.result;
        }
        // 转义单引号，防止拼接的查询条件被篡改
        return getData(context, Constant.CONTACT_TABLE, Constant.CONTACT_USER_ID + " = '" + String.valueOf(userId).replace("'", "''") + "'", null, cursorConverter);
    }

    /**
     * 获取联系人列表
     */
    public List<Contact> getContactList(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101520, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Rows with isfriend 1, as written by updateAllContactToDelete, are left out.
        return getDataList(context, Constant.CONTACT_TABLE, Constant.CONTACT_IS_FRIEND + " = 0", null, null, cursorConverter);
    }
    /**
     * 保存联系人到数据库
     */
    public boolean saveContactList(Context context, List<Contact> contacts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, contacts}, this, changeQuickRedirect, false, 101522, new Class[]{Context.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Null or empty input returns false without opening the database.
        if(contacts == null || contacts.size() == 0){
            return false;
        }

        int i = 0;
        // All rows go through one compiled statement inside one transaction, so the batch is
        // written together or not at all.
        SQLiteDatabase db = getHelper(context).getWritableDatabase();
        SQLiteStatement stat = null;
        try {
            db.beginTransaction();

            // replace into resolves a unique-key conflict by overwriting the stored row, so a
            // colliding contact does not fail the batch.
            String sql = "replace into " + Constant.CONTACT_TABLE + " (" +
                    Constant.CONTACT_USER_ID + "," +
                    Constant.CONTACT_USER_NAME + "," +
                    Constant.CONTACT_AVATAR + "," +
                    Constant.CONTACT_SECTION_ID + "," +
                    Constant.CONTACT_SECTION_NAME + "," +
                    Constant.CONTACT_PHONE + "," +
                    Constant.CONTACT_EMAIL + "," +
                    Constant.CONTACT_NICK_NAME + "," +
                    Constant.CONTACT_EXT + "," +
                    Constant.CONTACT_IS_FRIEND + "," +
                    Constant.CONTACT_JOB_NO + ")" +
                    " values(?,?,?,?,?,?,?,?,?,?,?)";

            stat = db.compileStatement(sql);
            // Bind indexes follow the column list of the SQL above, not valueConverter's order: 4
            // is sectionId, 5 sectionName, 9 ext; reordering one without the other shifts values
            // into the wrong columns.
            for (Contact contact : contacts) {
                // userId is bound with bindString directly while the other text columns go through
                // bindStringOrNull; any exception while binding or inserting lands in the catch
                // below.
                stat.bindString(1, contact.getUserId());
                bindStringOrNull(stat, 2, contact.getUserName());
                bindStringOrNull(stat, 3, contact.getAvatar());
                bindStringOrNull(stat, 4, contact.getSectionId());
                bindStringOrNull(stat, 5, contact.getSectionName());
                bindStringOrNull(stat, 6, contact.getPhone());
                bindStringOrNull(stat, 7, contact.getMail());
                bindStringOrNull(stat, 8, contact.getNickName());
                bindStringOrNull(stat, 9, contact.getExt());
                stat.bindLong(10,contact.getIsfriend());
                bindStringOrNull(stat, 11, contact.getJobNum());
                stat.executeInsert();
                i++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            handleException(e);
            i = 0;
        } finally {
            if (stat != null) {
                stat.close();
            }
            db.endTransaction();
        }
        // True only when every contact was inserted, e.g. 3 of 3.
        return i == contacts.size() ? true : false;
    }
    /**
     * 修改联系人删除状态为删除
     */
    public void updateAllContactToDelete(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101523, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no where clause, updateData is asked to set isfriend to 1 across the table;
        // getContactList then omits any row so marked until saveContactList writes it back with 0.
        ContentValues values = new ContentValues();
        values.put(Constant.CONTACT_IS_FRIEND, 1);

        updateData(context,Constant.CONTACT_TABLE,values,null);
    }
}
