/*
 * Stores one user's chat messages in WCDB SQLite tables, one table per cindex named cindex +
 * "_message", creating each table lazily and remembering tables it has already created.
 * MessageDAO.get gives out one shared instance per uid, and each instance gets its MessageHelper
 * by that uid. Every write and read goes through two converters: messageConverter turns a Message
 * into ContentValues, and cursorConverter rebuilds a Message from a cursor row. Where clauses are
 * built by concatenating column names with literals escaped by toSqlString. When the static
 * SisWriteVirtualMsgTable switch is on, inserts, deletes and some updates are mirrored into a
 * full-text table through FtsMsgDao. Most methods first call PatchProxy.proxy and, when it reports
 * the call supported, return its result and skip their own body.
 */
package com.evtanix.imsdk.msg.persistence.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.evtanix.imsdk.msg.model.FtsMsg;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.persistence.helper.MessageHelper;
import com.evtanix.imsdk.msg.persistence.orm.OrmDAO;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.evtanix.imsdk.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageDAO extends OrmDAO {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String uid;
    /**
     * Shared by all threads and keyed by uid. get fills it, and nothing in this class removes an
     * entry, so an instance lives as long as the process.
     */
    private static final Map<String, MessageDAO> DAOS = Collections.synchronizedMap(new HashMap<String, MessageDAO>());
    /**
     * Names of per-cindex tables this instance has already created or confirmed. A name is added
     * only after createMessageTable returns true, so a failed attempt is retried on the next
     * access.
     */
    private List<String> checkedMsgTableList = Collections.synchronizedList(new ArrayList<String>());

    private MessageDAO(String uid) {
        this.uid = uid;
    }

    /**
     * Makes sure the per-cindex table exists before a write, asking the helper at most once per
     * table name per instance after a successful creation.
     */
    private void checkTableIsExist(Context context, String tableName) {

        if (PatchProxy.proxy(new Object[]{context, tableName}, this, changeQuickRedirect, false, 101581, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fast path without locking. This is the common case once the table has been seen.
        if (checkedMsgTableList.contains(tableName)) {
            return;
        }
        // The interned string is the monitor, so two calls with equal table names lock the same
        // object even when they passed different String instances. Calls for different tables do
        // not block each other.
        String intern = tableName.intern();
        synchronized (intern) {
            // Checked again under the lock, because another thread may have created the table
            // between the first check and entering the block.
            if (checkedMsgTableList.contains(tableName)) {
                return;
            }
            if (getHelper(context).createMessageTable(getHelper(context).getWritableDatabase(), tableName)) {
                checkedMsgTableList.add(tableName);
            }
        }
    }

    /**
     * Double-checked lookup: the unlocked map read serves existing uids, and the class lock makes
     * sure only one MessageDAO is created and stored per uid.
     */
    public static MessageDAO get(String uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 101578, new Class[]{String.class}, MessageDAO.class);
        if (result.isSupported) {
            return (MessageDAO) result.result;
        }
        if (DAOS.containsKey(uid))
            return DAOS.get(uid);

        synchronized (MessageDAO.class) {
            if (DAOS.containsKey(uid))
                return DAOS.get(uid);

            MessageDAO messageDao = new MessageDAO(uid);
            DAOS.put(uid, messageDao);

            return messageDao;
        }
    }

    /**
     * Maps a cindex to its own table, for example cindex "g42" gives table "g42_message". The
     * cindex is not escaped here, because a table name is concatenated into the SQL as it is.
     */
    private String getMsgTableName(String cindex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cindex}, this, changeQuickRedirect, false, 101580, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return cindex + "_message";
    }

    /**
     * Turns a value into a quoted SQL literal. sqlEscapeString wraps it in single quotes and
     * doubles any inner quote, so O'Neil becomes 'O''Neil'. Because of String.valueOf, a null
     * value becomes the literal 'null' and not SQL NULL.
     */
    private static String toSqlString(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Each call asks MessageHelper for the helper belonging to this instance's uid, so every table
     * access uses that uid's database.
     */
    @Override
    public MessageHelper getHelper(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 101579, new Class[]{Context.class}, MessageHelper.class);
        if (result.isSupported) {
            return (MessageHelper) result.result;
        }
        return MessageHelper.getMessageHelper(mContext, uid);
    }

    /**
     * Reads one cursor row into a new Message and Body. The timestamp column written on insert is
     * not read back.
     */
    private Converter<Message, Cursor> cursorConverter = new Converter<Message, Cursor>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Message convert(Cursor cursor) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 101598, new Class[]{Cursor.class}, Message.class);
            if (result.isSupported) {
                return (Message) result.result;
            }
            Message message = new Message();

            message.setId(readLong("_id", cursor));
            message.setUid(readString("uid", cursor));
            message.setMid(readString("mid", cursor));
            message.setMtype(readString("mtype", cursor));
            message.setSid(readString("sid", cursor));
            message.setSname(readString("sname", cursor));
            message.setStime(readLong("stime", cursor));
            message.setRid(readString("rid", cursor));
            message.setRtype(readString("rtype", cursor));
            message.setRtime(readLong("rtime", cursor));
            Message.Body body = new Message.Body();
            body.setContent(readString("content", cursor));
            body.setExt(readString("ext", cursor));
            message.setBody(body);
            message.setCindex(readString("cindex", cursor));
            // unread and received are stored as 1 or 0. Any stored value other than 1, including
            // 0, reads back as false.
            message.setUnread(1 == readInt("unread", cursor));
            message.setReceived(1 == readInt("received", cursor));
            message.setStatus(readInt("status", cursor));
            message.setFlag(readInt("flag", cursor));
            message.setExtra(readString("extra", cursor));
            message.setRname(readString("rname", cursor));

            message.setUa(readInt("ua", cursor));
            message.setAt(readString("at", cursor));
            message.setPt(readString("pt", cursor));
            message.setLevel(readInt("level", cursor));
            message.setReadlist(readString("readlist", cursor));

            return message;
        }
    };
    /**
     * Builds the column values for insertMessage and updateMessage. _id is not included, so the
     * database assigns it on insert and keeps it on update.
     */
    private Converter<ContentValues, Message> messageConverter = new Converter<ContentValues, Message>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ContentValues convert(Message message) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 101599, new Class[]{Message.class}, ContentValues.class);
            if (result.isSupported) {
                return (ContentValues) result.result;
            }
            ContentValues values = new ContentValues();

            values.put("uid", message.getUid());
            values.put("mid", message.getMid());
            values.put("mtype", message.getMtype());
            values.put("sid", message.getSid());
            values.put("sname", message.getSname());
            values.put("stime", message.getStime());
            values.put("rid", message.getRid());
            values.put("rtype", message.getRtype());
            values.put("rtime", message.getRtime());
            // A Message without a body is stored with empty content and ext instead of failing.
            values.put("content", message.getBody() != null ? message.getBody().getContent() : "");
            values.put("ext", message.getBody() != null ? message.getBody().getExt() : "");
            values.put("cindex", message.getCindex());
            values.put("unread", message.isUnread() ? 1 : 0);
            values.put("received", message.isReceived() ? 1 : 0);
            values.put("status", message.getStatus());
            // Stamped with the current time on every conversion, so an update through
            // updateMessage also overwrites the stored timestamp.
            values.put("timestamp", System.currentTimeMillis());
            values.put("flag", message.getFlag());
            values.put("extra", message.getExtra());
            // Only rname and readlist go through getNotNullStr here. The other string fields are
            // put exactly as the getters return them.
            values.put("rname", StringUtils.getNotNullStr(message.getRname()));

            values.put("at", message.getAt());
            values.put("ua", message.getUa());
            values.put("pt", message.getPt());
            values.put("level", message.getLevel());
            values.put("readlist", StringUtils.getNotNullStr(message.getReadlist()));

            return values;
        }
    };

    /**************** 消息表操作 ****************/
    /**
     * 插入一条消息
     */
    public long insertMessage(Context context, Message message) {
        // Returns 0 without writing when the message is null or when a row with the same cindex
        // and mid already exists. Otherwise it returns the value from insertData, which is also
        // written into the message's id.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 101582, new Class[]{Context.class, Message.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (message == null)
            return 0;

        if (hasMessage(context, message.getCindex(), message.getMid()))
            return 0;
        long id = 0;
        String table = getMsgTableName(message.getCindex());
        // The table is checked only after hasMessage, so the duplicate check may query a table
        // that has not been created yet.
        checkTableIsExist(context, table);
        id = insertData(context, table, message, messageConverter);
        message.setId(id);

        // The full-text row is taken from the FtsMsg pool and filled from the message, then handed
        // back with recyclerRObj once FtsMsgDao has inserted it.
        if (SisWriteVirtualMsgTable && FtsMsg.isMessageSaveToFtsTable(message)) {
            FtsMsg ftsMsg = FtsMsg.obtainAndFillData(message);
            FtsMsgDao.getDao(uid).insert(context, ftsMsg);
            FtsMsg.recyclerRObj(ftsMsg);
        }
        return id;
    }

    /**
     * 批量插入消息
     *
     * @param cindex 会话id
     * @param list   消息List
     */
    public boolean batchInsertMessage(Context context, String cindex, List<Message> list) {
        // Unlike insertMessage, this does no duplicate check by mid. The cindex argument only
        // picks the table, while each row's cindex column comes from msg.getCindex().
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cindex, list}, this, changeQuickRedirect, false, 101583, new Class[]{Context.class, String.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (list == null || list.size() == 0) {
            return false;
        }
        String table = getMsgTableName(cindex);
        checkTableIsExist(context, table);
        // The //n markers count columns from 0, but statement placeholders count from 1, so the
        // column at //n is bound at index n + 1. For example mid (//1) is bound at 2 and timestamp
        // (//23) at 24.
        String sql = "insert into " + table + " (" +
                //0
                "uid," +
                //1
                "mid," +
                //2
                "mtype," +
                //3
                "sid," +
                //4
                "sname," +
                //5
                "stime," +
                //6
                "rid," +
                //7
                "rtype," +
                //8
                "rtime," +
                //9
                "content," +
                //10
                "ext," +
                //11
                "cindex," +
                //12
                "unread," +
                //13
                "received," +
                //14
                "status," +
                //15
                "flag," +
                //16
                "extra," +
                //17
                "rname," +
                //18
                "at," +
                //19
                "ua," +
                //20
                "pt," +
                //21
                "level," +
                //22
                "readlist," +
                //23
                "timestamp" +
                ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        SQLiteDatabase database = getHelper(context).getWritableDatabase();
        int successCount = 0;
        SQLiteStatement stat = null;
        try {
            // All rows share one transaction and one compiled statement. An exception on any row
            // leaves the transaction unmarked, so endTransaction rolls back every row inserted
            // before it.
            database.beginTransaction();
            stat = database.compileStatement(sql);
            int size = list.size();
            for (int i = 0; i < size; i++) {

                Message msg = list.get(i);
                // Placeholders keep their bound values from the previous row, and every one of the
                // 24 is rebound for each message, so no value leaks from one row into the next.
                stat.bindString(1, msg.getUid());
                stat.bindString(2, msg.getMid());
                stat.bindString(3, msg.getMtype());
                stat.bindString(4, msg.getSid());
                stat.bindString(5, msg.getSname());
                stat.bindLong(6, msg.getStime());
                stat.bindString(7, msg.getRid());
                stat.bindString(8, msg.getRtype());
                stat.bindLong(9, msg.getRtime());
                stat.bindString(10, msg.getBody() != null ? msg.getBody().getContent() : "");
                stat.bindString(11, msg.getBody() != null ? msg.getBody().getExt() : "");
                stat.bindString(12, msg.getCindex());
                stat.bindLong(13, msg.isUnread() ? 1 : 0);
                stat.bindLong(14, msg.isReceived() ? 1 : 0);
                stat.bindLong(15, msg.getStatus());
                stat.bindLong(16, msg.getFlag());
                stat.bindString(17, StringUtils.getNotNullStr(msg.getExtra()));
                stat.bindString(18, StringUtils.getNotNullStr(msg.getRname()));
                stat.bindString(19, StringUtils.getNotNullStr(msg.getAt()));
                stat.bindLong(20, msg.getUa());
                // Like the neighbouring text columns, pt is bound through getNotNullStr.
                stat.bindString(21, StringUtils.getNotNullStr(msg.getPt()));
                stat.bindLong(22, msg.getLevel());
                stat.bindString(23, StringUtils.getNotNullStr(msg.getReadlist()));
                // Each row gets its own current time. Rows in one batch can therefore differ by a
                // few milliseconds.
                stat.bindLong(24, System.currentTimeMillis());

                stat.executeInsert();
                successCount++;
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            handleException(e);
            // the transaction is rolled back, so nothing was stored
            successCount = 0;
        } finally {
            if (stat != null) {
                stat.close();
            }
            // Runs on success and on failure alike. The transaction commits only if
            // setTransactionSuccessful was reached.
            database.endTransaction();
        }

        // The full-text rows are written only when the whole batch was stored. Only messages that
        // FtsMsg.isMessageSaveToFtsTable accepts are mirrored.
        if (SisWriteVirtualMsgTable && successCount == list.size()) {
            List<FtsMsg> ftsMsgList = new ArrayList<>();
            for (Message message : list) {
                if (FtsMsg.isMessageSaveToFtsTable(message)) {
                    ftsMsgList.add(FtsMsg.obtainAndFillData(message));
                }
            }
            FtsMsgDao.getDao(uid).insertList(context, ftsMsgList);
            FtsMsg.recyclerAllRObj(ftsMsgList);
        }

        // True only if every message was inserted. An empty or null list returns false earlier.
        return successCount == list.size();
    }

    /**
     * 将旧消息表(message)中该会话的消息迁移到会话自己的消息表
     */
    @Deprecated
    public boolean migrationMsgFromOldTableToNew(Context context, String cid) {
        // Copies rows for one cid from the old shared "message" table into its per-cid table. Only
        // the 17 listed columns are copied, so rname, at, ua, pt, level, readlist and timestamp
        // take the new table's defaults. Nothing checks for rows copied earlier, so every call
        // copies all matching rows again.
        try {
            String table = getMsgTableName(cid);
            checkTableIsExist(context, table);

            StringBuilder sql = new StringBuilder();
            sql.append("insert into ")
                    .append(table)
                    .append("(uid, mid, mtype, sid, sname, stime, rid, ")
                    .append("rtype, rtime, content, ext, cindex, unread, received, status, flag, extra)")
                    .append(" select uid, mid, mtype, sid, sname, stime, rid, rtype, rtime, content, ext, cindex,")
                    .append(" unread, received, status, flag, extra")
                    .append(" from ").append("message")
                    .append(" where ")
                    .append("cindex")
                    .append("=").append(toSqlString(cid));
            HXIMLogger.get().debug(" migrationMsgFromOldTableToNew sql=" + sql.toString(), null);
            executeSql(context, sql.toString());
            // True only means executeSql did not throw. It says nothing about how many rows
            // matched.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除会话中的所有消息
     */
    public int clearMessage(Context context, String cindex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cindex}, this, changeQuickRedirect, false, 101593, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Deletes by cindex inside that cindex's own table and returns the count from deleteData.
        // The full-text rows for the cindex are removed only when the mirror switch is on.
        int successCount = deleteData(context, getMsgTableName(cindex), "cindex" + " = " + toSqlString(cindex));

        if (SisWriteVirtualMsgTable) {
            FtsMsgDao.getDao(uid).deleteByCindex(context, cindex);
        }
        return successCount;
    }

    /**
     * 删除消息
     */
    public int delateMessage(Context context, Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 101594, new Class[]{Context.class, Message.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The message's cindex only selects the table. The row is matched by mid alone, and the
        // matching full-text row is deleted by cindex and mid.
        int successCount = deleteData(context, getMsgTableName(message.getCindex()), "mid" + " = " + toSqlString(message.getMid()));

        if (SisWriteVirtualMsgTable) {
            FtsMsgDao.getDao(uid).delete(context, message.getCindex(), message.getMid());
        }
        return successCount;
    }

    /**
     * 根据ID查询最后的消息
     */
    public Message getLastMessage(Context context, String cindex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cindex}, this, changeQuickRedirect, false, 101586, new Class[]{Context.class, String.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // Ordering by stime DESC puts the message with the largest stime first for getData to
        // convert.
        return getData(context, getMsgTableName(cindex), "cindex" + " = " + toSqlString(cindex), "stime" + " DESC", cursorConverter);
    }


    /*
      根据ID查询最后一条发送成功的消息
     */
    public Message getLastSuccessMessage(Context context, String cindex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cindex}, this, changeQuickRedirect, false, 101587, new Class[]{Context.class, String.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // Same as getLastMessage, but only rows with status = 1 qualify.
        return getData(context, getMsgTableName(cindex), "cindex" + " = " + toSqlString(cindex) + " and " + "status" + " = 1", "stime" + " DESC", cursorConverter);
    }

    /**
     * 查询会话中消息List
     */
    public List<Message> getMessageList(Context context, String cindex, long stime, int limit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cindex, new Long(stime), new Integer(limit)}, this, changeQuickRedirect, false, 101588, new Class[]{Context.class, String.class, Long.TYPE, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A stime of 0 means no upper bound. With stime 0 the clause becomes "stime <
        // 9223372036854775807", which matches every row, so the call returns the newest messages.
        // Any other stime returns messages strictly older than it, newest first.
        return getMessageList(context, cindex, "stime" + " < " + (stime == 0 ? Long.MAX_VALUE : stime), limit);
    }

    /**
     * 获取所有消息表的消息  groupKey为空表示获取所有消息
     *
     * @param groupKey
     * @param whereClause
     * @return
     */
    public List<Message> getMessageListFromAllMsgTable(Context context, String groupKey, String whereClause) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupKey, whereClause}, this, changeQuickRedirect, false, 101597, new Class[]{Context.class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Scans every table name the database reports instead of one cindex table. An empty or
        // missing set gives an empty list.
        List<Message> list = new ArrayList<>();
        Set<String> allTable = getAllTableName(context);
        if (allTable == null || allTable.size() == 0)
            return list;

        Iterator<String> iterator = allTable.iterator();
        while (iterator.hasNext()) {
            String table = iterator.next();
            // Any table whose name contains "message" is included. That covers the old shared
            // "message" table as well as every per-cindex table.
            if (!TextUtils.isEmpty(table) && table.contains("message")) {

                // An empty groupKey selects all such tables. Otherwise groupKey is matched as a
                // substring of the table name.
                if (TextUtils.isEmpty(groupKey) || table.contains(groupKey)) {
                    // whereClause is passed unchanged and no limit is applied. Each table's rows
                    // are sorted by stime DESC, but the combined list is not sorted again, so its
                    // table order follows the set's iteration order.
                    list.addAll(getDataList(context, table, whereClause, "stime" + " DESC", null, cursorConverter));
                }
            }
        }

        return list;
    }


    /**
     * 查询会话中最新消息List
     */
    public List<Message> getNewMessageList(Context context, String cindex, long stime, int limit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cindex, new Long(stime), new Integer(limit)}, this, changeQuickRedirect, false, 101589, new Class[]{Context.class, String.class, Long.TYPE, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns messages strictly newer than stime in ascending order, oldest first. With stime
        // 0 every row with a positive stime qualifies.
        return getMessageListOrderByAsc(context, cindex, "stime" + " > " + stime, limit);
    }

    /**
     * 获取消息List
     *
     * @param limit 0 获取所有 else 当前限制
     */
    public List<Message> getMessageList(Context context, String cindex, String where, int limit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cindex, where, new Integer(limit)}, this, changeQuickRedirect, false, 101590, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The limit becomes an "offset,count" clause that always starts at offset 0. For example
        // limit 20 gives "0,20", and limit 0 gives null, which means no limit.
        String limits = "0," + limit;
        String l = limit == 0 ? null : limits;

        where = where == null ? "" : " and " + where;
        // A null where leaves only the cindex filter. A non-null where is appended after " and "
        // as raw SQL text, so the caller must give a complete condition with any literals already
        // quoted.
        return getDataList(context, getMsgTableName(cindex), "cindex" + " = " + toSqlString(cindex) + where, "stime" + " DESC", l, cursorConverter);
    }

    /**
     * 获取消息List
     *
     * @param limit 0 获取所有 else 当前限制
     */
    public List<Message> getMessageListOrderByAsc(Context context, String cindex, String where, int limit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cindex, where, new Integer(limit)}, this, changeQuickRedirect, false, 101591, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        String limits = "0," + limit;
        String l = limit == 0 ? null : limits;

        where = where == null ? "" : " and " + where;
        // Same as the descending variant except for the sort order, so the earliest matching
        // messages come first.
        return getDataList(context, getMsgTableName(cindex), "cindex" + " = " + toSqlString(cindex) + where, "stime" + " ASC", l, cursorConverter);
    }

    /**
     * 获取消息总数
     */
    @Deprecated
    public int getMessageCount(Context context) {
        // Counts every row in the old shared "message" table, with no cindex filter.
        return getCount(context, "message", null);
    }

    /**
     * 获取消息表中消息数
     */
    public int getMessageCount(Context context, String cindex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cindex}, this, changeQuickRedirect, false, 101592, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Counts only rows of the given cindex in its own table.
        return getCount(context, getMsgTableName(cindex), "cindex" + " = " + toSqlString(cindex));
    }

    /**
     * 判断消息是否存在
     */
    public boolean hasMessage(Context context, String cindex, String mid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cindex, mid}, this, changeQuickRedirect, false, 101595, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A row must match both cindex and mid. insertMessage, updateMessage and
        // updateMessageSendState rely on this check to decide whether to write.
        return hasData(context, getMsgTableName(cindex), "cindex" + " = " + toSqlString(cindex) + " and " + "mid" + " = " + toSqlString(mid));
    }

    /**
     * 查询单条消息
     */
    public Message getMessageById(Context context, String cindex, String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cindex, id}, this, changeQuickRedirect, false, 101596, new Class[]{Context.class, String.class, String.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }
        // The id argument is compared with the mid column, not with _id. The cindex argument only
        // selects the table.
        return getData(context, getMsgTableName(cindex), "mid" + " = " + toSqlString(id), null, cursorConverter);
    }

    /**
     * 更新消息
     *
     * @param message 新消息内容
     */
    public int updateMessage(Context context, Message message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 101584, new Class[]{Context.class, Message.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns 0 without writing when the message is null or when no row with its cindex and
        // mid exists. This method never creates a row.
        if (message == null)
            return 0;

        if (!hasMessage(context, message.getCindex(), message.getMid()))
            return 0;

        String table = getMsgTableName(message.getCindex());
        checkTableIsExist(context, table);
        // Every converted column is rewritten, including timestamp, which is set to the current
        // time, and the row is matched by mid.
        int count = updateData(context, table, message,
                messageConverter, "mid" + " = " + toSqlString(message.getMid()));

        // The full-text mirror is never refreshed here. Its row is only deleted when
        // FtsMsg.isMessageNeedDelete accepts the updated message.
        if (SisWriteVirtualMsgTable && FtsMsg.isMessageNeedDelete(message)) {
            FtsMsgDao.getDao(uid).delete(context, message.getCindex(), message.getMid());
        }
        return count;
    }

    public int updateMessageSendState(Context context, String mid, String cindex, int state) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, mid, cindex, new Integer(state)}, this, changeQuickRedirect, false, 101585, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns 0 when no row with this cindex and mid exists. Otherwise only the status column
        // changes, and the count of updated rows is returned.
        if (!hasMessage(context, cindex, mid)) {
            return 0;
        }
        String table = getMsgTableName(cindex);
        checkTableIsExist(context, table);
        ContentValues values = new ContentValues();
        values.put("status", state);
        int count = updateData(context, table, values, "mid" + " = " + toSqlString(mid));
        return count;
    }

    /**
     * 获取cidList
     *
     * @param context
     * @return
     */
    @Deprecated
    public List<String> getCidList(Context context) {
        // Reads the distinct cindex values of the old shared "message" table.
        Cursor cursor = queryOneDistinctColumn(context, "message", "cindex");
        List<String> cidList = new ArrayList<String>();
        // A null cursor gives null, not an empty list, so callers must handle both.
        if (cursor == null)
            return null;

        try {
            while (cursor.moveToNext()) {
                String mID = readString("cindex", cursor);
                // Null values are skipped, and the contains check keeps the list free of repeats
                // even if the cursor returns a value twice.
                if (mID != null && !cidList.contains(mID)) {
                    cidList.add(mID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed even when reading throws. In that case the values collected so
            // far are still returned.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return cidList;
    }

    /**
     * The switch is static, so it applies to every uid's instance at once. It only decides whether
     * later calls write to the full-text table, and rows already stored are not changed.
     */
    public static void setIsWriteToVirtualMsgTable(boolean isWriteToVirtualMsgTable) {
        SisWriteVirtualMsgTable = isWriteToVirtualMsgTable;
    }

    /**
     * False until setIsWriteToVirtualMsgTable changes it, so by default nothing is mirrored to the
     * full-text table.
     */
    private static boolean SisWriteVirtualMsgTable = false;
}
