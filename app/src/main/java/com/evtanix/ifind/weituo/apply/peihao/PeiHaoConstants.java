/*
 * Package-level constants for the query and upload classes: handler message codes, the request
 * timeout, request text, upload format strings and JSON response keys.
 */
package com.evtanix.ifind.weituo.apply.peihao;

/**
 * 申购配号数据上传常量定义
 *
 */
public class PeiHaoConstants {

    /**
     * Values for the what field of messages handled by PeiHaoRequestManager's handler; each must
     * stay distinct.
     */
    static final int MSG_START_REQUEST = 0;
    static final int MSG_RESPONSE_RECEIVED = 1;
    static final int MSG_REQUEST_TIMEOUT = 2;
    static final int MSG_UPLOAD_REMOVE = 3;
    static final int MSG_UPLOAD_TIMEOUT = 4;

    static final int REQUEST_TIMEOUT_MS = 2000;
    static final String REQUEST_CTRL_PARAMS = "ctrlcount=1\r\n" + "ctrlid_0=2092\r\n" + "ctrlvalue_0=1";
    /**
     * Both format strings take six positional arguments, %1$s to %6$s in order; the second differs
     * only by appending isrzrq=1.
     */
    static final String UPLOAD_URL_FORMAT = "Host=newstock_phupload\r\n" + "Url=op=upload" + "&qsid=%1$s&userid=%2$s&version=%3$s" +
            "&qsname=%4$s&logaccount=%5$s&phdata=%6$s\r\n" + "flag=post\r\n" + "ReplySnappy=1";
    static final String UPLOAD_URL_FORMAT_RZRQ = "Host=newstock_phupload\r\n" + "Url=op=upload" + "&qsid=%1$s&userid=%2$s" +
            "&version=%3$s" + "&qsname=%4$s&logaccount=%5$s&phdata=%6$s&isrzrq=1\r\n" + "flag=post\r\n" + "ReplySnappy=1";

    /**
     * Keys read with optString from the JSON query response.
     */
    static final String KEY_QSID = "qsid";
    static final String KEY_PH_STR = "phStr";

    static final String KEY_QS_NAME = "qsName";
    static final String KEY_USER_ID = "userid";
    static final String KEY_ZJZH = "zjzh";

    PeiHaoConstants() {}
}
