/*
 * Collects the string and int constants the push SDK shares: the SharedPreferences file name,
 * broadcast action strings, the push service class name, result codes, the values and keys placed
 * in intents, and keys for message fields. All are compile-time constants inlined into their
 * users, so a changed value takes effect only in code recompiled against it. Changing
 * CLIENT_INFO_SP_NAME makes SharedPreferences open a different file, so data saved under the old
 * name is no longer read.
 */
package com.evtanix.android.pushservice;

/**
 * Push SDK中的常量
 */
public class PushConstants {
    /**
     * 数据存储在SP中的名字
     */
    public static final String CLIENT_INFO_SP_NAME = "clientinfo_sp";

    public static final class Action {
        /**
         * 消息接收的Action(method)
         */
        public static final String ACTION_METHOD             = "com.evtanix.android.push.action.ifind.METHOD";
        /**
         * 消息接收的Action(callback)
         */
        public static final String ACTION_CALLBACK_ALL     = "com.evtanix.android.push.action.ifind.CALLBACKALL";
        /**
         * 心跳的Action
         */
        public static final String ACTION_HEARTBEAT        = "com.evtanix.android.push.action.ifind.HEARTBEAT";
    }

    /**
     * As a plain string this name is not checked by the compiler, so it must be updated by hand if
     * that service class is renamed or moved.
     */
    public static final class ClassPath {
        /**
         * PushService全路径
         */
        public static final String PUSH_SERVICE_CLASS   = "com.evtanix.android.pushservice.PushServiceIfind";
    }

    /**
     * SUCCESS is 0, so an int result field left at its Java default of 0 reads as success.
     */
    public static final class ErrorCode {
        /**
         * 成功
         */
        public static final int SUCCESS = 0;
        /**
         * 失败
         */
        public static final int FAILURE  = 1;
    }

    /**
     * These are value strings, distinct from the key names in IntentKey: IntentKey.METHOD is
     * method while METHOD_BIND is method_bind, and mixing them compiles fine but the strings will
     * not match; HEARTBEAT_INTERVAL evaluates to 600000, which is ten minutes if read in
     * milliseconds.
     */
    public static final class IntentValue {
        /*
         * 当前Lib Version
         */
        public static final String VERSION = "v1";
        /* ****METHOD******** */
        public static final String METHOD_BIND = "method_bind";
        public static final String METHOD_UNBIND = "method_unbind";
        public static final String METHOD_START = "method_start";
        public static final String METHOD_STOP = "method_stop";
        public static final String METHOD_ADD_TAGS = "method_addtags";
        public static final String METHOD_DEL_TAGS = "method_deltags";
        public static final String METHOD_FEEDBACK = "method_feedback";
        /* ****METHOD_TYPE******** */
        public static final String PR = "PR";
        public static final String PC = "PC";
        /* ****CALLBACK******** */
        public static final String CALLBACK_AUTH = "callbackaction_auth";
        public static final String CALLBACK_RESTART = "callbackaction_restart";
        public static final String CALLBACK_BIND = "callbackaction_bind";
        public static final String CALLBACK_UNBIND = "callbackaction_unbind";
        public static final String CALLBACK_ADD_TAGS = "callbackaction_addtags";
        public static final String CALLBACK_DEL_TAGS = "callbackaction_deltags";
        public static final String CALLBACK_PUSH_MSG = "callbackaction_pushmsg";
        /* ****HEARTBEAT******** */
        public static final String HEARTBEAT  = "heartbeat";
        /**
         * 心跳间隔
         */
        public static final int HEARTBEAT_INTERVAL  = 600*1000;
        /**
         * 心跳的code值
         */
        public static final int HEARTBEAT_CODE = 10002;
    }

    /**
     * Intent extra keys are lowercase strings, unlike the uppercase keys in MessageKey.
     */
    public static final class IntentKey {
        /**
         * method的版本属性
         */
        public static final String METHOD_VERSION = "method_version";
        /**
         * accessToken
         */
        public static final String ACCESS_TOKEN = "access_token";
        /**
         * appId
         */
        public static final String APP_ID = "app_id";
        /**
         * deviceId
         */
        public static final String DEVICE_ID = "device_id";
        /**
         * extra
         */
        public static final String EXTRA      = "extra";
        /**
         * uid
         */
        public static final String UID    = "uid";
        /**
         * tags
         */
        public static final String TAGS = "tags";
        /**
         * pushid
         */
        public static final String PUSH_ID = "push_id";
        /**
         * type
         */
        public static final String TYPE = "type";
        /**
         * method
         */
        public static final String METHOD = "method";
        /**
         * packagename
         */
        public static final String PACKAGE_NAME = "packagename";
        /**
         * messageReceiver 中的接收Action
         */
        public static final String MESSAGE_RECEIVER_ACTION = "message_receiver_action";
        /**
         * messageReceiver 中的接收className
         */
        public static final String MESSAGE_RECEIVER_NAME = "message_receiver_name";
        /**
         * callback
         */
        public static final String CALLBACK_ACTION = "callbackaction";
        /**
         * The text is callbackmsg, joined without an underscore like CALLBACK_ACTION's
         * callbackaction, whereas most other keys here separate words with underscores.
         */
        public static final String CALLBACK_MSG = "callbackmsg";
        /**
         * Push心跳
         */
        public static final String PUSHSERVICE_HEARTBEAT           = "pushservice_heartbeat";

    }

    /**
     * Message keys are uppercase, so APP_ID here is APPID while IntentKey.APP_ID is app_id; use
     * the class that matches where the value is read.
     */
    public static final class MessageKey {
        public static final String CODE = "CODE";
        public static final String APP_ID = "APPID";
        public static final String ID = "ID";
    }

    public static final class MessageValue {
        public static final int MESSAGE_VALUE_DEFAULT = 0;
    }

    public static final class Num {
        public static final int NUM_DEFAULT = 100;
    }
}
