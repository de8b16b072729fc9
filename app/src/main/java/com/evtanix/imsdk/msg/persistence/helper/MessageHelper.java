/*
 * Opens one SQLite database per user through WCDB, names its file after the uid, and creates or
 * migrates its shared tables: property, conversation, tb_group, tb_group_member, receiver,
 * tb_contact and an optional FTS4 message index. getMessageHelper keeps a single static instance
 * and closes and replaces it when a different uid is requested. onCreate does not build per-peer
 * message tables; callers build them through createMessageTable, which also adds that table's
 * cindex and stime indexes. A static switch set by setIsWriteToVirtualMsgTable decides whether the
 * full-text table is created and the tokenizer is initialized in onConfigure. Every method first
 * offers its call to PatchProxy and returns early when that reports the call as handled, and each
 * SQL statement has its own try/catch, so a failure only prints a stack trace and the later
 * statements still run.
 */
package com.evtanix.imsdk.msg.persistence.helper;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;
import com.tencent.wcdb.extension.fts.MMFtsTokenizer;

public class MessageHelper extends SQLiteOpenHelper {
    private static final String TAG = MessageHelper.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one helper handed out by getMessageHelper; it is read and replaced only inside that
     * synchronized method.
     */
    private static MessageHelper sMessageHelper;
    /**
     * The uid that sMessageHelper was built for; the getter compares it with equals to decide
     * whether the cached helper can be reused.
     */
    private static String sUid;

    // 创建全文检索虚表的开关
    private static boolean SisWriteVirtualMsgTable = false;

    public MessageHelper(Context context, String uid) {
        // The file name is built from the uid, so uid "42" gives "hxim__42_message.db"; version 7
        // is checked against the stored version to pick onCreate or onUpgrade, and the null
        // factory selects the default cursor factory.
        super(context, "hxim__" + uid + "_message.db", null, 7);
    }

