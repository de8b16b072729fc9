/*
 * Constant tables for trade logging: JSON keys for a login log entry, login log ids, a level name,
 * business ids and a view id.
 */
package com.evtanix.ifind.weituo.log;

public class LogConstant {
    /**
     * One key per LogContent field, in the same order as that class's constructor parameters.
     */
    public static class LogKey{
        public static final String KEY_LOG_ID = "logid";
        public static final String KEY_UID = "uid";
        public static final String KEY_CVER = "cver";
        public static final String KEY_QSID = "qsid";
        public static final String KEY_ZJZH = "zjzh";
        public static final String KEY_CA = "ca";
        public static final String KEY_MSG = "msg";
        public static final String KEY_RET_MSG = "retmsg";
        public static final String KEY_AUTH_CODE = "authcode";
        public static final String KEY_AUTH_MSG = "authmsg";
        public static final String KEY_LOG_MSG = "logmsg";
    }

    /**
     * The login log ids share the 38xx range; 3804 is not assigned in this class.
     */
    public static class LogId{
        public static final int LOG_ID_LOGIN_FAIL = 3801;
        public static final int LOG_ID_LOGIN_TIMEOUT = 3802;
        public static final int LOG_ID_LOGIN_RETRY = 3803;
        public static final int LOG_ID_LOGIN_SUCCESS = 3805;
    }
    public static class LogType{
        public static final String LEVEL_WARNING = "WARNING";
    }

    public static class BussinessId{
        public static final int BUSINESS_LOGIN = 1;
        public static final int BUSINESS_TRADE = 2;
    }

    public static class ViewId{
        public static final int KEEP_LOGIN_VIEW = 1;
    }

}
