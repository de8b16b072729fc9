/*
 * Constants shared by the account-retrieval flow: the keys used for data passed between the H5
 * page and native code, a success status, a timeout, error message texts, the retry spacing and
 * count for reading from the WebView, and a page tag.
 */
package com.evtanix.ifind.weituo.component;

public class RetrieveAccountConstant {
    //H5与native相互传参的key
    public static final String DATA_KEY = "data";
    public static final String TYPE_KEY = "type";
    public static final String URL_KEY = "url";
    public static final String KEYWORD_KEY = "keyWord";
    public static final String JS_CODE_KEY = "jsCode";
    public static final String AJAX_KEY = "ajax";
    public static final String ERROR_CODE_KEY = "errorCode";
    public static final String QS_ID_KEY = "qsId";
    public static final String USER_ID_KEY = "userId";
    public static final String HTML_KEY = "html";
    public static final String EXTRA_KEY = "extra";

    //网络请求的页面状态
    public static final int STATUS_SUCCESS = 0;
    public static final int TIMEOUT_MS = 1000;
    //通知qsconfig不合法的错误信息
    public static final String QS_CONFIG_INVALID_MSG = "QSConfig is not valid, error code = ";
    public static final String JS_CODE_TIMEOUT_MSG = "JsCode error,beyond the max time";
    //从webView中获取帐号或html,失败后重试的间隔
    public static final int RETRY_DELAY_MS = 500;
    /**
     * Eight retries spaced RETRY_DELAY_MS apart add up to 8 × 500 = 4000 ms of delay.
     */
    public static final int MAX_RETRIES = 8;
    // 页面TAG
    public static final String RETRIEVE_ACCOUNT_TAG = "retrieve_account";

}
