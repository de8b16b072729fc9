/*
 * Holds schema version numbers, database name parts, and the table and column names that the
 * persistence DAOs build their SQL and ContentValues from; ContactDao, for instance, writes
 * CONTACT_* names straight into its queries and converters. Each group is prefixed by its table,
 * and values repeat across groups ("rid", "ext", "flag", "status", "unread", "uid") because each
 * names a column only within its own table.
 */
package com.evtanix.imsdk.msg.persistence.constant;

/**
 * Class: 数据库表结构常量
 */
public interface Constant {

    /**
     * Interface fields are implicitly public static final compile-time constants, so their values
     * are copied into the classes that use them; after changing one, every user must be recompiled
     * or it keeps the old value.
     */
    int DB_VERSION = 1;
    int DB_VERSION_2 = 2;
    int DB_VERSION_3 = 3;
    int DB_VERSION_4 = 4;
    int DB_VERSION_5 = 5;
    int DB_VERSION_6 = 6;
    int DB_VERSION_7 = 7;
    String DB_NAME_PREFIX = "hxim_";
    String DB_NAME_LATER = "message.db";
        
    /**
     * Changing a column value here changes the name used in generated SQL only; an existing
     * database keeps its old column names, so queries would no longer match its schema.
     */
    String MESSAGE_TABLE        = "message";
    String MESSAGE_MID          = "mid";
    String MESSAGE_RID          = "rid";
    String MESSAGE_RTYPE        = "rtype";
    String MESSAGE_PT           = "pt";
    String MESSAGE_RTIME        = "rtime";
    String MESSAGE_SID          = "sid";
    String MESSAGE_SNAME        = "sname";
    String MESSAGE_RNAME        = "rname";
    String MESSAGE_MTYPE        = "mtype";
    String MESSAGE_UA           = "ua";
    String MESSAGE_CINDEX       = "cindex";
    String MESSAGE_STIME        = "stime";
    String MESSAGE_STATUS       = "status";
    String MESSAGE_EXTRA        = "extra";
    String MESSAGE_BODY_EXT     = "ext";
    String MESSAGE_BODY_CONTENT = "content";
    String MESSAGE_FLAG         = "flag";
    String MESSAGE_READLIST     = "readlist";
    String MESSAGE_AT           = "at";
    String MESSAGE_LEVEL        = "level";
    String MESSAGE_RECEIVED     = "received";
    String MESSAGE_UNREAD       = "unread";
    String MESSAGE_UID          = "uid";
        
    String CONVERSATION_TABLE           = "conversation";
    String CONVERSATION_CID             = "cid";
    String CONVERSATION_RTYPE           = "rtype";
    String CONVERSATION_RID             = "rid";
    String CONVERSATION_RNAME           = "rname";
    String CONVERSATION_RAVATAR         = "ravatar";
    String CONVERSATION_MENTION_COUNT   = "mentionedCount";
    String CONVERSATION_UNREAD          = "unread";
    String CONVERSATION_LASTTIME        = "lasttime";
    String CONVERSATION_DRAFT           = "draft";
    String CONVERSATION_EXTRAS          = "extras";
    String CONVERSATION_TOP             = "top";
    String CONVERSATION_FLAG            = "flag";
    String CONVERSATION_UNREMIND        = "unremind";
    String CONVERSATION_STATUS          = "status";
    String CONVERSATION_UID             = "uid";
    String CONVERSATION_RDEVICE         = "rdevice";
        
    /**
     * Every FTS column value below equals the message column with the same suffix, so a row's
     * fields can be addressed by the same names in both tables.
     */
    String FTS_MESSAGE_TABLE        = "fts_tb_msg";
    String FTS_MESSAGE_MID          = "mid";
    String FTS_MESSAGE_RID          = "rid";
    String FTS_MESSAGE_RTYPE        = "rtype";
    String FTS_MESSAGE_PT           = "pt";
    String FTS_MESSAGE_SID          = "sid";
    String FTS_MESSAGE_SNAME        = "sname";
    String FTS_MESSAGE_RNAME        = "rname";
    String FTS_MESSAGE_MTYPE        = "mtype";
    String FTS_MESSAGE_CINDEX       = "cindex";
    String FTS_MESSAGE_STIME        = "stime";
    String FTS_MESSAGE_BODY_CONTENT = "content";
        
    /**
     * PROPERTY_PROPERTY has the same value as the table name; it is a column inside that table.
     */
    String PROPERTY_TABLE       = "property";
    String PROPERTY_KEY         = "key";
    String PROPERTY_PROPERTY    = "property";
        
    String RECEIVER_TABLE   = "receiver";
    String RECEIVER_ID      = "rid";
    String RECEIVER_TIME    = "time";
    String RECEIVER_PAYLOAD = "payload";

    //联系人相关
    String CONTACT_TABLE             = "tb_contact";
    /**
     * CONTACT_IS_FRIEND is read by ContactDao: getContactList lists only rows where it is 0, and
     * updateAllContactToDelete writes 1 with no where clause.
     */
    String CONTACT_USER_ID           = "userId";
    String CONTACT_USER_NAME         = "name";
    String CONTACT_AVATAR            = "avatar";
    String CONTACT_SECTION_NAME      = "sectionName";
    String CONTACT_SECTION_ID        = "sectionId";
    String CONTACT_EXT               = "ext";
    String CONTACT_PHONE             = "phone";
    String CONTACT_EMAIL             = "email";
    String CONTACT_NICK_NAME         = "nickName";
    String CONTACT_IS_FRIEND         = "isfriend";
    String CONTACT_JOB_NO            = "job_no";

    //群组
    String GROUP_TABLE                  = "tb_group";
    /**
     * GROUP_ID here and GROUP_MEMBER_ID below share the value "group_id", so the group and member
     * tables each have a column of that name.
     */
    String GROUP_ID                     = "group_id";
    String GROUP_NAME                   = "group_name";
    String GROUP_TYPE                   = "gtype";
    String GROUP_EXT                    = "ext";
    String GROUP_ADMIN_LEVEL                    = "admin_level";
    String GROUP_AVATAR                    = "group_avatar";
    String GROUP_MESSAGE_MODE                    = "message_mode";
    String GROUP_MEMBER_COUNT                    = "member_count";

    //群成员
    String GROUP_MEMBER_TABLE                  = "tb_group_member";
    String GROUP_MEMBER_ID                    = "group_id";
    String GROUP_MEMBER_ADMIN_LEVEL           = "admin_level";
    String GROUP_USER_ID                    = "user_id";
    String GROUP_USER_AVATAR                = "user_avatar";
    String GROUP_USER_NAME                = "user_name";
    String GROUP_MEMBER_IS_DELETE                = "is_delete";

}