    public static synchronized MessageHelper getMessageHelper(Context context, String uid) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // code below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uid}, null, changeQuickRedirect, true, 101642, new Class[]{Context.class, String.class}, MessageHelper.class);
        if (proxy.isSupported) {
            return (MessageHelper) proxy.result;
        }
        if (TextUtils.isEmpty(uid)) {
            // An empty uid throws here as well as a null one, and the cached helper is left
            // untouched.
            throw new NullPointerException("uid is null");
        } else if (sMessageHelper == null || !uid.equals(sUid)) {
            // The method lock stops two threads that both saw a stale uid from each opening a
            // helper. It also keeps either of them from closing the other's new instance.
            try {
                if (sMessageHelper != null) {
                    // The old user's helper is closed before the new one is built; an exception
                    // from close is only printed, so the switch to the new uid still happens.
                    sMessageHelper.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sMessageHelper = new MessageHelper(context, uid);
            sUid = uid;
        }
        // For the same uid the cached instance is returned as it is, and the context passed on
        // later calls is not used.
        return sMessageHelper;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 101644, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // onConfigure runs on every open before onCreate or onUpgrade, so the mmicu tokenizer is
        // set up before fts_tb_msg can be created.
        super.onConfigure(db);

        // The second argument is true only when this connection is writable.
        if(SisWriteVirtualMsgTable){
            // The served WCDB has no extension API; the tokenizer is set up on the connection
            // directly (no native handle exists here).
            MMFtsTokenizer.EXTENSION.initialize(0, !db.isReadOnly());
        }
    }

    /**
     * create a table in db when its doesn't exist.
     * if same table name exist, it will do nothing.
     *
     * @param db
     *            SQLiteDatabase:the table will be create in this db.
     * @param toId
     *            String:the name of the table.
     * @return boolean true if the table was successfully created.
     */
    public boolean createMessageTable(SQLiteDatabase db, String toId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{db, toId}, this, changeQuickRedirect, false, 101647, new Class[]{SQLiteDatabase.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // isSuc reflects only the CREATE TABLE statement, and it is also true when the table
        // already existed.
        boolean isSuc = false;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE IF NOT EXISTS ");
            // toId is appended unquoted, so it must be a valid SQL table name; the same text also
            // forms part of both index names.
            sb.append(toId);
            sb.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT NOT NULL,mid TEXT NOT NULL,mtype TEXT NOT NULL,sid TEXT NOT NULL,sname TEXT NOT NULL,stime TEXT NOT NULL,rid TEXT NOT NULL,rtype TEXT NOT NULL,rtime TEXT NOT NULL,content TEXT NOT NULL,ext TEXT NOT NULL,cindex TEXT NOT NULL,unread INTEGER NOT NULL,received INTEGER NOT NULL,status INTEGER NOT NULL,flag INTEGER,extra TEXT,rname TEXT,ua  INTEGER,at TEXT,pt TEXT,level INTEGER,readlist TEXT,timestamp INTEGER);");
            db.execSQL(sb.toString());
            isSuc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both indexes are still attempted when table creation failed; their errors are caught
        // inside the helper methods and do not change the return value.
        createIndexOfCindexInMessage(db, toId);
        createStimeIndexInMessage(db, toId);
        return isSuc;
    }


    private void createFtsVirtualMsgTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 101652, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the switch off no SQL runs, so neither onCreate nor the upgrade from below version
        // 5 creates fts_tb_msg.
        if (!SisWriteVirtualMsgTable) {
            return ;
        }
        try {
            // The tokenize=mmicu option depends on the tokenizer set up in onConfigure; if SQLite
            // rejects the statement, the exception is caught below and the database opens without
            // the table.
            db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS "
                    + "fts_tb_msg" +
                    " using fts4 (mid,cindex,pt,mtype,sid,sname,stime,rid,rname,rtype,content,tokenize=mmicu)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void createIndexOfCindexInMessage(SQLiteDatabase db, String toId) {
        if (PatchProxy.proxy(new Object[]{db, toId}, this, changeQuickRedirect, false, 101650, new Class[]{SQLiteDatabase.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The index name includes toId, so every message table gets its own cindex index.
            db.execSQL("CREATE INDEX IF NOT EXISTS MESSAGE_CINDEX_" + toId + " ON " + toId + "(cindex);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createStimeIndexInMessage(SQLiteDatabase db, String toId) {
        if (PatchProxy.proxy(new Object[]{db, toId}, this, changeQuickRedirect, false, 101651, new Class[]{SQLiteDatabase.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The same applies here: the index name includes toId, so every table gets indexed
            // on stime.
            db.execSQL("CREATE INDEX IF NOT EXISTS message_time_index_" + toId
                    + " on " + toId + "(stime)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createConversationTable(SQLiteDatabase db){
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 101645, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS conversation (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT NOT NULL,cid TEXT NOT NULL,rid TEXT NOT NULL,rtype TEXT NOT NULL,rname TEXT NOT NULL,ravatar TEXT NOT NULL,rdevice TEXT NOT NULL,draft TEXT NOT NULL,extras TEXT NOT NULL,top INTEGER NOT NULL,unremind INTEGER NOT NULL,unread INTEGER NOT NULL,lasttime INTEGER NOT NULL,status INTEGER NOT NULL,mentionedCount INTEGER,flag INTEGER,timestamp INTEGER);");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The conversation index is on cid, and it is attempted even if the table statement
            // above failed.
            db.execSQL("CREATE INDEX IF NOT EXISTS CONVERSATION_CINDEX ON conversation(cid);");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The group tables are created only through this method, so onCreate reaches them by way
        // of createConversationTable.
        createGroupTable(db);
        createGroupMemberTable(db);
    }

    private void createGroupTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 101648, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // group_id is the primary key, which allows one row per group.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS tb_group (group_id TEXT PRIMARY KEY NOT NULL,group_name TEXT ,group_avatar TEXT ,message_mode INTEGER ,member_count INTEGER ,ext TEXT,gtype INTEGER ,admin_level INTEGER NOT NULL);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createGroupMemberTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 101649, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The composite primary key allows only one row for each group_id and user_id pair.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS tb_group_member (group_id TEXT ,user_id TEXT ,user_name TEXT ,user_avatar TEXT ,is_delete INTEGER ,admin_level INTEGER NOT NULL, PRIMARY KEY (group_id,user_id));");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createContactTable(SQLiteDatabase db){
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 101646, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS tb_contact (userId TEXT PRIMARY KEY NOT NULL,name TEXT ,avatar TEXT ,sectionId TEXT ,sectionName TEXT ,phone TEXT ,email TEXT ,nickName TEXT ,isfriend INTEGER NOT NULL,job_no TEXT ,ext TEXT);");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 101643, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS property (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT NOT NULL,property TEXT, timestamp INTEGER);");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The key index is not UNIQUE, so more than one property row with the same key is
            // allowed.
            db.execSQL("CREATE INDEX IF NOT EXISTS PROPERTY_CINDEX ON property(key);");
        } catch (Exception e) {
            e.printStackTrace();
        }
        createConversationTable(db);

        // receiver table
        try {
            // Each receiver row stores a BLOB payload against an rid, and rid is indexed just
            // below.
            db.execSQL("CREATE TABLE IF NOT EXISTS receiver (_id INTEGER PRIMARY KEY AUTOINCREMENT, rid INTEGER NOT NULL,payload BLOB NOT NULL,time INTEGER NOT NULL,timestamp INTEGER);");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("CREATE INDEX IF NOT EXISTS RECEIVER_CINDEX ON receiver(rid);");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The FTS table comes last, so a failure there cannot stop the ordinary tables from being
        // created.
        createContactTable(db);

        // 全文检索虚表(仅在开关打开时创建)
        createFtsVirtualMsgTable(db);
    }


    /**
     * 群成员表添加字段is_delete
     *
     * @param db
     */
    private void updateGroupMemberTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 101654, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // This runs only from onUpgrade; if the column already exists, the ALTER throws and
            // the exception is only printed.
            db.execSQL("alter table tb_group_member add is_delete INTEGER ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 联系人表添加字段job_no
     *
     * @param db
     */
    private void updateContactTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 101655, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            db.execSQL("alter table tb_contact add job_no TEXT ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 会话表添加字段mentionedCount
     *
     * @param db
     */
    private void updateConversationTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 101656, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            db.execSQL("alter table conversation add mentionedCount INTEGER ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 会话表添加字段flag
     * @param db
     */
    private void updateConversationTableAddFlag(SQLiteDatabase db){
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 101657, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            db.execSQL("alter table conversation add flag INTEGER ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 101653, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The checks are separate ifs, so each step below the stored version runs in order:
        // oldVersion 3 runs all four steps, while oldVersion 5 runs only the contact and
        // conversation-flag steps.
        if (oldVersion < 4) {
            this.updateConversationTable(db);
        }
        if (oldVersion < 5) {
            this.updateGroupMemberTable(db);
            // The FTS table is built during this upgrade only if the switch is on at that moment;
            // it is not retried on later opens.
            createFtsVirtualMsgTable(db);
        }
        if(oldVersion < 6){
            this.updateContactTable(db);
        }
        if (oldVersion < 7) {
            this.updateConversationTableAddFlag(db);
        }
    }

    /**
     * 设置是否创建全文检索虚表并加载分词扩展
     *
     * @param isWrite
     */
    public static void setIsWriteToVirtualMsgTable(boolean isWrite) {
        // The switch is read each time onConfigure runs, but tables are created only in onCreate
        // or onUpgrade, so it must be set before a new or older database is first opened.
        SisWriteVirtualMsgTable = isWrite;
    }
}
