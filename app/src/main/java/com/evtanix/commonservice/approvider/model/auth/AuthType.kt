/*
 * Lists the authorization types, each paired with a mutable string name; for example, SESSION_ID
 * carries "sessionid".
 */
package com.evtanix.commonservice.approvider.model.auth

/**
 * @Description 鉴权类型（授权码）
 */

enum class AuthType(var authName: String) {
    SESSION_ID("sessionid"),
    IFIND_ID("ifindid"),
    DATA_REMINDER("data_reminder"),
    OPINION("opinion"),
    MY_PAGE_BASE_INFO("myPageBaseInfo"),
    LME_AUTH_TYPE("lme_auth_type"),
    IFIND_AUTH_TYPE("ifind_auth_type"),
    FOREIGN_EXCHANGE_PERMISSION("foreign_exchange_permission")
}
