package com.evtanix.android.component.selfcode.tableHead.repo

private const val TAG = "SCTHRepo"

private const val CACHED_HTTP_REQ_KEY_TABLE = "cached_http_req_key_table"

/**
 * Sentinel meaning no usable value.
 */
private const val INVALID_VALUE = -1
