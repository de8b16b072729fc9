/*
 * One sorted entry: a code, its market, and nested value maps.
 */
package com.global.oem.servicecomponent.datacenter.response

data class SortOrder(
    var code: String,
    var market: String,
    var value: HashMap<String, HashMap<String, Any>>
)
