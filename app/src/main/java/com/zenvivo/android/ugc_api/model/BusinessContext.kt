/*
 * Mutable settings that name a business's data: system, app, business and sub-business names, user
 * id, request mode, and when to request on empty data. The Builder collects these values, insists
 * on a Context and maps missing strings to empty ones. getBizKey joins the business name and user
 * id into the key that PersistManager uses for its paths, and copy duplicates an instance field by
 * field.
 */
package com.zenvivo.android.ugc_api.model

import android.content.Context

class BusinessContext {
    /**
     * Required by build; the Builder throws rather than build without it.
     */
    var context: Context? = null
    //系统
    var systemName: String = "sjcg"
    //app
    var appName: String = ""
    //关键字
    var bizName: String = ""

    //子字段
    var subBizName: String = ""
    var userId: String? = null

    //网络请求方式
    var requestMode: RequestMode? = null

    //根据不同的需求配置不同数据
    var emptyDataRequestTime: EmptyDataRequestTime = EmptyDataRequestTime.EMPTY_VERSION

    /**
     * How requests are sent; the requestMode of a context stays null unless the builder sets one.
     */
    enum class RequestMode {
        SOCKET_COMPONENT,
        HTTP_COMPONENT,
        CUSTOM_COMPONENT
    }

    enum class EmptyDataRequestTime {
        ALWAYS,
        EMPTY_VERSION,
        NEVER
    }

    /**
     * Every Builder field starts as null except emptyDataRequestTime, which starts at
     * EMPTY_VERSION like the class field.
     */
    class Builder() {
        private var systemName: String? = null
        private var appName: String? = null
        private var bizName: String? = null
        private var subBizName: String? = null
        private var context: Context? = null
        private var userId: String? = null

        //根据不同的需求配置不同数据
        private var emptyDataRequestTime: EmptyDataRequestTime = EmptyDataRequestTime.EMPTY_VERSION

        private var requestMode: RequestMode? = null

        fun withContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun withBizName(bizName: String): Builder {
            this.bizName = bizName
            return this
        }

        fun withSubBizName(subBizName: String): Builder {
            this.subBizName = subBizName
            return this
        }

        fun withAppName(appName: String): Builder {
            this.appName = appName
            return this
        }

        fun withSystemName(systemName: String): Builder {
            this.systemName = systemName
            return this
        }

        fun withUserId(userId: String): Builder {
            this.userId = userId
            return this
        }

        /**
         * @param emptyDataRequestTime EmptyDataRequestTime ，
         * Default EMPTY_VERSION
         */
        fun withEmptyDataRequestTime(emptyDataRequestTime: EmptyDataRequestTime): Builder {
            this.emptyDataRequestTime = emptyDataRequestTime
            return this
        }

        fun withRequestMode(requestMode: RequestMode): Builder {
            this.requestMode = requestMode
            return this
        }

        /**
         * Throws IllegalArgumentException when no Context was given. Every other value is
         * optional: a null bizName, appName or systemName becomes an empty string, and requestMode
         * is left null.
         */
        fun build(): BusinessContext {
            if (context == null) {
                throw IllegalArgumentException("miss necessary params")
            }
            val bizContext = BusinessContext()
            bizContext.bizName = this.bizName ?: ""
            bizContext.userId = this.subBizName
            bizContext.subBizName = this.userId ?: ""
            bizContext.requestMode = this.requestMode
            // An unset appName is stored as "" like the other optional strings.
            bizContext.appName = this.appName ?: ""
            bizContext.systemName = this.systemName ?: ""
            bizContext.emptyDataRequestTime = this.emptyDataRequestTime
            bizContext.context = this.context
            return bizContext
        }
    }

    /**
     * Returns bizName alone when userId is null or empty, otherwise bizName, an underscore and
     * userId, so bizName "notes" with userId "42" gives "notes_42".
     */
    fun getBizKey() = userId?.takeIf { it.isNotEmpty() }?.let { "${bizName}_$userId" } ?: bizName

    // Creates a new instance holding the same values
    fun copy(): BusinessContext {
        val bizContext = BusinessContext()
        // The Context is shared by reference, not duplicated.
        bizContext.context = context
        bizContext.bizName = bizName
        bizContext.userId = userId
        bizContext.subBizName = subBizName
        bizContext.requestMode = requestMode
        bizContext.appName = appName
        bizContext.systemName = systemName
        bizContext.emptyDataRequestTime = emptyDataRequestTime
        return bizContext
    }
}
