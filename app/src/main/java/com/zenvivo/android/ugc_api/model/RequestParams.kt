/*
 * Parameters for one data operation: version, payload, position, add mode and custom extras,
 * mostly built through the companion factories.
 */
package com.zenvivo.android.ugc_api.model

class RequestParams<T> {
    enum class AddMode {
        APPEND, PREPEND
    }

    companion object {
        /**
         * Sets only the version; data stays null and position stays 0.
         */
        fun <T> ofVersionOnly(version: Long): RequestParams<T> {
            return RequestParams<T>().apply { this.version = version }
        }

        /**
         * Uses Int.MAX_VALUE widened to Long, 2147483647, not Long.MAX_VALUE.
         */
        fun <T> ofMaxVersion(): RequestParams<T> {
            return RequestParams<T>().apply { this.version = Int.MAX_VALUE.toLong() }
        }

        fun <T> ofVersion(content: T, version: Long, position: Int = 0): RequestParams<T> {
            return RequestParams<T>().apply {
                this.version = version
                data = content
                this.position = position
            }
        }

        fun <T> ofPosition(content: T, position: Int = 0): RequestParams<T> {
            return RequestParams<T>().apply {
                this.data = content
                this.position = position
            }
        }

        /**
         * Factories that omit a version leave it at 0, and no factory sets addMode, so it stays
         * null.
         */
        fun <T> ofCustom(content: T, customParams: Any): RequestParams<T> {
            return RequestParams<T>().apply {
                this.data = content
                this.customParams = customParams
            }
        }
    }

    /**
     * @param addMode append & prepend support  
     */
    var addMode: AddMode? = null
    var version: Long = 0L
    var data: T? = null

    var customParams: Any? = null
    /**
     * Zero unless a factory or caller sets it.
     */
    var position = 0
}
