/*
 * Collects the string and int constants the SDK shares, grouped into nested holder classes. The
 * groups are IPC payload keys and action names, message payload, session, command and content type
 * strings, group types, priority levels, MSG_UA_* codes, send statuses and connection-state codes.
 * None of these classes holds state, so changing a literal changes what callers write into, or
 * match against, IPC data and messages.
 */
package com.evtanix.imsdk.Constant;

public class ConstantData {

    //和Ipc相关的字段

    public static class IpcFieldName{
        /**
         * Keys for fields of an IPC payload; the sender and the receiver must use the same
         * literals for a field to be found.
         */
        public static final String IPC_FIELD_NAME_ACTION = "action";
        public static final String IPC_FIELD_NAME_LOGIN_EXTRA = "extra";
        public static final String IPC_FIELD_NAME_USERNAME = "username";
        public static final String IPC_FIELD_NAME_STATE_NOTCE_TYPE = "state_notice_type";
        public static final String IPC_FIELD_NAME_CONFIG = "config";
    }

    //action类型枚举
    public static class IpcActionConstant{
        /**
         * Values stored under the action key choose which request the receiver handles.
         */
        public static final String IPC_ACTION_TYPE_LOGIN="login";
        public static final String IPC_ACTION_TYPE_ADD_STATE_NOTICE = "add_state_notice";
        public static final String IPC_ACTION_TYPE_REMOVE_STATE_NOTICE = "remove_state_notice";
        //获取im连接状态
        public static final String IPC_ACTION_GET_LOGIN_STATUS = "get_login_status";

        public static final String IPC_ACTION_INIT_CONFIG = "init_config";
    }

    //返回数据字段名
    public static class IpcBackDataFieldName{
        /**
         * Key of the status field in data sent back over IPC.
         */
        public static final String IPC_BACK_FIELD_NAME_STATUS = "status";
    }


    //消息payload类型枚举
    public static final class MessagePayloadType{
        public static final String MESSAGE_PAYLOAD_TYPE_CMD = "cmd";
        public static final String MESSAGE_PAYLOAD_TYPE_MSG = "msg";
    }

    //消息会话类型
    public static class MessageSessionType{
        public static final String MESSAGE_SESSION_TYPE_PRIVETE = "private";
        public static final String MESSAGE_SESSION_TYPE_GROUP = "group";
    }

    //消息命令类型枚举
    public static class MessageCmdTypeStr{
        /**
         * Command type literals; MESSAGE_CMD_TYPE_MUTE and MESSAGE_CMD_TYPE_MEMBER_MUTE differ
         * only by the trailing "member", so a prefix test on "crmute" would match both.
         */
        public static final String MESSAGE_CMD_TYPE_GADD = "gadd";
        public static final String MESSAGE_CMD_TYPE_GRM = "grm";
        public static final String MESSAGE_CMD_TYPE_GKICK = "gkick";
        public static final String MESSAGE_CMD_TYPE_MUTE = "crmute";
        public static final String MESSAGE_CMD_TYPE_UNMUTE = "crunmute";
        public static final String MESSAGE_CMD_TYPE_QUIT_GROUP = "gquit";
        public static final String MESSAGE_CMD_TYPE_MEMBER_UNMUTE = "crunmutemember";
        public static final String MESSAGE_CMD_TYPE_MEMBER_MUTE = "crmutemember";
        public static final String MESSAGE_CMD_TYPE_MARK_READ = "markread";
        public static final String MESSAGE_CMD_TYPE_GCREATE= "gcreate";
        public static final String MESSAGE_CMD_TYPE_GDISMISS = "gdismiss";
        //消息的撤回
        public static final String MESSAGE_CMD_TYPE_WITH_DRAW = "withdraw";
    }

    //消息类型枚举
    public static class MessageTypeStr{
        /**
         * Content type literals are short forms, for example video is "mov" and audio is "aud",
         * while robot answers use the camel-case "robotAnswer".
         */
        public static final String MESSAGE_TYPE_STRING_TXT = "txt";
        public static final String MESSAGE_TYPE_STRING_IMAGE = "img";
        public static final String MESSAGE_TYPE_STRING_AUDIO = "aud";
        public static final String MESSAGE_TYPE_STRING_VIDEO = "mov";
        public static final String MESSAGE_TYPE_STRING_FILE = "file";
        //音视频邀请、挂断、接通等消息
        public static final String MESSAGE_TYPE_STRING_CALL = "call";
        //机器人回答
        public static final String MESSAGE_TYPE_STRING_ROBOT_ANSWER = "robotAnswer";

    }

    /**
     * Group type codes: 0 for a common group and 1 for a public group.
     */
    public static class GroupType{
        //普通群
        public static final int GROUP_TYPE_COMMON = 0;
        //公共群
        public static final int GROUP_TYPE_PUBLIC = 1;
    }

    //消息优先级枚举
    public static class MessageLevel{
        /**
         * Priority codes: 0 is the common level and 1 the receipt level.
         */
        public static final int MESSAGE_LEVEL_COMMON = 0;
        public static final int MESSAGE_LEVEL_RECEIPT = 1;
    }

    //uni agent
    public static final int MSG_UA_SYSTEM = 0;
    /**
     * The MSG_UA_* codes rise in steps of one, from the system value 0 up to MSG_UA_ALL = 7.
     */
    public static final int MSG_UA_MOBILE = 1;
    public static final int MSG_UA_IOS = 2;
    public static final int MSG_UA_ANDROID = 3;
    public static final int MSG_UA_DESKTOP = 4;
    public static final int MSG_UA_PC = 5;
    public static final int MSG_UA_WEB = 6;
    public static final int MSG_UA_ALL = 7;

    /**
     * Lowercase platform string, separate from the integer MSG_UA_ANDROID code 3.
     */
    public static final String Android = "android";

    /**
     * Send status codes: 0 initially, 1 on success and -1 on failure, so a failed state never
     * shares a value with the initial one.
     */
    public static final int MSG_STATUS_SEND_INIT = 0;
    public static final int MSG_STATUS_SEND_SUCCESS = 1;
    public static final int MSG_STATUS_SEND_FAILED = -1;

    public static class ClientStateNoticeType{
        /**
         * Codes 1, 2 and 3 equal the values of StateNotificationEnum NOTICE_CONNECT,
         * NOTICE_DISCONNECT and NOTICE_ALL.
         */
        public static final int CLIENT_STATE_NOTICE_TYPE_CONNECT = 1;
        public static final int CLIENT_STATE_NOTICE_TYPE_DISCONNECT = 2;
        public static final int CLIENT_STATE_NOTICE_TYPE_ALL = 3;
    }

    /**
     * Connection state codes reuse 1 and 2 from the notice types but have no combined value 3.
     */
    public static class ClientStateType{
        //已连接
        public static final int CLIENT_STATE_TYPE_CONNECT = 1;
        //已断开
        public static final int CLIENT_STATE_TYPE_DISCONNECT = 2;

    }
}
