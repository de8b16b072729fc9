/*
 * Holds named compile-time values for the login component: plain numbers grouped under several
 * prefixes, query parameter names for an authorization request, a charset name, line-break and
 * space strings, and the keys for saved third-party login tokens.
 */
package com.evtanix.ifind.weituo.logincomponent

object Constants {
    const val FOUR = 4
    const val FIVE = 5
    const val SEVEN = 7
    const val EIGHT = 8
    /**
     * These four PARAM values are parameter names, which serve as keys rather than values.
     */
    const val APP_KEY_PARAM = "app_key"
    const val REDIRECT_URL_PARAM = "redirect_url"
    const val SCOPE_PARAM = "scope"
    const val THIRD_CALLBACK_KEY_PARAM = "third_callback_key"
    /**
     * Written as the standard charset name, so it fits any API that takes a charset as a string.
     */
    const val CHARSET_UTF8 = "UTF-8"
    const val AUTH_ONE = 1
    const val AUTH_TWO = 2
    const val AUTH_THREE = 3
    const val CODE_1002 = 1002
    const val CODE_1003 = 1003
    const val CODE_1006 = 1006
    const val CODE_1007 = 1007
    const val STATE_ZERO = 0
    const val STATE_ONE = 1
    const val STATE_TWO = 2
    const val EMPTY_STRING = ""
    /**
     * CRLF is the two-character carriage return plus line feed ending, and LF is a lone line feed.
     */
    const val CRLF = "\r\n"
    const val LF = "\n"
    const val SPACE = " "
    const val CHAR_ONE = '1'
    const val NEGATIVE_ONE = -1
    const val ZERO = 0

    const val INTENT_OPERATION_KEY = "INTENT_OPERATION"
    const val OPERATION_ZERO = 0
    const val OPERATION_TWO = 2
    const val OPERATION_THREE = 3
    const val OPERATION_FOUR = 4
    const val OPERATION_FIVE = 5

    const val TYPE_ONE = 1
    const val TYPE_TWO = 2
    const val TYPE_THREE = 3
    const val TYPE_FOUR = 4
    const val TYPE_FIVE = 5

    // 第三方登录保存token的key定义
    const val SINA_WEIBO_TOKEN_KEY = "sina_weibo_third_login_token"
    /**
     * This differs from the Weibo key, so tokens saved under the two keys stay apart.
     */
    const val TENCENT_TOKEN_KEY = "tencent_third_login_token"

    const val FLAG_ZERO = 0
    const val FLAG_ONE = 1
    const val MODE_ONE = 1
    const val MODE_TWO = 2
    const val MODE_THREE = 3
}
