/*
 * Holds status codes, retry settings, a log tag and request parameter names. The fatal and
 * retryable code lists overlap: 88888 and 99999 belong to both, 70000 is fatal only, and 40005 and
 * 40006 are retryable only.
 */
package com.zenvivo.hxcbas.configuration

class HxCbasConstants {

    companion object {

        // 错误码
        const val ERROR_CODE_NEG100 = -100
        const val ERROR_CODE_NEG200 = -200
        const val ERROR_CODE_40001 = 40001
        const val ERROR_CODE_40002 = 40002
        const val ERROR_CODE_40003 = 40003
        const val ERROR_CODE_40004 = 40004
        const val ERROR_CODE_40005 = 40005
        const val ERROR_CODE_40006 = 40006
        const val ERROR_CODE_70000 = 70000
        const val ERROR_CODE_88888 = 88888
        const val ERROR_CODE_99999 = 99999
        const val SUCCESS_CODE = 0

        /**
         * INVALID_VALUE (-1) marks an unset scene type; HxCbasAgentApiImpl skips requests that
         * carry it.
         */
        const val INVALID_VALUE = -1

        const val RETRY_LIMIT = 2

        private val FATAL_CODES = listOf(
            ERROR_CODE_70000,
            ERROR_CODE_88888,
            ERROR_CODE_99999
        )

        private val RETRY_CODES = listOf(
            ERROR_CODE_40006,
            ERROR_CODE_40005,
            ERROR_CODE_88888,
            ERROR_CODE_99999
        )

        /**
         * The lists are private and are returned by these getters as read-only List values built
         * with listOf, so callers cannot add codes to them.
         */
        fun getRetryCodes() = RETRY_CODES

        fun getFatalCodes() = FATAL_CODES

        // 默认TAG
        const val TAG = "HX_CBAS"

        // 请求异常
        const val REQUEST_EXCEPTION_MESSAGE = "request exception"

        // 公共param
        const val APP_KEY_PARAM = "app_key"
        const val APP_VERSION_PARAM = "app_version"
        const val DEVICE_ID_PARAM = "device_id"
        const val PLATFORM_VERSION_PARAM = "platform_version"
        const val PLATFORM_PARAM = "platform"
        const val LOG_VERSION_PARAM = "log_version"
        const val DEVICE_INFO_PARAM = "device_info"

        // 默认platform
        const val PLATFORM_ANDROID = "android"

    }
}
