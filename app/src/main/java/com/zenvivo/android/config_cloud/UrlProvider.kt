/*
 * Builds the collection endpoint URLs by joining the production host from CloudConfigManager, a
 * fixed path and the given bizName. There is one URL each for put, query, put_content and
 * query_content.
 */
package com.zenvivo.android.config_cloud

class UrlProvider {

    companion object {
        /**
         * The host is read once, when the companion object is first used, so later changes to
         * productionUrlHost are not seen here.
         */
        private val baseUrl = CloudConfigManager.productionUrlHost

        private fun getBaseUrl(): String {
            return baseUrl
        }

        /**
         * bizName is inserted into the path exactly as given.
         */
        fun buildPutUrl(bizName: String): String {
            return "${getBaseUrl()}/optdata/common_config/open/api/collection/v1/put/${bizName}"

        }

        fun buildQueryUrl(bizName: String): String {
            return "${getBaseUrl()}/optdata/common_config/open/api/collection/v1/query/${bizName}"

        }

        fun buildPutContentUrl(bizName: String): String {
            return "${getBaseUrl()}/optdata/common_config/open/api/collection/v1/put_content/${bizName}"

        }

        fun buildQueryContentUrl(bizName: String): String {
            return "${getBaseUrl()}/optdata/common_config/open/api/collection/v1/query_content/${bizName}"

        }
    }


}
