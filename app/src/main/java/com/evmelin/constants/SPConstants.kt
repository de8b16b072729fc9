/*
 * Collects the string keys for stored user and request values: the mobile record and its history,
 * the query-account request, the request time, the user sid, the last username and the login user
 * id. Each key is const val and is copied into every place that uses it.
 */
package com.evmelin.constants

object SPConstants {
    const val USER_INFO_MOBILE_RECORD_KEY = "sp_userinfo_mobile_record"

    const val USER_INFO_HISTORY_MOBILE_RECORD_KEY = "sp_userinfo_history_mobile_record"

    const val REQUEST_QUERY_ACCOUNT_KEY = "sp_key_request_queryaccount"

    const val REQUEST_TIME_KEY = "_sp_request_time"

    const val USER_SID_KEY = "sp_user_sid"
    const val KEY_USER_SID_KEY = "sp_key_user_sid"

    const val LAST_USERNAME_SP_KEY = "_sp_last_username"
    const val LAST_USERNAME_KEY = "last_username"

    const val LOGIN_USER_ID_KEY = "login_userid"
}
