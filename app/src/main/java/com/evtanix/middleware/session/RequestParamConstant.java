/*
 * Groups the constants that requests use. BizType values are the keys RequestEmitter uses to pick
 * a request manager, InstanceId holds two negative sentinel ids, and ExData holds string keys for
 * extra request data.
 */
package com.evtanix.middleware.session;

/**
 * @description：约束请求的源头
 */
public class RequestParamConstant {

    /**
     * Values 1 to 4 are used as map keys; a new type needs a manager registered in RequestEmitter,
     * or getManager throws for it.
     */
    public class BizType {
        /**
         * 实时数据的发送器,默认的请求器
         */
        public static final int REALTIME = 1;

        /**
         * 与实时数据共用同一个发送器
         */
        public static final int SHARED = 2;

        /**
         * 行情发送器,2.0
         */
        public static final int HQ2 = 3;

        /**
         * 行情发送器,临时版
         */
        public static final int TEMP = 4;
    }

    public class InstanceId {

        /**
         * 未知请求id
         */
        public static final int UNKNOWN = -1;

        /**
         * 废弃无效请求
         */
        public static final int INVALID = -2;
    }

    public class ExData {
        //交易
        public static final String ACCOUNT_KEY = "wt_account";
        public static final String LISTENER_KEY = "request_listener";

        //万能
        public static final String MODULE_KEY = "wt_module";
    }
}
