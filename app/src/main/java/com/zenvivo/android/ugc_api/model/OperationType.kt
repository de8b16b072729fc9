/*
 * The six kinds of operation reported with data changes and modify calls.
 */
package com.zenvivo.android.ugc_api.model

enum class OperationType {
    // onDataChange type
    ADD, DELETE, MODIFY, MODIFY_PROPERTY, QUERY, QUERY_LOCAL
}
