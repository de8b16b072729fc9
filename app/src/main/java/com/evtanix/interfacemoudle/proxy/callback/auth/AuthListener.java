/*
 * Base callback for authorization results: authRet says whether access is granted and passes the
 * details in a map keyed by the string constants declared here. It also holds numeric error codes
 * and the keys used for auth requests.
 */
package com.evtanix.interfacemoudle.proxy.callback.auth;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * 鉴权结果通知接口
 */

public abstract class AuthListener {
    /**
     * Robust hot-patch hook field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ERROR="error";
    public static final String RESULT_CODE="resultCode";
    public final static String IS_HAS_GRANT="isHasGrant";
    public final static String AUTH_REQUEST_STATUS="requestStatus";
    public final static String IS_SESSION_ID_COMPLETE_AUTH="isSessionIdComplete";
    /**
     * DoCookieManager passes this same string to MiddlewareProxy.getAuthInfo to request the
     * session id.
     */
    public final static String SESSION_ID = "sessionid";
    public final static String MY_PAGE_BASE_INFO = "myPageBaseInfo";
    //鉴权结果返回参数
    public final static String FOREIGN_EXCHANGE_PERMISSION="foreign_exchange_permission";
    //鉴权结果返回参数：是否结算
    public final static String IS_SETTLE="isSettle";
    // 鉴权错误异常
    public static final int ERROR_CODE_REQUESTING=0;//正在请求服务器鉴权
    /**
     * The error codes run from 0 to 2, from a request still in progress to empty data from the
     * server.
     */
    public static final int ERROR_CODE_REQUEST_FAILED=1;//请求服务异常
    public static final int ERROR_CODE_DATA_ERROR=2;//服务器返回 sessionId等参数为空

    /**
     * 是否已授权，主要参数通过map返回。
     * @param bRet
     */
    public abstract void authRet(boolean bRet, Map<String,Object> map);

    /**
     * ifind鉴权相关参数
     */
    public static final String IFIND_AUTH_TYPE="ifind_auth_type";//返回是否需要鉴权类型
    /**
     * This is the same string as SESSION_ID, so both constants name the same map key.
     */
    public static final String IFIND_SESSIONID_REQUEST="sessionid";//请求sessionid
    public static final String IFIND_ID="ifindid";//请求id
    public static final String IFIND_TYPE="type";//请求类型

    /**
     * 认证结果返回参数
     */
    public static final String LME_AUTH_TYPE="lme_auth_type";//返回是否需要认证类型
    /**
     * 会员，鉴权相关参数
     */
    public static final String DATA_BROSWER = "data_broswer";
    public static final String DATA_REMINDER = "data_reminder";
    /**
     * DoCookieManager reads this entry as a list of SetCookieBean cookies.
     */
    public static final String SESSION_ID_ALL = "sessionid_all";
    public static final String IS_HAS_GRANT_SESSION_ID_ALL = "isHasGrantSessionIdAll";
}
