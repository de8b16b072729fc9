/*
 * Gathers shared compile-time constants: small numbers named after their own values, string names
 * such as app_key, redirect_url and scope, a UTF-8 charset name, line-break and space strings, and
 * keys for third-party login tokens. Every member is const val, so Kotlin copies the value into
 * each place that uses it, and a changed value reaches other modules only after they are
 * recompiled.
 */
package com.evmelin.constants

object Constants {
    const val EIGHT = 8
    const val SEVEN = 7
    const val FIVE = 5
    const val FOUR = 4

    const val APP_KEY_NAME = "app_key"
    const val REDIRECT_URL_NAME = "redirect_url"
    const val SCOPE_NAME = "scope"
    const val THIRD_CALLBACK_KEY_NAME = "third_callback_key"

    const val UTF8_CHARSET_NAME = "UTF-8"

    const val CODE_ONE = 1
    const val CODE_TWO = 2
    const val CODE_THREE = 3
    const val CODE_1002 = 1002
    const val CODE_1003 = 1003
    const val CODE_1006 = 1006
    const val CODE_1007 = 1007
    /**
     * Several constants share a value: CODE_ONE, STATE_ONE, FLAG_ONE, MODE_ONE and LEVEL_ONE are
     * all 1. A stored number therefore cannot tell which group it came from.
     */
    const val STATE_ZERO = 0
    const val STATE_ONE = 1
    const val STATE_TWO = 2

    const val EMPTY_STRING = ""
    const val CRLF = "\r\n"
    const val LF = "\n"
    const val SPACE = " "
    /**
     * CHAR_ONE is a Char, not a String, so comparing it with the String "1" is always false.
     */
    const val CHAR_ONE = '1'
    const val MINUS_ONE = -1

    const val ZERO = 0
    const val INTENT_OPERATION_NAME = "INTENT_OPERATION"
    const val INDEX_ZERO = 0
    const val INDEX_TWO = 2
    const val INDEX_THREE = 3
    const val INDEX_FOUR = 4
    const val INDEX_FIVE = 5
    const val LEVEL_ONE = 1
    const val LEVEL_TWO = 2
    const val LEVEL_THREE = 3
    const val LEVEL_FOUR = 4
    const val LEVEL_FIVE = 5

    const val SINA_WEIBO_TOKEN_KEY = "sina_weibo_third_login_token"
    const val TENCENT_TOKEN_KEY = "tencent_third_login_token"
    const val FLAG_ZERO = 0
    const val FLAG_ONE = 1
    const val MODE_ONE = 1
    const val MODE_TWO = 2
    const val MODE_THREE = 3
}
